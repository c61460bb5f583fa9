/*
 * Implements a resource-creation wizard step that edits three optional settings of the resource
 * held in `rs`: the auxiliary node list for a shared-address resource, or the
 * network-resources-used and port-list properties for other resources. `wantToDisplay` runs first:
 * it looks up the scalable, network-resources-used and port-list properties and sets the flags and
 * property references every later method reads. `updateForwardOrder` then copies the current
 * values into `outputV` and `portsV` and rebuilds the panel, whose list widgets are seeded from
 * those vectors. `storeStepData` reads the widgets back into the resource or its properties.
 */
package com.sun.scm.admin.GUI.RS;

import com.sun.scm.admin.GUI.data.scm.RGMCONST;
import com.sun.scm.admin.GUI.data.scm.SCMDataUtils;
import com.sun.scm.admin.GUI.data.scm.SCMProperty;
import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.util.Translator;
import com.sun.scm.util.vectUtil;
import com.sun.scm.widgets.ListListWidget;
import com.sun.scm.widgets.MultiLineLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Wizard step for auxiliary nodes, network resources used and the port list.
 */
public class RSMiscAdvProps extends RSStep {

    /* Constants */
    public static String HEADER = Translator.localize("Miscellaneous Advanced Properties");

    /* Fields */
    private Vector inputV;
    /**
     * Items already chosen, shown in the right-hand column of `listList`. `updateForwardOrder`
     * reloads it from the resource, and it is null when there is no network-resources-used
     * property and the resource is not a shared address.
     */
    private Vector outputV = new Vector();
    private ListListWidget listList = null;

    /**
     * Created only when `hasPortlistProp` is true, so every use of it is guarded by that flag.
     */
    private RSPortListWidget portListWidget;

    /**
     * Port entries loaded from the port-list property and used to seed `portListWidget`. They are
     * strings in the widget's "port/protocol" form.
     */
    private Vector portsV;
    /**
     * These flags and property references are reset and refilled on each `wantToDisplay` call.
     * `updateForwardOrder`, `createGUIPanel` and `storeStepData` depend on them being current.
     */
    private boolean scalingRS;
    private boolean hasNetworkRSUsedProp;
    private boolean hasPortlistProp;
    private SCMProperty networkRSUsedProp;
    private SCMProperty portlistProp;

    // Constructors
    public RSMiscAdvProps(SCMRGMWizard wiz, int index) {
          super(wiz, HEADER, index);
          // Marks this as an advanced step for the inherited wizard machinery.
          isAdvanced = true;
    }

    // get the list of available RSs of type SharedAddress
    private void createAllRGSARSListWidget() {
        	boolean useShiftButtons = false;
	    // Offers every SharedAddress resource in the cluster by name, not only those in this
	    // resource group; it is not filtered against `outputV`.
	    this.inputV = SCMDataUtils.SCMRSVectorToNameVector (
                SCMDataUtils.getRSbyRTName(clusterDataConn.getAllRSs(),
                "SUNW.SharedAddress"));
        this.listList = new ListListWidget(this.inputV, this.outputV,
            Translator.localize("Available:"), Translator.localize("Used:"),
            useShiftButtons, Translator.localize("Network Resources Used:"));
    }

    private void createAuxNodeListWidget() {
        	boolean useShiftButtons = false;

        // Candidates are the cluster nodes outside the group's node list, minus those already
        // chosen, so no node shows in both columns. For example, nodes {a,b,c} with node list {a}
        // and chosen {b} offer only {c}.
        this.inputV = vectUtil.subtractVectors(this.getNonNodelistNodes(),
            this.outputV);
        this.listList =
            new ListListWidget(this.inputV, this.outputV,
                Translator.localize("Available Cluster Nodes:"),
                Translator.localize ("Auxiliary Nodes:"), useShiftButtons,
                Translator.localize ("Auxiliary NodeList:"));
    }

    /**
     * Help text for the shared-address case, explaining that auxiliary nodes must be cluster
     * members outside the group's node list.
     */
    private String createAuxNodeMainText () {
        String mainText = Translator.localize (
        new StringBuffer ("If this shared address resource will use auxiliary ")
            .append ("nodes select them from ").append (NEWLINE)
            .append ("the list below.").append (NEWLINE)
            .append (NEWLINE)
            .append ("Auxiliary nodes will host the shared address but ")
            .append ("will never host the active ").append (NEWLINE)
            .append ("network adapter. Therefore, auxiliary nodes must ")
            .append ("not be in the containing ").append (NEWLINE)
            .append ("resource group's NodeList. Auxiliary nodes must ")
            .append ("be cluster members but ").append (NEWLINE)
            .append ("need not be on the same subnet as the shared address.")
            .toString());
        return mainText;
    }

