/*
 * Reports the variables of an Expr entity as a table of name, expression and description. The
 * selection is written ahead of the table. createFeature always builds a VARIABLES report feature
 * under root, with a tag taken from that operation's short name, and stores the expression's tag
 * as "noderef".
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.Expr;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.IPostBaseOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.ReportSink;
import com.zentaria.report.node.PropertyReportWriter;
import com.zentaria.util.methods.FlLocale;

import java.util.ArrayList;
import java.util.List;

public class VariablesSection extends BaseReport
{
  public VariablesSection()
  {
  }

  @Override
  public ReportFeature createFeature(ReportFeature root, ReportOperationID opId, ModelEntity e)
  {
    // The base createFeature and opId are not used. The created operation must implement
    // IPostBaseOperation, or the cast below throws.
    String opName = ReportOperationID.VARIABLES.id();
	IOperation op = OperationManager.create(OperationType.REPORT, opName);
    String tag = root.feature().uniquetag(((IPostBaseOperation)op).getShortName());
    ReportFeature rf = root.create(tag, opName);
    rf.set("noderef",((Expr)e).getTag());
    return rf;
  }

  @Override
  public void report(ReportFeature rf, ReportSink sink)
  {
    super.report(rf, sink);
	Expr expr = (Expr)rf.getPropertyReference("noderef");
    if (expr != null)
      addPropertyTable(rf, sink, expr);
  }

  /**
   * createPropSet runs before getExprProp reads the properties. Each entry needs at least four
   * elements, because index 3 is read.
   */
  private void addPropertyTable(ReportFeature rf, ReportSink sink, Expr expr)
  {
	expr.createPropSet();
    String[][] props = expr.getExprProp();
    List<String[]> rows = new ArrayList<String[]>();
    for (int i = 0; i < props.length; i++)
      rows.add(new String[]{props[i][0],props[i][1],props[i][3]});

    // An expression with no properties writes nothing, not even its selection.
    if (rows.size() > 0)
    {
      PropertyReportWriter.writeSelection(expr.selection(), sink);
      DataTable t = sink.addTable("");
      t.setHeaders(new String[]{FlLocale.getString("Name"),FlLocale.getString("Expression"),FlLocale.getString("Description")});
      for (String[] row : rows)
        t.addRowTranslated(true, row);
    }
  }
}
