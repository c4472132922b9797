/*
 * Builds a Swing form with five labelled rows (inner density, outer density, number of cells,
 * sequential, symmetric_flag) and converts it to and from a string map keyed by those names.
 * get_gui builds the panel once through make_gui and then returns the cached panel. set_answers
 * fills the widgets from a map, and get_answers reads them back under the same keys, so a map from
 * get_answers can be passed straight to set_answers. The widget fields are assigned only inside
 * make_gui, so both answer methods need the form built first.
 */
package src;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import src.utils.mjku;

//==============================================================================
public class NetGenCellularDensity extends NetGenParamListPanel

{
 //-----------------------------------------------------------------------------

 private JPanel                             _panel                     = null;

 /**
  * Both combos offer only "false" and "true". The three text fields hold the raw strings that
  * get_answers reports.
  */
 private JComboBox       _symmetric_combo = null;
 private JTextField                _inner_density_txt     = null;
 private JTextField                _outer_density_txt     = null;
 private JTextField                _number_of_cells_txt   = null;
 private JComboBox        _sequential_combo      = null;

 //-----------------------------------------------------------------------------

 public NetGenCellularDensity()

  {
   // Leaves every widget unbuilt. Nothing is created until get_gui or make_gui runs.
   _symmetric_combo = null;
  }

 //-----------------------------------------------------------------------------

 public JPanel get_gui()

  {
   // The first call builds the form and later calls return the same panel, so whatever the user
   // typed survives between calls. Calling make_gui directly instead replaces every widget with a
   // fresh, empty one.
   if (_panel == null)
      _panel = make_gui();

   return _panel;
  }

 //-----------------------------------------------------------------------------

 public JPanel make_gui()

