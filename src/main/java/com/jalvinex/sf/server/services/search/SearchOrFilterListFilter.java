/*
 * Filters lists of saved searches or filters by overriding the getter and the is-check for each of
 * the eight filter kinds, each passing the property name unchanged to FilterableCollection. It is
 * the parent of SearchOrFilterDetailListFilter, whose overrides call these methods, so whatever is
 * added here applies to both list kinds.
 */
package com.jalvinex.sf.server.services.search;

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
 * Class to filter SearchOrFilter lists.
 *
 */
public class SearchOrFilterListFilter extends FilterableCollection {

    /**
     * ObjectType filter.
     */
    @Override
    public ObjectTypeFilterable getObjectTypeFilterable(String propertyName) throws NoSuchFilterException {
        // Returns whatever FilterableCollection supplies for the name; when it has no filter of
        // this kind, the declared NoSuchFilterException reaches the caller unchanged.
        return super.getObjectTypeFilterable(propertyName);
    }

    @Override
    public boolean isObjectTypeFilterable(String propertyName) {
        // Paired with the getter above: a property answered true here should also resolve in
        // getObjectTypeFilterable, or a caller that checks first and then fetches gets an
        // exception.
        return super.isObjectTypeFilterable(propertyName);
    }

    /**
     * Boolean filter.
     */
    @Override
    public BooleanFilterable getBooleanFilterable(String propertyName) throws NoSuchFilterException {
        return super.getBooleanFilterable(propertyName);
    }

    @Override
    public boolean isBooleanFilterable(String propertyName) {
        return super.isBooleanFilterable(propertyName);
    }

    /**
     * Search filter.
     */
    @Override
    public SearchFilterable getSearchFilterable(String propertyName) throws NoSuchFilterException {
        // Adding a search filter here rather than in the detail class makes it available to both
        // list kinds, since the detail overrides call this method.
        return super.getSearchFilterable(propertyName);
    }

    @Override
    public boolean isSearchFilterable(String propertyName) {
        return super.isSearchFilterable(propertyName);
    }

    /**
     * String filter.
     */
    @Override
    public StringFilterable getStringFilterable(String propertyName) throws NoSuchFilterException {
        return super.getStringFilterable(propertyName);
    }

    @Override
    public boolean isStringFilterable(String propertyName) {
        // Answers purely from FilterableCollection; no property names are treated specially at
        // this level.
        return super.isStringFilterable(propertyName);
    }

    /**
     * Multiselect filter.
     */
    @Override
    public MultiselectFilterable getMultiselectFilterable(String propertyName) throws NoSuchFilterException {
        return super.getMultiselectFilterable(propertyName);
    }

    @Override
    public boolean isMultiselectFilterable(String propertyName) {
        return super.isMultiselectFilterable(propertyName);
    }

    /**
     * Numeric filter.
     */
    @Override
    public NumericFilterable getNumericFilterable(String propertyName) throws NoSuchFilterException {
        // A numeric filter added here would also reach detail lists; keeping it out of them would
        // need the detail class to stop calling super for that name.
        return super.getNumericFilterable(propertyName);
    }

    @Override
    public boolean isNumericFilterable(String propertyName) {
        return super.isNumericFilterable(propertyName);
    }

    /**
     * FieldValue filter.
     */
    @Override
    public FieldValueFilterable getFieldValueFilterable(String propertyName) throws NoSuchFilterException {
        return super.getFieldValueFilterable(propertyName);
    }

    @Override
    public boolean isFieldValueFilterable(String propertyName) {
        return super.isFieldValueFilterable(propertyName);
    }

    /**
     * Date filter.
     */
    @Override
    public DateFilterable getDateFilterable(String propertyName) throws NoSuchFilterException {
        return super.getDateFilterable(propertyName);
    }

    @Override
    public boolean isDateFilterable(String propertyName) {
        // As with the other seven checks, the result comes wholly from FilterableCollection, which
        // therefore decides date filtering for both this list and the detail list.
        return super.isDateFilterable(propertyName);
    }
}
