/*
 * Checks end to end that ReportGenerator.generate and the Reports helper turn a report feature
 * tree into files: HTML with title page, contents, numbered sections, a table and an image; XML
 * that its own DTD accepts; paged HTML linked from its contents; and the errors for a document
 * without a name or a docx report. Most tests build the tree with Example.buildReport or
 * Reports.newReport inside the JUnit temporary folder, then search the written text or parse it.
 * Some tests call ReportUtil.reset first, because ReportUtil keeps state between calls, such as
 * the report writer that the paged test configures before it writes.
 */
package com.zentaria.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.util.exceptions.FlException;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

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

    /**
     * JUnit makes a fresh temporary folder for each test and injects it here; the tests use it as
     * the report directory, so every file they write lands below it.
     */
    @TempDir
    File dir;

    @Test
    void writesHtmlReport() throws Exception {
        // Clears the state ReportUtil keeps, so settings left by an earlier test cannot change
        // this output.
        ReportUtil.reset();
        ReportFeature report = Example.buildReport(dir, "html");
        String path = ReportGenerator.generate(report);
        String html = new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
        // The written file must no longer be open in this process; openFiles reads /proc, so this
        // check throws on a system without it.
        assertFalse(openFiles().contains(new File(path).getCanonicalPath()));

        // Order check: the title heading, then the contents link to id1, then the section with
        // that id and number "1."; requiring title > 0 also fails when a string is missing, as
        // indexOf then gives -1.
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
        // The path is relative to the report file and points into example_files, where
        // Example.buildReport rendered plotgroup_pg1.png.
        assertTrue(html.contains("<img src=\"example_files/plotgroup_pg1.png\""));
        assertTrue(new File(dir, "example_files/report.css").isFile());
        assertFalse(html.contains("logo.png"));

        // The title page is looked up again by its tag so its options can be changed and the
        // report written again with Reports.write.
        ReportFeature titlePage = (ReportFeature) report.feature().get("tp1");
        titlePage.set("includelogo", true);
        // With includelogo on, the HTML references the logo and the image is copied into the files
        // folder.
        assertTrue(Reports.write(report).contains("<img src=\"example_files/logo.png\""));
        assertTrue(new File(dir, "example_files/logo.png").isFile());
        // An inactive title page is left out entirely, so its logo reference goes too.
        titlePage.active(false);
        assertFalse(Reports.write(report).contains("logo.png"));
    }

    /** The files that this process holds open, read from /proc (Linux). */
    private static List<String> openFiles() throws IOException {
        List<String> files = new ArrayList<String>();
        // Each entry of /proc/self/fd is a symbolic link from a descriptor number to the path it
        // holds open.
        try (DirectoryStream<Path> descriptors = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path descriptor : descriptors) {
                // A descriptor can close between listing and reading its link; that failure is
                // ignored and the entry left out.
                try {
                    files.add(Files.readSymbolicLink(descriptor).toString());
                } catch (IOException closedMeanwhile) {
                }
            }
        }
        return files;
    }

    @Test
    void numberingStopsAtTheEnumerationLevelAndInactiveFeaturesAreLeftOut() throws Exception {
        ReportFeature report = Reports.newReport(dir, "html");
        // With enumlevel level1 only top-level sections get numbers, so Details below is printed
        // without "1.1.".
        report.set("enumlevel", "level1");
        report.create("txt1", "Text").set("text", "before");
        report.create("toc1", "TableOfContents");
        ReportFeature hidden = report.create("sec1", "Section");
        hidden.label("Hidden");
        // The inactive section is left out and not counted, which is why Setup, the second section
        // in the tree, is numbered "1.".
        hidden.active(false);
        ReportFeature setup = report.create("sec2", "Section");
        setup.label("Setup");
        // Reuses the tag sec1 of a root-level section; it is a separate feature under a different
        // parent.
        ReportFeature details = setup.create("sec1", "Section");
        details.label("Details");
        details.create("txt1", "Text").set("text", "shown");
        ReportFeature off = details.create("txt2", "Text");
        off.set("text", "not shown");
        off.active(false);
        // A text after sec2 at the root must come after all of sec2's nested content and before
        // sec3, so output follows tree order.
        report.create("txt2", "Text").set("text", "between");
        report.create("sec3", "Section").label("Next");

        String html = Reports.write(report);
        // Text placed before the table of contents stays before the word Contents.
        assertTrue(html.indexOf("<p>before</p>") < html.indexOf("Contents"), html);
        assertTrue(html.indexOf("<p>shown</p>") < html.indexOf("<p>between</p>")
                && html.indexOf("<p>between</p>") < html.indexOf(">2. Next</h1>"), html);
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
        // A Document root with docformat html but no document name is refused; the exception
        // message is the key checked below.
        ReportFeature document = Model.create().report().create("doc1", "Document");
        document.set("format", "html");
        document.set("docformat", "html");
        assertEquals("Document_name_must_not_be_empty",
                assertThrows(FlException.class, () -> ReportGenerator.generate(document)).getMessage());

        // A report in docx format is refused with the message "Unknown report file type.".
        ReportFeature docx = Reports.newReport(dir, "docx");
        assertEquals("Unknown report file type.", assertThrows(FlException.class, () -> ReportGenerator.generate(docx)).getMessage());
    }

    @Test
    void writesXmlReportThatValidatesAgainstItsDtd() throws Exception {
        ReportUtil.reset();
        ReportFeature report = Example.buildReport(dir, "xml");
        // This root text follows Results; the last check shows it ends up as the last paragraph
        // inside the second section element.
        report.create("txt1", "Text").set("text", "Closing words.");
        String path = ReportGenerator.generate(report);
        // parseValid fails on any DTD violation, so structure is checked before content.
        Document xml = parseValid(new File(path));

        Element titlePage = (Element) xml.getElementsByTagName("titlepage").item(0);
        assertEquals("Heat Sink", titlePage.getElementsByTagName("heading").item(0).getTextContent());
        NodeList sections = xml.getElementsByTagName("section");
        NodeList entries = xml.getElementsByTagName("tocentry");
        // Two sections and two contents entries, one entry per section, in the same order.
        assertEquals(2, sections.getLength());
        assertEquals(2, entries.getLength());
        String[] headings = { "Introduction", "Results" };
        for (int i = 0; i < 2; i++) {
            Element section = (Element) sections.item(i);
            Element entry = (Element) entries.item(i);
            // Section i carries number "i+1." and its entry links to "#" plus its id; for i = 0
            // that is "1." and Introduction.
            assertEquals((i + 1) + ".", section.getAttribute("number"));
            assertEquals(headings[i], section.getElementsByTagName("heading").item(0).getTextContent());
            assertEquals("#" + section.getAttribute("id"), entry.getAttribute("url"));
            assertEquals(headings[i], entry.getAttribute("text"));
        }
        // Index 1, because one paragraph element comes before the introduction text in document
        // order.
        assertEquals("A heat sink cooled by air.", xml.getElementsByTagName("paragraph").item(1).getTextContent());
        // Header cells count as tablecell too, giving Quantity, Value, Width, 4 cm, so index 3 is
        // the value cell.
        assertEquals("4 cm", xml.getElementsByTagName("tablecell").item(3).getTextContent());
        assertEquals("Dimensions", xml.getElementsByTagName("tablecaption").item(0).getTextContent());
        NodeList lastParagraphs = ((Element) sections.item(1)).getElementsByTagName("paragraph");
        assertEquals("Closing words.", lastParagraphs.item(lastParagraphs.getLength() - 1).getTextContent());
    }

    @Test
    void pagedReportLinksItsContentsToThePagesOfTheSections() throws Exception {
        ReportFeature report = Reports.newReport(dir, "html");
        report.set("filename", "paged");
        report.create("tp1", "TitlePage").set("title", "Paged");
        report.create("toc1", "TableOfContents");
        for (String title : new String[] { "Alpha", "Beta", "Gamma" }) {
            ReportFeature section = report.create("sec" + title, "Section");
            section.label(title);
            section.create("sub1", "Section").label(title + " details");
        }
        // Navigation depth 1 splits the output into one page per top-level section, paged.1.html,
        // paged.2.html and so on; set on the shared writer before writing.
        ReportUtil.getReportWriter().setNavigationDepth(1);

        String contents = Reports.write(report);
        // Ids run in tree order, each section followed by its child: Alpha id1, Alpha details id2,
        // Beta id3, so id i lies on page (i+1)/2 by integer division, e.g. id4 on paged.2.html.
        for (int i = 1; i <= 6; i++) {
            assertTrue(contents.contains("<a href=\"paged." + (i + 1) / 2 + ".html#id" + i + "\">"), contents);
        }
        String beta = new String(Files.readAllBytes(new File(dir, "paged.2.html").toPath()), "UTF-8");
        // The Beta page links back to page 1 and numbers its subsection 2.1.
        assertTrue(beta.contains("<a href=\"paged.1.html\">") && beta.contains(">2.1. Beta details</h2>"), beta);
        // Paged output also copies its navigation images into paged_files.
        assertTrue(new File(dir, "paged_files/report_previous.png").isFile());
    }

    /**
     * Parses an XML report, failing on anything its DTD does not allow.
     */
    static Document parseValid(File file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // A validating parser only reports DTD violations to its error handler and does not stop
        // on them by default, hence the handler below.
        factory.setValidating(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler() {
            @Override
            public void error(SAXParseException e) throws SAXParseException {
                // Rethrowing makes each validity error end the parse, failing the calling test.
                throw e;
            }
        });
        return builder.parse(file);
    }
}
