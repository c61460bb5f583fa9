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

/** Wizard iterator for the agent builder template.
 *  @see CreatePanelDescriptor first panel
 *  @see ConfigPanelDescriptor second panel, sets start, stop, and probe
 *       commands.
 */
public class AgentBuilderWizardIterator implements TemplateWizard.Iterator {
    
    /**
     * instantiate() turns these into two flags for create(); the C type is the case where both
     * flags are false.
     */
    public static final int CCodeType   = 0;
    public static final int KshCodeType = 1;
    public static final int GDSCodeType = 2;

	
	/**
	 * Private members
	 */
    private transient int                index;     // index into panels
	/**
	 * Parallel by index with the step names given to each panel in initialize().
	 */
	private transient WizardDescriptor.Panel[] panels;    // wizard panels
	private transient TemplateWizard     wiz;       // wizard model
	
	/** Prepare panels for the iterator. Called from initialize().
	 */
	protected WizardDescriptor.Panel[] createPanels() {
        // Defaults for properties that instantiate() unboxes; without them, booleanValue() and
        // intValue() there would fail on null.
        wiz.putProperty("Scalable", new Boolean(false));
        wiz.putProperty("NetworkAware", new Boolean(true));
        wiz.putProperty("CodeType", new Integer(CCodeType));
        wiz.putProperty("StartTO", "300");
        wiz.putProperty("StopTO", "300");
        wiz.putProperty("ProbeTO", "30");
        wiz.putProperty("NeedCreate", new Boolean(true));
        wiz.putProperty("ProbeEnabled", new Boolean(true));
        // initialize() indexes steps[i] by panel number, so createSteps() must return at least as
        // many names as there are panels.
        WizardDescriptor.Panel[] arPanels = new WizardDescriptor.Panel[2];
        arPanels[0] = new CreatePanelDescriptor();
        arPanels[1] = new ConfigPanelDescriptor();
		return arPanels;
	}
	
	/** create the steps to make up the wizard. Called from initialize()
	 */
	protected String[] createSteps() {
		String [] steps = {NbBundle.getMessage(AgentBuilderWizardIterator.class, "LBL_panel_1"),
		                   NbBundle.getMessage(AgentBuilderWizardIterator.class, "LBL_panel_2")};
		return steps;
	}
	
	/** Instantiate the templates.
     *  When the user clicks the "finish" button on the last panel of the wizard
	 *  this method runs the tool with the information provided in the wizard
     *  and mounts the target directory if needed.
	 */
	public java.util.Set instantiate (TemplateWizard wizard)
    	throws IOException 
    {
        String vendorName,
               resourceTypeName,
               startCmd,
               startTO,
               stopCmd,
               stopTO,
               probeCmd,
               probeTO;
               
        SCToolMgr sctool;
        Repository repository;
        Enumeration systemList;
        Boolean networkaware,
                scalable,
                needcreate;
        Integer codetype;

        // The casts assume each property holds the type set in createPanels() or by the panels.
        vendorName = (String)wizard.getProperty("Vendor");
        resourceTypeName = (String)wizard.getProperty("Application");
        String baseDir = (String)wizard.getProperty("Directory");
        scalable = (Boolean)wizard.getProperty("Scalable");
        networkaware = (Boolean)wizard.getProperty("NetworkAware");
        codetype = (Integer)wizard.getProperty("CodeType");
        startCmd = (String)wizard.getProperty("StartCmd");
        startTO = (String)wizard.getProperty("StartTO");
        stopCmd = (String)wizard.getProperty("StopCmd");
        stopTO = (String)wizard.getProperty("StopTO");
        probeCmd = (String)wizard.getProperty("ProbeCmd");
        probeTO = (String)wizard.getProperty("ProbeTO");
        needcreate = (Boolean)wizard.getProperty("NeedCreate");
        
        // get new SCTool
        sctool = new SCToolMgr(baseDir);
        
        // When NeedCreate is false, the existing directory is only reconfigured.
        if (needcreate.booleanValue())
        {
            sctool.create(vendorName, resourceTypeName,
                                       networkaware.booleanValue(),
                                       scalable.booleanValue(),
                                       codetype.intValue() == KshCodeType,
                                       codetype.intValue() == GDSCodeType);
        }
        
        // set configuration based on user input
        sctool.config(startCmd, stopCmd, probeCmd, startTO, stopTO, probeTO);

        /* Find out if the folder is already mounted. If not, create a new filesystem
           in the repository.
         */
        repository = TopManager.getDefault().getRepository();
        systemList = repository.getFileSystems();
        boolean found = false;

        while((!found) && (systemList.hasMoreElements()))
        {
            Object fs = systemList.nextElement();
            if(fs instanceof LocalFileSystem)
            {
                String filePath = ((LocalFileSystem)fs).getRootDirectory().getPath();
                // Matched by path string only, so the same directory spelled differently counts as
                // not mounted.
                if(filePath.equals(new File(baseDir).getPath()))
                {
                    found = true;
                }
            }
        }

        if(!found)
        {
            boolean okToMount = true;
			LocalFileSystem lfs = new LocalFileSystem();
            File baseDirFile = new File(baseDir);

            try
            {
                lfs.setRootDirectory(baseDirFile);
            }
            catch (Throwable t)
            {
                okToMount = false;
            }

            if(okToMount)
            {
                repository.addFileSystem(lfs);
            }
        }
        
        return null;
	}
	
	/** Store the wizard, create the panels and the list of steps.
	 *  The following properties are read in instantiate():
	 *    Vendor           - vendor name
	 *    Application      - application name
	 *    ProbeCmd         - probe command
	 *    StartCmd         - start command
	 *    StopCmd          - stop command
	 *    Scalable         - property for RT that is set by user
	 *    NetworkAware     - property for RT that is set by user
     *    CodeType         - language for probe, start, and stop code
	 *    Config           - config info object
     *    Directory        - where to put files
	 */
	public void initialize(TemplateWizard wiz) {
		this.wiz = wiz;
		index = 0;
		panels = createPanels();
		
		// Make sure list of steps is accurate
		String[] steps = createSteps();
		// Each panel gets its own index and the full step list, which the wizard uses to show
		// progress.
		for (int i = 0; i < panels.length; i++) {
			Component c = panels[i].getComponent();
			if (steps[i] == null) {
				// Default step name to component name of panel.
				steps[i] = c.getName();
			}
			if (c instanceof JComponent) { // assume Swing components
				JComponent jc = (JComponent)c;
				// Step #.
				jc.putClientProperty("WizardPanel_contentSelectedIndex", new Integer(i));
				// Step name (actually the whole list for reference).
				jc.putClientProperty("WizardPanel_contentData", steps);
			}
		}
	}
	
    /** Releases the wizard and its panels. */
	public void uninitialize(TemplateWizard wiz) {
		// After this, name(), hasNext() and current() need initialize() to run again.
		this.wiz = null;
		       panels    = null;
	}
	
	// Title showing the current step out of the total.
	public String name() {
        // One-based for display: the second of two panels shows as 2 of 2.
        return NbBundle.getMessage(AgentBuilderWizardIterator.class, "TITLE_x_of_y", new Integer(index + 1), new Integer(panels.length));
	}

	public boolean hasNext() {
		// False on the last panel, which is where finish leads to instantiate().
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
	
	/**
	 * nextPanel() and previousPanel() keep index within the array.
	 */
	public WizardDescriptor.Panel current() {
		return panels[index];
	}

	/** Change listeners are not used.
	 */
	public final void addChangeListener(ChangeListener l) {}
	public final void removeChangeListener(ChangeListener l) {}
}
