/*
 * Builds a two-row Swing form for a density value and a symmetric flag, and exchanges those values
 * with callers as a string map keyed "density" and "symmetric_flag". get_gui builds the panel once
 * through make_gui and caches it. The text field and combo box created there are the only state
 * that set_answers and get_answers touch, so get_gui must run before either method or they hit
 * null fields. The finished layout height is handed to the base class through set_height.
 */
package src;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import src.utils.mjku;

public class NetGenErdosRenyi extends NetGenParamListPanel {

    /**
     * Cached panel; it stays null until make_gui first runs, which is the condition get_gui tests.
     */
    private JPanel _panel=null;
    private JComboBox _symmetric_combo;
    private JTextField _density_txt=null;

    public NetGenErdosRenyi() {
        _symmetric_combo = null;
    }

    public JPanel get_gui() {
        if (_panel==null) {
            _panel = make_gui();
        }
        return _panel;
    }

    /**
     * Because this is public, calling it directly builds a fresh panel and replaces the cached
     * panel and both inputs, so earlier widgets are no longer read by the answer methods.
     */
    public JPanel make_gui() {
        int row_height=25;
        int top_y=0;
        int left_margin=5;
        int yy=top_y;

        _panel = new JPanel();
        _panel.setLayout(new SpringLayout());

        int xx=10;
        JTextField txt=new JTextField("density");
        Global.get().decorate_text_field(txt);

        mjku.add_constraint2("n", txt, yy+left_margin, "n", _panel);
        // Each row label spans 25 px vertically, from yy+5 to yy+30, and 130 px horizontally from
        // x=10 to 140. Its input starts 20 px later at x=160 and is 200 px wide.
        mjku.add_constraint2("s", txt, yy+left_margin+row_height, "n", _panel);

        mjku.add_constraint2("w", txt, xx, "w", _panel);
        mjku.add_constraint2("e", txt, xx+130, "w", _panel);

        _panel.add(txt);

        xx=xx+150;

        _density_txt=new JTextField();

        mjku.accept_floats_only(_density_txt);

        mjku.add_constraint2("n", _density_txt, yy+left_margin, "n", _panel);
        mjku.add_constraint2("s", _density_txt, yy+left_margin+row_height, "n", _panel);
        mjku.add_constraint2("w", _density_txt, xx, "w", _panel);
        mjku.add_constraint2("e", _density_txt, xx+200, "w", _panel);

        _panel.add(_density_txt);

        xx=10;
        // Moves to the next row by 30 px: a 5 px margin plus the 25 px row height.
        yy+=(left_margin+row_height);

        JTextField txt2=new JTextField("symmetric_flag");
        Global.get().decorate_text_field(txt2);

        mjku.add_constraint2("n", txt2, yy+left_margin, "n", _panel);
        mjku.add_constraint2("s", txt2, yy+left_margin+row_height, "n", _panel);

        mjku.add_constraint2("w", txt2, xx, "w", _panel);
        mjku.add_constraint2("e", txt2, xx+130, "w", _panel);

        _panel.add(txt2);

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

        // Height trace: 0, then 30 after the density row, 60 after the flag row, and 65 with this
        // bottom margin, which set_height stores for get_height.
        yy+=(left_margin);
        set_height(yy);

        return _panel;
    }

    public void set_answers(TreeMap<String, String> answers) {
        // A missing density key passes null to setText.
        _density_txt.setText(answers.get("density"));
        // An absent flag key keeps the current selection. A value other than "false" or "true" is
        // not in this non-editable combo's list, so Swing leaves the selection unchanged.
        _symmetric_combo.setSelectedItem(answers.getOrDefault("symmetric_flag", (String) _symmetric_combo.getSelectedItem()));
    }

    public TreeMap<String, String> get_answers() {
        TreeMap<String, String> ans=new TreeMap<String, String>();
        ans.put("density", _density_txt.getText().toString());
        ans.put("symmetric_flag", _symmetric_combo.getSelectedItem().toString());
        return ans;
    }

}
