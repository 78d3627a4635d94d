/*
 * Holds fixed keys and ids shared by workflow transition code. The wildcard keys are single shared
 * instances, and the class cannot be instantiated.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.types.FieldValueKey;

/**
 * Constants of the workflow transitions of a status field.
 */
public class TransitionConstants {

    /**
     * Wildcard from-value of the transitions that a new artifact takes to its first status.
     */
    public static final FieldValueKey WILDCARD_VALUE_NEW = new FieldValueKey("fldvnew");

    /**
     * Wildcard to-value that stands for any value of the field.
     */
    public static final FieldValueKey WILDCARD_VALUE_ANY = new FieldValueKey("fldvany");

    /**
     * Ids of the fields without a field key that a transition can require. They are kept as they
     * are when transitions are copied to another folder.
     */
    public static final String[] REQUIRED_FIELD_IDS = {"assignedTo", "reportedInRelease", "attachment", "comment"};

    /**
     * Private, so the class is used only through its static constants.
     */
    private TransitionConstants() {
    }
}
