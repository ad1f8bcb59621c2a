package com.zentaria.report.html;

import com.zentaria.report.ReportContext;
import com.zentaria.report.node.RefBase;

import java.io.IOException;

/**
 * Reference entry owned by a Group; it has no output of its own.
 */
public class GroupItem extends RefBase {
	/**
	 * Creates a group item.
	 * @param type reference type
	 * @param authors authors
	 * @param title title
	 */
	protected GroupItem(String type, String authors, String title) {
		super(type, authors, title);
	}
	@Override
	public void write(ReportContext context) throws IOException {
		// Should not process group items, done in Group.write
	}
}
