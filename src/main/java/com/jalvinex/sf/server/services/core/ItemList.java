/*
 * Builds item rows from raw query results and describes the columns behind them. getBaseQuery
 * selects seventeen item, folder, project and user fields, each aliased by the column name that
 * ItemListAlias knows. addRow takes one result tuple in the order of getAvailableColumns and
 * copies each value into the matching ItemRow setter. Column names and ids are translated through
 * ItemListAlias, so the query aliases, the alias ids and the setter branches must stay in step.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ProjectKey;
import java.util.Date;

import java.io.Serializable;

/**
 * A list of ItemRow rows; subclasses add the columns of their item types.
 */
public class ItemList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public ItemList() {
    }

    public Class getRowClass() {
        // Matches the row class that the one-argument addRow creates.
        return ItemRow.class;
    }

    public E addRow(Object[] columnData) {
        // Every row built here is a plain ItemRow. Columns with no branch in the two-argument
        // addRow are skipped, not stored.
        return addRow(columnData, new ItemRow());
    }

    /**
     * Fills the columns of this list into the given row, by position: value i belongs to the
     * column whose id is getAvailableColumns()[i]. The row is appended and returned.
     */
    public E addRow(Object[] columnData, ItemRow dataRow) {
        // The tuple must hold exactly one value per available column, since position i is read as
        // column getAvailableColumns()[i]. A null or wrongly sized array fails with a message-less
        // IllegalArgumentException before the row is touched.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            // Ids that are not among the seventeen known here match no branch, and their values
            // are dropped. Key and Date columns are cast directly and throw ClassCastException on
            // another type; text, flag and version columns go through DataList.convert. For
            // available columns [2, 0] and data {"Bug", key}, the title becomes "Bug" and the id
            // becomes key.
            if (columnId == ItemListAlias.i_ID) {
                dataRow.setId((ItemKey) columnData[i]);
            } else if (columnId == ItemListAlias.i_NAME) {
                dataRow.setName((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == ItemListAlias.i_TITLE) {
                dataRow.setTitle((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == ItemListAlias.i_FOLDER_ID) {
                dataRow.setFolderId((FolderKey) columnData[i]);
            } else if (columnId == ItemListAlias.i_FOLDER_PATH_STRING) {
                dataRow.setFolderPathString((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == ItemListAlias.i_FOLDER_TITLE) {
                dataRow.setFolderTitle((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == ItemListAlias.i_FOLDER_DELETED) {
                dataRow.setFolderDeleted((Boolean) DataList.convert(columnData[i], Boolean.class));
            } else if (columnId == ItemListAlias.i_PROJECT_ID) {
                dataRow.setProjectId((ProjectKey) columnData[i]);
            } else if (columnId == ItemListAlias.i_PROJECT_PATH_STRING) {
                dataRow.setProjectPathString((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == ItemListAlias.i_PROJECT_TITLE) {
                dataRow.setProjectTitle((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == ItemListAlias.i_DELETED) {
                dataRow.setDeleted((Boolean) DataList.convert(columnData[i], Boolean.class));
            } else if (columnId == ItemListAlias.i_CREATED_BY_USERNAME) {
                dataRow.setCreatedByUsername((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == ItemListAlias.i_CREATED_BY_FULL_NAME) {
                dataRow.setCreatedByFullName((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == ItemListAlias.i_LAST_MODIFIED_BY_USERNAME) {
                dataRow.setLastModifiedByUsername((String) DataList.convert(columnData[i], String.class));
            } else if (columnId == ItemListAlias.i_DATE_CREATED) {
                dataRow.setDateCreated((Date) columnData[i]);
            } else if (columnId == ItemListAlias.i_DATE_LAST_MODIFIED) {
                dataRow.setDateLastModified((Date) columnData[i]);
            } else if (columnId == ItemListAlias.i_VERSION) {
                // The value is converted to the primitive int type and unboxed for setVersion,
                // which takes an int.
                dataRow.setVersion(((Integer) DataList.convert(columnData[i], Integer.TYPE)).intValue());
            }
        }
        // The row is appended before it is returned, so the caller gets the same object that now
        // sits in the list. The casts to E are unchecked and do not test the row's class.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // ItemListAlias reports an unknown id, such as 17, with IllegalArgumentException.
        return ItemListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        // Resolves a name such as "folderTitle" to 5; an unknown name throws
        // InvalidColumnNameException.
        return ItemListAlias.getColumnId(columnName);
    }

    /**
     * Generates the base query of this list: one selected member per column, under the column
     * name as alias.
     *
     * @param fields the fields to select
     * @return the query
     */
    public static Query getBaseQuery(ItemFields fields) {
        Query query = new Query();
        // Each field is registered as a member under its alias and then selected. The selects are
        // added in column-id order 0 to 16, and every alias equals the matching ItemListAlias
        // name.
        FieldElement id = query.addMember(fields.id(), "id");
        query.addSelect(id);
        FieldElement name = query.addMember(fields.name(), "name");
        query.addSelect(name);
        FieldElement title = query.addMember(fields.title(), "title");
        query.addSelect(title);
        FieldElement folderId = query.addMember(fields.folder().id(), "folderId");
        query.addSelect(folderId);
        FieldElement folderPathString = query.addMember(fields.folder().path(), "folderPathString");
        query.addSelect(folderPathString);
        FieldElement folderTitle = query.addMember(fields.folder().title(), "folderTitle");
        query.addSelect(folderTitle);
        FieldElement folderDeleted = query.addMember(fields.folder().deleted(), "folderDeleted");
        query.addSelect(folderDeleted);
        // The project columns are reached through the item's folder, not through a project field
        // of the item.
        FieldElement projectId = query.addMember(fields.folder().project().id(), "projectId");
        query.addSelect(projectId);
        FieldElement projectPathString = query.addMember(fields.folder().project().path(), "projectPathString");
        query.addSelect(projectPathString);
        FieldElement projectTitle = query.addMember(fields.folder().project().title(), "projectTitle");
        query.addSelect(projectTitle);
        FieldElement deleted = query.addMember(fields.deleted(), "deleted");
        query.addSelect(deleted);
        // The creator and the last modifier are joined users; only the creator's full name is
        // selected.
        FieldElement createdByUsername = query.addMember(fields.createdBy().username(), "createdByUsername");
        query.addSelect(createdByUsername);
        FieldElement createdByFullName = query.addMember(fields.createdBy().fullName(), "createdByFullName");
        query.addSelect(createdByFullName);
        FieldElement lastModifiedByUsername = query.addMember(fields.lastModifiedBy().username(), "lastModifiedByUsername");
        query.addSelect(lastModifiedByUsername);
        FieldElement dateCreated = query.addMember(fields.dateCreated(), "dateCreated");
        query.addSelect(dateCreated);
        FieldElement dateLastModified = query.addMember(fields.dateLastModified(), "dateLastModified");
        query.addSelect(dateLastModified);
        FieldElement version = query.addMember(fields.version(), "version");
        query.addSelect(version);
        return query;
    }
}
