/*
 * Builds lists of project activity rows from raw column arrays. addRow takes one value per
 * available column, in getAvailableColumns order, stores each into the ProjectActivityRow field
 * picked by the ProjectActivityListAlias id, and appends the row. Column names and ids also
 * resolve through that alias class.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.fields.sfmain.ProjectActivityFields;
import com.jalvinex.sf.server.types.ProjectKey;
import java.util.Date;

import java.io.Serializable;

/**
 * A list of ProjectActivityRow rows.
 */
public class ProjectActivityList<E extends ProjectActivityRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public ProjectActivityList() {
    }

    public Class getRowClass() {
        return ProjectActivityRow.class;
    }

    public E addRow(Object[] columnData) {
        // A new row is made for each call, so fields of columns not available here stay null.
        return addRow(columnData, new ProjectActivityRow());
    }

    /**
     * Fills the columns of this list into the given row, by position: value i belongs to the
     * column whose id is getAvailableColumns()[i]. The row is appended and returned.
     */
    public E addRow(Object[] columnData, ProjectActivityRow dataRow) {
        // This check runs before any field is set, so a null or wrong-length array throws, with no
        // message, and leaves both the row and the list unchanged.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Example: if the available ids are {1, 3}, columnData[0] goes to activityCount and
        // columnData[1] to activityRanking. projectId and dateLastModified keep their previous
        // values, and unknown ids are skipped.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == ProjectActivityListAlias.i_PROJECT_ID) {
                // The key and the date are cast as they come, so a value of another type throws
                // ClassCastException. Count and ranking go through DataList.convert instead.
                dataRow.setProjectId((ProjectKey) columnData[i]);
            } else if (columnId == ProjectActivityListAlias.i_ACTIVITY_COUNT) {
                dataRow.setActivityCount((Long) DataList.convert(columnData[i], Long.class));
            } else if (columnId == ProjectActivityListAlias.i_DATE_LAST_MODIFIED) {
                dataRow.setDateLastModified((Date) columnData[i]);
            } else if (columnId == ProjectActivityListAlias.i_ACTIVITY_RANKING) {
                dataRow.setActivityRanking((Float) DataList.convert(columnData[i], Float.class));
            }
        }
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return ProjectActivityListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ProjectActivityListAlias.getColumnId(columnName);
    }

    /**
     * Generates the base query of a project activity list: a query over the project activity
     * records that selects nothing yet; the caller adds and selects the columns it reads
     * (projectId, activityCount, dateLastModified).
     *
     * @param fields the project activity fields the caller builds its members from
     * @return the query
     */
    public static Query getBaseQuery(ProjectActivityFields fields) {
        // A new Query is returned on every call, so callers adding members never see each other's
        // changes.
        return new Query();
    }
}
