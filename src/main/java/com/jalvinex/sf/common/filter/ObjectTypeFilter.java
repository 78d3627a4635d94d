/*
 * Holds one equality condition on a row's object type name. The only factory stores the field and
 * the name as given, and the getters return them to the list query.
 */
package com.jalvinex.sf.common.filter;

/**
 * A condition on the object type of the rows: the field {@link #getTarget()} (which holds an object
 * type name) equals {@link #getMatch()}.
 */
public class ObjectTypeFilter extends Filter {

    private static final long serialVersionUID = 1L;

    private final ObjectTypeFilterable mTarget;
    private final String mMatch;

    /**
     * Private, so instances come only from newEqualsFilter; a null target and a null name are both
     * accepted.
     */
    private ObjectTypeFilter(ObjectTypeFilterable target, String match) {
        mTarget = target;
        mMatch = match;
    }

    /**
     * @param target         the object type field
     * @param objectTypeName the object type name to match
     * @return the filter
     */
    public static ObjectTypeFilter newEqualsFilter(ObjectTypeFilterable target, String objectTypeName) {
        return new ObjectTypeFilter(target, objectTypeName);
    }

    /** @return the filtered field */
    public ObjectTypeFilterable getTarget() {
        return mTarget;
    }

    /** @return the object type name to match */
    public String getMatch() {
        return mMatch;
    }

    /**
     * A null target prints as null instead of throwing.
     */
    public String toString() {
        return "ObjectTypeFilter[" + (mTarget == null ? null : mTarget.getFieldName()) + " = " + mMatch + "]";
    }
}
