/*
 * Backs the wizard step that collects vendor, application name, target directory, code type and
 * the scalable, network-aware and need-create flags. `readSettings` copies these from the
 * `WizardDescriptor` properties into a `CreatePanel` made on first `getComponent`. `storeSettings`
 * writes them back, boxing the primitive results and also deriving `ProbeEnabled` for the
 * configuration step. Listener handling uses the same copy-then-notify scheme as the configuration
 * step's descriptor.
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

public class CreatePanelDescriptor implements WizardDescriptor.Panel {

    /**
     * Created lazily; the settings and validity methods dereference it, so `getComponent` must be
     * called first.
     */
    private CreatePanel component;
    
    // Get the visual component for the panel. The component is created
    // lazily, only when it really needs to be visible.
    public Component getComponent() {
        if (component == null) {
            component = new CreatePanel(this);
        }
        return component;
    }

    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    public boolean isValid() {
        return component.fieldsFilled();
    }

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
            // Iterating a snapshot lets listeners change registrations during notification and
            // keeps callbacks outside the lock.
            it = new HashSet (listeners).iterator ();
        }
        ChangeEvent ev = new ChangeEvent (this);
        while (it.hasNext ()) {
            ((ChangeListener) it.next ()).stateChanged (ev);
        }
    }
	

    public void readSettings(Object settings) {
        WizardDescriptor props = (WizardDescriptor) settings;
        
        component.setVendor((String) props.getProperty("Vendor"));
        component.setApplication((String) props.getProperty("Application"));
        component.setDirectory((String) props.getProperty("Directory"));
        
        // The casts pass through whatever the property holds, including null before anything was
        // stored, and the panel setters receive that value as is.
        Boolean scalable = (Boolean) props.getProperty("Scalable");
        component.setScalable(scalable);
        
        Boolean net_aware = (Boolean) props.getProperty("NetworkAware");
        component.setNetworkAware(net_aware);
        
        // Matches `storeSettings`, which boxes `getCodeType` into an `Integer`.
        Integer type = (Integer) props.getProperty("CodeType");
        component.setCodeType(type);
        
        // Read without clearing here; the configuration step removes it after taking it.
        component.setConfig((ConfigInfo) props.getProperty("Config"));
        
        Boolean need = (Boolean) props.getProperty("NeedCreate");
        component.setNeedCreate(need);
        
    }
    
    public void storeSettings(Object settings) {
        WizardDescriptor props = (WizardDescriptor) settings;
        
        props.putProperty("Vendor", component.getVendor());
        props.putProperty("Application", component.getApplication());
        props.putProperty("Directory", component.getDirectory());
        // Primitive results are boxed because properties hold objects, and `readSettings` casts
        // them back to `Boolean` and `Integer`.
        props.putProperty("Scalable", new Boolean(component.getScalable()));
        props.putProperty("NetworkAware", new Boolean(component.getNetworkAware()));
        props.putProperty("CodeType", new Integer(component.getCodeType()));
        // Stored so the configuration step can hand the same `ConfigInfo` to its panel.
        props.putProperty("Config", component.getConfig());
        props.putProperty("NeedCreate", new Boolean(component.getNeedCreate()));
        
        // Probe use follows network awareness: `NetworkAware` true stores `ProbeEnabled` true,
        // false stores false.
        props.putProperty("ProbeEnabled", new Boolean(component.getNetworkAware()));
    }

}
