// Stand-in for the ERAS XmlToTextTranslator: hands on to the JDK's XSLT.
package com.sun.eras.common.translator.result;

import com.sun.eras.common.translator.TranslationException;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.xml.transform.Templates;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XmlToTextTranslator {
    private Templates templates;

    /**
     * @param stylesheet class path resource name of the XSLT stylesheet
     */
    public XmlToTextTranslator(String stylesheet) throws TranslationException {
        URL url = XmlToTextTranslator.class.getResource(stylesheet);
        if (url == null) {
            throw new TranslationException("stylesheet not found on the class path: "
                + stylesheet, null);
        }
        try {
            InputStream in = url.openStream();
            try {
                templates = TransformerFactory.newInstance()
                    .newTemplates(new StreamSource(in, url.toString()));
            } finally {
                in.close();
            }
        } catch (Exception ex) {
            throw new TranslationException("can't read stylesheet " + url, ex);
        }
    }

    public void translate(InputStream in, OutputStream out)
            throws ResultTranslationException {
        try {
            templates.newTransformer().transform(new StreamSource(in),
                new StreamResult(out));
        } catch (Exception ex) {
            throw new ResultTranslationException("can't translate the results", ex);
        }
    }
}
