/*
 * Describes one image to place in a report: its source object, a name, print and HTML sizes, a
 * resolution, a font size, an operation id and an output file name. The sizes come from a
 * ReportImageFormat preset, from explicit values, or from an image file through fromImageFile.
 * After construction only the dpi, the font size and the file name can change.
 */
package com.zentaria.report.classes;

import com.zentaria.model.dbimodel.LocalSelection;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.ImageSizeReader;

import java.io.File;

public class ReportImageItem {
   /**
    * Typed as Object so the field can hold a ModelEntity or a LocalSelection, depending on the
    * constructor. Items built by fromImageFile hold null.
    */
   private final Object source;
   private final String name;
   private float printWidth = 0.0F;
   private float printHeight = 0.0F;
   private int htmlWidth = 0;
   private int htmlHeight = 0;
   /**
    * The defaults 96 and 9 stay unless the setters are called, because no constructor assigns
    * them.
    */
   private int dpi = 96;
   private int fontSize = 9;
   private String fileName;
   private final ReportOperationID operationId;

   /**
    * Copies only the four dimensions from the format. The format's font size and scale factor are
    * not taken over, so fontSize stays 9.
    */
   public ReportImageItem(ModelEntity entity, String name, ReportImageFormat format, ReportOperationID operationId) {
      this.source = entity;
      this.name = name;
      this.printWidth = format.getPrintWidth();
      this.printHeight = format.getPrintHeight();
      this.htmlWidth = format.getHtmlWidth();
      this.htmlHeight = format.getHtmlHeight();
      this.operationId = operationId;
   }

   public ReportImageItem(LocalSelection selection, String name, ReportImageFormat format, ReportOperationID operationId) {
      this.source = selection;
      this.name = name;
      this.printWidth = format.getPrintWidth();
      this.printHeight = format.getPrintHeight();
      this.htmlWidth = format.getHtmlWidth();
      this.htmlHeight = format.getHtmlHeight();
      this.operationId = operationId;
   }

   public ReportImageItem(ModelEntity object, String name, float printWidth, float printHeight, int htmlWidth, int htmlHeight, ReportOperationID operationId) {
      this.source = object;
      this.name = name;
      this.printWidth = printWidth;
      this.printHeight = printHeight;
      this.htmlWidth = htmlWidth;
      this.htmlHeight = htmlHeight;
      this.operationId = operationId;
   }

   /**
    * Leaves the HTML width and height at 0.
    */
   public ReportImageItem(ModelEntity object, String name, float printWidth, float printHeight, ReportOperationID operationId) {
      this.source = object;
      this.name = name;
      this.printWidth = printWidth;
      this.printHeight = printHeight;
      this.operationId = operationId;
   }

   /**
    * Leaves the print width and height at 0.
    */
   public ReportImageItem(ModelEntity object, String name, int htmlWidth, int htmlHeight, ReportOperationID operationId) {
      this.source = object;
      this.name = name;
      this.htmlWidth = htmlWidth;
      this.htmlHeight = htmlHeight;
      this.operationId = operationId;
   }

   public ReportOperationID getOperationId() {
      return this.operationId;
   }

   public Object getSource() {
      return this.source;
   }

   public String getName() {
      return this.name;
   }

   public float getPrintWidth() {
      return this.printWidth;
   }

   public float getPrintHeight() {
      return this.printHeight;
   }

   public int getHtmlWidth() {
      return this.htmlWidth;
   }

   public int getHtmlHeight() {
      return this.htmlHeight;
   }

   public int getDpi() {
      return this.dpi;
   }

   public void setDpi(int dpi) {
      this.dpi = dpi;
   }

   public int getFontSize() {
      return this.fontSize;
   }

   public void setFontSize(int fontSize) {
      this.fontSize = fontSize;
   }

   public void setFileName(String fileName) {
      this.fileName = fileName;
   }

   public String getFileName() {
      return this.fileName;
   }

   // With a known resolution the size is given in print units, otherwise in pixels.
   public static ReportImageItem fromImageFile(File imageFile, String name) {
      // Index 0 is used as the width and index 1 as the height.
      int[] imageSize = ImageSizeReader.readImageSize(imageFile);
      // Only element 1 of this reader's result is read, and it is taken as the resolution. A value
      // of 0 or less selects the pixel-only branch.
      int imageDpi = ImageSizeReader.readImageDimensions(imageFile)[1];
      ReportImageItem imageItem;
      if (imageDpi > 0) {
         // Pixels divided by dots per inch give the print size; for example, 960 x 720 pixels at
         // 96 dpi become 10.0 x 7.5.
         imageItem = new ReportImageItem(null, name, (float)imageSize[0] / imageDpi, (float)imageSize[1] / imageDpi, null);
         imageItem.setDpi(imageDpi);
      } else {
         // The int arguments select the pixel-size constructor, so the print sizes stay 0 and dpi
         // keeps its default of 96.
         imageItem = new ReportImageItem(null, name, imageSize[0], imageSize[1], null);
      }

      return imageItem;
   }
}
