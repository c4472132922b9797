/*
 * Runs a fixed-size window for defining belief nodes and, for each belief, a bias weight toward
 * every knowledge node, then writes the result into the shared nodesets and network. A left-hand
 * list holds the belief rows. A vector holds one knowledge-bias list per belief at the same index,
 * and add and delete always change both together. The bias lists all share one screen position,
 * and select_belief shows only the chosen one. Okay first checks that every bias text parses as a
 * float, then rebuilds the "belief" nodeset and replaces the adjacency list of the
 * belief-knowledge weight network with belief→knowledge weight links.
 */
package src;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import src.utils.AdjList;
import src.utils.HotkeyInstaller;
import src.utils.NiceListPanel;
import src.utils.mjku;

public class BeliefDesignerDialog
{
	private JFrame _frame;
	private JPanel _panel;
	private JScrollPane _belief_node_scroll_pane;
	private NiceListPanel _belief_node_nlp;
	/**
	 * Index i belongs to belief row i: add_belief appends to both, and a row's delete button
	 * removes the same index from both.
	 */
	private Vector<NiceListPanel> _belief_knowledge_bias_panels; //parallels the entries of _belief_node_nlp
	private JPanel _knowledge_weight_jp;
	/**
	 * Stays -1 until the first belief is added; after that it holds the index last passed to
	 * select_belief(int).
	 */
	private int _selected_belief_index;
	
	public BeliefDesignerDialog()
	{
		this._frame = null;
		_panel = null;
		_belief_node_nlp = null;
		_belief_node_scroll_pane = null;
		_knowledge_weight_jp = null;
		_selected_belief_index = -1;
		_belief_knowledge_bias_panels = new Vector<NiceListPanel>();
		// Construction builds and shows the frame at once, so creating the dialog is enough to
		// open it.
		make_gui();
	}


