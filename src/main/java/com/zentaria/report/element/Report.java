/*
 * Root of the report tree: it supplies Section nodes and a TableOfContents to ReportBase and
 * writes the whole document. Writing copies the report DTD into the report directory, starts the
 * XML document with a DOCTYPE that refers to that copy, then writes every top-level item inside a
 * REPORT element. Any failure is rethrown as an FlException naming the output path. Ending the
 * document is attempted in every case, followed by optional cleanup of temporary files.
 */
package com.zentaria.report.element;

import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.ReportXMLWriter;
import com.zentaria.report.node.ReportBase;
import com.zentaria.report.node.NumberedNode;
import com.zentaria.report.node.ReportItem;
import com.zentaria.report.node.TableContainer;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FileCleanup;
import com.zentaria.util.methods.FlFileUtil;
import com.zentaria.util.methods.PluginUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class Report extends ReportBase
{
  @Override
  protected NumberedNode createSection()
  {
    return new Section();
  }

  @Override
  protected TableContainer createTableOfContents()
  {
    return new TableOfContents();
  }

  @Override
  protected NumberedNode newNode(String title, int[] number)
  {
    return new Section(title, number);
  }

  @Override
  public void write(ReportContext context)
    throws IOException
  {
    ReportXMLWriter writer = context.getWriter();
    String filePath = writer.getPath();
    try {
      String reportDirectory = ReportUtil.getReportDirectory();
      File file = new File(reportDirectory);
      // Copy the DTD next to the report so the document can refer to it.
      URL dtdUrl = PluginUtil.getResource("com.zentaria.report", "xml/report.dtd");
      File dtdFile = new File(reportDirectory + File.separator + "report.dtd");
      dtdFile.createNewFile();
      FlFileUtil.copy(dtdUrl, dtdFile);
      writer.startDocument();
      // The DTD reference is relative: the report directory's own name plus report.dtd, e.g.
      // directory /tmp/out gives out/report.dtd.
      writer.writeDTD(ReportXMLWriter.ReportElement.REPORT.getTagName() + " SYSTEM \"" + 
        file.getName() + "/" + "report.dtd" + "\"");

      writer.beginElement(ReportXMLWriter.ReportElement.REPORT);
      for (ReportItem item : items)
      {
        item.write(context);
      }
      writer.endElement(ReportXMLWriter.ReportElement.REPORT);
    }
    catch (Throwable t) {
      // Catching Throwable wraps both I/O and runtime errors in one exception that carries the
      // output path.
      throw new FlException("Failed_to_write_report_X#" + filePath, t);
    }
    finally
    {
      try {
        // Errors while ending the document are swallowed, so they cannot replace an exception
        // already thrown from the try block.
        writer.endDocument();
      }
      catch (Throwable t)
      {
      }
      finally {
        // Cleanup runs after endDocument, whether or not writing succeeded, but only when the
        // context asks for temporary files to be deleted.
        if (context.shouldDeleteTemp())
          FileCleanup.cleanUp(filePath, new File(filePath).getName());
      }
    }
  }
}
