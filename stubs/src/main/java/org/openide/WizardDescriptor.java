// Stand-in for the NetBeans IDE's org.openide.WizardDescriptor: the wizard's named properties and its panel type.
package org.openide;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.ChangeListener;

public class WizardDescriptor {

    /**
     * Unlike NetBeans, which fires a property change, putting a property here notifies no one.
     */
    private final Map properties = new HashMap();

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void putProperty(String name, Object value) {
        properties.put(name, value);
    }

    /** One page of a wizard; settings are the WizardDescriptor. */
    public interface Panel {
        Component getComponent();
        boolean isValid();
        void addChangeListener(ChangeListener l);
        void removeChangeListener(ChangeListener l);
        void readSettings(Object settings);
        void storeSettings(Object settings);
    }
}
