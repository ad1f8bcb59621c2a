package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.ReportFeatureList;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.IdSource;
import com.zentaria.report.node.ReportSink;

import java.util.Iterator;

/**
 * A special report hander that goes through its children and outputs them,
 * which must of course also be report features.
 * This report handler is "virtual", in the sense that it produces no 
 * output by itself. Likewise it cannot produce any new report features.
 */
public class ChildrenReport implements ReportHandler {

	/**
	 * Creates no features.
	 */
    @Override
	public ReportFeature createFeatures(ReportFeature parent, 
			String sectionName,
			ReportOperationID... operationIDs)	{
    	return null;
    }
    
    /**
	 * Creates no features.
	 */
    @Override
	public ReportFeature createFeature(ReportFeature parent,
			ReportOperationID operationID, ModelEntity noderef) {
    	return null;
	}

    /**
     * Produce the output. This calls the handler for the feature itself and
     * then this method on the feature's active children.
     */
    @Override
    public void report(ReportFeature feature, ReportSink reportSink) {	
    	// Only active children are visited. An inactive child skips its whole subtree, because the
    	// recursion runs through this method.
    	ReportFeatureList children = feature.feature();
    	
    	ReportOperationID id = ReportOperationID.getID(feature.getOperationID());
    	ReportHandler handler = IdSource.handlerFor(id);
    	// The feature's own handler runs first, so its output comes before the output of any
    	// child.
    	handler.report(feature, reportSink);
    	
    	for(Iterator<PropFeature> it = children.iterator(); it.hasNext();) {
    		PropFeature child = it.next();
    		if(child.isActive()) {
    			// The recursion goes through this method rather than the child's handler. Each
    			// child's handler is called first and then that child's own children are visited.
    			// Children must be ReportFeatures, or this cast throws.
    			report((ReportFeature)child, reportSink);
    		}
    	}    	
    }	

}
