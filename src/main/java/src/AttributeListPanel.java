/*
 * Shows the entries of a caller-supplied string map as an editable list of name/value rows inside
 * a scroll pane, and writes every edit straight back into that same map. The outer panel is built
 * lazily. make_attrib_list rebuilds the rows from the map's current keys, and does so again after
 * each deletion. Each row's listeners call back into the outer class: a rename moves the value to
 * a new key, a value edit overwrites the value under the row's current key, and the delete button
 * removes that key and redraws the list.
 */
package src;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import src.utils.mjku;

public class AttributeListPanel
{
	/**
	 * Replaced by a fresh vector on every make_attrib_list call, so it only ever holds the rows
	 * currently on screen, in the map's ascending key order.
	 */
	private Vector<AttributeListEntry> _entries;
	private int _width;
	private JScrollPane _scroll_pane;
	private JPanel _inner_jp;
	private JPanel _panel;
	/**
	 * The caller's own map, not a copy; renames, value edits and deletions change it in place, so
	 * the caller sees them with no separate save step.
	 */
	private TreeMap<String, String> _node_info;
	private TreeMap<String,AttributeListEntry> _name_to_entry = new TreeMap<String, AttributeListEntry>();  //maps attribute name to attribList entry GUI Object


	/**
	 * Builds no Swing objects; the scroll pane and rows are created the first time get_gui is
	 * called.
	 */
	public AttributeListPanel(TreeMap<String, String> node_info)
	{
		_node_info = node_info;
		_panel = null;
		_inner_jp=null;
		_scroll_pane = null;
		_entries = null;
		_width = 350;
	}

	//--------------------------------------------------------------------------------
	public JPanel get_gui()
	{
		// Built once and then reused, so repeated calls return the same panel.
		if (_panel == null)
		{
			this._panel = make_gui();
		}
		return this._panel;
	}



	/**
	 * The scroll pane must exist before make_attrib_list runs, because that method installs the
	 * inner panel with setViewportView; calling make_attrib_list first would find _scroll_pane
	 * null.
	 */
	public JPanel make_gui()
	{
		_scroll_pane = new JScrollPane();
		// Sets how far one arrow click or mouse-wheel notch scrolls; the default step is much
		// smaller than a 40-pixel row.
		_scroll_pane.getVerticalScrollBar().setUnitIncrement(16); 

		make_attrib_list();

		JPanel panel = new JPanel();
		panel.setLayout(new SpringLayout());
		

		mjku.add_constraint2("n", _scroll_pane,  0, "n", panel);
		mjku.add_constraint2("w", _scroll_pane, 0, "w", panel);	
		mjku.add_constraint2("e", _scroll_pane, 0, "e", panel);				
		mjku.add_constraint2("s", _scroll_pane,  0, "s", panel);				  
		panel.add(_scroll_pane);

        return panel;
	}
	
	/**
	 * rebuilds the attribute list from scratch, one entry per attribute in the node info.
	 */
	public void make_attrib_list()
	{
		// The previous inner panel is hidden before a new one replaces it as the viewport view.
		if (_inner_jp != null)
		{
			_inner_jp.setVisible(false);
		}
			
		_entries = new Vector<AttributeListEntry>();
		_inner_jp = new JPanel(); //implements a panel that will organize AttributeListEntry objs's panels
		_inner_jp.setLayout(new SpringLayout());
		// y is the running top offset of the next row. It grows by each row's height plus
		// y_spacing, so rows of height 40 start at 0, 45, 90 and so on.
		int y = 0;
		int y_spacing = 5;
		AttributeListEntry entry=null;
		// TreeMap iterates keys in ascending order, so rows appear sorted by name. After a rename,
		// the next rebuild can show that row in a different position.
		for (String key : _node_info.keySet() )
		{
			if (key.equals("adapter_node_name")) continue; //don't draw that.
			String value = _node_info.get(key);
			entry = new AttributeListEntry(this, key, value);
			_entries.add(entry);
			_name_to_entry.put(key, entry);
			mjku.add_constraint2("n", entry.get_gui(), y, "n", _inner_jp);
			mjku.add_constraint2("w", entry.get_gui(), 0, "w", _inner_jp);						
			// Worked example: the second row (y = 45) gets its north edge at 45 and its south edge
			// at 45 + 40 = 85. Its east offset comes from the row's own width of 350.
			mjku.add_constraint2("e", entry.get_gui(), entry.get_width(), "w", _inner_jp);				
			mjku.add_constraint2("s", entry.get_gui(), y + entry.get_height(), "n", _inner_jp);					
			y += entry.get_height() + y_spacing;
			_inner_jp.add(entry.get_gui());
		}
		// The height equals the final y, which includes a trailing 5-pixel gap; three rows give 3
		// × 45 = 135, and an empty map gives 0. The width is fixed at 250.
		_inner_jp.setPreferredSize(new Dimension(250, y));
		_scroll_pane.setViewportView(_inner_jp);
	}


