/*
 * Declares which role list fields can be filtered and as what kind. Eight fields are string
 * filterable. Three of them (projectPathString, title, description) are also search filterable,
 * with "id" as the primary key and no object type. Each get or is pair checks its own constants by
 * field name before deferring to FilterableCollection, and every other filter kind goes straight
 * to the parent. ROLE is a search filter with no field name that carries the role object type, and
 * the name-based lookups never check it.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.FilterableCollection;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.RoleType;

/**
 * Specifies the filterable fields for a RoleList.
 */
public class RoleListFilter extends FilterableCollection {
    /**
     * Each filter is a stateless singleton, so the lookups below return these same instances
     * instead of creating new ones.
     */
    public static final IdFilter ID = new IdFilter();

    private static class IdFilter implements StringFilterable {
        @Override
        public String getFieldName() {
            return "id";
        }

        /**
         * Returns a new array on each call so callers cannot change the shared set; every string
         * filter in this class uses the same four codes.
         */
        public int[] getStringFilterOperations() {
            int[] ops = {2, 3, 1, 6};
            return ops;
        }
    }

    public static final ProjectTitleFilter PROJECT_TITLE = new ProjectTitleFilter();

    private static class ProjectTitleFilter implements StringFilterable {
        @Override
        public String getFieldName() {
            return "projectTitle";
        }

        public int[] getStringFilterOperations() {
            int[] ops = {2, 3, 1, 6};
            return ops;
        }
    }

    public static final ProjectPathStringFilter PROJECT_PATH_STRING = new ProjectPathStringFilter();

    /**
     * Implements both interfaces, so the string lookup and the search lookup return this same
     * instance for "projectPathString". Searches on it use "id" as the primary key.
     */
    private static class ProjectPathStringFilter implements StringFilterable, SearchFilterable {
        @Override
        public String getFieldName() {
            return "projectPathString";
        }

        public int[] getStringFilterOperations() {
            int[] ops = {2, 3, 1, 6};
            return ops;
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        /**
         * Returns null, so this field search is tied to the field name rather than to an object
         * type; ROLE is the only filter here that supplies a type.
         */
        public ObjectType getObjectType() {
            return null;
        }
    }

    public static final TitleFilter TITLE = new TitleFilter();

    private static class TitleFilter implements StringFilterable, SearchFilterable {
        @Override
        public String getFieldName() {
            return "title";
        }

        public int[] getStringFilterOperations() {
            int[] ops = {2, 3, 1, 6};
            return ops;
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return null;
        }
    }

    public static final ProjectDescriptionFilter PROJECT_DESCRIPTION = new ProjectDescriptionFilter();

    private static class ProjectDescriptionFilter implements StringFilterable {
        @Override
        public String getFieldName() {
            return "projectDescription";
        }

        public int[] getStringFilterOperations() {
            int[] ops = {2, 3, 1, 6};
            return ops;
        }
    }

    public static final DescriptionFilter DESCRIPTION = new DescriptionFilter();

    private static class DescriptionFilter implements StringFilterable, SearchFilterable {
        @Override
        public String getFieldName() {
            return "description";
        }

        public int[] getStringFilterOperations() {
            int[] ops = {2, 3, 1, 6};
            return ops;
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return null;
        }
    }

    public static final StatusFilter STATUS = new StatusFilter();

    private static class StatusFilter implements StringFilterable {
        @Override
        public String getFieldName() {
            return "status";
        }

        public int[] getStringFilterOperations() {
            int[] ops = {2, 3, 1, 6};
            return ops;
        }
    }

    public static final DeletedFilter DELETED = new DeletedFilter();

    /**
     * Offers "deleted" as a string filter with the same operations as the text fields.
     */
    private static class DeletedFilter implements StringFilterable {
        @Override
        public String getFieldName() {
            return "deleted";
        }

        public int[] getStringFilterOperations() {
            int[] ops = {2, 3, 1, 6};
            return ops;
        }
    }

    /**
     * These kinds add nothing at this level; each get or is call forwards to FilterableCollection,
     * which decides what a name resolves to or whether it throws.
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

    /**
     * Only the three dual-purpose filters are found here. For example, "status" is string
     * filterable but is passed to super in this method, and super decides whether to throw.
     */
    @Override
    public SearchFilterable getSearchFilterable(String fieldName) throws NoSuchFilterException {
        if (PROJECT_PATH_STRING.getFieldName().equals(fieldName)) {
            return PROJECT_PATH_STRING;
        } else if (TITLE.getFieldName().equals(fieldName)) {
            return TITLE;
        } else if (DESCRIPTION.getFieldName().equals(fieldName)) {
            return DESCRIPTION;
        } else {
            return super.getSearchFilterable(fieldName);
        }
    }

    /**
     * Must agree with getSearchFilterable: true for the same three names, or whatever the parent
     * accepts.
     */
    @Override
    public boolean isSearchFilterable(String fieldName) {
        return (PROJECT_PATH_STRING.getFieldName().equals(fieldName)
                || TITLE.getFieldName().equals(fieldName)
                || DESCRIPTION.getFieldName().equals(fieldName))
               || super.isSearchFilterable(fieldName);
    }

    /**
     * The names are distinct, so the order of checks does not change the result. A null fieldName
     * matches none of them because equals is called on the constant's name, and it goes to super.
     */
    @Override
    public StringFilterable getStringFilterable(String fieldName) throws NoSuchFilterException {
        if (ID.getFieldName().equals(fieldName)) {
            return ID;
        } else if (PROJECT_TITLE.getFieldName().equals(fieldName)) {
            return PROJECT_TITLE;
        } else if (PROJECT_PATH_STRING.getFieldName().equals(fieldName)) {
            return PROJECT_PATH_STRING;
        } else if (TITLE.getFieldName().equals(fieldName)) {
            return TITLE;
        } else if (PROJECT_DESCRIPTION.getFieldName().equals(fieldName)) {
            return PROJECT_DESCRIPTION;
        } else if (DESCRIPTION.getFieldName().equals(fieldName)) {
            return DESCRIPTION;
        } else if (STATUS.getFieldName().equals(fieldName)) {
            return STATUS;
        } else if (DELETED.getFieldName().equals(fieldName)) {
            return DELETED;
        } else {
            return super.getStringFilterable(fieldName);
        }
    }

    /**
     * Mirrors getStringFilterable: the eight local names, or any name the parent accepts.
     */
    @Override
    public boolean isStringFilterable(String fieldName) {
        return (ID.getFieldName().equals(fieldName)
                || PROJECT_TITLE.getFieldName().equals(fieldName)
                || PROJECT_PATH_STRING.getFieldName().equals(fieldName)
                || TITLE.getFieldName().equals(fieldName)
                || PROJECT_DESCRIPTION.getFieldName().equals(fieldName)
                || DESCRIPTION.getFieldName().equals(fieldName)
                || STATUS.getFieldName().equals(fieldName)
                || DELETED.getFieldName().equals(fieldName))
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

    public static final RoleFilter ROLE = new RoleFilter();

    /**
     * Its field name is null, so none of the name-based lookups can match it. getObjectType
     * returns the role type, which sets this filter apart from the field-level search filters
     * above. Callers reach it through the ROLE constant.
     */
    private static class RoleFilter implements SearchFilterable {
        @Override
        public String getFieldName() {
            return null;
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return RoleType.getType();
        }
    }
}
