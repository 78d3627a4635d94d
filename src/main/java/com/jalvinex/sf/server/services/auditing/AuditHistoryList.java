/*
 * Collects audit history rows and builds them from raw query values. addRow walks the list's
 * available column ids in step with the given value array and converts each value to the type the
 * matching setter takes. It then fills the row and appends it through add, which rejects any row
 * that is not an AuditHistoryRow. Column names and ids resolve through AuditHistoryListAlias, so
 * the alias constants and the branches here must describe the same columns.
 */
package com.jalvinex.sf.server.services.auditing;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of AuditHistoryRow; the column ids come from AuditHistoryListAlias.
 */
public class AuditHistoryList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public AuditHistoryList() {
    }

    /**
     * Appends a row, which must be a AuditHistoryRow.
     */
    public boolean add(E dataRow) {
        // The cast throws ClassCastException for any other row type before anything is added;
        // every row that is added returns true.
        AuditHistoryRow ourDataRow = (AuditHistoryRow) dataRow;
        super.add((E) ourDataRow);
        return true;
    }

    public Class getRowClass() {
        return AuditHistoryRow.class;
    }

    public E addRow(Object[] columnData) {
        // Starts from a new empty AuditHistoryRow; the two-argument form lets a caller fill a row
        // it already holds.
        return addRow(columnData, new AuditHistoryRow());
    }

    /**
     * Fills the given row from one value per available column and adds it.
     */
    public E addRow(Object[] columnData, AuditHistoryRow dataRow) {
        // The array must hold exactly one value per column, in the order of getAvailableColumns:
        // columnData[i] belongs to the id at columnIds[i], not to the column whose id is i. A null
        // array or a wrong length throws IllegalArgumentException and no row is added.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == AuditHistoryListAlias.i_ID) {
                // Key columns accept either the key object or its String form, which is parsed
                // into a new key; null passes through as null.
                dataRow.setId((columnData[i] instanceof String ? new GuidKey((String) columnData[i]) : (GuidKey) columnData[i]));
            } else if (columnId == AuditHistoryListAlias.i_OBJECT_ID) {
                dataRow.setObjectId((columnData[i] instanceof String ? ObjectKey.createObjectKey((String) columnData[i]) : (ObjectKey) columnData[i]));
            } else if (columnId == AuditHistoryListAlias.i_TRANSACTION_ID) {
                dataRow.setTransactionId((String) columnData[i]);
            } else if (columnId == AuditHistoryListAlias.i_OPERATION) {
                dataRow.setOperation((String) columnData[i]);
            } else if (columnId == AuditHistoryListAlias.i_CHANGE_STATUS) {
                // Any Number is narrowed with intValue, so a Long 2 gives 2; null stays null and a
                // non-number value throws ClassCastException.
                dataRow.setChangeStatus((columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue())));
            } else if (columnId == AuditHistoryListAlias.i_CREATED_BY) {
                dataRow.setCreatedBy((String) columnData[i]);
            } else if (columnId == AuditHistoryListAlias.i_CREATOR_FULL_NAME) {
                dataRow.setCreatorFullName((String) columnData[i]);
            } else if (columnId == AuditHistoryListAlias.i_DATE_CREATED) {
                dataRow.setDateCreated((Date) columnData[i]);
            } else if (columnId == AuditHistoryListAlias.i_PROPERTY_NAME) {
                dataRow.setPropertyName((String) columnData[i]);
            } else if (columnId == AuditHistoryListAlias.i_PROPERTY_TYPE) {
                dataRow.setPropertyType((String) columnData[i]);
            } else if (columnId == AuditHistoryListAlias.i_OLD_VALUE) {
                dataRow.setOldValue((String) columnData[i]);
            } else if (columnId == AuditHistoryListAlias.i_NEW_VALUE) {
                dataRow.setNewValue((String) columnData[i]);
            } else if (columnId == AuditHistoryListAlias.i_FLEX_FIELD) {
                // A number is true when nonzero. A String is true only for "true" in any case or
                // "1", so "TRUE" gives true and "yes" gives false. Any other value is cast to
                // Boolean, and null stays null.
                dataRow.setFlexField((columnData[i] instanceof Number ? Boolean.valueOf(((Number) columnData[i]).intValue() != 0) : (columnData[i] instanceof String ? Boolean.valueOf("true".equalsIgnoreCase((String) columnData[i]) || "1".equals(columnData[i])) : (Boolean) columnData[i])));
            } else if (columnId == AuditHistoryListAlias.i_OLD_VALUE_DATA) {
                // Both value data columns are stored as given, with no conversion or type check.
                dataRow.setOldValueData(columnData[i]);
            } else if (columnId == AuditHistoryListAlias.i_NEW_VALUE_DATA) {
                dataRow.setNewValueData(columnData[i]);
            } else if (columnId == AuditHistoryListAlias.i_PROJECT_KEY) {
                dataRow.setProjectKey((columnData[i] instanceof String ? new ProjectKey((String) columnData[i]) : (ProjectKey) columnData[i]));
            } else if (columnId == AuditHistoryListAlias.i_PROJECT_TITLE) {
                dataRow.setProjectTitle((String) columnData[i]);
            } else if (columnId == AuditHistoryListAlias.i_PROJECT_PATH_STRING) {
                dataRow.setProjectPathString((String) columnData[i]);
            }
        }
        // Reached only after every column is set, so a failing cast leaves the row out of the
        // list. An id matching no branch is skipped and leaves its field unset.
        add((E) dataRow);
        return (E) dataRow;
    }

    /**
     * An unknown id surfaces as the IllegalArgumentException thrown by the alias class.
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return AuditHistoryListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return AuditHistoryListAlias.getColumnId(columnName);
    }
}
