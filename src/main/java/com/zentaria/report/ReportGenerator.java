package com.zentaria.report;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.element.Report;
import com.zentaria.report.html.HtmlReport;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.ReportBase;
import com.zentaria.util.classes.PathUtil;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlLocale;

import java.io.IOException;

/**
 * The start of a report: the host program calls {@link #generate} with the root report feature.
 */
public class ReportGenerator {

    /**
     * Writes the report of a root report feature (operation Report or Document).
     * 
     * @return the path of the written file
     */
    public static String generate(ReportFeature root) throws IOException {
        // Clears the recorded ids and sections, so each report numbers its ids anew; the tests
        // expect id1 for the first section.
        IdSource.clear();
        ReportUtil.configureReport(root);
        ReportUtil.prepareReportFile(root);
        // Runs before the handlers below, which write the numbered headings.
        ReportUtil.numberSections(root.feature());

        String format = ReportUtil.getReportFormat(root);
        ReportBase tree;
        if (format.equals("html")) {
            tree = new HtmlReport();
        } else if (format.equals("xml")) {
            tree = new Report();
        } else {
            throw new FlException("Unknown report file type.");
        }

        // Title page and table of contents come first, whatever the order of the features.
        // The title page section is always there: the HTML tree names its first page after it.
        ReportFeature titlePage = ReportUtil.getTitlePageFeature(root);
        tree.getTitlePage();
        if (titlePage != null && titlePage.isActive()) {
            IdSource.handlerFor(ReportOperationID.TITLEPAGE).report(titlePage, tree.getTitlePage());
        }
        ReportFeature tocFeature = ReportUtil.getTocFeature(root);
        DataTable toc = null;
        if (tocFeature != null && tocFeature.isActive()) {
            // The contents table is added here so that it comes before the sections. Its rows are
            // filled only after the loop.
            toc = tree.addTableOfContents(FlLocale.getString("Contents"));
        }
        for (PropFeature child : root.feature()) {
            if (child.isActive() && child != titlePage) {
                // Every active child other than the title page is cast to ReportFeature; any other
                // type throws ClassCastException.
                IdSource.handlerFor(ReportOperationID.getID(child.getOperationID())).report((ReportFeature) child, tree);
            }
        }
        if (toc != null) {
            // The sections are known only after every handler has run.
            for (String[] row : IdSource.getSections()) {
                toc.addRow(row);
            }
        }

        String path = ReportUtil.getReportFilePath();
        // The directory must exist before the writer opens its file.
        PathUtil.mkdirs(ReportUtil.getReportDirectory());
        ReportXMLWriter writer = format.equals("html") ? new ReportWriter(path) : new ReportXMLWriter(path);
        tree.write(new ReportContext(writer, root));
        // Resources are copied after the tree is written.
        ReportUtil.copyReportResources(root);
        return path;
    }
}
