/*
 * Filters lists of saved search or filter details by overriding the getter and the is-check for
 * each of the eight filter kinds, each passing the property name unchanged to
 * SearchOrFilterListFilter. That parent in turn forwards each call to FilterableCollection, so
 * this class now filters exactly as both do, and any change made in the parent also reaches detail
 * lists.
 */
package com.jalvinex.sf.server.services.search;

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
 * Class to filter SearchOrFilterDetail lists.
 */
public class SearchOrFilterDetailListFilter extends SearchOrFilterListFilter {

    /**
     * ObjectType filter.
     */
    @Override
    public ObjectTypeFilterable getObjectTypeFilterable(String propertyName) throws NoSuchFilterException {
        // Delegates to the parent's override rather than straight to FilterableCollection, so a
        // property the list filter learns to handle is handled here too; a NoSuchFilterException
        // from the parent passes through unchanged.
        return super.getObjectTypeFilterable(propertyName);
    }

    /**
     * Keep this check in step with getObjectTypeFilterable above: a name reported true here should
     * not make that getter throw NoSuchFilterException.
     */
    @Override
    public boolean isObjectTypeFilterable(String propertyName) {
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
        // To give detail lists a string filter of their own, test the property name before this
        // call and fall back to super for every other name.
        return super.getStringFilterable(propertyName);
    }

    @Override
    public boolean isStringFilterable(String propertyName) {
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

    /**
     * Same rule as for every pair here: if getFieldValueFilterable starts accepting a name, this
     * check must report that name as filterable too.
     */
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
        // Like the other seven checks, this adds nothing beyond the parent, so date filtering for
        // detail lists is decided wholly by SearchOrFilterListFilter and FilterableCollection.
        return super.isDateFilterable(propertyName);
    }
}
