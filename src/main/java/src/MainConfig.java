/*
 * Builds a Swing form for the main run configuration and converts it to and from a flat map of
 * string keys and values. make_gui, called from the constructor, lays out one panel in rows of
 * label and input and registers that panel in a panel map. get_answers reads every widget into a
 * fresh map, and set_answers writes a map back into the widgets. use_defaults and clear_values
 * both go through set_answers: the first passes the defaults tree from Global, the second an empty
 * map. The widget fields are shared state, so make_gui has to run before any read or write.
 */
package src;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.tree.DefaultMutableTreeNode;

import src.utils.mjku;

/**
 * Config page whose values are keyed by the same strings in get_answers and set_answers, so a key
 * renamed in one method must be renamed in the other or that value stops round-tripping.
 */
public class MainConfig extends ModelConfig {
	
	/**
	 * Maps panel titles to panels; make_gui replaces it with a new map holding a single entry, the
	 * form panel under "Construct, Config".
	 */
	protected TreeMap<String, JPanel> _panel_tree;
	/**
	 * Root node labelled "Config"; make_gui creates it with no children, so callers get a one-node
	 * tree.
	 */
	protected DefaultMutableTreeNode _tree_root;
	/**
	 * Offers "mask_mode" and "belief_only_mode"; its selection is written under "belief_model".
	 */
	private JComboBox _belief_combo;
	private JTextField _comm_weight_for_ktm_txt;
	private JTextField _comm_weight_for_knowledge_txt;
	private JTextField _comm_weight_for_btm_txt;
	private JTextField _comm_weight_for_belief_txt;
	private JComboBox _thread_combo;
	private JTextField _default_agent_type;
	private JComboBox _use_mail_combo;
	private JComboBox _forgetting_combo;
	private JComboBox _KTM_combo;
	/**
	 * Unlike the other widget fields, this one is nulled by its initializer rather than by the
	 * constructor; make_gui assigns it before any use.
	 */
	private JTextField _active_models = null;
	/**
	 * Read-only in the form, like the verbose, sphere, requirements, mechanisms and models fields;
	 * its text comes only from set_answers.
	 */
	private JTextField _output_working_directory;
	private JTextField _verbose_initialization;
	private JTextField _active_mechanisms;
	private JTextField _interaction_requirements;
	private JTextField _out_of_sphere_comm_allowed;
	
	/**
	 * Nulls every widget field and then builds them in make_gui, so once construction finishes all
	 * widgets exist and get_answers or set_answers can be called.
	 */
	public MainConfig()	{
		_active_mechanisms= null;
		_interaction_requirements = null;
		_output_working_directory = null;
		_belief_combo = null;
		_comm_weight_for_ktm_txt = null;
		_comm_weight_for_knowledge_txt = null;
		_comm_weight_for_btm_txt = null;
		_comm_weight_for_belief_txt = null;
		_thread_combo = null;
		_default_agent_type = null;
		_use_mail_combo = null;
		_forgetting_combo = null;
		_KTM_combo = null;
		_verbose_initialization = null;
		_out_of_sphere_comm_allowed = null;
		// Must stay after the assignments above, which would otherwise overwrite the widgets
		// make_gui creates with null.
		make_gui();
	}
	
	/**
	 * Fixed identifier for this config page, independent of the values it holds.
	 */
	public String get_name()
	{
		return "MainConfig";
	}
	
