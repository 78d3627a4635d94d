/*
 * Extends the user list with two monitoring columns, the monitored object's key and the group id.
 * addRow fills those two from the positional array and then passes the same array and row to
 * UserList.addRow for the remaining columns. Column names and ids come from
 * MonitoringUserListAlias, whose ids follow those of UserListAlias.
 */
package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;

/**
 * Typed list of MonitoringUserRow; the column ids come from MonitoringUserListAlias.
 */
public class MonitoringUserList<E extends UserRow> extends UserList<E> implements Cloneable, Serializable {

    public MonitoringUserList() {
    }

    /**
     * Appends a row, which must be a MonitoringUserRow.
     */
    public boolean add(E dataRow) {
        // Any UserRow that is not a MonitoringUserRow fails the cast with ClassCastException; true
        // is returned whatever super.add reports.
        MonitoringUserRow ourDataRow = (MonitoringUserRow) dataRow;
        super.add((E) ourDataRow);
        return true;
    }

    public Class getRowClass() {
        return MonitoringUserRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new MonitoringUserRow());
    }

    /**
     * Fills the given row from one value per available column and adds it.
     */
    public E addRow(Object[] columnData, MonitoringUserRow dataRow) {
        // One value per column, the user columns included, since the same array goes on to
        // UserList.addRow.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == MonitoringUserListAlias.i_OBJECT_KEY) {
                // A String is parsed with ObjectKey.createObjectKey; an ObjectKey or null is cast
                // through.
                dataRow.setObjectKey((columnData[i] instanceof String ? ObjectKey.createObjectKey((String) columnData[i]) : (ObjectKey) columnData[i]));
            } else if (columnId == MonitoringUserListAlias.i_GROUP_ID) {
                // A String is wrapped as new GroupKey(value); a GroupKey or null is cast through.
                dataRow.setGroupId((columnData[i] instanceof String ? new GroupKey((String) columnData[i]) : (GroupKey) columnData[i]));
            }
        }
        // The same array and row are passed on, so value positions stay aligned with
        // getAvailableColumns() for the user columns.
        super.addRow(columnData, dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return MonitoringUserListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return MonitoringUserListAlias.getColumnId(columnName);
    }
}
