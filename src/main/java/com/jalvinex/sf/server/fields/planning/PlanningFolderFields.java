/*
 * Builds property path strings for a planning folder, a folder-extension type rooted at
 * "Planning.PlanningFolder" or at a supplied prefix.
 */
package com.jalvinex.sf.server.fields.planning;

import com.jalvinex.sf.server.fields.FolderExtensionFields;
import com.jalvinex.sf.server.fields.sfmain.FieldValueFields;

public class PlanningFolderFields extends FolderExtensionFields {
    public PlanningFolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public PlanningFolderFields() {
        super("Planning.PlanningFolder");
    }

    public String id() {
        return append("id");
    }

    public String startDate() {
        return append("startDate");
    }

    public String endDate() {
        return append("endDate");
    }

    /**
     * Status is wrapped in FieldValueFields so the path can continue into the field value's own
     * properties; trackerUnitId, by contrast, stays a plain String.
     */
    public FieldValueFields status() {
        return new FieldValueFields(append("status"));
    }

    public String capacity() {
        return append("capacity");
    }

    public String trackerUnitId() {
        return append("trackerUnitId");
    }
}
