/*
 * Report element that hands its id and bookmark to AnchorBase; its write emits nothing to the
 * report writer.
 */
package com.zentaria.report.element;

import com.zentaria.report.ReportContext;
import com.zentaria.report.node.AnchorBase;

import java.io.IOException;

public class Anchor extends AnchorBase
{
  public Anchor(String id, String bookmark)
  {
    super(id, bookmark);
  }

  @Override
  public void write(ReportContext context)
    throws IOException
  {
  }
}
