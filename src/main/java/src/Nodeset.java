/*
 * Keeps a named set of nodes, each a sorted map from attribute names to values that also holds the
 * node's own name under adapter_node_name, and builds the Swing editor for them. get_gui builds
 * the panel once. Until then the count field, node list and attribute list are null, so
 * clear_nodes, use_defaults, set_nodes, delete_node and the attribute methods need the GUI to
 * exist first. Clicking a node calls entry_clicked, which fills the attribute list with one
 * NodesetAttribute per attribute. Those entries call back into update_entry_name_info,
 * update_entry_value_info and delete_node_attribute, which all act on the single selected node.
 * Nodes added through add_node or add_node_batch are named in add_node_batch.
 */
package src;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.text.AbstractDocument;

import src.utils.NiceListPanel;
import src.utils.d_listener;
import src.utils.mjku;

public class Nodeset implements NodeListPanel.NodeListPanelInterface
{
  /**
   * Starts with no nodes and no GUI. The panel fields stay null until make_gui_panel runs, and the
   * name stays null until set_name.
   */
  public 
	  Nodeset()
	{
		_nlp = null;
		_nodes = new Vector<TreeMap<String,String>>();
		_panel = null;
		_gend_or_explicit = "explicit";
		_generated_node_count_txt = null;
		_nodelist_panel = null;
	}
  
  public int get_node_count() { return(_nodes.size()); }
  
  public boolean ready_check()
  {
    
    return(false);
  }
  
  public void
    set_name(String name)
  { _name = name; }
  
  public String
    get_name()
  { return(_name); }
  
  /**
   * Empties the node vector and the node list and sets the count field to 0. It writes to GUI
   * fields created in make_gui_panel, so it must not run before get_gui.
   */
  public void
    clear_nodes()
  {
    _generated_node_count_txt.setText("0"); 
    _nodes.clear();
    _nodelist_panel.clear();
    _nodelist_panel.please_redraw();
    
  }
  
  public void
    reset()
  { clear_nodes(); }
  
