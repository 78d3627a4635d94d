/*
 * Holds query rows with their column names and maps between names, column ids and row values.
 * addRow builds a row from one result line, either a GenericDataRow filled by position or a typed
 * row filled through bean setters, converting each value with convert. getColumnValue reads values
 * back by name, and getAvailableColumns caches the id of each column, cleared whenever the names
 * change. Subclasses can replace the name-to-id mapping, the row class and addRow, and a static
 * cache shares bean introspection across all lists.
 */
package com.jalvinex.sf.server.services.core;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A list of result rows together with the names of its columns, in the order in which a query
 * selects them. Each column name maps to a column id through getColumnId; the ids of the columns
 * present, in column order, are getAvailableColumns. Lists with an alias class override
 * getColumnId, getColumnName and addRow; the defaults here take the position of a name as its id
 * and fill a row of getRowClass through its bean setters.
 *
 * @param <E> the row type
 */
public abstract class DataList<E extends DataRow> extends ArrayList<E> implements Cloneable, Serializable {

    /**
     * Column names in column order.
     */
    private String[] mColumnNames = new String[0];

    /**
     * Column ids in column order; rebuilt when the names change.
     */
    private transient int[] mAvailableColumns;

    public DataList() {
    }

    /**
     * Sets the names of the columns, in the order of the values that addRow receives.
     *
     * @param columnNames the column names
     */
    public void setColumnNames(String[] columnNames) {
        // The array is copied so later changes by the caller cannot alter the columns; null
        // becomes an empty array, so the other methods never see a null name array.
        mColumnNames = columnNames == null ? new String[0] : columnNames.clone();
        // Dropping the cached ids makes the next getAvailableColumns rebuild them for the new
        // names.
        mAvailableColumns = null;
    }

    /**
     * @return the column names, in column order (a copy)
     */
    public String[] getColumnNames() {
        return mColumnNames.clone();
    }

    /**
     * Appends a column name.
     *
     * @param columnName the name of the new last column
     */
    public void addColumn(String columnName) {
        String[] names = new String[mColumnNames.length + 1];
        System.arraycopy(mColumnNames, 0, names, 0, mColumnNames.length);
        names[mColumnNames.length] = columnName;
        // Going through setColumnNames copies the array once more and clears the cached ids.
        setColumnNames(names);
    }

    /**
     * Appends a column name unless the list has it already.
     *
     * @param columnName the name of the column
     */
    public void addColumnIfNeeded(String columnName) {
        // The name test is case-sensitive, so "Name" is added even when "name" is present.
        if (getColumnIndex(columnName) < 0) {
            addColumn(columnName);
        }
    }

