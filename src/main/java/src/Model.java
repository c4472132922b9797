/*
 * Base for a model: a name, the nodesets and networks it uses, a tree root for the config tree,
 * and a map from tree path strings to panels. Subclasses fill the lists and map in their
 * constructors, and MainScreen.make_tree merges the root and map into the main tree.
 */
package src;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

/********************************************************************
 *  A configuration consists of one or more models which are
 *  used to create a run.
 *
 */

public class Model
{
    private String _name;
    protected Vector<Network> _networks;
    protected Vector<Nodeset> _nodesets;
    private boolean _enabled_flag;

    /**
     * Keys are tree paths joined by ", ", the same form MainScreen builds from a selected TreeNode
     * path.
     */
    protected TreeMap<String, JPanel> _panel_tree;
    protected DefaultMutableTreeNode _tree_root;

    /**
     * All networks are checked even after one fails, because the loop does not stop early, so each
     * network's own check runs. An empty list returns true.
     */
    public boolean ready_check()
    {
	boolean ret = true;
	for(Network net : _networks){
	    if(!(net.ready_check())) ret=false;
	}
	return ret;
    }

    public Model()
    {
        _nodesets = new Vector();
        _networks = new Vector();
        _name = "DEFAULT MODEL";
	_enabled_flag=true;

        _panel_tree = new TreeMap();
        // Named "DEFAULT MODEL" here; subclasses that build their own tree, like ModelBelief,
        // replace this node.
        _tree_root = new DefaultMutableTreeNode(_name);

    }


    /**
     * Returns the field itself, so changes made by a caller show up in the model.
     */
    public Vector<Nodeset> get_nodesets()
    {
        return _nodesets;
    }


    public Vector<Network> get_networks()
    {
        return _networks;
    }

    public String get_name()
    {
        return _name;
    }

    protected void set_name(String s)
    {
        _name = s;
    }

    public DefaultMutableTreeNode get_tree_root()
    {
        return _tree_root;
    }


    public TreeMap<String, JPanel> get_panel_map()
    {
        return _panel_tree;
    }


}
