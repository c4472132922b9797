/*
 * Shows one editable attribute of the selected node as a row with a name field, a value field and
 * a delete button inside the Nodeset's attribute list. The row keeps no copy of the node. Every
 * edit goes to the owning Nodeset, which changes the selected node's map. _old_attrib_name records
 * the key the value sits under. Name edits ask the Nodeset to move the value and update that key
 * only on success, while value edits and deletes use it as it stands.
 */
package src;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import src.utils.NiceListPanel;
import src.utils.mjku;

public class NodesetAttribute implements NiceListPanel.ListEntry
{
  private Nodeset _parent_ns;
  private JPanel _panel;
  private JTextField _attrib_name_txt;
  private JTextField _attrib_value_txt;
  /**
   * The name the value is kept under in the node. After each name edit it is updated, only once
   * the Nodeset has moved the value there.
   */
  private String _old_attrib_name; // The previous value in the name text field - mostly used in determining what field was just changed
  private int _height, _width; // The height and width of our control panel
  /**
   * Inside the anonymous listeners, this names the listener, so the row reaches the Nodeset
   * through this field instead.
   */
  private NodesetAttribute _entry = this;
  
  /**
   * The text fields are made here, not in make_gui, so the getters work before the panel exists.
   * Listeners are attached only in make_gui, so no edit reaches the Nodeset until get_gui has been
   * called.
   */
  public
  NodesetAttribute(Nodeset ns, String attrib_name, String attrib_value)
  {
    _parent_ns = ns;
    _panel = null;
    // 40 by 350 matches the entry size the Nodeset gives its NiceListPanel.
    _height = 40;
    _width = 350;
    
    _attrib_name_txt = new JTextField(attrib_name);
    _attrib_value_txt = new JTextField(attrib_value);
    _old_attrib_name = attrib_name;
  }
  
  /**
   * Builds once and caches. Calling make_gui again directly would attach a second set of listeners
   * to the same fields.
   */
  public JPanel
    get_gui()
  {
    if (_panel == null)
    { _panel = make_gui(); }
    
    return(_panel);
  }    
  
  public JPanel
    make_gui()
  {
    mjku.p("NodesetAttribute.make_gui()...");
    JPanel ret = new JPanel();
    SpringLayout spring = new SpringLayout();
    ret.setLayout(spring);
    
    ret.addMouseListener(new MouseAdapter() {
                         public void mouseClicked(MouseEvent e) {
                         }
                        });
    
    
    
    _attrib_name_txt.setBackground(Color.white);
    _attrib_name_txt.getDocument().addDocumentListener(new DocumentListener(){
                                                       
                                                       public void removeUpdate(DocumentEvent event){
                                                         String txt_string = _attrib_name_txt.getText().toString();
                                                         
                                                         // The Nodeset must be told before _old_attrib_name
                                                         // is updated, so that it sees both names. Typing "r"
                                                         // after "col" moves the value from "col" to "colr",
                                                         // and only then does the old name become "colr". A name
                                                         // another attribute holds leaves the old name in place.
                                                         if (_parent_ns.update_entry_name_info(_entry))
                                                         { _old_attrib_name = txt_string; }
                                                       }
                                                       
                                                       public void insertUpdate(DocumentEvent event){
                                                         String txt_string = _attrib_name_txt.getText().toString();
                                                         
                                                         if (_parent_ns.update_entry_name_info(_entry))
                                                         { _old_attrib_name = txt_string; }
                                                       }
                                                       
                                                       public void changedUpdate(DocumentEvent event){
                                                         String txt_string = _attrib_name_txt.getText().toString();
                                                         
                                                         if (_parent_ns.update_entry_name_info(_entry))
                                                         { _old_attrib_name = txt_string; }
                                                       }
                                                       
                                                       }
                                               );  
    
    // The name field spans 5 to 145 across, the value field 147 to 287 and the delete button 292
    // to 317, all 13 pixels from the top of the 350-wide row.
    mjku.add_constraint2("n", _attrib_name_txt, 13, "n", ret);
    mjku.add_constraint2("w", _attrib_name_txt,  5, "w", ret);
    mjku.add_constraint2("e", _attrib_name_txt, 145, "w", ret);
    ret.add(_attrib_name_txt);
    
    _attrib_value_txt.setBackground(Color.white);
    // Value edits never rename. If the name field shows a name the Nodeset refused, the value
    // still goes to the old key.
    _attrib_value_txt.getDocument().addDocumentListener(new DocumentListener(){
                                                       
                                                       public void removeUpdate(DocumentEvent event){
                                                         // Each keystroke writes the whole current value
                                                         // under the name the entry holds.
                                                         _parent_ns.update_entry_value_info(_entry);
                                                       }
                                                       
                                                       public void insertUpdate(DocumentEvent event){
                                                         _parent_ns.update_entry_value_info(_entry);
                                                       }
                                                       
                                                       public void changedUpdate(DocumentEvent event){
                                                         _parent_ns.update_entry_value_info(_entry);
                                                       }
                                                       
                                                       }
                                               );  
    
    mjku.add_constraint2("n", _attrib_value_txt, 13, "n", ret);
    mjku.add_constraint2("w", _attrib_value_txt, 147, "w", ret);
    mjku.add_constraint2("e", _attrib_value_txt, 287, "w", ret);
    ret.add(_attrib_value_txt);
    
    // The button removes this row from the attribute list and its key from the node through
    // delete_node_attribute.
    ImageIcon delete_icon = new ImageIcon(ConstructUI.class.getResource("/img/delete.png"));
    
    JButton del_btn = new JButton(delete_icon);
    del_btn.addActionListener(new ActionListener() {
                              public void actionPerformed(ActionEvent e) {
                                _parent_ns.delete_node_attribute(_entry);
                              }
                              });
    mjku.add_constraint2("n", del_btn, 13, "n", ret);
    mjku.add_constraint2("s", del_btn, 33, "n", ret);
    mjku.add_constraint2("w", del_btn, 292, "w", ret);
    mjku.add_constraint2("e", del_btn, 317, "w", ret);
    ret.add(del_btn);
    
    return(ret);
  }
  
  public void entry_clicked() {}
  public int get_height() { return(_height); }
  public int get_width() { return(_width); }  
  
  /**
   * Reads the field live, so during a refused rename this differs from get_old_attrib_name.
   */
  public String
    get_attrib_name()
  { return(_attrib_name_txt.getText().toString()); }
  
  public String
    get_attrib_value()
  { return(_attrib_value_txt.getText().toString()); }
  
  /**
   * setText changes the text through document events, so once the panel is built the value
   * listeners also store the new text in the selected node.
   */
  public void
    set_attrib_value(String new_val)
  { _attrib_value_txt.setText(new_val); }
  
  /**
   * The key the Nodeset reads and writes in the node for this row.
   */
  public String
    get_old_attrib_name()
  { return(_old_attrib_name); }
  
}
