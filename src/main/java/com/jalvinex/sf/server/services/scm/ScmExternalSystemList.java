/*
 * Builds ScmExternalSystemRow objects from positional Object arrays and keeps them in a typed
 * CustomDataList. The base class decides which columns are in play through getAvailableColumns and
 * getColumnCount, and addRow matches each position's id to one setter. Name and id lookups go to
 * ScmExternalSystemListAlias, so this list, the alias and ScmExternalSystemRow.getColumnDataById
 * must agree on the same ids.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of {@link ScmExternalSystemRow}: SCM systems. Column ids come from ScmExternalSystemListAlias.
 */
public class ScmExternalSystemList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public ScmExternalSystemList() {
    }

    /**
     * Only ScmExternalSystemRow rows are accepted; any other row fails the cast.
     */
    public boolean add(E o) {
        // A row of the wrong type throws ClassCastException here, before super.add runs, so the
        // list is left unchanged.
        ScmExternalSystemRow dataRow = (ScmExternalSystemRow) o;
        return super.add((E) dataRow);
    }

    public Class getRowClass() {
        return ScmExternalSystemRow.class;
    }

    public E addRow(Object[] columnData) {
        // A fresh, empty row is filled, so any column not among the available ones keeps its unset
        // value.
        return addRow(columnData, new ScmExternalSystemRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public E addRow(Object[] columnData, ScmExternalSystemRow dataRow) {
        // The array must be non-null and exactly as long as the selected column set; with three
        // available columns a two-element array throws IllegalArgumentException before any setter
        // runs.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        // An available id that matches none of the branches below is skipped without error, and
        // that column of the row stays unset.
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == ScmExternalSystemListAlias.i_ID) {
                // A value that isn't an ExternalSystemKey throws ClassCastException partway
                // through the loop; the row is then left partly filled and never added.
                dataRow.setId((ExternalSystemKey) columnData[i]);
            }
            else if (columnId == ScmExternalSystemListAlias.i_TITLE) {
                // Any non-null value is turned into text with toString, so Integer 5 is stored as
                // "5", while null stays null.
                dataRow.setTitle(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ScmExternalSystemListAlias.i_DESCRIPTION) {
                dataRow.setDescription(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ScmExternalSystemListAlias.i_ADAPTER_NAME) {
                dataRow.setAdapterName(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ScmExternalSystemListAlias.i_REQUIRES_APPROVAL) {
                // A null value becomes false because the column is a primitive, and a non-Boolean
                // value throws ClassCastException.
                dataRow.setRequiresApproval(columnData[i] == null ? false : ((Boolean) columnData[i]).booleanValue());
            }
            else if (columnId == ScmExternalSystemListAlias.i_DATE_CREATED) {
                // Dates are stored by reference as given, and null is kept.
                dataRow.setDateCreated((Date) columnData[i]);
            }
            else if (columnId == ScmExternalSystemListAlias.i_CREATED_BY) {
                dataRow.setCreatedBy(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ScmExternalSystemListAlias.i_LAST_MODIFIED_BY) {
                dataRow.setLastModifiedBy(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == ScmExternalSystemListAlias.i_DATE_LAST_MODIFIED) {
                dataRow.setDateLastModified((Date) columnData[i]);
            }
        }
        // The row goes through the overridden add and its type check, and the same instance that
        // was filled is returned.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // An unknown id makes the alias throw IllegalArgumentException rather than
        // InvalidColumnIndexException.
        return ScmExternalSystemListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ScmExternalSystemListAlias.getColumnId(columnName);
    }

}
