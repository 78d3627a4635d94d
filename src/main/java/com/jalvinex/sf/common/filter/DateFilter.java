/*
 * Describes a date comparison on a field: an operation code plus optional lower and upper bounds.
 * Each factory fills only the bounds its operation uses and leaves the other one null. Bounds are
 * copied on the way in and on the way out, because Date is mutable and a caller's later change
 * must not alter the filter.
 */
package com.jalvinex.sf.common.filter;

import java.util.Date;

/**
 * A date condition on a field: the field is {@link #getTarget()}, the operation
 * {@link #getOperation()} (one of the constants below) and the bounds {@link #getLowerBound()} and
 * {@link #getUpperBound()}. AFTER has only a lower bound, BEFORE only an upper bound, BETWEEN both.
 * The bounds are exclusive: a date passes AFTER if it is after the lower bound, BEFORE if it is
 * before the upper bound.
 */
public class DateFilter extends Filter {

    private static final long serialVersionUID = 1L;

    /** The field is on the same day as the date (lower bound = upper bound). */
    public static final int ON = 201;
    /** The field is after the lower bound. */
    public static final int AFTER = 202;
    /** The field is before the upper bound. */
    public static final int BEFORE = 203;
    /** The field is after the lower bound and before the upper bound. */
    public static final int BETWEEN = 204;

    private final DateFilterable mTarget;
    private final int mOperation;
    private final Date mLowerBound;
    private final Date mUpperBound;

    private DateFilter(DateFilterable target, int operation, Date lowerBound, Date upperBound) {
        mTarget = target;
        mOperation = operation;
        // Copying here means later changes to the caller's Date objects do not reach the filter.
        mLowerBound = lowerBound == null ? null : new Date(lowerBound.getTime());
        mUpperBound = upperBound == null ? null : new Date(upperBound.getTime());
    }

    public static DateFilter newAfterFilter(DateFilterable target, Date date) {
        // AFTER keeps the date as the lower bound and leaves the upper bound null.
        return new DateFilter(target, AFTER, date, null);
    }

    public static DateFilter newBeforeFilter(DateFilterable target, Date date) {
        // BEFORE keeps the date as the upper bound and leaves the lower bound null.
        return new DateFilter(target, BEFORE, null, date);
    }

    public static DateFilter newBetweenFilter(DateFilterable target, Date from, Date to) {
        // The bounds are not checked: a from after to, or a null bound, is kept as given.
        return new DateFilter(target, BETWEEN, from, to);
    }

    /** @return the filtered field */
    public DateFilterable getTarget() {
        return mTarget;
    }

    /** @return the operation code (ON, AFTER, BEFORE or BETWEEN) */
    public int getOperation() {
        // Callers branch on this code to know which bounds are set.
        return mOperation;
    }

    /** @return the lower bound, or null if there is none */
    public Date getLowerBound() {
        // Returns a fresh copy on each call, so a caller cannot move the bound.
        return mLowerBound == null ? null : new Date(mLowerBound.getTime());
    }

    /** @return the upper bound, or null if there is none */
    public Date getUpperBound() {
        return mUpperBound == null ? null : new Date(mUpperBound.getTime());
    }

    public String toString() {
        // Prints the stored bounds, with a missing bound shown as null, e.g. an AFTER filter shows
        // op 202 and ends in ..null].
        return "DateFilter[" + (mTarget == null ? null : mTarget.getFieldName()) + " op " + mOperation + " "
                + mLowerBound + ".." + mUpperBound + "]";
    }
}