  {
   // Layout constants in pixels. Each row is hh tall with gap above it, so a new row starts every
   // 30 pixels. Labels span x 10 to 140, and inputs span col1w+30 to col1w+230, which is 160 to
   // 360, leaving 20 pixels between the columns.
   int top = 0;
   int gap = 5;
   int hh  = 25;
   int col1w = 130;
   int left = 10;

   //-----------------

   _panel = new JPanel();

   //-----------------

   SpringLayout spring_layout = new SpringLayout();

   // SpringLayout places children only through constraints, so every component below gets all four
   // sides set before it is added.
   _panel.setLayout(spring_layout);

   //-----------------

   JTextField inner_density_lbl = new JTextField("inner density");

   Global.get().decorate_text_field(inner_density_lbl);

   // In the first row top is 0, so the north side lands at 5 and the south side at 30, both offset
   // from the panel's north side. West is 10 and east is 140, offset from its west side.
   mjku.add_constraint2("n", inner_density_lbl, top+gap, "n", _panel);
   mjku.add_constraint2("s", inner_density_lbl, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", inner_density_lbl, left, "w", _panel);
   mjku.add_constraint2("e", inner_density_lbl, 140, "w", _panel);

   _panel.add(inner_density_lbl);

   //-----------------

   _inner_density_txt = new JTextField();

   // Both density fields go through the float filter, and the cell count uses the integer filter.
   // get_answers still returns whatever text a field holds, unparsed.
   mjku.accept_floats_only(_inner_density_txt);

   mjku.add_constraint2("n", _inner_density_txt, top+gap, "n", _panel);
   mjku.add_constraint2("s", _inner_density_txt, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", _inner_density_txt, col1w+30, "w", _panel);
   mjku.add_constraint2("e", _inner_density_txt, col1w+230, "w", _panel);

   _panel.add(_inner_density_txt);

   //-----------------

   top = top + gap + hh;

   // top has moved on by 30, so this row spans 35 to 60 vertically.
   JTextField outer_density_lbl = new JTextField("outer density");

   Global.get().decorate_text_field(outer_density_lbl);

   mjku.add_constraint2("n", outer_density_lbl, top+gap, "n", _panel);
   mjku.add_constraint2("s", outer_density_lbl, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", outer_density_lbl, left, "w", _panel);
   mjku.add_constraint2("e", outer_density_lbl, 140, "w", _panel);

   _panel.add(outer_density_lbl);

   //-----------------

   _outer_density_txt = new JTextField();

   mjku.accept_floats_only(_outer_density_txt);

   mjku.add_constraint2("n", _outer_density_txt, top+gap, "n", _panel);
   mjku.add_constraint2("s", _outer_density_txt, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", _outer_density_txt, col1w+30, "w", _panel);
   mjku.add_constraint2("e", _outer_density_txt, col1w+230, "w", _panel);

   _panel.add(_outer_density_txt);

   //-----------------

   top = top + gap + hh;

   JTextField number_of_cells_lbl = new JTextField("number of cells");

   Global.get().decorate_text_field(number_of_cells_lbl);

   mjku.add_constraint2("n", number_of_cells_lbl, top+gap, "n", _panel);
   mjku.add_constraint2("s", number_of_cells_lbl, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", number_of_cells_lbl, left, "w", _panel);
   mjku.add_constraint2("e", number_of_cells_lbl, 140, "w", _panel);

   _panel.add(number_of_cells_lbl);

   //-----------------

   _number_of_cells_txt = new JTextField();

   mjku.accept_integers_only(_number_of_cells_txt);

   mjku.add_constraint2("n", _number_of_cells_txt, top+gap, "n", _panel);
   mjku.add_constraint2("s", _number_of_cells_txt, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", _number_of_cells_txt, col1w+30, "w", _panel);
   mjku.add_constraint2("e", _number_of_cells_txt, col1w+230, "w", _panel);

   _panel.add(_number_of_cells_txt);

   //-----------------

   top = top + gap + hh;

   JTextField sequential_lbl = new JTextField("sequential");

   Global.get().decorate_text_field(sequential_lbl);

   mjku.add_constraint2("n", sequential_lbl, top+gap, "n", _panel);
   mjku.add_constraint2("s", sequential_lbl, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", sequential_lbl, left, "w", _panel);
   mjku.add_constraint2("e", sequential_lbl, 140, "w", _panel);

   _panel.add(sequential_lbl);

   //-----------------

   Vector cb_choices = new Vector();

   // Index 0 is "false", so a freshly built combo shows "false" until set_answers or the user
   // changes it. Both combos draw on this one list, but each keeps its own selection.
   cb_choices.add("false");
   cb_choices.add("true");

   _sequential_combo = new JComboBox(cb_choices);

   mjku.add_constraint2("n", _sequential_combo, top+gap, "n", _panel);
   mjku.add_constraint2("s", _sequential_combo, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", _sequential_combo, col1w+30, "w", _panel);
   mjku.add_constraint2("e", _sequential_combo, col1w+230, "w", _panel);

   _panel.add(_sequential_combo);

   //-----------------

   top = top + gap + hh;

   JTextField symmetric_lbl = new JTextField("symmetric_flag");

   Global.get().decorate_text_field(symmetric_lbl);

   mjku.add_constraint2("n", symmetric_lbl, top+gap, "n", _panel);
   mjku.add_constraint2("s", symmetric_lbl, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", symmetric_lbl, left, "w", _panel);
   mjku.add_constraint2("e", symmetric_lbl, 140, "w", _panel);

   _panel.add(symmetric_lbl);

   //-----------------

   _symmetric_combo= new JComboBox(cb_choices);

   mjku.add_constraint2("n", _symmetric_combo, top+gap, "n", _panel);
   mjku.add_constraint2("s", _symmetric_combo, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", _symmetric_combo, col1w+30, "w", _panel);
   mjku.add_constraint2("e", _symmetric_combo, col1w+230, "w", _panel);

   _panel.add(_symmetric_combo);

   //-----------------

   top = top + gap + hh;

   // After five rows top is 150, so the height passed on is 155: the bottom of the last row plus
   // one more gap.
   set_height(top + gap);

   //-----------------

   return _panel;
  }

 //-----------------------------------------------------------------------------

 public void set_answers(TreeMap<String,String> answers)

  {
   // A missing key makes get return null, and setText(null) clears the field, so absent text
   // entries empty their fields rather than keeping old text.
   _inner_density_txt.setText(answers.get("inner_density"));
   _outer_density_txt.setText(answers.get("outer_density"));
   _number_of_cells_txt.setText(answers.get("number_of_cells"));
   // getOrDefault falls back to the current selection, so a missing key keeps the choice as it
   // was. Because the combo is not editable, a value other than "false" or "true" is also ignored.
   _sequential_combo.setSelectedItem(answers.getOrDefault("sequential", (String) _sequential_combo.getSelectedItem()));
   _symmetric_combo.setSelectedItem(answers.getOrDefault("symmetric_flag", (String) _symmetric_combo.getSelectedItem()));
  }

 //-----------------------------------------------------------------------------

 public TreeMap<String,String> get_answers()

  {
   // A TreeMap keeps keys sorted, so iteration order is inner_density, number_of_cells,
   // outer_density, sequential, symmetric_flag, whatever the put order.
   TreeMap<String,String> ret = new TreeMap<String,String>();

   ret.put("inner_density", _inner_density_txt.getText().toString());
   ret.put("outer_density", _outer_density_txt.getText().toString());
   ret.put("number_of_cells", _number_of_cells_txt.getText().toString());
   // toString needs a selection to exist. A freshly built combo already has "false" selected, and
   // the result is the chosen string itself.
   ret.put("sequential", _sequential_combo.getSelectedItem().toString());
   ret.put("symmetric_flag", _symmetric_combo.getSelectedItem().toString());

   return ret;
  }

 //-----------------------------------------------------------------------------

}

//==============================================================================
