/*
 * Builds and manages one output entry inside an OutputTree. The entry has a delete button, an
 * output-type selector, a name field, a time selector and a swappable parameter sub-panel. Picking
 * a type runs make_param_panel, which creates the matching OutputParamListPanel subclass, records
 * its XML type key and docks its GUI below the fixed rows. get_answers flattens the entry into a
 * sorted key/value map, and set_answers restores one. Those calls, get_stat_string included, use
 * _current_param_panel, so a type must be selected first.
 */
package src;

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

public class Output
{
     /**
      * Owning tree. It is told when the delete button is pressed and again after each sub-panel
      * swap.
      */
     private OutputTree _parent;
     private JButton _delete_button;
     private JPanel _panel;
     private JComboBox _output_type_combobox;
     private JComboBox _time_combo;
     /**
      * XML type key set as a side effect of get_param_list_panel_by_type, e.g. ReadGraphByName for
      * Print Network. It stays empty until a type is chosen.
      */
     private String _type_for_xml;
     private JTextField _gui_name_txt;

     /**
      * Starts as an empty placeholder and is replaced by the current sub-panel's GUI on every type
      * pick.
      */
     private JPanel _param_list_panel;
     /**
      * Null until the first type pick, so get_stat_string, get_answers and set_answers depend on a
      * prior selection.
      */
     private OutputParamListPanel _current_param_panel;

     /**
      * Height reported by the current sub-panel. It is zero before any type is chosen.
      */
     private int _param_height;
     private int _base_height = 120;


     public Output(OutputTree thisparent)
     {
	       _param_height = 0;
	       _parent = thisparent;
	       _panel = null;
         _param_list_panel = null;
         _current_param_panel = null;
         _time_combo = null;
         _type_for_xml = "";
         _gui_name_txt = null;
	       // Runs after the field resets above; if they came after it, they would wipe the
	       // components make_gui assigns.
	       get_gui();
     }

     public int get_height(){
     	  // Example: with Knowledge Diffusion the sub-panel reports 95, giving 215. With no type
     	  // chosen the result is 120.
     	  return _param_height + _base_height;
     }
     
     public int get_width(){
     	  return 610;
     }

     public JPanel get_gui()
     {
	       // Lazy creation means repeated calls return the same panel instead of building new
	       // components.
	       if (_panel==null) _panel = make_gui();
	       return _panel;
     }

