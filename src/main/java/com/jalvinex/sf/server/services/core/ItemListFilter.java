/*
 * Declares which ItemList columns can be filtered and how. Four shared filter objects, for id,
 * title, project path and folder path, each support string and search filtering. For those two
 * kinds, the get and is methods first compare the requested name with the field names of these
 * four and otherwise defer to FilterableCollection; every other filter kind defers with no check
 * of its own. A get method and its is counterpart must recognise the same names, or a caller that
 * checks first and fetches second gets answers that disagree.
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
 * Filters of item lists, by the ItemList column they apply to. Subclasses add the filters of their
 * item types.
 */
public class ItemListFilter extends FilterableCollection {

    /**
     * There is one shared instance per filter, and getSearchFilterable and getStringFilterable
     * hand out these same objects, so they must hold no per-call state.
     */
    public static final IdFilter ID = new IdFilter();

    private static class IdFilter implements StringFilterable, SearchFilterable {
        public String getFieldName() {
            // Same text as the ItemList column alias "id"; the lookups below match request names
            // against it.
            return "id";
        }

        public int[] getStringFilterOperations() {
            // Builds a new array on every call, so a caller that changes the returned array does
            // not affect later calls. Four operations are offered: starts with, ends with,
            // contains and in.
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            // Returns null, so no object type is attached to this filter; the other three filters
            // do the same.
            return null;
        }
    }

    public static final TitleFilter TITLE = new TitleFilter();

    private static class TitleFilter implements StringFilterable, SearchFilterable {
        public String getFieldName() {
            return "title";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        public String getPrimaryKeyName() {
            // Like the id filter, the title filter names "id" as its primary key rather than its
            // own field.
            return "id";
        }

        public ObjectType getObjectType() {
            return null;
        }
    }

    public static final ProjectPathStringFilter PROJECT_PATH_STRING = new ProjectPathStringFilter();

    private static class ProjectPathStringFilter implements StringFilterable, SearchFilterable {
        public String getFieldName() {
            // Matches the "projectPathString" alias, a value the base query reads through the
            // item's folder.
            return "projectPathString";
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

    public static final FolderPathStringFilter FOLDER_PATH_STRING = new FolderPathStringFilter();

    private static class FolderPathStringFilter implements StringFilterable, SearchFilterable {
        public String getFieldName() {
            // Matches the "folderPathString" alias, the folder's path column.
            return "folderPathString";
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
        // No boolean filters are added at this level, so the answer is the superclass's alone; the
        // "deleted" and "folderDeleted" columns get no boolean filter from this class.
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
        // With the constant names above, the null checks always pass. A null filterName fails
        // every equals and reaches the superclass. The superclass also decides whether
        // NoSuchFilterException is thrown for names, such as "name", that no filter here covers.
        if (ID.getFieldName() != null && ID.getFieldName().equals(filterName)) {
            return ID;
        }
        if (TITLE.getFieldName() != null && TITLE.getFieldName().equals(filterName)) {
            return TITLE;
        }
        if (PROJECT_PATH_STRING.getFieldName() != null && PROJECT_PATH_STRING.getFieldName().equals(filterName)) {
            return PROJECT_PATH_STRING;
        }
        if (FOLDER_PATH_STRING.getFieldName() != null && FOLDER_PATH_STRING.getFieldName().equals(filterName)) {
            return FOLDER_PATH_STRING;
        }
        return super.getSearchFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.Filterable#isSearchFilterable(String)
     */
    public boolean isSearchFilterable(String filterName) {
        // Must recognise exactly the names that getSearchFilterable returns a filter for. For
        // example, "title" gives true here and TITLE there, while "name" defers to the superclass
        // in both.
        if (ID.getFieldName() != null && ID.getFieldName().equals(filterName)) {
            return true;
        }
        if (TITLE.getFieldName() != null && TITLE.getFieldName().equals(filterName)) {
            return true;
        }
        if (PROJECT_PATH_STRING.getFieldName() != null && PROJECT_PATH_STRING.getFieldName().equals(filterName)) {
            return true;
        }
        if (FOLDER_PATH_STRING.getFieldName() != null && FOLDER_PATH_STRING.getFieldName().equals(filterName)) {
            return true;
        }
        return super.isSearchFilterable(filterName);
    }


    /**
     * @see com.jalvinex.sf.common.filter.Filterable#getStringFilterable(String)
     */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        // Checks the same four names as the search lookup, because each filter object implements
        // both StringFilterable and SearchFilterable. Adding a filter to one pair of methods
        // without the other makes it searchable but not string-filterable, or the reverse.
        if (ID.getFieldName() != null && ID.getFieldName().equals(filterName)) {
            return ID;
        }
        if (TITLE.getFieldName() != null && TITLE.getFieldName().equals(filterName)) {
            return TITLE;
        }
        if (PROJECT_PATH_STRING.getFieldName() != null && PROJECT_PATH_STRING.getFieldName().equals(filterName)) {
            return PROJECT_PATH_STRING;
        }
        if (FOLDER_PATH_STRING.getFieldName() != null && FOLDER_PATH_STRING.getFieldName().equals(filterName)) {
            return FOLDER_PATH_STRING;
        }
        return super.getStringFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.Filterable#isStringFilterable(String)
     */
    public boolean isStringFilterable(String filterName) {
        // Kept in step with getStringFilterable: "projectPathString" gives true, and
        // "folderDeleted" is left to the superclass.
        if (ID.getFieldName() != null && ID.getFieldName().equals(filterName)) {
            return true;
        }
        if (TITLE.getFieldName() != null && TITLE.getFieldName().equals(filterName)) {
            return true;
        }
        if (PROJECT_PATH_STRING.getFieldName() != null && PROJECT_PATH_STRING.getFieldName().equals(filterName)) {
            return true;
        }
        if (FOLDER_PATH_STRING.getFieldName() != null && FOLDER_PATH_STRING.getFieldName().equals(filterName)) {
            return true;
        }
        return super.isStringFilterable(filterName);
    }


    /**
     * @see com.jalvinex.sf.common.filter.Filterable#getMultiselectFilterable(String)
     */
    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException {
        // The multiselect, numeric, field-value and date lookups add nothing here and return
        // whatever the superclass finds, including its NoSuchFilterException.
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
        // Numeric filters are left to the superclass; the "version" column gets none from this
        // class.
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
        // The "dateCreated" and "dateLastModified" columns get no date filter from this class; the
        // answer is the superclass's.
        return super.getDateFilterable(filterName);
    }

    /**
     * @see com.jalvinex.sf.common.filter.Filterable#isDateFilterable(String)
     */
    public boolean isDateFilterable(String filterName) {
        // Delegates like getDateFilterable, so the pair stays consistent.
        return super.isDateFilterable(filterName);
    }


}
