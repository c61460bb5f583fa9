// Stand-in for the NetBeans IDE's org.openide.util.HelpCtx: the default help context.
package org.openide.util;

public class HelpCtx {

    public static final HelpCtx DEFAULT_HELP = new HelpCtx();
}
