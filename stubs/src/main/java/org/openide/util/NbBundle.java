// Stand-in for the NetBeans IDE's org.openide.util.NbBundle: messages from the Bundle of a class's package.
package org.openide.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class NbBundle {

    public static String getMessage(Class clazz, String key) {
        String name = clazz.getName();
        String pkg = name.substring(0, name.lastIndexOf('.') + 1);
        return ResourceBundle.getBundle(pkg + "Bundle", Locale.getDefault(), clazz.getClassLoader()).getString(key);
    }

    public static String getMessage(Class clazz, String key, Object... args) {
        return MessageFormat.format(getMessage(clazz, key), args);
    }
}
