/*
 * Supplies filter lookup for replica server lists. It overrides all eight filter kinds of
 * FilterableCollection: object type, boolean, search, string, multiselect, numeric, field value
 * and date. Each kind has a get method and an is method, and both pass the name straight to the
 * superclass. No name is added, removed or renamed here, so every answer and any
 * NoSuchFilterException come from FilterableCollection unchanged. Both members of a pair delegate
 * with the same name, so they answer from the same rules. A name added to one side must also be
 * added to the other, as RepositoryListFilter does for its search and string names.
 */
package com.jalvinex.sf.server.services.scm;

/**
 * A custom filter for listing replicaServers.
 */
public class ReplicaServerListFilter extends com.jalvinex.sf.common.filter.FilterableCollection {
    //******************************************************************************************************************
    // ObjectTypeFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.ObjectTypeFilterable getObjectTypeFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // Returns whatever object type filter the superclass holds for this name, and passes any
        // NoSuchFilterException it throws to the caller.
        return super.getObjectTypeFilterable(filterName);
    }

    /**
     * A null name is not checked here and goes to the superclass as it is.
     */
    public boolean isObjectTypeFilterable(String filterName) {
        return super.isObjectTypeFilterable(filterName);
    }

    //******************************************************************************************************************
    // BooleanFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.BooleanFilterable getBooleanFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // The boolean filter comes from the superclass with no lookup of its own, so the result is
        // the same as calling FilterableCollection directly.
        return super.getBooleanFilterable(filterName);
    }

    public boolean isBooleanFilterable(String filterName) {
        // Must keep answering true for exactly the names getBooleanFilterable can return; changing
        // only one of the two breaks that pairing.
        return super.isBooleanFilterable(filterName);
    }

    //******************************************************************************************************************
    // SearchFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.SearchFilterable getSearchFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // No search names are defined in this class, unlike RepositoryListFilter, which checks its
        // own name before calling super.
        return super.getSearchFilterable(filterName);
    }

    public boolean isSearchFilterable(String filterName) {
        // Returns the superclass answer for search filters, unchanged.
        return super.isSearchFilterable(filterName);
    }

    //******************************************************************************************************************
    // StringFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.StringFilterable getStringFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // String filter lookup is left to the superclass. A local name would need a check placed
        // before this call so that it wins over an inherited one.
        return super.getStringFilterable(filterName);
    }

    public boolean isStringFilterable(String filterName) {
        // Returns the superclass answer as it is.
        return super.isStringFilterable(filterName);
    }

    //******************************************************************************************************************
    // MultiselectFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.MultiselectFilterable getMultiselectFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // Multiselect lookup passes through, along with any exception.
        return super.getMultiselectFilterable(filterName);
    }

    public boolean isMultiselectFilterable(String filterName) {
        return super.isMultiselectFilterable(filterName);
    }

    //******************************************************************************************************************
    // NumericFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.NumericFilterable getNumericFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // Numeric filters come only from the superclass.
        return super.getNumericFilterable(filterName);
    }

    public boolean isNumericFilterable(String filterName) {
        return super.isNumericFilterable(filterName);
    }

    //******************************************************************************************************************
    // FieldValueFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.FieldValueFilterable getFieldValueFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // Field value lookup passes through unchanged.
        return super.getFieldValueFilterable(filterName);
    }

    public boolean isFieldValueFilterable(String filterName) {
        return super.isFieldValueFilterable(filterName);
    }

    //******************************************************************************************************************
    // DateFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.DateFilterable getDateFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // Date lookup is the last of the eight kinds and delegates like the rest. The class keeps
        // no fields, so one instance can be reused across lookups.
        return super.getDateFilterable(filterName);
    }

    public boolean isDateFilterable(String filterName) {
        // Returns the superclass answer for date filters, unchanged.
        return super.isDateFilterable(filterName);
    }


}
