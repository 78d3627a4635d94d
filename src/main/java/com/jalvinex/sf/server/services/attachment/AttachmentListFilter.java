/*
 * Filter definition for attachment lists. It is a FilterableCollection subclass that overrides the
 * getter and the is-check for each of eight filter kinds: object type, boolean, search, string,
 * multiselect, numeric, field value and date. Every override passes the caller's filter name
 * straight to the superclass method of the same name and returns its result. Results, exceptions
 * and any state therefore all come from FilterableCollection, and the class declares no fields or
 * constructors of its own.
 */
package com.jalvinex.sf.server.services.attachment;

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
 * Filter for attachment lists
 */
public class AttachmentListFilter
        extends FilterableCollection
{
    /**
     * Each getter override declares NoSuchFilterException and lets any such exception from the
     * superclass reach the caller unchanged, because nothing here catches or wraps it.
     */
    @Override
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getObjectTypeFilterable(filterName);
    }

    /**
     * The is-checks return the superclass's answer as is, so whether a name counts as filterable
     * depends only on FilterableCollection.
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
     * A kind's getter and its is-check are separate overrides, so changing one without the other
     * would let the two disagree about the same filter name.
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
