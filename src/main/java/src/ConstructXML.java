/*
 * Converts the model held in the Global singleton to and from a construct XML file. write_xml
 * walks the model configs, nodesets, networks, the transactive memory and the output tree in that
 * order, and writes each as a block of hand-built tag strings. read_xml parses the file with
 * mjk_xml and feeds each block back into the same Global objects: it looks up existing nodesets
 * and networks by name and sets their fields, but builds new NetGen and Output objects. Several
 * encodings are mirrored between the two methods, such as a "max" last index, single-quoted string
 * parameters and the output filename path.
 */
package src;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Pattern;

import src.utils.AdjList;
import src.utils.NotFoundException;
import src.utils.mjk_xml;
import src.utils.mjk_xml.Document;
import src.utils.mjk_xml.Element;
import src.utils.mjku;

/**
 * Holds only static methods, so nothing is shared between calls except the Global state that both
 * methods read and write.
 */
public class ConstructXML {

	/**
	 * Writes the whole file in one pass with no separate model of the XML, so the nesting and
	 * closing tags depend entirely on the order of the write calls below. Any exception, including
	 * an I/O failure partway through, is printed and then rethrown as a RuntimeException.
	 */
	public static void write_xml(String filename) {
		/*
		   Format of xml file as follows:

		   <construct>						<= root of construct xml
		   construct_vars, construct_parameters, nodes,	networks, transactivememory, operations	<= main top level
		   attributes are stored as follows
		   <param name value/>				<=common method of representing value
		   nodeclass
		   nodes					<=block with multiple child nodes
		   networks
		   link
		   operations
		   <parameters>				<=blocks with multiple child param
		   </construct>
		 */
		TransactiveMemory tm = Global.get().get_transactive_memory();
		// Declared outside the try so that the catch block can still reach the writer and close
		// it.
		BufferedWriter output = null;
		try {
			mjku.p("writing to....: " + filename);
			output = mjku.create_file_for_writing(filename);
			String newline = "\n";
			String tab = "\t";

			output.write("" + newline);
			output.write("<construct>" + newline);

			// construct variables block
			//<construct_vars>
			//</construct_vars>
			//For now is here but does nothing and is unused
			output.write(tab + "<construct_vars>" + newline);
			output.write(tab + "</construct_vars>" + newline);

			// construct model config block
			output.write(tab + "<construct_parameters>" + newline);
			// Every config's answers go into one flat construct_parameters block. read_xml merges
			// them back into one map in document order, so if two configs share a key, the later
			// value wins.
			for(int i = 0; i < Global.get().get_configs().size(); i++) {
				TreeMap<String, String> answers = Global.get().get_configs().get(i).get_answers();
				for(String key : answers.keySet()) {
					// Empty answers are skipped, so on reading those keys are simply absent from
					// the merged map rather than present as empty strings.
					if(answers.get(key).equals(""))
						continue;
					String line;
					// active_models gets an extra "with" attribute.
					// operation_output_working_directory is always written as the quoted literal
					// 'output', whatever the stored answer is.
					if(key.equals("active_models"))
						line = "<param name=\"" + key + "\" value=\"" + answers.get(key) + "\" with=\"delay_interpolation\"/>";
					else if(key.equals("operation_output_working_directory"))
						line = "<param name=\"" + key + "\" value=\"'output'\"/>";
					else
						line = "<param name=\"" + key + "\" value=\"" + answers.get(key) + "\"/>";
					output.write(tab + tab + line + newline);
				}
			}
			output.write(tab + "</construct_parameters>" + newline);

			// nodes block
			output.write(tab +"<nodes>" + newline);
			for(int i = 0; i < Global.get().get_nodesets().size(); i++) {
				// The nodeset name is used for both type and id, and read_xml finds the nodeset
				// again by id.
				String line = "<nodeclass type=\"" + Global.get().get_nodesets().get(i).get_name() + "\" id=\"" + Global.get().get_nodesets().get(i).get_name() + "\">";
				output.write(tab+tab + line + newline);
				// A generated nodeset is written as a count generator plus a list of derived
				// names. Any other nodeset is written as one node element per stored node map.
				if(Global.get().get_nodesets().get(i).is_generated()) {
					// write generator tags and properties
					output.write(tab+tab+tab + "<generator type=\"count\">" + newline);
					output.write(tab+tab+tab + "</generator>" + newline);
					output.write(tab+tab+tab + "<properties>" + newline);
					line = "<property name=\"generate_nodeclass\" value=\"true\"/>";
					output.write(tab+tab+tab+tab + line + newline);
					line = "<property name=\"generator_type\" value=\"count\"/>";
					output.write(tab+tab+tab+tab + line + newline);
					line = "<property name=\"generator_count\" value=\"" + Global.get().get_nodesets().get(i).get_node_count() + "\"/>";
					output.write(tab+tab+tab+tab + line + newline);
					output.write(tab+tab+tab + "</properties>" + newline);
					output.write(tab+tab+tab + "<names>" + newline);
					int node_count = Global.get().get_nodesets().get(i).get_node_count();
					String nodename_prefix = Global.get().get_nodesets().get(i).get_node_name_prefix();
					// Names are the prefix followed by the index. For example, prefix "agent" with
					// count 3 gives agent0, agent1 and agent2 with ids 0, 1 and 2.
					for(int j = 0; j < node_count; j++) {
						String node_name = nodename_prefix + (new Integer(j)).toString();
						line = "<name id=\"" + j + "\" value=\"" + node_name + "\"/>";
						output.write(tab+tab+tab+tab + line + newline);
					}
					output.write(tab+tab+tab + "</names>" + newline);
				}
				else {
					//write xml node values
					for (TreeMap<String, String> node : Global.get().get_nodesets().get(i).get_nodes()) {
						// The adapter_node_name entry carries the node's name. It becomes both id
						// and title and is left out of the properties list.
						String node_name = node.get("adapter_node_name");
						//TBD needs to check if a node tag needs to be written.
						line = "<node id=\"" + node_name + "\" title=\"" + node_name + "\">";
						output.write(tab+tab+tab + line + newline);
						// A map with more than one entry gets a properties block. A map holding
						// only the name gets none. The empty key is also skipped when writing
						// properties.
						if(node.size() > 1) {
							output.write(tab+tab+tab+tab + "<properties>" + newline);
							for (String key : node.keySet()) {
								if(key.equals("adapter_node_name") || key.equals(""))
									continue;
								line = "<property name=\"" + key + "\" value=\"" + node.get(key) + "\"/>";
								output.write(tab+tab+tab+tab + tab + line + newline);
							}
							output.write(tab+tab+tab+tab + "</properties>" + newline);
						}
						output.write(tab+tab+tab + "</node>" + newline);
					}
				}
				output.write(tab+tab + "</nodeclass>" + newline);
			}
			output.write(tab + "</nodes>" + newline);

			// networks block
			output.write(tab + "<networks>" + newline);

			// Every network is written with network_type "dense", whatever its generators are.
			for(int i = 0; i < Global.get().get_networks().size(); i++) {
				String line = "<network>";
				String name = Global.get().get_networks().get(i).get_name();
				String src_nodeclass_type = Global.get().get_networks().get(i).get_src_ns_name();
				String target_nodeclass_type = Global.get().get_networks().get(i).get_dst_ns_name();
				String link_type = Global.get().get_networks().get(i).get_edge_type();
				line = "<network src_nodeclass_type=\"" + src_nodeclass_type + "\" target_nodeclass_type=\"" + target_nodeclass_type + "\" id=\"" + name + "\" link_type=\"" + link_type + "\" network_type=\"dense\">";
				output.write(tab+tab + line + newline);
				// Each generator is handled by its type string: "none" is rejected, OraNetGen and
				// dynetml are expanded into inline link elements, and every other type is written
				// as a generator element.
				for(int j = 0; j < Global.get().get_networks().get(i).get_generators().size(); j++) {
					NetGen gen = Global.get().get_networks().get(i).get_generators().get(j);
					//TBD eventually make it so you dont have to provide
					//the generator and have a simple one selectable from
					//the combo box
					if(gen.get_type().equals("none"))
						Global.get().fatal("NONE IS NOT AN ALLOWED TYPE OF GENERATOR TO BE WRITTEN TO DYNETML!!!!");
					//If we have an adj list then output it all into the dynetml
					else if(gen.get_type().equals("OraNetGen")) {
						// The adjacency list is written as link elements with no generator tag.
						// read_xml loads links back into an AdjList only when the network element
						// has no generator child.
						AdjList adjlist = ((NetGenOraNet)gen).get_ora_net_data();
						for (int k = 0; k < adjlist.link_count(); k++) {
							String src_node_id = adjlist.get_link_src(k);
							String target_node_id = adjlist.get_link_dst(k);
							String link_value = adjlist.get_link_val(k);
							line = "<link src_node_id=\"" + src_node_id + "\" target_node_id=\"" +
								target_node_id + "\" value=\"" + link_value + "\"/>";
							output.write(tab+tab+tab + line + newline);
						}
					}
					else if(gen.get_type().equals("dynetml")) {
						// For this type, the link data is taken from the generator's current
						// parameter panel, cast to NetGenDynetmlDiskFile.
						NetGenDynetmlDiskFile g = (NetGenDynetmlDiskFile)gen.get_current_param_panel();
						AdjList adjlist = g.get_net_data();
						for (int k = 0; k < adjlist.link_count(); k++) {
							String src_node_id = adjlist.get_link_src(k);
							String target_node_id = adjlist.get_link_dst(k);
							String link_value = adjlist.get_link_val(k);
							line = "<link src_node_id=\"" + src_node_id + "\" target_node_id=\"" +
								target_node_id + "\" value=\"" + link_value + "\"/>";
							output.write(tab+tab+tab + line + newline);
						}
					}
					else { //if it isnt one of the special types above then write a generator
						line = "<generator type=\"" + gen.get_type() + "\">";
						output.write(tab+tab+tab + line + newline);
						String rows_last = gen.get_rows_last();
						// A "max" row end becomes a symbolic index on the source nodeclass. For
						// example, source "agent" gives "nodeclass::agent::count_minus_one".
						// Columns do the same with the target nodeclass.
						if(rows_last.equals("max"))
							rows_last = "nodeclass::" + src_nodeclass_type + "::count_minus_one";
						line = "<rows first=\"" + gen.get_rows_first() + "\" last=\"" + rows_last + "\"/>";
						output.write(tab+tab+tab+tab + line + newline);
						String cols_last = gen.get_cols_last();
						if(cols_last.equals("max"))
							cols_last = "nodeclass::" + target_nodeclass_type + "::count_minus_one";
						line = "<cols first=\"" + gen.get_cols_first() + "\" last=\"" + cols_last + "\"/>";
						output.write(tab+tab+tab+tab + line + newline);
						// Each entry of the generator's parameter tree becomes a param element,
						// and read_xml merges these into the same answer map as the row and column
						// ranges.
						for(String key : gen.get_param_tree().keySet()) {
							line = "<param name=\"" + key + "\" value=\"" + gen.get_param_tree().get(key) + "\"/>";
							output.write(tab+tab+tab+tab + line + newline);
						}
						output.write(tab+tab+tab + "</generator>" + newline);
					}
				}
				output.write(tab+tab + "</network>" + newline);
			}
			output.write(tab + "</networks>" + newline);

			//transactive memory block
			if(true) {
				//A "max" last index is written as the last index of
				//the matching nodeclass.
				String line = "<transactivememory>";
				output.write(tab + line + newline);
				// The transactive memory network is fixed: agent to agent as ego and alter,
				// knowledge as the target, with TMBool links and a perception_based generator.
				// Only the ranges and parameters come from the TransactiveMemory object.
				line = "<network id=\"'knowledge transactive memory network'\" ego_nodeclass_type=\"agent\" src_nodeclass_type=\"agent\" target_nodeclass_type=\"knowledge\" link_type=\"bool\" network_type=\"TMBool\" associated_network=\"knowledge network\">";
				output.write(tab + tab + line  + newline);
				String gen_type = "perception_based";
				line = "<generator type=\"" + gen_type + "\">";
				output.write(tab+tab+tab + line + newline);
				String ego_last = tm.get_ego_last();
				// Ego and alter map "max" onto the agent nodeclass, and transactive maps it onto
				// knowledge. read_xml compares against these exact strings to restore "max".
				if(ego_last.equals("max")) ego_last = "nodeclass::agent::count_minus_one";
				line = "<ego first=\"" + tm.get_ego_first() + "\" last=\"" + ego_last + "\"/>";
				output.write(tab+tab+tab+tab + line  + newline);
				String alter_last = tm.get_alter_last();
				if(alter_last.equals("max")) alter_last = "nodeclass::agent::count_minus_one";
				line = "<alter first=\"" + tm.get_alter_first() + "\" last=\"" + alter_last + "\"/>";
				output.write(tab+tab+tab+tab + line  + newline);
				String transactive_last = tm.get_transactive_last();
				if(transactive_last.equals("max")) transactive_last = "nodeclass::knowledge::count_minus_one";
				line = "<transactive first=\"" + tm.get_transactive_first() + "\" last=\"" + transactive_last + "\"/>";
				output.write(tab+tab+tab+tab + line  + newline);
				// The false positive rate, false negative rate, rounding threshold and verbose
				// settings are read back into the same answer map as the ranges.
				line = "<param name=\"false_positive_rate\" value=\"" + tm.get_false_positive_rate() + "\"/>";
				output.write(tab+tab+tab+tab + line  + newline);
				line = "<param name=\"false_negative_rate\" value=\"" + tm.get_false_negative_rate() + "\"/>";
				output.write(tab+tab+tab+tab + line  + newline);
				line = "<param name=\"rounding_threshold\" value=\"" + tm.get_rounding_threshold() + "\"/>";
				output.write(tab+tab+tab+tab + line  + newline);
				line = "<param name=\"verbose\" value=\"" +tm.get_verbose() + "\"/>";
				output.write(tab+tab+tab+tab + line  + newline);
				output.write(tab+tab+tab + "</generator>" + newline);
				output.write(tab+tab + "</network>" + newline);
				output.write(tab + "</transactivememory>" + newline);
			}
			//write operation trees to xml
			output.write(tab + "<operations>" + newline);
			// Each Output becomes one operation element named by its type. read_xml stores that
			// name as output_panel_name.
			Vector<Output> outputs = Global.get().get_output_tree().get_outputs();
			for(int i = 0; i < outputs.size(); i++) {
				String line = "<operation name=\"" + outputs.get(i).get_type() + "\">";
				output.write(tab+tab + line + newline);
				output.write(tab+tab+tab + "<parameters>" + newline);
				boolean is_dynetml = false;
				// The format is checked before the key loop, so the output_filename handling does
				// not depend on whether output_format is visited before or after it.
				String answer = outputs.get(i).get_answers().get("output_format");
				if(answer != null && answer.equals("dynetml"))
					is_dynetml = true;
				for(String key : outputs.get(i).get_answers().keySet()) {
					line = "<param name=\"" + key + "\" value=\"" + outputs.get(i).get_answers().get(key) + "\"/>";
					//Special consideration for strings.
					if(key.equals("graph_name")) 
						line = "<param name=\"" + key + "\" value=\"'" +
							outputs.get(i).get_answers().get(key) + "'\"/>";
					else if(key.equals("output_filename")) {
						// The filename is joined under the output's guiname. For dynetml output,
						// the placeholder "_X_" replaces the stored filename. read_xml strips the
						// quotes and keeps only the part after the last File.separator.
						String fname = "";
						if(is_dynetml) {
							fname = mjku.path_join(outputs.get(i).get_answers().get("guiname"), "_X_") ;
						}
						else {
							fname = mjku.path_join(outputs.get(i).get_answers().get("guiname"), outputs.get(i).get_answers().get(key));
						}
						line = "<param name=\"" + key + "\" value=\"'" + fname + "'\"/>";
					}
					else if(key.equals("output_format")) {
						//dont save the real value if it is actually
						//dynetml and instead just write csv
						if(is_dynetml)
							line = "<param name=\"" + key + "\" value=\"csv\"/>";
						else
							line = "<param name=\"" + key + "\" value=\"" + outputs.get(i).get_answers().get(key) + "\"/>";
					}
					output.write(tab+tab+tab+tab + line + newline);
				}
				output.write(tab+tab+tab + "</parameters>" + newline);
				output.write(tab+tab + "</operation>" + newline);
			}

			output.write(tab + "</operations>" + newline);
			output.write("</construct>" + newline);
			output.write(""+newline);
			// Closes the writer on success. Without this the buffered content may never reach the
			// file.
			output.close();
		} catch(Exception e) {
			e.printStackTrace();
			// The file is closed and the caller told, so a half-written file is not taken as saved.
			try { if (output != null) output.close(); } catch (Exception close_error) { }
			throw new RuntimeException(e);
		}
	}

