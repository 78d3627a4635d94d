package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilter;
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
 * Represents all the fields in RepositoryRequestList that can be used
 * for filtering.
 */
public class RepositoryRequestListFilter extends FilterableCollection {
    /**
     * Each filter class pairs a field name with the operations allowed on it; the name returned
     * here must match the string tested in getStringFilterable and isStringFilterable.
     */
    private static class IdFilter implements StringFilterable {
        public String getFieldName() {
            return "id";
        }

        public int[] getStringFilterOperations() {
            // Every string field in this collection offers the same operation codes, in this
            // order.
            return new int[] {2, 3, 1, 6};
        }
    }

    /**
     * Filters hold no state, so one shared instance per field serves all callers.
     */
    public static final IdFilter ID = new IdFilter();

    private static class ProjectFilter implements StringFilterable {
        public String getFieldName() {
            return "project";
        }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final ProjectFilter PROJECT = new ProjectFilter();

    private static class ProjectTitleFilter implements StringFilterable {
        public String getFieldName() {
            return "projectTitle";
        }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final ProjectTitleFilter PROJECT_TITLE = new ProjectTitleFilter();

    private static class NameFilter implements StringFilterable {
        public String getFieldName() {
            return "name";
        }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final NameFilter NAME = new NameFilter();

    private static class TitleFilter implements StringFilterable {
        public String getFieldName() {
            return "title";
        }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final TitleFilter TITLE = new TitleFilter();

    private static class PathFilter implements StringFilterable {
        public String getFieldName() {
            return "path";
        }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final PathFilter PATH = new PathFilter();

    private static class SystemFilter implements StringFilterable {
        public String getFieldName() {
            return "system";
        }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final SystemFilter SYSTEM = new SystemFilter();

    private static class SystemTitleFilter implements StringFilterable {
        public String getFieldName() {
            return "systemTitle";
        }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final SystemTitleFilter SYSTEM_TITLE = new SystemTitleFilter();

    private static class CommentFilter implements StringFilterable {
        public String getFieldName() {
            return "comment";
        }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final CommentFilter COMMENT = new CommentFilter();

    private static class CreatedByUsernameFilter implements StringFilterable {
        public String getFieldName() {
            return "createdByUsername";
        }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final CreatedByUsernameFilter CREATED_BY_USERNAME = new CreatedByUsernameFilter();

    private static class CreatedByFullNameFilter implements StringFilterable {
        public String getFieldName() {
            return "createdByFullName";
        }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final CreatedByFullNameFilter CREATED_BY_FULL_NAME = new CreatedByFullNameFilter();

    /**
     * createdDate is the only date field here, and it offers a different set of codes from the
     * string fields.
     */
    private static class CreatedDateFilter implements DateFilterable {
        public String getFieldName() {
            return "createdDate";
        }

        public int[] getDateFilterOperations() {
            return new int[] {DateFilter.AFTER, DateFilter.BEFORE};
        }
    }

    /**
     * Returned by getDateFilterable rather than getStringFilterable, so asking for "createdDate"
     * as a string filter falls through to the superclass.
     */
    public static final CreatedDateFilter CREATED_DATE = new CreatedDateFilter();

    /**
     * Gets the named ObjectTypeFilter on this collection.  If it does
     * not exist, an exception is thrown.
     * 
     * @param filterName  name of this filter on the collection; cannot be null
     * @return the specified ObjectTypeFilter, if it exists; otherwise, a Filter exception will be thrown
     * @throws NoSuchFilterException if the specified filter does not exist
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException {
        return super.getObjectTypeFilterable(filterName); // call super class because we do not use this type
    }

    /**
     * Tests whether the named ObjectTypeFilter exists on this collection.
     * 
     * @param filterName  name of this filter on the collection; cannot be null
     * @return true or false as to whether the named ObjectTypeFilter exists on this collection
     */
    public boolean isObjectTypeFilterable(String filterName) {
        return super.isObjectTypeFilterable(filterName); // call super class because we do not use this type
    }

