/*
 * Builds a three-row Swing form for a minimum, a maximum and a symmetric flag, and exchanges them
 * with callers as a string map keyed "min", "max" and "symmetric_flag". get_gui builds and caches
 * the panel through make_gui. The two text fields and the combo box created there are the only
 * state the answer methods read or write, so get_gui must run before set_answers or get_answers.
 * Both bounds pass through as raw text, with no comparison between them.
 */
package src;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import src.utils.mjku;

public class NetGenRandomUniform extends NetGenParamListPanel {

    private JPanel _panel=null;
    private JTextField _min_txt=null;
    private JTextField _max_txt=null;
    private JComboBox _symmetric_combo=null;

    public JPanel get_gui() {
        if (_panel==null) {
            _panel = make_gui();
        }
        return _panel;
    }

    /**
     * Calling this directly replaces the cached panel and all three inputs.
     */
    public JPanel make_gui() {
        int row_height=25;
        int top_y=0;
        int left_margin=5;
        int yy=top_y;

        _panel = new JPanel();
        _panel.setLayout(new SpringLayout());

        int xx=10;
        JTextField txt1=new JTextField("minimum");
        Global.get().decorate_text_field(txt1);

        mjku.add_constraint2("n", txt1, yy+left_margin, "n", _panel);
        // Each row's label spans yy+5 to yy+30 vertically and x=10 to 140. Its input starts at
        // x=160 and ends at 360.
        mjku.add_constraint2("s", txt1, yy+left_margin+row_height, "n", _panel);

        mjku.add_constraint2("w", txt1, xx, "w", _panel);
        mjku.add_constraint2("e", txt1, xx+130, "w", _panel);

        _panel.add(txt1);

        xx=xx+150;

        _min_txt=new JTextField();

        mjku.accept_floats_only(_min_txt);

        mjku.add_constraint2("n", _min_txt, yy+left_margin, "n", _panel);
        mjku.add_constraint2("s", _min_txt, yy+left_margin+row_height, "n", _panel);
        mjku.add_constraint2("w", _min_txt, xx, "w", _panel);
        mjku.add_constraint2("e", _min_txt, xx+200, "w", _panel);

        _panel.add(_min_txt);

        xx=10;
        // Rows advance 30 px: a 5 px margin plus the 25 px row height.
        yy=yy+left_margin+row_height;

        JTextField txt2=new JTextField("maximum");
        Global.get().decorate_text_field(txt2);

        mjku.add_constraint2("n", txt2, yy+left_margin, "n", _panel);
        mjku.add_constraint2("s", txt2, yy+left_margin+row_height, "n", _panel);

        mjku.add_constraint2("w", txt2, xx, "w", _panel);
        mjku.add_constraint2("e", txt2, xx+130, "w", _panel);

        _panel.add(txt2);

        xx=xx+150;

        _max_txt=new JTextField();

        mjku.accept_floats_only(_max_txt);

        mjku.add_constraint2("n", _max_txt, yy+left_margin, "n", _panel);
        mjku.add_constraint2("s", _max_txt, yy+left_margin+row_height, "n", _panel);
        mjku.add_constraint2("w", _max_txt, xx, "w", _panel);
        mjku.add_constraint2("e", _max_txt, xx+200, "w", _panel);

        _panel.add(_max_txt);

        xx=10;
        yy=yy+left_margin+row_height;

        JTextField txt3=new JTextField("symmetric_flag");
        Global.get().decorate_text_field(txt3);

        mjku.add_constraint2("n", txt3, yy+left_margin, "n", _panel);
        mjku.add_constraint2("s", txt3, yy+left_margin+row_height, "n", _panel);

        mjku.add_constraint2("w", txt3, xx, "w", _panel);
        mjku.add_constraint2("e", txt3, xx+130, "w", _panel);

        _panel.add(txt3);

        xx=xx+150;

        Vector vec=new Vector();
        vec.add("false");
        vec.add("true");

        _symmetric_combo=new JComboBox(vec);

        mjku.add_constraint2("n", _symmetric_combo, yy+left_margin, "n", _panel);
        mjku.add_constraint2("s", _symmetric_combo, yy+left_margin+row_height, "n", _panel);
        mjku.add_constraint2("w", _symmetric_combo, xx, "w", _panel);
        mjku.add_constraint2("e", _symmetric_combo, xx+200, "w", _panel);

        _panel.add(_symmetric_combo);

        yy+=(left_margin+row_height);

        // Height: 30, 60 and 90 after the three rows, then 95 with the 5 px bottom margin.
        yy+=(left_margin);
        set_height(yy);

        return _panel;
    }

    public void set_answers(TreeMap<String, String> answers) {
        // The keys "min" and "max" differ from the labels "minimum" and "maximum". A missing key
        // passes null to setText.
        _min_txt.setText(answers.get("min"));
        _max_txt.setText(answers.get("max"));
        // An absent flag key keeps the current choice. A string other than "false" or "true"
        // leaves this non-editable combo unchanged.
        _symmetric_combo.setSelectedItem(answers.getOrDefault("symmetric_flag", (String) _symmetric_combo.getSelectedItem()));
    }

    public TreeMap<String, String> get_answers() {
        TreeMap<String, String> ans=new TreeMap<String, String>();
        // The field text is stored unparsed, so an empty field gives an empty string.
        ans.put("min", _min_txt.getText().toString());
        ans.put("max", _max_txt.getText().toString());
        ans.put("symmetric_flag", _symmetric_combo.getSelectedItem().toString());
        return ans;
    }

}
