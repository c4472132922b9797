package src;

import src.test.FakeAdapter;

/**
 * Starts the GUI: standalone through main with FakeAdapter, or from a host that hands in its
 * adapter.
 */
public class ConstructUI {

	public ConstructUI(ConstructUIAdapter adapter) {
		Global.get().set_adapter(adapter);
		Global.get().start_new_gui();
	}

	public static void main(String[] args) {
		new ConstructUI(new FakeAdapter());
	}
}