    /**
     * Gets the named BooleanFilter on this collection.  If it does not exist, an exception is thrown.
     * 
     * @param filterName  name of this filter on the collection; cannot be null
     * @return the specified BooleanFilter, if it exists; otherwise, a Filter exception will be thrown
     * @throws NoSuchFilterException if the specified filter does not exist
     */
    public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException {
        return super.getBooleanFilterable(filterName); // call super class because we do not use this type
    }

    /**
     * Tests whether the named BooleanFilter exists on this collection.
     * 
     * @param filterName  name of this filter on the collection; cannot be null
     * @return true or false as to whether the named BooleanFilter exists on this collection
     */
    public boolean isBooleanFilterable(String filterName) {
        return super.isBooleanFilterable(filterName); // call super class because we do not use this type
    }

    /**
     * Gets the named SearchFilterable filter on this collection.
     * If this does not exist, an exception is thrown.
     * 
     * @param filterName  name of this filter on the collection; cannot be null
     * @return the specified SearchFilter, if it exists; otherwise, a Filter exception will be thrown
     * @throws NoSuchFilterException if the specified filter does not exist
     */
    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException {
        return super.getSearchFilterable(filterName); // call super class because we do not use this type
    }

    /**
     * Tests whether the named SearchFilterable exists on this collection.
     * 
     * @param filterName  name of this filter on the collection; cannot be null
     * @return true or false as to whether the named SearchFilterable exists on this collection
     */
    public boolean isSearchFilterable(String filterName) {
        return super.isSearchFilterable(filterName); // call super class because we do not use this type
    }

    /**
     * Gets the named StringFilter on this collection.  If it does not exist, an exception is thrown.
     * 
     * @param filterName  name of this filter on the collection; cannot be null
     * @return the specified StringFilterable filter, if it exists; otherwise, a Filter exception will be thrown
     * @throws NoSuchFilterException if the specified filter does not exist
     */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        // Names are matched exactly and case-sensitively; a null name matches none of these,
        // because equals on a literal returns false, and goes to the superclass. Any name added
        // here must also be added to isStringFilterable so the two methods agree.
        if ("id".equals(filterName)) {
            return ID;
        } else if ("project".equals(filterName)) {
            return PROJECT;
        } else if ("projectTitle".equals(filterName)) {
            return PROJECT_TITLE;
        } else if ("name".equals(filterName)) {
            return NAME;
        } else if ("title".equals(filterName)) {
            return TITLE;
        } else if ("path".equals(filterName)) {
            return PATH;
        } else if ("system".equals(filterName)) {
            return SYSTEM;
        } else if ("systemTitle".equals(filterName)) {
            return SYSTEM_TITLE;
        } else if ("comment".equals(filterName)) {
            return COMMENT;
        } else if ("createdByUsername".equals(filterName)) {
            return CREATED_BY_USERNAME;
        } else if ("createdByFullName".equals(filterName)) {
            return CREATED_BY_FULL_NAME;
        } else {
            // Names not listed above are left to the superclass, which documents throwing
            // NoSuchFilterException for filters it does not have.
            return super.getStringFilterable(filterName);
        }
    }

    /**
     * Tests whether the named StringFilter exists on this collection.
     * 
     * @param filterName  name of this filter on the collection; cannot be null
     * @return true or false as to whether the named StringFilterable filter exists on this collection
     */
    public boolean isStringFilterable(String filterName) {
        // This list must stay the same as the one in getStringFilterable, or a name could be
        // reported as present but fail to resolve.
        if ("id".equals(filterName)) {
            return true;
        } else if ("project".equals(filterName)) {
            return true;
        } else if ("projectTitle".equals(filterName)) {
            return true;
        } else if ("name".equals(filterName)) {
            return true;
        } else if ("title".equals(filterName)) {
            return true;
        } else if ("path".equals(filterName)) {
            return true;
        } else if ("system".equals(filterName)) {
            return true;
        } else if ("systemTitle".equals(filterName)) {
            return true;
        } else if ("comment".equals(filterName)) {
            return true;
        } else if ("createdByUsername".equals(filterName)) {
            return true;
        } else if ("createdByFullName".equals(filterName)) {
            return true;
        } else {
            // Unknown names get whatever answer the superclass gives.
            return super.isStringFilterable(filterName);
        }
    }