	/**
	 * Calling it again replaces the panel map, root node and every widget field with fresh ones,
	 * dropping any values entered into the old widgets.
	 */
	public void make_gui()
	{
		_panel_tree = new TreeMap<String, JPanel>();
		_tree_root = new DefaultMutableTreeNode("Config");
		JPanel main_panel = new JPanel();
		// Children are placed only through edge constraints added with mjku.add_constraint;
		// SpringLayout puts a child with no constraints at the panel's top-left corner.
		SpringLayout l_layout = new SpringLayout();
		main_panel.setLayout(l_layout);
		_panel_tree.put("Construct, Config", main_panel);
		// Inputs start 280 px from the panel's west edge and labels 10 px from it; rows are 30 px
		// apart starting at 10, so row index n has its north edge at 10 + 30n, and the Use
		// Defaults button, at index 16, lands at 10 + 30 * 16 = 490.
		int x_off = 280;
		int line_off = 30;
		int cur = 10;
		// Labels are text fields passed through Global's decorate_text_field rather than JLabels;
		// each row adds its label at x 10 and its input at x_off, both on the same cur.
		JTextField output_label = new JTextField("output working directory:");
		Global.get().decorate_text_field(output_label);
		mjku.add_constraint(l_layout, "n", output_label,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", output_label,
			10, "w", main_panel);
		main_panel.add(output_label);
		_output_working_directory = new JTextField("");
		// Shown but not editable, so the only way in is set_answers, and get_answers sends the
		// text back unchanged.
		_output_working_directory.setEditable(false);
		mjku.add_constraint(l_layout, "n", _output_working_directory,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", _output_working_directory,
				x_off, "w", main_panel);
		// Pinning the east edge to x_off + 350 fixes the width at 350 px; the shorter read-only
		// fields below use x_off + 75, giving 75 px.
		mjku.add_constraint(l_layout, "e", _output_working_directory,
				x_off + 350, "w", main_panel);
		// Advancing cur after each row is what stacks the rows; without it the next row would be
		// drawn on top of this one.
		cur = cur + line_off;
		main_panel.add(_output_working_directory);
	
		JTextField verbose_init_label = new JTextField("verbose initialization:");
		Global.get().decorate_text_field(verbose_init_label);
		mjku.add_constraint(l_layout, "n", verbose_init_label,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", verbose_init_label,
			10, "w", main_panel);
		main_panel.add(verbose_init_label);
		_verbose_initialization = new JTextField("");
		_verbose_initialization.setEditable(false);
		mjku.add_constraint(l_layout, "n", _verbose_initialization,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", _verbose_initialization,
				x_off, "w", main_panel);
		mjku.add_constraint(l_layout, "e", _verbose_initialization,
				x_off + 75, "w", main_panel);
		cur = cur + line_off;
		main_panel.add(_verbose_initialization);
		
		JTextField out_of_sphere_label = new JTextField("Out of Sphere Communication Allowed:");
		Global.get().decorate_text_field(out_of_sphere_label);
		mjku.add_constraint(l_layout, "n", out_of_sphere_label,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", out_of_sphere_label,
			10, "w", main_panel);
		main_panel.add(out_of_sphere_label);
		_out_of_sphere_comm_allowed = new JTextField("");
		_out_of_sphere_comm_allowed.setEditable(false);
		mjku.add_constraint(l_layout, "n", _out_of_sphere_comm_allowed,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", _out_of_sphere_comm_allowed,
				x_off, "w", main_panel);
		mjku.add_constraint(l_layout, "e", _out_of_sphere_comm_allowed,
				x_off + 75, "w", main_panel);
		cur = cur + line_off;
		main_panel.add(_out_of_sphere_comm_allowed);
		
		JTextField interaction_requirements_label = new JTextField("Interaction Requirements:");
		Global.get().decorate_text_field(interaction_requirements_label);
		mjku.add_constraint(l_layout, "n", interaction_requirements_label,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", interaction_requirements_label,
			10, "w", main_panel);
		main_panel.add(interaction_requirements_label);
		_interaction_requirements = new JTextField("");
		_interaction_requirements.setEditable(false);
		mjku.add_constraint(l_layout, "n", _interaction_requirements,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", _interaction_requirements,
				x_off, "w", main_panel);
		mjku.add_constraint(l_layout, "e", _interaction_requirements,
				x_off + 75, "w", main_panel);
		cur = cur + line_off;
		main_panel.add(_interaction_requirements);
		
		JTextField active_mechanisms_label = new JTextField("Active Mechanisms:");
		Global.get().decorate_text_field(active_mechanisms_label);
		mjku.add_constraint(l_layout, "n", active_mechanisms_label,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", active_mechanisms_label,
			10, "w", main_panel);
		main_panel.add(active_mechanisms_label);
		_active_mechanisms = new JTextField("");
		_active_mechanisms.setEditable(false);
		mjku.add_constraint(l_layout, "n", _active_mechanisms,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", _active_mechanisms,
				x_off, "w", main_panel);
		mjku.add_constraint(l_layout, "e", _active_mechanisms,
				x_off + 75, "w", main_panel);
		cur = cur + line_off;
		main_panel.add(_active_mechanisms);
		
		JTextField active_models_label = new JTextField("Active Models:");
		Global.get().decorate_text_field(active_models_label);
		mjku.add_constraint(l_layout, "n", active_models_label,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", active_models_label,
			10, "w", main_panel);
		main_panel.add(active_models_label);
		_active_models = new JTextField("");
		_active_models.setEditable(false);
		mjku.add_constraint(l_layout, "n", _active_models,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", _active_models,
				x_off, "w", main_panel);
		mjku.add_constraint(l_layout, "e", _active_models,
				x_off + 350, "w", main_panel);
		cur = cur + line_off;
		main_panel.add(_active_models);
		
		JTextField agent_default_label = new JTextField("Default agent type:");
		Global.get().decorate_text_field(agent_default_label);
		mjku.add_constraint(l_layout, "n", agent_default_label,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", agent_default_label,
			10, "w", main_panel);
		main_panel.add(agent_default_label);
		_default_agent_type = new JTextField("");
		// One of the five fields the user can type into; with no east constraint, its width comes
		// from setColumns(5).
		_default_agent_type.setEditable(true);
		_default_agent_type.setColumns(5);
		mjku.add_constraint(l_layout, "n", _default_agent_type,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", _default_agent_type,
				x_off, "w", main_panel);
		cur = cur + line_off;
		main_panel.add(_default_agent_type);

		JTextField forget_label = new JTextField("Forgetting:");
		Global.get().decorate_text_field(forget_label);
		mjku.add_constraint(l_layout, "n", forget_label,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", forget_label,
			10, "w", main_panel);
		main_panel.add(forget_label);
		// The items are the strings "true" and "false", so set_answers can select them only with
		// exactly those strings.
		Vector temp = new Vector();
		temp.add("true"); temp.add("false");
		_forgetting_combo = new JComboBox(temp);
		mjku.add_constraint(l_layout, "n", _forgetting_combo,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", _forgetting_combo,
				x_off, "w", main_panel);
		mjku.add_constraint(l_layout, "e", _forgetting_combo,
				x_off + 100, "w", main_panel);
		cur = cur + line_off;
		main_panel.add(_forgetting_combo);
		
		JTextField use_mail_label = new JTextField("Use Mail:");
		Global.get().decorate_text_field(use_mail_label);
		mjku.add_constraint(l_layout, "n", use_mail_label,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", use_mail_label,
			10, "w", main_panel);
		main_panel.add(use_mail_label);
		// Built from the same two choices as the forgetting combo; each JComboBox gets its own
		// model, so the two selections stay independent.
		_use_mail_combo = new JComboBox(temp);
		mjku.add_constraint(l_layout, "n", _use_mail_combo,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", _use_mail_combo,
				x_off, "w", main_panel);
		mjku.add_constraint(l_layout, "e", _use_mail_combo,
				x_off + 100, "w", main_panel);
		cur = cur + line_off;
		main_panel.add(_use_mail_combo);

		JTextField KTM_label = new JTextField("Transactive Memory:");
		Global.get().decorate_text_field(KTM_label);
		mjku.add_constraint(l_layout, "n", KTM_label,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", KTM_label,
			10, "w", main_panel);
		main_panel.add(KTM_label);
		// Each later combo is given its own new Vector of choices instead of adding to the
		// true/false list.
		temp = new Vector();
		temp.add("enable"); temp.add("disable");
		_KTM_combo = new JComboBox(temp);
		mjku.add_constraint(l_layout, "n", _KTM_combo,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", _KTM_combo,
				x_off, "w", main_panel);
		mjku.add_constraint(l_layout, "e", _KTM_combo,
				x_off + 100, "w", main_panel);
		cur = cur + line_off;
		main_panel.add(_KTM_combo);

		JTextField thread_label = new JTextField("Thread count:");
		Global.get().decorate_text_field(thread_label);
		mjku.add_constraint(l_layout, "n", thread_label,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", thread_label,
			10, "w", main_panel);
		main_panel.add(thread_label);
		temp = new Vector();
		// Thread counts are offered as the strings "1" to "6", so set_answers cannot select a
		// count outside that range or any value written in another form, such as "01".
		temp.add("1"); temp.add("2"); temp.add("3"); temp.add("4");
		temp.add("5"); temp.add("6");
		_thread_combo = new JComboBox(temp);
		mjku.add_constraint(l_layout, "n", _thread_combo,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", _thread_combo,
				x_off, "w", main_panel);
		cur = cur + line_off;
		main_panel.add(_thread_combo);
		
		// The four weight fields are free text with no parsing or range check here; whatever is
		// typed is returned as a string by get_answers.
		JTextField belief_label = new JTextField("Communication weight for Belief:");
		Global.get().decorate_text_field(belief_label);
		mjku.add_constraint(l_layout, "n", belief_label,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", belief_label,
			10, "w", main_panel);
		main_panel.add(belief_label);
		_comm_weight_for_belief_txt = new JTextField("");
		_comm_weight_for_belief_txt.setEditable(true);
		_comm_weight_for_belief_txt.setColumns(5);
		mjku.add_constraint(l_layout, "n", _comm_weight_for_belief_txt,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", _comm_weight_for_belief_txt,
				x_off, "w", main_panel);
		cur = cur + line_off;
		main_panel.add(_comm_weight_for_belief_txt);
		
		JTextField btm_label = new JTextField("Communication weight for BeliefTM:");
		Global.get().decorate_text_field(btm_label);
		mjku.add_constraint(l_layout, "n", btm_label,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", btm_label,
			10, "w", main_panel);
		main_panel.add(btm_label);
		_comm_weight_for_btm_txt = new JTextField("");
		_comm_weight_for_btm_txt.setEditable(true);
		_comm_weight_for_btm_txt.setColumns(5);
		mjku.add_constraint(l_layout, "n", _comm_weight_for_btm_txt,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", _comm_weight_for_btm_txt,
				x_off, "w", main_panel);
		cur = cur + line_off;
		main_panel.add(_comm_weight_for_btm_txt);
		
		JTextField knowledge_label = new JTextField("Communication weight for Knowledge:");
		Global.get().decorate_text_field(knowledge_label);
		mjku.add_constraint(l_layout, "n", knowledge_label,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", knowledge_label,
			10, "w", main_panel);
		main_panel.add(knowledge_label);
		_comm_weight_for_knowledge_txt = new JTextField("");
		_comm_weight_for_knowledge_txt.setEditable(true);
		_comm_weight_for_knowledge_txt.setColumns(5);
		mjku.add_constraint(l_layout, "n", _comm_weight_for_knowledge_txt,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", _comm_weight_for_knowledge_txt,
				x_off, "w", main_panel);
		cur = cur + line_off;
		main_panel.add(_comm_weight_for_knowledge_txt);
		
		JTextField ktm_label = new JTextField("Communication weight for KnowledgeTM:");
		Global.get().decorate_text_field(ktm_label);
		mjku.add_constraint(l_layout, "n", ktm_label,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", ktm_label,
			10, "w", main_panel);
		main_panel.add(ktm_label);
		_comm_weight_for_ktm_txt = new JTextField("");
		_comm_weight_for_ktm_txt.setEditable(true);
		_comm_weight_for_ktm_txt.setColumns(5);
		mjku.add_constraint(l_layout, "n", _comm_weight_for_ktm_txt,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", _comm_weight_for_ktm_txt,
				x_off, "w", main_panel);
		cur = cur + line_off;
		main_panel.add(_comm_weight_for_ktm_txt);
		
		JTextField belief_model_label = new JTextField("Belief model type:");
		Global.get().decorate_text_field(belief_model_label);
		mjku.add_constraint(l_layout, "n", belief_model_label,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", belief_model_label,
			10, "w", main_panel);
		main_panel.add(belief_model_label);
		temp = new Vector();
		temp.add("mask_mode");
		temp.add("belief_only_mode");
		// Like the other combos, this one starts on its first item, so before any set_answers,
		// get_answers reports forgetting and use_mail as "true", transactive_memory as "enable",
		// thread_count as "1" and belief_model as "mask_mode".
		_belief_combo = new JComboBox(temp);
		mjku.add_constraint(l_layout, "n", _belief_combo,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", _belief_combo,
				x_off, "w", main_panel);
		cur = cur + line_off;
		main_panel.add(_belief_combo);
		
//		 USE DEFAULTS BUTTON	
		JButton b = new JButton("Use Defaults");
		// The listener calls use_defaults, so one click overwrites every widget from the defaults
		// tree, the read-only fields included.
		b.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				use_defaults();
			}
		});
		mjku.add_constraint(l_layout, "n", b,
				cur, "n", main_panel);
		mjku.add_constraint(l_layout, "w", b,
			10, "w", main_panel);
		cur = cur + line_off;
		main_panel.add(b);
	}

	/**
	 * Returns the node created by the most recent make_gui call.
	 */
	public DefaultMutableTreeNode get_tree_root()
	{
		return _tree_root;
	}

	/**
	 * Returns the map itself, not a copy, so changes a caller makes to it are visible to this
	 * object.
	 */
	public TreeMap<String, JPanel> get_panel_map()
	{
		return _panel_tree;
	}

	/**
	 * Builds a new map on every call, with one entry per widget plus "tm_model"; combos contribute
	 * their selected item and text fields their current text, an empty field giving "".
	 */
	@Override
	public TreeMap<String, String> get_answers()
	{
		TreeMap<String, String> result = new TreeMap<String, String>();
		result.put("default_agent_type", _default_agent_type.getText().toString());
		result.put("forgetting", _forgetting_combo.getSelectedItem().toString());
		result.put("use_mail", _use_mail_combo.getSelectedItem().toString());
		// tm_model is always "full_tm", whatever the widgets hold, and set_answers never reads
		// this key, so it is written out but never loaded back.
		result.put("tm_model", "full_tm");
		result.put("transactive_memory", _KTM_combo.getSelectedItem().toString());
		result.put("thread_count", _thread_combo.getSelectedItem().toString());
		result.put("communicationWeightForBelief", _comm_weight_for_belief_txt.getText().toString());
		result.put("communicationWeightForBeliefTM", _comm_weight_for_btm_txt.getText().toString());
		// The knowledge weight field is stored under "communicationWeightForFact", and set_answers
		// reads the same key back into that field.
		result.put("communicationWeightForFact", _comm_weight_for_knowledge_txt.getText().toString());
		result.put("communicationWeightForKnowledgeTM", _comm_weight_for_ktm_txt.getText().toString());
		result.put("belief_model", _belief_combo.getSelectedItem().toString());
		result.put("active_models", _active_models.getText().toString());
		result.put("active_mechanisms", _active_mechanisms.getText().toString());
		result.put("interaction_requirements", _interaction_requirements.getText().toString());
		result.put("out_of_sphere_comm_allowed", _out_of_sphere_comm_allowed.getText().toString());
		result.put("verbose_initialization", _verbose_initialization.getText().toString());
		result.put("operation_output_working_directory", _output_working_directory.getText().toString());
		return result;
	}

	/**
	 * Routing through set_answers means defaults go through the same missing-key and
	 * combo-matching rules as any other map.
	 */
	@Override
	public void use_defaults()
	{
		// Global's defaults object supplies the map; its keys must match those read in
		// set_answers, and a key it lacks leaves the matching text field empty.
		set_answers(Global.get().defaults().get_default_config_tree());		
	}
	
	/**
	 * answers must be non-null, since get is called on it directly. Each missing key becomes "",
	 * which clears text fields, but a non-editable JComboBox ignores setSelectedItem for a value
	 * not in its list, so "" or an unknown value keeps the previous selection; for example,
	 * {"thread_count": "8"} leaves the selected count unchanged and empties all text fields.
	 */
	@Override
	public void set_answers(TreeMap<String, String> answers)
	{
		String def_a_t = answers.get("default_agent_type");
		if(def_a_t == null) def_a_t = "";
		_default_agent_type.setText(def_a_t);
		
		String forg = answers.get("forgetting");
		if(forg == null) forg = "";
		// Matching uses equals, so it is case-sensitive: "TRUE" or " true" leaves the combo on its
		// previous choice.
		_forgetting_combo.setSelectedItem(forg);
		
		String uml = answers.get("use_mail");
		if(uml == null) uml = "";
		_use_mail_combo.setSelectedItem(uml);
		
		String tm = answers.get("transactive_memory");
		if(tm == null) tm = "";
		_KTM_combo.setSelectedItem(tm);
		
		String tc = answers.get("thread_count");
		if(tc == null) tc = "";
		_thread_combo.setSelectedItem(tc);
		
		String bcw = answers.get("communicationWeightForBelief");
		if(bcw == null) bcw = "";
		_comm_weight_for_belief_txt.setText(bcw);
				
		String btw = answers.get("communicationWeightForBeliefTM");
		if(btw == null) btw = "";
		_comm_weight_for_btm_txt.setText(btw);
		
		String fcw = answers.get("communicationWeightForFact");
		if(fcw == null) fcw = "";
		_comm_weight_for_knowledge_txt.setText(fcw);
		
		String ktw = answers.get("communicationWeightForKnowledgeTM");
		if(ktw == null) ktw = "";
		_comm_weight_for_ktm_txt.setText(ktw);
		
		String bm = answers.get("belief_model");
		if(bm == null) bm = "";
		_belief_combo.setSelectedItem(bm);
		
		String am = answers.get("active_models");
		if(am == null) am = "";
		_active_models.setText(am);
		
		String amech = answers.get("active_mechanisms");
		if(amech == null) amech = "";
		_active_mechanisms.setText(amech);
		
		String ireq = answers.get("interaction_requirements");
		if(ireq == null) ireq = "";
		_interaction_requirements.setText(ireq);
		
		String osca = answers.get("out_of_sphere_comm_allowed");
		if(osca == null) osca = "";
		_out_of_sphere_comm_allowed.setText(osca);
		
		String vi = answers.get("verbose_initialization");
		if(vi == null) vi = "";
		_verbose_initialization.setText(vi);
		
		String out_wd = answers.get("operation_output_working_directory");
		if(out_wd == null) out_wd = "";
		_output_working_directory.setText(out_wd);

	}

	/**
	 * An empty map empties every text field but, under the combo rule described at set_answers,
	 * leaves each combo on its current choice, so get_answers still reports combo selections after
	 * a clear.
	 */
	@Override
	public void clear_values() 
	{
		TreeMap<String, String> blank = new TreeMap<String, String>();
		set_answers(blank);
	}
	

}