	/**
	 * Returns the 350 set in the constructor; the row layout reads each entry's own width instead.
	 */
	public int get_width()
	{
		return _width;
	}

	//------------------------------------------------------------------------------------------
	//callback
	public void delete_node_clicked(AttributeListEntry entry)
	{
		// Removes the key the entry holds, which the rename listener moves only to a free name.
		_node_info.remove(entry._old_attrib_name);
		// The rebuild creates new rows for the remaining keys, so the clicked entry and its
		// listeners are dropped along with the old inner panel.
		make_attrib_list(); ////redraw
	}

	//------------------------------------------------------------------------------------------
	//callback
	//called from Entry. renames the attribute in the node info, keeping its value.
	public boolean update_entry_name_info(String old_name, String new_name) 
	{
		// A name another attribute already holds is not taken; the value stays under old_name.
		if (!new_name.equals(old_name) && _node_info.containsKey(new_name)) return false;
		// When new_name equals old_name, the remove followed by put leaves the value under the
		// same key.
		String val = _node_info.get(old_name);
		_node_info.remove(old_name);
		_node_info.put(new_name, val);
		// True tells the calling row to adopt new_name as its key for later renames, value edits
		// and deletion.
		return true;
	}
	
	//------------------------------------------------------------------------------------------
	//callback
	//called from Entry. stores the new value of the attribute in the node info.
	public void update_entry_value_info(String name_key, String new_val) 
	{
		// put adds name_key when the map does not already hold it, so the key the row points at
		// always receives the value.
		_node_info.put(name_key, new_val);
	}
	
	//==========================================================================================
	//controller class
	public interface Controller
	{
		public String delete_attribute(String attribute_name);
	}

	//==========================================================================================
	//view class
	//one entry in the attrib list of adapter node.
	public class AttributeListEntry
	{
		private JPanel _panel;
		private JTextField _attrib_name_txt;
		private JTextField _attrib_value_txt;
		private int _height;
		private int _width;
		private AttributeListPanel _parent;
		/**
		 * Anonymous listeners inside this class cannot use this to mean the entry, so they pass
		 * this field to the parent instead.
		 */
		private AttributeListEntry _entry = this;
		/**
		 * The key this entry currently occupies in the parent map; each rename to a free name
		 * moves the value from here.
		 */
		private String _old_attrib_name;
		
		//------------------------------------------------------------------------------------------
		public AttributeListEntry(AttributeListPanel parent, String attrib_name, String attrib_value)
		{
			_parent = parent;
			// The parent's layout reads these two numbers: 40 sets each row's height and spacing
			// step, and 350 sets its east offset.
			_height = 40;
			_width = 350;
			_panel = null;
			_attrib_name_txt = new JTextField(attrib_name);
			_attrib_value_txt = new JTextField(attrib_value);
			// Starts as the row's key in the parent map; the listeners below keep it in step with
			// accepted renames.
			_old_attrib_name = attrib_name;
		}

		//------------------------------------------------------------------------------------------
		public JPanel get_gui()
		{
			if (_panel == null)
			{
				this._panel = make_gui();
			}
			return this._panel;
		}

