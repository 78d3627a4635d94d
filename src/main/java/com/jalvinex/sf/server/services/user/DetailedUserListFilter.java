/*
 * Adds one field, "detail", to the user list filter. That field can be filtered both as a string
 * and as a search term. One shared DETAIL instance fills both roles. The search and string lookups
 * check for that name first and pass every other name to the parent class. The boolean, numeric,
 * date, multiselect, field-value and object-type lookups only delegate, so "detail" is not offered
 * as any of those kinds here.
 */
package com.jalvinex.sf.server.services.user;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.types.ObjectType;

/**
 * User list filter that adds a "detail" string and search filter.
 */
public class DetailedUserListFilter extends UserListFilter
{
    /**
     * One stateless instance is returned for both the string and the search lookups of "detail".
     */
    public static final DetailFilter DETAIL = new DetailFilter();


    /**
     * Describes the detail field, keyed by "id". It has no fields of its own, so a single instance
     * can be shared by every caller.
     */
    private static class DetailFilter implements StringFilterable, SearchFilterable
    {

        public String getFieldName()
        {
            return "detail";
        }

        public int[] getStringFilterOperations()
        {
            // A new array is built on each call, so a caller that changes the returned array does
            // not change what later calls get.
            return new int[] {2, 3, 1, 6};
        }

        public String getPrimaryKeyName()
        {
            return "id";
        }

        public ObjectType getObjectType()
        {
            // No object type is attached to this field; callers get null.
            return null;
        }
    }


    /**
     * This lookup and the other pure delegations below leave "detail" unknown to their filter
     * kinds, so the parent class decides the result for every name.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getObjectTypeFilterable(filterName);
    }

    public boolean isObjectTypeFilterable(String filterName)
    {
        return super.isObjectTypeFilterable(filterName);
    }

    public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getBooleanFilterable(filterName);
    }

    public boolean isBooleanFilterable(String filterName)
    {
        return super.isBooleanFilterable(filterName);
    }

    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException
    {
        // The literal is the receiver of equals, so a null filterName skips this branch and
        // reaches the parent instead of throwing. Matching is case-sensitive, so "Detail" also
        // falls through.
        if ("detail".equals(filterName))
        {
            return DETAIL;
        }
        return super.getSearchFilterable(filterName);
    }

    public boolean isSearchFilterable(String filterName)
    {
        // Must agree with getSearchFilterable: any name reported true here has to resolve there,
        // so change the two together.
        if ("detail".equals(filterName))
        {
            return true;
        }
        return super.isSearchFilterable(filterName);
    }

    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException
    {
        // Hands back the same DETAIL instance as the search lookup, because the one object
        // implements both interfaces.
        if ("detail".equals(filterName))
        {
            return DETAIL;
        }
        return super.getStringFilterable(filterName);
    }

    public boolean isStringFilterable(String filterName)
    {
        // Kept in step with getStringFilterable, in the same way as the search pair above.
        if ("detail".equals(filterName))
        {
            return true;
        }
        return super.isStringFilterable(filterName);
    }

    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getMultiselectFilterable(filterName);
    }

    public boolean isMultiselectFilterable(String filterName)
    {
        return super.isMultiselectFilterable(filterName);
    }

    public NumericFilterable getNumericFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getNumericFilterable(filterName);
    }

    public boolean isNumericFilterable(String filterName)
    {
        return super.isNumericFilterable(filterName);
    }

    public FieldValueFilterable getFieldValueFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getFieldValueFilterable(filterName);
    }

    public boolean isFieldValueFilterable(String filterName)
    {
        return super.isFieldValueFilterable(filterName);
    }

    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getDateFilterable(filterName);
    }

    public boolean isDateFilterable(String filterName)
    {
        return super.isDateFilterable(filterName);
    }
}
