/*
 * Hand-written XML reader that parses a whole file at construction into a Document of Element
 * trees and then serves lookups by tag name. Parsing is recursive descent over a Stream that reads
 * UTF-8 characters one at a time and can push back one character. ParseDoc finds each top-level
 * '<', ParseElement reads the tag and attributes, and ParseElementText gathers text up to the
 * matching close tag, recursing into nested elements and skipping comments. End of input raises an
 * IOException with the message "stream done", which ParseDoc treats as normal completion.
 */
package src.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;
import java.util.Vector;

public class mjk_xml
{
	private Document _doc;	

	/**
	 * The stream is closed in the finally block even when parsing throws.
	 */
	public mjk_xml(String path) throws IOException
	{
		File f_xml = new File(path);
		Stream in = new Stream(f_xml);
		try
		{
			_doc = ParseDoc(in);
		}
		finally
		{
			in.close();
		}
	}

	public Document get_doc()
	{
		return _doc;
	}

	/**
	 * Attributes come out in TreeMap key order, so sorted by name. An element "a" with text "hi"
	 * and one child "b" gives "<a>\nhi\t<b></b>\n</a>\n", with the text placed before the
	 * children.
	 */
	public String toString(Element e, int indent_level)
	{
		String indent = "";
		for (int i = 0; i < indent_level; i++)
		{
			indent += "\t";
		}

		String s = indent + "<" + e.get_name();
		for (String attrib_name : e.get_attributes().keySet())
		{
			String attrib_value = e.get_attributes().get(attrib_name);
			s += " " + attrib_name + "=\"" + attrib_value + "\"";
		}
		s += ">";

		if (0 != e.get_children().size())
		{
			s += "\n";
		}

		s += e.get_text();

		for (Element child : e.get_children())
		{
			s += toString(child, indent_level+1);
		}

		if (0 != e.get_children().size())
		{
			s += indent;
		}
		else
		{	
		}

		s += "</" + e.get_name() + ">\n";

		return s;
	}

	public void failure()
	{
		mjku.fatal("xml parsing failed...");
	}

	/**
	 * Called after "<?" has been consumed; reads up to the next '?' and then requires '>'.
	 */
	public void skip_xml_header(Stream in) throws IOException
	{
		char ch = in.next_nonwhitespace_char();
		while ('?' != ch)
		{	
			ch = in.next_nonwhitespace_char();
		}

		if ('>' != in.next_nonwhitespace_char())
		{
			failure();
		}
	}

	/**
	 * Peeks at the character after '<'; anything but '?' is pushed back for the element parser.
	 */
	public boolean check_xml_header(Stream in) throws IOException
	{
		char ch = in.next_char();
		if ('?' == ch)
		{
			return true;
		}
		else
		{
			in.push_front(ch);
			return false;
		}
	}

	public Document ParseDoc(Stream in) throws IOException
	{
		Document doc = new Document();
		try
		{
			// Characters outside any '<' at top level are read and ignored.
			while (in.valid())
			{
				char ch = in.next_nonwhitespace_char();
				if ('<' == ch)
				{
					// skip over xml header
					if (true == check_xml_header(in))
					{
						skip_xml_header(in);
					}
					else
					{	
						doc.add_child(ParseElement(in));
					}
				}
			}
		}
		catch(IOException e)
		{
			if (e.getMessage().equals("stream done"))
			{
			}
			else
			{
			   	throw e;
			}
		}

		return doc;
	}

	/**
	 * Returns true for a self-closing tag. For "<item id=\"3\">" the name ends at the space, 'i'
	 * is pushed back and the attribute parser reads id. For "<br/>" the character after '/' is
	 * read and dropped, which there is the '>'.
	 */
	public boolean ParseElementTag(Stream in, Element e) throws IOException
	{
		String element_name = "";

		while (true)
		{
			char ch = in.next_char();

			if (mjku.is_whitespace(ch))
			{
				if (element_name == "")
				{
					failure();
				}

				e.set_name(element_name);

				ch = in.next_nonwhitespace_char();
				if ('>' == ch)
				{
					// simple element w/o attributes
					return false;
				}
				else if ('/' == ch)
				{
					ch = in.next_nonwhitespace_char();
					// just like the above element, but with no text section
					return true;
				}
				else
				{
					in.push_front(ch);
				}

				return ParseElementAttributes(in, e);
			}
			else if ('>' == ch)
			{
				// finished with element tag w/o attributes
				e.set_name(element_name);
				return false;
			}
			else if ('/' == ch)
			{
				e.set_name(element_name);
				in.next_nonwhitespace_char();
				return true;
			}
			else
			{
				element_name += ch;
			}
		}
	}

