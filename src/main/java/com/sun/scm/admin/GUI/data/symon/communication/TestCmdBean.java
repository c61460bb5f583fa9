/*
 * A Swing frame, run as a console module application, that lets a user exercise the cluster data
 * connection manager by hand. The host calls the setters to supply agent host, port and raw data
 * request handle, then init() builds and shows the window. Pressing Ok runs doCmd, which, if the
 * checkbox is ticked, fetches nodes, RTs, RT parameters, both kinds of RG and their resources and
 * prints them. It then sends any typed command through updateFORG and prints the outcome. Both Ok
 * and Cancel end by closing the frame.
 */
package com.sun.scm.admin.GUI.data.symon.communication;

import com.sun.scm.util.ERROR_CODES;
import com.sun.scm.util.Translator;
import com.sun.scm.util.debugUtil;
import com.sun.symon.base.client.console.SMModApp;
import com.sun.symon.base.client.console.SMUrlContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TestCmdBean extends JFrame implements SMModApp, ActionListener {

	private JPanel contentPane = null;

	private JPanel btnArea = null;

	private JButton okBtn;

	private JButton cancelBtn;

	private JPanel inputArea = null;

	private JTextField cmdText;

	private JLabel cmdLbl;

	private JCheckBox testAPI;

	/**
	 * Filled only by setRawDataRequestHandle and passed to every manager call in doCmd, so the
	 * host must set it, along with host and port, before Ok is pressed.
	 */
	protected com.sun.symon.base.client.SMRawDataRequest req = null;

	protected int agentPort = 0;

	protected String hostName = null;

	protected String moduleName = null;

	protected String selObjURL = null;

	protected SMUrlContext urlContext = null;

	/**
	 * Static, so all instances share one reference, and each constructor reassigns it from the
	 * manager's accessor; doCmd checks it for null before use.
	 */
	private static SCDataConnMgr dataConnMgr = null;

	public TestCmdBean() {

		super();
		// The module name is fixed here; setAgentName only logs its argument and never changes
		// this value.
		moduleName = new String("sun-cluster");
		dataConnMgr = SCDataConnMgr.getDataConnMgr();

		debugUtil.print_msg("TestCmdBean() is called.");
	}

	/**
	 * Only the two buttons registered in init reach this listener; an event from any other source
	 * is ignored.
	 */
	public synchronized void actionPerformed(ActionEvent evt) {

		if (evt.getSource() == cancelBtn)
			cancel();
		else if (evt.getSource() == okBtn) {
			doCmd();
		}
	}

	public void cancel() {
		closeTest();
	}

	private void closeTest() {

		// The bean is itself a JFrame, so findWindow returns it at once and this hides and
		// disposes the bean's own frame.
		Window sw = findWindow(this);

		if (sw != null) {
			System.out.println("Destroying the test...");
			sw.setVisible(false);
			sw.dispose();
		}
	}

	public void doCmd() {
		String cmd = cmdText.getText();
		Vector tmpVect = null;
		Vector tmpVect1 = null;
		Vector rts_params = null;
		Vector forgs = null;
		Vector ssrgs = null;
		Vector allrs = null;
		Vector forrs = null;
		Vector ssrs = null;

		debugUtil.print_msg("Command is " + cmd + ".");
		if (dataConnMgr != null) {
			// The API sweep is independent of the typed command: an exception from any fetch skips
			// the remaining fetches, is printed, and the command step below still runs.
			if (testAPI.isSelected()) {
				try {
					// test get nodes
					tmpVect = dataConnMgr.getClusterNodeNames(hostName, agentPort, moduleName, req);
					debugUtil.print_msg("TestCmdBean.doCmd(): nodes are:");
					debugUtil.print_v_data(tmpVect);

					// test get RTs
					tmpVect1 = dataConnMgr.getRTs(hostName, agentPort, moduleName, req);

					// test get RT params
					debugUtil.print_msg("TestCmdBean.doCmd(): getting all RT params...");
					// SAVE_TIME before and GET_DIFF after bracket getRTParams alone, so the debug
					// output reports how long that one call took.
					debugUtil.print_time(debugUtil.SAVE_TIME);
					rts_params = dataConnMgr.getRTParams(hostName, agentPort, moduleName, req);
					debugUtil.print_msg("TestCmdBean.doCmd(): got RT params");
					debugUtil.print_time(debugUtil.GET_DIFF);

					debugUtil.print_msg("TestCmdBean.doCmd(): RTs are:");
					debugUtil.print_vv_data(tmpVect1);
					debugUtil.print_msg("TestCmdBean.doCmd(): RT params are:");
					debugUtil.print_vv_data(rts_params);

					// test get FORGs
					debugUtil.print_msg("TestCmdBean.doCmd(): getting FO RGs...");
					forgs = dataConnMgr.getFORGs(hostName, agentPort, moduleName, req);
					debugUtil.print_msg("TestCmdBean.doCmd(): FO RGs are:");
					debugUtil.print_vv_data(forgs);

					// test get SSRGs
					debugUtil.print_msg("TestCmdBean.doCmd(): getting SS RGs...");
					ssrgs = dataConnMgr.getSSRGs(hostName, agentPort, moduleName, req);
					debugUtil.print_msg("TestCmdBean.doCmd(): SS RGs are:");
					debugUtil.print_vv_data(ssrgs);

					// test get RSs
					debugUtil.print_msg("TestCmdBean.doCmd(): getting resources for all RGs...");
					allrs = dataConnMgr.getRSforALLRGs(hostName, agentPort, moduleName, req);
					debugUtil.print_msg("TestCmdBean.doCmd(): all resources are:");
					debugUtil.print_vv_data(allrs);

					// test get FO RG resources
					debugUtil.print_msg("TestCmdBean.doCmd(): getting resources for FO RGs...");
					forrs = dataConnMgr.getRSforFORG(hostName, agentPort, moduleName, req);
					debugUtil.print_msg("TestCmdBean.doCmd(): FO RG resources are:");
					debugUtil.print_vv_data(forrs);

					// test get ssrs
					debugUtil.print_msg("TestCmdBean.doCmd(): getting resources for SS RGs...");
					ssrs = dataConnMgr.getRSforSSRG(hostName, agentPort, moduleName, req);
					debugUtil.print_msg("TestCmdBean.doCmd(): SS RG resources are:");
					debugUtil.print_vv_data(ssrs);
				}

				catch (com.sun.scm.admin.GUI.data.symon.util.SCLIBException e) {
					String result = e.getMessage();
					System.out.println("TestCmdBean.doCmd():SCLIBException:   " + result);
				}

				catch (com.sun.symon.base.client.SMAPIException e) {
					String result = e.getMessage();
					System.out.println("TestCmdBean.doCmd():SMAPIException:   " + result);
				}

			}

			// An empty field skips the update; any other text is passed unchanged to updateFORG,
			// and only a status of ERROR_CODES.OK is reported as success, with no retry.
			if (cmd.length() > 0) {
				try {
					if (dataConnMgr.updateFORG(hostName, agentPort, moduleName, req, cmd) == ERROR_CODES.OK)
						System.out.println("TestCmdBean.doCmd(): command " + cmd + " successfully executed");
					else
						System.out.println("TestCmdBean.doCmd(): command " + cmd + " failed.");
				}

				catch (com.sun.scm.util.SCMException e) {
					String result = e.getMessage();
					System.out.println("TestCmdBean.doCmd():SCMException:   " + result);
				}

				catch (com.sun.scm.admin.GUI.data.symon.util.SCLIBException e) {
					String result = e.getMessage();
					System.out.println("TestCmdBean.doCmd():SCLIBException:   " + result);
				}

				catch (com.sun.symon.base.client.SMAPIException e) {
					String result = e.getMessage();
					System.out.println("TestCmdBean.doCmd():SMAPIException:   " + result);
				}
			}
		} else {
			debugUtil.print_msg("dataConnMgr is null ?!");
		}

		// Reached on every path, including after caught exceptions or a null manager, so the frame
		// closes after each Ok whatever the result.
		closeTest();
	}

	private Window findWindow(Component c) {
		if (c == null) {
			return null;
		} else if (c instanceof Window) {
			return (Window) c;
		}
		// Climbs the parent chain until a Window is found; if the chain ends first, null is
		// returned and the caller does nothing.
		Component parent = c;
		do {
			parent = parent.getParent();
			if (parent == null) {
				debugUtil.print_msg("findWindow(): can't find parent window");
				return null;
			}
		} while (!(parent instanceof Window));
		return (Window) parent;
	}

	public void init() {

		debugUtil.print_msg(Translator.localize("TestCmdBean.init() is called."));
		// The default content pane of a JFrame is a JPanel, which is why this cast holds.
		contentPane = (JPanel) getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 5));
		inputArea = new JPanel();

		cmdLbl = new JLabel(Translator.localize("Enter command"));

		// doCmd reads cmdText and testAPI, which exist only after init has built them here.
		cmdText = new JTextField(30);

		testAPI = new JCheckBox(Translator.localize("Test Client APIs"));
		// Starts ticked, so by default Ok runs the full fetch sweep before the typed command.
		testAPI.setSelected(true);
		inputArea.add(cmdLbl);
		inputArea.add(cmdText);
		inputArea.add(testAPI);

		btnArea = new JPanel();
		cancelBtn = new JButton(Translator.localize("Cancel"));
		cancelBtn.addActionListener(this);
		okBtn = new JButton(Translator.localize("Ok"));
		okBtn.addActionListener(this);
		btnArea.add(cancelBtn);
		btnArea.add(okBtn);

		contentPane.add(inputArea, BorderLayout.CENTER);
		contentPane.add(btnArea, BorderLayout.SOUTH);
		setSize(400, 200);
		setTitle(Translator.localize("Title"));
		setVisible(true);
	}

	public void setAgentHost(String host) {
		debugUtil.print_msg("TestCmdBean.setAgentHost() is called");
		hostName = host;
	}

	public void setAgentName(String name) {
		debugUtil.print_msg("TestCmdBean.setAgentName() is called, module Name is : " + name + ".");
	}

	public void setAgentPort(int port) {
		debugUtil.print_msg("TestCmdBean.setAgentPort() is called");
		agentPort = port;
	}

	/**
	 * The arguments are only logged and then discarded.
	 */
	public void setArguments(String args[]) {
		debugUtil.print_msg("TestCmdBean.setArguments() is called");
	}

	public void setRawDataRequestHandle(com.sun.symon.base.client.SMRawDataRequest req) {

		debugUtil.print_msg("TestCmdBean.setRawDataRequestHandle() is called");
		this.req = req;
	}

	/**
	 * The URL and URL context are stored, but doCmd reads neither of them.
	 */
	public void setURL(String url) {
		debugUtil.print_msg("TestCmdBean.setUrl() is called, obj url = " + url + ".");
		selObjURL = url;
	}

	public void setUrlContext(SMUrlContext urlcontext) {
		debugUtil.print_msg("TestCmdBean.setUrlContext() is called, obj url = " + urlcontext + ".");
		urlContext = urlcontext;
	}
}
