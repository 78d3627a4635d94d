/*
 * Builds and holds rows that describe overdue tasks and who should be alerted about them. addRow
 * takes an array of raw column values ordered like getAvailableColumns(). It converts each value,
 * according to its column id from OverdueTaskAlertListAlias, into the typed field of an
 * OverdueTaskAlertRow. It then appends the row through add, which admits only that row class.
 * getColumnName and getColumnId hand name and id lookups to the alias class.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TaskKey;
import com.jalvinex.sf.server.types.UserKey;
import java.io.Serializable;

/**
 * List of the overdue tasks of the projects that send overdue alerts; its rows are OverdueTaskAlertRow.
 */
public class OverdueTaskAlertList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only OverdueTaskAlertRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        // The cast is checked at runtime even though E is erased, so this line is what rejects
        // rows of another class.
        OverdueTaskAlertRow dataRow = (OverdueTaskAlertRow) o;
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return OverdueTaskAlertRow.class;
    }

    /**
     * Creates a new empty row and fills it through the two-argument form.
     */
    public E addRow(Object[] columnData) {
        return addRow(columnData, new OverdueTaskAlertRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, OverdueTaskAlertRow dataRow) {
        // A null array, or one whose length differs from getColumnCount(), is refused before any
        // field is set, so a failed call leaves dataRow untouched.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Position i of columnData belongs to columnIds[i]; e.g. with available columns [8, 7],
        // columnData {taskKey, 3} sets taskId and then sets daysOverdue to 3.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case OverdueTaskAlertListAlias.i_SEND_TO_ROLE:
                    // The three flags treat null as false, so a missing value never throws; a
                    // non-null value must be a Boolean or the cast fails.
                    dataRow.setSendToRole(columnData[i] != null && ((Boolean) columnData[i]).booleanValue());
                    break;
                case OverdueTaskAlertListAlias.i_ROLE_ID:
                    dataRow.setRoleId((String) columnData[i]);
                    break;
                case OverdueTaskAlertListAlias.i_SEND_TO_USERS:
                    dataRow.setSendToUsers(columnData[i] != null && ((Boolean) columnData[i]).booleanValue());
                    break;
                case OverdueTaskAlertListAlias.i_USER_IDS:
                    dataRow.setUserIds((String) columnData[i]);
                    break;
                case OverdueTaskAlertListAlias.i_SEND_TO_CREATOR:
                    dataRow.setSendToCreator(columnData[i] != null && ((Boolean) columnData[i]).booleanValue());
                    break;
                case OverdueTaskAlertListAlias.i_CREATOR_ID:
                    dataRow.setCreatorId((UserKey) columnData[i]);
                    break;
                case OverdueTaskAlertListAlias.i_ASSIGNED_TO_ID:
                    dataRow.setAssignedToId((UserKey) columnData[i]);
                    break;
                case OverdueTaskAlertListAlias.i_DAYS_OVERDUE:
                    // Any Number is accepted and narrowed by intValue, so a Long 5 becomes 5 and a
                    // Double 2.9 becomes 2; null stays null.
                    dataRow.setDaysOverdue(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case OverdueTaskAlertListAlias.i_TASK_ID:
                    dataRow.setTaskId((TaskKey) columnData[i]);
                    break;
                case OverdueTaskAlertListAlias.i_PROJECT_ID:
                    dataRow.setProjectId((ProjectKey) columnData[i]);
                    break;
                // An id this switch does not know leaves the row unchanged rather than failing.
                default:
                    break;
            }
        }
        // Appends through the overridden add; the same row is returned so the caller can read the
        // converted values.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return OverdueTaskAlertListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return OverdueTaskAlertListAlias.getColumnId(columnName);
    }
}