	//------------------------------------------------------------------------------------------
	public void make_gui()
	{
		JFrame frame = new JFrame("Belief Designer");
		this._frame = frame;		
		// The frame cannot be resized, and the controls are placed at fixed offsets such as 525
		// for the Okay and Cancel row.
		frame.setSize(700,600);
		frame.setResizable(false);
		
		JPanel mp = new JPanel();
		mp.setLayout(new SpringLayout());
		this._panel = mp;
		frame.setContentPane(mp);
		

	    _belief_node_nlp = new NiceListPanel(500, 300, 5);
		_belief_node_scroll_pane = _belief_node_nlp.get_gui();  
		_belief_node_scroll_pane.setBorder(BorderFactory.createTitledBorder("Belief nodes"));
		_belief_node_scroll_pane.getVerticalScrollBar().setUnitIncrement(16);
		
		mjku.add_constraint2("n", _belief_node_scroll_pane,  40, "n", mp);
		mjku.add_constraint2("s", _belief_node_scroll_pane, -75, "s", mp);
		mjku.add_constraint2("w", _belief_node_scroll_pane,  10, "w", mp);
		mjku.add_constraint2("e", _belief_node_scroll_pane, 310, "w", mp);		
		_belief_node_scroll_pane.setBackground(Color.white);
		mp.add(_belief_node_scroll_pane);
		

		//create belief-naming text field
		JTextField txt = new JTextField("Add new belief"); 
		Global.get().decorate_text_field(txt);
		mjku.add_constraint2("n", txt, 10, "n", mp);
		mjku.add_constraint2("w", txt, 10, "w", mp);
		mp.add(txt);
		ImageIcon img = new ImageIcon(ConstructUI.class.getResource("/img/add.gif")); 
		JButton add_belief = new JButton(img);
		add_belief.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				//this makes new nice list panel, and makes it visibile, and moves invisible all the others.
				add_belief();
			}
		});
        mjku.add_constraint2("n", add_belief,  10,"n", mp);
        mjku.add_constraint2("s", add_belief,  35,"n", mp);
        mjku.add_constraint2("w", add_belief, 150,"w", mp);        
        mjku.add_constraint2("e", add_belief, 175,"w", mp);
		mp.add(add_belief);  

		//okay button
		JButton ok_button = new JButton("Okay");
		mjku.add_constraint2("n", ok_button, 525, "n", mp);
		mjku.add_constraint2("w", ok_button, 10, "w", mp);
		ok_button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okay_button_clicked();
			}
		});
		mp.add(ok_button);

		//cancel button
		JButton cancel_button = new JButton("Cancel");
		mjku.add_constraint2("n", cancel_button, 525, "n", mp);
		mjku.add_constraint2("w", cancel_button, 110, "w", mp);
		cancel_button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Cancel only hides the frame and writes nothing to the nodesets or the network;
				// the panels keep what was typed.
				_frame.setVisible(false);
			}
		});
		mp.add(cancel_button);
		
		// The installer is given the frame before it is shown.
		HotkeyInstaller hki = new HotkeyInstaller(frame);
		hki.install_hotkey_ctrlw();
		// Showing the frame is the last step of construction, after all controls have been added.
		_frame.setVisible(true);
	}

	//------------------------------------------------------------------------------------------
	public void add_belief()
	{
		// The new belief row and its new bias panel are appended together, so both land at the
		// same index.
		BeliefPanelEntry entry = new BeliefPanelEntry();
		_belief_node_nlp.add_entry(entry);

		NiceListPanel nlp = new NiceListPanel(500, 300, 5);
		this._belief_knowledge_bias_panels.add(nlp); //this holds all the entries we will create now:				

		// The bias panel is filled once, from the knowledge nodes that exist at this moment;
		// knowledge nodes added later do not appear in it.
		add_knowledge_to_bias_panel(nlp);

		// Every bias panel gets the same four constraints, so they overlap; only the one made
		// visible by select_belief can be seen.
		mjku.add_constraint2("n", nlp.get_gui(),  40, "n", _panel);
		mjku.add_constraint2("s", nlp.get_gui(), -75, "s", _panel);
		mjku.add_constraint2("w", nlp.get_gui(), 320, "w", _panel);
		mjku.add_constraint2("e", nlp.get_gui(), 620, "w", _panel);		
		_panel.add(nlp.get_gui());
		
		int last_index = _belief_knowledge_bias_panels.size()-1;
		// The newly added belief becomes the selected one, which hides the bias panels of all
		// earlier beliefs.
		select_belief(last_index);
		// revalidate makes the content panel lay out the newly added child.
		_panel.revalidate();
	}

	//------------------------------------------------------------------------------------------
	//make knowledge entry for each knowledge node
	public void add_knowledge_to_bias_panel(NiceListPanel knowledge_bias_panel)
	{
		// Each knowledge node contributes exactly one KnowledgeBiasEntry; a nodeset with no nodes
		// gives an empty bias panel.
		int cnt = Global.get().get_nodeset_by_name("knowledge").get_node_count();
		Nodeset ns = Global.get().get_nodeset_by_name("knowledge");
		for (int i=0; i< cnt; i++)
		{
			// The entry keeps only the node's "adapter_node_name" value, which later becomes the
			// link target in the network.
			String adptr_name = ns.get_node_by_index(i).get("adapter_node_name");
			KnowledgeBiasEntry entry = new KnowledgeBiasEntry(adptr_name); //CTOR Sets node
			knowledge_bias_panel.add_entry(entry);
		}
	}
	
	//------------------------------------------------------------------------------------------
	//call this when mousePress on 1 of the (list of belief nodes)
	public void select_belief(BeliefPanelEntry selected_belief_entry)
	{
		//which index is that?
		for (int i=0; i < _belief_node_nlp.get_entry_count(); i++)
		{
			// Rows are matched by identity, not by name. An entry that is not in the list changes
			// nothing, and a match is passed on to the index version.
			if (_belief_node_nlp.get_entry(i) == selected_belief_entry)
			{
				select_belief(i);
			}			
		}
	}		
	

	//------------------------------------------------------------------------------------------
	//call this when mousePress on 1 of the (list of belief nodes)
	public void select_belief(int selected_belief_index)
	{
		// The index must lie within 0 to size-1 of the bias-panel vector; Vector.get throws
		// ArrayIndexOutOfBoundsException otherwise.
		_selected_belief_index = selected_belief_index;
		//prepare to display the selected belief panel

		//hide all
		for (int i=0; i < _belief_knowledge_bias_panels.size(); i ++)
		{
			// All panels are hidden first, so exactly one is visible after the next step.
			_belief_knowledge_bias_panels.get(i).get_gui().setVisible(false);
		}

		mjku.p("index selected:" + _selected_belief_index);
		
		//show the one
		_belief_knowledge_bias_panels.get(_selected_belief_index).get_gui().setVisible(true);
		// Marks the shown panel's layout as out of date so its contents are laid out again.
		_belief_knowledge_bias_panels.get(_selected_belief_index).get_gui().invalidate();
		
		//highlight the corresponding belief node
		for (NiceListPanel.ListEntry entry : _belief_node_nlp.get_entries())
		{
			// The selected belief row is painted light gray and every other row white, so the
			// highlight always follows the visible bias panel.
			if (entry == _belief_node_nlp.get_entry(selected_belief_index))
			{
				entry.get_gui().setBackground(Color.lightGray);
			}
			else
			{
				entry.get_gui().setBackground(Color.white);
			}
		}
	}		
	
	//------------------------------------------------------------------------------------------

	//OK BUTTON, this writes data from the panels to the nodesets & networks
	public void okay_button_clicked()
	{
		//set beliefs
		int belief_cnt = _belief_node_nlp.get_entry_count();

		// Every bias value is checked before anything is cleared, so a bad one changes nothing.
		for (NiceListPanel kbnlp_panel : _belief_knowledge_bias_panels)
		{
			// Text such as "abc" or an empty field makes Float.parseFloat throw. The warning and
			// return then leave the nodeset, the network and the open frame untouched.
			for (int kb_entry_index=0; kb_entry_index < kbnlp_panel.get_entry_count(); kb_entry_index++)
			{
				try { ((KnowledgeBiasEntry)kbnlp_panel.get_entry(kb_entry_index)).get_bias_value(); }
				catch (NumberFormatException e) { Global.get().warn("Bias value is incorrect!"); return; }
			}
		}

		// The belief nodeset is rebuilt from scratch, so beliefs deleted in the dialog disappear
		// and the rest are re-added in list order.
		Nodeset ns_beliefs    = Global.get().get_nodeset_by_name("belief");
		ns_beliefs.clear_nodes();
		
		// Maps belief name → (knowledge name → weight as text). It is filled in step with the
		// adjacency list below.
		TreeMap<String, TreeMap<String, String>> knowledge_b_weight = new TreeMap<String, TreeMap<String, String>>();		
		AdjList al = new AdjList();		

		for (int belief_index=0; belief_index < belief_cnt; belief_index++) //for each belief
		{
			//create the belief adapter nodes
			BeliefPanelEntry entry = (BeliefPanelEntry) _belief_node_nlp.get_entry(belief_index);
			String node_name = entry.get_name();
			TreeMap<String, String> belief_attr = new TreeMap<String, String>();
			belief_attr.put("adapter_node_name", node_name);
			// Each new belief node carries a single attribute: its name under "adapter_node_name".
			ns_beliefs.add_node(belief_attr);
			
			NiceListPanel kbnlp_panel = _belief_knowledge_bias_panels.get(belief_index); //for each kb edge
			int kbnlp_entry_cnt = kbnlp_panel.get_entry_count();
			for (int kb_entry_index=0; kb_entry_index < kbnlp_entry_cnt; kb_entry_index++)
			{
				KnowledgeBiasEntry k_b_entry = (KnowledgeBiasEntry)kbnlp_panel.get_entry(kb_entry_index);
				// This parse cannot fail here, because the validation loop already parsed every
				// entry.
				float f = k_b_entry.get_bias_value();
				if (knowledge_b_weight.get(node_name) == null) //is there no map yet for this belief?
				{
					knowledge_b_weight.put(node_name, new TreeMap<String,String>());
				}
				//from belief name, to specific knowledge name with weight val
				knowledge_b_weight.get(node_name).put(k_b_entry.get_name(), String.valueOf(f));
				// Worked example: a belief named "trust" with the slider for knowledge "k1" at 25
				// shows "0.25", which parses to 0.25f and gives the link trust → k1 with weight
				// "0.25".
				al.add_link(node_name, k_b_entry.get_name(), String.valueOf(f));				
			}
		}
		//now have a 2D structure with all knowledge to specific referenced belief data.

		Network net_belief_knowledge_weights = Global.get().get_network_by_name("belief knowledge weight network");
		net_belief_knowledge_weights.remove_all_generators();  //wipe out any data / weight values

		net_belief_knowledge_weights.set_network_adjlist(al);

		// The frame is hidden only after every write has finished.
		_frame.setVisible(false);
	}

	//------------------------------------------------------------------------------------------
	//each of these is an entry in the belief list, on the left side
	private class BeliefPanelEntry implements NiceListPanel.ListEntry
	{
		private JPanel _panel;
		private JTextField _belief_name_txt;
		/**
		 * Lets the anonymous delete and click handlers refer to this row, since this inside them
		 * means the listener.
		 */
		private NiceListPanel.ListEntry _entry = this;
		private int _width;
		private int _height;
		
		public BeliefPanelEntry()
		{
			// _belief_name_txt stays null until make_gui runs, so get_name needs the row's GUI to
			// have been built first.
			_panel = null;
			_belief_name_txt = null;
			// These sizes are reported through the ListEntry getters.
			_width = 380;
			_height = 50;
		}

		//------------------------------------------------------------------------------------------
		public int get_width()
		{
			return _width;
		}
		//------------------------------------------------------------------------------------------
		public int get_height()
		{
			return _height;
		}

		//------------------------------------------------------------------------------------------
		public JPanel get_gui()
		{
			if (_panel==null)
			{
				// make_gui stores the panel in _panel itself and returns nothing.
				make_gui();
			}
			return _panel;
		}

		//------------------------------------------------------------------------------------------
		public void make_gui()
		{
			//panel
			JPanel panel = new JPanel();
			panel.setLayout(new SpringLayout());
			panel.setBorder(BorderFactory.createTitledBorder(""));
 

			//label
			JTextField label = new JTextField("Belief Name:");
			mjku.add_constraint2("n", label,  5,"n", panel);
			mjku.add_constraint2("w", label, 10,"n", panel);        
			panel.add(label);

			//text field
			_belief_name_txt = new JTextField("");				
			mjku.add_constraint2("n", _belief_name_txt,   5,"n", panel);
			mjku.add_constraint2("w", _belief_name_txt, 100,"w", panel);        
			mjku.add_constraint2("e", _belief_name_txt, 200,"w", panel);        
			panel.add(_belief_name_txt);
			
			
			//delete button
			ImageIcon delIcon = new ImageIcon(ConstructUI.class.getResource("/img/delete.png")); 
			JButton delete_button = new JButton(delIcon);
			// The index is read before the row is removed, because removal would make it
			// unfindable. The bias panel is still a child of the dialog's content panel, so it is
			// hidden and then removed from the vector at the same index. Later beliefs in both
			// collections shift down by one together.
			delete_button.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
				  //get index of entry
				  int index = _belief_node_nlp.get_index_of_entry(_entry);
				  //remove entry from belief nice list
				  _belief_node_nlp.remove_entry(_entry);
				  //set to invisible the corresp NiceListPanel
				  _belief_knowledge_bias_panels.get(index).get_gui().setVisible(false);
				  //remove corresp NiceListPanel from vector
				  _belief_knowledge_bias_panels.remove(index);
				}
			});
			
			mjku.add_constraint2("n", delete_button,   5, "n", panel);
			mjku.add_constraint2("s", delete_button,  25, "n", panel);
			mjku.add_constraint2("w", delete_button, 250, "w", panel);
			mjku.add_constraint2("e", delete_button, 280, "w", panel);
			panel.add(delete_button);
			
			_panel = panel;
		}

		//------------------------------------------------------------------------------------------
		public String get_name()
		{
			// A blank name is accepted and written to the nodeset as an empty string.
			return _belief_name_txt.getText().toString();
		}

		//------------------------------------------------------------------------------------------
		public void entry_clicked()
		{
			// A click is routed to the identity search in select_belief, which shows this row's
			// bias panel and highlights the row.
			select_belief((BeliefPanelEntry)_entry);
		}

	}

	//------------------------------------------------------------------------------------------
	//each of these is an entry in the knowledge-bias list, on the right side - 1 for each knowledge node.
	private class KnowledgeBiasEntry implements NiceListPanel.ListEntry
	{
		private JPanel _panel;
		private NiceListPanel.ListEntry _entry = this;
		private String _node_name;
		private int _width;
		private int _height;
		private JTextField _slider_value_txt;  //display the slider pos val -1..1
		private JSlider _slider; 

		/**
		 * Only the knowledge node's name is kept; the slider and text field are created later by
		 * make_gui.
		 */
		public KnowledgeBiasEntry(String node_name)
		{
			_panel = null;
			_slider = null;
			_slider_value_txt = null;
			_node_name = node_name;
			_width = 380;
			_height = 75;
		}

		//------------------------------------------------------------------------------------------
		public int get_width()
		{
			return _width;
		}
		//------------------------------------------------------------------------------------------
		public int get_height()
		{
			return _height;
		}

		//------------------------------------------------------------------------------------------
		public JPanel get_gui()
		{
			if (_panel==null)
			{
				make_gui();
			}
			return _panel;
		}

		//------------------------------------------------------------------------------------------
		public void make_gui()
		{
			//panel
			JPanel panel = new JPanel();
			panel.setLayout(new SpringLayout());
			panel.setBorder(BorderFactory.createTitledBorder(""));
 

			//label - nodename:
			JTextField label = new JTextField("node name:");
			Global.get().decorate_text_field(label);
			mjku.add_constraint2("n", label,  5,"n", panel);
			mjku.add_constraint2("w", label, 10,"w", panel);        
			panel.add(label);

			//text field--node name
			JTextField node_name_txt = new JTextField(_node_name);				
			Global.get().decorate_text_field(node_name_txt);
			mjku.add_constraint2("n", node_name_txt,    5,"n", panel);
			mjku.add_constraint2("w", node_name_txt,  95,"w", panel);        
			mjku.add_constraint2("e", node_name_txt, 195,"w", panel);        
			panel.add(node_name_txt);


			//slider -- percentage...
	        _slider = new JSlider(JSlider.HORIZONTAL, -100, 100, 0);
	        // The value already equals the initial 0, so no change event fires, and the listener
	        // does not run while _slider_value_txt is still null.
	        _slider.setValue(0);
	        _slider.addChangeListener(new ChangeListener() { 
	            public void stateChanged(ChangeEvent changeEvent) {
	                JSlider theJSlider = (JSlider)changeEvent.getSource();
	                    int val_i = theJSlider.getValue();
	                    // Maps the slider range -100..100 to -1.0..1.0; for example 37 becomes
	                    // "0.37" and -100 becomes "-1.0".
	                    float val_f = val_i / (float) 100;
	                    String val_s = String.valueOf(val_f);
	                    _slider_value_txt.setText(val_s);
	            } 
	        });

            mjku.add_constraint2("n", _slider,  25,"n", panel);
            mjku.add_constraint2("w", _slider,  10,"n", panel);        
            panel.add(_slider);

			//current value text field
            _slider_value_txt = new JTextField("0.0");				
			// "0.0" is the text String.valueOf(0f) produces, so the field agrees with the slider's
			// starting value.
			Global.get().decorate_text_field(_slider_value_txt);
			mjku.add_constraint2("n", _slider_value_txt,   25,"n", panel);
			mjku.add_constraint2("w", _slider_value_txt,  220,"w", panel);        
			mjku.add_constraint2("e", _slider_value_txt,  295,"w", panel);        
			panel.add(_slider_value_txt);			
			_panel = panel;
		}

		//------------------------------------------------------------------------------------------
		public String get_name()
		{
			return _node_name;
		}
		//------------------------------------------------------------------------------------------

		public float get_bias_value()
		{
			// The bias is read from the text field rather than the slider, so whatever text the
			// field holds is what gets parsed. Non-numeric text throws NumberFormatException,
			// which okay_button_clicked catches during its validation pass.
			String str_float = _slider_value_txt.getText().toString();
			float f = Float.parseFloat(str_float);
			return f;
		}
		
		//------------------------------------------------------------------------------------------
		public void entry_clicked()
		{
		}
		
	}

	//======================================================================================
}
