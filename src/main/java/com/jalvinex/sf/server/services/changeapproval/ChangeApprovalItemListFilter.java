/*
 * Declares which fields of a change approval item can be filtered on and which operations each
 * field allows. Each field is a private nested class that implements one Filterable interface and
 * is exposed through a single public static instance. The get and is lookups match a filter name
 * against these field names. Ten string fields, one date field and one numeric field are answered
 * here, and every other name, and every filter kind with no fields here, is passed to
 * FilterableCollection unchanged. A new field needs its class, its instance and a branch in both
 * the get and the is method of its kind, or the two lookups will disagree.
 */
package com.jalvinex.sf.server.services.changeapproval;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilter;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.FilterableCollection;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilter;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.filter.StringFilterable;

/**
 * Filterable fields of change approval items
 *
 */
public class ChangeApprovalItemListFilter extends FilterableCollection
{
    /**
     * The ID field for ChangeApprovalItem
     *
     */
    private static class IdFilter implements StringFilterable
    {
        /**
         * @see StringFilterable#getFieldName()
         */
        public String getFieldName()
        {
            // This name is the key the lookups below compare against; if it changes, the literal
            // in getStringFilterable and isStringFilterable must change with it, or the field can
            // no longer be found by name.
            return "id";
        }

        /**
         * @see StringFilterable#getStringFilterOperations()
         */
        public int[] getStringFilterOperations()
        {
            // Unlike the other string fields, this list gives its operation codes as bare
            // integers, so which StringFilter operations it allows depends on the values of those
            // constants; compare against them before editing it.
            return new int[] { 2, 3, 1, 6 };
        }
    }
    /**
     * There is one shared instance per field, and the lookup methods hand out this same object on
     * every call; because its class is private, code outside sees it only through
     * StringFilterable.
     */
    public static final IdFilter ID = new IdFilter();

    /**
     * The projectPathString field for ChangeApprovalItem
     *
     */
    private static class ProjectPathStringFilter implements StringFilterable
    {
        /**
         * @see StringFilterable#getFieldName()
         */
        public String getFieldName()
        {
            return "projectPathString";
        }

        /**
         * @see StringFilterable#getStringFilterOperations()
         */
        public int[] getStringFilterOperations()
        {
            // Every named string field in this class offers these same four operations, so a
            // change meant for all text fields has to be repeated in each nested class.
            return new int[] { StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN };
        }
    }
    public static final ProjectPathStringFilter PROJECT_PATH_STRING = new ProjectPathStringFilter();

    /**
     * The projectTitle field for ChangeApprovalItem
     *
     */
    private static class ProjectTitleFilter implements StringFilterable
    {
        /**
         * @see StringFilterable#getFieldName()
         */
        public String getFieldName()
        {
            return "projectTitle";
        }

        /**
         * @see StringFilterable#getStringFilterOperations()
         */
        public int[] getStringFilterOperations()
        {
            return new int[] { StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN };
        }
    }
    public static final ProjectTitleFilter PROJECT_TITLE = new ProjectTitleFilter();

    /**
     * The folderPathString field for ChangeApprovalItem
     *
     */
    private static class FolderPathStringFilter implements StringFilterable
    {
        /**
         * @see StringFilterable#getFieldName()
         */
        public String getFieldName()
        {
            return "folderPathString";
        }

        /**
         * @see StringFilterable#getStringFilterOperations()
         */
        public int[] getStringFilterOperations()
        {
            return new int[] { StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN };
        }
    }
    public static final FolderPathStringFilter FOLDER_PATH_STRING = new FolderPathStringFilter();

    /**
     * The itemName field for ChangeApprovalItem
     *
     */
    private static class ItemNameFilter implements StringFilterable
    {
        /**
         * @see StringFilterable#getFieldName()
         */
        public String getFieldName()
        {
            return "itemName";
        }

