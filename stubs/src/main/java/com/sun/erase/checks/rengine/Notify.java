// Stand-in for the older ERAS check engine's notice of one check's result.
package com.sun.erase.checks.rengine;

import com.sun.erase.checks.autochecks.erasCheckResults;

import java.util.Hashtable;

/**
 * A check (its fields: id, severity, problem, analysis, recommendations)
 * with the result of running it.
 */
public class Notify {

    private Hashtable check;
    private erasCheckResults result;

    public Notify(Hashtable check, erasCheckResults result) {
        this.check = check;
        this.result = result;
    }

    public Hashtable getCheck() {
        return check;
    }

    public erasCheckResults getResult() {
        return result;
    }
}
