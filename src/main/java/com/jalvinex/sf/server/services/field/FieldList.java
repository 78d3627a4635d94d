/*
 * Holds the fields of a folder as a typed list of FieldRow, with columns identified by the integer
 * ids of FieldListAlias. getBaseQuery selects all ten columns, aliasing each member with the
 * matching column name. addRow then maps one result tuple into a row by switching on each
 * available column id and casting the value to the key, String or Boolean type of that column.
 * Name and id lookups go to FieldListAlias, so the alias ids, this switch and
 * FieldRow.getColumnDataById must stay in step.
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
import java.io.Serializable;

/**
 * List of the fields of a folder; its rows are FieldRow.
 */
public class FieldList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only FieldRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        FieldRow dataRow = (FieldRow) o;
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return FieldRow.class;
    }

    public E addRow(Object[] columnData) {
        // A fresh row is created on each call; the overload below fills the row and appends it.
        return addRow(columnData, new FieldRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, FieldRow dataRow) {
        // A null array or a wrong length is rejected before any setter runs, so a partial row is
        // never appended.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Position i of columnData pairs with columnIds[i]. For columnIds {5, 2}, columnData[0]
        // goes to setIsRequired and columnData[1] goes to setName. Columns not listed stay null on
        // the row.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case FieldListAlias.i_ID:
                    dataRow.setId((FieldKey) columnData[i]);
                    break;
                case FieldListAlias.i_FOLDER_ID:
                    dataRow.setFolderId((FolderKey) columnData[i]);
                    break;
                case FieldListAlias.i_NAME:
                    // The display type is kept as the raw string;
                    // FieldDisplayType.getFieldDisplayType can turn it into a constant, or into
                    // null when no constant matches.
                    dataRow.setName((String) columnData[i]);
                    break;
                case FieldListAlias.i_MEMBER_NAME:
                    dataRow.setMemberName((String) columnData[i]);
                    break;
                case FieldListAlias.i_DISPLAY_TYPE:
                    dataRow.setDisplayType((String) columnData[i]);
                    break;
                case FieldListAlias.i_IS_REQUIRED:
                    // Boolean columns must arrive as Boolean objects. A null stays null, while a
                    // String such as "true" or a Number throws ClassCastException.
                    dataRow.setIsRequired((Boolean) columnData[i]);
                    break;
                case FieldListAlias.i_IS_DISABLED:
                    dataRow.setIsDisabled((Boolean) columnData[i]);
                    break;
                case FieldListAlias.i_IS_HIDDEN_ON_CREATE:
                    dataRow.setIsHiddenOnCreate((Boolean) columnData[i]);
                    break;
                case FieldListAlias.i_PARENT_FIELD_ID:
                    // The parent uses the same FieldKey type as id, so it points at another field.
                    dataRow.setParentFieldId((FieldKey) columnData[i]);
                    break;
                case FieldListAlias.i_DELETED:
                    dataRow.setDeleted((Boolean) columnData[i]);
                    break;
                // Ids unknown to FieldListAlias are skipped, and their values are dropped.
                default:
                    break;
            }
        }
        // Goes through add above, which checks again that the row is a FieldRow.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return FieldListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return FieldListAlias.getColumnId(columnName);
    }

    /**
     * Builds the query that selects every column of this list. Each member alias is the column
     * name of FieldListAlias.
     */
    public static Query getBaseQuery(FieldFields fields) {
        Query query = new Query();
        FieldElement field;
        field = query.addMember(fields.id(), "id");
        query.addSelect(field);
        field = query.addMember(fields.folder().id(), "folderId");
        query.addSelect(field);
        field = query.addMember(fields.name(), "name");
        query.addSelect(field);
        field = query.addMember(fields.memberName(), "memberName");
        query.addSelect(field);
        // The member read is displayTypeValue, but its alias is "displayType", which matches
        // FieldListAlias.DISPLAY_TYPE rather than the member's name.
        field = query.addMember(fields.displayTypeValue(), "displayType");
        query.addSelect(field);
        field = query.addMember(fields.isRequired(), "isRequired");
        query.addSelect(field);
        field = query.addMember(fields.isDisabled(), "isDisabled");
        query.addSelect(field);
        field = query.addMember(fields.isHiddenOnCreate(), "isHiddenOnCreate");
        query.addSelect(field);
        // The parent field's id is reached through the parentField relation, not through a plain
        // column.
        field = query.addMember(fields.parentField().id(), "parentFieldId");
        query.addSelect(field);
        field = query.addMember(fields.deleted(), "deleted");
        query.addSelect(field);
        return query;
    }
}
