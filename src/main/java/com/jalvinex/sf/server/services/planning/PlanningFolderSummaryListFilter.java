/*
 * Subclasses FilterableCollection and overrides its lookups for object-type, boolean, search,
 * string, multiselect, numeric, field-value and date filters. Each kind has a getter that returns
 * the filterable or may throw NoSuchFilterException, and a boolean check. Every override passes
 * the filter name straight to the superclass and returns its result unchanged, so an instance
 * answers every lookup exactly as FilterableCollection does.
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
 * Filter collection for planning folder summary lists; every lookup is passed on to
 * FilterableCollection.
 */
public class PlanningFolderSummaryListFilter extends FilterableCollection
{

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#getObjectTypeFilterable(java.lang.String)
     */
    @Override
    public ObjectTypeFilterable getObjectTypeFilterable( String filterName ) throws NoSuchFilterException
    {
        // Delegates unchanged, so the returned filterable and any NoSuchFilterException come
        // straight from FilterableCollection. @Override makes compilation fail if the superclass
        // signature changes, which keeps these overrides in step with it.
        return super.getObjectTypeFilterable( filterName );
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#isObjectTypeFilterable(java.lang.String)
     */
    @Override
    public boolean isObjectTypeFilterable( String filterName )
    {
        // The name is neither altered nor validated here, so a null or unknown name reaches the
        // superclass as given.
        return super.isObjectTypeFilterable( filterName );
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#getBooleanFilterable(java.lang.String)
     */
    @Override
    public BooleanFilterable getBooleanFilterable( String filterName ) throws NoSuchFilterException
    {
        // Any behaviour specific to planning folders would have to be added in this body; as
        // written, the result equals the inherited call.
        return super.getBooleanFilterable( filterName );
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#isBooleanFilterable(java.lang.String)
     */
    @Override
    public boolean isBooleanFilterable( String filterName )
    {
        // Pure pass-through; the boolean comes from the superclass check for the same name.
        return super.isBooleanFilterable( filterName );
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#getSearchFilterable(java.lang.String)
     */
    @Override
    public SearchFilterable getSearchFilterable( String filterName ) throws NoSuchFilterException
    {
        // Search filter lookup is left entirely to FilterableCollection, including which names it
        // knows.
        return super.getSearchFilterable( filterName );
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#isSearchFilterable(java.lang.String)
     */
    @Override
    public boolean isSearchFilterable( String filterName )
    {
        return super.isSearchFilterable( filterName );
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#getStringFilterable(java.lang.String)
     */
    @Override
    public StringFilterable getStringFilterable( String filterName ) throws NoSuchFilterException
    {
        // String filter lookup, with the same delegation and exception behaviour as the other
        // getters.
        return super.getStringFilterable( filterName );
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#isStringFilterable(java.lang.String)
     */
    @Override
    public boolean isStringFilterable( String filterName )
    {
        return super.isStringFilterable( filterName );
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#getMultiselectFilterable(java.lang.String)
     */
    @Override
    public MultiselectFilterable getMultiselectFilterable( String filterName ) throws NoSuchFilterException
    {
        // Multiselect filter lookup, delegated without change.
        return super.getMultiselectFilterable( filterName );
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#isMultiselectFilterable(java.lang.String)
     */
    @Override
    public boolean isMultiselectFilterable( String filterName )
    {
        return super.isMultiselectFilterable( filterName );
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#getNumericFilterable(java.lang.String)
     */
    @Override
    public NumericFilterable getNumericFilterable( String filterName ) throws NoSuchFilterException
    {
        // Numeric filter lookup; the declared NoSuchFilterException is not caught, so it reaches
        // the caller.
        return super.getNumericFilterable( filterName );
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#isNumericFilterable(java.lang.String)
     */
    @Override
    public boolean isNumericFilterable( String filterName )
    {
        return super.isNumericFilterable( filterName );
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#getFieldValueFilterable(java.lang.String)
     */
    @Override
    public FieldValueFilterable getFieldValueFilterable( String filterName ) throws NoSuchFilterException
    {
        // Field-value filter lookup, passed straight to the superclass.
        return super.getFieldValueFilterable( filterName );
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#isFieldValueFilterable(java.lang.String)
     */
    @Override
    public boolean isFieldValueFilterable( String filterName )
    {
        return super.isFieldValueFilterable( filterName );
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#getDateFilterable(java.lang.String)
     */
    @Override
    public DateFilterable getDateFilterable( String filterName ) throws NoSuchFilterException
    {
        // Date filter lookup, the last of the delegating getters.
        return super.getDateFilterable( filterName );
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#isDateFilterable(java.lang.String)
     */
    @Override
    public boolean isDateFilterable( String filterName )
    {
        // Matches the date getter above: both forward the same name to the superclass.
        return super.isDateFilterable( filterName );
    }
}
