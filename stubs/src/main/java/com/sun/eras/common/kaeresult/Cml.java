// Stand-in for the ERAS check markup text of a check result.
package com.sun.eras.common.kaeresult;

public class Cml {
    private String text;

    public Cml(String text) {
        this.text = text;
    }

    public String getAsString() {
        return text;
    }
}
