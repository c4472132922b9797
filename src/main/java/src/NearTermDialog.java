/*
 * Builds and shows a window where the user lists agent-based isolations, each with a time period
 * and a set of checked nodes, and then writes them into the nodeset named "isolation". The "agent"
 * button appends a NearTermDialogListEntry, mounts that entry's node list panel in the right-hand
 * area and rebuilds the left-hand list. Clicking an entry makes its node list the one that is
 * shown. The dialog keeps the entries in _isos and the visible node list in
 * _current_node_list_panel, and each change to _isos is followed by make_iso_list_panel so the
 * scroll pane stays in step. Okay turns the entries into node maps and hides the frame, while
 * Cancel only hides it.
 */
package src;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import src.utils.HotkeyInstaller;
import src.utils.mjku;

public class NearTermDialog
{
   private JFrame _frame;
   private JPanel _panel;
   private JPanel _iso_list;
   private JScrollPane _scroll_pane;
   /**
    * Entries in display order; okay_button_clicked numbers the created nodes in this same order.
    */
   private Vector<NearTermDialogListEntry> _isos;
   private JPanel _agent_list_panel = null;
   /**
    * The one node list panel currently visible on the right, or null until an entry is clicked;
    * all other entries' panels stay hidden.
    */
   private NodeListPanel _current_node_list_panel;

   public NearTermDialog()
   {
      _scroll_pane = null;
      _frame = null;
      _iso_list = null;
      _panel = null;
      _isos = new Vector<NearTermDialogListEntry>();
      _current_node_list_panel = null;
      // Building the GUI ends with setVisible(true), so constructing a dialog opens the window at
      // once.
      make_gui();
   }
   
