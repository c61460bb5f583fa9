package com.sun.scdsbuilder_nb;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** Command Document class
 *  @see ConfigPanel used to store CMD text
 */
class CmdDocument extends PlainDocument {

    /**
     * Rejected input beeps and is dropped. Text inserted at offset 0 must begin with '/'. Null or
     * empty strings are ignored silently.
     */
    public void insertString(int offset, String s, AttributeSet a) throws BadLocationException {
        if(s == null || s.length() <= 0) {
            return;
		}
		
        // Only allow full path command; reject quotes and semicolons.
        if((offset == 0 && s.charAt(0) != '/') || s.equals("\"") || s.equals(";"))
        {
            Toolkit.getDefaultToolkit().beep();
        }
        else {
			super.insertString(offset, s, a);
		}	
			
    }	
}
