/*
 * Gives recent object lists a filter description with no fields of its own. Every getter and
 * is-method pair, eight filter kinds and sixteen methods in all, forwards the field name to
 * FilterableCollection unchanged. What can be filtered, and which names lead to a
 * NoSuchFilterException, is therefore whatever the superclass decides. A field added here must be
 * tested by name before the super call in both the getter and the matching is-method, so that the
 * two never disagree about the same name.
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
 * A filter for recent object lists. It defines no filters of its own.
 */
public class RecentObjectListFilter extends FilterableCollection {
    /**
     * {@inheritDoc}
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String field) throws NoSuchFilterException {
        // Object type lookups for recent objects come solely from the superclass.
        return super.getObjectTypeFilterable(field);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isObjectTypeFilterable(String fieldName) {
        return super.isObjectTypeFilterable(fieldName);
    }

    /**
     * {@inheritDoc}
     */
    public BooleanFilterable getBooleanFilterable(String field) throws NoSuchFilterException {
        return super.getBooleanFilterable(field);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isBooleanFilterable(String fieldName) {
        return super.isBooleanFilterable(fieldName);
    }

    /**
     * {@inheritDoc}
     */
    public SearchFilterable getSearchFilterable(String field) throws NoSuchFilterException {
        return super.getSearchFilterable(field);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSearchFilterable(String fieldName) {
        return super.isSearchFilterable(fieldName);
    }

    /**
     * {@inheritDoc}
     */
    public StringFilterable getStringFilterable(String field) throws NoSuchFilterException {
        // Delegates unchanged. A string field for recent objects would need a name branch here and
        // the same literal in isStringFilterable.
        return super.getStringFilterable(field);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isStringFilterable(String fieldName) {
        return super.isStringFilterable(fieldName);
    }

    /**
     * {@inheritDoc}
     */
    public MultiselectFilterable getMultiselectFilterable(String field) throws NoSuchFilterException {
        return super.getMultiselectFilterable(field);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isMultiselectFilterable(String fieldName) {
        return super.isMultiselectFilterable(fieldName);
    }

    /**
     * {@inheritDoc}
     */
    public NumericFilterable getNumericFilterable(String field) throws NoSuchFilterException {
        // No numeric fields are declared, so both numeric methods give the superclass's result for
        // every name.
        return super.getNumericFilterable(field);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isNumericFilterable(String fieldName) {
        return super.isNumericFilterable(fieldName);
    }

    /**
     * {@inheritDoc}
     */
    public FieldValueFilterable getFieldValueFilterable(String field) throws NoSuchFilterException {
        return super.getFieldValueFilterable(field);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isFieldValueFilterable(String fieldName) {
        return super.isFieldValueFilterable(fieldName);
    }

    /**
     * {@inheritDoc}
     */
    public DateFilterable getDateFilterable(String field) throws NoSuchFilterException {
        // A date field, for example for access time, would be added here as a name check returning
        // its constant, mirrored in isDateFilterable.
        return super.getDateFilterable(field);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isDateFilterable(String fieldName) {
        // Must keep agreeing with getDateFilterable; both currently defer entirely to
        // FilterableCollection.
        return super.isDateFilterable(fieldName);
    }
}
