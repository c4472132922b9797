/*
 * Shows XY line charts in a fixed 800x600 Swing window laid out with SpringLayout and drawn with
 * JFreeChart. One constructor draws a single chart from an in-memory title/axis map and named
 * series. The other scans a directory for data files that have a sibling .meta file, parses each
 * meta file with the inner ChartInfo class, loads the CSV columns it names and adds a panel for
 * each xy_line_chart. In both paths a value's row position becomes its x coordinate, and the close
 * button only hides the frame.
 */
package src.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SpringLayout;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class ChartVisualizer extends JFrame
	{
	/**
	 * Set only by the directory constructor; the map-based constructor leaves _chart_dir and
	 * _chart_fnames null.
	 */
	private String _chart_dir;
	private Vector<String> _chart_fnames;
	private TreeMap<String,String> _tree_meta;
	private TreeMap<String,Vector<Float> > _series_data;

	/**
	 * Expects in_tree_meta to hold chart_title, xaxis_name and yaxis_name; a missing key reaches
	 * the chart as null.
	 */
	public ChartVisualizer( TreeMap<String, String> in_tree_meta, TreeMap<String, Vector<Float> > in_series_data ) throws IOException
    {
		_tree_meta = in_tree_meta;
		_series_data = in_series_data;

		make_gui_for_xy_data();
    }


	/**
	 * The 140 px wide close button is pinned 500 px below the top, between x 280 and 420. The
	 * chart panel is added with no constraints, so SpringLayout puts it at the top-left corner.
	 * setVisible(true) comes last so the window appears with everything already added.
	 */
	public void make_gui_for_xy_data()
		{
		setSize( 800, 600 );
		setResizable( false );
		SpringLayout mainlayout = new SpringLayout();
		setLayout( mainlayout );

		// ctrl-w hides the window
		{
		HotkeyInstaller hki = new HotkeyInstaller( this );
		hki.install_hotkey_ctrlw();
		}

		// close button
		JButton tmp_close_button = new JButton( "close" );
		mjku.add_constraint( mainlayout, "n", tmp_close_button, 500, "n", this.getContentPane() );
		mjku.add_constraint( mainlayout, "w", tmp_close_button, 280, "w", this.getContentPane() );
		mjku.add_constraint( mainlayout, "e", tmp_close_button, 420, "w", this.getContentPane() );
		tmp_close_button.addActionListener
			(
			new ActionListener()
				{
				public void actionPerformed( ActionEvent e )
					{
					close_window();
					}
				}
			);
		this.getContentPane().add( tmp_close_button );

		JPanel tmp_panel = getXYSplineChartPanel( _tree_meta.get( "chart_title" ), _tree_meta.get( "xaxis_name" ), 
				                                  _tree_meta.get( "yaxis_name" ), _series_data );
		this.getContentPane().add( tmp_panel );

		this.setVisible( true );
		}


	/**
	 * Binds Ctrl-W to close_window on the given frame's content pane, the same way HotkeyInstaller
	 * does; the cast requires that content pane to be a JPanel.
	 */
	public void install_hotkeys( final JFrame the_frame )
		{
		// setting up close-window hot-key
		final String close_window_actname = "Close Window Action";
		final AbstractAction close_window_action = new AbstractAction()
		{ 
				public void actionPerformed(ActionEvent e) 
				{ 
				close_window();
				} 
		};
		KeyStroke ctrl_w_hotkey_stroke = KeyStroke.getKeyStroke( KeyEvent.VK_W, InputEvent.CTRL_MASK ); 
		((JPanel) the_frame.getContentPane()).getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( ctrl_w_hotkey_stroke, close_window_actname	);
		((JPanel) the_frame.getContentPane()).getActionMap().put( close_window_actname, close_window_action );
		}


	public void close_window()
		{
		this.setVisible( false );
		}


	/**
	 * Throws IOException before any window work if chart_dir is not a directory.
	 */
	public ChartVisualizer( String chart_dir ) throws IOException
		{
		super( "Visualize" );
		_chart_dir = chart_dir;
		_chart_fnames = get_chart_files( _chart_dir );
		this.init();
		}


	/**
	 * A plain file X is kept only when X.meta exists beside it, so the .meta files themselves are
	 * dropped unless X.meta.meta exists; e.g. a.csv plus a.csv.meta gives [dir/a.csv]. Order
	 * follows File.list, which is unspecified.
	 */
	private Vector<String> get_chart_files( String in_chart_dir ) throws IOException
		{
		// see how many chart files there are in the directory given
		// charts have corresponding ".meta" file.
		Vector<String> chart_fnames = new Vector<String>();
		File chart_dir = new File( in_chart_dir );
		if( false == chart_dir.isDirectory() )
			{
			throw new IOException( "bad chart directory given: " + in_chart_dir );
			}
		else
			{
			String[] chart_candidates_names = chart_dir.list();
			for( int i=0; i < chart_candidates_names.length; ++i )
				{
				String tmp_chart_cand_fname = chart_candidates_names[ i ];
				if( false == ( new File ( mjku.path_join( in_chart_dir, tmp_chart_cand_fname ) ) ).isDirectory() )
					{
					String chart_full_path = mjku.path_join( in_chart_dir, tmp_chart_cand_fname );
					String chart_meta_full_path = chart_full_path + ".meta";
					if( ( new File( chart_meta_full_path ) ).exists() )
						{
						// if it has a meta file - it is a chart
						chart_fnames.addElement( chart_full_path );
						}
					}
				}
			}

		return chart_fnames;
		}


	/**
	 * Makes one Float vector per column name, then appends field i of each comma-split line to
	 * column i; e.g. names [x, y] with lines "1,2" and "3,4" give {x:[1,3], y:[2,4]}. A line with
	 * more fields than names, or a field Float cannot parse, throws inside the try and reaches the
	 * catch.
	 */
	public TreeMap<String,Vector<Float> > load_column_datafile( String in_data_filename, final Vector<String> in_col_names )
		{
		// error checking
		if( in_col_names.size() == 0 )
			{
			mjku.fatal( "could not load column datafile: " + in_data_filename + ".\nDue to no column names to use." );
			}

		// load data file
		TreeMap<String,Vector<Float> > rv_dataset_map = new TreeMap<String,Vector<Float> >();
		for( int i=0; i < in_col_names.size(); ++i )
			{
			rv_dataset_map.put( in_col_names.get( i ), new Vector<Float>() );
			}
		File data_file = new File( in_data_filename );
		if( false == ( data_file.exists() ) )
			{
			mjku.fatal( "Chart data file does not exist!\nfilename: " + in_data_filename );
			}
		try 
			{
			InputStream is = new FileInputStream( data_file );
			BufferedReader buf = new BufferedReader( new InputStreamReader( is ) );

			String line = "";
			while( ( line = buf.readLine() ) != null ) 
				{
				// String.split drops trailing empty fields, so a line such as "1,2," yields two
				// values.
				Vector<String> row_vals = new Vector<String>( Arrays.asList( line.split( "," ) ) );
				// save row to dataset
				for( int i=0; i < row_vals.size(); ++i )
					{
					Float tmp_val = new Float( row_vals.get( i ) );
					String tmp_col_name = in_col_names.get( i );

					Vector<Float> tmp_col_vec = rv_dataset_map.get( tmp_col_name );	
					tmp_col_vec.addElement( tmp_val );
					}	
				}
			buf.close();
			}
		catch( Exception ex )
			{
			mjku.fatal( "could not load chart data file: " + in_data_filename );
			}

		return rv_dataset_map;
		}

	/**
	 * Builds the same window and button as make_gui_for_xy_data, then adds one chart per listed
	 * file whose meta declares xy_line_chart; bar_chart is skipped and any other type goes to
	 * mjku.fatal.
	 */
	public void init()
		{
		setSize( 800, 600 );
		setResizable( false );
		SpringLayout mainlayout = new SpringLayout();
		setLayout( mainlayout );

		// close button
		JButton tmp_close_button = new JButton( "close" );
		mjku.add_constraint( mainlayout, "n", tmp_close_button, 500, "n", this.getContentPane() );
		mjku.add_constraint( mainlayout, "w", tmp_close_button, 280, "w", this.getContentPane() );
		mjku.add_constraint( mainlayout, "e", tmp_close_button, 420, "w", this.getContentPane() );
		tmp_close_button.addActionListener
			(
			new ActionListener()
				{
				public void actionPerformed( ActionEvent e )
					{
					setVisible( false );
					}
				}
			);
		this.getContentPane().add( tmp_close_button );

		// array of charts	 
		for( int i=0; i < _chart_fnames.size(); ++i )
			{
			ChartInfo tmp_chart_info = new ChartInfo();
			// The meta path is the data path plus .meta, the same rule get_chart_files used to
			// select the file.
			tmp_chart_info.load_metafile( _chart_fnames.get( i ) + ".meta" );

			if( tmp_chart_info.get_chart_type().equals( "xy_line_chart" ) )
				{
				Vector<Float> tmp_xdata = tmp_chart_info.get_xaxis_data();
				Vector<Float> tmp_ydata = tmp_chart_info.get_yaxis_data();
				JPanel tmp_panel = getXYSplineChartPanel( tmp_chart_info.get_chart_title(), 
					                                      tmp_chart_info.get_xaxis_name(), tmp_chart_info.get_yaxis_name(),
														  load_column_datafile( _chart_fnames.get( i ), tmp_chart_info.get_col_names() ) );
				this.getContentPane().add( tmp_panel );
				}
			else if( tmp_chart_info.get_chart_type().equals( "bar_chart" ) )
				{
				// bar charts are not drawn
				}
			else
				{
				// this is a fatal error.  code should not let us get here.
				mjku.fatal( "unknown chart type, cannot visualize: " + tmp_chart_info.get_chart_type() );
				}
			}
		
		this.setVisible( true );
		}


	/**
	 * Series follow the TreeMap's sorted key order, and each value's index becomes its x
	 * coordinate; e.g. [5.0, 7.5] becomes points (0, 5.0) and (1, 7.5).
	 */
	public XYDataset build_line_chart_dataset( TreeMap<String, Vector<Float>> in_dataset_map )
		{
		XYSeriesCollection dataset = new XYSeriesCollection(); 
		for( String series_name : in_dataset_map.keySet() )
			{
			Vector<Float> tmp_vec_data = in_dataset_map.get( series_name );
			XYSeries tmp_series = new XYSeries( series_name );
			for( int i=0; i < tmp_vec_data.size(); ++i )
				{
				tmp_series.add( i, tmp_vec_data.get( i ) );
				}
			dataset.addSeries( tmp_series );
			}

		return dataset;
		}


	public JPanel getXYSplineChartPanel( String chart_title, String xaxis_name, String yaxis_name, 
			                             TreeMap<String, Vector<Float> > in_dataset_map )
		{
		XYDataset dataset = build_line_chart_dataset( in_dataset_map );
		
		// The three booleans turn on the legend and tooltips and turn off URL generation.
		JFreeChart xySplineChart = ChartFactory.createXYLineChart( chart_title, xaxis_name, yaxis_name,
			                                                       dataset, PlotOrientation.VERTICAL, true, true, false );
		ChartPanel pan = new ChartPanel( xySplineChart );
		return pan;
		}

	/**
	 * Every field starts as an empty string or empty vector, so a meta file lacking a key leaves
	 * that value empty rather than null.
	 */
	public class ChartInfo
		{
		private String _chart_type;
		private String _chart_title;
		private String _xaxis_name;
		private String _yaxis_name;
		private String _meta_fname;
		private Vector<Float> _xaxis_data;
		private Vector<Float> _yaxis_data;
		private Vector<String> _col_names;
	
		public ChartInfo()
			{
			_chart_type = "";
			_chart_title = "";
			_xaxis_name = "";
			_yaxis_name = "";
			_meta_fname = "";
			_xaxis_data = new Vector<Float>();
			_yaxis_data = new Vector<Float>();
			_col_names = new Vector<String>();
			}
	
		public String get_chart_type()
			{
			return _chart_type;
			}
	
		public String get_chart_title()
			{
			return _chart_title;
			}
	
		public String get_xaxis_name()
			{
			return _xaxis_name;
			}
	
		public String get_yaxis_name()
			{
			return _yaxis_name;
			}
	
		public String get_meta_fname()
			{
			return _meta_fname;
			}
	
		public Vector<Float> get_xaxis_data()
			{
			return _xaxis_data;
			}
	
		public Vector<Float> get_yaxis_data()
			{
			return _yaxis_data;
			}
	
		public Vector<String> get_col_names()
			{
			return _col_names;
			}
	
		/**
		 * A line is used only when comma splitting yields exactly key and value, so a title
		 * containing a comma is skipped. Unknown keys are ignored, and a repeated key keeps its
		 * last value. col_names joins names with "::", e.g. "col_names,x::y" gives [x, y].
		 */
		public void load_metafile( String fname )
			{
			_meta_fname = fname;
			File meta_file = new File( _meta_fname );
			if( false == ( meta_file.exists() ) )
				{
				mjku.fatal( "Chart metafile does not exist!\nfilename: " + fname );
				}
			try 
				{
				InputStream is = new FileInputStream( meta_file );
				BufferedReader buf = new BufferedReader( new InputStreamReader( is ) );
	
				String line = "";
				while( ( line = buf.readLine() ) != null ) 
					{
					Vector<String> key_val_tokens = new Vector<String>( Arrays.asList( line.split( "," ) ) );
					if( 2 == key_val_tokens.size() )
						{
						String key = key_val_tokens.get( 0 );
						String val = key_val_tokens.get( 1 );
	
						if( key.equals( "chart_type" ) )
							{
							_chart_type = val;
							}
						else if( key.equals( "chart_title" ) )
							{
							_chart_title = val;
							}
						else if( key.equals( "xaxis_name" ) )
							{
							_xaxis_name = val;
							}
						else if( key.equals( "yaxis_name" ) )
							{
							_yaxis_name = val;
							}
						else if( key.equals( "col_names" ) )
							{
							_col_names = new Vector<String>( Arrays.asList( val.split( "::" ) ) );
							}
	
						}
					}
				is.close();
				}
			catch( java.io.IOException ex )
				{
				mjku.fatal( "could not load chart metafile: " + _meta_fname );
				}
			}
		
		}

	}
