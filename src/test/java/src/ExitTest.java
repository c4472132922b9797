package src;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** File > Exit and Ctrl-W end the program's JVM, so each runs in a JVM of its own. */
public class ExitTest {

	/** Starts the program, closes it as args[0] says, and exits 3 if the JVM is still alive. */
	public static void main(String[] args) throws Exception {
		JFrame frame = Gui.start();
		if (args[0].equals("exit")) {
			Gui.click(Gui.menu(frame, "Exit"));
		} else {
			JComponent pane = (JComponent) frame.getContentPane();
			Object name = pane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke(KeyEvent.VK_W, java.awt.Event.CTRL_MASK));
			SwingUtilities.invokeLater(() -> pane.getActionMap().get(name).actionPerformed(null));
		}
		Thread.sleep(10000);
		System.exit(3);
	}

	static int close_with(String how) throws Exception {
		String java = new File(System.getProperty("java.home"), "bin/java").getPath();
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "src.ExitTest", how).inheritIO().start();
		p.waitFor(60, TimeUnit.SECONDS);
		return p.exitValue();
	}

	@Test
	public void file_exit_ends_the_program() throws Exception {
		assertEquals(0, close_with("exit"));
	}

	@Test
	public void ctrl_w_ends_the_program() throws Exception {
		assertEquals(0, close_with("ctrl-w"));
	}
}
