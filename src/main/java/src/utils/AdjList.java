/*
 * Stores a directed, valued graph as three parallel vectors, where position i in the source,
 * destination and value vectors together forms one link. add_link(String,String,String) keeps each
 * (src, dst) pair unique by overwriting the value of an existing pair instead of appending.
 * Lookups scan all links linearly, and the filter methods copy matches into a new AdjList through
 * get_link and add_link(Vector).
 */
package src.utils;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.Vector;

public class AdjList
	{
	/**
	 * All three vectors must keep equal length: the methods that change size touch all three
	 * together, and link_count reads only _srcs.
	 */
	private Vector<String> _srcs = new Vector<String>();
	private Vector<String> _dsts = new Vector<String>();
	private Vector<String> _vals = new Vector<String>();


	/**
	 * Walks the outer and inner maps in TreeMap key order, so links are stored sorted by source
	 * then destination; e.g. {A3:{A1:1,A2:1}} gives (A3,A1,1) then (A3,A2,1).
	 */
	public AdjList( TreeMap<String,TreeMap<String,String> > network )
		{
		Iterator<String> iter1 = network.keySet().iterator();
		while( iter1.hasNext() )
			{
			String src_name = iter1.next();
			Iterator<String> iter2 = network.get( src_name ).keySet().iterator();
			while( iter2.hasNext() )
				{
				String dst_name = iter2.next();
				String val = network.get( src_name ).get( dst_name );
				this.add_link( src_name, dst_name, val );
				}
			}
		}


	public AdjList( )
		{
		}


	// returns [src, dst, val], or an empty vector if the index is out of range
	public Vector<String> get_link( int index )
		{
		Vector<String> rv = new Vector<String>();

		if( index < this.link_count() )
			{
			rv.add( _srcs.get( index ) );
			rv.add( _dsts.get( index ) );
			rv.add( _vals.get( index ) );
			}

		return rv;				
		}


	/**
	 * Returns the internal vector itself, so changes made through it alter this list and must keep
	 * all three vectors the same length.
	 */
	public Vector<String> get_srcs()
		{
		return _srcs;		
		}


	public Vector<String> get_dsts()
		{
		return _dsts;		
		}


	public Vector<String> get_vals()
		{
		return _vals;		
		}


	public Vector<String> get_dstlist( String src_name )
		{
		// The LinkedHashSet drops repeats while keeping the order in which destinations first
		// appear.
		LinkedHashSet<String> rv_set = new LinkedHashSet<String>();

		for( int i=0; i < this.link_count(); ++i )
			{
			if( _srcs.get( i ).equals( src_name ) )
				{
				rv_set.add( _dsts.get( i ) ); 
				}
			}

		return new Vector<String>( rv_set );
		}


	public Vector<String> get_srclist( String dst_name )
		{
		LinkedHashSet<String> rv_set = new LinkedHashSet<String>();

		for( int i=0; i < this.link_count(); ++i )
			{
			if( _dsts.get( i ).equals( dst_name ) )
				{
				rv_set.add( _srcs.get( i ) ); 
				}
			}

		return new Vector<String>( rv_set );
		}


	/**
	 * Each match is copied as a new [src, dst, val] triple into a fresh list, so later changes to
	 * either list's vectors do not affect the other.
	 */
	public AdjList get_links_with_src( String src_name )
		{
		AdjList rv = new AdjList();

		for( int i=0; i < this.link_count(); ++i )
			{
			if( _srcs.get( i ).equals( src_name ) )
				{
				rv.add_link( this.get_link( i ) );
				}
			}

		return rv;
		}


	public AdjList get_links_with_dst( String dst_name )
		{
		AdjList rv = new AdjList();

		for( int i=0; i < this.link_count(); ++i )
			{
			if( _dsts.get( i ).equals( dst_name ) )
				{
				rv.add_link( this.get_link( i ) );
				}
			}

		return rv;
		}


	public AdjList get_links_with_val( String val )
		{
		AdjList rv = new AdjList();

		for( int i=0; i < this.link_count(); ++i )
			{
			if( _vals.get( i ).equals( val ) )
				{
				rv.add_link( this.get_link( i ) );
				}
			}

		return rv;
		}


	public String get_link_dst( int index )
		{
		if( index >= this.link_count() )
			{
			return "";
			}
		else
			{
			return _dsts.get( index );
			}
		}


	public String get_link_src( int index )
		{
		if( index >= this.link_count() )
			{
			return "";
			}
		else
			{
			return _srcs.get( index );
			}
		}


	public String get_link_val( int index )
		{
		if( index >= this.link_count() )
			{
			return "";
			}
		else
			{
			return _vals.get( index );
			}
		}


	public boolean link_exist( String src_name, String dst_name )
		{
		return ( -1 != this.get_link_index( src_name, dst_name ) );
		}


	/**
	 * Returns the first position whose source and destination both match, or -1; since add_link
	 * keeps pairs unique, there is at most one.
	 */
	public int get_link_index( String src_name, String dst_name )
		{
		for( int i=0; i < _srcs.size(); ++i )
			{
			if( _srcs.get( i ).equals( src_name ) )
				{
				if( _dsts.get( i ).equals( dst_name ) )
					{
					return i;
					}
				}
			}

		return -1;
		}


    /**
     * Anything but a three-element [src, dst, val] vector is ignored without notice.
     */
    public void add_link( Vector<String> link )
		{
		if( link.size() != 3 )
			{
			return;
			}
		else
			{
			this.add_link( link.get( 0 ), link.get( 1 ), link.get( 2 ) );
			}
		}


	public void add_link( String src_name, String dst_name, String val )
		{
		// Updating in place keeps the link's position, so held indexes stay valid; e.g. adding
		// (A,B,2) after (A,B,1) leaves one link with value 2.
		int current_index = this.get_link_index( src_name, dst_name );

		if( -1 == current_index )
			{
			_srcs.add( src_name );
			_dsts.add( dst_name );
			_vals.add( val );
			}
		else
			{
			_vals.set( current_index, val );
			}
		}


	public void set_link_val( String src_name, String dst_name, String val )
		{
		this.add_link( src_name, dst_name, val );
		}


	/**
	 * Does nothing when the pair is absent; a removal shifts every later link down one index.
	 */
	public void remove_link( String src_name, String dst_name )
		{
		int current_index = this.get_link_index( src_name, dst_name );
		if( -1 != current_index )
			{
			this.remove_link( current_index );
			}
		}


	public void remove_link( int index )
		{
		if( index < this.link_count() )
			{
			_srcs.remove( index );
			_dsts.remove( index );
			_vals.remove( index );
			}
		}


	public int link_count()
		{
		return _srcs.size();
		}


	public void clear()
		{
		_srcs.clear();
		_dsts.clear();
		_vals.clear();
		}

	}
