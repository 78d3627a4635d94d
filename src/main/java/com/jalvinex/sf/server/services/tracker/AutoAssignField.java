/*
 * Fixed set of three auto assignment modes, each stored as one character, with a lookup from that
 * character and a mapping to a field name. Constants are compared by their character. readResolve
 * swaps a deserialized copy for the matching constant, which also brings back the transient field
 * name that serialization drops.
 */
package com.jalvinex.sf.server.services.tracker;

import java.io.Serializable;

/**
 * The field by which the artifacts of a tracker are assigned automatically: {@link #NONE} (no
 * auto assignment), {@link #CATEGORY} or {@link #RELEASE}. It is stored as one character.
 */
public class AutoAssignField implements Serializable {

    public static final AutoAssignField NONE = new AutoAssignField('N', null);
    public static final AutoAssignField CATEGORY = new AutoAssignField('C', "category");
    public static final AutoAssignField RELEASE = new AutoAssignField('R', null);

    private final char mValue;
    /**
     * Transient, so a deserialized copy has it null until readResolve replaces the copy with its
     * constant.
     */
    private final transient String mFieldName;

    private AutoAssignField(char value, String fieldName) {
        mValue = value;
        mFieldName = fieldName;
    }

    /**
     * Returns the auto assign field stored as the given character.
     *
     * @throws IllegalArgumentException if the character stands for none of them
     */
    public static AutoAssignField getAutoAssignField(char value) {
        // Unknown characters throw rather than return null, so callers always get a constant or an
        // IllegalArgumentException.
        if (value == NONE.mValue) {
            return NONE;
        } else if (value == CATEGORY.mValue) {
            return CATEGORY;
        } else if (value == RELEASE.mValue) {
            return RELEASE;
        }
        throw new IllegalArgumentException("Invalid auto assign field: " + value);
    }

    /**
     * @return the stored form, one character
     */
    public String getValueAsString() {
        return String.valueOf(mValue);
    }

    /**
     * @return the name of the dropdown field whose values the assignments are keyed by, or null
     *         when they are not keyed by the values of a field (no auto assignment, or releases)
     */
    public String getFieldName() {
        // Reads the name from the canonical constant, not from this instance, so even a copy whose
        // transient field was lost reports the right name. CATEGORY gives "category"; NONE and
        // RELEASE give null.
        return getAutoAssignField(mValue).mFieldName;
    }

    public boolean equals(Object object) {
        return object instanceof AutoAssignField && ((AutoAssignField) object).mValue == mValue;
    }

    public int hashCode() {
        // The character's numeric value, which agrees with equals because equals also compares
        // only the character.
        return mValue;
    }

    public String toString() {
        return getValueAsString();
    }

    /**
     * Keeps the constants unique after deserialization.
     */
    private Object readResolve() {
        return getAutoAssignField(mValue);
    }
}
