/*
 * Holds text passed to writeRawText unaltered; ListItems and Section create it from addSpacer, and
 * an empty string produces no output.
 */
package com.zentaria.report.html;

import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportWriter;
import com.zentaria.report.node.StringNode;

import java.io.IOException;

public class RawText extends StringNode {
	/**
	 * Creates an unaltered text container.
	 * @param text string
	 */
	public RawText(String text) {
		super(text);
	}
	@Override
	public void write(ReportContext context) throws IOException {
		if(text.length() > 0) {
			ReportWriter writer = context.getWriter();
			writer.writeRawText(text);
		}
	}
}
