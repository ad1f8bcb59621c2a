/*
 * Equation element written as an EQUATION text element whose body is the inherited text. It
 * carries a freshly drawn id and, only when the image file exists in the report directory, a
 * relative filename attribute.
 */
package com.zentaria.report.element;

import com.zentaria.report.IdSource;
import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.ReportXMLWriter;
import com.zentaria.report.node.ReferenceBase;
import com.zentaria.util.methods.FlStringUtil;

import java.io.File;
import java.io.IOException;

public class Equation extends ReferenceBase
{
  public Equation(String fileName)
  {
    super(fileName);
  }

  public Equation(String fileName, String latex)
  {
    super(fileName, latex);
  }

  @Override
  public void write(ReportContext context)
    throws IOException
  {
    ReportXMLWriter writer = context.getWriter();
    File file = new File(ReportUtil.getReportDirectory() + File.separator + fileName);
    // The id pair is always present; the filename pair is appended only after the existence check,
    // so a missing image still yields the equation text.
    String[] attributes = { "id", IdSource.nextId() };
    if (file.exists()) {
      attributes = FlStringUtil.concatArrays(attributes, new String[] { "filename", file.getParentFile().getName() + "/" + fileName });
    }

    writer.writeTextElement(ReportXMLWriter.ReportElement.EQUATION, attributes, text);
  }
}
