/*
 * Unit tests for ReportUtil's helpers: where a report or document root file and its asset folder
 * go, how a plug-in documentation root is checked and turned into the writer's resource, temporary
 * report URIs, image options read from the root, section depth and feature paths, inherited
 * strings, section numbering and the plain-text table of contents. Preferences that ReportUtil
 * writes are saved before and restored after each test, and ReportUtil.reset runs on both sides,
 * because ReportUtil keeps the current file path, directory and writer between calls. The place
 * helper calls configureReport, then prepareReportFile, after which getReportFilePath and
 * getReportDirectory give the results.
 */
package com.zentaria.report;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.util.ApplicationUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.report.classes.ReportImageFormat;
import com.zentaria.report.classes.ReportResourceRef;
import com.zentaria.util.classes.FileManager;
import com.zentaria.util.classes.PathUtil;
import com.zentaria.util.classes.SchemeRoot;
import com.zentaria.util.exceptions.FlException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

class ReportUtilTest {

    // Preferences that ReportUtil writes; restored after each test.
    private static final String[] PREFERENCES = { "results.report.directory", "results.report.imageresolution",
            "physicsbuilder.documentation.html.directory", "physicsbuilder.documentation.plugin.directory",
            "physicsbuilder.documentation.plugin.version" };

    /**
     * Values of the PREFERENCES keys as found before each test, written back afterwards.
     */
    private final Map<String, String> savedPreferences = new HashMap<>();

    @BeforeEach
    void saveState() {
        for (String key : PREFERENCES) {
            savedPreferences.put(key, Preferences.getInstance().getPreference(key));
        }
        ReportUtil.reset();
    }

    @AfterEach
    void restoreState() {
        // Writes every saved value back, so directories and versions stored by a test do not leak
        // into later tests.
        savedPreferences.forEach(Preferences.getInstance()::setPreference);
        ReportUtil.reset();
    }

    /**
     * Bare Report root tagged rpt1; each test adds the directory, name and options it needs.
     */
    private static ReportFeature report(Model model, String format) {
        ReportFeature r = model.report().create("rpt1", "Report");
        r.set("format", format);
        return r;
    }

    /**
     * Plug-in Document root: prefix com.acme. and name myplugin give the folder com.acme.myplugin,
     * and linkanchor none gives an empty label and suffix.
     */
    private static ReportFeature plugin(Model model, String directory) {
        ReportFeature p = model.report().create("doc1", "Document");
        p.set("docformat", "plugin");
        p.set("plugindocdirectory", directory);
        p.set("plugin.prefix", "com.acme.");
        p.set("plugin.name", "myplugin");
        p.set("plugin.linkanchor", "none");
        return p;
    }

    // The start's order: configure, then place the file.
    private static String place(ReportFeature root) {
        ReportUtil.configureReport(root);
        ReportUtil.prepareReportFile(root);
        // Reads the path that prepareReportFile stored in ReportUtil's state.
        return ReportUtil.getReportFilePath();
    }

    /**
     * Expects an FlException whose message is exactly the given key.
     */
    private static void assertRefused(String key, Executable call) {
        assertEquals(key, assertThrows(FlException.class, call).getMessage());
    }

    private static String pref(String key) {
        return Preferences.getInstance().getPreference(key);
    }

