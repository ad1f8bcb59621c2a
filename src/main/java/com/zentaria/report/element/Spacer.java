/*
 * Spacer element that keeps a text string in StringNode; writing it emits nothing to the report
 * output.
 */
package com.zentaria.report.element;

import com.zentaria.report.ReportContext;
import com.zentaria.report.node.StringNode;

import java.io.IOException;

public class Spacer extends StringNode
{
  public Spacer(String text)
  {
    super(text);
  }

  @Override
  public void write(ReportContext context)
    throws IOException
  {
  }
}
