/*
 * Builds typed request rows from raw column arrays and stores them in a generic custom data list.
 * addRow maps each available column id from RepositoryRequestListAlias onto one setter of a new or
 * given row. It then stores the row through add, which requires a RepositoryRequestRow. Unlike the
 * repository list, column lookups here have no fallback, so an unknown name or id fails.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.RequestKey;
import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of {@link RepositoryRequestRow}: pending requests for new repositories. Column ids come from RepositoryRequestListAlias.
 */
public class RepositoryRequestList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public RepositoryRequestList() {
    }

    /**
     * Only RepositoryRequestRow rows are accepted; any other row fails the cast.
     */
    public boolean add(E o) {
        RepositoryRequestRow dataRow = (RepositoryRequestRow) o;
        // The cast back to E is unchecked and costs nothing at run time; the real type check is
        // the cast above.
        return super.add((E) dataRow);
    }

    public Class getRowClass() {
        return RepositoryRequestRow.class;
    }

    public E addRow(Object[] columnData) {
        // A new row is created on every call, and it is returned typed as E.
        return addRow(columnData, new RepositoryRequestRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public E addRow(Object[] columnData, RepositoryRequestRow dataRow) {
        // Exactly one value is required per available column. Otherwise an
        // IllegalArgumentException is thrown before any field is set.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == RepositoryRequestListAlias.i_ID) {
                // The value must be a RequestKey or null. A String id fails the cast, unlike the
                // system id in the repository list.
                dataRow.setId((RequestKey) columnData[i]);
            }
            else if (columnId == RepositoryRequestListAlias.i_TITLE) {
                dataRow.setTitle(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == RepositoryRequestListAlias.i_CREATED_BY_USERNAME) {
                dataRow.setCreatedByUsername(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == RepositoryRequestListAlias.i_CREATED_BY_FULL_NAME) {
                dataRow.setCreatedByFullName(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == RepositoryRequestListAlias.i_CREATED_DATE) {
                // Needs a java.util.Date or a subclass of it, such as java.sql.Timestamp; null
                // stays null.
                dataRow.setCreatedDate((Date) columnData[i]);
            }
            else if (columnId == RepositoryRequestListAlias.i_NAME) {
                dataRow.setName(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == RepositoryRequestListAlias.i_SYSTEM) {
                // System and project are kept as their toString text, not as keys.
                dataRow.setSystem(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == RepositoryRequestListAlias.i_SYSTEM_TITLE) {
                dataRow.setSystemTitle(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == RepositoryRequestListAlias.i_PROJECT) {
                dataRow.setProject(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == RepositoryRequestListAlias.i_PROJECT_TITLE) {
                dataRow.setProjectTitle(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == RepositoryRequestListAlias.i_COMMENT) {
                dataRow.setComment(columnData[i] == null ? null : columnData[i].toString());
            }
        }
        // Goes through the overriding add, so the row is stored once, after all its fields are
        // set. The column array itself is not kept.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // An unknown id surfaces as the alias's IllegalArgumentException, not as an
        // InvalidColumnIndexException.
        return RepositoryRequestListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return RepositoryRequestListAlias.getColumnId(columnName);
    }

}
