/*
 * A Swing plain-text document that only accepts an insertion when every inserted character is an
 * ASCII digit; otherwise it beeps and leaves the text unchanged.
 */
package com.sun.scdsbuilder_nb;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** Integer Document class
 *  @see ConfigPanel used to store timeouts
 */
class IntegerDocument extends PlainDocument {

    public void insertString(int offset, String s, AttributeSet a) throws BadLocationException {
        if(s == null || s.length() <= 0) {
            return;
        }

        // Only allow digits.
        for(int i = 0; i < s.length(); i++) {
            // A single bad character rejects the whole string, so inserting "1x" adds nothing, not
            // "1".
            if(s.charAt(i) < '0' || s.charAt(i) > '9') {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
        }
        super.insertString(offset, s, a);
    }
}
