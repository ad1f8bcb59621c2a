// Stand-in for the host program's Property: a named, typed value with a default, a check and annotations.
package com.zentaria.nativeutil.properties;

import java.util.ArrayList;
import java.util.List;

public class Property implements WidgetProperty {

    public enum PropertyType {
        STRING, INT, DOUBLE, TEXT, EXPRESSION,
        STRING_ARRAY, STRING_MATRIX, INT_ARRAY, INT_MATRIX, DOUBLE_ARRAY, DOUBLE_MATRIX, STRING_LIST,
        BUTTON, LABEL, BRANCH, GROUP_LIST, SELECTION, REFERENCE, REFERENCE_ARRAY
    }

    private final String name;
    private final PropertyType type;
    private String description;
    private String[][] value = new String[0][];
    private String defaultValue = "";
    private String groupDescription = "";
    private PropertyCheck check = new PropertyCheck();
    private final PropAnnotationInfo annotations = new PropAnnotationInfo();
    private final List<Property> members = new ArrayList<>();

    public Property(String name, PropertyType type) {
        this.name = name;
        this.type = type;
        this.description = name;
    }

    /** A scalar property whose value starts at its default. */
    public Property(String name, PropertyType type, String description, String defaultValue) {
        this(name, type);
        this.description = description;
        this.defaultValue = defaultValue;
        set(defaultValue);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public PropertyType getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public Property setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getDefault() {
        return defaultValue;
    }

    public Property setDefault(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public String getCurrentGroupDescription() {
        return groupDescription;
    }

    public Property setCurrentGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
        return this;
    }

    @Override
    public PropertyCheck getCheck() {
        return check;
    }

    public Property setCheck(PropertyCheck check) {
        this.check = check;
        return this;
    }

    /** Shorthand for a check with a list of allowed values. */
    public Property setAllowedValues(String[] values, String[] descriptions) {
        this.check = new PropertyCheck(values, descriptions);
        return this;
    }

    @Override
    public PropAnnotationInfo getAnnotations() {
        return annotations;
    }

    public Property set(String value) {
        this.value = new String[][] { { value } };
        return this;
    }

    public Property set(String[] value) {
        this.value = new String[][] { value.clone() };
        return this;
    }

    public Property set(String[][] value) {
        this.value = new String[value.length][];
        for (int i = 0; i < value.length; i++) {
            this.value[i] = value[i].clone();
        }
        return this;
    }

    /** A single value as is; several values separated by commas, rows by semicolons. */
    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length; i++) {
            if (i > 0) {
                sb.append(';');
            }
            sb.append(String.join(",", value[i]));
        }
        return sb.toString();
    }

    /** All values, row after row. */
    @Override
    public String[] getStringArray() {
        List<String> all = new ArrayList<>();
        for (String[] row : value) {
            all.addAll(List.of(row));
        }
        return all.toArray(new String[0]);
    }

    @Override
    public String[][] getStringMatrix() {
        String[][] copy = new String[value.length][];
        for (int i = 0; i < value.length; i++) {
            copy[i] = value[i].clone();
        }
        return copy;
    }

    /** Adds a member property (for a group list: the properties set per group). */
    public Property addMember(Property member) {
        members.add(member);
        return this;
    }

    /** This property followed by its members. */
    public List<Property> getAllProperties() {
        List<Property> all = new ArrayList<>();
        all.add(this);
        all.addAll(members);
        return all;
    }
}
