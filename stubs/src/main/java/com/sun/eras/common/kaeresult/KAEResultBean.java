// Stand-in for the ERAS KAEResultBean: the results of the runs, written as XML.
package com.sun.eras.common.kaeresult;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class KAEResultBean {
    private List<RunResultBean> runResults = new ArrayList<RunResultBean>();

    public void addRunResult(RunResultBean runResult) {
        runResults.add(runResult);
    }

    /**
     * The layout:
     * <pre>
     * &lt;kae_result&gt;
     *   &lt;run_result&gt;
     *     &lt;run_info&gt; kae_version, checklist, date, one explorer per directory &lt;/run_info&gt;
     *     &lt;check_result id="" severity="" status="passed|failed|not_applicable|errored"&gt;
     *       problem, analysis, recommendations (and error when errored)
     *     &lt;/check_result&gt; ...
     * </pre>
     */
    public String toXML() throws KAEResultConversionException {
        try {
            Document doc = DocumentBuilderFactory.newInstance()
                .newDocumentBuilder().newDocument();
            Element root = doc.createElement("kae_result");
            doc.appendChild(root);
            for (RunResultBean runResult : runResults) {
                Element run = add(root, "run_result", null);
                RunInfoBean info = runResult.getRunInfo();
                if (info != null) {
                    Element infoElement = add(run, "run_info", null);
                    add(infoElement, "kae_version", info.getKaeVersion());
                    add(infoElement, "checklist", info.getCheckList());
                    add(infoElement, "date", info.getDate());
                    for (String dir : info.getExplorerDirs()) {
                        add(infoElement, "explorer", dir);
                    }
                }
                for (CheckResults result : runResult.getCheckResults()) {
                    Element check = add(run, "check_result", null);
                    check.setAttribute("id", result.getCheck().getId());
                    check.setAttribute("severity", "" + result.getSeverity());
                    check.setAttribute("status", status(result));
                    add(check, "problem", result.getCheck().getProblem());
                    add(check, "analysis", result.getAnalysisCml().getAsString());
                    add(check, "recommendations",
                        result.getRecommendationsCml().getAsString());
                    if (result.isErrored()) {
                        add(check, "error", result.getException().toString());
                    }
                }
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        } catch (Exception ex) {
            throw new KAEResultConversionException("can't write the results as XML", ex);
        }
    }

    private static String status(CheckResults result) {
        if (result.isErrored()) {
            return "errored";
        } else if (!result.isApplicable()) {
            return "not_applicable";
        } else if (result.isConditionPasses()) {
            return "passed";
        }
        return "failed";
    }

    private static Element add(Element parent, String name, String text) {
        Element element = parent.getOwnerDocument().createElement(name);
        if (text != null) {
            element.setTextContent(text);
        }
        parent.appendChild(element);
        return element;
    }
}
