/*
 * Shows a scrollable vertical list of node rows, each with a checkbox, a name field and a delete
 * button, and reports what the user does with them. Row names come either from a vector the caller
 * supplies or from the node set that Global looks up by _ns_name, using each node's
 * "adapter_node_name". get_gui builds the scroll pane once and fills it through make_node_list.
 * Each row sends its clicks, toggles and delete presses to this panel. The panel finds the row's
 * index by identity and passes that index to the NodeListPanelInterface parent.
 */
package src;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import src.utils.mjku;

public class NodeListPanel
{
    private boolean _show_delete_buttons; 
    private boolean _set_names_editable_flag;
    private String  _ns_name ; 
    private JPanel  _panel ; 
    private JScrollPane _scroll_pane;
    private int _width;
    /**
     * Rows in display order; a row's position here is the index given to the parent callbacks and
     * kept in _currently_selected_nodes.
     */
    private Vector<NodeListEntry> _entries;
    private JPanel _inner_jp; 
    private NodeListPanelInterface _parent; 
    private boolean _show_checkboxes;
    /**
     * Holds at most one index, because entry_clicked clears the vector before adding and
     * delete_node_clicked only adjusts slot 0.
     */
    private Vector<Integer> _currently_selected_nodes;
    /**
     * When this is non-null it supplies the row names; when it is null, names are read from the
     * node set named by _ns_name.
     */
    private Vector<String> _custom_nodes; 


    public NodeListPanel(Vector<String> custom_names, NodeListPanelInterface parent)
    {
        _custom_nodes = custom_names; 
        _currently_selected_nodes = new Vector<Integer>(); 
        _show_delete_buttons = true; 
        _show_checkboxes= true; 
        _set_names_editable_flag = true; 
        _parent = parent; 
        _inner_jp = null ; 
        _entries = new Vector<NodeListEntry>(); 
        _ns_name = "NodeListPanel_Custom"; 
        _panel = null ; 
        _scroll_pane = null; 
        _width = 150; 
    }
    
    /**
     * _set_names_editable_flag is not assigned here and keeps Java's default of false, so rows
     * built later are read-only until set_names_editable(true) is called.
     */
    public NodeListPanel(String ns_name, NodeListPanelInterface parent)
    {
        _custom_nodes = null; 
        _currently_selected_nodes = new Vector<Integer>(); 
        _show_delete_buttons= true; 
        _show_checkboxes= true; 
        _parent = parent; 
        _inner_jp = null ; 
        _entries = new Vector<NodeListEntry>(); 
        _ns_name = ns_name; 
        _panel = null ; 
        _scroll_pane = null; 
        _width = 150; 
    }



    
    /**
     * Builds the GUI on the first call only; later calls return the same panel.
     */
    public JPanel get_gui()
    {
        if (_panel == null) _panel = make_gui(); 
        return _panel; 
    }

    /**
     * Needs _scroll_pane to exist, since the last step sets its viewport, so it has to run through
     * make_gui first (please_redraw included).
     */
    public void make_node_list()
    {
        if (_entries == null)
            _entries = new Vector<NodeListEntry>(); 
        
        
        if (_inner_jp == null)
            _inner_jp = new JPanel(); 

        _inner_jp.setLayout(new SpringLayout());  
        final int GAP = 5; 
        int child_y = 0; 
        int ns_size = 0; 
        if (_custom_nodes == null)
            ns_size = Global.get().get_nodeset_by_name(_ns_name).get_node_count(); 
        else
            ns_size = _custom_nodes.size(); 
        
        // The size is captured before the loop, so only rows at or past the old count are created
        // and added to _inner_jp. For example, with 3 rows and a node set that has grown to 5,
        // rows 3 and 4 are new. Existing rows keep the name they were created with, and rows past
        // a smaller count are kept.
        int entries_size = _entries.size();
        for (int i =0;i<ns_size;i++)
        {
            String node_name; 
            if (_custom_nodes == null)
                node_name = Global.get().get_nodeset_by_name(_ns_name).get_node_by_index(i)
                        .get("adapter_node_name"); 
            else
                node_name = _custom_nodes.get(i);

            // reuse existing entries; only the missing ones are created
            if (i>=entries_size)
                _entries.add(new NodeListEntry(this,node_name)); 
            
            NodeListEntry child_entry = _entries.get(i); 
            child_entry.show_checkbox(_show_checkboxes);
            child_entry.show_delete_button(_show_delete_buttons);
            child_entry.set_name_editable(_set_names_editable_flag);
            child_entry.get_gui().setBackground(Color.white); 
            
            // SpringLayout pins the row's top at child_y, its left at 0, its right at its width
            // (260) and its bottom at child_y plus its height.
            mjku.add_constraint2("n", child_entry.get_gui(), child_y , "n", _inner_jp); 
            mjku.add_constraint2("w", child_entry.get_gui(),0,"w",_inner_jp); 
            mjku.add_constraint2("e", child_entry.get_gui(),child_entry.get_width(),"w",_inner_jp); 
            mjku.add_constraint2("s", child_entry.get_gui(),child_y + child_entry.get_height() ,"n", _inner_jp);             
            
            // Each row takes 40 plus a 5-pixel gap, so row i starts at 45*i; the third row (i=2)
            // starts at 90.
            child_y +=  child_entry.get_height() + GAP; 
            if (i>=entries_size) 
                _inner_jp.add(child_entry.get_gui()); 
        }


        // The preferred height is the stacked total, 135 for 3 rows, which is what the scroll pane
        // scrolls over.
        _inner_jp.setPreferredSize(new Dimension(250,child_y));
        _scroll_pane.setViewportView(_inner_jp); 
        return ; 
    }

