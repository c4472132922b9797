/*
 * Lets the user pick a DyNetML file, lists the networks read from it, and on a confirmed choice
 * copies that network's source and destination nodes into the named global nodesets. The browse
 * button fills _dynetml_networks and rebuilds the combo as "none" followed by each network name in
 * list order, so combo index i maps to network i-1. The combo's listener and get_net_data both
 * rely on that offset. After nodes are replaced, the parent NetGen is told to span all rows and
 * columns again.
 */
package src;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import src.utils.AdjList;
import src.utils.mjku;

//==============================================================================
public class NetGenDynetmlDiskFile extends NetGenParamListPanel

{
 //-----------------------------------------------------------------------------

 private JPanel             _panel                   = null;

 /**
  * _dynetml_networks starts empty and is replaced on each successful load. Its order matches the
  * combo entries after the leading "none". _src_ns and _dst_ns are used only for their names, to
  * find the global nodesets to overwrite.
  */
 private JTextField _file_path_txt        = null;
 private JTextField _network_id_txt       = null;
 private Vector<Network> _dynetml_networks  = new Vector<Network>();
 private JComboBox _net_name_combo = null;
 private Nodeset _src_ns =null;
 private Nodeset _dst_ns =null;
 private NetGen _parent = null;

 //-----------------------------------------------------------------------------

 public NetGenDynetmlDiskFile(Nodeset src_ns, Nodeset dst_ns, NetGen parent)

  {
   // Stores the target nodesets and the parent whose row and column ranges are reset after an
   // overwrite. Widgets stay null until make_gui.
   _src_ns = src_ns;
   _dst_ns = dst_ns;
   _parent = parent;
   _panel                   = null;
   _file_path_txt        = null;
   _network_id_txt       = null;
   _net_name_combo = null;

  }

 //-----------------------------------------------------------------------------

 public JPanel get_gui()

  {
   // Builds the form on first use and returns the cached panel afterwards, so the loaded network
   // list persists.
   if (_panel == null)
      _panel = make_gui();

   return _panel;
  }

 //-----------------------------------------------------------------------------

 public JPanel make_gui()

