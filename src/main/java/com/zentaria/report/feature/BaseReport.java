/*
 * Adds report features under a parent feature and writes a shared header: an optional table of
 * author, creation date and version for a referenced model entity, then a comments paragraph. The
 * create methods make a REPORT operation only to read its short name, and the new feature's tag
 * comes from that name. report gets the entity from getNodeReference, which subclasses can
 * override, and passes it to addComments, which subclasses also call directly for nested entities.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.IPostBaseOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.classes.ReportLevel;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.ReportSink;
import com.zentaria.util.methods.FlLocale;

/**
 * Default handler.
 */
public class BaseReport implements ReportHandler {

	@Override
	public ReportFeature createFeature(ReportFeature parent,
			ReportOperationID type, ModelEntity property) {
		// The operation must implement IPostBaseOperation or the cast fails; property is not used
		// here, but subclasses read it after calling this.
		IPostBaseOperation op = (IPostBaseOperation) OperationManager.create(OperationType.REPORT, type.id());
		ReportFeature pf = parent.create(parent.feature().uniquetag(op.getShortName()), type.id());
		return pf;
	}

	@Override
	public ReportFeature createFeatures(ReportFeature parent,
			String sectionName, ReportOperationID ...childTypes) {
		IOperation op = OperationManager.create(OperationType.REPORT, ReportOperationID.SECTION.id());
		ReportFeature section = parent.create(parent.feature().uniquetag(((IPostBaseOperation)op).getShortName()), ReportOperationID.SECTION.id());
		section.set("source", "firstchild");
		section.set("heading", sectionName);
		// Children are created inside the section in argument order; with no child types the
		// section stays empty.
		for (ReportOperationID childType : childTypes) {
			op = OperationManager.create(OperationType.REPORT, childType.id());			
			section.create(section.feature().uniquetag(((IPostBaseOperation)op).getShortName()), childType.id());
		}
		return section;
	}

	@Override
	public void report(ReportFeature reportFeature, ReportSink parent) {
		addComments(getNodeReference(reportFeature), reportFeature, parent);
	}

	/**
	 * pf may be null, and then only custom comments can be printed; when pf is set, author() and
	 * dateCreated() must return non-null strings, while version() may be null.
	 */
	protected void addComments(ModelEntity pf, ReportFeature reportFeature, ReportSink parent) {
		String commentsource = reportFeature.getString("commentssource");
		String comments = "";
		if (pf != null) {
			String author = pf.author();
			String date = pf.dateCreated();
			String version = pf.version();
			boolean includeAuthor = reportFeature.getBoolean("includeauthor") && author.length()>0;
			boolean includeDate = reportFeature.getBoolean("includedatecreated") && date.length()>0;
			boolean includeVersion = reportFeature.getBoolean("includeversion") && version != null && version.length()>0;
			if (includeAuthor || includeDate || includeVersion) {
				DataTable table = parent.addTable("");
				if (includeAuthor) {
					table.addRow(FlLocale.getString("Author"), author);
				}
				if (includeDate) {
					table.addRow(FlLocale.getString("Date"), date);
				}
				if (includeVersion) {
					table.addRow(FlLocale.getString("Version"), version);
				}
			}
			// A source of refnode takes the entity's own comments, custom takes the stored
			// comments even without an entity, and any other value leaves comments empty so that
			// no paragraph is added.
			if (commentsource.equals("refnode")) {
				comments = pf.comments();
			}
		}
		if (commentsource.equals("custom")) {
			comments = reportFeature.getString("comments");
		}
		if (comments.length() > 0) {
			parent.addParagraph(comments);
		}
	}
	/**
	 * Returns null when there is no noderef property, so addComments skips the table and the
	 * refnode comments.
	 */
	protected ModelEntity getNodeReference(PropFeature reportFeature) {
		if (reportFeature.hasProperty("noderef")) {
			return reportFeature.getPropertyReference("noderef");
		} else {
			return null;
		}
	}
	protected static ReportLevel getLevel(ReportFeature reportFeature) {
		return ReportUtil.getReportLevel(reportFeature);
	}
}
