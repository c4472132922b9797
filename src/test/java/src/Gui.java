package src;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/** Drives the program's window from a test thread: finds components, clicks, answers dialogs. */
public class Gui {

	/** Starts the program as ConstructUI.main does and returns its window. */
	public static JFrame start() throws Exception {
		SwingUtilities.invokeAndWait(() -> ConstructUI.main(new String[0]));
		return Global.get()._main_screen.get_gui();
	}

	public static <T> T edt(Callable<T> c) throws Exception {
		AtomicReference<T> r = new AtomicReference<T>();
		AtomicReference<Exception> err = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try { r.set(c.call()); } catch (Exception e) { err.set(e); }
		});
		if (err.get() != null) { throw err.get(); }
		return r.get();
	}

	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Every component of the type below root, menus' items included, that matches; under the tree lock, as the event thread may be adding. */
	public static <T> List<T> all(Container root, Class<T> type, Predicate<T> match) {
		synchronized (root.getTreeLock()) { return walk(root, type, match); }
	}

	static <T> List<T> walk(Container root, Class<T> type, Predicate<T> match) {
		List<T> found = new ArrayList<T>();
		List<Component> kids = new ArrayList<Component>(List.of(root.getComponents()));
		if (root instanceof JMenu) { kids.addAll(List.of(((JMenu) root).getMenuComponents())); }
		if (root instanceof JFrame && ((JFrame) root).getJMenuBar() != null) { kids.add(((JFrame) root).getJMenuBar()); }
		for (Component c : kids) {
			if (type.isInstance(c) && match.test(type.cast(c))) { found.add(type.cast(c)); }
			if (c instanceof Container) { found.addAll(walk((Container) c, type, match)); }
		}
		return found;
	}

	public static <T> T find(Container root, Class<T> type, Predicate<T> match) {
		List<T> found = all(root, type, match);
		if (found.isEmpty()) { throw new AssertionError("no " + type.getSimpleName() + " found"); }
		return found.get(0);
	}

	/** The first showing button or menu item whose text or tooltip is label. */
	public static AbstractButton button(Container root, String label) {
		return find(root, AbstractButton.class, b -> label.equals(b.getText()) || label.equals(b.getToolTipText()));
	}

	/** Clicks later on the event thread, so a modal dialog it opens can be answered here. */
	public static void click(AbstractButton b) {
		SwingUtilities.invokeLater(() -> b.doClick(0));
	}

	/** Clicks and waits until the click's work on the event thread is done. */
	public static void clickAndWait(AbstractButton b) throws Exception {
		edt(() -> b.doClick(0));
	}

	public static void waitFor(String what, BooleanSupplier cond) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) { throw new AssertionError("timed out waiting for " + what); }
			Thread.sleep(50);
		}
	}

	/** The showing window of the type titled title. */
	public static <T extends Window> T window(Class<T> type, String title) throws Exception {
		AtomicReference<T> found = new AtomicReference<T>();
		waitFor("window " + title, () -> {
			for (Window w : Window.getWindows()) {
				String t = w instanceof java.awt.Dialog ? ((java.awt.Dialog) w).getTitle() : w instanceof java.awt.Frame ? ((java.awt.Frame) w).getTitle() : null;
				if (type.isInstance(w) && w.isShowing() && title.equals(t)) { found.set(type.cast(w)); return true; }
			}
			return false;
		});
		return found.get();
	}

	public static JDialog dialog(String title) throws Exception {
		return window(JDialog.class, title);
	}

	/** Answers the option dialog titled title with value and returns its message. */
	public static String answer(String title, int value) throws Exception {
		JDialog d = dialog(title);
		JOptionPane pane = find(d.getContentPane(), JOptionPane.class, p -> true);
		String message = String.valueOf(pane.getMessage());
		edt(() -> pane.setValue(value));
		waitFor("dialog closed", () -> !d.isShowing());
		return message;
	}

	public static String ok(String title) throws Exception {
		return answer(title, JOptionPane.OK_OPTION);
	}

	public static String yes(String title) throws Exception {
		return answer(title, JOptionPane.YES_OPTION);
	}

	/** Picks file in the file chooser dialog titled title. */
	public static void choose(String title, File file) throws Exception {
		JDialog d = dialog(title);
		JFileChooser fc = find(d.getContentPane(), JFileChooser.class, c -> true);
		edt(() -> { fc.setSelectedFile(file); fc.approveSelection(); });
	}

	/** Selects the Config tree's node at the path of labels below the hidden root. */
	public static void select(JFrame frame, String... labels) throws Exception {
		JTree tree = find(frame, JTree.class, t -> true);
		edt(() -> {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getModel().getRoot();
			for (String label : labels) {
				DefaultMutableTreeNode next = null;
				for (int i = 0; i < node.getChildCount(); i++) {
					if (node.getChildAt(i).toString().equals(label)) { next = (DefaultMutableTreeNode) node.getChildAt(i); }
				}
				if (next == null) { throw new AssertionError("no tree node " + label); }
				node = next;
			}
			tree.setSelectionPath(new TreePath(node.getPath()));
		});
	}

	/** The menu item of the window's menu bar named label. */
	public static JMenuItem menu(JFrame frame, String label) {
		return find(frame, JMenuItem.class, m -> label.equals(m.getText()));
	}

	/** Edit > "Use defaults for everything", confirmed. */
	public static void use_defaults(JFrame frame) throws Exception {
		click(menu(frame, "Use defaults for everything"));
		yes("Warning");
		edt(() -> {});
	}

	/**
	 * Adds an output from the Output panel: its type, name and time, then the parameter panel's
	 * combos and text fields in their order on screen.
	 */
	public static Output add_output(JFrame frame, String type, String name, String time, String[] combos, String[] texts) throws Exception {
		select(frame, "Output");
		clickAndWait(button(frame, "add output"));
		java.util.Vector<Output> outputs = Global.get().get_output_tree().get_outputs();
		Output output = outputs.get(outputs.size() - 1);
		edt(() -> {
			java.awt.Container panel = output.get_gui();
			List<javax.swing.JComboBox> boxes = all(panel, javax.swing.JComboBox.class, c -> c.isShowing());
			boxes.get(0).setSelectedItem(type);
			boxes.get(1).setSelectedItem(time);
			boxes = all(panel, javax.swing.JComboBox.class, c -> c.isShowing());
			for (int i = 0; i < combos.length; i++) { boxes.get(i + 2).setSelectedItem(combos[i]); }
			List<javax.swing.JTextField> fields = all(panel, javax.swing.JTextField.class,
				f -> f.isEditable() && f.isShowing() && !(f.getParent() instanceof javax.swing.JComboBox));
			fields.get(0).setText(name);
			for (int i = 0; i < texts.length; i++) { fields.get(i + 1).setText(texts[i]); }
		});
		return output;
	}

	/** What the Config tab shows on its right side. */
	public static Component shown(JFrame frame) {
		return find(frame, javax.swing.JSplitPane.class, p -> p.getOrientation() == javax.swing.JSplitPane.HORIZONTAL_SPLIT && p.isShowing()).getRightComponent();
	}

	/** The icon buttons below root whose image is the named file, in the order they were added. */
	public static List<AbstractButton> icons(Container root, String image) {
		return all(root, AbstractButton.class, b -> b.getIcon() != null && String.valueOf(((javax.swing.ImageIcon) b.getIcon()).getDescription()).endsWith(image));
	}

	/** A mouse click on the component itself, as on a list entry's bare area. */
	public static void press(Component c) throws Exception {
		edt(() -> c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
	}

	public static JFrame frame(String title) throws Exception {
		return window(JFrame.class, title);
	}

	/** Types the Run tab's working directory and, unless null, its number of replications. */
	public static void run_settings(JFrame frame, String dir, String replications) throws Exception {
		javax.swing.JTextField path = find(frame, javax.swing.JTextField.class, f -> f.getParent() instanceof src.utils.FilesystemPathPanel && f.isEditable());
		javax.swing.JTextField reps = find(frame, javax.swing.JTextField.class, f -> f.getX() == 170 && f.isEditable());
		edt(() -> { path.setText(dir); if (replications != null) { reps.setText(replications); } });
	}
}
