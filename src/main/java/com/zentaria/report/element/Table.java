/*
 * Data table written as a TABLE element that holds an optional header row, an optional body of
 * rows and an optional caption from the title, in that order.
 */
package com.zentaria.report.element;

import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportXMLWriter;
import com.zentaria.report.node.DataTable;

import java.io.IOException;

public class Table extends DataTable
{
  protected Table(String title)
  {
    super(title);
  }

  @Override
  public void write(ReportContext context)
    throws IOException
  {
    ReportXMLWriter writer = context.getWriter();
    writer.beginElement(ReportXMLWriter.ReportElement.TABLE);
    // The header section is written only when headers exist and the array is non-empty.
    if (headers != null && headers.length > 0)
    {
      writer.beginElement(ReportXMLWriter.ReportElement.TABLEHEADER);
      writer.beginElement(ReportXMLWriter.ReportElement.TABLEROW);
      for (int headerIndex = 0; headerIndex < headers.length; headerIndex++)
      {
        // Null header cells are skipped, but col keeps the 1-based position, e.g. headers {"A",
        // null, "C"} give cells with col 1 and col 3.
        if (headers[headerIndex] != null) {
          writer.writeTextElement(ReportXMLWriter.ReportElement.TABLECELL, new String[] { "col", String.valueOf(headerIndex + 1) }, headers[headerIndex]);
        }
      }
      writer.endElement(ReportXMLWriter.ReportElement.TABLEROW);
      writer.endElement(ReportXMLWriter.ReportElement.TABLEHEADER);
    }
    // An empty row list writes no TABLEBODY element at all.
    if (rows.size() > 0)
    {
      writer.beginElement(ReportXMLWriter.ReportElement.TABLEBODY);
      for (String[] row : rows) {
        writer.beginElement(ReportXMLWriter.ReportElement.TABLEROW);
        // Rows may differ in length; each cell's col attribute is its own index plus one, and null
        // cells are skipped.
        for (int i = 0; i < row.length; i++)
        {
          if (row[i] != null) {
            writer.writeTextElement(ReportXMLWriter.ReportElement.TABLECELL, new String[] { "col", String.valueOf(i + 1) }, row[i]);
          }
        }
        writer.endElement(ReportXMLWriter.ReportElement.TABLEROW);
      }
      writer.endElement(ReportXMLWriter.ReportElement.TABLEBODY);
    }

    // The caption follows the body and is omitted for a null or empty title.
    if ((title != null) && (title.length() > 0))
    {
      writer.writeTextElementNoAttributes(ReportXMLWriter.ReportElement.TABLECAPTION, title);
    }

    writer.endElement(ReportXMLWriter.ReportElement.TABLE);
  }
}