    @Test
    void reportRootFileGoesToTheDirectoryThePathOrTheUri(@TempDir Path dir) throws IOException {
        ReportFeature r = report(Model.create(), "html");
        r.set("reportdirectory", dir.toString());
        // The name is trimmed and may hold a subfolder: " out/r " becomes out/r.html below the
        // directory, with assets in out/r_files and out stored as the last report directory.
        r.set("filename", " out/r ");
        assertEquals(dir.resolve("out/r.html").toString(), place(r));
        assertEquals(dir.resolve("out/r_files").toString(), ReportUtil.getReportDirectory());
        assertEquals(dir.resolve("out").toString(), pref("results.report.directory"));
        // A plain file path leaves report build off; the scheme URIs below turn it on.
        assertFalse(ReportUtil.isReportBuildEnabled());
        // An empty name falls back to Untitled, placed in the directory itself.
        r.set("filename", "");
        assertEquals(dir.resolve("Untitled.html").toString(), place(r));
        // an absolute name does not use the directory
        r.set("format", "xml");
        // An absolute name ignores reportdirectory; the extension follows the format, now xml.
        r.set("filename", dir.resolve("abs/r2").toString());
        assertEquals(dir.resolve("abs/r2.xml").toString(), place(r));

        // a folder that is a file
        Files.createFile(dir.resolve("blocker"));
        r.set("filename", "blocker/r");
        // The folder cannot be made where a file named blocker exists: a relative name fails while
        // making the directory, an absolute one while making the file.
        assertRefused("Failed_to_create_directory", () -> place(r));
        r.set("filename", dir.resolve("blocker/r").toString());
        assertRefused("Failed_to_create_file", () -> place(r));

        // a scheme without a root gets one; a registered root is kept
        r.set("filename", "user:///sub/r");
        // A user URI keeps its URI form and gets .xml; its asset folder is the sibling r_files
        // under the same scheme, and report build is turned on.
        assertEquals("user:///sub/r.xml", place(r));
        assertEquals("user:///sub/r_files", ReportUtil.getReportDirectory());
        assertTrue(ReportUtil.isReportBuildEnabled());
        // Once a root is registered for the common scheme, common URIs pass through unchanged.
        FileManager.getInstance().register(new SchemeRoot("common", dir.resolve("common").toFile()));
        r.set("filename", "common:///r");
        assertEquals("common:///r.xml", place(r));
        assertTrue(ReportUtil.isReportBuildEnabled());
        // Embedded, upload and unknown schemes are each refused with the key checked here.
        r.set("filename", "embedded:///r");
        assertRefused("Files_embedded_in_an_application_are_read-only", () -> place(r));
        r.set("filename", "upload:///r");
        assertRefused("Cannot_open_file_for_writing", () -> place(r));
        r.set("filename", "nosuchscheme:///r");
        assertRefused("Cannot_open_file_for_writing", () -> place(r));

        r.set("filename", "r");
        // pdf is refused as an unknown type; asserting RuntimeException accepts FlException as
        // well.
        r.set("format", "pdf");
        assertEquals("Unknown report file type.", assertThrows(RuntimeException.class, () -> place(r)).getMessage());

        // an application writes one file next to the model (here: none, so the temp folder), marked changed
        Model app = Model.create();
        // An application model ignores reportdirectory; with no model file the report goes to the
        // temp folder, and the path is recorded among the dirty reports.
        app.setModelType(ModelType.APPLICATION_MODEL);
        ReportFeature a = report(app, "html");
        a.set("reportdirectory", dir.toString());
        a.set("filename", "app");
        String appFile = new File(PathUtil.getTempDirectory(), "app.html").getPath();
        assertEquals(appFile, place(a));
        assertTrue(ApplicationUtil.getDirtyReports().contains(appFile));
    }

