package com.zentaria.report;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ReportFeature;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Builds report roots on a new stand-in model and writes them through the start.
 */
final class Reports {

    /**
     * Static helpers only.
     */
    private Reports() {
    }

    /**
     * A Report root "r" of the format, written into the directory.
     */
    static ReportFeature newReport(Model model, File directory, String format) {
        // Reset so the new root starts without the previous report's file path.
        ReportUtil.reset();
        ReportFeature report = model.report().create("rpt1", "Report");
        report.set("format", format);
        report.set("reportdirectory", directory.getPath());
        report.set("filename", "r");
        // The image type is fixed so image files in the expected HTML end in .png.
        report.set("imagetype", "png");
        return report;
    }

    static ReportFeature newReport(File directory, String format) {
        return newReport(Model.create(), directory, format);
    }

    /**
     * Writes the report and returns the text of the written file.
     */
    static String write(ReportFeature root) throws IOException {
        // generate returns the written file's path. The whole file is read and decoded as UTF-8.
        return new String(Files.readAllBytes(Paths.get(ReportGenerator.generate(root))), "UTF-8");
    }
}
