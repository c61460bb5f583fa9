package com.sun.scm.admin.GUI.wizard;

import com.sun.scm.widgets.MultiLineLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A step with three regions: main text at the north, the editable panel in the centre, and aux and
 * nav text at the south. createPanels builds them, and the set* methods below remove from the
 * panels it made, so it must run first.
 */
public abstract class StepGUI extends Step implements StepIfc {

    /**
     * This field hides Step.wizard. The constructor points both at the same object, but this one
     * is typed SCMRGMWizard, so isAdvancedBtnPressed can be called without a cast.
     */
    protected SCMRGMWizard wizard;
    protected boolean wasDisplayed = false;

    // all create a JPanel, 100% container
    protected JPanel mainWrapper = new JPanel();

    // all create a JPanel, wrapper for mainText label
    protected JPanel mainTextPanel = new JPanel();    

    // all have a mainText label, must be set prior to displaying the Step
    protected MultiLineLabel mainText = new MultiLineLabel("main text");

    // all create a JPanel, 100% container
    private JPanel GUIWrapper = new JPanel();

    // some create a different JPanel, subclasses may specialize
    private JPanel guiPanel = new JPanel();

    // all create a JPanel, 100% container
    private JPanel bottomWrapper = new JPanel();

    // all create a JPanel, wrapper for aux and nav text
    private JPanel bottomTextPanel = new JPanel();    

    // all have a aux text label, edit message after creation for non-blank
    protected MultiLineLabel auxText = new MultiLineLabel("");

    // all have a nav text label, edit message after creation for non-blank
    protected MultiLineLabel navText = new MultiLineLabel("");
    
    /**
     * StepGUI constructor
     *
     * @param w Wizard that this step is part of
     *
     * @param s Name of step
     *
     * @param o order of step
     */
    public StepGUI(SCMRGMWizard w, String s, int o) {
        super(w, s, o);
        wizard = w;
    } // end of StepGUI constructor

    /**
     * cleanStepData
     *
     * Clean GUI elements and some variables in the Step data.
     * Does nothing at this layer.
     */
    public void cleanStepData() {}

    /**
     * createBottomTextPanel
     *
     * The bottom text shares the text display area, two lines, one is
     * aux and the second is nav, in that order.
     *
     * @param at MultiLineLabel to display as aux text
     * @param nt MultiLineLabel to display as nav text
     *
     * @return JPanel that represents the bottom text display area
     */
    private JPanel createBottomTextPanel(MultiLineLabel at, MultiLineLabel nt) {

        JPanel pnl = new JPanel();
        pnl.setLayout(new BorderLayout());
        
        // Ten-pixel margin on the left, right and bottom, none on top.
        pnl.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    
        // set the instance vars
        auxText = at;
        // The fields are replaced by the labels actually shown, so setAuxText and setNavText later
        // remove the right components.
        navText = nt;

        // add the texts
        pnl.add(auxText, BorderLayout.NORTH);
        pnl.add(navText, BorderLayout.SOUTH);

        return pnl;
    } // end of createBottomTextPanel

    /**
     * createGUIPanel
     *
     * Create the JPanel that will be present in the GUIWrapper of
     * this step. Usually this is a JPanel that contains editable
     * items for this step, eg: a JPanel with a JTable.
     *
     * Invoked by createPanels().
     *
     * @return JPanel 
     */
    protected JPanel createGUIPanel() {
        return new JPanel();
    } // end of createGUIPanel()

    /**
     * createMainTextPanel
     *
     * Create the JPanel that holds the main step description text
     * displayed at the top of the Step.
     *
     * Invoked by createPanels().
     *
     * @return JPanel 
     */
    protected JPanel createMainTextPanel(MultiLineLabel mt) {

        JPanel pnl = new JPanel();
        pnl.setLayout(new BorderLayout());
        
        pnl.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        // set the instance var
        mainText = mt;

        // add the text
        pnl.add(mainText, BorderLayout.CENTER);

        return pnl;
    } // end of createMainTextPanel

