/*
 * Holds projects by activity and builds them from raw query results. getBaseQuery selects six
 * project-activity fields under aliases equal to the column names in MostActiveProjectListAlias.
 * addRow then maps each value of a result array onto a MostActiveProjectRow, using the column id
 * found at the same position. Column names and ids are translated in both directions through
 * MostActiveProjectListAlias.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ProjectActivityFields;
import com.jalvinex.sf.server.types.ProjectKey;
import java.util.Date;

import java.io.Serializable;

/**
 * A list of MostActiveProjectRow rows, the projects by activity.
 */
public class MostActiveProjectList<E extends MostActiveProjectRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public MostActiveProjectList() {
    }

    public Class getRowClass() {
        return MostActiveProjectRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new MostActiveProjectRow());
    }

    /**
     * Fills the columns of this list into the given row, by position: value i belongs to the
     * column whose id is getAvailableColumns()[i]. The row is appended and returned.
     */
    public E addRow(Object[] columnData, MostActiveProjectRow dataRow) {
        // Rejects a null or wrong-length array before anything is set, so no half-filled row is
        // added. For example, if getColumnCount() is 6, a five-value array throws.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Column ids not handled below are skipped silently, leaving that row property at its
        // default.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == MostActiveProjectListAlias.i_ID) {
                // Cast without conversion, so the value must already be a ProjectKey or a
                // ClassCastException follows.
                dataRow.setId((ProjectKey) columnData[i]);
            } else if (columnId == MostActiveProjectListAlias.i_TITLE) {
                dataRow.setTitle((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == MostActiveProjectListAlias.i_PROJECT_PATH_STRING) {
                dataRow.setProjectPathString((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == MostActiveProjectListAlias.i_DELETED) {
                // The converted value is unboxed to a primitive; if the conversion yields null,
                // this line throws NullPointerException.
                dataRow.setDeleted(((Boolean) DataList.convert(columnData[i], Boolean.TYPE)).booleanValue());
            } else if (columnId == MostActiveProjectListAlias.i_ACTIVITY_COUNT) {
                dataRow.setActivityCount((Long) DataList.convert(columnData[i], Long.class));
            } else if (columnId == MostActiveProjectListAlias.i_DATE_LAST_MODIFIED) {
                // Cast rather than passed through DataList.convert, unlike the string, boolean and
                // count columns.
                dataRow.setDateLastModified((Date) columnData[i]);
            }
        }
        // The row is appended before it is returned, so the caller gets the very object the list
        // holds.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return MostActiveProjectListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return MostActiveProjectListAlias.getColumnId(columnName);
    }

    /**
     * Generates the base query of this list: one selected member per column, under the column
     * name as alias.
     *
     * @param fields the fields to select
     * @return the query
     */
    public static Query getBaseQuery(ProjectActivityFields fields) {
        Query query = new Query();
        // Each alias equals a MostActiveProjectListAlias column name, so result columns can be
        // matched by name. Members are added in column-id order, 0 through 5.
        FieldElement id = query.addMember(fields.project().id(), "id");
        query.addSelect(id);
        FieldElement title = query.addMember(fields.project().title(), "title");
        query.addSelect(title);
        FieldElement projectPathString = query.addMember(fields.project().path(), "projectPathString");
        query.addSelect(projectPathString);
        FieldElement deleted = query.addMember(fields.project().deleted(), "deleted");
        query.addSelect(deleted);
        FieldElement activityCount = query.addMember(fields.activityCount(), "activityCount");
        query.addSelect(activityCount);
        FieldElement dateLastModified = query.addMember(fields.dateLastModified(), "dateLastModified");
        query.addSelect(dateLastModified);
        return query;
    }
}
