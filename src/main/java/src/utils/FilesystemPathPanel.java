/*
 * Combines a text field and a "..." browse button into a titled panel for a directory path,
 * entered by typing or picked in a FileChooser dialog. The panel is its own chooser receiver, so a
 * picked path arrives through set_path, which fills the field and then fires the field's action
 * listeners. Outside code listens through addActionListener or addDocumentListener and reads the
 * value with get_path.
 */
package src.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.DocumentListener;

public class FilesystemPathPanel extends JPanel implements FileChooser.FileChooserReceiver
    {

    //================================================
    // Attributes
    //================================================

    private String _title_text;
    private JTextField _input_box;
    private JButton _browse_button;

    private String _layout_orientation;

    private int _height;
    private int _button_width;

    //========================
    // Constructors
    //========================

    public FilesystemPathPanel( String in_title_text, String in_input_box_limits, String in_layout_orientation )
        {
        // in_input_box_limits must be one of the four values checked below, or mjku.p and
        // mjku.exit(1) run before init builds anything; the orientation is checked later, in init.
        _title_text = in_title_text;
        _layout_orientation = in_layout_orientation;
        _button_width = 50;

        if
            (
            ! in_input_box_limits.equals( "numeric_only" ) &&
            ! in_input_box_limits.equals( "alphabet_only" ) &&
            ! in_input_box_limits.equals( "alphanumeric_only" ) &&
            ! in_input_box_limits.equals( "any_ascii" )
            )
            {
            mjku.p( "FilesystemPathPanel() init failed because of unknown input_box_limits: " + in_input_box_limits );
            mjku.exit( 1 );
            }

        this.init();
        }

    //========================
    // Methods
    //========================

    public void init()
        {
        // Every layout pins the field 5 px below the top. The button sits 25 px down on the left
        // or right, or, for right_side, on the field's row. There the field's right edge is pulled
        // in by _button_width plus 1, i.e. 51 px.
        this.setBorder( BorderFactory.createTitledBorder( _title_text ) );
        SpringLayout tmp_layout = new SpringLayout();
        this.setLayout( tmp_layout );

        _input_box = new JTextField();
        _browse_button = new JButton( "..." );
        // The browse button is both the event source and the trigger the chooser checks, and the
        // chooser always runs in directory mode.
        _browse_button.addActionListener( new FileChooser( this, this, _browse_button, "directory" ) );

        if( _layout_orientation.equals( "bottom_left" ) )
            {
            // button below the input box, on the left
            mjku.add_constraint( tmp_layout, "n", _input_box, 5, "n", this );
            mjku.add_constraint( tmp_layout, "w", _input_box, 1, "w", this );
            mjku.add_constraint( tmp_layout, "e", _input_box, -1, "e", this );

            mjku.add_constraint( tmp_layout, "n", _browse_button, 25, "n", this );
            mjku.add_constraint( tmp_layout, "w", _browse_button, 1, "w", this );
            }
        else if( _layout_orientation.equals( "right_side" ) )
            {
            // button to the right of the input box
            mjku.add_constraint( tmp_layout, "n", _input_box, 5, "n", this );
            mjku.add_constraint( tmp_layout, "w", _input_box, 1, "w", this );
            mjku.add_constraint( tmp_layout, "e", _input_box, -1 - _button_width, "e", this );

            mjku.add_constraint( tmp_layout, "n", _browse_button, 5, "n", this );
            mjku.add_constraint( tmp_layout, "e", _browse_button, -1, "e", this );
            }
        else if( _layout_orientation.equals( "bottom_right" ) )
            {
            mjku.add_constraint( tmp_layout, "n", _input_box, 5, "n", this );
            mjku.add_constraint( tmp_layout, "w", _input_box, 1, "w", this );
            mjku.add_constraint( tmp_layout, "e", _input_box, -1, "e", this );

            mjku.add_constraint( tmp_layout, "n", _browse_button, 25, "n", this );
            mjku.add_constraint( tmp_layout, "e", _browse_button, -1, "e", this );
            }
        else
            {
            mjku.fatal( "unknown FilesystemPathPanel orientation: " + _layout_orientation );
            }


        this.add( _input_box );
        this.add( _browse_button );
        // A fixed value for callers laying out the panel; it does not follow the component's real
        // size.
        _height = 50;

        }

    public JButton get_button()
        {
        return _browse_button;
        }

    public int get_height()
        {
        return _height;
        }


    public String get_path()
        {
        return _input_box.getText();
        }


    /**
     * setText notifies document listeners but fires no ActionEvent, so each registered
     * ActionListener gets an ACTION_PERFORMED event whose command is the new text, as if Enter
     * were pressed.
     */
    public void set_path( String text )
        {
        _input_box.setText( text );
        for ( ActionListener al : _input_box.getActionListeners() )
            {
            al.actionPerformed( new ActionEvent( _input_box, ActionEvent.ACTION_PERFORMED, text ));
            }

        }


    //========================
    // Addition of listeners
    //========================

    public void addActionListener( ActionListener imported_ActionListener )
        {
        _input_box.addActionListener( imported_ActionListener );
        }


    public void addDocumentListener( DocumentListener imported_DocumentListener )
        {
        _input_box.getDocument().addDocumentListener( imported_DocumentListener );
        }


    }
