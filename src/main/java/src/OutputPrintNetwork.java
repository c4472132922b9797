/*
 * Builds a three-row form for choosing a network, an output filename and an output format, and
 * turns the choices into either a key/value map or a CRLF-separated text block. The text block
 * also pulls the chosen network's source and destination nodeset names, its edge type and the node
 * names of both nodesets from Global. The panel is built once in the constructor, and the later
 * getters read from the widgets it created.
 */
package src;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.text.AbstractDocument;

import src.utils.d_listener;
import src.utils.mjku;

public class OutputPrintNetwork extends OutputParamListPanel {

	/**
	 * Built lazily by get_gui; make_gui also assigns it directly, so calling make_gui again
	 * replaces the panel and every widget field.
	 */
	private JPanel _panel = null;
	private JTextField _output_filename_txt = null;
	private JComboBox _output_format_combo = null;
	private JComboBox _net_name_combo = null;		


	public OutputPrintNetwork() {
		get_gui();
	}

	@Override
	public JPanel get_gui() {
		if (_panel == null)
			_panel = make_gui();
		return _panel;
	}

	/**
	 * Lays out label/field rows under SpringLayout using fixed pixel offsets from the panel's
	 * north and west edges, then reports the total height to the parent through set_height.
	 */
	public JPanel make_gui() {

		_panel = new JPanel();
		_panel.setLayout(new SpringLayout());

		// Labels start at x=5 and fields span x=120 to x=570; each row is HEIGHT plus PADDING (30
		// px) below the previous one.
		int LABEL_START_X = 0;  
		int FIELD_START_X = 120;               
		int FIELD_START_Y = 0;                       
		int PADDING = 5;
		int HEIGHT = 25;

		JTextField label = new JTextField("Network name:");
		Global.get().decorate_text_field(label);
		mjku.add_constraint2("n", label, FIELD_START_Y + PADDING, "n", _panel);
		mjku.add_constraint2("w", label, LABEL_START_X + PADDING, "w", _panel);
		_panel.add(label);

		// Combo entries come straight from Global's network list, so the list reflects the
		// networks that exist when the panel is first built.
		Vector names = Global.get().get_network_names();

		{
		_net_name_combo = new JComboBox(names);

		mjku.add_constraint2("n", _net_name_combo, FIELD_START_Y + PADDING, "n", _panel);
		mjku.add_constraint2("w", _net_name_combo, FIELD_START_X, "w", _panel);
		mjku.add_constraint2("e", _net_name_combo, FIELD_START_X + 450, "w", _panel);
		_panel.add(_net_name_combo);
		}

		// Second row: its top edge moves from 5 to 35.
		FIELD_START_Y += PADDING + HEIGHT;

		label = new JTextField("Output filename:");
		Global.get().decorate_text_field(label);
		mjku.add_constraint2("n", label, FIELD_START_Y + PADDING, "n", _panel);
		mjku.add_constraint2("w", label, LABEL_START_X + PADDING, "w", _panel);
		_panel.add(label);

		{
			_output_filename_txt = new JTextField();
			d_listener dl = new d_listener();
			// The filter rejects spaces, path separators and shell-like punctuation, so the typed
			// name cannot contain these characters.
			dl.set_forbidden_chars(" /\\()[]'\"{}*^-%&$#@!|=+<>,~`?");
			((AbstractDocument)_output_filename_txt.getDocument()).setDocumentFilter(dl);		
			mjku.add_constraint2("n", _output_filename_txt, FIELD_START_Y + PADDING, "n", _panel);
			mjku.add_constraint2("w", _output_filename_txt, FIELD_START_X, "w", _panel);
			mjku.add_constraint2("e", _output_filename_txt, FIELD_START_X + 450, "w", _panel);
			_panel.add(_output_filename_txt);
		}

		FIELD_START_Y += PADDING + HEIGHT;

		label = new JTextField("Output format:");
		Global.get().decorate_text_field(label);
		mjku.add_constraint2("n", label, FIELD_START_Y + PADDING, "n", _panel);
		mjku.add_constraint2("w", label, LABEL_START_X + PADDING, "w", _panel);
		_panel.add(label);

		{
			Vector f = new Vector();
			f.add("csv");
			f.add("dynetml");
			_output_format_combo = new JComboBox(f);
			mjku.add_constraint2("n", _output_format_combo, FIELD_START_Y + PADDING, "n", _panel);
			mjku.add_constraint2("w", _output_format_combo, FIELD_START_X, "w", _panel);

			_panel.add(_output_format_combo);
		}

		// After two row steps FIELD_START_Y is 60, so the height is 60 + 5 + 25 + 5 = 95.
		set_height(FIELD_START_Y + PADDING + HEIGHT + PADDING);

		return _panel;
	}


