/*
 * Holds the built-in fallback settings for a simulation in string-keyed maps: how many nodes each
 * nodeset gets, the prefix for their names, extra attributes for some nodesets, and generator
 * settings for each network. The constructor creates the maps and then calls init_data. init_data
 * runs three init methods that fill the count and prefix maps and call one make_netgens method per
 * network, and each of those stores a vector holding a single settings map under the network's
 * name. Callers then query by nodeset or network name, and get_default_net_generators turns the
 * stored maps for a network into NetGen objects bound to the network that
 * Global.get().get_network_by_name returns. The config and transactive memory defaults are built
 * fresh on each call and share no state with the maps.
 */
package src;

import java.util.TreeMap;
import java.util.Vector;

/** 
  DefaultData is used to create default agents, knowledge,
  timeperiods, etc. and to create default networks between them.
*/
public class DefaultData {

    /**
     * Node count per nodeset name, e.g. "agent" maps to 20 and "isolation" to 0.
     * get_default_node_count unboxes the value it reads from here, so every nodeset a caller asks
     * about must have an entry.
     */
    private TreeMap<String, Integer> _nodeset_count_tree;
    /**
     * Network name mapped to a vector of generator settings maps. get_default_net_generators makes
     * one NetGen per map, so a vector holding two maps would yield two generators for that
     * network. Every entry written in this class holds exactly one map.
     */
    private TreeMap<String, Vector<TreeMap <String, String>>> _netgen_tree;
    /**
     * Node name prefix per nodeset, e.g. "agent" maps to "A" and "timeperiod" to "timeperiod".
     * Looking up a nodeset that is not listed yields null.
     */
    private TreeMap<String, String> _nodeset_node_name_prefix_tree;
    /**
     * Extra attributes per nodeset; only "CommunicationMedium" and "agent_type" get entries. It is
     * initialized at its declaration, which runs before the constructor body, so the map already
     * exists when init_data writes into it.
     */
    private TreeMap<String, TreeMap <String, String>> _nodeset_attrib_tree
	= new TreeMap<String, TreeMap <String, String>> ();

    /**
     * The other three maps must be created before init_data is called, because the init methods
     * put into these fields and would throw NullPointerException on a null map. Every new instance
     * therefore starts with the full default set.
     */
    public DefaultData() {
	_nodeset_count_tree = new TreeMap<String, Integer> ();
	_netgen_tree = new TreeMap<String, Vector<TreeMap <String, String>>> ();
        _nodeset_node_name_prefix_tree = new TreeMap<String, String>();
        init_data();
    }

    /**
     * Returns the stored attribute map itself, not a copy, so entries a caller adds or removes
     * stay in place for later calls on this instance. For a nodeset with no entry, such as
     * "agent", a new empty map is returned on each call, and changes to it are not kept. A null
     * name makes TreeMap.get throw NullPointerException.
     */
    public TreeMap<String, String> get_default_node_attribs(String nodeset_name) {
	if (_nodeset_attrib_tree.get(nodeset_name) != null) {
	    return _nodeset_attrib_tree.get(nodeset_name);
	}
	else {
	    return new TreeMap<String, String> ();
	}
    }

    /**
     * Precondition: the nodeset must have a count entry. For an unknown name, get returns null and
     * intValue() throws NullPointerException instead of returning 0. "isolation" is registered
     * with 0, so asking for it returns 0 without error.
     */
    public int get_default_node_count(String nodeset_name) {
	return(_nodeset_count_tree.get(nodeset_name).intValue());
    }

    /**
     * Unlike the count lookup, an unknown nodeset name returns null here instead of throwing, so
     * callers must handle a null prefix.
     */
    public String get_default_node_name_prefix(String nodeset_name) {
        return(_nodeset_node_name_prefix_tree.get(nodeset_name));
    }

