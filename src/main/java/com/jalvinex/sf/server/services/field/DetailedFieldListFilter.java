/*
 * Field-table filter that keeps the same lookups as FieldListFilter. Each overridden getter and
 * capability check calls super, which is FieldListFilter, and that class calls
 * FilterableCollection in turn. Every result and every NoSuchFilterException therefore comes from
 * the base collection through two forwarding layers.
 */
package com.jalvinex.sf.server.services.field;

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
 * Class to hold filterable objects for the fields tables, extending FieldListFilter.
 */
public class DetailedFieldListFilter extends FieldListFilter {

    /* (non-Javadoc)
    * @see FilterableCollection#getObjectTypeFilterable(String)
    */
    @Override
    public ObjectTypeFilterable getObjectTypeFilterable(String name) throws NoSuchFilterException {
        // Resolved through FieldListFilter, so a change to object-type filtering made there shows
        // up here as well.
        return super.getObjectTypeFilterable(name);
    }

    /* (non-Javadoc)
     * @see FilterableCollection#isObjectTypeFilterable(String)
     */
    @Override
    public boolean isObjectTypeFilterable(String name) {
        // Returns whatever FieldListFilter reports for the name, with no extra check.
        return super.isObjectTypeFilterable(name);
    }

    /* (non-Javadoc)
     * @see FilterableCollection#getBooleanFilterable(String)
     */
    @Override
    public BooleanFilterable getBooleanFilterable(String name) throws NoSuchFilterException {
        // A missing boolean filter surfaces as NoSuchFilterException from the base collection; it
        // is not caught here.
        return super.getBooleanFilterable(name);
    }

    /* (non-Javadoc)
     * @see FilterableCollection#isBooleanFilterable(String)
     */
    @Override
    public boolean isBooleanFilterable(String name) {
        // Boolean capability comes from the parent chain.
        return super.isBooleanFilterable(name);
    }

    /* (non-Javadoc)
     * @see FilterableCollection#getSearchFilterable(String)
     */
    @Override
    public SearchFilterable getSearchFilterable(String name) throws NoSuchFilterException {
        // Search lookups add nothing at this level.
        return super.getSearchFilterable(name);
    }

    /* (non-Javadoc)
     * @see FilterableCollection#isSearchFilterable(String)
     */
    @Override
    public boolean isSearchFilterable(String name) {
        return super.isSearchFilterable(name);
    }

    /* (non-Javadoc)
     * @see FilterableCollection#getStringFilterable(String)
     */
    @Override
    public StringFilterable getStringFilterable(String name) throws NoSuchFilterException {
        // For string lookups the name passes untouched, with no trimming or case change.
        return super.getStringFilterable(name);
    }

    /* (non-Javadoc)
     * @see FilterableCollection#isStringFilterable(String)
     */
    @Override
    public boolean isStringFilterable(String name) {
        return super.isStringFilterable(name);
    }

    /* (non-Javadoc)
     * @see FilterableCollection#getMultiselectFilterable(String)
     */
    @Override
    public MultiselectFilterable getMultiselectFilterable(String name) throws NoSuchFilterException {
        // Multiselect lookups go up two levels to FilterableCollection.
        return super.getMultiselectFilterable(name);
    }

    /* (non-Javadoc)
     * @see FilterableCollection#isMultiselectFilterable(String)
     */
    @Override
    public boolean isMultiselectFilterable(String name) {
        return super.isMultiselectFilterable(name);
    }

    /* (non-Javadoc)
     * @see FilterableCollection#getNumericFilterable(String)
     */
    @Override
    public NumericFilterable getNumericFilterable(String name) throws NoSuchFilterException {
        // Numeric lookup is forwarded to FieldListFilter; overriding here would change behavior
        // only for this subclass.
        return super.getNumericFilterable(name);
    }

    /* (non-Javadoc)
     * @see FilterableCollection#isNumericFilterable(String)
     */
    @Override
    public boolean isNumericFilterable(String name) {
        // The numeric capability check is forwarded the same way.
        return super.isNumericFilterable(name);
    }

    /* (non-Javadoc)
     * @see FilterableCollection#getFieldValueFilterable(String)
     */
    @Override
    public FieldValueFilterable getFieldValueFilterable(String name) throws NoSuchFilterException {
        // Field-value lookups are forwarded unchanged.
        return super.getFieldValueFilterable(name);
    }

    /* (non-Javadoc)
     * @see FilterableCollection#isFieldValueFilterable(String)
     */
    @Override
    public boolean isFieldValueFilterable(String name) {
        return super.isFieldValueFilterable(name);
    }

    /* (non-Javadoc)
     * @see FilterableCollection#getDateFilterable(String)
     */
    @Override
    public DateFilterable getDateFilterable(String name) throws NoSuchFilterException {
        // Date lookup is forwarded, and callers receive the base collection's instance.
        return super.getDateFilterable(name);
    }

    /* (non-Javadoc)
     * @see FilterableCollection#isDateFilterable(String)
     */
    @Override
    public boolean isDateFilterable(String name) {
        // This is the final capability check; its result matches FieldListFilter's for every name,
        // since nothing here differs.
        return super.isDateFilterable(name);
    }
}