        /**
         * @see StringFilterable#getStringFilterOperations()
         */
        public int[] getStringFilterOperations()
        {
            return new int[] { StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN };
        }
    }
    public static final ItemNameFilter ITEM_NAME = new ItemNameFilter();

    /**
     * The folderTitle field for ChangeApprovalItem
     *
     */
    private static class FolderTitleFilter implements StringFilterable
    {
        /**
         * @see StringFilterable#getFieldName()
         */
        public String getFieldName()
        {
            return "folderTitle";
        }

        /**
         * @see StringFilterable#getStringFilterOperations()
         */
        public int[] getStringFilterOperations()
        {
            return new int[] { StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN };
        }
    }
    public static final FolderTitleFilter FOLDER_TITLE = new FolderTitleFilter();

    /**
     * The itemId field for ChangeApprovalItem
     *
     */
    private static class ItemIdFilter implements StringFilterable
    {
        /**
         * @see StringFilterable#getFieldName()
         */
        public String getFieldName()
        {
            return "itemId";
        }

        /**
         * @see StringFilterable#getStringFilterOperations()
         */
        public int[] getStringFilterOperations()
        {
            return new int[] { StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN };
        }
    }
    public static final ItemIdFilter ITEM_ID = new ItemIdFilter();

    /**
     * The title field for ChangeApprovalItem
     *
     */
    private static class TitleFilter implements StringFilterable
    {
        /**
         * @see StringFilterable#getFieldName()
         */
        public String getFieldName()
        {
            return "title";
        }

        /**
         * @see StringFilterable#getStringFilterOperations()
         */
        public int[] getStringFilterOperations()
        {
            return new int[] { StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN };
        }
    }
    public static final TitleFilter TITLE = new TitleFilter();

    /**
     * The createdByFullName field for ChangeApprovalItem
     *
     */
    private static class CreatedByFullNameFilter implements StringFilterable
    {
        /**
         * @see StringFilterable#getFieldName()
         */
        public String getFieldName()
        {
            return "createdByFullName";
        }

        /**
         * @see StringFilterable#getStringFilterOperations()
         */
        public int[] getStringFilterOperations()
        {
            return new int[] { StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN };
        }
    }
    public static final CreatedByFullNameFilter CREATED_BY_FULL_NAME = new CreatedByFullNameFilter();

    /**
     * The createdByUsername field for ChangeApprovalItem
     *
     */
    private static class CreatedByUsernameFilter implements StringFilterable
    {
        /**
         * @see StringFilterable#getFieldName()
         */
        public String getFieldName()
        {
            return "createdByUsername";
        }

        /**
         * @see StringFilterable#getStringFilterOperations()
         */
        public int[] getStringFilterOperations()
        {
            return new int[] { StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN };
        }
    }
    public static final CreatedByUsernameFilter CREATED_BY_USERNAME = new CreatedByUsernameFilter();

    /**
     * The dateCreated field for ChangeApprovalItem
     *
     */
    private static class DateCreatedFilter implements DateFilterable
    {
        /**
         * @see DateFilterable#getFieldName()
         */
        public String getFieldName()
        {
            return "dateCreated";
        }

        /**
         * @see DateFilterable#getDateFilterOperations()
         */
        public int[] getDateFilterOperations()
        {
            // Dates allow only after and before comparisons, with no equality operation.
            return new int[] { DateFilter.AFTER, DateFilter.BEFORE };
        }
    }
    public static final DateCreatedFilter DATE_CREATED = new DateCreatedFilter();

    /**
     * The fieldsCount field for ChangeApprovalItem
     *
     */
    private static class FieldsCountFilter implements NumericFilterable
    {
        /**
         * @see NumericFilterable#getFieldName()
         */
        public String getFieldName()
        {
            return "fieldsCount";
        }

