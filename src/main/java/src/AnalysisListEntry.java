package src;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import src.utils.ChartVisualizer;
import src.utils.mjku;

/**
 * One output directory of a replication, shown as a panel. Its settings come from the stats.txt
 * file in that directory, and its panel is built on first use.
 */
public class AnalysisListEntry {
	/**
	 * Holds this entry so the anonymous listeners below can hand the entry itself, not the
	 * listener, to the parent panel.
	 */
	private AnalysisListEntry _entry; // pointer to myself
	private JPanel _panel; // the whole gui
	private String _guiname_fp;
	private String _guiname;
	private TreeMap<String,String> _stat_tree; // this is generated from stats.txt
	private int _height;
	private AnalysisPanel _parent;
	private BeliefTracker _belief_tracker;
	
	private boolean _avg_flag;
	
	public AnalysisListEntry(String name, String dir, AnalysisPanel aparent, boolean avg) {
		_entry = this;
		_parent = aparent;
		_guiname_fp = mjku.path_join(dir, name);
		_guiname = name;
		_panel = null;
		_height = 75;
		_stat_tree = new TreeMap<String,String>();
		_belief_tracker = null;
		
		// Stats are read in the constructor, so stats.txt must already exist. The panel contents
		// depend on its "type" entry.
		String statpath = mjku.path_join(_guiname_fp, "stats.txt");
		parse_stat_file(statpath);
		
		_avg_flag = avg;
	}
	
