/*
 * Declares the string filters specific to role group lists and layers them over the inherited
 * group filters. For string filters, the lookup pair checks this class's three filters (role,
 * scope, title) by field name first and hands any other name to the parent. Every other filter
 * kind is passed straight to the parent unchanged. Callers should pair each get call with its
 * matching is call, because the get methods may throw NoSuchFilterException for names the is
 * methods reject.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.services.group.GroupListFilter;

/**
 * Specifies the filterable fields for a RoleGroupList, role-based filters are listed first.
 */
public class RoleGroupListFilter extends GroupListFilter {
    //==============================================
    // Role-based filters
    //==============================================

    public static final RoleFilter ROLE = new RoleFilter();

    /**
     * Declares the "role" field as string filterable. The object holds no state, so the shared
     * ROLE instance serves every caller.
     */
    private static class RoleFilter implements StringFilterable {
        @Override
        public String getFieldName() {
            return "role";
        }

        /**
         * Returns a fresh array on each call, so a caller that changes its copy does not alter
         * what later callers receive; the same four operation codes are used by every string
         * filter here.
         */
        public int[] getStringFilterOperations() {
            int[] ops = {2, 3, 1, 6};
            return ops;
        }
    }

    public static final ScopeFilter SCOPE = new ScopeFilter();

    /**
     * Declares the "scope" field as string filterable, with the same operation set as the role
     * filter.
     */
    private static class ScopeFilter implements StringFilterable {
        @Override
        public String getFieldName() {
            return "scope";
        }

        public int[] getStringFilterOperations() {
            int[] ops = {2, 3, 1, 6};
            return ops;
        }
    }

    public static final TitleFilter TITLE = new TitleFilter();

    /**
     * Declares the "title" field as string filterable. It is checked before the parent's filters,
     * so if the parent also defines "title", this filter is the one returned.
     */
    private static class TitleFilter implements StringFilterable {
        @Override
        public String getFieldName() {
            return "title";
        }

        public int[] getStringFilterOperations() {
            int[] ops = {2, 3, 1, 6};
            return ops;
        }
    }

    /**
     * Filter kinds other than string add nothing here. Each get or is method forwards to the
     * parent, so results and exceptions for these kinds come from GroupListFilter.
     */
    @Override
    public ObjectTypeFilterable getObjectTypeFilterable(String fieldName) throws NoSuchFilterException {
        return super.getObjectTypeFilterable(fieldName);
    }

    @Override
    public boolean isObjectTypeFilterable(String fieldName) {
        return super.isObjectTypeFilterable(fieldName);
    }

    @Override
    public BooleanFilterable getBooleanFilterable(String fieldName) throws NoSuchFilterException {
        return super.getBooleanFilterable(fieldName);
    }

    @Override
    public boolean isBooleanFilterable(String fieldName) {
        return super.isBooleanFilterable(fieldName);
    }

    @Override
    public SearchFilterable getSearchFilterable(String fieldName) throws NoSuchFilterException {
        return super.getSearchFilterable(fieldName);
    }

    @Override
    public boolean isSearchFilterable(String fieldName) {
        return super.isSearchFilterable(fieldName);
    }

    /**
     * The name is compared by calling equals on each constant's field name. For example, "scope"
     * returns SCOPE without reaching the parent. A null or unknown name matches none of them and
     * goes to super, which decides whether to throw NoSuchFilterException.
     */
    @Override
    public StringFilterable getStringFilterable(String fieldName) throws NoSuchFilterException {
        if (ROLE.getFieldName().equals(fieldName)) {
            return ROLE;
        } else if (SCOPE.getFieldName().equals(fieldName)) {
            return SCOPE;
        } else if (TITLE.getFieldName().equals(fieldName)) {
            return TITLE;
        } else {
            return super.getStringFilterable(fieldName);
        }
    }

    /**
     * Must accept exactly the names getStringFilterable can resolve: the three local names, plus
     * whatever the parent accepts.
     */
    @Override
    public boolean isStringFilterable(String fieldName) {
        return (ROLE.getFieldName().equals(fieldName)
                || SCOPE.getFieldName().equals(fieldName)
                || TITLE.getFieldName().equals(fieldName))
               || super.isStringFilterable(fieldName);
    }

    @Override
    public MultiselectFilterable getMultiselectFilterable(String fieldName) throws NoSuchFilterException {
        return super.getMultiselectFilterable(fieldName);
    }

    @Override
    public boolean isMultiselectFilterable(String fieldName) {
        return super.isMultiselectFilterable(fieldName);
    }

    @Override
    public NumericFilterable getNumericFilterable(String fieldName) throws NoSuchFilterException {
        return super.getNumericFilterable(fieldName);
    }

    @Override
    public boolean isNumericFilterable(String fieldName) {
        return super.isNumericFilterable(fieldName);
    }

    @Override
    public FieldValueFilterable getFieldValueFilterable(String fieldName) throws NoSuchFilterException {
        return super.getFieldValueFilterable(fieldName);
    }

    @Override
    public boolean isFieldValueFilterable(String fieldName) {
        return super.isFieldValueFilterable(fieldName);
    }

    @Override
    public DateFilterable getDateFilterable(String fieldName) throws NoSuchFilterException {
        return super.getDateFilterable(fieldName);
    }

    @Override
    public boolean isDateFilterable(String fieldName) {
        return super.isDateFilterable(fieldName);
    }
}
