/*
 * Represents one agent-based isolation in NearTermDialog: a small panel with a time period field
 * and a delete button, plus its own NodeListPanel of agent nodes that the dialog shows when the
 * entry is selected. Clicks on the panel are passed to the parent's entry_clicked, and the delete
 * button to its remove_isolation. get_gui builds the panel lazily. get_timeperiod reads the field
 * that this build creates, so get_gui must run first, and the dialog does this when it lists the
 * entry.
 */
package src;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.text.AbstractDocument;

import src.utils.d_listener;
import src.utils.mjku;

public class NearTermDialogListEntry implements NodeListPanel.NodeListPanelInterface
{
   private JPanel _panel;
   private TreeMap<String,String> _stat_tree;
   private int _height;
   private NearTermDialog _parent;
   /**
    * _entry and _this both hold this instance so the anonymous listeners can hand it to the
    * parent, since inside those classes a plain this would be the listener.
    */
   private NearTermDialogListEntry _entry;
   private NearTermDialogListEntry _this;
   private JTextField _timeperiod_txt;
   private NodeListPanel _nodes;
   
   public NearTermDialogListEntry(NearTermDialog ntd)
   {
      _timeperiod_txt = null;
      _this = this;
      // Fixed height in pixels that the dialog uses when stacking entries.
      _height = 50;
      this._parent = ntd;
      _stat_tree = new TreeMap<String,String>();
      this._entry = this;
      this._nodes = new NodeListPanel("agent", this);
      // The node list starts hidden and without delete buttons; only the dialog's entry_clicked
      // makes it visible.
      this._nodes.show_delete_buttons(false);
      this._nodes.get_gui().setVisible(false);
   }

   /**
    * These NodeListPanelInterface callbacks only log; the dialog reads the checked nodes later
    * through get_checked_list_of_node_names.
    */
   public void entry_clicked(NodeListPanel nlp, int which)
   {
      mjku.p("entry_clicked()....");
   }

   public void entry_toggled(NodeListPanel nlp, int which)
   {
      mjku.p("entry_toggled()....");
   }
   
   public void delete_node_clicked(NodeListPanel nlp, int which)
   {
      mjku.p("delte_node_clicked()....");
   }
   
   public NodeListPanel get_node_list_panel()
   {
      return this._nodes ;
   }
   
   public JPanel get_gui()
   {
      // The panel is built once and reused, so its listeners and the timeperiod field are each
      // created a single time.
      if (this._panel == null)
      {
         this._panel = make_gui();
      }
      return this._panel;
   }

   public JPanel make_gui()
   {
      JPanel panel = new JPanel();
      panel.setLayout(new SpringLayout());
      panel.setBorder(BorderFactory.createTitledBorder("Agent Isolation"));
      panel.setBackground(Color.white);

      JTextField timeperiod_label = new JTextField("timeperiod:");
      timeperiod_label.setBorder(null);
      timeperiod_label.setEditable(false);
      timeperiod_label.setFocusable(false);
      timeperiod_label.setBackground(Color.white);
      mjku.add_constraint2("n", timeperiod_label, 5, "n", panel);
      mjku.add_constraint2("w", timeperiod_label, 10, "n", panel);
      panel.add(timeperiod_label);

      this._timeperiod_txt = new JTextField("");
      d_listener dl = new d_listener();
      // The field gets a document filter set up with the digits 0 to 9 as its whitelist.
      dl.set_whitelist_chars("0123456789");
      ((AbstractDocument) _timeperiod_txt.getDocument()).setDocumentFilter(dl);
      mjku.add_constraint2("n", this._timeperiod_txt, 5, "n", panel);
      mjku.add_constraint2("w", this._timeperiod_txt, 90, "n", panel);
      mjku.add_constraint2("e", this._timeperiod_txt, 190, "n", panel);
      panel.add(this._timeperiod_txt);

      // click to activate
      panel.addMouseListener(new MouseAdapter()
         {
            public void mouseClicked(MouseEvent e)
            {
               NearTermDialogListEntry.this._parent.entry_clicked(_entry, _nodes);
            }
         });
      
      ImageIcon del_icon = new ImageIcon(ConstructUI.class.getResource("/img/delete.png"));
      JButton del_button = new JButton(del_icon);
      del_button.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               NearTermDialogListEntry.this._parent.remove_isolation(_this);
            }
         }); 
      mjku.add_constraint2("n", del_button, 2, "n", panel);
      mjku.add_constraint2("s", del_button, 27, "n", panel);
      mjku.add_constraint2("w", del_button, 200, "w", panel);
      mjku.add_constraint2("e", del_button, 225, "w", panel);
      panel.add(del_button);

      return panel;
   }

   public int get_height()
   {
      return this._height;
   }
   
   public int get_width()
   {
      // Matches the 380 px preferred width that the dialog gives its list panel.
      return 380;
   }

   public int get_timeperiod()
   {
      // Empty text yields -1, which the dialog rejects; any other text goes to Integer.parseInt.
      String text = _timeperiod_txt.getText().toString();
      if (text.equals(""))
      {
         return -1;
      }
      return Integer.parseInt(text);
   }
}
