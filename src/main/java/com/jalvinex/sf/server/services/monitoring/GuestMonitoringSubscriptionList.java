/*
 * Builds and holds rows that describe guests monitoring an object, extending CustomDataList.
 * addRow maps an array of raw values onto a GuestMonitoringSubscriptionRow by the column ids that
 * getAvailableColumns reports, and add then appends the row. Column names and ids are resolved
 * through GuestMonitoringSubscriptionListAlias.
 */
package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.io.Serializable;

/**
 * Typed list of GuestMonitoringSubscriptionRow; the column ids come from GuestMonitoringSubscriptionListAlias.
 */
public class GuestMonitoringSubscriptionList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public GuestMonitoringSubscriptionList() {
    }

    /**
     * Appends a row, which must be a GuestMonitoringSubscriptionRow.
     */
    public boolean add(E dataRow) {
        // A row of any other class throws ClassCastException here, before the list changes. The
        // method returns true regardless of what the superclass add returns.
        GuestMonitoringSubscriptionRow ourDataRow = (GuestMonitoringSubscriptionRow) dataRow;
        super.add((E) ourDataRow);
        return true;
    }

    public Class getRowClass() {
        return GuestMonitoringSubscriptionRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new GuestMonitoringSubscriptionRow());
    }

    /**
     * Fills the given row from one value per available column and adds it.
     */
    public E addRow(Object[] columnData, GuestMonitoringSubscriptionRow dataRow) {
        // The array needs exactly one value per available column, aligned with
        // getAvailableColumns. A null array or a length mismatch throws IllegalArgumentException,
        // and no field is set.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == GuestMonitoringSubscriptionListAlias.i_SUBSCRIPTION_TYPE) {
                // Any Number is accepted and converted to an Integer; for example, a Long 3
                // becomes Integer 3. A null value stays null, and a value that is not a Number
                // throws ClassCastException.
                dataRow.setSubscriptionType((columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue())));
            } else if (columnId == GuestMonitoringSubscriptionListAlias.i_OBJECT_KEY) {
                // The remaining columns are cast straight to String. An id that no branch matches
                // is skipped, and that field stays null.
                dataRow.setObjectKey((String) columnData[i]);
            } else if (columnId == GuestMonitoringSubscriptionListAlias.i_EMAIL) {
                dataRow.setEmail((String) columnData[i]);
            } else if (columnId == GuestMonitoringSubscriptionListAlias.i_EVENT_TARGET_TYPE) {
                dataRow.setEventTargetType((String) columnData[i]);
            } else if (columnId == GuestMonitoringSubscriptionListAlias.i_EVENT_OPERATION) {
                dataRow.setEventOperation((String) columnData[i]);
            } else if (columnId == GuestMonitoringSubscriptionListAlias.i_STATUS) {
                dataRow.setStatus((String) columnData[i]);
            }
        }
        // The row passed in is filled in place, added, and returned as the same object.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return GuestMonitoringSubscriptionListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return GuestMonitoringSubscriptionListAlias.getColumnId(columnName);
    }
}
