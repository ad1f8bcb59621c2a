/*
 * Heading element written as a single HEADING text element carrying a freshly drawn id and its
 * level as a string attribute, e.g. level 2 gives level="2".
 */
package com.zentaria.report.element;

import com.zentaria.report.IdSource;
import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportXMLWriter;
import com.zentaria.report.node.HeadingBase;

import java.io.IOException;

public class Heading extends HeadingBase
{
  public Heading(String text, int level)
  {
    super(text, level);
  }

  @Override
  public void write(ReportContext context)
    throws IOException
  {
    context.getWriter().writeTextElement(ReportXMLWriter.ReportElement.HEADING, new String[] { "id", IdSource.nextId(), "level", String.valueOf(level) }, text);
  }
}
