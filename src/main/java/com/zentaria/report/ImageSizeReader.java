/*
 * Reads the pixel size or the resolution of an image file through ImageInfo, but only when the
 * file's normalized extension maps to a supported CsImageTypes type. Any Throwable from ImageInfo
 * leaves the -1 defaults in place.
 */
package com.zentaria.report;

import com.zentaria.nativebasicutil.image.ImageInfo;
import com.zentaria.util.classes.CsImageTypes;
import com.zentaria.util.methods.FlFileUtil;

import java.io.File;
import java.util.Locale;

public class ImageSizeReader {
   // Returns -1 for each value that cannot be read
   public static int[] readImageSize(File file) {
      String filename = file.getName();
      // Normalizing first lets ".JPG" and "TIF" be looked up as "jpeg" and "tiff".
      String imageType = normalizeExtension(FlFileUtil.getExtension(filename));
      CsImageTypes.Type type = CsImageTypes.getType(imageType);
      int height = -1;
      int width = -1;
      if(!type.equals(CsImageTypes.Type.UNSUPPORTED)) {
         try {
            String path = file.getAbsolutePath();
            ImageInfo info = new ImageInfo(path);
            width = info.getWidth();
            height = info.getHeight();
         } catch (Throwable e) {
         }
      }

      return new int[]{width, height};
   }

   public static int[] readImageDimensions(File file) {
      String filename = file.getName();
      String imageType = normalizeExtension(FlFileUtil.getExtension(filename));
      CsImageTypes.Type type = CsImageTypes.getType(imageType);
      int dpi = -1;
      int ppi = -1;
      if(!type.equals(CsImageTypes.Type.UNSUPPORTED)) {
         try {
            String path = file.getAbsolutePath();
            ImageInfo info = new ImageInfo(path);
            ppi = info.getResolution();
            // Both slots get the same ImageInfo resolution value; if reading throws, both stay -1.
            dpi = ppi;
         } catch (Throwable e) {
         }
      }

      return new int[]{dpi, ppi};
   }

   public static String normalizeExtension(String ext) {
      // The tif rule is anchored to the end so "tiff" is left unchanged, while "jpg" is replaced
      // anywhere in the string.
      return ext.replace(".", "").toLowerCase(Locale.ENGLISH).replace("jpg", "jpeg").replaceAll("tif$", "tiff");
   }
}
