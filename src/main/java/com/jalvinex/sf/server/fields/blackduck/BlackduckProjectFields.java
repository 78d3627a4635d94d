/*
 * Builds property path strings for a folder-extension type: the no-argument constructor roots
 * every path at "Blackduck.BlackduckProject", the other takes a prefix from an enclosing fields
 * object, and each accessor hands one property name to the inherited append and returns its
 * String.
 */
package com.jalvinex.sf.server.fields.blackduck;

import com.jalvinex.sf.server.fields.FolderExtensionFields;

public class BlackduckProjectFields extends FolderExtensionFields {
    /**
     * Used when this object is reached through another fields class, such as
     * BlackduckRepositoryFields.blackduckProject().
     */
    public BlackduckProjectFields(String pathPrefix) {
        super(pathPrefix);
    }

    public BlackduckProjectFields() {
        super("Blackduck.BlackduckProject");
    }

    public String id() {
        return append("id");
    }

    public String externalBlackduckProjectId() {
        return append("externalBlackduckProjectId");
    }

    public String runTime() {
        return append("runTime");
    }

    /**
     * The seven run-day accessors differ only in the name passed to append.
     */
    public String runSunday() {
        return append("runSunday");
    }

    public String runMonday() {
        return append("runMonday");
    }

    public String runTuesday() {
        return append("runTuesday");
    }

    public String runWednesday() {
        return append("runWednesday");
    }

    public String runThursday() {
        return append("runThursday");
    }

    public String runFriday() {
        return append("runFriday");
    }

    public String runSaturday() {
        return append("runSaturday");
    }
}
