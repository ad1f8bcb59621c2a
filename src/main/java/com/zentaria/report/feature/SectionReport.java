/*
 * Creates section report features and turns them into numbered section nodes in the output tree.
 * createFeatures adds a SECTION child with the given heading and marks its source as custom, while
 * createFeature never creates anything. writeDocument and report both read the heading, doc tag,
 * topic name and topic description and add a titled child to a NumberedNode. They then store that
 * node's id under "modelEntityURI" in IdSource and pass each active child feature to the handler
 * registered for its operation id, with the new node as the sink. They differ only in that
 * writeDocument lower-cases the doc tag.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.ReportFeatureList;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.IPostBaseOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.IdSource;
import com.zentaria.report.node.NumberedNode;
import com.zentaria.report.node.ReportSink;

import java.util.Iterator;
import java.util.Locale;

/**
 * A report handler for section features.
 * 
 * @see ReportOperationID#SECTION
 */
public class SectionReport implements ReportHandler {

    // Create a section feature.
    @Override
    public ReportFeature createFeatures(ReportFeature parent,
    		 String heading, ReportOperationID... childTypes) {
        // The operation is created only to get its short name for a tag that is unique among the
        // parent's children; the childTypes argument is not used.
        String operationId = ReportOperationID.SECTION.id();
        IOperation ioperation = OperationManager.create(
                OperationType.REPORT, operationId);
        String newTag = parent.feature().uniquetag(
                ((IPostBaseOperation)ioperation).getShortName());
        ReportFeature result = parent.create(newTag, operationId);
        // Marks the section as custom with the caller's heading, as opposed to a section built
        // from model content.
        result.set("source", "custom");
        result.set("heading", heading);
        return result;
    }
    
    /**
     * Sections have no single model entity to point at, so they are only created through
     * createFeatures.
     */
    @Override
    public ReportFeature createFeature(ReportFeature parent,
            ReportOperationID opId, ModelEntity child) {
    	// Cannot create features on their own.
    	return null;
    }

    /** Make report for node.
     */
    public void writeDocument(ReportFeature feature, NumberedNode output) {
    	
    	// Extract the settings
    	String headingText = getLabel(feature);

        String topicTag = null;
        // Locale.ENGLISH keeps the lower-casing independent of the default locale, so a tag such
        // as "INTRO" always becomes "intro".
        if (feature.hasProperty("doctag")) {
        	topicTag = feature.getString("doctag").toLowerCase(Locale.ENGLISH);
        }
        
        String topicName = null;
        if (feature.hasProperty("topicname")) {
            topicName = feature.getString("topicname");
        }
        
        String topicText = getTopicDescription(feature, topicName);
        
        // Create a new section node.
        NumberedNode nextNode = (NumberedNode)
        	output.addChildTitled(headingText, topicTag, topicName, topicText);        
        
        // Keep track of the last section we created 
        IdSource.setValue("modelEntityURI", nextNode.getId());

        // Go through the section node's child features 
        ReportFeatureList features = feature.feature();
        // Children are visited in list order and inactive ones are skipped. Nested sections
        // overwrite "modelEntityURI" again, so after this loop it holds the id of the most
        // recently created section, which may be a descendant of this one.
        for(Iterator<PropFeature> it = features.iterator(); it.hasNext();) {
        	PropFeature childFeature = it.next();
        	if(childFeature.isActive()) {
        		ReportHandler childhandler = IdSource.handlerFor(ReportOperationID.getID(
        				childFeature.getOperationID()));
        		// The cast requires every active child of a section to be a ReportFeature.
        		childhandler.report((ReportFeature)childFeature, nextNode);
        	}
        }
    	
    }
    
    /**
     * Make report for node.
     */
    @Override
    public void report(ReportFeature feature, ReportSink output) {
    	// Extract the settings 
    	String headingText = getLabel(feature);

        String topicTag = null;
        if (feature.hasProperty("doctag")) {
        	// Unlike writeDocument, the doc tag is passed on with its case unchanged.
        	topicTag = feature.getString("doctag");
        }
        
        String topicName = null;
        if (feature.hasProperty("topicname")) {
            topicName = feature.getString("topicname");
        }
        
        String topicText = getTopicDescription(feature, topicName);
        
        // Create a new section node.
        NumberedNode nextNode = (NumberedNode)
        	((NumberedNode) output).addChildTitled(headingText, topicTag, topicName, topicText);        
        
        // Keep track of the last section we created 
        IdSource.setValue("modelEntityURI", nextNode.getId());

        // Go through the section node's child features 
        ReportFeatureList features = feature.feature();
        for(Iterator<PropFeature> it = features.iterator(); it.hasNext();) {
        	PropFeature childFeature = it.next();
        	if(childFeature.isActive()) {
        		ReportHandler childhandler = IdSource.handlerFor(ReportOperationID.getID(
        				childFeature.getOperationID()));
        		childhandler.report((ReportFeature)childFeature, nextNode);
        	}
        }
    }   
    
    /**
     * The feature's label is used as the section heading text.
     */
    private String getLabel(ReportFeature feature) {    	
        return feature.label();
    }
    
    /**
     * Returns null when there is no "topicdescription" property. If "topicuseresource" is false,
     * the text is prefixed with the "##OVERRIDE##" marker, so "Intro text" becomes
     * "##OVERRIDE##Intro text"; if it is true, the text is returned unchanged.
     */
    private String getTopicDescription(ReportFeature feature, String topicName) {
    	String topicText = null;
        if (feature.hasProperty("topicdescription")) {
        	StringBuilder builder = new StringBuilder();
        	if(!feature.getBoolean("topicuseresource")) {
        		builder.append("##OVERRIDE##");
        	}
            builder.append(feature.getString("topicdescription"));
            topicText = builder.toString();            
        }
        return topicText;
    }
}
