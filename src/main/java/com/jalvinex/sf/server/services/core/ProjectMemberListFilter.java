/*
 * Declares the filters a project member list accepts and answers, by filter name, whether a kind
 * of filter applies and which filter object handles it. Three shared singletons cover the columns:
 * username and fullName allow both string and search filtering, and status allows only string
 * filtering. Each get/is pair compares the name with the filters' field names in a fixed order.
 * Any unmatched name, and every other filter kind, goes to FilterableCollection, so a name only
 * counts here if it equals a field name exactly.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.FilterableCollection;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.types.ObjectType;

/**
 * Filters of project member lists, by the ProjectMemberList column they apply to.
 */
public class ProjectMemberListFilter extends FilterableCollection {

    /**
     * One instance serves every lookup; the filter classes have no fields, so every caller
     * receives the same object.
     */
    public static final UsernameFilter USERNAME = new UsernameFilter();

    /**
     * Matches the username column; as a SearchFilterable it also reports "id" as the key column,
     * and its getObjectType gives null.
     */
    private static class UsernameFilter implements StringFilterable, SearchFilterable {
        public String getFieldName() {
            return "username";
        }

        public int[] getStringFilterOperations() {
            // A new array is built on each call, so a caller that changes it cannot alter what
            // later calls return; all three filters offer the same four operations.
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            // Null here: this filter names no object type.
            return null;
        }
    }

    public static final FullNameFilter FULL_NAME = new FullNameFilter();

    private static class FullNameFilter implements StringFilterable, SearchFilterable {
        public String getFieldName() {
            return "fullName";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return null;
        }
    }

    public static final StatusFilter STATUS = new StatusFilter();

    /**
     * Implements only StringFilterable, so the methods below report status as string filterable
     * but never as search filterable.
     */
    private static class StatusFilter implements StringFilterable {
        public String getFieldName() {
            return "status";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    /**
     * @see com.jalvinex.sf.common.filter.Filterable#getObjectTypeFilterable(String)
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException {
        // The declared NoSuchFilterException can only come from the superclass call, since nothing
        // else happens here.
        return super.getObjectTypeFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.Filterable#isObjectTypeFilterable(String)
     */
    public boolean isObjectTypeFilterable(String filterName) {
        // The answer is the superclass's, so it always agrees with the matching get method there.
        return super.isObjectTypeFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.Filterable#getBooleanFilterable(String)
     */
    public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException {
        // Member lists add no boolean filter, so this method and isBooleanFilterable both give the
        // superclass's answer unchanged.
        return super.getBooleanFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.Filterable#isBooleanFilterable(String)
     */
    public boolean isBooleanFilterable(String filterName) {
        return super.isBooleanFilterable(filterName);
    }


    /**
     * @see com.jalvinex.sf.common.filter.Filterable#getSearchFilterable(String)
     */
    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException {
        // Checked before FULL_NAME and before the superclass, so this filter wins over any
        // superclass filter with the same name. String.equals is case sensitive, so "Username"
        // does not match and falls through to super.
        if (USERNAME.getFieldName() != null && USERNAME.getFieldName().equals(filterName)) {
            return USERNAME;
        }
        if (FULL_NAME.getFieldName() != null && FULL_NAME.getFieldName().equals(filterName)) {
            return FULL_NAME;
        }
        // Names matching neither search filter, "status" included, go to the superclass, which
        // either returns a filter or throws NoSuchFilterException.
        return super.getSearchFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.Filterable#isSearchFilterable(String)
     */
    public boolean isSearchFilterable(String filterName) {
        // Must accept exactly the names for which getSearchFilterable returns a filter, so a
        // caller that checks here first can then call the getter without it throwing.
        if (USERNAME.getFieldName() != null && USERNAME.getFieldName().equals(filterName)) {
            return true;
        }
        if (FULL_NAME.getFieldName() != null && FULL_NAME.getFieldName().equals(filterName)) {
            return true;
        }
        return super.isSearchFilterable(filterName);
    }


    /**
     * @see com.jalvinex.sf.common.filter.Filterable#getStringFilterable(String)
     */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        // The tests run in the order username, fullName, status; for example "status" fails the
        // first two tests and returns STATUS.
        if (USERNAME.getFieldName() != null && USERNAME.getFieldName().equals(filterName)) {
            return USERNAME;
        }
        if (FULL_NAME.getFieldName() != null && FULL_NAME.getFieldName().equals(filterName)) {
            return FULL_NAME;
        }
        if (STATUS.getFieldName() != null && STATUS.getFieldName().equals(filterName)) {
            return STATUS;
        }
        // Any other name is resolved by the superclass.
        return super.getStringFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.Filterable#isStringFilterable(String)
     */
    public boolean isStringFilterable(String filterName) {
        // Keep this in step with getStringFilterable: a new filter needs its test in both methods,
        // or the two will disagree on that name.
        if (USERNAME.getFieldName() != null && USERNAME.getFieldName().equals(filterName)) {
            return true;
        }
        if (FULL_NAME.getFieldName() != null && FULL_NAME.getFieldName().equals(filterName)) {
            return true;
        }
        if (STATUS.getFieldName() != null && STATUS.getFieldName().equals(filterName)) {
            return true;
        }
        return super.isStringFilterable(filterName);
    }


    /**
     * @see com.jalvinex.sf.common.filter.Filterable#getMultiselectFilterable(String)
     */
    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException {
        // The multiselect, numeric, field-value and date lookups below likewise add nothing and
        // defer wholly to FilterableCollection.
        return super.getMultiselectFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.Filterable#isMultiselectFilterable(String)
     */
    public boolean isMultiselectFilterable(String filterName) {
        return super.isMultiselectFilterable(filterName);
    }


    /**
     * @see com.jalvinex.sf.common.filter.Filterable#getNumericFilterable(String)
     */
    public NumericFilterable getNumericFilterable(String filterName) throws NoSuchFilterException {
        return super.getNumericFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.Filterable#isNumericFilterable(String)
     */
    public boolean isNumericFilterable(String filterName) {
        return super.isNumericFilterable(filterName);
    }


    /**
     * @see com.jalvinex.sf.common.filter.Filterable#getFieldValueFilterable(String)
     */
    public FieldValueFilterable getFieldValueFilterable(String filterName) throws NoSuchFilterException {
        return super.getFieldValueFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.Filterable#isFieldValueFilterable(String)
     */
    public boolean isFieldValueFilterable(String filterName) {
        return super.isFieldValueFilterable(filterName);
    }


    /**
     * @see com.jalvinex.sf.common.filter.Filterable#getDateFilterable(String)
     */
    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException {
        return super.getDateFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.Filterable#isDateFilterable(String)
     */
    public boolean isDateFilterable(String filterName) {
        return super.isDateFilterable(filterName);
    }


}
