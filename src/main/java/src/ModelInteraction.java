/*
 * Builds the interaction model's structure: the constructor fills nine nodeset names and forty
 * network descriptors, registers each with Global and keeps the registered objects in the
 * inherited _nodesets and _networks, then calls make_gui. make_gui turns the same two lists into a
 * tree with one child per nodeset and per network, and records each child's GUI panel under a key
 * that joins the root path with the child label. Both passes look objects up in Global by name, so
 * the names in these lists act as keys and must match exactly between the descriptors, the nodeset
 * list and the lookups.
 */
package src;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * _nodesets, _networks, _tree_root, _panel_tree and set_name are inherited from Model; this
 * subclass only fills them.
 */
public class ModelInteraction extends Model{

    /**
     * Nodeset names in registration order; make_gui walks the same order, so nodeset children
     * appear in this order before any network child.
     */
    Vector<String> _ns_names;
    // each entry describes one network: net_name, edge_type, src_ns, dst_ns
    Vector<TreeMap<String,String> > _net_infos;

    /**
     * Order matters: the name lists are filled first, nodesets are registered before networks, and
     * make_gui runs last because it reads both lists and fetches every object back from Global.
     */
    public ModelInteraction(){
        set_name("Interaction");
        // Nine names; every src_ns and dst_ns in the descriptors below is one of them, while
        // agent_type is registered as a nodeset but used by no descriptor here.
        _ns_names = new Vector<String>();
        _ns_names.add("agent");
        _ns_names.add("knowledge");
        _ns_names.add("timeperiod");
        _ns_names.add("knowledgegroup");
        _ns_names.add("agentgroup");
        _ns_names.add("CommunicationMedium");
        _ns_names.add("dummy_nodeclass");
        _ns_names.add("agent_type");
        _ns_names.add("binarytask");
        // Each descriptor is a TreeMap filled through get(size()-1), which addresses the map just
        // appended, so a new network is added by appending a map and then putting all four keys.
        _net_infos = new Vector<TreeMap<String,String> >();
        // The first two descriptors pair agent with timeperiod, with edge types unsigned int and
        // int respectively; edge_type is a plain string handed to add_network unchanged.
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","agent message complexity network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","unsigned int");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","timeperiod");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","agent initiation count network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","int");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","timeperiod");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","knowledge network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","knowledge");
        // The access network is agent to agent, a network over one nodeset, unlike the agent to
        // knowledge networks on either side of it.
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","access network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","agent");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","forbidden knowledge network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","bool");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","knowledge");
        // Knowledge similarity and knowledge expertise weights go from agent to timeperiod, while
        // the interaction and transmission knowledge weights after them go from agent to
        // knowledge; all four are float.
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","knowledge similarity weight network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","timeperiod");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","knowledge expertise weight network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","timeperiod");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","interaction knowledge weight network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","knowledge");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","transmission knowledge weight network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","knowledge");
        // The three proximity weight networks (physical, social, sociodemographic) are agent to
        // timeperiod, and the three proximity networks of the same names that follow are agent to
        // agent; both groups use float edges.
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","physical proximity weight network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","timeperiod");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","social proximity weight network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","timeperiod");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","sociodemographic proximity weight network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","timeperiod");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","physical proximity network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","agent");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","social proximity network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","agent");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","sociodemographic proximity network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","agent");
        // Agent active timeperiod and interaction sphere are bool networks, to timeperiod and to
        // agent respectively.
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","agent active timeperiod network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","bool");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","timeperiod");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","interaction sphere network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","bool");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","agent");
        // Two membership networks: agent to agentgroup, then knowledge to knowledgegroup, the
        // second using knowledge rather than agent as its source nodeset.
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","agent group membership network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","bool");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","agentgroup");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","knowledge group membership network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","bool");
        _net_infos.get(_net_infos.size()-1).put("src_ns","knowledge");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","knowledgegroup");
        // Another int count network, with the same agent to timeperiod shape as the agent
        // initiation count network.
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","agent reception count network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","int");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","timeperiod");
        // The eight descriptors ending at dummy_nodeclass (selective attention effect, learning
        // rate, forgetting rate, learn by doing rate, forgetting mean, forgetting variance, public
        // message propensity, subscribable agents) all start at agent; all are float except
        // subscribable agents, which is bool.
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","agent selective attention effect network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","dummy_nodeclass");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","knowledge priority network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","unsigned int");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","knowledge");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","agent learning rate network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","dummy_nodeclass");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","learnable knowledge network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","bool");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","knowledge");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","agent forgetting rate network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","dummy_nodeclass");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","agent learn by doing rate network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","dummy_nodeclass");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","agent forgetting mean network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","dummy_nodeclass");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","agent forgetting variance network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","dummy_nodeclass");
        // Interaction network holds bool edges and interaction probability network float edges
        // over the same agent to agent shape.
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","interaction network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","bool");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","agent");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","interaction probability network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","agent");
        // Both communication medium networks go from agent to CommunicationMedium with float
        // edges; medium knowledgegroup then links CommunicationMedium to knowledgegroup with bool
        // edges, the only descriptor whose source is CommunicationMedium.
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","communication medium preferences network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","CommunicationMedium");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","communication medium access network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","CommunicationMedium");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","medium knowledgegroup network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","bool");
        _net_infos.get(_net_infos.size()-1).put("src_ns","CommunicationMedium");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","knowledgegroup");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","public message propensity network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","dummy_nodeclass");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","knowledge learning difficulty network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","knowledge");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","subscribable agents network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","bool");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","dummy_nodeclass");
        // The binarytask requirement and truth networks start from knowledge, while assignment
        // starts from agent; all three are bool and end at binarytask.
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","binarytask requirement network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","bool");
        _net_infos.get(_net_infos.size()-1).put("src_ns","knowledge");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","binarytask");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","binarytask truth network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","bool");
        _net_infos.get(_net_infos.size()-1).put("src_ns","knowledge");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","binarytask");
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","binarytask assignment network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","bool");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","binarytask");
        // The last descriptor is float agent to timeperiod, the same shape as the other similarity
        // weight networks; forty descriptors in all.
        _net_infos.add(new TreeMap<String,String>());
        _net_infos.get(_net_infos.size()-1).put("net_name","binarytask similarity weight network");
        _net_infos.get(_net_infos.size()-1).put("edge_type","float");
        _net_infos.get(_net_infos.size()-1).put("src_ns","agent");
        _net_infos.get(_net_infos.size()-1).put("dst_ns","timeperiod");
        // Each nodeset is first created in Global by name and then fetched back, so _nodesets
        // holds the instance Global returns, in the order of _ns_names.
        for(int i = 0;i<_ns_names.size();i++){
            Global.get().add_nodeset(_ns_names.get(i));
            _nodesets.add(Global.get().get_nodeset_by_name(_ns_names.get(i)));
        }
        // Runs after every nodeset exists in Global, so each src_ns and dst_ns a descriptor names
        // is already registered when add_network receives it; a descriptor lacking a key would
        // pass null instead.
        for(int i = 0;i<_net_infos.size();i++){
            String src_ns = _net_infos.get(i).get("src_ns");
            String dst_ns = _net_infos.get(i).get("dst_ns");
            String net_name = _net_infos.get(i).get("net_name");
            String edge_type = _net_infos.get(i).get("edge_type");
            // Argument order is name, source, destination, edge type; the network is then fetched
            // by name into _networks, so _networks follows descriptor order, e.g. index 0 is the
            // agent message complexity network.
            Global.get().add_network(net_name,src_ns,dst_ns,edge_type);
            _networks.add(Global.get().get_network_by_name(net_name));
        }
        // Must stay after both loops: make_gui fetches each nodeset and network from Global by
        // name and calls get_gui on it.
        make_gui();
    }
    
    /**
     * Rebuilds _tree_root and adds entries to _panel_tree: one header panel, then one per nodeset
     * and one per network, with node labels and panel keys derived from the same strings so the
     * two stay in step.
     */
    public void make_gui(){
        // The root label matches the name given to set_name, and every panel key below begins with
        // "Construct, " followed by this label.
        _tree_root = new DefaultMutableTreeNode("Interaction");
        // The header panel only holds a text field showing its own key.
        JPanel panel = new JPanel();
        panel.add( new JTextField("Construct, Interaction") );
        _panel_tree.put("Construct, Interaction",panel);
        // For ns_name "agent" the child label is "agent nodeset" and the key is "Construct,
        // Interaction, agent nodeset", i.e. the header key, a comma and the child label.
        for(int i = 0;i<_ns_names.size();i++){
            String ns_name = _ns_names.get(i);
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(ns_name+" nodeset");
            _tree_root.add(node);
            // The panel comes from the registered Nodeset's get_gui, fetched from Global again
            // rather than taken from _nodesets.
            Nodeset ns = Global.get().get_nodeset_by_name(ns_name);
            _panel_tree.put("Construct, Interaction, "+ns_name+" nodeset",ns.get_gui());
        }
        // Network children follow all nodeset children; unlike nodesets, the label is net_name
        // alone, so "knowledge network" maps to key "Construct, Interaction, knowledge network".
        for(int i = 0;i<_net_infos.size();i++){
            String net_name = _net_infos.get(i).get("net_name");
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(net_name);
            _tree_root.add(node);
            Network net = Global.get().get_network_by_name(net_name);
            // Because keys come from net_name, two descriptors with the same name would share one
            // key; the forty names here are distinct.
            _panel_tree.put("Construct, Interaction, "+net_name,net.get_gui());
        }
    }
}
