// Stand-in for the Sun Management Center string value type.
package com.sun.symon.base.server.types;

public class StString {

    private String value;

    public StString(String value) {
        this.value = value;
    }

    public String toString() {
        return value;
    }
}
