// Stand-in for the NetBeans IDE's org.openide.windows.OutputWriter: a PrintWriter on standard output.
package org.openide.windows;

import java.io.PrintWriter;

public class OutputWriter extends PrintWriter {

    public OutputWriter() {
        super(System.out, true);
    }

    /** Clears the output tab in the IDE; standard output can't be cleared. */
    public void reset() {
        flush();
    }

    // The IDE shows what is written at once.
    public void write(char[] buf, int off, int len) {
        super.write(buf, off, len);
        flush();
    }

    public void write(String s, int off, int len) {
        super.write(s, off, len);
        flush();
    }
}
