/*
 * Container for the content of one list entry. Its add methods build images, animations, spacers,
 * equations, nested lists, notes, paragraphs and tables and append them to the inherited items
 * list in call order. Writing walks that list and lets each element write itself into the shared
 * context. It adds no wrapping element of its own, so the surrounding LIST tag comes from the
 * enclosing List2.
 */
package com.zentaria.report.element;

import com.zentaria.report.ReportContext;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.ItemContainer;
import com.zentaria.report.node.ListBase;
import com.zentaria.report.node.ReportItem;
import com.zentaria.report.node.TextBase;

import java.io.IOException;

public class ListItem extends ItemContainer
{
  @Override
  public void addImage(String fileName, String caption)
  {
    Image image = new Image(fileName, caption);
    items.add(image);
  }

  @Override
  public void addImage(String fileName, String caption, String style)
  {
    Image image = new Image(fileName, caption, style);
    items.add(image);
  }

  @Override
  public void addAnimation(String fileName, int width, int height, String caption)
  {
    Animation animation = new Animation(fileName, width, height, caption);
    items.add(animation);
  }

  @Override
  public void addAnimation(String fileName, int width, int height, String caption, String artist)
  {
    Animation animation = new Animation(fileName, width, height, caption, artist);
    items.add(animation);
  }

  @Override
  public TextBase addCodeBlock(String text)
  {
    // Code blocks are not accepted inside a list item: nothing is appended and null is returned,
    // so callers must handle a null result.
    return null;
  }

  @Override
  public void addSpacer(String text)
  {
    Spacer spacer = new Spacer(text);
    items.add(spacer);
  }

  @Override
  public void addEquation(String fileName)
  {
    Equation equation = new Equation(fileName);
    items.add(equation);
  }

  @Override
  public void addEquation(String fileName, String latex)
  {
    Equation equation = new Equation(fileName, latex);
    items.add(equation);
  }

  /**
   * Anchors added to a list item are not stored, so they produce no output.
   */
  @Override
  public void addAnchor(String id, String bookmark)
  {
  }

  @Override
  public ListBase addList(boolean numbered)
  {
    // The nested list is appended and returned, so entries can be added to it; its output appears
    // inside this item's output.
    List2 list = new List2(numbered);
    items.add(list);
    return list;
  }

  @Override
  public void addNote(String title, String text)
  {
    Note note = new Note(title, text);
    items.add(note);
  }

  @Override
  public void addNote(String title, String text, String iconFileName)
  {
    Note note = new Note(title, text, iconFileName);
    items.add(note);
  }

  @Override
  public void addParagraph(String text)
  {
    // The text is set on the paragraph before it is appended; the style overload below also sets
    // the style.
    Paragraph paragraph = new Paragraph();
    paragraph.setText(text);
    items.add(paragraph);
  }

  @Override
  public void addParagraph(String text, String style)
  {
    Paragraph paragraph = new Paragraph();
    paragraph.setText(text);
    paragraph.setStyle(style);
    items.add(paragraph);
  }

  @Override
  public DataTable addTable(String title)
  {
    // The table is placed in order first and then returned, so the caller can fill in headers and
    // rows afterwards.
    Table table = new Table(title);
    items.add(table);
    return table;
  }

  @Override
  public void write(ReportContext context)
    throws IOException
  {
    // Items write in insertion order into the same writer.
    for (ReportItem item : items)
    {
      item.write(context);
    }
  }
}
