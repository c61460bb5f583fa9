package com.sun.scdsbuilder_nb;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class IdentifierDocument extends PlainDocument {

    public void insertString(int offset, String str, AttributeSet attr) 
	throws BadLocationException {

	// Accept only identifier characters; '$' and '_' are rejected
	// as the first character of the inserted text.
	if ( (str == null) || (str.length() <= 0) )
	    return;
	if ( !Character.isJavaIdentifierPart(str.charAt(0)) ) {
	    Toolkit.getDefaultToolkit().beep();
	    return;
	}
	if (str.charAt(0) == '$' || str.charAt(0) == '_') {
	    Toolkit.getDefaultToolkit().beep();
	    return;
	}
   
	super.insertString(offset, str, attr);
    }
}
