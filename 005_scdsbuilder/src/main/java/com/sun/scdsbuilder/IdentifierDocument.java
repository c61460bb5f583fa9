package com.sun.scdsbuilder;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

// Accepts only Java identifier characters other than '$' and '_', beeping otherwise.
class IdentifierDocument extends PlainDocument {

    public void insertString(int offset, String str, AttributeSet a)
	    throws BadLocationException {
	if (!Character.isJavaIdentifierPart(str.charAt(0))) {
	    Toolkit.getDefaultToolkit().beep();
	} else if ((str.charAt(0) == '$') || (str.charAt(0) == '_')) {
	    Toolkit.getDefaultToolkit().beep();
	} else {
	    super.insertString(offset, str, a);
	}
    }
}
