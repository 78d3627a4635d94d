/*
 * Declares which artifact statistic fields can be filtered, and with which operations. One shared
 * singleton descriptor per field names the field and lists its allowed operations: "context" as a
 * string filter, "statDate" as a date filter, and "open", "created", "closed" and "edited" as
 * numeric filters. The get*Filterable overrides map those names to the singletons and defer every
 * other name to FilterableCollection, and the is*Filterable overrides answer true for the same
 * names. A field added here must be added to both the getter and the matching is-check, or lookups
 * and checks will disagree.
 */
package com.jalvinex.sf.server.services.statistics;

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
import com.jalvinex.sf.common.filter.StringFilterable;

/**
 * Defines filter criteria for artifact statistic lists.
 */
public class ArtifactStatisticListFilter extends FilterableCollection {
    /**
     * Field to filter on.
     */
    public static final ContextFilter CONTEXT = new ContextFilter();

    /**
     * Defines filter for above field.
     */
    private static class ContextFilter
            implements StringFilterable {
        public String getFieldName() {
            // Must equal the name tested in getStringFilterable and isStringFilterable.
            return "context";
        }

        public int[] getStringFilterOperations() {
            // Returns a new array on each call, so callers can modify the result without affecting
            // other lookups.
            return new int[] {2, 3, 1, 6};
        }
    }

    /**
     * Field to filter on.
     */
    public static final StatDateFilter STAT_DATE = new StatDateFilter();

    /**
     * Defines filter for above field.
     */
    private static class StatDateFilter
            implements DateFilterable {
        public String getFieldName() {
            return "statDate";
        }

        public int[] getDateFilterOperations() {
            // Only relative and range comparisons are offered for the statistic date.
            return new int[] {DateFilter.AFTER, DateFilter.BEFORE, DateFilter.BETWEEN};
        }
    }

    /**
     * Field to filter on.
     */
    public static final OpenFilter OPEN = new OpenFilter();

    /**
     * Defines filter for above field.
     */
    private static class OpenFilter
            implements NumericFilterable {
        public String getFieldName() {
            return "open";
        }

        public int[] getNumericFilterOperations() {
            // All seven numeric comparisons, from BETWEEN to NOT_EQUAL; the same list is used for
            // every numeric field in this class.
            return new int[] {NumericFilter.BETWEEN, NumericFilter.EQUAL, NumericFilter.GREATER_THAN_OR_EQUAL, NumericFilter.LESS_THAN_OR_EQUAL, NumericFilter.GREATER_THAN, NumericFilter.LESS_THAN, NumericFilter.NOT_EQUAL};
        }
    }

    /**
     * Field to filter on.
     */
    public static final CreatedFilter CREATED = new CreatedFilter();

    /**
     * Defines filter for above field.
     */
    private static class CreatedFilter
            implements NumericFilterable {
        public String getFieldName() {
            return "created";
        }

        public int[] getNumericFilterOperations() {
            return new int[] {NumericFilter.BETWEEN, NumericFilter.EQUAL, NumericFilter.GREATER_THAN_OR_EQUAL, NumericFilter.LESS_THAN_OR_EQUAL, NumericFilter.GREATER_THAN, NumericFilter.LESS_THAN, NumericFilter.NOT_EQUAL};
        }
    }

    /**
     * Field to filter on.
     */
    public static final ClosedFilter CLOSED = new ClosedFilter();

    /**
     * Defines filter for above field.
     */
    private static class ClosedFilter
            implements NumericFilterable {
        public String getFieldName() {
            return "closed";
        }

        public int[] getNumericFilterOperations() {
            return new int[] {NumericFilter.BETWEEN, NumericFilter.EQUAL, NumericFilter.GREATER_THAN_OR_EQUAL, NumericFilter.LESS_THAN_OR_EQUAL, NumericFilter.GREATER_THAN, NumericFilter.LESS_THAN, NumericFilter.NOT_EQUAL};
        }
    }

    /**
     * Field to filter on.
     */
    public static final EditedFilter EDITED = new EditedFilter();

