/*
 * Renders a bibliography feature. It writes a heading two levels below the sink's current level,
 * then adds a bibliography block to the sink and fills it with one footnote per child reference
 * feature. Each footnote gets fields that depend on its "type". The sink must be a NumberedNode,
 * because report casts it without checking.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.report.node.RefBase;
import com.zentaria.report.node.NumberedNode;
import com.zentaria.report.node.ReportSink;
import com.zentaria.report.node.TextBase;
import com.zentaria.util.methods.FlLocale;

public class BibliographySection extends DefaultReportHandler {

    @Override
    public void report(ReportFeature rf, ReportSink sink) {
        super.report(rf, sink);
        String style = rf.getString("heading");
        // The heading stays empty when "heading" is none of biblio, refs or custom. An empty
        // heading is still added.
        String heading = "";

        if (style.equals("biblio")) {
            heading = FlLocale.getString("Bibliography");
        } else if (style.equals("refs")) {
            heading = FlLocale.getString("References");
        } else if (style.equals("custom")) {
            heading = rf.getString("customheading");
        }

        // A sink that is not a NumberedNode makes this cast throw ClassCastException.
        NumberedNode node = (NumberedNode) sink;
        // Example: a node at level 1 gets its heading at level 3.
        node.addHeading(heading, node.getLevel() + 2);

        TextBase bib = node.addBibliography(style);

        for (PropFeature ref : rf.feature()) {

            String type = ref.getString("type");

            // Authors and title are set for every type. An unrecognized type gets only these and
            // the URL.
            RefBase nodeRef = bib.addFootnote(type, ref.getString("authors"), ref.getString("title"));

            if (type.equals("article")) {
                nodeRef.setJournal(ref.getString("journal"));
                nodeRef.setVolume(ref.getString("volume"));
                nodeRef.setNumber(ref.getString("number"));
                // "12--15" first becomes "12-15" and then "12–15" with an en dash. A single hyphen
                // also becomes an en dash.
                nodeRef.setPages(ref.getString("pages").replace("--", "-").replace('-', '\u2013'));
                nodeRef.setYear(ref.getString("year"));
            } else if (type.equals("book")) {
                nodeRef.setPages(ref.getString("pages").replace("--", "-").replace('-', '\u2013'));
                nodeRef.setPublisher(ref.getString("publisher"));
                nodeRef.setYear(ref.getString("year"));
            } else if (type.equals("conference")) {
                nodeRef.setProceedings(ref.getString("proceedings"));
                nodeRef.setYear(ref.getString("year"));
            } else if (type.equals("patent")) {
                nodeRef.setPatent(ref.getString("patent"));
                nodeRef.setYear(ref.getString("year"));
            } else if (type.equals("thesis")) {
                nodeRef.setInstitute(ref.getString("institute"));
                nodeRef.setYear(ref.getString("year"));
            }

            // The URL is set after the type-specific fields, for every reference, whatever its
            // type.
            nodeRef.setUrl(ref.getString("url"));
        }

    }
}
