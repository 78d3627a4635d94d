/*
 * Declares which task summary fields a filter may target and which operations each allows, by
 * adding three fixed field descriptors on top of the FilterableCollection base. Each
 * get*Filterable method returns a shared static descriptor when the name matches an added field
 * and otherwise defers to the superclass. Each is*Filterable method answers true for those same
 * names, so the get and is methods of a kind must be edited together. The boolean, object type,
 * date, multiselect and field value methods add nothing and pass straight through.
 */
package com.jalvinex.sf.server.services.taskmgr;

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
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.types.ObjectType;

/**
 * Filter used to filter TaskSummaryLists.
 */
public class TaskSummaryListFilter extends FilterableCollection {

    /**
     * Single shared instance, which getStringFilterable returns for "projectPath"; the descriptor
     * class has no fields, so one object can serve every lookup.
     */
    public final static ProjectPathFilter PROJECT_PATH = new ProjectPathFilter();

    private static class ProjectPathFilter implements StringFilterable {

        public String getFieldName() {
            return "projectPath";
        }

        /**
         * Same code set as StatusFilter; a new array is built on each call, so a caller that
         * modifies the result affects no other caller.
         */
        public int[] getStringFilterOperations() {
            // supported string filter operation codes
            return new int[]{2, 3, 1, 6};
        }

    }

    /**
     * Status is the only field registered under two kinds: the string lookup and the search lookup
     * both return this one object, so its class must implement both interfaces.
     */
    public final static StatusFilter STATUS = new StatusFilter();

    private static class StatusFilter implements StringFilterable, SearchFilterable {

        public String getFieldName() {
            return "status";
        }

        public int[] getStringFilterOperations() {
            // supported string filter operation codes
            return new int[]{2, 3, 1, 6};
        }

        /**
         * Search on status is keyed by "id", and getObjectType below returns null for it.
         */
        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return null;
        }

    }

    public final static CountFilter COUNT = new CountFilter();

    private static class CountFilter implements NumericFilterable {

        public String getFieldName() {
            return "count";
        }

        /**
         * Count offers the seven listed comparisons, from BETWEEN to NOT_EQUAL; an operation
         * missing from this array is not offered for count.
         */
        public int[] getNumericFilterOperations() {
            // supported numeric filter operation codes
            return new int[]{NumericFilter.BETWEEN, NumericFilter.EQUAL, NumericFilter.GREATER_THAN_OR_EQUAL, 
            		NumericFilter.LESS_THAN_OR_EQUAL, NumericFilter.GREATER_THAN, NumericFilter.LESS_THAN, NumericFilter.NOT_EQUAL};
        }
    }

    public BooleanFilterable getBooleanFilterable(String fieldName) throws NoSuchFilterException {
        return super.getBooleanFilterable(fieldName);
    }

    public boolean isBooleanFilterable(String fieldName) {
        return super.isBooleanFilterable(fieldName);
    }

    public StringFilterable getStringFilterable(String fieldName) throws NoSuchFilterException {
        // Names are matched with exact, case-sensitive equals and the literal first, so "Status"
        // or a null name skips both branches and reaches the superclass instead of failing here.
        if ("projectPath".equals(fieldName)) {
            return PROJECT_PATH;
        } else if ("status".equals(fieldName)) {
            return STATUS;
        }
        return super.getStringFilterable(fieldName);
    }

    /**
     * Must accept exactly the names getStringFilterable resolves, and those names must equal the
     * descriptors' getFieldName values; renaming "projectPath" in only one place would make this
     * answer true while the lookup falls through to the superclass.
     */
    public boolean isStringFilterable(String fieldName) {
        if ("projectPath".equals(fieldName)) {
            return true;
        } else if ("status".equals(fieldName)) {
            return true;
        }
        return super.isStringFilterable(fieldName);
    }

    public ObjectTypeFilterable getObjectTypeFilterable(String fieldName) throws NoSuchFilterException {
        return super.getObjectTypeFilterable(fieldName);
    }

    public boolean isObjectTypeFilterable(String fieldName) {
        return super.isObjectTypeFilterable(fieldName);
    }

    /**
     * Only status is added as a search field; projectPath is string-only, so a search lookup for
     * it is decided by the superclass.
     */
    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException {
        if ("status".equals(filterName)) {
            return STATUS;
        }
        return super.getSearchFilterable(filterName);
    }

    public boolean isSearchFilterable(String filterName) {
        if ("status".equals(filterName)) {
            return true;
        }
        return super.isSearchFilterable(filterName);
    }

    /**
     * Count is the only numeric field added: "count" yields COUNT, and any other name is left to
     * the superclass.
     */
    public NumericFilterable getNumericFilterable(String fieldName) throws NoSuchFilterException {
        if ("count".equals(fieldName)) {
            return COUNT;
        }
        return super.getNumericFilterable(fieldName);
    }

    public boolean isNumericFilterable(String fieldName) {
        if ("count".equals(fieldName)) {
            return true;
        }
        return super.isNumericFilterable(fieldName);
    }

    /**
     * The date, multiselect and field value lookups, like the boolean and object type ones above,
     * add no fields and return whatever the superclass gives.
     */
    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException {
        return super.getDateFilterable(filterName);
    }

    public boolean isDateFilterable(String filterName) {
        return super.isDateFilterable(filterName);
    }

    public MultiselectFilterable getMultiselectFilterable(String fieldName) throws NoSuchFilterException {
        return super.getMultiselectFilterable(fieldName);
    }

    public boolean isMultiselectFilterable(String fieldName) {
        return super.isMultiselectFilterable(fieldName);
    }

    public FieldValueFilterable getFieldValueFilterable(String fieldName) throws NoSuchFilterException {
        return super.getFieldValueFilterable(fieldName);
    }

    public boolean isFieldValueFilterable(String fieldName) {
        return super.isFieldValueFilterable(fieldName);
    }
}
