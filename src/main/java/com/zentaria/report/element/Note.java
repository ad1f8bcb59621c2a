/*
 * Note element written as a NOTE text element with the note text as body. It carries a freshly
 * drawn id, an icon path only if the icon file exists, and a bullettext attribute taken from a
 * non-empty title.
 */
package com.zentaria.report.element;

import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.ReportXMLWriter;
import com.zentaria.report.IdSource;
import com.zentaria.report.node.NoteBase;
import com.zentaria.util.methods.FlStringUtil;

import java.io.File;
import java.io.IOException;

public class Note extends NoteBase
{
  public Note(String title, String text)
  {
    super(title, text);
  }

  public Note(String title, String text, String iconFileName)
  {
    super(title, text, iconFileName);
  }

  @Override
  public void write(ReportContext context)
    throws IOException
  {
    ReportXMLWriter writer = context.getWriter();
    String[] attributes = { "id", IdSource.nextId() };
    // The icon file is looked up under the report directory; when found, it is stored as its
    // parent directory's name plus the icon file name.
    File file = new File(ReportUtil.getReportDirectory() + File.separator + iconFileName);
    if (file.exists()) {
      attributes = FlStringUtil.concatArrays(attributes, new String[] { "iconfilename", file.getParentFile().getName() + "/" + iconFileName });
    }

    // An empty title omits bullettext; title must be non-null here because equals is called on it.
    if (!title.equals("")) {
      attributes = FlStringUtil.concatArrays(attributes, new String[] { "bullettext", title });
    }

    writer.writeTextElement(ReportXMLWriter.ReportElement.NOTE, attributes, text);
  }
}
