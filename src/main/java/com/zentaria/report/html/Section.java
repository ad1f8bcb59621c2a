/*
 * Numbered report section that collects child nodes through its add methods and writes them after
 * its own header. Unless the section is already built, writing may switch output to a file named
 * after the section number. It emits navigation links when a navigation depth is set, and writes a
 * heading made of the number and the capitalized label. Children are then written in order, each
 * announced to the context with enterChild first.
 */
package com.zentaria.report.html;

import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.ReportWriter;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.ListBase;
import com.zentaria.report.node.NumberedNode;
import com.zentaria.report.node.TextBase;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;

import java.io.IOException;

public class Section extends NumberedNode {
	protected Section() {
		super();
	}
	protected Section(String title) {
		super(title);
	}
	protected Section(String title, int[] number) {
		super(title, number);
	}
	/**
	 * Subsections created by the base class are Sections too, so the whole tree renders with this
	 * package's nodes.
	 */
	@Override
	protected NumberedNode newNode(String title, int[] number) {
		return new Section(title, number);
	}
	@Override
	public void addHeading(String title, int level) {
		Heading heading = new Heading(title, level);
		items.add(heading);
	}
	@Override
	public void addHeading(String title, int level, boolean numbered) {
		Heading heading = new Heading(title, level);
		heading.setNumbered(numbered);
		items.add(heading);
	}
	@Override
	public void addImage(String fileName, String caption) {
		Image image = new Image(fileName, caption);
		items.add(image);
	}
	@Override
	public void addImage(String fileName, String caption, String style) {
		Image image = new Image(fileName, caption, style);
		items.add(image);
	}
	@Override
	public void addAnimation(String fileName, int width, int height, String caption) {
		MediaEmbed media = new MediaEmbed(fileName, width, height, caption);
		items.add(media);
	}
	@Override
	public void addAnimation(String fileName, int width, int height, String caption, String artist) {
		MediaEmbed media = new MediaEmbed(fileName, width, height, caption, artist);
		items.add(media);
	}
	@Override
	public TextBase addCodeBlock(String text) {
		// Code blocks become Group nodes, whose footnotes the writer renders together with the
		// block.
		Group group = new Group(text);
		items.add(group);
		return group;
	}
	@Override
	public void addSpacer(String text) {
		RawText para = new RawText(text);
		items.add(para);
	}
	@Override
	public void addEquation(String fileName) {
		Equation equation = new Equation(fileName);
		items.add(equation);
	}
	@Override
	public void addEquation(String fileName, String latex) {
		Equation equation = new Equation(fileName, latex);
		items.add(equation);
	}

	@Override
	public void addAnchor(String id, String label) {
		Placeholder placeholder = new Placeholder(id, label);
		items.add(placeholder);
	}
	/**
	 * Adds an ordered or unordered list.
	 * @param ordered if true, use decimal numbers
	 * @return the list
	 */
	@Override
	public ListBase addList(boolean ordered) {
		BulletList list = new BulletList(ordered);
		items.add(list);
		return list;
	}
	@Override
	public void addNote(String title, String text) {
		Note note = new Note(title, text);
		items.add(note);
	}
	@Override
	public void addNote(String title, String text, String icon) {
		Note note = new Note(title, text, icon);
		items.add(note);
	}
	@Override
	public void addParagraph(String text) {
		Hyperlink link = new Hyperlink();
		link.setText(text);
		items.add(link);
	}
	@Override
	public void addParagraph(String text, String style) {
		Hyperlink link = new Hyperlink();
		link.setText(text);
		link.setStyle(style);
		items.add(link);
	}
	@Override
	public DataTable addTable(String title) {
		TocEntry entry = new TocEntry(title);
		items.add(entry);
		return entry;
	}
	/**
	 * Writes this section and its items to the report.
	 * @throws IOException on write failure
	 */
	@Override
	public void write(ReportContext context) throws IOException {
		// A built section skips its file switch, navigation and heading but still writes its
		// children.
		if(!isBuilt()) {
			ReportWriter writer = context.getWriter();
			String name = writer.getFileName();
			String number = getNumberString();
			String filename = ReportUtil.changeExtensionForVersion(number);
			// The current document is ended before the next file is opened, so each section whose
			// derived file name differs gets a complete file of its own.
			if(!name.equals(filename)) {
				writer.endDocument();
				writer = context.openWriter(filename);
				writer.beginDocument();
			}
			String previous = context.getPreviousFileName();
			int depth = ReportUtil.getReportWriter().getNavigationDepth() ;
			// Navigation is written only after a file switch or when no previous file name is
			// recorded yet, as for the first section.
			if (depth > 0 && 
					(!name.equals(filename) || previous == null)) {
				// The prefix is the number up to the position nthLastIndexOf returns, plus one
				// character; a result of -1 gives an empty prefix.
				String prefix = number.substring(0, FlStringUtil.nthLastIndexOf(number, ".", 2) + 1);
				// An empty prefix becomes null for single-file output or when there is no export
				// target.
				if(prefix.length() == 0 
						&& (ReportUtil.getReportWriter().isSingleFile() 
								|| !ReportUtil.getReportWriter().hasExportTarget()))
					prefix = null;
				writer.writeNavigation(previous, context.getCurrentIndex(), prefix);
				context.setPreviousFileName(number);
			}
			if(label != null && this.number != null) {
				int level = this.number.length;
				// The number is shown only when the section depth, the length of its number array,
				// is within the enumerated levels; with 2 levels a depth-3 section gets only its
				// label.
				String numberString = context.getEnumLevels() >= level
						? number : "";
				String annotation = numberString.length() > 0 ? " " : "";
				writer.writeHeading(numberString + annotation + FlLocale.capitalize(label), level, id);
			}
		}
		// Each child is announced to the context before it writes, the same way HtmlReport handles
		// top-level items.
		for(int i = 0; i < items.size(); i++) {
			context.enterChild(items, i);
			items.get(i).write(context);
		}
	}
}
