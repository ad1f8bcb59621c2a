package com.zentaria.report.element;

import com.zentaria.report.ReportContext;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.ItemContainer;
import com.zentaria.report.node.ListBase;
import com.zentaria.report.node.ReportItem;
import com.zentaria.report.node.TextBase;

import java.io.IOException;
import java.util.Iterator;

public class ListItem extends ItemContainer
{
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
    return null;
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
    Iterator i = items.iterator();
    while (i.hasNext())
    {
      ReportItem item = (ReportItem)i.next();
      item.write(context);
    }
  }
}
