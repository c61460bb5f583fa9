package com.sun.scdsbuilder_nb;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

import org.openide.TopManager;
import org.openide.WizardDescriptor;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.TemplateWizard;
import org.openide.util.NbBundle;

public class AgentBuilderWizardIterator
    implements TemplateWizard.Iterator {

    public static final int CCodeType = 0;
    public static final int KshCodeType = 1;
    public static final int GDSCodeType = 2;

    /** Panels of wizard */
    private transient WizardDescriptor.Panel[] panels;

    /** Current index of panel. */
    private transient int index;

    /** Wizard in which this iterator works */
    private transient TemplateWizard wiz;

    /** Create the wizard panels and set up some basic properties. */
    protected WizardDescriptor.Panel[] createPanels () {
        // Now set the default values for config/customization panel here
        ((WizardDescriptor)wiz).putProperty ("Scalable", new Boolean(false));
        ((WizardDescriptor)wiz).putProperty ("NetworkAware", new Boolean(true));
        ((WizardDescriptor)wiz).putProperty ("CodeType", new Integer(CCodeType));
        ((WizardDescriptor)wiz).putProperty ("StartTO", "300");
        ((WizardDescriptor)wiz).putProperty ("StopTO", "300");
        ((WizardDescriptor)wiz).putProperty ("ProbeTO", "30");
        ((WizardDescriptor)wiz).putProperty ("NeedCreate", new Boolean(true));
        ((WizardDescriptor)wiz).putProperty ("ProbeEnabled", new Boolean(true));

        return new WizardDescriptor.Panel[] {
            new CreatePanelDescriptor(),
            new ConfigPanelDescriptor()
        };
    }

    /** Create step names here */
    protected String[] createSteps() {
        return new String[] {
            NbBundle.getMessage(AgentBuilderWizardIterator.class, "LBL_panel_1"), //NOI18N
            NbBundle.getMessage(AgentBuilderWizardIterator.class, "LBL_panel_2"), //NOI18N
        };
    }

    /** Instantiate the template: runs the agent creation and configuration
     * tools with the values collected by the wizard and mounts the output
     * directory as a local file system if it is not mounted yet.
     * @return always null
     * @exception IOException if something fails
     */
    public Set instantiate(TemplateWizard wizard) throws IOException {
        String vendor = (String)wizard.getProperty("Vendor"); //NOI18N
        String app = (String)wizard.getProperty("Application"); //NOI18N
        String dir = (String)wizard.getProperty("Directory"); //NOI18N
        Boolean scalable = (Boolean)wizard.getProperty("Scalable"); //NOI18N
        Boolean networkAware = (Boolean)wizard.getProperty("NetworkAware"); //NOI18N
        Integer ctype = (Integer)wizard.getProperty("CodeType"); //NOI18N
        String startcmd = (String)wizard.getProperty("StartCmd"); //NOI18N
        String startTo = (String)wizard.getProperty("StartTO"); //NOI18N
        String stopcmd = (String)wizard.getProperty("StopCmd"); //NOI18N
        String stopTo = (String)wizard.getProperty("StopTO"); //NOI18N
        String probecmd = (String)wizard.getProperty("ProbeCmd"); //NOI18N
        String probeTo = (String)wizard.getProperty("ProbeTO"); //NOI18N
        ConfigInfo cfgInfo = (ConfigInfo)wizard.getProperty("Config"); //NOI18N
        Boolean needCreate = (Boolean)wizard.getProperty("NeedCreate"); //NOI18N

        SCToolMgr mgr = new SCToolMgr(dir);
        if (needCreate.booleanValue())
            mgr.create(vendor, app, networkAware.booleanValue(), scalable.booleanValue(),
                ctype.intValue() == KshCodeType, ctype.intValue() == GDSCodeType);
        mgr.config(startcmd, stopcmd, probecmd, startTo, stopTo, probeTo);

        /* Add file system rooted on output directory */
        Repository rep = TopManager.getDefault().getRepository();
        boolean alreadyFound = false;
        Enumeration fileSystems = rep.getFileSystems();
        Object fs;
        while (fileSystems.hasMoreElements()) {
            fs = fileSystems.nextElement();
            if (fs instanceof LocalFileSystem &&
                ((LocalFileSystem)fs).getRootDirectory().getPath().startsWith(dir)) {
                alreadyFound = true;
                break;
            }
        }
        if (!alreadyFound) {
            LocalFileSystem localFs = new LocalFileSystem();
            boolean withoutException = true;
            try {
                localFs.setRootDirectory(new File(dir));
            } catch (Throwable ex) {
                withoutException = false;
            }
            if (withoutException) {
                rep.addFileSystem(localFs);
            }
        }

        return null;
    }

    public void initialize(TemplateWizard wizard) {
        this.wiz = wizard;
        index = 0;
        panels = createPanels();
        // Make sure list of steps is accurate.
        String[] steps = createSteps();
        for (int i = 0; i < panels.length; i++) {
            Component c = panels[i].getComponent();
            if (steps[i] == null) {
                // Default step name to component name of panel.
                // Mainly useful for getting the name of the target
                // chooser to appear in the list of steps.
                steps[i] = c.getName();
            }
            if (c instanceof JComponent) {
                // assume Swing components
                JComponent jc = (JComponent)c;
                jc.putClientProperty("WizardPanel_contentSelectedIndex", new Integer(i));
                jc.putClientProperty("WizardPanel_contentData", steps);
            }
        }
    }

    public void uninitialize(TemplateWizard wizard) {
        wiz = null;
        panels = null;
    }

    public String name() {
        return NbBundle.getMessage(AgentBuilderWizardIterator.class, "TITLE_x_of_y",
            new Integer(index + 1),
            new Integer(panels.length));
    }

    public boolean hasNext() {
        return index < panels.length - 1;
    }

    public boolean hasPrevious() {
        return index > 0;
    }

    public void nextPanel() {
        if (! hasNext()) throw new NoSuchElementException();
        index++;
    }

    public void previousPanel() {
        if (! hasPrevious()) throw new NoSuchElementException();
        index--;
    }

    public WizardDescriptor.Panel current() {
        return panels[index];
    }

    public final void addChangeListener(ChangeListener l) {}
    public final void removeChangeListener(ChangeListener l) {}

    static Class class$(String name) {try {return Class.forName(name);} catch (ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}}

}
