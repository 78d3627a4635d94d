/*
 * Filter definition for lists of audit changes. It subclasses FilterableCollection and overrides
 * the getter and the is-check for every one of its eight filter kinds. Each override only calls
 * the superclass method of the same name with the caller's filter name and returns that result.
 * Behaviour, any thrown NoSuchFilterException and any state therefore all belong to
 * FilterableCollection, and the class adds no fields, constructors or filters of its own.
 */
package com.jalvinex.sf.server.services.auditing;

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
 * Filter for filtering a list of auditevents.
 */
public class AuditChangeListFilter
        extends FilterableCollection
{
    /**
     * The getter overrides declare NoSuchFilterException but neither catch nor wrap it, so a
     * failure in the superclass reaches the caller as it was thrown.
     */
    @Override
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getObjectTypeFilterable(filterName);
    }

    /**
     * Whether a name is filterable for audit lists is decided wholly by the superclass, because
     * this check adds no condition of its own.
     */
    @Override
    public boolean isObjectTypeFilterable(String filterName)
    {
        return super.isObjectTypeFilterable(filterName);
    }

    @Override
    public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getBooleanFilterable(filterName);
    }

    @Override
    public boolean isBooleanFilterable(String filterName)
    {
        return super.isBooleanFilterable(filterName);
    }

    @Override
    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getSearchFilterable(filterName);
    }

    @Override
    public boolean isSearchFilterable(String filterName)
    {
        return super.isSearchFilterable(filterName);
    }

    @Override
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getStringFilterable(filterName);
    }

    @Override
    public boolean isStringFilterable(String filterName)
    {
        return super.isStringFilterable(filterName);
    }

    @Override
    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getMultiselectFilterable(filterName);
    }

    @Override
    public boolean isMultiselectFilterable(String filterName)
    {
        return super.isMultiselectFilterable(filterName);
    }

    @Override
    public NumericFilterable getNumericFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getNumericFilterable(filterName);
    }

    @Override
    public boolean isNumericFilterable(String filterName)
    {
        return super.isNumericFilterable(filterName);
    }

    @Override
    public FieldValueFilterable getFieldValueFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getFieldValueFilterable(filterName);
    }

    @Override
    public boolean isFieldValueFilterable(String filterName)
    {
        return super.isFieldValueFilterable(filterName);
    }

    /**
     * Each kind has a getter and an is-check as separate overrides, so replacing one of them
     * without the other would let the two report differently for the same filter name.
     */
    @Override
    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getDateFilterable(filterName);
    }

    @Override
    public boolean isDateFilterable(String filterName)
    {
        return super.isDateFilterable(filterName);
    }
}
