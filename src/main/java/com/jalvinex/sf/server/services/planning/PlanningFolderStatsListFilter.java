/*
 * Answers which filter names a planning folder stats list accepts, with a get and an is method for
 * each of eight filter kinds: object type, boolean, search, string, multiselect, numeric, field
 * value and date. Every one of the sixteen overrides passes the filter name straight to
 * FilterableCollection and returns its answer unchanged, so this class adds no filter names and no
 * behavior of its own. Each get method declares NoSuchFilterException, but whether and when it is
 * thrown is decided entirely by the base class.
 */
package com.jalvinex.sf.server.services.planning;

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
 * Defines valid filters for planning folder stats
 * 
 */
public class PlanningFolderStatsListFilter extends FilterableCollection {
    /**
     * @see FilterableCollection#getObjectTypeFilterable
     */
    @Override
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName)
            throws NoSuchFilterException {
        // Delegates unchanged; to let stats lists accept an object type filter name, answer for
        // that name here before falling back to the base lookup.
        return super.getObjectTypeFilterable(filterName);
    }

    /**
     * @see FilterableCollection#isObjectTypeFilterable
     */
    @Override
    public boolean isObjectTypeFilterable(String filterName) {
        return super.isObjectTypeFilterable(filterName);
    }

    /**
     * @see FilterableCollection#getBooleanFilterable
     */
    @Override
    public BooleanFilterable getBooleanFilterable(String filterName)
            throws NoSuchFilterException {
        // The name reaches the base class exactly as given, with no trimming or case change, so
        // only names the base class itself matches are found.
        return super.getBooleanFilterable(filterName);
    }

    /**
     * @see FilterableCollection#isBooleanFilterable
     */
    @Override
    public boolean isBooleanFilterable(String filterName) {
        return super.isBooleanFilterable(filterName);
    }

    /**
     * @see FilterableCollection#getSearchFilterable
     */
    @Override
    public SearchFilterable getSearchFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getSearchFilterable(filterName);
    }

    /**
     * @see FilterableCollection#isSearchFilterable
     */
    @Override
    public boolean isSearchFilterable(String filterName) {
        // Keep this in step with getSearchFilterable; both defer to the base class, so overriding
        // only one would make the is check and the get lookup disagree.
        return super.isSearchFilterable(filterName);
    }

    /**
     * @see FilterableCollection#getStringFilterable
     */
    @Override
    public StringFilterable getStringFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getStringFilterable(filterName);
    }

    /**
     * @see FilterableCollection#isStringFilterable
     */
    @Override
    public boolean isStringFilterable(String filterName) {
        // Returns the base class answer as is; how a null or unknown name is treated is left to
        // FilterableCollection.
        return super.isStringFilterable(filterName);
    }

    /**
     * @see FilterableCollection#getMultiselectFilterable
     */
    @Override
    public MultiselectFilterable getMultiselectFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getMultiselectFilterable(filterName);
    }

    /**
     * @see FilterableCollection#isMultiselectFilterable
     */
    @Override
    public boolean isMultiselectFilterable(String filterName) {
        // Multiselect support for stats lists comes only from the base class, since this override
        // adds no names.
        return super.isMultiselectFilterable(filterName);
    }

    /**
     * @see FilterableCollection#getNumericFilterable
     */
    @Override
    public NumericFilterable getNumericFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getNumericFilterable(filterName);
    }

    /**
     * @see FilterableCollection#isNumericFilterable
     */
    @Override
    public boolean isNumericFilterable(String filterName) {
        // Pairs with getNumericFilterable above; both pass the name through, so they agree
        // whenever the base class pair agrees.
        return super.isNumericFilterable(filterName);
    }

    /**
     * @see FilterableCollection#getFieldValueFilterable
     */
    @Override
    public FieldValueFilterable getFieldValueFilterable(String filterName)
            throws NoSuchFilterException {
        // Any NoSuchFilterException comes from the base call; this override neither catches nor
        // wraps it.
        return super.getFieldValueFilterable(filterName);
    }

    /**
     * @see FilterableCollection#isFieldValueFilterable
     */
    @Override
    public boolean isFieldValueFilterable(String filterName) {
        return super.isFieldValueFilterable(filterName);
    }

    /**
     * @see FilterableCollection#getDateFilterable
     */
    @Override
    public DateFilterable getDateFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getDateFilterable(filterName);
    }

    /**
     * @see FilterableCollection#isDateFilterable
     */
    @Override
    public boolean isDateFilterable(String filterName) {
        // Last of the sixteen overrides; like the rest it returns the base class answer for the
        // name unchanged.
        return super.isDateFilterable(filterName);
    }
}
