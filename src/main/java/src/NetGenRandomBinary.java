/*
 * Builds a two-row Swing form for a mean value and a symmetric flag, and exchanges them with
 * callers as a string map keyed "mean" and "symmetric_flag". get_gui builds and caches the panel
 * through make_gui. The text field and combo box created there are what set_answers and
 * get_answers use, so get_gui must run before either. The resulting layout height is passed to the
 * base class through set_height.
 */
package src;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import src.utils.mjku;

public class NetGenRandomBinary extends NetGenParamListPanel {

    private JPanel _panel=null;

    private JTextField _mean_value_txt=null;
    private JComboBox _symmetric_combo=null;

    public JPanel get_gui() {
	if (_panel==null) {
	    _panel = make_gui();
	}
	return _panel;
    }

    /**
     * Rows are 30 px apart, and each spans yy+5 to yy+30, with the label at x=10 to 140 and its
     * input at x=160 to 360. Calling this directly replaces the cached panel and both inputs.
     */
    public JPanel make_gui() {

	int row_height=25;
	int top_y=0;
	int left_margin=5;
	int yy=top_y;

	_panel = new JPanel();
	_panel.setLayout(new SpringLayout());

	int xx=10;
	JTextField txt1=new JTextField("mean");
	Global.get().decorate_text_field(txt1);

	mjku.add_constraint2("n", txt1, yy+left_margin, "n", _panel);
	mjku.add_constraint2("s", txt1, yy+left_margin+row_height, "n", _panel);

	mjku.add_constraint2("w", txt1, xx, "w", _panel);
	mjku.add_constraint2("e", txt1, xx+130, "w", _panel);

	_panel.add(txt1);

	xx=xx+150;

	_mean_value_txt=new JTextField();

	mjku.accept_floats_only(_mean_value_txt);

	mjku.add_constraint2("n", _mean_value_txt, yy+left_margin, "n", _panel);
	mjku.add_constraint2("s", _mean_value_txt, yy+left_margin+row_height, "n", _panel);
	mjku.add_constraint2("w", _mean_value_txt, xx, "w", _panel);
	mjku.add_constraint2("e", _mean_value_txt, xx+200, "w", _panel);

	_panel.add(_mean_value_txt);

	xx=10;
	yy=yy+left_margin+row_height;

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

	// Height: 30 after the mean row, 60 after the flag row, and 65 with this bottom margin.
	yy+=(left_margin);
	set_height(yy);

	return _panel;
    }

    public void set_answers(TreeMap<String, String> answers) {
	// A missing "mean" key passes null to setText.
	_mean_value_txt.setText(answers.get("mean"));
	// Without a flag key the current selection stays. An unknown string leaves this non-editable
	// combo's selection unchanged.
	_symmetric_combo.setSelectedItem(answers.getOrDefault("symmetric_flag", (String) _symmetric_combo.getSelectedItem()));
    }

    public TreeMap<String, String> get_answers() {
	TreeMap<String, String> ans=new TreeMap<String, String>();
	// The field text is stored unparsed, so an empty field gives an empty string under "mean".
	ans.put("mean", _mean_value_txt.getText().toString());
	ans.put("symmetric_flag", _symmetric_combo.getSelectedItem().toString());
	return ans;
    }

}
