// Stand-in for the host program's parameter-holding features (physics features, material property groups, ...).
package com.zentaria.model.dbimodel;

import com.zentaria.model.param.ParamSpec;
import com.zentaria.model.param.ParamValue;
import com.zentaria.util.exceptions.FlException;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ParamFeature extends PropFeature implements ParameterContainer {
    private final Map<String, ParamSpec> specs = new LinkedHashMap<>();
    private final Map<String, String[][]> values = new LinkedHashMap<>();
    private final Set<String> inactive = new HashSet<>();

    public ParamFeature(String tag, String operationId) {
        super(tag, operationId);
    }

    /** Adds (or replaces) a parameter with one element made of the components; returns its spec to refine. */
    public ParamSpec addParam(String name, String description, String... components) {
        ParamSpec spec = new ParamSpec(name).setDescr(description);
        specs.put(name, spec);
        values.put(name, new String[][] { components.clone() });
        return spec;
    }

    /** Sets the value of a parameter as elements, each a list of components. */
    public void setParamValue(String name, String[][] elements) {
        getSpec(name);
        values.put(name, new ParamValue(elements).getDblStringArray(null));
    }

    /** Parameters are active unless set inactive here (all elements, or element i). */
    public void setActive(String name, boolean active) {
        setActive(name, -1, active);
    }

    public void setActive(String name, int i, boolean active) {
        String key = name + "#" + i;
        if (active) {
            inactive.remove(key);
        } else {
            inactive.add(key);
        }
    }

    public boolean hasParam(String name) {
        return specs.containsKey(name);
    }

    @Override
    public String[] param() {
        return specs.keySet().toArray(new String[0]);
    }

    /** The spec; throws FlException("Unknown_parameter") for an unknown name. */
    @Override
    public ParamSpec getSpec(String name) {
        ParamSpec spec = specs.get(name);
        if (spec == null) {
            FlException e = new FlException("Unknown_parameter");
            e.addParameterPair("Name", name);
            throw e;
        }
        return spec;
    }

    @Override
    public ParamValue getParamValue(String name) {
        getSpec(name);
        return new ParamValue(values.get(name));
    }

    @Override
    public boolean isActive(String name, int i) {
        getSpec(name);
        return !inactive.contains(name + "#-1") && !inactive.contains(name + "#" + i);
    }
}
