/*
 * Holds audit change rows and builds the query that loads them. getBaseQuery selects each field
 * under its AuditChangeListAlias name. addRow takes one result row as an Object[] ordered like
 * getAvailableColumns(), converts each value by column id into an AuditChangeRow, and appends it.
 * The entry id, object and change status come from the audit entry each change belongs to, not
 * from the change record.
 */
package com.jalvinex.sf.server.services.auditing;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.fields.sfmain.AuditChangeFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;

/**
 * Typed list of AuditChangeRow; the column ids come from AuditChangeListAlias.
 */
public class AuditChangeList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public AuditChangeList() {
    }

    /**
     * Appends a row, which must be a AuditChangeRow.
     */
    public boolean add(E dataRow) {
        // Any other row type fails this cast, so the list only holds AuditChangeRows. The method
        // always returns true.
        AuditChangeRow ourDataRow = (AuditChangeRow) dataRow;
        super.add((E) ourDataRow);
        return true;
    }

    public Class getRowClass() {
        return AuditChangeRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new AuditChangeRow());
    }

    /**
     * Fills the given row from one value per available column and adds it.
     */
    public E addRow(Object[] columnData, AuditChangeRow dataRow) {
        // Needs one value per available column. A null array or a wrong length throws
        // IllegalArgumentException and adds nothing.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        // columnData[i] belongs to columnIds[i]; ids not handled below are skipped.
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == AuditChangeListAlias.i_ID) {
                // Both the change id and the entry id accept a GuidKey or its string form.
                dataRow.setId((columnData[i] instanceof String ? new GuidKey((String) columnData[i]) : (GuidKey) columnData[i]));
            } else if (columnId == AuditChangeListAlias.i_AUDIT_ENTRY_ID) {
                dataRow.setAuditEntryId((columnData[i] instanceof String ? new GuidKey((String) columnData[i]) : (GuidKey) columnData[i]));
            } else if (columnId == AuditChangeListAlias.i_OBJECT_ID) {
                dataRow.setObjectId((columnData[i] instanceof String ? ObjectKey.createObjectKey((String) columnData[i]) : (ObjectKey) columnData[i]));
            } else if (columnId == AuditChangeListAlias.i_CHANGE_STATUS) {
                // Any Number is turned into an Integer by intValue. A Long 2 becomes 2, a Long
                // beyond the int range is truncated, and null stays null.
                dataRow.setChangeStatus((columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue())));
            } else if (columnId == AuditChangeListAlias.i_PROPERTY_NAME) {
                dataRow.setPropertyName((String) columnData[i]);
            } else if (columnId == AuditChangeListAlias.i_PROPERTY_TYPE) {
                dataRow.setPropertyType((String) columnData[i]);
            } else if (columnId == AuditChangeListAlias.i_OLD_VALUE) {
                dataRow.setOldValue((String) columnData[i]);
            } else if (columnId == AuditChangeListAlias.i_NEW_VALUE) {
                dataRow.setNewValue((String) columnData[i]);
            } else if (columnId == AuditChangeListAlias.i_FLEX_FIELD) {
                // A nonzero number, "true" in any case, or "1" gives true; 0 or any other string
                // gives false. A Boolean is taken as is.
                dataRow.setFlexField((columnData[i] instanceof Number ? Boolean.valueOf(((Number) columnData[i]).intValue() != 0) : (columnData[i] instanceof String ? Boolean.valueOf("true".equalsIgnoreCase((String) columnData[i]) || "1".equals(columnData[i])) : (Boolean) columnData[i])));
            }
        }
        add((E) dataRow);
        // Returned typed as E, so callers can use the filled row directly.
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return AuditChangeListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return AuditChangeListAlias.getColumnId(columnName);
    }
    /**
     * Selects the audit changes with the object and status of their audit entry, under the names
     * of this list's columns.
     */
    public static Query getBaseQuery(AuditChangeFields fields) {
        // Each member is aliased with this list's column name, so result columns can be mapped
        // back to ids through AuditChangeListAlias.
        Query query = new Query();
        query.addSelect(query.addMember(fields.id(), AuditChangeListAlias.ID));
        // These three values are reached through the change's audit entry, so the query needs that
        // entry.
        query.addSelect(query.addMember(fields.auditEntry().id(), AuditChangeListAlias.AUDIT_ENTRY_ID));
        query.addSelect(query.addMember(fields.auditEntry().objectId(), AuditChangeListAlias.OBJECT_ID));
        query.addSelect(query.addMember(fields.auditEntry().changeStatus(), AuditChangeListAlias.CHANGE_STATUS));
        query.addSelect(query.addMember(fields.propertyName(), AuditChangeListAlias.PROPERTY_NAME));
        query.addSelect(query.addMember(fields.propertyType(), AuditChangeListAlias.PROPERTY_TYPE));
        query.addSelect(query.addMember(fields.oldValue(), AuditChangeListAlias.OLD_VALUE));
        query.addSelect(query.addMember(fields.newValue(), AuditChangeListAlias.NEW_VALUE));
        query.addSelect(query.addMember(fields.flexField(), AuditChangeListAlias.FLEX_FIELD));
        return query;
    }
}
