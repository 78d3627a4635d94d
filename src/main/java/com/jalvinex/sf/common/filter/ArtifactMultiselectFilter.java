/*
 * Describes an "is one of" condition on a multi-valued artifact field: either a multi-select field
 * with value ids, or a user field with user names plus the field's id. The two factories share one
 * private constructor. Whether a field id was given is what marks the filter as a user-field
 * filter. The values array is cloned on the way in and out, so neither the array passed in nor the
 * one returned can change the filter.
 */
package com.jalvinex.sf.common.filter;

import com.jalvinex.sf.server.types.SfKey;

import java.util.Arrays;

/**
 * A condition on a multi-valued artifact field: a row passes when the field {@link #getTarget()}
 * holds one of {@link #getValues()}. For a multi-select field the values are field value ids; for a
 * user field ({@link #isUserField()}) they are user names and {@link #getFieldId()} is the id of
 * the field.
 */
public class ArtifactMultiselectFilter extends Filter {

    private static final long serialVersionUID = 1L;

    /** The field holds one of the values. */
    public static final int IN = 501;

    private final MultiselectFilterable mTarget;
    private final String[] mValues;
    private final String mFieldId;

    private ArtifactMultiselectFilter(MultiselectFilterable target, String[] values, String fieldId) {
        mTarget = target;
        // Null becomes an empty array, so getValues and toString never see null.
        mValues = values == null ? new String[0] : values.clone();
        mFieldId = fieldId;
    }

    /**
     * @param target the multi-select field
     * @param values the field value ids
     * @return a filter passing the rows whose field holds one of the values
     */
    public static ArtifactMultiselectFilter newInFilter(MultiselectFilterable target, String[] values) {
        // Passes no field id, so isUserField is false.
        return new ArtifactMultiselectFilter(target, values, null);
    }

    /**
     * @param target   the user field
     * @param values   the user names
     * @param fieldId  the key of the user field
     * @return a filter passing the rows whose user field holds one of the users
     */
    public static ArtifactMultiselectFilter getMultiSelectUserFieldFilter(MultiselectFilterable target, String[] values,
            SfKey fieldId) {
        // A null key also gives no field id, which makes the filter report itself as a
        // multi-select filter.
        return new ArtifactMultiselectFilter(target, values, fieldId == null ? null : fieldId.getGuid());
    }

    /** @return the filtered field */
    public MultiselectFilterable getTarget() {
        return mTarget;
    }

    /** @return the operation code (always IN) */
    public int getOperation() {
        return IN;
    }

    /** @return the values, one of which the field must hold */
    public String[] getValues() {
        // Returns a copy, so changing it does not change the filter.
        return mValues.clone();
    }

    /** @return the id of the user field, or null for a multi-select field */
    public String getFieldId() {
        return mFieldId;
    }

    /** @return true if the field is a user field */
    public boolean isUserField() {
        // Derived rather than stored: true exactly when a field id was given.
        return mFieldId != null;
    }

    public String toString() {
        // For example, a target named status with values 3 and 7 prints
        // ArtifactMultiselectFilter[status in [3, 7]].
        return "ArtifactMultiselectFilter[" + (mTarget == null ? null : mTarget.getFieldName()) + " in "
                + Arrays.asList(mValues) + (mFieldId == null ? "" : " field " + mFieldId) + "]";
    }
}
