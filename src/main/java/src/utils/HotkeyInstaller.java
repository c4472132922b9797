/*
 * Binds Ctrl-W to hide the given frame: the content pane's input map maps the key stroke to an
 * action name, and its action map maps that name to the hiding action.
 */
package src.utils;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class HotkeyInstaller
	{
	private JFrame _frame;


	public HotkeyInstaller( JFrame the_frame )
		{
		_frame = the_frame;
		}


	public void install_hotkey_ctrlw()
		{
		final String hide_frame_actname = "Shutdown Everything Action";
		final AbstractAction hide_frame_action;
		hide_frame_action = new AbstractAction()
			{ 
			public void actionPerformed(ActionEvent e) 
				{ 
				_frame.setVisible( false );
				} 
			};
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the key work while any component inside the
		// content pane has focus; the cast requires a JPanel content pane.
		KeyStroke ctrl_w_hotkey_stroke = KeyStroke.getKeyStroke( KeyEvent.VK_W, InputEvent.CTRL_MASK ); 
		((JPanel) _frame.getContentPane()).getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( ctrl_w_hotkey_stroke, hide_frame_actname	);
		((JPanel) _frame.getContentPane()).getActionMap().put( hide_frame_actname, hide_frame_action );
		}

	}
