/*
 * Exposes the eight filter lookups of FilterableCollection (object type, boolean, search, string,
 * multiselect, numeric, field value and date), each override passing the filter name unchanged to
 * the superclass. It adds no filters or state of its own, so every answer is exactly what
 * FilterableCollection returns for that name.
 */
package com.jalvinex.sf.server.services.pluggable;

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
 * Every get method here declares NoSuchFilterException, while its is partner returns a boolean, so
 * a caller can test with the is method before calling the get method that may throw.
 */
public class PluggablePrefixAssociationComponentListFilter extends FilterableCollection
{
    /**
     * Each filter kind has its own pair of overrides, so changing how one kind is found means
     * replacing the super call in that pair only, leaving the other seven kinds untouched.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName)
        throws NoSuchFilterException
    {
        return super.getObjectTypeFilterable(filterName);
    }

    public boolean isObjectTypeFilterable(String filterName)
    {
        return super.isObjectTypeFilterable(filterName);
    }

    public BooleanFilterable getBooleanFilterable(String filterName)
        throws NoSuchFilterException
    {
        return super.getBooleanFilterable(filterName);
    }

    public boolean isBooleanFilterable(String filterName)
    {
        return super.isBooleanFilterable(filterName);
    }

    public SearchFilterable getSearchFilterable(String filterName)
        throws NoSuchFilterException
    {
        return super.getSearchFilterable(filterName);
    }

    public boolean isSearchFilterable(String filterName)
    {
        return super.isSearchFilterable(filterName);
    }

    public StringFilterable getStringFilterable(String filterName)
        throws NoSuchFilterException
    {
        return super.getStringFilterable(filterName);
    }

    public boolean isStringFilterable(String filterName)
    {
        return super.isStringFilterable(filterName);
    }

    public MultiselectFilterable getMultiselectFilterable(String filterName)
        throws NoSuchFilterException
    {
        return super.getMultiselectFilterable(filterName);
    }

    public boolean isMultiselectFilterable(String filterName)
    {
        return super.isMultiselectFilterable(filterName);
    }

    public NumericFilterable getNumericFilterable(String filterName)
        throws NoSuchFilterException
    {
        return super.getNumericFilterable(filterName);
    }

    public boolean isNumericFilterable(String filterName)
    {
        return super.isNumericFilterable(filterName);
    }

    public FieldValueFilterable getFieldValueFilterable(String filterName)
        throws NoSuchFilterException
    {
        return super.getFieldValueFilterable(filterName);
    }

    public boolean isFieldValueFilterable(String filterName)
    {
        return super.isFieldValueFilterable(filterName);
    }

    /**
     * Date lookups forward like the rest, with the name passed as given and no trimming or case
     * folding here.
     */
    public DateFilterable getDateFilterable(String filterName)
        throws NoSuchFilterException
    {
        return super.getDateFilterable(filterName);
    }

    public boolean isDateFilterable(String filterName)
    {
        return super.isDateFilterable(filterName);
    }

}
