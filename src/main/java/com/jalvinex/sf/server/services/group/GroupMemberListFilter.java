/*
 * Provides the filters for listing a group's members, and these are exactly the filters
 * UserListFilter offers for users. Each of the fourteen overrides calls the superclass method of
 * the same name with the same argument and returns its result unchanged, including any
 * NoSuchFilterException. None of GroupListFilter's group-field filters is consulted, so a name
 * resolves only if UserListFilter knows it. Adding a member-specific filter means changing both
 * the get and the is method of that kind here, answering locally for the new name and deferring
 * otherwise, as GroupListFilter does.
 */
package com.jalvinex.sf.server.services.group;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.services.user.UserListFilter;

/**
 * It declares no fields or static filters of its own; every definition is inherited.
 */
public class GroupMemberListFilter extends UserListFilter {

    /** @see com.jalvinex.sf.common.filter.Filterable#getObjectTypeFilterable */
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException {
        // Object type filters for members come unchanged from UserListFilter.
        return super.getObjectTypeFilterable(filterName);
    }

    /** @see Filterable#isObjectTypeFilterable */
    public boolean isObjectTypeFilterable(String filterName) {
        return super.isObjectTypeFilterable(filterName);
    }

    /** @see Filterable#getBooleanFilterable */
    public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException {
        return super.getBooleanFilterable(filterName);
    }

    /** @see Filterable#isBooleanFilterable */
    public boolean isBooleanFilterable(String filterName) {
        return super.isBooleanFilterable(filterName);
    }

    /** @see Filterable#getSearchFilterable */
    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException {
        // Search lookups resolve exactly as they do for a user list.
        return super.getSearchFilterable(filterName);
    }

    /** @see Filterable#isSearchFilterable */
    public boolean isSearchFilterable(String filterName) {
        // This agrees with getSearchFilterable only because both defer to the same superclass
        // pair.
        return super.isSearchFilterable(filterName);
    }

    /** @see Filterable#getStringFilterable */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        // String filters for members come from the user filter set, not from GroupListFilter's id,
        // fullName, description and version.
        return super.getStringFilterable(filterName);
    }

    /** @see Filterable#isStringFilterable */
    public boolean isStringFilterable(String filterName) {
        return super.isStringFilterable(filterName);
    }

    /** @see Filterable#getMultiselectFilterable */
    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException {
        return super.getMultiselectFilterable(filterName);
    }

    /** @see Filterable#isMultiselectFilterable */
    public boolean isMultiselectFilterable(String filterName) {
        return super.isMultiselectFilterable(filterName);
    }

    /** @see Filterable#getNumericFilterable */
    public NumericFilterable getNumericFilterable(String filterName) throws NoSuchFilterException {
        // Numeric lookups, like the remaining kinds below, pass straight through to
        // UserListFilter.
        return super.getNumericFilterable(filterName);
    }

    /** @see Filterable#isNumericFilterable */
    public boolean isNumericFilterable(String filterName) {
        return super.isNumericFilterable(filterName);
    }

    /** @see Filterable#getFieldValueFilterable */
    public FieldValueFilterable getFieldValueFilterable(String filterName) throws NoSuchFilterException {
        return super.getFieldValueFilterable(filterName);
    }

    /** @see Filterable#isFieldValueFilterable */
    public boolean isFieldValueFilterable(String filterName) {
        return super.isFieldValueFilterable(filterName);
    }

    /** @see Filterable#getDateFilterable */
    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException {
        return super.getDateFilterable(filterName);
    }

    /** @see Filterable#isDateFilterable */
    public boolean isDateFilterable(String filterName) {
        // This is the last pass-through. The class adds no behaviour beyond its type.
        return super.isDateFilterable(filterName);
    }


}
