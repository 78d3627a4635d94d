/*
 * Filter for external system status list queries that adds no filters of its own: every lookup
 * forwards to ExternalSystemListFilter. String lookups therefore still resolve id, title,
 * description, adapterName and adapterCategory to that class's filters. All other names and kinds
 * go on to FilterableCollection. The overrides only repeat the inherited signatures, so adding a
 * status-specific filter means changing the matching get and is pair here.
 */
package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilterable;

/**
 * A filter you can apply to ExternalSystemStatusList queries
 *
 */
public class ExternalSystemStatusListFilter extends ExternalSystemListFilter {

    /**
     * Forwards to the parent, which in turn forwards to FilterableCollection, since the parent
     * declares no object type filters.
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
     * Reaches the five string filters declared in ExternalSystemListFilter before falling back to
     * the base class.
     */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        return super.getStringFilterable(filterName);
    }

    /**
     * Stays in agreement with getStringFilterable because both forward to the same pair in the
     * parent.
     */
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
     * Date filters, like the other non-string kinds, come from FilterableCollection through the
     * parent.
     */
    public boolean isDateFilterable(String filterName) {
        return super.isDateFilterable(filterName);
    }
}
