package com.zentaria.report.html;

import com.zentaria.report.ReportContext;
import com.zentaria.report.node.AnchorBase;

import java.io.IOException;

/**
 * Holds an id and label; it produces no HTML output.
 */
public class Placeholder extends AnchorBase {
	/**
	 * Creates a named placeholder.
	 * @param id identifier
	 * @param label name
	 */
	public Placeholder(String id, String label) {
		super(id, label);
	}
	/* (non-Javadoc)
	 * @see com.zentaria.report.node.ReportItem#write(com.zentaria.report.ReportContext)
	 */
	@Override
	public void write(ReportContext context) throws IOException {
		
	}
}
