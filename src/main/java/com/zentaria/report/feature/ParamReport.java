/*
 * Reports the model's global parameter set. createFeature accepts all three detail levels. report
 * writes a table with one row per parameter expression, giving its name, expression text,
 * evaluated value and description. Each value is evaluated as a complex number, formatted at the
 * configured output precision and given its unit; if evaluation fails, the raw value string is
 * used.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.Expression;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelParam;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.ReportSink;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlNumberUtil;
import com.zentaria.util.methods.FlStringUtil;

import java.util.Iterator;
import java.util.List;

/**
 * ReportFeature handler for sets of parameters.
 */
public class ParamReport extends BaseReport {
    @Override
    public ReportFeature createFeature(ReportFeature rep, ReportOperationID typeID, ModelEntity node) {
        ReportFeature result = super.createFeature(rep, typeID, node);
        // Unlike LevelFilteredReport, BRIEF still returns the created feature; only a level
        // outside the three listed ones throws.
        switch (getLevel(rep)) {
        case COMPLETE:
        case INTERMEDIATE:
        case BRIEF:
            return result;
        default:
            throw new RuntimeException("Undefined report output at level " + getLevel(rep)
                    + " for feature type " + rep.getOperationID() + ".");
        }
    }

    @Override
    public void report(ReportFeature prop, ReportSink sink) {
        super.report(prop, sink);

        writeParams(prop.getModel().param(), sink);
    }

    @Override
    protected ModelEntity getNodeReference(PropFeature rep) {
        return rep.getModel().param();
    }

    /**
     * Writes all global parameters to the {@link ReportSink}.
     *
     * @param params the parameter set
     * @param sink    the report output
     */
    public static void writeParams(ModelParam params, ReportSink sink) {
        // Fetch parameter descriptors
        params.getExprProp();
        List exprList = params.getExpressionValues();

        // Fast return on empty parameter set
        if (exprList.size() == 0) {
            // An empty expression list produces no table at all, not even an empty table with
            // headers.
            return;
        }

        // Open a report table
        DataTable table = sink.addTable(params.label());
        table.setHeaders(new String[]{
                FlLocale.getString("Name"),
                FlLocale.getString("Expression"),
                FlLocale.getString("Value"),
                FlLocale.getString("Description")});

        // Write parameter rows
        for (Iterator it = exprList.iterator(); it.hasNext(); ) {
            Expression expression = (Expression) it.next();
            String name = expression.getTag();
            String value = formatValue(params, name);
            // The expression text is read with the model's decryptAttributes setting; the value
            // cell comes from formatValue.
            table.addRowTranslated(true, new String[]{name,
                    expression.getExpression(params.getModel().decryptAttributes()),
                    value, expression.getDescription()});
        }
    }

    /**
     * Builds the display value in stages. First it takes the database value string, or "" if that
     * lookup throws. Then, if evaluation succeeds, a formatted real or complex number replaces it.
     * For example, {2.5, 0} with unit m gives formatReal(2.5, precision) plus " m", and {1, 2}
     * uses formatComplex with "i" as the imaginary unit.
     */
    private static String formatValue(ModelParam params, String name) {
        String value;
        try {
            value = params.paramDatabase().valueString(null, name);
        } catch (Throwable e) {
            value = "";
        }

        try {
            int precision = Preferences.getInstance().getIntegerPreference("general.precision.output");

            // Fetch unit conversion string if necessary
            String unit = null;
            try {
                // If the unit lookup fails, unit stays null, so the number is still formatted but
                // gets no suffix.
                unit = params.evaluateUnit(name);
                if (unit != null) {
                    unit = FlStringUtil.convertUnitToUnicode(unit, false);
                }
            } catch (Throwable e) {
            }

            // Fetch evaluated parameter value as complex number
            double[] dblVal = params.evaluateComplex(name);
            if (dblVal[1] == 0) {
                value = FlNumberUtil.formatReal(dblVal[0], precision);
            } else {
                value = FlNumberUtil.formatComplex(dblVal[0], dblVal[1], "i", precision);
            }
            // Short names for infinity
            if ("Infinity".equals(value)) {
                value = "Inf";
            } else if ("-Infinity".equals(value)) {
                // Infinite values never get a unit, and a unit string of "1" is not appended
                // either.
                value = "-Inf";
            } else if (unit != null && !"1".equals(unit)) {
                value += " " + unit; // Append the unit
            }
        } catch (Throwable e) {
        }
        // Any failure after the database lookup, including reading the precision preference, keeps
        // the database string as the result.
        return value;
    }
}
