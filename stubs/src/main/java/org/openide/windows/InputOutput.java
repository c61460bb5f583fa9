// Stand-in for the NetBeans IDE's org.openide.windows.InputOutput: an output tab shown on standard output.
package org.openide.windows;

public class InputOutput {

    private final String name;

    private final OutputWriter out = new OutputWriter();

    public InputOutput(String name) {
        this.name = name;
    }

    /** Brings the tab to front: here its name is printed as a heading. */
    public void select() {
        out.println("--- " + name + " ---");
    }

    public OutputWriter getOut() {
        return out;
    }
}
