/*
 * Builds a Swing form with four labelled inputs (min similarity, max similarity, an attributes
 * string and a true/false symmetric flag) and moves its contents to and from a string map. get_gui
 * builds the panel once through make_gui and caches it. set_answers and get_answers read and write
 * the fields that make_gui creates, so one of those two must run first or the fields are still
 * null. The map keys are the same in both directions, so a map from get_answers can be fed back to
 * set_answers to restore the form.
 */
package src;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import src.utils.mjku;

public class NetGenSociodemographicSimilarity extends NetGenParamListPanel
{
    /**
     * Cached panel; make_gui also assigns it, so get_gui returns whichever panel was built last.
     */
    private JPanel _panel = null;
    private JComboBox _symmetric_combo = null;
    private JTextField _min_similarity_txt = null;
    private JTextField _max_similarity_txt = null;
    private JTextField _attributes_txt = null;
    
    public NetGenSociodemographicSimilarity() 
    {
    }    
    public JPanel get_gui()
    {
        // Only the first call builds the panel; later calls return the same one, so values already
        // typed are kept.
        if (_panel == null)
            _panel = make_gui();
        return _panel;
    }
    
    /**
     * Each call creates a fresh panel and fresh input fields and replaces the references held in
     * the fields, so values typed into an earlier panel can no longer be reached through
     * get_answers.
     */
    public JPanel make_gui()
    {
        _panel = new JPanel();
        _panel.setLayout(new SpringLayout());
        int top = 0;
        int gap = 5;
        // Rows are stacked gap + row_height = 30 pixels apart, and each row spans from its y plus
        // gap to its y plus gap plus row_height, so the four rows occupy 5–30, 35–60, 65–90 and
        // 95–120.
        int row_height = 25;
        //**************************************************min_similarity
        int row1_y = top;
        // Labels are text fields styled by decorate_text_field rather than JLabels; every label
        // spans x 10–140 and every input x 160–360, measured from the panel's west edge.
        JTextField min_similarity_label = new JTextField("min similarity");
        Global.get().decorate_text_field(min_similarity_label);
        
        mjku.add_constraint2("n", min_similarity_label, top + gap, "n", _panel);
        mjku.add_constraint2("s", min_similarity_label, top + gap + row_height, "n", _panel);
        mjku.add_constraint2("w", min_similarity_label, 10, "w", _panel);
        mjku.add_constraint2("e", min_similarity_label, 140, "w", _panel);
        _panel.add(min_similarity_label);
        
        _min_similarity_txt = new JTextField();
        // The text is kept as typed; nothing here parses it or checks that min does not exceed
        // max.
        mjku.accept_floats_only(_min_similarity_txt);
        mjku.add_constraint2("n", _min_similarity_txt, top + gap, "n", _panel);
        mjku.add_constraint2("s", _min_similarity_txt, top + gap + row_height, "n", _panel);
        mjku.add_constraint2("w", _min_similarity_txt, 160, "w", _panel);
        mjku.add_constraint2("e", _min_similarity_txt, 360, "w", _panel);
        _panel.add(_min_similarity_txt);
                
        //**************************************************max_similarity
        int row2_y = row1_y + gap + row_height;
        JTextField max_similarity_label = new JTextField("max similarity");
        Global.get().decorate_text_field(max_similarity_label);
        
        mjku.add_constraint2("n", max_similarity_label, row2_y + gap, "n", _panel);
        mjku.add_constraint2("s", max_similarity_label, row2_y + gap + row_height, "n", _panel);
        mjku.add_constraint2("w", max_similarity_label, 10, "w", _panel);
        mjku.add_constraint2("e", max_similarity_label, 140, "w", _panel);
        _panel.add(max_similarity_label);
        
        _max_similarity_txt = new JTextField();
        mjku.accept_floats_only(_max_similarity_txt);
        mjku.add_constraint2("n", _max_similarity_txt, row2_y + gap, "n", _panel);
        mjku.add_constraint2("s", _max_similarity_txt, row2_y + gap + row_height, "n", _panel);
        mjku.add_constraint2("w", _max_similarity_txt, 160, "w", _panel);
        mjku.add_constraint2("e", _max_similarity_txt, 360, "w", _panel);
        _panel.add(_max_similarity_txt);
        
        //**************************************************attributes
        int row3_y = row2_y + gap + row_height;
        JTextField attributes_label = new JTextField("attributes");
        Global.get().decorate_text_field(attributes_label);
        
        mjku.add_constraint2("n", attributes_label, row3_y + gap, "n", _panel);
        mjku.add_constraint2("s", attributes_label, row3_y + gap + row_height, "n", _panel);
        mjku.add_constraint2("w", attributes_label, 10, "w", _panel);
        mjku.add_constraint2("e", attributes_label, 140, "w", _panel);
        _panel.add(attributes_label);
        
        // Unlike the two similarity fields, the attributes field gets no input filter, so any text
        // passes through to get_answers.
        _attributes_txt = new JTextField();
        mjku.add_constraint2("n", _attributes_txt, row3_y + gap, "n", _panel);
        mjku.add_constraint2("s", _attributes_txt, row3_y + gap + row_height, "n", _panel);
        mjku.add_constraint2("w", _attributes_txt, 160, "w", _panel);
        mjku.add_constraint2("e", _attributes_txt, 360, "w", _panel);
        _panel.add(_attributes_txt);
        
        //*******************************************************symmetric
        int row4_y = row3_y + gap + row_height;
        JTextField symmetric_label = new JTextField("symmetric_flag");
        Global.get().decorate_text_field(symmetric_label);
        
        mjku.add_constraint2("n", symmetric_label, row4_y + gap, "n", _panel);
        mjku.add_constraint2("s", symmetric_label, row4_y + gap + row_height, "n", _panel);
        mjku.add_constraint2("w", symmetric_label, 10, "w", _panel);
        mjku.add_constraint2("e", symmetric_label, 140, "w", _panel);
        _panel.add(symmetric_label);

        // "false" is listed first, so a newly built combo starts with false selected.
        Vector options = new Vector();
        options.add("false");
        options.add("true");
        _symmetric_combo = new JComboBox(options);
        mjku.add_constraint2("n", _symmetric_combo, row4_y + gap, "n", _panel);
        mjku.add_constraint2("s", _symmetric_combo, row4_y + gap + row_height, "n", _panel);
        mjku.add_constraint2("w", _symmetric_combo, 160, "w", _panel);
        mjku.add_constraint2("e", _symmetric_combo, 360, "w", _panel);
        _panel.add(_symmetric_combo);
        
        // The height covers the last row's bottom plus one gap: 95 + 25 + 5 = 125 pixels.
        set_height(row4_y + gap + row_height + gap);
        
        return _panel;
    }
    /**
     * This must follow get_gui or make_gui, since it writes into fields that only those create.
     */
    public void set_answers(TreeMap<String, String> map)
    {
        _min_similarity_txt.setText(map.get("min_similarity"));
        _max_similarity_txt.setText(map.get("max_similarity"));
        _attributes_txt.setText(map.get("attributes"));
        // An absent key keeps the current selection, and because the combo is not editable, a
        // value other than the two listed options also leaves the selection unchanged.
        _symmetric_combo.setSelectedItem(map.getOrDefault("symmetric_flag", (String) _symmetric_combo.getSelectedItem()));
    }
    public TreeMap<String, String> get_answers()
    {
        // The values are the raw strings from the widgets, stored under the same keys that
        // set_answers reads.
        TreeMap map = new TreeMap();
        map.put("min_similarity", _min_similarity_txt.getText().toString());
        map.put("max_similarity", _max_similarity_txt.getText().toString());
        map.put("attributes", _attributes_txt.getText().toString());
        map.put("symmetric_flag", _symmetric_combo.getSelectedItem().toString());
        return map;
    }
}
