package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.taskmgr.TaskGroupFields;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.io.Serializable;

/**
 * List of task groups; its rows are TaskGroupRow, which adds the status rollup to the columns of FolderList.
 */
public class TaskGroupList<E extends CustomDataRow> extends FolderList<E> implements Cloneable, Serializable {

    /**
     * Accepts only TaskGroupRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        TaskGroupRow dataRow = (TaskGroupRow) o;
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return TaskGroupRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new TaskGroupRow());
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return TaskGroupListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return TaskGroupListAlias.getColumnId(columnName);
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, TaskGroupRow dataRow) {
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            if (columnIds[i] == TaskGroupListAlias.i_STATUS_ROLLUP) {
                dataRow.setStatusRollup((String) columnData[i]);
            }
        }
        // The columns of FolderList are filled, and the row added, by the superclass.
        return super.addRow(columnData, dataRow);
    }

    /**
     * Builds the query that selects every column of this list. Each member alias is the column
     * name of TaskGroupListAlias.
     */
    public static Query getBaseQuery(TaskGroupFields fields) {
        Query query = FolderList.getBaseQuery(fields.extensionFolder());
        FieldElement field;
        field = query.addMember(fields.statusRollup(), "statusRollup");
        query.addSelect(field);
        return query;
    }
}