    /**
     * Gets the named MultiselectFilter on this collection.  If it does
     * not exist, an exception is thrown.
     * 
     * @param filterName  name of this filter on the collection; cannot be null
     * @return the specified MultiselectFilter, if it exists; otherwise, an exception will be thrown
     * @throws NoSuchFilterException if the specified filter does not exist
     */
    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException {
        return super.getMultiselectFilterable(filterName); // call super class because we do not use this type
    }

    /**
     * Tests whether the named MultiselectFilter exists on this collection.
     * 
     * @param filterName  name of this filter on the collection; cannot be null
     * @return true or false as to whether the named MultiselectFilter exists on this collection
     */
    public boolean isMultiselectFilterable(String filterName) {
        return super.isMultiselectFilterable(filterName); // call super class because we do not use this type
    }

    /**
     * Gets the named NumericFilterable filter on this collection.
     * If this does not exist, an exception is thrown.
     * 
     * @param filterName  name of this filter on the collection; cannot be null
     * @return the specified NumericFilterable, if it exists; otherwise, a Filter exception will be thrown
     * @throws NoSuchFilterException if the specified filter does not exist
     */
    public NumericFilterable getNumericFilterable(String filterName) throws NoSuchFilterException {
        return super.getNumericFilterable(filterName); // call super class because we do not use this type
    }

    /**
     * Tests whether the named NumericFilterable exists on this collection.
     * 
     * @param filterName  name of this filter on the collection; cannot be null
     * @return true or false as to whether the named NumericFilterable exists on this collection
     */
    public boolean isNumericFilterable(String filterName) {
        return super.isNumericFilterable(filterName); // call super class because we do not use this type
    }

    /**
     * Gets the named FieldValueFilterable filter on this collection.
     * If this does not exist, an exception is thrown.
     * 
     * @param filterName  name of this filter on the collection; cannot be null
     * @return the specified FieldValueFilterable, if it exists; otherwise, a Filter exception will be thrown
     * @throws NoSuchFilterException if the specified filter does not exist
     */
    public FieldValueFilterable getFieldValueFilterable(String filterName) throws NoSuchFilterException {
        return super.getFieldValueFilterable(filterName); // call super class because we do not use this type
    }

    /**
     * Tests whether the named FieldValueFilterable exists on this collection.
     * 
     * @param filterName  name of this filter on the collection; cannot be null
     * @return true or false as to whether the named FieldValueFilterable exists on this collection
     */
    public boolean isFieldValueFilterable(String filterName) {
        return super.isFieldValueFilterable(filterName); // call super class because we do not use this type
    }

    /**
     * Gets the named DateFilterable filter on this collection.
     * If this does not exist, an exception is thrown.
     * 
     * @param filterName  name of this filter on the collection; cannot be null
     * @return the specified DateFilterable, if it exists; otherwise, a Filter exception will be thrown
     * @throws NoSuchFilterException if the specified filter does not exist
     */
    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException {
        // Keep in step with isDateFilterable.
        if ("createdDate".equals(filterName)) {
            return CREATED_DATE;
        } else {
            return super.getDateFilterable(filterName);
        }
    }

    /**
     * Tests whether the named DateFilterable exists on this collection.
     * 
     * @param filterName  name of this filter on the collection; cannot be null
     * @return true or false as to whether the named DateFilterable exists on this collection
     */
    public boolean isDateFilterable(String filterName) {
        if ("createdDate".equals(filterName)) {
            return true;
        } else {
            return super.isDateFilterable(filterName);
        }
    }
}
