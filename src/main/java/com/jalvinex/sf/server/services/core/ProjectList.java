/*
 * Builds lists of project rows from raw column arrays and provides the query that selects those
 * columns. addRow stores value i into the ProjectRow field named by getAvailableColumns()[i],
 * using the ProjectListAlias ids, and appends the row. getBaseQuery selects one field per column
 * under the same names ProjectListAlias uses, so query columns and list columns share their names.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.types.ProjectKey;
import java.util.Date;

import java.io.Serializable;

/**
 * A list of ProjectRow rows.
 */
public class ProjectList<E extends ProjectRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public ProjectList() {
    }

    public Class getRowClass() {
        return ProjectRow.class;
    }

    public E addRow(Object[] columnData) {
        // Each call makes a new ProjectRow, so fields of columns not available here keep that
        // row's defaults.
        return addRow(columnData, new ProjectRow());
    }

    /**
     * Fills the columns of this list into the given row, by position: value i belongs to the
     * column whose id is getAvailableColumns()[i]. The row is appended and returned.
     */
    public E addRow(Object[] columnData, ProjectRow dataRow) {
        // Validation runs first, so a null or wrong-length array throws, with no message, before
        // any field is set or any row is added.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        // The id, not the field order, decides where a value goes: with available ids {4, 1},
        // columnData[0] is converted for deleted and columnData[1] for title.
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == ProjectListAlias.i_ID) {
                // The id and dateCreated are cast directly, so those values must already be a
                // ProjectKey and a Date. The other columns go through DataList.convert.
                dataRow.setId((ProjectKey) columnData[i]);
            } else if (columnId == ProjectListAlias.i_TITLE) {
                dataRow.setTitle((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == ProjectListAlias.i_DESCRIPTION) {
                dataRow.setDescription((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == ProjectListAlias.i_PROJECT_PATH_STRING) {
                dataRow.setProjectPathString((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == ProjectListAlias.i_DELETED) {
                // The converted value is unboxed with booleanValue, so convert must yield a
                // non-null Boolean here. The same holds for accessLevel with Integer.
                dataRow.setDeleted(((Boolean) DataList.convert(columnData[i], Boolean.TYPE)).booleanValue());
            } else if (columnId == ProjectListAlias.i_STATUS) {
                dataRow.setStatus((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == ProjectListAlias.i_ACCESS_LEVEL) {
                dataRow.setAccessLevel(((Integer) DataList.convert(columnData[i], Integer.TYPE)).intValue());
            } else if (columnId == ProjectListAlias.i_DATE_CREATED) {
                dataRow.setDateCreated((Date) columnData[i]);
            } else if (columnId == ProjectListAlias.i_CREATED_BY_USERNAME) {
                dataRow.setCreatedByUsername((String) DataList.convert(columnData[i], String.class));
            }
        }
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return ProjectListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ProjectListAlias.getColumnId(columnName);
    }

    /**
     * Generates the base query of this list: one selected member per column, under the column
     * name as alias.
     *
     * @param fields the fields to select
     * @return the query
     */
    public static Query getBaseQuery(ProjectFields fields) {
        Query query = new Query();
        // Each member's alias equals the matching ProjectListAlias name, so renaming a column
        // means changing it here too. Members are selected in id order, 0 to 8.
        FieldElement id = query.addMember(fields.id(), "id");
        query.addSelect(id);
        FieldElement title = query.addMember(fields.title(), "title");
        query.addSelect(title);
        FieldElement description = query.addMember(fields.description(), "description");
        query.addSelect(description);
        FieldElement projectPathString = query.addMember(fields.path(), "projectPathString");
        query.addSelect(projectPathString);
        FieldElement deleted = query.addMember(fields.deleted(), "deleted");
        query.addSelect(deleted);
        FieldElement status = query.addMember(fields.status(), "status");
        query.addSelect(status);
        FieldElement accessLevel = query.addMember(fields.accessLevel(), "accessLevel");
        query.addSelect(accessLevel);
        FieldElement dateCreated = query.addMember(fields.dateCreated(), "dateCreated");
        query.addSelect(dateCreated);
        // The username is reached through the createdBy relation of the fields, not through a
        // field of the project itself.
        FieldElement createdByUsername = query.addMember(fields.createdBy().username(), "createdByUsername");
        query.addSelect(createdByUsername);
        return query;
    }
}
