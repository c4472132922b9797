/*
 * Base configuration for a model: make_gui_panel yields an empty JPanel, and the answer and value
 * operations only log a warning through Global and change no state, so a subclass overrides
 * whichever of them it relies on.
 */
package src;

import java.util.TreeMap;

import javax.swing.JPanel;

public class ModelConfig{

    private JPanel _panel;
    
    public ModelConfig(){
        make_gui_panel();
    }

    public JPanel make_gui_panel(){
        return new JPanel();
    }

    // builds the panel on first request and reuses it afterwards
    public JPanel get_gui(){
        if(_panel == null)
            _panel = make_gui_panel();
        return _panel;
    }

    public TreeMap<String,String> get_answers(){
        // After the warning a fresh empty map is still returned, so a caller never receives null.
        Global.get().warn("ModelConfig.get_answers() SHOULD NEVER BE CALLED");
        TreeMap<String,String> answers = new TreeMap<String,String>();
        return answers;
    }

    public void use_defaults(){
        Global.get().warn("ModelConfig.use_defaults() SHOULD NEVER BE CALLED");
        return;
    }

    public void set_answers(TreeMap<String,String> answers){
        Global.get().warn("ModelConfig.set_answers() SHOULD NEVER BE CALLED");
        return;
    }

    public void clear_values(){
        Global.get().warn("ModelConfig.clear_values() SHOULD NEVER BE CALLED");
        return;
    }
   
}
