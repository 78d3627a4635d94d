/*
 * Builds typed rows of replica command executions from raw column arrays. addRow walks the list's
 * available column ids and matches each against ReplicaCommandExecutionListAlias. It writes the
 * value at the same position into a ReplicaCommandExecutionRow and then stores the row through the
 * overridden add. The alias class also translates column names and ids for the base list.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ReplicaCommandExecutionKey;
import com.jalvinex.sf.server.types.ReplicaServerKey;
import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of {@link ReplicaCommandExecutionRow}: commands executed by replica servers. Column ids come from ReplicaCommandExecutionListAlias.
 */
public class ReplicaCommandExecutionList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public ReplicaCommandExecutionList() {
    }

    /**
     * Only ReplicaCommandExecutionRow rows are accepted; any other row fails the cast.
     */
    public boolean add(E o) {
        // A row of another CustomDataRow type throws ClassCastException here, before anything is
        // stored.
        ReplicaCommandExecutionRow dataRow = (ReplicaCommandExecutionRow) o;
        return super.add((E) dataRow);
    }

    /**
     * Tells the base list which row type it holds.
     */
    public Class getRowClass() {
        return ReplicaCommandExecutionRow.class;
    }

    public E addRow(Object[] columnData) {
        // Fills a fresh row; the other overload lets a caller pass in the row to be filled.
        return addRow(columnData, new ReplicaCommandExecutionRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public E addRow(Object[] columnData, ReplicaCommandExecutionRow dataRow) {
        // The array must hold exactly one value per available column. A null array or a wrong
        // length fails before the row is touched.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        // Ids that match none of the branches below are skipped without error, so a row gets only
        // the columns the list makes available, and the rest stay unset.
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == ReplicaCommandExecutionListAlias.i_ID) {
                // Key, date, map and number columns are cast, so a value of another type throws
                // ClassCastException; null passes every cast.
                dataRow.setId((ReplicaCommandExecutionKey) columnData[i]);
            }
            else if (columnId == ReplicaCommandExecutionListAlias.i_COMMAND) {
                // Text columns accept any object and store its toString, so Integer 5 becomes "5",
                // and null stays null.
                dataRow.setCommand(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicaCommandExecutionListAlias.i_REPLICA_SERVER_ID) {
                dataRow.setReplicaServerId((ReplicaServerKey) columnData[i]);
            }
            else if (columnId == ReplicaCommandExecutionListAlias.i_RESPOSITORY_NAME) {
                dataRow.setRespositoryName(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicaCommandExecutionListAlias.i_REPOSITORY_ID) {
                dataRow.setRepositoryId(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicaCommandExecutionListAlias.i_REPOSITORY_TITLE) {
                dataRow.setRepositoryTitle(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicaCommandExecutionListAlias.i_PARAMETERS) {
                dataRow.setParameters((NamedValues) columnData[i]);
            }
            else if (columnId == ReplicaCommandExecutionListAlias.i_CREATED_AT) {
                dataRow.setCreatedAt((Date) columnData[i]);
            }
            else if (columnId == ReplicaCommandExecutionListAlias.i_UPDATED_AT) {
                dataRow.setUpdatedAt((Date) columnData[i]);
            }
            else if (columnId == ReplicaCommandExecutionListAlias.i_STATE) {
                dataRow.setState(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicaCommandExecutionListAlias.i_RESULT) {
                dataRow.setResult(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ReplicaCommandExecutionListAlias.i_REVISION) {
                // Needs an Integer; a Long such as 5L fails the cast.
                dataRow.setRevision((Integer) columnData[i]);
            }
            else if (columnId == ReplicaCommandExecutionListAlias.i_COMMIT_ID) {
                dataRow.setCommitId(columnData[i] == null ? null : columnData[i].toString());
            }
        }
        // Goes through the overridden add, so the row is checked and stored by the base list. The
        // same row object is then returned for the caller to keep.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // An unknown id reaches the alias, which throws IllegalArgumentException rather than the
        // declared exception.
        return ReplicaCommandExecutionListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        // An unknown name makes the alias throw InvalidColumnNameException.
        return ReplicaCommandExecutionListAlias.getColumnId(columnName);
    }

}
