/*
 * Holds application-wide state in one lazily created instance: nodesets, networks, models,
 * configs, the output tree, transactive memory, the UI adapter and two lookup maps keyed by name.
 * Other code reaches the instance through Global.get(). The add methods refuse duplicate names and
 * record each name's type. fatal goes through shut_off, which closes the main screen and swaps in
 * a fresh instance, exiting the JVM only when the adapter id is "fake" or "dummy". The adapter
 * must be set before shut_off or running_standalone is used, and the main screen before reset or
 * ready_check.
 */
package src;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JTextField;

import src.utils.mjku;

public class Global {
	public MainScreen _main_screen;
	public String _working_directory;
	public Vector<Nodeset> _nodesets;
	public Vector<Network> _networks;
	public Vector<Model> _models;
	public Vector<ModelConfig> _configs;
	
	private OutputTree _output;
	private TransactiveMemory _tm;

	
	private ConstructUIAdapter _adapter;
	
	/**
	 * Name to type label. Nodesets are stored under their name plus " nodeset", so a nodeset and a
	 * network with the same name keep separate entries.
	 */
	private TreeMap<String, String> _names_to_types;
	/**
	 * Ready flag per name; a name that is absent counts as ready.
	 */
	private TreeMap<String, Boolean> _name_to_ready_status;
	
	/**
	 * Cache of the first config found with an "operation_output_working_directory" answer, filled
	 * by set_working_directory and cleared by init and reset.
	 */
	ModelConfig _config_that_sets_output_working_dir;
	
	
	private DefaultData _defaults;

	private static Global _instance = null;
	
	/**
	 * Private, so instances come only from get() and from shut_off.
	 */
	private Global(){
		init();
	}
	
	/**
	 * Resets every field to empty. The adapter and main screen go back to null, so they must be
	 * set again before use.
	 */
	public void init(){
		_working_directory = ""; 
		
		_main_screen = null;
		_adapter = null;
		_output = null;
		_tm = null;
		_nodesets = new Vector<Nodeset>();
		_networks = new Vector<Network>();
		_models = new Vector<Model>();
		_configs = new Vector<ModelConfig>();
		_defaults = new DefaultData();
		_names_to_types = new TreeMap<String, String>();
		_name_to_ready_status = new TreeMap<String, Boolean>();
		_config_that_sets_output_working_dir = null;
	}
	
	
	
	/**
	 * Builds the instance on first use and hands back the same one until shut_off replaces it.
	 */
	public static Global get(){
        if (_instance == null){ _instance = new Global(); }
        return _instance;
	}
	
	public void start_new_gui(){
		_main_screen = new MainScreen();
		_main_screen.get_gui().addWindowListener(new WindowAdapter(){ 
			public void windowClosing(WindowEvent e){  
				shut_off(); 
			}}); 
		_main_screen.get_gui().setVisible(true);
	}
	
	/**
	 * Same setup as start_new_gui, except the window is never made visible.
	 */
	public void start_test_gui(){
		_main_screen = new MainScreen();
		_main_screen.get_gui().addWindowListener(new WindowAdapter(){ 
			public void windowClosing(WindowEvent e){  
				shut_off(); 
			}}); 
	}

	public String get_working_directory(){ return _working_directory; }
	
	/**
	 * On the first call it searches the configs for the one that carries the output directory
	 * answer. Later calls reuse that cached config until reset or init. For a directory "runs/a"
	 * the answer becomes path_join("runs/a", "output"). The map is written back through
	 * set_answers, so the change lands whether or not get_answers returns the stored map.
	 */
	public void set_working_directory(String dir){ 
		_working_directory = dir; 
		if (_config_that_sets_output_working_dir == null){
			for (ModelConfig config : _configs){
				TreeMap<String, String> answers = config.get_answers();
				if (null != answers.get("operation_output_working_directory")){
					_config_that_sets_output_working_dir = config;
					break;
				}
			}
		}
		if (_config_that_sets_output_working_dir == null){
			fatal("PROBLEM WITH CONFIG THAT SETS OUTPUT WORKING DIRECTORY!!! ITS MISSING!");
			return;
		}
		TreeMap<String, String> answers =  _config_that_sets_output_working_dir.get_answers();
		answers.put("operation_output_working_directory", mjku.path_join(_working_directory, "output"));
		_config_that_sets_output_working_dir.set_answers(answers);
	}
	public void set_adapter(ConstructUIAdapter adapter){ _adapter = adapter; }
	
	public DefaultData defaults() { return _defaults; }

	/**
	 * Each nodeset is reset before the lists are cleared. The name maps, defaults, adapter and
	 * working directory are kept. Needs a non-null main screen.
	 */
	public void reset(){
		for (Nodeset ns : _nodesets){
			ns.reset();
		}
		_nodesets.clear();
		_networks.clear();
		_models.clear();
		_configs.clear();
		_output = null;
		_tm = null;
		_config_that_sets_output_working_dir = null;
		
		_main_screen.remake_config_tab();
	}
	
	public void warn(String msg){
		mjku.warning_dialog(msg, "WARNING");
	}
	
	/**
	 * When not standalone the JVM keeps running, so code after a fatal call still executes. For
	 * example, add_network goes on to look up the network after a missing-nodeset fatal.
	 */
	public void fatal(String msg){
		mjku.p(msg);
		shut_off_with_error();
	}
	

