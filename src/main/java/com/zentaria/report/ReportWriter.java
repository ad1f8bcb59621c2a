package com.zentaria.report;

import com.zentaria.report.node.ReportItem;
import com.zentaria.report.node.TextBase;
import com.zentaria.util.classes.PathUtil;
import com.zentaria.util.methods.FlStringUtil;

import java.io.IOException;
import java.util.List;

import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes one HTML page of a report.
 */
public class ReportWriter extends ReportXMLWriter {

    /** Level of the last section heading; a heading with a level below 1 goes one level below it */
    private int sectionLevel = 0;

    public ReportWriter(String path) throws IOException {
        super(path);
    }

    /**
     * Returns the full path of the page: the pages of a report are told apart by it.
     */
    @Override
    public String getFileName() {
        return getPath();
    }

    public void beginDocument() {
        writeDTD("html");
        openTag("html");
        openTag("head");
        emptyTag("meta", new String[] { "charset", "utf-8" });
        // The title is the file name without its extension: "example.html" gives "example".
        writeElement("title", null, FlStringUtil.subStringBeforeLast(PathUtil.getFileName(getPath()), "."));
        String css = ReportUtil.getReportWriter().isDocumentStyle() ? "document.css" : "report.css";
        emptyTag("link", new String[] { "rel", "stylesheet", "type", "text/css",
                "href", PathUtil.getDirectoryName(ReportUtil.getReportDirectory()) + "/" + css });
        closeTag("head");
        openTag("body");
    }

    @Override
    public void endDocument() {
        closeTag("body");
        closeTag("html");
        // The body and html elements are closed before the superclass ends the document.
        super.endDocument();
    }

    public void openTag(String name) {
        // An empty array gives an element with no attributes.
        openTag(name, new String[0]);
    }

    public void openTag(String name, String attribute, String value) {
        openTag(name, new String[] { attribute, value });
    }

    /**
     * Opens an element.
     * 
     * @param attributes
     *            attribute names and values, one after the other; a null value leaves the attribute out
     */
    public void openTag(String name, String[] attributes) {
        startSection(name, toAttributes(attributes));
    }

    public void closeTag(String name) {
        endSection(name);
    }

    public void emptyTag(String name, String[] attributes) {
        startSection(name, toAttributes(attributes), true, true);
    }

    public void writeText(String text) {
        writeElementString(text, false);
    }

    public void writeRawText(String text) {
        writeElementString(text, true);
    }

    /**
     * Writes a heading; a section heading has an id, the anchor of the table of contents.
     */
    public void writeHeading(String text, int level, String id) {
        // A level below 1 goes one level under the last section heading: after a section h1, a
        // sublevel heading is written as h2.
        if (level < 1)
            level = sectionLevel + 1;
        // Only section headings, which carry an id, move the level. Plain headings leave it
        // unchanged, so several sublevel headings in a row stay at the same depth.
        if (id != null)
            sectionLevel = level;
        // HTML has only h1 to h6, so level 8 is written as h6. A null id leaves the attribute out.
        writeElement("h" + Math.min(level, 6), new String[] { "id", id }, text);
    }

    public void writeImage(String url, String alt, int width, int height) {
        writeImage(url, alt, null, width, height);
    }

    public void writeImage(String url, String alt, String style, int width, int height) {
        // A null style leaves the style attribute out.
        emptyTag("img", new String[] { "src", url, "alt", alt, "style", style,
                "width", String.valueOf(width), "height", String.valueOf(height) });
    }

    public void writeImageWithStyle(String url, String alt, String style) {
        emptyTag("img", new String[] { "src", url, "alt", alt, "style", style });
    }

    public void writeAnchoredText(String id, String text) {
        writeElement("a", new String[] { "id", id }, text);
    }

    /**
     * Writes a note: its icon (a file in the report's files folder), its bold label and its text.
     */
    public void writeNote(String title, String text, String iconFile) {
        openTag("div", "class", "Note");
        if (iconFile != null)
            emptyTag("img", new String[] { "src", PathUtil.getUrlPath(iconFile) + "/" + PathUtil.getFileName(iconFile), "alt", "" });
        // An empty or null title writes no bold label.
        if (title != null && title.length() > 0)
            writeElement("b", null, title);
        writeElement("span", null, text);
        closeTag("div");
    }

