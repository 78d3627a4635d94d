/*
 * Declares which fields of artifact graph report list rows can be filtered, and with which
 * operations, for a FilterableCollection. Each field is a stateless singleton held in a public
 * static constant. Its private nested class supplies the field name and the allowed operation
 * codes. Callers resolve a field by name through a paired is...Filterable and get...Filterable
 * method for each filter kind. Any name not matched locally falls through to the superclass. Only
 * the string, numeric, search and field-value pairs add fields here; the object-type, boolean,
 * multiselect and date pairs delegate unchanged.
 */
package com.jalvinex.sf.server.services.reporting;

import com.jalvinex.sf.common.filter.BooleanFilterable;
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
import com.jalvinex.sf.server.types.ObjectType;

/**
 * Each name literal in the lookups below equals the getFieldName() value of the constant it
 * returns, e.g. "folderId" returns FOLDER_ID, whose field name is "folderId"; matching is exact
 * and case-sensitive.
 */
public class ArtifactGraphReportListFilter extends FilterableCollection
{
    /**
     * One shared instance is handed out by every string lookup for "id"; the class has no fields,
     * so sharing carries no per-query state.
     */
    public static final IdFilter ID = new IdFilter();

    private static class IdFilter implements StringFilterable
    {
        public String getFieldName() {
            return "id";
        }

        public int[] getStringFilterOperations() {
            // The allowed operations are written as literal codes rather than named StringFilter
            // constants; a new array is built on each call, so a caller that changes it does not
            // affect later calls.
            return new int[]{2, 3, 1, 6};
        }
    }

    /**
     * Numeric field, resolved only through getNumericFilterable and isNumericFilterable.
     */
    public static final PriorityFilter PRIORITY = new PriorityFilter();

    private static class PriorityFilter implements NumericFilterable
    {
        public String getFieldName() {
            return "priority";
        }

        public int[] getNumericFilterOperations() {
            // All seven numeric comparisons are permitted, from BETWEEN through NOT_EQUAL; COUNT
            // permits the same set.
            return new int[]{NumericFilter.BETWEEN, NumericFilter.EQUAL, NumericFilter.GREATER_THAN_OR_EQUAL, NumericFilter.LESS_THAN_OR_EQUAL, NumericFilter.GREATER_THAN, NumericFilter.LESS_THAN, NumericFilter.NOT_EQUAL};
        }
    }

    /**
     * Resolved only by the string lookups, not the search lookups.
     */
    public static final FolderIdFilter FOLDER_ID = new FolderIdFilter();

    private static class FolderIdFilter implements StringFilterable
    {
        public String getFieldName() {
            return "folderId";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    /**
     * Status is resolved by the search and field-value lookups but not by
     * getStringFilterable(String); its string operations are reached through the instance's own
     * getStringFilterable().
     */
    public static final StatusFilter STATUS = new StatusFilter();

    /**
     * Serves two filter kinds at once: it is a FieldValueFilterable and a SearchFilterable, so the
     * same STATUS object comes back from both lookups.
     */
    private static class StatusFilter implements FieldValueFilterable, SearchFilterable
    {
        public String getFieldName() {
            return "status";
        }

        /**
         * The subclass inherits the "status" field name and the search members, and adds the
         * string operation list, so one object acts as the string view of the status field.
         */
        private static class StatusFilterStringFilter extends StatusFilter implements StringFilterable
        {
            public int[] getStringFilterOperations() {
                return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }

        }

        /**
         * Created once, when StatusFilter is initialised, and returned by every call to
         * getStringFilterable() on any StatusFilter.
         */
        private static final StringFilterable smStringFilter = new StatusFilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }

        /**
         * Key name for search filtering; every search filter in this class returns "id" and a null
         * object type.
         */
        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return null;
        }
    }

    /**
     * Registered in both the string and search lookups, so one instance answers both kinds for
     * "statusClass".
     */
    public static final StatusClassFilter STATUS_CLASS = new StatusClassFilter();