		//------------------------------------------------------------------------------------------
		public JPanel make_gui()
		{
			JPanel panel = new JPanel();
			panel.setLayout(new SpringLayout());

			
			panel.addMouseListener(new MouseAdapter() {
			    public void mouseClicked(MouseEvent evt) {
			    }
			});

			//name of attrib
			_attrib_name_txt.setBackground(Color.white);
			// Every insert or removal in the name field calls a rename with the whole current
			// text, one call per keystroke. Trace with map {a=1, b=2} on row "a": deleting the "a"
			// moves 1 to the free key "". Typing "b" is then refused because "b" is taken, so 1
			// stays under "" and the row keeps "" as its key.
			_attrib_name_txt.getDocument().addDocumentListener(new DocumentListener() 
			{
			    public void changedUpdate(DocumentEvent e) 
			    {
			    	String new_name = _attrib_name_txt.getText().toString();
			    	// Only a successful rename updates the key, so a refused name leaves the row
			    	// pointing at the key that still holds its value.
			    	if (_parent.update_entry_name_info(_old_attrib_name, new_name)) _old_attrib_name = new_name;
			    }
			    public void insertUpdate(DocumentEvent e) 
			    {
			    	String new_name = _attrib_name_txt.getText().toString();
			    	if (_parent.update_entry_name_info(_old_attrib_name, new_name)) _old_attrib_name = new_name;
			    }
			    public void removeUpdate(DocumentEvent e) 
			    {
			    	String new_name = _attrib_name_txt.getText().toString();
			    	if (_parent.update_entry_name_info(_old_attrib_name, new_name)) _old_attrib_name = new_name;
			    }
			});
			
			
			mjku.add_constraint2("n", _attrib_name_txt, 13, "n", panel);
			mjku.add_constraint2("w", _attrib_name_txt, 5, "w", panel);						
			mjku.add_constraint2("e", _attrib_name_txt, 145, "w", panel);				
			panel.add(_attrib_name_txt);

			
			//Value of attrib
			_attrib_value_txt.setBackground(Color.white);
			// Writes the whole field text under the row's current key on each edit. Because
			// setText on a JTextField fires a removal followed by an insertion, set_attrib_value
			// also reaches the map through this listener.
			_attrib_value_txt.getDocument().addDocumentListener(new DocumentListener() 
			{
			    public void changedUpdate(DocumentEvent e) 
			    {
			    	// The key is the one the name listener last moved the value to.
			    	String attr_name = _old_attrib_name;
			    	String new_value = _attrib_value_txt.getText().toString();
			    	_parent.update_entry_value_info(attr_name, new_value);
			    }
			    public void insertUpdate(DocumentEvent e)
			    {
			    	String attr_name = _old_attrib_name;
			    	String new_value = _attrib_value_txt.getText().toString();
			    	_parent.update_entry_value_info(attr_name, new_value);
			    }
			    public void removeUpdate(DocumentEvent e) 
			    {
			    	String attr_name = _old_attrib_name;
			    	String new_value = _attrib_value_txt.getText().toString();
			    	_parent.update_entry_value_info(attr_name, new_value);
			    }
			});
			
			mjku.add_constraint2("n", _attrib_value_txt, 13, "n", panel);
			mjku.add_constraint2("w", _attrib_value_txt, 147, "w", panel);						
			mjku.add_constraint2("e", _attrib_value_txt, 287, "w", panel);				
			panel.add(_attrib_value_txt);

			
			//delete button
			ImageIcon delIcon = new ImageIcon(ConstructUI.class.getResource("/img/delete.png")); 
			JButton delete_button = new JButton(delIcon);
			// Deletion is handled by the parent, which removes this row's current key and rebuilds
			// every row.
			delete_button.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
				  //the parent owns the list of entries, so it removes the attribute and redraws
				  _parent.delete_node_clicked(_entry);
				}
			});
		
		  mjku.add_constraint2("n", delete_button, 13, "n", panel);
		  mjku.add_constraint2("s", delete_button, 33, "n", panel);
		  mjku.add_constraint2("w", delete_button, 292, "w", panel);
		  mjku.add_constraint2("e", delete_button, 317, "w", panel);
		  panel.add(delete_button);
		  
			
			return panel;
		}


		//------------------------------------------------------------------------------------------
		public int get_height()
		{
			return _height;
		}

		//------------------------------------------------------------------------------------------
		public int get_width()
		{
			return _width;
		}
		
		//------------------------------------------------------------------------------------------
		public String get_attrib_name()
		{
			// Returns the typed text, which can differ from the key actually holding the value
			// when the last rename was refused.
			return _attrib_name_txt.getText().toString();
		}
		
		
		//------------------------------------------------------------------------------------------
		public void set_attrib_value(String val)
		{
			// The value listener installed by make_gui copies this text into the parent map under
			// the row's current key.
			_attrib_value_txt.setText(val);
		}

	}//end of inner class
	
	//==========================================================================================

}//end of AttributeListPanel