    /**
     * Builds one NetGen per stored settings map for the named network, in vector order, and passes
     * each one its map through set_answers. The network handed to each NetGen comes from
     * Global.get().get_network_by_name, called once per map, so every generator gets whatever that
     * call returns for the name at that moment. A network name with no entry here makes the for
     * loop throw NullPointerException, because get returns null. The method has no access
     * modifier, so only classes in package src can call it.
     */
    Vector<NetGen> get_default_net_generators(String network_name) {
	Vector<NetGen> answer_vec = new Vector<NetGen> ();
	for (TreeMap<String, String> netgen_tree: _netgen_tree.get(network_name)) {
	    NetGen new_ng =  new NetGen(Global.get().get_network_by_name(network_name));
	    // The same map instance held in _netgen_tree is passed along; this method makes no copy of
	    // it.
	    new_ng.set_answers(netgen_tree);
	    answer_vec.add(new_ng);
	}
	return(answer_vec);
    }
	
		
    /**
     * Builds a new map on each call, so a caller can edit the result without changing what later
     * calls return. Every value is a string, including numbers and booleans such as "1", "0.2" and
     * "false", so any numeric or boolean reading has to parse them.
     */
    public TreeMap<String, String> get_default_config_tree() {
	TreeMap<String, String> default_config_tree = new TreeMap<String, String> ();
	default_config_tree.put("default_agent_type", "human");
	
	default_config_tree.put("forgetting", "false");
	default_config_tree.put("use_mail", "false");
	default_config_tree.put("transactive_memory", "enable");
	
	default_config_tree.put("thread_count", "1");
	// The four communication weights are decimal strings: 0.2 for beliefs, 0.1 for belief TM, 0.5
	// for facts and 0.2 for knowledge TM.
	default_config_tree.put("communicationWeightForBelief", "0.2");
	default_config_tree.put("communicationWeightForBeliefTM", "0.1");
	default_config_tree.put("communicationWeightForFact", "0.5");
	default_config_tree.put("communicationWeightForKnowledgeTM", "0.2");
	default_config_tree.put("belief_model", "mask_mode");
	default_config_tree.put("operation_output_working_directory", "");
	default_config_tree.put("verbose_initialization", "true");
	default_config_tree.put("out_of_sphere_comm_allowed", "false");
	default_config_tree.put("interaction_requirements", "disable");
	// One comma-separated string naming six models, with no space after each comma. The names
	// contain spaces themselves, so the string must be split on commas only; splitting on ","
	// gives "standard interaction model" as the first element and "knowledge learning difficulty
	// model" as the last.
	default_config_tree.put("active_models", "standard interaction model,isolation model,standard task model,standard belief model,standard influence model,knowledge learning difficulty model");
	
	// "none" is a literal string value here, not an empty list or a missing key.
	default_config_tree.put("active_mechanisms", "none");
												
	return(default_config_tree);
    }



    /**
     * Like the config defaults, this map is new on each call. The rates are decimal strings, and
     * the three first/last pairs for alter, ego and transactive each run from "0" to the literal
     * string "max".
     */
    public TreeMap<String, String> get_defaults_for_transactive_memory() {
	TreeMap<String, String> t_map = new TreeMap<String, String> ();
	t_map.put("false_positive_rate", "0.0");
	t_map.put("false_negative_rate", "0.5");
	t_map.put("rounding_threshold", "0.0");
	t_map.put("verbose", "true");
	t_map.put("alter_first", "0");
	t_map.put("alter_last", "max");
	t_map.put("ego_first", "0");
	t_map.put("ego_last", "max");
	t_map.put("transactive_first", "0");
	t_map.put("transactive_last", "max");
	return(t_map);
    }

    /**
     * Each of the three init groups writes keys that the others do not use, so reordering them
     * would not change the resulting maps. A later put under an existing key would silently
     * replace the earlier entry. The method is public, so calling it again on a built instance
     * puts new maps under the CommunicationMedium and agent_type keys and discards any changes
     * callers made through get_default_node_attribs.
     */
    public void init_data() {

        init_interaction_model_data();
        init_isolation_model_data();
        init_belief_model_data();
	
    }


    /**
     * The isolation nodeset gets a count of 0 and the prefix "iso"; this class gives it no
     * attributes and no networks.
     */
    public void init_isolation_model_data() {
	_nodeset_count_tree.put("isolation",0);
	_nodeset_node_name_prefix_tree.put("isolation","iso");
    }


    /**
     * Registers a belief nodeset of 3 nodes with prefix "B", then the four belief-related
     * networks, each with a single constant generator.
     */
    public void init_belief_model_data() {
	_nodeset_count_tree.put("belief", 3);
	_nodeset_node_name_prefix_tree.put("belief","B");
    
	make_netgens_for_belief_knowledge_weight_network();
	make_netgens_for_agent_belief_network();
	make_netgens_for_influentialness_network();
	make_netgens_for_beInfluenced_network();


    }


    /**
     * Pattern shared by every make_netgens method: a new vector holding one new settings map. The
     * map has gen_type, row and column ranges from "0" to "max", symmetric_flag "0", and either
     * constant_value or mean, and it is stored under the network name. Because the objects are new
     * on each call, no two networks share a map. This network uses the constant "1.0".
     */
    public void make_netgens_for_belief_knowledge_weight_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	// constant
    
