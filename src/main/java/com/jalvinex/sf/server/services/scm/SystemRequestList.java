/*
 * Builds SystemRequestRow objects from positional Object arrays and keeps them in a typed
 * CustomDataList. The base class's available column ids fix what each array position means, addRow
 * sends each position to one setter, and name and id lookups go to SystemRequestListAlias. The ids
 * handled here must match SystemRequestRow.getColumnDataById, or a filled column can't be read
 * back.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.RequestKey;
import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of {@link SystemRequestRow}: pending requests on SCM systems. Column ids come from SystemRequestListAlias.
 */
public class SystemRequestList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public SystemRequestList() {
    }

    /**
     * Only SystemRequestRow rows are accepted; any other row fails the cast.
     */
    public boolean add(E o) {
        // A row of another type throws ClassCastException before super.add runs, so the list is
        // left unchanged.
        SystemRequestRow dataRow = (SystemRequestRow) o;
        return super.add((E) dataRow);
    }

    public Class getRowClass() {
        return SystemRequestRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new SystemRequestRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public E addRow(Object[] columnData, SystemRequestRow dataRow) {
        // A null array, or one whose length differs from the selected column count, throws
        // IllegalArgumentException before any row is filled.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == SystemRequestListAlias.i_ID) {
                // Both key columns are cast directly, so a wrong type throws ClassCastException,
                // leaving a partly filled row that is never added.
                dataRow.setId((RequestKey) columnData[i]);
            }
            else if (columnId == SystemRequestListAlias.i_SYSTEM_ID) {
                dataRow.setSystemId((ExternalSystemKey) columnData[i]);
            }
            else if (columnId == SystemRequestListAlias.i_SYSTEM_TITLE) {
                // Non-null values are turned into text with toString, so any object, for example a
                // list, is stored as its string form; null stays null.
                dataRow.setSystemTitle(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == SystemRequestListAlias.i_SYSTEM_ACTION) {
                dataRow.setSystemAction(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == SystemRequestListAlias.i_USERNAME) {
                dataRow.setUsername(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == SystemRequestListAlias.i_REPOSITORY_LIST) {
                dataRow.setRepositoryList(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == SystemRequestListAlias.i_CREATED_DATE) {
                // The Date is stored by reference, and null is kept.
                dataRow.setCreatedDate((Date) columnData[i]);
            }
        }
        // Available ids that no branch matches are skipped, and the row is added through the
        // overridden add and returned.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // An unknown id throws IllegalArgumentException from the alias rather than
        // InvalidColumnIndexException.
        return SystemRequestListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return SystemRequestListAlias.getColumnId(columnName);
    }

}
