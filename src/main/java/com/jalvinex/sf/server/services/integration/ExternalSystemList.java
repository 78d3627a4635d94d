/*
 * Holds external system rows in a CustomDataList and supplies the query that loads them.
 * getBaseQuery selects five external system fields under the column names of
 * ExternalSystemListAlias. addRow then turns each array of column values into an ExternalSystemRow
 * by matching array positions to the list's available column ids. Name and id lookups go to
 * ExternalSystemListAlias, so the query aliases, this class, the alias class and
 * ExternalSystemRow.getColumnDataById must agree on the same five columns.
 */
package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.fields.sfmain.ExternalSystemFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import java.io.Serializable;

/**
 * Typed list of ExternalSystemRow; the column ids come from ExternalSystemListAlias.
 */
public class ExternalSystemList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public ExternalSystemList() {
    }

    /**
     * Appends a row, which must be a ExternalSystemRow.
     */
    public boolean add(E dataRow) {
        // Any row other than an ExternalSystemRow fails this cast with ClassCastException before
        // being appended; true is returned whatever super.add reports.
        ExternalSystemRow ourDataRow = (ExternalSystemRow) dataRow;
        super.add((E) ourDataRow);
        return true;
    }

    public Class getRowClass() {
        return ExternalSystemRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new ExternalSystemRow());
    }

    /**
     * Fills the given row from one value per available column and adds it.
     */
    public E addRow(Object[] columnData, ExternalSystemRow dataRow) {
        // Exactly one value per available column; a null or wrongly sized array is rejected before
        // the row is filled.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        // Position i of columnData goes with the i-th available id. Ids without a branch are
        // skipped, and a value of the wrong type throws ClassCastException.
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == ExternalSystemListAlias.i_ID) {
                // The id accepts either a key string, wrapped in a new ExternalSystemKey, or a key
                // itself; null passes through the cast and leaves the id null.
                dataRow.setId((columnData[i] instanceof String ? new ExternalSystemKey((String) columnData[i]) : (ExternalSystemKey) columnData[i]));
            } else if (columnId == ExternalSystemListAlias.i_TITLE) {
                dataRow.setTitle((String) columnData[i]);
            } else if (columnId == ExternalSystemListAlias.i_DESCRIPTION) {
                dataRow.setDescription((String) columnData[i]);
            } else if (columnId == ExternalSystemListAlias.i_ADAPTER_NAME) {
                dataRow.setAdapterName((String) columnData[i]);
            } else if (columnId == ExternalSystemListAlias.i_ADAPTER_CATEGORY) {
                dataRow.setAdapterCategory((String) columnData[i]);
            }
        }
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return ExternalSystemListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ExternalSystemListAlias.getColumnId(columnName);
    }
    /**
     * Selects the columns of the external systems under the names of this list's columns.
     */
    public static Query getBaseQuery(ExternalSystemFields fields) {
        // Each field is registered under this list's column name and selected, so the result
        // columns carry the names that getColumnId resolves; e.g. fields.title() comes back as
        // "title", which maps to id 1.
        Query query = new Query();
        query.addSelect(query.addMember(fields.id(), ExternalSystemListAlias.ID));
        query.addSelect(query.addMember(fields.title(), ExternalSystemListAlias.TITLE));
        query.addSelect(query.addMember(fields.description(), ExternalSystemListAlias.DESCRIPTION));
        query.addSelect(query.addMember(fields.adapterName(), ExternalSystemListAlias.ADAPTER_NAME));
        query.addSelect(query.addMember(fields.adapterCategory(), ExternalSystemListAlias.ADAPTER_CATEGORY));
        return query;
    }
}