    // Build the GUI for this step.
    protected JPanel createGUIPanel() {
        
        // create the mainText
        setMainText(createMainText());
        // create the list widget
        createListListWidget();
        
        // The port widget is rebuilt from `portsV` on each panel build, so unsaved edits from an
        // earlier build are discarded.
        if (this.hasPortlistProp) {
            this.portListWidget = new RSPortListWidget(this.portsV);
        }

        // Create mainPanel with GridBagLayout
        JPanel mainPanel = new JPanel();
        mainPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        GridBagConstraints mainPanelGBC = new GridBagConstraints();
        mainPanel.setLayout(new GridBagLayout());
        mainPanelGBC.insets = new Insets(12, 0, 0, 12);
        mainPanelGBC.anchor = GridBagConstraints.WEST;
        mainPanelGBC.gridx = 0;
        mainPanelGBC.gridy = 0;

        // The list widget is placed only when it carries something to edit. Bumping `gridy` puts
        // the port widget on the next row; without the list, the port widget takes row 0.
        if (this.isSARS() || this.hasNetworkRSUsedProp) {
            // add the listlist widget
            mainPanel.add(this.listList, mainPanelGBC);
            mainPanelGBC.gridy++;
        }
        
        if (this.hasPortlistProp) {
            // add the port list widget.
            mainPanel.add(this.portListWidget, mainPanelGBC);
        }
        
        return mainPanel;
    }

    /**
     * Picks the source of the "available" column: auxiliary nodes for a shared address, the
     * group's own LogicalHostname and SharedAddress resources for a failover group, or all cluster
     * SharedAddress resources otherwise.
     */
    private void createListListWidget() {
        if (this.isSARS()) {
            this.createAuxNodeListWidget();
        } else if (this.rg != null && this.rg.isFORG()) {
            this.createThisRGNetRSListWidget();
        } else {
            // This is either a non-fail-over RS 
            // or RG is null
            this.createAllRGSARSListWidget();
        }
    }

    private MultiLineLabel createMainText() {
        String mainTextString = null;
        if (this.isSARS()) {
            mainTextString = createAuxNodeMainText();
        } else {
            mainTextString = createOverlapPropsMainText();
        }
        // Both help-text builders can return null when neither property exists, and the label is
        // given an empty string instead.
        if (mainTextString == null) {
            mainTextString = "";
        }
        // Create the main text label.
        MultiLineLabel mainTextLabel = new MultiLineLabel(mainTextString, MultiLineLabel.LEFT);
        return mainTextLabel;
    }

    private String createNetworkResourcesMainText () {
	    String mainTextString = null;
	    
	    // Text only appears when the property exists; otherwise null lets
	    // `createOverlapPropsMainText` skip this paragraph.
	    if (this.hasNetworkRSUsedProp) {
            mainTextString = Translator.localize (
                new StringBuffer ("If this resource has dependencies ")
                .append ("upon only some of the available ").append (NEWLINE)
                .append ("network resources select them from the ")
                .append ("list below.").append (NEWLINE)
                .append ("If no network resources are specified this ")
                .append ("resource will implicitly ").append (NEWLINE)
                .append ("depend upon all network resources in the ")
                .append ("same resource group.").toString());
	    }  // end hasNetworkRSUsedProp
	    
	    return mainTextString;
	}
	
	/**
	 * Joins the network and port paragraphs with a blank line between them. If only one exists it
	 * is used alone, and if neither exists the result is null. With both, the result is the
	 * network text, NEWLINE, NEWLINE, then the port text.
	 */
	private String createOverlapPropsMainText () {    
	    String mainTextString = null;
	    String portListMainText = null;
	    String networkMainText = null;
	    
	    // Get the network resources main text string.
        networkMainText = createNetworkResourcesMainText ();
        
 
	    // Get the port list main text string
	    portListMainText = createPortsListMainText ();
	    
	    if (networkMainText != null) {
	        mainTextString = networkMainText;
	    }
	    
	    if (portListMainText != null) {
	        String firstPart = "";
	        if (mainTextString != null) {
	            firstPart = new StringBuffer (mainTextString)
	                .append (NEWLINE).append (NEWLINE).toString ();
	        }
	        mainTextString = new StringBuffer (firstPart)
	            .append (portListMainText).toString ();
	    }
	    
	    return mainTextString;   
	}
	
	private String createPortsListMainText () {
	    String mainTextString = null;

	    if (this.hasPortlistProp) {
	        mainTextString = Translator.localize (
	            "Specify the port/protocol combinations that this resource " +
	                "will use.");
	    }
	    
	    return mainTextString;
	}

    // get the list of available RSs of type LH or SA
    private void createThisRGNetRSListWidget() {
        	boolean useShiftButtons = false;
        // Limits candidates to resources in this step's group, then keeps those of type
        // LogicalHostname or SharedAddress.
        Vector allRSV = clusterDataConn.getRSsForRG(this.rg);

        this.inputV =
            vectUtil.combineVectors(
                SCMDataUtils.getRSbyRTName(
                    allRSV,
                    "SUNW.LogicalHostname"),
                SCMDataUtils.getRSbyRTName(
                    allRSV,
                    "SUNW.SharedAddress"));
        // Converts resource objects to names, because the list widget and the stored property work
        // with name strings.
        this.inputV = SCMDataUtils.SCMRSVectorToNameVector (this.inputV);
    
        this.listList =
            new ListListWidget(
                this.inputV,
                this.outputV,
                Translator.localize("Available:"),
                Translator.localize ("Used:"),
                useShiftButtons,
                Translator.localize ("Network Resources Used:"));
    }