     public JPanel make_gui()
     {
		    JPanel thispanel = new JPanel();
		    Font thisfont = new Font("SansSerif",Font.PLAIN,14);
        thispanel.setFont(thisfont);
        thispanel.setBorder(BorderFactory.createTitledBorder("Output"));
        thispanel.setLayout(new SpringLayout());

         //the delete button
        _delete_button = new JButton("X");
        _delete_button.setFocusable(false);
        mjku.add_constraint2("n",_delete_button,5,"n",thispanel);
        mjku.add_constraint2("w",_delete_button,550,"w",thispanel);
        mjku.add_constraint2("s",_delete_button,25,"n",thispanel);
        _delete_button.addActionListener
          (new ActionListener(){
          public void actionPerformed(ActionEvent evt)
          {
	           delete_button_handler();
          }
        });
        thispanel.add(_delete_button);

  	    // output type
    		JTextField output_types = new JTextField("Output type:");
	  	  Global.get().decorate_text_field(output_types);
        mjku.add_constraint2("n",output_types,5,"n",thispanel);
        mjku.add_constraint2("w",output_types,5,"w",thispanel);
        thispanel.add(output_types);
  	    
  	    // The list starts with the "none" placeholder, so no real type is selected at first and no
  	    // sub-panel exists yet.
  	    Vector<String> output_types_vs = get_supported_output_types();
        _output_type_combobox = new JComboBox(output_types_vs);
        _output_type_combobox.addActionListener
          (new ActionListener(){
	        public void actionPerformed(ActionEvent evt)
  	        {
          	   // drop the "none" placeholder once a real type is chosen
          	   if (_output_type_combobox.getItemAt(0).toString().equals("none"))
          	   	    _output_type_combobox.removeItemAt(0);
          	   
          	   // Runs on every action event from this combo, including those fired by
          	   // setSelectedItem in set_answers.
          	   make_param_panel();
  	        }
        });
	    mjku.add_constraint2("n",_output_type_combobox,5,"n",thispanel);
      mjku.add_constraint2("w",_output_type_combobox,90,"w",thispanel);  
      mjku.add_constraint2("e",_output_type_combobox,525,"w",thispanel);
      thispanel.add(_output_type_combobox);
        
        // output gui name
      
      JTextField gui_name_label = new JTextField("name:");
      Global.get().decorate_text_field(gui_name_label);
      mjku.add_constraint2("n",gui_name_label,40,"n",thispanel);
      mjku.add_constraint2("w",gui_name_label,5,"w",thispanel);
      thispanel.add(gui_name_label);
      
      _gui_name_txt = new JTextField("");
      mjku.add_constraint2("n",_gui_name_txt,40,"n",thispanel);
      mjku.add_constraint2("w",_gui_name_txt,50,"w",thispanel);  
      mjku.add_constraint2("e",_gui_name_txt,200,"w",thispanel);
      thispanel.add(_gui_name_txt);
	    
	    //time param
      JTextField time_label = new JTextField("time:");
      Global.get().decorate_text_field(time_label);
      mjku.add_constraint2("n",time_label,70,"n",thispanel);
      mjku.add_constraint2("w",time_label,5,"w",thispanel);
      thispanel.add(time_label);
      // The blank and the two named choices are fixed items; because the combo is editable, a
      // typed number is the other option.
      Vector<String> time_items = new Vector<String>();
      time_items.add("");
      time_items.add("all");
      time_items.add("last time period");
      _time_combo = new JComboBox(time_items);
      _time_combo.setEditable(true);
      // Installs a filter on the editor's document whitelisting only the digit characters;
      // manage_document_filters_for_combobox later swaps it according to the chosen item.
      d_listener digit_filter = new d_listener();
      digit_filter.set_whitelist_chars("0123456789");
      ((AbstractDocument)((JTextComponent)_time_combo.getEditor().getEditorComponent()).getDocument()).setDocumentFilter(digit_filter);
      _time_combo.addActionListener
        (new ActionListener(){
         public void actionPerformed(ActionEvent evt)
         {
              manage_document_filters_for_combobox(_time_combo);
         }});
      mjku.add_constraint2("n",_time_combo,70,"n",thispanel);
      mjku.add_constraint2("w",_time_combo,50,"w",thispanel);
      mjku.add_constraint2("e",_time_combo,200,"w",thispanel);
      thispanel.add(_time_combo);

      // parameter panel
      _param_list_panel = new JPanel();
     	mjku.add_constraint2("n",_param_list_panel,100,"n",thispanel);
      mjku.add_constraint2("w",_param_list_panel,0,"w",thispanel);
	   	thispanel.add(_param_list_panel);

		  return thispanel;
     }

     public void make_param_panel()
     {
	    	// The old sub-panel is only hidden, not removed, so it stays a child of _panel.
	    	_param_list_panel.setVisible(false);
	      // Besides returning the new sub-panel, this call sets _type_for_xml for the chosen type.
	      _current_param_panel = get_param_list_panel_by_type(_output_type_combobox.getSelectedItem().toString());
	      _param_list_panel = _current_param_panel.get_gui();

        _param_height = _current_param_panel.get_height();
	      mjku.add_constraint2("n",_param_list_panel,100,"n",_panel);
        // The south edge is placed at 100 plus the sub-panel height, e.g. 195 for a height of 95.
        mjku.add_constraint2("s",_param_list_panel,100 + _param_height,"n",_panel);
        mjku.add_constraint2("w",_param_list_panel,0,"w",_panel);
        mjku.add_constraint2("e",_param_list_panel,640,"w",_panel);
	   	  _panel.add(_param_list_panel);
	      // Called after _param_height is updated, so get_height already counts the new sub-panel
	      // when the parent acts.
	      _parent.make_output_panel();
     }

     public void delete_button_handler()
     {
  	    // The entry does not remove itself; the parent decides what happens to it.
  	    _parent.remove_output(this);
     }

     public Vector<String> get_supported_output_types()
     {
        Vector<String> output_types = new Vector<String>();
        output_types.add("none");
  	     output_types.add("Knowledge Diffusion");
  	     output_types.add("Print Network");
         output_types.add("Binary Task Accuracy");
  	     return output_types;
     }


