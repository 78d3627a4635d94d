/*
 * Declares which custom event handler fields can be filtered and how. It adds one string filter on
 * the id field and one search filter keyed on the id primary key and the custom event handler
 * object type; every other filter lookup goes straight to FilterableCollection. The string lookup
 * and its matching test both compare the name with CustomEventHandlerListAlias.ID, so asking for
 * "id" returns the shared ID instance and isStringFilterable("id") is true.
 */
package com.jalvinex.sf.server.services.event;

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
import com.jalvinex.sf.server.types.CustomEventHandlerType;
import com.jalvinex.sf.server.types.ObjectType;

/**
 * Attribute filter list class
 */
public class CustomEventHandlerListFilter extends FilterableCollection {

    /**
     * Constant <code>ID</code> static field for ID
     */
    public static final IdFilter ID = new IdFilter();

    /**
     * Identifier filter
     */
    private static class IdFilter implements StringFilterable {

        /**
         * {@inheritDoc}
         */
        public String getFieldName() {
            // Filters on the same column name that the list alias uses, "id".
            return CustomEventHandlerListAlias.ID;
        }

        /**
         * {@inheritDoc}
         */
        public int[] getStringFilterOperations() {
            // A new array is returned on each call, so a caller that changes it does not affect
            // later callers.
            return new int[] { 2, 3, 1, 6 };
        }
    }

    /**
     * This and the other unchanged overrides below only delegate, so their results are those of
     * the superclass.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException {
        return super.getObjectTypeFilterable(filterName);
    }

    public boolean isObjectTypeFilterable(String filterName) {
        return super.isObjectTypeFilterable(filterName);
    }

    public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException {
        return super.getBooleanFilterable(filterName);
    }

    public boolean isBooleanFilterable(String filterName) {
        return super.isBooleanFilterable(filterName);
    }

    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException {
        return super.getSearchFilterable(filterName);
    }

    public boolean isSearchFilterable(String filterName) {
        return super.isSearchFilterable(filterName);
    }

    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        // The match is exact and case sensitive. A null filterName falls through to the
        // superclass, since equals is called on the constant rather than on the argument.
        if (CustomEventHandlerListAlias.ID.equals(filterName)) {
            return ID;
        } else {
            return super.getStringFilterable(filterName);
        }
    }

    /**
     * Kept in step with getStringFilterable: any name answered true here by the id check is one
     * for which the getter returns ID.
     */
    public boolean isStringFilterable(String filterName) {
        if (CustomEventHandlerListAlias.ID.equals(filterName)) {
            return true;
        } else {
            return super.isStringFilterable(filterName);
        }
    }

    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException {
        return super.getMultiselectFilterable(filterName);
    }

    public boolean isMultiselectFilterable(String filterName) {
        return super.isMultiselectFilterable(filterName);
    }

    public NumericFilterable getNumericFilterable(String filterName) throws NoSuchFilterException {
        return super.getNumericFilterable(filterName);
    }

    public boolean isNumericFilterable(String filterName) {
        return super.isNumericFilterable(filterName);
    }

    public FieldValueFilterable getFieldValueFilterable(String filterName) throws NoSuchFilterException {
        return super.getFieldValueFilterable(filterName);
    }

    public boolean isFieldValueFilterable(String filterName) {
        return super.isFieldValueFilterable(filterName);
    }

    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException {
        return super.getDateFilterable(filterName);
    }

    public boolean isDateFilterable(String filterName) {
        return super.isDateFilterable(filterName);
    }

    /**
     * A single shared instance, like ID; it is not mapped in getSearchFilterable, which only
     * delegates.
     */
    public static final CustomEventHandlerFilter CUSTOM_EVENT_HANDLER = new CustomEventHandlerFilter();
    /**
     * CustomEventHandler filter
     */
    private static class CustomEventHandlerFilter implements SearchFilterable {

        /**
         * {@inheritDoc}
         */
        public String getFieldName() {
            // Returns null for the field name; the filter is described instead by its primary key
            // name and object type below.
            return null;
        }

        /**
         * @return the name of the primary key collection field (ex: "artifactId")
         */
        public String getPrimaryKeyName() {
            return CustomEventHandlerListAlias.ID;
        }

        /**
         * @return the object type (ex: ObjectType.ARTIFACT)
         */
        public ObjectType getObjectType() {
            // Gives the custom event handler object type, the same one CustomEventHandlerDO
            // reports from getType.
            return CustomEventHandlerType.getType();
        }

    }

}
