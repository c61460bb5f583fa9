/*
 * Backs a wizard step that edits the start, stop and probe commands and their timeouts, wrapping a
 * `ConfigPanel` built on first use. `readSettings` copies values from the shared
 * `WizardDescriptor` properties into the panel, and `storeSettings` writes the six command and
 * timeout strings back. Validity comes from the panel's `fieldsFilled` check. Change listeners
 * live in a synchronized set that `fireChangeEvent` notifies.
 */
package com.sun.scdsbuilder_nb;

import java.awt.Component;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

public class ConfigPanelDescriptor implements WizardDescriptor.Panel {

    /**
     * Created on the first `getComponent` call; `isValid`, `readSettings` and `storeSettings` use
     * it without a null check, so `getComponent` has to run before them.
     */
    private ConfigPanel component;
    
    // Get the visual component for the panel. The component is created
    // lazily, only when it really needs to be visible.
    public Component getComponent() {
        if (component == null) {
            component = new ConfigPanel(this);
        }
        return component;
    }

    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    public boolean isValid() {
        return component.fieldsFilled();
    }

    /**
     * Initial capacity 1; being a set, registering the same listener twice keeps one entry and one
     * remove drops it.
     */
    private final Set listeners = new HashSet (1); // Set<ChangeListener>
    public final void addChangeListener(ChangeListener l) {
        synchronized (listeners) {
            listeners.add (l);
        }
    }
    public final void removeChangeListener(ChangeListener l) {
        synchronized (listeners) {
            listeners.remove (l);
        }
    }
    protected final void fireChangeEvent () {
        Iterator it;
        synchronized (listeners) {
            // The set is copied under the lock and iterated outside it, so a listener that adds or
            // removes listeners inside `stateChanged` does not alter the set being walked, and no
            // lock is held during callbacks.
            it = new HashSet (listeners).iterator ();
        }
        ChangeEvent ev = new ChangeEvent (this);
        while (it.hasNext ()) {
            ((ChangeListener) it.next ()).stateChanged (ev);
        }
    }
	

    public void readSettings(Object settings) {
        WizardDescriptor props = (WizardDescriptor) settings;
        
        component.setStartCmd((String) props.getProperty("StartCmd"));
        component.setStartTO((String) props.getProperty("StartTO"));
        component.setStopCmd((String) props.getProperty("StopCmd"));
        component.setStopTO((String) props.getProperty("StopTO"));
        component.setProbeCmd((String) props.getProperty("ProbeCmd"));
        component.setProbeTO((String) props.getProperty("ProbeTO"));
        // `ProbeEnabled` is written by the create step from its network-aware flag, so this
        // panel's probe setting follows that choice.
        component.setProbeEnabled((Boolean) props.getProperty("ProbeEnabled"));
        
        // The `ConfigInfo` goes to the panel and the property is then cleared, so a later read
        // here gets null unless the create step stores it again.
        component.setConfig((ConfigInfo) props.getProperty("Config"));
        props.putProperty("Config", null);
    }
    
    public void storeSettings(Object settings) {
        WizardDescriptor props = (WizardDescriptor) settings;
        
        // Only the six strings are written back; `ProbeEnabled` and `Config` are not stored by
        // this step.
        props.putProperty("StartCmd", component.getStartCmd());
        props.putProperty("StartTO", component.getStartTO());
        props.putProperty("StopCmd", component.getStopCmd());
        props.putProperty("StopTO", component.getStopTO());
        props.putProperty("ProbeCmd", component.getProbeCmd());
        props.putProperty("ProbeTO", component.getProbeTO());
    }

}
