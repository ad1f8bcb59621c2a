/*
 * Holds the content of one list item as child nodes written in order with no wrapper of their own,
 * since BulletList surrounds each item with li tags. Each add method creates the matching HTML
 * node and appends it, so output order follows call order. Unlike Section, this container supports
 * neither code blocks nor anchors: addCodeBlock returns null and addAnchor adds nothing.
 */
package com.zentaria.report.html;

import com.zentaria.report.ReportContext;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.ItemContainer;
import com.zentaria.report.node.ListBase;
import com.zentaria.report.node.ReportItem;
import com.zentaria.report.node.TextBase;

import java.io.IOException;

public class ListItems extends ItemContainer {
	@Override
	public void write(ReportContext context) throws IOException {
		for(ReportItem item : items)
			item.write(context);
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
		// Callers receive null instead of a container, so they must check the result before adding
		// code text.
		return null; // not available
	}
	@Override
	public void addSpacer(String text) {
		RawText rawText = new RawText(text);
		items.add(rawText);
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
		// No support on this level
	}
	/**
	 * Adds an ordered or unordered list.
	 * @param ordered if true, use decimal numbers
	 * @return the list
	 */
	@Override
	public ListBase addList(boolean ordered) {
		// Nested lists are allowed; the new list is rendered inside this item's li element.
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
		// Paragraphs are Hyperlink nodes, so a paragraph with empty text later writes nothing.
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
		// Tables are TocEntry nodes, which write themselves through a single writeTable call.
		TocEntry entry = new TocEntry(title);
		items.add(entry);
		return entry;
	}
}
