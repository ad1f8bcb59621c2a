// Stand-in for the host program's ParamSpec: the description, dimensions, default and valid values of a parameter.
package com.zentaria.model.param;

import com.zentaria.model.dbimodel.ParameterContainer;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;

public class ParamSpec {
    private final String name;
    private String[] descr;
    private String[][] dynamicDefault = new String[0][];
    private boolean isBoolean;
    private String[] validValues;
    private String[] validDescr;
    private int[] elementDims = { 0, 0 };
    private int[] typeDims = { 1, 1 };
    private final PropAnnotationInfo annotations = new PropAnnotationInfo();

    public ParamSpec(String name) {
        this.name = name;
        this.descr = new String[] { name };
    }

    public String getName() {
        return name;
    }

    /**
     * getDims(1): the shape of the element array, {0, 0} (the default) meaning "as many elements as the value has";
     * getDims(2): the shape of each element, {1, 1} by default.
     */
    public int[] getDims(int level) {
        return (level == 1 ? elementDims : typeDims).clone();
    }

    public ParamSpec setDims(int level, int rows, int cols) {
        if (level == 1) {
            elementDims = new int[] { rows, cols };
        } else {
            typeDims = new int[] { rows, cols };
        }
        return this;
    }

    /** The description of element i: the i-th description set, else the last one. */
    public String getDescr(ParameterContainer param, int i) {
        return descr[Math.min(i, descr.length - 1)];
    }

    public ParamSpec setDescr(String... descr) {
        this.descr = descr.length == 0 ? new String[] { name } : descr.clone();
        return this;
    }

    /** The default value, elements by components; empty unless set. */
    public String[][] getDynamicDefault(ParameterContainer param) {
        return ParamValue.copy(dynamicDefault);
    }

    /** Sets a one-element default. */
    public ParamSpec setDefault(String... components) {
        this.dynamicDefault = new String[][] { components.clone() };
        return this;
    }

    public ParamSpec setDefault(String[][] elements) {
        this.dynamicDefault = ParamValue.copy(elements);
        return this;
    }

    public boolean isBoolean() {
        return isBoolean;
    }

    public ParamSpec setBoolean(boolean isBoolean) {
        this.isBoolean = isBoolean;
        return this;
    }

    public boolean definesValidValues(ParameterContainer param) {
        return validValues != null;
    }

    /** {values, descriptions}. */
    public String[][] getValidValuesAndDescr(ParameterContainer param) {
        if (validValues == null) {
            return new String[][] { {}, {} };
        }
        return new String[][] { validValues.clone(), validDescr.clone() };
    }

    public ParamSpec setValidValues(String[] values, String[] descriptions) {
        this.validValues = values.clone();
        this.validDescr = descriptions.clone();
        return this;
    }

    public PropAnnotationInfo getAnnotations() {
        return annotations;
    }
}
