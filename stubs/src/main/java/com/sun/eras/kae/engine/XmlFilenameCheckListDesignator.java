// Stand-in for the ERAS XmlFilenameCheckListDesignator: reads a check list XML file.
package com.sun.eras.kae.engine;

import com.sun.eras.common.checkstorage.Check;
import com.sun.eras.common.checkstorage.CheckStorageException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The check list:
 * <pre>
 * &lt;checklist&gt;
 *   &lt;check id="1001" severity="2"&gt;
 *     &lt;file&gt;etc/hosts&lt;/file&gt;  (inside the explorer directory)
 *     &lt;pattern&gt;^127\.0\.0\.1\s&lt;/pattern&gt;  (found when the check passes)
 *     &lt;problem&gt;..&lt;/problem&gt; &lt;analysis&gt;..&lt;/analysis&gt; &lt;recommendations&gt;..&lt;/recommendations&gt;
 *   &lt;/check&gt; ...
 *   &lt;generation_date GMT='...'&gt;&lt;/generation_date&gt;
 * &lt;/checklist&gt;
 * </pre>
 */
public class XmlFilenameCheckListDesignator {
    private String path;
    private boolean validating = false;

    public XmlFilenameCheckListDesignator(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setValidating(boolean validating) {
        this.validating = validating;
    }

    public List<Check> getCheckList() throws CheckStorageException {
        List<Check> checks = new ArrayList<Check>();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setValidating(validating);
            NodeList nodes = factory.newDocumentBuilder().parse(new File(path))
                .getElementsByTagName("check");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element check = (Element) nodes.item(i);
                checks.add(new Check(check.getAttribute("id"),
                    Integer.parseInt(check.getAttribute("severity")),
                    text(check, "file"), text(check, "pattern"),
                    oneLine(text(check, "problem")), oneLine(text(check, "analysis")),
                    oneLine(text(check, "recommendations"))));
            }
        } catch (Exception ex) {
            throw new CheckStorageException("can't read check list " + path
                + ": " + ex.getMessage(), ex);
        }
        return checks;
    }

    // the text of the named child
    private static String text(Element check, String name) {
        NodeList nodes = check.getElementsByTagName(name);
        if (nodes.getLength() == 0) {
            return "";
        }
        return nodes.item(0).getTextContent().trim();
    }

    private static String oneLine(String text) {
        return text.replaceAll("\\s+", " ");
    }
}
