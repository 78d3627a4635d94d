/*
 * Extends ItemListFilter with two filters for news post listings: a string filter on
 * "projectTitle" and a search filter on "body". Each one is matched by exact name in the paired
 * get and is methods before the lookup falls through to the inherited filters. The filter objects
 * have no fields and live in static constants, so the same instance is returned on every call.
 * NEWS_POST is a third search filter that names no field but carries the news post object type,
 * and no lookup method here returns it, so it is reached only through the public constant.
 */
package com.jalvinex.sf.server.services.news;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.services.core.ItemListFilter;
import com.jalvinex.sf.server.types.NewsPostType;
import com.jalvinex.sf.server.types.ObjectType;

/**
 * Filtering class for news post listings.
 *
 */
public class NewsPostListFilter extends ItemListFilter
{
    //=================================================================================================================
    //  Constants
    //=================================================================================================================

    public static final ProjectTitleFilter PROJECT_TITLE = new ProjectTitleFilter();

    /**
     * Shared instance that getSearchFilterable returns for the name "body".
     */
    public static final BodyFilter BODY = new BodyFilter();

    /**
     * Search filter that selects by object type rather than by field; exposed only as this
     * constant.
     */
    public static final NewsPostFilter NEWS_POST = new NewsPostFilter();



    //=================================================================================================================
    //  Constructors
    //=================================================================================================================

    /**
    ** Constructor. No-arg.
    */
    public NewsPostListFilter()
    {

    }



    //=================================================================================================================
    //  FilterableCollection API
    //=================================================================================================================

    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException
    {
        // Object-type filters are inherited unchanged from ItemListFilter.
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
        // The literal is the receiver of equals, so a null name does not throw here and simply
        // falls through. The match is case-sensitive, and "body" wins over any inherited search
        // filter of the same name.
        if ("body".equals(filterName)) return BODY;
        return super.getSearchFilterable(filterName);
    }

    public boolean isSearchFilterable(String filterName)
    {
        // Must list exactly the names handled in getSearchFilterable, or a caller told a name is
        // supported could get a different filter or an exception from the getter.
        if ("body".equals(filterName)) return true;
        return super.isSearchFilterable(filterName);
    }

    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException
    {
        // "projectTitle" overrides any inherited string filter of that name and always yields the
        // shared PROJECT_TITLE instance.
        if ("projectTitle".equals(filterName)) return PROJECT_TITLE;
        return super.getStringFilterable(filterName);
    }

    public boolean isStringFilterable(String filterName)
    {
        // Mirrors getStringFilterable; keep the two name checks identical.
        if ("projectTitle".equals(filterName)) return true;
        return super.isStringFilterable(filterName);
    }

    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException
    {
        // Multiselect, numeric, field-value and date filters from here down add nothing of their
        // own.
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



    //=================================================================================================================
    //  Inner Classes
    //=================================================================================================================

    private static class ProjectTitleFilter implements StringFilterable
    {
        /**
         * Matches the name under which the enclosing class registers this filter.
         */
        public String getFieldName()
        {
            return "projectTitle";
        }

        public int[] getStringFilterOperations()
        {
            // A new array is built on each call, so a caller that alters it cannot change what
            // later callers receive. The codes are interpreted by the filter framework.
            return new int[] { 2, 3, 1, 6 };
        }
    }

    /**
     * Search filter on the body text, keyed by "id".
     */
    private static class BodyFilter implements SearchFilterable
    {

        public String getFieldName()
        {
            return "body";
        }

        public String getPrimaryKeyName()
        {
            return "id";
        }

        public ObjectType getObjectType()
        {
            // No object type; the target is named only by the field "body" and the key "id".
            return null;
        }

    }

    /**
     * Search filter defined by object type instead of by field.
     */
    private static class NewsPostFilter implements SearchFilterable
    {

        public String getFieldName()
        {
            // No field name; this filter identifies its target by NewsPostType and the key "id".
            return null;
        }

        public String getPrimaryKeyName()
        {
            return "id";
        }

        public ObjectType getObjectType()
        {
            // Fetched from NewsPostType on each call.
            return NewsPostType.getType();
        }

    }
}
