/*
 * Adds no filterable field of its own: each of its sixteen methods, one get and one is per filter
 * kind, returns the superclass result for the same name. Behaviour for every name, including
 * unknown and null ones, is therefore that of FilterableCollection.
 */
package com.jalvinex.sf.server.services.taskmgr;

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
 * This class specifies the filterable fields supported by TaskCountSummaryList
 * objects. This FilterCollection is currently empty.
 */
public class TaskCountSummaryListFilter extends FilterableCollection {

    //
    // Public methods
    //

    public ObjectTypeFilterable getObjectTypeFilterable(final String filterName)
      throws NoSuchFilterException {

        // Because the name is passed on unchanged, a caller asking for any object type filter gets
        // exactly what FilterableCollection would return, including its declared
        // NoSuchFilterException.
        return super.getObjectTypeFilterable(filterName);
    }


    /**
     * Each is method must stay consistent with its get partner: true here should mean the get call
     * resolves the same name.
     */
    public boolean isObjectTypeFilterable(final String filterName) {
        return super.isObjectTypeFilterable(filterName);
    }


    public BooleanFilterable getBooleanFilterable(final String filterName)
      throws NoSuchFilterException {

        return super.getBooleanFilterable(filterName);
    }


    public boolean isBooleanFilterable(final String filterName) {
        return super.isBooleanFilterable(filterName);
    }


    public SearchFilterable getSearchFilterable(final String filterName)
      throws NoSuchFilterException {

        return super.getSearchFilterable(filterName);
    }


    public boolean isSearchFilterable(final String filterName) {
        return super.isSearchFilterable(filterName);
    }


    /**
     * To offer a string field, test the name before the super call in both this method and
     * isStringFilterable, returning one shared instance whose getFieldName matches the tested
     * literal.
     */
    public StringFilterable getStringFilterable(final String filterName)
      throws NoSuchFilterException {

        return super.getStringFilterable(filterName);
    }


    public boolean isStringFilterable(final String filterName) {
        return super.isStringFilterable(filterName);
    }


    public MultiselectFilterable getMultiselectFilterable(final String filterName)
      throws NoSuchFilterException {

        return super.getMultiselectFilterable(filterName);
    }


    public boolean isMultiselectFilterable(final String filterName) {
        return super.isMultiselectFilterable(filterName);
    }


    /**
     * No numeric field is defined, so numeric operation codes for any name come only from the
     * superclass.
     */
    public NumericFilterable getNumericFilterable(final String filterName)
      throws NoSuchFilterException {

        return super.getNumericFilterable(filterName);
    }


    public boolean isNumericFilterable(final String filterName) {
        return super.isNumericFilterable(filterName);
    }


    public FieldValueFilterable getFieldValueFilterable(final String filterName)
      throws NoSuchFilterException {

        return super.getFieldValueFilterable(filterName);
    }


    public boolean isFieldValueFilterable(final String filterName) {
        return super.isFieldValueFilterable(filterName);
    }


    /**
     * Date lookups pass through too; a date field added here would list its allowed DateFilter
     * operations in a nested class, as FrsStatisticListFilter does for statDate.
     */
    public DateFilterable getDateFilterable(final String filterName)
      throws NoSuchFilterException {

        return super.getDateFilterable(filterName);
    }


    public boolean isDateFilterable(final String filterName) {
        return super.isDateFilterable(filterName);
    }
}
