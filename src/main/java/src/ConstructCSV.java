package src;

import java.util.TreeMap;
import java.util.Vector;

import src.utils.mjku;

/**
 * Reads the engine's network CSV: one line per source node with the comma-separated cells for the
 * target nodes, and a blank line at the end of each time period.
 */
public class ConstructCSV {

	/**
	 * One element per time period; its keys are the decimal row index, then the decimal column
	 * index, and each value is the cell's text.
	 */
	public static Vector<TreeMap<String, TreeMap<String, String>>> read_network(String path) {
		Vector<TreeMap<String, TreeMap<String, String>>> periods = new Vector<TreeMap<String, TreeMap<String, String>>>();
		TreeMap<String, TreeMap<String, String>> period = new TreeMap<String, TreeMap<String, String>>();
		for (String line : mjku.read_file_to_string(path).split("\n")) {
			if (line.trim().length() == 0) {
				if (period.size() > 0) {
					periods.add(period);
					period = new TreeMap<String, TreeMap<String, String>>();
				}
				continue;
			}
			TreeMap<String, String> row = new TreeMap<String, String>();
			Vector<String> cells = mjku.tokenize(line, ",");
			for (int col = 0; col < cells.size(); col++) {
				row.put(Integer.toString(col), cells.get(col).trim());
			}
			period.put(Integer.toString(period.size()), row);
		}
		if (period.size() > 0) {
			periods.add(period);
		}
		return periods;
	}
}