    /**
     * @return the position of the named column, or -1 if the list has no such column
     */
    public int getColumnIndex(String columnName) {
        // Exact, case-sensitive match; with duplicate names the first position wins.
        for (int i = 0; i < mColumnNames.length; i++) {
            if (mColumnNames[i].equals(columnName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return whether the list has a column of that name
     */
    public boolean hasColumn(String columnName) {
        return getColumnIndex(columnName) >= 0;
    }

    /**
     * @return the number of columns
     */
    public int getColumnCount() {
        return mColumnNames.length;
    }

    /**
     * @return the number of rows
     */
    public int getRowCount() {
        return size();
    }

    /**
     * Returns the ids of the columns in column order. A name that getColumnId does not know gets
     * the id -1, so its values are skipped.
     *
     * @return the column ids
     */
    public int[] getAvailableColumns() {
        // The length check also catches a stale cache, and since the field is transient a
        // deserialized list starts with null and rebuilds here. By default the names {"b","a"}
        // give ids {0,1}.
        if (mAvailableColumns == null || mAvailableColumns.length != mColumnNames.length) {
            int[] ids = new int[mColumnNames.length];
            for (int i = 0; i < mColumnNames.length; i++) {
                try {
                    ids[i] = getColumnId(mColumnNames[i]);
                } catch (InvalidColumnNameException e) {
                    ids[i] = -1;
                }
            }
            mAvailableColumns = ids;
        }
        // A copy is returned so callers cannot overwrite the cache.
        return mAvailableColumns.clone();
    }

    /**
     * Returns the name of the column with the given id. By default the id is the position of the
     * column.
     *
     * @throws InvalidColumnIndexException if there is no such column
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // By default ids are positions, so with three columns only 0 to 2 are valid.
        if (columnId < 0 || columnId >= mColumnNames.length) {
            throw new InvalidColumnIndexException(columnId);
        }
        return mColumnNames[columnId];
    }

    /**
     * Returns the id of the named column. By default the id is the position of the column.
     *
     * @throws InvalidColumnNameException if there is no such column
     */
    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        int index = getColumnIndex(columnName);
        if (index < 0) {
            throw new InvalidColumnNameException(columnName);
        }
        return index;
    }

    /**
     * Returns the class of the rows. By default it is the class named like this list with "Row"
     * in place of the trailing "List" (TaskList holds TaskRow), or GenericDataRow if there is
     * none.
     */
    public Class getRowClass() {
        String name = getClass().getName();
        if (name.endsWith("List")) {
            try {
                // Strips the four letters of "List", so a list class ending in TaskList looks up
                // the matching TaskRow in the same package, loaded and initialized with this
                // list's class loader.
                Class rowClass = Class.forName(name.substring(0, name.length() - 4) + "Row", true,
                        getClass().getClassLoader());
                // A found class that is not a DataRow is ignored and the generic row is used
                // instead.
                if (DataRow.class.isAssignableFrom(rowClass)) {
                    return rowClass;
                }
            } catch (ClassNotFoundException e) {
                // fall through to the generic row
            }
        }
        return GenericDataRow.class;
    }

    /**
     * Creates a row of getRowClass from the values of one result line (one value per column, in
     * column order), appends it and returns it. A generic row keeps the values by position; a
     * typed row gets each value through the bean setter named like its column.
     *
     * @param columnData the values
     * @return the new row
     */
    public E addRow(Object[] columnData) {
        // Exactly one value per column is required, so for three columns a two-value array is
        // rejected.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        DataRow dataRow;
        try {
            // The row class needs an accessible no-argument constructor; a failure is rethrown as
            // IllegalStateException.
            dataRow = (DataRow) getRowClass().newInstance();
        } catch (InstantiationException e) {
            throw new IllegalStateException("Cannot create a row of " + getRowClass(), e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot create a row of " + getRowClass(), e);
        }
        // Generic rows keep every value in column order, so value i stays at position i.
        if (dataRow instanceof GenericDataRow) {
            for (int i = 0; i < columnData.length; i++) {
                ((GenericDataRow) dataRow).add(columnData[i]);
            }
        } else {
            // Value i goes to the setter of column i; a column whose name matches no setter is
            // dropped without error.
            for (int i = 0; i < columnData.length; i++) {
                setProperty(dataRow, mColumnNames[i], columnData[i]);
            }
        }
        // The unchecked cast relies on getRowClass returning a class compatible with E.
        add((E) dataRow);
        return (E) dataRow;
    }

    /**
     * Returns the value of the named column of a row of this list.
     *
     * @param row        a row of this list
     * @param columnName the column name
     * @return the value, or null if the row has no such column
     */
    public Object getColumnValue(DataRow row, String columnName) {
        if (row instanceof GenericDataRow) {
            int index = getColumnIndex(columnName);
            GenericDataRow genericRow = (GenericDataRow) row;
            // An index past the end of a shorter row gives null instead of an exception.
            return index >= 0 && index < genericRow.size() ? genericRow.get(index) : null;
        }
        // A bean getter, matched ignoring case, is tried before any id lookup.
        Method getter = findProperty(row.getClass(), columnName, true);
        if (getter != null) {
            try {
                return getter.invoke(row, new Object[0]);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read column " + columnName, e);
            }
        }
        // Typed rows without a matching getter are asked by column id; an unknown name or an id
        // the row rejects both read as null.
        if (row instanceof CustomDataRow) {
            try {
                return ((CustomDataRow) row).getColumnDataById(getColumnId(columnName));
            } catch (InvalidColumnNameException e) {
                return null;
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the values of the named column, one per row, in row order.
     *
     * @param columnName the column name
     * @return the values
     */
    public java.util.List getColumnList(String columnName) {
        // Sized to the row count, since one value is added per row.
        java.util.List values = new ArrayList(size());
        for (int i = 0; i < size(); i++) {
            values.add(getColumnValue((DataRow) get(i), columnName));
        }
        return values;
    }

    /**
     * Returns a list iterator over the rows of this list.
     */
    public DataListIterator getListIterator() {
        return new DataListIterator(this);
    }

    public Object clone() {
        // ArrayList.clone makes a shallow copy, so the rows themselves are shared with this list.
        DataList copy = (DataList) super.clone();
        // The names get their own array so setColumnNames on either list leaves the other alone.
        copy.mColumnNames = mColumnNames.clone();
        // The copy rebuilds its ids from its own names on first use.
        copy.mAvailableColumns = null;
        return copy;
    }

    public boolean equals(Object o) {
        // Lists are equal when their rows are equal in order and their column names match exactly.
        return super.equals(o) && o instanceof DataList
                && Arrays.equals(mColumnNames, ((DataList) o).mColumnNames);
    }

    public int hashCode() {
        // Only the rows feed the hash, which stays consistent with equals because equal lists have
        // equal rows.
        return super.hashCode();
    }

    /**
     * Property accessors by class, so rows of one class are introspected once.
     */
    private static final Map smProperties = new HashMap();

    /**
     * Finds the getter or setter of the named bean property of a class (the name compared without
     * regard to case), or null.
     */
    static Method findProperty(Class rowClass, String name, boolean getter) {
        if (name == null) {
            return null;
        }
        PropertyDescriptor[] descriptors;
        // The map is not thread-safe on its own, so every read and write holds its lock; the
        // matching loop below runs on the fetched array outside the lock.
        synchronized (smProperties) {
            descriptors = (PropertyDescriptor[]) smProperties.get(rowClass);
            if (descriptors == null) {
                try {
                    BeanInfo info = Introspector.getBeanInfo(rowClass);
                    descriptors = info.getPropertyDescriptors();
                } catch (IntrospectionException e) {
                    // A class that cannot be introspected is cached with no properties, so it is
                    // never retried and all its lookups return null.
                    descriptors = new PropertyDescriptor[0];
                }
                // Entries are never removed, so each class is introspected once for the life of
                // the map.
                smProperties.put(rowClass, descriptors);
            }
        }
        for (int i = 0; i < descriptors.length; i++) {
            // Introspector names start lowercase, such as memberCount for getMemberCount, so the
            // column name MEMBERCOUNT matches too.
            if (descriptors[i].getName().equalsIgnoreCase(name)) {
                // A property that has only the other accessor does not count, and the search goes
                // on to later descriptors.
                Method method = getter ? descriptors[i].getReadMethod() : descriptors[i].getWriteMethod();
                if (method != null) {
                    return method;
                }
            }
        }
        return null;
    }

    /**
     * Sets a bean property of a row, converting numbers and boolean forms to the setter's type.
     * A column that the row has no setter for is skipped.
     */
    private static void setProperty(DataRow row, String name, Object value) {
        Method setter = findProperty(row.getClass(), name, false);
        if (setter == null) {
            return;
        }
        // A setter takes one parameter, whose type decides the conversion.
        Class type = setter.getParameterTypes()[0];
        try {
            setter.invoke(row, new Object[]{convert(value, type)});
        } catch (Exception e) {
            // Both a failed conversion and a failing setter surface as IllegalArgumentException
            // naming the column and value.
            throw new IllegalArgumentException("Cannot set column " + name + " to " + value, e);
        }
    }

    /**
     * Converts a query value to the given property type.
     */
    static Object convert(Object value, Class type) {
        if (value == null) {
            // Null cannot be passed to a primitive setter, so it becomes false for boolean and 0
            // for the other primitive types.
            if (type == Boolean.TYPE) {
                return Boolean.FALSE;
            }
            if (type.isPrimitive()) {
                // Reuses the number branch, so a null for a long setter becomes Long 0.
                return convert(new Integer(0), type);
            }
            return null;
        }
        // A value that already fits the type, boxed forms included, is returned unchanged.
        if (type.isInstance(value)) {
            return value;
        }
        // Numbers count as true when their int value is not 0, so 2 is true and 0 is false; text
        // counts as true unless it is "0" or "false" in any case after trimming, so "yes" is true.
        if (type == Boolean.TYPE || type == Boolean.class) {
            if (value instanceof Number) {
                return Boolean.valueOf(((Number) value).intValue() != 0);
            }
            String text = value.toString().trim();
            return Boolean.valueOf(!(text.equals("0") || text.equalsIgnoreCase("false")));
        }
        // Numbers are narrowed or widened to the target: Long 5 becomes Integer 5, and Double 2.7
        // becomes Integer 2 because intValue truncates.
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.TYPE || type == Integer.class) {
                return new Integer(number.intValue());
            } else if (type == Long.TYPE || type == Long.class) {
                return new Long(number.longValue());
            } else if (type == Float.TYPE || type == Float.class) {
                return new Float(number.floatValue());
            } else if (type == Double.TYPE || type == Double.class) {
                return new Double(number.doubleValue());
            } else if (type == Short.TYPE || type == Short.class) {
                return new Short(number.shortValue());
            }
        }
        // Any value can go to a String setter through toString, so Integer 7 becomes "7".
        if (type == String.class) {
            return value.toString();
        }
        // Text for an int setter is parsed after trimming, so " 42 " becomes 42, and non-numeric
        // text throws NumberFormatException.
        if ((type == Integer.TYPE || type == Integer.class) && value instanceof String) {
            return Integer.valueOf(((String) value).trim());
        }
        // Other pairings pass the value unchanged and leave any mismatch to the setter call.
        return value;
    }
}
