/*
 * Drives the Run tab end to end through the Gui helpers on a single window opened once for the
 * class. Setup checks that Run refuses to start without a working directory, then loads the
 * defaults and adds two network outputs. Each test points the run at a fresh temporary directory
 * and waits for the engine to finish. Name order makes the tests run as a, b, c, so the console
 * test reads the lines the first run left behind. The cancel test runs last with a lengthened time
 * period node set and sets it back to 10 at its end.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The Run tab on one window: the tests share it, and the console test reads the run's lines. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RunTabTest {
	/**
	 * Static, so every test uses the window and the components found once in open().
	 */
	static JFrame frame;
	static JTextArea console;
	static JProgressBar replication_bar, run_bar;

	@BeforeClass
	public static void open() throws Exception {
		frame = Gui.start();
		console = Gui.find(frame, JTextArea.class, t -> true);
		// The first progress bar in the frame counts the time periods of a replication and the
		// second counts replications; a_run checks maxima of 10 and 2 against this order.
		replication_bar = Gui.all(frame, JProgressBar.class, b -> true).get(0);
		run_bar = Gui.all(frame, JProgressBar.class, b -> true).get(1);
		// Run is pressed before any working directory is set, so the Problem dialog's text is
		// captured and the dialog dismissed.
		assertEquals("MUST SET WORKING DIRECTORY.", run_without_working_directory());
		Gui.use_defaults(frame);
		// The kn output writes all time periods as CSV and the kx output writes only the last time
		// period as DyNetML; a_run checks each in its own folder.
		Gui.add_output(frame, "Print Network", "kn", "all", new String[] {"knowledge network", "csv"}, new String[] {"kn.csv"});
		Gui.add_output(frame, "Print Network", "kx", "last time period", new String[] {"knowledge network", "dynetml"}, new String[] {"kn.xml"});
	}

	static String run_without_working_directory() throws Exception {
		Gui.click(Gui.button(frame, "Run"));
		return Gui.ok("Problem");
	}

	static File working_directory(String replications) throws Exception {
		File wd = Files.createTempDirectory("wd").toFile();
		Gui.run_settings(frame, wd.getPath(), replications);
		return wd;
	}

	@Test
	public void a_run_fills_each_replication_and_collates_dynetml() throws Exception {
		File wd = working_directory("2");
		Gui.clickAndWait(Gui.button(frame, "Run"));
		// Waits until both replications are counted and Run is enabled again, which marks the end
		// of the run.
		Gui.waitFor("run", () -> run_bar.getValue() == 2 && Gui.button(frame, "Run").isEnabled());

		assertEquals(2, run_bar.getMaximum());
		assertEquals(10, replication_bar.getMaximum());
		assertEquals(10, replication_bar.getValue());
		for (int i = 0; i < 2; i++) {
			File out = new File(wd, "replication_" + i + "/output");
			assertTrue(new File(out, "../c.xml").isFile());
			assertTrue(Files.readString(new File(out, "kn/stats.txt").toPath()).startsWith("type:ReadGraphByName"));
			assertEquals(10, ConstructCSV.read_network(new File(out, "kn/kn.csv").getPath()).size());
			String dynetml = Files.readString(new File(out, "kx/kn.xml").toPath());
			// Splitting on the tag gives one more piece than there are tags, so 2 means the file
			// holds exactly one meta network.
			assertEquals(2, dynetml.split("<MetaNetwork ").length);
			assertTrue(dynetml.contains("<link source=\"A0\" target=\"K0\" value=\"0.5\"/>"));
			assertFalse(new File(out, "kx/_X_").exists());
		}
		// With ten time periods the last index is 9; b_console_saves_and_clears later looks for
		// this same line.
		assertTrue(console.getText().contains("Run: 0 Time: 9"));
	}

	@Test
	public void c_cancel_stops_the_engine() throws Exception {
		Nodeset time = Global.get().get_nodeset_by_name("timeperiod");
		// Four hundred time periods keep the run going long enough to cancel it partway; the end
		// of the test puts back the 10 that the other tests expect.
		Gui.edt(() -> time.set_node_count(400));
		File wd = working_directory("1");
		Gui.clickAndWait(Gui.button(frame, "clear console text"));
		Gui.clickAndWait(Gui.button(frame, "Run"));
		Gui.waitFor("a time period", () -> console.getText().contains("Time: 1"));
		// Holding the console's read lock keeps the output reader behind the engine until after Cancel.
		javax.swing.text.AbstractDocument text = (javax.swing.text.AbstractDocument) console.getDocument();
		text.readLock();
		Thread.sleep(200);
		Gui.click(Gui.button(frame, "Cancel"));
		Thread.sleep(200);
		text.readUnlock();
		Gui.waitFor("run enabled", () -> Gui.button(frame, "Run").isEnabled());
		Thread.sleep(500);

		assertTrue(console.getText().contains("...Canceled"));
		// Cancel resets both bars to zero and leaves no CSV output for the replication.
		assertEquals(0, replication_bar.getValue());
		assertEquals(0, run_bar.getValue());
		assertFalse(Gui.button(frame, "Cancel").isEnabled());
		assertFalse(new File(wd, "replication_0/output/kn/kn.csv").exists());
		Gui.edt(() -> time.set_node_count(10));
	}

	@Test
	public void b_console_saves_and_clears() throws Exception {
		File saved = File.createTempFile("console", ".txt");
		Gui.click(Gui.button(frame, "save console text"));
		Gui.choose("save", saved);
		Gui.ok("Success");
		// The saved file has CRLF line endings and equals the console text exactly, so the console
		// itself holds those endings.
		assertTrue(Files.readString(saved.toPath()).contains("Run: 0 Time: 9\r\n"));
		assertEquals(console.getText(), Files.readString(saved.toPath()));

		Gui.clickAndWait(Gui.button(frame, "clear console text"));
		assertEquals("", console.getText());
	}
}