        /**
         * @see NumericFilterable#getNumericFilterOperations()
         */
        public int[] getNumericFilterOperations()
        {
            // The count of changed fields can only be matched exactly; no range comparison is
            // offered for it.
            return new int[] { NumericFilter.EQUAL };
        }
    }
    public static final FieldsCountFilter FIELDS_COUNT = new FieldsCountFilter();

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#getObjectTypeFilterable(String)
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException
    {
        // No object type fields are declared for change approval items, so this method and the
        // other plain pass-throughs return whatever FilterableCollection decides for the name.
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
        // Each name is compared with the literal first, so a null filterName matches nothing and
        // reaches the base class instead of failing here; the order of the tests does not matter
        // because the names are distinct.
        if ("id".equals(filterName))
        {
            return ID;
        }
        if ("projectPathString".equals(filterName))
        {
            return PROJECT_PATH_STRING;
        }
        if ("projectTitle".equals(filterName))
        {
            return PROJECT_TITLE;
        }
        if ("folderPathString".equals(filterName))
        {
            return FOLDER_PATH_STRING;
        }
        if ("itemName".equals(filterName))
        {
            return ITEM_NAME;
        }
        if ("folderTitle".equals(filterName))
        {
            return FOLDER_TITLE;
        }
        if ("itemId".equals(filterName))
        {
            return ITEM_ID;
        }
        if ("title".equals(filterName))
        {
            return TITLE;
        }
        if ("createdByFullName".equals(filterName))
        {
            return CREATED_BY_FULL_NAME;
        }
        if ("createdByUsername".equals(filterName))
        {
            return CREATED_BY_USERNAME;
        }
        // Names not listed above, such as "dateCreated" or "fieldsCount", are not string fields
        // and are left to the base class, which may raise NoSuchFilterException as this method
        // declares.
        return super.getStringFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#isStringFilterable(String)
     */
    public boolean isStringFilterable(String filterName)
    {
        // This must answer true for exactly the names that getStringFilterable returns an instance
        // for, so that a true answer here is always backed by an instance there.
        if ("id".equals(filterName))
        {
            return true;
        }
        if ("projectPathString".equals(filterName))
        {
            return true;
        }
        if ("projectTitle".equals(filterName))
        {
            return true;
        }
        if ("folderPathString".equals(filterName))
        {
            return true;
        }
        if ("itemName".equals(filterName))
        {
            return true;
        }
        if ("folderTitle".equals(filterName))
        {
            return true;
        }
        if ("itemId".equals(filterName))
        {
            return true;
        }
        if ("title".equals(filterName))
        {
            return true;
        }
        if ("createdByFullName".equals(filterName))
        {
            return true;
        }
        if ("createdByUsername".equals(filterName))
        {
            return true;
        }
        // Unlisted names get the base class answer, so a field of another kind reports false here
        // unless FilterableCollection says otherwise.
        return super.isStringFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#getMultiselectFilterable(String)
     */
    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException
    {
        // Change approval items declare no multiselect fields, so the base class answer is used
        // unchanged.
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
        // fieldsCount is the only numeric field, and its name is matched the same null-tolerant
        // way as the string fields.
        if ("fieldsCount".equals(filterName))
        {
            return FIELDS_COUNT;
        }
        return super.getNumericFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#isNumericFilterable(String)
     */
    public boolean isNumericFilterable(String filterName)
    {
        // Kept in step with getNumericFilterable: this returns true exactly when that method
        // returns FIELDS_COUNT instead of deferring.
        if ("fieldsCount".equals(filterName))
        {
            return true;
        }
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
        // dateCreated is the only date field; any other name, including the string field names,
        // goes to the base class.
        if ("dateCreated".equals(filterName))
        {
            return DATE_CREATED;
        }
        return super.getDateFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.FilterableCollection#isDateFilterable(String)
     */
    public boolean isDateFilterable(String filterName)
    {
        // This mirrors getDateFilterable, so both methods must be edited together when a date
        // field is added.
        if ("dateCreated".equals(filterName))
        {
            return true;
        }
        return super.isDateFilterable(filterName);
    }
}
