/*
 * Declares five filterable fields: the string field context, the date field statDate, and the
 * numeric fields downloaded, created and edited. Each field is a small stateless nested class that
 * reports its name and the operation codes it allows, and is held in one shared public static
 * instance. The get and is lookups for the string, numeric and date kinds first match the
 * requested name against these literals. All other kinds go straight to FilterableCollection, so
 * every name not listed here is resolved by the superclass.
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

public class FrsStatisticListFilter extends FilterableCollection {

    /**
     * Stateless, so the single CONTEXT instance can be shared by every lookup. The name returned
     * here must stay equal to the "context" literal tested in getStringFilterable and
     * isStringFilterable, which do not call this method.
     */
    private static class ContextFilter implements StringFilterable {
        public String getFieldName() {
            return "context";
        }

        /**
         * The operations are bare int codes rather than named constants, so their meaning is set
         * by the StringFilterable code scheme. A fresh array is built on every call, so a caller
         * that modifies it cannot affect later callers.
         */
        public int[] getStringFilterOperations() {
            return new int[] {2, 3, 1, 6};
        }
    }

    public static final ContextFilter CONTEXT = new ContextFilter();

    /**
     * Allows only after, before and between, so a statDate filter can bound a range but offers no
     * exact-date match.
     */
    private static class StatDateFilter implements DateFilterable {
        public String getFieldName() {
            return "statDate";
        }

        public int[] getDateFilterOperations() {
            return new int[] {DateFilter.AFTER, DateFilter.BEFORE, DateFilter.BETWEEN};
        }
    }

    public static final StatDateFilter STAT_DATE = new StatDateFilter();

    /**
     * DOWNLOADED, CREATED and EDITED offer the same seven NumericFilter operations in the same
     * order, but each class builds its own array, so editing one list leaves the other two
     * unchanged.
     */
    private static class DownloadedFilter implements NumericFilterable {
        public String getFieldName() {
            return "downloaded";
        }

        public int[] getNumericFilterOperations() {
            return new int[] {NumericFilter.BETWEEN, NumericFilter.EQUAL, NumericFilter.GREATER_THAN_OR_EQUAL, NumericFilter.LESS_THAN_OR_EQUAL,
                    NumericFilter.GREATER_THAN, NumericFilter.LESS_THAN, NumericFilter.NOT_EQUAL};
        }
    }

    public static final DownloadedFilter DOWNLOADED = new DownloadedFilter();

    private static class CreatedFilter implements NumericFilterable {
        public String getFieldName() {
            return "created";
        }

        public int[] getNumericFilterOperations() {
            return new int[] {NumericFilter.BETWEEN, NumericFilter.EQUAL, NumericFilter.GREATER_THAN_OR_EQUAL, NumericFilter.LESS_THAN_OR_EQUAL,
                    NumericFilter.GREATER_THAN, NumericFilter.LESS_THAN, NumericFilter.NOT_EQUAL};
        }
    }

    public static final CreatedFilter CREATED = new CreatedFilter();

    private static class EditedFilter implements NumericFilterable {
        public String getFieldName() {
            return "edited";
        }

        public int[] getNumericFilterOperations() {
            return new int[] {NumericFilter.BETWEEN, NumericFilter.EQUAL, NumericFilter.GREATER_THAN_OR_EQUAL, NumericFilter.LESS_THAN_OR_EQUAL,
                    NumericFilter.GREATER_THAN, NumericFilter.LESS_THAN, NumericFilter.NOT_EQUAL};
        }
    }

    public static final EditedFilter EDITED = new EditedFilter();

    /**
     * For kinds where this class adds no field, the name is passed on unchanged, so the result
     * rests wholly on FilterableCollection.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(final String filterName)
                                                   throws NoSuchFilterException {
        return super.getObjectTypeFilterable(filterName);
    }

    public boolean isObjectTypeFilterable(final String filterName) {
        return super.isObjectTypeFilterable(filterName);
    }

    public BooleanFilterable getBooleanFilterable(final String filterName)
                                             throws NoSuchFilterException {
        return super.getBooleanFilterable(filterName);
    }

    public boolean isBooleanFilterable(final String filterName) {
        return super.isBooleanFilterable(filterName);
    }

    public SearchFilterable getSearchFilterable(final String filterName)
                                           throws NoSuchFilterException {
        return super.getSearchFilterable(filterName);
    }

    public boolean isSearchFilterable(final String filterName) {
        return super.isSearchFilterable(filterName);
    }

    public StringFilterable getStringFilterable(final String filterName)
                                           throws NoSuchFilterException {
        // String.equals makes the match exact and case-sensitive: "Context" does not match, and a
        // null name fails the test and falls through to the superclass instead of throwing here.
        if ("context".equals(filterName)) {
            return CONTEXT;
        }
        return super.getStringFilterable(filterName);
    }

    /**
     * Keep in step with getStringFilterable: any name answered true here should resolve there, so
     * a new or renamed field must be added to both methods.
     */
    public boolean isStringFilterable(final String filterName) {
        if ("context".equals(filterName)) {
            return true;
        }
        return super.isStringFilterable(filterName);
    }

    public MultiselectFilterable getMultiselectFilterable(final String filterName)
                                                     throws NoSuchFilterException {
        return super.getMultiselectFilterable(filterName);
    }

    public boolean isMultiselectFilterable(final String filterName) {
        return super.isMultiselectFilterable(filterName);
    }

    public NumericFilterable getNumericFilterable(final String filterName)
                                             throws NoSuchFilterException {
        // The three names are distinct, so the order of the checks does not change the result; for
        // example, "edited" fails the first two tests and returns EDITED.
        if ("downloaded".equals(filterName)) {
            return DOWNLOADED;
        }
        if ("created".equals(filterName)) {
            return CREATED;
        }
        if ("edited".equals(filterName)) {
            return EDITED;
        }
        return super.getNumericFilterable(filterName);
    }

    /**
     * Repeats the three literal checks of getNumericFilterable; a name added to one method but not
     * the other would make the two disagree.
     */
    public boolean isNumericFilterable(final String filterName) {
        if ("downloaded".equals(filterName)) {
            return true;
        }
        if ("created".equals(filterName)) {
            return true;
        }
        if ("edited".equals(filterName)) {
            return true;
        }
        return super.isNumericFilterable(filterName);
    }

    public FieldValueFilterable getFieldValueFilterable(final String filterName)
                                                   throws NoSuchFilterException {
        return super.getFieldValueFilterable(filterName);
    }

    public boolean isFieldValueFilterable(final String filterName) {
        return super.isFieldValueFilterable(filterName);
    }

    public DateFilterable getDateFilterable(final String filterName)
                                       throws NoSuchFilterException {
        // Only the exact name "statDate" is claimed here; any other name, including null, goes to
        // the superclass.
        if ("statDate".equals(filterName)) {
            return STAT_DATE;
        }
        return super.getDateFilterable(filterName);
    }

    public boolean isDateFilterable(final String filterName) {
        if ("statDate".equals(filterName)) {
            return true;
        }
        return super.isDateFilterable(filterName);
    }
}
