/*
 * Builds a Swing form for a tied row, a tied column and a true/false symmetric flag, and moves its
 * values to and from a string map. get_gui creates the panel once through make_gui and caches it.
 * set_answers and get_answers touch the fields that make_gui creates, so the panel must be built
 * before either is used. The keys "tiedrow", "tiedcol" and "symmetric_flag" are the same in both
 * directions, so a map from get_answers restores the same form.
 */
package src;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import src.utils.mjku;

public class NetGenTied extends NetGenParamListPanel
{
    private JPanel _panel = null;
    private JComboBox _symmetric_combo = null;
    private JTextField _tiedrow_txt = null;
    private JTextField _tiedcol_txt = null;
    
    public NetGenTied() 
    {
    }    
    public JPanel get_gui()
    {
        // Only the first call builds the panel; later calls return the cached one, so the entered
        // values are kept.
        if (_panel == null)
            _panel = make_gui();
        return _panel;
    }
    
    /**
     * Every call replaces the panel and all input fields, so get_answers reads only the latest
     * panel.
     */
    public JPanel make_gui()
    {
        _panel = new JPanel();
        _panel.setLayout(new SpringLayout());
        int top = 0;
        int gap = 5;
        // Rows sit 30 pixels apart (gap plus row_height), with row tops at 5, 35 and 65 and
        // bottoms at 30, 60 and 90; labels span x 10–140 and inputs x 160–360 from the panel's
        // west edge.
        int row_height = 25;
        //**************************************************tied row
        int row1_y = top;
        JTextField tiedrow_label = new JTextField("tied row");
        Global.get().decorate_text_field(tiedrow_label);
        
        mjku.add_constraint2("n", tiedrow_label, top + gap, "n", _panel);
        mjku.add_constraint2("s", tiedrow_label, top + gap + row_height, "n", _panel);
        mjku.add_constraint2("w", tiedrow_label, 10, "w", _panel);
        mjku.add_constraint2("e", tiedrow_label, 140, "w", _panel);
        _panel.add(tiedrow_label);
        
        _tiedrow_txt = new JTextField();
        // The text is stored as typed and never parsed here, so an empty field yields an empty
        // string in get_answers.
        mjku.accept_integers_only(_tiedrow_txt);
        mjku.add_constraint2("n", _tiedrow_txt, top + gap, "n", _panel);
        mjku.add_constraint2("s", _tiedrow_txt, top + gap + row_height, "n", _panel);
        mjku.add_constraint2("w", _tiedrow_txt, 160, "w", _panel);
        mjku.add_constraint2("e", _tiedrow_txt, 360, "w", _panel);
        _panel.add(_tiedrow_txt);
                
        //**************************************************tied column
        int row2_y = row1_y + gap + row_height;
        JTextField tiedcol_label = new JTextField("tied col");
        Global.get().decorate_text_field(tiedcol_label);
        
        mjku.add_constraint2("n", tiedcol_label, row2_y + gap, "n", _panel);
        mjku.add_constraint2("s", tiedcol_label, row2_y + gap + row_height, "n", _panel);
        mjku.add_constraint2("w", tiedcol_label, 10, "w", _panel);
        mjku.add_constraint2("e", tiedcol_label, 140, "w", _panel);
        _panel.add(tiedcol_label);
        
        _tiedcol_txt = new JTextField();
        mjku.accept_integers_only(_tiedcol_txt);
        mjku.add_constraint2("n", _tiedcol_txt, row2_y + gap, "n", _panel);
        mjku.add_constraint2("s", _tiedcol_txt, row2_y + gap + row_height, "n", _panel);
        mjku.add_constraint2("w", _tiedcol_txt, 160, "w", _panel);
        mjku.add_constraint2("e", _tiedcol_txt, 360, "w", _panel);
        _panel.add(_tiedcol_txt);
               
        //*******************************************************symmetric
        int row3_y = row2_y + gap + row_height;
        JTextField symmetric_label = new JTextField("symmetric_flag");
        Global.get().decorate_text_field(symmetric_label);
        
        mjku.add_constraint2("n", symmetric_label, row3_y + gap, "n", _panel);
        mjku.add_constraint2("s", symmetric_label, row3_y + gap + row_height, "n", _panel);
        mjku.add_constraint2("w", symmetric_label, 10, "w", _panel);
        mjku.add_constraint2("e", symmetric_label, 140, "w", _panel);
        _panel.add(symmetric_label);

        // "false" comes first and is therefore the initial selection.
        Vector options = new Vector();
        options.add("false");
        options.add("true");
        _symmetric_combo = new JComboBox(options);
        mjku.add_constraint2("n", _symmetric_combo, row3_y + gap, "n", _panel);
        mjku.add_constraint2("s", _symmetric_combo, row3_y + gap + row_height, "n", _panel);
        mjku.add_constraint2("w", _symmetric_combo, 160, "w", _panel);
        mjku.add_constraint2("e", _symmetric_combo, 360, "w", _panel);
        _panel.add(_symmetric_combo);
        
        // The height is 65 + 25 + 5 = 95 pixels: the last row's bottom plus one trailing gap.
        set_height(row3_y + gap + row_height + gap);
        
        return _panel;
    }
    /**
     * This must follow get_gui or make_gui, because it writes into fields that only those create.
     */
    public void set_answers(TreeMap<String, String> map)
    {
        _tiedrow_txt.setText(map.get("tiedrow"));
        _tiedcol_txt.setText(map.get("tiedcol"));
        // A missing key keeps the current selection, and a value that is not one of the two
        // options is ignored because the combo is not editable.
        _symmetric_combo.setSelectedItem(map.getOrDefault("symmetric_flag", (String) _symmetric_combo.getSelectedItem()));
    }
    public TreeMap<String, String> get_answers()
    {
        // Every value is the widget's text, and the flag is the selected option's string, "false"
        // or "true".
        TreeMap map = new TreeMap();
        map.put("tiedrow", _tiedrow_txt.getText().toString());
        map.put("tiedcol", _tiedcol_txt.getText().toString());
        map.put("symmetric_flag", _symmetric_combo.getSelectedItem().toString());
        return map;
    }
}
