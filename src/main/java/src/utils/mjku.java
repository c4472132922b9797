package src.utils;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.text.AbstractDocument;

public class mjku {

	public mjku() {
	}

	/* 
	 * return 3-vector of ints representing HH MM SS time format
	 */
	public static Vector<Integer> seconds_to_hours_minutes_seconds(int seconds) {
		// Hours are not wrapped at 24 and a negative input gives negative parts, e.g. 3725 gives
		// [1, 2, 5] and 90000 gives [25, 0, 0].
		int hh = seconds/3600;
		int mm = (seconds/60)%60;
		int ss = seconds%60;
		Vector<Integer> result = new Vector<Integer>();
		result.add(hh);
		result.add(mm);
		result.add(ss);
		return( result );
	}	

	/* 
	 * make a complete dynetml date string returning e.g. "2012-08-05T06:53:48"
	 */
	public static String make_dynetml_date_format( String date, int secs ) {
		// Example: date "2012-08-05" with secs 24828 gives "2012-08-05T06:53:48". Only single
		// digits are padded, so 100 or more hours print as three digits.
		Vector<Integer> t = seconds_to_hours_minutes_seconds(secs);
		String hour = "00";
		String minute = "00";
		String second = "00";
		if (t.get(0) > 9) hour = t.get(0).toString(); else hour = "0"+(t.get(0).toString());
		if (t.get(1) > 9) minute = t.get(1).toString(); else minute = "0"+(t.get(1).toString());
		if (t.get(2) > 9) second = t.get(2).toString(); else second = "0"+(t.get(2).toString());
		return( date+"T"+hour+":"+minute+":"+second );
	}	

	/* 
	 * force a JTextField to only accept integers
	 */
	public static void accept_integers_only( JTextField inputField ) {	
		d_listener dl = new d_listener();
		dl.set_whitelist_chars("0123456789");
		((AbstractDocument) inputField.getDocument()).setDocumentFilter( dl );
	}

	/* 
	 * force a JTextField to only accept floats
	 */
	public static void accept_floats_only( JTextField inputField ) {	
		d_listener dl = new d_listener();
		dl.set_whitelist_chars(".0123456789");
		((AbstractDocument) inputField.getDocument()).setDocumentFilter( dl );
	}

	/*
	 * pretty print a vector of T
	 */
	public static <T> void print_vector( Vector<T> x, String msg ) {
		for (int i=0; i<x.size(); i++) 
			print_line( msg+"["+i+"]: "+x.get(i) );
	}
	
	/*
	 * untokenize
	 * read the documentation for String.join and compare
	 */
	public static String untokenize( Vector<String> str_arr, String delimiter ) {
		String result = ""; 
		// An empty vector gives "", and a single element comes back with no delimiter added.
		if (str_arr.size() > 0) result = str_arr.get(0);
		for (int i=1; i<str_arr.size(); i++) result = result + delimiter + str_arr.get(i); 
		return( result );
	}
	
	/*
	 * tokenize
	 * try to parse a string using delimiter to split it up 
	 */
	public static Vector<String> tokenize( String str_arr, String delimiter ) {		
		// The delimiter is a regular expression, not a literal string, and trailing empty tokens
		// are dropped, so "a,b,," gives ["a","b"].
		return( new Vector<String>( Arrays.asList( str_arr.split( delimiter ) ) ) );
	}

	/*
	 * tokenize a file path to its individual directory names
	 */
	public static Vector<String> tokenize_path( String path ) {
		// File.separator is "\" on Windows, which is a regex escape character, so it is quoted
		// before being passed to split.
		String[] tokens = path.split( Pattern.quote( File.separator ) );
		return( new Vector<String>( Arrays.asList( tokens ) ) );
	}

	/*
	 * untokenize a path to string
	 */
	public static String untokenize_path( Vector<String> str_arr ) {
		return( untokenize( str_arr, File.separator ) );
	}

	/* 
	 * line_count
	 * count the number of lines in the file 'path'
	 */
	public static int line_count( String path ) {
		File fptr = new File( path );
		BufferedReader infile;
		String str;
		int nlines = 0;
		try {
			infile = new BufferedReader( new FileReader( fptr ) );
			str = null;
			while( (str = infile.readLine()) != null ) {
			   // A final line without a line terminator is still counted, and an empty file gives
			   // 0.
			   nlines++;
			}	
			infile.close();
		} catch (IOException e) {
			fatal( "File IO Error has occured on line_count...");	
		} 
		return(  nlines );		
	}