	/**
	 * Uses next_nonwhitespace_char, so whitespace before or inside the name is dropped; everything
	 * up to '=' becomes the name.
	 */
	public String ParseElementAttributePairName(Stream in) throws IOException
	{
		String attrib_name = "";

		while (true)
		{
			char ch = in.next_nonwhitespace_char();
			if ('=' == ch)
			{
				return attrib_name;
			}
			else
			{
				attrib_name += ch;
			}
		}
	}

	/**
	 * A quote ends the value unless the character before it is a backslash, and that backslash is
	 * kept, so an input value of say \"hi\" is stored with both backslashes. Whitespace inside the
	 * quotes is kept because next_char is used.
	 */
	public String ParseElementAttributePairValue(Stream in) throws IOException
	{
		// expect opening attribute value quote
		if ('"' != in.next_nonwhitespace_char())
		{
			failure();
		}

		String value = "";

		while (true)
		{
			char ch = in.next_char();
			if ('"' == ch)
			{
				if (0 == value.length())
				{
					return "";
				}
				else if ('\\' != value.charAt(value.length()-1))
				{
					return value;
				}
			}
			value += ch;
		}
	}

	// returns true if element is a simple element w/o 
	// text section (``like <celement/>...'')
	public boolean ParseElementAttributes(Stream in, Element e) throws IOException
	{
		while (true)
		{
			String attrib_name = ParseElementAttributePairName(in);
			String attrib_value = ParseElementAttributePairValue(in);

			// A repeated attribute name overwrites the earlier value in the TreeMap, so the last
			// one wins.
			e.add_attribute(attrib_name, attrib_value);

			char ch = in.next_nonwhitespace_char();
			if ('>' == ch)
			{
				break;
			}
			else if ('/' == ch)
			{
				// end of simple element w/o text section
				if ('>' != in.next_nonwhitespace_char())
				{
					failure();
				}
				return true;
			}
			else
			{
				in.push_front(ch);
			}
		}

		return false;
	}

	public Element ParseElement(Stream in) throws IOException
	{
		Element e = new Element();

		boolean is_simple_element = ParseElementTag(in, e);
		if (false == is_simple_element)
		{
			e.set_text(ParseElementText(in, e));
		}
		else
		{
			e.set_text("");
		}

		return e;
	}

	/**
	 * Called after "<!" has been consumed. The chained reads only end the loop on '-', '-', '>' in
	 * a row with whitespace ignored; the opening dashes of "<!-- note -->" are followed by 'n', so
	 * they do not end it early.
	 */
	public void skip_comments(Stream in) throws IOException 
	{
		while ('-' != in.next_nonwhitespace_char() ||
			   '-' != in.next_nonwhitespace_char() ||
			   '>' != in.next_nonwhitespace_char())
		{
			// consume characters until the closing "-->"
		}
	}

	public boolean check_for_comment(Stream in) throws IOException
	{
		char ch = in.next_char();
		if ('!' == ch)
		{
			return true;
		}
		else
		{
			in.push_front(ch);
			return false;
		}
	}

	/**
	 * All whitespace is skipped, and text on either side of children is joined into one string:
	 * "<n>hello world</n>" gives "helloworld" and "<a>x<b/>y</a>" gives "xy". Nested elements get
	 * this element as their parent.
	 */
	public String ParseElementText(Stream in, Element e) throws IOException
	{
		String element_name = e.get_name();
		String s = "";

		while (true)
		{
			char ch = in.next_nonwhitespace_char();
			if ('<' == ch)
			{
				if (true == ParseElementEnd(in, element_name))
				{
					return s;
				}

				// check for comment
				if (true == check_for_comment(in))
				{
					// skip comment
					skip_comments(in);
				}
				else
				{
					Element f = ParseElement(in);

					f.set_parent(e);

					e.add_child(f);
				}
				// The '<' belongs to the child or comment, not to this element's text.
				continue;
			}

			s += ch;
		}
	}

