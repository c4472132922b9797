/*
 * Builds a three-row Swing form for a constant value, a period and a symmetric flag, and exchanges
 * those values with callers as a string map keyed "constant_value", "period" and "symmetric_flag".
 * get_gui builds the panel once through make_gui and caches it. The two text fields and the combo
 * box created there are the only state set_answers and get_answers touch, so get_gui must run
 * first or those methods fail on null fields. The final layout height goes to the base class
 * through set_height.
 */
package src;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import src.utils.mjku;

public class NetGenPeriodic extends NetGenParamListPanel {

    private JPanel _panel=null;
    private JComboBox _symmetric_combo;
    private JTextField _constant_value_txt=null;
    private JTextField _period_txt=null;

    public NetGenPeriodic() {
        _symmetric_combo = null;
    }

    public JPanel get_gui() {
        if (_panel==null) {
            _panel = make_gui();
        }
        return _panel;
    }

    /**
     * Calling this directly rebuilds the panel and replaces the cached panel and all three inputs
     * that the answer methods use.
     */
    public JPanel make_gui() {
        int row_height=25;
        int top_y=0;
        int left_margin=5;
        int yy=top_y;

        _panel = new JPanel();
        _panel.setLayout(new SpringLayout());

        int xx=10;
        JTextField txt1=new JTextField("constant value");
        Global.get().decorate_text_field(txt1);

        mjku.add_constraint2("n", txt1, yy+left_margin, "n", _panel);
        // All rows share one geometry: the label runs from yy+5 to yy+30 vertically and from x=10
        // to 140, and its input runs from x=160 to 360.
        mjku.add_constraint2("s", txt1, yy+left_margin+row_height, "n", _panel);

        mjku.add_constraint2("w", txt1, xx, "w", _panel);
        mjku.add_constraint2("e", txt1, xx+130, "w", _panel);

        _panel.add(txt1);

        xx=xx+150;

        // No accept_* filter is applied to this field, unlike the period field below, which takes
        // the integer one.
        _constant_value_txt=new JTextField();

        mjku.add_constraint2("n", _constant_value_txt, yy+left_margin, "n", _panel);
        mjku.add_constraint2("s", _constant_value_txt, yy+left_margin+row_height, "n", _panel);
        mjku.add_constraint2("w", _constant_value_txt, xx, "w", _panel);
        mjku.add_constraint2("e", _constant_value_txt, xx+200, "w", _panel);

        _panel.add(_constant_value_txt);

        xx=10;
        // Each row advances yy by 30 px: a 5 px margin plus the 25 px row height.
        yy=yy+left_margin+row_height;

        JTextField txt2=new JTextField("period");
        Global.get().decorate_text_field(txt2);

        mjku.add_constraint2("n", txt2, yy+left_margin, "n", _panel);
        mjku.add_constraint2("s", txt2, yy+left_margin+row_height, "n", _panel);

        mjku.add_constraint2("w", txt2, xx, "w", _panel);
        mjku.add_constraint2("e", txt2, xx+130, "w", _panel);

        _panel.add(txt2);

        xx=xx+150;

        _period_txt=new JTextField();

        mjku.accept_integers_only(_period_txt);

        mjku.add_constraint2("n", _period_txt, yy+left_margin, "n", _panel);
        mjku.add_constraint2("s", _period_txt, yy+left_margin+row_height, "n", _panel);
        mjku.add_constraint2("w", _period_txt, xx, "w", _panel);
        mjku.add_constraint2("e", _period_txt, xx+200, "w", _panel);

        _panel.add(_period_txt);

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

        // Height trace: 30, 60 and 90 after the three rows, plus a 5 px bottom margin, gives 95.
        yy+=(left_margin);
        set_height(yy);

        return _panel;
    }

    public void set_answers(TreeMap<String, String> answers) {
        // Keys differ from the visible labels, so "constant value" is stored under
        // "constant_value". A missing key passes null to setText.
        _constant_value_txt.setText(answers.get("constant_value"));
        _period_txt.setText(answers.get("period"));
        // An absent flag keeps the current choice. A string other than "false" or "true" leaves
        // this non-editable combo's selection unchanged.
        _symmetric_combo.setSelectedItem(answers.getOrDefault("symmetric_flag", (String) _symmetric_combo.getSelectedItem()));
    }

    public TreeMap<String, String> get_answers() {
        TreeMap<String, String> ans=new TreeMap<String, String>();
        // Values are the raw field text, so an empty field yields an empty string rather than a
        // missing entry.
        ans.put("constant_value", _constant_value_txt.getText().toString());
        ans.put("period", _period_txt.getText().toString());
        ans.put("symmetric_flag", _symmetric_combo.getSelectedItem().toString());
        return ans;
    }

}
