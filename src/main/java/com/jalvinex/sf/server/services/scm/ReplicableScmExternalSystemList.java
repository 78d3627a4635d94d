/*
 * Builds and holds rows that describe SCM systems whose repositories can be replicated, turning
 * positional column arrays into typed ReplicableScmExternalSystemRow objects. addRow walks the
 * list's available column ids in order and matches each one against the ids in
 * ReplicableScmExternalSystemListAlias. For each match it calls the row's setter, then appends the
 * row through add. The name and id lookups the base list needs are passed straight to the alias
 * class, so the list, the alias and the row must all agree on the same twelve ids.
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
 * Typed list of {@link ReplicableScmExternalSystemRow}: SCM systems whose repositories can be replicated. Column ids come from ReplicableScmExternalSystemListAlias.
 */
public class ReplicableScmExternalSystemList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public ReplicableScmExternalSystemList() {
    }

    /**
     * Only ReplicableScmExternalSystemRow rows are accepted; any other row fails the cast.
     */
    public boolean add(E o) {
        // A null o passes this cast unchanged and goes on to the base add.
        ReplicableScmExternalSystemRow dataRow = (ReplicableScmExternalSystemRow) o;
        return super.add((E) dataRow);
    }

    public Class getRowClass() {
        return ReplicableScmExternalSystemRow.class;
    }

    public E addRow(Object[] columnData) {
        // A fresh row starts with null object fields and false flags, so any column the list does
        // not make available keeps those values.
        return addRow(columnData, new ReplicableScmExternalSystemRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public E addRow(Object[] columnData, ReplicableScmExternalSystemRow dataRow) {
        // The array must match the base list's column count exactly; a null, shorter or longer
        // array is rejected before any row is filled or added.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        // Example: if the available columns are [1, 10] (title, scmUrl), columnData must have
        // length 2. columnData[0] becomes the title and columnData[1] the SCM URL, and every other
        // field keeps its default. An id with no branch below is skipped silently.
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == ReplicableScmExternalSystemListAlias.i_ID) {
                // Key and date columns are cast, not converted. A value of another type throws
                // ClassCastException partway through, leaving the row partly filled and never
                // added.
                dataRow.setId((ObjectKey) columnData[i]);
            }
            else if (columnId == ReplicableScmExternalSystemListAlias.i_TITLE) {
                // String columns accept any object and store its toString() text; null stays null.
                dataRow.setTitle(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicableScmExternalSystemListAlias.i_DESCRIPTION) {
                dataRow.setDescription(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicableScmExternalSystemListAlias.i_ADAPTER_NAME) {
                dataRow.setAdapterName(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicableScmExternalSystemListAlias.i_REQUIRES_APPROVAL) {
                // A null flag becomes false; a non-Boolean value throws ClassCastException.
                dataRow.setRequiresApproval(columnData[i] == null ? false : ((Boolean) columnData[i]).booleanValue());
            }
            else if (columnId == ReplicableScmExternalSystemListAlias.i_DATE_CREATED) {
                dataRow.setDateCreated((Date) columnData[i]);
            }
            else if (columnId == ReplicableScmExternalSystemListAlias.i_CREATED_BY) {
                dataRow.setCreatedBy(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicableScmExternalSystemListAlias.i_LAST_MODIFIED_BY) {
                dataRow.setLastModifiedBy(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicableScmExternalSystemListAlias.i_DATE_LAST_MODIFIED) {
                dataRow.setDateLastModified((Date) columnData[i]);
            }
            else if (columnId == ReplicableScmExternalSystemListAlias.i_IS_SVN_EDGE) {
                dataRow.setIsSvnEdge(columnData[i] == null ? false : ((Boolean) columnData[i]).booleanValue());
            }
            else if (columnId == ReplicableScmExternalSystemListAlias.i_SCM_URL) {
                dataRow.setScmUrl(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicableScmExternalSystemListAlias.i_SCM_VIEWER_URL) {
                dataRow.setScmViewerUrl(columnData[i] == null ? null : columnData[i].toString());
            }
        }
        // The row goes through this class's add and the same instance is returned, so later
        // changes to it show in the list. With the two-argument form, the caller's own row is the
        // one filled and stored.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // An unknown id makes the alias throw IllegalArgumentException, not
        // InvalidColumnIndexException.
        return ReplicableScmExternalSystemListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        // An unknown or null name raises InvalidColumnNameException from the alias.
        return ReplicableScmExternalSystemListAlias.getColumnId(columnName);
    }

}
