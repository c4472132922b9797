/*
 * Shows a read-only three-column table (source, target, value) of the links held in an AdjList, as
 * one generator entry in a parent's list. One constructor builds the AdjList from a nested map;
 * the other keeps the given one by reference, and get_ora_net_data hands back that same object.
 * get_gui lays out the table once. make_gui also records the height that get_height reports, so
 * get_height is 0 until the panel has been built. Deleting asks the parent to drop this generator.
 */
package src;

import java.util.TreeMap;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import src.utils.AdjList;
import src.utils.mjku;

public class NetGenOraNet extends NetGen {

    // ================================================
    // data
    // ================================================
    private JPanel _panel=null;

    /**
     * Pixel height of the built table; it is set only at the end of make_gui.
     */
    private int _height=0;

    private AdjList _ora_net_data;

    // ================================================
    // function
    // ================================================

    public NetGenOraNet(Network n, TreeMap<String, TreeMap<String, String>> edge_list) {
	super(n);
	_ora_net_data = new AdjList(edge_list);
    }

    public NetGenOraNet(Network n, AdjList ora_net) {
	super(n);
	_ora_net_data = ora_net;
    }

    public JPanel get_gui() {
	if (_panel==null) {
	    _panel = make_gui();
	}
	return _panel;
    }

    public JPanel make_gui() {

	JPanel p=new JPanel();
	p.setLayout(new SpringLayout());

	int xx=0;
	int yy=0;

	int margin_between_columns=50;
	int column_width=100;
	int left_margin=5;
	int right_margin=left_margin+margin_between_columns;
	int cell_width=column_width;

	int top_margin=5;
	int deadspace=10;
	int row_height=30;
	// Rows are 40 px apart: a 30 px row plus 10 px of dead space.
	int row_spacing=deadspace+row_height;
	xx=left_margin;
	yy=top_margin;

	// ---------------------
	// headers
	// ---------------------
	JTextField src=new JTextField("source");
	src.setEditable(false);
	src.setFocusable(false);
	// Header cells drop their border; the data cells below keep the default one.
	src.setBorder(null);

	mjku.add_constraint2("n", src, yy, "n", p);

	mjku.add_constraint2("w", src, xx, "w", p);
	mjku.add_constraint2("e", src, xx+cell_width, "w", p);

	p.add(src);

	// The target column starts at 55 + 100 = 155, leaving 50 px after the 100 px source column at
	// x=5. The value column follows at 305.
	xx=right_margin+cell_width;

	JTextField dst=new JTextField("target");
	dst.setEditable(false);
	dst.setFocusable(false);
	dst.setBorder(null);

	mjku.add_constraint2("n", dst, yy, "n", p);

	mjku.add_constraint2("w", dst, xx, "w", p);
	mjku.add_constraint2("e", dst, xx+cell_width, "w", p);

	p.add(dst);

	xx=xx+cell_width+margin_between_columns;

	JTextField val=new JTextField("value");
	val.setEditable(false);
	val.setFocusable(false);
	val.setBorder(null);

	mjku.add_constraint2("n", val, yy, "n", p);

	mjku.add_constraint2("w", val, xx, "w", p);
	mjku.add_constraint2("e", val, xx+cell_width, "w", p);

	p.add(val);

	xx=xx+cell_width+margin_between_columns;

	yy=yy+row_spacing;

	// ---------------------
	// data
	// ---------------------
	for (int ii=0; ii<_ora_net_data.link_count(); ++ii) {

	    String s=_ora_net_data.get_link_src(ii);
	    String d=_ora_net_data.get_link_dst(ii);
	    String v=_ora_net_data.get_link_val(ii);

	    // Each row resets to x=5 so its cells line up under the headers at 5, 155 and 305.
	    xx=5;

	    JTextField txt1=new JTextField(s);
	    txt1.setEditable(false);
	    txt1.setFocusable(false);

	    mjku.add_constraint2("n", txt1, yy, "n", p);

	    mjku.add_constraint2("w", txt1, xx, "w", p);
	    mjku.add_constraint2("e", txt1, xx+cell_width, "w", p);

	    p.add(txt1);

	    xx=xx+cell_width+margin_between_columns;

	    JTextField txt2=new JTextField(d);
	    txt2.setEditable(false);
	    txt2.setFocusable(false);

	    mjku.add_constraint2("n", txt2, yy, "n", p);
	    mjku.add_constraint2("w", txt2, xx, "w", p);
	    mjku.add_constraint2("e", txt2, xx+cell_width, "w", p);

	    p.add(txt2);

	    xx=xx+cell_width+margin_between_columns;

	    // Boolean text in either capitalisation is shown as 1 or 0, and any other value is shown
	    // as is. Only the displayed text changes, not the AdjList.
	    if (v.equals("True")) {
		v="1";
	    } else if (v.equals("true")) {
		v="1";
	    } else if (v.equals("False")) {
		v="0";
	    } else if (v.equals("false")) {
		v="0";
	    }

	    JTextField txt3=new JTextField(v);
	    txt3.setEditable(false);
	    txt3.setFocusable(false);

	    mjku.add_constraint2("n", txt3, yy, "n", p);
	    mjku.add_constraint2("w", txt3, xx, "w", p);
	    mjku.add_constraint2("e", txt3, xx+cell_width, "w", p);

	    p.add(txt3);

	    xx=xx+cell_width+margin_between_columns;

	    yy=yy+row_spacing;

	}

	// The height is the y reached after the last row: 5 + 40 × (links + 1). For example, two links
	// give 125 and no links give 45.
	_height=yy;

	return p;
    }

    public void delete_button_handler() {
	_parent.remove_link_generator(this);
    }

    public int get_height() {
	return _height;
    }

    public int get_width() {
	// The width is fixed regardless of content; the value column ends at x=405.
	return 460;
    }

    public String get_type() {
	return "OraNetGen";
    }

    public AdjList get_ora_net_data() {
	return _ora_net_data;
    }
}
