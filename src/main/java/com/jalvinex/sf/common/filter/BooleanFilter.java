/*
 * Represents an equality test on a true/false field. It can only be built through newEqualsFilter,
 * and its fields are final.
 */
package com.jalvinex.sf.common.filter;

/**
 * A true/false condition on a field: the field {@link #getTarget()} equals {@link #getValue()}.
 */
public class BooleanFilter extends Filter {

    private static final long serialVersionUID = 1L;

    /** The field equals the value. */
    public static final int EQUALS = 301;

    private final BooleanFilterable mTarget;
    private final Boolean mValue;

    private BooleanFilter(BooleanFilterable target, Boolean value) {
        mTarget = target;
        // A null value is accepted and kept as given.
        mValue = value;
    }

    public static BooleanFilter newEqualsFilter(BooleanFilterable target, Boolean value) {
        return new BooleanFilter(target, value);
    }

    /** @return the filtered field */
    public BooleanFilterable getTarget() {
        return mTarget;
    }

    /** @return the operation code (always EQUALS) */
    public int getOperation() {
        return EQUALS;
    }

    /** @return the value that the field must have */
    public Boolean getValue() {
        return mValue;
    }

    public String toString() {
        // With no target the field name prints as null, e.g. BooleanFilter[null = true].
        return "BooleanFilter[" + (mTarget == null ? null : mTarget.getFieldName()) + " = " + mValue + "]";
    }
}
