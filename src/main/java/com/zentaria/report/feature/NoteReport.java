package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.node.ReportSink;
import com.zentaria.util.classes.PathUtil;
import com.zentaria.util.methods.FlFileUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.PluginUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Report handler for the note node.
 * Prints out text that the user has inserted in the note node.
 */
public class NoteReport extends DefaultReportHandler {

	/**
	 * Prints out user inserted text. 
	 * The bullet setting selects whether an icon and a bold label are printed with the text.
	 */
	@Override
	public void report(ReportFeature reportFeature, ReportSink parent) {
		super.report(reportFeature, parent);
		
		String notetype = reportFeature.getString("type");
		String notebullet = reportFeature.getString("bullet");
		String notetext = reportFeature.getString("text");
		// Stays null when the bullet setting has no icon or the icon copy fails.
		String noteimage = null;

		// The icon is copied into the report directory and registered only once per file name.
		// Later notes of the same type find it through lookup and reuse it.
		if (notebullet.contains("icon")) {
			noteimage = "report_note_"+notetype+".png";
			String dstFile = PathUtil.resolve(ReportUtil.getReportDirectory(), noteimage);
			if (PathUtil.lookup(dstFile) == null) {
				File dstPath = PathUtil.toFile(dstFile);
				URL url = PluginUtil.getResource("com.zentaria.resources", "icons/" + noteimage);
				try {
					FlFileUtil.copy(url, dstPath);
					PathUtil.register(dstPath, dstFile);					
				} catch (IOException e) {
					// the icon is left out if it cannot be copied
					noteimage = null;
				}
			}
		}
		if (notebullet.contains("text")) {
			String boldtext = "";
			// types and types_en are parallel arrays matched by index, so they must keep the same
			// length and order. An unknown type leaves the bold label empty.
			String [] types = new String[] {"note", "caution", "important", "model", "seealso", "tip"};
			String [] types_en = new String[] {"Note", "Caution", "Important", "Model", "See_also", "Tip[suggestion]"};
			for (int i=0; i<types.length; i++) {
				if (types[i].equals(notetype)) {
					boldtext = FlLocale.getString(types_en[i]);
					break;
				}
			}
			
			parent.addLabeledParagraph(notetext, noteimage, boldtext);
		} else {
			// Without "text" in the bullet setting, the note is written with only the icon, or
			// with neither icon nor label.
			parent.addIconParagraph(notetext, noteimage);
		}
	}
}