    @Test
    void documentRootFileComesFromFormatDirectoryAndName(@TempDir Path dir) throws IOException {
        Model m = Model.create();
        ReportFeature d = m.report().create("doc1", "Document");
        d.set("docformat", "html");
        // A document file is htmldocdirectory plus htmldocname, its assets in manual_files, and
        // the directory is saved in the documentation preference.
        d.set("htmldocdirectory", dir.resolve("guide").toString());
        d.set("htmldocname", "manual.html");
        assertEquals(dir.resolve("guide/manual.html").toString(), place(d));
        assertEquals(dir.resolve("guide/manual_files").toString(), ReportUtil.getReportDirectory());
        assertEquals(dir.resolve("guide").toString(), pref("physicsbuilder.documentation.html.directory"));
        // a relative directory is in the model's folder; one that cannot be written falls back to the temp folder
        m.setFilePath(dir.resolve("model.mph").toString());
        d.set("htmldocdirectory", "rel");
        assertEquals(dir.resolve("rel/manual.html").toString(), place(d));
        Files.createFile(dir.resolve("blocker"));
        // A directory that is actually a file cannot be used, so the document goes to the temp
        // folder under the same name.
        d.set("htmldocdirectory", dir.resolve("blocker").toString());
        assertEquals(new File(PathUtil.getTempDirectory(), "manual.html").getPath(), place(d));

        // preview: an HTML copy in a temporary folder, no document name needed
        ReportUtil.reset();
        ReportUtil.getReportWriter().setPreviewEnabled(true);
        d.set("docformat", "docx");
        d.set("docxdocdirectory", dir.resolve("guide").toString());
        // In preview the docx document is placed as HTML named document_doc1.html in a new
        // temporary folder instead of docxdocdirectory, with assets in document_doc1_files beside
        // it.
        Path copy = Path.of(place(d));
        assertEquals("document_doc1.html", copy.getFileName().toString());
        assertNotEquals(dir.resolve("guide"), copy.getParent());
        assertTrue(Files.isDirectory(copy.getParent()));
        assertEquals(copy.toString(), ReportUtil.getReportFilePath());
        assertEquals(copy.resolveSibling("document_doc1_files").toString(), ReportUtil.getReportDirectory());
        Files.delete(copy.getParent());

        // plug-in documentation: a page in the plug-in's folder with an asset folder "files"
        ReportUtil.reset();
        // Plug-in pages go in help/com.acme.myplugin, prefix plus name, named after the plug-in
        // with assets in files; the writer's resource tag is that folder.
        ReportFeature p = plugin(Model.create(), dir.resolve("help").toString());
        Path pluginFolder = dir.resolve("help/com.acme.myplugin");
        assertEquals(pluginFolder.resolve("myplugin.html").toString(), place(p));
        assertEquals(pluginFolder.resolve("files").toString(), ReportUtil.getReportDirectory());
        assertEquals(pluginFolder.toString(), ReportUtil.getReportWriter().getResource().getTag());
        // With doapi set, the page goes straight into the plug-in directory without the prefixed
        // folder.
        p.set("doapi", true);
        assertEquals(dir.resolve("help/myplugin.html").toString(), place(p));
    }

    @Test
    void configureReportChecksThePluginAndSetsItsResource(@TempDir Path dir) {
        Model m = Model.create();
        ReportFeature p = plugin(m, dir.toString());
        p.set("plugin.name", "");
        // An empty name or one with spaces is refused by configureReport itself.
        assertRefused("Help_project_name_must_not_be_empty", () -> ReportUtil.configureReport(p));
        p.set("plugin.name", "my plugin");
        assertRefused("Help_project_name_must_not_contain_spaces", () -> ReportUtil.configureReport(p));

        p.set("plugin.name", "myplugin");
        // The prefix com.acme. becomes the namespace com.acme without its trailing dot; a custom
        // anchor passes label and suffix through, and the version is saved as a preference.
        p.set("plugin.version", "1.2");
        p.set("plugin.linkanchor", "custom");
        p.set("plugin.customlinkname", "See also");
        p.set("plugin.customlinkanchor", "intro");
        ReportUtil.configureReport(p);
        ReportResourceRef ref = ReportUtil.getReportWriter().getResource();
        assertEquals("com.acme", ref.getNamespace());
        assertEquals("myplugin", ref.getName());
        assertEquals("See also", ref.getLabel());
        assertEquals("intro", ref.getSuffix());
        assertEquals("1.2", pref("physicsbuilder.documentation.plugin.version"));
        // overview uses a fixed help label with suffix overview, and none clears both to empty
        // strings.
        p.set("plugin.linkanchor", "overview");
        ReportUtil.configureReport(p);
        ref = ReportUtil.getReportWriter().getResource();
        assertEquals("com.zentaria.help.overview", ref.getLabel());
        assertEquals("overview", ref.getSuffix());
        p.set("plugin.linkanchor", "none");
        ReportUtil.configureReport(p);
        ref = ReportUtil.getReportWriter().getResource();
        assertEquals("", ref.getLabel());
        assertEquals("", ref.getSuffix());
    }

