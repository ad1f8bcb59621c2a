/*
 * List element whose entries are ListItem containers; writing wraps the output of every entry in a
 * LIST element that carries the numbered flag as "true" or "false".
 */
package com.zentaria.report.element;

import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportXMLWriter;
import com.zentaria.report.node.ItemContainer;
import com.zentaria.report.node.ListBase;
import com.zentaria.report.node.ReportItem;

import java.io.IOException;

public class List2 extends ListBase
{
  public List2(boolean numbered)
  {
    super(numbered);
  }

  public ListItem addItem()
  {
    // Each new item is appended in call order and returned, so callers add content into it.
    ListItem item = new ListItem();
    items.add(item);
    return item;
  }

  @Override
  public void write(ReportContext context)
    throws IOException
  {
    ReportXMLWriter writer = context.getWriter();
    writer.beginElementWithAttributes(ReportXMLWriter.ReportElement.LIST, new String[] { "numbered", String.valueOf(numbered) });
    for (ReportItem item : items)
    {
      item.write(context);
    }
    writer.endElement(ReportXMLWriter.ReportElement.LIST);
  }

  @Override
  public ItemContainer createItemContainer()
  {
    // The generic container hook delegates here, so every container request appends a fresh list
    // item.
    return addItem();
  }
}
