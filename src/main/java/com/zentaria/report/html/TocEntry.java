/*
 * Data table node with a title, headers and rows that writes itself in one writeTable call;
 * TableOfContents also keeps one as its source of rows, reading the title and rows directly.
 */
package com.zentaria.report.html;

import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportWriter;
import com.zentaria.report.node.DataTable;

import java.io.IOException;

public class TocEntry extends DataTable {
	/**
	 * Creates a titled data table.
	 * @param title table caption
	 */
	protected TocEntry(String title) {
		super(title);
	}
	protected TocEntry(String title, int[] number) {
		super(title, number);
	}
	/* (non-Javadoc)
	 * @see com.zentaria.report.node.ReportItem#write(com.zentaria.report.ReportContext)
	 */
	@Override
	public void write(ReportContext context) throws IOException {
		ReportWriter writer = context.getWriter();
		writer.writeTable(title, headers, rows);
	}
}
