/*
 * Writes network data as a DyNetML XML file and finds the outputs whose "output_format" answer is
 * "dynetml" in the global output tree. The three lookup helpers scan that output list in order,
 * and they need Global's output tree to be set first. write_network_data emits one MetaNetwork per
 * time period. Each MetaNetwork holds the source and target node classes and one directed network.
 * Its links come from maps whose keys are decimal indices into the two name vectors.
 */
package src;

import java.io.BufferedWriter;
import java.util.TreeMap;
import java.util.Vector;

import src.utils.mjku;

public class Dynetml {
    
	/**
	 * Returns at the first output whose format is "dynetml". An output with no format answer is
	 * skipped rather than compared, so a null never reaches equals.
	 */
	public static boolean do_dynetml_outputs_exist(){
		for (Output out : Global.get().get_output_tree().get_outputs()){
			String dx = out.get_answers().get("output_format");
			if ((dx != null) && (dx.equals("dynetml"))){
				return true;
			}
		}
		return false;
	}

	
	/**
	 * Uses the same filter as the check above. Valid indices for get_dynetml_output_by_index run
	 * from zero to this count minus one.
	 */
	public static int get_dynetml_output_count(){
		int count = 0;
		for (Output out : Global.get().get_output_tree().get_outputs()){
			String dx = out.get_answers().get("output_format");
			if ((dx != null) && (dx.equals("dynetml"))){
				count++;
			}
		}
		return count;
	}
	
	/**
	 * The index counts only dynetml outputs, from zero: with formats [csv, dynetml, dynetml],
	 * index 1 returns the third output. Past the end it reports fatal with the count and then
	 * returns null, so a caller that is still running afterwards gets null.
	 */
	static Output get_dynetml_output_by_index(int index){
		int count = 0;
		for (Output out : Global.get().get_output_tree().get_outputs()){
			String format = out.get_answers().get("output_format");
			if ((format != null) && (format.equals("dynetml"))){
				if (count == index){
					return out;
				}
				count++;
			}
		}
		Global.get().fatal("get_dynetml_output_by_index() failed on index: " + index + "  because index is too high. count:" + count);
		return null;
	}

	
	/**
	 * output_values holds one entry per time period; in each entry the outer key is a source
	 * index, the inner key a target index and the value the link weight. Any failure inside the
	 * try is printed, the writer is closed and the failure is rethrown as a RuntimeException.
	 */
	public static void write_network_data(String network_name, String source_name, Vector<String> source_names, String target_name, Vector<String> target_names, Vector<TreeMap<String, TreeMap<String, String>>> output_values, String file_name) {
    	String t1 = "\t", nl = "\n", blank = "";
    	
		// Upper-cases the first letter for the type attribute, so "agent" becomes "Agent". An
		// empty name throws here, before any file is opened.
		String nodetype1 = source_name.substring(0, 1).toUpperCase() + source_name.substring(1, source_name.length());
		String nodetype2 = target_name.substring(0, 1).toUpperCase() + target_name.substring(1, target_name.length());
		
		String strbuff = blank;
		
		BufferedWriter f = null;
	    try {
	    	mjku.p("writing to....: " + file_name);
			// Base date that make_dynetml_date_format combines with the period index to give each
			// MetaNetwork its own date.
			String date = "20101111";
			
			f = mjku.create_file_for_writing(file_name);
			
			//meta header
			strbuff = "<?xml version=\"1.0\" standalone=\"yes\"?>";
			f.write(strbuff + nl);
			String metaname = "dynetml_" + network_name;
			
			String open1 = "<DynamicMetaNetwork id=\"" + metaname + "\">";
			f.write(open1 + nl);
			// Every period repeats the full node lists, so each MetaNetwork stands on its own.
			for (int i = 0; i < output_values.size(); i ++){
			
				// Once the period index reaches 86400, fatal is reported.
				if (i >= 86400){
					Global.get().fatal("Too many timeperiods for dynetml output");
				}
				
				String date_fancy = mjku.make_dynetml_date_format(date, i);
				
				String open2 = "<MetaNetwork id=\"metanet_" + network_name + "\" date=\"" + date_fancy + "\">";
				f.write(t1 + open2 + nl);
				f.write(t1+t1 + "<nodes>" + nl);
				strbuff = "<nodeclass type=\"" + nodetype1 + "\" id=\"" + source_name + "\">";
				f.write((t1+t1+t1) + strbuff + nl);
				for (String src_name : source_names){
					strbuff = "<node id=\"" + src_name + "\">";
					f.write(t1+t1+t1+t1 + strbuff + nl);
					strbuff = "</node>";		
					f.write(t1+t1+t1+t1 + strbuff + nl);
				}
				strbuff = "</nodeclass>";
				f.write((t1+t1+t1) + strbuff + nl);
				strbuff = "<nodeclass type=\"" + nodetype2 + "\" id=\"" + target_name + "\">";
				f.write((t1+t1+t1) + strbuff + nl);
				for (String dst_name : target_names){
					strbuff = "<node id=\"" + dst_name + "\">";
					f.write(t1+t1+t1+t1 + strbuff + nl);
					strbuff = "</node>";		
					f.write(t1+t1+t1+t1 + strbuff + nl);
				}
				strbuff = "</nodeclass>";
				f.write(t1+t1+t1 + strbuff + nl);
				f.write(t1+t1 + "</nodes>" + nl);
				f.write(t1+t1 + "<networks>" + nl);
				strbuff = "<network sourceType=\"" + nodetype1 + "\" source=\"" + source_name + "\" targetType=\"" + nodetype2 + "\" target=\"" + target_name + "\" id=\"" + network_name + "\" isDirected=\"true\">";
				f.write(t1+t1+t1 + strbuff + nl);	
				
				// one link element per cell: source index -> target index -> value
				for (String colk : output_values.get(i).keySet()){				
					for (String rowk : output_values.get(i).get(colk).keySet()){
						String value = output_values.get(i).get(colk).get(rowk);
							// Keys are decimal indices into source_names and target_names. A
							// non-numeric or out-of-range key throws, and the catch below hands
							// it to the caller.
							String name1 = source_names.get(Integer.parseInt(colk));
							String name2 = target_names.get(Integer.parseInt(rowk));
							strbuff = "<link source=\"" + name1 + "\" target=\"" + name2 + "\" value=\"" + value + "\"/>";
							f.write(t1+t1+t1+t1 + strbuff + nl);
					}
				}
			
				
				strbuff = "</network>";			
				f.write(t1+t1+t1 + strbuff + nl);
				f.write(t1+t1 + "</networks>" + nl);
				
				strbuff = "</MetaNetwork>";
				f.write(t1 + strbuff + nl);
			}
		    strbuff = "</DynamicMetaNetwork>";
		    f.write(strbuff + nl);
	
			//close data file
			f.close();
	    }catch(Exception err){
	    	err.printStackTrace();
	    	// The file is closed and the caller told, so a half-written file is not taken as done.
	    	try { if (f != null) f.close(); } catch (Exception close_err) { }
	    	throw new RuntimeException(err);
	    }
	}
	
	
	/**
	 * Creates the file and closes it at once, leaving whatever create_file_for_writing produces.
	 * Errors are only printed, not passed on.
	 */
	public void write_file(String file_name){
	    try {
	    	mjku.p("writing to....: " + file_name);
			mjku.create_file_for_writing(file_name).close();	
	    }catch(Exception err){ err.printStackTrace(); }
	}
	

	public void read_file(String file_name){

	}
    
}
