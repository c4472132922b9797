package src;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SpringLayout;

import src.utils.ChartVisualizer;
import src.utils.mjku;

/**
 * The panel of an "agent belief network" output: a checkbox per belief, and a chart of the mean
 * belief over the agents in each time period for the checked ones.
 */
public class BeliefTracker implements NodeListPanel.NodeListPanelInterface {
	private String _network_path;
	private Vector<String> _beliefs;
	private NodeListPanel _node_list;
	private JPanel _panel;

	public BeliefTracker(String dir, String output_filename, String src_nodes, String dst_nodes) {
		_network_path = mjku.path_join(dir, output_filename);
		_beliefs = mjku.tokenize(dst_nodes, ",");
		_node_list = new NodeListPanel(_beliefs, this);
		_panel = null;
	}

	public JPanel get_gui() {
		if (_panel == null) {
			_panel = new JPanel();
			_panel.setLayout(new SpringLayout());
			_node_list.show_delete_buttons(false);
			_node_list.set_names_editable(false);
			mjku.add_constraint2("n", _node_list.get_gui(), 0, "n", _panel);
			mjku.add_constraint2("s", _node_list.get_gui(), 0, "s", _panel);
			mjku.add_constraint2("w", _node_list.get_gui(), 0, "w", _panel);
			mjku.add_constraint2("e", _node_list.get_gui(), 260, "w", _panel);
			_panel.add(_node_list.get_gui());
		}
		return _panel;
	}

	/**
	 * One series per checked belief: for each time period, the mean over the agents (rows) of
	 * that belief's column.
	 */
	public void draw_chart() {
		Vector<TreeMap<String, TreeMap<String, String>>> periods = ConstructCSV.read_network(_network_path);
		TreeMap<String, Vector<Float>> series = new TreeMap<String, Vector<Float>>();
		for (int belief : _node_list.get_checked_indices()) {
			Vector<Float> means = new Vector<Float>();
			for (TreeMap<String, TreeMap<String, String>> period : periods) {
				float sum = 0;
				for (TreeMap<String, String> agent : period.values()) {
					sum += Float.parseFloat(agent.get(Integer.toString(belief)));
				}
				means.add(sum / period.size());
			}
			series.put(_beliefs.get(belief), means);
		}

		TreeMap<String, String> chart_meta = new TreeMap<String, String>();
		chart_meta.put("chart_title", "Belief Tracker");
		chart_meta.put("xaxis_name", "Time");
		chart_meta.put("yaxis_name", "Belief");
		try {
			new ChartVisualizer(chart_meta, series);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void entry_clicked(NodeListPanel entry, int index) {
	}

	public void entry_toggled(NodeListPanel entry, int index) {
	}

	public void delete_node_clicked(NodeListPanel entry, int index) {
	}
}
