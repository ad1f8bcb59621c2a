package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.IPostBaseOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.node.ReportSink;
import com.zentaria.report.node.NumberedNode;

/**
 * Implements ReportHandler directly, so no base-class output comes before the title page.
 */
public class TitlePageSection implements ReportHandler
{
  public TitlePageSection() {}

  @Override
  public ReportFeature createFeature(ReportFeature root, ReportOperationID opId, ModelEntity entity)
  {
    // Do not allow creation of features of other types.
    if (!opId.equals(ReportOperationID.TITLEPAGE))
      return null;

    IOperation op = OperationManager.create(OperationType.REPORT, opId.id());
    // The tag is the operation's short name, made unique among the root's children.
    String tag = root.feature().uniquetag(((IPostBaseOperation)op).getShortName());
    ReportFeature rf = root.create(tag, opId.id());
    return rf;
  }

  @Override
  public void report(ReportFeature rf, ReportSink sink)
  {
    // This cast requires the sink to be a NumberedNode.
    populateTitle(rf,(NumberedNode)sink);
  }

  public void populateTitle(ReportFeature rf, NumberedNode tp)
  {
    String title = rf.getString("title");
    // Empty properties are skipped. The title becomes a level 1 heading, and the others become
    // paragraphs in the fixed order author, company, summary.
    if (title.length() > 0)
      tp.addHeading(title, 1);
    for (String property : new String[] { "author", "company", "summary" })
    {
      String text = rf.getString(property);
      if (text.length() > 0)
        tp.addParagraph(text);
    }
  }

  @Override
  public ReportFeature createFeatures(ReportFeature feature, String sectionName, ReportOperationID... childTypes)
  {
    // This handler never creates child features.
    return null;
  }
}
