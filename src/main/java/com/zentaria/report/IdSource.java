/*
 * Keeps the shared state of a report run in static fields: an id counter, numbered section rows
 * for the table of contents, image records by name, string values, temporary folders by path, and
 * one handler per report node type. Because every field is static, all callers see the same data.
 * clear() resets the counter, sections, images and values between reports, but temporary folders
 * stay until release() drops them one path at a time. Handlers are built once when the class loads
 * and are reused for every report.
 */
package com.zentaria.report;

import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.classes.ReportImageItem;
import com.zentaria.report.feature.BibliographySection;
import com.zentaria.report.feature.CodeSection;
import com.zentaria.report.feature.ComponentReport;
import com.zentaria.report.feature.CoordsysSection;
import com.zentaria.report.feature.CouplingSection;
import com.zentaria.report.feature.DatasetSection;
import com.zentaria.report.feature.DefaultReportHandler;
import com.zentaria.report.feature.EquationSection;
import com.zentaria.report.feature.FunctionSection;
import com.zentaria.report.feature.GeomSequenceReport;
import com.zentaria.report.feature.GlobalReport;
import com.zentaria.report.feature.HeadingReport;
import com.zentaria.report.feature.ImageReport;
import com.zentaria.report.feature.ImageSection;
import com.zentaria.report.feature.ItemsReport;
import com.zentaria.report.feature.ListReport;
import com.zentaria.report.feature.MaterialReport;
import com.zentaria.report.feature.MeshReport;
import com.zentaria.report.feature.MultiphysicsReport;
import com.zentaria.report.feature.NoteReport;
import com.zentaria.report.feature.NumericalReport;
import com.zentaria.report.feature.PairReport;
import com.zentaria.report.feature.ParamReport;
import com.zentaria.report.feature.PhysicsReport;
import com.zentaria.report.feature.PlotGroupReport;
import com.zentaria.report.feature.ProbeReport;
import com.zentaria.report.feature.ReportHandler;
import com.zentaria.report.feature.SectionReport;
import com.zentaria.report.feature.SelectionReport;
import com.zentaria.report.feature.SolverSequenceReport;
import com.zentaria.report.feature.StudyReport;
import com.zentaria.report.feature.TableReport;
import com.zentaria.report.feature.TableRowsReport;
import com.zentaria.report.feature.TextSection;
import com.zentaria.report.feature.TitlePageSection;
import com.zentaria.report.feature.TocReport;
import com.zentaria.report.feature.VariablesSection;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of one report run: ids, numbered sections, image sizes, temporary folders and the
 * handler of each report node type.
 */
public class IdSource {

    /**
     * The last id handed out. nextId increments it before use, so the first id after class load or
     * after clear() is "id1".
     */
    private static int counter = 0;

    /** One row per numbered section: number, title, id, label, alias, reference id */
    private static final List<String[]> sections = new ArrayList<String[]>();

    /**
     * Keyed by the item's name, so a second image registered under the same name replaces the
     * first record.
     */
    private static final Map<String, ReportImageItem> images = new HashMap<String, ReportImageItem>();

    /**
     * Written through setValue and emptied by clear().
     */
    private static final Map<String, String> values = new HashMap<String, String>();

    /**
     * Maps a path key to the folder created for it. clear() leaves this map alone, so an entry
     * lasts until release() removes it.
     */
    private static final Map<String, String> tempDirectories = new HashMap<String, String>();

    /**
     * An EnumMap keyed by the node type, so each type has at most one handler and a later put for
     * the same type would replace the earlier one.
     */
    private static final Map<ReportOperationID, ReportHandler> handlers =
            new EnumMap<ReportOperationID, ReportHandler>(ReportOperationID.class);

