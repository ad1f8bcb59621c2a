// Stand-in for the host program's Material: property groups, parameters in use and, for case sets, child materials.
package com.zentaria.model.dbimodel;

import com.zentaria.model.operations.OperationType;

import java.util.List;

public class Material extends PropFeature {
    private final FeatureList<MaterialModel> propertyGroup =
            new FeatureList<>(this, "propertyGroup", com.zentaria.model.internal.MaterialModel::new);
    private String[][] definedAndUsedParameters = new String[0][];

    /** Operation "CaseSet" gives a case-set material, "Link" a linked material (see OperationManager). */
    public Material(String tag, String operationId) {
        super(tag, operationId);
    }

    public FeatureList<MaterialModel> propertyGroup() {
        return propertyGroup;
    }

    /** Rows {name, expression, value, unit} as set by the caller. */
    public String[][] definedAndUsedParameters() {
        return definedAndUsedParameters.clone();
    }

    public void setDefinedAndUsedParameters(String[][] rows) {
        this.definedAndUsedParameters = rows.clone();
    }

    @Override
    public Material create(String tag, String operationId) {
        return (Material) super.create(tag, operationId);
    }

    @Override
    protected PropFeature newChild(String tag, String operationId) {
        return new Material(tag, operationId);
    }

    @Override
    protected OperationType operationType() {
        return OperationType.MATERIAL;
    }

    @Override
    protected List<? extends PropFeature> nestedEntities() {
        return toList(propertyGroup);
    }

    static <T extends PropFeature> List<T> toList(FeatureList<T> list) {
        List<T> l = new java.util.ArrayList<>();
        list.forEach(l::add);
        return l;
    }
}
