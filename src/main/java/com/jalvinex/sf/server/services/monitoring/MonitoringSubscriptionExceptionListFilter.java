/*
 * Defines which fields of a monitoring exception list can be filtered and with which operations,
 * answering name lookups made through FilterableCollection. Each field is a public static
 * singleton of a private nested class, and each get/is pair compares the requested name with those
 * singletons' getFieldName values, falling back to the superclass when nothing matches. Five
 * fields answer string lookups and objectTypeName answers object-type lookups, while boolean,
 * search, multiselect, numeric, field-value and date requests go straight to the superclass.
 * Matching uses String.equals on the constant, so names are case-sensitive and a null name never
 * matches a local field.
 */
package com.jalvinex.sf.server.services.monitoring;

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
 * Defines available filtering used in the exclude list for an object.  The fields surrounding the
 * the exclude list include:
 * <ul>
 * <li> id, this is the subscription key for exception users
 * <li> objectKey.  This is the key of the object which is being subscribed to.
 * <li> objectTypeName, this is the type of the object that is being subscribed to.
 * <li> objectTitle, this is the title of the object which is being subscribed to.
 * <li> projectTitle, this is the title of the project that the object is in.
 * <li> projectPathString, this is the string representation of the object path (ie, /1/25).
 * </ul>
 */
public class MonitoringSubscriptionExceptionListFilter extends FilterableCollection {

    /**
     * Singleton for the id field; getStringFilterable and isStringFilterable find it only through
     * its field name, so changing "id" changes which requests reach it.
     */
    public static final IdFilter ID = new IdFilter();

    private static class IdFilter implements StringFilterable {
        public String getFieldName() {
            return "id";
        }

        /**
         * Lists the permitted string operations as four literal codes, not named StringFilter
         * constants; a new array is built on each call, so a caller that changes the result does
         * not affect later calls.
         */
        public int[] getStringFilterOperations() {
            return new int[]{2, 3, 1, 6};
        }
    }

    public static final ObjectKeyFilter OBJECT_KEY = new ObjectKeyFilter();

