/*
 * Unit tests for scdsbuilder helpers. They cover ConfigInfo reading an rtconfig file and its
 * defaults when no file exists, IdentifierDocument's character filter, the I18n bundle, and
 * ImagePanel's preferred size.
 */
package com.sun.scdsbuilder;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScdsBuilderTest {

    @TempDir
    Path dir;

    @Test
    void configInfoReadsEachKey() throws Exception {
	// The blank line is skipped. The value after the first "=" is kept whole, as in "/bin/start
	// -d=1". STAND_ALONE=true shows up as networkAware false.
	Files.write(dir.resolve("rtconfig"), Arrays.asList(
		"RT_NAME=myapp", "RT_VENDOR=ACME", "SOURCE_TYPE=KSH", "",
		"START_COMMAND=/bin/start -d=1", "START_TIMEOUT=100",
		"STOP_COMMAND=/bin/stop", "STOP_TIMEOUT=200",
		"PROBE_COMMAND=/bin/probe", "PROBE_TIMEOUT=30",
		"SCALABLE=true", "STAND_ALONE=true"));
	ConfigInfo c = new ConfigInfo(dir.toString());
	assertEquals("myapp", c.RTName);
	assertEquals("ACME", c.vendorName);
	assertEquals("KSH", c.sourceType);
	assertEquals("/bin/start -d=1", c.startCmd);
	assertEquals("100", c.startTO);
	assertEquals("/bin/stop", c.stopCmd);
	assertEquals("200", c.stopTO);
	assertEquals("/bin/probe", c.probeCmd);
	assertEquals("30", c.probeTO);
	assertTrue(c.scalable);
	assertFalse(c.networkAware);
    }

    @Test
    void configInfoKeepsDefaultsWithoutFile() {
	ConfigInfo c = new ConfigInfo(dir.toString());
	assertNull(c.RTName);
	assertEquals("C", c.sourceType);
	assertFalse(c.scalable);
	assertTrue(c.networkAware);
    }

    @Test
    void identifierDocumentRefusesNonIdentifierCharacters() throws Exception {
	IdentifierDocument d = new IdentifierDocument();
	// Strings containing a non-identifier character are dropped whole, so "c$d" and "x-y" add
	// nothing. "$", "_", "-" and the space are refused as well.
	for (String s : new String[] {"a", "$", "_", "-", " ", "1", "B", "c$d", "x-y", "Cd"}) {
	    d.insertString(d.getLength(), s, null);
	}
	assertEquals("a1BCd", d.getText(0, d.getLength()));
    }

    @Test
    void i18nReturnsTheBundle() {
	assertEquals("Agent Builder", I18n.getBundle().getString("title"));
    }

    @Test
    void imagePanelTakesTheImageSize() throws Exception {
	File png = dir.resolve("i.png").toFile();
	ImageIO.write(new BufferedImage(37, 21, BufferedImage.TYPE_INT_RGB), "png", png);
	// The panel's preferred size is the 37 by 21 size of the image it loaded.
	assertEquals(new Dimension(37, 21), new ImagePanel(png.getPath()).getPreferredSize());
    }
}