    /**
     * Defines filter for above field.
     */
    private static class EditedFilter
            implements NumericFilterable {
        public String getFieldName() {
            return "edited";
        }

        public int[] getNumericFilterOperations() {
            return new int[] {NumericFilter.BETWEEN, NumericFilter.EQUAL, NumericFilter.GREATER_THAN_OR_EQUAL, NumericFilter.LESS_THAN_OR_EQUAL, NumericFilter.GREATER_THAN, NumericFilter.LESS_THAN, NumericFilter.NOT_EQUAL};
        }
    }

    /**
     * Object type, boolean and search filters add no fields here and defer wholly to the base
     * class.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String fieldName)
            throws NoSuchFilterException {
        return super.getObjectTypeFilterable(fieldName);
    }

    public boolean isObjectTypeFilterable(String fieldName) {
        return super.isObjectTypeFilterable(fieldName);
    }

    public BooleanFilterable getBooleanFilterable(String fieldName)
            throws NoSuchFilterException {
        return super.getBooleanFilterable(fieldName);
    }

    public boolean isBooleanFilterable(String fieldName) {
        return super.isBooleanFilterable(fieldName);
    }

    public SearchFilterable getSearchFilterable(String fieldName)
            throws NoSuchFilterException {
        return super.getSearchFilterable(fieldName);
    }

    public boolean isSearchFilterable(String fieldName) {
        return super.isSearchFilterable(fieldName);
    }

    public StringFilterable getStringFilterable(String fieldName)
            throws NoSuchFilterException {
        // The literal goes first, so a null field name compares false and falls through to the
        // base class instead of throwing here.
        if ("context".equals(fieldName)) {
            return CONTEXT;
        } else {
            return super.getStringFilterable(fieldName);
        }
    }

    public boolean isStringFilterable(String fieldName) {
        // Must accept exactly the names that getStringFilterable maps to a descriptor.
        if ("context".equals(fieldName)) {
            return true;
        } else {
            return super.isStringFilterable(fieldName);
        }
    }

    /**
     * No multiselect fields of its own; the base class decides.
     */
    public MultiselectFilterable getMultiselectFilterable(String fieldName)
            throws NoSuchFilterException {
        return super.getMultiselectFilterable(fieldName);
    }

    public boolean isMultiselectFilterable(String fieldName) {
        return super.isMultiselectFilterable(fieldName);
    }

    public NumericFilterable getNumericFilterable(String fieldName)
            throws NoSuchFilterException {
        // Each numeric name maps to its own singleton, for example "closed" gives CLOSED; any
        // other name, including "statDate", goes to the base class.
        if ("open".equals(fieldName)) {
            return OPEN;
        } else if ("created".equals(fieldName)) {
            return CREATED;
        } else if ("closed".equals(fieldName)) {
            return CLOSED;
        } else if ("edited".equals(fieldName)) {
            return EDITED;
        } else {
            return super.getNumericFilterable(fieldName);
        }
    }

    public boolean isNumericFilterable(String fieldName) {
        // Lists the same four names as getNumericFilterable; answers true without consulting the
        // base class.
        if ("open".equals(fieldName)) {
            return true;
        } else if ("created".equals(fieldName)) {
            return true;
        } else if ("closed".equals(fieldName)) {
            return true;
        } else if ("edited".equals(fieldName)) {
            return true;
        } else {
            return super.isNumericFilterable(fieldName);
        }
    }

    /**
     * No field-value filters of its own; the base class decides.
     */
    public FieldValueFilterable getFieldValueFilterable(String fieldName)
            throws NoSuchFilterException {
        return super.getFieldValueFilterable(fieldName);
    }

    public boolean isFieldValueFilterable(String fieldName) {
        return super.isFieldValueFilterable(fieldName);
    }

    public DateFilterable getDateFilterable(String fieldName)
            throws NoSuchFilterException {
        // Only "statDate" is handled here as a date field.
        if ("statDate".equals(fieldName)) {
            return STAT_DATE;
        } else {
            return super.getDateFilterable(fieldName);
        }
    }

    public boolean isDateFilterable(String fieldName) {
        // Must stay in step with getDateFilterable.
        if ("statDate".equals(fieldName)) {
            return true;
        } else {
            return super.isDateFilterable(fieldName);
        }
    }
}
