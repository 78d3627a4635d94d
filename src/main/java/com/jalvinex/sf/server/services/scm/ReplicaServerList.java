/*
 * Builds and holds rows listing replica servers, one ReplicaServerRow per row. addRow copies an
 * Object array, ordered by getAvailableColumns(), into a fresh or given row and appends it through
 * the type-checking add. Column ids and names resolve through ReplicaServerListAlias.
 * ReplicaServerRow.getColumnDataById must cover the same eight ids that addRow sets.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.ReplicaServerKey;
import com.jalvinex.sf.server.types.UserKey;
import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of {@link ReplicaServerRow}: replica servers of SCM systems. Column ids come from ReplicaServerListAlias.
 */
public class ReplicaServerList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public ReplicaServerList() {
    }

    /**
     * Only ReplicaServerRow rows are accepted; any other row fails the cast.
     */
    public boolean add(E o) {
        // Any other CustomDataRow subtype fails this cast with ClassCastException before it
        // reaches the superclass.
        ReplicaServerRow dataRow = (ReplicaServerRow) o;
        return super.add((E) dataRow);
    }

    public Class getRowClass() {
        return ReplicaServerRow.class;
    }

    public E addRow(Object[] columnData) {
        // A fresh row leaves every column that is not available as null.
        return addRow(columnData, new ReplicaServerRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public E addRow(Object[] columnData, ReplicaServerRow dataRow) {
        // The length check runs before any setter, so a wrong-sized array adds nothing and leaves
        // a passed-in row untouched.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == ReplicaServerListAlias.i_ID) {
                // Key and date cells are cast. A cell of another type throws ClassCastException
                // part-way through, leaving the row partly set but not added.
                dataRow.setId((ReplicaServerKey) columnData[i]);
            }
            else if (columnId == ReplicaServerListAlias.i_APPROVAL_STATE) {
                // Text cells accept any object through toString and keep null as null. Ids that
                // match no branch fall through and are ignored.
                dataRow.setApprovalState(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicaServerListAlias.i_NAME) {
                dataRow.setName(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicaServerListAlias.i_DESCRIPTION) {
                dataRow.setDescription(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicaServerListAlias.i_HOST) {
                dataRow.setHost(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicaServerListAlias.i_MASTER_EXTERNAL_SYSTEM_ID) {
                dataRow.setMasterExternalSystemId((ExternalSystemKey) columnData[i]);
            }
            else if (columnId == ReplicaServerListAlias.i_MANAGED_BY_USER_ID) {
                dataRow.setManagedByUserId((UserKey) columnData[i]);
            }
            else if (columnId == ReplicaServerListAlias.i_DATE_LAST_CONTACT) {
                dataRow.setDateLastContact((Date) columnData[i]);
            }
        }
        // Uses the overridden add, so the row type is checked even for a row the caller supplied.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return ReplicaServerListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ReplicaServerListAlias.getColumnId(columnName);
    }

}
