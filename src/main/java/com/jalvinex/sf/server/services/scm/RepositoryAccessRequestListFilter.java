/*
 * Supplies filter lookup for repository access request lists. It overrides all eight filter kinds
 * of FilterableCollection: object type, boolean, search, string, multiselect, numeric, field value
 * and date. Each kind has a get and an is method that forward the name to the superclass. No
 * filter of its own is declared, so the accepted names and any NoSuchFilterException come
 * unchanged from FilterableCollection. The get and is methods of each kind delegate with the same
 * name and so agree. Adding a name means checking for it before super in both methods, as
 * RepositoryListFilter shows.
 */
package com.jalvinex.sf.server.services.scm;

/**
 * A custom filter for listing repositoryAccessRequests.
 */
public class RepositoryAccessRequestListFilter extends com.jalvinex.sf.common.filter.FilterableCollection {
    //******************************************************************************************************************
    // ObjectTypeFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.ObjectTypeFilterable getObjectTypeFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // Returns the superclass's object type filter for this name, with any exception passed
        // straight to the caller.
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
        // The boolean filter comes from the superclass with no local lookup.
        return super.getBooleanFilterable(filterName);
    }

    public boolean isBooleanFilterable(String filterName) {
        // Pairs with getBooleanFilterable. Both use the same superclass rules, so a name added to
        // only one would make them disagree.
        return super.isBooleanFilterable(filterName);
    }

    //******************************************************************************************************************
    // SearchFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.SearchFilterable getSearchFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // No search names are added here, so the search filters of an access request list are
        // exactly those of FilterableCollection.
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
        // String lookup passes through. A local name would need a check before this call so that
        // it wins over an inherited one.
        return super.getStringFilterable(filterName);
    }

    public boolean isStringFilterable(String filterName) {
        // Returns the superclass answer for string filters, unchanged.
        return super.isStringFilterable(filterName);
    }

    //******************************************************************************************************************
    // MultiselectFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.MultiselectFilterable getMultiselectFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // Multiselect lookup passes through, with any exception.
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
        // Field value lookup is delegated unchanged.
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
        // Date lookup also delegates. The class keeps no fields, so an instance carries no state
        // between calls.
        return super.getDateFilterable(filterName);
    }

    public boolean isDateFilterable(String filterName) {
        // Returns the superclass answer as it is.
        return super.isDateFilterable(filterName);
    }


}
