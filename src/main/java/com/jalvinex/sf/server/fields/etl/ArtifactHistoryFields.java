/*
 * Builds property path strings for artifact history records, rooted at "Etl.ArtifactHistory" by
 * the no-argument constructor or at a prefix supplied when another fields object nests it. Every
 * accessor passes one property name to the inherited append and returns the String unchanged, so
 * none of them lead into another fields class.
 */
package com.jalvinex.sf.server.fields.etl;

import com.jalvinex.sf.server.fields.ItemExtensionFields;

public class ArtifactHistoryFields extends ItemExtensionFields {
    public ArtifactHistoryFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ArtifactHistoryFields() {
        super("Etl.ArtifactHistory");
    }

    public String id() {
        return append("id");
    }

    /**
     * Identifier-style accessors here, such as artifactId, trackerId and assignedToId, are plain
     * Strings rather than nested fields objects, so a path cannot walk from them into the
     * referenced object's properties.
     */
    public String artifactId() {
        return append("artifactId");
    }

    public String title() {
        return append("title");
    }

    public String trackerId() {
        return append("trackerId");
    }

    public String createdById() {
        return append("createdById");
    }

    public String modifiedById() {
        return append("modifiedById");
    }

    public String dateCreated() {
        return append("dateCreated");
    }

    public String dateModified() {
        return append("dateModified");
    }

    public String operation() {
        return append("operation");
    }

    public String assignedToId() {
        return append("assignedToId");
    }

    public String priority() {
        return append("priority");
    }

    public String groupId() {
        return append("groupId");
    }

    public String categoryId() {
        return append("categoryId");
    }

    public String statusId() {
        return append("statusId");
    }

    public String customerId() {
        return append("customerId");
    }

    /**
     * The three effort accessors and points differ only in the name handed to append; adding a
     * property means adding one more method of this form.
     */
    public String estimatedEffort() {
        return append("estimatedEffort");
    }

    public String actualEffort() {
        return append("actualEffort");
    }

    public String remainingEffort() {
        return append("remainingEffort");
    }

    public String autosumming() {
        return append("autosumming");
    }

    public String points() {
        return append("points");
    }

    public String reportedInReleaseId() {
        return append("reportedInReleaseId");
    }

    public String fixedInReleaseId() {
        return append("fixedInReleaseId");
    }

    public String planningFolderId() {
        return append("planningFolderId");
    }

    public String projectId() {
        return append("projectId");
    }
}