   public void make_gui()
   {
      this._frame  = new JFrame("Near Term Impact Report");
      this._frame.setSize(700,600);
      this._frame.setResizable(false);
      JPanel panel = new JPanel();
      panel.setLayout(new SpringLayout());
      this._panel = panel;
      this._frame.setContentPane(panel);

      // Add Agent
      JButton add_button = new JButton("agent");
      mjku.add_constraint2("n", add_button,  10, "n", panel);
      mjku.add_constraint2("w", add_button,  10, "w", panel);
      add_button.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               add_iso_entry();
            }
         });
      panel.add(add_button);
      JTextField add_txt = new JTextField("Agent based isolation.");
      Global.get().decorate_text_field(add_txt);
      mjku.add_constraint2("n", add_txt, 10, "n", panel);
      mjku.add_constraint2("w", add_txt, 110, "w", panel);
      panel.add(add_txt);

      this._iso_list = new JPanel();
      this._iso_list.setLayout(new SpringLayout());
      this._iso_list.setBackground(Color.white);
      this._scroll_pane = new JScrollPane(_iso_list);
      this._scroll_pane.setBorder(BorderFactory.createTitledBorder("Isolations"));
      // One scroll unit moves 16 px, so the wheel and arrows step through the 50 px entries at a
      // usable pace.
      this._scroll_pane.getVerticalScrollBar().setUnitIncrement(16);
      // The list spans y 100 to 500 and x 10 to 430; add_iso_entry puts each node list panel at
      // the same heights to its right, from x 440 to 10 px short of the right edge.
      mjku.add_constraint2("n", this._scroll_pane, 100, "n", panel);
      mjku.add_constraint2("s", this._scroll_pane, 500, "n", panel);
      mjku.add_constraint2("w", this._scroll_pane, 10, "w", panel);
      mjku.add_constraint2("e", this._scroll_pane, 430, "w", panel);
      panel.add(this._scroll_pane);

      JButton okay_button = new JButton("Okay");
      mjku.add_constraint2("n", okay_button, 525, "n", panel);
      mjku.add_constraint2("w", okay_button, 10, "w", panel);
      okay_button.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               okay_button_clicked();
            }
         });
      panel.add(okay_button);
      JButton cancel_button = new JButton("Cancel");
      mjku.add_constraint2("n", cancel_button, 525, "n", panel);
      mjku.add_constraint2("w", cancel_button, 110, "w", panel);
      cancel_button.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               // Cancel only hides the frame; entries, their checked nodes and the nodeset are all
               // left untouched.
               NearTermDialog.this._frame.setVisible(false);
            }
         });
      panel.add(cancel_button);
      HotkeyInstaller hi = new HotkeyInstaller(this._frame);
      hi.install_hotkey_ctrlw();
      this._frame.setVisible(true);
   }
   
   /**
    * Entries are checked while the nodes are made. A warning returns with the nodeset as it was and
    * the frame still open.
    */
   public void okay_button_clicked()
   {
      Nodeset iso = Global.get().get_nodeset_by_name("isolation");
      // Maps are gathered here and the nodeset is touched only after every entry has passed both
      // checks.
      Vector<TreeMap> made = new Vector<TreeMap>();
      String name = "agent";
      String isolation_style = "named_node";
      // The counter i runs across all entries, so node names are unique in the whole report: two
      // entries with 2 and 1 checked nodes yield iso0, iso1 and iso2.
      int i=0;
      for (NearTermDialogListEntry entry : _isos)
      {
         NodeListPanel nlp = entry.get_node_list_panel();
         int timep = entry.get_timeperiod();
         // -1 is what get_timeperiod returns when the field is empty.
         if (timep == -1)
         {
            Global.get().warn("Timeperiod field is incorrect!");
            return;
         }
         String timep_str = new Integer(timep).toString();
         Vector ids = nlp.get_checked_list_of_node_names();
         if (ids.size() == 0)
         {
            Global.get().warn("Isolation found with no nodes selected!");
            return;
         }
         // Each checked node becomes its own map, and every map carries its entry's time period as
         // a string.
         for (String id : (Vector<String>)ids)
         {
            String node_name = "iso"+i++;
            TreeMap stats = new TreeMap();
            stats.put("adapter_node_name", node_name);
            stats.put("isolation_style", isolation_style);
            stats.put("isolation_node_id", id);
            stats.put("isolation_nodeset_name", name);
            stats.put("isolation_timeperiod", timep_str);
            made.add(stats);
         }
      }
      // Existing isolation nodes are replaced, not merged with the new ones.
      iso.clear_nodes();
      for (TreeMap stats : made)
      {
         iso.add_node(stats);
      }
      _frame.setVisible(false);
   }
   
   public void name_toggled(String str)
   {
      mjku.p("name_toggled(): "+str);
   }
   
   public void remove_all_entries()
   {
      // The shown node list belongs to an entry being dropped.
      if (null != this._current_node_list_panel)
      {
         this._current_node_list_panel.get_gui().setVisible(false);
         this._current_node_list_panel = null;
      }
      // A fresh vector drops every entry, and the rebuild then shows an empty list.
      this._isos = new Vector<NearTermDialogListEntry>();
      make_iso_list_panel();
   }
   
   public void remove_isolation(NearTermDialogListEntry ntdle)
   {
      // Only the visible panel needs hiding, because every other entry's panel is already
      // invisible.
      if (ntdle.get_node_list_panel() == this._current_node_list_panel)
      {
         this._current_node_list_panel.get_gui().setVisible(false);
      }
      _isos.remove(ntdle);
      make_iso_list_panel();
   }

   public void add_iso_entry()
   {
      _isos.add(new NearTermDialogListEntry(this));
      NodeListPanel nlp =_isos.get(_isos.size()-1).get_node_list_panel();
      // Every entry's node list panel is added to the main panel with the same bounds, so they
      // overlap. Each entry's constructor hides its panel, and entry_clicked shows just one.
      mjku.add_constraint2("n", nlp.get_gui(), 100, "n", this._panel);
      mjku.add_constraint2("s", nlp.get_gui(), 500, "n", this._panel);
      mjku.add_constraint2("w", nlp.get_gui(), 440, "w", this._panel);
      mjku.add_constraint2("e", nlp.get_gui(), -10, "e", this._panel);
      this._panel.add(nlp.get_gui());
      // The rebuild calls get_gui on the new entry, which also creates the timeperiod field that
      // okay_button_clicked later reads.
      make_iso_list_panel();
   }

   public void entry_clicked(NearTermDialogListEntry ntdle, NodeListPanel nlp)
   {
      // The clicked entry turns light gray and all others white, marking a single selection.
      for (NearTermDialogListEntry e : this._isos)
      {
         if (e == ntdle)
         {
            e.get_gui().setBackground(Color.lightGray);
         }
         else
         {
            e.get_gui().setBackground(Color.white);
         }
      }
      // The previous panel is hidden before nlp is shown, so at most one node list is visible at a
      // time.
      if (null != this._current_node_list_panel)
      {
         this._current_node_list_panel.get_gui().setVisible(false);
      }
      this._current_node_list_panel = nlp;
      this._current_node_list_panel.get_gui().setVisible(true);
   }
   
   public void make_iso_list_panel()
   {
      // A new panel is built on each call instead of editing the old one; setViewportView at the
      // end swaps it into the scroll pane.
      _iso_list = new JPanel();
      _iso_list.setLayout(new SpringLayout());
      _iso_list.setBackground(Color.white);
      int where=0;
      final int gap=10;
      for (int i=0; i<_isos.size(); i++)
      {
         NearTermDialogListEntry entry = _isos.get(i);
         mjku.add_constraint2("n", entry.get_gui(), where, "n", _iso_list);
         mjku.add_constraint2("s", entry.get_gui(), where+entry.get_height(), "n", _iso_list);
         mjku.add_constraint2("w", entry.get_gui(), 10, "n", _iso_list);
         mjku.add_constraint2("e", entry.get_gui(), 10+entry.get_width(), "w", _iso_list);
         where += entry.get_height()+gap;
         _iso_list.add(entry.get_gui());
      }
      // Setting the preferred height to where lets the scroll pane scroll once the entries outgrow
      // its visible area; 380 matches an entry's get_width.
      _iso_list.setPreferredSize(new Dimension(380,where));
      this._scroll_pane.setViewportView(_iso_list);
   }
}
