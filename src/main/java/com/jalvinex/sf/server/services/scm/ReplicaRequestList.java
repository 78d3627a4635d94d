/*
 * Builds and holds rows of pending replica-server requests, one ReplicaRequestRow per row. A
 * caller passes an Object array ordered like getAvailableColumns(), and addRow copies each cell
 * into the matching setter of a fresh or given row. The row is then appended through add, which
 * accepts only ReplicaRequestRow. Column ids and names are translated by ReplicaRequestListAlias,
 * so this list, that class and ReplicaRequestRow.getColumnDataById must agree on the same set of
 * ids.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of {@link ReplicaRequestRow}: pending requests for new replica servers. Column ids come from ReplicaRequestListAlias.
 */
public class ReplicaRequestList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public ReplicaRequestList() {
    }

    /**
     * Only ReplicaRequestRow rows are accepted; any other row fails the cast.
     */
    public boolean add(E o) {
        // The cast throws ClassCastException for any other CustomDataRow subtype, so such a row
        // never reaches the superclass list.
        ReplicaRequestRow dataRow = (ReplicaRequestRow) o;
        return super.add((E) dataRow);
    }

    public Class getRowClass() {
        return ReplicaRequestRow.class;
    }

    public E addRow(Object[] columnData) {
        // Starts from an empty row, so every column that is not among the available columns stays
        // null.
        return addRow(columnData, new ReplicaRequestRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public E addRow(Object[] columnData, ReplicaRequestRow dataRow) {
        // A null array, or one whose length differs from getColumnCount(), is rejected before any
        // setter runs, so no half-filled row is added.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            // Ids without a branch here are skipped silently. Example: available columns {i_NAME,
            // i_HOST} = {4, 5} with data {"r1", "h1"} sets name "r1" and host "h1" and leaves the
            // other eight fields null.
            if (columnId == ReplicaRequestListAlias.i_ID) {
                // Id and date cells are cast, not converted, so a cell of another type throws
                // ClassCastException part-way through. The setters already run stay set on the
                // row, and it is not added. Text cells accept any object through toString and keep
                // null as null.
                dataRow.setId((ObjectKey) columnData[i]);
            }
            else if (columnId == ReplicaRequestListAlias.i_CREATED_BY_USERNAME) {
                dataRow.setCreatedByUsername(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicaRequestListAlias.i_CREATED_BY_FULL_NAME) {
                dataRow.setCreatedByFullName(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicaRequestListAlias.i_CREATED_DATE) {
                dataRow.setCreatedDate((Date) columnData[i]);
            }
            else if (columnId == ReplicaRequestListAlias.i_NAME) {
                dataRow.setName(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicaRequestListAlias.i_HOST) {
                dataRow.setHost(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicaRequestListAlias.i_DESCRIPTION) {
                dataRow.setDescription(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicaRequestListAlias.i_SYSTEM) {
                dataRow.setSystem(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicaRequestListAlias.i_SYSTEM_TITLE) {
                dataRow.setSystemTitle(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicaRequestListAlias.i_COMMENT) {
                dataRow.setComment(columnData[i] == null ? null : columnData[i].toString());
            }
        }
        // Goes through the overridden add above, so the type check also covers a row passed in by
        // the caller.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return ReplicaRequestListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ReplicaRequestListAlias.getColumnId(columnName);
    }

}