	/* 
	 * return an array of strings representing the names of each file path
	 */
	public static Vector<String> get_files_in_directory( String path ) {
		File directory = new File(path);
		String files[];
		Vector<String> result = new Vector<String>();
		// Returns names only, not full paths, and an empty vector when path is not a directory.
		if (!directory.isDirectory()) return(result);
		files = directory.list();
		for (String file : files) result.addElement(file);
		return( result );
	}
	
	/* 
	 * return an array of strings representing the names of directories in path
	 */
	public static Vector<String> get_directories_in_directory( String path ) {
		File directory = new File(path);
		Vector<String> result = new Vector<String>();
		if (!directory.isDirectory()) return(result);
		for (String file : directory.list()) {
			// list() returns bare names, so each one is joined back onto path; otherwise
			// isDirectory would be tested relative to the working directory.
			if (new File( path_join(path,file) ).isDirectory()) {
				result.addElement(file);
			}
		}
		return( result );
	}
	
	/* 
	 * set a file as executable
	 */
	public static void set_file_executable( String path ) {
		String[] cmd;
		// Only FreeBSD and Linux are handled; on every other OS this method does nothing.
		if (true == OScheck.isFreebsd() || true == OScheck.isLinux()) {
			print_line("setting executable bits");
			cmd = new String[] { "chmod", "+x", path };
			try {
				Runtime.getRuntime().exec(cmd).waitFor();
			} catch (Exception e) {
				fatal("could not set file permissions!");
			}
		}
	}
	/* 
	 * return true if directory is empty of all files. Doesn't have to be valid directory.
	 */
	public static boolean is_directory_empty( String path ) {
		File directory = new File(path);
		int count = 0;
		String[] files = directory.list();
		// not a directory or not readable: nothing in it
		if (files == null) return(true);
		for (String file : files) count++;
		return( (count==0) );
	}

	/* 
	 * is_whitespace
	 * return true if char is space, tab, newline or carriage return. doesn't do fancy unicode.
	 */
	public static boolean is_whitespace( char c ) {
		if (' ' == c) return(true);
		if ('\n' == c) return(true);
		if ('\t' == c) return(true);
		if ('\r' == c) return(true);
		return(false);
	}	

	/*
	 * is_float
	 * determine whether a token is a float or not
	 */
	public static boolean is_float( String s ) {
	    try { 
	      // Besides plain numbers this accepts "NaN", "Infinity", surrounding whitespace and a
	      // trailing f or d. A null argument throws NullPointerException rather than returning
	      // false.
	      Float.parseFloat(s); 
	    } catch(NumberFormatException e) { 
	        return(false);	   
	    }
	    return(true);
	}

	/*
	 * is_int
	 * determine whether a token is a integer or not
	 */
	public static boolean is_int( String s ) {
	    try { 
	      // Values outside the int range return false, and a leading '+' or '-' is accepted.
	      Integer.parseInt(s); 
	    } catch(NumberFormatException e) { 
	    	return(false);
	    }
	    return(true);
	}

	/*
	 * read_file_to_string
	 * return a string containing the contents of a file
	 */
	public static String read_file_to_string( String filename ) {		
		String result = "";
    	BufferedReader infile;
    	String str;
    	File fptr;
    	fptr = new File( filename );
    	try {
    		str = null;
    		infile = new BufferedReader(new InputStreamReader(new FileInputStream( fptr )));
            while( (str = infile.readLine()) != null ) {
            	// Every line gets "\n" appended, including the last one, and "\r\n" endings come
            	// back as "\n". On an error the text read so far is returned and the process keeps
            	// running.
            	result += str+"\n";
            }
            infile.close();    		
    	} catch (Exception e) {
    		e.printStackTrace();
        }
		return(result);
	}
	
