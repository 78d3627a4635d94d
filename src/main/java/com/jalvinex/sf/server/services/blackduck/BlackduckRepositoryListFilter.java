/*
 * Exposes the filter lookups of FilterableCollection for repository lists. Each of the eight
 * filter kinds is overridden as an is-check and a get-lookup that pass the filter name unchanged
 * to the superclass. Results, and the NoSuchFilterException thrown for an unknown name, are
 * therefore exactly the inherited ones.
 */
package com.jalvinex.sf.server.services.blackduck;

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
 * Filter persistent properties with filter methods
 *
 */
public class BlackduckRepositoryListFilter extends FilterableCollection {

    /**
     * Each get method here is paired with the is method that follows it. A change that makes one
     * of them accept a new filter name needs the matching change in the other, so that isX
     * returning true still means getX will not throw.
     */
    @Override
    public ObjectTypeFilterable getObjectTypeFilterable( String filterName )
            throws NoSuchFilterException {
        return super.getObjectTypeFilterable( filterName );
    }

    /**
     * Returns the inherited answer; no filter names are added or removed at this level.
     */
    @Override
    public boolean isObjectTypeFilterable( String filterName ) {
        return super.isObjectTypeFilterable( filterName );
    }

    @Override
    public BooleanFilterable getBooleanFilterable( String filterName )
            throws NoSuchFilterException {
        return super.getBooleanFilterable( filterName );
    }

    @Override
    public boolean isBooleanFilterable( String filterName ) {
        return super.isBooleanFilterable( filterName );
    }

    /**
     * Search filters pass through like the others. A caller that checks isSearchFilterable first
     * avoids the declared NoSuchFilterException.
     */
    @Override
    public SearchFilterable getSearchFilterable( String filterName )
            throws NoSuchFilterException {
        return super.getSearchFilterable( filterName );
    }

    @Override
    public boolean isSearchFilterable( String filterName ) {
        return super.isSearchFilterable( filterName );
    }

    @Override
    public StringFilterable getStringFilterable( String filterName )
            throws NoSuchFilterException {
        return super.getStringFilterable( filterName );
    }

    @Override
    public boolean isStringFilterable( String filterName ) {
        return super.isStringFilterable( filterName );
    }

    @Override
    public MultiselectFilterable getMultiselectFilterable( String filterName )
            throws NoSuchFilterException {
        return super.getMultiselectFilterable( filterName );
    }

    @Override
    public boolean isMultiselectFilterable( String filterName ) {
        return super.isMultiselectFilterable( filterName );
    }

    /**
     * Numeric lookups are unchanged, and a name the superclass does not know throws
     * NoSuchFilterException here as well.
     */
    @Override
    public NumericFilterable getNumericFilterable( String filterName )
            throws NoSuchFilterException {
        return super.getNumericFilterable( filterName );
    }

    @Override
    public boolean isNumericFilterable( String filterName ) {
        return super.isNumericFilterable( filterName );
    }

    @Override
    public FieldValueFilterable getFieldValueFilterable( String filterName )
            throws NoSuchFilterException {
        return super.getFieldValueFilterable( filterName );
    }

    @Override
    public boolean isFieldValueFilterable( String filterName ) {
        return super.isFieldValueFilterable( filterName );
    }

    /**
     * Date lookups delegate the same way, so a date filter known to the superclass is returned as
     * it is.
     */
    @Override
    public DateFilterable getDateFilterable( String filterName )
            throws NoSuchFilterException {
        return super.getDateFilterable( filterName );
    }

    @Override
    public boolean isDateFilterable( String filterName ) {
        return super.isDateFilterable( filterName );
    }
}
