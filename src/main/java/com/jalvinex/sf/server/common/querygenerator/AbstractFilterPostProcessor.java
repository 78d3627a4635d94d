/*
 * Indexes the filters of a PostProcessorFilter once, in the constructor, by the field name their
 * target reports. It offers one apply method per filter type, which a subclass calls from
 * protectedProcessRow with a row value and the filter it found in the map. Every apply method
 * passes when given a null filter, so a field without a filter never removes a row; how a null
 * value fares differs from method to method.
 */
package com.jalvinex.sf.server.common.querygenerator;

import com.jalvinex.sf.common.filter.BooleanFilter;
import com.jalvinex.sf.common.filter.DateFilter;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.NumericFilter;
import com.jalvinex.sf.common.filter.PostProcessorFilter;
import com.jalvinex.sf.common.filter.StringFilter;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Base of the post processors that filter rows on values the query does not select: the filters
 * of a PostProcessorFilter are kept by field name in mFieldNameFilterMap, and the apply methods
 * test a row's value against one of them (a missing filter lets every value pass).
 */
public abstract class AbstractFilterPostProcessor extends AbstractPostProcessor {
    /**
     * The filters of the PostProcessorFilter, by the field name of their target.
     */
    protected Map mFieldNameFilterMap = new HashMap();

    /**
     * A null PostProcessorFilter leaves the map empty, so every apply call gets a null filter and
     * passes. When two filters name the same field, the one that comes later in the set's
     * iteration order replaces the earlier one.
     */
    protected AbstractFilterPostProcessor(PostProcessorFilter postProcessorFilter) {
        if (postProcessorFilter != null) {
            for (Iterator it = postProcessorFilter.getFilterSet().iterator(); it.hasNext(); ) {
                Filter filter = (Filter) it.next();
                String fieldName = getFieldName(filter);
                if (fieldName != null) {
                    mFieldNameFilterMap.put(fieldName, filter);
                }
            }
        }
    }

    /**
     * Only the four known filter types carry a target; any other Filter yields null and is left
     * out of the map.
     */
    private static String getFieldName(Filter filter) {
        if (filter instanceof StringFilter) {
            return ((StringFilter) filter).getTarget().getFieldName();
        }
        if (filter instanceof DateFilter) {
            return ((DateFilter) filter).getTarget().getFieldName();
        }
        if (filter instanceof NumericFilter) {
            return ((NumericFilter) filter).getTarget().getFieldName();
        }
        if (filter instanceof BooleanFilter) {
            return ((BooleanFilter) filter).getTarget().getFieldName();
        }
        return null;
    }

    /**
     * Matches text case-insensitively; a null value matches only NOT_EQUALS.
     */
    protected boolean applyStringFilter(String value, StringFilter filter) {
        if (filter == null) {
            return true;
        }
        if (value == null) {
            return filter.getOperation() == StringFilter.NOT_EQUALS;
        }
        // Both sides are lowercased, so every operation ignores case: the value "Report" with
        // CONTAINS "port" becomes "report".indexOf("port") = 2, which is a match.
        String text = value.toLowerCase();
        String match = filter.getMatch() == null ? null : filter.getMatch().toLowerCase();
        switch (filter.getOperation()) {
            case StringFilter.CONTAINS:
                return text.indexOf(match) >= 0;
            case StringFilter.STARTS_WITH:
                return text.startsWith(match);
            case StringFilter.ENDS_WITH:
                return text.endsWith(match);
            case StringFilter.EQUALS:
                return text.equals(match);
            case StringFilter.NOT_EQUALS:
                return !text.equals(match);
            case StringFilter.IN:
                String[] matches = filter.getMatches();
                for (int i = 0; i < matches.length; i++) {
                    // IN lowercases each candidate while comparing, so the matches array needs no
                    // normalizing beforehand.
                    if (text.equals(matches[i].toLowerCase())) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Tests a date against the filter's bounds (inclusive; ON covers the whole day).
     */
    protected boolean applyDateFilter(Date value, DateFilter filter) {
        if (filter == null) {
            return true;
        }
        if (value == null) {
            return false;
        }
        Date lower = filter.getLowerBound();
        Date upper = filter.getUpperBound();
        // ON ignores the upper bound and accepts values from lower up to, but not including, one
        // calendar day later: a value exactly one day after lower fails, one a millisecond earlier
        // passes. Calendar.add works in the default time zone, so that day is not always 24 hours
        // long.
        if (filter.getOperation() == DateFilter.ON && lower != null) {
            Calendar nextDay = Calendar.getInstance();
            nextDay.setTime(lower);
            nextDay.add(Calendar.DATE, 1);
            return !value.before(lower) && value.before(nextDay.getTime());
        }
        // All other operations treat each bound as optional and inclusive: with only an upper
        // bound, every value up to and including it passes; with neither bound, every non-null
        // value passes.
        return (lower == null || !value.before(lower)) && (upper == null || !value.after(upper));
    }

    protected boolean applyNumericFilter(Number value, NumericFilter filter) {
        if (filter == null) {
            return true;
        }
        if (value == null) {
            return false;
        }
        // Comparing as double lets Integer, Long and BigDecimal values meet a bound of any Number
        // type; for example the value Integer 3 with EQUAL and the bound Double 3.0 passes.
        double number = value.doubleValue();
        double bound = filter.getValue().doubleValue();
        switch (filter.getOperation()) {
            case NumericFilter.EQUAL:
                return number == bound;
            case NumericFilter.NOT_EQUAL:
                return number != bound;
            case NumericFilter.LESS_THAN:
                return number < bound;
            case NumericFilter.LESS_THAN_OR_EQUAL:
                return number <= bound;
            case NumericFilter.GREATER_THAN:
                return number > bound;
            case NumericFilter.GREATER_THAN_OR_EQUAL:
                return number >= bound;
            case NumericFilter.BETWEEN:
                // BETWEEN takes getValue as the inclusive lower bound and getUpperValue as the
                // inclusive upper bound: with 5 and 10, both 5 and 10 pass and 10.5 fails.
                return number >= bound && number <= filter.getUpperValue().doubleValue();
            default:
                return false;
        }
    }

    protected boolean applyBooleanFilter(Boolean value, BooleanFilter filter) {
        if (filter == null) {
            return true;
        }
        // equals is called on the filter's value, so a null row value is simply unequal and fails,
        // and a filter value of TRUE matches only Boolean.TRUE.
        return filter.getValue().equals(value);
    }
}
