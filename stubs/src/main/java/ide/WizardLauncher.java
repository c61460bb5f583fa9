// Stand-in for the NetBeans IDE's part: shows a template wizard iterator's panels and instantiates it on Finish.
package ide;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.loaders.TemplateWizard;

/** Usage: java ide.WizardLauncher iterator-class */
public class WizardLauncher implements ActionListener, ChangeListener {

    public final JButton back = new JButton("< Back");
    public final JButton next = new JButton("Next >");
    public final JButton finish = new JButton("Finish");
    public final JButton cancel = new JButton("Cancel");

    private final TemplateWizard wizard = new TemplateWizard();
    private final TemplateWizard.Iterator iterator;
    /**
     * The panels are shown in a plain JFrame here, whereas NetBeans shows a wizard in a dialog.
     */
    private final JFrame frame = new JFrame();
    private final JPanel content = new JPanel(new BorderLayout());
    private final JList steps = new JList();
    private WizardDescriptor.Panel current;

    public WizardLauncher(TemplateWizard.Iterator iterator) {
        this.iterator = iterator;
        iterator.initialize(wizard);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // Only Back, Next, Finish and Cancel are offered here, while the NetBeans wizard dialog
        // also has a Help button.
        JButton[] all = {back, next, finish, cancel};
        for (int i = 0; i < all.length; i++) {
            all[i].addActionListener(this);
            buttons.add(all[i]);
        }
        steps.setEnabled(false);
        frame.getContentPane().add(steps, BorderLayout.WEST);
        frame.getContentPane().add(content, BorderLayout.CENTER);
        frame.getContentPane().add(buttons, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        show();
        frame.setVisible(true);
    }

    /** Enters the iterator's current panel. */
    private void show() {
        if (current != null) {
            current.removeChangeListener(this);
        }
        current = iterator.current();
        current.readSettings(wizard);
        current.addChangeListener(this);
        JComponent c = (JComponent) current.getComponent();
        steps.setListData((Object[]) c.getClientProperty("WizardPanel_contentData"));
        steps.setSelectedIndex(((Integer) c.getClientProperty("WizardPanel_contentSelectedIndex")).intValue());
        content.removeAll();
        content.add(c, BorderLayout.CENTER);
        content.revalidate();
        content.repaint();
        frame.setTitle(iterator.name());
        Dimension size = frame.getPreferredSize();
        if (size.width > frame.getWidth() || size.height > frame.getHeight()) {
            frame.pack();
        }
        stateChanged(null);
    }

    public void stateChanged(ChangeEvent e) {
        boolean valid = current.isValid();
        back.setEnabled(iterator.hasPrevious());
        next.setEnabled(valid && iterator.hasNext());
        finish.setEnabled(valid && !iterator.hasNext());
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() != cancel) {
            current.storeSettings(wizard);
        }
        if (e.getSource() == back) {
            iterator.previousPanel();
            show();
            return;
        }
        if (e.getSource() == next) {
            iterator.nextPanel();
            show();
            return;
        }
        if (e.getSource() == finish) {
            try {
                iterator.instantiate(wizard);
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(frame, ex.toString());
                return;
            }
        }
        iterator.uninitialize(wizard);
        frame.dispose();
    }

    public static void main(String[] args) throws Exception {
        final TemplateWizard.Iterator iterator = (TemplateWizard.Iterator) Class.forName(args[0]).newInstance();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new WizardLauncher(iterator);
            }
        });
    }
}
