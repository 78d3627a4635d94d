/*
 * Holds one numeric comparison for the list query. The private constructor stores the target, the
 * operation code and one or two bounds. The only factory, newEqualFilter, fixes the code at EQUAL
 * and the upper bound at null; the getters expose the fields unchanged and toString prints them.
 */
package com.jalvinex.sf.common.filter;

/**
 * A numeric condition on a field: the field is {@link #getTarget()}, the operation
 * {@link #getOperation()} (one of the constants below) and the number {@link #getValue()}; for
 * {@link #BETWEEN} the bounds are {@link #getValue()} (lower) and {@link #getUpperValue()}, both
 * included.
 */
public class NumericFilter extends Filter {

    private static final long serialVersionUID = 1L;

    /** The field equals the value. */
    public static final int EQUAL = 101;
    /** The field does not equal the value. */
    public static final int NOT_EQUAL = 102;
    /** The field is less than the value. */
    public static final int LESS_THAN = 103;
    /** The field is less than or equal to the value. */
    public static final int LESS_THAN_OR_EQUAL = 104;
    /** The field is greater than the value. */
    public static final int GREATER_THAN = 105;
    /** The field is greater than or equal to the value. */
    public static final int GREATER_THAN_OR_EQUAL = 106;
    /** The field lies between the two values (both included). */
    public static final int BETWEEN = 107;

    private final NumericFilterable mTarget;
    private final int mOperation;
    private final Number mValue;
    private final Number mUpperValue;

    /**
     * No argument is checked: the operation is not tested against the 101 to 107 range, and value
     * may be null.
     */
    private NumericFilter(NumericFilterable target, int operation, Number value, Number upperValue) {
        mTarget = target;
        mOperation = operation;
        mValue = value;
        mUpperValue = upperValue;
    }

    /**
     * The upper bound is null because EQUAL compares with one value; toString then leaves out the
     * range part.
     */
    public static NumericFilter newEqualFilter(NumericFilterable target, Number value) {
        return new NumericFilter(target, EQUAL, value, null);
    }

    /** @return the filtered field */
    public NumericFilterable getTarget() {
        return mTarget;
    }

    /** @return the operation code (EQUAL ... BETWEEN) */
    public int getOperation() {
        return mOperation;
    }

    /** @return the value to compare with (the lower bound for BETWEEN) */
    public Number getValue() {
        return mValue;
    }

    /** @return the upper bound of a BETWEEN filter, else null */
    public Number getUpperValue() {
        return mUpperValue;
    }

    /**
     * For example, a field amount with EQUAL and 5 prints NumericFilter[amount op 101 5]; a
     * BETWEEN from 1 to 9 would print op 107 1..9.
     */
    public String toString() {
        return "NumericFilter[" + (mTarget == null ? null : mTarget.getFieldName()) + " op " + mOperation + " "
                + mValue + (mUpperValue == null ? "" : ".." + mUpperValue) + "]";
    }
}
