/*
 * Holds rows of custom event handler data, building each row from an array of column values laid
 * out in the list's available column order. addRow maps each column id to a setter on a
 * CustomEventHandlerRow, and column names and ids are resolved through
 * CustomEventHandlerListAlias. getBaseQuery produces the select that yields the id, name and
 * description columns.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.CustomEventHandlerFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.CustomEventHandlerKey;

import java.io.Serializable;

/**
 * Contains attributes information for CustomEventHandler Object list.
 */
public class CustomEventHandlerList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * {@inheritDoc}
     */
    public boolean add(E object) {
        // The cast fails with ClassCastException for any row that is not a CustomEventHandlerRow,
        // so only such rows enter the list.
        CustomEventHandlerRow dataRow = (CustomEventHandlerRow) object;
        super.add( (E) dataRow);
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public Class getRowClass() {
        return CustomEventHandlerRow.class;
    }

    /**
     * {@inheritDoc}
     */
    public E addRow(Object[] columnData) {
        // Fills a fresh row, so each call adds a new element.
        return addRow(columnData, new CustomEventHandlerRow());
    }

    /**
     * Add a row to the list.
     *
     * @param columnData the data for the row
     * @param dataRow    reference to a row
     * @return the <code>CustomEventHandlerRow</code> passed in
     */
    public E addRow(Object[] columnData, CustomEventHandlerRow dataRow) {
        // columnData must be non-null and exactly as long as the column count, or
        // IllegalArgumentException is thrown before any row field is set.
        if ((columnData == null) || (columnData.length != getColumnCount()))
            throw new IllegalArgumentException();
        int[] columnIds = getAvailableColumns();

        // columnIds and columnData are parallel: position i of the data belongs to the column id
        // at position i. For example, with available columns {1, 2} the array {"n", "d"} sets name
        // to n and description to d, and the row id stays unset.
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            switch (columnId) {
                case CustomEventHandlerListAlias.i_ID:
                    dataRow.setId((CustomEventHandlerKey) columnData[i]);
                    break;
                case CustomEventHandlerListAlias.i_NAME:
                    dataRow.setName((String) columnData[i]);
                    break;
                case CustomEventHandlerListAlias.i_DESCRIPTION:
                    dataRow.setDescription((String) columnData[i]);
                    break;
                case CustomEventHandlerListAlias.i_SEARCH_SCORE:
                    dataRow.setSearchScore((Float) columnData[i]);
                    break;
                // Column ids other than the four aliases are skipped without error, leaving that
                // row field unchanged.
                default:
                    break;
            }
        }
        // Goes through the overridden add above, which repeats the row type check.
        add( (E) dataRow);
        return (E) dataRow;
    }

    /**
     * {@inheritDoc}
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return CustomEventHandlerListAlias.getColumnName(columnId);
    }

    /**
     * {@inheritDoc}
     */
    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return CustomEventHandlerListAlias.getColumnId(columnName);
    }

    /**
     * Selects only id, name and description, under aliases matching the
     * CustomEventHandlerListAlias names; no search score column is added.
     */
    public static Query getBaseQuery(CustomEventHandlerFields fields) {
        Query query = new Query();
        //add fields and set aliases
                FieldElement fieldElement0 = query.addMember(fields.id(), "id");
                query.addSelect(fieldElement0);
                FieldElement fieldElement1 = query.addMember(fields.name(), "name");
                query.addSelect(fieldElement1);
                FieldElement fieldElement2 = query.addMember(fields.description(), "description");
                query.addSelect(fieldElement2);

        return query;
    }
}
