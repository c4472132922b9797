/*
 * Builds a Swing settings panel for transactive-memory parameters and moves values in and out of
 * it as strings. The constructor runs make_gui, which creates every widget and stores the finished
 * panel in a TreeMap under one key next to a lone tree root node, so the panel can be fetched
 * through get_panel_map and get_tree_root. Values arrive only through set_answers, fed either by
 * use_defaults from the global defaults or by clear_tm with blanks, and leave through the string
 * getters. Each of the three Last combos has an action listener that calls
 * manage_document_filters_for_combobox, which swaps its digit filter and editability depending on
 * whether "max" is selected.
 */
package src;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import src.utils.d_listener;
import src.utils.mjku;

public class TransactiveMemory {

    /**
     * Filled by make_gui with one entry whose key is the panel title path; calling make_gui again
     * replaces the map and the panel.
     */
    protected TreeMap<String,JPanel> _panel_tree;
    /**
     * No children are added to this node in this class, so the tree shows a single leaf for this
     * panel.
     */
    protected DefaultMutableTreeNode _tree_root;
    /**
     * Each widget field stays null until make_gui runs, and the constructor always calls it, so
     * the getters and set_answers can rely on them.
     */
    private JTextField _false_positive_rate = null;
    private JTextField _false_negative_rate = null;
    private JTextField _rounding_threshold = null;
    /**
     * Not editable and limited to "false" and "true", so only those two strings can be selected.
     */
    private JComboBox _verbose_combo = null;
    private JTextField _alter_first = null;
    /**
     * The Last combos are editable boxes whose list holds "" and "max", and the user may also type
     * a whole number into them.
     */
    private JComboBox _alter_last_combo = null;
    private JTextField _ego_first = null;
    private JComboBox _ego_last_combo = null;
    private JTextField _transactive_first = null;
    private JComboBox _transactive_last_combo = null;

    /**
     * Building the GUI here guarantees that the fields exist before any getter or set_answers
     * call.
     */
    public TransactiveMemory() {
        this.make_gui();
    }

    public String get_name () {
        return "Transactive Memory";
    }

