package com.jalvinex.sf.common.filter;

import java.util.Arrays;

/**
 * A text condition on a field: the field is {@link #getTarget()}, the operation
 * {@link #getOperation()} (one of the constants below) and the text {@link #getMatch()}; for
 * {@link #IN} the texts are {@link #getMatches()} and getMatch() is null. Comparisons are exact
 * (case sensitive) text comparisons.
 */
public class StringFilter extends Filter {

    private static final long serialVersionUID = 1L;

    /** The field contains the text. */
    public static final int CONTAINS = 1;
    /** The field starts with the text. */
    public static final int STARTS_WITH = 2;
    /** The field ends with the text. */
    public static final int ENDS_WITH = 3;
    /** The field equals the text. */
    public static final int EQUALS = 4;
    /** The field does not equal the text. */
    public static final int NOT_EQUALS = 5;
    /** The field equals one of the texts. */
    public static final int IN = 6;

    private final StringFilterable mTarget;
    private final int mOperation;
    private final String mMatch;
    private final String[] mMatches;

    private StringFilter(StringFilterable target, int operation, String match, String[] matches) {
        mTarget = target;
        mOperation = operation;
        mMatch = match;
        mMatches = matches;
    }

    public static StringFilter newContainsFilter(StringFilterable target, String match) {
        return new StringFilter(target, CONTAINS, match, null);
    }

    public static StringFilter newStartsWithFilter(StringFilterable target, String match) {
        return new StringFilter(target, STARTS_WITH, match, null);
    }

    public static StringFilter newEndsWithFilter(StringFilterable target, String match) {
        return new StringFilter(target, ENDS_WITH, match, null);
    }

    public static StringFilter newEqualsFilter(StringFilterable target, String match) {
        return new StringFilter(target, EQUALS, match, null);
    }

    public static StringFilter newNotEqualsFilter(StringFilterable target, String match) {
        return new StringFilter(target, NOT_EQUALS, match, null);
    }

    public static StringFilter newInFilter(StringFilterable target, String[] matches) {
        return new StringFilter(target, IN, null, matches == null ? new String[0] : matches.clone());
    }

    /** @return the filtered field */
    public StringFilterable getTarget() {
        return mTarget;
    }

    /** @return the operation code (CONTAINS, STARTS_WITH, ENDS_WITH, EQUALS, NOT_EQUALS or IN) */
    public int getOperation() {
        return mOperation;
    }

    /** @return the text to compare with, or null for IN */
    public String getMatch() {
        return mMatch;
    }

    /** @return the texts of an IN filter, or null for the other operations */
    public String[] getMatches() {
        return mMatches == null ? null : mMatches.clone();
    }

    public String toString() {
        return "StringFilter[" + (mTarget == null ? null : mTarget.getFieldName()) + " op " + mOperation + " "
                + (mMatches != null ? Arrays.asList(mMatches).toString() : mMatch) + "]";
    }
}