	tm.put("gen_type", "constant");
	tm.put("max_row", "max");
	tm.put("min_row","0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("constant_value", "1.0");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	_netgen_tree.put("belief knowledge weight network", tm_vec);
    }

    /**
     * Same single constant generator. 0.3 is the only constant value in this class other than 0
     * and 1.
     */
    public void make_netgens_for_agent_belief_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	// constant
    
	tm.put("gen_type", "constant");
	tm.put("max_row", "max");
	tm.put("min_row", "0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("constant_value", "0.3");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	_netgen_tree.put("agent belief network", tm_vec);
    }

    /**
     * The constant "1.0" is written with a decimal point, like the belief knowledge weight
     * network, whereas most interaction networks use "1".
     */
    public void make_netgens_for_influentialness_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	// constant
    
	tm.put("gen_type", "constant");
	tm.put("max_row", "max");
	tm.put("min_row", "0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("constant_value", "1.0");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	_netgen_tree.put("influentialness network", tm_vec);
    }

    /**
     * The constant "0.0" makes this one of the all-zero defaults, along with the interaction,
     * interaction probability, forgetting rate, learn by doing rate and binarytask truth networks.
     */
    public void make_netgens_for_beInfluenced_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	// constant
    
	tm.put("gen_type", "constant");
	tm.put("max_row", "max");
	tm.put("min_row", "0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("constant_value", "0.0");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	_netgen_tree.put("beInfluenced network", tm_vec);
    }

    
    /**
     * Sets counts and prefixes for nine nodesets, attributes for two of them, and then one
     * generator per network. The counts are 20 agents, 30 knowledge, 10 each of timeperiod,
     * knowledgegroup, agentgroup and dummy_nodeclass, 1 CommunicationMedium, 1 agent_type and 3
     * binarytask.
     */
    public void init_interaction_model_data() {
	_nodeset_count_tree.put("agent", 20);
	_nodeset_node_name_prefix_tree.put("agent","A");
	_nodeset_count_tree.put("knowledge", 30);
	_nodeset_node_name_prefix_tree.put("knowledge","K");
	_nodeset_count_tree.put("timeperiod", 10);
	_nodeset_node_name_prefix_tree.put("timeperiod","timeperiod");
	_nodeset_count_tree.put("knowledgegroup", 10);
	_nodeset_node_name_prefix_tree.put("knowledgegroup","kg");
	_nodeset_count_tree.put("agentgroup", 10);
	_nodeset_node_name_prefix_tree.put("agentgroup","ag");
	_nodeset_count_tree.put("CommunicationMedium", 1);
	_nodeset_node_name_prefix_tree.put("CommunicationMedium","cm");
	// All six medium attributes are strings and apply to the CommunicationMedium nodeset as a
	// whole, as returned by get_default_node_attribs.
	TreeMap<String, String> medium_attribs = new TreeMap<String, String> ();
	medium_attribs.put("maxMsgComplexity", "1");
	medium_attribs.put("msgCost", "1.0");
	medium_attribs.put("maximumPercentLearnable", "1.0");
	medium_attribs.put("time_to_live", "1");
	medium_attribs.put("time_to_send", "0");
	medium_attribs.put("passive", "0");
	_nodeset_attrib_tree.put("CommunicationMedium", medium_attribs);

	_nodeset_count_tree.put("dummy_nodeclass", 10);
        _nodeset_node_name_prefix_tree.put("dummy_nodeclass","dummy");

	_nodeset_count_tree.put("agent_type", 1);
        _nodeset_node_name_prefix_tree.put("agent_type","agent_type");
	TreeMap<String, String> agent_type_attribs = new TreeMap<String, String> ();
	// "human" is the same string as default_agent_type in get_default_config_tree. Neither value
	// reads the other, so changing one leaves the other unchanged.
	agent_type_attribs.put("adapter_node_name", "human");
	agent_type_attribs.put("canSendCommunication", "true");
	agent_type_attribs.put("canReceiveCommunication", "true");
	agent_type_attribs.put("canSendKnowledge", "true");
	agent_type_attribs.put("canReceiveKnowledge", "true");
	agent_type_attribs.put("canSendBeliefs", "true");
	agent_type_attribs.put("canReceiveBeliefs", "true");
	agent_type_attribs.put("canSendBeliefsTM", "true");
	agent_type_attribs.put("canReceiveBeliefsTM", "true");
	agent_type_attribs.put("canSendKnowledgeTM", "true");
	agent_type_attribs.put("canReceiveKnowledgeTM", "true");
	agent_type_attribs.put("canSendReferral", "true");
	agent_type_attribs.put("canReceiveReferral", "true");
	// communicationMechanism is "direct", and every can* flag above is the string "true", so the
	// default agent type may send and receive every listed kind of content.
	agent_type_attribs.put("communicationMechanism", "direct");
	    
	_nodeset_attrib_tree.put("agent_type", agent_type_attribs);

	_nodeset_count_tree.put("binarytask", 3);
        _nodeset_node_name_prefix_tree.put("binarytask","T");
	// default generators for the networks between the nodesets

	make_netgens_for_agent_message_complexity();

	// Each network name used below is distinct, so every call adds its own entry; call order only
	// decides which put happens first.
	make_netgens_for_agent_initiation_count();
	    
	make_netgens_for_knowledge_network();
	make_netgens_for_access_network();
	make_netgens_for_forbidden_knowledge_network();
	make_netgens_for_knowledge_similarity_weight_network();
	make_netgens_for_knowledge_expertise_weight_network();
	make_netgens_for_interaction_knowledge_weight_network();
	make_netgens_for_transmission_knowledge_weight_network();
	make_netgens_for_physical_proximity_weight_network();
	make_netgens_for_social_proximity_weight_network();
	make_netgens_for_sociodemographic_proximity_weight_network();
      
	make_netgens_for_physical_proximity_network();
	make_netgens_for_social_proximity_network();
	make_netgens_for_sociodemographic_proximity_network();


	make_netgens_for_agent_active_timeperiod_network();



	make_netgens_for_interaction_sphere_network();
	make_netgens_for_agent_group_membership_network();
	make_netgens_for_knowledge_group_membership_network();
        make_netgens_for_agent_reception_count_network();
        make_netgens_for_agent_selective_attention_effect_network();
	make_netgens_for_knowledge_priority_network();
	make_netgens_for_agent_learning_rate_network();
	make_netgens_for_learnable_knowledge_network();
	make_netgens_for_agent_forgetting_rate_network();
	make_netgens_for_agent_learn_by_doing_rate_network();
	make_netgens_for_agent_forgetting_mean_network();
	make_netgens_for_agent_forgetting_variance_network();
	make_netgens_for_interaction_network();
	make_netgens_for_interaction_probability_network();
	make_netgens_for_communication_medium_preferences_network();
	make_netgens_for_communication_medium_access_network();
	make_netgens_for_medium_knowledgegroup_network();
	make_netgens_for_public_message_propensity_network();
	make_netgens_for_knowledge_learning_difficulty_network();

	make_netgens_for_subscribable_agents_network();
	    

	make_netgens_for_binarytask_requirement_network();
	make_netgens_for_binarytask_truth_network();
	make_netgens_for_binarytask_assignment_network();
	make_netgens_for_binarytask_similarity_weight_network();
    }


