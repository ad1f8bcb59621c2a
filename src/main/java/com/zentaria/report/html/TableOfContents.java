/*
 * Writes the table of contents from the TocEntry made by createTable, so createTable must be
 * called before write. In each row, the first column is a dotted section number and the next two
 * columns are passed to writeTocLink. Each row becomes one table row with a number cell, empty
 * indent cells and a link cell.
 */
package com.zentaria.report.html;

import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportWriter;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.TableContainer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class TableOfContents extends TableContainer {
	/**
	 * Creates table contents.
	 */
	public TableOfContents() {
		super();
	}
	@Override
	public DataTable createTable(String title) {
		table = new TocEntry(title);
		return table;
	}
	/* (non-Javadoc)
	 * @see com.zentaria.report.node.ReportItem#write(com.zentaria.report.ReportContext)
	 */
	@Override
	public void write(ReportContext context) throws IOException {
		ReportWriter writer = context.getWriter();
		int enumLevels = context.getEnumLevels();
		int maxDepth = context.getMaxLevel();
		writer.openTag("TocHeading");
		writer.writeText(table.getTitle());
		writer.closeTag("TocHeading");
		ArrayList<String[]> rows = table.getRows();
		StringBuilder style = new StringBuilder("border:0px;");
		writer.openTag("table", "style", style.toString());
		for(String[] row : rows) {
			// The level is the count of dot-separated parts, so "2.4.1" gives level 3 and a
			// colspan of 3; levels of 5 and above are held at a colspan of 1.
			int nLevel = new StringTokenizer(row[0], ".").countTokens();
			int colspan = 6 - nLevel;
			if(colspan < 1) colspan = 1;
			// Rows deeper than the context's maximum level are left out.
			if(nLevel > maxDepth) continue;
			writer.openTag("tr");
			writer.openTag("td","style", style + (nLevel == 1 ? "font-weight:bold" : ""));
			writer.writeText(nLevel <= enumLevels ? row[0]: "");
			writer.closeTag("td");
			// One empty indent cell is added per level, capped at enumLevels.
			for(int i = 0, len = nLevel >= enumLevels ? enumLevels : nLevel; i < len; i++) {
				writer.openTag("td", "style", style + "padding-left:10pt");
				writer.closeTag("td");
			}
			// Level 1 entries are bold, level 3 entries italic, and other levels plain.
			String fontStyle = "";
			if(nLevel == 1) fontStyle = "font-weight:bold" ;
			else if(nLevel == 3) fontStyle = "font-style:italic" ;
			writer.openTag("td", new String[] { "style", style + fontStyle, "colspan", String.valueOf(colspan) });
			writer.writeTocLink(row[2], row[1]);
			writer.closeTag("td");
			writer.closeTag("tr");
		}
		writer.closeTag("table");
	}
}
