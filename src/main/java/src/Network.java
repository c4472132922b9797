/*
 * Models one network between a source and a target node set and builds the Swing panel that edits
 * it. The network's links come from an ordered list of NetGen generators. They can be added by
 * hand, replaced by defaults, or replaced by a single NetGenOraNet built from an adapter network
 * or an adjacency list. Most changes to that list are followed by make_netgen_panel, which
 * rebuilds the stacked generator view inside the scroll pane. That scroll pane exists only once
 * get_gui has built the main panel. ready_check gathers readiness from all generators and reports
 * it to Global.
 */
package src;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import src.utils.AdjList;
import src.utils.mjku;

public class Network
{
	private String _name, _edge_type;
	private Nodeset _src_ns, _dst_ns;
	private JPanel _panel;

	private JScrollPane _scroll_pane;

	/**
	 * Ordered generators behind this network; their order sets the top-to-bottom order of their
	 * panels. use_defaults replaces this vector rather than filling it, so a reference taken
	 * earlier from get_generators stops tracking the network.
	 */
	private Vector<NetGen> _gens;

	private JComboBox _ora_net_combo;

	/**
	 * _gen_panel holds the panel most recently built by make_netgen_panel, which the removal
	 * animation moves generators within.
	 */
	private JPanel _gen_panel, _gen_panel2, _gen_panel3;
	private JTextField _src_node_count_txt, _dst_node_count_txt;
	/**
	 * Index of the removed generator and its height, handed from animate_removal to its background
	 * thread.
	 */
	private int _space_index;
	private int _height_of_dying_netgen;

	public Network(String name, Nodeset src_ns, Nodeset dst_ns, String edge_type)
	{
		_edge_type = edge_type;
		_src_ns = src_ns;
		_dst_ns = dst_ns;
		_name = name;
		_panel = null;

		_gens = new Vector<NetGen>();

		_src_node_count_txt = _dst_node_count_txt = null;

		_ora_net_combo = null;

		_gen_panel = _gen_panel2 = _gen_panel3 = null;
	}

