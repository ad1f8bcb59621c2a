package com.zentaria.report.html;

import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportWriter;
import com.zentaria.report.node.ItemContainer;
import com.zentaria.report.node.ListBase;
import com.zentaria.report.node.ReportItem;

import java.io.IOException;

/**
 * One list node; each entry is a ListItems container whose content is wrapped in its own li
 * element.
 */
public class BulletList extends ListBase {
	/**
	 * Creates an ordered or unordered list.
	 * @param ordered if true, use decimal numbers
	 */
	public BulletList(boolean ordered) {
		super(ordered);
	}
	/**
	 * Adds a new list item.
	 * @return the list item
	 */
	public ListItems addItem() {
		ListItems item = new ListItems();
		items.add(item);
		return item;
	}
	/* (non-Javadoc)
	 * @see com.zentaria.report.node.ReportItem#write(com.zentaria.report.ReportContext)
	 */
	@Override
	public void write(ReportContext context) throws IOException {
		ReportWriter writer = context.getWriter();
		// The numbered flag comes from the constructor's ordered argument and picks ol or ul.
		String prefix = numbered ? "ol" : "ul";
		writer.openTag(prefix);
		for(ReportItem item : items) {
			writer.openTag("li");
			item.write(context);
			writer.closeTag("li");
		}
		writer.closeTag(prefix);
	}
	@Override
	public ItemContainer createItemContainer() {
		// Each call appends a new empty entry, so every container request yields another li.
		return addItem();
	}
}
