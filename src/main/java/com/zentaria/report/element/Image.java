/*
 * Image element that writes an empty IMAGE element only when its file exists under the report
 * directory. The element carries an id and a relative filename, plus type, caption and css
 * attributes when those values are non-empty.
 */
package com.zentaria.report.element;

import com.zentaria.report.IdSource;
import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.ReportXMLWriter;
import com.zentaria.report.node.ImageBase;
import com.zentaria.util.classes.PathUtil;
import com.zentaria.util.methods.FlFileUtil;
import com.zentaria.util.methods.FlStringUtil;

import java.io.IOException;

public class Image extends ImageBase
{
  public Image(String fileName, String caption)
  {
    super(fileName, caption);
  }

  public Image(String fileName, String caption, String style)
  {
    super(fileName, caption, style);
  }

  @Override
  public void write(ReportContext context)
    throws IOException
  {
    ReportXMLWriter writer = context.getWriter();
    String reportDirectory = ReportUtil.getReportDirectory();
    String file = PathUtil.join(reportDirectory, fileName);

    if (PathUtil.exists(file)) {
      // The stored filename is prefixed with the name of the file's parent directory, giving a
      // path relative to where the report directory sits.
      String directoryName = PathUtil.getParentName(file);
      String[] attributes = { "id", IdSource.nextId(), "filename", directoryName + "/" + fileName };
      // The extension loses its dot, so photo.png gives type png; an empty result adds no type
      // attribute.
      String fileType = FlFileUtil.getExtension(fileName).replace(".", "");

      if (fileType.length() > 0) {
        attributes = FlStringUtil.concatArrays(attributes, new String[] { "type", fileType });
      }

      // Caption is optional: a null or empty caption omits the attribute.
      if ((caption != null) && (caption.length() > 0)) {
        attributes = FlStringUtil.concatArrays(attributes, new String[] { "caption", caption });
      }

      // An empty css value omits the attribute.
      if (css.length() > 0) {
        attributes = FlStringUtil.concatArrays(attributes, new String[] { "css", css });
      }

      writer.writeEmptyElement(ReportXMLWriter.ReportElement.IMAGE, attributes);
    }
  }
}
