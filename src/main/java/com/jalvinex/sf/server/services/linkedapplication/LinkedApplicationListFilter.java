/*
 * Exposes the filters available on linked application lists through one is/get pair for each of
 * eight filter kinds. Every method returns the ItemListFilter result unchanged, so a filter name
 * is accepted here exactly when the base item list filter accepts it.
 */
package com.jalvinex.sf.server.services.linkedapplication;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.services.core.ItemListFilter;

/**
 * Filtering functionality for the item list
 */
public class LinkedApplicationListFilter extends ItemListFilter {

    /**
     * Object type filters come straight from the base, which declares NoSuchFilterException for a
     * name it cannot supply.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName)
        throws NoSuchFilterException {
        return super.getObjectTypeFilterable(filterName);
    }

    /**
     * Answers from the base without change.
     */
    public boolean isObjectTypeFilterable(String filterName) {
        return super.isObjectTypeFilterable(filterName);
    }
    /**
     * Boolean filters, unchanged from the base.
     */
    public BooleanFilterable getBooleanFilterable(String filterName)
        throws NoSuchFilterException {
        return super.getBooleanFilterable(filterName);
    }

    public boolean isBooleanFilterable(String filterName) {
        return super.isBooleanFilterable(filterName);
    }
    /**
     * Search filters, unchanged from the base.
     */
    public SearchFilterable getSearchFilterable(String filterName)
        throws NoSuchFilterException {
        return super.getSearchFilterable(filterName);
    }

    public boolean isSearchFilterable(String filterName) {
        return super.isSearchFilterable(filterName);
    }
    /**
     * String filters, unchanged from the base.
     */
    public StringFilterable getStringFilterable(String filterName)
        throws NoSuchFilterException {
        return super.getStringFilterable(filterName);
    }

    public boolean isStringFilterable(String filterName) {
        return super.isStringFilterable(filterName);
    }
    /**
     * Multiselect filters, unchanged from the base.
     */
    public MultiselectFilterable getMultiselectFilterable(String filterName)
        throws NoSuchFilterException {
        return super.getMultiselectFilterable(filterName);
    }

    public boolean isMultiselectFilterable(String filterName) {
        return super.isMultiselectFilterable(filterName);
    }
    /**
     * Numeric filters, unchanged from the base.
     */
    public NumericFilterable getNumericFilterable(String filterName)
        throws NoSuchFilterException {
        return super.getNumericFilterable(filterName);
    }

    public boolean isNumericFilterable(String filterName) {
        return super.isNumericFilterable(filterName);
    }
    /**
     * Field value filters, unchanged from the base.
     */
    public FieldValueFilterable getFieldValueFilterable(String filterName)
        throws NoSuchFilterException {
        return super.getFieldValueFilterable(filterName);
    }

    public boolean isFieldValueFilterable(String filterName) {
        return super.isFieldValueFilterable(filterName);
    }
    /**
     * Date filters, unchanged from the base; like every getter here, it may throw
     * NoSuchFilterException.
     */
    public DateFilterable getDateFilterable(String filterName)
        throws NoSuchFilterException {
        return super.getDateFilterable(filterName);
    }

    /**
     * Like every is-method here, this returns the base answer for the same name.
     */
    public boolean isDateFilterable(String filterName) {
        return super.isDateFilterable(filterName);
    }

}
