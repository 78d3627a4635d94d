/*
 * Builds and holds rows for pending repository access requests, turning positional column arrays
 * into typed RepositoryAccessRequestRow objects. addRow walks the list's available column ids in
 * order, matches each against the ids in RepositoryAccessRequestListAlias and calls the matching
 * setter on the row. It then appends the row through add. Name and id lookups for the base list go
 * straight to the alias class, so this list, the alias and the row must agree on the same thirteen
 * ids.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RequestKey;
import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of {@link RepositoryAccessRequestRow}: pending requests for access to repositories. Column ids come from RepositoryAccessRequestListAlias.
 */
public class RepositoryAccessRequestList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public RepositoryAccessRequestList() {
    }

    /**
     * Only RepositoryAccessRequestRow rows are accepted; any other row fails the cast.
     */
    public boolean add(E o) {
        // A null o passes this cast unchanged and goes on to the base add.
        RepositoryAccessRequestRow dataRow = (RepositoryAccessRequestRow) o;
        return super.add((E) dataRow);
    }

    public Class getRowClass() {
        return RepositoryAccessRequestRow.class;
    }

    public E addRow(Object[] columnData) {
        // A fresh row starts with every field null, so any column the list does not make available
        // stays null.
        return addRow(columnData, new RepositoryAccessRequestRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public E addRow(Object[] columnData, RepositoryAccessRequestRow dataRow) {
        // The array must match the base list's column count exactly; a null, shorter or longer
        // array is rejected before any row is filled or added.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        // Example: if the available columns are [3, 8] (repositoryId, createdDate), columnData
        // must have length 2. columnData[0] is cast to RepositoryKey and columnData[1] to Date,
        // and all other fields stay null. An id with no branch below is skipped silently.
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == RepositoryAccessRequestListAlias.i_ID) {
                // Key, path and date columns are cast, not converted. A null passes the cast and
                // is stored as null. A value of another type throws ClassCastException partway
                // through, leaving the row partly filled and never added.
                dataRow.setId((RequestKey) columnData[i]);
            }
            else if (columnId == RepositoryAccessRequestListAlias.i_SYSTEM) {
                // String columns accept any object and store its toString() text; null stays null.
                dataRow.setSystem(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == RepositoryAccessRequestListAlias.i_SYSTEM_TITLE) {
                dataRow.setSystemTitle(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == RepositoryAccessRequestListAlias.i_REPOSITORY_ID) {
                dataRow.setRepositoryId((RepositoryKey) columnData[i]);
            }
            else if (columnId == RepositoryAccessRequestListAlias.i_REPOSITORY_PATH) {
                dataRow.setRepositoryPath((FolderPath) columnData[i]);
            }
            else if (columnId == RepositoryAccessRequestListAlias.i_REPOSITORY_TITLE) {
                dataRow.setRepositoryTitle(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == RepositoryAccessRequestListAlias.i_PROJECT_PATH) {
                dataRow.setProjectPath((ProjectPath) columnData[i]);
            }
            else if (columnId == RepositoryAccessRequestListAlias.i_PROJECT_TITLE) {
                dataRow.setProjectTitle(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == RepositoryAccessRequestListAlias.i_CREATED_DATE) {
                dataRow.setCreatedDate((Date) columnData[i]);
            }
            else if (columnId == RepositoryAccessRequestListAlias.i_COMMENT) {
                dataRow.setComment(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == RepositoryAccessRequestListAlias.i_USER_LIST) {
                // The user, grant and revoke lists are each stored as one string, taken from
                // toString; nothing here splits or checks their contents.
                dataRow.setUserList(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == RepositoryAccessRequestListAlias.i_GRANT_LIST) {
                dataRow.setGrantList(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == RepositoryAccessRequestListAlias.i_REVOKE_LIST) {
                dataRow.setRevokeList(columnData[i] == null ? null : columnData[i].toString());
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
        return RepositoryAccessRequestListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        // An unknown or null name raises InvalidColumnNameException from the alias.
        return RepositoryAccessRequestListAlias.getColumnId(columnName);
    }

}
