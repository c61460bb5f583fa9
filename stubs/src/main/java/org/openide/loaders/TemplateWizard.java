// Stand-in for the NetBeans IDE's org.openide.loaders.TemplateWizard: a wizard whose iterator instantiates a template.
package org.openide.loaders;

import java.io.IOException;
import java.util.Set;

import org.openide.WizardDescriptor;

public class TemplateWizard extends WizardDescriptor {

    /** Walks through the panels and creates the template's objects on Finish. */
    public interface Iterator {
        void initialize(TemplateWizard wiz);
        void uninitialize(TemplateWizard wiz);
        Set instantiate(TemplateWizard wiz) throws IOException;
        String name();
        boolean hasNext();
        boolean hasPrevious();
        void nextPanel();
        void previousPanel();
        WizardDescriptor.Panel current();
    }
}