    /**
     * The key ends in "network" although the method name does not; lookups must use the exact key
     * string. Constant "1".
     */
    public void make_netgens_for_agent_message_complexity() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	// constant
	tm.put("gen_type", "constant");
	tm.put("max_row", "max");
	tm.put("min_row", "0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("constant_value", "1");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	_netgen_tree.put("agent message complexity network", tm_vec);
    }

    /**
     * Constant "1" under the key "agent initiation count network", which again adds "network" to
     * the method's name.
     */
    public void make_netgens_for_agent_initiation_count() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	// constant
	tm.put("gen_type", "constant");
	tm.put("max_row", "max");
	tm.put("min_row", "0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("constant_value", "1");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	_netgen_tree.put("agent initiation count network", tm_vec);
    }

    /**
     * One of only two randombinary generators in the class; the other is for the binarytask
     * requirement network. It carries mean "0.5" instead of constant_value, so its settings map
     * has a different key set from the constant ones.
     */
    public void make_netgens_for_knowledge_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	tm.put("gen_type", "randombinary");
	tm.put("max_row", "max");
	tm.put("min_row", "0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("mean", "0.5");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	_netgen_tree.put("knowledge network", tm_vec);
    }


    /**
     * The access network defaults to constant "1" across the full row and column range.
     */
    public void make_netgens_for_access_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	// constant
	tm.put("gen_type", "constant");
	tm.put("max_row", "max");
	tm.put("min_row", "0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("constant_value", "1");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	_netgen_tree.put("access network", tm_vec);
    }