    static {
        // Each instance created here is shared by every report run and every node of its type.
        handlers.put(ReportOperationID.SECTION, new SectionReport());
        handlers.put(ReportOperationID.TITLEPAGE, new TitlePageSection());
        handlers.put(ReportOperationID.TOC, new TocReport());
        handlers.put(ReportOperationID.HEADING, new HeadingReport());
        handlers.put(ReportOperationID.TEXT, new TextSection());
        handlers.put(ReportOperationID.CODE, new CodeSection());
        handlers.put(ReportOperationID.EQUATION, new EquationSection());
        handlers.put(ReportOperationID.LIST, new ListReport());
        handlers.put(ReportOperationID.ITEM, new ItemsReport());
        handlers.put(ReportOperationID.NOTE, new NoteReport());
        handlers.put(ReportOperationID.IMAGE, new ImageReport());
        handlers.put(ReportOperationID.TABLE, new TableReport());
        handlers.put(ReportOperationID.TBL, new TableRowsReport());
        handlers.put(ReportOperationID.BIBLIOGRAPHY, new BibliographySection());
        // The EXPORT type gets ImageSection, while IMAGE above gets ImageReport.
        handlers.put(ReportOperationID.EXPORT, new ImageSection());
        handlers.put(ReportOperationID.MODEL, new GlobalReport());
        handlers.put(ReportOperationID.PARAMETERS, new ParamReport());
        handlers.put(ReportOperationID.VARIABLES, new VariablesSection());
        handlers.put(ReportOperationID.COMPONENT, new ComponentReport());
        handlers.put(ReportOperationID.COORDSYS, new CoordsysSection());
        handlers.put(ReportOperationID.SELECTION, new SelectionReport());
        handlers.put(ReportOperationID.COUPLING, new CouplingSection());
        handlers.put(ReportOperationID.PAIR, new PairReport());
        handlers.put(ReportOperationID.FUNCTION, new FunctionSection());
        handlers.put(ReportOperationID.MATERIAL, new MaterialReport());
        handlers.put(ReportOperationID.GEOMETRY, new GeomSequenceReport());
        handlers.put(ReportOperationID.MESH, new MeshReport());
        handlers.put(ReportOperationID.PHYSICS, new PhysicsReport());
        handlers.put(ReportOperationID.MULTIPHYSICS, new MultiphysicsReport());
        handlers.put(ReportOperationID.STUDY, new StudyReport());
        handlers.put(ReportOperationID.SOLVER, new SolverSequenceReport());
        handlers.put(ReportOperationID.NUMERICAL, new NumericalReport());
        handlers.put(ReportOperationID.DATASET, new DatasetSection());
        handlers.put(ReportOperationID.PLOTGROUP, new PlotGroupReport());
        handlers.put(ReportOperationID.PROBE, new ProbeReport());
    }

    /**
     * Returns the handler of a report node type; a type without one gets the empty handler.
     */
    public static ReportHandler handlerFor(ReportOperationID id) {
        // A null id and a type missing from the map both reach the fallback below.
        ReportHandler handler = id == null ? null : handlers.get(id);
        // A new default handler is built on each such call; it is not cached in the map.
        return handler != null ? handler : new DefaultReportHandler();
    }

    public static String nextId() {
        // Increment first, then build the string, so after clear() the calls return "id1", "id2",
        // "id3", and so on.
        counter++;
        return "id" + counter;
    }

    /**
     * Records a numbered section for the table of contents.
     */
    public static void register(int[] number, String title, String id, String label, String alias, String refId) {
        // Row order matches the field comment: index 0 is the formatted number and index 2 is the
        // id that unregister matches on.
        sections.add(new String[] { ReportUtil.formatSectionNumber(number), title, id, label, alias, refId });
    }

    /**
     * Removes a section that was dropped from the report.
     */
    public static void unregister(String id) {
        // Walking from the end means removing row i does not shift rows still to be visited. Every
        // row with this id is removed, not only the first one, and a null id matches none.
        for (int i = sections.size() - 1; i >= 0; i--) {
            if (sections.get(i)[2].equals(id))
                sections.remove(i);
        }
    }

    /**
     * Returns the live list itself, so later register, unregister and clear calls change what a
     * holder of this list sees.
     */
    public static List<String[]> getSections() {
        return sections;
    }

    /**
     * Records the size of an image written to the report's files folder.
     */
    public static void register(ReportImageItem item) {
        images.put(item.getName(), item);
    }

    public static ReportImageItem lookupImage(String name) {
        // Null for a name never registered, or for one registered before the last clear().
        return images.get(name);
    }

    public static void setValue(String key, String value) {
        values.put(key, value);
    }

    /**
     * Forgets everything recorded for the last report.
     */
    public static void clear() {
        // Temporary folders and handlers are not reset here.
        counter = 0;
        sections.clear();
        images.clear();
        values.clear();
    }

    /**
     * Returns the temporary folder kept for a path, created on the first call.
     */
    public static String createTempDirectory(String path) throws IOException {
        // The first call for a path creates a folder named with the prefix "report" in the default
        // temp location; later calls return the same string. If creation throws, nothing is stored
        // and the next call tries again.
        String directory = tempDirectories.get(path);
        if (directory == null) {
            directory = Files.createTempDirectory("report").toString();
            tempDirectories.put(path, directory);
        }
        return directory;
    }

    /**
     * Returns the temporary folder kept for a report file, or null.
     */
    public static String getResourcePath(String reportPath) {
        // Reads the same map as createTempDirectory but never creates a folder, so this is null
        // before the first creation or after release().
        return tempDirectories.get(reportPath);
    }

    public static void release(String reportPath) {
        // Only the mapping is removed; the folder stays on disk, and the next createTempDirectory
        // call for this path makes a new one.
        tempDirectories.remove(reportPath);
    }
}
