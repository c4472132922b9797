/*
 * Supplies fixed answers through the ConstructUIAdapter methods, so callers can run without a real
 * data source. Every list and map is built fresh on each call, so callers may change what they get
 * back. send_network_csv is the only method that touches the filesystem: it reads the named file
 * and echoes it to standard output.
 */
package src.test;

import java.util.TreeMap;
import java.util.Vector;

import src.ConstructUIAdapter;
import src.utils.mjku;

public class FakeAdapter implements ConstructUIAdapter
    {

    public String get_adapter_id()
        {
        return "fake";
        }

    /**
     * Returns a new vector on each call in insertion order AAAA, BBBB, CCCC, DDDD;
     * get_network_list builds the same four names separately.
     */
    public Vector<String> get_nodeset_list()
        {
        Vector<String> rv = new Vector<String>();
        rv.addElement( "AAAA" );
        rv.addElement( "BBBB" );
        rv.addElement( "CCCC" );
        rv.addElement( "DDDD" );
        return rv;
        }

    public Vector<String> get_network_list()
        {
        Vector<String> rv = new Vector<String>();
        rv.addElement( "AAAA" );
        rv.addElement( "BBBB" );
        rv.addElement( "CCCC" );
        rv.addElement( "DDDD" );
        return rv;
        }

    /**
     * Whatever mjku.read_file_to_string returns for the file is printed unchanged; nothing is
     * parsed.
     */
    public void send_network_csv( String adapter_csv_filename )
        {
        mjku.p( "send_network_csv called on FakeAdapter for file:" + adapter_csv_filename );
        String csv_text = mjku.read_file_to_string( adapter_csv_filename );
        System.out.println( csv_text );
        }

    /**
     * ns_name is not read, so every name yields the same six rows. The vector keeps insertion
     * order A5, A8, A4, A3, A2, A1, while each TreeMap sorts its own keys, putting
     * adapter_node_name before attrib1 to attrib4.
     */
    public Vector<TreeMap<String,String> > get_ns_data_by_name( String ns_name )
        {
        Vector<TreeMap<String,String> > rv = new Vector<TreeMap<String,String> >();

        {
        // Each brace block scopes its own map variable, so the next row can reuse the name map.
        TreeMap<String,String > map = new TreeMap<String,String >();
        map.put( "adapter_node_name", "A5" );
        map.put( "attrib1", "val1" );
        map.put( "attrib2", "val2" );
        map.put( "attrib3", "val3" );
        map.put( "attrib4", "val4" );
        rv.addElement( map );
        }

        {
        TreeMap<String,String > map = new TreeMap<String,String >();
        map.put( "adapter_node_name", "A8" );
        map.put( "attrib1", "val1" );
        map.put( "attrib2", "val2" );
        map.put( "attrib3", "val3" );
        map.put( "attrib4", "val4" );
        rv.addElement( map );
        }

        {
        TreeMap<String,String > map = new TreeMap<String,String >();
        map.put( "adapter_node_name", "A4" );
        map.put( "attrib1", "val1" );
        map.put( "attrib2", "val2" );
        map.put( "attrib3", "val3" );
        map.put( "attrib4", "val4" );
        rv.addElement( map );
        }

        {
        TreeMap<String,String > map = new TreeMap<String,String >();
        map.put( "adapter_node_name", "A3" );
        map.put( "attrib1", "val1" );
        map.put( "attrib2", "val2" );
        map.put( "attrib3", "val3" );
        map.put( "attrib4", "val4" );
        rv.addElement( map );
        }

        {
        TreeMap<String,String > map = new TreeMap<String,String >();
        map.put( "adapter_node_name", "A2" );
        map.put( "attrib1", "val1" );
        map.put( "attrib2", "val2" );
        map.put( "attrib3", "val3" );
        map.put( "attrib4", "val4" );
        rv.addElement( map );
        }

        {
        TreeMap<String,String > map = new TreeMap<String,String >();
        map.put( "adapter_node_name", "A1" );
        map.put( "attrib1", "val1" );
        map.put( "attrib2", "val2" );
        map.put( "attrib3", "val3" );
        map.put( "attrib4", "val4" );
        rv.addElement( map );
        }

        return rv;
        }

    /**
     * Outer keys are source node names, and each inner map goes from destination name to the link
     * value "1"; net_name is not read. As a String-keyed TreeMap, the outer map iterates A3, A5,
     * adapter_stuff, because uppercase letters sort before lowercase.
     */
    public TreeMap<String,TreeMap<String,String> > get_net_data_by_name( String net_name )
        {
        TreeMap<String,TreeMap<String,String> > rv = new TreeMap<String,TreeMap<String,String> >();

        rv.put( "A3", new TreeMap<String,String>() );
        rv.get( "A3" ).put( "A3", "1" );
        rv.get( "A3" ).put( "A1", "1" );
        rv.get( "A3" ).put( "A2", "1" );
        rv.get( "A3" ).put( "A4", "1" );

        rv.put( "A5", new TreeMap<String,String>() );
        rv.get( "A5" ).put( "A1", "1" );
        rv.get( "A5" ).put( "A4", "1" );
        rv.get( "A5" ).put( "A5", "1" );
        rv.get( "A5" ).put( "A8", "1" );

        // This metadata entry shares the map with the link rows, so a consumer that walks every
        // outer key, such as the AdjList constructor, turns its four fields into links with source
        // adapter_stuff, e.g. (adapter_stuff, adapter_network_linktype, float).
        rv.put( "adapter_stuff", new TreeMap<String,String>() );
        rv.get( "adapter_stuff" ).put( "adapter_network_name", "Super_A_by_A" );
        rv.get( "adapter_stuff" ).put( "adapter_network_linktype", "float" );
        rv.get( "adapter_stuff" ).put( "adapter_network_src_ns_type", "agent" );
        rv.get( "adapter_stuff" ).put( "adapter_network_dst_ns_type", "agent" );

        return rv;
        }

    }
