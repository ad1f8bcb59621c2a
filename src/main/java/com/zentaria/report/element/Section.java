/*
 * Section node of the report tree. Its add methods create content elements and append them in call
 * order, and newNode creates numbered child sections of the same class. Writing depends on label
 * and number: if either is null, the items go inside a TITLEPAGE element. Otherwise a SECTION
 * element holds the section's id and number string, a HEADING built from the label, and then the
 * items. The context's enumeration level decides whether the number string is filled in.
 */
package com.zentaria.report.element;

import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportXMLWriter;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.ListBase;
import com.zentaria.report.node.NumberedNode;
import com.zentaria.report.node.ReportItem;
import com.zentaria.report.node.TextBase;

import java.io.IOException;

public class Section extends NumberedNode
{
  protected Section()
  {
  }

  protected Section(String title)
  {
    super(title);
  }

  protected Section(String title, int[] number)
  {
    super(title, number);
  }

  @Override
  protected NumberedNode newNode(String title, int[] number)
  {
    // Child sections are Section instances too, so the whole tree writes with this class's layout.
    return new Section(title, number);
  }

  @Override
  public void addHeading(String text, int level)
  {
    Heading heading = new Heading(text, level);
    items.add(heading);
  }

  @Override
  public void addHeading(String text, int level, boolean numbered)
  {
    Heading heading = new Heading(text, level);
    // The numbered flag is set on the heading before it is appended.
    heading.setNumbered(numbered);
    items.add(heading);
  }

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
    // Unlike ListItem, a section accepts code blocks and returns them, so the caller can add
    // footnotes to them.
    CodeBlock codeBlock = new CodeBlock(text);
    items.add(codeBlock);
    return codeBlock;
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

  @Override
  public void addAnchor(String id, String bookmark)
  {
    Anchor anchor = new Anchor(id, bookmark);
    items.add(anchor);
  }

  @Override
  public ListBase addList(boolean numbered)
  {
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
    Table table = new Table(title);
    items.add(table);
    return table;
  }

  @Override
  public void write(ReportContext context)
    throws IOException
  {
    ReportXMLWriter writer = context.getWriter();
    String numberString;

    // A section without label or number is the title page.
    if ((label == null) || (number == null)) {
      writer.beginElement(ReportXMLWriter.ReportElement.TITLEPAGE);
      for (ReportItem item : items)
      {
        item.write(context);
      }
      writer.endElement(ReportXMLWriter.ReportElement.TITLEPAGE);
    } else
      {
        // Depth is the length of the number array, e.g. number {2, 3, 1} gives level 3.
        int level = number.length;
        // The number string is filled in only when the depth is within the enumerated levels; e.g.
        // with enumLevels 2, a level-3 section gets an empty number attribute.
        if (context.getEnumLevels() >= level)
          numberString = getNumberString();
        else {
          numberString = "";
        }
        // Heading levels are capped at 6 only after the numbering decision, so deeper sections are
        // still judged by their true depth.
        if (level > 6)
          level = 6;
        writer.beginElementWithAttributes(ReportXMLWriter.ReportElement.SECTION, new String[] { "id", id, "number", numberString });
        // The heading carries only a level attribute, no id, and is written before the items, so
        // it opens the section.
        writer.writeTextElement(ReportXMLWriter.ReportElement.HEADING, new String[] { "level", String.valueOf(level) }, label);
        for (ReportItem item : items)
        {
          item.write(context);
        }
        writer.endElement(ReportXMLWriter.ReportElement.SECTION);
      }
  }
}
