package com.zentaria.report.html;

import com.zentaria.report.ReportContext;
import com.zentaria.report.node.RefBase;

import java.io.IOException;

public class GroupItem extends RefBase {
	/**
	 * Creates a group item.
	 * @param id reference
	 * @param link hyperlink target
	 * @param caption caption text
	 */
	protected GroupItem(String id, String link, String caption) {
		super(id, link, caption);
	}
	@Override
	public void write(ReportContext context) throws IOException {
		// Should not process group items, done in Group.write
	}
}
