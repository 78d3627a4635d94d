/*
 * Holds workflow transitions as typed rows and fills them from positional column arrays. addRow
 * matches each available column id from TransitionListAlias to a setter on a TransitionRow, then
 * appends the row through add, which rejects other row types. Column names and ids come from
 * TransitionListAlias, and getBaseQuery builds the select over the transition table.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.TransitionFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.TransitionKey;
import java.io.Serializable;

/**
 * List of the workflow transitions of a status field; its rows are TransitionRow.
 */
public class TransitionList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only TransitionRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        // The cast is the only row-type check; any other CustomDataRow throws ClassCastException.
        TransitionRow dataRow = (TransitionRow) o;
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return TransitionRow.class;
    }

    public E addRow(Object[] columnData) {
        // Creates a fresh row on each call, so rows are never shared between calls.
        return addRow(columnData, new TransitionRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, TransitionRow dataRow) {
        // A null array, or one whose length differs from getColumnCount(), is rejected before any
        // row is filled or added.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Position i of columnData is the value for columnIds[i], so the array must follow that
        // order and those types, or a cast below throws ClassCastException.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case TransitionListAlias.i_ID:
                    dataRow.setId((TransitionKey) columnData[i]);
                    break;
                case TransitionListAlias.i_FIELD_ID:
                    dataRow.setFieldId((FieldKey) columnData[i]);
                    break;
                case TransitionListAlias.i_FROM_VALUE:
                    dataRow.setFromValue((String) columnData[i]);
                    break;
                case TransitionListAlias.i_TO_VALUE:
                    dataRow.setToValue((String) columnData[i]);
                    break;
                case TransitionListAlias.i_TO_VALUE_NAME:
                    dataRow.setToValueName((String) columnData[i]);
                    break;
                case TransitionListAlias.i_DISPLAY_ORDER:
                    // Any Number is narrowed with intValue into an Integer. Unlike FieldValueList,
                    // a null is passed on unchanged rather than turned into 0.
                    dataRow.setDisplayOrder(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TransitionListAlias.i_ROLES:
                    // Roles and required fields arrive as arrays and are handed to the setters
                    // directly.
                    dataRow.setRoles((NamedValue[]) columnData[i]);
                    break;
                case TransitionListAlias.i_REQUIRED_FIELDS:
                    dataRow.setRequiredFields((String[]) columnData[i]);
                    break;
                // Unknown ids are ignored, which leaves that row field unset.
                default:
                    break;
            }
        }
        // Goes through the overridden add, so the row-type check applies here too.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return TransitionListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return TransitionListAlias.getColumnId(columnName);
    }

    /**
     * Builds the query that selects every column of this list. Each member alias is the column
     * name of TransitionListAlias.
     */
    public static Query getBaseQuery(TransitionFields fields) {
        Query query = new Query();
        FieldElement field;
        // addMember registers the member under the given alias, and addSelect adds the returned
        // element to the select list. The query selects the id, field id, from value and to value.
        field = query.addMember(fields.id(), "id");
        query.addSelect(field);
        // Navigates from the transition to its field to get the field id.
        field = query.addMember(fields.field().id(), "fieldId");
        query.addSelect(field);
        field = query.addMember(fields.fromValue(), "fromValue");
        query.addSelect(field);
        field = query.addMember(fields.toValue(), "toValue");
        query.addSelect(field);
        return query;
    }
}
