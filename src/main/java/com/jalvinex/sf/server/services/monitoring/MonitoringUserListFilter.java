/*
 * Provides the filter collection for users in monitoring lists, keeping every filter of
 * UserListFilter unchanged. Each get/is override only calls the superclass version with the same
 * name, so field names, operations and NoSuchFilterException behavior all come from
 * UserListFilter. A field specific to monitoring would be added by matching its name in the
 * relevant get/is pair before the super call, as the subscription list filters do.
 */
package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.services.user.UserListFilter;

/**
 * Defines available filtering used in the user list of the monitoring service.  All filters
 * are those of the user list filter.
 */
public class MonitoringUserListFilter extends UserListFilter {

    /**
     * Pure delegation: removing this or any other override below leaves lookup behavior the same,
     * since each one passes the same argument to super and returns its result.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String name) throws NoSuchFilterException {
        return super.getObjectTypeFilterable(name);
    }

    public boolean isObjectTypeFilterable(String name) {
        return super.isObjectTypeFilterable(name);
    }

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
     * String lookups are resolved entirely by UserListFilter; a local string field would need this
     * method and isStringFilterable changed together so that they agree.
     */
    public StringFilterable getStringFilterable(String name) throws NoSuchFilterException {
        return super.getStringFilterable(name);
    }

    public boolean isStringFilterable(String name) {
        return super.isStringFilterable(name);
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
     * Date lookups likewise come from UserListFilter, as this class declares no fields of its own.
     */
    public DateFilterable getDateFilterable(String name) throws NoSuchFilterException {
        return super.getDateFilterable(name);
    }

    public boolean isDateFilterable(String name) {
        return super.isDateFilterable(name);
    }
}
