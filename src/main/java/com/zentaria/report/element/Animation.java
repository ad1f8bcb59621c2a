/*
 * Media element for an animation file that, when written, emits an empty ANIMATION element
 * pointing at the file inside the report directory. The element carries the inherited media
 * attributes plus a caption.
 */
package com.zentaria.report.element;

import com.zentaria.report.IdSource;
import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.ReportXMLWriter;
import com.zentaria.report.node.MediaBase;
import com.zentaria.util.methods.FlStringUtil;

import java.io.File;
import java.io.IOException;

public class Animation extends MediaBase
{
  public Animation(String fileName, int width, int height, String caption)
  {
    super(fileName, width, height, caption);
  }

  public Animation(String fileName, int width, int height, String caption, String artist)
  {
    super(fileName, width, height, caption, artist);
  }

  @Override
  public void write(ReportContext context)
    throws IOException
  {
    ReportXMLWriter writer = context.getWriter();
    // The path stored in the XML is relative: the parent directory's name plus the file name, e.g.
    // report directory /tmp/out and file a.gif give out/a.gif.
    File file = new File(ReportUtil.getReportDirectory() + File.separator + fileName);
    String relativePath = file.getParentFile().getName() + "/" + fileName;
    // A missing file produces no element at all, so the animation drops out of the report.
    if (file.exists()) {
      String[] attributes = FlStringUtil.concatArrays(getMediaAttributes(IdSource.nextId(), relativePath), new String[] { "caption", caption });
      writer.writeEmptyElement(ReportXMLWriter.ReportElement.ANIMATION, attributes);
    }
  }
}
