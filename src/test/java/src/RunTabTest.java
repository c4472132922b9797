package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

public class RunTabTest {

	@Test
	public void run_fills_each_replication_with_the_engine_output() throws Exception {
		JFrame frame = Gui.start();
		Gui.use_defaults(frame);
		Gui.add_output(frame, "Print Network", "kn", "all", new String[] {"knowledge network", "csv"}, new String[] {"kn.csv"});
		Gui.add_output(frame, "Knowledge Diffusion", "kd", "all", new String[] {}, new String[] {"kd.csv"});

		File wd = Files.createTempDirectory("wd").toFile();
		JTextField path = Gui.find(frame, JTextField.class, f -> f.getParent() instanceof src.utils.FilesystemPathPanel && f.isEditable());
		Gui.edt(() -> path.setText(wd.getPath()));
		JTextField reps = Gui.find(frame, JTextField.class, f -> "1".equals(f.getText()) && f.isEditable());
		Gui.edt(() -> reps.setText("2"));
		Gui.clickAndWait(Gui.button(frame, "Run"));
		JProgressBar run_bar = Gui.all(frame, JProgressBar.class, b -> true).get(1);
		Gui.waitFor("run", () -> run_bar.getValue() == 2 && Gui.button(frame, "Run").isEnabled());

		for (int i = 0; i < 2; i++) {
			File rep = new File(wd, "replication_" + i);
			assertTrue(new File(rep, "c.xml").isFile());
			assertTrue(new File(rep, "output/kn/stats.txt").isFile());
			System.out.println(wd);
			System.out.println(Files.readString(new File(rep, "output/kd/kd.csv").toPath()));
		}
		JTextArea console = Gui.find(frame, JTextArea.class, t -> true);
		assertTrue(console.getText().contains("Run: 0 Time: 9"));
	}
}