    /**
     * From here through the sociodemographic proximity weight network, each method stores a
     * constant "1" generator, and only the network key differs. The variable is named tm1, but it
     * holds the same keys as the tm maps elsewhere.
     */
    public void make_netgens_for_forbidden_knowledge_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm1 = new TreeMap<String, String> ();
	tm1.put("gen_type", "constant");
	tm1.put("max_row", "max");
	tm1.put("min_row","0");
	tm1.put("max_col", "max");
	tm1.put("min_col", "0");
	tm1.put("constant_value", "1");
	tm1.put("symmetric_flag", "0");
	tm_vec.add(tm1);
	    
	_netgen_tree.put("forbidden knowledge network", tm_vec);
    }

    public void make_netgens_for_knowledge_similarity_weight_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm1 = new TreeMap<String, String> ();
	tm1.put("gen_type", "constant");
	tm1.put("max_row", "max");
	tm1.put("min_row","0");
	tm1.put("max_col", "max");
	tm1.put("min_col", "0");
	tm1.put("constant_value", "1");
	tm1.put("symmetric_flag", "0");
	tm_vec.add(tm1);
	    
	_netgen_tree.put("knowledge similarity weight network", tm_vec);
    }
    public void make_netgens_for_knowledge_expertise_weight_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm1 = new TreeMap<String, String> ();
	tm1.put("gen_type", "constant");
	tm1.put("max_row", "max");
	tm1.put("min_row","0");
	tm1.put("max_col", "max");
	tm1.put("min_col", "0");
	tm1.put("constant_value", "1");
	tm1.put("symmetric_flag", "0");
	tm_vec.add(tm1);
	    
	_netgen_tree.put("knowledge expertise weight network", tm_vec);
    }
    public void make_netgens_for_interaction_knowledge_weight_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm1 = new TreeMap<String, String> ();
	tm1.put("gen_type", "constant");
	tm1.put("max_row", "max");
	tm1.put("min_row","0");
	tm1.put("max_col", "max");
	tm1.put("min_col", "0");
	tm1.put("constant_value", "1");
	tm1.put("symmetric_flag", "0");
	tm_vec.add(tm1);
	    
	_netgen_tree.put("interaction knowledge weight network", tm_vec);
    }
    /**
     * The transmission knowledge weight network defaults to constant "1", like the interaction
     * knowledge weight network before it.
     */
    public void make_netgens_for_transmission_knowledge_weight_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm1 = new TreeMap<String, String> ();
	tm1.put("gen_type", "constant");
	tm1.put("max_row", "max");
	tm1.put("min_row","0");
	tm1.put("max_col", "max");
	tm1.put("min_col", "0");
	tm1.put("constant_value", "1");
	tm1.put("symmetric_flag", "0");
	tm_vec.add(tm1);
	    
	_netgen_tree.put("transmission knowledge weight network", tm_vec);
    }
    public void make_netgens_for_physical_proximity_weight_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm1 = new TreeMap<String, String> ();
	tm1.put("gen_type", "constant");
	tm1.put("max_row", "max");
	tm1.put("min_row","0");
	tm1.put("max_col", "max");
	tm1.put("min_col", "0");
	tm1.put("constant_value", "1");
	tm1.put("symmetric_flag", "0");
	tm_vec.add(tm1);
	    
	_netgen_tree.put("physical proximity weight network", tm_vec);
    }
    public void make_netgens_for_social_proximity_weight_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm1 = new TreeMap<String, String> ();
	tm1.put("gen_type", "constant");
	tm1.put("max_row", "max");
	tm1.put("min_row","0");
	tm1.put("max_col", "max");
	tm1.put("min_col", "0");
	tm1.put("constant_value", "1");
	tm1.put("symmetric_flag", "0");
	tm_vec.add(tm1);
	    
	_netgen_tree.put("social proximity weight network", tm_vec);
    }
    public void make_netgens_for_sociodemographic_proximity_weight_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm1 = new TreeMap<String, String> ();
	tm1.put("gen_type", "constant");
	tm1.put("max_row", "max");
	tm1.put("min_row","0");
	tm1.put("max_col", "max");
	tm1.put("min_col", "0");
	tm1.put("constant_value", "1");
	tm1.put("symmetric_flag", "0");
	tm_vec.add(tm1);
	    
	_netgen_tree.put("sociodemographic proximity weight network", tm_vec);
    }
    /**
     * The three proximity networks default to constant "1", matching their weight counterparts
     * above.
     */
    public void make_netgens_for_physical_proximity_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	// constant
	tm.put("gen_type", "constant");
	tm.put("max_row", "max");
	tm.put("min_row","0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("constant_value", "1");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	    
	_netgen_tree.put("physical proximity network", tm_vec);
    }
    public void make_netgens_for_social_proximity_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	// constant
	tm.put("gen_type", "constant");
	tm.put("max_row", "max");
	tm.put("min_row","0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("constant_value", "1");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	    
	_netgen_tree.put("social proximity network", tm_vec);
    }
    public void make_netgens_for_sociodemographic_proximity_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	// constant
	tm.put("gen_type", "constant");
	tm.put("max_row", "max");
	tm.put("min_row","0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("constant_value", "1");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	    
	_netgen_tree.put("sociodemographic proximity network", tm_vec);
    }

    /**
     * The agent active timeperiod network is constant "1", with 20 agents and 10 timeperiods from
     * the default counts.
     */
    public void make_netgens_for_agent_active_timeperiod_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	tm.put("gen_type", "constant");
	tm.put("max_row", "max");
	tm.put("min_row", "0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("constant_value", "1");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	_netgen_tree.put("agent active timeperiod network", tm_vec);
    }

    /**
     * The interaction sphere network defaults to constant "1", while the
     * "out_of_sphere_comm_allowed" config value defaults separately to "false".
     */
    public void make_netgens_for_interaction_sphere_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	tm.put("gen_type", "constant");
	tm.put("max_row", "max");
	tm.put("min_row","0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("constant_value", "1");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	_netgen_tree.put("interaction sphere network", tm_vec);
    }

    /**
     * Agent group membership and knowledge group membership both default to constant "1" for every
     * row and column in range.
     */
    public void make_netgens_for_agent_group_membership_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm1 = new TreeMap<String, String> ();
	tm1.put("gen_type", "constant");
	tm1.put("max_row", "max");
	tm1.put("min_row","0");
	tm1.put("max_col", "max");
	tm1.put("min_col", "0");
	tm1.put("constant_value", "1");
	tm1.put("symmetric_flag", "0");
	tm_vec.add(tm1);
	    
	_netgen_tree.put("agent group membership network", tm_vec);
    }
    public void make_netgens_for_knowledge_group_membership_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm1 = new TreeMap<String, String> ();
	tm1.put("gen_type", "constant");
	tm1.put("max_row", "max");
	tm1.put("min_row","0");
	tm1.put("max_col", "max");
	tm1.put("min_col", "0");
	tm1.put("constant_value", "1");
	tm1.put("symmetric_flag", "0");
	tm_vec.add(tm1);
	    
	_netgen_tree.put("knowledge group membership network", tm_vec);
    }
    /**
     * The agent reception count network defaults to constant "1", the same value as the agent
     * initiation count network.
     */
    public void make_netgens_for_agent_reception_count_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm1 = new TreeMap<String, String> ();
	tm1.put("gen_type", "constant");
	tm1.put("max_row", "max");
	tm1.put("min_row","0");
	tm1.put("max_col", "max");
	tm1.put("min_col", "0");
	tm1.put("constant_value", "1");
	tm1.put("symmetric_flag", "0");
	tm_vec.add(tm1);
	    
	_netgen_tree.put("agent reception count network", tm_vec);
    }

    public void make_netgens_for_agent_selective_attention_effect_network () {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm1 = new TreeMap<String, String> ();
	tm1.put("gen_type", "constant");
	tm1.put("max_row", "max");
	tm1.put("min_row","0");
	tm1.put("max_col", "max");
	tm1.put("min_col", "0");
	tm1.put("constant_value", "1");
	tm1.put("symmetric_flag", "0");
	tm_vec.add(tm1);
	    
	_netgen_tree.put("agent selective attention effect network", tm_vec);
    }

    /**
     * The knowledge priority network defaults to constant "1", as do the selective attention
     * effect and learning rate networks around it.
     */
    public void make_netgens_for_knowledge_priority_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm1 = new TreeMap<String, String> ();
	tm1.put("gen_type", "constant");
	tm1.put("max_row", "max");
	tm1.put("min_row","0");
	tm1.put("max_col", "max");
	tm1.put("min_col", "0");
	tm1.put("constant_value", "1");
	tm1.put("symmetric_flag", "0");
	tm_vec.add(tm1);
	    
	_netgen_tree.put("knowledge priority network", tm_vec);
    }

    public void make_netgens_for_agent_learning_rate_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	tm.put("gen_type", "constant");
	tm.put("max_row", "max");
	tm.put("min_row","0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("constant_value", "1");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	_netgen_tree.put("agent learning rate network", tm_vec);
    }


    public void make_netgens_for_learnable_knowledge_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm1 = new TreeMap<String, String> ();
	tm1.put("gen_type", "constant");
	tm1.put("max_row", "max");
	tm1.put("min_row","0");
	tm1.put("max_col", "max");
	tm1.put("min_col", "0");
	tm1.put("constant_value", "1");
	tm1.put("symmetric_flag", "0");
	tm_vec.add(tm1);

	_netgen_tree.put("learnable knowledge network", tm_vec);
    }

    /**
     * The forgetting rate is constant "0", while the forgetting mean and variance networks below
     * are constant "1". The "forgetting" config value is separately "false".
     */
    public void make_netgens_for_agent_forgetting_rate_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm0 = new TreeMap<String, String> ();
	tm0.put("gen_type", "constant");
	tm0.put("max_row", "max");
	tm0.put("min_row","0");
	tm0.put("max_col", "max");
	tm0.put("min_col", "0");
	tm0.put("constant_value", "0");
	tm0.put("symmetric_flag", "0");
	tm_vec.add(tm0);
	    
	_netgen_tree.put("agent forgetting rate network", tm_vec);
    }

    /**
     * The learn by doing rate is also constant "0". Apart from the variable name tm0, its
     * structure matches the other constant generators.
     */
    public void make_netgens_for_agent_learn_by_doing_rate_network() {
        Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
        TreeMap<String, String> tm0 = new TreeMap<String, String> ();
        tm0.put("gen_type", "constant");
        tm0.put("max_row", "max");
        tm0.put("min_row","0");
        tm0.put("max_col", "max");
        tm0.put("min_col", "0");
        tm0.put("constant_value", "0");
        tm0.put("symmetric_flag", "0");
        tm_vec.add(tm0);

        _netgen_tree.put("agent learn by doing rate network", tm_vec);
    }


    public void make_netgens_for_agent_forgetting_mean_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm0 = new TreeMap<String, String> ();
	tm0.put("gen_type", "constant");
	tm0.put("max_row", "max");
	tm0.put("min_row","0");
	tm0.put("max_col", "max");
	tm0.put("min_col", "0");
	tm0.put("constant_value", "1");
	tm0.put("symmetric_flag", "0");
	tm_vec.add(tm0);
	    
	_netgen_tree.put("agent forgetting mean network", tm_vec);
    }

    public void make_netgens_for_agent_forgetting_variance_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm0 = new TreeMap<String, String> ();
	tm0.put("gen_type", "constant");
	tm0.put("max_row", "max");
	tm0.put("min_row","0");
	tm0.put("max_col", "max");
	tm0.put("min_col", "0");
	tm0.put("constant_value", "1");
	tm0.put("symmetric_flag", "0");
	tm_vec.add(tm0);
	    
	_netgen_tree.put("agent forgetting variance network", tm_vec);
    }

    /**
     * The interaction network and the interaction probability network below both default to
     * constant "0".
     */
    public void make_netgens_for_interaction_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	// constant
	tm.put("gen_type", "constant");
	tm.put("max_row", "max");
	tm.put("min_row","0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("constant_value", "0");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	    
	_netgen_tree.put("interaction network", tm_vec);
    }


    public void make_netgens_for_interaction_probability_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm1 = new TreeMap<String, String> ();
	tm1.put("gen_type", "constant");
	tm1.put("max_row", "max");
	tm1.put("min_row","0");
	tm1.put("max_col", "max");
	tm1.put("min_col", "0");
	tm1.put("constant_value", "0");
	tm1.put("symmetric_flag", "0");
	tm_vec.add(tm1);
	    
	_netgen_tree.put("interaction probability network", tm_vec);
    }

    /**
     * Medium preferences and medium access both default to constant "1", and the default count
     * gives one CommunicationMedium node.
     */
    public void make_netgens_for_communication_medium_preferences_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm_a = new TreeMap<String, String> ();
	tm_a.put("gen_type", "constant");
	tm_a.put("max_row", "max");
	tm_a.put("min_row","0");
	tm_a.put("max_col", "max");
	tm_a.put("min_col", "0");
	tm_a.put("constant_value", "1");
	tm_a.put("symmetric_flag", "0");
	tm_vec.add(tm_a);
	_netgen_tree.put("communication medium preferences network", tm_vec);
    }

    public void make_netgens_for_communication_medium_access_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm_a = new TreeMap<String, String> ();
	tm_a.put("gen_type", "constant");
	tm_a.put("max_row", "max");
	tm_a.put("min_row","0");
	tm_a.put("max_col", "max");
	tm_a.put("min_col", "0");
	tm_a.put("constant_value", "1");
	tm_a.put("symmetric_flag", "0");
	tm_vec.add(tm_a);
	_netgen_tree.put("communication medium access network", tm_vec);
    }


    /**
     * The medium knowledgegroup network defaults to constant "1"; its key spells knowledgegroup as
     * one word, matching the nodeset name.
     */
    public void make_netgens_for_medium_knowledgegroup_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm1 = new TreeMap<String, String> ();
	tm1.put("gen_type", "constant");
	tm1.put("max_row", "max");
	tm1.put("min_row","0");
	tm1.put("max_col", "max");
	tm1.put("min_col", "0");
	tm1.put("constant_value", "1");
	tm1.put("symmetric_flag", "0");
	tm_vec.add(tm1);
	    
	_netgen_tree.put("medium knowledgegroup network", tm_vec);
    }

    /**
     * The public message propensity network defaults to constant "1".
     */
    public void make_netgens_for_public_message_propensity_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm1 = new TreeMap<String, String> ();
	tm1.put("gen_type", "constant");
	tm1.put("max_row", "max");
	tm1.put("min_row","0");
	tm1.put("max_col", "max");
	tm1.put("min_col", "0");
	tm1.put("constant_value", "1");
	tm1.put("symmetric_flag", "0");
	tm_vec.add(tm1);
	    
	_netgen_tree.put("public message propensity network", tm_vec);
    }




    /**
     * The knowledge learning difficulty network defaults to constant "1"; a model of the same name
     * appears in the active_models config string.
     */
    public void make_netgens_for_knowledge_learning_difficulty_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm_a = new TreeMap<String, String> ();
	tm_a.put("gen_type", "constant");
	tm_a.put("max_row", "max");
	tm_a.put("min_row","0");
	tm_a.put("max_col", "max");
	tm_a.put("min_col", "0");
	tm_a.put("constant_value", "1");
	tm_a.put("symmetric_flag", "0");
	tm_vec.add(tm_a);
	_netgen_tree.put("knowledge learning difficulty network", tm_vec);
    }

    /**
     * The subscribable agents network defaults to constant "1".
     */
    public void make_netgens_for_subscribable_agents_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	tm.put("gen_type", "constant");
	tm.put("max_row", "max");
	tm.put("min_row", "0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("constant_value", "1");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	_netgen_tree.put("subscribable agents network", tm_vec);
    }



    /**
     * The second randombinary generator, with mean "0.5" like the knowledge network, over the 3
     * default binarytask nodes.
     */
    public void make_netgens_for_binarytask_requirement_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	tm.put("gen_type", "randombinary");
	tm.put("max_row", "max");
	tm.put("min_row", "0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("mean", "0.5");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	    
	_netgen_tree.put("binarytask requirement network", tm_vec);
    }

    /**
     * The binarytask truth network defaults to constant "0", unlike the assignment and similarity
     * weight networks that follow.
     */
    public void make_netgens_for_binarytask_truth_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	// constant
	tm.put("gen_type", "constant");
	tm.put("max_row", "max");
	tm.put("min_row", "0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("constant_value", "0");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	    
	_netgen_tree.put("binarytask truth network", tm_vec);
    }



    /**
     * The binarytask assignment network defaults to constant "1".
     */
    public void make_netgens_for_binarytask_assignment_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	// constant
	tm.put("gen_type", "constant");
	tm.put("max_row", "max");
	tm.put("min_row", "0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("constant_value", "1");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	    
	_netgen_tree.put("binarytask assignment network", tm_vec);
    }



    /**
     * The last network default, constant "1"; it is the final call in init_interaction_model_data.
     */
    public void make_netgens_for_binarytask_similarity_weight_network() {
	Vector<TreeMap <String, String>> tm_vec = new Vector<TreeMap <String, String>> ();
	TreeMap<String, String> tm = new TreeMap<String, String> ();
	// constant
	tm.put("gen_type", "constant");
	tm.put("max_row", "max");
	tm.put("min_row", "0");
	tm.put("max_col", "max");
	tm.put("min_col", "0");
	tm.put("constant_value", "1");
	tm.put("symmetric_flag", "0");
	tm_vec.add(tm);
	    
	_netgen_tree.put("binarytask similarity weight network", tm_vec);
    }

}
