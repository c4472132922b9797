/*
 * Drives the Analysis tab end to end through the Gui helper: the class setup starts the GUI,
 * checks that scanning without a working directory warns, configures five Print Network outputs
 * plus a Knowledge Diffusion and a Binary Task Accuracy output, and runs two replications into a
 * temp directory. The tests share that frame, working directory and replication combo box, and
 * NAME_ASCENDING runs them in letter order, so later tests rely on the scan done in a_ having
 * filled the combo box. Output files are overwritten with small hand-written CSVs before each
 * check so the expected numbers are known.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import src.utils.ChartVisualizer;

/** The Analysis tab on the output of a two-replication run of the stand-in engine. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AnalysisTabTest {
	static JFrame frame;
	static JPanel analysis;
	static JComboBox replications;
	static File wd;

	@BeforeClass
	public static void run() throws Exception {
		frame = Gui.start();
		// The analysis panel is the parent of its scan button, and the first combo box inside it
		// is the replication chooser.
		analysis = (JPanel) Gui.button(frame, "Scan working directory").getParent();
		replications = Gui.find(analysis, JComboBox.class, c -> true);
		Gui.click(Gui.button(frame, "Scan working directory"));
		// Gui.ok returns the text of the WARNING dialog raised by scanning before any working
		// directory is set.
		assertEquals("Working Directory not set.", Gui.ok("WARNING"));

		Gui.use_defaults(frame);
		// Each row is an output name, its network choice and file format; the output file is the
		// name plus .out, which output() relies on.
		String[][] prints = {{"kn", "knowledge network", "csv"}, {"an", "access network", "csv"}, {"ab", "agent belief network", "csv"},
			{"mc", "agent message complexity network", "csv"}, {"kx", "knowledge network", "dynetml"}};
		for (String[] p : prints) {
			Gui.add_output(frame, "Print Network", p[0], "all", new String[] {p[1], p[2]}, new String[] {p[0] + ".out"});
		}
		Gui.add_output(frame, "Knowledge Diffusion", "kd", "all", new String[] {}, new String[] {"kd.csv"});
		Gui.add_output(frame, "Binary Task Accuracy", "bt", "all", new String[] {}, new String[] {"bt.csv"});

		wd = Files.createTempDirectory("wd").toFile();
		Gui.run_settings(frame, wd.getPath(), "2");
		Gui.clickAndWait(Gui.button(frame, "Run"));
		// The second progress bar reaching 2 with Run enabled again marks the end of both
		// replications.
		JProgressBar run_bar = Gui.all(frame, JProgressBar.class, b -> true).get(1);
		Gui.waitFor("run", () -> run_bar.getValue() == 2 && Gui.button(frame, "Run").isEnabled());
		// Switches to the third tab before any test runs; entry() and the checkbox search only
		// match components that are showing.
		Gui.edt(() -> Gui.find(frame, javax.swing.JTabbedPane.class, t -> true).setSelectedIndex(2));
	}

	/**
	 * For example output(1, "kn") is wd/replication_1/output/kn/kn.out.
	 */
	static File output(int replication, String name) {
		return new File(wd, "replication_" + replication + "/output/" + name + "/" + name + ".out");
	}

	static void choose(String item) throws Exception {
		Gui.edt(() -> replications.setSelectedItem(item));
	}

	/** The panel of the entry whose name field reads name. */
	static JPanel entry(String name) {
		// The isShowing filter skips same-named fields that are not on screen.
		return (JPanel) Gui.find(analysis, JTextField.class, f -> f.getText().equals(name) && f.isShowing()).getParent();
	}

	/**
	 * FakeAdapter reports send_network_csv by printing, so capturing System.out shows which file
	 * was handed on. The empty edt call waits for events queued by the action, and the finally
	 * restores the real stream even when the action throws.
	 */
	static String sent_to_adapter(Runnable action) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		System.setOut(new PrintStream(seen, true));
		try { action.run(); Gui.edt(() -> {}); } finally { System.setOut(out); }
		return seen.toString();
	}

	/**
	 * Polls until a ChartVisualizer window is showing, keeping the last one found, then disposes
	 * it so the next call cannot pick up a stale chart.
	 */
	static XYDataset chart() throws Exception {
		ChartVisualizer[] charts = new ChartVisualizer[1];
		Gui.waitFor("chart", () -> {
			for (Window w : Window.getWindows()) { if (w instanceof ChartVisualizer && w.isShowing()) { charts[0] = (ChartVisualizer) w; } }
			return charts[0] != null;
		});
		XYDataset data = Gui.find(charts[0].getContentPane(), ChartPanel.class, p -> true).getChart().getXYPlot().getDataset();
		Gui.edt(() -> charts[0].dispose());
		return data;
	}

	@Test
	public void a_scan_lists_average_and_each_replication() throws Exception {
		Gui.clickAndWait(Gui.button(frame, "Scan working directory"));
		assertEquals(4, replications.getItemCount());
		assertEquals("none", replications.getItemAt(0));
		assertEquals("average", replications.getItemAt(1));
		assertEquals(List.of("replication_0", "replication_1"), List.of(replications.getItemAt(2), replications.getItemAt(3)));
	}

	@Test
	public void b_replication_lists_an_entry_per_output() throws Exception {
		choose("replication_0");
		for (String name : List.of("kn", "an", "ab", "mc", "kx")) {
			assertTrue(Gui.all(entry(name), JTextField.class, f -> f.getText().equals("ReadGraphByName")).size() == 1);
		}
		assertEquals(1, Gui.all(entry("kd"), JTextField.class, f -> f.getText().equals("ReadKnowledgeDiffusion")).size());
		assertEquals(1, Gui.all(entry("bt"), JTextField.class, f -> f.getText().equals("ReadBinaryTaskAccuracy")).size());
	}

	@Test
	public void c_send_to_ora_hands_the_output_file_on() throws Exception {
		choose("replication_1");
		// doClick(0) presses with no delay, and sent_to_adapter waits for the event queue, so the
		// adapter's print is captured.
		String printed = sent_to_adapter(() -> Gui.button(entry("kn"), "Send to ORA").doClick(0));
		assertTrue(printed.contains("send_network_csv called on FakeAdapter for file:" + output(1, "kn").getPath()));
	}

	@Test
	public void d_average_mode_averages_csv_networks_across_replications() throws Exception {
		// Two periods of one row each; averaged over replications, A0-A0 in the first period is
		// (0.5+1.5)/2 = 1.0 and A0-A1 is (1+0)/2 = 0.5, and the averaged file holds one
		// MetaNetwork per period.
		Files.writeString(output(0, "an").toPath(), "0.5,1\n\n1,1\n\n");
		Files.writeString(output(1, "an").toPath(), "1.5,0\n\n1,0\n\n");
		// Unlike an, the averaged kn cells are read back as the strings 1 or 0: A0-K0 from 1 and
		// 1, A0-K1 and A1-K0 from 1 and 0.
		Files.writeString(output(0, "kn").toPath(), "1,1\n1,0\n\n");
		Files.writeString(output(1, "kn").toPath(), "1,0\n0,0\n\n");
		choose("average");
		File averaged = new File(wd, "replication_0/output/an/avg_version_of_all_files.xml");
		String printed = sent_to_adapter(() -> Gui.button(entry("an"), "Send to ORA").doClick(0));
		assertTrue(printed.contains("for file:" + averaged.getPath()));
		List<Network> nets = ConstructDynetml.read_dynetml(averaged.getPath());
		src.utils.AdjList links = ((NetGenOraNet) nets.get(0).get_generators().get(0)).get_ora_net_data();
		assertEquals("1.0", links.get_link_val(links.get_link_index("A0", "A0")));
		assertEquals("0.5", links.get_link_val(links.get_link_index("A0", "A1")));
		assertEquals(2, Files.readString(averaged.toPath()).split("<MetaNetwork ").length - 1);

		sent_to_adapter(() -> Gui.button(entry("kn"), "Send to ORA").doClick(0));
		links = ((NetGenOraNet) ConstructDynetml.read_dynetml(new File(wd, "replication_0/output/kn/avg_version_of_all_files.xml").getPath()).get(0).get_generators().get(0)).get_ora_net_data();
		assertEquals("1", links.get_link_val(links.get_link_index("A0", "K0")));
		assertEquals("0", links.get_link_val(links.get_link_index("A0", "K1")));
		assertEquals("0", links.get_link_val(links.get_link_index("A1", "K0")));

		// In average mode a dynetml output and a message complexity network are both refused with
		// a Problem dialog.
		Gui.click(Gui.button(entry("kx"), "Send to ORA"));
		assertEquals("Sorry, currently Construct can only average csv files", Gui.ok("Problem"));
		Gui.click(Gui.button(entry("mc"), "Send to ORA"));
		assertEquals("Sorry, currently Construct cannot average this type of network", Gui.ok("Problem"));
	}

	@Test
	public void e_belief_chart_draws_the_mean_of_each_checked_belief() throws Exception {
		// Two periods of two agents and three beliefs. Belief 0 means are (0.2+0.4)/2 = 0.3 and
		// (0.6+1)/2 = 0.8; belief 1 is (1+0)/2 = 0.5 in each period.
		Files.writeString(output(0, "ab").toPath(), "0.2,1,0\n0.4,0,0\n\n0.6,1,0\n1,0,0\n\n");
		choose("replication_0");
		// Pressing the entry shows one checkbox per belief column; checking the first two gives
		// two series.
		Gui.press(entry("ab"));
		List<javax.swing.JCheckBox> beliefs = Gui.all(analysis, javax.swing.JCheckBox.class, c -> c.isShowing());
		assertEquals(3, beliefs.size());
		Gui.edt(() -> { beliefs.get(0).doClick(0); beliefs.get(1).doClick(0); });
		Gui.click(Gui.button(entry("ab"), "View Belief Chart"));
		XYDataset data = chart();
		assertEquals(2, data.getSeriesCount());
		// The series key is the name at index 0 of the belief nodeset, matching the checked index.
		assertEquals(nodeset_names("belief").get(0), data.getSeriesKey(0));
		assertEquals(2, data.getItemCount(0));
		assertEquals(0.3, data.getYValue(0, 0), 1e-6);
		assertEquals(0.8, data.getYValue(0, 1), 1e-6);
		assertEquals(0.5, data.getYValue(1, 1), 1e-6);
	}

	static List<String> nodeset_names(String name) {
		return Global.get().get_nodeset_by_name(name).names_as_vector();
	}

	@Test
	public void f_knowledge_diffusion_charts_the_mean_of_each_line() throws Exception {
		File kd = new File(wd, "replication_0/output/kd/kd.csv");
		// Each line's cells are averaged into one chart point: 0,1 gives 0.5 and 1,1 gives 1.0.
		Files.writeString(kd.toPath(), "0,1\n1,1\n");
		choose("replication_0");
		Gui.click(Gui.button(entry("kd"), "Visualize"));
		XYDataset data = chart();
		assertEquals(2, data.getItemCount(0));
		assertEquals(0.5, data.getYValue(0, 0), 1e-6);
		assertEquals(1.0, data.getYValue(0, 1), 1e-6);

		// A non-numeric cell raises a warning, and an empty series is still charted afterwards.
		Files.writeString(kd.toPath(), "0,x\n");
		Gui.click(Gui.button(entry("kd"), "Visualize"));
		assertTrue(Gui.ok("WARNING").startsWith("Found a bad cell in diffusion file"));
		assertEquals(0, chart().getItemCount(0));
	}

	@Test
	public void g_delete_removes_the_entry_and_its_directory() throws Exception {
		choose("replication_1");
		File dir = new File(wd, "replication_1/output/bt");
		assertTrue(dir.isDirectory());
		// A symbolic link inside the output directory points at a separate temp directory;
		// deleting the entry must remove the link but leave data.txt, because delete_directory
		// does not descend through links.
		File outside = Files.createTempDirectory("kept").toFile();
		Files.writeString(new File(outside, "data.txt").toPath(), "kept");
		Files.createSymbolicLink(new File(dir, "link").toPath(), outside.toPath());
		// The entry's first delete.png icon starts deletion, answered yes; the empty edt call lets
		// the removal finish before checking.
		Gui.click(Gui.icons(entry("bt"), "delete.png").get(0));
		Gui.yes("Please Confirm Delete");
		Gui.edt(() -> {});
		assertFalse(dir.exists());
		assertTrue(new File(outside, "data.txt").exists());
		assertTrue(Gui.all(analysis, JTextField.class, f -> f.getText().equals("bt") && f.isShowing()).isEmpty());
	}
}
