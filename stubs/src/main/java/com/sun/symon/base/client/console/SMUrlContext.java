// Stand-in for the Sun Management Center console's URL context of the selected object.
package com.sun.symon.base.client.console;

public class SMUrlContext {
}
