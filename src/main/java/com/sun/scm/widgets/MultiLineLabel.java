package com.sun.scm.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * This class implements a multi-line label.  It allows a text string
 * to be drawn over several lines, split at newline characters.  There 
 * is a no-arg constructor and constructors for specifying the text, 
 * the alignment and the margin width and margin height.
 */
public class MultiLineLabel extends JComponent {

    /**
     * The text is split into lines. line_widths, max_width, line_height and ascent are cached by
     * measure() and hold only while measured is true; setText and setFont clear it.
     */
    protected String text;
    protected int alignment;
    protected int num_lines;
    protected int max_width;
    protected int line_height;
    protected int ascent;
    protected String[] lines;
    protected int[] line_widths;
    protected boolean measured;
    protected int margin_width;
    protected int margin_height;
    /**
     * Any other alignment value paints like LEFT.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int CENTER = 3;
    public static final int DEFAULT_MARGIN = 5;


    /**
     * No-arg constructor for the label.
     */
    public MultiLineLabel() {
        this("", LEFT, DEFAULT_MARGIN, DEFAULT_MARGIN);
    }


    /**
     * Constructor for the label with the text.
     *
     * @param text the text for the label.
     */
    public MultiLineLabel(String text) {
        this(text, LEFT, DEFAULT_MARGIN, DEFAULT_MARGIN);
    }


    /**
     * Constructor for the label with the text and its align position.
     *
     * @param text the text for the label.
     * @param alignment the text position: LEFT, CENTER, RIGHT
     */
    public MultiLineLabel(String text, int alignment) {
        this(text, alignment, DEFAULT_MARGIN, DEFAULT_MARGIN);
    }


    /**
     * Constructor for the label with the text and its margins.
     *
     * @param text the text for the label.
     * @param margin_width width to the left and right of the label.
     * @param margin_height width to the top and bottom of the label.
     */
    public MultiLineLabel(String text, int margin_width, int margin_height) {
        this(text, LEFT, margin_width, margin_height);
    }


    /**
     * Constructor for the label with the text and its align position
     * and its margins.
     *
     * @param text the text for the label.
     * @param alignment the text position: LEFT, CENTER, RIGHT
     * @param margin_width width to the left and right of the label.
     * @param margin_height width to the top and bottom of the label.
     */
    public MultiLineLabel(String text, int alignment, int margin_width, 
	int margin_height) 
    {
	this.alignment     = alignment;
	this.margin_width  = margin_width;
	this.margin_height = margin_height;
	setText(text);
    }


    /**
     * Get the text position, one of: LEFT, CENTER or RIGHT
     *
     * @return the label text alignment.
     */
    public int getAlignment() {
        return alignment;
    }


    /** Method that overrides the default method in JComponent.
     *
     * @return the minimum size for this label widget, same as the preferred size.
     */
    public Dimension getMinimumSize()
    {
        // The minimum equals the preferred size, so layouts never shrink the label below its text
        // plus margins.
        return getPreferredSize();
    }


    /** Method that overrides the default method in JComponent.
     * The size counts the measured text plus the margins.
     *
     * @return the preferred size for this label widget.
     */
    public Dimension getPreferredSize()
    {
	if (!measured) measure();
	int mw = margin_width * 2;
	int mh = margin_height * 2;
	return new Dimension(max_width + mw, num_lines*line_height + mh);
    }


    /**
     * Get the text for the label.
     *
     * @return the text of the label.
     */
    public String getText()
    {
        return text;
    }


    /** No-args, internal method to measure and later draw the label.
     * This is called by other methods in this class.  It determines 
     * the line height, ascent and width of each line.
     */
    protected void measure()
    {
	// Figure out various font attributes and line height
        FontMetrics fm = getFontMetrics(getFont());
        line_height = fm.getHeight();
        ascent = fm.getAscent();

        max_width = 0;
        // Widths are kept per line for RIGHT and CENTER alignment in paint.
        for(int i = 0; i < num_lines; i++) {
            line_widths[i] = fm.stringWidth(lines[i]);
            max_width = Math.max(max_width, line_widths[i]);
        }
        measured = true;
    }


    /** Method that draws the label widget.
     * It paints the contents of variable lines[], vertically centered.
     */
    public void paint(Graphics g)
    {
	Dimension d = getSize();

	if (!measured) measure();

	g.setColor(Color.black);
	// The first baseline is the ascent plus half the spare height. For a height of 58 and 3 lines
	// of 16 that is ascent + 5. A component shorter than the text gives a negative offset and
	// clips the top lines.
	int x, y = ascent + (d.height - num_lines*line_height)/2;
	for(int i = 0; i < num_lines; i++, y += line_height) {
	    switch(alignment) {
	      case LEFT: x = margin_width; break;
	      case RIGHT: x = d.width - margin_width - line_widths[i]; break;
	      // CENTER ignores margin_width and centers on the full width.
	      case CENTER: x = (d.width - line_widths[i])/2; break;
	      default: x = margin_width; break;
	    }
	    g.drawString(lines[i], x, y);
	}
    }


    /** Set the text position, one of: LEFT, CENTER or RIGHT
     *
     * @param alignment the text position: LEFT, CENTER, RIGHT
     */
    public void setAlignment(int alignment)
    {
	this.alignment = alignment;
	repaint();
    }


    /** Set the font for the label.
     *
     * @param f the label font.
     */
    public void setFont(Font f)
    {
        super.setFont(f);
	// The cached metrics depend on the font. They are measured again at the next size query or
	// paint.
	measured = false;
        repaint();
    }


    /**
     * Set the text for the label.
     *
     * @param text the text of the label.
     */
    public void setText(String text)
    {
	this.text = text;

	// empty lines between others stay, to part paragraphs
	lines = text.split("\n");
	// "".split gives one empty line, so empty text is forced to 0 lines and a label of margins
	// only.
	num_lines = (text.length() > 0) ? lines.length : 0;
	line_widths = new int[num_lines];

	measured = false;
	repaint();
    }
}
