/*
 * Builds the main application window: a fixed-size frame with a menu bar from MainScreenMenu,
 * frame-wide hotkeys, and three tabs named Config, Run and Analysis. The Config tab is a split
 * pane. Its left side holds file buttons above a tree made from the main config, three models,
 * transactive memory and output; each of these supplies a tree root and a map from path strings to
 * panels. Selecting a tree node turns its path into a key for the merged map, and the matching
 * panel is placed on the right side. Shared config state lives behind Global.get(), which the
 * buttons, renderer and hotkeys read or change.
 */
package src;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.TreeMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

import src.utils.mjku;

public class MainScreen
{
    /**
     * Set by make_gui and cleared by shut_off; get_gui uses the null value to decide whether to
     * rebuild.
     */
    public JFrame _frame;
    private JTree _tree = null;
    /**
     * The Config tab's split pane; make_config_panel replaces it on each call, so
     * swap_dynamic_action_panel always changes the most recent one.
     */
    private JSplitPane _split_pane;
    private RunPanel _run_panel;
    private AnalysisPanel _analysis_panel;
    /**
     * Panels keyed by a tree path written as names joined by ", ", such as "Construct, Belief,
     * belief nodeset". make_tree only adds to it, so entries from an earlier build stay unless a
     * later one has the same key.
     */
    private TreeMap<String, JPanel> _dynamic_action_panels;
    private JTabbedPane _guitabs = null;

    /**
     * The run panel, analysis panel and map must exist before make_gui, because make_tabs asks the
     * panels for their GUIs and make_tree fills the map.
     */
    public MainScreen()
    {
        _run_panel = new RunPanel();
        _analysis_panel = new AnalysisPanel();
        _dynamic_action_panels = new TreeMap();
        make_gui();
    }

    /**
     * Creates a new frame each time it is called. The menu is attached first, then the tab pane is
     * laid out, and hotkeys are installed last because they bind to the content pane of the
     * finished frame.
     */
    public void make_gui()
    {

        _frame = new JFrame();
        JFrame f = _frame;
		new MainScreenMenu().setup_mainscreen_menu(f);

        // setup main screen
        SpringLayout ml = new SpringLayout();
        f.setLayout(ml);
        // The offsets passed to mjku below are fixed numbers that fit this 1024 by 800 size, and
        // the frame cannot be resized.
        f.setSize(1024,800);
        f.setResizable(false);
        f.setTitle("Construct GUI");

		_guitabs = make_tabs();
		f.add(_guitabs);
		mjku.add_constraint(ml, "n", _guitabs, 5, "n", f);
		mjku.add_constraint(ml, "s", _guitabs, 755, "n", f);
		mjku.add_constraint(ml, "w", _guitabs, 1, "w", f);
		mjku.add_constraint(ml, "e", _guitabs, 1021, "w", f);

		install_hotkeys();
    }

    public JFrame get_gui()
    {
        // Rebuilds the whole window, including a fresh tree and fresh models registered with
        // Global, if shut_off has cleared the frame.
        if(_frame==null) make_gui();
        return _frame;
    }


