/*
 * Exposes the filter lookups of FilterableCollection for comment lists by overriding each typed
 * pair of methods and passing the filter name straight to the parent. Each get method returns the
 * parent's filterable for that name or lets its NoSuchFilterException through, and each is method
 * returns the parent's answer unchanged, so all filter state lives in the parent.
 */
package com.jalvinex.sf.server.services.comment;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.FilterableCollection;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilterable;

/**
 * This class is specific to Comment collection, making it eligible for filtering.
 */

public class CommentListFilter extends FilterableCollection {
    /**
     * Pure delegation, so changing which names resolve means changing FilterableCollection, not
     * this override.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getObjectTypeFilterable(filterName);
    }

    /**
     * Lets a caller test a name before calling the getter above instead of catching its
     * NoSuchFilterException.
     */
    public boolean isObjectTypeFilterable(String filterName) {
        return super.isObjectTypeFilterable(filterName);
    }


    public BooleanFilterable getBooleanFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getBooleanFilterable(filterName);
    }

    public boolean isBooleanFilterable(String filterName) {
        return super.isBooleanFilterable(filterName);
    }

    public SearchFilterable getSearchFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getSearchFilterable(filterName);
    }

    public boolean isSearchFilterable(String filterName) {
        return super.isSearchFilterable(filterName);
    }

    /**
     * Same get-then-check pattern as the object-type pair; only the returned filterable type
     * differs.
     */
    public StringFilterable getStringFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getStringFilterable(filterName);
    }

    public boolean isStringFilterable(String filterName) {
        return super.isStringFilterable(filterName);
    }

    public MultiselectFilterable getMultiselectFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getMultiselectFilterable(filterName);
    }

    public boolean isMultiselectFilterable(String filterName) {
        return super.isMultiselectFilterable(filterName);
    }

    public NumericFilterable getNumericFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getNumericFilterable(filterName);
    }

    public boolean isNumericFilterable(String filterName) {
        return super.isNumericFilterable(filterName);
    }

    /**
     * Field-value lookups follow the same contract: the parent both resolves the name and raises
     * the exception.
     */
    public FieldValueFilterable getFieldValueFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getFieldValueFilterable(filterName);
    }

    public boolean isFieldValueFilterable(String filterName) {
        return super.isFieldValueFilterable(filterName);
    }

    public DateFilterable getDateFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getDateFilterable(filterName);
    }

    /**
     * Adding a new filter kind here would need a matching method on FilterableCollection, since
     * each override calls super.
     */
    public boolean isDateFilterable(String filterName) {
        return super.isDateFilterable(filterName);
    }

}
