package com.jalvinex.sf.server.services.group;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;

import java.io.Serializable;

/** List of group members. A group member is an element in the user table that belongs to the group. */
public class GroupMemberList<E extends UserRow> extends UserList<E> implements Cloneable, Serializable {


    /**
     * @see Collection#add(Object)
     */
    public boolean add(E row) {
        // Throws ClassCastException for any row that is not a GroupMemberRow, so only member rows
        // can enter through this method.
        GroupMemberRow afrow = (GroupMemberRow) row;

        super.add((E) afrow);
        // Reports true whatever super.add returned.
        return true;
    }

    public Class getRowClass() {
        return GroupMemberRow.class;
    }

    /**
     * Adds a new row.
     */
    public E addRow(Object[] columnData) {
        // Each call gets a fresh GroupMemberRow, so rows never share state.
        return addRow(columnData, new GroupMemberRow());
    }

    /**
     * Adds a new row to this list. The data defining the row is passed in as an array. A new row is created and added to
     * the list. To easily obtain the added row, it is also returned as a <code>GroupMemberRow</code> object. This object can also
     * be used to set the data for the row.
     *
     * @param columnData A row of data to add.
     * @param dataRow    A <code>GroupMemberRow</code> object used to set data to.
     * @throws IllegalArgumentException if columnData is <code>null</code> or the array size is different than that
     *                                  returned by {@link #getColumnCount}.
     * @see #getAvailableColumns()
     */
    public E addRow(Object[] columnData, GroupMemberRow dataRow) {
        // A null array or a length other than getColumnCount() is rejected before anything is
        // added to the list.
        if ((columnData == null) || (columnData.length != getColumnCount())) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int index = 0; index < columnIds.length; index++) {
            int columnId = columnIds[index];
        }

        // call the super addRow passing in the ObjectList dataRow in order to pick up all the other column values
        super.addRow(columnData, dataRow);

        // Returns the same row object the caller passed in, now filled and held in the list, so
        // later changes to it show up in the list.
        return (E) dataRow;
    }


    /**
     * Gets the name of the given column.
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // Column names and ids come from GroupMemberListAlias, not from the user list's mapping,
        // so both methods must agree on the same alias table.
        return GroupMemberListAlias.getColumnName(columnId);
    }

    /**
     * Returns the column id of the specified columnName.
     */
    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return GroupMemberListAlias.getColumnId(columnName);
    }

    /**
     * Builds and returns the base query for group members.
     *
     * @return The Query built.
     */
    public static Query getBaseQuery(UserFields fields) {
        // This is the user list base query, returned without any change.
        Query query = UserList.getBaseQuery(fields);
        return query;
    }

}
