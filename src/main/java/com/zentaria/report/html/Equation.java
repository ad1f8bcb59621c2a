package com.zentaria.report.html;

import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.ReportWriter;
import com.zentaria.report.node.ReferenceBase;
import com.zentaria.util.classes.PathUtil;

import java.io.IOException;

/**
 * Image-backed equation node; the LaTeX form is kept by the superclass and not written here.
 */
public class Equation extends ReferenceBase {
	/**
	 * Creates an equation reference.
	 * @param fileName image file
	 */
	public Equation(String fileName) {
		super(fileName);
	}
	/**
	 * Creates an equation reference with its LaTeX source.
	 * @param fileName image file
	 * @param latex LaTeX source
	 */
	public Equation(String fileName, String latex) {
		super(fileName, latex);
	}

	@Override
	public void write(ReportContext context) throws IOException {
		ReportWriter writer = context.getWriter();
		String directory = ReportUtil.getReportDirectory();
		String file = PathUtil.joinPath(directory, fileName);
		// A missing image file writes nothing, not even the wrapping div.
		if(!PathUtil.exists(file)) return;
		String url = PathUtil.getUrlPath(file);
		// The URL is getUrlPath's result plus '/' and the bare file name.
		url += '/';
		url += fileName;
		writer.openTag("div", new String[] { "class", "Equation" });
		String style = "float:center;border:none";
		writer.writeImageWithStyle(url, fileName, style);
		writer.closeTag("div");
	}
}