    /**
     * createPanels
     *
     * Create mainTextPanel, add it to mainWrapper and add mainWrapper
     * to the North of the StepGUI.
     * Create guiPanel, add it to GUIWrapper and add GUIWrapper to the
     * Center of the StepGUI.
     * Create bottomTextPanel, add it to bottomWrapper and add
     * bottomWrapper to the South of the StepGUI.
     */
    protected void createPanels() {

        // FlowLayout keeps the text panel at its preferred size, centred, instead of stretching it
        // across the width.
        mainWrapper.setLayout(new FlowLayout(FlowLayout.CENTER));

        // create and add the main text display area
        mainTextPanel = createMainTextPanel(mainText);
        mainWrapper.add(mainTextPanel);
        add(mainWrapper, BorderLayout.NORTH);

        // A 1x1 grid makes the single GUI panel fill the whole centre region.
        GUIWrapper.setLayout(new GridLayout(1, 1));

        // create and add the gui panel
        guiPanel = createGUIPanel();
        GUIWrapper.add(guiPanel);
        add(GUIWrapper, BorderLayout.CENTER);
        
        bottomWrapper.setLayout(new FlowLayout(FlowLayout.CENTER));

        // create and add the aux/nav texts
        bottomTextPanel = createBottomTextPanel(auxText, navText);
        bottomWrapper.add(bottomTextPanel);
        add(bottomWrapper, BorderLayout.SOUTH);

    } // end of createPanels

    /**
     * getWasSeen
     * 
     * Indicates whether the step was displayed.
     *
     * @return true if this step was displayed
     */
    public boolean getWasSeen() { 
        return wasDisplayed;
    } // end of getWasSeen
 
    /**
     * setAuxText
     *
     * Replace the auxText with at in the bottom text panel.
     * The mainText is not changed.
     *
     * @param at MultiLineLabel to display in the auxText
     *
     * @return void
     */
    protected void setAuxText(MultiLineLabel at) {

        // remove the old aux text and set the new one
        bottomTextPanel.remove(auxText);
        auxText = at;
        // add to display
        bottomTextPanel.add(auxText, BorderLayout.NORTH);
    } // end of setAuxText

    /**
     * setGUIPanel
     *
     * Replace the guiPanel with pnl in the GUIWrapper.
     *
     * @param pnl JPanel to display
     *
     * @return void
     */
    protected void setGUIPanel(JPanel pnl) {

        // remove the old GUI panel and set the new one
        GUIWrapper.remove(guiPanel);
        // Removing first keeps the 1x1 wrapper at exactly one child.
        guiPanel = pnl;
        // add to display
        GUIWrapper.add(guiPanel);

    } // end of setGUIPanel

    /**
     * setMainText
     *
     * Replace the mainText with mt in the main text panel.
     *
     * @param mt MultiLineLabel to display
     *
     * @return void
     */
    protected void setMainText(MultiLineLabel mt) {

        // remove the old main text and set the new one
        mainTextPanel.remove(mainText);
        // Same remove-then-add rule as setAuxText, and the same need to revalidate once the step
        // is shown.
        mainText = mt;

        // add to display
        mainTextPanel.add(mainText, BorderLayout.CENTER);
    } // end of setMainText

    /**
     * setNavText
     *
     * Replace the navText with nt in the bottom text panel.
     *
     * @param nt MultiLineLabel to display in the navText
     *
     * @return void
     */
    protected void setNavText(MultiLineLabel nt) {

        // remove the old nav text and set the new one
        bottomTextPanel.remove(navText);
        navText = nt;
        // add to display
        bottomTextPanel.add(navText, BorderLayout.SOUTH);
    } // end of setNavText
 
    /**
     * setWasSeen
     * 
     * Sets whether the step was displayed.
     *
     * @param s boolean value if has displayed.
     *
     * @return void
     */
    public void setWasSeen(boolean s) { 
        wasDisplayed = s;
    } // end of setWasSeen
 
    /**
     * skipAdvanced
     *
     * An advanced step is skipped unless the wizard's advanced button
     * was pressed. Records whether the step will be displayed.
     *
     * @return true if the step is to be skipped
     */
    public boolean skipAdvanced() { 
 
        // A non-advanced step is never skipped. An advanced one is skipped unless the wizard's
        // advanced button was pressed.
        boolean skip = false;

        if (isAdvancedStep()) {
            if (!wizard.isAdvancedBtnPressed()) {
                skip = true;
            }
        }
        // Side effect: this overwrites wasDisplayed whether or not the step is later shown.
        wasDisplayed = !skip;

        return skip;
    } // end of skipAdvanced 

    /**
     * wantToDisplay
     *
     * Returns true at this layer; subclasses may override.
     * Records that the step is to be displayed.
     *
     * @return true object wants to be displayed
     */
    public boolean wantToDisplay() { 

        // all Objects default to displaying
        boolean ret = true;

        // set that this step was/is to be displayed
        wasDisplayed = ret;

        // return
        return ret;
    } // end of wantToDisplay

} // END of StepGUI
