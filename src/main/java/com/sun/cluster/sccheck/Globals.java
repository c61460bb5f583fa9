package com.sun.cluster.sccheck;

/**
 * Marks the sccheck classes; holds no members.
 */
public interface Globals {
}