	/**
	 * Every line must be "key:value". A line without a colon, including the single empty line an
	 * empty string splits into, throws on get(1). Text after a second colon is dropped, and a
	 * repeated key keeps its last value.
	 */
	public TreeMap<String,String> convert_stats_to_tree(String s) {
		TreeMap<String,String> t = new TreeMap<String,String>();
		
		Vector<String> sv = new Vector<String>(Arrays.asList(s.split("\n"))); // lines
		for(String sline : sv) {
			Vector <String> two = new Vector<String>(Arrays.asList(sline.split(":"))); // split on ':'
			t.put(two.get(0), two.get(1));
		}
				
		return t;
	}
	
	
	/**
	 * Parse stats.txt into _stat_tree
	 * @param path
	 */
	public void parse_stat_file(String path) {
		String s = mjku.read_file_to_string(path);
		mjku.p("stats: " + s);
		_stat_tree = convert_stats_to_tree(s);
	}
	
	
	/**
	 * get gui singleton
	 * @return
	 */
	public JPanel get_gui() {
		// make_gui sets _height by output type. Until the panel is built, get_height returns the
		// default of 75.
		if(_panel == null)
			_panel = make_gui();
		return _panel;
	}

	
	/**
	 * actually creates the gui for this output entry
	 */
	public JPanel make_gui() {
		JPanel p = new JPanel();
		
		p.setLayout(new SpringLayout());
		
		p.setBorder(BorderFactory.createTitledBorder("Output"));
		
		// delete button
		ImageIcon delete_icon = new ImageIcon(ConstructUI.class.getResource("/img/delete.png"));
		JButton delete_button = new JButton(delete_icon);
		delete_button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				if ( true == mjku.confirm_dialog("This will delete the output forever.\nAre you sure you want to do this?","Please Confirm Delete") ){
					_parent.child_delete_button_clicked(_entry);
				}
			}
		});

		// The delete button sits at x 300 to 325 and y 2 to 22, inside the fixed width of 350.
		mjku.add_constraint2("n", delete_button, 2, "n", p); // n,s,e,w all relative to parent
		mjku.add_constraint2("s", delete_button, 22, "n", p);
		mjku.add_constraint2("w", delete_button, 300, "w", p);
		mjku.add_constraint2("e", delete_button, 325, "w", p);
		
		// Averaged entries get no delete button. Their path points into the first replication's
		// output directory.
		if(_avg_flag == false) {
			p.add(delete_button);
		}
 
		
		// name
		JTextField nl = new JTextField("name:");
		Global.get().decorate_text_field(nl);
		mjku.add_constraint2("n", nl, 10, "n", p);
		mjku.add_constraint2("w", nl, 10, "n", p);
		p.add(nl);
		
		JTextField nl2 = new JTextField(_guiname);
		Global.get().decorate_text_field(nl2);
		mjku.add_constraint2("n", nl2, 10, "n", p);
		mjku.add_constraint2("w", nl2, 60, "n", p);
		p.add(nl2);
		
		// output_type
		JTextField ot = new JTextField("type:");
		Global.get().decorate_text_field(ot);
		mjku.add_constraint2("n", ot, 40, "n", p);
		mjku.add_constraint2("w", ot, 10, "n", p);
		p.add(ot);
		
		JTextField ot2 = new JTextField(_stat_tree.get("type"));
		Global.get().decorate_text_field(ot2);
		mjku.add_constraint2("n", ot2, 40, "n", p);
		mjku.add_constraint2("w", ot2, 60, "n", p);
		p.add(ot2);
		
		// stats.txt must contain "type". Without it this is null and the equals below throws.
		String output_type = _stat_tree.get("type");
		
		//
		// custom gui elements below
		
		if(output_type.equals("ReadGraphByName")) {
			
			JTextField dn = new JTextField("network name: " + _stat_tree.get("graph_name"));
			Global.get().decorate_text_field(dn);
			mjku.add_constraint2("n", dn, 70, "n", p);
			mjku.add_constraint2("w", dn, 10, "n", p);
			p.add(dn);
			
			
			// send to ORA
			JButton sn = new JButton("Send to ORA");
			
			sn.addActionListener(new ActionListener() { 
				  public void actionPerformed(ActionEvent e) {
					  try {
						  send_data_to_ora();
					  }
					  catch(Exception ex) {
						  ex.printStackTrace();
					  }
				  }
			});
			
			
			
			mjku.add_constraint2("n", sn, 100, "n", p);
			mjku.add_constraint2("w", sn, 10, "n", p);
			p.add(sn);
			
			// The parent lays out entries with this height, so it has to be set before make_gui
			// returns.
			_height = 160;
			
			
			// For this type, stats.txt must also contain "graph_name".
			if(_stat_tree.get("graph_name").equals("agent belief network")) {
				JButton bc = new JButton("View Belief Chart");
				
				bc.addActionListener(new ActionListener() { 
					  public void actionPerformed(ActionEvent e) {
						  // The tracker is created further down in this same branch, before the
						  // button can be clicked.
						  _belief_tracker.draw_chart();
					  }
				});
				
				
				mjku.add_constraint2("n", bc, 100, "n", p);
				mjku.add_constraint2("w", bc, 150, "n", p);
				p.add(bc);
				
				
				// belief tracker, shown in the parent panel while this entry is selected
				
				_belief_tracker = new BeliefTracker(_guiname_fp, _stat_tree.get("output_filename"), _stat_tree.get("src_nodes"), _stat_tree.get("dst_nodes"));
				
				// The tracker panel goes into the parent's panel, at x 450 to 1000 and y 100 to
				// 600, not into this entry. It stays hidden until set_selected(true).
				JPanel parp = _parent.get_gui();
				
				mjku.add_constraint2("n", _belief_tracker.get_gui(), 100, "n", parp);
				mjku.add_constraint2("s", _belief_tracker.get_gui(), 600, "n", parp);
				mjku.add_constraint2("w", _belief_tracker.get_gui(), 450, "w", parp);
				mjku.add_constraint2("e", _belief_tracker.get_gui(), 1000, "w", parp);
				parp.add(_belief_tracker.get_gui());
				_belief_tracker.get_gui().setVisible(false);
			}
			
		}
		else if(output_type.equals("ReadKnowledgeDiffusion")) {
			JButton vis = new JButton("Visualize");
			
			vis.addActionListener(new ActionListener() { 
				  public void actionPerformed(ActionEvent e) {
					  make_chart_for_knowledge_diffusion();
				  }
			});
			
			mjku.add_constraint2("n", vis, 70, "n", p);
			mjku.add_constraint2("w", vis, 10, "n", p);
			p.add(vis);
			
			_height = 130;
		}
		else if(output_type.equals("ReadBinaryTaskAccuracy")) {
			// not much here for now
			_height = 250;
		}
		else {
			Global.get().fatal("AnalysisListEntry: make_gui() unknown output_type: " + output_type);
		}

		
		
		
		// A click anywhere on the entry panel makes it the parent's selected entry.
		p.addMouseListener(new mouse_handler(_parent, this));
		
		return p;
	}
	
	
	/**
	 * Send the data of this output entry to ORA. In average mode, the matching outputs of all replications are averaged first.
	 */
	public void send_data_to_ora() {
		// In average mode, the file of the same output name is gathered from every replication,
		// reduced to one network, and sent as a single file.
		if(_avg_flag == true) {
			
			if(!_stat_tree.get("output_format").equals("csv")) {
				mjku.warning_dialog("Sorry, currently Construct can only average csv files", "Problem");
				return;
			}
			
			// path of output file for each net you want to average
			Vector<String> paths_of_output_filepaths = new Vector<String>();
			
			// Each path is working_dir/replication_n/output/<entry name>/<output_filename>.
			Vector<String> replication_dirs = _parent.get_replication_dirlist(); // "replication_0", "replication_1", ...
			String working_dir = Global.get().get_working_directory();
			for(String s : replication_dirs) {
				String out_fp = mjku.path_join(working_dir, s);
				out_fp = mjku.path_join(out_fp, "output");
				out_fp = mjku.path_join(out_fp, _guiname);
				out_fp = mjku.path_join(out_fp, _stat_tree.get("output_filename"));
				
				paths_of_output_filepaths.add(out_fp);
			}
			
			
			
			String avgfile = "";
			if(_stat_tree.get("type").equals("ReadGraphByName")) {
				if(_stat_tree.get("graph_edge_type").equals("bool")) {
					avgfile = find_average_of_binary_files(paths_of_output_filepaths);
				}
				else if(_stat_tree.get("graph_edge_type").equals("float")) {
					avgfile = find_average_of_float_files(paths_of_output_filepaths);
				}
				else {
					mjku.warning_dialog("Sorry, currently Construct cannot average this type of network", "Problem");
					return;
				}
			}
			else {
				mjku.warning_dialog("Sorry, currently Construct cannot average this type of output", "Problem");
				return;
			}
			
			// The averaged csv text is written into this entry's own directory, and that path is
			// what gets handed on.
			String average_of_all_networks_fp = mjku.path_join(_guiname_fp, "avg_version_of_all_files.xml");
			mjku.write_string_to_file(avgfile, average_of_all_networks_fp);
			
			// now convert from csv to dyn-net-ml file and hand off to ORA
			
			// write dynet file
			String src_ns_name = _stat_tree.get("net_src_ns_name");
			
			String dst_ns_name = _stat_tree.get("net_dst_ns_name");
			
			
			// read_network runs as an argument, so it reads the averaged csv before
			// write_network_data is entered. src_nodes and dst_nodes are comma-separated lists.
			Dynetml.write_network_data(_stat_tree.get("graph_name"), src_ns_name, mjku.tokenize(_stat_tree.get("src_nodes") , ","), dst_ns_name , mjku.tokenize(_stat_tree.get("dst_nodes"), ","), ConstructCSV.read_network(average_of_all_networks_fp), average_of_all_networks_fp);
			
			Global.get().adapter().send_network_csv(average_of_all_networks_fp);
		}
		else {
			String netpath = mjku.path_join(_guiname_fp, _stat_tree.get("output_filename"));
			Global.get().adapter().send_network_csv(netpath);
		}
	}
	
	
	
	/**
	 * 
	 * @param paths
	 * @return averaged dyn file
	 */
	public String find_average_of_float_files(Vector<String> paths) {
		String returnable = "";
		
		// With a single file, the text is returned unchanged, without the extra trailing newline
		// added below.
		if(paths.size() == 1) {
			return mjku.read_file_to_string(paths.get(0));
		}
		
		// will store the sums
		Vector<Vector<Float>> sums = new Vector<Vector<Float>>();

		// initialize sums with first file
		
		int rowno = 0;
		for(String line : mjku.tokenize(mjku.read_file_to_string(paths.get(0)), "\n")) {
			sums.add(new Vector<Float>());
			// An empty line still gets an empty row, so row numbers in later files stay aligned
			// with this one.
			if(line.length() == 0) { // if line is empty, this should be the last line!
				++rowno;
				continue;
			}
			for(String cell : mjku.tokenize(line, ",")) {
				sums.get(rowno).add(Float.parseFloat(cell));
			}
			++rowno;
		}
		
		
		// sum the rest to build sums
		for(int i = 1; i < paths.size(); ++i)     {
			int twod_x = 0; 
			for(String line : mjku.tokenize(mjku.read_file_to_string(paths.get(i)), "\n")) {
				if(line.length() == 0) { // if line is empty, this should be the last line!
					++twod_x;
					continue;
				}
				Vector<String> cells = mjku.tokenize(line, ",");
				
				for(int twod_y = 0; twod_y < cells.size(); ++twod_y) {
					sums.get(twod_x).set(twod_y, sums.get(twod_x).get(twod_y) + Float.parseFloat(cells.get(twod_y)));
				}
						
				++twod_x;
			}
		}
		
		
		// take sums, divide by paths.size, write in csv
		for(int x = 0; x < sums.size(); ++x) {
			String delim = ""; // each loop resets
			for(int y = 0; y < sums.get(x).size(); ++y) {
				float f = sums.get(x).get(y) / paths.size();
				
				returnable += (delim + f);
				delim = ",";
			}
			
			returnable += "\n";
		}
		
		
		// Each row already ends in a newline, so the output ends in an empty line.
		return returnable+"\n";
	}

	
	/**
	 * 
	 * @param paths
	 * @return averaged dyn file
	 */
	public String find_average_of_binary_files(Vector<String> paths) {
		String returnable = "";
		
		if(paths.size() == 1) {
			return mjku.read_file_to_string(paths.get(0));
		}
		
		// will store the sums
		Vector<Vector<Integer>> sums = new Vector<Vector<Integer>>();

		// initialize sums with first file
		
		int rowno = 0;
		for(String line : mjku.tokenize(mjku.read_file_to_string(paths.get(0)), "\n")) {
			sums.add(new Vector<Integer>());
			if(line.length() == 0) { // if line is empty, this should be the last line!
				++rowno;
				continue;
			}
			for(String cell : mjku.tokenize(line, ",")) {
				sums.get(rowno).add(Integer.parseInt(cell));
			}
			++rowno;
		}
		
		
		// sum the rest to build sums
		for(int i = 1; i < paths.size(); ++i)     {
			int twod_x = 0; 
			for(String line : mjku.tokenize(mjku.read_file_to_string(paths.get(i)), "\n")) {
				if(line.length() == 0) { // if line is empty, this should be the last line!
					++twod_x;
					continue;
				}
				Vector<String> cells = mjku.tokenize(line, ",");
				
				for(int twod_y = 0; twod_y < cells.size(); ++twod_y) {
					sums.get(twod_x).set(twod_y, sums.get(twod_x).get(twod_y) + Integer.parseInt(cells.get(twod_y)));
				}
						
				++twod_x;
			}
		}
		
		
		// a cell is 1 if it is set in more than half of the files, write in csv
		for(int x = 0; x < sums.size(); ++x) {
			String delim = ""; // each loop resets
			for(int y = 0; y < sums.get(x).size(); ++y) {
				int f = 0;
				
				// Integer division sets the threshold. With 4 files it is 2, so 3 ones are needed
				// and a 2 to 2 tie gives 0. With 3 files it is 1, so 2 ones are needed.
				if(sums.get(x).get(y) > (paths.size() / 2)) {
					f = 1;
				}
				
				returnable += (delim + f);
				delim = ",";
			}
			
			returnable += "\n";
		}
		
		
		return returnable+"\n";
	}
	
	
	
	/**
	 * Show a line chart of the knowledge diffusion output of this entry
	 */
	public void make_chart_for_knowledge_diffusion() {		
		String netpath = mjku.path_join(_guiname_fp, _stat_tree.get("output_filename"));
		
		try {
			TreeMap<String,Vector<Float>> series = new TreeMap<String,Vector<Float>>();
			series.put("diffusion", aggregate_diffusion_data(netpath));
			
			TreeMap<String,String> chart_meta = new TreeMap<String,String>();
			chart_meta.put("chart_title", "Knowledge Diffusion");
			chart_meta.put("xaxis_name", "Time");
			chart_meta.put("yaxis_name", "Diffusion");
			chart_meta.put("col_names", "diffusion");
			chart_meta.put("chart_type", "xy_line_chart");
			
			// The visualizer is built only for its side effect of showing the chart.
			new ChartVisualizer(chart_meta,series);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Go through csv file and take the average of each row. Returns an empty vector if a cell is not a float.
	 */
	public Vector<Float> aggregate_diffusion_data(String filepath) {
		Vector<Float> returnable = new Vector<Float>();
		
		for(String line : mjku.tokenize(mjku.read_file_to_string(filepath), "\n")) {
			Vector<String> cells = mjku.tokenize(line, ",");
			if(cells.size() == 0) continue;
			
			
			float line_sum = 0; // the sum of this line
			
			for(String c : cells) {
				if(!mjku.is_float(c)) {
					Global.get().warn("Found a bad cell in diffusion file: " + filepath);
					// One bad cell discards the whole series, not just its row.
					return new Vector<Float>();
				}
				
				line_sum += Float.parseFloat(c);
			}
			
			
			// what was the average of this line?
			float avg = line_sum / cells.size();
			
			returnable.add(avg);
		}
		
		
		return returnable;
	}
	
	
	
	/**
	 * 
	 * @param b true or false
	 * Send in true if the entry is now highlighted. The entry then shows or hides its belief tracker.
	 */
	public void set_selected(boolean b) {
		// The constant comes first, so a missing graph_name gives false instead of throwing. This
		// is the same graph name test make_gui uses to create the tracker.
		if("agent belief network".equals(_stat_tree.get("graph_name"))) {
			if(b == true) {
				_belief_tracker.get_gui().setVisible(true);
			}
			else {
				_belief_tracker.get_gui().setVisible(false);
			}
			_belief_tracker.get_gui().revalidate();
		}
	}

	
	
	
	/**
	 * @return the path
	 */
	public String get_full_path() {
		return _guiname_fp;
	}

	/**
	 * get height of this entry panel (before adding to scrollpane)
	 */
	public int get_height() {
		return _height;
	}
	
	
	/**
	 * get width of this entry panel (before adding to scrollpane)
	 */
	public int get_width() {
		// Must stay at least 325 so the delete button fits.
		return 350; // hardcoded for now
	}
	
	
	/**
	 * handle mouse events here
	 *
	 */
	public class mouse_handler extends MouseAdapter {
		
		private AnalysisPanel _parent_analysis_panel;
		private AnalysisListEntry _entry;
		
		public mouse_handler(AnalysisPanel pp, AnalysisListEntry e) {
			_parent_analysis_panel = pp;
			_entry = e;
		}
		
		/**
		 * Any click counts, whatever its count or button.
		 */
		public void mouseClicked(MouseEvent f) {
			_parent_analysis_panel.set_selected_entry(_entry);
		}
	}

}
