/*
 * Builds and holds rows that describe groups monitoring an object, on top of the generic
 * CustomDataList. addRow turns one array of raw column values into a
 * GroupMonitoringSubscriptionRow, matching each value to a column id from getAvailableColumns, and
 * add then appends the row. Column names and ids are resolved through
 * GroupMonitoringSubscriptionListAlias.
 */
package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.GroupKey;
import java.io.Serializable;

/**
 * Typed list of GroupMonitoringSubscriptionRow; the column ids come from GroupMonitoringSubscriptionListAlias.
 */
public class GroupMonitoringSubscriptionList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public GroupMonitoringSubscriptionList() {
    }

    /**
     * Appends a row, which must be a GroupMonitoringSubscriptionRow.
     */
    public boolean add(E dataRow) {
        // A row of any other class fails here with ClassCastException before anything is added.
        // The method returns true whatever the superclass add reports.
        GroupMonitoringSubscriptionRow ourDataRow = (GroupMonitoringSubscriptionRow) dataRow;
        super.add((E) ourDataRow);
        return true;
    }

    public Class getRowClass() {
        return GroupMonitoringSubscriptionRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new GroupMonitoringSubscriptionRow());
    }

    /**
     * Fills the given row from one value per available column and adds it.
     */
    public E addRow(Object[] columnData, GroupMonitoringSubscriptionRow dataRow) {
        // The array must hold exactly one value per available column, in the order
        // getAvailableColumns gives. A null array or a wrong length throws
        // IllegalArgumentException before the row is touched.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == GroupMonitoringSubscriptionListAlias.i_GROUP_ID) {
                // A String is wrapped in a new GroupKey and a GroupKey is used as it is; any other
                // type throws ClassCastException. Column ids that no branch matches are skipped,
                // so that field stays null.
                dataRow.setGroupId((columnData[i] instanceof String ? new GroupKey((String) columnData[i]) : (GroupKey) columnData[i]));
            } else if (columnId == GroupMonitoringSubscriptionListAlias.i_FULL_NAME) {
                dataRow.setFullName((String) columnData[i]);
            } else if (columnId == GroupMonitoringSubscriptionListAlias.i_OBJECT_KEY) {
                dataRow.setObjectKey((String) columnData[i]);
            }
        }
        // The row passed in is filled in place, added, and returned as the same object.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return GroupMonitoringSubscriptionListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return GroupMonitoringSubscriptionListAlias.getColumnId(columnName);
    }
}