	/**
	 * Emits one "key:value" line per setting, ending each with CRLF. The selected name is looked
	 * up in Global, so a network must be selected and must resolve to a Network and nodesets.
	 */
	@Override
	public String get_stat_string() {
		String ans = "";	
		String graph_name = _net_name_combo.getSelectedItem().toString();
		ans += "graph_name:" + graph_name;
		ans += "\r\n";
		
		ans += "output_format:" + _output_format_combo.getSelectedItem().toString();
		ans += "\r\n";
		
		ans += "output_filename:" + _output_filename_txt.getText().toString();
		ans += "\r\n";

		Network net = Global.get().get_network_by_name(graph_name);
		
		ans += "net_src_ns_name:" + net.get_src_ns_name();
		ans += "\r\n";
		ans += "net_dst_ns_name:" + net.get_dst_ns_name();
		ans += "\r\n";
	
		// The network named "knowledge network" is always reported as bool, whatever edge type it
		// stores.
		if (graph_name.equals("knowledge network")) {
			ans += "graph_edge_type:bool";
			ans += "\r\n";
		} else {
			ans += "graph_edge_type:" + net.get_edge_type();
			ans += "\r\n";
		}

		String ns_name = net.get_src_ns_name();
		Nodeset ns = Global.get().get_nodeset_by_name(ns_name);
		
		// Joins each node's "adapter_node_name" with commas and no trailing comma: nodes a, b and
		// c give "src_nodes:a,b,c", and an empty nodeset gives "src_nodes:".
		String nodes = "";
		String comma = "";
		ans += "src_nodes:";
		for (int i=0; i<ns.get_node_count(); i++) {
			nodes += comma + ns.get_node_by_index(i).get("adapter_node_name");	
			comma = ",";
		}
		ans += nodes;
		ans += "\r\n";
		
		ns_name = net.get_dst_ns_name();
		ns = Global.get().get_nodeset_by_name(ns_name);
		
		nodes = "";
		comma = "";
		ans += "dst_nodes:";
		for (int i=0; i<ns.get_node_count(); i++) {
			nodes += comma + ns.get_node_by_index(i).get("adapter_node_name");	
			comma = ",";
		}
		ans += nodes;
		ans += "\r\n";
			
		return ans;
	}


	/**
	 * Only the three user choices are returned; the derived nodeset and node data appear only in
	 * get_stat_string.
	 */
	@Override
	public TreeMap<String, String> get_answers() {
		TreeMap<String, String> ans = new TreeMap<String, String>();	
		
		ans.put("graph_name", _net_name_combo.getSelectedItem().toString());
		ans.put("output_format", _output_format_combo.getSelectedItem().toString());
		ans.put("output_filename", _output_filename_txt.getText().toString());
		
		return ans;
	}


	/**
	 * Restores the values from get_answers. getOrDefault keeps the current combo selection when a
	 * key is absent.
	 */
	@Override
	public void set_answers(TreeMap<String, String> answers) {
		_output_filename_txt.setText(answers.get("output_filename"));
		_output_format_combo.setSelectedItem(answers.getOrDefault("output_format", (String) _output_format_combo.getSelectedItem()));
		_net_name_combo.setSelectedItem(answers.getOrDefault("graph_name", (String) _net_name_combo.getSelectedItem()));
	}
}
