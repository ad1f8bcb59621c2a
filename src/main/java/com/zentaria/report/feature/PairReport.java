/*
 * Creates and writes report features for a model pair. createFeature stores the pair's tag under
 * noderef, and report turns that reference back into the Pair. report then writes a type and name
 * table, optionally the source and destination selections with the search settings, and optionally
 * two selection images.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.Pair;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.PropertyReportWriter;
import com.zentaria.report.node.ReportSink;
import com.zentaria.util.methods.FlLocale;

/**
 * ReportFeature handler for model pairs.
 */
public class PairReport extends BaseReport {
    @Override
    public ReportFeature createFeature(ReportFeature rep, ReportOperationID typeID, ModelEntity node) {
        ReportFeature result = super.createFeature(rep, typeID, node);
        // The node is cast to Pair without a check, so any other entity type raises
        // ClassCastException. Because the tag is stored rather than the object, report can look
        // the pair up later through getPropertyReference.
        result.set("noderef", ((Pair) node).getTag());
        return result;
    }

    @Override
    public void report(ReportFeature prop, ReportSink sink) {
        super.report(prop, sink);

        Pair pair = (Pair) prop.getPropertyReference("noderef");
        // When noderef resolves to nothing, only the inherited output from super.report is
        // written.
        if (pair != null) {
            DataTable table = sink.addTable("");
            Property type = pair.getPropSet().getProperty("pairtype");
            table.addRow(FlLocale.getString("Pair_type"),
                    PropertyReportWriter.formatPropertyValue(type, type.getString()));
            table.addRow(FlLocale.getString("Pair_name"), pair.pairName());
            if (prop.getBoolean("includesettings")) {
                PropertyReportWriter.writeNamedSelection(pair.source(), sink, FlLocale.getString("Source_selection"));
                PropertyReportWriter.writeNamedSelection(pair.destination(), sink, FlLocale.getString("Destination_selection"));

                // The table variable is reused here: type and name went into an untitled table,
                // and the search method and the optional distance go into a separate Settings
                // table with Name and Value headers.
                table = sink.addTable(FlLocale.getString("Settings"));
                table.setHeaders(new String[]{FlLocale.getString("Name"), FlLocale.getString("Value")});
                table.addRow(FlLocale.getString("Search_method"), pair.searchMethod());
                // The distance row is added only when the distance is set manually.
                if (pair.manualDist()) {
                    table.addRow(FlLocale.getString("Distance"), pair.searchDist());
                }
            }

            if (prop.getBoolean("selectionimage")) {
                // Image names join a fixed prefix, the pair tag and the configured image type. For
                // example, tag p1 with type png gives pair_source_p1.png and pair_dest_p1.png.
                sink.addImage("pair_source_" + pair.tag() + "." + ReportUtil.getImageType(prop),
                        FlLocale.getString("Source_selection"));
                sink.addImage("pair_dest_" + pair.tag() + "." + ReportUtil.getImageType(prop),
                        FlLocale.getString("Destination_selection"));
            }
        }
    }
}
