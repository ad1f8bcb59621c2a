/*
 * Embeds a media file from the report directory as an HTML object inside a paragraph, followed by
 * an optional italic caption. Nothing is written when the file is absent. The extension picks the
 * parameters: .swf gets param tags for movie, quality, play, loop and wmode plus a nested embed
 * element. .avi gets a single src param, and any other type gets an object with no params.
 */
package com.zentaria.report.html;

import com.zentaria.report.IdSource;
import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.ReportWriter;
import com.zentaria.report.node.MediaBase;
import com.zentaria.util.classes.PathUtil;
import com.zentaria.util.methods.FileCleanup;
import com.zentaria.util.methods.FlFileUtil;

import java.io.IOException;

public class MediaEmbed extends MediaBase {

	public MediaEmbed(String fileName, int width, int height, String caption) {
		super(fileName, width, height, caption);
	}
	public MediaEmbed(String fileName, int width, int height, String caption, String artist) {
		super(fileName, width, height, caption, artist);
	}
	/* (non-Javadoc)
	 * @see com.zentaria.report.node.ReportItem#write(com.zentaria.report.ReportContext)
	 */
	/**
	 * Embeds a multimedia file into an HTML document.
	 * @param context report context
	 * @throws IOException 
	 */
	@Override
	public void write(ReportContext context) throws IOException {
		ReportWriter writer = context.getWriter();
		String directory = ReportUtil.getReportDirectory();
		String file = PathUtil.joinPath(directory, fileName);
		// A missing file is skipped silently, so no object element points at a nonexistent file.
		if(!PathUtil.exists(file)) return;
		String url = PathUtil.getUrlPath(file);
		url += '/';
		url += fileName;
		String extension = FlFileUtil.getExtension(fileName);
		writer.openTag("p");
		// One fresh id is shared by the object attributes and the nested embed element.
		String id = IdSource.nextId();
		writer.openTag("object", getMediaAttributes(id, url));
		// This test ignores case, so ".SWF" also matches, while the .avi test below uses equals
		// and matches only lower case.
		if(extension.equalsIgnoreCase(".swf")) {
			writer.emptyTag("param", new String[] { "name", "movie", "value", url });
			writer.emptyTag("param", new String[] { "name", "quality", "value", "high" });
			writer.emptyTag("param", new String[] { "name", "play", "value", "false" });
			writer.emptyTag("param", new String[] { "name", "loop", "value", "false" });
			writer.emptyTag("param", new String[] { "name", "wmode", "value", "direct" });
			writer.emptyTag("embed", FileCleanup.embedHtml(id, url, width, height, null, null, false, false));
		} else if(extension.equals(".avi")) {
			writer.emptyTag("param", new String[] { "name", "src", "value", url });
		}
		writer.closeTag("object");
		writer.closeTag("p");
		if(caption != null && caption.length() > 0) {
			writer.openTag("p", "style", "font-style:italic");
			writer.writeText(caption);
			writer.closeTag("p");
		}
	}
}