    /**
     * String filter on the subscribed object's key, allowing STARTS_WITH, ENDS_WITH, CONTAINS and
     * IN.
     */
    private static class ObjectKeyFilter implements StringFilterable {
        public String getFieldName() {
            return "objectKey";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final ObjectTypeNameFilter OBJECT_TYPE_NAME = new ObjectTypeNameFilter();

    /**
     * Served only by the object-type lookups: getObjectTypeFilterable and isObjectTypeFilterable
     * match "objectTypeName", but the string lookups below do not, so a string request for this
     * name falls through to the superclass.
     */
    private static class ObjectTypeNameFilter implements ObjectTypeFilterable {
        public String getFieldName() {
            return "objectTypeName";
        }

        // Prevent from being used as a string filter
        private static class ObjectTypeNameFilterStringFilter extends ObjectTypeNameFilter implements StringFilterable {

            public int[] getStringFilterOperations() {
                // No string filter operations are permitted
                return new int[0];
            }
        }

        /**
         * A single shared instance created when the class initializes; because it extends
         * ObjectTypeNameFilter it reports the same field name "objectTypeName" while offering zero
         * string operations.
         */
        private static final StringFilterable smStringFilter = new ObjectTypeNameFilterStringFilter();

        /**
         * Returns that shared view, so every caller receives the same object rather than a fresh
         * one.
         */
        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    public static final ObjectTitleFilter OBJECT_TITLE = new ObjectTitleFilter();

    private static class ObjectTitleFilter implements StringFilterable {
        public String getFieldName() {
            return "objectTitle";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final ProjectTitleFilter PROJECT_TITLE = new ProjectTitleFilter();

    private static class ProjectTitleFilter implements StringFilterable {
        public String getFieldName() {
            return "projectTitle";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final ProjectPathStringFilter PROJECT_PATH_STRING = new ProjectPathStringFilter();

    /**
     * Matches on the project path in its string form, with the same four operations as the title
     * fields.
     */
    private static class ProjectPathStringFilter implements StringFilterable {
        public String getFieldName() {
            return "projectPathString";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    /**
     * Returns the OBJECT_TYPE_NAME singleton for an exact "objectTypeName" match; any other name,
     * null included, is handed to the superclass, which decides whether NoSuchFilterException is
     * thrown.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String name) throws NoSuchFilterException {
        if (OBJECT_TYPE_NAME.getFieldName().equals(name)) {
            return OBJECT_TYPE_NAME;
        } else {
            return super.getObjectTypeFilterable(name);
        }
    }

    /**
     * Mirrors getObjectTypeFilterable so the check and the lookup agree; an object-type field
     * added to one must be added to the other.
     */
    public boolean isObjectTypeFilterable(String name) {
        if (OBJECT_TYPE_NAME.getFieldName().equals(name)) {
            return true;
        } else {
            return super.isObjectTypeFilterable(name);
        }
    }

    /**
     * No boolean field is declared here, so this override and isBooleanFilterable pass through
     * unchanged, as do the search, multiselect, numeric and field-value pairs below.
     */
    public BooleanFilterable getBooleanFilterable(String name) throws NoSuchFilterException {
        return super.getBooleanFilterable(name);
    }

    public boolean isBooleanFilterable(String name) {
        return super.isBooleanFilterable(name);
    }

    public SearchFilterable getSearchFilterable(String name) throws NoSuchFilterException {
        return super.getSearchFilterable(name);
    }

    public boolean isSearchFilterable(String name) {
        return super.isSearchFilterable(name);
    }

    /**
     * Checks the five string fields in the order id, objectKey, objectTitle, projectTitle,
     * projectPathString; their names are distinct, so the order never changes the result. For
     * example "projectTitle" fails three comparisons and returns PROJECT_TITLE, while
     * "objectTypeName" matches none and goes to super.
     */
    public StringFilterable getStringFilterable(String name) throws NoSuchFilterException {
        if (ID.getFieldName().equals(name)) {
            return ID;
        } else if (OBJECT_KEY.getFieldName().equals(name)) {
            return OBJECT_KEY;
        } else if (OBJECT_TITLE.getFieldName().equals(name)) {
            return OBJECT_TITLE;
        } else if (PROJECT_TITLE.getFieldName().equals(name)) {
            return PROJECT_TITLE;
        } else if (PROJECT_PATH_STRING.getFieldName().equals(name)) {
            return PROJECT_PATH_STRING;
        } else {
            return super.getStringFilterable(name);
        }
    }

    /**
     * Must accept exactly the names getStringFilterable resolves locally; a field added to only
     * one of the two would make the check and the lookup disagree.
     */
    public boolean isStringFilterable(String name) {
        if (ID.getFieldName().equals(name)) {
            return true;
        } else if (OBJECT_KEY.getFieldName().equals(name)) {
            return true;
        } else if (OBJECT_TITLE.getFieldName().equals(name)) {
            return true;
        } else if (PROJECT_TITLE.getFieldName().equals(name)) {
            return true;
        } else if (PROJECT_PATH_STRING.getFieldName().equals(name)) {
            return true;
        } else {
            return super.isStringFilterable(name);
        }
    }

    public MultiselectFilterable getMultiselectFilterable(String name) throws NoSuchFilterException {
        return super.getMultiselectFilterable(name);
    }

    public boolean isMultiselectFilterable(String name) {
        return super.isMultiselectFilterable(name);
    }

    public NumericFilterable getNumericFilterable(String name) throws NoSuchFilterException {
        return super.getNumericFilterable(name);
    }

    public boolean isNumericFilterable(String name) {
        return super.isNumericFilterable(name);
    }

    public FieldValueFilterable getFieldValueFilterable(String name) throws NoSuchFilterException {
        return super.getFieldValueFilterable(name);
    }

    public boolean isFieldValueFilterable(String name) {
        return super.isFieldValueFilterable(name);
    }

    /**
     * This class declares no date field, so date lookups depend entirely on the superclass.
     */
    public DateFilterable getDateFilterable(String name) throws NoSuchFilterException {
        return super.getDateFilterable(name);
    }

    public boolean isDateFilterable(String name) {
        return super.isDateFilterable(name);
    }
}
