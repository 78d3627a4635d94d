/*
 * Orders DataList rows by one column: compare reads each row's value with getValue and ranks the
 * pair with compareValues, which flips the sign for descending order. A GenericDataRow is read by
 * position, its column name parsed as a number, and any other row through the bean getter that
 * DataList.findProperty finds for the name. Subclasses that override compare can still reuse
 * compareStrings and compareValues.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.common.listing.DataListSortOrder;

import java.lang.reflect.Method;

/**
 * Compares two rows by the value of one column, read through the row's bean getter of that name
 * (or by position for a GenericDataRow whose column name is a number). Strings compare without
 * regard to case; nulls sort first in ascending order. Subclasses can override compare and reuse
 * compareStrings.
 */
public class ColumnComparator implements DataListComparator {

    private final String mColumnName;
    private final boolean mAscending;

    /**
     * @param columnName the column to compare by
     * @param sortOrder  the sort order
     */
    public ColumnComparator(String columnName, DataListSortOrder sortOrder) {
        // Any order other than DESCENDING, null included, gives an ascending comparator.
        this(columnName, sortOrder != DataListSortOrder.DESCENDING);
    }

    /**
     * @param columnName the column to compare by
     * @param ascending  true for ascending order
     */
    public ColumnComparator(String columnName, boolean ascending) {
        mColumnName = columnName;
        mAscending = ascending;
    }

    public String getColumnName() {
        return mColumnName;
    }

    public boolean isAscending() {
        return mAscending;
    }

    public int compare(Object row1, Object row2) {
        return compareValues(getValue(row1), getValue(row2));
    }

    /**
     * Compares two strings without regard to case, in the sort order of this comparator. A null
     * string sorts before any other in ascending order.
     */
    protected int compareStrings(String s1, String s2) {
        return compareValues(s1, s2);
    }

    /**
     * Compares two column values in the sort order of this comparator.
     */
    protected int compareValues(Object v1, Object v2) {
        // Null ranks below every value before the sign flip, so nulls come first ascending and
        // last descending. Numbers of different classes compare as doubles, so Integer 2 against
        // Long 10 gives -1. A Comparable is used only when v2 is an instance of v1's class, and
        // any other mix compares the toString forms ignoring case, so "b" against "A" is positive
        // and "A" sorts first.
        int result;
        if (v1 == v2) {
            result = 0;
        } else if (v1 == null) {
            result = -1;
        } else if (v2 == null) {
            result = 1;
        } else if (v1 instanceof String && v2 instanceof String) {
            result = ((String) v1).compareToIgnoreCase((String) v2);
        } else if (v1 instanceof Number && v2 instanceof Number) {
            result = Double.compare(((Number) v1).doubleValue(), ((Number) v2).doubleValue());
        } else if (v1 instanceof Comparable && v1.getClass().isInstance(v2)) {
            result = ((Comparable) v1).compareTo(v2);
        } else {
            result = v1.toString().compareToIgnoreCase(v2.toString());
        }
        return mAscending ? result : -result;
    }

    /**
     * Reads the value of the compared column from a row.
     */
    protected Object getValue(Object row) {
        if (row == null) {
            return null;
        }
        if (row instanceof GenericDataRow) {
            try {
                // For a generic row the column name must be a position: "2" reads element 2, while
                // a non-numeric name is reported as an invalid column.
                return ((GenericDataRow) row).get(Integer.parseInt(mColumnName));
            } catch (NumberFormatException e) {
                throw new InvalidColumnNameException(mColumnName);
            }
        }
        // The lookup ignores case and is cached per row class by DataList, so a row with no
        // readable property of this name is rejected here.
        Method getter = DataList.findProperty(row.getClass(), mColumnName, true);
        if (getter == null) {
            throw new InvalidColumnNameException(mColumnName);
        }
        try {
            return getter.invoke(row, new Object[0]);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read column " + mColumnName, e);
        }
    }
}
