/*
 * Embeds an exported image or animation for the feature referenced by "noderef". Animations become
 * a .gif image for image sequences and gif movies, or an embedded animation for flash and avi.
 * Other movie types add nothing. All other features become an image whose type is taken from the
 * object or from the report settings.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.node.ReportSink;
import com.zentaria.report.classes.ReportImageFormat;

public class ImageSection extends BaseReport
{
  public ImageSection()
  {
  }

  @Override
  public void report(ReportFeature rf, ReportSink sink)
  {
    super.report(rf, sink);
    PropFeature pf = (PropFeature)rf.getPropertyReference("noderef");
    if (pf == null)
      return;

    String opstr = pf.getOperationID();
    String caption = rf.getString("caption");

    if (opstr.equals("Animation"))
    {			
      boolean isImageSeq = pf.getString("type").equals("imageseq");			
      String movieType = pf.getString("movietype");
      // "flash" is written with the swf extension. Every other movie type uses its own name as the
      // extension.
      String ext = movieType.equals("flash") ? "swf" : movieType;
    
      if (isImageSeq || movieType.equals("gif"))
      {
        sink.addImage("export_" + pf.getTag() + ".gif", caption);
	  }
	  else if (ext.equals("swf") || ext.equals("avi"))
	  {
	    String s = rf.getString("size");
	    int w,h;
		// With size "object", the animation's own width and height are truncated to int, so 640.7
		// becomes 640. Otherwise the report's image format supplies the HTML dimensions.
		if (s.equals("object"))
        {
		  w = (int) pf.getDouble("width");
		  h = (int) pf.getDouble("height");
		}
		else
		{
		  ReportImageFormat f = ReportUtil.getImageFormat(rf);
		  w = f.getHtmlWidth();
		  h = f.getHtmlHeight();
		}
        sink.addAnimation("export_" + pf.getTag() + "." + ext, w, h, caption);
	  }
    }
    else
    {
      String imgtype = pf.getString("imagetype");
      // The object's own image type is kept only when the feature type is "object" and the format
      // is neither bmp nor eps. In every other case the report's image type is used.
      if (!rf.getString("type").equals("object") || imgtype.equals("bmp") || imgtype.equals("eps"))
      {
        imgtype = ReportUtil.getImageType(rf);
      }
      sink.addImage("export_" + pf.getTag() + "." + imgtype, caption);
    }
  }
}
