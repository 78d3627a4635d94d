package com.jalvinex.sf.server.services.tracker;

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
 * Adds no state or logic of its own: every method forwards to FilterableCollection unchanged.
 * Lookup rules and failures for unknown filter names all come from the superclass. Callers can ask
 * isXFilterable first and only then call getXFilterable, which avoids NoSuchFilterException for
 * filters of another kind.
 */
public class TrackerSummaryListFilter extends FilterableCollection {

    /**
     * Returns a Filter that implements ObjectTypeFilterable.
     *
     * @param filterName The name of the filter.
     * @return The Filter wrapped by the ObjectTypeFilterable.
     * @throws NoSuchFilterException If the filter is not an instance of ObjectTypeFilterable.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName)
            throws NoSuchFilterException {
        // Nothing is caught or translated here; the superclass exception reaches the caller as is.
        return super.getObjectTypeFilterable(filterName);
    }

    /**
     * Tells whether the filter implements ObjectTypeFilterable.
     *
     * @param filterName The name of the filter.
     * @return true if the filter is an ObjectTypeFilterable.
     */
    public boolean isObjectTypeFilterable(String filterName) {
        return super.isObjectTypeFilterable(filterName);
    }

    /**
     * Returns a Filter that implements BooleanFilterable.
     *
     * @param filterName The name of the filter.
     * @return The Filter wrapped by the BooleanFilterable.
     * @throws NoSuchFilterException If the filter is not an instance of BooleanFilterable.
     */
    public BooleanFilterable getBooleanFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getBooleanFilterable(filterName);
    }

    /**
     * Tells whether the filter implements BooleanFilterable.
     *
     * @param filterName The name of the filter.
     * @return true if the filter is a BooleanFilterable.
     */
    public boolean isBooleanFilterable(String filterName) {
        return super.isBooleanFilterable(filterName);
    }

    /**
     * Returns a Filter that implements SearchFilterable.
     *
     * @param filterName The name of the filter.
     * @return The Filter wrapped by the SearchFilterable.
     * @throws NoSuchFilterException If the filter is not an instance of SearchFilterable.
     */
    public SearchFilterable getSearchFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getSearchFilterable(filterName);
    }

    /**
     * Tells whether the filter implements SearchFilterable.
     *
     * @param filterName The name of the filter.
     * @return true if the filter is a SearchFilterable.
     */
    public boolean isSearchFilterable(String filterName) {
        return super.isSearchFilterable(filterName);
    }

    /**
     * Returns a Filter that implements StringFilterable.
     *
     * @param filterName The name of the filter.
     * @return The Filter wrapped by the StringFilterable.
     * @throws NoSuchFilterException If the filter is not an instance of StringFilterable.
     */
    public StringFilterable getStringFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getStringFilterable(filterName);
    }

    /**
     * Tells whether the filter implements StringFilterable.
     *
     * @param filterName The name of the filter.
     * @return true if the filter is a StringFilterable.
     */
    public boolean isStringFilterable(String filterName) {
        return super.isStringFilterable(filterName);
    }

    /**
     * Returns a Filter that implements MultiselectFilterable.
     *
     * @param filterName The name of the filter.
     * @return The Filter wrapped by the MultiselectFilterable.
     * @throws NoSuchFilterException If the filter is not an instance of MultiselectFilterable.
     */
    public MultiselectFilterable getMultiselectFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getMultiselectFilterable(filterName);
    }

    /**
     * Tells whether the filter implements MultiselectFilterable.
     *
     * @param filterName The name of the filter.
     * @return true if the filter is a MultiselectFilterable.
     */
    public boolean isMultiselectFilterable(String filterName) {
        return super.isMultiselectFilterable(filterName);
    }

    /**
     * Returns a Filter that implements NumericFilterable.
     *
     * @param filterName The name of the filter.
     * @return The Filter wrapped by the NumericFilterable.
     * @throws NoSuchFilterException If the filter is not an instance of NumericFilterable.
     */
    public NumericFilterable getNumericFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getNumericFilterable(filterName);
    }

    /**
     * Tells whether the filter implements NumericFilterable.
     *
     * @param filterName The name of the filter.
     * @return true if the filter is a NumericFilterable.
     */
    public boolean isNumericFilterable(String filterName) {
        return super.isNumericFilterable(filterName);
    }

    /**
     * Returns a Filter that implements FieldValueFilterable.
     *
     * @param filterName The name of the filter.
     * @return The Filter wrapped by the FieldValueFilterable.
     * @throws NoSuchFilterException If the filter is not an instance of FieldValueFilterable.
     */
    public FieldValueFilterable getFieldValueFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getFieldValueFilterable(filterName);
    }

    /**
     * Tells whether the filter implements FieldValueFilterable.
     *
     * @param filterName The name of the filter.
     * @return true if the filter is a FieldValueFilterable.
     */
    public boolean isFieldValueFilterable(String filterName) {
        return super.isFieldValueFilterable(filterName);
    }

    /**
     * Returns a Filter that implements DateFilterable.
     *
     * @param filterName The name of the filter.
     * @return The Filter wrapped by the DateFilterable.
     * @throws NoSuchFilterException If the filter is not an instance of DateFilterable.
     */
    public DateFilterable getDateFilterable(String filterName)
            throws NoSuchFilterException {
        return super.getDateFilterable(filterName);
    }

    /**
     * Tells whether the filter implements DateFilterable.
     *
     * @param filterName The name of the filter.
     * @return true if the filter is a DateFilterable.
     */
    public boolean isDateFilterable(String filterName) {
        return super.isDateFilterable(filterName);
    }

}
