/*
 * Document model that limits inserted text to letters and digits, beeping and dropping the whole
 * insert at the first other character.
 */
package com.sun.scdsbuilder_nb;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class IdentifierDocument extends PlainDocument {

    public void insertString(int offset, String str, AttributeSet attr) 
	throws BadLocationException {

	// Accept only identifier characters; '$' and '_' are rejected
	// anywhere in the inserted text.
	if ( (str == null) || (str.length() <= 0) )
	    return;
	for (int i = 0; i < str.length(); i++) {
	    // `isJavaIdentifierPart` also admits `$` and `_`, which the next test removes, so pasting
	    // "ab_c" inserts nothing while "abc1" goes in.
	    if ( !Character.isJavaIdentifierPart(str.charAt(i)) ) {
		Toolkit.getDefaultToolkit().beep();
		return;
	    }
	    if (str.charAt(i) == '$' || str.charAt(i) == '_') {
		Toolkit.getDefaultToolkit().beep();
		return;
	    }
	}
   
	super.insertString(offset, str, attr);
    }
}