	/**
	 * Linear search on the exact name; returns null when nothing matches.
	 */
	public Nodeset get_nodeset_by_name(String name){
		for (int i = 0; i < _nodesets.size(); i++){
			if (_nodesets.get(i).get_name().equals(name)){
				return _nodesets.get(i);
			}
		}
		return null;
	}
	
	
	public Vector<String> get_network_names(){
		Vector<String> data = new Vector<String>(); 
		for (int i = 0; i < _networks.size(); i++){
			data.add(_networks.get(i).get_name());
		}
		return data;
	}
	public Network get_network_by_name(String name){
		for (int i = 0; i < _networks.size(); i++){
			if (_networks.get(i).get_name().equals(name)){
				return _networks.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Both nodesets must already exist and the network name must be new. Only then is the network
	 * added and recorded with type "network".
	 */
	public void add_network(String network_name, String source_name, String target_name, String original_filename){
		Nodeset src = get_nodeset_by_name(source_name);
		Nodeset dst = get_nodeset_by_name(target_name);
		if (src == null){ fatal("add_network() failed on network named: " + network_name + "  missing src nodeset named: " + source_name); }
		if (dst == null){ fatal("add_network() failed on network named: " + network_name + "  missing dst nodeset named: " + target_name); }
		Network net = get_network_by_name(network_name);
		if (net == null){
			net = new Network(network_name, src, dst,original_filename);
			_networks.add(net);
			add_name_to_type(net.get_name(), "network");
		}else{
			fatal("add_network() failed on network named:" + network_name + "  ALREADY EXISTS");
		}
	}
	
	public Vector<Network> get_networks(){ return _networks; }
	
	/**
	 * The type map gets the suffixed name, so "agent" is stored as "agent nodeset".
	 */
	public void add_nodeset(String name){
		Nodeset ns = get_nodeset_by_name(name);
		if (ns == null){
			ns = new Nodeset();
			ns.set_name(name);
			_nodesets.add(ns);
			add_name_to_type(ns.get_name() + " nodeset", "nodeset");
		}else{
			fatal("add_nodeset() failed on nodeset named:" + name + "  ALREADY EXISTS");
		}
	}
	
	public Vector<Nodeset> get_nodesets(){ return _nodesets; }
	
	public void set_output(OutputTree ot){ _output = ot; }
	public OutputTree get_output_tree(){ return _output; }
	public void set_transactive_memory(TransactiveMemory tm){ _tm = tm; }
	public TransactiveMemory get_transactive_memory(){ return _tm; }
	public void add_config(ModelConfig mc){ _configs.add(mc); }
	public Vector<ModelConfig> get_configs(){ return _configs; }
	
	/**
	 * The screen is shut first, then the singleton is replaced so later Global.get() calls see
	 * empty state. The exit comes last and only when standalone. Callers still holding this
	 * instance keep its old contents.
	 */
	public void shut_off(){
		_main_screen.shut_off();
		_main_screen = null;
		
		_instance = new Global();

		if (running_standalone()){
			System.exit(0);
		}
	}
	
	public void shut_off_with_error(){
		mjku.p("Shutting down with errors...");
		shut_off();
	}
	
	public ConstructUIAdapter adapter(){ return _adapter; }
	
	public void use_defaults_for_configs(){
		for (ModelConfig mc : _configs){
			mc.use_defaults();
		}
	}
	
	public void use_defaults_for_everything(){
		for (Nodeset ns : _nodesets){
			ns.use_defaults();
		}
		for (Network net : _networks){
			net.use_defaults();
		}
		for (ModelConfig mc : _configs){
			mc.use_defaults();
		}
		_tm.use_defaults();
	}
	
	/**
	 * Needs the adapter to be set; the ids "fake" and "dummy" count as standalone.
	 */
	public boolean running_standalone(){
		if (_adapter.get_adapter_id().equals("fake")){ return true; }
		if (_adapter.get_adapter_id().equals("dummy")){ return true; }
		return false;
	}
	
	/**
	 * The background colour is applied only when not standalone. Every field is made read-only,
	 * borderless and unfocusable.
	 */
	public void decorate_text_field(JTextField tf){
		if (false == running_standalone()){
			tf.setBackground(new Color(218, 226, 236));
		}
		tf.setEditable(false);
		tf.setBorder(null);
		tf.setFocusable(false);
	}

	public void read_from_dynetml_file(String input_file_name){
		ConstructXML.read_xml(input_file_name);
	}
	public void write_to_dynetml_file(String output_file_name){
		ConstructXML.write_xml(output_file_name);
	}
	
	public void add_model(Model model){
		_models.add(model);
		add_name_to_type(model.get_name(), "model");

	}
	
	
	public void set_ready_status(String name, boolean ready_status){
		_name_to_ready_status.put(name, ready_status);
	}
	
	/**
	 * Names never set report true, so only an explicit false marks something not ready.
	 */
	public boolean name_to_ready_status(String name){
		Boolean res = _name_to_ready_status.get(name);
		if (res == null){ return true; }
		return res;
	}
	
	
	public void add_name_to_type(String name, String type){
		_names_to_types.put(name, type);
	}
	
	public String name_to_type(String name){
		return _names_to_types.get(name);
	}
	
	
	/**
	 * Every model is checked, even after a failure, so each one runs its own check. After the
	 * dialog the config tree is refreshed to show the results.
	 */
	public boolean ready_check(){
		boolean okay = true;
		for (Model model : _models){
			boolean res = model.ready_check();
			if (res == false){
				okay = false;
			}
		}
		if (okay == false){
			mjku.warning_dialog("Ready Check Status: failure", "Ready Check");
		}else{
			mjku.success_dialog("Ready Check Status: okay", "Ready Check");
		}
		_main_screen.refresh_config_tree();
		return okay;
	}
	
	/**
	 * The time count is the node count of the nodeset named "timeperiod", which must exist.
	 */
	public int get_time_count(){
		Nodeset timeperiod = get_nodeset_by_name("timeperiod");
		return timeperiod.get_node_count();
	}
}
