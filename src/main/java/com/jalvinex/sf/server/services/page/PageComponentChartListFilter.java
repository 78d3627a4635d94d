/*
 * Defines which named filters apply to page component chart listings by overriding every
 * FilterableCollection lookup and handing each call straight to the superclass, so it contributes
 * no filters of its own. Filters come in get and is pairs per kind, and each getter is declared to
 * throw NoSuchFilterException.
 */
package com.jalvinex.sf.server.services.page;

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
 * Filtering class for page component chart list results.
 *
 */
public class PageComponentChartListFilter extends FilterableCollection
{
    //=================================================================================================================
    //  Constructors
    //=================================================================================================================

    /**
    ** Constructor. No-arg.
    */
    public PageComponentChartListFilter()
    {

    }



    //=================================================================================================================
    //  FilterableCollection API
    //=================================================================================================================

    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException
    {
        // Forwards unchanged; object-type filters, if any, belong to FilterableCollection.
        return super.getObjectTypeFilterable(filterName);
    }

    /**
     * Returns whatever the superclass reports, so it agrees with getObjectTypeFilterable as long
     * as both keep delegating.
     */
    public boolean isObjectTypeFilterable(String filterName)
    {
        return super.isObjectTypeFilterable(filterName);
    }

    public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException
    {
        // Boolean filters are inherited as is.
        return super.getBooleanFilterable(filterName);
    }

    public boolean isBooleanFilterable(String filterName)
    {
        return super.isBooleanFilterable(filterName);
    }

    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException
    {
        // A chart-specific search filter would be added by matching its name here and in
        // isSearchFilterable at the same time.
        return super.getSearchFilterable(filterName);
    }

    public boolean isSearchFilterable(String filterName)
    {
        return super.isSearchFilterable(filterName);
    }

    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException
    {
        // String filters are inherited as is.
        return super.getStringFilterable(filterName);
    }

    public boolean isStringFilterable(String filterName)
    {
        return super.isStringFilterable(filterName);
    }

    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException
    {
        // Multiselect filters are inherited as is.
        return super.getMultiselectFilterable(filterName);
    }

    public boolean isMultiselectFilterable(String filterName)
    {
        return super.isMultiselectFilterable(filterName);
    }

    public NumericFilterable getNumericFilterable(String filterName) throws NoSuchFilterException
    {
        // Numeric filters are inherited as is.
        return super.getNumericFilterable(filterName);
    }

    public boolean isNumericFilterable(String filterName)
    {
        return super.isNumericFilterable(filterName);
    }

    public FieldValueFilterable getFieldValueFilterable(String filterName) throws NoSuchFilterException
    {
        // Field-value filters are inherited as is.
        return super.getFieldValueFilterable(filterName);
    }

    public boolean isFieldValueFilterable(String filterName)
    {
        return super.isFieldValueFilterable(filterName);
    }

    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException
    {
        // Date filters are inherited as is; the declared NoSuchFilterException comes only from the
        // superclass.
        return super.getDateFilterable(filterName);
    }

    public boolean isDateFilterable(String filterName)
    {
        return super.isDateFilterable(filterName);
    }
}