	/**
	 * Loads a file written by write_xml back into Global. A parse failure shows a dialog and
	 * returns before anything changes. A NotFoundException, or a missing generator_count, shows a
	 * dialog and stops, but blocks already applied before that point stay applied.
	 */
	public static void read_xml(String filename) {
		mjku.p("reading file....." + filename);
		TransactiveMemory tm = Global.get().get_transactive_memory();
		mjk_xml xml = null;
		Document doc;
		try {
			// The constructor reads and parses the whole file, so an IOException here means
			// nothing has been loaded.
			xml = new mjk_xml(filename);
			doc = xml.get_doc();
		}
		catch(IOException e) {
			mjku.warning_dialog("failed to read xml file: " + filename, "ERROR");
			return;
		}
		try {
			//Second root is set to above doc to make sure all searches
			//are confined to the construct root
			Element second_root = doc.find_child_by_name("construct");
			Element construct_params = second_root.find_child_by_name("construct_parameters");
			Vector<Element> p_param = construct_params.find_all_children_by_name("param");
			// All param elements are merged into one map, with later duplicates overwriting
			// earlier ones.
			TreeMap<String, String> model_config_answers = new TreeMap<String, String>();
			for(Element e : p_param) {
				TreeMap<String, String> anames = e.get_attributes();
				String param_name = anames.get("name");
				String param_value = anames.get("value");
				model_config_answers.put(param_name, param_value);
			}
			// this is probably not the best way to do this might need
			// to be fixed eventually to do all of this better.
			for (ModelConfig e : Global.get().get_configs()) {
				// Each config receives the same merged map, mirroring how write_xml flattened all
				// configs into one block.
				e.set_answers(model_config_answers);
			}

			Element n = second_root.find_child_by_name("nodes");
			Vector<Element> nodeclass_nodes = n.find_all_children_by_name("nodeclass");
			for (Element e : nodeclass_nodes) {
					//handle each generator matching its params to its nodeset.
				TreeMap<String, String> attributes = e.get_attributes();
				// The nodeset is found by id. Write emits the same name for type and id.
				String nodeset_name = attributes.get("id");
				// A nodeclass counts as generated only when it has no node children and does have
				// a generator child. Anything else is read as an explicit node list, which may be
				// empty.
				Vector<Element> nodes = e.find_all_children_by_name("node");

				if (nodes.size() == 0 && e.does_child_exist("generator")) {
					// if a generator exists then set the nodeclass
					// generated count to that
					String generator_count = "";
					Element properties = e.find_child_by_name("properties");
					Vector<Element> properties_list = properties.find_all_children_by_name("property");
					// The search stops at the first generator_count property, and any other
					// properties are ignored.
					for (Element te : properties_list) {
						TreeMap<String, String> property_attributes = te.get_attributes();
						String prop_name = property_attributes.get("name");
						String prop_value = property_attributes.get("value");
						if(prop_name.equals("generator_count")) {
							generator_count = prop_value;
							break;
						}
					}
					// Without a count, the whole load is abandoned here, so networks, transactive
					// memory and operations are not read.
					if (generator_count.equals(""))  {
						String message = "Unable to find generator_count in nodeset: " + nodeset_name;
						mjku.warning_dialog(message, "Not Found");
						return;
					}
					// Integer.parseInt throws NumberFormatException for a non-numeric count, and
					// only NotFoundException is caught below.
					Global.get().get_nodeset_by_name(nodeset_name).set_node_count(Integer.parseInt(generator_count));
				} else {
					Vector<TreeMap<String, String>> nodes_vec = new Vector<TreeMap<String, String>>();
					// Inserting at index i-1 after incrementing i always appends, so nodes keep
					// their document order.
					int i = 0;
					for (Element te : nodes) {
						TreeMap<String, String> node_attributes = te.get_attributes();
						String id = node_attributes.get("id");
						TreeMap<String, String> adapter_node_map = new TreeMap<String, String>();
						if(te.does_child_exist("properties")) {
							Element properties = te.find_child_by_name("properties");
							Vector<Element> properties_list = properties.find_all_children_by_name("property");
							for (Element tte : properties_list) {
								TreeMap<String, String> property_attributes = tte.get_attributes();
								String prop_name = property_attributes.get("name");
								String prop_value = property_attributes.get("value");
								adapter_node_map.put(prop_name, prop_value);
							}
						}
						i++;
						// The name is put after the properties, so it replaces any property also
						// called adapter_node_name, matching write_xml, which never writes that
						// key as a property.
						adapter_node_map.put("adapter_node_name",  id);
						nodes_vec.add(i-1, adapter_node_map);
					}
					Global.get().get_nodeset_by_name(nodeset_name).set_nodes(nodes_vec);
				}
			}
			Element nt = second_root.find_child_by_name("networks");
			Vector<Element> networks = nt.find_all_children_by_name("network");
			for (Element e : networks) {
				TreeMap<String, String> attributes = e.get_attributes();
				String network_name = attributes.get("id");
				Vector<Element> generators = e.find_all_children_by_name("generator");
				// A network without generators is either blank, and skipped, or a link list
				// written from an OraNetGen or dynetml generator.
				if (generators.size() == 0) {
					if(false == e.does_child_exist("link") ) {
						continue; //is a blank network so no info to load
					}
					AdjList list = new AdjList();
					//If we have no generator then load the adjlist from the link tags
					Vector<Element> links = e.find_all_children_by_name("link");
					for (Element link : links) {
						TreeMap<String, String> pp = link.get_attributes();
						String src_node_id = pp.get("src_node_id");
						String target_node_id = pp.get("target_node_id");
						String value = pp.get("value");
						list.add_link(src_node_id, target_node_id, value);
					}
					// The links, in document order, replace the network's adjacency list.
					Global.get().get_network_by_name(network_name).set_network_adjlist(list);
				} else { // We do have generators to be handled
					for (Element ee : generators) {
						Element rows;
						Element cols;
						TreeMap<String, String> answers = new TreeMap<String, String>();
						TreeMap<String, String> a = ee.get_attributes();
						String gen_type = a.get("type");
						answers.put("gen_type", gen_type);
						rows = ee.find_child_by_name("rows");
						TreeMap<String, String> rattr = rows.get_attributes();
						String min_row = rattr.get("first");
						String max_row = rattr.get("last");
						/*Only set max row if it is max*/
						if(max_row.indexOf("count_minus_one") != -1)
							max_row = "max";
						answers.put("min_row", min_row);
						answers.put("max_row", max_row);
						cols = ee.find_child_by_name("cols");
						TreeMap<String, String> cattr = cols.get_attributes();
						String min_col = cattr.get("first");
						String max_col = cattr.get("last");
						/*Only set max col if it is max*/
						if(max_col.indexOf("count_minus_one") != -1)
							max_col = "max";
						answers.put("min_col", min_col);
						answers.put("max_col", max_col);
						// Params are added after the ranges, so a param named like a range key,
						// such as min_row, overwrites it.
						Vector<Element> params = ee.find_all_children_by_name("param");
						for (Element p : params) {
							TreeMap<String, String> attr1 = p.get_attributes();
							String name = attr1.get("name");
							String value = attr1.get("value");
							answers.put(name, value);
						}
						// Each generator element yields a new NetGen bound to the named network,
						// with its type, ranges and params as answers.
						NetGen g = new NetGen(Global.get().get_network_by_name(network_name));
						g.set_answers(answers);
						Global.get().get_network_by_name(network_name).add_generator(g);
					}
				}
			}
			// The transactivememory block and its network, generator, ego, alter and transactive
			// children are all looked up by name, so a file lacking any of them ends the load
			// through the NotFoundException handler.
			Element tt = second_root.find_child_by_name("transactivememory");
			Element net = tt.find_child_by_name("network");
			Element gen = net.find_child_by_name("generator");
			Vector<Element> params = gen.find_all_children_by_name("param");
			//TBD once we work out ego type do something better with this
			TreeMap<String, String> tmanswers = new TreeMap<String, String>();
			Element ego = gen.find_child_by_name("ego");
			tmanswers.put("ego_first", ego.get_attributes().get("first"));
			String value2 = ego.get_attributes().get("last");
			if(value2.equals("nodeclass::agent::count_minus_one"))
				value2 = "max";
			tmanswers.put("ego_last", value2);
			Element alter = gen.find_child_by_name("alter");
			tmanswers.put("alter_first", alter.get_attributes().get("first"));
			value2 = alter.get_attributes().get("last");
			if(value2.equals("nodeclass::agent::count_minus_one"))
				value2 = "max";
			tmanswers.put("alter_last", value2);
			Element transactive = gen.find_child_by_name("transactive");
			tmanswers.put("transactive_first", transactive.get_attributes().get("first"));
			value2 = transactive.get_attributes().get("last");
			if(value2.equals("nodeclass::knowledge::count_minus_one"))
				value2 = "max";
			tmanswers.put("transactive_last", value2);
			// Params are added after the ranges, so a param with a range key name would replace
			// the range value.
			for (Element p : params) {
				tmanswers.put(p.get_attributes().get("name"), p.get_attributes().get("value"));
			}
			tm.set_answers(tmanswers);

			Element ot = second_root.find_child_by_name("operations");
			Vector<Element> operations = ot.find_all_children_by_name("operation");
			for (Element e : operations) {
				TreeMap<String, String> answers = new TreeMap<String, String>();
				Element pp = e.find_child_by_name("parameters");
				//TBD All Output Operations Need this
				answers.put("output_panel_name", e.get_attributes().get("name"));
				//This is for type or gui name
				Vector<Element> op_params = pp.find_all_children_by_name("param");
				//There is probably a better way to do this but .......
				for (Element p : op_params) {
					TreeMap<String, String> attr1 = p.get_attributes();
					String name = attr1.get("name");
					String value = attr1.get("value");
					// Quotes are removed and only the last path segment is kept. For example, with
					// "/" as File.separator, "'run1/out.csv'" becomes "out.csv". Pattern.quote is
					// needed because split takes a regex and the separator can be a backslash.
					if (name.equals("graph_name") || name.equals("output_filename")) {
						String temp = value.replaceAll("'", "");
						Vector<String> fields = new Vector<String>(Arrays.asList(temp.split(Pattern.quote(File.separator))));
						// A value made only of separators, such as "/", splits to an empty array,
						// which leads to the warning and an empty value.
						if(fields.size() == 0) { /*This should never happen as there at least is the filename*/
							Global.get().warn("Problem parsing xml");
							value = "";
						}
						else
							value = fields.get(fields.size()-1);
					}
					answers.put(name, value);
				}
				// Each operation becomes a new Output added to the existing output tree.
				Output o = new Output(Global.get().get_output_tree());
				o.set_answers(answers);
				Global.get().get_output_tree().add_output(o);
			}
		}
		catch(NotFoundException e) {
			// The dialog names the element that could not be found, and everything loaded before
			// that point stays in Global.
			mjku.warning_dialog("Unable to find named entity: " + e.get_entity_name(), "Not Found");
			e.printStackTrace();
			return;
		}
	}
}
