/*
 * Base for generator parameter forms. get_gui, get_answers and set_answers only warn through
 * Global and return empty results, so subclasses override them. set_height stores the layout
 * height that get_height reports, which is 0 until set.
 */
package src;

import java.util.TreeMap;

import javax.swing.JPanel;

public class NetGenParamListPanel {
    private int _height=0;

    public JPanel get_gui() {
	Global.get().warn("NetGenParamListPanel.get_gui() called, which should not happen!!!!");
	return new JPanel();
    }

    protected void set_height(int height) {
	_height=height;
    }

    public int get_height() {
	return _height;
    }

    public TreeMap<String, String> get_answers() {
	Global.get().warn("NetGenParamListPanel.get_answers() SHOULD NEVER BE CALLED!");
	return new TreeMap<String, String>();
    }

    public void set_answers(TreeMap<String, String> answers) {
	Global.get().warn("NetGenParamListPanel.set_answers() SHOULD NEVER BE CALLED!");
    }

}
