/*
 * Each test builds a report of one section with content features, writes it through the start and
 * checks the output. HTML tests use the string from Reports.write; the XML test parses the file
 * whose path ReportGenerator.generate returns. Any image that the report links to is first placed
 * in the report's files folder r_files under the temporary directory. Each test gets its own
 * directory and model, so feature ids such as sec1 can repeat across tests.
 */
package com.zentaria.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.TableFeature;
import com.zentaria.util.exceptions.FlException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/**
 * The document content node types, each written through the start.
 */
class DocumentContentTest {

    /**
     * JUnit injects a new empty directory for each test; the report and its r_files folder are
     * written there.
     */
    @TempDir
    File dir;

    /**
     * JUnit Jupiter creates a new test instance for each test method by default, so each test
     * starts with a new model.
     */
    private final Model model = Model.create();

    /**
     * The section's id, sec1, is part of the expected names of copied files, such as
     * equ_rpt1_sec1_equ1.png.
     */
    private ReportFeature section(String format) {
        ReportFeature section = Reports.newReport(model, dir, format).create("sec1", "Section");
        section.label("Content");
        return section;
    }

    /**
     * Goes two containers up from the section to the root report feature that the start expects.
     */
    private static ReportFeature root(ReportFeature section) {
        return (ReportFeature) section.getContainer().getContainer();
    }

