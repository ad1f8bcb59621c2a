/*
 * Writes a note box through writeNote, first ensuring the note's icon exists in the report
 * directory. When an icon name is set but no such file is there, the bundled report_note.png
 * resource is copied under that name and recorded. Without an icon name, writeNote receives a null
 * icon path.
 */
package com.zentaria.report.html;

import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.ReportWriter;
import com.zentaria.report.node.NoteBase;
import com.zentaria.util.classes.PathUtil;
import com.zentaria.util.methods.FlFileUtil;
import com.zentaria.util.methods.PluginUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class Note extends NoteBase {
	/**
	 * Creates a note container.
	 * @param title caption
	 * @param text detailed information
	 */
	public Note(String title, String text) {
		super(title, text);
	}
	/**
	 * Creates a note container.
	 * @param title caption
	 * @param text detailed information
	 * @param icon icon file
	 */
	public Note(String title, String text, String icon) {
		super(title, text, icon);
	}
	/* (non-Javadoc)
	 * @see com.zentaria.report.node.ReportItem#write(com.zentaria.report.ReportContext)
	 */
	@Override
	public void write(ReportContext context) throws IOException {
		String iconFile = null;
		if(iconFileName != null) {
			String directory = ReportUtil.getReportDirectory();
			iconFile = PathUtil.joinPath(directory, iconFileName);
			File file = PathUtil.toFile(iconFile);
			// Copying happens only when the file is missing, so an icon already in the directory
			// is kept and later notes reuse the copy.
			if(!file.exists()) {
				URL url = PluginUtil.getResource("com.zentaria.resources", "icons/report_note.png");
				try {
					FlFileUtil.copyUrlToFile(url, file);
					PathUtil.recordFile(file, iconFile);
				} catch(IOException e) {
					// The checked failure becomes an unchecked exception, so a missing resource
					// stops writing instead of producing a note without its icon.
					throw new RuntimeException("Icon file '"
							+ "report_note.png" 
							+ "' has been removed from resources plug-in.");
				}
			}
		}
		ReportWriter writer = context.getWriter();
		writer.writeNote(title, text, iconFile);
	}
}