    @Test
    void tempReportUriKeepsTheNameAndRemembersTheFileName() {
        Model m = Model.create();
        ReportFeature r = report(m, "docx");
        r.set("filename", " old.docx ");
        // The URI keeps the base name of the save path, out from reports/out.html, with the
        // extension of the report's format, docx; it replaces filename, and the trimmed old name
        // is kept in filenametorestore.
        assertEquals("temp:///out.docx", ReportUtil.makeTempReportUri(r, "reports/out.html"));
        assertEquals("temp:///out.docx", r.getString("filename"));
        assertEquals("old.docx", r.getString("filenametorestore"));
        assertFalse(r.hasProperty("clearfilenameafterwards"));
        // no save path: "Report" and the report number, the file name is cleared afterwards
        ReportFeature r2 = m.report().create("rpt2", "Report");
        r2.set("format", "html");
        r2.set("reportnumber", 3);
        assertEquals("temp:///Report3.html", ReportUtil.makeTempReportUri(r2, ""));
        assertTrue(r2.getBoolean("clearfilenameafterwards"));
        assertFalse(r2.hasProperty("filenametorestore"));
    }

    @Test
    void imageOptionsComeFromTheRoot() {
        Model m = Model.create();
        ReportFeature r = report(m, "docx");
        // Image options are read from the root even when asked for a child section.
        ReportFeature sec = r.create("sec1", "Section");
        r.set("imagesize", "large");
        assertEquals(ReportImageFormat.LARGE, ReportUtil.getImageFormat(sec));
        r.set("imagesize", "huge");
        // An unknown imagesize name raises IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ReportUtil.getImageFormat(sec));

        // For docx the preference resolution, 300, applies and png replaces bmp; HTML keeps bmp
        // and uses 96 unless htmlprint is on, which brings back 300.
        Preferences.getInstance().setPreference("results.report.imageresolution", "300");
        r.set("imagetype", "bmp");
        assertEquals("png", ReportUtil.getImageType(sec));
        assertEquals(300, ReportUtil.getImageResolution(sec));
        r.set("format", "html");
        assertEquals("bmp", ReportUtil.getImageType(sec));
        assertEquals(96, ReportUtil.getImageResolution(sec));
        r.set("htmlprint", true);
        assertEquals(300, ReportUtil.getImageResolution(sec));
        // a document is never printed
        ReportFeature d = m.report().create("doc1", "Document");
        // htmlprint on a Document root leaves the resolution at 96.
        d.set("htmlprint", true);
        assertEquals(96, ReportUtil.getImageResolution(d.create("sec1", "Section")));
    }

    @Test
    void sectionDepthAndFeaturePathFollowTheTree() {
        ReportFeature r = report(Model.create(), "html");
        ReportFeature sec2 = r.create("sec1", "Section").create("sec2", "Section");
        ReportFeature txt = sec2.create("txt1", "Text");
        // Depth counts nested sections: the root is 0, sec2 inside sec1 is 2 and a non-section
        // gives -1; paths join the tags from the root with underscores.
        assertEquals(0, ReportUtil.getSectionDepth(r));
        assertEquals(2, ReportUtil.getSectionDepth(sec2));
        assertEquals(-1, ReportUtil.getSectionDepth(txt));
        assertEquals("rpt1", ReportUtil.getFeaturePath(r));
        assertEquals("rpt1_sec1_sec2_txt1", ReportUtil.getFeaturePath(txt));
    }

    @Test
    void inheritedStringClimbsToTheFirstSetValue() {
        ReportFeature r = report(Model.create(), "html");
        ReportFeature sec1 = r.create("sec1", "Section");
        ReportFeature sec2 = sec1.create("sec2", "Section");
        // The value parent means inherit: the lookup climbs to the first other value, and when
        // every level up to the root says parent, parent itself comes back.
        r.set("font", "Arial");
        sec1.set("font", "parent");
        sec2.set("font", "parent");
        assertEquals("Arial", ReportUtil.getInheritedString(sec2, "font"));
        sec1.set("font", "Courier");
        assertEquals("Courier", ReportUtil.getInheritedString(sec2, "font"));
        sec2.set("font", "Times");
        assertEquals("Times", ReportUtil.getInheritedString(sec2, "font"));
        // nothing set up to the root
        r.set("font", "parent");
        sec1.set("font", "parent");
        sec2.set("font", "parent");
        assertEquals("parent", ReportUtil.getInheritedString(sec2, "font"));
    }

