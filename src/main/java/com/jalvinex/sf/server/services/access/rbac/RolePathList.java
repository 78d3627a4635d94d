/*
 * Collects RolePathRow rows holding an access type, a path value and a repository id. Result
 * arrays reach addRow, which maps each position through getAvailableColumns() to one of the three
 * ids in RolePathListAlias. getBaseQuery adds no members, so which columns appear depends on what
 * callers add under the alias names.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.fields.sfmain.RolePathFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.io.Serializable;

/**
 * List of the paths of repositories that a role grants access to, with the kind of access (e.g. "none", "view", "commit").
 */
public class RolePathList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Returns true whatever super.add reports.
     */
    @Override
    public boolean add(E row) {
        // The cast makes a row of another kind fail before it is stored.
        RolePathRow dataRow = (RolePathRow) row;
        super.add((E) dataRow);
        return true;
    }

    @Override
    public Class getRowClass() {
        return RolePathRow.class;
    }

    @Override
    public E addRow(Object[] columnData) {
        return addRow(columnData, new RolePathRow());
    }

    /**
     * columnData must be non-null and hold exactly getColumnCount() values; value i belongs to the
     * i-th id of getAvailableColumns().
     */
    public E addRow(Object[] columnData, RolePathRow dataRow) {
        // Example: with available columns [i_VALUE, i_REPOSITORY_ID] (ids 1 and 2), columnData
        // needs length 2; columnData[0] becomes the value and columnData[1] the repository id. Any
        // other length, or a null array, throws IllegalArgumentException.
        if ((columnData == null) || (columnData.length != getColumnCount())) {
            throw new IllegalArgumentException();
        }

        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
            case RolePathListAlias.i_TYPE:
                dataRow.setType((String) columnData[i]);
                break;
            case RolePathListAlias.i_VALUE:
                dataRow.setValue((String) columnData[i]);
                break;
            case RolePathListAlias.i_REPOSITORY_ID:
                dataRow.setRepositoryId((String) columnData[i]);
                break;
            // Unknown ids are skipped, leaving the row's fields unset.
            default:
                break;
            }
        }

        // Stored through the overridden add, which checks the row's class first; the same object
        // is returned.
        add((E) dataRow);
        return (E) dataRow;
    }

    @Override
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return RolePathListAlias.getColumnName(columnId);
    }

    @Override
    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return RolePathListAlias.getColumnId(columnName);
    }

    /**
     * Builds the base query of this list. It selects nothing: the callers add and select the
     * members they need under the column names of RolePathListAlias.
     */
    public static Query getBaseQuery(RolePathFields fields) {
        return new Query();
    }
}
