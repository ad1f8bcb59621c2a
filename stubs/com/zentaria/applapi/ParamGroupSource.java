// Stand-in for the host program's parameter group definitions: which parameters and groups a container shows.
package com.zentaria.applapi;

import com.zentaria.model.param.ParamSpec;
import com.zentaria.nativeutil.properties.IAnnotation.WidgetType;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamGroupSource {
    private final String name;
    private final Map<String, ParamSpec> specs = new LinkedHashMap<>();
    private String[] activeGroups = new String[0];

    public ParamGroupSource(String name) {
        this.name = name;
    }

    /** The name; with no active groups it is the one parameter shown. */
    public String getName() {
        return name;
    }

    /** Declares a parameter (not a group). */
    public ParamSpec addParam(String param) {
        ParamSpec spec = new ParamSpec(param);
        specs.put(param, spec);
        return spec;
    }

    /** Declares a group of members (parameters or groups), shown as a list box when listBox is true. */
    public GroupSpec addGroup(String group, boolean listBox, String... members) {
        GroupSpec spec = new GroupSpec(group, members);
        if (listBox) {
            spec.getAnnotations().setWidgetType(WidgetType.LIST_BOX);
        }
        specs.put(group, spec);
        return spec;
    }

    /** The names (parameters or groups) shown; empty unless set. */
    public String[] getActiveGroups() {
        return activeGroups.clone();
    }

    public void setActiveGroups(String... activeGroups) {
        this.activeGroups = activeGroups.clone();
    }

    /** The spec of a parameter or group, or null. */
    public ParamSpec getActiveSpec(String name) {
        return specs.get(name);
    }

    public boolean hasParam(String name) {
        ParamSpec spec = specs.get(name);
        return spec != null && !(spec instanceof GroupSpec);
    }

    public String[] getGroupMembers(String group) {
        ParamSpec spec = specs.get(group);
        return spec instanceof GroupSpec ? ((GroupSpec) spec).getMembers() : new String[0];
    }
}
