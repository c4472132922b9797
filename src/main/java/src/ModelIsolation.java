/*
 * Isolation model with a single nodeset named "isolation": the constructor registers it with
 * Global and keeps the registered Nodeset in _nodesets, then make_gui builds a tree root with one
 * child node and records panels under "Construct, Isolation" and "Construct, Isolation, isolation
 * nodeset". No networks are created.
 */
package src;

import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

public class ModelIsolation extends Model{

    Vector<String> _ns_names;

    public ModelIsolation(){
        set_name("Isolation");
        _ns_names = new Vector<String>();
        _ns_names.add("isolation");
        // Each name is added to Global first, so the lookup by name on the next line finds it.
        for(int i = 0;i<_ns_names.size();i++){
            Global.get().add_nodeset(_ns_names.get(i));
            _nodesets.add(Global.get().get_nodeset_by_name(_ns_names.get(i)));
        }
        make_gui();
    }
    
    public void make_gui(){
        _tree_root = new DefaultMutableTreeNode("Isolation");
        JPanel panel = new JPanel();
        panel.add( new JTextField("Construct, Isolation") );
        _panel_tree.put("Construct, Isolation",panel);
        for(int i = 0;i<_ns_names.size();i++){
            String ns_name = _ns_names.get(i);
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(ns_name+" nodeset");
            _tree_root.add(node);
            Nodeset ns = Global.get().get_nodeset_by_name(ns_name);
            _panel_tree.put("Construct, Isolation, "+ns_name+" nodeset",ns.get_gui());
        }
    }
}
