package com.sun.scm;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.scm.admin.GUI.RS.RSPropsList;
import com.sun.scm.admin.GUI.data.scm.SCMCache;
import com.sun.scm.admin.GUI.wizard.StepGUI;
import com.sun.symon.base.client.console.SMModAppLauncher;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts module applications through the console launcher and drives their windows. */
abstract class WizardDriver {

    /**
     * The last showing window found by launch; a new instance of the test starts with null.
     */
    Window window;

    /**
     * SCMCache is a singleton that outlives each test, so every test starts from null lists.
     */
    @BeforeEach
    void emptyCache() {
	SCMCache c = SCMCache.getCache();
	c.setNodes(null);
	c.setRTs(null);
	c.setRGs(null);
	c.setRSs(null);
    }

    @AfterEach
    void closeWindows() throws Exception {
	// Every window is closed, dialogs included, so the next launch finds only its own window
	// showing.
	edt(() -> {
	    for (Window w : Window.getWindows()) {
		w.dispose();
	    }
	});
    }

    /** Starts the launcher and returns the window it opened. */
    Window launch(String... args) throws Exception {
	SMModAppLauncher.main(args);
	// The last showing window in getWindows order wins, so windows left from earlier launches must
	// be disposed first.
	for (Window w : Window.getWindows()) {
	    if (w.isShowing()) {
		window = w;
	    }
	}
	assertNotNull(window, "no window opened");
	return window;
    }

    static void edt(Runnable r) throws Exception {
	// Must not be called on the event thread, where invokeAndWait throws. Exceptions from r come
	// back wrapped in an InvocationTargetException.
	SwingUtilities.invokeAndWait(r);
    }

    /** The first showing component of the type in c, or null. */
    static <T> T find(Container c, Class<T> type) {
	for (Component child : c.getComponents()) {
	    if (!child.isShowing()) {
		continue;
	    }
	    if (type.isInstance(child)) {
		return type.cast(child);
	    }
	    if (child instanceof Container) {
		T t = find((Container) child, type);
		if (t != null) {
		    return t;
		}
	    }
	}
	return null;
    }

    /**
     * The first showing button whose text is exactly text, or null.
     */
    static AbstractButton button(Container c, String text) {
	for (Component child : c.getComponents()) {
	    if (child.isShowing() && child instanceof AbstractButton
		    && text.equals(((AbstractButton) child).getText())) {
		return (AbstractButton) child;
	    }
	    if (child.isShowing() && child instanceof Container) {
		AbstractButton b = button((Container) child, text);
		if (b != null) {
		    return b;
		}
	    }
	}
	return null;
    }

    StepGUI step() {
	return find(window, StepGUI.class);
    }

    /** Clicks the wizard's button and returns the step shown after it. */
    StepGUI press(String text) throws Exception {
	String msg = click(text);
	assertNull(msg, text + " gave a message");
	return step();
    }

    /** Clicks the button that opens a message dialog and returns its text. */
    String pressForMessage(String text) throws Exception {
	String msg = click(text);
	assertNotNull(msg, "no message after " + text);
	return msg;
    }

    /** Clicks the button; returns the text of a message dialog it opened (closed again). */
    String click(String text) throws Exception {
	AbstractButton b = button(window, text);
	assertNotNull(b, () -> "no button " + text);
	// The click runs later on the event thread, so a modal dialog it opens can't block this
	// thread. The empty task returns once the click has finished or its dialog's event loop is
	// running.
	SwingUtilities.invokeLater(b::doClick);
	edt(() -> { });
	for (Window w : Window.getWindows()) {
	    JOptionPane pane = w.isShowing() && w instanceof JDialog
		? find((JDialog) w, JOptionPane.class) : null;
	    if (pane != null) {
		// The dialog is closed so the next click can go ahead; its message is returned instead.
		edt(w::dispose);
		return pane.getMessage().toString();
	    }
	}
	return null;
    }

    /**
     * Reads a field, private or not, declared in the class or in the nearest superclass that has
     * it.
     */
    static Object get(Object o, String name) throws Exception {
	for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
	    try {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	    } catch (NoSuchFieldException e) {
		// look in the superclass
	    }
	}
	throw new NoSuchFieldException(name);
    }

    static void type(Object owner, String field, String text) throws Exception {
	JTextComponent t = (JTextComponent) get(owner, field);
	edt(() -> t.setText(text));
    }

    /** Moves the items from a ListListWidget's left list to its right list. */
    static void pick(Object listList, String... items) throws Exception {
	JList in = (JList) get(listList, "inputList");
	AbstractButton add = (AbstractButton) get(listList, "addBtn");
	for (String item : items) {
	    edt(() -> {
		in.setSelectedValue(item, false);
		add.doClick();
	    });
	}
    }

    /** The value column of the showing summary table row whose name starts with name. */
    String summary(String name) {
	// Reads the first showing table; a name matches when the trimmed first column starts with it.
	JTable t = find(window, JTable.class);
	for (int i = 0; i < t.getRowCount(); i++) {
	    if (String.valueOf(t.getValueAt(i, 0)).trim().startsWith(name)) {
		return String.valueOf(t.getValueAt(i, 1));
	    }
	}
	return fail("no summary row " + name);
    }

    /** Walks from the group and type choice to the naming step and names the resource. */
    StepGUI named(String group, String type, String name, String... args) throws Exception {
	launch(args);
	JList groups = (JList) get(step(), "RGList");
	edt(() -> groups.setSelectedValue(group, false));
	StepGUI s = press("Next >>");
	JList types = (JList) get(s, "RTList");
	edt(() -> types.setSelectedValue(type, false));
	s = press("Next >>");
	type(s, "RSNameTF", name);
	return s;
    }

    /** Selects a property in a property list step as a mouse click would. */
    static void select(StepGUI s, String property) throws Exception {
	JList props = (JList) get(s, "propsList");
	edt(() -> {
	    // The step's mouseReleased handler is called after the selection is set, built on the list
	    // with one click, so it runs as after a real click.
	    props.setSelectedValue(property, false);
	    ((RSPropsList) s).mouseReleased(new MouseEvent(props, MouseEvent.MOUSE_RELEASED,
		0, 0, 1, 1, 1, false));
	});
    }

    static void typeValue(StepGUI s, String property, String value) throws Exception {
	// The property is selected first, so that strValTF holds this property's value.
	select(s, property);
	JTextComponent t = (JTextComponent) get(s, "strValTF");
	edt(() -> t.setText(value));
    }

    static void addToArray(StepGUI s, String property, String value) throws Exception {
	select(s, property);
	Object list = get(s, "strArrayValTFLW");
	// The value is typed into the array widget's input field and taken in by its add button.
	type(list, "inputTF", value);
	edt(((AbstractButton) get(list, "addBtn"))::doClick);
    }
}