	/**
	 * Builds the editor with absolute SpringLayout offsets: three header rows at y 15, 45 and 75,
	 * the ORA row at 145 with the two buttons 35 pixels above it at 110, and the generator scroll
	 * pane from 175 down to 715.
	 */
	public JPanel make_gui_panel()
	{
		JPanel panel = new JPanel();
		SpringLayout layout = new SpringLayout();
		panel.setLayout(layout);

		int y = 15;

		// label: network name:
		JTextField txt = new JTextField("Network name:");
		Global.get().decorate_text_field(txt);
		mjku.add_constraint(layout, "n", txt, y, "n", panel);
		mjku.add_constraint(layout, "w", txt, 10, "w", panel);
		panel.add(txt);

		// actual network name
		txt = new JTextField(_name);
		Global.get().decorate_text_field(txt);
		mjku.add_constraint(layout, "n", txt, y, "n", panel);
		mjku.add_constraint(layout, "w", txt, 120, "w", panel);
		panel.add(txt);

		// label: edge type:
		txt = new JTextField("Link type:");
		Global.get().decorate_text_field(txt);
		mjku.add_constraint(layout, "n", txt, y, "n", panel);
		mjku.add_constraint(layout, "w", txt, 400, "w", panel);
		panel.add(txt);

		// actual edge type:
		txt = new JTextField(get_edge_type());
		Global.get().decorate_text_field(txt);
		mjku.add_constraint(layout, "n", txt, y, "n", panel);
		mjku.add_constraint(layout, "w", txt, 480, "w", panel);
		panel.add(txt);

		// src nodeset label and text box
		y += 30;
		txt = new JTextField("Source nodeset name:");
		Global.get().decorate_text_field(txt);
		mjku.add_constraint(layout, "n", txt, y, "n", panel);
		mjku.add_constraint(layout, "w", txt, 10, "w", panel);
		panel.add(txt);
		txt = new JTextField(_src_ns.get_name());
		Global.get().decorate_text_field(txt);
		mjku.add_constraint(layout, "n", txt, y, "n", panel);
		mjku.add_constraint(layout, "w", txt, 160, "w", panel);
		panel.add(txt);
		
		// src nodeset node count
		txt = new JTextField("node count: ");
		Global.get().decorate_text_field(txt);
		mjku.add_constraint(layout, "n", txt, y, "n", panel);
		mjku.add_constraint(layout, "w", txt, 400, "w", panel);
		panel.add(txt);
		// The count box shows the nodeset's count at build time; the listener below re-reads
		// get_node_count on any edit of the nodeset's own count field, so this copy follows it
		// instead of parsing the event text.
		_src_node_count_txt = new JTextField(new Integer(_src_ns.get_node_count()).toString());
		Global.get().decorate_text_field(_src_node_count_txt);
		_src_ns.get_node_count_field().getDocument().addDocumentListener
			(new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
					_src_node_count_txt.setText(new Integer(_src_ns.get_node_count()).toString());
				}
				public void insertUpdate(DocumentEvent e) {
					_src_node_count_txt.setText(new Integer(_src_ns.get_node_count()).toString());
				}
				public void removeUpdate(DocumentEvent e) {
					_src_node_count_txt.setText(new Integer(_src_ns.get_node_count()).toString());
				}
			});
		mjku.add_constraint(layout, "n", _src_node_count_txt, y, "n", panel);
		mjku.add_constraint(layout, "w", _src_node_count_txt, 480, "w", panel);
		panel.add(_src_node_count_txt);

		// dst nodeset label and text box
		y += 30;
		txt = new JTextField("Target nodeset name:");
		Global.get().decorate_text_field(txt);
		mjku.add_constraint(layout, "n", txt, y, "n", panel);
		mjku.add_constraint(layout, "w", txt, 10, "w", panel);
		panel.add(txt);
		txt = new JTextField(_dst_ns.get_name());
		Global.get().decorate_text_field(txt);
		mjku.add_constraint(layout, "n", txt, y, "n", panel);
		mjku.add_constraint(layout, "w", txt, 160, "w", panel);
		panel.add(txt);

		// dst nodeset node count
		txt = new JTextField("node count: ");
		Global.get().decorate_text_field(txt);
		mjku.add_constraint(layout, "n", txt, y, "n", panel);
		mjku.add_constraint(layout, "w", txt, 400, "w", panel);
		panel.add(txt);
		// Same mirroring as the source count, for the target nodeset.
		_dst_node_count_txt = new JTextField(new Integer(_dst_ns.get_node_count()).toString());
		Global.get().decorate_text_field(_dst_node_count_txt);
		_dst_ns.get_node_count_field().getDocument().addDocumentListener
			(new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
					_dst_node_count_txt.setText(new Integer(_dst_ns.get_node_count()).toString());
				}
				public void insertUpdate(DocumentEvent e) {
					_dst_node_count_txt.setText(new Integer(_dst_ns.get_node_count()).toString());
				}
				public void removeUpdate(DocumentEvent e) {
					_dst_node_count_txt.setText(new Integer(_dst_ns.get_node_count()).toString());
				}
			});
		mjku.add_constraint(layout, "n", _dst_node_count_txt, y, "n", panel);
		mjku.add_constraint(layout, "w", _dst_node_count_txt, 480, "w", panel);
		panel.add(_dst_node_count_txt);

		y += 70;
		String label = "ORA Networks:";
		JTextField ora_net_label = new JTextField(label);
		Global.get().decorate_text_field(ora_net_label);
		mjku.add_constraint2("n", ora_net_label, y, "n", panel);
		mjku.add_constraint2("w", ora_net_label, 10, "w", panel);
		panel.add(ora_net_label);

		// "none" is a sentinel first entry ahead of the adapter's network names; choosing it loads
		// nothing.
		Vector nets = new Vector();
		nets.add("none");
		nets.addAll(Global.get().adapter().get_network_list());
		_ora_net_combo = new JComboBox(nets);
		_ora_net_combo.addActionListener
			(new ActionListener() {
				public void actionPerformed(ActionEvent evt)
				{
					// Fires both on a user choice and on setSelectedItem from the buttons below;
					// the "none" check lets those buttons reset the combo without triggering a
					// load.
					String network_name = _ora_net_combo.getSelectedItem().toString();
					if (network_name.equals("none")) return;
					TreeMap net = Global.get().adapter().get_net_data_by_name(network_name);
					set_ora_network(net);
				}
			});
		mjku.add_constraint2("n", _ora_net_combo, y, "n", panel);
		mjku.add_constraint2("w", _ora_net_combo, 110, "w", panel);
		mjku.add_constraint2("e", _ora_net_combo, 610, "w", panel);
		panel.add(_ora_net_combo);

		// add the add generator button
		JButton add_generator_button = new JButton("Add Generator");
		add_generator_button.addActionListener
			(new ActionListener() {
				public void actionPerformed(ActionEvent evt)
				{
					// Checked before the reset on the next line, since afterwards the combo always
					// reads "none"; if an ORA network was loaded, its imported generator is
					// dropped so the new blank generator starts a fresh list.
					if (!_ora_net_combo.getSelectedItem().toString().equals("none")) {
						_gens.clear();
					}
					_ora_net_combo.setSelectedItem("none");
					add_generator();
				}
			});
		mjku.add_constraint2("n", add_generator_button, y - 35, "n", panel);
		mjku.add_constraint2("w", add_generator_button, 200, "w", panel);
		panel.add(add_generator_button);

		// "use sensible defaults" button
		JButton use_defaults_button = new JButton("Use Defaults");
		use_defaults_button.addActionListener
			(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					_ora_net_combo.setSelectedItem("none");
					use_defaults();
				}
			});
		mjku.add_constraint(layout, "n", use_defaults_button, y - 35, "n", panel);
		mjku.add_constraint(layout, "w", use_defaults_button, 370, "w", panel);
		panel.add(use_defaults_button);

		y += 30;
		// Must exist before make_netgen_panel runs, since that method puts its rebuilt panel in
		// this scroll pane's viewport.
		_scroll_pane = new JScrollPane();
		_scroll_pane.getVerticalScrollBar().setUnitIncrement(16);
		make_netgen_panel();

		mjku.add_constraint2("n", _scroll_pane, y, "n", panel);
		mjku.add_constraint2("s", _scroll_pane, 715, "n", panel);
		mjku.add_constraint2("w", _scroll_pane, 10, "w", panel);
		mjku.add_constraint2("e", _scroll_pane, 660, "w", panel);

		panel.add(_scroll_pane);

		return panel;
	}

	public void use_defaults()
	{
		// Swaps in the default generators for this network's name and redraws; the button resets
		// any selected ORA network to "none" before this call.
		_gens = Global.get().defaults().get_default_net_generators(get_name());
		make_netgen_panel();
	}

	/**
	 * Same replacement as set_network_adjlist but without redrawing, so it does not touch the
	 * scroll pane that make_netgen_panel needs and that exists only after get_gui.
	 */
	public void set_network_adjlist_DATAONLY(AdjList adj)
	{
		_gens.clear();
		_gens.add(new NetGenOraNet(this, adj));
	}

	public void set_network_adjlist(AdjList adj)
	{
		_gens.clear();
		_gens.add(new NetGenOraNet(this, adj));
		make_netgen_panel();
	}

	public void set_ora_network(TreeMap<String, TreeMap<String, String>> adjlist)
	{
		mjku.p("set_ora_network()!");

		// The map must carry an "adapter_stuff" entry naming the source and target nodeset types;
		// it is removed before the map is handed to NetGenOraNet so only adjacency data remains.
		String new_src_ns_name = adjlist.get("adapter_stuff").get("adapter_network_src_ns_type");
		String new_dst_ns_name = adjlist.get("adapter_stuff").get("adapter_network_dst_ns_type");

		adjlist.remove("adapter_stuff");

		_gens.clear();
		_gens.add(new NetGenOraNet(this, adjlist));
		make_netgen_panel();

		Vector src_ns = Global.get().adapter().get_ns_data_by_name(new_src_ns_name);
		Vector dst_ns = Global.get().adapter().get_ns_data_by_name(new_dst_ns_name);

		// The nodesets are fetched from Global by this network's current nodeset names and given
		// the node data loaded for the adapter's types.
		Global.get().get_nodeset_by_name(_src_ns.get_name()).set_nodes(src_ns);
		Global.get().get_nodeset_by_name(_dst_ns.get_name()).set_nodes(dst_ns);
	}

	public void add_generator()
	{
		_gens.add(new NetGen(this));
		make_netgen_panel();
	}

	public void add_generator(NetGen gen)
	{
		_gens.add(gen);
		make_netgen_panel();
	}

	/**
	 * Hides each generator's panel so it vanishes from the current view, then empties the list; it
	 * does not rebuild the panel.
	 */
	public void remove_all_generators()
	{
		int i;
		for (i = 0; i < _gens.size(); i++) _gens.get(i).get_gui().setVisible(false);
		_gens.clear();
	}

	public void remove_link_generator(NetGen gen)
	{
		int i;
		for (i = 0; i < _gens.size(); i++)
		{
			if (_gens.get(i) == gen)
			{
				// The height is read before the generator leaves the list, because the animation
				// needs it to know how far the following generators must slide.
				int height = _gens.get(i).get_height();
				_gens.get(i).get_gui().setVisible(false);

				animate_removal(i, height);

				_gens.remove(i);
				return;
			}
		}
	}

	public void please_redraw()
	{
		make_netgen_panel();
	}

	/**
	 * Slides the generators below a removed one up into its gap. Example with heights 100, 50 and
	 * 80 and index 1: dist is 10 + 100 = 110, range is 110 + 50 + 10 = 170, speedup is 34, and y
	 * goes 170, 136, then 102 clamped to 110, where the loop stops.
	 */
	public void animate_removal(int index, int height)
	{
		// The last generator has nothing below it, so no slide is needed.
		if (index == _gens.size() - 1) return;
		_height_of_dying_netgen = height;
		_space_index = index;

		(new Thread(new Runnable() {
				public void run() {
					JPanel containing_panel = _gen_panel;

					int dist = 0;
					int i = 0;
					int total_space = 10;

					for (i = 0; i < _space_index; i++) {
						dist += total_space + _gens.get(i).get_height();
					}

					// slide the following generators up from below the removed one
					int range = dist + _height_of_dying_netgen + total_space;
					int target = dist;
					int y = range;
					i = 0;
					int delay = 10;
					int speedup = (int) (range / 5.0f);

					// Each pass re-places every generator from the removed index on, starting at y
					// and stacking with 10 pixel gaps, and toggles visibility to force a repaint
					// at the new place; the loop ends after drawing the pass where y equals
					// target.
					while (i == 0) {
						try {Thread.sleep(delay);}catch (Exception e){}
						dist = 0;
						for (int k = _space_index; k < _gens.size(); k++) {
							NetGen gen = _gens.get(k);
							mjku.add_constraint2("n", gen.get_gui(), y + dist + total_space, "n", containing_panel);
							mjku.add_constraint2("s", gen.get_gui(), y + dist + total_space + gen.get_height(), "n", containing_panel);
							mjku.add_constraint2("w", gen.get_gui(), 10, "w", containing_panel);
							mjku.add_constraint2("e", gen.get_gui(), 10 + gen.get_width(), "w", containing_panel);
							dist += total_space + gen.get_height();

							gen.get_gui().setVisible(false);
							gen.get_gui().setVisible(true);
						}
						if (y == target) break;

						y -= speedup;
						if (y < target) y = target;
					}

					// The final height is the space above the gap (target) plus the stacked
					// generators below it and one closing gap.
					containing_panel.setPreferredSize(new Dimension(670, dist + total_space + target));
				}
			})).start();

	}

	/**
	 * Stacks generators top to bottom with 10 pixel gaps, replacing the scroll pane's view with a
	 * new panel. With heights 100 and 50, the first spans 10 to 110 and the second 120 to 170,
	 * dist ends at 170 and the preferred height is 180.
	 */
	public void make_netgen_panel()
	{
		JPanel cp = new JPanel();
		_gen_panel = cp;
		cp.setLayout(new SpringLayout());
		int dist = 0;
		int i = 0;
		int total_space = 10;

		for (i = 0; i < _gens.size(); i++)
		{
			NetGen gen = _gens.get(i);
			mjku.add_constraint2("n", gen.get_gui(), dist + total_space, "n", cp);
			mjku.add_constraint2("s", gen.get_gui(), dist + total_space + gen.get_height(), "n", cp);
			mjku.add_constraint2("w", gen.get_gui(), 10, "w", cp);
			mjku.add_constraint2("e", gen.get_gui(), 10 + gen.get_width(), "w", cp);
			cp.add(gen.get_gui());
			dist += total_space + gen.get_height();
		}

		_scroll_pane.setViewportView(cp);
		cp.setPreferredSize(new Dimension(670, dist + total_space));
	}

	/**
	 * Builds the editor once on the first call and returns the cached panel afterwards.
	 */
	public JPanel get_gui()
	{
		if (_panel == null)
		{
			_panel = make_gui_panel();
		}
		return _panel;
	}

	public String get_name()
	{
		return _name;
	}

	public String get_edge_type()
	{
		return _edge_type;
	}

	public String get_dst_ns_name()
	{
		return _dst_ns.get_name();
	}

	public String get_src_ns_name()
	{
		return _src_ns.get_name();
	}

	/**
	 * Returns the live vector, not a copy, so changes made through it change this network's
	 * generators.
	 */
	public Vector<NetGen> get_generators()
	{
		return _gens;
	}

	public Nodeset get_src_ns()
	{
		return _src_ns;
	}

	public Nodeset get_dst_ns()
	{
		return _dst_ns;
	}

	/**
	 * Calls ready_check on every generator without stopping at the first failure, then records the
	 * combined result with Global under this network's name.
	 */
	public boolean ready_check()
	{
		boolean ready = true;
		for (NetGen net : _gens)
		{
			if (!net.ready_check()) ready = false;
		}

		Global.get().set_ready_status(get_name(), ready);
		return ready;
	}
}
