/*
 * Holds the attachment rows returned by a list query. Each raw result row arrives as an Object[]
 * ordered like getAvailableColumns(). addRow converts each value by its column id into the typed
 * field of an AttachmentRow and appends the row. Column names and ids are translated through
 * AttachmentListAlias, which both this list and AttachmentRow share.
 */
package com.jalvinex.sf.server.services.attachment;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.AttachmentKey;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.StoredFileKey;
import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of AttachmentRow; the column ids come from AttachmentListAlias.
 */
public class AttachmentList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public AttachmentList() {
    }

    /**
     * Appends a row, which must be a AttachmentRow.
     */
    public boolean add(E dataRow) {
        // Any other row type fails this cast with ClassCastException, so the list only ever holds
        // AttachmentRows. The method always returns true.
        AttachmentRow ourDataRow = (AttachmentRow) dataRow;
        super.add((E) ourDataRow);
        return true;
    }

    public Class getRowClass() {
        return AttachmentRow.class;
    }

    public E addRow(Object[] columnData) {
        // A fresh row is made for every call.
        return addRow(columnData, new AttachmentRow());
    }

    /**
     * Fills the given row from one value per available column and adds it.
     */
    public E addRow(Object[] columnData, AttachmentRow dataRow) {
        // Needs exactly one value per available column; with 4 columns selected, a 4-element
        // array. A null array or any other length throws IllegalArgumentException before anything
        // is added.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // columnData[i] belongs to columnIds[i], so both must be in the same order. Ids not
        // handled below are skipped, and columns that are not selected leave their fields null.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == AttachmentListAlias.i_ID) {
                // Key columns accept either the key object or its string form, which is wrapped
                // into a new key. Any other type fails the cast.
                dataRow.setId((columnData[i] instanceof String ? new AttachmentKey((String) columnData[i]) : (AttachmentKey) columnData[i]));
            } else if (columnId == AttachmentListAlias.i_OBJECT_ID) {
                dataRow.setObjectId((columnData[i] instanceof String ? ObjectKey.createObjectKey((String) columnData[i]) : (ObjectKey) columnData[i]));
            } else if (columnId == AttachmentListAlias.i_TRANSACTION_ID) {
                dataRow.setTransactionId((String) columnData[i]);
            } else if (columnId == AttachmentListAlias.i_STORED_FILE_ID) {
                dataRow.setStoredFileId((columnData[i] instanceof String ? new StoredFileKey((String) columnData[i]) : (StoredFileKey) columnData[i]));
            } else if (columnId == AttachmentListAlias.i_RAW_FILE_ID) {
                dataRow.setRawFileId((columnData[i] instanceof String ? new GuidKey((String) columnData[i]) : (GuidKey) columnData[i]));
            } else if (columnId == AttachmentListAlias.i_FILE_NAME) {
                dataRow.setFileName((String) columnData[i]);
            } else if (columnId == AttachmentListAlias.i_MIME_TYPE) {
                dataRow.setMimeType((String) columnData[i]);
            } else if (columnId == AttachmentListAlias.i_FILE_SIZE) {
                // Any Number is widened or narrowed to a Long. For example, an Integer 2048
                // becomes 2048L; a null value stays null.
                dataRow.setFileSize((columnData[i] == null ? null : Long.valueOf(((Number) columnData[i]).longValue())));
            } else if (columnId == AttachmentListAlias.i_CREATED_BY) {
                dataRow.setCreatedBy((String) columnData[i]);
            } else if (columnId == AttachmentListAlias.i_CREATED_BY_FULLNAME) {
                dataRow.setCreatedByFullname((String) columnData[i]);
            } else if (columnId == AttachmentListAlias.i_DATE_CREATED) {
                dataRow.setDateCreated((Date) columnData[i]);
            } else if (columnId == AttachmentListAlias.i_DELETED) {
                // Accepts a Number (nonzero means true), a String ("true" in any case, or "1",
                // means true; anything else means false), or a Boolean. So 0 gives false, "TRUE"
                // gives true and "yes" gives false.
                dataRow.setDeleted((columnData[i] instanceof Number ? Boolean.valueOf(((Number) columnData[i]).intValue() != 0) : (columnData[i] instanceof String ? Boolean.valueOf("true".equalsIgnoreCase((String) columnData[i]) || "1".equals(columnData[i])) : (Boolean) columnData[i])));
            }
        }
        // Goes through add, which repeats the row type check.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return AttachmentListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return AttachmentListAlias.getColumnId(columnName);
    }
}
