/*
 * Collects audit entry rows, builds them from raw query values and supplies the query that
 * produces them. getBaseQuery selects the entry columns under the AuditListAlias names. addRow
 * converts each value by column id and fills an AuditRow. add accepts only AuditRow instances.
 */
package com.jalvinex.sf.server.services.auditing;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.fields.sfmain.AuditEntryFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of AuditRow; the column ids come from AuditListAlias.
 */
public class AuditList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public AuditList() {
    }

    /**
     * Appends a row, which must be a AuditRow.
     */
    public boolean add(E dataRow) {
        // Any other row type throws ClassCastException here before it is added; otherwise the
        // result is always true.
        AuditRow ourDataRow = (AuditRow) dataRow;
        super.add((E) ourDataRow);
        return true;
    }

    public Class getRowClass() {
        return AuditRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new AuditRow());
    }

    /**
     * Fills the given row from one value per available column and adds it.
     */
    public E addRow(Object[] columnData, AuditRow dataRow) {
        // columnData[i] belongs to the id at getAvailableColumns()[i], so the array follows the
        // list's column order, not the id numbers. A null array or a wrong length throws
        // IllegalArgumentException and no row is added.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == AuditListAlias.i_ID) {
                dataRow.setId((columnData[i] instanceof String ? new GuidKey((String) columnData[i]) : (GuidKey) columnData[i]));
            } else if (columnId == AuditListAlias.i_OBJECT_ID) {
                dataRow.setObjectId((columnData[i] instanceof String ? ObjectKey.createObjectKey((String) columnData[i]) : (ObjectKey) columnData[i]));
            } else if (columnId == AuditListAlias.i_TRANSACTION_ID) {
                dataRow.setTransactionId((String) columnData[i]);
            } else if (columnId == AuditListAlias.i_OPERATION) {
                dataRow.setOperation((String) columnData[i]);
            } else if (columnId == AuditListAlias.i_CHANGE_STATUS) {
                // Narrows any Number with intValue, e.g. a Long 1 gives 1; null stays null and a
                // String throws ClassCastException.
                dataRow.setChangeStatus((columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue())));
            } else if (columnId == AuditListAlias.i_CREATED_BY) {
                dataRow.setCreatedBy((String) columnData[i]);
            } else if (columnId == AuditListAlias.i_CREATOR_FULL_NAME) {
                dataRow.setCreatorFullName((String) columnData[i]);
            } else if (columnId == AuditListAlias.i_DATE_CREATED) {
                dataRow.setDateCreated((Date) columnData[i]);
            } else if (columnId == AuditListAlias.i_AUDITING_CHANGES) {
                // The changes must arrive as a ready AuditChange array; any other value type
                // throws ClassCastException, and null leaves the field null.
                dataRow.setAuditingChanges((AuditChange[]) columnData[i]);
            }
        }
        // Ids that match no branch are skipped, leaving those fields unset.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return AuditListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return AuditListAlias.getColumnId(columnName);
    }
    /**
     * Selects the columns of the audit entries under the names of this list's columns.
     */
    public static Query getBaseQuery(AuditEntryFields fields) {
        // Each entry field is registered under its alias name and selected, so each selected value
        // carries the same name the list uses for that column. No member is added for the auditing
        // changes column.
        Query query = new Query();
        query.addSelect(query.addMember(fields.id(), AuditListAlias.ID));
        query.addSelect(query.addMember(fields.objectId(), AuditListAlias.OBJECT_ID));
        query.addSelect(query.addMember(fields.transactionId(), AuditListAlias.TRANSACTION_ID));
        query.addSelect(query.addMember(fields.operation(), AuditListAlias.OPERATION));
        query.addSelect(query.addMember(fields.changeStatus(), AuditListAlias.CHANGE_STATUS));
        // Creator username and full name are read through userCreatedBy, the creating user's
        // fields, not from columns of the entry itself.
        query.addSelect(query.addMember(fields.userCreatedBy().username(), AuditListAlias.CREATED_BY));
        query.addSelect(query.addMember(fields.userCreatedBy().fullName(), AuditListAlias.CREATOR_FULL_NAME));
        query.addSelect(query.addMember(fields.dateCreated(), AuditListAlias.DATE_CREATED));
        return query;
    }
}
