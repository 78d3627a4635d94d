/*
 * Holds the rows of a field query and turns each raw result row into a DetailedFieldRow.
 * getBaseQuery builds a query whose selected members are named like the list's columns. addRow
 * then walks getAvailableColumns and copies each value, by position, into the matching setter,
 * turning nulls into 0 or false for counts and flags. Column names and ids are resolved through
 * DetailedFieldListAlias, and every row passes through add, which casts it to DetailedFieldRow.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FieldFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import java.io.Serializable;
import java.util.Date;

/**
 * List of the fields of a folder with all their settings; its rows are DetailedFieldRow.
 */
public class DetailedFieldList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only DetailedFieldRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        // The cast is the only check before delegating. add always returns true, whatever
        // super.add returns.
        DetailedFieldRow dataRow = (DetailedFieldRow) o;
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return DetailedFieldRow.class;
    }

    /**
     * Uses a fresh DetailedFieldRow on each call, so every call appends a new row.
     */
    public E addRow(Object[] columnData) {
        return addRow(columnData, new DetailedFieldRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, DetailedFieldRow dataRow) {
        // A null array, or one whose length differs from getColumnCount, fails with
        // IllegalArgumentException before anything is set or added. For example, three available
        // columns need exactly three values.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // The value at position i is read for the column id at position i, so columnData must
        // follow the order of getAvailableColumns.
        int[] columnIds = getAvailableColumns();
        // The two paths are only collected inside the loop and combined after it. The folder path
        // needs both, and they may arrive in either order.
        String projectPath = null;
        String folderPath = null;
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case DetailedFieldListAlias.i_ID:
                    dataRow.setId((FieldKey) columnData[i]);
                    break;
                case DetailedFieldListAlias.i_FOLDER_ID:
                    dataRow.setFolderId((FolderKey) columnData[i]);
                    break;
                case DetailedFieldListAlias.i_FOLDER_PATH:
                    folderPath = (String) columnData[i];
                    break;
                case DetailedFieldListAlias.i_PROJECT_PATH:
                    projectPath = (String) columnData[i];
                    break;
                case DetailedFieldListAlias.i_NAME:
                    dataRow.setName((String) columnData[i]);
                    break;
                case DetailedFieldListAlias.i_MEMBER_NAME:
                    dataRow.setMemberName((String) columnData[i]);
                    break;
                case DetailedFieldListAlias.i_DISPLAY_TYPE:
                    dataRow.setDisplayType((String) columnData[i]);
                    break;
                case DetailedFieldListAlias.i_DISPLAY_SIZE:
                    // A null count becomes 0. Any Number is accepted and narrowed by intValue; for
                    // example, a Long 12 gives 12.
                    dataRow.setDisplaySize(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case DetailedFieldListAlias.i_DISPLAY_LINES:
                    dataRow.setDisplayLines(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case DetailedFieldListAlias.i_VALUE_TYPE:
                    dataRow.setValueType((String) columnData[i]);
                    break;
                case DetailedFieldListAlias.i_IS_REQUIRED:
                    // A null flag means false. A non-null value must be a Boolean, or the cast
                    // fails.
                    dataRow.setIsRequired(columnData[i] != null && ((Boolean) columnData[i]).booleanValue());
                    break;
                case DetailedFieldListAlias.i_IS_DISABLED:
                    dataRow.setIsDisabled(columnData[i] != null && ((Boolean) columnData[i]).booleanValue());
                    break;
                case DetailedFieldListAlias.i_IS_HIDDEN_ON_CREATE:
                    dataRow.setIsHiddenOnCreate(columnData[i] != null && ((Boolean) columnData[i]).booleanValue());
                    break;
                case DetailedFieldListAlias.i_DEFAULT_TEXT_VALUE:
                    dataRow.setDefaultTextValue((String) columnData[i]);
                    break;
                case DetailedFieldListAlias.i_USER_FILTER:
                    dataRow.setUserFilter((String) columnData[i]);
                    break;
                case DetailedFieldListAlias.i_HELP_TEXT:
                    dataRow.setHelpText((String) columnData[i]);
                    break;
                case DetailedFieldListAlias.i_PATTERN:
                    dataRow.setPattern((String) columnData[i]);
                    break;
                case DetailedFieldListAlias.i_PARENT_FIELD:
                    dataRow.setParentField((FieldKey) columnData[i]);
                    break;
                case DetailedFieldListAlias.i_CREATED_BY_USERNAME:
                    dataRow.setCreatedByUsername((String) columnData[i]);
                    break;
                case DetailedFieldListAlias.i_LAST_MODIFIED_BY_USERNAME:
                    dataRow.setLastModifiedByUsername((String) columnData[i]);
                    break;
                case DetailedFieldListAlias.i_DATE_CREATED:
                    dataRow.setDateCreated((Date) columnData[i]);
                    break;
                case DetailedFieldListAlias.i_DATE_LAST_MODIFIED:
                    dataRow.setDateLastModified((Date) columnData[i]);
                    break;
                case DetailedFieldListAlias.i_VERSION:
                    dataRow.setVersion(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case DetailedFieldListAlias.i_DELETED:
                    // Unlike the other flags, deleted passes the Boolean through unconverted, so a
                    // null stays null.
                    dataRow.setDeleted((Boolean) columnData[i]);
                    break;
                // Column ids without a case are skipped, so their values have no effect on the
                // row.
                default:
                    break;
            }
        }
        // The folder path is set only when the folder path column was present and non-null. The
        // project path may still be null, for example when its column was not among the available
        // columns.
        if (folderPath != null) {
            dataRow.setFolderPath(new FolderPath(projectPath, folderPath));
        }
        // Goes through add, so this row is appended like any other. The same row object is then
        // returned to the caller.
        add((E) dataRow);
        return (E) dataRow;
    }

    /**
     * Both lookups delegate to DetailedFieldListAlias, and unknown ids or names raise its declared
     * checked exceptions.
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return DetailedFieldListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return DetailedFieldListAlias.getColumnId(columnName);
    }

    /**
     * Builds the query that selects every column of this list. Each member alias is the column
     * name of DetailedFieldListAlias.
     */
    public static Query getBaseQuery(FieldFields fields) {
        Query query = new Query();
        FieldElement field;
        // The alias of each member is the column name that addRow's switch corresponds to, for
        // example "id" for i_ID. Each member is selected right after it is added.
        field = query.addMember(fields.id(), "id");
        query.addSelect(field);
        // The folder's id, its path and its project's path are reached through the folder
        // relation. They give addRow the two paths it joins into a FolderPath.
        field = query.addMember(fields.folder().id(), "folderId");
        query.addSelect(field);
        field = query.addMember(fields.folder().path(), "folderPath");
        query.addSelect(field);
        field = query.addMember(fields.folder().project().path(), "projectPath");
        query.addSelect(field);
        field = query.addMember(fields.name(), "name");
        query.addSelect(field);
        field = query.addMember(fields.memberName(), "memberName");
        query.addSelect(field);
        // The display type is selected through displayTypeValue, while the column keeps the name
        // displayType.
        field = query.addMember(fields.displayTypeValue(), "displayType");
        query.addSelect(field);
        field = query.addMember(fields.displaySize(), "displaySize");
        query.addSelect(field);
        field = query.addMember(fields.displayLines(), "displayLines");
        query.addSelect(field);
        field = query.addMember(fields.valueType(), "valueType");
        query.addSelect(field);
        field = query.addMember(fields.isRequired(), "isRequired");
        query.addSelect(field);
        field = query.addMember(fields.isDisabled(), "isDisabled");
        query.addSelect(field);
        field = query.addMember(fields.isHiddenOnCreate(), "isHiddenOnCreate");
        query.addSelect(field);
        field = query.addMember(fields.defaultTextValue(), "defaultTextValue");
        query.addSelect(field);
        field = query.addMember(fields.userFilter(), "userFilter");
        query.addSelect(field);
        field = query.addMember(fields.helpText(), "helpText");
        query.addSelect(field);
        field = query.addMember(fields.pattern(), "pattern");
        query.addSelect(field);
        // Only the parent field's id and the usernames of the creator and the last modifier are
        // selected, not the related objects themselves.
        field = query.addMember(fields.parentField().id(), "parentField");
        query.addSelect(field);
        field = query.addMember(fields.createdBy().username(), "createdByUsername");
        query.addSelect(field);
        field = query.addMember(fields.lastModifiedBy().username(), "lastModifiedByUsername");
        query.addSelect(field);
        field = query.addMember(fields.dateCreated(), "dateCreated");
        query.addSelect(field);
        field = query.addMember(fields.dateLastModified(), "dateLastModified");
        query.addSelect(field);
        field = query.addMember(fields.version(), "version");
        query.addSelect(field);
        // deleted is the last member, so the query selects 24 members in the same order as the
        // cases of addRow's switch.
        field = query.addMember(fields.deleted(), "deleted");
        query.addSelect(field);
        return query;
    }
}
