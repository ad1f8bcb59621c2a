/*
 * Writes the item text as a paragraph when it is non-empty. It then has each active child feature
 * report into the same sink, through the handler IdSource returns for the child's operation ID.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.IdSource;
import com.zentaria.report.node.ReportSink;

public class ItemsReport extends DefaultReportHandler
{	
	@Override
	public void report(ReportFeature rf, ReportSink inSink)
	{
		String itemtext = rf.getString("itemtext");
		if (itemtext != null && itemtext.length()>0)
			inSink.addParagraph(itemtext);
		for(PropFeature child:rf.feature()){
		    if (child.isActive()){
		        ReportHandler handler = 
		            IdSource.handlerFor(ReportOperationID.getID(child.getOperationID()));
		        handler.report((ReportFeature) child, inSink);
		    }
		}
	}

}
