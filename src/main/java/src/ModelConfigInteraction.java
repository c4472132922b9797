/*
 * Configuration for the interaction model: make_gui_panel lays out two read-only text fields, a
 * label and an empty value, with SpringLayout, and get_gui caches the result in this class's own
 * _panel, separate from the superclass field of the same name. get_answers returns an empty map
 * and logs nothing.
 */
package src;

import java.util.TreeMap;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import src.utils.mjku;

public class ModelConfigInteraction extends ModelConfig{

    private JPanel _panel;
    
    /**
     * The superclass constructor has already run by now, and its make_gui_panel call dispatched to
     * this override.
     */
    public ModelConfigInteraction(){
        make_gui_panel();
    }

    public JPanel make_gui_panel(){
        JPanel panel = new JPanel();
        SpringLayout sl = new SpringLayout();
        panel.setLayout(sl);
        JTextField jt1 = new JTextField("config item1:");
        jt1.setEditable(false);
        mjku.add_constraint(sl, "n", jt1, 15, "n", panel);
        mjku.add_constraint(sl, "w", jt1, 10, "w", panel );
        panel.add(jt1);
        JTextField jt2 = new JTextField("");
        jt2.setEditable(false);
        mjku.add_constraint(sl, "n", jt2, 15, "n", panel);
        mjku.add_constraint(sl, "w", jt2, 120, "w", panel );
        panel.add(jt2);
        return panel;
    }

    public JPanel get_gui(){
        if(_panel == null)
            _panel = make_gui_panel();
        return _panel;
    }

    public TreeMap<String,String> get_answers(){
        TreeMap<String,String> answers = new TreeMap<String,String>();
        return answers;
    }

   
}