    @Test
    void numberSectionsNumbersActiveSectionsInOrder() {
        ReportFeature r = report(Model.create(), "html");
        ReportFeature s1 = r.create("sec1", "Section");
        ReportFeature s11 = s1.create("sec2", "Section");
        s1.create("txt1", "Text");
        ReportFeature s12 = s1.create("sec3", "Section");
        ReportFeature off = r.create("sec4", "Section");
        off.active(false);
        ReportFeature offChild = off.create("sec5", "Section");
        ReportFeature underText = r.create("txt2", "Text").create("sec6", "Section");
        ReportFeature s2 = r.create("sec7", "Section");
        // Active sections count in tree order and a text between them does not; inactive sections,
        // their children and sections under a text get no number.
        ReportUtil.numberSections(r.feature());
        assertArrayEquals(new int[] { 1 }, s1.getIntArray("sectionnumber"));
        assertArrayEquals(new int[] { 1, 1 }, s11.getIntArray("sectionnumber"));
        assertArrayEquals(new int[] { 1, 2 }, s12.getIntArray("sectionnumber"));
        assertArrayEquals(new int[] { 2 }, s2.getIntArray("sectionnumber"));
        assertFalse(off.hasProperty("sectionnumber"));
        assertFalse(offChild.hasProperty("sectionnumber"));
        assertFalse(underText.hasProperty("sectionnumber"));
        // the children of a section continue its number
        s1.set("sectionnumber", new int[] { 4 });
        ReportUtil.numberSections(s1.feature());
        assertArrayEquals(new int[] { 4, 2 }, s12.getIntArray("sectionnumber"));
    }

    /**
     * Tree for the contents tests: three nested levels under introduction, an inactive section
     * that must not appear, and results; headings are given in lower case and appear capitalised.
     */
    private static ReportFeature tocReport() {
        ReportFeature r = report(Model.create(), "html");
        r.create("toc1", "TableOfContents");
        ReportFeature s1 = r.create("sec1", "Section");
        s1.set("heading", "introduction");
        ReportFeature s11 = s1.create("sec2", "Section");
        s11.set("heading", "scope");
        s11.create("sec3", "Section").set("heading", "details");
        r.create("sec4", "Section").active(false);
        r.create("sec5", "Section").set("heading", "results");
        return r;
    }

    /**
     * Sets the numbering level on the root and the depth on the contents feature, rebuilds it and
     * returns the stored text.
     */
    private static String updatedToc(ReportFeature r, String enumLevel, String levels) {
        ReportFeature toc = ReportUtil.getTocFeature(r);
        r.set("enumlevel", enumLevel);
        toc.set("levels", levels);
        ReportUtil.updateTableOfContents(toc);
        return toc.getString("toc");
    }

    @Test
    void tableOfContentsListsNumberedHeadingsToTheDepth() {
        ReportFeature r = tocReport();
        // Each line puts the heading at column 12, 16 or 20 for depths 1 to 3, with the number, if
        // any, at the front; with enumlevel all every level is numbered.
        assertEquals("1.          Introduction\n"
                + "1.1.            Scope\n"
                + "1.1.1.              Details\n"
                + "2.          Results\n", updatedToc(r, "all", "3"));
        // numbers on the first level only, two levels shown
        assertEquals("1.          Introduction\n"
                + "                Scope\n"
                + "2.          Results\n", updatedToc(r, "level1", "2"));
        // A depth of 0 gives empty contents, and a non-numeric depth throws NumberFormatException.
        assertEquals("", updatedToc(r, "all", "0"));
        assertThrows(NumberFormatException.class, () -> updatedToc(r, "all", "many"));
    }

    @Test
    void tableOfContentsIndentsUnnumberedLevelsByDepth() {
        // Unnumbered levels are still indented by depth, so with enumlevel level1 Scope starts at
        // column 16 and Details at 20, the same as numbered ones.
        assertEquals("1.          Introduction\n"
                + "                Scope\n"
                + "                    Details\n"
                + "2.          Results\n", updatedToc(tocReport(), "level1", "3"));
    }
}