  public JPanel
    make_gui_panel()
  {
    JPanel ret = new JPanel();
    
    // Every child is pinned with fixed pixel offsets from the panel's edges, mostly its north and
    // west sides; for example the name field sits 15 pixels down and 120 across.
    SpringLayout spring = new SpringLayout();
    ret.setLayout(spring);
    
    JTextField lab1 = new JTextField("Nodeset name:");
    
    Global.get().decorate_text_field(lab1);
    mjku.add_constraint(spring, "n", lab1, 15, "n", ret);
    mjku.add_constraint(spring, "w", lab1, 10, "w", ret);
    ret.add(lab1);
    
    JTextField name_fld = new JTextField(_name);
    Global.get().decorate_text_field(name_fld);
    mjku.add_constraint(spring, "n", name_fld, 15, "n", ret);
    mjku.add_constraint(spring, "w", name_fld, 120, "w", ret);
    ret.add(name_fld);
    
    JTextField lab2 = new JTextField("Node count:");
    Global.get().decorate_text_field(lab2);
    mjku.add_constraint(spring, "n", lab2, 55, "n", ret);
    mjku.add_constraint(spring, "w", lab2, 10, "w", ret);
    ret.add(lab2);
    
    _generated_node_count_txt = new JTextField("0");
    Global.get().decorate_text_field(_generated_node_count_txt);
    // One filter instance, set to the digit whitelist, is installed on both this count field and
    // the increment field below.
    d_listener dl0 = new d_listener();
    dl0.set_whitelist_chars("0123456789");
    ((AbstractDocument)_generated_node_count_txt.getDocument()).setDocumentFilter(dl0);
    
    mjku.add_constraint(spring, "n", _generated_node_count_txt, 55, "n", ret);
    mjku.add_constraint(spring, "w", _generated_node_count_txt, 170, "w", ret);
    mjku.add_constraint(spring, "e", _generated_node_count_txt, 220, "w", ret);
    ret.add(_generated_node_count_txt);
    
    JButton use_defaults_btn = new JButton("Use Defaults");
    // use_defaults rebuilds the nodes, and the node list is then redrawn so it shows the new set.
    use_defaults_btn.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
        use_defaults();
        _nodelist_panel.please_redraw();
      }
      });
    mjku.add_constraint2("n", use_defaults_btn, 15, "n", ret);
    mjku.add_constraint2("w", use_defaults_btn, 310, "w", ret);
    ret.add(use_defaults_btn);
    
    JTextField lab3 = new JTextField("Node name prefix:");
    Global.get().decorate_text_field(lab3);
    mjku.add_constraint(spring, "n", lab3, 75, "n", ret);
    mjku.add_constraint(spring, "w", lab3, 10, "w", ret);
    ret.add(lab3);
    
    _node_name_prefix_txt = new JTextField("");
    
    mjku.add_constraint(spring, "n", _node_name_prefix_txt, 75, "n", ret);
    mjku.add_constraint(spring, "w", _node_name_prefix_txt, 170, "w", ret);
    mjku.add_constraint(spring, "e", _node_name_prefix_txt, 320, "w", ret);
    ret.add(_node_name_prefix_txt);
    
    // This object is passed as the list's NodeListPanelInterface, which carries entry_clicked,
    // entry_toggled and delete_node_clicked.
    _nodelist_panel = new NodeListPanel(_name, this);
    _nodelist_panel.show_checkboxes(false);
    // The node list spans 170 to 720 pixels down and 10 to 310 across, to the left of the
    // attribute list.
    mjku.add_constraint2("n", _nodelist_panel.get_gui(), 170, "n", ret);
    mjku.add_constraint2("s", _nodelist_panel.get_gui(), 720, "n", ret);
    mjku.add_constraint2("w", _nodelist_panel.get_gui(), 10, "w", ret);
    mjku.add_constraint2("e", _nodelist_panel.get_gui(), 310, "w", ret);
    ret.add(_nodelist_panel.get_gui());


    
    JTextField incr_label = new JTextField("Add nodes by increment");
    Global.get().decorate_text_field(incr_label);
    mjku.add_constraint(spring, "n", incr_label, 100, "n", ret);
    mjku.add_constraint(spring, "w", incr_label, 10, "w", ret);
    ret.add(incr_label);
    
    JTextField incr_label2 = new JTextField("increment:");
    Global.get().decorate_text_field(incr_label2);
    mjku.add_constraint(spring, "n", incr_label2, 125, "n", ret);
    mjku.add_constraint(spring, "w", incr_label2, 30, "w", ret);
    ret.add(incr_label2);
    
    // Starts at 1 and shares the digit filter with the count field.
    _increment_txt = new JTextField("1");
    ((AbstractDocument)_increment_txt.getDocument()).setDocumentFilter(dl0);
    mjku.add_constraint(spring, "n", _increment_txt, 125, "n", ret);
    mjku.add_constraint(spring, "w", _increment_txt, 120, "w", ret);
    mjku.add_constraint(spring, "e", _increment_txt, 195, "w", ret);
    ret.add(_increment_txt);
    
    ImageIcon add_icon = new ImageIcon(ConstructUI.class.getResource("/img/add.gif"));
    JButton add_btn = new JButton(add_icon);
    add_btn.addActionListener(new ActionListener() {
                              public void actionPerformed(ActionEvent e) {
                                // An empty field, like a value of 0, adds nothing.
                                String increment_text = _increment_txt.getText().toString();
                                // A digit string past the int range makes parseInt throw
                                // NumberFormatException.
                                int increment = increment_text.isEmpty() ? 0 : Integer.parseInt(increment_text);
                                
                                // Each pass adds an empty map, so each new node gets only a
                                // generated name. For example, increment 3 with prefix n and nodes
                                // n0 and n1 adds n2, n3 and n4.
                                for (int k = 0; k < increment; k++)
                                {
                                  TreeMap<String, String> new_attr_table = new TreeMap<String, String>();
                                  
                                  add_node(new_attr_table);
                                }
                              }   
                            });
    mjku.add_constraint2("n", add_btn, 125, "n", ret);
    mjku.add_constraint2("w", add_btn, 230, "w", ret);
    mjku.add_constraint2("e", add_btn, 255, "w", ret);
    ret.add(add_btn);
    
    
    
    JTextField atb_label = new JTextField("Add attribute");
    Global.get().decorate_text_field(atb_label);
    mjku.add_constraint(spring, "n", atb_label, 125, "n", ret);
    mjku.add_constraint(spring, "w", atb_label, 430, "w", ret);
    mjku.add_constraint(spring, "e", atb_label, 530, "w", ret);
    ret.add(atb_label);
    
    ImageIcon addatb_icon = new ImageIcon(ConstructUI.class.getResource("/img/add.gif"));
    JButton addatb_btn = new JButton(addatb_icon);
    addatb_btn.addActionListener(new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     add_attribute();
                                 }
                                 });
    mjku.add_constraint2("n", addatb_btn, 125, "n", ret);
    mjku.add_constraint2("w", addatb_btn, 535, "w", ret);
    mjku.add_constraint2("e", addatb_btn, 560, "w", ret);
    ret.add(addatb_btn);
    
    // The 40 and 350 passed here equal the height and width each NodesetAttribute reports.
    _nlp = new NiceListPanel(40, 350, 5);
    mjku.add_constraint2("n", _nlp.get_gui(), 170, "n", ret);
    // The negative offsets tie the list to the bottom and right edges, so it spans from 170 down
    // to 5 above the bottom and from 320 across to 10 short of the right edge, and it resizes with
    // the panel.
    mjku.add_constraint2("s", _nlp.get_gui(), -5, "s", ret);
    
    mjku.add_constraint2("w", _nlp.get_gui(), 320, "w", ret);
    mjku.add_constraint2("e", _nlp.get_gui(), -10, "e", ret);
    ret.add(_nlp.get_gui());
    
    return(ret);
  }
  
  
  public JTextField get_node_count_field()
  { return(_generated_node_count_txt); }
  
  /**
   * Returns an empty prefix before the GUI exists. Nodes added then are named by bare numbers such
   * as 0, 1 and 2.
   */
  public String
    get_node_name_prefix()
  { 
    if (_node_name_prefix_txt == null) 
    { return(""); }
    return(_node_name_prefix_txt.getText().toString()); 
  }
  
  /**
   * Adds an attribute with a blank name and blank value to the selected node. Because the node is
   * a map, only one blank name can exist: a second call while one is present resets its value to
   * blank instead of adding another.
   */
  public void
    add_attribute()
  {
    if (_nodelist_panel.get_selected_nodes().size() == 1)
    {
        int sel_node = get_selected_node_index();
        
        TreeMap<String, String> selected_map = _nodes.get(sel_node);
        selected_map.put("", "");
        
        make_attrib_panels();
        
        // Re-selects the same node by the index read before the attribute panels were rebuilt.
        _nodelist_panel.select_node_by_index(sel_node);
    }
    else
    {
      mjku.warning_dialog("Please select a node.", "Selection");
    }
  }
  
  /**
   * Called on every edit of a name field. It moves the value from the entry's previous name to its
   * current one. A name that another attribute already holds is not taken: the value stays under
   * the previous name and false is returned.
   */
  public boolean
    update_entry_name_info(NodesetAttribute entry)
  {
    int sel_node = get_selected_node_index();
    
    String old_name = entry.get_old_attrib_name();
    String new_name = entry.get_attrib_name();
    
    // Keeping the same name passes this check, and the remove and put below leave the value where
    // it was. With keys col and size, renaming col to size is refused, and later edits still
    // compare against col.
    if (!new_name.equals(old_name) && _nodes.get(sel_node).containsKey(new_name))
    { return(false); }
    // The value is read before removal so it can be stored again under the new name; for example,
    // col=red becomes colr=red.
    String value = _nodes.get(sel_node).get(old_name);
    _nodes.get(sel_node).remove(old_name);
    _nodes.get(sel_node).put(new_name, value);
    return(true);
  }
  
  /**
   * Stores the value under the name the entry holds in the node.
   */
  public void
    update_entry_value_info(NodesetAttribute entry)
  {
    // Uses the held name, not the name field's text, so a value typed while the shown name was
    // refused still lands under the old key.
    int sel_node = get_selected_node_index();    
    String old_name = entry.get_old_attrib_name();
    String new_value = entry.get_attrib_value();
    
    _nodes.get(sel_node).put(old_name, new_value);
  }
  
  /**
   * Removes both the panel and the key. The key is the name the entry holds in the node.
   */
  public void
    delete_node_attribute(NodesetAttribute entry)
  {   
    int sel_node = get_selected_node_index();

    // Removing a name that isn't in the map leaves the node unchanged.
    _nlp.remove_entry(entry);
    
    _nodes.get(sel_node).remove(entry.get_old_attrib_name());
  }
  
  /**
   * Adds one NodesetAttribute per key of the selected node, in the TreeMap's sorted key order, and
   * gives adapter_node_name no entry. It doesn't clear the list first; entry_clicked clears it
   * before calling. revalidate uses _panel, so this runs only after get_gui.
   */
  public void
    make_attrib_panels()
  {
    int selnode_index = get_selected_node_index();
    
    TreeMap<String,String> node = _nodes.get(selnode_index);
    
    Iterator it = node.keySet().iterator();
    while (it.hasNext())
    {
      String attrib_name =  (String)it.next();
      
      if (!attrib_name.equals("adapter_node_name"))
      {
        String attrib_value = node.get(attrib_name);
        
        NodesetAttribute atb_fld = new NodesetAttribute(this, attrib_name, attrib_value);
        
        _nlp.add_entry(atb_fld);
      }
      
    }
    
    _panel.revalidate();    
  }
  
  /**
   * Builds the editor on the first call and returns the same panel afterwards. add_node tests
   * whether _panel is null to tell whether the GUI exists.
   */
  public JPanel
    get_gui()
  {
    if (_panel == null)
    { _panel = make_gui_panel(); }
    
    return(_panel);
  }
  
  /**
   * Replaces every node with node_count copies of the default attributes, looked up by get_name().
   * The prefix field is set before the loop because add_node_batch reads it when naming, so with
   * prefix n and a count of 3 the nodes become n0, n1 and n2. Needs the GUI, since it writes the
   * count and prefix fields.
   */
  public void use_defaults()
  {
    reset();
    
    int node_count = Global.get().defaults().get_default_node_count(get_name());
    _generated_node_count_txt.setText( new Integer(node_count).toString() );
    _node_name_prefix_txt.setText( Global.get().defaults().get_default_node_name_prefix(get_name()) );
    
    // reset has already emptied the old vector. A caller still holding it from get_nodes keeps
    // that empty vector, not the new one.
    _nodes = new Vector<TreeMap<String, String>>(); // Clear out nodes
    
    // Get default attributes
    TreeMap<String,String> default_attribs = Global.get().defaults().get_default_node_attribs(get_name());
    
    for (int k = 0; k < node_count; k++)
    {
      // A fresh map per node, so editing one node's attributes leaves the others alone. If the
      // defaults include adapter_node_name, every node keeps that same name, because names are
      // generated only when the key is missing.
      TreeMap<String,String> node = new TreeMap<String,String>();
      
      Set<String> keys = default_attribs.keySet();  //get the set of all keys
      Iterator<String> iterator = keys.iterator();  //create an iterator to look through the keyset
      while (iterator.hasNext()) 
      {
        String key = iterator.next();
        String value = default_attribs.get(key);
        node.put(key, value);
      }
      
      add_node(node);
    }
  }
  
  /**
   * Only one of the two loops does anything. From 5 nodes to 3, num_to_add is -2, so nothing is
   * added; num_to_remove is then 2, and indices 4 then 3 are deleted. From 3 to 5, two empty named
   * nodes are added and num_to_remove is 0.
   */
  public void
    set_node_count(int new_node_count)
  {
    int old_node_count = get_node_count();
    
    int num_to_add = new_node_count - old_node_count;
    for (int k = 0; k < num_to_add; k++)
    {
      TreeMap<String, String> new_attr_table = new TreeMap<String, String>();
      
      add_node(new_attr_table);
    }

    int num_to_remove = get_node_count() - new_node_count;
    for (int k = 0; k < num_to_remove; k++)
    {
      delete_node(get_node_count() - 1);
    }
  }
  
  /**
   * Wraps the map in a one-element batch so that naming happens in add_node_batch. Only when the
   * GUI exists does it then update the count field and redraw. The caller's map itself becomes the
   * node.
   */
  public void
    add_node(TreeMap<String,String> attr_table)
  {
    Vector<TreeMap<String,String>> all_nodes = new Vector<TreeMap<String,String>>();
    all_nodes.add(attr_table);
    add_node_batch(all_nodes);
    
    if (_panel != null)
    {
      _generated_node_count_txt.setText(new Integer(_nodes.size()).toString());
      _gend_or_explicit = "explicit";
      
      _nodelist_panel.please_redraw();
    }
    
  }
  
  /**
   * Appends each map in order and adds adapter_node_name to any map that lacks one, so the
   * caller's maps are changed and stored. Unlike add_node, it leaves the count field and node list
   * untouched.
   */
  public void
    add_node_batch(Vector<TreeMap<String,String>> nodes)
  {
    for (TreeMap<String,String> node : nodes)
    {
        String name = node.get("adapter_node_name");
        if (name == null)
        {
          // GENERATE NAME - this should be the only place we generate node names
          
          int new_node_count = get_node_count();
          // The first candidate is the prefix plus the current node count. On a clash the number
          // goes up and the scan restarts at the first node, so the result differs from every
          // stored name. With prefix n and nodes n0 and n2, count 2 gives n2, which is taken, so
          // n3 is checked from the start and used. Each node is stored before the next is named,
          // so names within one batch can't collide.
          name = get_node_name_prefix() + new Integer(new_node_count).toString(); // It isn't supplied, let's fix that!
                   
             // Check if this name is already taken
          for (int i = 0; i < _nodes.size(); i++)
          {
            String name_in_list = _nodes.get(i).get("adapter_node_name");
            if (name.equals(name_in_list))
            {
              new_node_count++;
              
              name = get_node_name_prefix() + new Integer(new_node_count).toString();
              
              // Restart the scan from the first node
              i = -1;
            }
          }
          
          node.put("adapter_node_name", name);
        }
        
        _nodes.add(node); // Add to set of nodes        
    }
  }
  
  /**
   * An index at or past the end logs a warning and returns a new empty map that is not stored, so
   * writes to it are lost.
   */
  public TreeMap<String,String>
    get_node_by_index(int node_index)
  {
    TreeMap<String,String> ret = null;
    
    if (node_index < _nodes.size())
    {   ret = _nodes.get(node_index);  }
    else
    {
      Global.get().warn("get_node_by_index() node_index too high: " + node_index + " size: " + _nodes.size());
      ret = new TreeMap<String,String>();
    }
    
    return(ret);
  }
  
  public boolean
    is_generated()
  { 
    return(_gend_or_explicit.equals("generated")); 
  }
  
  /**
   * Adopts the given vector itself, so the caller and this object then share it. Needs the GUI.
   * The node list is cleared and redrawn in both branches.
   */
  public void 
    set_nodes(Vector<TreeMap<String,String>> nodes)
  {
    _nodes = nodes;
    if (_nodes == null) 
    { Global.get().fatal("set_nodes() called with nodes == null"); }
    else
    {
      _gend_or_explicit = "explicit";
      _generated_node_count_txt.setText(new Integer(_nodes.size()).toString());
    }
    _nodelist_panel.clear();
    _nodelist_panel.please_redraw();
  }
  
  /**
   * Returns the live vector; changes made through it change this set directly, unlike
   * get_nodes_cloned.
   */
  public Vector<TreeMap<String,String>>
    get_nodes()
  { return(_nodes); }

  /**
   * Copies every node into a new map in a new vector. Keys and values are immutable Strings, so
   * editing the copy never touches this set.
   */
  public Vector<TreeMap<String,String>>
    get_nodes_cloned()
  { 
    Vector<TreeMap<String,String>> ret = new Vector<TreeMap<String,String>>();
    
    for (int i = 0; i < _nodes.size(); i++)
    {
      ret.add( new TreeMap<String,String>() );
      
      Iterator it = _nodes.get(i).entrySet().iterator();
      while (it.hasNext())
      {
        Map.Entry e = (Map.Entry)it.next();
        String key = (String)e.getKey();
        String val = (String)e.getValue();
        
        ret.get(i).put(key, val);
      }
    }
    
    return(ret); 
  }  
  
  /**
   * The attribute callbacks rely on this. With zero or several nodes selected, it reports a fatal
   * error through Global before reaching get(0).
   */
  public int
    get_selected_node_index()
  {
    if (_nodelist_panel.get_selected_nodes().size() != 1)
    {
      int count = _nodelist_panel.get_selected_nodes().size();
      Global.get().fatal("Nodeset::get_selected_node_index(): Can only have one node selected at this point!\n" +
                         "\tCurrently, " + count + " nodes are selected.");
    }
    return( _nodelist_panel.get_selected_nodes().get(0) );
  }
  
  /**
   * Rebuilds the attribute list for whichever node is now selected; the clicked index goes unused,
   * so get_selected_node_index must find exactly one selection.
   */
  public void
    entry_clicked(NodeListPanel nlp, int index)
  {
    _nlp.clear();
    make_attrib_panels();
  }
  
  public void
    entry_toggled(NodeListPanel nlp, int index)
  {
    mjku.p("Nodeset.entry_toggled():" + index);
  }
  
  public void
    delete_node_clicked(NodeListPanel nlp, int index)
  {
    // The deleted node's attributes are no longer shown.
    if (nlp.get_selected_nodes().contains(index))
    { _nlp.clear(); }
    delete_node(index);
  }
  
  /**
   * Shifts later nodes down by one, and their names stay as they were, which is why add_node_batch
   * searches for an unused number. An index past the end only warns, but the count field and
   * redraw still run.
   */
  public void
    delete_node(int node_index)
  {
    if (node_index < _nodes.size())
    {
      _nodes.remove(node_index);

    } 
    else
    { Global.get().warn("delete_node() node_index too high: " + node_index + "  size: " + _nodes.size()); }
    
    _generated_node_count_txt.setText(new Integer(_nodes.size()).toString());
    
    _nodelist_panel.please_redraw();
  }
  
  /**
   * Names come in node order. A node adopted through set_nodes without adapter_node_name
   * contributes null.
   */
  public Vector<String>
    names_as_vector()
  {
    Vector<String> ret = new Vector<String>();
    
    Iterator it = _nodes.iterator();
    while (it.hasNext())
    {
      TreeMap<String,String> next = (TreeMap<String,String>)it.next();
      String name = next.get("adapter_node_name"); 
      ret.add(name);
    }
    
    return(ret);
  }
  

  //GUI stuff for the whole Nodeset
  private String _name;
  private String _type;
  /**
   * Set to "explicit" in the constructor, add_node and set_nodes; is_generated compares it against
   * "generated".
   */
  private String _gend_or_explicit;
  private JTextField _increment_txt = null;
  private NodeListPanel _nodelist_panel;
  
  
  /**
   * Shows the node count; written by add_node, delete_node, set_nodes, clear_nodes and
   * use_defaults.
   */
  private JTextField _generated_node_count_txt;
  private NiceListPanel _nlp; // The attributes of the selected node
  private JPanel _panel; // The actual nodeset editor 
  /**
   * Null until the GUI exists, which get_node_name_prefix checks.
   */
  private javax.swing.JTextField _node_name_prefix_txt = null;
  
  // The set of all nodes
  private Vector<TreeMap<String,String>> _nodes;
}
