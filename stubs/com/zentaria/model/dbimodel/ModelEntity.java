// Stand-in for the host program's ModelEntity: a tree entity with a label, node information and its model.
package com.zentaria.model.dbimodel;

import com.zentaria.util.license.LicenseType;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModelEntity extends PrimitiveModelEntity {
    private String label;
    private String author = "";
    private String dateCreated = "";
    private String version = "";
    private String comments = "";
    private final Set<LicenseType> usedLicenses = new LinkedHashSet<>();

    public ModelEntity(String tag) {
        super(tag);
    }

    /** The label set with label(String), else the tag. */
    public String label() {
        return label != null ? label : getTag();
    }

    public void label(String label) {
        this.label = label;
    }

    public String author() {
        return author;
    }

    public void author(String author) {
        this.author = author;
    }

    public String dateCreated() {
        return dateCreated;
    }

    public void dateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String version() {
        return version;
    }

    public void version(String version) {
        this.version = version;
    }

    public String comments() {
        return comments;
    }

    public void comments(String comments) {
        this.comments = comments;
    }

    /** The model this entity belongs to (found through the containers), or null. */
    public Model getModel() {
        PrimitiveModelEntity c = getContainer();
        while (c != null && !(c instanceof Model)) {
            c = c.getContainer();
        }
        return (Model) c;
    }

    /** The licenses (products) this entity uses, as read by ModelInternalUtil.getUsedLicenses; add to it. */
    public Set<LicenseType> getUsedLicenses() {
        return usedLicenses;
    }
}
