package src;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultCaret;

import src.utils.FilesystemPathPanel;
import src.utils.mjku;

public class RunPanel
{
  private JSplitPane _split_pane;

  private JButton _cancel_b;
  private FilesystemPathPanel _wdir_panel;
  private JProgressBar _replication_progress_bar;
  private JProgressBar _run_progress_bar;
  private JTextArea _tcon;
  private String _text_blob;
  private JButton _run_b = null;
  private JTextField _number_of_replications_txt;

  // Running process, kept so that the Cancel button can stop it.
  private Process _p;
  /** The replication directory the engine runs in, which cleanup empties of its copies. */
  private String _replication_path;
  // Set by Cancel, so the run stops after the replication it ended.
  private volatile boolean _canceled;

  public RunPanel()
  {
    _cancel_b   = null;
    _wdir_panel = null;
    _replication_progress_bar = null;
    _run_progress_bar         = null;

    _split_pane = null;
    _tcon = null;
    _text_blob = "";
  }//end RunPanel() constructor

  /**
   * The GUI is built once on first call. Later calls return the same split pane.
   */
  public JSplitPane get_gui()
  {
    if(null == _split_pane)
      { _split_pane = make_gui(); }

    return _split_pane;
  }//end get_gui()

  private JSplitPane make_gui()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new SpringLayout());
    panel.setMinimumSize(new Dimension(1,300));

    //////////////////////////
    // setup wdir panel
    _wdir_panel = new FilesystemPathPanel("working directory",
                                          "alphabet_only",
                                          "right_side");

    // All three events push the current path into Global, so Global's working directory always
    // matches the field's text.
    _wdir_panel.addDocumentListener(new DocumentListener()
    {
      public void changedUpdate(DocumentEvent e)
      { Global.get().set_working_directory(_wdir_panel.get_path()); }

      public void insertUpdate(DocumentEvent e)
      { Global.get().set_working_directory(_wdir_panel.get_path()); }

      public void removeUpdate(DocumentEvent e)
      { Global.get().set_working_directory(_wdir_panel.get_path()); }
    });

    mjku.add_constraint2("n", _wdir_panel, 20, "n", panel);
    mjku.add_constraint2("s", _wdir_panel, 90, "n", panel);
    mjku.add_constraint2("w", _wdir_panel, 20, "w", panel);
    mjku.add_constraint2("e", _wdir_panel, 620, "w", panel);

    panel.add(_wdir_panel);

    //////////////////////////
    // Add the number of replications label and field

    JTextField number_of_replications_lab =
      new JTextField("Number of replications:");

    Global.get().decorate_text_field(number_of_replications_lab);

    mjku.add_constraint2("n", number_of_replications_lab, 114, "n", panel);
    mjku.add_constraint2("w", number_of_replications_lab, 20, "w", panel);

    panel.add(number_of_replications_lab);

    _number_of_replications_txt = new JTextField("1");
    mjku.accept_integers_only(_number_of_replications_txt);

    // Shares its top offset of 114 with the label, so the two sit on one row.
    mjku.add_constraint2("n", _number_of_replications_txt, 114, "n", panel);
    mjku.add_constraint2("w", _number_of_replications_txt, 170, "w", panel);
    mjku.add_constraint2("e", _number_of_replications_txt, 220, "w", panel);

    panel.add(_number_of_replications_txt);

    //////////////////////////
    // Add the replication progress bar

    JTextField progress_bar1_text =
      new JTextField("Replication progress bar:");
    Global.get().decorate_text_field(progress_bar1_text);

    mjku.add_constraint2("n", progress_bar1_text, 145, "n", panel);
    mjku.add_constraint2("w", progress_bar1_text, 20, "w", panel);

    panel.add(progress_bar1_text);

    // Both bars start with a maximum of 0. run sets the run bar's maximum to the replication
    // count, and do_replication sets this one's to the time count.
    _replication_progress_bar = new JProgressBar(0, 0);
    _replication_progress_bar.setValue(0);

    mjku.add_constraint2("n", _replication_progress_bar, 165, "n", panel);
    mjku.add_constraint2("s", _replication_progress_bar, 185, "n", panel);
    mjku.add_constraint2("w", _replication_progress_bar, 20, "w", panel);
    mjku.add_constraint2("e", _replication_progress_bar, 620, "w", panel);

    panel.add(_replication_progress_bar);

    //////////////////////////
    // Add the run progress bar

    JTextField progress_bar2_text =
      new JTextField("Run progress bar:");
    Global.get().decorate_text_field(progress_bar2_text);

    mjku.add_constraint2("n", progress_bar2_text, 195, "n", panel);
    mjku.add_constraint2("w", progress_bar2_text, 20, "w", panel);

    panel.add(progress_bar2_text);

    _run_progress_bar = new JProgressBar(0, 0);
    _run_progress_bar.setValue(0);

    mjku.add_constraint2("n", _run_progress_bar, 215, "n", panel);
    mjku.add_constraint2("s", _run_progress_bar, 235, "n", panel);
    mjku.add_constraint2("w", _run_progress_bar, 20, "w", panel);
    mjku.add_constraint2("e", _run_progress_bar, 620, "w", panel);

    panel.add(_run_progress_bar);

    ///////////////////////////
    // Run button
    _run_b = new JButton("Run");
    _run_b.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        run();
      }//end actionPerformed()
    });//end anonymous ActionListener

    mjku.add_constraint2("n", _run_b, 250, "n", panel);
    mjku.add_constraint2("w", _run_b, 20, "w", panel);
    panel.add(_run_b);

    ///////////////////////////
    // Cancel button

    _cancel_b = new JButton("Cancel");
    _cancel_b.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        cancel_run();
      }
    });//end anonymous ActionListener
    // Cancel stays disabled until a process is started.
    _cancel_b.setEnabled(false); //disabled by default

    mjku.add_constraint2("n", _cancel_b, 250, "n", panel);
    mjku.add_constraint2("w", _cancel_b, 150, "w", panel);
    panel.add(_cancel_b);

    ///////////////////////////
    // setup console
    _tcon = new JTextArea("", 25, 80);
    _tcon.setLineWrap(true);
    _tcon.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 15));

    // The cast relies on the text area using a DefaultCaret.
    DefaultCaret caret = (DefaultCaret)_tcon.getCaret();
    // Update every time.
    caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);

    // The console text pane, _tcon, abides by the caret settings, so we
    // automatically reset it so that it always shows the newest text that
    // is output to it.

    JScrollPane kmb_tcon = new JScrollPane(_tcon);
	kmb_tcon.setVerticalScrollBarPolicy
      (JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

    JPanel superpanel = new JPanel();
    superpanel.setLayout(new SpringLayout());
    mjku.add_constraint2("n", kmb_tcon, 30, "n", superpanel);
    // The console fills the superpanel below a 30-pixel strip, where the clear and save buttons
    // sit.
    mjku.add_constraint2("s", kmb_tcon, 0, "s", superpanel);
    mjku.add_constraint2("w", kmb_tcon, 0, "w", superpanel);
    mjku.add_constraint2("e", kmb_tcon, 0, "e", superpanel);
    superpanel.add(kmb_tcon);

    ImageIcon ficon = new ImageIcon(ConstructUI.class.getResource("/img/doc.gif"));
    JButton reset_b = new JButton(ficon);
    reset_b.setToolTipText("clear console text");
    reset_b.addActionListener(new ActionListener()
      { public void actionPerformed(ActionEvent e)
        { clear_console(); }//end actionPerformed()
      }//end anonymous ActionListener
    );//end add ActionListener(...)

    mjku.add_constraint2("n", reset_b, 3, "n", superpanel);
    mjku.add_constraint2("s", reset_b, 25, "n", superpanel);
    mjku.add_constraint2("w", reset_b, 950, "w", superpanel);
    mjku.add_constraint2("e", reset_b, 975, "w", superpanel);
    superpanel.add(reset_b);

    ImageIcon sicon = new ImageIcon(ConstructUI.class.getResource("/img/save.png"));
    JButton save_b = new JButton(sicon);
    save_b.setToolTipText("save console text");
    save_b.addActionListener(new ActionListener()
      { public void actionPerformed(ActionEvent e)
        { save_console(); }//end actionPerformed()
      }//end anonymous ActionListener
    );//end add ActionListener(...)

    mjku.add_constraint2("n", save_b, 3, "n", superpanel);
    mjku.add_constraint2("s", save_b, 25, "n", superpanel);
    mjku.add_constraint2("w", save_b, 980, "w", superpanel);
    mjku.add_constraint2("e", save_b, 1005, "w", superpanel);
    superpanel.add(save_b);

    _split_pane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panel, superpanel);
    return _split_pane;
  }//end make_gui()

  public String get_working_dir()
  { return _wdir_panel.get_path(); }

  /**
   * Stops the process and resets both bars, then cleans up and re-enables Run.
   */
  public void cancel_run()
  {
    _canceled = true;
    _p.destroy();

    _replication_progress_bar.setValue(0);
    _run_progress_bar.setValue(0);
    console_output("...Canceled");

    cleanup_working_directory();

    _run_b.setEnabled(true);
    _cancel_b.setEnabled(false);
  }//end cancel_run()


  /**
   * FreeBSD and Linux use construct.bin and Windows uses construct.exe. Any other system goes to
   * Global's fatal handler.
   */
  public String get_binary_name()
  {
    String binary_name = "";
    if(true == mjku.OScheck.isFreebsd() || true == mjku.OScheck.isLinux())
      { binary_name = "construct.bin"; }
    else if(true == mjku.OScheck.isWindows())
      { binary_name = "construct.exe"; }
    else
      { Global.get().fatal("Operating system is unsupported, sorry."); }

    return binary_name;
  }//end get_binary_name()


  /**
   * Creates <path>/output and one subdirectory per output, named by its guiname, each with a
   * stats.txt. mkdir returns false for an existing directory, so repeating a run into the same
   * place does not fail here.
   */
  public void make_special_output_directories(String replication_output_path)
  {
    String output_path = mjku.path_join(replication_output_path, "output");
      (new File(output_path)).mkdir();

    for(Output output : Global.get().get_output_tree().get_outputs())
      {
        String output_dir_name = output.get_answers().get("guiname");
        String output_dir_path = mjku.path_join(output_path, output_dir_name);
        (new File(output_dir_path)).mkdir();

        // output stats too
        BufferedWriter stats_file;
        // A failure for one output is printed and the loop goes on with the next output.
        try
        {
          stats_file = mjku.create_file_for_writing
            (mjku.path_join(output_dir_path, "stats.txt"));

          // stats.txt holds two CRLF-terminated lines: the type, then the stat string.
          stats_file.write("type:"+output.get_type());
          stats_file.write("\r\n");
          stats_file.write(output.get_stat_string());
          stats_file.write("\r\n");
          stats_file.close();
        }
        catch(Exception e) { e.printStackTrace(); }
      }//end foreach Output
  }//end make_special_output_directories()


  public void do_replication(String replication_path) {
      _replication_path = replication_path;
      // Write a c.xml file to the replication_path
      String c_xml_path = mjku.path_join(replication_path, "c.xml");
      Global.get().write_to_dynetml_file(c_xml_path);


      String binary_dir = "";
      if(Global.get().running_standalone())
        { binary_dir = "ConstructUI"; }
      else
        { binary_dir = "include/ConstructFiles/ConstructUI"; }

      /**
       * First we have to setup the binary stuff: locate the path to the
       * binary (platform dependent, naturally), then copy the binary to the
       * working directory, then go to the working directory and set
       * permissions.
       */

      // Copy binary file from binary_dir to replication_path.
      String binary_name = get_binary_name();

      String binary_path_1 = mjku.path_join(binary_dir, binary_name);
      String binary_path_2 = mjku.path_join(replication_path, binary_name);
      // The binary is copied into each replication directory and made executable there, so every
      // run starts from its own copy.
      mjku.copy_file(binary_path_1, binary_path_2);

      // Set binary file in replication_path to be executable
      mjku.set_file_executable(binary_path_2);

      String runc11_name = "";
      if(mjku.OScheck.isFreebsd())
      {
        runc11_name = "runc11.sh";

        // copy binary runner script from binary_dir to replication_path
        String runc11_path_1 = mjku.path_join(binary_dir, runc11_name);
        String runc11_path_2 = mjku.path_join(replication_path, runc11_name);
        mjku.copy_file(runc11_path_1, runc11_path_2);

        // Set runc11_file in replication_path to be executable
        mjku.set_file_executable(runc11_path_2);
      }//end if(isFreebsd())

      // -------------------------------------------------------------
      // Make special directories needed for output collation
      make_special_output_directories(replication_path);

      // -------------------------------------------------------------
      // Set the progress bar maximum value to the number of simulation
      // periods to perform.
      int time_count = Global.get().get_time_count();
      // The bar's maximum is one step per simulated time period.
      _replication_progress_bar.setMaximum(time_count);
      _replication_progress_bar.setValue(0);

      //run program

      StreamHandler stream_handler = null;

      ProcessBuilder pb;
      // On FreeBSD the program is started through the copied runc11.sh, which receives the bare
      // binary name and the c.xml path. Elsewhere the copied binary is started directly.
      if(mjku.OScheck.isFreebsd())
        { pb = new ProcessBuilder(mjku.path_join(replication_path, runc11_name), binary_name, c_xml_path); }
      else
        { pb = new ProcessBuilder(binary_path_2, c_xml_path); }

      // set working directory of process
      pb.directory(new File(replication_path));
      // The error stream goes to this program's own, so a full pipe cannot stall the engine.
      pb.redirectError(ProcessBuilder.Redirect.INHERIT);

      String con_out_path = mjku.path_join(replication_path, "con_out.txt");

      try
      {
        // Cancel is enabled only while a process is running. Run and Cancel are always switched as
        // a pair.
        _cancel_b.setEnabled(true);
        _run_b.setEnabled(false);

        BufferedWriter con_out =
          mjku.create_file_for_writing(con_out_path);

        // _p is kept so that cancel_run can destroy the process.
        _p = pb.start();//starts process
        InputStream con_ins = _p.getInputStream();

        stream_handler = new StreamHandler(con_ins);
        _p.waitFor();

        con_out.close();

        cleanup_working_directory();

        _cancel_b.setEnabled(false);
        _run_b.setEnabled(true);

      //Collate dynetml outputs
        if(Dynetml.do_dynetml_outputs_exist())
        {
          //For each dynetml output
          for(int doi = 0; doi < Dynetml.get_dynetml_output_count(); doi++)
          {
            Output output_obj = Dynetml.get_dynetml_output_by_index(doi);

            //build output_file_path
            String output_name       = output_obj.get_answers().get("guiname");
            String output_source     = output_obj.get_answers().get("output_filename");
            String network_name      = output_obj.get_answers().get("graph_name");

            // FIXME: This only works if the nodeset enumerates the rows
            // and columns of the array correctly. It won't work if there
            // are any missing nodes from the enumeration.
            String src_ns_name = Global.get().get_network_by_name(network_name).get_src_ns_name();
            String dst_ns_name = Global.get().get_network_by_name(network_name).get_dst_ns_name();
            Vector<String> src_names = Global.get().get_nodeset_by_name(src_ns_name).names_as_vector();
            Vector<String> dst_names = Global.get().get_nodeset_by_name(dst_ns_name).names_as_vector();

            //read in from csv
            String array_path =
              mjku.path_join(replication_path,
                             mjku.path_join("output",
                                            mjku.path_join(output_name, "_X_")));
            // The CSV is read from output/<guiname>/_X_, and the result is written beside it under
            // the output's output_filename.
            Vector<TreeMap<String, TreeMap<String, String>>> value_array = ConstructCSV.read_network(array_path);

            //write out to dynetml
            String dynetml_path =
              mjku.path_join(replication_path,
                             mjku.path_join("output",
                                            mjku.path_join(output_name, output_source)));

            Dynetml.write_network_data(network_name,
                                       src_ns_name,
                                       src_names,
                                       dst_ns_name,
                                       dst_names,
                                       value_array,
                                       dynetml_path);

            //delete no-longer needed csv file
            File csv_file = new File(array_path);
            // The CSV is deleted only after the DynetML file is written. If writing throws, the
            // catch below ends collation and the CSV is left in place.
            csv_file.delete();
          }
        }//end if(do_dynetml_outputs_exist())
      }
      catch(Exception e)
        {
          e.printStackTrace();
          // The run stops here, with Run enabled again and the failure shown.
          _canceled = true;
          _cancel_b.setEnabled(false);
          _run_b.setEnabled(true);
          mjku.warning_dialog("Replication failed: " + e, "Problem");
        }
  }//end do_replication()

  public void run()
  {
    // The work runs on its own thread because do_replication blocks in waitFor until the
    // simulation exits. Running it on the event thread would freeze the window, and the Cancel
    // button could never be clicked.
    Thread t = new Thread(new Runnable()
    {
        public void run()
        {
            String workingdir = Global.get().get_working_directory();

            // Nothing is created or run until a working directory is chosen.
            if(workingdir.equals(""))
            {
                mjku.warning_dialog
                    ("MUST SET WORKING DIRECTORY.", "Problem");
                return;
            }

            int number_of_replications =
                Integer.parseInt(_number_of_replications_txt.getText().toString());

            _run_progress_bar.setMaximum(number_of_replications);
            _run_progress_bar.setValue(0);
            _canceled = false;

            // Replications run one after another on this thread. A count of 3 fills replication_0,
            // replication_1 and replication_2 under the working directory.
            for(int i = 0; i < number_of_replications; i++)
            {
                String replication_path =
                    mjku.path_join(workingdir, "replication_"+i);

                (new File(replication_path)).mkdir();

                do_replication(replication_path);
                if(_canceled) { return; }

                // After replication i the bar shows i, so it trails by one until the loop ends.
                _run_progress_bar.setValue(i);
            }//end for(int i = 0; i < number_of_replications; i++)

            // Fills the bar once every replication has returned.
            _run_progress_bar.setValue(number_of_replications);
        }//end run()
      }//end anonymous Runnable
    );//end Thread constructor
    t.start();
  }//end run()

  /**
   * _text_blob mirrors the text area line for line, CRLF included, so save_console writes exactly
   * what is shown.
   */
  public void console_output(String msg)
  {
    _text_blob = _text_blob+msg+"\r\n";
    _tcon.append(msg+"\r\n");
  }//end void console_output(String msg)

  /**
   * Both copies are emptied together to keep the saved text in step with the display.
   */
  public void clear_console()
  {
    _text_blob = "";
    _tcon.setText(_text_blob);
  }//end void clear_console()

  public void save_console()
  {
    JFileChooser fc = new JFileChooser();
    fc.setDialogTitle("save");

    // The chosen file is overwritten with the console text.
    int returnVal = fc.showSaveDialog(null);

    if (returnVal == JFileChooser.APPROVE_OPTION)
    {
      mjku.p(":: "+fc.getSelectedFile().getPath());

      try
      {
        File file = new File(fc.getSelectedFile().getPath());
        BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        bw.write(_text_blob);
        bw.close();

        mjku.success_dialog("Saving Complete", "Success");
      }
      catch(Exception eb)
      { mjku.warning_dialog("Saving failed!","Failure"); }
    }//end if(APPROVE_OPTION)
  }//end save_console()

  /**
   * Deletes the copied binary, time.csv, tm.csv and memory.csv, plus runc11.sh on FreeBSD, from
   * the replication directory the engine ran in. File.delete reports a missing file by returning
   * false, so repeated cleanups do not throw.
   */
  public void cleanup_working_directory()
  {
    // Delete only the specific temporary files, not the whole directory.

    String working_dir = _replication_path;
    String binary_name_path = mjku.path_join(working_dir, get_binary_name());

    (new File(binary_name_path)).delete();

    String time_csv_path = mjku.path_join(working_dir, "time.csv");
    (new File(time_csv_path)).delete();

    String tm_csv_path = mjku.path_join(working_dir, "tm.csv");
    (new File(tm_csv_path)).delete();

    String memory_csv_path = mjku.path_join(working_dir, "memory.csv");
    (new File(memory_csv_path)).delete();

    if (mjku.OScheck.isFreebsd())
    {
      String runc_path = mjku.path_join(working_dir, "runc11.sh");
      (new File(runc_path)).delete();
    }
  }//end cleanup_working_directory()

  /**
   * Each handler reads the process output on its own thread. This lets do_replication wait on the
   * process while the console and progress bar fill in.
   */
  public class StreamHandler
  {
    private InputStream _ins;
    public StreamHandler(final InputStream ins)
    {
      _ins = ins;

      Thread t = new Thread(new Runnable()
        { public void run()
          {
            try
            {
              BufferedReader in =
                new BufferedReader(new InputStreamReader(_ins));
              String input_line = null;
              int timer = 0;
              // The loop ends when the process closes its output stream. That normally happens
              // when it exits or is destroyed.
              while(null != (input_line = in.readLine()))
              {
                console_output(input_line);

                // Each line containing "Run: 0 Time:" advances the bar by exactly one step. The
                // counter starts at 0 for every StreamHandler, and one is made per replication.
                // With a maximum of time_count, the bar is full after time_count such lines.
                if(!_canceled && -1 != input_line.indexOf("Run: 0 Time:"))
                {
                  String timer_part = input_line.split("Time: ")[1];
                  _replication_progress_bar.setValue(++timer);
                  _replication_progress_bar.revalidate();
                }
              }
            }
            catch(Exception e)
            { e.printStackTrace(); }
          }//end run()
        }//end anonymous Runnable
      );//end Thread constructor
      t.start();
    }//end StreamHandler(InputStream ins)
  }//end inner class StreamHandler
}//end RunPanel class