    public JPanel make_gui()
    {
        
        // The scroll pane is created before make_node_list, which fills its viewport.
        _scroll_pane = new JScrollPane(); 
        // Each scroll-bar step or wheel notch moves 16 pixels.
        _scroll_pane.getVerticalScrollBar().setUnitIncrement(16);
        
        make_node_list(); 

        JPanel mygui = new JPanel(); 
        mygui.setLayout(new SpringLayout());
        // Ties all four edges of the scroll pane to the outer panel, so it fills whatever space
        // the outer panel gets.
        mjku.add_constraint2("n",_scroll_pane,0,"n",mygui); 
        mjku.add_constraint2("w",_scroll_pane,0,"w",mygui); 
        mjku.add_constraint2("e",_scroll_pane,0,"e",mygui); 
        mjku.add_constraint2("s",_scroll_pane,0,"s",mygui); 

        mygui.add(_scroll_pane); 
        
        return mygui ; 
    }

    public int get_width()
    {
        return _width ; 
    }


    /**
     * Rows are matched by reference (==), not equals; an entry not in the list produces no
     * callback.
     */
    public void name_toggled(NodeListEntry entry)
    {
        // figure out which entry it is: 
        for (int i=0;i<_entries.size();i++)
        {
            NodeListEntry in_vector = _entries.get(i); 
            
            if (in_vector == entry)
            {
                _parent.entry_toggled(this,i); 
            }
        }        
    }


    // a function to redraw the node list 
    public void please_redraw()
    {
        make_node_list(); 
    }

    public Vector<Integer> get_selected_nodes()
    {
        return _currently_selected_nodes; 
    }

    public void select_node_by_index(int body_index)
    {
        // Only the upper bound is checked; an index past the end logs a warning and leaves the
        // selection as it is.
        if (body_index >= _entries.size())
        {
            Global.get().warn("select_node_by_index() node_index too big: " + body_index + "  size: " + _entries.size()); 
            return;  
        }
        
        entry_clicked(_entries.get(body_index)); 
    }

    /**
     * Paints the matching row light gray and every other row white, makes that index the only
     * selection, and then tells the parent.
     */
    public void entry_clicked(NodeListEntry entry)
    {
        for (int i=0;i<_entries.size();i++)
        {
            NodeListEntry in_vector = _entries.get(i); 
            
            if (in_vector == entry)
            {
                // found it 
                in_vector.get_gui().setBackground(Color.lightGray);
                _currently_selected_nodes.clear(); 
                _currently_selected_nodes.add(i); 
                
                _parent.entry_clicked(this,i); 
            }
            else
            {
                in_vector.get_gui().setBackground(Color.white); 
            }
        }        
    }
    
    public void clear()
    {
        // Expects make_node_list to have created _inner_jp; removes every row component and entry.
        _inner_jp.removeAll();
        _entries.clear(); 
    }

