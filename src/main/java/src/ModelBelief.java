/*
 * Belief model. Its constructor names it, lists the nodesets and networks it needs, creates them
 * through Global and keeps Global's instances, then builds its tree and panels. make_gui looks
 * each name up in Global again, so it must run after the registration loops.
 */
package src;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

/********************************************************************
 *  ModelBelief
 *
 */

public class ModelBelief extends Model
{
    /**
     * Names of nodesets this model creates; only "belief" is added here.
     */
    Vector<String> _ns_names;
    /**
     * One map per network with four keys: net_name, edge_type, src_ns and dst_ns.
     */
    Vector<TreeMap<String,String>> _net_infos;

    public ModelBelief()
    {
        set_name("Belief");

        //-------------------------------------------------------------------------
        // These would be added by the user when the model is added to the config
        _ns_names = new Vector();
        _ns_names.add("belief");

        //-------------------------------------------------------------------------
        // These would be added by the user when the model is added to the config
        _net_infos = new Vector();

		_net_infos.add( new TreeMap() );
		// size()-1 points at the map just added, so each group of put calls fills one new network
		// entry.
		_net_infos.get(_net_infos.size()-1).put("net_name", "belief knowledge weight network");
		_net_infos.get(_net_infos.size()-1).put("edge_type", "float");
		_net_infos.get(_net_infos.size()-1).put("src_ns", "belief");
		_net_infos.get(_net_infos.size()-1).put("dst_ns", "knowledge");

		_net_infos.add( new TreeMap() );
		_net_infos.get(_net_infos.size()-1).put("net_name", "agent belief network");
		_net_infos.get(_net_infos.size()-1).put("edge_type", "float");
		_net_infos.get(_net_infos.size()-1).put("src_ns", "agent");
		_net_infos.get(_net_infos.size()-1).put("dst_ns", "belief");

		_net_infos.add( new TreeMap() );
		_net_infos.get(_net_infos.size()-1).put("net_name", "influentialness network");
		_net_infos.get(_net_infos.size()-1).put("edge_type", "float");
		_net_infos.get(_net_infos.size()-1).put("src_ns", "agent");
		// Source and destination are nodeset names given as strings; this model adds only "belief"
		// itself.
		_net_infos.get(_net_infos.size()-1).put("dst_ns", "dummy_nodeclass");

		_net_infos.add( new TreeMap() );
		_net_infos.get(_net_infos.size()-1).put("net_name", "beInfluenced network");
		_net_infos.get(_net_infos.size()-1).put("edge_type", "float");
		_net_infos.get(_net_infos.size()-1).put("src_ns", "agent");
		_net_infos.get(_net_infos.size()-1).put("dst_ns", "dummy_nodeclass");
		//-------------------------------------------------------------------------


        //-------------------------------------------------------------------------
        for(int i=0; i<_ns_names.size(); i++){
            String ns_name = _ns_names.get(i);
            // Global creates the nodeset, and the lookup that follows stores Global's instance, so
            // the model and Global share one object.
            Global.get().add_nodeset(ns_name);
            _nodesets.add( Global.get().get_nodeset_by_name(ns_name) );
        }


        //-------------------------------------------------------------------------
        for(int i=0; i<_net_infos.size(); i++){
            String source_ns = _net_infos.get(i).get("src_ns");
            String destination_ns = _net_infos.get(i).get("dst_ns");
            String name = _net_infos.get(i).get("net_name");
            String edge_type = _net_infos.get(i).get("edge_type");
            // Arguments go in Global's order: name, source, destination, edge type, e.g. "agent
            // belief network", "agent", "belief", "float".
            Global.get().add_network( name, source_ns, destination_ns, edge_type );
            _networks.add( Global.get().get_network_by_name(name) );
        }

        //-------------------------------------------------------------------------

        make_gui();

    }

    public void make_gui()
    {
        // Replaces the "DEFAULT MODEL" root made by Model's constructor, so the node shows as
        // "Belief" in the main tree.
        _tree_root = new DefaultMutableTreeNode("Belief");

        JPanel r = new JPanel();
        r.add( new JTextField("Construct, Belief") );
        // The key matches the path of this root under the hidden "Construct" root.
        _panel_tree.put("Construct, Belief", r );

        for(int i=0; i<_ns_names.size(); i++){
            String n = _ns_names.get(i);
            DefaultMutableTreeNode child_node = new DefaultMutableTreeNode(n + " nodeset");
            _tree_root.add( child_node );
            Nodeset nodeset = Global.get().get_nodeset_by_name(n);
            // Key example: "belief" gives the node "belief nodeset" and the key "Construct,
            // Belief, belief nodeset", matching what swap_dynamic_action_panel derives from a
            // selection.
            _panel_tree.put("Construct, Belief, " + n + " nodeset", nodeset.get_gui() );
        }

        for(int i=0; i<_net_infos.size(); i++){
            String n = _net_infos.get(i).get("net_name");
            DefaultMutableTreeNode child_node = new DefaultMutableTreeNode(n);
            _tree_root.add( child_node );
            Network net = Global.get().get_network_by_name(n);
            // Network nodes use the bare network name, so "influentialness network" is keyed as
            // "Construct, Belief, influentialness network".
            _panel_tree.put("Construct, Belief, " + n, net.get_gui() );
        }


    }

}
