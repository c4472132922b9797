/*
 * Builds a parameter sub-panel with three fixed rows: an output filename field, a true/false "No
 * Empty Lines" selector and an output format selector whose only choice is csv. make_gui lays out
 * the rows with a running y counter and records the resulting height through set_height for the
 * enclosing Output to read. get_stat_string serialises the selections as CRLF-terminated key:value
 * lines, with two fixed leading lines. get_answers returns an empty map and set_answers ignores
 * its input, so these values never enter the answer map.
 */
package src;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.text.AbstractDocument;

import src.utils.d_listener;
import src.utils.mjku;

public class OutputBeliefTracker extends OutputParamListPanel
{
    /**
     * Built once and shared by get_gui and make_gui.
     */
    private JPanel _panel = null;
    private JTextField _output_filename_txt = null;
    private JComboBox _output_format_combo = null;
    private JComboBox _no_empty_lines = null;


    public OutputBeliefTracker()
    {
        get_gui();
    }

    public JPanel get_gui()
    {
        if (_panel==null) _panel = make_gui();
        return _panel;
    }

  
    public JPanel make_gui()
    {
         // Assigns _panel directly, so calling make_gui again replaces the panel that get_gui
         // hands out.
         _panel = new JPanel();
         _panel.setLayout(new SpringLayout());
        
         // yinc is the top padding of each row and ngap the row spacing, so rows start at offsets
         // 5, 35 and 65.
         int miny = 0;
         int yinc = 5;
         int ngap = 25;
         int subycounter = miny;

         JTextField of = new JTextField("Output filename:");
         Global.get().decorate_text_field(of);
         mjku.add_constraint2("n",of,subycounter + yinc,"n",_panel);
         mjku.add_constraint2("w",of,5,"w",_panel);
         _panel.add(of);

         _output_filename_txt = new JTextField();
         // The filter rejects the listed characters, such as spaces, slashes, quotes and brackets,
         // as they are typed.
         d_listener dl = new d_listener();
         dl.set_forbidden_chars(" /\\()[]'\"{}*^-%&$#@!|=+<>,~`?");
         ((AbstractDocument)_output_filename_txt.getDocument()).setDocumentFilter(dl);
         mjku.add_constraint2("n",_output_filename_txt,subycounter + yinc,"n",_panel);
         mjku.add_constraint2("w",_output_filename_txt,160,"w",_panel);
         mjku.add_constraint2("e",_output_filename_txt,610,"w",_panel);
         _panel.add(_output_filename_txt);


         subycounter += yinc + ngap;

         JTextField nel = new JTextField("No Empty Lines:");
         Global.get().decorate_text_field(nel);
         mjku.add_constraint2("n",nel,subycounter+yinc,"n",_panel);
         mjku.add_constraint2("w",nel,5,"w",_panel);
         _panel.add(nel);
        
         Vector boolvec = new Vector();
         boolvec.add("true");
         boolvec.add("false");
         // Uneditable, so only "true" or "false" can be chosen; "true" is the first item and
         // starts selected.
         _no_empty_lines = new JComboBox(boolvec);
         mjku.add_constraint2("n",_no_empty_lines,subycounter+yinc,"n",_panel);
         mjku.add_constraint2("w",_no_empty_lines,160,"w",_panel);
         _panel.add(_no_empty_lines);

         subycounter += yinc + ngap;
        
         JTextField output_format_label = new JTextField("Output format:");
         Global.get().decorate_text_field(output_format_label);
         mjku.add_constraint2("n",output_format_label,subycounter+yinc,"n",_panel);
         mjku.add_constraint2("w",output_format_label,5,"w",_panel);
         _panel.add(output_format_label);

        
         Vector output_format_vec = new Vector();
         output_format_vec.add("csv");
         // A single-entry list, so csv is always the format reported.
         _output_format_combo = new JComboBox(output_format_vec);
         mjku.add_constraint2("n",_output_format_combo,subycounter + yinc,"n",_panel);
         mjku.add_constraint2("w",_output_format_combo,160,"w",_panel);
         _panel.add(_output_format_combo);
        
         subycounter += ngap + yinc;

         // Example: the counter reaches 90 after three rows, so the recorded height is 95.
         set_height(subycounter + yinc);

         return _panel;
    }

    public String get_stat_string()
    {
         // Example output with filename run1 and defaults: the two fixed lines, then
         // "output_format:csv", "output_filename:run1" and "no_empty_lines:true", each ending in
         // CRLF.
         String output = "";
         output += "special_instructions:This_is_beliefs_tracker";
         output += "\r\n";
         output += "belief_index:ABC";
         output += "\r\n";
         output += "output_format:" + _output_format_combo.getSelectedItem().toString();
         output += "\r\n";
         output += "output_filename:" + _output_filename_txt.getText().toString();
         output += "\r\n";
         output += "no_empty_lines:" + _no_empty_lines.getSelectedItem().toString();
         output += "\r\n";
         
         return output;
    }

    public TreeMap<String,String> get_answers()
    {
        // Returns a fresh empty map rather than the field values, so Output.get_answers gains
        // nothing from this panel.
        return new TreeMap<String,String>();
    }

    /**
     * Intentionally empty: restored maps are not applied to the fields.
     */
    public void set_answers(TreeMap<String,String> answers)
    {

    }




}
