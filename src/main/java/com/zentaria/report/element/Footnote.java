/*
 * Reference element whose type, authors and title are held by RefBase; writing it emits nothing to
 * the report output.
 */
package com.zentaria.report.element;

import com.zentaria.report.ReportContext;
import com.zentaria.report.node.RefBase;

import java.io.IOException;

public class Footnote extends RefBase
{
  public Footnote(String type, String authors, String title)
  {
    super(type, authors, title);
  }

  @Override
  public void write(ReportContext context)
    throws IOException
  {
  }
}
