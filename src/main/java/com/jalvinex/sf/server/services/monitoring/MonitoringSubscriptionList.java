/*
 * Builds subscription list rows from positional value arrays. addRow(Object[]) makes a fresh
 * MonitoringSubscriptionRow, and the two-argument form walks getAvailableColumns(), converting the
 * value at each position by its column id before adding the row through add. Column names and ids
 * are translated by MonitoringSubscriptionListAlias, the same ids
 * MonitoringSubscriptionRow.getColumnDataById reads back.
 */
package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of MonitoringSubscriptionRow; the column ids come from MonitoringSubscriptionListAlias.
 */
public class MonitoringSubscriptionList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public MonitoringSubscriptionList() {
    }

    /**
     * Appends a row, which must be a MonitoringSubscriptionRow.
     */
    public boolean add(E dataRow) {
        // The cast rejects any other CustomDataRow subclass with ClassCastException; true is
        // returned whatever super.add reports.
        MonitoringSubscriptionRow ourDataRow = (MonitoringSubscriptionRow) dataRow;
        super.add((E) ourDataRow);
        return true;
    }

    public Class getRowClass() {
        return MonitoringSubscriptionRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new MonitoringSubscriptionRow());
    }

    /**
     * Fills the given row from one value per available column and adds it.
     */
    public E addRow(Object[] columnData, MonitoringSubscriptionRow dataRow) {
        // The array must hold exactly one value per column, including none when the column count
        // is 0.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Value i belongs to columnIds[i]; an id that matches none of the branches below is
        // skipped without error.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == MonitoringSubscriptionListAlias.i_OBJECT_KEY) {
                // Accepts either a String, parsed by ObjectKey.createObjectKey, or an ObjectKey;
                // null passes through the cast as null.
                dataRow.setObjectKey((columnData[i] instanceof String ? ObjectKey.createObjectKey((String) columnData[i]) : (ObjectKey) columnData[i]));
            } else if (columnId == MonitoringSubscriptionListAlias.i_OBJECT_TITLE) {
                dataRow.setObjectTitle((String) columnData[i]);
            } else if (columnId == MonitoringSubscriptionListAlias.i_LAST_MODIFIED_DATE) {
                dataRow.setLastModifiedDate((Date) columnData[i]);
            } else if (columnId == MonitoringSubscriptionListAlias.i_OBJECT_IS_FOLDER) {
                // A Number gives true when nonzero (0 gives false, 2 gives true); a String gives
                // true only for "true" in any case or "1", so "yes" gives false; anything else is
                // cast to Boolean, with null kept as null.
                dataRow.setObjectIsFolder((columnData[i] instanceof Number ? Boolean.valueOf(((Number) columnData[i]).intValue() != 0) : (columnData[i] instanceof String ? Boolean.valueOf("true".equalsIgnoreCase((String) columnData[i]) || "1".equals(columnData[i])) : (Boolean) columnData[i])));
            } else if (columnId == MonitoringSubscriptionListAlias.i_OBJECT_TYPE_NAME) {
                dataRow.setObjectTypeName((String) columnData[i]);
            } else if (columnId == MonitoringSubscriptionListAlias.i_PROJECT_PATH_STRING) {
                dataRow.setProjectPathString((String) columnData[i]);
            } else if (columnId == MonitoringSubscriptionListAlias.i_PROJECT_TITLE) {
                dataRow.setProjectTitle((String) columnData[i]);
            }
        }
        // Going through add keeps the row-type check above in force.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return MonitoringSubscriptionListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return MonitoringSubscriptionListAlias.getColumnId(columnName);
    }
}
