/*
 * Holds one full-text search condition. Both factories go through the private constructor, which
 * stores the target, the query and the three search flags unchanged, and the getters return them
 * to the list query. The short factory sets the comment and attachment flags to false, while the
 * long one takes all three.
 */
package com.jalvinex.sf.common.filter;

/**
 * A full-text search condition: a row passes when the search index finds {@link #getQueryString()}
 * in the searched field ({@link #getTarget()}, whose {@link SearchFilterable#getFieldName()} names the
 * field, or null for the whole object of type {@link SearchFilterable#getObjectType()}). The ids of
 * the hits are matched against the column {@link SearchFilterable#getPrimaryKeyName()}.
 * {@link #isSearchObject()}, {@link #isSearchComments()} and {@link #isSearchAttachments()} tell
 * whether the object itself, its comments and its attachments are searched.
 */
public class SearchFilter extends Filter {

    private static final long serialVersionUID = 1L;

    private final SearchFilterable mTarget;
    private final String mQueryString;
    private final boolean mSearchObject;
    private final boolean mSearchComments;
    private final boolean mSearchAttachments;

    /**
     * No argument is checked: a null target or query string is stored as given, and all three
     * flags may be false.
     */
    private SearchFilter(SearchFilterable target, String queryString, boolean searchObject, boolean searchComments,
            boolean searchAttachments) {
        mTarget = target;
        mQueryString = queryString;
        mSearchObject = searchObject;
        mSearchComments = searchComments;
        mSearchAttachments = searchAttachments;
    }

    /**
     * @param target       the searched field or object type
     * @param queryString  the search query
     * @param searchObject whether the object itself is searched
     * @return a search filter that searches neither comments nor attachments
     */
    public static SearchFilter newSearchFilter(SearchFilterable target, String queryString, boolean searchObject) {
        // For example, newSearchFilter(t, "crash", true) searches the object only, the same as
        // calling the long factory with true, false, false.
        return new SearchFilter(target, queryString, searchObject, false, false);
    }

    /**
     * @param target            the searched field or object type
     * @param queryString       the search query
     * @param searchObject      whether the object itself is searched
     * @param searchComments    whether its comments are searched
     * @param searchAttachments whether its attachments are searched
     * @return the search filter
     */
    public static SearchFilter newSearchFilter(SearchFilterable target, String queryString, boolean searchObject,
            boolean searchComments, boolean searchAttachments) {
        return new SearchFilter(target, queryString, searchObject, searchComments, searchAttachments);
    }

    /** @return the searched field or object type */
    public SearchFilterable getTarget() {
        return mTarget;
    }

    /** @return the search query */
    public String getQueryString() {
        return mQueryString;
    }

    public boolean isSearchObject() {
        return mSearchObject;
    }

    public boolean isSearchComments() {
        return mSearchComments;
    }

    public boolean isSearchAttachments() {
        return mSearchAttachments;
    }

    /**
     * The tilde marks a search rather than an equality; a null target prints as null, for example
     * SearchFilter[null ~ crash].
     */
    public String toString() {
        return "SearchFilter[" + (mTarget == null ? null : mTarget.getFieldName()) + " ~ " + mQueryString + "]";
    }
}
