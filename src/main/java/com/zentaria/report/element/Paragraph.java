/*
 * Paragraph element whose text, set after construction through setText, is written as a single
 * PARAGRAPH text element with a freshly drawn id.
 */
package com.zentaria.report.element;

import com.zentaria.report.IdSource;
import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportXMLWriter;
import com.zentaria.report.node.ParagraphBase;

import java.io.IOException;

public class Paragraph extends ParagraphBase
{
  public Paragraph()
  {
  }

  @Override
  public void write(ReportContext context)
    throws IOException
  {
    context.getWriter().writeTextElement(ReportXMLWriter.ReportElement.PARAGRAPH, new String[] { "id", IdSource.nextId() }, text);
  }
}
