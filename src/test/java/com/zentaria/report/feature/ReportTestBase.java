package com.zentaria.report.feature;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.Property.PropertyType;
import com.zentaria.report.ReportGenerator;
import com.zentaria.report.ReportUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * A stand-in model with a geometry geom1 and an HTML Report root "r" on it, written through the
 * start; helpers to build report nodes and to read the HTML.
 */
abstract class ReportTestBase {

    @TempDir
    File dir;

    Model model = Model.create();
    ReportFeature report;

    @BeforeEach
    void newReport() {
        // Reset before each test so every test starts from a fresh ReportUtil.
        ReportUtil.reset();
        model.geom().create("geom1", "GeomSequence");
        report = model.report().create("rpt1", "Report");
        report.set("format", "html");
        // The report goes into the temp folder as r. Its images are looked for in r_files, where
        // image() writes them.
        report.set("reportdirectory", dir.getPath());
        report.set("filename", "r");
        report.set("imagetype", "png");
    }

    /** Writes the report; returns its HTML with the blanks between tags taken out. */
    String write() throws IOException {
        String path = ReportGenerator.generate(report);
        // Only blanks between a ">" and a "<" are removed, for example "</td>\n  <td>" becomes
        // "</td><td>". Text inside cells is kept.
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8).replaceAll(">\\s+<", "><");
    }

    /** A report node referring to the model entity with the tag noderef. */
    ReportFeature node(String tag, String type, String noderef) {
        ReportFeature node = report.create(tag, type);
        node.set("noderef", noderef);
        return node;
    }

    /** Puts an image into the report's files folder, as the host's renderer would. */
    void image(String name) throws IOException {
        File files = new File(dir, "r_files");
        files.mkdirs();
        // The file always holds 8 by 6 PNG data, whatever extension the name carries.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", new File(files, name));
    }

    /** Turns on the node's "include..." options. */
    static void include(ReportFeature node, String... options) {
        for (String option : options) {
            // "selection" sets the option "includeselection".
            node.set("include" + option, true);
        }
    }

    /**
     * Dimension 3 is reported as Domain, 2 as Boundary and 1 as Edge.
     */
    static void select(PropFeature feature, String geometry, int dimension, int... entities) {
        feature.selection().geom(geometry, dimension);
        feature.selection().set(entities);
    }

    /** Adds a string property to the feature's property set and sets its value. */
    static Property setting(PropFeature feature, String name, String description, String defaultValue, String value) {
        // The value must differ from the default for a row to be written; equal values are left
        // out unless always reported.
        return feature.getPropSet().add(new Property(name, PropertyType.STRING, description, defaultValue)).set(value);
    }

    static String row(String... cells) {
        return "<tr><td>" + String.join("</td><td>", cells) + "</td></tr>";
    }

    static String headers(String... cells) {
        return "<tr><th>" + String.join("</th><th>", cells) + "</th></tr>";
    }

    static String selectionRows(String level, String entities) {
        return row("Geometric entity level", level) + row("Selection", entities);
    }

    static void assertContains(String html, String... parts) {
        for (String part : parts) {
            // The message carries the whole HTML so a failure shows what was written.
            assertTrue(html.contains(part), "missing " + part + " in " + html);
        }
    }
}