    /**
     * Writes a text block: its references as a numbered list, or else its text as code; an
     * empty bibliography writes nothing.
     */
    public void writeGroup(TextBase group) {
        List<ReportItem> references = group.getItems();
        // With no references, a plain text block is written as code. A bibliography without
        // references writes nothing at all.
        if (references.isEmpty()) {
            if (!group.isBibliography())
                writeElement("pre", new String[] { "class", "Code" }, group.getText());
            return;
        }
        openTag("ol", "class", "References");
        for (ReportItem reference : references)
            writeElement("li", null, reference.toString());
        closeTag("ol");
    }

    /**
     * Writes a paragraph.
     */
    public void writeTagged(String text, String style) {
        writeElement("p", new String[] { "style", style }, text);
    }

    public void writeTable(String title, String[] headers, List<String[]> rows) {
        openTag("table", "class", "Table");
        if (title != null && title.length() > 0)
            writeElement("caption", null, title);
        // A null header array writes no header row. The rows list must not be null.
        if (headers != null)
            writeRow("th", headers);
        for (String[] row : rows)
            writeRow("td", row);
        closeTag("table");
    }

    private void writeRow(String cellTag, String[] cells) {
        openTag("tr");
        for (String cell : cells)
            writeElement(cellTag, null, cell);
        closeTag("tr");
    }

    /**
     * Writes a contents link; in a report written as pages it leads to the page of the section.
     */
    public void writeTocLink(String id, String text) {
        String page = "";
        // With navigation depth 0 the page stays empty, so the link is "#id" within the same file.
        // Each section row holds the section number at [0] and the id at [2]; the last match wins.
        // For example, id3 under section 2 gives "paged.2.html#id3".
        if (ReportUtil.getReportWriter().getNavigationDepth() > 0) {
            for (String[] section : IdSource.getSections()) {
                if (section[2].equals(id))
                    page = ReportUtil.getFileNameFor(section[0]);
            }
        }
        writeElement("a", new String[] { "href", page + "#" + id }, text);
    }

    /**
     * Writes the links to the previous page and to the page one level up.
     * 
     * @param previous
     *            section number of the previous page, or null
     * @param index
     *            position of the section among its siblings
     * @param prefix
     *            section number of the page one level up, or null
     */
    public void writeNavigation(String previous, int index, String prefix) {
        String icons = PathUtil.getDirectoryName(ReportUtil.getReportDirectory()) + "/";
        openTag("div", "class", "Navigation");
        writeNavigationLink(previous, icons + "report_previous");
        writeNavigationLink(prefix, icons + "report_up");
        closeTag("div");
    }

    private void writeNavigationLink(String number, String icon) {
        if (number == null) {
            // With no number the icon is drawn disabled and has no link.
            emptyTag("img", new String[] { "src", icon + "_disabled.png", "alt", "" });
            return;
        }
        openTag("a", "href", ReportUtil.getFileNameFor(number));
        emptyTag("img", new String[] { "src", icon + ".png", "alt", "" });
        closeTag("a");
    }

    private void writeElement(String name, String[] attributes, String text) {
        startSection(name, toAttributes(attributes), false, true);
        writeElementString(text, false);
        endSection(name);
    }

    private static AttributesImpl toAttributes(String[] attributes) {
        AttributesImpl atts = new AttributesImpl();
        // Names and values alternate, so the array must have an even length or attributes[i + 1]
        // throws. A null array gives no attributes.
        for (int i = 0; attributes != null && i < attributes.length; i += 2) {
            // A null value skips its pair. This lets callers pass optional ids and styles without
            // checking them first.
            if (attributes[i + 1] != null)
                atts.addAttribute("", "", attributes[i], "CDATA", attributes[i + 1]);
        }
        return atts;
    }
}
