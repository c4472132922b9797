/*
 * Builds and runs a Swing panel that sets up one link generator for a parent Network: row and
 * column bounds, a generator type, and a parameter sub-panel for that type. get_gui builds the
 * panel once, on first call. Choosing a type in the generator combobox calls set_gen_type, which
 * swaps in a fresh NetGenParamListPanel from get_param_list_panel_by_type and records the matching
 * XML type string in _gen_type_for_xml. set_answers reloads saved values through the same
 * selection path. ready_check checks the inputs against the node counts of the parent's source and
 * destination node sets and colours bad fields red.
 */
package src;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;

import src.utils.d_listener;
import src.utils.mjku;

/**
 * Each instance is owned by a Network, which it calls back to remove itself and to redraw after a
 * type change.
 */
public class NetGen {

	/**
	 * Null until the first get_gui call, so every method that touches a widget needs get_gui to
	 * have run.
	 */
	private JPanel _panel;

	/**
	 * Digits-only input for the first row; the *_txt fields next to each input are labels, and
	 * ready_check marks the label rather than the input when a value is bad.
	 */
	private JTextField _min_row_input;
	private JTextField _min_row_input_txt;
	/**
	 * Editable combobox whose selected item is either typed digits, the empty entry or "max";
	 * get_rows_last returns that item as text.
	 */
	private JComboBox _max_row_input_combo;
	private JTextField _max_row_input_txt;
	private JTextField _min_col_input;
	private JTextField _min_col_input_txt;
	private JComboBox _max_col_input_combo;
	private JTextField _max_col_input_txt;

	/**
	 * Background of a decorated label, captured in make_gui; ready_check compares against it and
	 * restores it once a field passes.
	 */
	private Color _orig_color = null;

	private JButton _delete_button;

	private JComboBox _generator_type_combobox;

	/**
	 * XML name of the chosen type, e.g. "random binary" is stored as "randombinary"; it stays
	 * empty until a real type is picked, and ready_check treats empty as missing.
	 */
	protected String _gen_type_for_xml = "";

	protected Network _parent;

	/**
	 * The container under the type row; it starts as an empty placeholder and set_gen_type
	 * replaces it with the chosen parameter panel's gui.
	 */
	private JPanel _param_list_panel;

	/**
	 * Null until a type other than "none" is chosen, so get_param_tree and the last step of
	 * set_answers need set_gen_type to have run first.
	 */
	private NetGenParamListPanel _current_param_panel;

	/**
	 * Height of the current parameter panel, which get_height adds to _base_height; it is 0 before
	 * any type is chosen.
	 */
	private int _param_height;

	// height of basic gui (no params)
	private int _base_height = 120;
	
	/**
	 * Only stores the parent; no widgets exist until get_gui.
	 */
	public NetGen( Network parent_network )
	{
		_param_height = 0;
		_parent = parent_network;
		this._panel = null;
		_current_param_panel = null;
	}

	public JPanel get_gui()
	{
		if ( _panel == null )
		{
			_panel = make_gui();
		}

		return _panel;
	}

