/*
 * Writes a list, numbered when "numbered" is on. Each active child reports into its own item
 * container, through the handler looked up by its operation ID.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.IdSource;
import com.zentaria.report.node.ItemContainer;
import com.zentaria.report.node.ListBase;
import com.zentaria.report.node.ReportSink;

public class ListReport extends DefaultReportHandler
{
	@Override
	public void report(ReportFeature rf, ReportSink inSink)
	{
		ListBase list = inSink.addList(rf.getBoolean("numbered"));
		for(PropFeature child:rf.feature()) {
			if (child.isActive()) {
				// Only children with an "itemtext" property are accepted. Any other active child
				// aborts with a RuntimeException, while inactive children are skipped without this
				// check.
				if (child.hasProperty("itemtext")){
					ItemContainer item = list.createItemContainer();
		            ReportHandler handler = 
			            IdSource.handlerFor(ReportOperationID.getID(child.getOperationID()));
		            handler.report((ReportFeature) child, item);
				}
				else
					throw new RuntimeException("Unsupported list-item type: "+child.getClass());
			}
		}
	}
}