  {
   // Rows are 30 pixels apart. Labels span x 10 to 140, inputs 160 to 360, and the browse button
   // 370 to 395 on the first row.
   int top = 0;
   int gap = 5;
   int hh  = 25;
   int col1w = 130;
   int left = 10;

   _panel = new JPanel();

   //-----------------

   SpringLayout spring_layout = new SpringLayout();

   _panel.setLayout(spring_layout);

   //-----------------

   JTextField file_path_lbl = new JTextField("file path");

   Global.get().decorate_text_field(file_path_lbl);

   mjku.add_constraint2("n", file_path_lbl, top+gap, "n", _panel);
   mjku.add_constraint2("s", file_path_lbl, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", file_path_lbl, left, "w", _panel);
   mjku.add_constraint2("e", file_path_lbl, 140, "w", _panel);

   _panel.add(file_path_lbl);

   //-----------------

   _file_path_txt = new JTextField();

   mjku.add_constraint2("n", _file_path_txt, top+gap, "n", _panel);
   mjku.add_constraint2("s", _file_path_txt, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", _file_path_txt, col1w+30, "w", _panel);
   mjku.add_constraint2("e", _file_path_txt, col1w+230, "w", _panel);

   _panel.add(_file_path_txt);

   //-----------------

   ImageIcon icon = new ImageIcon(ConstructUI.class.getResource("/img/add.gif"));
   JButton add_but = new JButton(icon);

   add_but.setToolTipText("browse for dynetml file");

   add_but.addActionListener(new ActionListener()
                                 {public void actionPerformed(ActionEvent ev)
                                   {JFileChooser fc = new JFileChooser();

                                    fc.setDialogTitle("load");
                                    // A null parent centres the dialog on the screen. Any result
                                    // other than approval, such as a cancel, leaves every field
                                    // untouched.
                                    int returnVal = fc.showOpenDialog(null);

                                    if (returnVal == JFileChooser.APPROVE_OPTION)
                                       {try
                                           {String fn = fc.getSelectedFile().getPath();
                                            // If read_dynetml throws, the lines after it do not
                                            // run, so the path field and the combo keep their
                                            // previous contents and only the warning dialog
                                            // appears.
                                            _dynetml_networks = ConstructDynetml.read_dynetml(fn);
                                            _file_path_txt.setText(fn);
                                            // removeAllItems and addItem can fire the combo's
                                            // action listener. Its empty-list and "none" checks
                                            // make those events return without prompting.
                                            _net_name_combo.removeAllItems();
                                            _net_name_combo.addItem(new String("none"));

                                            // Names are added in list order after "none", which is
                                            // what makes selected index minus one a valid list
                                            // index.
                                            for(int i=0; i < _dynetml_networks.size(); i++)
                                               _net_name_combo.addItem(_dynetml_networks.get(i).get_name());
                                           }
                                          catch(Exception e)
                                           {mjku.warning_dialog("Loading failed!","Failure");
                                            e.printStackTrace();
                                           }
                                       }
                                   }});

   mjku.add_constraint2("n", add_but, top+gap, "n", _panel);
   mjku.add_constraint2("s", add_but, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", add_but, col1w+240, "w", _panel);
   mjku.add_constraint2("e", add_but, col1w+265, "w", _panel);

   _panel.add(add_but);

   //-----------------

   top = top + gap + hh;

   JTextField network_id_lbl = new JTextField("network id");

   Global.get().decorate_text_field(network_id_lbl);

   mjku.add_constraint2("n", network_id_lbl, top+gap, "n", _panel);
   mjku.add_constraint2("s", network_id_lbl, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", network_id_lbl, left, "w", _panel);
   mjku.add_constraint2("e", network_id_lbl, 140, "w", _panel);

   _panel.add(network_id_lbl);

   //-----------------

   _net_name_combo = new JComboBox();
   // The placeholder keeps index 0 meaning "no network", both before any file is loaded and after
   // each reload.
   _net_name_combo.addItem(new String("none"));

   _net_name_combo.addActionListener(new ActionListener()
                                         {public void actionPerformed(ActionEvent ev)
                                           { if(_net_name_combo.getItemCount()==0)
                                              { return; }

                                             // Selecting the placeholder does nothing, so
                                             // resetting to index 0 after a declined prompt does
                                             // not ask again.
                                             if(_net_name_combo.getSelectedItem().toString().equals("none")) { return; }

                                             if(mjku.confirm_dialog("This will cause the nodesets associated with the current network to be overwritten by the nodesets inside the dynetml file.\nAre you sure you want to do this?","Overwrite Nodesets"))
                                                {int index = _net_name_combo.getSelectedIndex()-1;
                                                 // The nodes are cloned, so the global nodesets
                                                 // receive their own copies rather than the nodes
                                                 // held by the loaded network.
                                                 Vector src_nodes = _dynetml_networks.get(index).get_src_ns().get_nodes_cloned();
                                                 Vector dst_nodes = _dynetml_networks.get(index).get_dst_ns().get_nodes_cloned();
                                                 // set src ns
                                                 Global.get().get_nodeset_by_name(_src_ns.get_name()).clear_nodes();
                                                 // Each global nodeset is looked up by the stored
                                                 // nodeset's name and cleared before the new nodes
                                                 // are set, so no old nodes remain alongside the
                                                 // loaded ones.
                                                 Global.get().get_nodeset_by_name(_src_ns.get_name()).set_nodes(src_nodes);

                                                 // set dst ns
                                                 Global.get().get_nodeset_by_name(_dst_ns.get_name()).clear_nodes();
                                                 Global.get().get_nodeset_by_name(_dst_ns.get_name()).set_nodes(dst_nodes);

                                                 // set rows and cols.
                                                 _parent.set_rows_first(0);
                                                 // With node counts changed, the parent's ranges are
                                                 // reset to run from 0 through the last row and the
                                                 // last column.
                                                 _parent.set_rows_last_to_max_row();
                                                 _parent.set_cols_first(0);
                                                 _parent.set_cols_last_to_max_col();
                                                } // end if
                                              else
                                                { _net_name_combo.setSelectedIndex(0); }
                                            } // end action performed
                                        }); // end add action listener

   mjku.add_constraint2("n", _net_name_combo, top+gap, "n", _panel);
   mjku.add_constraint2("s", _net_name_combo, top+gap+hh, "n", _panel);
   mjku.add_constraint2("w", _net_name_combo, col1w+30, "w", _panel);
   mjku.add_constraint2("e", _net_name_combo, col1w+230, "w", _panel);

   _panel.add(_net_name_combo);

   //-----------------

   top = top + gap + hh;

   // Two rows leave top at 60, so the reported height is 65.
   set_height(top + gap);

   //-----------------

   return _panel;
  }

 //-----------------------------------------------------------------------------

 public AdjList get_net_data()

  {
   // Expects a network to be selected. With "none" the index is -1 and Vector.get throws. The
   // network's first generator must be a NetGenOraNet, or the cast fails.
   int index = _net_name_combo.getSelectedIndex()-1;
   return ((NetGenOraNet)_dynetml_networks.get(index).get_generators().get(0)).get_ora_net_data();
  }

 //-----------------------------------------------------------------------------

}

//==============================================================================
