/*
 * Drives one shared program window through tests that run in name order, each building on the
 * global state, reached through Global.get(), that earlier tests left behind. Each test selects
 * Config tree nodes, types into fields and clicks through the Gui helper, then checks both the
 * model objects (nodesets, networks, generators, outputs, transactive memory) and the widgets.
 * Widget edits run on the event thread through Gui.edt. Clicks that open modal dialogs go through
 * Gui.click, so the test thread stays free to answer them with Gui.yes, Gui.ok or Gui.choose. The
 * class has no per-test setup, so several tests first reset state with Gui.use_defaults.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The Config tab on one window, in the order a user builds a config. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConfigTabTest {
	/**
	 * The single window every test shares, so one test's edits are seen by the tests after it;
	 * this is why method order is fixed by name.
	 */
	static JFrame frame;

	/**
	 * Runs once before all tests; Gui.start runs ConstructUI.main with invokeAndWait, so the
	 * window is fully built before the first test reads it.
	 */
	@BeforeClass
	public static void open() throws Exception {
		frame = Gui.start();
	}

	/**
	 * Looked up on every call rather than kept in a field, so a test sees the global state as it
	 * is now, after defaults, loads or a new config.
	 */
	static Nodeset nodeset(String name) {
		return Global.get().get_nodeset_by_name(name);
	}

	static Network network(String name) {
		return Global.get().get_network_by_name(name);
	}

	@Test
	public void a_each_tree_node_shows_its_panel() throws Exception {
		// The Config root panel is recognized by exactly one field whose text is the
		// working-directory caption.
		Gui.select(frame, "Config");
		assertTrue(Gui.all((JPanel) Gui.shown(frame), JTextField.class, f -> f.getText().equals("output working directory:")).size() == 1);
		Gui.select(frame, "Interaction", "agent nodeset");
		// assertSame demands the very panel the nodeset object owns, not an equal copy.
		assertSame(nodeset("agent").get_gui(), Gui.shown(frame));
		Gui.select(frame, "Interaction", "knowledge network");
		assertSame(network("knowledge network").get_gui(), Gui.shown(frame));
		Gui.select(frame, "Belief", "belief nodeset");
		assertSame(nodeset("belief").get_gui(), Gui.shown(frame));
		Gui.select(frame, "Transactive Memory");
		// Transactive Memory and Output are checked by a known child being inside the shown panel,
		// since no model getter for their panels is used here.
		assertTrue(SwingUtilities.isDescendingFrom(Gui.find(frame, JTextField.class, f -> f.getText().equals("False negative rate: ")), Gui.shown(frame)));
		Gui.select(frame, "Output");
		assertTrue(SwingUtilities.isDescendingFrom(Gui.button(frame, "add output"), Gui.shown(frame)));
	}

	@Test
	public void b_defaults_fill_every_part() throws Exception {
		// Defaults make 20 agents named A0 through A19, which the next lines check.
		Gui.use_defaults(frame);
		Vector<String> agents = nodeset("agent").names_as_vector();
		assertEquals(20, agents.size());
		assertEquals("A0", agents.get(0));
		assertEquals("A19", agents.get(19));
		assertEquals("randombinary", network("knowledge network").get_generators().get(0).get_type());
		assertEquals("0.5", Global.get().get_transactive_memory().get_false_negative_rate());

		// The default weight is read from the first config's answers, not written into the test,
		// and the field is then found by that text.
		String weight_default = Global.get().get_configs().get(0).get_answers().get("communicationWeightForBelief");
		Gui.select(frame, "Config");
		JTextField weight = Gui.find(frame, JTextField.class, f -> f.isShowing() && f.isEditable() && f.getText().equals(weight_default));
		// The transactive-memory combo is the showing one whose second item is "disable"; after
		// the reset it must read "enable".
		JComboBox tm = Gui.find(frame, JComboBox.class, c -> c.isShowing() && "disable".equals(c.getItemAt(1)));
		Gui.edt(() -> { weight.setText("0.9"); tm.setSelectedItem("disable"); });
		// Plain click, not clickAndWait, because this menu item opens a modal "Warning" dialog
		// that must be answered from this thread; the empty edt call then flushes the queued reset
		// before the asserts.
		Gui.click(Gui.menu(frame, "Use defaults for Config"));
		Gui.yes("Warning");
		Gui.edt(() -> {});
		assertEquals(weight_default, weight.getText());
		assertEquals("enable", tm.getSelectedItem());
		Gui.edt(() -> weight.setText("0.9"));
		// clickAndWait blocks until doClick returns, so this per-panel button must not open a
		// modal dialog.
		Gui.clickAndWait(Gui.button((JPanel) Gui.shown(frame), "Use Defaults"));
		assertEquals(weight_default, weight.getText());

		Gui.select(frame, "Interaction", "agent nodeset");
		// The first delete icon removes one agent, 20 to 19, and Use Defaults must bring back the
		// same 20 names in the same order.
		Gui.clickAndWait(Gui.icons(nodeset("agent").get_gui(), "delete.png").get(0));
		assertEquals(19, nodeset("agent").get_node_count());
		Gui.clickAndWait(Gui.button(nodeset("agent").get_gui(), "Use Defaults"));
		assertEquals(agents, nodeset("agent").names_as_vector());

		Gui.select(frame, "Interaction", "knowledge network");
		// One Add Generator click makes 2 generators, and Use Defaults drops back to the single
		// default one.
		Gui.clickAndWait(Gui.button(network("knowledge network").get_gui(), "Add Generator"));
		assertEquals(2, network("knowledge network").get_generators().size());
		Gui.clickAndWait(Gui.button(network("knowledge network").get_gui(), "Use Defaults"));
		assertEquals(1, network("knowledge network").get_generators().size());

		Gui.select(frame, "Transactive Memory");
		// The false-negative field is found by its default text "0.5"; after 0.7 is typed, Use
		// Defaults must return the model to "0.5".
		JTextField fnr = Gui.find(frame, JTextField.class, f -> f.isShowing() && "0.5".equals(f.getText()));
		Gui.edt(() -> fnr.setText("0.7"));
		Gui.clickAndWait(Gui.button((JPanel) Gui.shown(frame), "Use Defaults"));
		assertEquals("0.5", Global.get().get_transactive_memory().get_false_negative_rate());
		assertEquals("max", Global.get().get_transactive_memory().get_alter_last());
		// The defaults are put into a new TreeMap so that changing alter_last to "5" touches only
		// this copy; set_answers must then write through to the getter.
		java.util.TreeMap<String, String> answers = new java.util.TreeMap<>(Global.get().defaults().get_defaults_for_transactive_memory());
		answers.put("alter_last", "5");
		Gui.edt(() -> Global.get().get_transactive_memory().set_answers(answers));
		assertEquals("5", Global.get().get_transactive_memory().get_alter_last());
	}

	@Test
	public void c_nodeset_editor_adds_and_deletes_nodes_and_attributes() throws Exception {
		Nodeset ns = nodeset("agentgroup");
		JPanel gui = ns.get_gui();
		Gui.select(frame, "Interaction", "agentgroup nodeset");
		// Later counts are relative to this one, so the test holds for any starting size, e.g. 5
		// nodes becoming 8.
		int count = ns.get_node_count();
		List<JTextField> editable = Gui.all(gui, JTextField.class, f -> f.isEditable());
		// The second editable field serves as the how-many field; with "3" typed, the first add
		// icon must add three nodes and the count field must show the new total.
		Gui.edt(() -> editable.get(1).setText("3"));
		Gui.clickAndWait(Gui.icons(gui, "add.gif").get(0));
		assertEquals(count + 3, ns.get_node_count());
		assertEquals(String.valueOf(count + 3), ns.get_node_count_field().getText());

		// The first delete icon removes the first node, so the node that was second moves to index
		// 0.
		String second = ns.names_as_vector().get(1);
		Gui.clickAndWait(Gui.icons(gui, "delete.png").get(0));
		assertEquals(count + 2, ns.get_node_count());
		assertEquals(second, ns.names_as_vector().get(0));
		assertEquals(String.valueOf(count + 2), ns.get_node_count_field().getText());

		JTextField first = Gui.find(gui, JTextField.class, f -> f.getText().equals(second));
		// A click on the row's bare panel selects that node, and the second add icon then adds an
		// attribute row to it.
		Gui.press(first.getParent());
		Gui.clickAndWait(Gui.icons(gui, "add.gif").get(1));
		// A new attribute row is found as empty editable fields in a parent of exactly three
		// components: name field, value field and the row's button used later.
		List<JTextField> attribute = Gui.all(gui, JTextField.class, f -> f.isEditable() && f.getText().isEmpty() && f.getParent().getComponentCount() == 3);
		JTextField name = attribute.get(0), value = attribute.get(1);
		Gui.edt(() -> { name.setText("color"); value.setText("red"); });
		assertEquals("red", ns.get_node_by_index(0).get("color"));
		// Once the name is typed, the empty key the row started with must not remain on the node.
		assertFalse(ns.get_node_by_index(0).containsKey(""));

		Gui.clickAndWait(Gui.icons(gui, "add.gif").get(1));
		List<JTextField> added = Gui.all(gui, JTextField.class, f -> f.isEditable() && f.getText().isEmpty() && f.getParent().getComponentCount() == 3);
		Gui.edt(() -> { added.get(0).setText("shape"); added.get(1).setText("round"); });
		// other is the node now at index 1, used to flip the selection back and forth.
		String other = ns.names_as_vector().get(1);
		// Forty times the selection goes to other and then back to second, so second ends
		// selected; each of its four texts must then show in exactly one field, which catches rows
		// duplicated or lost by repeated switching.
		for (int i = 0; i < 40; i++) {
			for (String node : List.of(other, second)) {
				Gui.press(Gui.find(gui, JTextField.class, f -> f.getText().equals(node)).getParent());
			}
			Thread.sleep(50);
			for (String text : List.of("color", "red", "shape", "round")) {
				// The count runs inside edt so the component tree is not read while the event
				// thread is rebuilding it.
				assertEquals(text, 1, (int) Gui.edt(() -> Gui.all(gui, JTextField.class, f -> f.getText().equals(text) && f.isShowing()).size()));
			}
		}

		JTextField color = Gui.find(gui, JTextField.class, f -> f.getText().equals("color") && f.isShowing());
		// The row's only button deletes it, and the color key must leave node 0.
		Gui.clickAndWait(Gui.find(color.getParent(), AbstractButton.class, b -> true));
		assertFalse(ns.get_node_by_index(0).containsKey("color"));
		JPanel shape = (JPanel) Gui.find(gui, JTextField.class, f -> f.getText().equals("shape") && f.isShowing()).getParent();
		// Polled every 50 ms for up to 60 seconds, since the row's final position is not asserted
		// as reached when the click returns.
		Gui.waitFor("shape slides into the deleted row", () -> shape.getY() == 0);

		Gui.clickAndWait(Gui.icons(gui, "add.gif").get(1));
		JTextField fresh = Gui.find(gui, JTextField.class, f -> f.isEditable() && f.getText().isEmpty() && f.isShowing() && f.getParent().getComponentCount() == 3);
		// Typing "shape" and then "size" into the new name field must not overwrite the existing
		// shape value: shape stays "round" and a size key appears.
		Gui.edt(() -> { fresh.setText("shape"); fresh.setText("size"); });
		assertEquals("round", ns.get_node_by_index(0).get("shape"));
		assertTrue(ns.get_node_by_index(0).containsKey("size"));

		Gui.press(Gui.find(gui, JTextField.class, f -> f.getText().equals(other)).getParent());
		// With other selected, the first delete icon removes the node at index 0, so other becomes
		// node 0 and the new attribute row, with its empty name, lands only on it.
		Gui.clickAndWait(Gui.icons(gui, "delete.png").get(0));
		Gui.clickAndWait(Gui.icons(gui, "add.gif").get(1));
		assertEquals(other, ns.names_as_vector().get(0));
		assertTrue(ns.get_node_by_index(0).containsKey(""));
		assertFalse(ns.get_node_by_index(1).containsKey(""));
	}

	@Test
	public void d_network_editor_takes_each_generator_type() throws Exception {
		Network net = network("access network");
		Gui.select(frame, "Interaction", "access network");
		Gui.clickAndWait(Gui.button(net.get_gui(), "Add Generator"));
		// A newly added generator is the last element of the network's vector.
		NetGen gen = net.get_generators().lastElement();
		JPanel gui = gen.get_gui();
		// Each pair is the label shown in the type combo and the type string the model must report
		// for it.
		String[][] types = {{"random binary", "randombinary"}, {"constant", "constant"}, {"random uniform", "randomuniform"},
			{"periodic", "periodic"}, {"tied", "tied"}, {"cellular density", "cellular_density"}, {"cellular fractional", "cellular_fractional"},
			{"erdos renyi", "erdos_renyi"}, {"sociodemographic similarity", "sociodemographic_similarity"}};
		for (String[] type : types) {
			// The third combo of the generator panel is the type selector.
			Gui.edt(() -> Gui.all(gui, JComboBox.class, c -> true).get(2).setSelectedItem(type[0]));
			assertEquals(type[1], gen.get_type());
			// Every type must show at least one editable parameter field, and typing "7" into all
			// of them must reach the parameter tree.
			List<JTextField> params = Gui.all(gen.get_current_param_panel().get_gui(), JTextField.class, f -> f.isEditable());
			assertFalse(type[0], params.isEmpty());
			Gui.edt(() -> { for (JTextField f : params) { f.setText("7"); } });
			assertTrue(type[0], gen.get_param_tree().containsValue("7"));
			// Even after an empty answer map is set, the test requires that the answers still hold
			// a symmetric_flag key.
			Gui.edt(() -> gen.get_current_param_panel().set_answers(new java.util.TreeMap<>()));
			assertTrue(type[0], gen.get_current_param_panel().get_answers().containsKey("symmetric_flag"));
		}
		// Fields sitting directly in the generator panel, outside its parameter panel, are the
		// bounds; the first sets rows first and the second cols first.
		List<JTextField> bounds = Gui.all(gui, JTextField.class, f -> f.isEditable() && f.getParent() == gui);
		Gui.edt(() -> { bounds.get(0).setText("0"); bounds.get(1).setText("1"); });
		assertEquals("0", gen.get_rows_first());
		assertEquals("1", gen.get_cols_first());

		int count = net.get_generators().size();
		// The X button must remove this generator object from the network.
		Gui.clickAndWait(Gui.button(gui, "X"));
		assertEquals(count - 1, net.get_generators().size());
		assertFalse(net.get_generators().contains(gen));
	}

	@Test
	public void e_ora_network_comes_from_the_adapter() throws Exception {
		Network net = network("access network");
		Gui.select(frame, "Interaction", "access network");
		// The ORA combo is the one whose second item is "AAAA"; choosing it must leave one
		// generator, a NetGenOraNet holding the loaded link table.
		JComboBox ora = Gui.find(net.get_gui(), JComboBox.class, c -> c.getItemCount() > 1 && "AAAA".equals(c.getItemAt(1)));
		Gui.edt(() -> ora.setSelectedItem("AAAA"));

		assertEquals(1, net.get_generators().size());
		NetGenOraNet table = (NetGenOraNet) net.get_generators().get(0);
		assertEquals(8, table.get_ora_net_data().link_count());
		// Of the 8 loaded links, the one from A5 to A8 has value "1".
		assertEquals("1", table.get_ora_net_data().get_link_val(table.get_ora_net_data().get_link_index("A5", "A8")));
		List<JTextField> cells = Gui.all(table.get_gui(), JTextField.class, f -> true);
		// The table panel holds 3 * 9 = 27 text fields, and the fourth is read-only.
		assertEquals(3 * 9, cells.size());
		assertFalse(cells.get(3).isEditable());
		// Loading also rewrites the agent nodeset to these six names in this order, and the agent
		// panel's rows must show the same order and carry node attributes such as attrib1.
		assertEquals(List.of("A5", "A8", "A4", "A3", "A2", "A1"), nodeset("agent").names_as_vector());
		List<JTextField> rows = Gui.all(nodeset("agent").get_gui(), JTextField.class, f -> f.getText().matches("A\\d+"));
		assertEquals(nodeset("agent").names_as_vector(), rows.stream().map(JTextField::getText).toList());
		assertEquals("val1", nodeset("agent").get_node_by_index(0).get("attrib1"));
	}

	@Test
	public void f_dynetml_disk_file_brings_nodes_and_links() throws Exception {
		java.io.File file = java.io.File.createTempFile("net", ".xml");
		Vector<java.util.TreeMap<String, java.util.TreeMap<String, String>>> values = new Vector<>();
		values.add(new java.util.TreeMap<>());
		// Outer key "1" and inner key "2" with 0.25 mean row a1 and column k2, which the saved
		// config must later list as a link from a1 to k2 with value 0.25.
		values.get(0).put("1", new java.util.TreeMap<>(java.util.Map.of("2", "0.25")));
		Dynetml.write_network_data("kn", "agent", new Vector<>(List.of("a0", "a1")), "knowledge", new Vector<>(List.of("k0", "k1", "k2")), values, file.getPath());

		Network net = network("knowledge network");
		Gui.select(frame, "Interaction", "knowledge network");
		Gui.clickAndWait(Gui.button(net.get_gui(), "Add Generator"));
		NetGen gen = net.get_generators().lastElement();
		Gui.edt(() -> Gui.all(gen.get_gui(), JComboBox.class, c -> true).get(2).setSelectedItem("dynetml disk file"));
		JPanel params = gen.get_current_param_panel().get_gui();
		// Plain click, because the add icon opens the modal "load" file chooser.
		Gui.click(Gui.icons(params, "add.gif").get(0));
		Gui.choose("load", file);
		JComboBox ids = Gui.find(params, JComboBox.class, c -> true);
		// The combo fills after loading; two items means one leading entry plus the file's network
		// id "kn".
		Gui.waitFor("network ids", () -> ids.getItemCount() == 2);
		assertEquals("kn", ids.getItemAt(1));

		// Queued with invokeLater because choosing the id opens a modal "Overwrite Nodesets"
		// question, which must mention "overwritten".
		SwingUtilities.invokeLater(() -> ids.setSelectedIndex(1));
		assertTrue(Gui.yes("Overwrite Nodesets").contains("overwritten"));
		Gui.edt(() -> {});
		assertEquals(List.of("a0", "a1"), nodeset("agent").names_as_vector());
		assertEquals(List.of("k0", "k1", "k2"), nodeset("knowledge").names_as_vector());
		// The generator's bounds become rows and columns from "0" to "max".
		assertEquals("0", gen.get_rows_first());
		assertEquals("max", gen.get_rows_last());
		assertEquals("0", gen.get_cols_first());
		assertEquals("max", gen.get_cols_last());

		java.io.File xml = java.io.File.createTempFile("config", ".xml");
		Gui.click(Gui.button(frame, "Save config to disk"));
		Gui.choose("save", xml);
		Gui.edt(() -> {});
		assertTrue(java.nio.file.Files.readString(xml.toPath()).contains("<link src_node_id=\"a1\" target_node_id=\"k2\" value=\"0.25\"/>"));
	}

	@Test
	public void g_outputs_are_added_filled_and_deleted() throws Exception {
		// add_output arguments: type, name, time, then parameter combos and text fields in their
		// order on screen.
		Output kd = Gui.add_output(frame, "Knowledge Diffusion", "kd", "all", new String[] {}, new String[] {"kd.csv"});
		Output pn = Gui.add_output(frame, "Print Network", "pn", "last time period", new String[] {"agent belief network", "dynetml"}, new String[] {"pn.xml"});
		Output bt = Gui.add_output(frame, "Binary Task Accuracy", "bt", "3", new String[] {}, new String[] {"bt.csv"});
		assertEquals("ReadKnowledgeDiffusion", kd.get_type());
		assertEquals("kd.csv", kd.get_answers().get("output_filename"));
		assertEquals("ReadGraphByName", pn.get_type());
		// The time choice "last time period" is stored as "last".
		assertEquals("last", pn.get_answers().get("time"));
		assertEquals("agent belief network", pn.get_answers().get("graph_name"));
		assertEquals("dynetml", pn.get_answers().get("output_format"));
		assertEquals("ReadBinaryTaskAccuracy", bt.get_type());
		assertEquals("3", bt.get_answers().get("time"));
		assertEquals("bt", bt.get_answers().get("guiname"));

		// With graph_name removed, set_answers must fill it with one of the existing network
		// names.
		java.util.TreeMap<String, String> answers = pn.get_answers();
		answers.remove("graph_name");
		answers.put("output_panel_name", pn.get_type());
		Gui.edt(() -> pn.set_answers(answers));
		assertTrue(Global.get().get_network_names().contains(pn.get_answers().get("graph_name")));

		Gui.clickAndWait(Gui.button(kd.get_gui(), "X"));
		// Deleting kd leaves the other two outputs, in the order they were added.
		assertEquals(List.of(pn, bt), Global.get().get_output_tree().get_outputs());
	}

	@Test
	public void h_ready_check_passes_good_settings_and_marks_a_bad_network() throws Exception {
		Gui.use_defaults(frame);
		// Plain click because Ready Check reports in a modal dialog.
		Gui.click(Gui.button(frame, "Ready Check"));
		assertEquals("Ready Check Status: okay", Gui.ok("Ready Check"));

		Network net = network("access network");
		Gui.select(frame, "Interaction", "access network");
		// An added generator left with its starting settings makes the check fail and marks the
		// access network not ready.
		Gui.clickAndWait(Gui.button(net.get_gui(), "Add Generator"));
		Gui.click(Gui.menu(frame, "Perform Ready Check"));
		assertEquals("Ready Check Status: failure", Gui.ok("Ready Check"));
		assertFalse(Global.get().name_to_ready_status("access network"));
		javax.swing.JTree tree = Gui.find(frame, javax.swing.JTree.class, t -> true);
		// A brand-new tree node labelled "access network" is rendered, so the red background
		// proves the renderer finds the status by label alone.
		java.awt.Color shown = Gui.edt(() -> {
			Object node = new javax.swing.tree.DefaultMutableTreeNode("access network");
			JPanel cell = (JPanel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false, true, 0, false);
			return Gui.find(cell, JTextField.class, f -> true).getBackground();
		});
		assertEquals(java.awt.Color.red, shown);

		// Use Defaults on the network drops the bad generator and the check passes again.
		Gui.clickAndWait(Gui.button(net.get_gui(), "Use Defaults"));
		Gui.click(Gui.button(frame, "Ready Check"));
		assertEquals("Ready Check Status: okay", Gui.ok("Ready Check"));
	}

	/** Runs the window's Ctrl key binding for key, as the key press does. */
	static void hotkey(int key) {
		// The action name is looked up in the content pane's ancestor-of-focus map, then its
		// action runs later on the event thread, so a modal chooser it opens can still be answered
		// from the test thread.
		javax.swing.JComponent pane = (javax.swing.JComponent) frame.getContentPane();
		Object name = pane.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(javax.swing.KeyStroke.getKeyStroke(key, java.awt.Event.CTRL_MASK));
		SwingUtilities.invokeLater(() -> pane.getActionMap().get(name).actionPerformed(new java.awt.event.ActionEvent(pane, 0, "")));
	}

	@Test
	public void i_saved_config_loads_into_a_new_config_and_saves_the_same() throws Exception {
		Gui.use_defaults(frame);
		Gui.select(frame, "Transactive Memory");
		JPanel tm = (JPanel) Gui.shown(frame);
		// Editable fields of the panel, combo editors excluded; the last one sets transactive
		// first, while alter first must stay "0".
		List<JTextField> fields = Gui.all(tm, JTextField.class, f -> f.isEditable() && !(f.getParent() instanceof JComboBox));
		Gui.edt(() -> fields.get(fields.size() - 1).setText("2"));
		assertEquals("2", Global.get().get_transactive_memory().get_transactive_first());
		assertEquals("0", Global.get().get_transactive_memory().get_alter_first());
		Gui.add_output(frame, "Print Network", "pn", "all", new String[] {"access network", "csv"}, new String[] {"pn.csv"});
		java.io.File first = java.io.File.createTempFile("first", ".xml"), second = java.io.File.createTempFile("second", ".xml");
		Gui.click(Gui.menu(frame, "Save config to xml..."));
		Gui.choose("save", first);

		// New Config asks for confirmation before clearing, so the loaded file alone must bring
		// back transactive first "2".
		Gui.click(Gui.menu(frame, "New Config"));
		Gui.yes("Warning");
		Gui.click(Gui.menu(frame, "Load config from xml..."));
		Gui.choose("load", first);
		Gui.edt(() -> {});
		assertEquals("2", Global.get().get_transactive_memory().get_transactive_first());
		// Ctrl+S opens the save chooser, and the re-saved file must match the first file exactly,
		// proving load and save round-trip.
		hotkey(java.awt.event.KeyEvent.VK_S);
		Gui.choose("save", second);
		Gui.edt(() -> {});
		assertEquals(java.nio.file.Files.readString(first.toPath()), java.nio.file.Files.readString(second.toPath()));

		Gui.click(Gui.menu(frame, "Save config to xml..."));
		// A path under a folder that does not exist must end in the "Saving failed!" dialog.
		Gui.choose("save", new java.io.File(first.getParentFile(), "no such folder/c.xml"));
		assertEquals("Saving failed!", Gui.ok("Failure"));
	}

	@Test
	public void j_new_config_clears_every_value() throws Exception {
		Gui.run_settings(frame, "/tmp/before", null);
		Gui.use_defaults(frame);
		Gui.add_output(frame, "Knowledge Diffusion", "kd", "all", new String[] {}, new String[] {"kd.csv"});
		Gui.click(Gui.button(frame, "New config"));
		Gui.yes("Warning");
		Gui.edt(() -> {});
		// After New config every nodeset is empty, no outputs remain and exactly one config is
		// left.
		for (Nodeset ns : Global.get().get_nodesets()) { assertEquals(ns.get_name(), 0, ns.get_node_count()); }
		assertTrue(Global.get().get_output_tree().get_outputs().isEmpty());
		assertEquals(1, Global.get().get_configs().size());
		Gui.select(frame, "Interaction", "agent nodeset");
		assertSame(nodeset("agent").get_gui(), Gui.shown(frame));

		Gui.run_settings(frame, "/tmp/after", null);
		// The output directory follows the run directory with "/output" added, e.g. "/tmp/after"
		// gives "/tmp/after/output".
		assertEquals("/tmp/after/output", Global.get().get_configs().get(0).get_answers().get("operation_output_working_directory"));
	}

	@Test
	public void k_near_term_report_makes_isolation_nodes() throws Exception {
		Gui.use_defaults(frame);
		Gui.clickAndWait(Gui.menu(frame, "Near Term Impact Report..."));
		JFrame report = Gui.frame("Near Term Impact Report");
		Gui.clickAndWait(Gui.button(report, "agent"));
		Gui.clickAndWait(Gui.button(report, "agent"));
		List<JTextField> times = Gui.all(report, JTextField.class, f -> f.isEditable() && f.getText().isEmpty());
		List<javax.swing.JCheckBox> checks = Gui.all(report, javax.swing.JCheckBox.class, c -> true);
		// Both time fields are filled and three boxes are checked; the result must be three
		// isolation nodes, iso1 for A2 at time 3 and iso2 for A1 at time 5 in the agent nodeset.
		Gui.edt(() -> { times.get(0).setText("3"); times.get(1).setText("5"); checks.get(0).doClick(0); checks.get(2).doClick(0); checks.get(21).doClick(0); });
		Gui.clickAndWait(Gui.button(report, "Okay"));
		assertFalse(report.isShowing());
		Nodeset iso = nodeset("isolation");
		assertEquals(List.of("iso0", "iso1", "iso2"), iso.names_as_vector());
		assertEquals("A2", iso.get_node_by_index(1).get("isolation_node_id"));
		assertEquals("3", iso.get_node_by_index(1).get("isolation_timeperiod"));
		assertEquals("A1", iso.get_node_by_index(2).get("isolation_node_id"));
		assertEquals("5", iso.get_node_by_index(2).get("isolation_timeperiod"));
		assertEquals("agent", iso.get_node_by_index(2).get("isolation_nodeset_name"));

		// An empty time field must be refused with a warning and leave the isolation nodeset
		// unchanged.
		Gui.edt(() -> times.get(1).setText(""));
		Gui.click(Gui.button(report, "Okay"));
		assertEquals("Timeperiod field is incorrect!", Gui.ok("WARNING"));
		assertEquals(List.of("iso0", "iso1", "iso2"), iso.names_as_vector());
		// Unchecking box 21 leaves an isolation with no nodes, which must also be refused without
		// changing the nodeset.
		Gui.edt(() -> { times.get(1).setText("5"); checks.get(21).doClick(0); });
		Gui.click(Gui.button(report, "Okay"));
		assertEquals("Isolation found with no nodes selected!", Gui.ok("WARNING"));
		assertEquals(List.of("iso0", "iso1", "iso2"), iso.names_as_vector());
		Gui.edt(() -> report.dispose());
	}

	@Test
	public void l_belief_designer_makes_beliefs_and_their_weights() throws Exception {
		Gui.clickAndWait(Gui.menu(frame, "Belief Designer..."));
		JFrame designer = Gui.frame("Belief Designer");
		Gui.clickAndWait(Gui.icons(designer, "add.gif").get(0));
		Gui.clickAndWait(Gui.icons(designer, "add.gif").get(0));
		List<JTextField> names = Gui.all(designer, JTextField.class, f -> f.isEditable() && f.getText().isEmpty());
		List<javax.swing.JSlider> sliders = Gui.all(designer, javax.swing.JSlider.class, s -> true);
		int knowledge = nodeset("knowledge").get_node_count();
		// One slider per belief per knowledge node, grouped by belief, so index 1 is b0 with the
		// second knowledge node and index knowledge is b1 with the first.
		assertEquals(2 * knowledge, sliders.size());
		// Slider values are divided by 100 when stored: 35 becomes "0.35" and -50 becomes "-0.5".
		Gui.edt(() -> { names.get(0).setText("b0"); names.get(1).setText("b1"); sliders.get(1).setValue(35); sliders.get(knowledge).setValue(-50); });
		Vector<String> before = nodeset("belief").names_as_vector();
		// The bias field shows the slider's value as text; "x" there must be refused with the
		// designer still open and the beliefs unchanged.
		JTextField bias = Gui.find(designer, JTextField.class, f -> f.getText().equals("0.35"));
		Gui.edt(() -> bias.setText("x"));
		Gui.click(Gui.button(designer, "Okay"));
		assertEquals("Bias value is incorrect!", Gui.ok("WARNING"));
		assertEquals(before, nodeset("belief").names_as_vector());
		assertTrue(designer.isShowing());
		Gui.edt(() -> bias.setText("0.35"));
		Gui.clickAndWait(Gui.button(designer, "Okay"));

		assertEquals(List.of("b0", "b1"), nodeset("belief").names_as_vector());
		src.utils.AdjList links = ((NetGenOraNet) network("belief knowledge weight network").get_generators().get(0)).get_ora_net_data();
		assertEquals(2 * knowledge, links.link_count());
		String k1 = nodeset("knowledge").names_as_vector().get(1), k0 = nodeset("knowledge").names_as_vector().get(0);
		assertEquals("0.35", links.get_link_val(links.get_link_index("b0", k1)));
		assertEquals("-0.5", links.get_link_val(links.get_link_index("b1", k0)));
		// Untouched sliders still make links with "0.0", so all 2 * knowledge links exist.
		assertEquals("0.0", links.get_link_val(links.get_link_index("b1", k1)));

		// After New Config there are no knowledge nodes, so the designer warns instead of opening.
		Gui.click(Gui.menu(frame, "New Config"));
		Gui.yes("Warning");
		Gui.click(Gui.menu(frame, "Belief Designer..."));
		assertTrue(Gui.ok("WARNING").startsWith("There are currently zero Knowledge nodes."));
	}

	@Test
	public void m_xml_reader_keeps_utf8_names_and_element_text() throws Exception {
		java.io.File file = java.io.File.createTempFile("doc", ".xml");
		// Text split by child elements and a comment must join as "x" + "y" + "z" = "xyz", with
		// the comment left out; the file is written as UTF-8 so the non-ASCII attribute value must
		// come back unchanged.
		java.nio.file.Files.writeString(file.toPath(), "<a>x<b/>y<c n=\"Zo\u00eb\"/><!-- note -->z</a>", java.nio.charset.StandardCharsets.UTF_8);
		src.utils.mjk_xml.Element a = new src.utils.mjk_xml(file.getPath()).get_doc().find_child_by_name("a");
		assertEquals("xyz", a.get_text());
		assertEquals("Zo\u00eb", a.find_child_by_name("c").get_attributes().get("n"));
	}
}