    public void delete_node_clicked(NodeListEntry entry)
    {
        for (int i=0;i<_entries.size();i++)
        {
            NodeListEntry in_vector = _entries.get(i); 
            
            if (in_vector == entry)
            {
                // The parent is told first, so it sees the index while the row is still at that
                // position.
                _parent.delete_node_clicked(this,i); 
                _inner_jp.remove(in_vector.get_gui());
                // For example, with row 4 selected, deleting row 2 moves the selection to 3, the
                // same row's new index.
                _entries.remove(i); 
                // The selection follows its entry: it is dropped with it, or moves up a slot.
                if (_currently_selected_nodes.contains(i))
                    _currently_selected_nodes.clear(); 
                else if (!_currently_selected_nodes.isEmpty() && _currently_selected_nodes.get(0) > i)
                    _currently_selected_nodes.set(0, _currently_selected_nodes.get(0) - 1); 
            }
        }
        
        // Restacks the remaining rows so the space of the deleted row closes up.
        reset_node_list_constraints(); 
        return ; 
    }

    /**
     * Repeats the stacking arithmetic of make_node_list for the current rows and revalidates each
     * one; it neither adds nor removes components.
     */
    public void reset_node_list_constraints()
    {
        final int GAP = 5; 
        int child_y = 0;
        
        
        for (int i=0;i<_entries.size();i++)
        {
            NodeListEntry in_vector = _entries.get(i); 

            mjku.add_constraint2("n", in_vector.get_gui(), child_y , "n", _inner_jp); 
            mjku.add_constraint2("w", in_vector.get_gui(),0,"w",_inner_jp); 
            mjku.add_constraint2("e", in_vector.get_gui(),in_vector.get_width(),"w",_inner_jp); 
            mjku.add_constraint2("s", in_vector.get_gui(),child_y + in_vector.get_height() ,"n", _inner_jp);             
            
            child_y +=  in_vector.get_height() + GAP; 
            in_vector.get_gui().revalidate(); 
        }
        return ; 
    }

    /**
     * Names are read from the text fields, so user edits appear here; the order follows the rows.
     */
    public Vector<String> get_checked_list_of_node_names()
    {
        Vector<String> ret_vector = new Vector<String>(); 
        for (NodeListEntry entry:_entries)
        {
            if (entry.isChecked())
                ret_vector.add(entry.get_node_name()); 
        }

        return ret_vector; 
    }
    
    /**
     * These indices are positions in _entries, the same numbering the parent callbacks use.
     */
    public Vector<Integer> get_checked_indices()
    {
        Vector<Integer> ret_vector = new Vector<Integer>(); 

        for (int i=0;i<_entries.size();i++)
        {
            if (_entries.get(i).isChecked())
                ret_vector.add(i); 
        }
        return ret_vector; 
    }

    /**
     * One row. Its GUI is built lazily on the first get_gui, and it sends every user action back
     * to the owning NodeListPanel.
     */
    public class NodeListEntry
    {
        private JButton _delete_b;
        private boolean _show_delete_button; 
        private JPanel _panel ; 
        private JTextField _node_name_txt; 
        private int _height; 
        private int _width; 
        private NodeListPanel _parent; 
        /**
         * Lets the anonymous listeners pass the row itself, since inside them `this` refers to the
         * listener.
         */
        private NodeListEntry _this_entry; 
        private JCheckBox _checkbox; 
        private boolean _show_checkbox ; 


        public NodeListEntry(NodeListPanel panel, String node_name)
        {
            _delete_b = null; 
            _show_delete_button = true; 
            _checkbox = null; 
            _show_checkbox = true; 
            _this_entry = this; 

            _parent = panel; 
            // A fixed size; NodeListPanel uses it to stack the rows.
            _height = 40; 
            _width = 260; 
            _panel = null ; 
            // Created in the constructor, so get_node_name works before the GUI exists.
            _node_name_txt = new JTextField(node_name);
        }

        public JPanel get_gui()
        {
            if (_panel == null)
                _panel = make_gui(); 
            return _panel; 
        }

