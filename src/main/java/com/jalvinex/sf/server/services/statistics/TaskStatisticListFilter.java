/*
 * Declares which fields of a task statistic list may be filtered and how: context as a string
 * field and statDate as a date field, each with a fixed set of operations. Callers ask by name
 * through the is/get lookup pairs. Any name other than these two is handed to the
 * FilterableCollection superclass, so the filters it knows stay reachable.
 */
package com.jalvinex.sf.server.services.statistics;

import com.jalvinex.sf.common.filter.DateFilter;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FilterableCollection;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.filter.StringFilterable;

/**
 * The filters of TaskStatisticList: its context (project path) and its statistics date.
 */
public class TaskStatisticListFilter extends FilterableCollection {

    /**
     * Single shared instance for the name context; getStringFilterable returns this same object on
     * every call.
     */
    public static final ContextFilter CONTEXT = new ContextFilter();

    private static class ContextFilter implements StringFilterable {
        public String getFieldName() { return "context"; }

        public int[] getStringFilterOperations() {
            // A new array is built on each call, so a caller that changes the returned array does
            // not alter what later calls return.
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final StatDateFilter STAT_DATE = new StatDateFilter();

    private static class StatDateFilter implements DateFilterable {
        public String getFieldName() { return "statDate"; }

        public int[] getDateFilterOperations() {
            return new int[] {DateFilter.AFTER, DateFilter.BEFORE};
        }
    }

    /**
     * Returns the StringFilterable of the given name; other names are looked up in the superclass.
     */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        // The name match is exact and case sensitive. A null name falls through to the superclass,
        // because the literal's equals returns false for null.
        if ("context".equals(filterName)) {
            return CONTEXT;
        }
        return super.getStringFilterable(filterName);
    }

    public boolean isStringFilterable(String filterName) {
        if ("context".equals(filterName)) {
            return true;
        }
        return super.isStringFilterable(filterName);
    }

    /**
     * Returns the DateFilterable of the given name; other names are looked up in the superclass.
     */
    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException {
        if ("statDate".equals(filterName)) {
            return STAT_DATE;
        }
        return super.getDateFilterable(filterName);
    }

    public boolean isDateFilterable(String filterName) {
        if ("statDate".equals(filterName)) {
            return true;
        }
        return super.isDateFilterable(filterName);
    }
}
