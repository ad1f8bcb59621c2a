package com.zentaria.report;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The README's example. It does the host program's part: a model with a report feature tree,
 * and the image that the host's renderer would put into the report's files folder. Then it calls
 * the start and prints the path of the written file.
 */
public class Example {

    public static void main(String[] args) throws IOException {
        String format = args.length > 0 ? args[0] : "html";
        // The report is written under target/example.
        File directory = new File("target", "example").getAbsoluteFile();
        System.out.println(ReportGenerator.generate(buildReport(directory, format)));
    }

    /**
     * Builds a report "example" in the directory, with a title page, a table of contents and two
     * sections, and renders its plot into the files folder.
     */
    public static ReportFeature buildReport(File directory, String format) throws IOException {
        Model model = Model.create();
        model.result().create("pg1", "PlotGroup").label("Temperature");

        ReportFeature report = model.report().create("rpt1", "Report");
        report.set("format", format);
        report.set("reportdirectory", directory.getPath());
        report.set("filename", "example");
        // Matches the png that is rendered into the files folder below.
        report.set("imagetype", "png");

        ReportFeature titlePage = report.create("tp1", "TitlePage");
        titlePage.set("title", "Heat Sink");
        titlePage.set("author", "A. Engineer");
        // With no "levels" set, the contents show every level.
        report.create("toc1", "TableOfContents");

        ReportFeature introduction = report.create("sec1", "Section");
        introduction.label("Introduction");
        introduction.create("txt1", "Text").set("text", "A heat sink cooled by air.");
        ReportFeature heading = introduction.create("hdg1", "Heading");
        heading.set("text", "Assumptions");
        heading.set("level", "level2");
        introduction.create("txt2", "Text").set("text", "The flow is laminar.");

        ReportFeature results = report.create("sec2", "Section");
        results.label("Results");
        ReportFeature table = results.create("tbl1", "Tbl");
        table.set("title", "Dimensions");
        // Two columns, matching the hcol1/hcol2 and col1/col2 keys.
        table.set("ncols", 2);
        // A row with hcol keys is the header row.
        PropFeature header = table.create("tblhrow1", "TableRow");
        header.set("hcol1", "Quantity");
        header.set("hcol2", "Value");
        PropFeature row = table.create("tblrow1", "TableRow");
        row.set("col1", "Width");
        row.set("col2", "4 cm");
        ReportFeature image = results.create("img1", "Image");
        image.set("source", "plotgroup");
        image.set("plotgroup", "pg1");
        image.set("caption", "Temperature");

        // The files folder is the file name plus "_files"; the tests expect example_files.
        File files = new File(directory, "example_files");
        files.mkdirs();
        // The image node of plot group pg1 links this file name.
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "png", new File(files, "plotgroup_pg1.png"));
        return report;
    }
}