	/**
	 * Places every widget with four edge constraints relative to the panel's north and west edges.
	 * With h_scale 80 the first row puts the label at x 5 to 80, the input at 80 to 160, the max
	 * label at 165 to 245 and the combobox at about 245 to 325. The bound rows span y 5 to 25 and
	 * 30 to 50, the type row 55 to 80, and the parameter area starts at 85.
	 */
	public JPanel make_gui()
	{
		// Both max comboboxes use these choices: an empty entry first and "max" at index 1, which
		// set_rows_last_to_max_row and set_cols_last_to_max_col select by index.
		Vector combo_choices = new Vector();
		combo_choices.add("");
		combo_choices.add("max");

		JPanel p = new JPanel();
		p.setFont( new Font("SansSerif", Font.PLAIN, 14) );

		p.setBorder( BorderFactory.createTitledBorder( "link generator" ) );

		SpringLayout sl = new SpringLayout();
		p.setLayout( sl );

		int h_scale = 80;

		int color_test_offset = 5;
		int dist_from_top = 5;
		_min_row_input_txt = new JTextField( "min_ row" );
		Global.get().decorate_text_field( _min_row_input_txt );
		mjku.add_constraint( sl, "n", _min_row_input_txt, dist_from_top, "n", p );
		mjku.add_constraint( sl, "w", _min_row_input_txt, 0 + color_test_offset, "w", p );
		mjku.add_constraint( sl, "e", _min_row_input_txt, h_scale, "w", p );
		mjku.add_constraint( sl, "s", _min_row_input_txt, dist_from_top + 20, "n", p );
		p.add( _min_row_input_txt );
		// Read after decoration so the stored colour matches what the labels really show.
		_orig_color = _min_row_input_txt.getBackground();

		// One digits-only filter instance is installed on all four number documents.
		d_listener digit_filter = new d_listener();
		digit_filter.set_whitelist_chars( "0123456789" );

		_min_row_input = new JTextField();
		AbstractDocument doc = (AbstractDocument)_min_row_input.getDocument();		
		doc.setDocumentFilter(digit_filter);

		mjku.add_constraint( sl, "n", _min_row_input, dist_from_top, "n", p );
		mjku.add_constraint( sl, "w", _min_row_input, h_scale, "w", p );
		mjku.add_constraint( sl, "e", _min_row_input, 2*h_scale, "w", p );
		mjku.add_constraint( sl, "s", _min_row_input, dist_from_top + 20, "n", p );
		p.add( _min_row_input );

		_max_row_input_txt = new JTextField( "max_ row" );
		Global.get().decorate_text_field( _max_row_input_txt );
		mjku.add_constraint( sl, "n", _max_row_input_txt, dist_from_top, "n", p );
		mjku.add_constraint( sl, "w", _max_row_input_txt, 2*h_scale+5, "w", p );
		mjku.add_constraint( sl, "e", _max_row_input_txt, 3*h_scale+5, "w", p );
		mjku.add_constraint( sl, "s", _max_row_input_txt, dist_from_top + 20, "n", p );
		p.add( _max_row_input_txt );
		
		_max_row_input_combo = new JComboBox( combo_choices );
		_max_row_input_combo.setEditable( true );
		// The filter goes on the document of the editor's text component, because typed text lands
		// there and not in the combobox itself.
		doc = (AbstractDocument)((JTextComponent)_max_row_input_combo.getEditor().getEditorComponent()).getDocument();
		doc.setDocumentFilter(digit_filter);
		// Each selection switches the filter and editability through
		// manage_document_filters_for_combobox.
		_max_row_input_combo.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					manage_document_filters_for_combobox( _max_row_input_combo );
				}
			}
		);
		mjku.add_constraint( sl, "n", _max_row_input_combo, dist_from_top, "n", p );
		mjku.add_constraint( sl, "w", _max_row_input_combo, 3*h_scale+4, "w", p );
		mjku.add_constraint( sl, "e", _max_row_input_combo, 4*h_scale+5, "w", p );
		mjku.add_constraint( sl, "s", _max_row_input_combo, dist_from_top + 20, "n", p );
		p.add( _max_row_input_combo );

		_min_col_input_txt = new JTextField( "min_ col" );
		Global.get().decorate_text_field( _min_col_input_txt );
		mjku.add_constraint( sl, "n", _min_col_input_txt, 25+dist_from_top, "n", p );
		mjku.add_constraint( sl, "w", _min_col_input_txt, 0 + color_test_offset, "w", p );
		mjku.add_constraint( sl, "e", _min_col_input_txt, h_scale, "w", p );
		mjku.add_constraint( sl, "s", _min_col_input_txt, dist_from_top + 45, "n", p );
		p.add( _min_col_input_txt );

		_min_col_input = new JTextField();
		doc = (AbstractDocument)_min_col_input.getDocument();		
		doc.setDocumentFilter(digit_filter);

		mjku.add_constraint( sl, "n", _min_col_input, 25+dist_from_top, "n", p );
		mjku.add_constraint( sl, "w", _min_col_input, h_scale, "w", p );
		mjku.add_constraint( sl, "e", _min_col_input, 2*h_scale, "w", p );
		mjku.add_constraint( sl, "s", _min_col_input, dist_from_top + 45, "n", p );
		p.add( _min_col_input );

		_max_col_input_txt = new JTextField( "max_ col" );
		Global.get().decorate_text_field( _max_col_input_txt );
		mjku.add_constraint( sl, "n", _max_col_input_txt, 25+dist_from_top, "n", p );
		mjku.add_constraint( sl, "w", _max_col_input_txt, 2*h_scale+5, "w", p );
		mjku.add_constraint( sl, "e", _max_col_input_txt, 3*h_scale+5, "w", p );
		mjku.add_constraint( sl, "s", _max_col_input_txt, dist_from_top + 45, "n", p );
		p.add( _max_col_input_txt );

		_max_col_input_combo = new JComboBox( combo_choices );
		_max_col_input_combo.setEditable( true );
		doc = (AbstractDocument)((JTextComponent)_max_col_input_combo.getEditor().getEditorComponent()).getDocument();
		doc.setDocumentFilter(digit_filter);
		_max_col_input_combo.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					manage_document_filters_for_combobox( _max_col_input_combo );
				}
			}
		);
		mjku.add_constraint( sl, "n", _max_col_input_combo, 25+dist_from_top, "n", p );
		mjku.add_constraint( sl, "w", _max_col_input_combo, 3*h_scale+5, "w", p );
		mjku.add_constraint( sl, "e", _max_col_input_combo, 4*h_scale+5, "w", p );
		mjku.add_constraint( sl, "s", _max_col_input_combo, dist_from_top + 45, "n", p );
		p.add( _max_col_input_combo );

		_delete_button = new JButton( "X" );
		// Not focusable, so clicking it never takes keyboard focus from the inputs.
		_delete_button.setFocusable( false );
		mjku.add_constraint( sl, "n", _delete_button, dist_from_top, "n", p );
		mjku.add_constraint( sl, "w", _delete_button, 350, "w", p );
		mjku.add_constraint( sl, "s", _delete_button, dist_from_top + 20, "n", p );
		
		_delete_button.addActionListener
			( 
				new ActionListener()
				{
					public void actionPerformed( ActionEvent event )
					{
						delete_button_handler();
					} 
				} 
			);
		p.add( _delete_button );

		JTextField generator_type_label = new JTextField( "generator_type" );
		Global.get().decorate_text_field( generator_type_label );

		Vector choices = get_supported_generator_types();

		_generator_type_combobox = new JComboBox( choices );
		_generator_type_combobox.setMaximumRowCount(choices.size());
		_generator_type_combobox.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					// "none" is set as default. have to remove it when moving to another value
					String selection_str = _generator_type_combobox.getSelectedItem().toString();

					// Choosing "none" only selects it again, so no panel is built and
					// _gen_type_for_xml keeps its old value.
					if ( selection_str.equals( "none" ) ) {
						// set default again in case user wants none
						_generator_type_combobox.setSelectedItem( "none" );
					}
					else {
						// Any real choice builds a new parameter panel, which discards values
						// typed into the old one.
						set_gen_type( selection_str );
					}
				}
			}
		);

		// The type row sits below the two 20 px bound rows.
		int tmp_dist_from_top = 55;
		mjku.add_constraint( sl, "n", generator_type_label, tmp_dist_from_top, "n", p );
		mjku.add_constraint( sl, "w", generator_type_label, 0 + 5, "w", p );
		mjku.add_constraint( sl, "e", generator_type_label, h_scale + 40, "w", p );
		mjku.add_constraint( sl, "s", generator_type_label, 80, "n", p );

		mjku.add_constraint( sl, "n", _generator_type_combobox, tmp_dist_from_top, "n", p );
		mjku.add_constraint( sl, "w", _generator_type_combobox, h_scale + 50, "w", p );
		mjku.add_constraint( sl, "e", _generator_type_combobox, h_scale * 4 + 50, "w", p );
		mjku.add_constraint( sl, "s", _generator_type_combobox, 80, "n", p );

		p.add( generator_type_label );


		p.add( _generator_type_combobox );

		// Empty placeholder at y 85, so set_gen_type always has a panel to remove.
		_param_list_panel = new JPanel();
		_param_list_panel.setLayout( new SpringLayout() );

		mjku.add_constraint2( "n", _param_list_panel, 85, "n", p );
		mjku.add_constraint2( "w", _param_list_panel, 10, "w", p );

		p.add( _param_list_panel );

		return p;
	}

	/**
	 * Hands the removal to the parent Network; the panel itself is left unchanged here.
	 */
	public void delete_button_handler()
	{
		_parent.remove_link_generator( this );
	}

	/**
	 * For example, a parameter panel 60 high gives 120 + 60 = 180.
	 */
	public int get_height()
	{
		return _param_height + _base_height;
	}

	public int get_width()
	{
		return 460;
	}

	/**
	 * Display names in combobox order. Index 0, "none", is a placeholder that set_gen_type removes
	 * on the first real choice. Every other entry has a matching branch in
	 * get_param_list_panel_by_type.
	 */
	public Vector<String> get_supported_generator_types()
	{
		Vector<String> choices = new Vector<String>();

		choices.add("none");
		choices.add("random binary");
		choices.add("constant");		
		choices.add("random uniform");
		choices.add("periodic");
		choices.add("tied");
		choices.add("cellular density");
		choices.add("cellular fractional");
		choices.add("erdos renyi");
		choices.add("sociodemographic similarity");
		choices.add("dynetml disk file");

		return choices;
	}

	/**
		called when an item is selected in the combobox.
		set the current param panel to an instance of the
		param panel class that inherited from NetGenParamListPanel
		based on the value of type_str
	*/
	public void set_gen_type( String type_str )
	{
		// Testing index 0 for "none" makes the removal happen only once, since later calls find a
		// real type there.
		if ( _generator_type_combobox.getItemAt( 0 ).toString().equals( "none" ) ) {
			// "none" is set as default. have to remove it when moving to another value
			_generator_type_combobox.removeItemAt( 0 );
		}

		// the old param panel is hidden and removed from _panel, and a new panel is then added in
		// its place.
		_param_list_panel.setVisible( false );
		_panel.remove( _param_list_panel );
		// On a null result the method returns with the old panel already detached and
		// _param_height unchanged.
		_current_param_panel = get_param_list_panel_by_type( type_str );
		if ( _current_param_panel == null ) {
			return;
		}
		_param_list_panel = _current_param_panel.get_gui();
		_param_height = _current_param_panel.get_height();

		// Pins the new panel from y 85 to 85 plus its height, and from x 10 to 400; a height of 60
		// puts its south edge at 145.
		mjku.add_constraint2( "n", _param_list_panel, 85, "n", _panel );
		mjku.add_constraint2( "s", _param_list_panel, 85 + _param_height, "n", _panel );
		mjku.add_constraint2( "w", _param_list_panel, 10, "w", _panel );
		mjku.add_constraint2( "e", _param_list_panel, 400, "w", _panel );

		_panel.add( _param_list_panel );

		// The parent redraws after the swap so the new panel appears.
		_parent.please_redraw();
	}

	/**
		convert from construct text to gui text
	*/
	public String map_construct_gen_type_to_gui_gen_type( String construct_str )
	{
		// Inverse of the strings that get_param_list_panel_by_type writes to _gen_type_for_xml,
		// e.g. "cellular_density" gives the display text "cellular density". An unknown string
		// goes to Global fatal, and null is returned if that call comes back.
		if ( construct_str.equals( "constant" ) ) {
			return "constant";
		}
		else if ( construct_str.equals( "randombinary" ) ) {
			return "random binary";
		}
		else if ( construct_str.equals( "randomuniform" ) ) {
			return "random uniform";
		}
		else if ( construct_str.equals( "periodic" ) ) {
			return "periodic";
		}
		else if ( construct_str.equals( "tied" ) ) {
			return "tied";
		}
		else if ( construct_str.equals( "cellular_density" ) ) {
			return "cellular density";
		}
		else if ( construct_str.equals( "cellular_fractional" ) ) {
			return "cellular fractional";
		}
		else if ( construct_str.equals( "erdos_renyi" ) ) {
			return "erdos renyi";
		}
		else if ( construct_str.equals( "sociodemographic_similarity" ) ) {
			return "sociodemographic similarity";
		}
		else if ( construct_str.equals( "dynetml" ) ) {
			return "dynetml disk file";
		}
		else {
			Global.get().fatal( "unknown net gen type: " + construct_str );
		}

		return null;
	}

	/**
		get a specific param gui object based on
		the gen type
	*/
	public NetGenParamListPanel get_param_list_panel_by_type( String type )
	{
		// Each call returns a new panel and sets _gen_type_for_xml as a side effect, so get_type
		// always names the type of the latest panel. Unknown text goes to Global fatal, then null.
		if ( type.equals( "constant" ) ) {	
			_gen_type_for_xml = "constant";
			NetGenConstant net_gen = new NetGenConstant();
			return net_gen;
		}
		else if ( type.equals( "random binary" ) ) {
			_gen_type_for_xml = "randombinary";
			NetGenRandomBinary net_gen = new NetGenRandomBinary();
			return net_gen;
		}
		else if ( type.equals( "random uniform" ) ) {
			_gen_type_for_xml = "randomuniform";
			NetGenRandomUniform net_gen = new NetGenRandomUniform();
			return net_gen;
		}
		else if ( type.equals( "periodic" ) ) {
			_gen_type_for_xml = "periodic";
			NetGenPeriodic net_gen = new NetGenPeriodic();
			return net_gen;
		}
		else if ( type.equals( "tied" ) ) {
			_gen_type_for_xml = "tied";
			NetGenTied net_gen = new NetGenTied();
			return net_gen;
		}
		else if ( type.equals( "cellular density" ) ) {
			_gen_type_for_xml = "cellular_density";
			NetGenCellularDensity net_gen = new NetGenCellularDensity();
			return net_gen;
		}
		else if ( type.equals( "cellular fractional" ) ) {
			_gen_type_for_xml = "cellular_fractional";
			NetGenCellularFractional net_gen = new NetGenCellularFractional();
			return net_gen;
		}
		else if ( type.equals( "erdos renyi" ) ) {
			_gen_type_for_xml = "erdos_renyi";
			NetGenErdosRenyi net_gen = new NetGenErdosRenyi();
			return net_gen;
		}
		else if ( type.equals( "sociodemographic similarity" ) ) {
			_gen_type_for_xml = "sociodemographic_similarity";
			NetGenSociodemographicSimilarity net_gen = new NetGenSociodemographicSimilarity();
			return net_gen;
		}
		else if ( type.equals( "dynetml disk file" ) ) {
			_gen_type_for_xml = "dynetml";
			// Only the disk-file panel is given the parent's source and destination node sets and
			// this generator.
			NetGenDynetmlDiskFile net_gen = new NetGenDynetmlDiskFile( _parent.get_src_ns(), _parent.get_dst_ns(), this );
			return net_gen;
		}
		else {
			Global.get().fatal( "unknown net gen type: " + type );
		}

		return null;
	}

	public String get_type()
	{
		return _gen_type_for_xml;
	}

	public String get_rows_first()
	{
		// Raw text; the filter allows only digits, and the field may be empty.
		return _min_row_input.getText().toString();
	}

	public void set_rows_first( int n )
	{
		_min_row_input.setText( new Integer( n ).toString() );
	}

	public String get_rows_last()
	{
		// Returns "max", the empty entry or typed digits; ready_check decides whether the value is
		// valid.
		return _max_row_input_combo.getSelectedItem().toString();
	}

	public void set_rows_last_to_max_row()
	{
		// Index 1 is "max"; the selection fires the listener, which makes the combobox
		// non-editable.
		_max_row_input_combo.setSelectedIndex( 1 );
	}

	public String get_cols_first()
	{
		return _min_col_input.getText().toString();
	}

	public void set_cols_first( int n )
	{
		_min_col_input.setText( new Integer( n ).toString() );
	}

	public void set_cols_last_to_max_col()
	{
		_max_col_input_combo.setSelectedIndex( 1 );
	}

	public String get_cols_last()
	{
		return _max_col_input_combo.getSelectedItem().toString();
	}

	public TreeMap<String,String> get_param_tree()
	{
		// Needs a type chosen first, since _current_param_panel is set only by set_gen_type.
		return _current_param_panel.get_answers();
	}

	public NetGenParamListPanel get_current_param_panel()
	{
		return _current_param_panel;
	}

	public void set_answers( TreeMap<String,String> answers )
	{
		// get_gui runs first so the widgets exist before any value is set.
		get_gui();

		_max_row_input_combo.setSelectedItem( answers.get( "max_row" ) );
		_min_row_input.setText( answers.get( "min_row" ) );
		_max_col_input_combo.setSelectedItem( answers.get( "max_col" ) );
		_min_col_input.setText( answers.get( "min_col" ) );
		// Reads the keys max_row, min_row, max_col, min_col and gen_type. Selecting the mapped
		// type fires the combobox listener, which runs set_gen_type and creates
		// _current_param_panel. The final line therefore depends on this selection coming before
		// it.
		String gen_type = map_construct_gen_type_to_gui_gen_type( answers.get("gen_type") );
		_generator_type_combobox.setSelectedItem( gen_type );

		_current_param_panel.set_answers( answers );
	}

	/**
		the combobox for maxrow / maxcol can either be
		"max" or a number.
		if "max" is selected, there should be no document
		filter. if it's something else, we should add 
		the numberonly filter
	*/
	public void manage_document_filters_for_combobox( JComboBox cb )
	{
		// "max" is not digits, so its filter is dropped and editing is turned off to keep the word
		// intact. Any other item gets a new digit filter and editing back.
		if ( cb.getSelectedItem().toString().equals( "max" ) )
		{
			AbstractDocument doc = (AbstractDocument)((JTextComponent)cb.getEditor().getEditorComponent()).getDocument();
			doc.setDocumentFilter( null );
			cb.setEditable( false );
		}
		else
		{
			d_listener digit_filter = new d_listener();
			digit_filter.set_whitelist_chars( "0123456789" );
			AbstractDocument doc = (AbstractDocument)((JTextComponent)cb.getEditor().getEditorComponent()).getDocument();
			doc.setDocumentFilter(digit_filter);
			cb.setEditable( true );
		}
	}

	/**
	 * Checks min row, min col, type, max row and max col in turn without stopping at the first
	 * failure, so every bad field turns red in one pass. A field that passes gets its original
	 * background back. Returns true only if all five pass.
	 */
	public boolean ready_check()
	{
		boolean ret = true;

		// check min row
		int min_row_ok = 1;
		// Row bounds are capped by the source node count and column bounds by the destination
		// count; with 10 source nodes a min row of "12" fails and "10" passes.
		int src_node_count = _parent.get_src_ns().get_node_count();
		int dst_node_count = _parent.get_dst_ns().get_node_count();

		if ( _min_row_input.getText().toString().equals( "" ) )
		{
			_min_row_input_txt.setBackground(Color.red);
			ret = false;
			min_row_ok = 0;
		}
		else if ( false == mjku.is_int( _min_row_input.getText().toString() ) )
		{
			_min_row_input_txt.setBackground(Color.red);
			ret = false;
			min_row_ok = 0;			
		}
		else if ( Integer.parseInt( _min_row_input.getText().toString() ) > src_node_count )
		{
			_min_row_input_txt.setBackground(Color.red);
			ret = false;
			min_row_ok = 0;			
		}

		// Restore only after a pass, and only if the colour differs from the captured one.
		if ( min_row_ok == 1 && _min_row_input_txt.getBackground() != _orig_color )
		{
			_min_row_input_txt.setBackground( _orig_color );
		}

		// check min col
		int min_col_ok = 1;
		if ( _min_col_input.getText().toString().equals( "" ) )
		{
			_min_col_input_txt.setBackground(Color.red);
			ret = false;
			min_col_ok = 0;
		}
		else if ( false == mjku.is_int( _min_col_input.getText().toString() ) )
		{
			_min_col_input_txt.setBackground(Color.red);
			ret = false;
			min_col_ok = 0;			
		}
		else if ( Integer.parseInt( _min_col_input.getText().toString() ) > dst_node_count )
		{
			_min_col_input_txt.setBackground(Color.red);
			ret = false;
			min_col_ok = 0;			
		}

		if ( min_col_ok == 1 && _min_col_input_txt.getBackground() != _orig_color )
		{
			_min_col_input_txt.setBackground( _orig_color );
		}

		// check type
		int type_ok = 1;
		// An empty type string means no generator type has been chosen yet.
		if ( this.get_type().equals( "" ) )
		{
			_generator_type_combobox.setBackground(Color.red);
			ret = false;
			type_ok = 0;
		}

		if ( type_ok == 1 && _generator_type_combobox.getBackground() != _orig_color )
		{
			_generator_type_combobox.setBackground( _orig_color );
		}

		// check max row
		int max_row_ok = 1;
		String combo_selection_content = _max_row_input_combo.getSelectedItem().toString();
		if ( combo_selection_content.equals( "" ) )
		{
			_max_row_input_combo.setBackground(Color.red);
			ret = false;
			max_row_ok = 0;
		}
		else if ( !combo_selection_content.equals( "max" ) ) {
			if ( false == mjku.is_int( combo_selection_content ) ) {
				_max_row_input_combo.setBackground(Color.red);
				ret = false;
				max_row_ok = 0;			
			}
			else if ( Integer.parseInt( combo_selection_content ) > src_node_count ) {
				_max_row_input_combo.setBackground(Color.red);
				ret = false;
				max_row_ok = 0;			
			}
		}

		if ( max_row_ok == 1 && _max_row_input_combo.getBackground() != _orig_color )
		{
			_max_row_input_combo.setBackground( _orig_color );
		}

		// check max col
		int max_col_ok = 1;
		combo_selection_content = _max_col_input_combo.getSelectedItem().toString();
		if ( combo_selection_content.equals( "" ) )
		{
			_max_col_input_combo.setBackground(Color.red);
			ret = false;
			max_col_ok = 0;
		}
		else if ( !combo_selection_content.equals( "max" ) ) {
			if ( false == mjku.is_int( combo_selection_content ) ) {
				_max_col_input_combo.setBackground(Color.red);
				ret = false;
				max_col_ok = 0;			
			}
			else if ( Integer.parseInt( combo_selection_content ) > dst_node_count ) {
				_max_col_input_combo.setBackground(Color.red);
				ret = false;
				max_col_ok = 0;			
			}
		}

		if ( max_col_ok == 1 && _max_col_input_combo.getBackground() != _orig_color )
		{
			_max_col_input_combo.setBackground( _orig_color );
		}

		return ret;
	}

};
