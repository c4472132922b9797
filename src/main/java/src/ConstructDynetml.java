/*
 * Turns a DyNetML XML file into Network objects: the chosen meta network's nodeclasses are indexed
 * by id, then each network element becomes a Network whose source and target nodesets are built
 * from those nodeclasses and whose links, with their attribute text as values, go into an AdjList.
 */
package src;

import java.util.TreeMap;
import java.util.Vector;

import src.utils.AdjList;
import src.utils.mjk_xml;

/**
 * Reads a DyNetML file of the form Dynetml.write_network_data writes into networks that hold their
 * links in one NetGenOraNet generator.
 */
public class ConstructDynetml {

	/**
	 * Reads the file's MetaNetwork, or the first one a DynamicMetaNetwork holds. Each network gets
	 * a new Nodeset for its source and for its target nodeclass.
	 */
	public static Vector<Network> read_dynetml(String path) throws Exception {
		mjk_xml xml = new mjk_xml(path);
		mjk_xml.Element meta;
		// Only the first DynamicMetaNetwork element is consulted when several exist.
		Vector<mjk_xml.Element> dynamic = xml.get_doc().find_all_children_by_name("DynamicMetaNetwork");
		if (dynamic.size() > 0) {
			meta = dynamic.get(0).find_child_by_name("MetaNetwork");
		} else {
			meta = xml.get_doc().find_child_by_name("MetaNetwork");
		}

		// Keyed by the nodeclass id attribute so each network's source and target attributes can
		// look their nodeclass up; a repeated id keeps the last element.
		TreeMap<String, mjk_xml.Element> nodeclasses = new TreeMap<String, mjk_xml.Element>();
		for (mjk_xml.Element nodeclass : meta.find_child_by_name("nodes").find_all_children_by_name("nodeclass")) {
			nodeclasses.put(nodeclass.get_attributes().get("id"), nodeclass);
		}

		Vector<Network> networks = new Vector<Network>();
		for (mjk_xml.Element net : meta.find_child_by_name("networks").find_all_children_by_name("network")) {
			TreeMap<String, String> attribs = net.get_attributes();
			Nodeset src = make_nodeset(nodeclasses, attribs.get("source"));
			Nodeset dst = make_nodeset(nodeclasses, attribs.get("target"));

			AdjList links = new AdjList();
			for (mjk_xml.Element link : net.find_all_children_by_name("link")) {
				TreeMap<String, String> l = link.get_attributes();
				// A link with no value attribute passes null as its value, since TreeMap.get
				// returns null for a missing key.
				links.add_link(l.get("source"), l.get("target"), l.get("value"));
			}

			Network network = new Network(attribs.get("id"), src, dst, "");
			network.set_network_adjlist_DATAONLY(links);
			networks.add(network);
		}
		return networks;
	}

	private static Nodeset make_nodeset(TreeMap<String, mjk_xml.Element> nodeclasses, String id) {
		// Each call builds a fresh Nodeset, so two networks naming the same nodeclass get separate
		// Nodeset objects.
		Nodeset ns = new Nodeset();
		ns.set_name(id);
		// A source or target id with no matching nodeclass gives null here, and the loop below
		// then throws NullPointerException.
		mjk_xml.Element nodeclass = nodeclasses.get(id);
		Vector<TreeMap<String, String>> nodes = new Vector<TreeMap<String, String>>();
		for (mjk_xml.Element node : nodeclass.find_all_children_by_name("node")) {
			TreeMap<String, String> attribs = new TreeMap<String, String>();
			// Only the node id is carried over, stored under the adapter_node_name key; no other
			// node attribute is copied.
			attribs.put("adapter_node_name", node.get_attributes().get("id"));
			nodes.add(attribs);
		}
		ns.add_node_batch(nodes);
		return ns;
	}
}
