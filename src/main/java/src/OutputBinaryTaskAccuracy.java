/*
 * Builds a one-row parameter sub-panel holding only an output filename field, with a character
 * filter on its document. It records a height of 35 for the enclosing Output. Its stat string and
 * answer map both carry the single output_filename value.
 */
package src;

import java.util.TreeMap;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.text.AbstractDocument;

import src.utils.d_listener;
import src.utils.mjku;

public class OutputBinaryTaskAccuracy extends OutputParamListPanel
{
    private JPanel _panel = null;
    private JTextField _output_filename_txt = null;


    public OutputBinaryTaskAccuracy()
    {
	get_gui();
    }

    public JPanel get_gui()
    {
	// Lazy creation keeps one panel per instance.
	if (_panel==null) _panel = make_gui();
	return _panel;
    }


    public JPanel make_gui()
    {
	_panel = new JPanel();
	_panel.setLayout(new SpringLayout());

	int miny = 0;
	int yinc = 5;
	int ngap = 25;
	int subycounter = miny;



       // Output filename param //

	JTextField of = new JTextField("Output filename:");
	Global.get().decorate_text_field(of);
	mjku.add_constraint2("n",of,subycounter + yinc,"n",_panel);
	mjku.add_constraint2("w",of,5,"w",_panel);
	_panel.add(of);

	_output_filename_txt = new JTextField();
       // Rejects spaces, slashes, quotes, brackets and the other listed characters as they are
       // typed.
       d_listener dl = new d_listener();
       dl.set_forbidden_chars(" /\\()[]'\"{}*^-%&$#@!|=+<>,~`?");
       ((AbstractDocument)_output_filename_txt.getDocument()).setDocumentFilter(dl);
       mjku.add_constraint2("n",_output_filename_txt,subycounter + yinc,"n",_panel);
       mjku.add_constraint2("w",_output_filename_txt,160,"w",_panel);
       mjku.add_constraint2("e",_output_filename_txt,610,"w",_panel);
	_panel.add(_output_filename_txt);

       // The counter goes from 0 to 30, so the recorded height is 35.
       subycounter += ngap + yinc;
       set_height(subycounter + yinc);


	return _panel;
    }

    public String get_stat_string()
    {
	 String s = "";
	 // Example: filename acc gives "output_filename:acc" followed by CRLF.
	 s += "output_filename:" + _output_filename_txt.getText().toString(); s += "\r\n";


	 return s;
    }



    public TreeMap<String,String> get_answers()
    {
	 TreeMap<String,String> answers = new TreeMap<String,String>();
	answers.put("output_filename", _output_filename_txt.getText().toString());
	 return answers;
    }


    public void set_answers(TreeMap<String,String> answers)
    {
	 // A missing key yields null from the map, which is passed straight to setText.
	 String out_fn = answers.get("output_filename");
	 _output_filename_txt.setText(out_fn);
    }


}
