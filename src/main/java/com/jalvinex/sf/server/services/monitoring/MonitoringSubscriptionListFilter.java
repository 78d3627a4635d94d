/*
 * Declares the filterable fields of a user's monitoring subscription list and the operations each
 * accepts, answering name lookups made through FilterableCollection. Each field is a singleton of
 * a private nested class, and paired get/is methods compare the requested name with the
 * singleton's getFieldName before calling the superclass. Five fields are served as string
 * filters, objectTypeName as an object-type filter and lastModifiedDate as a date filter, while
 * boolean, search, multiselect, numeric and field-value requests go straight to the superclass.
 * Comparison is exact and case-sensitive, and a null name never matches a local field.
 */
package com.jalvinex.sf.server.services.monitoring;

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
 * Defines available filtering used in the subscription list.  The fields surrounding the
 * the subscription list include:
 * <ul>
 * <li> id, this is the subscription key
 * <li> objectKey.  This is the key of the object which is being subscribed to.
 * <li> objectTypeName, this is the type of the object that is being subscribed to.
 * <li> objectTitle, this is the title of the object which is being subscribed to.
 * <li> lastModifiedDate, this is the last modified date.
 * <li> projectTitle, this is the title of the project that the object is in.
 * <li> projectPathString, this is the string representation of the object path (ie, /1/25).
 * </ul>
 */
public class MonitoringSubscriptionListFilter extends FilterableCollection {

    /**
     * Singleton for the subscription key field; lookups reach it only through its field name "id".
     */
    public static final IdFilter ID = new IdFilter();

    private static class IdFilter implements StringFilterable {
        public String getFieldName() {
            return "id";
        }

        /**
         * Operation codes are given as four literal numbers rather than StringFilter constants, in
         * a fresh array on every call.
         */
        public int[] getStringFilterOperations() {
            return new int[]{2, 3, 1, 6};
        }
    }

    public static final ObjectKeyFilter OBJECT_KEY = new ObjectKeyFilter();

    /**
     * String filter on the key of the subscribed object, with the four operations named from
     * StringFilter.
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
     * Offered only through the object-type lookups; a string lookup for "objectTypeName" finds no
     * local match and reaches the superclass.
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
         * Created once at class initialization; as a subclass of ObjectTypeNameFilter it inherits
         * the field name "objectTypeName" yet lists no string operations.
         */
        private static final StringFilterable smStringFilter = new ObjectTypeNameFilterStringFilter();

        /**
         * Every call returns that same shared instance.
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

    /**
     * Defines a filter for the last modified date
     */
    public static final LastModifiedDateFilter LAST_MODIFIED_DATE = new LastModifiedDateFilter();

    /**
     * The only date field in this collection: getDateFilterable and isDateFilterable match its
     * name, and every other date name goes to the superclass.
     */
    private static class LastModifiedDateFilter implements DateFilterable {

        public String getFieldName() {
            return "lastModifiedDate";
        }

        /**
         * Only AFTER and BEFORE are listed for lastModifiedDate; the array is rebuilt on each
         * call.
         */
        public int[] getDateFilterOperations() {
            return new int[]{DateFilter.AFTER, DateFilter.BEFORE};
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
     * Matches on the project path in string form, with the same four operations as the title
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
     * An exact match on "objectTypeName" returns OBJECT_TYPE_NAME; anything else, null included,
     * is answered by the superclass.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String name) throws NoSuchFilterException {
        if (OBJECT_TYPE_NAME.getFieldName().equals(name)) {
            return OBJECT_TYPE_NAME;
        } else {
            return super.getObjectTypeFilterable(name);
        }
    }

    /**
     * Must stay in step with getObjectTypeFilterable so that a name reported as filterable can
     * also be fetched.
     */
    public boolean isObjectTypeFilterable(String name) {
        if (OBJECT_TYPE_NAME.getFieldName().equals(name)) {
            return true;
        } else {
            return super.isObjectTypeFilterable(name);
        }
    }

    /**
     * No boolean field is declared here, so this is a pass-through, like the search, multiselect,
     * numeric and field-value pairs below.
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
     * Tries id, objectKey, objectTitle, projectTitle and projectPathString in turn; the names are
     * distinct, so the order does not affect the result. For example "objectTitle" returns
     * OBJECT_TITLE on the third test, and "lastModifiedDate" matches none and goes to super.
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
     * Accepts the same five names that getStringFilterable resolves locally; the two methods must
     * change together.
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
     * For example "lastModifiedDate" returns LAST_MODIFIED_DATE, while "createdDate" is not
     * declared here, so the superclass decides the outcome, which the signature allows to be
     * NoSuchFilterException.
     */
    public DateFilterable getDateFilterable(String name) throws NoSuchFilterException {
        if (LAST_MODIFIED_DATE.getFieldName().equals(name)) {
            return LAST_MODIFIED_DATE;
        } else {
            return super.getDateFilterable(name);
        }
    }

    /**
     * Kept in agreement with getDateFilterable, so a true result here means the date lookup
     * succeeds locally or in the superclass.
     */
    public boolean isDateFilterable(String name) {
        if (LAST_MODIFIED_DATE.getFieldName().equals(name)) {
            return true;
        } else {
            return super.isDateFilterable(name);
        }
    }
}
