/*
 * Holds the default users assigned to fields as a typed list of FieldDefaultUserRow. Columns are
 * identified by the integer ids of FieldDefaultUserListAlias. getBaseQuery selects all six columns
 * under aliases equal to those column names. addRow turns one result tuple into a row by switching
 * on each available column id and casting the value to that column's key or String type. Name and
 * id translation is handed to the alias class, so this list, the alias class and
 * FieldDefaultUserRow.getColumnDataById must all agree on the same ids.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FieldDefaultUserFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.FieldDefaultUserKey;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.UserKey;
import java.io.Serializable;

/**
 * List of the default users of user fields; its rows are FieldDefaultUserRow.
 */
public class FieldDefaultUserList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only FieldDefaultUserRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        FieldDefaultUserRow dataRow = (FieldDefaultUserRow) o;
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return FieldDefaultUserRow.class;
    }

    public E addRow(Object[] columnData) {
        // A fresh row is created on each call, so rows never share state; the overload below fills
        // the row and appends it.
        return addRow(columnData, new FieldDefaultUserRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, FieldDefaultUserRow dataRow) {
        // A null array, or a length other than getColumnCount(), is rejected before any setter
        // runs, so a half-filled row is never appended.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Position i of columnData pairs with columnIds[i], not with the alias id itself. For
        // columnIds {4, 1}, columnData[0] goes to setUsername and columnData[1] goes to
        // setFieldId. Columns absent from columnIds leave their row fields null.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case FieldDefaultUserListAlias.i_ID:
                    // Each cast throws ClassCastException when the value has the wrong type; a
                    // null value passes the cast and is stored as null.
                    dataRow.setId((FieldDefaultUserKey) columnData[i]);
                    break;
                case FieldDefaultUserListAlias.i_FIELD_ID:
                    dataRow.setFieldId((FieldKey) columnData[i]);
                    break;
                case FieldDefaultUserListAlias.i_FOLDER_ID:
                    dataRow.setFolderId((FolderKey) columnData[i]);
                    break;
                case FieldDefaultUserListAlias.i_USER_ID:
                    dataRow.setUserId((UserKey) columnData[i]);
                    break;
                case FieldDefaultUserListAlias.i_USERNAME:
                    dataRow.setUsername((String) columnData[i]);
                    break;
                case FieldDefaultUserListAlias.i_FULL_NAME:
                    dataRow.setFullName((String) columnData[i]);
                    break;
                // Ids unknown to FieldDefaultUserListAlias are skipped without error, so their
                // values are dropped.
                default:
                    break;
            }
        }
        // Goes through add above, which checks the row type again before appending.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return FieldDefaultUserListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return FieldDefaultUserListAlias.getColumnId(columnName);
    }

    /**
     * Builds the query that selects every column of this list. Each member alias is the column
     * name of FieldDefaultUserListAlias.
     */
    public static Query getBaseQuery(FieldDefaultUserFields fields) {
        Query query = new Query();
        FieldElement field;
        field = query.addMember(fields.id(), "id");
        query.addSelect(field);
        field = query.addMember(fields.field().id(), "fieldId");
        query.addSelect(field);
        // The folder id is reached through the field's folder, not read directly from the
        // default-user record.
        field = query.addMember(fields.field().folder().id(), "folderId");
        query.addSelect(field);
        field = query.addMember(fields.user().id(), "userId");
        query.addSelect(field);
        field = query.addMember(fields.user().username(), "username");
        query.addSelect(field);
        field = query.addMember(fields.user().fullName(), "fullName");
        query.addSelect(field);
        return query;
    }
}
