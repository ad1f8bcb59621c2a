package com.zentaria.report;

import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.report.classes.ReportOutputConfig;
import com.zentaria.report.node.ReportItem;
import com.zentaria.util.methods.FlStringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * State of one write of a document tree: the current writer and file, the position in the
 * tree, and the options that the root report feature sets.
 */
public class ReportContext {

    /**
     * The position in this array is the number of numbered levels: "none" gives 0 and "level3"
     * gives 3. The last entry, "all", is mapped to 999 below.
     */
    private static final String[] ENUM_LEVELS = { "none", "level1", "level2", "level3", "level4", "level5", "level6", "all" };

    private ReportXMLWriter writer;

    private final ReportFeature root;

    private final List<String> publishedFiles = new ArrayList<String>();

    private String previousFileName;

    private int currentIndex;

    public ReportContext(ReportXMLWriter writer, ReportFeature root) {
        this.writer = writer;
        this.root = root;
    }

    /**
     * Returns the current writer: a {@link ReportWriter} for HTML, a {@link ReportXMLWriter} for XML.
     */
    @SuppressWarnings("unchecked")
    public <T extends ReportXMLWriter> T getWriter() {
        return (T) writer;
    }

    /**
     * Opens an HTML writer on another file of the report; it becomes the current writer.
     */
    public ReportWriter openWriter(String fileName) throws IOException {
        // the start's writer is already open on the first page: it is kept, not opened twice
        if (!(writer instanceof ReportWriter) || !fileName.equals(writer.getFileName()))
            writer = new ReportWriter(fileName);
        // The name is recorded even when the current writer is kept, so each call adds one entry.
        publishedFiles.add(fileName);
        return (ReportWriter) writer;
    }

    public String[] getPublishedFiles() {
        return publishedFiles.toArray(new String[publishedFiles.size()]);
    }

    /**
     * Only the index is kept. Each call overwrites it, and the list is not read.
     */
    public void enterChild(List<ReportItem> children, int index) {
        currentIndex = index;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Returns the position, counted from 1, of the item being written among its siblings.
     */
    public int[] readIntArray() {
        // Turns the 0-based index into a 1-based position: index 0 gives { 1 }.
        return new int[] { currentIndex + 1 };
    }

    public String getPreviousFileName() {
        return previousFileName;
    }

    public void setPreviousFileName(String previousFileName) {
        this.previousFileName = previousFileName;
    }

    /**
     * Returns how many section levels get numbers, from the root's "enumlevel" (all when unset).
     */
    public int getEnumLevels() {
        int level = FlStringUtil.indexOf(ENUM_LEVELS, root.getString("enumlevel"));
        // An unset or unknown value (index -1) is treated like "all".
        return level < 0 || level == ENUM_LEVELS.length - 1 ? 999 : level;
    }

    /**
     * Returns how many section levels the table of contents shows, from its "levels" (all when unset).
     */
    public int getMaxLevel() {
        ReportFeature toc = ReportUtil.getTocFeature(root);
        // An empty "levels" means every level. Any other value must be an integer, or parseInt
        // throws NumberFormatException.
        return toc == null || toc.getString("levels").length() == 0 ? 999 : Integer.parseInt(toc.getString("levels"));
    }

    /**
     * Returns the path of a custom style sheet, or an empty string.
     */
    public String getStylesheet() {
        return root.getString("stylesheet");
    }

    public boolean isWriteLogo() {
        ReportFeature titlePage = ReportUtil.getTitlePageFeature(root);
        // The logo needs a title page that exists, is active and has "includelogo" set.
        return titlePage != null && titlePage.isActive() && titlePage.getBoolean("includelogo");
    }

    public boolean isPublish() {
        return ReportUtil.getReportWriter().isRemote();
    }

    public boolean shouldDeleteTemp() {
        ReportOutputConfig config = ReportUtil.getReportWriter();
        return config.isPreviewEnabled() && !config.isKeepTemp();
    }
}
