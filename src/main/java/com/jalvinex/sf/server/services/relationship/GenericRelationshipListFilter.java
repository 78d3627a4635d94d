/*
 * Groups filter lookups for a generic relationship list by filter kind: object type, boolean,
 * search, string, multiselect, numeric, field value and date. Each kind has an is-method returning
 * a boolean and a get-method returning that kind's filterable, and every one of them hands the
 * field name to the FilterableCollection method of the same name and returns its result unchanged.
 * Which fields support which kind, and when NoSuchFilterException is raised, is decided entirely
 * in that superclass; this class holds no state of its own.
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
 * Encapsulates Filter Definitions for a Generic Relationship List
 */
public class GenericRelationshipListFilter extends FilterableCollection {

    /**
     * The field name is passed on as given, with no trimming or null check, and a
     * NoSuchFilterException from the superclass reaches the caller untouched.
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

    /**
     * Same delegation as the other kinds; the multiselect filterable comes straight from the
     * superclass.
     */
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

    public DateFilterable getDateFilterable(String field) throws NoSuchFilterException {
        return (super.getDateFilterable(field));
    }

    /**
     * Last of the eight pairs; the boolean answer is the superclass's own.
     */
    public boolean isDateFilterable(String field) {
        return (super.isDateFilterable(field));
    }
}
