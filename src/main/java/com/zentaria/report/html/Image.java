/*
 * Writes an image from the report directory as an img element inside a paragraph, with an optional
 * italic caption carrying a fresh anchor id. The display size comes from the image registered
 * under the file name in IdSource. Its HTML size is used first, then its print size at 96 DPI,
 * capped at the large format width with the height scaled to keep the aspect ratio. The medium
 * format size is the fallback.
 */
package com.zentaria.report.html;

import com.zentaria.report.IdSource;
import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.ReportWriter;
import com.zentaria.report.classes.ReportImageFormat;
import com.zentaria.report.classes.ReportImageItem;
import com.zentaria.report.node.ImageBase;
import com.zentaria.util.classes.PathUtil;

import java.io.IOException;

public class Image extends ImageBase {
	/**
	 * Creates an image container.
	 * @param fileName image file
	 * @param caption media caption
	 */
	public Image(String fileName, String caption) {
		super(fileName, caption);
	}
	/**
	 * Creates an image container.
	 * @param fileName image file
	 * @param caption media caption
	 * @param style CSS style
	 */
	public Image(String fileName, String caption, String style) {
		super(fileName, caption, style);
	}

	/* (non-Javadoc)
	 * @see com.zentaria.report.node.ReportItem#write(com.zentaria.report.ReportContext)
	 */
	@Override
	public void write(ReportContext context) throws IOException {
		ReportWriter writer = context.getWriter();

		int maxWidth = ReportImageFormat.LARGE.getHtmlWidth();
		int width = 0;
		int height = 0;
		ReportImageItem item = IdSource.lookupImage(fileName);
		if(item != null) {
			width = item.getHtmlWidth();
			height = item.getHtmlHeight();
			// A missing HTML size falls back to the print size in inches times 96, so 2.5 by 1.5
			// inches gives 240 by 144 pixels.
			if(width <= 0 || height <= 0) {
				int dpi = 96;
				width = Math.round(dpi * item.getPrintWidth());
				height = Math.round(dpi * item.getPrintHeight());
			}
			// Limit to large format width
			if(width > maxWidth) {
				// Height shrinks by the same factor as width; with a limit of 800, a 1600 by 900
				// image becomes 800 by 450.
				height = Math.round((((float) height) * maxWidth) / width);
				width = maxWidth;
			}
		}
		// Fallback to medium format height/width
		if(width <= 0 || height <= 0) {
			width = ReportImageFormat.MEDIUM.getHtmlWidth();
			height = ReportImageFormat.MEDIUM.getHtmlHeight();
		}
		String directory = ReportUtil.getReportDirectory();
		String file = PathUtil.joinPath(directory, fileName);
		// A missing file writes nothing, not even the caption.
		if(!PathUtil.exists(file)) return;
		String url = PathUtil.getUrlPath(file);
		// Write image
		writer.openTag("p");
		// An empty css string selects the writeImage overload without a style argument.
		if(css.length() == 0) {
		    url += '/';
		    url += fileName;
			writer.writeImage(url, fileName, width, height);
		} else { // with style
			url += '/';
			url += fileName;
			writer.writeImage(url, fileName, css, width, height);
		}
		writer.closeTag("p");
		if(caption != null && caption.length() > 0) {
			writer.openTag("p", new String[] { "style", "font-style:italic" });
			String id = IdSource.nextId();
			writer.writeAnchoredText(id, caption);
			writer.closeTag("p");
		}
	}
}
