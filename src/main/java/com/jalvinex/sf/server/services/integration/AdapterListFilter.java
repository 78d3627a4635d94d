/*
 * Filter for adapter list queries that declares no filters of its own. Each of the eight filter
 * kinds (object type, boolean, search, string, multiselect, numeric, field value and date) has a
 * get method that returns a filter by name and an is method that reports whether that name is
 * known. Every one of them here forwards to FilterableCollection unchanged. Callers can ask the is
 * method before calling get, which declares NoSuchFilterException for names it cannot resolve.
 */
package com.jalvinex.sf.server.services.integration;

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
 * A filter that you can apply to a <code>AdapterList</code>
 *
 */
public class AdapterListFilter extends FilterableCollection {

    /**
     * Lookups go straight to the base class, so which names resolve depends entirely on what
     * FilterableCollection itself provides.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException {
        return super.getObjectTypeFilterable(filterName);
    }

    public boolean isObjectTypeFilterable(String filterName) {
        return super.isObjectTypeFilterable(filterName);
    }

    public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException {
        return super.getBooleanFilterable(filterName);
    }

    public boolean isBooleanFilterable(String filterName) {
        return super.isBooleanFilterable(filterName);
    }

    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException {
        return super.getSearchFilterable(filterName);
    }

    public boolean isSearchFilterable(String filterName) {
        return super.isSearchFilterable(filterName);
    }

    /**
     * String filters are not extended here, unlike in ExternalSystemListFilter, so no field names
     * are added on top of the base class.
     */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        return super.getStringFilterable(filterName);
    }

    public boolean isStringFilterable(String filterName) {
        return super.isStringFilterable(filterName);
    }

    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException {
        return super.getMultiselectFilterable(filterName);
    }

    public boolean isMultiselectFilterable(String filterName) {
        return super.isMultiselectFilterable(filterName);
    }

    public NumericFilterable getNumericFilterable(String filterName) throws NoSuchFilterException {
        return super.getNumericFilterable(filterName);
    }

    public boolean isNumericFilterable(String filterName) {
        return super.isNumericFilterable(filterName);
    }

    public FieldValueFilterable getFieldValueFilterable(String filterName) throws NoSuchFilterException {
        return super.getFieldValueFilterable(filterName);
    }

    public boolean isFieldValueFilterable(String filterName) {
        return super.isFieldValueFilterable(filterName);
    }

    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException {
        return super.getDateFilterable(filterName);
    }

    /**
     * Date filters, like every other kind in this class, are resolved only by the base class.
     */
    public boolean isDateFilterable(String filterName) {
        return super.isDateFilterable(filterName);
    }

}
