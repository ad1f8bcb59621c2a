/*
 * Builds a code block node whose footnote entries are collected as GroupItem children; writing
 * hands the whole group to the writer's writeGroup, which is why GroupItem.write itself emits
 * nothing.
 */
package com.zentaria.report.html;

import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportWriter;
import com.zentaria.report.node.RefBase;
import com.zentaria.report.node.TextBase;

import java.io.IOException;

public class Group extends TextBase {
	/**
	 * Creates a group container.
	 * @param text code text
	 */
	protected Group(String text) {
		super(text);
	}
	@Override
	public RefBase addFootnote(String type, String authors, String title) {
		GroupItem item = new GroupItem(type, authors, title);
		items.add(item);
		return item;
	}
	@Override
	public void write(ReportContext context) throws IOException {
		ReportWriter writer = context.getWriter();
		writer.writeGroup(this);
	}
}
