package com.jalvinex.sf.server.services.scm;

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
 * The filter for the system request list.
 */
public class SystemRequestListFilter extends FilterableCollection {
    /**
     * Gets a <code>ObjectTypeFilterable</code> for the the named filter.
     *
     * @param filterName the filter to retrieve
     * @return the named filter
     * @throws NoSuchFilterException the named filter does not exist
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException {
        // Pure delegation. This class declares no filters of its own, so every lookup resolves
        // against whatever FilterableCollection holds.
        return super.getObjectTypeFilterable(filterName);
    }

    /**
     * Returns <code>true</code> if there is a <code>ObjectTypeFilterable</code> with the
     * given name.
     *
     * @param filterName the filter name
     * @return <code>true</code> if a <code>ObjectTypeFilterable</code> with the
     *         given name exists
     */
    public boolean isObjectTypeFilterable(String filterName) {
        // Call this before getObjectTypeFilterable to find out whether the name exists, rather
        // than catching NoSuchFilterException.
        return super.isObjectTypeFilterable(filterName);
    }

    /**
     * Gets a <code>BooleanFilterable</code> for the the named filter.
     *
     * @param filterName the filter to retrieve
     * @return the named filter
     * @throws NoSuchFilterException the named filter does not exist
     */
    public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException {
        // Passes the name straight to the parent; a name with no boolean filter ends in
        // NoSuchFilterException.
        return super.getBooleanFilterable(filterName);
    }

    /**
     * Returns <code>true</code> if there is a <code>BooleanFilterable</code> with the
     * given name.
     *
     * @param filterName the filter name
     * @return <code>true</code> if a <code>BooleanFilterable</code> with the
     *         given name exists
     */
    public boolean isBooleanFilterable(String filterName) {
        // Same answer the parent gives; true here means getBooleanFilterable will find the name.
        return super.isBooleanFilterable(filterName);
    }

    /**
     * Gets a <code>SearchFilterable</code> for the the named filter.
     *
     * @param filterName the filter to retrieve
     * @return the named filter
     * @throws NoSuchFilterException the named filter does not exist
     */
    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException {
        // Unchanged parent lookup for search filters; the system request list adds no search
        // behaviour of its own.
        return super.getSearchFilterable(filterName);
    }

    /**
     * Returns <code>true</code> if there is a <code>SearchFilterable</code> with the
     * given name.
     *
     * @param filterName the filter name
     * @return <code>true</code> if a <code>SearchFilterable</code> with the
     *         given name exists
     */
    public boolean isSearchFilterable(String filterName) {
        return super.isSearchFilterable(filterName);
    }

    /**
     * Gets a <code>StringFilterable</code> for the the named filter.
     *
     * @param filterName the filter to retrieve
     * @return the named filter
     * @throws NoSuchFilterException the named filter does not exist
     */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        // Parent lookup for string filters; an unregistered name raises NoSuchFilterException
        // instead of returning null.
        return super.getStringFilterable(filterName);
    }

    /**
     * Returns <code>true</code> if there is a <code>StringFilterable</code> with the
     * given name.
     *
     * @param filterName the filter name
     * @return <code>true</code> if a <code>StringFilterable</code> with the
     *         given name exists
     */
    public boolean isStringFilterable(String filterName) {
        return super.isStringFilterable(filterName);
    }

    /**
     * Gets a <code>MultiselectFilterable</code> for the the named filter.
     *
     * @param filterName the filter to retrieve
     * @return the named filter
     * @throws NoSuchFilterException the named filter does not exist
     */
    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException {
        // Delegates to the parent's multiselect lookup with the same name and the same exception.
        return super.getMultiselectFilterable(filterName);
    }

    /**
     * Returns <code>true</code> if there is a <code>MultiselectFilterable</code> with the
     * given name.
     *
     * @param filterName the filter name
     * @return <code>true</code> if a <code>MultiselectFilterable</code> with the
     *         given name exists
     */
    public boolean isMultiselectFilterable(String filterName) {
        return super.isMultiselectFilterable(filterName);
    }

    /**
     * Gets a <code>NumericFilterable</code> for the the named filter.
     *
     * @param filterName the filter to retrieve
     * @return the named filter
     * @throws NoSuchFilterException the named filter does not exist
     */
    public NumericFilterable getNumericFilterable(String filterName) throws NoSuchFilterException {
        // Numeric filters come only from the parent collection; nothing is added or renamed here.
        return super.getNumericFilterable(filterName);
    }

    /**
     * Returns <code>true</code> if there is a <code>NumericFilterable</code> with the
     * given name.
     *
     * @param filterName the filter name
     * @return <code>true</code> if a <code>NumericFilterable</code> with the
     *         given name exists
     */
    public boolean isNumericFilterable(String filterName) {
        return super.isNumericFilterable(filterName);
    }

    /**
     * Gets a <code>FieldValueFilterable</code> for the the named filter.
     *
     * @param filterName the filter to retrieve
     * @return the named filter
     * @throws NoSuchFilterException the named filter does not exist
     */
    public FieldValueFilterable getFieldValueFilterable(String filterName) throws NoSuchFilterException {
        // Field value lookup is the parent's; pair it with isFieldValueFilterable to test a name
        // first.
        return super.getFieldValueFilterable(filterName);
    }

    /**
     * Returns <code>true</code> if there is a <code>FieldValueFilterable</code> with the
     * given name.
     *
     * @param filterName the filter name
     * @return <code>true</code> if a <code>FieldValueFilterable</code> with the
     *         given name exists
     */
    public boolean isFieldValueFilterable(String filterName) {
        return super.isFieldValueFilterable(filterName);
    }

    /**
     * Gets a <code>DateFilterable</code> for the the named filter.
     *
     * @param filterName the filter to retrieve
     * @return the named filter
     * @throws NoSuchFilterException the named filter does not exist
     */
    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException {
        // Date filters resolve exactly as in FilterableCollection; an unknown name raises
        // NoSuchFilterException.
        return super.getDateFilterable(filterName);
    }

    /**
     * Returns <code>true</code> if there is a <code>DateFilterable</code> with the
     * given name.
     *
     * @param filterName the filter name
     * @return <code>true</code> if a <code>DateFilterable</code> with the
     *         given name exists
     */
    public boolean isDateFilterable(String filterName) {
        return super.isDateFilterable(filterName);
    }
}
