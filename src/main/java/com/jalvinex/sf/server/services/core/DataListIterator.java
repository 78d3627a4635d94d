/*
 * Walks a DataList one row at a time like a result set, starting before the first row. The typed
 * getters read a column of the current row through getColumnData, which for typed rows maps a
 * position to a name and goes through DataList.getColumnValue, then cast or convert the value.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.ObjectKey;

import java.util.Date;

/**
 * A cursor over the rows of a DataList, in the manner of a result set: next moves to the next row
 * and tells whether there was one; the getters read a column of the current row by position or
 * by name.
 */
public class DataListIterator {

    private final DataList mList;
    /**
     * -1 means before the first row; size() means past the last.
     */
    private int mIndex = -1;

    public DataListIterator(DataList list) {
        mList = list;
    }

    /**
     * Moves to the next row.
     *
     * @return false when there is no further row
     */
    public boolean next() {
        // The index stops at size, so calling next again after the end keeps returning false and
        // never runs past the list.
        if (mIndex < mList.size()) {
            mIndex++;
        }
        return mIndex < mList.size();
    }

    /**
     * @return whether a call to next would find a row
     */
    public boolean hasNext() {
        // Reads ahead without moving the cursor.
        return mIndex + 1 < mList.size();
    }

    /**
     * Removes the current row from the list; the next call to next moves to the row after it.
     */
    public void remove() {
        checkRow();
        mList.remove(mIndex);
        // Stepping back keeps next in line: with rows A, B, C and B current, removing B leaves the
        // index at 0, so next moves to C.
        mIndex--;
    }

    /**
     * @return the current row
     */
    public DataRow getRow() {
        checkRow();
        return (DataRow) mList.get(mIndex);
    }

    /**
     * @return the value of the column at the given position of the current row
     */
    public Object getColumnData(int columnIndex) {
        DataRow row = getRow();
        // Generic rows are read by position directly, without checking it against the column
        // names.
        if (row instanceof GenericDataRow) {
            return ((GenericDataRow) row).get(columnIndex);
        }
        // The names are copied on each call, so reading a typed row by position costs one array
        // copy.
        String[] names = mList.getColumnNames();
        if (columnIndex < 0 || columnIndex >= names.length) {
            throw new InvalidColumnIndexException(columnIndex);
        }
        return mList.getColumnValue(row, names[columnIndex]);
    }

    /**
     * @return the value of the named column of the current row
     */
    public Object getColumnData(String columnName) {
        return mList.getColumnValue(getRow(), columnName);
    }

    public String getString(int columnIndex) {
        return toString(getColumnData(columnIndex));
    }

    public String getString(String columnName) {
        return toString(getColumnData(columnName));
    }

    public ObjectKey getKey(int columnIndex) {
        // A plain cast, so a value of another type throws ClassCastException; getDate works the
        // same way.
        return (ObjectKey) getColumnData(columnIndex);
    }

    public ObjectKey getKey(String columnName) {
        return (ObjectKey) getColumnData(columnName);
    }

    public Date getDate(int columnIndex) {
        return (Date) getColumnData(columnIndex);
    }

    public Date getDate(String columnName) {
        return (Date) getColumnData(columnName);
    }

    public int getInt(int columnIndex) {
        // The number is narrowed with intValue, so a Long beyond the int range wraps.
        return toNumber(getColumnData(columnIndex)).intValue();
    }

    public int getInt(String columnName) {
        return toNumber(getColumnData(columnName)).intValue();
    }

    public long getLong(int columnIndex) {
        return toNumber(getColumnData(columnIndex)).longValue();
    }

    public long getLong(String columnName) {
        return toNumber(getColumnData(columnName)).longValue();
    }

    public boolean getBoolean(int columnIndex) {
        return toBoolean(getColumnData(columnIndex));
    }

    public boolean getBoolean(String columnName) {
        return toBoolean(getColumnData(columnName));
    }

    private void checkRow() {
        if (mIndex < 0 || mIndex >= mList.size()) {
            throw new IllegalStateException("No current row");
        }
    }

    private static String toString(Object value) {
        return value == null ? null : value.toString();
    }

    /**
     * A null value reads as 0, a string is parsed.
     */
    private static Number toNumber(Object value) {
        if (value == null) {
            // Null reads as 0, so getInt and getLong cannot tell a missing value from zero.
            return new Integer(0);
        }
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            // true reads as 1 and false as 0.
            return new Integer(((Boolean) value).booleanValue() ? 1 : 0);
        }
        // Other values are parsed from their trimmed text as a long, so " 12 " gives 12 and
        // non-numeric text throws NumberFormatException.
        return new Long(Long.parseLong(value.toString().trim()));
    }

    /**
     * A null value reads as false, a number as true when it is not 0, a string as true unless it
     * is "0" or "false".
     */
    private static boolean toBoolean(Object value) {
        // Shares the boolean rules of DataList.convert, including null as false.
        return ((Boolean) DataList.convert(value, Boolean.TYPE)).booleanValue();
    }
}