        public JPanel make_gui()
        {
            JPanel builder = new JPanel(); 
            builder.setLayout(new SpringLayout()); 
            // Clicks on the row panel select this row through the owning panel.
            builder.addMouseListener(new MouseAdapter()
                {
                    public void mouseClicked(MouseEvent e)
                    {
                        _parent.entry_clicked(_this_entry);
                    }
                }); 
            _checkbox = new JCheckBox(); 
            _checkbox.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        _parent.name_toggled(_this_entry);
                    }
                }); 
            mjku.add_constraint2("n", _checkbox, 10, "n", builder); 
            mjku.add_constraint2("w", _checkbox, 10, "n", builder); 
            
            
            builder.add(_checkbox); 
            // Applies the stored flag, so a show_checkbox call made before the build still takes
            // effect.
            _checkbox.setVisible(_show_checkbox);

            _node_name_txt.setBackground(Color.white); 
            mjku.add_constraint2("n",_node_name_txt,13,"n",builder); 
            mjku.add_constraint2("w",_node_name_txt,40,"w",builder); 
            mjku.add_constraint2("e",_node_name_txt,140,"w",builder); 
            builder.add(_node_name_txt); 
            
            // The icon is loaded from the classpath resource /img/delete.png, found through
            // ConstructUI's class.
            ImageIcon delete_ii = new ImageIcon(ConstructUI.class.getResource("/img/delete.png")); 
            _delete_b = new JButton(delete_ii); 
            _delete_b.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        _parent.delete_node_clicked(_this_entry);
                    }
                }); 
            // Places the delete button in a 25x20 box starting at x=175, y=12 within the row.
            mjku.add_constraint2("n",_delete_b,12,"n",builder); 
            mjku.add_constraint2("s",_delete_b,12+20,"n",builder); 
            mjku.add_constraint2("w",_delete_b,175,"w",builder);
            mjku.add_constraint2("e",_delete_b,175+25,"w",builder);
            builder.add(_delete_b);
            
            return builder ; 
        }


        /**
         * _checkbox exists only after make_gui; make_node_list builds it through show_checkbox
         * before any row is read.
         */
        public boolean isChecked()
        {
            return _checkbox.isSelected(); 
        }

        public void show_checkbox(boolean show)
        {
            // Builds the GUI if needed, so the checkbox exists before its visibility is set.
            if (_checkbox == null)
                get_gui();
            
            _show_checkbox = show;  
            _checkbox.setVisible(_show_checkbox); 
            return ; 
        }

        public void show_delete_button(boolean show)
        {
            if (_delete_b == null) get_gui(); 
            _show_delete_button = show; 
            _delete_b.setVisible(_show_delete_button);
            return ; 
        }

        public void set_name_editable(boolean editable)
        {
            if (_node_name_txt == null) get_gui(); 
            _node_name_txt.setEditable(editable); 
            return ; 
        }

        public int get_height()
        {
            return _height; 
        }

        public int get_width()
        {
            return _width; 
        }

        public String get_node_name()
        {
            // Returns the field's current text, including any user edits.
            return _node_name_txt.getText().toString(); 
        }
    }


    public static interface NodeListPanelInterface
    {
        /**
         * Each callback gets the panel and the row's current index in it.
         */
        public void entry_clicked(NodeListPanel entry, int index); 
        public void entry_toggled(NodeListPanel entry, int index); 
        public void delete_node_clicked(NodeListPanel entry, int index); 
    }

    public NodeListEntry get_node_panel_by_index(int index)
    {
        // Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0..size-1.
        return _entries.get(index);
    }

    public int get_node_list_size()
    {
        return _entries.size(); 
    }

    // control functions 

    public void show_checkboxes(boolean show)
    {
        // The flag is stored for rows created by later make_node_list calls and is also applied to
        // the existing rows.
        _show_checkboxes= show;
        for (NodeListEntry entry:_entries)
        {
            entry.show_checkbox(_show_checkboxes);
        }
        return ; 
    }

    public void show_delete_buttons(boolean show)
    {
        // Same pattern as show_checkboxes: store the flag, then apply it to every current row.
        _show_delete_buttons= show; 
        for (NodeListEntry entry:_entries)
        {
            entry.show_delete_button(_show_delete_buttons);
        }
        return ; 
    }

    public void set_names_editable(boolean editable)
    {
        // Stored for future rows and applied to the current ones; this decides whether users can
        // rename rows, which changes what get_checked_list_of_node_names returns.
        _set_names_editable_flag= editable;
        for (NodeListEntry entry:_entries)
        {
            entry.set_name_editable(_set_names_editable_flag);
        }
    }



}