	/*
	 * write_string_to_file 
	 * write a string to a file
	 */
	public static void write_string_to_file( String str, String filename ) {
		OutputStreamWriter outfile;
		File fptr = new File( filename );
		try {
			// Any existing file is overwritten, and the text is written in the platform default
			// charset.
			outfile=new OutputStreamWriter(new FileOutputStream( fptr ));
			outfile.write( str );		
			outfile.close();
		} catch (IOException e) {
			fatal("write_string_to_file error, probably permissions issue...\n\ntarget file: "+fptr.toString());
		}
	}
	
	/*
	 * copy_file
	 * path must contain filename to be copied. only non-directory files.
	 */
	public static void copy_file( String src, String dst ) {
		File inf = new File(src);
		File outf = new File(dst);
		if (inf.isDirectory()) return;
		try {
			InputStream in = new FileInputStream(inf);
			OutputStream out = new FileOutputStream(outf);
	 
			byte[] buffer = new byte[1024];
	 
			int len;
			// read() returns -1 at end of stream, which ends the loop. The destination is created
			// or truncated first, so an existing file is overwritten.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			fatal("copy_file error, probably permissions issue...\nsource file:"+inf.toString()+"\ntarget file: "+outf.toString());
		}
	}
	
	/*
	 * copy_file
	 * path must contain filename to be copied. only non-directory files.
	 */
	public static void copy_file( File inf, File outf ) {
		if (inf.isDirectory()) return;
		try {
			InputStream in = new FileInputStream(inf);
			OutputStream out = new FileOutputStream(outf);
	 
			byte[] buffer = new byte[1024];
	 
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			fatal("copy_file error, probably permissions issue...\nsource file:"+inf.toString()+"\ntarget file: "+outf.toString());
		}
	}

	/* 
	 * path_join
	 * join two paths with the platform separator
	 */
	public static String path_join( String p1, String p2 ) {
		return( p1+File.separator+p2 );
	}

	/* 
	 * warning_dialog
	 * display an error dialog box
	 */
	public static void warning_dialog( String message, String label ) {
		JOptionPane.showMessageDialog(null, message, label, JOptionPane.ERROR_MESSAGE );
	}

	/* 
	 * success_dialog
	 * display a success dialog box
	 */
	public static void success_dialog( String message, String label ) {
		JOptionPane.showMessageDialog(null, message, label, JOptionPane.PLAIN_MESSAGE );
	}
	
	/* 
	 * confirm_dialog
	 * display a confirm dialog box and return true or false
	 */
	public static boolean confirm_dialog( String message, String label ) {
		int response = JOptionPane.showConfirmDialog ( null, message, label, JOptionPane.YES_NO_OPTION );
		if (response == JOptionPane.YES_OPTION) return(true);
		return(false);
	}

	
	/*
	 * fatal (exception, message)
	 */
	public static void fatal(String msg, Exception exc) {
		print_line("\nFATAL ERROR");
		print_line("\t"+msg);
		// The dialog is modal, so the process exits only after it is dismissed.
		warning_dialog(msg,"Fatal Error");
		print_line("thread stack dump:");
		Thread.dumpStack();
		print_line("stack trace:");
		// exc must be non-null, otherwise this call throws before exit is reached.
		exc.printStackTrace();
		exit(1);
	}
	
	/*
	 * fatal (message)
	 */
	public static void fatal(String msg) {
		print_line("\nFATAL ERROR");
		print_line("\t"+msg);
		warning_dialog(msg,"Fatal Error");
		Thread.dumpStack();
		print_line("\nPlease note, that that the stack printed here might not be as complete as a stackTrace from an exception, if you can get one.");
		exit(1);
	}
	
	/*
	 * exit(error_code)
	 */
	public static void exit(int error) {
		System.exit(error);
	}
	
	public static void exit(Exception e) {
		print_line("Exception caught: "+e.toString());
		print_line("Exception message: "+e.getMessage());
		e.printStackTrace();
		System.exit(1);
	}
	
	/*
	 * print some crap
	 */
	public static void print_line( String msg ) {
		System.out.println(msg);
	}
	
	public static void p( String msg ) {
		print_line(msg);
	}

	/*
	 * print some crap without a newline at the end.
	 */
	public static void print_no_newline( String msg ) {
		System.out.print(msg);
	}
	
	/*
	 * Convert a standard Java String Array into a Vector 
	 */
	public static<T> Vector<T> toVector( T[] elements ) {
		return new Vector<T>(Arrays.asList(elements));
	}
    
