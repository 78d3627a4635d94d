/*
 * Turns positional query results into FolderRow rows and supplies the query that selects those
 * columns. getBaseQuery registers one aliased member per folder column. addRow checks the value
 * count against getColumnCount and stores each value into the row according to the column id at
 * the same position in getAvailableColumns. Names and ids resolve through FolderListAlias, so a
 * new column needs an alias entry, a branch in addRow and a member in getBaseQuery.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import java.util.Date;

import java.io.Serializable;

/**
 * A list of FolderRow rows; subclasses add the columns of their folder types.
 */
public class FolderList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public FolderList() {
    }

    /**
     * Reports FolderRow whatever E is bound to.
     */
    public Class getRowClass() {
        return FolderRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new FolderRow());
    }

    /**
     * Fills the columns of this list into the given row, by position: value i belongs to the
     * column whose id is getAvailableColumns()[i]. The row is appended and returned.
     */
    public E addRow(Object[] columnData, FolderRow dataRow) {
        // Rejects null and any count other than getColumnCount, so the loop below can index
        // columnData by position. For example, with 5 columns a 4-value array throws before any
        // field is set.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // The available columns, in order, define what each position of columnData means.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            // Keys are cast as they come and may be null. A value of another type throws
            // ClassCastException, and the row is then never appended.
            if (columnId == FolderListAlias.i_ID) {
                dataRow.setId((FolderKey) columnData[i]);
            } else if (columnId == FolderListAlias.i_TITLE) {
                // Text columns go through DataList.convert with String.class before the cast,
                // unlike the key and date columns.
                dataRow.setTitle((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == FolderListAlias.i_DESCRIPTION) {
                dataRow.setDescription((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == FolderListAlias.i_PATH_STRING) {
                dataRow.setPathString((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == FolderListAlias.i_PARENT_FOLDER_ID) {
                dataRow.setParentFolderId((FolderKey) columnData[i]);
            } else if (columnId == FolderListAlias.i_PARENT_FOLDER_PATH_STRING) {
                dataRow.setParentFolderPathString((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == FolderListAlias.i_PROJECT_ID) {
                dataRow.setProjectId((ProjectKey) columnData[i]);
            } else if (columnId == FolderListAlias.i_PROJECT_PATH_STRING) {
                dataRow.setProjectPathString((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == FolderListAlias.i_PROJECT_TITLE) {
                dataRow.setProjectTitle((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == FolderListAlias.i_DELETED) {
                // Flags and numbers are converted to the primitive type, then unwrapped for the
                // primitive setter.
                dataRow.setDeleted(((Boolean) DataList.convert(columnData[i], Boolean.TYPE)).booleanValue());
            } else if (columnId == FolderListAlias.i_DISPLAY_POSITION) {
                dataRow.setDisplayPosition(((Integer) DataList.convert(columnData[i], Integer.TYPE)).intValue());
            } else if (columnId == FolderListAlias.i_CREATED_BY_USERNAME) {
                dataRow.setCreatedByUsername((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == FolderListAlias.i_CREATED_BY_FULL_NAME) {
                dataRow.setCreatedByFullName((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == FolderListAlias.i_LAST_MODIFIED_BY_USERNAME) {
                dataRow.setLastModifiedByUsername((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == FolderListAlias.i_LAST_MODIFIED_BY_FULL_NAME) {
                dataRow.setLastModifiedByFullName((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == FolderListAlias.i_DATE_CREATED) {
                // Dates are cast directly, so only Date values, or null, are accepted.
                dataRow.setDateCreated((Date) columnData[i]);
            } else if (columnId == FolderListAlias.i_DATE_LAST_MODIFIED) {
                dataRow.setDateLastModified((Date) columnData[i]);
            } else if (columnId == FolderListAlias.i_VERSION) {
                // Ids that match no branch are skipped and their values ignored, so a column
                // missing from this chain is dropped without notice.
                dataRow.setVersion(((Integer) DataList.convert(columnData[i], Integer.TYPE)).intValue());
            }
        }
        // Appended only after every column is set, so a failure above leaves the list unchanged.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return FolderListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return FolderListAlias.getColumnId(columnName);
    }

    /**
     * Generates the base query of this list: one selected member per column, under the column
     * name as alias.
     *
     * @param fields the fields to select
     * @return the query
     */
    public static Query getBaseQuery(FolderFields fields) {
        // Static, because it needs only the fields, not a list instance.
        Query query = new Query();
        // Each field is registered with addMember under its alias, and the returned element is
        // then passed to addSelect. There are eighteen columns, one for each branch of addRow.
        FieldElement id = query.addMember(fields.id(), "id");
        query.addSelect(id);
        FieldElement title = query.addMember(fields.title(), "title");
        query.addSelect(title);
        FieldElement description = query.addMember(fields.description(), "description");
        query.addSelect(description);
        // The alias pathString differs from the field name path. The same holds for the parent and
        // project paths below.
        FieldElement pathString = query.addMember(fields.path(), "pathString");
        query.addSelect(pathString);
        FieldElement parentFolderId = query.addMember(fields.parentFolder().id(), "parentFolderId");
        query.addSelect(parentFolderId);
        FieldElement parentFolderPathString = query.addMember(fields.parentFolder().path(), "parentFolderPathString");
        query.addSelect(parentFolderPathString);
        FieldElement projectId = query.addMember(fields.project().id(), "projectId");
        query.addSelect(projectId);
        FieldElement projectPathString = query.addMember(fields.project().path(), "projectPathString");
        query.addSelect(projectPathString);
        FieldElement projectTitle = query.addMember(fields.project().title(), "projectTitle");
        query.addSelect(projectTitle);
        FieldElement deleted = query.addMember(fields.deleted(), "deleted");
        query.addSelect(deleted);
        FieldElement displayPosition = query.addMember(fields.displayPosition(), "displayPosition");
        query.addSelect(displayPosition);
        FieldElement createdByUsername = query.addMember(fields.createdBy().username(), "createdByUsername");
        query.addSelect(createdByUsername);
        FieldElement createdByFullName = query.addMember(fields.createdBy().fullName(), "createdByFullName");
        query.addSelect(createdByFullName);
        FieldElement lastModifiedByUsername = query.addMember(fields.lastModifiedBy().username(), "lastModifiedByUsername");
        query.addSelect(lastModifiedByUsername);
        FieldElement lastModifiedByFullName = query.addMember(fields.lastModifiedBy().fullName(), "lastModifiedByFullName");
        query.addSelect(lastModifiedByFullName);
        FieldElement dateCreated = query.addMember(fields.dateCreated(), "dateCreated");
        query.addSelect(dateCreated);
        FieldElement dateLastModified = query.addMember(fields.dateLastModified(), "dateLastModified");
        query.addSelect(dateLastModified);
        FieldElement version = query.addMember(fields.version(), "version");
        query.addSelect(version);
        return query;
    }
}