    /** Puts an image into the report's files folder, as the host's renderer would. */
    private File image(String name, int width, int height) throws IOException {
        // A blank PNG of the given size; the expected src values start with r_files/, the report's
        // files folder.
        File file = new File(dir, "r_files/" + name);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * "Top" sets an explicit level, so it becomes h3. "Sub" sets only a sublevel, so its level is
     * counted below the section and level1 gives h2.
     */
    @Test
    void headingsTakeTheirLevelOrASublevelBelowTheSection() throws Exception {
        ReportFeature section = section("html");
        ReportFeature top = section.create("hdg1", "Heading");
        top.set("text", "Top");
        top.set("level", "level3");
        ReportFeature sub = section.create("hdg2", "Heading");
        sub.set("text", "Sub");
        sub.set("sublevel", "level1");
        // Only the first assertion passes the HTML as its message, so a failure shows the whole
        // page.
        String html = Reports.write(root(section));
        assertTrue(html.contains("<h3>Top</h3>"), html);
        assertTrue(html.contains("<h2>Sub</h2>"));
    }

    /**
     * The code text is HTML-escaped inside the pre block ("<" becomes &lt;). The equation links to
     * a PNG that must already be in r_files.
     */
    @Test
    void textCodeAndEquation() throws Exception {
        ReportFeature section = section("html");
        section.create("txt1", "Text").set("text", "Plain text.");
        section.create("code1", "Code").set("code", "if (a < b) a = b;");
        section.create("equ1", "Equation").set("latex", "E=mc^2");
        // Placed before writing: the equation links to this file by the section and equation ids.
        image("equ_rpt1_sec1_equ1.png", 60, 20);
        String html = Reports.write(root(section));
        assertTrue(html.contains("<p>Plain text.</p>"), html);
        assertTrue(html.contains("<pre class=\"Code\">if (a &lt; b) a = b;</pre>"));
        assertTrue(html.contains("<img src=\"r_files/equ_rpt1_sec1_equ1.png\""));
    }

    /**
     * A numbered list gives ol; the nested list leaves numbered unset and gives ul. A heading
     * inside an item is written as a paragraph.
     */
    @Test
    void listsAreNumberedOrBulletedAndNest() throws Exception {
        ReportFeature section = section("html");
        ReportFeature list = section.create("list1", "List");
        list.set("numbered", true);
        ReportFeature one = list.create("item1", "Item");
        one.set("itemtext", "one");
        ReportFeature heading = one.create("hdg1", "Heading");
        heading.set("text", "first");
        heading.set("level", "level2");
        ReportFeature two = list.create("item2", "Item");
        two.set("itemtext", "two");
        two.create("list1", "List").create("item1", "Item").set("itemtext", "two a");
        // All whitespace is removed before comparing, which is why "two a" is expected as "twoa".
        String html = Reports.write(root(section)).replaceAll("\\s+", "");
        assertTrue(html.contains("<ol><li><p>one</p><p>first</p></li><li><p>two</p><ul><li><p>twoa</p></li></ul></li></ol>"), html);

        // A Text feature directly inside a list is not a list item, so the second write must fail.
        list.create("txt1", "Text").set("text", "no item");
        RuntimeException e = assertThrows(RuntimeException.class, () -> Reports.write(root(section)));
        assertTrue(e.getMessage().startsWith("Unsupported list-item type"));
    }

    /**
     * Note type tip with bullet icontext writes the icon and the label Tip. The final assertion
     * checks that the icon was copied into r_files.
     */
    @Test
    void noteWritesItsLabelTextAndIcon() throws Exception {
        ReportFeature section = section("html");
        ReportFeature note = section.create("note1", "Note");
        note.set("type", "tip");
        note.set("bullet", "icontext");
        note.set("text", "Save often.");
        String html = Reports.write(root(section));
        assertTrue(html.contains("<img src=\"r_files/report_note_tip.png\""), html);
        assertTrue(html.contains("<b>Tip</b>"));
        assertTrue(html.contains("<span>Save often.</span>"));
        assertTrue(new File(dir, "r_files/report_note_tip.png").isFile());
    }

    /**
     * An image from an export links to the PNG in r_files, even though the export's type is eps.
     * An external image is copied under a name built from the section and image ids, with a
     * lower-case extension, and its width and height are read from the file.
     */
    @Test
    void imagesFromAnExportOrAnExternalFile() throws Exception {
        ReportFeature section = section("html");
        model.export().create("exp1", "Image").set("imagetype", "eps");
        ReportFeature exported = section.create("img1", "Image");
        exported.set("source", "fromexport");
        exported.set("exportimage", "exp1");
        image("fromexport_exp1.png", 10, 10);
        // The model gets a file path in the temporary directory, next to the relative externalfile
        // name photo.TIFF.
        model.setFilePath(new File(dir, "model.mph").getPath());
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "tiff", new File(dir, "photo.TIFF"));
        ReportFeature external = section.create("img2", "Image");
        external.set("source", "external");
        external.set("externalfile", "photo.TIFF");
        external.set("caption", "Photo");
        String html = Reports.write(root(section));
        assertTrue(html.contains("<img src=\"r_files/fromexport_exp1.png\""), html);
        assertTrue(html.contains("<img src=\"r_files/external_rpt1_sec1_img2.tiff\" alt=\"external_rpt1_sec1_img2.tiff\" width=\"200\" height=\"100\"/>"));
        assertTrue(html.contains(">Photo</a>"));

        // A file that does not exist must end in FlException. An unknown source must end in a
        // RuntimeException with the exact message.
        external.set("externalfile", new File(dir, "missing.png").getPath());
        assertThrows(FlException.class, () -> Reports.write(root(section)));
        external.set("source", "camera");
        assertEquals("No support implemented for image source camera.",
                assertThrows(RuntimeException.class, () -> Reports.write(root(section))).getMessage());
    }

    /**
     * The author row comes from the results node, the comments paragraph from the custom comments,
     * and the caption from the table's label.
     */
    @Test
    void resultsTableWithTheCommentsOfItsNode() throws Exception {
        ReportFeature section = section("html");
        TableFeature data = model.table().create("tbl1", "Table");
        data.label("Probe values");
        data.author("A. Engineer");
        data.setColumnHeaders("Name", "Value");
        data.setTableData(new String[][] { { "x-1", "1+2" } });
        ReportFeature table = section.create("table1", "Table");
        table.set("noderef", "tbl1");
        table.set("includeauthor", true);
        table.set("commentssource", "custom");
        table.set("comments", "Values at the outlet.");
        // Whitespace is stripped here too, so "A. Engineer" is compared as "A.Engineer".
        String html = Reports.write(root(section)).replaceAll("\\s+", "");
        assertTrue(html.contains("<tr><td>Author</td><td>A.Engineer</td></tr>"), html);
        assertTrue(html.contains("<p>Valuesattheoutlet.</p>"));
        assertTrue(html.contains("<caption>Probevalues</caption><tr><th>Name</th><th>Value</th></tr><tr><td>x-1</td><td>1+2</td></tr>"));
    }

