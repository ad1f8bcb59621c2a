/*
 * Builds the WordprocessingML XML of a report document on top of the CsXMLWriter output methods.
 * Every element opened with beginElement or beginElementWithAttributes is pushed on elementStack
 * and must be closed with endElement in reverse order, which throws on a mismatch; empty and text
 * elements are written in one call and never touch the stack. The paragraph builders for list
 * lines, code blocks, headings and images either write w:t runs directly or go through
 * writeStyledText, which turns converted markup into runs using the shared static styleMap.
 * Instances come from create, and endDocument finishes the output and then passes the file to
 * PathUtil.moveFile.
 */
package com.zentaria.report;

import com.zentaria.report.classes.ListLevelTracker;
import com.zentaria.report.classes.ReportImageFormat;
import com.zentaria.report.classes.ReportImageItem;
import com.zentaria.report.docx.media.MediaRelationships;
import com.zentaria.util.classes.CsXMLWriter;
import com.zentaria.util.classes.PathUtil;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.log.MessageLog;
import com.zentaria.util.markup.MarkupConverter;
import com.zentaria.util.methods.FlFileUtil;
import com.zentaria.util.methods.FlStringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import org.xml.sax.helpers.AttributesImpl;

public class ReportDocxWriter extends CsXMLWriter {
   /**
    * Holds the elements opened but not yet closed; endElement pops it to check nesting, so a begin
    * without a matching end leaves entries behind.
    */
   private final Stack<ReportDocxWriter.DocxReportElement> elementStack = new Stack();
   /**
    * Flat pairs of attribute name and namespace URI for the r, w and wp prefixes, in the same
    * name, value layout that the attrs arrays of the element methods use.
    */
   public static final String[] NAMESPACES = new String[]{"xmlns:r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships", "xmlns:w", "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "xmlns:wp", "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"};
   /**
    * The 320 offset and 360 step match the literals in writeListParagraphs, where nesting level 1
    * gets a w:left of 320 and each deeper level adds 360.
    */
   public static final int LIST_INDENT_OFFSET = 320;
   public static final int LIST_INDENT_STEP = 360;
   private final String path;
   private File file = null;
   /**
    * Filled by getStyleMap on first use; being static, one map serves every writer instance. Keys
    * are style tag names without slashes, values the rPr children written for that style.
    */
   public static HashMap<String, ReportDocxWriter.StyleRun[]> styleMap;

   /**
    * Private so that instances come only from create, which checks the parent directory first; the
    * path is kept apart from the file because endDocument moves the file to it.
    */
   private ReportDocxWriter(File file, String path) throws IOException {
      super(FlFileUtil.openForWriting(file.getAbsolutePath()), 2);
      this.file = file;
      this.path = path;
   }

   /**
    * Throws an FlException carrying the Directory parameter when the parent directory of path
    * cannot be ensured; otherwise the constructor opens the file that PathUtil.getFile returns for
    * path for writing.
    */
   public static ReportDocxWriter create(String path) throws IOException {
      String dir = PathUtil.getParentPath(path);
      if(!PathUtil.ensureDirectory(dir)) {
         FlException e = new FlException("Failed_to_create_directory");
         e.addParameterPair("Directory", dir);
         throw e;
      }

      File file = PathUtil.getFile(path);
      return new ReportDocxWriter(file, path);
   }

   public String getPath() {
      return this.path;
   }

   public String getFileName() {
      return PathUtil.getFileName(this.path);
   }

   public void beginElement(ReportDocxWriter.DocxReportElement element) {
      this.beginElementWithAttributes(element, new String[0]);
   }

   /**
    * attrs holds alternating names and values, such as {"w:val", "Code"}; an odd length throws
    * ArrayIndexOutOfBoundsException at attrs[i + 1]. Names go in as qualified names with an empty
    * namespace URI and local name.
    */
   public void beginElementWithAttributes(ReportDocxWriter.DocxReportElement element, String[] attrs) {
      AttributesImpl atts = new AttributesImpl();

      for(int i = 0; i < attrs.length; i += 2) {
         atts.addAttribute("", "", attrs[i], "CDATA", attrs[i + 1]);
      }

      this.startSection(element.getTagName(), atts);
      this.elementStack.push(element);
   }

   /**
    * Written as a self-closing element and not pushed onto elementStack, so it must not be passed
    * to endElement.
    */
   public void writeEmptyElement(ReportDocxWriter.DocxReportElement element, String[] attrs) {
      AttributesImpl atts = new AttributesImpl();

      for(int i = 0; i < attrs.length; i += 2) {
         atts.addAttribute("", "", attrs[i], "CDATA", attrs[i + 1]);
      }

      this.startSection(element.getTagName(), atts, true, true);
   }

   /**
    * Opens, fills and closes the element in one call, so elementStack is not involved; the text
    * goes through writeElementString.
    */
   public void writeTextElement(ReportDocxWriter.DocxReportElement element, String[] attrs, String text) {
      AttributesImpl atts = new AttributesImpl();

      for(int i = 0; i < attrs.length; i += 2) {
         atts.addAttribute("", "", attrs[i], "CDATA", attrs[i + 1]);
      }

      this.startSection(element.getTagName(), atts, false, true);
      this.writeElementString(text, false);
      this.endSection(element.getTagName());
   }

   public void writeTextElementNoAttributes(ReportDocxWriter.DocxReportElement element, String text) {
      this.writeTextElement(element, new String[0], text);
   }

   public void writeEmptyElementNoAttributes(ReportDocxWriter.DocxReportElement element) {
      this.writeEmptyElement(element, new String[0]);
   }

   /**
    * The pop happens before the check, so after a mismatch exception the popped element is gone
    * from the stack; on an empty stack Stack.pop throws EmptyStackException.
    */
   public void endElement(ReportDocxWriter.DocxReportElement element) {
      ReportDocxWriter.DocxReportElement tag = (ReportDocxWriter.DocxReportElement)this.elementStack.pop();
      if(!tag.equals(element)) {
         throw new FlException("XML_elements_X_and_Y_not_properly_nested#" + element.getTagName() + "#" + tag.getTagName());
      } else {
         this.endSection(element.getTagName());
      }
   }

   /**
    * Replaces the inherited start: resets the tag list and writes the XML declaration with
    * standalone set to yes. An IOException is rethrown unchecked.
    */
   @Override
   public void startDocument() {
      this.tags = new Vector();

      try {
         this.writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>");
         this.writer.newLine();
      } catch (IOException e) {
         throw new RuntimeException(e);
      }
   }

   @Override
   public void endDocument() {
      // super.endDocument runs first so the output is complete before moveFile relocates the file
      // to path.
      super.endDocument();
      PathUtil.moveFile(this.file, this.path);
   }

   /**
    * Turns each non-empty line of text into its own w:p, and blank lines produce nothing. Outside
    * a list (depth 0) the paragraphs get no pPr at all.
    */
   public void writeListParagraphs(String text, String indentLevel, ListLevelTracker nestedListTracker) {
      BufferedReader reader = new BufferedReader(new StringReader(text));
      boolean firstListItem = true;

      try {
         String line;
         while((line = reader.readLine()) != null) {
            if(line.length() > 0) {
               this.beginElement(ReportDocxWriter.DocxReportElement.w_p);
               if(nestedListTracker.getDepth() > 0) {
                  this.beginElement(ReportDocxWriter.DocxReportElement.w_pPr);
                  this.writeEmptyElement(ReportDocxWriter.DocxReportElement.w_pStyle, new String[]{"w:val", "ListParagraph"});
                  // Only the first paragraph of a list item carries the numbering
                  if(firstListItem && nestedListTracker.isEnabled()) {
                     this.beginElement(ReportDocxWriter.DocxReportElement.w_numPr);
                     // The ilvl is zero-based: with two current levels the value written is 1.
                     // numId is taken from the tracker's getIndent value.
                     this.writeEmptyElement(ReportDocxWriter.DocxReportElement.w_ilvl, new String[]{"w:val", String.valueOf(nestedListTracker.countCurrentLevels() - 1)});
                     this.writeEmptyElement(ReportDocxWriter.DocxReportElement.w_numId, new String[]{"w:val", String.valueOf(nestedListTracker.getIndent())});
                     this.endElement(ReportDocxWriter.DocxReportElement.w_numPr);
                     firstListItem = false;
                  }

                  // The char literal promotes to the int 360, the same as LIST_INDENT_STEP, and
                  // 320 matches LIST_INDENT_OFFSET: nesting level 1 gives w:left 320, and level 3
                  // gives 320 + 2 * 360 = 1040.
                  this.writeEmptyElement(ReportDocxWriter.DocxReportElement.w_ind, new String[]{"w:left", String.valueOf(320 + (nestedListTracker.getNestingLevel() - 1) * '\u0168')});
                  this.endElement(ReportDocxWriter.DocxReportElement.w_pPr);
               }

               // Each line goes through writeStyledText, so markup in list lines becomes styled
               // runs.
               this.writeStyledText(line);
               this.endElement(ReportDocxWriter.DocxReportElement.w_p);
            }
         }

         reader.close();
      } catch (IOException e) {
         ;
      }

   }

   /**
    * Writes every line, blank ones included, as a verbatim paragraph with proofing turned off;
    * markup is not converted. nestedListTracker may be null.
    */
   public void writeCodeBlock(String text, ListLevelTracker nestedListTracker) {
      BufferedReader reader = new BufferedReader(new StringReader(text));

      try {
         // Reading one line ahead tells whether the current line is the last: for "a\nb", "a" gets
         // style Code and "b" gets CodeLast. For empty text the first read returns null and no
         // paragraph is written.
         String line = reader.readLine();

         String previousLine;
         do {
            previousLine = line;
            line = reader.readLine();
            if(previousLine == null) {
               break;
            }

            this.beginElement(ReportDocxWriter.DocxReportElement.w_p);
            this.beginElement(ReportDocxWriter.DocxReportElement.w_pPr);
            this.writeEmptyElement(ReportDocxWriter.DocxReportElement.w_pStyle, new String[]{"w:val", line != null?"Code":"CodeLast"});
            if(nestedListTracker != null && nestedListTracker.getNestingLevel() > 0) {
               // Code is indented 180 + level * 360, so level 1 gives 540 and level 2 gives 900.
               this.writeEmptyElement(ReportDocxWriter.DocxReportElement.w_ind, new String[]{"w:left", String.valueOf(180 + nestedListTracker.getNestingLevel() * 360)});
            }

            this.endElement(ReportDocxWriter.DocxReportElement.w_pPr);
            this.beginElement(ReportDocxWriter.DocxReportElement.w_r);
            this.beginElement(ReportDocxWriter.DocxReportElement.w_rPr);
            this.writeEmptyElementNoAttributes(ReportDocxWriter.DocxReportElement.w_noProof);
            this.endElement(ReportDocxWriter.DocxReportElement.w_rPr);
            // xml:space preserve keeps the leading spaces of code lines in the w:t text.
            this.writeTextElement(ReportDocxWriter.DocxReportElement.w_t, new String[]{"xml:space", "preserve"}, previousLine);
            this.endElement(ReportDocxWriter.DocxReportElement.w_r);
            this.endElement(ReportDocxWriter.DocxReportElement.w_p);
         } while(line != null);

         reader.close();
      } catch (IOException e) {
         ;
      }

   }

   public void writeHeading(String text, int level, String localRef) {
      // Same as writeHeadingFull with no title page, no numbered levels and no page break.
      this.writeHeadingFull(text, level, localRef, false, 0, false);
   }

   public void writeHeadingFull(String text, int level, String localRef, boolean isTitlePage, int numberingDepth, boolean newSection) {
      // Levels above 9 are clamped to 9, the deepest HeadingN style produced.
      if(level > 9) {
         level = 9;
      }

      String styleName;
      // 0 gives Title and -1 gives TableCaption; every other value falls to the default and
      // becomes Heading followed by the number, such as Heading3.
      switch(level) {
      case 0:
         styleName = "Title";
         break;
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      default:
         styleName = "Heading" + String.valueOf(level);
         break;
      case -1:
         styleName = "TableCaption";
      }

      // Numbering applies only to levels from 1 up to numberingDepth off the title page: level 2
      // with depth 3 gives Heading2Numbered, while level 4 with depth 3 stays Heading4. On a title
      // page, levels 2 to 5 get a prefix instead, such as TitlePageHeading3.
      if(level > 0 && level <= numberingDepth && !isTitlePage) {
         styleName = styleName + "Numbered";
      } else if(isTitlePage && level >= 2 && level <= 5) {
         styleName = "TitlePage" + styleName;
      }

      String bookmarkId = "";
      if(localRef != null) {
         // The same generated id goes into w:bookmarkStart and w:bookmarkEnd so the pair encloses
         // the heading text; with a null localRef no bookmark is written.
         bookmarkId = String.valueOf(IdSource.generateId(localRef));
      }

      this.beginElement(ReportDocxWriter.DocxReportElement.w_p);
      this.beginElement(ReportDocxWriter.DocxReportElement.w_pPr);
      if(newSection) {
         this.writeEmptyElementNoAttributes(ReportDocxWriter.DocxReportElement.w_pageBreakBefore);
      }

      this.writeEmptyElement(ReportDocxWriter.DocxReportElement.w_pStyle, new String[]{"w:val", styleName});
      this.endElement(ReportDocxWriter.DocxReportElement.w_pPr);
      if(localRef != null) {
         this.writeEmptyElement(ReportDocxWriter.DocxReportElement.w_bookmarkStart, new String[]{"w:id", bookmarkId, "w:name", localRef});
      }

      this.writeStyledText(text);
      if(localRef != null) {
         this.writeEmptyElement(ReportDocxWriter.DocxReportElement.w_bookmarkEnd, new String[]{"w:id", bookmarkId});
      }

      this.endElement(ReportDocxWriter.DocxReportElement.w_p);
   }

   public void writeImage(String fileName, String relationShipId, String imageText, ListLevelTracker nestedListTracker) {
      // A "logo." prefix marks a logo, which gets right alignment and no caption, and for which
      // relationShipId serves as a hyperlink id. For other images, a non-empty relationShipId is
      // the caption text.
      boolean isLogoImage = fileName.startsWith("logo.");
      boolean hasCaption = relationShipId.length() > 0 && !isLogoImage;
      float widthInch = 0.0F;
      float heightInch = 0.0F;
      float emuPerInch = 914400.0F;
      // The size is resolved in inches from the registered image item, then converted to EMU at
      // 914400 per inch.
      ReportImageItem imageItem = IdSource.findImageItem(fileName);
      if(imageItem != null) {
         widthInch = imageItem.getPrintWidth();
         heightInch = imageItem.getPrintHeight();
         // No print size set: derive it from the pixel size, at least 96 ppi
         if(widthInch < 0.1F) {
            int ppi = imageItem.getDpi();
            if(ppi < 96) {
               ppi = 96;
            }

            // Example: 960 x 480 pixels with a recorded 72 dpi uses 96 ppi and gives 10 x 5
            // inches.
            widthInch = (float)imageItem.getHtmlWidth() / (float)ppi;
            heightInch = (float)imageItem.getHtmlHeight() / (float)ppi;
         }
      }

      // This also covers a missing image item, whose sizes stay 0, by falling back to the MEDIUM
      // format size.
      if(widthInch <= 0.0F || heightInch <= 0.0F) {
         widthInch = ReportImageFormat.MEDIUM.getPrintWidth();
         heightInch = ReportImageFormat.MEDIUM.getPrintHeight();
      }

      int cx = Math.round(emuPerInch * widthInch);
      int cy = Math.round(emuPerInch * heightInch);
      // Limit the width, keeping the aspect ratio
      if(cx > 5760000) {
         cx = 5760000;
         // Continuing the example, 10 inches is 9144000 EMU, above the 5760000 limit (about 6.3
         // inches), so cx becomes 5760000 and cy = 5760000 * 5 / 10 = 2880000.
         cy = Math.round((float)cx * heightInch / widthInch);
      }

      String cxStr = String.valueOf(cx);
      String cyStr = String.valueOf(cy);
      // The image is looked up in the report directory; if it is absent, only a warning is logged
      // and no paragraph is written.
      String fileName_ = ReportUtil.getReportDirectory() + ReportUtil.getClientSeparator() + fileName;
      if(PathUtil.exists(fileName_)) {
         // The returned index is used both as the drawing id and, as "rId" plus the index, as the
         // r:embed reference to the media part.
         int relIndex = MediaRelationships.registerMedia(fileName, "word/media", true);
         String elementId = String.valueOf(relIndex);
         this.beginElement(ReportDocxWriter.DocxReportElement.w_p);
         this.beginElement(ReportDocxWriter.DocxReportElement.w_pPr);
         if(fileName.startsWith("equ_")) {
            this.writeEmptyElement(ReportDocxWriter.DocxReportElement.w_pStyle, new String[]{"w:val", "Equation"});
         } else if(isLogoImage) {
            this.writeEmptyElement(ReportDocxWriter.DocxReportElement.w_jc, new String[]{"w:val", "right"});
         }

         if(nestedListTracker != null && nestedListTracker.getNestingLevel() > 0) {
            // Images are indented 270 + level * 360, so level 1 gives 630.
            this.writeEmptyElement(ReportDocxWriter.DocxReportElement.w_ind, new String[]{"w:left", String.valueOf(270 + nestedListTracker.getNestingLevel() * 360)});
         }

         if(hasCaption) {
            // keepNext keeps the image paragraph on the same page as the caption paragraph written
            // after it.
            this.writeEmptyElementNoAttributes(ReportDocxWriter.DocxReportElement.w_keepNext);
         }

         this.endElement(ReportDocxWriter.DocxReportElement.w_pPr);
         this.beginElement(ReportDocxWriter.DocxReportElement.w_r);
         this.beginElement(ReportDocxWriter.DocxReportElement.w_rPr);
         this.writeEmptyElementNoAttributes(ReportDocxWriter.DocxReportElement.w_noProof);
         this.endElement(ReportDocxWriter.DocxReportElement.w_rPr);
         this.beginElement(ReportDocxWriter.DocxReportElement.w_drawing);
         this.beginElementWithAttributes(ReportDocxWriter.DocxReportElement.wp_inline, new String[]{"distT", "0", "distB", "0", "distL", "0", "distR", "0"});
         this.writeEmptyElement(ReportDocxWriter.DocxReportElement.wp_extent, new String[]{"cx", cxStr, "cy", cyStr});
         // The docPr name comes from the image item when one was found, else it is "Picture " plus
         // the element id.
         this.beginElementWithAttributes(ReportDocxWriter.DocxReportElement.wp_docPr, new String[]{"id", elementId, "name", imageItem != null?imageItem.getName():"Picture " + elementId});
         // The hyperlink id is "rId" plus relationShipId. The element carries its own xmlns:a
         // because it sits outside a:graphic, where the a prefix is declared again.
         if(isLogoImage && relationShipId.length() > 0) {
            this.writeEmptyElement(ReportDocxWriter.DocxReportElement.a_hlinkClick, new String[]{"xmlns:a", "http://schemas.openxmlformats.org/drawingml/2006/main", "r:id", "rId" + relationShipId});
         }

         this.endElement(ReportDocxWriter.DocxReportElement.wp_docPr);
         this.beginElementWithAttributes(ReportDocxWriter.DocxReportElement.a_graphic, new String[]{"xmlns:a", "http://schemas.openxmlformats.org/drawingml/2006/main"});
         this.beginElementWithAttributes(ReportDocxWriter.DocxReportElement.a_graphicData, new String[]{"uri", "http://schemas.openxmlformats.org/drawingml/2006/picture"});
         this.beginElementWithAttributes(ReportDocxWriter.DocxReportElement.pic_pic, new String[]{"xmlns:pic", "http://schemas.openxmlformats.org/drawingml/2006/picture"});
         this.beginElement(ReportDocxWriter.DocxReportElement.pic_nvPicPr);
         this.writeEmptyElement(ReportDocxWriter.DocxReportElement.pic_cNvPr, new String[]{"id", elementId, "name", fileName});
         this.writeEmptyElementNoAttributes(ReportDocxWriter.DocxReportElement.pic_cNvPicPr);
         this.endElement(ReportDocxWriter.DocxReportElement.pic_nvPicPr);
         this.beginElement(ReportDocxWriter.DocxReportElement.pic_blipFill);
         // The stretch with fillRect scales the picture to the cx by cy extent, which is repeated
         // in a:ext below.
         this.writeEmptyElement(ReportDocxWriter.DocxReportElement.a_blip, new String[]{"r:embed", "rId" + relIndex, "cstate", "print"});
         this.beginElement(ReportDocxWriter.DocxReportElement.a_stretch);
         this.writeEmptyElementNoAttributes(ReportDocxWriter.DocxReportElement.a_fillRect);
         this.endElement(ReportDocxWriter.DocxReportElement.a_stretch);
         this.endElement(ReportDocxWriter.DocxReportElement.pic_blipFill);
         this.beginElement(ReportDocxWriter.DocxReportElement.pic_spPr);
         this.beginElement(ReportDocxWriter.DocxReportElement.a_xfrm);
         this.writeEmptyElement(ReportDocxWriter.DocxReportElement.a_ext, new String[]{"cx", cxStr, "cy", cyStr});
         this.endElement(ReportDocxWriter.DocxReportElement.a_xfrm);
         this.beginElementWithAttributes(ReportDocxWriter.DocxReportElement.a_prstGeom, new String[]{"prst", "rect"});
         this.endElement(ReportDocxWriter.DocxReportElement.a_prstGeom);
         this.endElement(ReportDocxWriter.DocxReportElement.pic_spPr);
         this.endElement(ReportDocxWriter.DocxReportElement.pic_pic);
         this.endElement(ReportDocxWriter.DocxReportElement.a_graphicData);
         this.endElement(ReportDocxWriter.DocxReportElement.a_graphic);
         this.endElement(ReportDocxWriter.DocxReportElement.wp_inline);
         this.endElement(ReportDocxWriter.DocxReportElement.w_drawing);
         this.endElement(ReportDocxWriter.DocxReportElement.w_r);
         this.endElement(ReportDocxWriter.DocxReportElement.w_p);
         if(hasCaption) {
            this.beginElement(ReportDocxWriter.DocxReportElement.w_p);
            this.beginElement(ReportDocxWriter.DocxReportElement.w_pPr);
            this.writeEmptyElement(ReportDocxWriter.DocxReportElement.w_pStyle, new String[]{"w:val", "FigureCaption"});
            if(nestedListTracker != null && nestedListTracker.getNestingLevel() > 0) {
               // The caption uses level * 360 without the 270 image offset, so at level 1 it sits
               // at 360.
               this.writeEmptyElement(ReportDocxWriter.DocxReportElement.w_ind, new String[]{"w:left", String.valueOf(nestedListTracker.getNestingLevel() * 360)});
            }

            this.endElement(ReportDocxWriter.DocxReportElement.w_pPr);
            // The caption text passes through writeStyledText, so it may hold markup.
            this.writeStyledText(relationShipId);
            this.endElement(ReportDocxWriter.DocxReportElement.w_p);
         }
      } else {
         MessageLog.warn("Report image file \'" + fileName + "\' not found");
      }

   }

   /**
    * Converts the markup to docx form and writes it as one or more w:r runs. Without the
    * element-info marker, the whole text becomes a single unstyled run.
    */
   public void writeStyledText(String text) {
      String cleanText = MarkupConverter.convert(text, (String)null, "docx");
      int markerIdx = cleanText.indexOf("##__ELEMENTINFO__##");
      if(markerIdx == -1) {
         this.beginElement(ReportDocxWriter.DocxReportElement.w_r);
         this.writeTextElement(ReportDocxWriter.DocxReportElement.w_t, new String[]{"xml:space", "preserve"}, cleanText);
         this.endElement(ReportDocxWriter.DocxReportElement.w_r);
      } else {
         // After the marker follow '#'-separated entries of the form "tag,start,end"
         String strippedText = cleanText.substring(0, markerIdx);
         String tagsText = cleanText.substring(markerIdx + "##__ELEMENTINFO__##".length(), cleanText.length());
         StringTokenizer tagsTokenizer = new StringTokenizer(tagsText, "#");
         Stack<String> tagStack = new Stack();
         // curStart is the index in strippedText up to which text has been written. Example:
         // strippedText "a b c" with entries "Bold,2,2#/Bold,3,3" writes "a " plain, then "b" with
         // w:b, then " c" plain.
         int curStart = 0;

         while(true) {
            ReportDocxWriter.StyleRun[] runs;
            while(tagsTokenizer.hasMoreTokens()) {
               String[] tagInfo_ = FlStringUtil.strSplit(tagsTokenizer.nextToken(), ',');
               runs = null;
               // Entries that do not split into three parts, or whose tag with slashes removed is
               // not in styleMap, are skipped without moving curStart.
               if(tagInfo_.length == 3 && this.getStyleMap().containsKey(tagInfo_[0].replace("/", ""))) {
                  runs = (ReportDocxWriter.StyleRun[])this.getStyleMap().get(tagInfo_[0].replace("/", ""));
               }

               if(runs != null && runs.length > 0) {
                  ReportDocxWriter.TagType tagType = this.getTagType(tagInfo_[0]);
                  // Non-numeric positions throw NumberFormatException from Integer.valueOf.
                  int startIdx = Integer.valueOf(tagInfo_[1]).intValue();
                  int endIdx = Integer.valueOf(tagInfo_[2]).intValue();
                  // Text since the last tag is written as a run whose rPr stacks the style
                  // elements of every open tag, bottom of the stack first; with no open tag the
                  // run has no rPr.
                  if(startIdx - curStart > 0) {
                     this.beginElement(ReportDocxWriter.DocxReportElement.w_r);
                     if(tagStack.size() > 0) {
                        this.beginElement(ReportDocxWriter.DocxReportElement.w_rPr);

                        for(int remStack = 0; remStack < tagStack.size(); ++remStack) {
                           ReportDocxWriter.StyleRun[] run = this.getStyleRuns((String)tagStack.get(remStack));

                           for(int k = 0; k < run.length; ++k) {
                              this.writeEmptyElement(run[k].element, run[k].attributes);
                           }
                        }

                        this.endElement(ReportDocxWriter.DocxReportElement.w_rPr);
                     }

                     this.writeTextElement(ReportDocxWriter.DocxReportElement.w_t, new String[]{"xml:space", "preserve"}, strippedText.substring(curStart, startIdx));
                     this.endElement(ReportDocxWriter.DocxReportElement.w_r);
                  }

                  // A closing tag pops singletons first and then must meet its own opening tag;
                  // otherwise an FlException reports the nesting error.
                  if(tagType.equals(ReportDocxWriter.TagType.CLOSING)) {
                     if(tagStack.size() == 0) {
                        throw new FlException("Unmatched_closing_tag_for_style_element[XML]");
                     }

                     String lastStyle = (String)tagStack.pop();

                     while(this.getTagType(lastStyle).equals(ReportDocxWriter.TagType.SINGLETON) && tagStack.size() > 0) {
                        lastStyle = (String)tagStack.pop();
                     }

                     if(!lastStyle.equals(tagInfo_[0].replace("/", ""))) {
                        throw new FlException("Incorrectly_nested_style_elements[XML]");
                     }
                  } else {
                     // Opening and singleton tags are both pushed, so a singleton's style applies
                     // to later runs until a closing tag pops past it.
                     tagStack.push(tagInfo_[0]);
                  }

                  // The characters between startIdx and endIdx are not written as text.
                  curStart = endIdx;
               }
            }

            // Any tag still on the stack, a singleton included, ends in an exception here once all
            // entries are read.
            if(tagStack.size() > 0) {
               throw new FlException("Unmatched_opening_tag_for_style_element[XML]");
            }

            // Text after the last tag gets a plain run, since the stack is empty at this point.
            if(curStart < strippedText.length()) {
               this.beginElement(ReportDocxWriter.DocxReportElement.w_r);
               this.writeTextElement(ReportDocxWriter.DocxReportElement.w_t, new String[]{"xml:space", "preserve"}, strippedText.substring(curStart));
               this.endElement(ReportDocxWriter.DocxReportElement.w_r);
            }

            // The enclosing while(true) always ends here after one pass.
            return;
         }
      }
   }

   private HashMap<String, ReportDocxWriter.StyleRun[]> getStyleMap() {
      // Built once and then reused by every call and instance. A tag name found here is styled,
      // and any other is skipped by writeStyledText.
      if(styleMap != null) {
         return styleMap;
      } else {
         styleMap = new HashMap();
         styleMap.put("Bold", new ReportDocxWriter.StyleRun[]{new ReportDocxWriter.StyleRun(ReportDocxWriter.DocxReportElement.w_b)});
         styleMap.put("Code", new ReportDocxWriter.StyleRun[]{new ReportDocxWriter.StyleRun(ReportDocxWriter.DocxReportElement.w_rStyle, "w:val", "CodeChar")});
         // The Code variants combine the CodeChar character style with w:b or w:i, so both
         // elements go into the same rPr.
         styleMap.put("CodeBold", new ReportDocxWriter.StyleRun[]{new ReportDocxWriter.StyleRun(ReportDocxWriter.DocxReportElement.w_rStyle, "w:val", "CodeChar"), new ReportDocxWriter.StyleRun(ReportDocxWriter.DocxReportElement.w_b)});
         styleMap.put("CodeItalic", new ReportDocxWriter.StyleRun[]{new ReportDocxWriter.StyleRun(ReportDocxWriter.DocxReportElement.w_rStyle, "w:val", "CodeChar"), new ReportDocxWriter.StyleRun(ReportDocxWriter.DocxReportElement.w_i)});
         styleMap.put("Emphasis", new ReportDocxWriter.StyleRun[]{new ReportDocxWriter.StyleRun(ReportDocxWriter.DocxReportElement.w_i)});
         styleMap.put("EquationBold", new ReportDocxWriter.StyleRun[]{new ReportDocxWriter.StyleRun(ReportDocxWriter.DocxReportElement.w_rStyle, "w:val", "EquationBold")});
         styleMap.put("EquationConstants", new ReportDocxWriter.StyleRun[]{new ReportDocxWriter.StyleRun(ReportDocxWriter.DocxReportElement.w_rStyle, "w:val", "EquationConstants")});
         styleMap.put("EquationVariables", new ReportDocxWriter.StyleRun[]{new ReportDocxWriter.StyleRun(ReportDocxWriter.DocxReportElement.w_rStyle, "w:val", "EquationVariables")});
         styleMap.put("Label", new ReportDocxWriter.StyleRun[]{new ReportDocxWriter.StyleRun(ReportDocxWriter.DocxReportElement.w_rStyle, "w:val", "Label")});
         styleMap.put("Symbol", new ReportDocxWriter.StyleRun[]{new ReportDocxWriter.StyleRun(ReportDocxWriter.DocxReportElement.w_rStyle, "w:val", "Symbol")});
         // sub and super raise or lower the text through w:vertAlign rather than a character
         // style.
         styleMap.put("sub", new ReportDocxWriter.StyleRun[]{new ReportDocxWriter.StyleRun(ReportDocxWriter.DocxReportElement.w_vertAlign, "w:val", "subscript")});
         styleMap.put("super", new ReportDocxWriter.StyleRun[]{new ReportDocxWriter.StyleRun(ReportDocxWriter.DocxReportElement.w_vertAlign, "w:val", "superscript")});
         return styleMap;
      }
   }

   private ReportDocxWriter.StyleRun[] getStyleRuns(String element) {
      // Stripping slashes lets "/Bold" and "Bold/" find the same entry as "Bold".
      return (ReportDocxWriter.StyleRun[])this.getStyleMap().get(element.replace("/", ""));
   }

   public ReportDocxWriter.TagType getTagType(String tag) {
      // 47 is the code of '/': "Bold" is OPENING, "/Bold" is CLOSING, and a slash anywhere else,
      // as in "Bold/", makes a SINGLETON.
      int idxSlash = tag.indexOf(47);
      if(idxSlash == -1) {
         return ReportDocxWriter.TagType.OPENING;
      } else {
         return idxSlash == 0?ReportDocxWriter.TagType.CLOSING:ReportDocxWriter.TagType.SINGLETON;
      }
   }

   /**
    * Each constant names an XML element as a prefix, an underscore and the local name.
    */
   public static enum DocxReportElement {
      w_document,
      w_body,
      w_drawing,
      w_noProof,
      w_p,
      w_pPr,
      w_bookmarkEnd,
      w_bookmarkStart,
      w_jc,
      w_pageBreakBefore,
      w_pStyle,
      w_r,
      w_rPr,
      w_rStyle,
      w_t,
      w_numPr,
      w_ilvl,
      w_numId,
      w_tbl,
      w_tblBorders,
      w_tblCaption,
      w_tblCellMar,
      w_tblGrid,
      w_gridCol,
      w_tblHeader,
      w_tblInd,
      w_tblLayout,
      w_tblPr,
      w_tblPrEx,
      w_tblStyle,
      w_tblW,
      w_tr,
      w_trPr,
      w_cantSplit,
      w_tc,
      w_tcPr,
      w_tcW,
      w_noWrap,
      w_bottom,
      w_end,
      w_insideH,
      w_insideV,
      w_start,
      w_top,
      w_shd,
      w_sectPr,
      w_headerReference,
      w_footerReference,
      w_pgMar,
      w_hyperlink,
      wp_align,
      wp_anchor,
      wp_cNvGraphicFramePr,
      wp_docPr,
      wp_effectExtent,
      wp_extent,
      wp_inline,
      wp_positionH,
      wp_positionV,
      wp_wrapSquare,
      a_blip,
      a_ext,
      a_extLst,
      a_fillRect,
      a_graphic,
      a_graphicData,
      a_graphicFrameLocks,
      a_hlinkClick,
      a_off,
      a_prstGeom,
      a_stretch,
      a_xfrm,
      pic_blipFill,
      pic_cNvPicPr,
      pic_cNvPr,
      pic_pic,
      pic_nvPicPr,
      pic_nvPr,
      pic_spPr,
      Relationships,
      Relationship,
      Types,
      Default,
      Override,
      w_settings,
      w_attachedTemplate,
      w_styles,
      w_docDefaults,
      w_rPrDefault,
      w_latentStyles,
      w_lsdException,
      w_style,
      w_autoRedefine,
      w_b,
      w_basedOn,
      w_bCs,
      w_color,
      w_contextualSpacing,
      w_i,
      w_ind,
      w_keepLines,
      w_keepNext,
      w_kern,
      w_link,
      w_name,
      w_next,
      w_outlineLvl,
      w_pBdr,
      w_qFormat,
      w_rFonts,
      w_rsid,
      w_semiHidden,
      w_spacing,
      w_sz,
      w_szCs,
      w_uiPriority,
      w_unhideWhenUsed,
      w_vertAlign,
      w_tabs,
      w_tab,
      w_fldChar,
      w_instrText,
      w_webHidden;

      public String getTagName() {
         // Every underscore becomes a colon, so w_bookmarkStart yields w:bookmarkStart, while a
         // name without one, such as Types, stays as it is.
         return this.name().replace('_', ':');
      }
   }

   /**
    * One rPr child for a style: the element plus a flat name, value attribute array in the form
    * writeEmptyElement takes. It is an inner class, so getStyleMap creates instances through the
    * current writer.
    */
   private class StyleRun {
      public ReportDocxWriter.DocxReportElement element;
      public String[] attributes;

      public StyleRun(ReportDocxWriter.DocxReportElement element, String[] attributes) {
         this.element = element;
         this.attributes = attributes;
      }

      public StyleRun(ReportDocxWriter.DocxReportElement element, String attrname, String value) {
         this.element = element;
         this.attributes = new String[]{attrname, value};
      }

      public StyleRun(ReportDocxWriter.DocxReportElement element) {
         this.element = element;
         this.attributes = new String[0];
      }
   }

   /**
    * Decided by getTagType from the position of the slash in a style tag.
    */
   private static enum TagType {
      OPENING,
      CLOSING,
      SINGLETON
   }
}