    /**
     * Returns the Config tab content. The left panel has four buttons in a row from 8 to 33 pixels
     * down, with the tree's scroll pane starting at 40. The right side is a placeholder until a
     * tree selection swaps in a panel. Because make_tree runs here, each call builds new config
     * and model objects and hands them to Global.
     */
    private JSplitPane make_config_panel()
    {
        JScrollPane scroller = make_tree();

        JPanel left_panel = new JPanel();
        left_panel.setLayout(new SpringLayout());
		left_panel.setMinimumSize(new Dimension(340, 50));
	    mjku.add_constraint2("n", scroller, 40, "n", left_panel);
	    mjku.add_constraint2("s", scroller, 0, "s", left_panel);
	    mjku.add_constraint2("w", scroller, 0, "w", left_panel);
	    mjku.add_constraint2("e", scroller, 0, "e", left_panel);
		left_panel.add(scroller);

        ImageIcon new_icon = new ImageIcon(ConstructUI.class.getResource("/img/doc.gif"));
        JButton b = new JButton(new_icon);
        b.setToolTipText("New config");
        b.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
				// Reset runs only if the user confirms the dialog; cancelling leaves the config
				// untouched.
				if( mjku.confirm_dialog("This will clear all values of the current config.  Are you sure this is what you want to do?", "Warning") )
					Global.get().reset();
            }
        });
	    mjku.add_constraint2("n", b, 8, "n", left_panel);
	    mjku.add_constraint2("s", b, 33, "n", left_panel);
	    mjku.add_constraint2("w", b, 10, "w", left_panel);
	    mjku.add_constraint2("e", b, 35, "w", left_panel);
        left_panel.add(b);

        ImageIcon load_icon = new ImageIcon(ConstructUI.class.getResource("/img/open.png"));
        JButton load_button = new JButton(load_icon);
        load_button.setToolTipText("Load a config file from disk");
        load_button.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent ae)
            {
                JFileChooser chooser = new JFileChooser();
                chooser.setDialogTitle("load");

                // A cancelled or closed dialog returns something other than APPROVE_OPTION, so
                // nothing is read.
                int returnVal = chooser.showOpenDialog(null);
                if(returnVal == JFileChooser.APPROVE_OPTION) {
                    try
                    {
                        (Global.get()).read_from_dynetml_file(chooser.getSelectedFile().getPath());
                    } catch (Exception e) {
						// Any exception from reading, whatever its cause, ends in the same generic
						// warning, and the exception itself is dropped.
						mjku.warning_dialog("Loading failed!", "Failure");
                    }
                }
            }
        });
	    mjku.add_constraint2("n", load_button, 8, "n", left_panel);
	    mjku.add_constraint2("s", load_button, 33, "n", left_panel);
	    // The four buttons sit side by side: x from 10 to 35, 40 to 65 and 70 to 95 for the icon
	    // buttons, and 100 to 235 for the wider Ready Check button.
	    mjku.add_constraint2("w", load_button, 40, "w", left_panel);
	    mjku.add_constraint2("e", load_button, 65, "w", left_panel);
        left_panel.add(load_button);

        ImageIcon save_icon = new ImageIcon(ConstructUI.class.getResource("/img/save.png"));
        JButton save_button = new JButton(save_icon);
        save_button.setToolTipText("Save config to disk");
        save_button.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent ae)
            {
                JFileChooser chooser = new JFileChooser();
                chooser.setDialogTitle("save");

                int returnVal = chooser.showSaveDialog(null);
                if(returnVal == JFileChooser.APPROVE_OPTION) {
                    try
                    {
                        (Global.get()).write_to_dynetml_file(chooser.getSelectedFile().getPath());
                    } catch (Exception e) {
						mjku.warning_dialog("Saving failed!", "Failure");
                    }
                }
            }
        });
	    mjku.add_constraint2("n", save_button, 8, "n", left_panel);
	    mjku.add_constraint2("s", save_button, 33, "n", left_panel);
	    mjku.add_constraint2("w", save_button, 70, "w", left_panel);
	    mjku.add_constraint2("e", save_button, 95, "w", left_panel);
        left_panel.add(save_button);

        JButton rc_button = new JButton("Ready Check");
        rc_button.setToolTipText("Perform a Ready Check on the config");
        rc_button.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent ae)
            {
                Global.get().ready_check();
            }
        });
	    mjku.add_constraint2("n", rc_button, 8, "n", left_panel);
	    mjku.add_constraint2("s", rc_button, 33, "n", left_panel);
	    mjku.add_constraint2("w", rc_button, 100, "w", left_panel);
	    mjku.add_constraint2("e", rc_button, 235, "w", left_panel);
        left_panel.add(rc_button);

        //-------------------------------------------------------------------
        JTextField default_panel = new JTextField("default");
        JPanel tmp = new JPanel();
        tmp.add(default_panel);
        // In a horizontal split the "bottom" component is the right side, so the panel swap later
        // replaces this tmp panel.
        _split_pane = new  JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left_panel, tmp);
        return _split_pane;
    }

    /********************************************************************
     *  This create a tabbed pane for the top level gui.  It should be
     *  the only thing placed on the main frame
     */
    public JTabbedPane make_tabs()
    {
        JTabbedPane tabbedpane = new JTabbedPane();
        ImageIcon cicon = new ImageIcon(ConstructUI.class.getResource("/img/networkicon.gif"));
        JSplitPane sp = make_config_panel();
        // The tabs are added in a fixed order, which gives Config index 0; remake_config_tab
        // relies on that index.
        tabbedpane.addTab("Config", cicon, sp, "Create a Config");
        // setMnemonicAt needs the tab at that index to exist already, so each call follows its
        // addTab.
        tabbedpane.setMnemonicAt(0, KeyEvent.VK_Q);
        tabbedpane.addTab("Run", cicon, _run_panel.get_gui(), "Perform a run");
        tabbedpane.setMnemonicAt(1, KeyEvent.VK_W);
        tabbedpane.addTab("Analysis", cicon, _analysis_panel.get_gui(), "Perform Analysis");
        tabbedpane.setMnemonicAt(2, KeyEvent.VK_E);

        return tabbedpane;

    }

    /**
     * Rebuilds only the Config tab. Title, icon, tooltip and mnemonic are read from tab 0 before
     * it is removed, because removing the tab discards them. The tab is then put back at index 0
     * with a new split pane and selected. For example, "Config" with mnemonic VK_Q comes back
     * unchanged around a freshly built tree.
     */
    public void remake_config_tab()
    {
		int index = 0;
		int new_index = 0;
        String title = _guitabs.getTitleAt(index);
        Icon icon = _guitabs.getIconAt(index);
        String tip = _guitabs.getToolTipTextAt(index);
        int mnem = _guitabs.getMnemonicAt(index);
		_guitabs.remove(index);

        JSplitPane sp = make_config_panel();
		_guitabs.insertTab(title, icon, sp, tip, new_index);
		_guitabs.setSelectedIndex(new_index);
		_guitabs.setMnemonicAt(new_index, mnem);
	}

    /**
     * Builds the tree in a fixed order: main config, Interaction, Isolation, Belief, transactive
     * memory, output. For each part its root goes under a hidden "Construct" root, its panel map
     * is merged into _dynamic_action_panels, and the part is handed to Global. Because the root is
     * named "Construct", every path key starts with "Construct, ".
     */
    public JScrollPane make_tree()
    {
        DefaultMutableTreeNode uiroot = new DefaultMutableTreeNode("Construct");

        MainConfig main_config = new MainConfig();
        Global.get().add_config(main_config);
        uiroot.add(main_config.get_tree_root());
        _dynamic_action_panels.putAll(main_config.get_panel_map());

        Model interaction = new ModelInteraction();
        uiroot.add(interaction.get_tree_root());
        _dynamic_action_panels.putAll(interaction.get_panel_map());
        Global.get().add_model(interaction);

        Model isolation = new ModelIsolation();
        uiroot.add(isolation.get_tree_root());
        _dynamic_action_panels.putAll(isolation.get_panel_map());
        Global.get().add_model(isolation);

        Model belief = new ModelBelief();
        uiroot.add(belief.get_tree_root());
        _dynamic_action_panels.putAll(belief.get_panel_map());
        Global.get().add_model(belief);

        TransactiveMemory transactive_memory = new TransactiveMemory();
        Global.get().set_transactive_memory(transactive_memory);
        uiroot.add(transactive_memory.get_tree_root());
        _dynamic_action_panels.putAll(transactive_memory.get_panel_map());

        OutputTree output = new OutputTree();
        Global.get().set_output(output);
        uiroot.add(output.get_tree_root());
        _dynamic_action_panels.putAll(output.get_panel_map());

        _tree = new JTree(uiroot);
        // The root is hidden, so the top-level rows are the roots of the individual parts.
        _tree.setRootVisible(false);
        _tree.setRowHeight(20);
        _tree.setCellRenderer(new DefaultTreeCellRenderer(){
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean has_focus){

                // The icons are loaded again on every render call.
                ImageIcon networkIcon = new ImageIcon(ConstructUI.class.getResource("/img/networkicon.gif"));
                ImageIcon nodeSetIcon = new ImageIcon(ConstructUI.class.getResource("/img/nodeset_icon.gif"));
                ImageIcon keyframeIcon = new ImageIcon(ConstructUI.class.getResource("/img/keyframe_icon.png"));

                // Each row is typed by its display text, so the type is looked up by name in
                // Global. A null result means no icon is added.
                String value_type = Global.get().name_to_type(value.toString());

                JPanel ret = new JPanel();
                if(null != value_type){
                    if       (value_type.equals("network")){
                        ret.add(new JLabel(networkIcon));

                    } else if(value_type.equals("nodeset")){
                        ret.add(new JLabel(nodeSetIcon));

                    } else if(value_type.equals("model")){
                        ret.add(new JLabel(keyframeIcon));

                    }
                }

                JTextField label = new JTextField(value.toString());
                label.setEditable(false);
                label.setBorder(null);
                label.setBackground(Color.white);
                ret.add(label);
                ret.setBackground(Color.white);

                // if the item is not 'ready', make the background red
                String label_name = value.toString();
                // A node that Global reports as not ready gets a red label background.
                if(false==Global.get().name_to_ready_status(label_name)) label.setBackground(Color.red);

                // This check comes after the readiness check, so a selected row shows gray even
                // when it is not ready.
                if(selected){
                    label.setBackground(Color.gray);
                    label.setForeground(Color.white);
                    label.setBorder(BorderFactory.createLineBorder(Color.black));

                }

                return ret;

            }
        });
        _tree.getSelectionModel().addTreeSelectionListener( new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent event) {
				// The items are TreeNodes.
				// Convert to a string, then
				// swap in the appropriate JPanel
				swap_dynamic_action_panel(event.getPath().toString());

            }
        } );

        JScrollPane scroll_pane = new JScrollPane(_tree);
		scroll_pane.setMinimumSize(new Dimension(280, 50));
		scroll_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        return scroll_pane;

    }

    /**
     * Reloading the model makes the tree repaint rows, so colours from readiness and types reflect
     * the current state of Global.
     */
    public void refresh_config_tree()
    {
        ((DefaultTreeModel)(_tree.getModel())).reload();

    }


    // strips the surrounding brackets from the tree path string
    public void swap_dynamic_action_panel(String s)
    {
        // For example, "[Construct, Belief, belief nodeset]" becomes "Construct, Belief, belief
        // nodeset", which is the key ModelBelief registered. A path with no registered panel makes
        // get return null.
        String str = s.substring(1,s.length()-1);
        _split_pane.setBottomComponent( _dynamic_action_panels.get(str) );

    }

	/*******************************************************************
	 *  Install hotkeys
	 */
	public void install_hotkeys()
	{
		// Each hotkey needs two entries: the input map links a keystroke to a command name, and
		// the action map links the same name to the action. The two strings must match for the key
		// to fire.
		Action a;
		KeyStroke keystroke;
		String command_name;
		// ctrl-W to close
		command_name="Shutdown Everything Action";
		a = new AbstractAction(){
				public void actionPerformed(ActionEvent e)
				{
					Global.get().shut_off();
				}
			};
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the key work while focus is anywhere inside the
		// content pane, not only on the pane itself.
		keystroke = KeyStroke.getKeyStroke(KeyEvent.VK_W, Event.CTRL_MASK);
		((JPanel)_frame.getContentPane()).getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keystroke, command_name);
		((JPanel)_frame.getContentPane()).getActionMap().put(command_name, a);

		// ctrl-O to open
		command_name="Open Construct XML File";
		a = new AbstractAction(){
				public void actionPerformed(ActionEvent e)
				{
					JFileChooser chooser = new JFileChooser();
					chooser.setDialogTitle("load");

					int returnVal = chooser.showOpenDialog(null);
					if(returnVal == JFileChooser.APPROVE_OPTION) {
						try
						{
							(Global.get()).read_from_dynetml_file(chooser.getSelectedFile().getPath());
						} catch (Exception exc) {
							mjku.warning_dialog("Loading failed!", "Failure");
						}
					}
				}
			};
		keystroke = KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK);
		((JPanel)_frame.getContentPane()).getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keystroke, command_name);
		((JPanel)_frame.getContentPane()).getActionMap().put(command_name, a);

		// ctrl-S to save
		command_name="Save Construct XML File";
		a = new AbstractAction(){
				public void actionPerformed(ActionEvent e)
				{
					JFileChooser chooser = new JFileChooser();
					chooser.setDialogTitle("save");

					int returnVal = chooser.showSaveDialog(null);
					if(returnVal == JFileChooser.APPROVE_OPTION) {
						try
						{
							(Global.get()).write_to_dynetml_file(chooser.getSelectedFile().getPath());
						} catch (Exception exc) {
							mjku.warning_dialog("Saving failed!", "Failure");
						}
					}
				}
			};
		keystroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK);
		((JPanel)_frame.getContentPane()).getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keystroke, command_name);
		((JPanel)_frame.getContentPane()).getActionMap().put(command_name, a);

		// F1 (currently only prints a message)
		command_name="Switch to Config tab";
		a = new AbstractAction(){
				public void actionPerformed(ActionEvent e)
				{
					mjku.p("F1");
				}
			};

		keystroke = KeyStroke.getKeyStroke("F1");
		((JPanel)_frame.getContentPane()).getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keystroke, command_name);
		((JPanel)_frame.getContentPane()).getActionMap().put(command_name, a);

	}

    /**
     * After this the frame field is null, so get_gui builds a completely new window on its next
     * call.
     */
    public void shut_off()
    {
        _frame.setVisible(false);
        _frame = null;
    }

}
