/*
 * Holds field value records as typed rows and fills them from positional column arrays. addRow
 * walks the available column ids and stores each matching value into a FieldValueRow, turning
 * nullable Boolean and Number inputs into primitives. It then appends the row through add, which
 * rejects other row types. getColumnName and getColumnId delegate to FieldValueListAlias, so names
 * and ids live in one table. getBaseQuery selects the same eight columns under those names.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FieldValueFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import java.io.Serializable;

/**
 * List of field values; its rows are FieldValueRow.
 */
public class FieldValueList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only FieldValueRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        // The cast is the only row-type check; the unchecked cast back to E lets super.add store
        // the row.
        FieldValueRow dataRow = (FieldValueRow) o;
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return FieldValueRow.class;
    }

    public E addRow(Object[] columnData) {
        // Creates a fresh row on each call, so the returned row is never shared with an earlier
        // call.
        return addRow(columnData, new FieldValueRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, FieldValueRow dataRow) {
        // A null array, or one whose length differs from getColumnCount(), is rejected before any
        // row is touched or added.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Position i of columnData belongs to columnIds[i]. With columns [i_VALUE, i_ID],
        // columnData[0] must be the value String and columnData[1] the FieldValueKey, or the casts
        // below throw ClassCastException.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case FieldValueListAlias.i_ID:
                    dataRow.setId((FieldValueKey) columnData[i]);
                    break;
                case FieldValueListAlias.i_FIELD_ID:
                    dataRow.setFieldId((FieldKey) columnData[i]);
                    break;
                case FieldValueListAlias.i_FOLDER_ID:
                    dataRow.setFolderId((FolderKey) columnData[i]);
                    break;
                case FieldValueListAlias.i_VALUE:
                    dataRow.setValue((String) columnData[i]);
                    break;
                case FieldValueListAlias.i_VALUE_CLASS:
                    dataRow.setValueClass((String) columnData[i]);
                    break;
                case FieldValueListAlias.i_IS_DEFAULT_VALUE:
                    // A null flag reads as false, so isDefaultValue always has a value.
                    dataRow.setIsDefaultValue(columnData[i] != null && ((Boolean) columnData[i]).booleanValue());
                    break;
                case FieldValueListAlias.i_DISPLAY_ORDER:
                    // Accepting any Number lets a Long or BigDecimal become an int through
                    // intValue, and null becomes 0.
                    dataRow.setDisplayOrder(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case FieldValueListAlias.i_DELETED:
                    // Unlike the two columns above, deleted keeps a null, since the row stores it
                    // as a Boolean.
                    dataRow.setDeleted((Boolean) columnData[i]);
                    break;
                // Ids with no matching setter are ignored, which leaves that row field at its
                // default.
                default:
                    break;
            }
        }
        // Goes through the overridden add, so the row-type check applies here too.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return FieldValueListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return FieldValueListAlias.getColumnId(columnName);
    }

    /**
     * Builds the query that selects every column of this list. Each member alias is the column
     * name of FieldValueListAlias.
     */
    public static Query getBaseQuery(FieldValueFields fields) {
        Query query = new Query();
        FieldElement field;
        // addMember returns the element registered under the alias, and addSelect puts that
        // element into the select list. Each alias is a name that getColumnId resolves to an id.
        field = query.addMember(fields.id(), "id");
        query.addSelect(field);
        field = query.addMember(fields.field().id(), "fieldId");
        query.addSelect(field);
        // Navigates from the value through its field to the folder, so the folder id is that of
        // the owning field.
        field = query.addMember(fields.field().folder().id(), "folderId");
        query.addSelect(field);
        field = query.addMember(fields.value(), "value");
        query.addSelect(field);
        field = query.addMember(fields.valueClass(), "valueClass");
        query.addSelect(field);
        field = query.addMember(fields.isDefaultValue(), "isDefaultValue");
        query.addSelect(field);
        field = query.addMember(fields.displayOrder(), "displayOrder");
        query.addSelect(field);
        field = query.addMember(fields.deleted(), "deleted");
        query.addSelect(field);
        return query;
    }
}
