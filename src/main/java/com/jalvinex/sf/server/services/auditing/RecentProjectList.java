/*
 * Builds a list of recently accessed projects from raw column arrays: addRow fills a
 * RecentProjectRow, turning a string id into a ProjectKey, and appends it through add, which
 * accepts only that row type. Column names and ids are looked up in RecentProjectListAlias.
 */
package com.jalvinex.sf.server.services.auditing;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ProjectKey;
import java.io.Serializable;

/**
 * Typed list of RecentProjectRow; the column ids come from RecentProjectListAlias.
 */
public class RecentProjectList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public RecentProjectList() {
    }

    /**
     * Appends a row, which must be a RecentProjectRow.
     */
    public boolean add(E dataRow) {
        // A row of any other type fails this cast with ClassCastException before anything is
        // added; otherwise add always returns true.
        RecentProjectRow ourDataRow = (RecentProjectRow) dataRow;
        super.add((E) ourDataRow);
        return true;
    }

    public Class getRowClass() {
        return RecentProjectRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new RecentProjectRow());
    }

    /**
     * Fills the given row from one value per available column and adds it.
     */
    public E addRow(Object[] columnData, RecentProjectRow dataRow) {
        // One value per exposed column is required, and values line up with getAvailableColumns by
        // position, so a list exposing only title and projectPathString takes a two-element array.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        // A column id not tested below is skipped, which leaves that field of the row untouched.
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == RecentProjectListAlias.i_ID) {
                // A String becomes a new ProjectKey; any other value is cast, so null passes
                // through and a wrong type throws ClassCastException.
                dataRow.setId((columnData[i] instanceof String ? new ProjectKey((String) columnData[i]) : (ProjectKey) columnData[i]));
            } else if (columnId == RecentProjectListAlias.i_TITLE) {
                dataRow.setTitle((String) columnData[i]);
            } else if (columnId == RecentProjectListAlias.i_PROJECT_PATH_STRING) {
                dataRow.setProjectPathString((String) columnData[i]);
            }
        }
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return RecentProjectListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return RecentProjectListAlias.getColumnId(columnName);
    }
}
