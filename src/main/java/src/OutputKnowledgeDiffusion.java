/*
 * Builds the parameter sub-panel for the Knowledge Diffusion output type with three rows: an
 * output filename field, a true/false "No Empty Lines" selector and an output format selector
 * offering only csv. make_gui advances a y counter per row and records the total height so Output
 * can size and place this panel. get_stat_string and get_answers read the same three widgets, and
 * set_answers writes them back from a map keyed the same way. This gives Output a round trip of
 * the settings through its answer map.
 */
package src;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.text.AbstractDocument;

import src.utils.d_listener;
import src.utils.mjku;

public class OutputKnowledgeDiffusion extends OutputParamListPanel
{
    private JPanel _panel = null;
    private JTextField _output_filename_txt = null;
    private JComboBox _output_format_combo = null;
    private JComboBox _no_empty_lines = null;


    public OutputKnowledgeDiffusion()
    {
	get_gui();
    }

    public JPanel get_gui()
    {
	// Lazy creation keeps one panel per instance, built in the constructor.
	if (_panel==null) _panel = make_gui();
	return _panel;
    }


    public JPanel make_gui()
    {
	_panel = new JPanel();
	_panel.setLayout(new SpringLayout());

	// yinc is the top padding and ngap the spacing, placing the rows at offsets 5, 35 and 65.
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
       d_listener dl = new d_listener();
       // Rejects spaces, slashes, quotes, brackets and the other listed characters as they are
       // typed, so a blocked character never reaches the field.
       dl.set_forbidden_chars(" /\\()[]'\"{}*^-%&$#@!|=+<>,~`?");
       ((AbstractDocument)_output_filename_txt.getDocument()).setDocumentFilter(dl);
       mjku.add_constraint2("n",_output_filename_txt,subycounter + yinc,"n",_panel);
       mjku.add_constraint2("w",_output_filename_txt,160,"w",_panel);
       mjku.add_constraint2("e",_output_filename_txt,610,"w",_panel);
	_panel.add(_output_filename_txt);


       // noemptylines  :param //

	subycounter += yinc + ngap;

	JTextField nel = new JTextField("No Empty Lines:");
	Global.get().decorate_text_field(nel);
       mjku.add_constraint2("n",nel,subycounter+yinc,"n",_panel);
       mjku.add_constraint2("w",nel,5,"w",_panel);
	_panel.add(nel);

	Vector boolvec = new Vector();
	boolvec.add("true");
	boolvec.add("false");
	// Uneditable combo: "true" starts selected and only the two listed strings can be chosen.
	_no_empty_lines = new JComboBox(boolvec);
       mjku.add_constraint2("n",_no_empty_lines,subycounter+yinc,"n",_panel);
       mjku.add_constraint2("w",_no_empty_lines,160,"w",_panel);
       _panel.add(_no_empty_lines);


	// output format param //

	subycounter += yinc + ngap;

	JTextField output_format_label = new JTextField("Output format:");
	Global.get().decorate_text_field(output_format_label);
	mjku.add_constraint2("n",output_format_label,subycounter+yinc,"n",_panel);
	mjku.add_constraint2("w",output_format_label,5,"w",_panel);
	_panel.add(output_format_label);


	Vector output_format_vec = new Vector();
	output_format_vec.add("csv");
	// A single-entry list, so csv is always the reported format.
	_output_format_combo = new JComboBox(output_format_vec);
       mjku.add_constraint2("n",_output_format_combo,subycounter + yinc,"n",_panel);
       mjku.add_constraint2("w",_output_format_combo,160,"w",_panel);
       _panel.add(_output_format_combo);


       subycounter += ngap + yinc;
       // Example: the counter reaches 90 after three rows, so the recorded height is 95.
       set_height(subycounter + yinc);


	return _panel;
    }


    public String get_stat_string()
    {
	 String s = "";
	 // Lines are CRLF-terminated key:value pairs in a fixed order: format, filename, then
	 // no_empty_lines.
	 s += "output_format:" + _output_format_combo.getSelectedItem().toString(); s += "\r\n";
	 s += "output_filename:" + _output_filename_txt.getText().toString(); s += "\r\n";
	 s += "no_empty_lines:" + _no_empty_lines.getSelectedItem().toString(); s += "\r\n";

	 return s;
    }



    public TreeMap<String,String> get_answers()
    {
	 // The same three values as get_stat_string, under keys matching set_answers. TreeMap orders
	 // them no_empty_lines, output_filename, output_format.
	 TreeMap<String,String> answers = new TreeMap<String,String>();
	 answers.put("output_filename", _output_filename_txt.getText().toString());
	 answers.put("no_empty_lines", _no_empty_lines.getSelectedItem().toString());
	 answers.put("output_format", _output_format_combo.getSelectedItem().toString());
	 return answers;
    }


    public void set_answers(TreeMap<String,String> answers)
    {
	 String out_fn = answers.get("output_filename");
	 _output_filename_txt.setText(out_fn);

	 String nel = answers.get("no_empty_lines");
	 // JComboBox ignores a value that is not in the list of an uneditable combo, so anything other
	 // than true or false leaves the current selection.
	 _no_empty_lines.setSelectedItem(nel);

	 String output_fmt = answers.get("output_format");
	 // Only "csv" can be selected; any other stored format leaves csv selected.
	 _output_format_combo.setSelectedItem(output_fmt);
    }


}
