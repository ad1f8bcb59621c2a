package com.zentaria.report.html;

import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportWriter;
import com.zentaria.report.node.HeadingBase;

import java.io.IOException;

public class Heading extends HeadingBase {
	/**
	 * Creates a titled section with a level number.
	 * @param title section title
	 * @param level hierarchical section depth
	 */
	public Heading(String title, int level) {
		super(title, level);
	}
	/* (non-Javadoc)
	 * @see com.zentaria.report.node.ReportItem#write(com.zentaria.report.ReportContext)
	 */
	@Override
	public void write(ReportContext context) throws IOException {
		ReportWriter writer = context.getWriter();
		// The anchor id is null, so these headings cannot be link targets, unlike Section
		// headings.
		writer.writeHeading(text, level, null);
	}
}
