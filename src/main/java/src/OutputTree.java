/*
 * Keeps an ordered list of Output entries and stacks their panels vertically inside a scroll pane,
 * next to an "add output" button. Each add rebuilds the whole stacked panel from the list. A
 * removal hides the entry and starts a background thread that slides the entries below it upward
 * before it drops the entry from the list. The outer panel is exposed through a map under the key
 * "Construct, Output", together with a tree root node.
 */
package src;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;
import javax.swing.tree.DefaultMutableTreeNode;

import src.utils.mjku;

public class OutputTree {

	protected TreeMap<String, JPanel> _panel_tree;
	protected DefaultMutableTreeNode _tree_root;

	/**
	 * Order here is display order, top to bottom; get_outputs hands out this same Vector.
	 */
	private Vector<Output> _outputs;
	private JScrollPane _scroll_pane; 
	/**
	 * Replaced on each make_output_panel call; the removal animation repositions entries inside
	 * it.
	 */
	private JPanel _gen_panel = null;
	

	public OutputTree() {
		_outputs = new Vector();
		make_gui();
	}


	public String get_name() {
		return "Output";
	}


	public void make_gui() {
		_panel_tree = new TreeMap<String, JPanel>();
		_tree_root = new DefaultMutableTreeNode("Output");

		JPanel p = new JPanel();
		p.setLayout(new SpringLayout());

		{
			JButton btn = new JButton("add output");
			btn.addActionListener(
				new ActionListener() { 
					public void actionPerformed(ActionEvent e)  { 
						add_output();
					}
				}
			);
			mjku.add_constraint2("n", btn, 10, "n", p);
			mjku.add_constraint2("w", btn, 10, "w", p);
			p.add(btn);
		}

		_scroll_pane = new JScrollPane();
		// Sets a 16 px step per scroll click.
		_scroll_pane.getVerticalScrollBar().setUnitIncrement(16);
		make_output_panel();

		// The scroll pane sits 55 px down, below the button, and spans a fixed 650 by 660 px.
		mjku.add_constraint2("n", _scroll_pane, 55, "n", p);
		mjku.add_constraint2("s", _scroll_pane, 715, "n", p);
		mjku.add_constraint2("w", _scroll_pane, 10, "w", p);
		mjku.add_constraint2("e", _scroll_pane, 660, "w", p);
		p.add(_scroll_pane);
		
		_panel_tree.put("Construct, Output", p);
	}
	

	public void add_output() {
		_outputs.add(new Output(this));
		make_output_panel();
	}
	
	
	public void add_output(Output output) {
		_outputs.add(output);
		make_output_panel();		
	}


	/**
	 * Each entry is pinned at the running Y plus 10 px, with its own height and width. For entries
	 * 80 and 120 px tall the tops are 10 and 100, and the preferred height is 220 + 10 = 230.
	 */
	public void make_output_panel() {
		_gen_panel = new JPanel();
		_gen_panel.setLayout(new SpringLayout());

		int Y = 0;
		int PADDING = 10;

		for (int i=0; i<_outputs.size(); i++) {
			Output n = _outputs.get(i);
			mjku.add_constraint2("n", n.get_gui(), Y + PADDING, "n", _gen_panel);
			mjku.add_constraint2("s", n.get_gui(), Y + PADDING + n.get_height(), "n", _gen_panel);
			mjku.add_constraint2("w", n.get_gui(), 10, "w", _gen_panel);
			mjku.add_constraint2("e", n.get_gui(), 10 + n.get_width(), "w", _gen_panel);
			_gen_panel.add(n.get_gui());

			Y += PADDING + n.get_height();
		}

		_scroll_pane.setViewportView(_gen_panel);
		_gen_panel.setPreferredSize(new Dimension(670, Y + PADDING));
	}


	/**
	 * Matches by identity, not equals, and removes only the first match.
	 */
	public void remove_output(Output n) {
		for (int i=0; i<_outputs.size(); i++) {
			if (_outputs.get(i) == n) {
				int height = _outputs.get(i).get_height();
				_outputs.get(i).get_gui().setVisible(false);
				animate_removal(i, height);
				_outputs.remove(i);
				return;	
			}
		}		
	}


	private int _space_index;
	private int _height_of_dying_output; 

	// Slides the outputs below the removed one upward in a background thread.
	public void animate_removal(int space_index, int height_of_dying_output) {
		// When the last entry is removed nothing sits below it, so no animation runs.
		if (space_index == _outputs.size() - 1)
			return;
		_height_of_dying_output = height_of_dying_output;
		_space_index = space_index;
		new Thread(new Runnable() {
			public void run() {
				JPanel p = _gen_panel;

				int Y = 0;
				int PADDING = 10;		
				for (int i=0; i<_space_index; i++) {
					Y += PADDING + _outputs.get(i).get_height(); 
				}
				// y is the top offset of the removed slot. gap starts one slot lower and shrinks
				// toward y, so the entries below glide up into the space.
				int total_gap = Y + _height_of_dying_output + PADDING;
				int y = Y;
				int gap = total_gap;

				boolean complete = false;
				while (!complete) {
					try {Thread.sleep(10);} catch (Exception e) {}

					Y = 0;			
					for (int i=_space_index; i<_outputs.size(); i++) {
						Output n = _outputs.get(i);
						mjku.add_constraint2("n", n.get_gui(), gap + Y + PADDING, "n", p);
						mjku.add_constraint2("s", n.get_gui(), gap + Y + PADDING + n.get_height(), "n", p);
						mjku.add_constraint2("w", n.get_gui(), 10, "w", p);
						mjku.add_constraint2("e", n.get_gui(), 10 + n.get_width(), "w", p);

						Y += PADDING + n.get_height();

						// Toggling visibility makes Swing pick up the changed constraints on each
						// frame.
						n.get_gui().setVisible(false);
						n.get_gui().setVisible(true);
					}

					if (gap == y)
						break;

					// Each frame moves by a fifth of total_gap, clamped at y. For 100 px entries,
					// removing index 1 gives y=110 and total_gap=220, so gap runs 220, 176, 132,
					// then is clamped at 110 and the loop stops.
					gap -= (int)(total_gap / 5.0f);

					if (gap < y)
						gap = y;
				}	

				// Shrinks the scrollable height to match the tightened stack.
				p.setPreferredSize(new Dimension(670, Y + PADDING + y));
			}
		}).start();

	}


	public DefaultMutableTreeNode get_tree_root() {
		return _tree_root;
	}


	public TreeMap<String, JPanel> get_panel_map() {
		return _panel_tree;
	}


	public Vector<Output> get_outputs() {
		return _outputs;
	}


	/**
	 * Empties the list only; the displayed panel still shows the old entries until
	 * make_output_panel runs again.
	 */
	public void clear() {
		_outputs.clear();
	}

}
