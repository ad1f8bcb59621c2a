/*
 * Builds a report for one model, then prints it or writes it as HTML. The export method picks the
 * page size and image size from its arguments. renderSections then adds a section for each part of
 * the model that has content, and each section renders into the shared ReportDocument. Finally the
 * document is printed, or written to a directory and optionally given links.
 */
package com.zentaria.report.legacy;

import com.zentaria.document.PageFormat;
import com.zentaria.document.ReportDocument;
import com.zentaria.model.internal.GenericModelEntityList;
import com.zentaria.model.internal.Model;
import com.zentaria.nativeutil.LinkUtil;
import com.zentaria.util.exceptions.FlException;

import java.io.File;
import java.util.ArrayList;

/**
 * Class for creating and exporting model report.
 *
 */
public class Report {

	private Model model;
	/**
	 * When true, a header section is placed first and is later given the complete section list.
	 */
	private boolean grouped = true;

	public enum Types {
		PRINT, HTML
	}
	
	public Report(Model model) {
		this.model = model;
	}

	public void exportReport(String fileName, Types type, String directory,
			boolean putlinks, String paperSize) throws FlException {

		exportReportWithOptions(fileName, type, directory, "", putlinks, paperSize);

	}

	public void exportReportWithOptions(String fileName, Types type, String directory,
			String formats, boolean putlinks, String paperSize) throws FlException {

		// paperSize must not be null. The match is case-sensitive, so "A4" also falls through to
		// the fallback branch.
		PageFormat pageSize = null;

		// 1 = A4, 2 = letter; A4 is used for unknown sizes
		if (paperSize.equals("a4")) {
			pageSize = new PageFormat(1);
		} else if (paperSize.equals("letter")) {
			pageSize = new PageFormat(2);
		} else {
			pageSize = new PageFormat(1);
		}

		ReportDocument report = new ReportDocument(fileName, pageSize);

		// Both image sizes keep a 4:3 ratio, and print uses twice the HTML resolution in each
		// direction.
		if (type == Types.PRINT) {
			report.setImageSize(1600,1200);
		} else if (type == Types.HTML) {
			report.setImageSize(800,600);
		}

		renderSections(report);

		if (type == Types.PRINT) {
			report.setPrinting(true);
			report.print();
		} else if (type == Types.HTML) {
			// The HTML is written with a default PageFormat, not the paper size chosen above. A
			// false result is turned into an FlException, so links are added only after a
			// successful write.
			if (!report.writeHtml(directory,new PageFormat())) {
				throw new FlException("Error_while_writing_HTML_file");
			}


			if (putlinks) {
				LinkUtil.putLinks(new File(directory));
			}

		}
	}

	private void renderSections(ReportDocument report) {
		ReportHeader header = null;
		ArrayList<ReportSection> sections = new ArrayList<ReportSection>();
		if (grouped) {
			header = new ReportHeader();
			sections.add(header);
		}
		sections.add(new ModelInfoSection(model));
		// Model info and results are always included. The other sections are added only when the
		// model has matching entries.
		if (model.param().varnames().length > 0) {
			sections.add(new ParameterSection(model));
		}
		if (model.variable().size()>0) {
			sections.add(new VariableSection((GenericModelEntityList)model.variable()));
		}
		if (model.physics().getPhysints().size() > 0) {
			sections.add(new PhysicsSection(model.physics().getPhysints()));
		}
		if (model.geom().getGeoms().size() > 0) {
			sections.add(new GeometrySection(model.geom().getGeoms()));
		}
		if (model.mesh().getMeshes().size() > 0) {
			sections.add(new MeshSection(model.mesh().getMeshes()));
		}
		sections.add(new ResultSection(model.result()));
		if (grouped) {
			// The list given to the header contains the header itself as its first element.
			header.setSections(sections);
		}
		// Sections render in list order: header, model info, parameters, variables, physics,
		// geometry, mesh, results.
		for (ReportSection section : sections) {
			section.render(report);
		}

	}
	
}
