/*
 * Opens a Swing file dialog when its trigger component fires an action, and passes the chosen path
 * to a FileChooserReceiver. The type string picks the dialog: "directory" limits selection to
 * folders, "save" shows a save dialog and "open_file" an open dialog. Any other value reaches
 * mjku.p and mjku.exit(1).
 */
package src.utils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

public class FileChooser implements ActionListener
   {

   //==========================
   // Interface
   //==========================

   public interface FileChooserReceiver
      {
      /**
       * Called only when the user approves the dialog, with the selected file's path.
       */
      public void set_path( String in_path_name );
      }

	//====================================================
	// Attributes
	//====================================================

   Component _parent;
   FileChooserReceiver _receiver;
   String _chooser_type;
   Object _trigger_object;


	//====================================================
	// Constructors
	//====================================================

	public FileChooser( Component in_parent, FileChooserReceiver in_receiver, Object in_trigger_object, String in_chooser_type )
		{
      _parent = in_parent;
      _receiver = in_receiver;
      _chooser_type = in_chooser_type;
      _trigger_object = in_trigger_object;
		}		
		
		//====================================================
		// Main Methods
		//====================================================
		
	public void actionPerformed( ActionEvent ae )
		{
      // Comparing the event source by reference makes the listener act only on events from its own
      // trigger object.
      if( ae.getSource() == _trigger_object ) // only trigger on the button press
			{
         JFileChooser chooser = new JFileChooser();
         if( "directory".equals( _chooser_type ) )
            {
            chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
            }
         // otherwise a file chooser
         
         if( "directory".equals( _chooser_type ) )
            chooser.setDialogTitle( "Choose a directory" );
         else if( "save".equals( _chooser_type ) )
            chooser.setDialogTitle( "save" );
         else if( "open_file".equals( _chooser_type ) )
            chooser.setDialogTitle( "Choose a file" );
            
         chooser.setVisible( true );
         int result = 0;
         if( "directory".equals( _chooser_type ) )
            result = chooser.showOpenDialog( _parent );
         else if( "save".equals( _chooser_type ) )
            result = chooser.showSaveDialog( _parent );
         else if( "open_file".equals( _chooser_type ) )
            result = chooser.showOpenDialog( _parent );
         else
            {
            mjku.p("FATAL ERROR");
            mjku.p("\tunknown chooser type for mjku.FileChooser");
            mjku.exit(1);
            }
         // Cancel or error results skip the receiver, so any path it already holds stays
         // unchanged.
         switch( result ) 
            {
            case JFileChooser.APPROVE_OPTION:
               File file = chooser.getSelectedFile();
               _receiver.set_path( file.getPath() );
            }
			}
		}

   }
