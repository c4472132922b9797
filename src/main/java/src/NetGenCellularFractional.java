/*
 * Builds a Swing form of labelled rows for inner fraction, outer fraction, number of cells,
 * sequential and symmetric_flag, and moves its values to and from a string map. get_gui creates
 * the panel lazily with make_gui and caches it. set_answers pushes map values into the widgets,
 * and get_answers collects them back under matching keys, so the two round-trip. Every widget
 * field is set only in make_gui, so the answer methods must run after the form exists.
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
public class NetGenCellularFractional extends NetGenParamListPanel

{
 //-----------------------------------------------------------------------------

 private JPanel                             _panel                     = null;

 /**
  * The combos hold the strings "false" and "true". The text fields carry the user's raw input.
  */
 private JComboBox       _symmetric_combo = null;
 private JTextField                _inner_fraction_txt     = null;
 private JTextField                _outer_fraction_txt     = null;
 private JTextField                _number_of_cells_txt   = null;
 private JComboBox        _sequential_combo      = null;

 //-----------------------------------------------------------------------------

 public NetGenCellularFractional()

  {
   // Builds no widgets. The form appears only on the first get_gui call or an explicit make_gui.
   _symmetric_combo = null;
  }

 //-----------------------------------------------------------------------------

 public JPanel get_gui()

  {
   // The cached panel keeps typed values across calls. A direct make_gui call would discard it and
   // start over with blank widgets.
   if (_panel == null)
      _panel = make_gui();

   return _panel;
  }

 //-----------------------------------------------------------------------------

 public JPanel make_gui()

  {
   // Pixel constants. Rows sit 30 apart (gap 5 plus hh 25). Labels run from x 10 to 140, and
   // inputs from col1w+30 to col1w+230, that is 160 to 360.
   int top = 0;
   int gap = 5;
   int hh  = 25;
   int col1w = 130;
   int left = 10;

   //-----------------

   _panel = new JPanel();

   //-----------------

   SpringLayout spring_layout = new SpringLayout();

   // With SpringLayout a child has no position without constraints, so each component below has
   // its north, south, west and east sides set before being added.
   _panel.setLayout(spring_layout);

   //-----------------

   JTextField inner_fraction_lbl = new JTextField("inner fraction");

   Global.get().decorate_text_field(inner_fraction_lbl);

   // For the first row, north is 5 and south is 30 from the panel's north side. West is 10 and
   // east is 140 from its west side.
   mjku.add_constraint2("n", inner_fraction_lbl, top+gap, "n", _panel);
   mjku.add_constraint2("s", inner_fraction_lbl, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", inner_fraction_lbl, left, "w", _panel);
   mjku.add_constraint2("e", inner_fraction_lbl, 140, "w", _panel);

   _panel.add(inner_fraction_lbl);

   //-----------------

   _inner_fraction_txt = new JTextField();

   // The two fraction fields use the float filter and the cell count the integer filter. The text
   // still reaches get_answers as a string, so its users must parse it.
   mjku.accept_floats_only(_inner_fraction_txt);

   mjku.add_constraint2("n", _inner_fraction_txt, top+gap, "n", _panel);
   mjku.add_constraint2("s", _inner_fraction_txt, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", _inner_fraction_txt, col1w+30, "w", _panel);
   mjku.add_constraint2("e", _inner_fraction_txt, col1w+230, "w", _panel);

   _panel.add(_inner_fraction_txt);

   //-----------------

   top = top + gap + hh;

   // top is now 30, putting this row between 35 and 60.
   JTextField outer_fraction_lbl = new JTextField("outer fraction");

   Global.get().decorate_text_field(outer_fraction_lbl);

   mjku.add_constraint2("n", outer_fraction_lbl, top+gap, "n", _panel);
   mjku.add_constraint2("s", outer_fraction_lbl, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", outer_fraction_lbl, left, "w", _panel);
   mjku.add_constraint2("e", outer_fraction_lbl, 140, "w", _panel);

   _panel.add(outer_fraction_lbl);

   //-----------------

   _outer_fraction_txt = new JTextField();

   mjku.accept_floats_only(_outer_fraction_txt);

   mjku.add_constraint2("n", _outer_fraction_txt, top+gap, "n", _panel);
   mjku.add_constraint2("s", _outer_fraction_txt, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", _outer_fraction_txt, col1w+30, "w", _panel);
   mjku.add_constraint2("e", _outer_fraction_txt, col1w+230, "w", _panel);

   _panel.add(_outer_fraction_txt);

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

   // Integer-only filter for the count of cells. An empty field is still possible and comes back
   // as an empty string.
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

   // "false" is at index 0, so it is the starting selection of both combos built from this list.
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

   // Five rows advance top to 150, and the extra gap makes the reported height 155.
   set_height(top + gap);

   //-----------------

   return _panel;
  }

 //-----------------------------------------------------------------------------

 public void set_answers(TreeMap<String,String> answers)

  {
   // get returns null for an absent key, and setText(null) empties the field, so text fields do
   // not keep earlier values when keys are missing.
   _inner_fraction_txt.setText(answers.get("inner_fraction"));
   _outer_fraction_txt.setText(answers.get("outer_fraction"));
   _number_of_cells_txt.setText(answers.get("number_of_cells"));
   // The current selection is the fallback, so a missing key changes nothing. A string outside
   // "false"/"true" is ignored by the non-editable combo.
   _sequential_combo.setSelectedItem(answers.getOrDefault("sequential", (String) _sequential_combo.getSelectedItem()));
   _symmetric_combo.setSelectedItem(answers.getOrDefault("symmetric_flag", (String) _symmetric_combo.getSelectedItem()));
  }

 //-----------------------------------------------------------------------------

 public TreeMap<String,String> get_answers()

  {
   // Sorted TreeMap order: inner_fraction, number_of_cells, outer_fraction, sequential,
   // symmetric_flag.
   TreeMap<String,String> ret = new TreeMap<String,String>();

   ret.put("inner_fraction", _inner_fraction_txt.getText().toString());
   ret.put("outer_fraction", _outer_fraction_txt.getText().toString());
   ret.put("number_of_cells", _number_of_cells_txt.getText().toString());
   // toString relies on a selection being present. After make_gui the combo starts on "false", and
   // the value comes back as that same string.
   ret.put("sequential", _sequential_combo.getSelectedItem().toString());
   ret.put("symmetric_flag", _symmetric_combo.getSelectedItem().toString());

   return ret;
  }

 //-----------------------------------------------------------------------------

}

//==============================================================================
