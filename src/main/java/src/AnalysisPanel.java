package src;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import src.utils.mjku;

/**
 * Lists the output directories of the replications in the working directory.
 */
public class AnalysisPanel {
	/**
	 * Rebuilt and swapped into the scroll pane by make_analysis_list_panel on every change.
	 */
	private JPanel _opanel;		// panel holding the entries, inside the scroll pane
	private JScrollPane _scroll_pane;
	private JPanel _panel;
	private Vector<AnalysisListEntry> _analysis_entries;
	private AnalysisListEntry _currently_selected_entry;
	private JComboBox _replication_combo;
	private int _scroll_pane_width = 400;
	private int _scroll_pane_height = 500;
	
	/**
	 * Passed to the animation thread through fields, set before the thread starts.
	 */
	private int _space_index;
	private int _height_of_dying_entry; 
	
	public AnalysisPanel() {
		_opanel = null;
		_panel = null;
		_scroll_pane = null;
		_analysis_entries = new Vector<AnalysisListEntry>();
		_currently_selected_entry = null;
	}
	
		
	/**
	 * gui singleton method
	 * @return
	 */
	public JPanel get_gui() {
		if(_panel == null)
			_panel = make_gui();
		return _panel;
	}

	
	/**
	 * Create the gui for this tool
	 * @return
	 */
	private JPanel make_gui() {
		// Assigned here as well as in get_gui, so the field is set while the rest of the panel is
		// being built.
		_panel = new JPanel();
		_panel.setLayout(new SpringLayout());
		
		// discover replications button
		JButton scan_button = new JButton("Scan working directory");
		
		scan_button.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	scan_directory_for_replications();
		    }
		});
		
		mjku.add_constraint2("n", scan_button, 15, "n", _panel);
		mjku.add_constraint2("w", scan_button, 20, "w", _panel);
		_panel.add(scan_button);	
		
		
		// hint
		JTextField hint_label = new JTextField("Please choose a replication");
		Global.get().decorate_text_field(hint_label);
		
		mjku.add_constraint2("n", hint_label, 60, "n", _panel);
		mjku.add_constraint2("w", hint_label, 20, "w", _panel);
		_panel.add(hint_label);	
		
		// make the combo 
		
		Vector<String> combo_options = new Vector<String>();
		combo_options.add("none");
		
		
		_replication_combo = new JComboBox(combo_options);
		_replication_combo.addActionListener (new ActionListener () {
		    public void actionPerformed(ActionEvent e) {
		    	// removeAllItems fires this listener with an empty combo, so selection is skipped
		    	// until items exist.
		    	if(_replication_combo.getItemCount() == 0) return;
		    	
		    	String selected = _replication_combo.getSelectedItem().toString();

		    	// Choosing "none" clears the list. This also happens when the combo is refilled,
		    	// because the first added item becomes selected.
		    	if(selected.equals("none")) {
		    		remove_all_entries();
		    	}
		    	else if(selected.equals("average")) {
		    		average_everything();
		    	}
		    	else { // selected should be replication_n
			    	String working_dir = Global.get().get_working_directory();
			    	if(working_dir.equals("")) {
			    		Global.get().warn("Working Directory not set.");
			    		return;
			    	}
			    	
			    	String dir_to_crawl_fp = mjku.path_join(working_dir, selected);
			    	
			    	scan_directory(dir_to_crawl_fp);
		    	}
		    }
		});
		
		
		mjku.add_constraint2("n", _replication_combo, 55, "n", _panel);
		mjku.add_constraint2("w", _replication_combo,  210, "w", _panel);
		mjku.add_constraint2("e", _replication_combo,  450, "w", _panel);
		_panel.add(_replication_combo);
		
		
		// jscroll
		_opanel = new JPanel();
		_opanel.setLayout(new SpringLayout());
		
		_scroll_pane = new JScrollPane(_opanel);
		// Each scroll step moves 16 pixels.
		_scroll_pane.getVerticalScrollBar().setUnitIncrement(16); // scroll speed
		mjku.add_constraint2("n", _scroll_pane, 100, "n", _panel);
		mjku.add_constraint2("s", _scroll_pane, 100 + _scroll_pane_height, "n", _panel);
		mjku.add_constraint2("w", _scroll_pane, 20, "w", _panel);
		mjku.add_constraint2("e", _scroll_pane, 20 + _scroll_pane_width, "w", _panel);
		_panel.add(_scroll_pane);
		
		return _panel;
	}

	
	/**
	 * Average all "output" directories across all replications
	 * 
	 * Gather the names of the output directories present in any replication and add an averaging entry for each of them.
	 */
	public void average_everything() {
		String wrkdir = Global.get().get_working_directory();
		
		Vector<String> replication_dirs = get_replication_dirlist();
		Vector<String> outputdirs = new Vector<String>();

		// catalog all the output dirs
		for(String rep : replication_dirs) {
			rep = mjku.path_join(wrkdir, rep);
			rep = mjku.path_join(rep, "output");
			Vector<String> output_dir_names = mjku.get_directories_in_directory(rep);
			
			for(String s : output_dir_names) {
				if(!outputdirs.contains(s)) {
					outputdirs.add(s);
				}
			}	
		}
		
		remove_all_entries();
		
		for(String s : outputdirs) {
			// Every averaged entry is based in the first replication's output directory, even if
			// only later replications hold that name. "average" is offered only when there are two
			// or more replications, so get(0) exists.
			add_analysis_panel(s, mjku.path_join(mjku.path_join(wrkdir, replication_dirs.get(0)), "output"), true);
		}
	}
	
	
	
	
	/**
	 * 
	 * @return list of names of only replication dirs in working dir. "replication_0", "replication_1",...
	 */
	public Vector<String> get_replication_dirlist() {
		Vector<String> returnable = new Vector<String>();
		
		// grab all replication_(something) in working directory
		String working_dir = Global.get().get_working_directory();
		
		for(String thedir : mjku.get_directories_in_directory(working_dir)) {
			// Keeps only names that begin with "replication_".
			if(thedir.indexOf("replication_") == 0) {
				returnable.add(thedir);
			}
		}
		
		return returnable;
	}
	
	
	
	
	/**
	 * scan the working directory for replication directories and fill the combo with them.
	 */
	public void scan_directory_for_replications() {
		
		// is the working_dir set?
		if(Global.get().get_working_directory().equals("")) {
			Global.get().warn("Working Directory not set.");
			return;
		}
		
		remove_all_entries();
		
		// grab all replication_(something) in working directory
		Vector<String> combo_options = new Vector<String>();
		
		combo_options.add("none"); // first option
		combo_options.addAll(get_replication_dirlist()); // give me {replication_0, replication_1, replication_150} etc.
		
		// "none" plus at least two replications. "average" goes right after "none".
		if(combo_options.size() > 2) {
			combo_options.add(1, "average");
		}
		
		
		// Each change here fires the combo listener.
		_replication_combo.removeAllItems();
		for(String s : combo_options) {
			_replication_combo.addItem(s);
		}
	}

	
	/**
	 * Delete all the entries in this analysis list and then add an entry for each folder in path/output
	 * @param path
	 */
	public void scan_directory(String path) {
		remove_all_entries();
		
		// "path" is replication_n directory. We want replication_n/output/
		
		String output_path = mjku.path_join(path, "output");
		
		
		for(String foldername : mjku.get_directories_in_directory(output_path)) {
			add_analysis_panel(foldername, output_path);
		}
	}
	
	/**
	 * A new vector replaces the old one, and the list panel is rebuilt empty.
	 */
	public void remove_all_entries() {
		_analysis_entries = new Vector<AnalysisListEntry>(); // all go away, your workload is over
		make_analysis_list_panel();
	}
	
	
	/**
	 * gets called by an entry getting deleted
	 * @param entry
	 */
	public void child_delete_button_clicked(AnalysisListEntry entry) {
		for(int i = 0; i < _analysis_entries.size(); ++i) {
			// Matched by identity, not by equals.
			if(true == (entry == _analysis_entries.get(i))) {
				int height = entry.get_height();
				
				// make the panel you are deleting invisible
				entry.get_gui().setVisible(false);
				
				// Must run before the entry leaves the list. animate_removal compares the index
				// against the size that still includes the dying entry.
				animate_removal(i, height); // animate_removal(index_of_dying_entry, height_of_dying_entry)
				
				// out of array
				_analysis_entries.remove(i);
				// Removes the output directory from disk, after the entry has left the list.
				mjku.delete_directory(entry.get_full_path());
				return;
			}
		}
	}
	
	
	/**
	 * 
	 * @param index_of_dying_entry
	 * @param height_of_dying_entry
	 * re space all panels underneath dying panel up by amount height_of_dying_entry
	 */
	public void animate_removal(int index_of_dying_entry, int height_of_dying_entry) {
		// only if you aren't last
		if(index_of_dying_entry == _analysis_entries.size() - 1) return;
		
		_height_of_dying_entry = height_of_dying_entry;
		_space_index = index_of_dying_entry;
		
		new Thread(new Runnable() {
			public void run() {
		
				JPanel jp = _opanel;
				
				
				// item at index ri needs to read it's y value, add it to height_of_dying_entry, and set that as goal
				
				int top_space = 0; // start
				int space_between_entries = 10;
				
				// Example: entries of height 75 and 160 above give a top_space of 85 + 170 = 255.
				for(int i = 0; i < _space_index; ++i) {
					AnalysisListEntry entry = _analysis_entries.get(i);
					top_space += (space_between_entries + entry.get_height());
				}
				
				int animation_start = top_space + _height_of_dying_entry + space_between_entries;
				int animation_end = top_space;
				int animation_y = animation_start;
				int displacement_subsweep = 0;
                boolean flag = false;
                
                while(flag == false) {
                	// sleep so you can see the result
                	try {
                		Thread.sleep(10);
                	}
                	catch(Exception ie) {}
                	
                	// do one sweep
                	displacement_subsweep = 0;
                	for(int i = _space_index; i < _analysis_entries.size(); ++i) {
                		AnalysisListEntry entry = _analysis_entries.get(i);
                		
                		mjku.add_constraint2("n", 			entry.get_gui(), animation_y + displacement_subsweep, "n", jp);
                		mjku.add_constraint2("s", 			entry.get_gui(), animation_y + displacement_subsweep + entry.get_height(), "n", jp);
                		mjku.add_constraint2("w", 			entry.get_gui(), 10, "w", jp);
                		mjku.add_constraint2("e", 			entry.get_gui(), 10 + entry.get_width(), "w", jp);
                		
                		displacement_subsweep = displacement_subsweep + space_between_entries + entry.get_height(); // final pass gives proper preferredSize
                		
                		// Toggling visibility makes the entry pick up its new constraints.
                		entry.get_gui().setVisible(false);
                		entry.get_gui().setVisible(true);
                	}
                	
                	// update marker
                	if(animation_y == animation_end) {
                		break; 
                	}

                	// Steps by a fifth of the start position, so the slide ends in about five
                	// steps. Example: start 85 gives 85, 68, 51, 34, 17, 0.
                	animation_y -= (int) (animation_start / 5f);
                	// Clamped so the equality test above ends the loop.
                	if(animation_y < animation_end) { // due to int math
                		animation_y = animation_end;
                	}

                	
                }
                
                // Uses the last sweep's total so the scroll range matches the final layout.
                jp.setPreferredSize(new Dimension(_scroll_pane_width, displacement_subsweep + animation_end)); // force scrollbars
        	}
        }).start(); // kick it up
	}
	
	
	/**
	 * add an entry for the output directory name inside dir
	 * @param name
	 * @param dir
	 * @param avg
	 */
	public void add_analysis_panel(String name, String dir, boolean avg) {
		_analysis_entries.add(new AnalysisListEntry(name, dir, this, avg));
		make_analysis_list_panel();
	}
	
	public void add_analysis_panel(String name, String dir) {
		add_analysis_panel(name, dir, false);
	}
	
	
	/**
	 * rebuild the entry list panel
	 */
	public void make_analysis_list_panel() {
		_opanel = new JPanel();
		_opanel.setLayout(new SpringLayout());
		
		int ydex = 0; // y index
		int space = 10;
		
		for(int i = 0; i < _analysis_entries.size(); ++i) {
			AnalysisListEntry en = _analysis_entries.get(i);
			// get_gui runs before get_height, so the height set by the entry's make_gui is used.
			JPanel ep = en.get_gui();
			mjku.add_constraint2("n", ep, 0 + ydex, "n", _opanel); // n,s,e,w all relative to parent
			mjku.add_constraint2("s", ep, 0 + ydex + en.get_height() , "n", _opanel);
			mjku.add_constraint2("w", ep, 10, "n", _opanel);
			mjku.add_constraint2("e", ep, 10 + en.get_width() , "n", _opanel);
		 
			ydex		+= (en.get_height() + space);
			
			_opanel.add(en.get_gui());
			

		}
		
		
		_opanel.setPreferredSize(new Dimension(_scroll_pane_width, ydex)); // force out scrollers
		_scroll_pane.setViewportView(_opanel);
	}
	
	
	
	/**
	 * 
	 * @param ate
	 */
	public void set_selected_entry(AnalysisListEntry ate) {
		// The previous entry hides its tracker first. Choosing the same entry again hides it and
		// then shows it. ate must not be null.
		if(_currently_selected_entry != null) {
			_currently_selected_entry.set_selected(false); // fry last one
		}
		
		_currently_selected_entry = ate;
		_currently_selected_entry.set_selected(true); // selected
		get_gui().revalidate();
	}

}