    /**
     * Lays out eleven rows with SpringLayout: a read-only style label at the left margin and an
     * input spanning x from 210 to 310, that is x1_margin+left_margin to that plus 100.
     */
    public void make_gui () {
        _panel_tree = new TreeMap<String,JPanel>();
        _tree_root = new DefaultMutableTreeNode("Transactive Memory");

        JPanel tm_panel = new JPanel();
        tm_panel.setLayout(new SpringLayout());

        // Rows step by item_height+v_margin = 30 and sit v_margin below y_pos, so row n starts at
        // 30n+10: row 0 at 10, row 1 at 40, the button row (n=10) at 310.
        int left_margin = 10;
        int x1_margin = 200;
        int v_margin = 10;
        int item_height = 20;

        int y_pos = 0;
        // Labels are JTextFields passed to decorate_text_field instead of JLabels, and the same
        // local variable is reused for every row.
        JTextField help = new JTextField ("False positive rate: ");
        Global.get().decorate_text_field(help);
        // The north offset is measured from the panel's north edge, so the rows stack only through
        // the growing y_pos and not relative to each other.
        mjku.add_constraint2("n", help, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", help, left_margin, "w", tm_panel);
        tm_panel.add(help);

        _false_positive_rate = new JTextField();
        // The whitelist holds digits and the dot so that fractional rates such as 0.05 can be
        // typed, while letters and signs are kept out.
        d_listener filter = new d_listener();
        filter.set_whitelist_chars("0123456789.");
        ((AbstractDocument)_false_positive_rate.getDocument()).setDocumentFilter(filter);

        mjku.add_constraint2("n", _false_positive_rate, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", _false_positive_rate, x1_margin+left_margin, "w", tm_panel);
        // The east edge is pinned 100 pixels right of the west edge, so every input has the same
        // width.
        mjku.add_constraint2("e", _false_positive_rate, x1_margin+left_margin+100, "w", tm_panel);
        tm_panel.add(_false_positive_rate);

        // Moving down one row; forgetting this step would put the next label on top of the
        // previous one.
        y_pos += item_height+v_margin;
        help = new JTextField ("False negative rate: ");
        Global.get().decorate_text_field(help);
        mjku.add_constraint2("n", help, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", help, left_margin, "w", tm_panel);
        tm_panel.add(help);

        _false_negative_rate = new JTextField();
        filter = new d_listener();
        filter.set_whitelist_chars("0123456789.");
        ((AbstractDocument)_false_negative_rate.getDocument()).setDocumentFilter(filter);

        mjku.add_constraint2("n", _false_negative_rate, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", _false_negative_rate, x1_margin+left_margin, "w", tm_panel);
        mjku.add_constraint2("e", _false_negative_rate, x1_margin+left_margin+100, "w", tm_panel);
        tm_panel.add(_false_negative_rate);

        y_pos += item_height+v_margin;
        help = new JTextField ("Rounding threshold: ");
        Global.get().decorate_text_field(help);
        mjku.add_constraint2("n", help, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", help, left_margin, "w", tm_panel);
        tm_panel.add(help);

        _rounding_threshold = new JTextField();
        filter = new d_listener();
        filter.set_whitelist_chars("0123456789.");
        ((AbstractDocument)_rounding_threshold.getDocument()).setDocumentFilter(filter);

        mjku.add_constraint2("n", _rounding_threshold, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", _rounding_threshold, x1_margin+left_margin, "w", tm_panel);
        mjku.add_constraint2("e", _rounding_threshold, x1_margin+left_margin+100, "w", tm_panel);
        tm_panel.add(_rounding_threshold);

        y_pos += item_height+v_margin;
        help = new JTextField ("Alter First: ");
        Global.get().decorate_text_field(help);
        mjku.add_constraint2("n", help, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", help, left_margin, "w", tm_panel);
        tm_panel.add(help);

        _alter_first = new JTextField();
        filter = new d_listener();
        // The First fields take whole numbers only, so the dot is left out of the whitelist here.
        filter.set_whitelist_chars("0123456789");
        ((AbstractDocument)_alter_first.getDocument()).setDocumentFilter(filter);

        mjku.add_constraint2("n", _alter_first, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", _alter_first, x1_margin+left_margin, "w", tm_panel);
        mjku.add_constraint2("e", _alter_first, x1_margin+left_margin+100, "w", tm_panel);
        tm_panel.add(_alter_first);

        y_pos += item_height+v_margin;
        help = new JTextField ("Alter Last: ");
        Global.get().decorate_text_field(help);
        mjku.add_constraint2("n", help, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", help, left_margin, "w", tm_panel);
        tm_panel.add(help);

        // This one Vector, holding a blank entry and "max", is passed to all three Last combos.
        Vector items = new Vector();
        items.add("");
        items.add("max");
        _alter_last_combo = new JComboBox(items);
        // Making the combo editable lets a typed number stand in for the two list entries.
        _alter_last_combo.setEditable(true);
        filter = new d_listener();
        filter.set_whitelist_chars("0123456789");
        ((AbstractDocument)((JTextComponent)_alter_last_combo.getEditor().getEditorComponent())
                .getDocument()).setDocumentFilter(filter);
        // Each time the selection or the edited value is committed, the filter and editability are
        // set again from the current item.
        _alter_last_combo.addActionListener (new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                manage_document_filters_for_combobox(_alter_last_combo);
            }
        } );

        mjku.add_constraint2("n", _alter_last_combo, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", _alter_last_combo, x1_margin+left_margin, "w", tm_panel);
        mjku.add_constraint2("e", _alter_last_combo, x1_margin+left_margin+100, "w", tm_panel);
        tm_panel.add(_alter_last_combo);

        y_pos += item_height+v_margin;
        help = new JTextField ("Ego First: ");
        Global.get().decorate_text_field(help);
        mjku.add_constraint2("n", help, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", help, left_margin, "w", tm_panel);
        tm_panel.add(help);

        _ego_first = new JTextField();
        filter = new d_listener();
        filter.set_whitelist_chars("0123456789");
        ((AbstractDocument)_ego_first.getDocument()).setDocumentFilter(filter);

        mjku.add_constraint2("n", _ego_first, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", _ego_first, x1_margin+left_margin, "w", tm_panel);
        mjku.add_constraint2("e", _ego_first, x1_margin+left_margin+100, "w", tm_panel);
        tm_panel.add(_ego_first);

        y_pos += item_height+v_margin;
        help = new JTextField ("Ego Last: ");
        Global.get().decorate_text_field(help);
        mjku.add_constraint2("n", help, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", help, left_margin, "w", tm_panel);
        tm_panel.add(help);

        // Built from the same items Vector as the Alter Last combo, and handled the same way.
        _ego_last_combo = new JComboBox(items);
        _ego_last_combo.setEditable(true);
        filter = new d_listener();
        filter.set_whitelist_chars("0123456789");
        ((AbstractDocument)((JTextComponent)_ego_last_combo.getEditor().getEditorComponent())
                .getDocument()).setDocumentFilter(filter);
        _ego_last_combo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                manage_document_filters_for_combobox (_ego_last_combo);
            }
        } );

        mjku.add_constraint2("n", _ego_last_combo, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", _ego_last_combo, x1_margin+left_margin, "w", tm_panel);
        mjku.add_constraint2("e", _ego_last_combo, x1_margin+left_margin+100, "w", tm_panel);
        tm_panel.add(_ego_last_combo);

        y_pos += item_height+v_margin;
        help = new JTextField ("Transactive First: ");
        Global.get().decorate_text_field(help);
        mjku.add_constraint2("n", help, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", help, left_margin, "w", tm_panel);
        tm_panel.add(help);

        _transactive_first = new JTextField();
        filter = new d_listener();
        filter.set_whitelist_chars("0123456789");
        ((AbstractDocument)_transactive_first.getDocument()).setDocumentFilter(filter);

        mjku.add_constraint2("n", _transactive_first, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", _transactive_first, x1_margin+left_margin, "w", tm_panel);
        mjku.add_constraint2("e", _transactive_first, x1_margin+left_margin+100, "w", tm_panel);
        tm_panel.add(_transactive_first);

        y_pos += item_height+v_margin;
        help = new JTextField ("Transactive Last: ");
        Global.get().decorate_text_field(help);
        mjku.add_constraint2("n", help, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", help, left_margin, "w", tm_panel);
        tm_panel.add(help);

        _transactive_last_combo = new JComboBox(items);
        _transactive_last_combo.setEditable(true);
        filter = new d_listener();
        filter.set_whitelist_chars("0123456789");
        ((AbstractDocument)((JTextComponent)_transactive_last_combo.getEditor().getEditorComponent())
                .getDocument()).setDocumentFilter(filter);
        _transactive_last_combo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                manage_document_filters_for_combobox (_transactive_last_combo);
            }
        } );

        mjku.add_constraint2("n", _transactive_last_combo, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", _transactive_last_combo, x1_margin+left_margin, "w", tm_panel);
        mjku.add_constraint2("e", _transactive_last_combo, x1_margin+left_margin+100, "w", tm_panel);
        tm_panel.add(_transactive_last_combo);

        y_pos += item_height+v_margin;
        help = new JTextField ("Verbose: ");
        Global.get().decorate_text_field(help);
        mjku.add_constraint2("n", help, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", help, left_margin, "w", tm_panel);
        tm_panel.add(help);

        // A fresh Vector is made for the verbose choices instead of adding to the one the three
        // Last combos were built from.
        items = new Vector();
        items.add("false");
        items.add("true");
        // No document filter or listener is needed here, since this combo is not editable.
        _verbose_combo = new JComboBox(items);
        mjku.add_constraint2("n", _verbose_combo, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", _verbose_combo, x1_margin+left_margin, "w", tm_panel);
        mjku.add_constraint2("e", _verbose_combo, x1_margin+left_margin+100, "w", tm_panel);
        tm_panel.add(_verbose_combo);

        y_pos += item_height+v_margin;
        // Pressing the button copies the global transactive-memory defaults into every field
        // through use_defaults.
        JButton use_default = new JButton ("Use Defaults");
        use_default.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                use_defaults();
            }
        } );
        mjku.add_constraint2("n", use_default, y_pos+v_margin, "n", tm_panel);
        mjku.add_constraint2("w", use_default, left_margin, "w", tm_panel);
        tm_panel.add(use_default);

        y_pos += item_height+v_margin;

        // The panel is stored under this key, and get_panel_map hands the same map to callers.
        _panel_tree.put("Construct, Transactive Memory", tm_panel);
    }

    /**
     * Returns the node built in make_gui, not a copy, so changes by a caller show up here too.
     */
    public DefaultMutableTreeNode get_tree_root () {
        return _tree_root;
    }

    public TreeMap<String,JPanel> get_panel_map () {
        return _panel_tree;
    }

    /**
     * The defaults map has to use the keys that set_answers reads, or the matching fields receive
     * null.
     */
    public void use_defaults () {
        TreeMap<String,String> defaults = Global.get().defaults().get_defaults_for_transactive_memory();
        set_answers(defaults);
    }

    /**
     * Each setSelectedItem call fires that combo's action listener. A Last value of "max"
     * therefore also locks the combo and removes its filter. A Last combo locked on "max" is made
     * editable first, so a number in the map is taken. The keys read here must match the
     * ones built by clear_tm and by the defaults map.
     */
    public void set_answers (TreeMap<String,String> answer_map) {
        _false_positive_rate.setText(answer_map.get("false_positive_rate"));
        _false_negative_rate.setText(answer_map.get("false_negative_rate"));
        _rounding_threshold.setText(answer_map.get("rounding_threshold"));
        // The verbose combo is not editable, so a value that is not in its list, such as the ""
        // from clear_tm, leaves the current selection unchanged.
        _verbose_combo.setSelectedItem(answer_map.get("verbose"));
        _alter_first.setText(answer_map.get("alter_first"));
        _alter_last_combo.setEditable(true);
        // "" matches the blank list entry, and a number is kept as typed text; either way the
        // listener then restores the digit filter and editing, while "max" locks the combo.
        _alter_last_combo.setSelectedItem(answer_map.get("alter_last"));
        _ego_first.setText(answer_map.get("ego_first"));
        _ego_last_combo.setEditable(true);
        _ego_last_combo.setSelectedItem(answer_map.get("ego_last"));
        _transactive_last_combo.setEditable(true);
        _transactive_last_combo.setSelectedItem(answer_map.get("transactive_last"));
        // transactive_first is set after transactive_last, unlike the alter and ego pairs; each
        // field is independent, so the order has no effect.
        _transactive_first.setText(answer_map.get("transactive_first"));
    }

    /**
     * Returns the field's text; an empty field yields "", not null.
     */
    public String get_ego_first () {
        return _ego_first.getText().toString();
    }

    public String get_ego_last () {
        // Returns "max", "" or whatever digits were typed, since an editable combo reports its
        // edited text as the selected item.
        return _ego_last_combo.getSelectedItem().toString();
    }

    public String get_alter_first () {
        return _alter_first.getText().toString();
    }

    public String get_alter_last () {
        return _alter_last_combo.getSelectedItem().toString();
    }

    public String get_transactive_first () {
        return _transactive_first.getText().toString();
    }

    public String get_transactive_last () {
        return _transactive_last_combo.getSelectedItem().toString();
    }

    public String get_false_positive_rate() {
        return _false_positive_rate.getText().toString();
    }

    public String get_false_negative_rate() {
        return _false_negative_rate.getText().toString();
    }

    public String get_rounding_threshold () {
        return _rounding_threshold.getText().toString();
    }

    public String get_verbose () {
        // Always "false" or "true", because the verbose combo cannot be edited.
        return _verbose_combo.getSelectedItem().toString();
    }

    /**
     * Toggles a Last combo between two modes: "max" means no filter and not editable, anything
     * else means a new digit-only filter and editable.
     */
    public void manage_document_filters_for_combobox (JComboBox combo) {
        // For example, picking "max" in Alter Last makes get_alter_last return "max" and blocks
        // typing until the blank entry or a number is selected again.
        if (combo.getSelectedItem().toString().equals("max")) {
            ((AbstractDocument)((JTextComponent)combo.getEditor().getEditorComponent()).getDocument())
                    .setDocumentFilter(null);
            // Locking the combo keeps the user from editing the word "max" into something that is
            // neither "max" nor a number.
            combo.setEditable(false);

        } else {
            // A fresh filter is installed each time, so a document whose filter was set to null
            // for "max" gets one back.
            d_listener fil = new d_listener();
            fil.set_whitelist_chars("0123456789");
            ((AbstractDocument)((JTextComponent)combo.getEditor().getEditorComponent()).getDocument())
                    .setDocumentFilter(fil);
            combo.setEditable(true);
        }
    }

    /**
     * Sends every key an empty string through set_answers: text fields are emptied, Last combos go
     * back to the blank entry and become editable again, and verbose keeps its current value
     * because "" is not in its list.
     */
    public void clear_tm () {
        TreeMap<String,String> items = new TreeMap<String,String>();
        items.put("false_positive_rate",   ""  );
        items.put("false_negative_rate",   ""  );
        items.put("rounding_threshold",    ""  );
        items.put("verbose",               ""  );
        items.put("alter_first",           ""  );
        items.put("alter_last",            ""  );
        items.put("ego_first",             ""  );
        items.put("ego_last",              ""  );
        items.put("transactive_last",      ""  );
        items.put("transactive_first",     ""  );
        this.set_answers(items);
    }

}
