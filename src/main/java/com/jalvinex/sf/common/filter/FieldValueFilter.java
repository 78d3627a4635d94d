/*
 * Holds one equality condition on a tracker field value. The only factory, newEqualsFilter, stores
 * the field and the value as given; the getters hand them to the list query, and getOperation is
 * fixed at EQUALS.
 */
package com.jalvinex.sf.common.filter;

/**
 * A condition on a field whose values are tracker field values: the field {@link #getTarget()}
 * equals {@link #getValue()}, which is the id of the field value for a flex field and the value text
 * for a custom field. A null value matches rows where the field has no value.
 */
public class FieldValueFilter extends Filter {

    private static final long serialVersionUID = 1L;

    /** The field equals the value. */
    public static final int EQUALS = 401;

    private final FieldValueFilterable mTarget;
    private final String mValue;

    /**
     * Private, so every instance comes from newEqualsFilter; neither argument is checked, so both
     * may be null.
     */
    private FieldValueFilter(FieldValueFilterable target, String value) {
        mTarget = target;
        mValue = value;
    }

    public static FieldValueFilter newEqualsFilter(FieldValueFilterable target, String value) {
        return new FieldValueFilter(target, value);
    }

    /** @return the filtered field */
    public FieldValueFilterable getTarget() {
        return mTarget;
    }

    /** @return the operation code (always EQUALS) */
    public int getOperation() {
        return EQUALS;
    }

    /** @return the field value id (or text) to match, or null */
    public String getValue() {
        return mValue;
    }

    /**
     * A null target prints as null instead of throwing; for example, a target named status with
     * value 12 prints FieldValueFilter[status = 12].
     */
    public String toString() {
        return "FieldValueFilter[" + (mTarget == null ? null : mTarget.getFieldName()) + " = " + mValue + "]";
    }
}
