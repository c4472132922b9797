package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
	static JFrame frame;

	@BeforeClass
	public static void open() throws Exception {
		frame = Gui.start();
	}

	static Nodeset nodeset(String name) {
		return Global.get().get_nodeset_by_name(name);
	}

	static Network network(String name) {
		return Global.get().get_network_by_name(name);
	}

	@Test
	public void a_each_tree_node_shows_its_panel() throws Exception {
		Gui.select(frame, "Config");
		assertTrue(Gui.all((JPanel) Gui.shown(frame), JTextField.class, f -> f.getText().equals("output working directory:")).size() == 1);
		Gui.select(frame, "Interaction", "agent nodeset");
		assertSame(nodeset("agent").get_gui(), Gui.shown(frame));
		Gui.select(frame, "Interaction", "knowledge network");
		assertSame(network("knowledge network").get_gui(), Gui.shown(frame));
		Gui.select(frame, "Belief", "belief nodeset");
		assertSame(nodeset("belief").get_gui(), Gui.shown(frame));
		Gui.select(frame, "Transactive Memory");
		assertTrue(SwingUtilities.isDescendingFrom(Gui.find(frame, JTextField.class, f -> f.getText().equals("False negative rate: ")), Gui.shown(frame)));
		Gui.select(frame, "Output");
		assertTrue(SwingUtilities.isDescendingFrom(Gui.button(frame, "add output"), Gui.shown(frame)));
	}

	@Test
	public void b_defaults_fill_every_part() throws Exception {
		Gui.use_defaults(frame);
		Vector<String> agents = nodeset("agent").names_as_vector();
		assertEquals(20, agents.size());
		assertEquals("A0", agents.get(0));
		assertEquals("A19", agents.get(19));
		assertEquals("randombinary", network("knowledge network").get_generators().get(0).get_type());
		assertEquals("0.5", Global.get().get_transactive_memory().get_false_negative_rate());

		String weight_default = Global.get().get_configs().get(0).get_answers().get("communicationWeightForBelief");
		Gui.select(frame, "Config");
		JTextField weight = Gui.find(frame, JTextField.class, f -> f.isShowing() && f.isEditable() && f.getText().equals(weight_default));
		Gui.edt(() -> weight.setText("0.9"));
		Gui.click(Gui.menu(frame, "Use defaults for Config"));
		Gui.yes("Warning");
		Gui.edt(() -> {});
		assertEquals(weight_default, weight.getText());
		Gui.edt(() -> weight.setText("0.9"));
		Gui.clickAndWait(Gui.button((JPanel) Gui.shown(frame), "Use Defaults"));
		assertEquals(weight_default, weight.getText());

		Gui.select(frame, "Interaction", "agent nodeset");
		Gui.clickAndWait(Gui.icons(nodeset("agent").get_gui(), "delete.png").get(0));
		assertEquals(19, nodeset("agent").get_node_count());
		Gui.clickAndWait(Gui.button(nodeset("agent").get_gui(), "Use Defaults"));
		assertEquals(agents, nodeset("agent").names_as_vector());

		Gui.select(frame, "Interaction", "knowledge network");
		Gui.clickAndWait(Gui.button(network("knowledge network").get_gui(), "Add Generator"));
		assertEquals(2, network("knowledge network").get_generators().size());
		Gui.clickAndWait(Gui.button(network("knowledge network").get_gui(), "Use Defaults"));
		assertEquals(1, network("knowledge network").get_generators().size());

		Gui.select(frame, "Transactive Memory");
		JTextField fnr = Gui.find(frame, JTextField.class, f -> f.isShowing() && "0.5".equals(f.getText()));
		Gui.edt(() -> fnr.setText("0.7"));
		Gui.clickAndWait(Gui.button((JPanel) Gui.shown(frame), "Use Defaults"));
		assertEquals("0.5", Global.get().get_transactive_memory().get_false_negative_rate());
	}
}