    /**
     * The heading value refs gives the heading References and biblio gives Bibliography. The
     * second bibliography has no references and writes no pre block. In the article entry, volume
     * and number appear as 3(2) and "--" becomes an en dash.
     */
    @Test
    void bibliographyListsItsReferences() throws Exception {
        ReportFeature section = section("html");
        ReportFeature bibliography = section.create("bib1", "Bibliography");
        bibliography.set("heading", "refs");
        PropFeature article = bibliography.create("ref1", "Reference");
        article.set("type", "article");
        article.set("authors", "A. Author");
        article.set("title", "On Heat");
        article.set("journal", "J. Heat");
        article.set("volume", "3");
        article.set("number", "2");
        article.set("pages", "1--5");
        article.set("year", "2020");
        PropFeature book = bibliography.create("ref2", "Reference");
        book.set("type", "book");
        book.set("authors", "B. Writer");
        book.set("title", "Cooling");
        book.set("publisher", "Press");
        section.create("bib2", "Bibliography").set("heading", "biblio");
        String html = Reports.write(root(section));
        assertTrue(html.contains("<h3>References</h3>"), html);
        assertTrue(html.contains("<h3>Bibliography</h3>") && !html.contains("<pre"));
        assertTrue(html.contains("<li>A. Author, \u201COn Heat\u201D, J. Heat, 3(2), 1\u20135, 2020.</li>"));
        assertTrue(html.contains("<li>B. Writer, \u201CCooling\u201D, Press.</li>"));
    }

    /**
     * The gif export is written as an img. The flash export becomes a movie object whose width and
     * height, 300 by 200, come from the export, with a movie param naming the same file.
     */
    @Test
    void exportedAnimationAsImageOrMovie() throws Exception {
        ReportFeature section = section("html");
        PropFeature gif = model.export().create("anim1", "Animation");
        gif.set("movietype", "gif");
        PropFeature flash = model.export().create("anim2", "Animation");
        flash.set("movietype", "flash");
        flash.set("width", 300.0);
        flash.set("height", 200.0);
        section.create("exp1", "Export").set("noderef", "anim1");
        ReportFeature movie = section.create("exp2", "Export");
        movie.set("noderef", "anim2");
        movie.set("size", "object");
        image("export_anim1.gif", 10, 10);
        image("export_anim2.swf", 10, 10);
        String html = Reports.write(root(section));
        assertTrue(html.contains("<img src=\"r_files/export_anim1.gif\""), html);
        assertTrue(html.contains("data=\"r_files/export_anim2.swf\" width=\"300\" height=\"200\""));
        assertTrue(html.contains("<param name=\"movie\" value=\"r_files/export_anim2.swf\"/>"));
    }

    /**
     * In the XML tree the equation element holds the LaTeX source. The note of type note has
     * bullettext Note.
     */
    @Test
    void contentInTheXmlReport() throws Exception {
        ReportFeature section = section("xml");
        section.create("txt1", "Text").set("text", "Plain text.");
        section.create("equ1", "Equation").set("latex", "E=mc^2");
        ReportFeature list = section.create("list1", "List");
        list.create("item1", "Item").set("itemtext", "one");
        ReportFeature note = section.create("note1", "Note");
        note.set("type", "note");
        note.set("bullet", "text");
        note.set("text", "Mind the units.");
        image("equ_rpt1_sec1_equ1.png", 60, 20);
        // generate returns the written file's path; the file is parsed through
        // ReportGeneratorTest.parseValid.
        Document xml = ReportGeneratorTest.parseValid(new File(ReportGenerator.generate(root(section))));
        assertEquals("Plain text.", xml.getElementsByTagName("paragraph").item(0).getTextContent());
        assertEquals("E=mc^2", xml.getElementsByTagName("equation").item(0).getTextContent());
        assertEquals("one", xml.getElementsByTagName("list").item(0).getTextContent().trim());
        assertEquals("Note", ((org.w3c.dom.Element) xml.getElementsByTagName("note").item(0)).getAttribute("bullettext"));
    }
}
