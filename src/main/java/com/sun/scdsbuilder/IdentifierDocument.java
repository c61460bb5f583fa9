package com.sun.scdsbuilder;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

// Accepts only Java identifier characters other than '$' and '_', beeping otherwise.
class IdentifierDocument extends PlainDocument {

    public void insertString(int offset, String str, AttributeSet a)
	    throws BadLocationException {
	// Stops at the first refused character, or at the last one; the test below then decides for
	// the whole string.
	int i = 0;	// the first character refused, or the last one
	while ((i < str.length() - 1) && Character.isJavaIdentifierPart(str.charAt(i))
		&& (str.charAt(i) != '$') && (str.charAt(i) != '_')) {
	    i++;
	}
	// One refused character rejects the whole insertion: "ab_c" beeps and inserts nothing.
	if (!Character.isJavaIdentifierPart(str.charAt(i))) {
	    Toolkit.getDefaultToolkit().beep();
	} else if ((str.charAt(i) == '$') || (str.charAt(i) == '_')) {
	    Toolkit.getDefaultToolkit().beep();
	} else {
	    super.insertString(offset, str, a);
	}
    }
}
