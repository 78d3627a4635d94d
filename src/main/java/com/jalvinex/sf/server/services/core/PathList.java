package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.Path;

import java.io.Serializable;

/**
 * A list of PathRow rows whose columns are path, title and type.
 */
public class PathList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {


    /**
     * Appends the specified element to the end of this list.
     * <p/>
     * This method requires that the object be of the type PathRow otherwise a
     * java.lang.ClassCastException will be thrown.
     *
     * @param o element to be appended to this list.
     * @return 'true' (as per the general contract of the
     *         Collection.add method).
     */
    public boolean add(E o) {
        // Returns true whatever super.add reports.
        PathRow dataRow = (PathRow) o;
        super.add((E) dataRow);
        return true;
    }

    /**
     * Returns the Class for objects of type PathRow.
     *
     * @return The rowClass value
     */
    public Class getRowClass() {
        return PathRow.class;
    }

    /**
     * Create a new PathRow, initialize it with the given column
     * data and add it to this collection
     *
     * @return New PathRow
     */
    public E addRow(Object[] columnData) {
        return addRow(columnData, new PathRow());
    }

    public E addRow(Object[] columnData, PathRow dataRow) {
        // columnData must have exactly getColumnCount entries. A null array or a wrong length
        // throws an IllegalArgumentException with no message.
        if (columnData == null ||
                columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Values are positional: entry i fills the column whose id is at position i of
        // getAvailableColumns. For example, available columns {2, 0} mean columnData[0] is the
        // type and columnData[1] is the path. Unknown ids are skipped, and a value of the wrong
        // type throws ClassCastException.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            switch (columnId) {
                case PathListAlias.i_PATH:
                    dataRow.setPath((Path) columnData[i]);
                    break;
                case PathListAlias.i_TITLE:
                    dataRow.setTitle((java.lang.String) columnData[i]);
                    break;
                case PathListAlias.i_TYPE:
                    dataRow.setType((ObjectType) columnData[i]);
                    break;
            }
        }
        // Goes through add, so the PathRow cast applies to rows built here as well.
        add((E) dataRow);
        return (E) dataRow;
    }

    /**
     * @see com.jalvinex.sf.server.services.core.DataList#getColumnName(int)
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return PathListAlias.getColumnName(columnId);
    }

    /**
     * @see com.jalvinex.sf.server.services.core.DataList#getColumnId(String)
     */
    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return PathListAlias.getColumnId(columnName);
    }


}