	/**
	 * Returns true only when "</" is followed by the name s; a character other than '/' is pushed
	 * back so the caller can test for a comment or parse a child.
	 */
	public boolean ParseElementEnd(Stream in, String s) throws IOException
	{
		char ch = in.next_nonwhitespace_char();
		if ('/' != ch)
		{
			// failure to find end of element's closing tag...
			// ...could mean that the child element we have 
			// come across is not finished yet.
			in.push_front(ch);
			return false;
		}

		String element_name = "";

		while (true)
		{
			char ch_2 = in.next_nonwhitespace_char();
			if ('>' == ch_2)
			{
				break;
			}
			else
			{
				element_name += ch_2;
			}
		}

		if (element_name.equals(s))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Parent links are set only for nested elements, so top-level elements keep a null parent.
	 */
	public class Element
	{
		private String _text;
		private String _element_name;
		private TreeMap<String, String> _attribs;
		private Vector<Element> _children;
		private Element _parent;

		public Element()
		{
			_text = "";
			_element_name = "";
			_attribs = new TreeMap<String, String>();
			_children = new Vector<Element>();
			_parent = null;
		}

		public void set_name(String name)
		{
			_element_name = name;
		}

		public String get_name()
		{
			return _element_name;
		}

		public void set_text(String text)
		{
			_text = text;	
		}

		public String get_text()
		{
			return _text;
		}

		public void add_child(Element child)
		{
			_children.addElement(child);
		}

		public Vector<Element> get_children()
		{
			return _children;
		}

		/**
		 * Searches direct children only and returns the first whose name matches exactly.
		 */
		public Element find_child_by_name(String name) throws NotFoundException
		{
			for (int i = 0; 
				 i < _children.size();
				 i++)
			{
				if (_children.get(i).get_name().equals(name))
				{
					return _children.get(i);
				}
			}

			throw new NotFoundException("find_child_by_name() could not find: " + name, name);
		}

		public Vector<Element> find_all_children_by_name(String name)
		{
			Vector<Element> v = new Vector<Element>();

			for (Element e : _children)
			{
				if (e.get_name().equals(name))
				{
					v.addElement(e);
				}
			}

			return v;
		}

		public boolean does_child_exist(String name)
		{
			Vector<Element> v = new Vector<Element>();

			for (Element e : _children)
			{
				if (e.get_name().equals(name))
				{
					return true;
				}
			}

			return false;
		}

		public void add_attribute(String attrib_name, String attrib_value)
		{
			_attribs.put(attrib_name, attrib_value);
		}

		public TreeMap<String, String> get_attributes()
		{
			return _attribs;
		}

		public boolean valid()
		{
			return true;
		}

		public Element get_parent()
		{
			return _parent;
		}

		public void set_parent(Element parent)
		{
			_parent = parent;
		}
	};

	/**
	 * Holds only the top-level elements; its searches do not descend into children.
	 */
	public class Document
	{
		private Vector<Element> _children;

		public Document()
		{
			_children = new Vector<Element>();
		}

		public void add_child(Element child)
		{
			_children.addElement(child);
		}

		public Element find_child_by_name(String name) throws NotFoundException
		{
			for (Element e : _children)
			{
				if (e.get_name().equals(name))
				{
					return e;
				}
			}

			throw new NotFoundException("Document::find_child_by_name() could not find " + name, name);
		}

		public Vector<Element> find_all_children_by_name(String name)
		{
			Vector<Element> v = new Vector<Element>();

			for (Element e : _children)
			{
				if (e.get_name().equals(name))
				{
					v.addElement(e);
				}
			}

			return v;
		}
	};

	public class Stream
	{
		private InputStreamReader _in;
		/**
		 * One pushed-back character stored as a one-character string, with "" meaning that none is
		 * pending.
		 */
		private String _front_ch;
		private boolean _stream_done;
		private int _current_index;

		public Stream(File f)
		{
			try
			{
				// Read as UTF-8, so a character of several bytes comes back as one char.
				_in = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8);
			}
			catch(IOException e)
			{
				mjku.fatal("xml parsing failed at start", e);
			}

			_front_ch = "";
			_stream_done = false;
		}

		public boolean valid()
		{
			return !_stream_done;
		}

		public void close() throws IOException
		{
			_in.close();
		}

		/**
		 * Reader.read returns a UTF-16 code unit from 0 to 65535, or -1 at end of input, which
		 * here sets _stream_done and throws.
		 */
		public char next_char() throws IOException
		{
			if (_front_ch != "")
			{
				char rv = _front_ch.charAt(0);
				_front_ch = "";
				return rv;
			}
			else
			{
				int read = _in.read();

				if (-1 == read)
				{
					_stream_done = true;

					throw new IOException("stream done");
				}

				char rv = (char)read;

				return rv;
			}
		}

		public char next_nonwhitespace_char() throws IOException
		{
			// A pushed-back character is returned without the whitespace test.
			if (_front_ch != "")
			{
				char rv = _front_ch.charAt(0);
				_front_ch = "";

				return rv;
			}

			char ch = next_char();
			while (mjku.is_whitespace(ch))
			{
				// skip whitespace
				ch = next_char();
			}

			return ch;
		}

		/**
		 * There is only one slot: a second push before the first is read goes to mjku.fatal.
		 */
		void push_front(char ch)
		{
			if (_front_ch != "")
			{
				mjku.fatal("xml parser scheme ruined.  Multiple calls to push_front() occured...");
			}

			_front_ch = "" + ch;
		}
	};
};
