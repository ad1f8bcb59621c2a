// Stand-in for the host program's PropFeature: a feature with named properties, children, an operation and a selection.
package com.zentaria.model.dbimodel;

import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.nativeutil.properties.PropertySet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PropFeature extends ModelEntity {
    private final String operationId;
    private final Map<String, Object> props = new LinkedHashMap<>();
    private FeatureList<PropFeature> children;
    private IOperation operation;
    private String type;
    private boolean active = true;
    private Selection selection;

    public PropFeature(String tag, String operationId) {
        super(tag);
        this.operationId = operationId;
    }

    // ---- properties

    public void set(String name, String value) {
        props.put(name, value);
    }

    public void set(String name, boolean value) {
        props.put(name, value);
    }

    public void set(String name, int value) {
        props.put(name, value);
    }

    public void set(String name, double value) {
        props.put(name, value);
    }

    public void set(String name, int[] value) {
        props.put(name, value.clone());
    }

    public void set(String name, String[] value) {
        props.put(name, value.clone());
    }

    public void set(String name, String[][] value) {
        props.put(name, copy(value));
    }

    public boolean hasProperty(String name) {
        return props.containsKey(name);
    }

    /** Strings as set, numbers and booleans as text ("on"/"off"), arrays comma-joined, "" when unset. */
    public String getString(String name) {
        Object v = props.get(name);
        if (v == null) {
            return "";
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? "on" : "off";
        }
        if (v instanceof String[] || v instanceof int[] || v instanceof String[][]) {
            return String.join(",", getStringArray(name));
        }
        return String.valueOf(v);
    }

    /** True for true, "on", "true" and "1" and non-zero numbers; false when unset. */
    public boolean getBoolean(String name) {
        Object v = props.get(name);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue() != 0;
        }
        if (v instanceof String) {
            String s = ((String) v).trim();
            return s.equals("on") || s.equals("true") || s.equals("1");
        }
        return false;
    }

    public int getInt(String name) {
        Object v = props.get(name);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof String) {
            try {
                return Integer.parseInt(((String) v).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public double getDouble(String name) {
        Object v = props.get(name);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof String) {
            try {
                return Double.parseDouble(((String) v).trim());
            } catch (NumberFormatException e) {
                return 0.0;
            }
        }
        return 0.0;
    }

    public int[] getIntArray(String name) {
        Object v = props.get(name);
        if (v instanceof int[]) {
            return ((int[]) v).clone();
        }
        if (v instanceof Integer) {
            return new int[] { (Integer) v };
        }
        return new int[0];
    }

    /** An array as set; a single string as one element; a matrix row after row. */
    public String[] getStringArray(String name) {
        Object v = props.get(name);
        if (v instanceof String[]) {
            return ((String[]) v).clone();
        }
        if (v instanceof String) {
            return new String[] { (String) v };
        }
        if (v instanceof int[]) {
            int[] a = (int[]) v;
            String[] s = new String[a.length];
            for (int i = 0; i < a.length; i++) {
                s[i] = Integer.toString(a[i]);
            }
            return s;
        }
        if (v instanceof String[][]) {
            List<String> all = new ArrayList<>();
            for (String[] row : (String[][]) v) {
                Collections.addAll(all, row);
            }
            return all.toArray(new String[0]);
        }
        return new String[0];
    }

    /** A matrix as set; an array as a single row. */
    public String[][] getStringMatrix(String name) {
        Object v = props.get(name);
        if (v instanceof String[][]) {
            return copy((String[][]) v);
        }
        if (v instanceof String[]) {
            return new String[][] { ((String[]) v).clone() };
        }
        return new String[0][];
    }

    /** The entity whose tag is stored in the property, searched over the whole model; null when unset or unknown. */
    public ModelEntity getPropertyReference(String name) {
        String ref = getString(name);
        Model model = getModel();
        if (ref.isEmpty() || model == null) {
            return null;
        }
        return model.findEntity(ref);
    }

    /** The entities whose tags are stored in the string array property (unknown tags left out). */
    public List<ModelEntity> getReferenceArray(String name) {
        List<ModelEntity> refs = new ArrayList<>();
        Model model = getModel();
        if (model != null) {
            for (String ref : getStringArray(name)) {
                ModelEntity e = model.findEntity(ref);
                if (e != null) {
                    refs.add(e);
                }
            }
        }
        return refs;
    }

    // ---- children

    public FeatureList<PropFeature> feature() {
        if (children == null) {
            children = newFeatureList();
        }
        return children;
    }

    public FeatureList<PropFeature> getFeature() {
        return feature();
    }

    /** Creates a child feature of this feature's child kind. */
    public PropFeature create(String tag, String operationId) {
        return feature().create(tag, operationId);
    }

    protected FeatureList<PropFeature> newFeatureList() {
        return new FeatureList<>(this, "feature", this::newChild);
    }

    /** The kind of child this feature makes; overridden by the feature kinds. */
    protected PropFeature newChild(String tag, String operationId) {
        return new PropFeature(tag, operationId);
    }

    /** Entities held by this feature besides its children (for getPropertyReference). */
    protected List<? extends PropFeature> nestedEntities() {
        return Collections.emptyList();
    }

    void collectEntities(List<ModelEntity> out) {
        out.add(this);
        if (children != null) {
            for (PropFeature c : children) {
                c.collectEntities(out);
            }
        }
        for (PropFeature n : nestedEntities()) {
            n.collectEntities(out);
        }
    }

    // ---- state and operation

    public boolean isActive() {
        return active;
    }

    public void active(boolean active) {
        this.active = active;
    }

    public String getOperationID() {
        return operationId;
    }

    /** The type set with setType, else the operation id. */
    public String getType() {
        return type != null ? type : operationId;
    }

    public String type() {
        return getType();
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The operation for the operation id (made by OperationManager on first use), or the one set. */
    public IOperation getOperation() {
        if (operation == null) {
            operation = OperationManager.create(operationType(), operationId);
        }
        return operation;
    }

    public void setOperation(IOperation operation) {
        this.operation = operation;
    }

    protected OperationType operationType() {
        return OperationType.MODEL;
    }

    public PropertySet getPropSet() {
        return getOperation().getPropSet();
    }

    public void createPropSet() {
        getOperation();
    }

    // ---- selection

    /** The feature's selection, made empty on first use. */
    public Selection selection() {
        if (selection == null) {
            selection = new Selection(this);
        }
        return selection;
    }

    /** The selection when it has a geometry or is global, else null. */
    public Selection getSelection() {
        return hasSelection() ? selection : null;
    }

    public boolean hasSelection() {
        return selection != null && selection.isDefined();
    }

    private static String[][] copy(String[][] m) {
        String[][] c = new String[m.length][];
        for (int i = 0; i < m.length; i++) {
            c[i] = m[i].clone();
        }
        return c;
    }
}
