/*
 * Builds a two-row Swing form, a constant value and a symmetric flag, and maps it to and from a
 * string map with the keys constant_value and symmetric_flag. get_gui creates the panel once via
 * make_gui and caches it. set_answers and get_answers use the widgets that make_gui assigns, so
 * the form must be built before either is called.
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
public class NetGenConstant extends NetGenParamListPanel

{
 //-----------------------------------------------------------------------------

 private JPanel             _panel                 = null;

 /**
  * Created in make_gui. Until then both stay null.
  */
 private JTextField _constant_value_txt  = null;
 private JComboBox _symmetric_combo      = null;

 //-----------------------------------------------------------------------------

 public JPanel get_gui()

  {
   // The first call builds the form, and later calls reuse it so entered values persist.
   if (_panel == null)
      _panel = make_gui();

   return _panel;
  }

 //-----------------------------------------------------------------------------

 public JPanel make_gui()

  {
   // Rows are 30 pixels apart (gap 5 plus hh 25). Labels span x 10 to 140, and inputs span 160 to
   // 360.
   int top = 0;
   int gap = 5;
   int hh  = 25;
   int col1w = 130;
   int left = 10;

   //-----------------

   _panel = new JPanel();

   //-----------------

   SpringLayout spring_layout = new SpringLayout();

   _panel.setLayout(spring_layout);

   //-----------------

   JTextField value_lbl = new JTextField("constant_value");

   Global.get().decorate_text_field(value_lbl);

   // First row: north 5 and south 30 from the panel's north side; west 10 and east 140 from its
   // west side.
   mjku.add_constraint2("n", value_lbl, top+gap, "n", _panel);
   mjku.add_constraint2("s", value_lbl, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", value_lbl, left, "w", _panel);
   mjku.add_constraint2("e", value_lbl, 140, "w", _panel);

   _panel.add(value_lbl);

   //-----------------

   _constant_value_txt = new JTextField();

   // Unlike the numeric fields in the other forms, this field gets no input filter, so any text is
   // accepted and returned as typed.
   mjku.add_constraint2("n", _constant_value_txt, top+gap, "n", _panel);
   mjku.add_constraint2("s", _constant_value_txt, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", _constant_value_txt, col1w+30, "w", _panel);
   mjku.add_constraint2("e", _constant_value_txt, col1w+230, "w", _panel);

   _panel.add(_constant_value_txt);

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

   Vector fc_choices = new Vector();

   // "false" sits at index 0 and is therefore the initial selection.
   fc_choices.add("false");
   fc_choices.add("true");

   _symmetric_combo= new JComboBox(fc_choices);

   mjku.add_constraint2("n", _symmetric_combo, top+gap, "n", _panel);
   mjku.add_constraint2("s", _symmetric_combo, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", _symmetric_combo, col1w+30, "w", _panel);
   mjku.add_constraint2("e", _symmetric_combo, col1w+230, "w", _panel);

   _panel.add(_symmetric_combo);

   //-----------------

   top = top + gap + hh;

   // Two rows leave top at 60, so the height passed on is 65.
   set_height(top + gap);

   //-----------------

   return _panel;
  }

 //-----------------------------------------------------------------------------

 public void set_answers(TreeMap<String,String> answers)

  {
   // A missing key yields null, which clears the field. A missing symmetric_flag keeps the current
   // choice, and an unknown value is ignored by the non-editable combo.
   _constant_value_txt.setText(answers.get("constant_value"));
   _symmetric_combo.setSelectedItem(answers.getOrDefault("symmetric_flag", (String) _symmetric_combo.getSelectedItem()));
  }

 //-----------------------------------------------------------------------------

 public TreeMap<String,String> get_answers()

  {
   // The TreeMap sorts the keys, so constant_value comes before symmetric_flag.
   TreeMap<String,String> ret = new TreeMap<String,String>();

   ret.put("constant_value", _constant_value_txt.getText().toString());
   // Needs a selection. After make_gui the combo already has "false" selected.
   ret.put("symmetric_flag", _symmetric_combo.getSelectedItem().toString());

   return ret;
  }

 //-----------------------------------------------------------------------------

}

//==============================================================================
