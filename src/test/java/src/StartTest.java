/*
 * Checks that the application opens its main window with the Config, Run and Analysis tabs and the
 * adapter whose id is fake. It also tests two readers on temporary files: the CSV network reader
 * and the DyNetML reader. The DyNetML reader is fed by the writer, so this write-then-read round
 * trip must keep the network name, node set labels, node names and link values.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.junit.Test;

public class StartTest {

	@Test
	public void main_opens_the_window_with_its_three_tabs() throws Exception {
		JFrame frame = Gui.start();
		assertTrue(frame.isShowing());
		assertEquals("Construct GUI", frame.getTitle());
		JTabbedPane tabs = Gui.find(frame, JTabbedPane.class, t -> true);
		assertEquals(3, tabs.getTabCount());
		assertEquals("Config", tabs.getTitleAt(0));
		assertEquals("Run", tabs.getTitleAt(1));
		assertEquals("Analysis", tabs.getTitleAt(2));
		assertEquals("fake", Global.get().adapter().get_adapter_id());
	}

	@Test
	public void read_network_splits_time_periods_at_blank_lines() throws Exception {
		File csv = File.createTempFile("net", ".csv");
		// Two blocks of two rows, each ended by a blank line; the trailing blank line yields no
		// third, empty time period.
		Files.writeString(csv.toPath(), "1,0,2\n0,1,0\n\n0.5,1,0\n3,0,1\n\n");
		Vector<TreeMap<String, TreeMap<String, String>>> periods = ConstructCSV.read_network(csv.getPath());
		assertEquals(2, periods.size());
		// Rows and columns are keyed by their index as strings, so the row 1,0,2 gives column 2
		// the value 2 in row 0.
		assertEquals("2", periods.get(0).get("0").get("2"));
		assertEquals("1", periods.get(0).get("1").get("1"));
		assertEquals("0.5", periods.get(1).get("0").get("0"));
		assertEquals("3", periods.get(1).get("1").get("0"));
		assertEquals(2, periods.get(1).size());
		// Zero cells are kept: the row 3,0,1 still has three entries.
		assertEquals(3, periods.get(1).get("1").size());
	}

	@Test
	public void read_dynetml_reads_back_what_write_network_data_wrote() throws Exception {
		File xml = File.createTempFile("net", ".xml");
		Vector<TreeMap<String, TreeMap<String, String>>> values = new Vector<TreeMap<String, TreeMap<String, String>>>();
		values.add(new TreeMap<String, TreeMap<String, String>>());
		values.get(0).put("0", new TreeMap<String, String>());
		values.get(0).get("0").put("1", "0.5");
		values.get(0).put("1", new TreeMap<String, String>());
		values.get(0).get("1").put("0", "2");
		// Both time periods share one map object, holding links a0 to k1 at 0.5 and a1 to k0 at 2.
		values.add(values.get(0));
		Vector<String> agents = new Vector<String>(java.util.List.of("a0", "a1"));
		Vector<String> facts = new Vector<String>(java.util.List.of("k0", "k1", "k2"));
		// Inner keys are indices into agents and facts, so row 0 column 1 is the link from a0 to
		// k1.
		Dynetml.write_network_data("kn", "agent", agents, "knowledge", facts, values, xml.getPath());

		Vector<Network> nets = ConstructDynetml.read_dynetml(xml.getPath());
		// Two written time periods read back as a single network.
		assertEquals(1, nets.size());
		Network net = nets.get(0);
		assertEquals("kn", net.get_name());
		assertEquals("agent", net.get_src_ns_name());
		assertEquals("knowledge", net.get_dst_ns_name());
		assertEquals(agents, net.get_src_ns().names_as_vector());
		assertEquals(facts, net.get_dst_ns().names_as_vector());
		src.utils.AdjList links = ((NetGenOraNet) net.get_generators().get(0)).get_ora_net_data();
		assertEquals(2, links.link_count());
		assertEquals("0.5", links.get_link_val(links.get_link_index("a0", "k1")));
		assertEquals("2", links.get_link_val(links.get_link_index("a1", "k0")));
	}
}
