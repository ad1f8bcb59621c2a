/*
 * Paragraph node that writes its text through writeTagged with its style, and writes nothing when
 * the text is empty.
 */
package com.zentaria.report.html;

import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportWriter;
import com.zentaria.report.node.ParagraphBase;

import java.io.IOException;

public class Hyperlink extends ParagraphBase {

	public Hyperlink() {
	}
	/* (non-Javadoc)
	 * @see com.zentaria.report.node.ReportItem#write(com.zentaria.report.ReportContext)
	 */
	@Override
	public void write(ReportContext context) throws IOException {
		if(text.length() > 0) {
			ReportWriter writer = context.getWriter();
			writer.writeTagged(text, style);
		}
	}
}
