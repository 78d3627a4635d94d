/*
 * Builds a list of change-approval items from raw column arrays: addRow converts each array into a
 * ChangeApprovalItemRow field by field and appends it through add, which admits only that row
 * type. Column names and ids are resolved in ChangeApprovalItemListAlias. The conversions accept a
 * few input forms, such as a String or a key for the id and any Number for the fields count.
 */
package com.jalvinex.sf.server.services.changeapproval;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ChangeTransactionKey;
import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of ChangeApprovalItemRow; the column ids come from ChangeApprovalItemListAlias.
 */
public class ChangeApprovalItemList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public ChangeApprovalItemList() {
    }

    /**
     * Appends a row, which must be a ChangeApprovalItemRow.
     */
    public boolean add(E dataRow) {
        // Any other row type fails this cast with ClassCastException before the list changes;
        // otherwise add always returns true.
        ChangeApprovalItemRow ourDataRow = (ChangeApprovalItemRow) dataRow;
        super.add((E) ourDataRow);
        return true;
    }

    public Class getRowClass() {
        return ChangeApprovalItemRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new ChangeApprovalItemRow());
    }

    /**
     * Fills the given row from one value per available column and adds it.
     */
    public E addRow(Object[] columnData, ChangeApprovalItemRow dataRow) {
        // The array needs exactly one value per exposed column; a null array or a wrong length
        // throws IllegalArgumentException with no message.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Values are matched by position: columnData[i] belongs to the i-th available column id,
        // and ids not tested below are skipped.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == ChangeApprovalItemListAlias.i_ID) {
                // A String id becomes a new ChangeTransactionKey; other values are cast, so null
                // stays null.
                dataRow.setId((columnData[i] instanceof String ? new ChangeTransactionKey((String) columnData[i]) : (ChangeTransactionKey) columnData[i]));
            } else if (columnId == ChangeApprovalItemListAlias.i_CREATED_BY_FULL_NAME) {
                dataRow.setCreatedByFullName((String) columnData[i]);
            } else if (columnId == ChangeApprovalItemListAlias.i_CREATED_BY_USERNAME) {
                dataRow.setCreatedByUsername((String) columnData[i]);
            } else if (columnId == ChangeApprovalItemListAlias.i_DATE_CREATED) {
                // The date is not converted: the value must already be a Date or null, otherwise
                // ClassCastException.
                dataRow.setDateCreated((Date) columnData[i]);
            } else if (columnId == ChangeApprovalItemListAlias.i_PROJECT_PATH_STRING) {
                dataRow.setProjectPathString((String) columnData[i]);
            } else if (columnId == ChangeApprovalItemListAlias.i_PROJECT_TITLE) {
                dataRow.setProjectTitle((String) columnData[i]);
            } else if (columnId == ChangeApprovalItemListAlias.i_FOLDER_PATH_STRING) {
                dataRow.setFolderPathString((String) columnData[i]);
            } else if (columnId == ChangeApprovalItemListAlias.i_FOLDER_TITLE) {
                dataRow.setFolderTitle((String) columnData[i]);
            } else if (columnId == ChangeApprovalItemListAlias.i_ITEM_NAME) {
                dataRow.setItemName((String) columnData[i]);
            } else if (columnId == ChangeApprovalItemListAlias.i_ITEM_ID) {
                // Any object is accepted and stored as its text, e.g. a Long 42 becomes "42"; null
                // stays null.
                dataRow.setItemId(columnData[i] == null ? null : columnData[i].toString());
            } else if (columnId == ChangeApprovalItemListAlias.i_TITLE) {
                dataRow.setTitle((String) columnData[i]);
            } else if (columnId == ChangeApprovalItemListAlias.i_FIELDS_COUNT) {
                // Any Number is narrowed to an Integer, e.g. a Long 5 or a BigDecimal 5.0 both
                // give 5; a long beyond int range keeps only its low 32 bits, and a value that is
                // not a Number throws ClassCastException.
                dataRow.setFieldsCount((columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue())));
            }
        }
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return ChangeApprovalItemListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ChangeApprovalItemListAlias.getColumnId(columnName);
    }
}
