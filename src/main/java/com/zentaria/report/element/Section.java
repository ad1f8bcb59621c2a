package com.zentaria.report.element;

import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportXMLWriter;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.ListBase;
import com.zentaria.report.node.NumberedNode;
import com.zentaria.report.node.ReportItem;
import com.zentaria.report.node.TextBase;

import java.io.IOException;
import java.util.Iterator;

public class Section extends NumberedNode
{
  protected Section()
  {
  }

  protected Section(String id)
  {
    super(id);
  }

  protected Section(String id, int[] number)
  {
    super(id, number);
  }

  @Override
  protected NumberedNode newNode(String id, int[] number)
  {
    return new Section(id, number);
  }

  @Override
  public void addHeading(String id, int level)
  {
    Heading heading = new Heading(id, level);
    items.add(heading);
  }

  @Override
  public void addHeading(String id, int level, boolean numbered)
  {
    Heading heading = new Heading(id, level);
    heading.setNumbered(numbered);
    items.add(heading);
  }

  @Override
  public void addImage(String id, String fileName)
  {
    Image image = new Image(id, fileName);
    items.add(image);
  }

  @Override
  public void addImage(String id, String fileName, String caption)
  {
    Image image = new Image(id, fileName, caption);
    items.add(image);
  }

  @Override
  public void addAnimation(String id, int width, int height, String fileName)
  {
    Animation animation = new Animation(id, width, height, fileName);
    items.add(animation);
  }

  @Override
  public void addAnimation(String id, int width, int height, String fileName, String caption)
  {
    Animation animation = new Animation(id, width, height, fileName, caption);
    items.add(animation);
  }

  @Override
  public TextBase addCodeBlock(String id)
  {
    CodeBlock codeBlock = new CodeBlock(id);
    items.add(codeBlock);
    return codeBlock;
  }

  @Override
  public void addSpacer(String id)
  {
    Spacer spacer = new Spacer(id);
    items.add(spacer);
  }

  @Override
  public void addEquation(String id)
  {
    Equation equation = new Equation(id);
    items.add(equation);
  }

  @Override
  public void addEquation(String id, String fileName)
  {
    Equation equation = new Equation(id, fileName);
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
  public void addNote(String id, String content)
  {
    Note note = new Note(id, content);
    items.add(note);
  }

  @Override
  public void addNote(String id, String iconFileName, String bulletText)
  {
    Note note = new Note(id, iconFileName, bulletText);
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
  public DataTable addTable(String id)
  {
    Table table = new Table(id);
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
      Iterator i = items.iterator();
      while (i.hasNext())
      {
        ReportItem item = (ReportItem)i.next();
        item.write(context);
      }
      writer.endElement(ReportXMLWriter.ReportElement.TITLEPAGE);
    } else
      {
        int level = number.length;
        if (context.getEnumLevels() >= level)
          numberString = getNumberString();
        else {
          numberString = "";
        }
        if (level > 6)
          level = 6;
        writer.beginElementWithAttributes(ReportXMLWriter.ReportElement.SECTION, new String[] { "id", id, "number", numberString });
        writer.writeTextElement(ReportXMLWriter.ReportElement.HEADING, new String[] { "level", String.valueOf(level) }, label);
        Iterator i = items.iterator();
        while (i.hasNext())
        {
          ReportItem item = (ReportItem)i.next();
          item.write(context);
        }
        writer.endElement(ReportXMLWriter.ReportElement.SECTION);
      }
  }
}
