/*
 * Gives replicable SCM external system lists the same filter lookup as
 * ScmExternalSystemListFilter. All eight filter kinds are overridden: object type, boolean,
 * search, string, multiselect, numeric, field value and date. Each override hands the name to that
 * superclass and returns its answer or exception unchanged. Nothing is added or narrowed, so the
 * filter names accepted here are exactly the parent's, including any the parent defines beyond
 * FilterableCollection. To give this list a name of its own, test for it before the super call in
 * both the get and the is method of a pair.
 */
package com.jalvinex.sf.server.services.scm;

/**
 * A custom filter for listing replicable SCM external systems.
 */
public class ReplicableScmExternalSystemListFilter extends com.jalvinex.sf.server.services.scm.ScmExternalSystemListFilter {
    //******************************************************************************************************************
    // ObjectTypeFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.ObjectTypeFilterable getObjectTypeFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // The parent here is ScmExternalSystemListFilter, not FilterableCollection, so any object
        // type filters that class adds are returned as well.
        return super.getObjectTypeFilterable(filterName);
    }

    /**
     * A null name is not checked here and goes to the parent as it is.
     */
    public boolean isObjectTypeFilterable(String filterName) {
        return super.isObjectTypeFilterable(filterName);
    }

    //******************************************************************************************************************
    // BooleanFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.BooleanFilterable getBooleanFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // The boolean filter lookup comes from the parent, along with any NoSuchFilterException it
        // throws.
        return super.getBooleanFilterable(filterName);
    }

    public boolean isBooleanFilterable(String filterName) {
        // Must stay in step with getBooleanFilterable, since both answer from the same parent
        // rules for the same name.
        return super.isBooleanFilterable(filterName);
    }

    //******************************************************************************************************************
    // SearchFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.SearchFilterable getSearchFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // Search lookup passes through, so this list accepts exactly the search names the parent
        // accepts.
        return super.getSearchFilterable(filterName);
    }

    public boolean isSearchFilterable(String filterName) {
        // Returns the parent answer for search filters, unchanged.
        return super.isSearchFilterable(filterName);
    }

    //******************************************************************************************************************
    // StringFilterable methods
    //******************************************************************************************************************
    
    public com.jalvinex.sf.common.filter.StringFilterable getStringFilterable(String filterName)
            throws com.jalvinex.sf.common.filter.NoSuchFilterException {
        // String filters come from the parent. A local name would need a check before this call,
        // as in RepositoryListFilter.
        return super.getStringFilterable(filterName);
    }

    public boolean isStringFilterable(String filterName) {
        // Returns the parent answer for string filters, unchanged.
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
        // Numeric filters come only from the parent.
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
        // Field value lookup is delegated like the others.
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
        // Date lookup is the last kind and also delegates. The class keeps no fields, so it holds
        // no state between calls.
        return super.getDateFilterable(filterName);
    }

    public boolean isDateFilterable(String filterName) {
        // Returns the parent answer as it is.
        return super.isDateFilterable(filterName);
    }


}
