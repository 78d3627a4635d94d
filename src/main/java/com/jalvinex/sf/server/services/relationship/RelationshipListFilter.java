/*
 * Offers filter lookups for a relationship list for eight filter kinds, from object type through
 * date, each as an is-method that answers with a boolean and a get-method that returns the
 * filterable. Every method passes its field name to the FilterableCollection method of the same
 * name and returns that result as is, so the set of filterable fields and the cases that throw
 * NoSuchFilterException are fixed by the superclass alone. The class keeps no fields.
 */
package com.jalvinex.sf.server.services.relationship;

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
 * Encapsulates Filter Definitions for a Relationship List
 */
public class RelationshipListFilter extends FilterableCollection {

    /**
     * Does nothing beyond the implicit call to the superclass's no-argument constructor, so a new
     * filter starts in whatever state that constructor sets.
     */
    public RelationshipListFilter() {
    }

    /**
     * No checks happen here: the field name, even null, goes straight to the superclass, and its
     * exceptions propagate unchanged.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String field) throws NoSuchFilterException {
        return (super.getObjectTypeFilterable(field));
    }

    public boolean isObjectTypeFilterable(String field) {
        return (super.isObjectTypeFilterable(field));
    }

    public BooleanFilterable getBooleanFilterable(String field) throws NoSuchFilterException {
        return (super.getBooleanFilterable(field));
    }

    public boolean isBooleanFilterable(String field) {
        return (super.isBooleanFilterable(field));
    }

    public SearchFilterable getSearchFilterable(String field) throws NoSuchFilterException {
        return (super.getSearchFilterable(field));
    }

    public boolean isSearchFilterable(String field) {
        return (super.isSearchFilterable(field));
    }

    public StringFilterable getStringFilterable(String field) throws NoSuchFilterException {
        return (super.getStringFilterable(field));
    }

    public boolean isStringFilterable(String field) {
        return (super.isStringFilterable(field));
    }

    public MultiselectFilterable getMultiselectFilterable(String field) throws NoSuchFilterException {
        return (super.getMultiselectFilterable(field));
    }

    public boolean isMultiselectFilterable(String field) {
        return (super.isMultiselectFilterable(field));
    }

    public NumericFilterable getNumericFilterable(String field) throws NoSuchFilterException {
        return (super.getNumericFilterable(field));
    }

    public boolean isNumericFilterable(String field) {
        return (super.isNumericFilterable(field));
    }

    public FieldValueFilterable getFieldValueFilterable(String field) throws NoSuchFilterException {
        return (super.getFieldValueFilterable(field));
    }

    public boolean isFieldValueFilterable(String field) {
        return (super.isFieldValueFilterable(field));
    }


    /**
     * Date lookups follow the same pass-through, so a NoSuchFilterException from the superclass
     * reaches the caller as is.
     */
    public DateFilterable getDateFilterable(String field) throws NoSuchFilterException {
        return (super.getDateFilterable(field));
    }

    public boolean isDateFilterable(String field) {
        return (super.isDateFilterable(field));
    }

}
