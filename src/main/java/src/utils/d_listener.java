/*
 * Swing DocumentFilter that passes or drops each inserted or replacing string as a whole, judged
 * against a forbidden set or a whitelist, whichever setter ran last. With whitelist "0123456789",
 * typing "7" inserts it while pasting "a1" inserts nothing.
 */
package src.utils;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class d_listener extends DocumentFilter {
    private String _forbidden_chars;
    private String _whitelist_chars;
    private String _whitelist_or_forbidden;

    @Override
    public void insertString(DocumentFilter.FilterBypass fb, int offset, String text, AttributeSet attributes) throws BadLocationException
    {
    	fb.insertString(offset, forbidden_check(text), attributes);
    }

    @Override
    public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attributes) throws BadLocationException
    {
    	// When the check returns "", the selected range of the given length is still removed and
    	// nothing is inserted in its place.
    	fb.replace(offset, length, forbidden_check(text), attributes);
    }
    
    public void set_forbidden_chars(String s) {
    	_forbidden_chars = s;
    	_whitelist_or_forbidden = "forbidden";
    }
    
    public void set_whitelist_chars(String s) {
    	_whitelist_chars = s;
    	_whitelist_or_forbidden = "whitelist";
    }
    
    /**
     * Only text.charAt(0) is compared, so "1a" passes a digit whitelist in full. One of the
     * setters must run before non-empty text arrives, because the mode string starts null; any
     * mode other than "forbidden" takes the whitelist branch.
     */
    public String forbidden_check(String text) {
    	// nothing to check, e.g. when a field is cleared
    	if (text == null || text.isEmpty()) {
    		return text;
    	}
    	
    	if (_whitelist_or_forbidden.equals("forbidden")) {
    		for (int i = 0; i < _forbidden_chars.length(); i++) {
    			if (text.charAt(0) == _forbidden_chars.charAt(i)) {
    				return "";
    			}
    		}
    		
    		return text;
    	} else {
    		// whitelist check 
    		for (int i = 0; i < _whitelist_chars.length(); i++) {
    			if (text.charAt(0) == _whitelist_chars.charAt(i)) {
    				return text;
    			}
    		}
    		
    		return "";
    	}
    }
}