    public static void add_constraint( SpringLayout layout, String edge1, Component c1, int offset, String edge2, Component c2 ) {
		String a1 = new String("");
		String a2 = new String("");		
		// Maps the one-letter edge codes to the SpringLayout edge names; any letter other than n,
		// s, e or w ends the whole process.
		if (edge1.equals("n")) a1 = new String("North");
		else if (edge1.equals("s")) a1 = new String("South");
		else if (edge1.equals("e")) a1 = new String("East");
		else if (edge1.equals("w")) a1 = new String("West");
		else { System.out.println("add_constraint() failed"); System.exit(1); }
		if (edge2.equals("n")) a2 = new String("North");
		else if (edge2.equals("s")) a2 = new String("South");
		else if (edge2.equals("e")) a2 = new String("East");
		else if (edge2.equals("w")) a2 = new String("West");
		else { System.out.println("add_constraint() failed"); System.exit(1); }
		// Places edge a1 of c1 at offset pixels from edge a2 of c2.
		layout.putConstraint( a1, c1, offset, a2, c2 );    	 
	}
    
    public static void add_constraint2( String edge1, Component c1, int offset, String edge2, JComponent c2 ) {
		String a1 = new String("");
		String a2 = new String("");		
		// c2 must be the container whose layout is a SpringLayout; any other layout fails this
		// cast with a ClassCastException.
		SpringLayout layout = (SpringLayout)c2.getLayout();
		if (edge1.equals("n")) a1 = new String("North");
		else if (edge1.equals("s")) a1 = new String("South");
		else if (edge1.equals("e")) a1 = new String("East");
		else if (edge1.equals("w")) a1 = new String("West");
		else { System.out.println("add_constraint() failed"); System.exit(1); }
		if (edge2.equals("n")) a2 = new String("North");
		else if (edge2.equals("s")) a2 = new String("South");
		else if (edge2.equals("e")) a2 = new String("East");
		else if (edge2.equals("w")) a2 = new String("West");
		else { System.out.println("add_constraint() failed"); System.exit(1); }
		layout.putConstraint( a1, c1, offset, a2, c2 );    	 
	}
    
    
    public static BufferedWriter create_file_for_writing( String filename ) throws Exception {
		// An empty name, an existing directory or an IOException from opening the file goes back
		// to the caller as an exception.
		if (filename.equals("")) {
			throw (new Exception("cannot use empty filename for output"));
		}
		File fptr = new File( filename );
		if (fptr.isDirectory()) {
			throw (new Exception("target filename is a directory"));
		}
		BufferedWriter outf;
		try {
			outf = new BufferedWriter( new FileWriter(fptr) );
		} catch (IOException e) {
			throw( e );
		}
		return( outf );
	}
    
    public static boolean delete_directory( String directory ) {
    	return( delete_directory(new File(directory)) );
    }
    
    
    
    /** Recusively delete directory 
     */
    public static boolean delete_directory( File file ) {
     
    	if (file.exists()) {
    	    File[] files = file.listFiles();
    	    if (null!=files) {
    	        for (int i=0; i<files.length; i++) {
    	            // A link to a directory is deleted as a link; what it points at stays.
    	            if (files[i].isDirectory() && !java.nio.file.Files.isSymbolicLink(files[i].toPath())) {
    	            	delete_directory(files[i]);
    	            }
    	            else {
    	            	files[i].delete();
    	            }
    	        }
    	    }
    	}
    	// Children are removed first because File.delete() fails on a directory that still has
    	// entries. Only the result for the top-level file is returned; failures deeper down show
    	// up only as this final delete failing.
    	return(file.delete());
    	
    }

    public static class OScheck {

    	public static boolean isLinux() {
    		return ( System.getProperty("os.name").toLowerCase().indexOf("linux") != -1 );
    	}
    	
    	public static boolean isFreebsd() {
    		return ( System.getProperty("os.name").toLowerCase().indexOf("freebsd") != -1 );
    	}

    	public static boolean isWindows() {
    		return ( System.getProperty("os.name").toLowerCase().indexOf("win") != -1 );
    	}

    	public static boolean isMac() {
    		return ( System.getProperty("os.name").toLowerCase().indexOf("mac") != -1 );
    	}
    	
    }

}
