/*
 * Builds typed repository rows from raw column arrays and supplies the base query whose selected
 * members feed those arrays. addRow walks the list's available column ids, converts each value
 * that belongs to a repository column, and then hands the array and the row to the folder list,
 * which handles the folder columns. Column names and ids are resolved through RepositoryListAlias,
 * which falls back to the folder aliases for ids it does not own.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.scm.RepositoryFields;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import java.io.Serializable;

/**
 * Typed list of {@link RepositoryRow}: SCM repositories. Column ids come from RepositoryListAlias.
 */
public class RepositoryList extends FolderList implements Cloneable, Serializable {

    public RepositoryList() {
    }

    public Class getRowClass() {
        return RepositoryRow.class;
    }

    public RepositoryRow addRow(Object[] columnData) {
        // A fresh row is created on every call, so each call adds a new object.
        return addRow(columnData, new RepositoryRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public RepositoryRow addRow(Object[] columnData, RepositoryRow dataRow) {
        // The array must hold exactly one value per available column. Otherwise an
        // IllegalArgumentException with no message is thrown and nothing is added.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == RepositoryListAlias.i_REPOSITORY_PATH) {
                dataRow.setRepositoryPath(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == RepositoryListAlias.i_SYSTEM_ID) {
                // Accepts either a String, which is wrapped into a new ExternalSystemKey, or an
                // ExternalSystemKey as it is. Null passes through as null, and any other type
                // fails the cast.
                dataRow.setSystemId(columnData[i] instanceof String ? new ExternalSystemKey((String) columnData[i]) : (ExternalSystemKey) columnData[i]);
            }
            else if (columnId == RepositoryListAlias.i_SYSTEM_TITLE) {
                dataRow.setSystemTitle(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == RepositoryListAlias.i_COMMITS_THIS_WEEK) {
                // Null becomes 0. Any Number is narrowed by intValue, so a Long 7 gives 7 and a
                // Double 7.9 gives 7.
                dataRow.setCommitsThisWeek(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
            }
            else if (columnId == RepositoryListAlias.i_SCM_VIEWER_AVAILABLE) {
                // Null becomes false, and a value that is not a Boolean fails the cast.
                dataRow.setScmViewerAvailable(columnData[i] == null ? false : ((Boolean) columnData[i]).booleanValue());
            }
        }
        // Called after the repository fields are set, so the row is complete when the folder list
        // stores it. Column ids not matched above are left to this call.
        super.addRow(columnData, dataRow);
        return dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return RepositoryListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return RepositoryListAlias.getColumnId(columnName);
    }

    /**
     * Generates the base query that returns a RepositoryList; each member alias is the column name of
     * RepositoryListAlias.
     */
    public static Query getBaseQuery(RepositoryFields fields) {
        Query query = FolderList.getBaseQuery(fields.extensionFolder());
        // Only the repository path and the system id are selected on top of the folder query.
        // System title, commits and viewer availability are not added here.
        FieldElement repositoryPathElement = query.addMember(fields.repositoryPath(), RepositoryListAlias.REPOSITORY_PATH);
        query.addSelect(repositoryPathElement);
        FieldElement systemIdElement = query.addMember(fields.systemId(), RepositoryListAlias.SYSTEM_ID);
        query.addSelect(systemIdElement);
        return query;
    }

}