    private static class StatusClassFilter implements StringFilterable, SearchFilterable
    {
        public String getFieldName() {
            return "statusClass";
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

    /**
     * Like STATUS_CLASS, reachable through both the string and the search lookups.
     */
    public static final AssignedToUsernameFilter ASSIGNED_TO_USERNAME = new AssignedToUsernameFilter();

    private static class AssignedToUsernameFilter implements StringFilterable, SearchFilterable
    {
        public String getFieldName() {
            return "assignedToUsername";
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

    /**
     * Also resolved by both the string and search lookups; the name is "assignedToFullname" with a
     * lower-case n, so lookups must match that exact case.
     */
    public static final AssignedToFullnameFilter ASSIGNED_TO_FULLNAME = new AssignedToFullnameFilter();

    private static class AssignedToFullnameFilter implements StringFilterable, SearchFilterable
    {
        public String getFieldName() {
            return "assignedToFullname";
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

    /**
     * Second numeric field, with the same seven operations as PRIORITY.
     */
    public static final CountFilter COUNT = new CountFilter();

    private static class CountFilter implements NumericFilterable
    {
        public String getFieldName() {
            return "count";
        }

        public int[] getNumericFilterOperations() {
            return new int[]{NumericFilter.BETWEEN, NumericFilter.EQUAL, NumericFilter.GREATER_THAN_OR_EQUAL, NumericFilter.LESS_THAN_OR_EQUAL, NumericFilter.GREATER_THAN, NumericFilter.LESS_THAN, NumericFilter.NOT_EQUAL};
        }
    }

    /**
     * Adds no object-type fields; the superclass decides every name and may throw the declared
     * NoSuchFilterException.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getObjectTypeFilterable(filterName);
    }

    public boolean isObjectTypeFilterable(String filterName)
    {
        return super.isObjectTypeFilterable(filterName);
    }

    /**
     * No boolean fields here, so resolution is left wholly to the superclass.
     */
    public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getBooleanFilterable(filterName);
    }

    public boolean isBooleanFilterable(String filterName)
    {
        return super.isBooleanFilterable(filterName);
    }

    /**
     * Checks the four search names in order before delegating. A null filterName matches no
     * branch, since a literal's equals(null) is false, and so reaches the superclass.
     */
    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException
    {
        if ("status".equals(filterName))
        {
            return STATUS;
        }
        if ("statusClass".equals(filterName))
        {
            return STATUS_CLASS;
        }
        if ("assignedToUsername".equals(filterName))
        {
            return ASSIGNED_TO_USERNAME;
        }
        if ("assignedToFullname".equals(filterName))
        {
            return ASSIGNED_TO_FULLNAME;
        }
        return super.getSearchFilterable(filterName);
    }

    /**
     * Must accept exactly the names that getSearchFilterable resolves locally; adding a name to
     * only one of the pair makes them disagree.
     */
    public boolean isSearchFilterable(String filterName)
    {
        if ("status".equals(filterName))
        {
            return true;
        }
        if ("statusClass".equals(filterName))
        {
            return true;
        }
        if ("assignedToUsername".equals(filterName))
        {
            return true;
        }
        if ("assignedToFullname".equals(filterName))
        {
            return true;
        }
        return super.isSearchFilterable(filterName);
    }

    /**
     * Example: "folderId" returns FOLDER_ID, while "status" and "priority" match no branch and are
     * passed to the superclass.
     */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException
    {
        if ("id".equals(filterName))
        {
            return ID;
        }
        if ("folderId".equals(filterName))
        {
            return FOLDER_ID;
        }
        if ("statusClass".equals(filterName))
        {
            return STATUS_CLASS;
        }
        if ("assignedToUsername".equals(filterName))
        {
            return ASSIGNED_TO_USERNAME;
        }
        if ("assignedToFullname".equals(filterName))
        {
            return ASSIGNED_TO_FULLNAME;
        }
        return super.getStringFilterable(filterName);
    }

    /**
     * Mirrors getStringFilterable name for name; keep the two lists in step.
     */
    public boolean isStringFilterable(String filterName)
    {
        if ("id".equals(filterName))
        {
            return true;
        }
        if ("folderId".equals(filterName))
        {
            return true;
        }
        if ("statusClass".equals(filterName))
        {
            return true;
        }
        if ("assignedToUsername".equals(filterName))
        {
            return true;
        }
        if ("assignedToFullname".equals(filterName))
        {
            return true;
        }
        return super.isStringFilterable(filterName);
    }

    /**
     * No multiselect fields are added here.
     */
    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getMultiselectFilterable(filterName);
    }

    public boolean isMultiselectFilterable(String filterName)
    {
        return super.isMultiselectFilterable(filterName);
    }

    /**
     * Example: "count" returns COUNT, while "id" is a string field and falls through to the
     * superclass.
     */
    public NumericFilterable getNumericFilterable(String filterName) throws NoSuchFilterException
    {
        if ("priority".equals(filterName))
        {
            return PRIORITY;
        }
        if ("count".equals(filterName))
        {
            return COUNT;
        }
        return super.getNumericFilterable(filterName);
    }

    /**
     * Accepts the same two names that getNumericFilterable resolves locally.
     */
    public boolean isNumericFilterable(String filterName)
    {
        if ("priority".equals(filterName))
        {
            return true;
        }
        if ("count".equals(filterName))
        {
            return true;
        }
        return super.isNumericFilterable(filterName);
    }

    /**
     * "status" is the only field-value filter here; it returns the same STATUS instance that
     * getSearchFilterable("status") returns.
     */
    public FieldValueFilterable getFieldValueFilterable(String filterName) throws NoSuchFilterException
    {
        if ("status".equals(filterName))
        {
            return STATUS;
        }
        return super.getFieldValueFilterable(filterName);
    }

    /**
     * Pairs with getFieldValueFilterable and must stay limited to "status" unless both change
     * together.
     */
    public boolean isFieldValueFilterable(String filterName)
    {
        if ("status".equals(filterName))
        {
            return true;
        }
        return super.isFieldValueFilterable(filterName);
    }

    /**
     * No date fields are added here; the superclass handles every name.
     */
    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException
    {
        return super.getDateFilterable(filterName);
    }

    public boolean isDateFilterable(String filterName)
    {
        return super.isDateFilterable(filterName);
    }

}