    /**
     * Maps a GUI type label to a new sub-panel and stores its XML key. Each label gets a fresh
     * instance, so earlier values are not carried over. Any other label, such as "none", goes to
     * Global's fatal and returns null.
     */
    public OutputParamListPanel get_param_list_panel_by_type(String thistype)
    {
	     if (thistype.equals("Print Network"))
	     {
	         _type_for_xml = "ReadGraphByName";
	         return new OutputPrintNetwork();
	     }

	     if (thistype.equals("Knowledge Diffusion"))
	     {
	         _type_for_xml = "ReadKnowledgeDiffusion";
	         return new OutputKnowledgeDiffusion();
	     }

       if (thistype.equals("Binary Task Accuracy"))
       {
       	   _type_for_xml = "ReadBinaryTaskAccuracy";
       	   return new OutputBinaryTaskAccuracy();
       }

	     Global.get().fatal("unknown output type: " + thistype);
	     return null;
    }

    /**
     * Inverse of the key assignments in get_param_list_panel_by_type, e.g. ReadKnowledgeDiffusion
     * gives "Knowledge Diffusion". Unknown names go to Global's fatal and return null.
     */
    public String map_construct_output_names_to_gui_versions(String proj_name)
    {

       if (proj_name.equals("ReadGraphByName")) return "Print Network";

       if (proj_name.equals("ReadKnowledgeDiffusion")) return "Knowledge Diffusion";

       if (proj_name.equals("ReadBinaryTaskAccuracy")) return "Binary Task Accuracy";

	     Global.get().fatal("unknown type: " + proj_name);
       return null;
    }



    public String get_type()
    {
	 // Empty until a type has been selected.
	 return _type_for_xml;
    }


    public String get_stat_string()
    {
	 return _current_param_panel.get_stat_string();
    }


    public TreeMap<String,String> get_answers()
    {
	 TreeMap<String,String> answers = new TreeMap<String,String>();

	 // Example: "last time period" is stored as "last", "all" stays "all", and a typed value such
	 // as "10" passes through unchanged.
	 String time_str = _time_combo.getSelectedItem().toString();
	 if (time_str.equals("last time period")) time_str = "last";
	 answers.put("time", time_str);
  answers.put("guiname", _gui_name_txt.getText().toString());

	 // TreeMap.putAll lets a sub-panel key named time or guiname overwrite the entries above. The
	 // map stays sorted by key.
	 answers.putAll(_current_param_panel.get_answers());


	 return answers;
    }


    public void set_answers(TreeMap<String,String> values_retrieved_from_hashmap)
    {
	 // Expects an output_panel_name key holding an XML type name such as ReadGraphByName.
	 String output_name_short = values_retrieved_from_hashmap.get("output_panel_name");
	 String output_name = map_construct_output_names_to_gui_versions(output_name_short);
	 // JComboBox.setSelectedItem fires an action event. That runs make_param_panel and creates the
	 // _current_param_panel used at the end, so this step must stay first.
	 _output_type_combobox.setSelectedItem(output_name);

   // Reverses the mapping in get_answers: stored "last" becomes the display item "last time
   // period".
   if (values_retrieved_from_hashmap.get("time").equals("last"))
   {
       _time_combo.setSelectedItem("last time period");
   }
   else
   {
       _time_combo.setSelectedItem(values_retrieved_from_hashmap.get("time"));
   }

   _gui_name_txt.setText(values_retrieved_from_hashmap.get("guiname"));

	 _current_param_panel.set_answers(values_retrieved_from_hashmap);

    }

    /**
     * A named choice ("all" or "last time period") drops the filter and locks editing. Any other
     * selection restores the digit-only filter and allows typing.
     */
    public void manage_document_filters_for_combobox(JComboBox c)
    {
        if (c.getSelectedItem().toString().equals("all")
             || c.getSelectedItem().toString().equals("last time period"))
        {
            ((AbstractDocument) ((JTextComponent) c.getEditor().getEditorComponent()).getDocument()).setDocumentFilter(null);
            c.setEditable(false);
        }
        else
        {
            d_listener dl = new d_listener();
            dl.set_whitelist_chars("0123456789");
            ((AbstractDocument) ((JTextComponent) c.getEditor().getEditorComponent()).getDocument()).setDocumentFilter(dl);
            c.setEditable(true);
        }
    }

}
