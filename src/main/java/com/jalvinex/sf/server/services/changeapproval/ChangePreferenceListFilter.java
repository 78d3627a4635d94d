/*
 * Declares the filterable fields of change preferences: five string fields, id, context,
 * preferenceName, preferenceValue and objectTypeString, each a private nested StringFilterable
 * with one shared public instance. getStringFilterable and isStringFilterable match a name against
 * these fields. All other names and all other filter kinds go straight to FilterableCollection, so
 * this class adds no date, numeric or other field. Both string lookups must list the same names
 * for their answers to agree.
 */
package com.jalvinex.sf.server.services.changeapproval;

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

/**
 * Filterable fields of change preferences
 *
 */
public class ChangePreferenceListFilter extends FilterableCollection
{
    /**
     * The ID field for ChangePreference
     *
     */
    private static class IdFilter implements StringFilterable
    {
        /**
         * @see StringFilterable#getFieldName()
         */
        public String getFieldName()
        {
            // This returned name must equal the literal tested in both string lookups below, since
            // matching is done by exact, case-sensitive string comparison.
            return "id";
        }

        /**
         * @see StringFilterable#getStringFilterOperations()
         */
        public int[] getStringFilterOperations()
        {
            // As in the item filter, id lists its operation codes as bare integers rather than
            // named StringFilter constants, so what it allows follows the numeric values of those
            // constants.
            return new int[] { 2, 3, 1, 6 };
        }
    }
    /**
     * This single instance is what getStringFilterable returns for "id"; its private class is
     * visible to callers only as StringFilterable.
     */
    public static final IdFilter ID = new IdFilter();

    /**
     * The context field for ChangePreference
     *
     */
    private static class ContextFilter implements StringFilterable
    {
        /**
         * @see StringFilterable#getFieldName()
         */
        public String getFieldName()
        {
            return "context";
        }

        /**
         * @see StringFilterable#getStringFilterOperations()
         */
        public int[] getStringFilterOperations()
        {
            // Context and the other named string fields all offer the same four operations, so
            // changing the set for every field means editing each class.
            return new int[] { StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN };
        }
    }
    public static final ContextFilter CONTEXT = new ContextFilter();

    /**
     * The preferenceName field for ChangePreference
     *
     */
    private static class PreferenceNameFilter implements StringFilterable
    {
        /**
         * @see StringFilterable#getFieldName()
         */
        public String getFieldName()
        {
            return "preferenceName";
        }

        /**
         * @see StringFilterable#getStringFilterOperations()
         */
        public int[] getStringFilterOperations()
        {
            return new int[] { StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN };
        }
    }
    public static final PreferenceNameFilter PREFERENCE_NAME = new PreferenceNameFilter();

    /**
     * The preferenceValue field for ChangePreference
     *
     */
    private static class PreferenceValueFilter implements StringFilterable
    {
        /**
         * @see StringFilterable#getFieldName()
         */
        public String getFieldName()
        {
            return "preferenceValue";
        }

        /**
         * @see StringFilterable#getStringFilterOperations()
         */
        public int[] getStringFilterOperations()
        {
            return new int[] { StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN };
        }
    }
    public static final PreferenceValueFilter PREFERENCE_VALUE = new PreferenceValueFilter();

    /**
     * The objectTypeString field for ChangePreference
     *
     */
    private static class ObjectTypeStringFilter implements StringFilterable
    {
        /**
         * @see StringFilterable#getFieldName()
         */
        public String getFieldName()
        {
            // objectTypeString is filtered as plain text like the other fields, not through the
            // ObjectTypeFilterable kind, which this class leaves to the base class.
            return "objectTypeString";
        }

        /**
         * @see StringFilterable#getStringFilterOperations()
         */
        public int[] getStringFilterOperations()
        {
            return new int[] { StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN };
        }
    }
    public static final ObjectTypeStringFilter OBJECT_TYPE_STRING = new ObjectTypeStringFilter();

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#getObjectTypeFilterable(String)
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException
    {
        // Change preferences declare no object type, boolean or search fields, so these overrides
        // only forward to FilterableCollection.
        return super.getObjectTypeFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#isObjectTypeFilterable(String)
     */
    public boolean isObjectTypeFilterable(String filterName)
    {
        return super.isObjectTypeFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#getBooleanFilterable(String)
     */
    public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getBooleanFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#isBooleanFilterable(String)
     */
    public boolean isBooleanFilterable(String filterName)
    {
        return super.isBooleanFilterable(filterName);
    }


    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#getSearchFilterable(String)
     */
    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getSearchFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#isSearchFilterable(String)
     */
    public boolean isSearchFilterable(String filterName)
    {
        return super.isSearchFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#getStringFilterable(String)
     */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException
    {
        // The literal is compared first, so a null filterName safely matches none of the five
        // names and falls through to the base class.
        if ("id".equals(filterName))
        {
            return ID;
        }
        if ("context".equals(filterName))
        {
            return CONTEXT;
        }
        if ("preferenceName".equals(filterName))
        {
            return PREFERENCE_NAME;
        }
        if ("preferenceValue".equals(filterName))
        {
            return PREFERENCE_VALUE;
        }
        if ("objectTypeString".equals(filterName))
        {
            return OBJECT_TYPE_STRING;
        }
        // Any name not among the five, for example "itemName" from the item filter, is left to the
        // base class, which may raise NoSuchFilterException.
        return super.getStringFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#isStringFilterable(String)
     */
    public boolean isStringFilterable(String filterName)
    {
        // This must return true for the same five names getStringFilterable resolves, or a caller
        // checking here first could be refused there.
        if ("id".equals(filterName))
        {
            return true;
        }
        if ("context".equals(filterName))
        {
            return true;
        }
        if ("preferenceName".equals(filterName))
        {
            return true;
        }
        if ("preferenceValue".equals(filterName))
        {
            return true;
        }
        if ("objectTypeString".equals(filterName))
        {
            return true;
        }
        // Unlisted names get the base class answer.
        return super.isStringFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#getMultiselectFilterable(String)
     */
    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getMultiselectFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#isMultiselectFilterable(String)
     */
    public boolean isMultiselectFilterable(String filterName)
    {
        return super.isMultiselectFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#getNumericFilterable(String)
     */
    public NumericFilterable getNumericFilterable(String filterName) throws NoSuchFilterException
    {
        // Preferences declare no numeric field, so even "fieldsCount", which the item filter
        // resolves, is left to the base class here.
        return super.getNumericFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#isNumericFilterable(String)
     */
    public boolean isNumericFilterable(String filterName)
    {
        return super.isNumericFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#getFieldValueFilterable(String)
     */
    public FieldValueFilterable getFieldValueFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getFieldValueFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#isFieldValueFilterable(String)
     */
    public boolean isFieldValueFilterable(String filterName)
    {
        return super.isFieldValueFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#getDateFilterable(String)
     */
    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException
    {
        // Preferences have no date field either; the lookups of this class are independent of
        // ChangeApprovalItemListFilter, so none of that class's fields are shared.
        return super.getDateFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#isDateFilterable(String)
     */
    public boolean isDateFilterable(String filterName)
    {
        return super.isDateFilterable(filterName);
    }
}
