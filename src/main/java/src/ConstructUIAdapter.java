package src;

import java.util.TreeMap;
import java.util.Vector;

/**
 * What the host program that loads this GUI hands in: its network and nodeset data and
 * "Send to ORA". Standalone, src.test.FakeAdapter stands in for it.
 */
public interface ConstructUIAdapter {
	public String get_adapter_id();
	public Vector<String> get_network_list();
	public TreeMap<String, TreeMap<String, String>> get_net_data_by_name(String net_name);
	public Vector<TreeMap<String, String>> get_ns_data_by_name(String ns_name);
	public void send_network_csv(String adapter_csv_filename);
}
