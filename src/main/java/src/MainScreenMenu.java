/*
 * Builds the menu bar for the main frame. File holds New Config, save, load and Exit; Edit holds
 * ready check and two reset-to-defaults actions; Wizard opens two dialogs. Every item acts through
 * Global.get(). The actions that discard changes run only after confirm_dialog returns true.
 * MainScreen.make_gui calls setup_mainscreen_menu right after creating the frame.
 */
package src;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import src.utils.mjku;

public class MainScreenMenu
{
    public MainScreenMenu()
    {

    }


	// ??? move all the listeners out of here to their own classes
    void setup_mainscreen_menu(JFrame f)
    {
        // The three menus are added to the bar in this order, which sets their left-to-right
        // order; items are attached to them further down.
        JMenuBar menubar = new JMenuBar();

        JMenu file_menu = new JMenu("File");
        menubar.add(file_menu);

        JMenu edit_menu = new JMenu("Edit");
        menubar.add(edit_menu);

		JMenu wizard_menu = new JMenu("Wizard");
		menubar.add(wizard_menu);

        //-------------------------------------------------------------------
        JMenuItem ready_check_item = new JMenuItem("Perform Ready Check");
        // The component name is set next to the visible text; where the two differ, the visible
        // text is what the user sees.
        ready_check_item.setName("Perform Ready Check");
        ready_check_item.addActionListener( new ActionListener()
        {
			public void actionPerformed(ActionEvent ae)
			{
				Global.get().ready_check();
            }
        });
        edit_menu.add(ready_check_item);

        //-------------------------------------------------------------------
        JMenuItem use_defaults_for_configs_item = new JMenuItem("Use defaults for Config");
        use_defaults_for_configs_item.setName("Use defaults for Config");
        use_defaults_for_configs_item.addActionListener( new ActionListener()
        {
			public void actionPerformed(ActionEvent ae)
			{
				// The warning text says only the Config panel is reset; what
				// use_defaults_for_configs actually changes is decided in Global.
				if( mjku.confirm_dialog("All current changes to the Config panel will be lost.  Nodesets, Networks, and Outputs will be left untouched.  Are you sure this is what you want to do?", "Warning") )
					Global.get().use_defaults_for_configs();
            }
        });
        edit_menu.add(use_defaults_for_configs_item);

        //-------------------------------------------------------------------
        JMenuItem use_defaults_for_everything_item = new JMenuItem("Use defaults for everything");
        use_defaults_for_everything_item.setName("Use defaults for everything");
        use_defaults_for_everything_item.addActionListener( new ActionListener()
        {
			public void actionPerformed(ActionEvent ae)
			{
				if( mjku.confirm_dialog("All current changes to the Config, Nodesets, and Networks  will be lost.  Are you sure this is what you want to do?", "Warning") )
					Global.get().use_defaults_for_everything();
			}
        });
        edit_menu.add(use_defaults_for_everything_item);

        // -------------------------------------------------------------------
        JMenuItem reset_item = new JMenuItem("New Config");
        reset_item.setName("Reset all changes");
        reset_item.addActionListener( new ActionListener()
        {
			public void actionPerformed(ActionEvent ae)
			{
				// This repeats the New-config button in MainScreen with the same confirmation
				// text, so both routes behave alike.
				if( mjku.confirm_dialog("This will clear all values of the current config.  Are you sure this is what you want to do?", "Warning") )
					Global.get().reset();
			}
        });
        file_menu.add(reset_item);

        //-------------------------------------------------------------------
        JMenuItem save_item = new JMenuItem("Save config to xml...");
        save_item.setName("Save config to xml...");
        save_item.addActionListener( new ActionListener()
        {
			public void actionPerformed(ActionEvent ae)
			{
				JFileChooser chooser = new JFileChooser();
				chooser.setDialogTitle("save");

				// Same flow as the save button and the Ctrl-S hotkey: a write is tried only on
				// APPROVE_OPTION, and any exception becomes one generic warning.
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
        file_menu.add(save_item);

        // -------------------------------------------------------------------
        JMenuItem load_item = new JMenuItem("Load config from xml...");
        load_item.setName("Load config from xml...");
        load_item.addActionListener( new ActionListener()
        {
			public void actionPerformed(ActionEvent ae)
			{
				JFileChooser chooser = new JFileChooser();
				chooser.setDialogTitle("load");

				// Matches the load button and the Ctrl-O hotkey; a cancelled dialog reads nothing.
				int returnVal = chooser.showOpenDialog(null);
				if(returnVal == JFileChooser.APPROVE_OPTION) {
					try
					{
						(Global.get()).read_from_dynetml_file(chooser.getSelectedFile().getPath());
					} catch (Exception e) {
						mjku.warning_dialog("Loading failed!", "Failure");
					}
				}
			}
        });
        file_menu.add(load_item);

        //-------------------------------------------------------------------
        JMenuItem near_term_item = new JMenuItem("Near Term Impact Report...");
        near_term_item.setName("Near Term Impact Report...");
        near_term_item.addActionListener( new ActionListener()
        {
			public void actionPerformed(ActionEvent ae)
			{
				// The dialog is created and not stored, so whatever it shows is handled inside
				// NearTermDialog.
				new NearTermDialog();
			}
        });
        wizard_menu.add(near_term_item);
        
        //-------------------------------------------------------------------
        JMenuItem belief_designer_item = new JMenuItem("Belief Designer...");
        belief_designer_item.setName("Belief Designer...");
        belief_designer_item.addActionListener( new ActionListener()
        {
			public void actionPerformed(ActionEvent ae)
			{
				// The Belief Designer requires at least one node in the nodeset named "knowledge".
				// With a count of 0 the user gets a warning and no dialog opens; any other count
				// opens it.
				Nodeset k = Global.get().get_nodeset_by_name("knowledge");
				int k_count = k.get_node_count();
				if(k_count==0){
					Global.get().warn("There are currently zero Knowledge nodes.  There must be at least one Knowledge node before the Belief Designer can be used.");
					return;
				}
				else{
					new BeliefDesignerDialog();
				}
			}
        });
        wizard_menu.add(belief_designer_item);
        
       //-------------------------------------------------------------------
        JMenuItem exit_item = new JMenuItem("Exit");
        exit_item.setName("Exit");
        exit_item.addActionListener( new ActionListener()
        {
			public void actionPerformed(ActionEvent ae)
			{
				mjku.p("Exit menu item selected...");
				mjku.p("done");
				// Shutdown goes through Global, the same call the Ctrl-W hotkey uses.
				Global.get().shut_off();
			}
        });
        file_menu.add(exit_item);


		//-------------------------------------------------------------------
        f.setJMenuBar( menubar );
    }

}
