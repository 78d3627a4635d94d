/*
 * Declares no filterable fields of its own. Each of the sixteen methods, a get and an is for eight
 * filter kinds, hands the name unchanged to FilterableCollection, so which names resolve, and what
 * happens for unknown or null names, is decided entirely there.
 */
package com.jalvinex.sf.server.services.statistics;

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

public class SiteStatisticListFilter extends FilterableCollection {
    /**
     * The override keeps the superclass signature, including the declared NoSuchFilterException. A
     * field can therefore be added later by testing the name before this call and returning a
     * shared instance, as FrsStatisticListFilter does.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(final String filterName)
                                                   throws NoSuchFilterException {
        return super.getObjectTypeFilterable(filterName);
    }

    /**
     * Each is method should give true exactly for the names its get partner resolves; while both
     * defer to the superclass they agree by construction.
     */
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

    /**
     * A string field added here would also need its name tested in isStringFilterable, or callers
     * that check first with the is method would never reach it.
     */
    public StringFilterable getStringFilterable(final String filterName)
                                           throws NoSuchFilterException {
        return super.getStringFilterable(filterName);
    }

    public boolean isStringFilterable(final String filterName) {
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
        return super.getNumericFilterable(filterName);
    }

    public boolean isNumericFilterable(final String filterName) {
        return super.isNumericFilterable(filterName);
    }

    public FieldValueFilterable getFieldValueFilterable(final String filterName)
                                                   throws NoSuchFilterException {
        return super.getFieldValueFilterable(filterName);
    }

    public boolean isFieldValueFilterable(final String filterName) {
        return super.isFieldValueFilterable(filterName);
    }

    /**
     * Date lookups likewise pass through untouched, so no date field is offered beyond what
     * FilterableCollection itself supplies.
     */
    public DateFilterable getDateFilterable(final String filterName)
                                       throws NoSuchFilterException {
        return super.getDateFilterable(filterName);
    }

    public boolean isDateFilterable(final String filterName) {
        return super.isDateFilterable(filterName);
    }
}
