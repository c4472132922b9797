/*
 * Base class for the per-type parameter sub-panels. It stores the height a subclass reports
 * through set_height, which Output reads via get_height. Its four public methods warn through
 * Global and return empty defaults, so only subclass overrides produce real panels, stat strings
 * or answers.
 */
package src;

import java.util.TreeMap;

import javax.swing.JPanel;

public class OutputParamListPanel
{
    /**
     * Stays 0 until a subclass calls set_height, usually at the end of make_gui.
     */
    private int _height = 0;
    

    public JPanel get_gui()
    {
        Global.get().warn("OutputParamListPanel.get_gui() called, which should not happen!!!!");
        // Returns a fresh empty panel so callers still get a usable component.
        return new JPanel();
    }

    protected void set_height(int h)
    {
    	
    	// Subclasses pass the final y offset, e.g. 95 for three rows.
    	_height = h;
    }
    
    public int get_height()
    {
    	
    	return _height;
    }
    
    public String get_stat_string()
    {
        Global.get().warn("OutputParamListPanel.get_stat_string() SHOULD NEVER BE CALLED");
        return "";
    }

    public TreeMap<String,String> get_answers()
    {
    	Global.get().warn("OutputParamListPanel.get_answers() SHOULD NEVER BE CALLED");
        return new TreeMap<String,String>();
    }


    public void set_answers(TreeMap<String,String> answers)
    {
    	Global.get().warn("OutputParamListPanel.set_answers() SHOULD NEVER BE CALLED");
    }


}
