package com.zentaria.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.util.exceptions.FlException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

class ReportGeneratorTest {

    @TempDir
    File dir;

    @Test
    void writesHtmlReport() throws Exception {
        ReportUtil.reset();
        String html = new String(Files.readAllBytes(Paths.get(ReportGenerator.generate(Example.buildReport(dir, "html")))), "UTF-8");

        int title = html.indexOf("<h1>Heat Sink</h1>");
        int toc = html.indexOf("<a href=\"#id1\">Introduction</a>");
        int first = html.indexOf("<h1 id=\"id1\">1. Introduction</h1>");
        assertTrue(title > 0 && toc > title && first > toc, html);
        assertTrue(html.contains("<a href=\"#id2\">Results</a>"));
        assertTrue(html.contains("<h1 id=\"id2\">2. Results</h1>"));
        assertTrue(html.contains("<p>A heat sink cooled by air.</p>"));
        assertTrue(html.contains("<h2>Assumptions</h2>"));
        assertTrue(html.contains("<caption>Dimensions</caption>"));
        assertTrue(html.contains("<th>Quantity</th>"));
        assertTrue(html.contains("<td>4 cm</td>"));
        assertTrue(html.contains("<img src=\"example_files/plotgroup_pg1.png\""));
        assertTrue(new File(dir, "example_files/report.css").isFile());
    }

    @Test
    void numberingStopsAtTheEnumerationLevelAndInactiveFeaturesAreLeftOut() throws Exception {
        ReportFeature report = Reports.newReport(dir, "html");
        report.set("enumlevel", "level1");
        report.create("toc1", "TableOfContents");
        ReportFeature hidden = report.create("sec1", "Section");
        hidden.label("Hidden");
        hidden.active(false);
        ReportFeature setup = report.create("sec2", "Section");
        setup.label("Setup");
        ReportFeature details = setup.create("sec1", "Section");
        details.label("Details");
        details.create("txt1", "Text").set("text", "shown");
        ReportFeature off = details.create("txt2", "Text");
        off.set("text", "not shown");
        off.active(false);

        String html = Reports.write(report);
        assertTrue(html.contains(">1. Setup</h1>"), html);
        assertTrue(html.contains(">Details</h2>"));
        assertTrue(html.contains("<p>shown</p>"));
        assertFalse(html.contains("1.1."));
        assertFalse(html.contains("Hidden"));
        assertFalse(html.contains("not shown"));
    }

    @Test
    void refusesADocumentWithoutNameAndAFormatWithoutTree() {
        ReportUtil.reset();
        ReportFeature document = Model.create().report().create("doc1", "Document");
        document.set("format", "html");
        document.set("docformat", "html");
        assertEquals("Document_name_must_not_be_empty",
                assertThrows(FlException.class, () -> ReportGenerator.generate(document)).getMessage());

        ReportFeature docx = Reports.newReport(dir, "docx");
        assertEquals("Unknown report file type.", assertThrows(FlException.class, () -> ReportGenerator.generate(docx)).getMessage());
    }

    @Test
    void writesXmlReportThatValidatesAgainstItsDtd() throws Exception {
        ReportUtil.reset();
        String path = ReportGenerator.generate(Example.buildReport(dir, "xml"));
        Document xml = parseValid(new File(path));

        Element titlePage = (Element) xml.getElementsByTagName("titlepage").item(0);
        assertEquals("Heat Sink", titlePage.getElementsByTagName("heading").item(0).getTextContent());
        NodeList sections = xml.getElementsByTagName("section");
        NodeList entries = xml.getElementsByTagName("tocentry");
        assertEquals(2, sections.getLength());
        assertEquals(2, entries.getLength());
        String[] headings = { "Introduction", "Results" };
        for (int i = 0; i < 2; i++) {
            Element section = (Element) sections.item(i);
            Element entry = (Element) entries.item(i);
            assertEquals((i + 1) + ".", section.getAttribute("number"));
            assertEquals(headings[i], section.getElementsByTagName("heading").item(0).getTextContent());
            assertEquals("#" + section.getAttribute("id"), entry.getAttribute("url"));
            assertEquals(headings[i], entry.getAttribute("text"));
        }
        assertEquals("A heat sink cooled by air.", xml.getElementsByTagName("paragraph").item(1).getTextContent());
        assertEquals("4 cm", xml.getElementsByTagName("tablecell").item(3).getTextContent());
        assertEquals("Dimensions", xml.getElementsByTagName("tablecaption").item(0).getTextContent());
    }

    /**
     * Parses an XML report, failing on anything its DTD does not allow.
     */
    static Document parseValid(File file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler() {
            @Override
            public void error(SAXParseException e) throws SAXParseException {
                throw e;
            }
        });
        return builder.parse(file);
    }
}