    /**
     * Null means there is nothing in this step to reject.
     */
    public String evaluateStepData() {
        return null;
    }

    private Vector getListList() {
        return this.listList.getOutputList();
    }

    /**
     * All cluster nodes minus the group's node list. When `rg` is null, no node is subtracted. For
     * example, nodes {a,b,c} with node list {a,b} give {c}.
     */
    private Vector getNonNodelistNodes () {
        Vector allNodes = this.clusterDataConn.getClusterNodeNames();
        Vector nodelistV = null;
        if (this.rg != null) {
            nodelistV = this.rg.getNodeList();
        } else {
            nodelistV = new Vector ();
        }
        return vectUtil.subtractVectors (allNodes, nodelistV);
    }

    private Vector getPortList() {
        return this.portListWidget.getOutputList();
    }
    
    /**
     * A shared address stores the chosen list as its auxiliary nodes. Other resources write each
     * property that exists.
     */
    public void storeStepData() {
        Vector newList = getListList();

        if (this.isSARS()) {
            this.rs.setAuxNodeList(newList);
        } else {
            
            if (this.hasNetworkRSUsedProp) {
                // An empty or null selection marks the property as default instead of storing an
                // empty array. Per the help text, this means an implicit dependency on all network
                // resources in the group.
                if ((newList != null) && (newList.size() > 0)) {
                    this.networkRSUsedProp.setStringArrayValue(newList);
                } else {
                    this.networkRSUsedProp.setValueIsDefault(true);
                }
            }
            
            if (this.hasPortlistProp) {
                Vector newPorts = this.getPortList();
                // Same rule for ports: no entries means the property reverts to its default.
                if ((newPorts != null) && (newPorts.size() > 0)) {
                    this.portlistProp.setStringArrayValue(newPorts);
                } else {
                    this.portlistProp.setValueIsDefault(true);
                }
            }
        }
    }

    /**
     * Must run after `wantToDisplay`, which sets the flags and property references read here.
     * Refreshes `rg` from the wizard before loading values and rebuilding the panel.
     */
    public void updateForwardOrder () {
        this.rg = this.wizard.getRG();
        if (this.isSARS()) {
            this.outputV = this.rs.getAuxNodeList();
        } else {
            if (this.hasNetworkRSUsedProp) {
                this.outputV = this.networkRSUsedProp.getStringArrayValue();
            } else {
                this.outputV = null;
            }
            if (this.hasPortlistProp) {
                this.portsV = this.portlistProp.getStringArrayValue();
            } else {
                this.portsV = null;
            }
        }
        this.updateRGNameDisplay();

        // Build the GUI for this step.
        setGUIPanel(createGUIPanel());
    }

    /**
     * Decides visibility and, as a side effect, caches the properties the other methods use. A
     * property is present only when its lookup returns non-null.
     */
    public boolean wantToDisplay() {
        this.rg = this.wizard.getRG();
        SCMProperty prop = null;
        Vector props = this.rs.getPDProperties();
        this.scalingRS = false;
        this.hasNetworkRSUsedProp = false;
        this.hasPortlistProp = false;

        // check whether this resource is scalable
        prop = SCMDataUtils.SCMPropertybyNameFromVector(props,
            RGMCONST.SCALABLE);
        if (prop != null) {
            this.scalingRS = prop.getBooleanValue();
        }
        
        // check to see if this RS has the Network Resources Used property
        this.networkRSUsedProp = SCMDataUtils.SCMPropertybyNameFromVector(
            props, RGMCONST.NETWORK_RESOURCES_USED);
        if (this.networkRSUsedProp != null) {
            this.hasNetworkRSUsedProp = true;
        }
        
        // check if we have the Portlist property
        this.portlistProp = SCMDataUtils.SCMPropertybyNameFromVector(
            props, RGMCONST.PORT_LIST);
        if (this.portlistProp != null) {
            this.hasPortlistProp = true;
        }

        // Never shown for logical hostname or scalable resources; otherwise
        // shown for SA resources or when there is something to configure.
        boolean displayThis = true;
        // LogicalHostname and scalable resources are always skipped. Other resources are shown
        // only if they are a shared address or have at least one of the two properties.
        if (this.isLHRS() || this.scalingRS) {
            displayThis = false;
        } 
        else if (!this.isSARS() && !this.hasNetworkRSUsedProp && 
            !this.hasPortlistProp) {
            displayThis = false;
        }
        
        // A shared address with no node outside the group's node list has no possible auxiliary
        // node, so the step is hidden.
        if (this.isSARS()) {
            Vector nodes = this.getNonNodelistNodes();
            if ((nodes == null) || (nodes.size() == 0)) {
                displayThis = false;
            }
        }

        // Records the decision in the inherited `wasDisplayed` field, alongside returning it.
        wasDisplayed = displayThis;
        return displayThis;
    }

}
