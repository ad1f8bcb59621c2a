package com.zentaria.report.html;

import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportWriter;
import com.zentaria.report.node.RefBase;
import com.zentaria.report.node.TextBase;

import java.io.IOException;

public class Group extends TextBase {
	/**
	 * Creates a group container.
	 * @param id identifier
	 */
	protected Group(String id) {
		super(id);
	}
	@Override
	public RefBase addFootnote(String id, String link, String caption) {
		GroupItem item = new GroupItem(id, link, caption);
		items.add(item);
		return item;
	}
	@Override
	public void write(ReportContext context) throws IOException {
		ReportWriter writer = context.getWriter();
		writer.writeGroup(this);
	}
}
