/*
 * Builds CreatedReviewRow objects from raw column arrays and appends them to the list. The ids
 * from CreatedReviewListAlias decide which setter receives each array slot. Name and id lookups
 * needed by the base list are forwarded to the same alias class, so this list, the alias and the
 * row's getColumnDataById all share one numbering.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.DocumentKey;
import com.jalvinex.sf.server.types.DocumentReviewKey;
import com.jalvinex.sf.server.types.DocumentVersionKey;

import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of {@link CreatedReviewRow}. Column ids come from CreatedReviewListAlias.
 */
public class CreatedReviewList extends CustomDataList implements Cloneable, Serializable {

    public CreatedReviewList() {
    }

    public Class getRowClass() {
        return CreatedReviewRow.class;
    }

    public CreatedReviewRow addRow(Object[] columnData) {
        // Creates a fresh row and fills it through the two-argument form, so both entry points go
        // through the same checks.
        return addRow(columnData, new CreatedReviewRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public CreatedReviewRow addRow(Object[] columnData, CreatedReviewRow dataRow) {
        // Rejects a null array, or one whose length differs from getColumnCount(), before any
        // setter runs, so a bad call never adds a half-filled row.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int columnIds[] = getAvailableColumns();
        // An id that matches none of the branches below is skipped silently, and that field of the
        // row stays null.
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == CreatedReviewListAlias.i_ID) {
                // A key column takes a ready key as it is, wraps the toString() of any other
                // object in a new key, and leaves null as null; the document and version id
                // branches follow the same pattern.
                dataRow.setId((columnData[i] == null ? null : columnData[i] instanceof DocumentReviewKey ? (DocumentReviewKey) columnData[i] : new DocumentReviewKey(columnData[i].toString())));
            }
            else if (columnId == CreatedReviewListAlias.i_TITLE) {
                dataRow.setTitle((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == CreatedReviewListAlias.i_STATUS) {
                dataRow.setStatus((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == CreatedReviewListAlias.i_DOCUMENT_ID) {
                dataRow.setDocumentId((columnData[i] == null ? null : columnData[i] instanceof DocumentKey ? (DocumentKey) columnData[i] : new DocumentKey(columnData[i].toString())));
            }
            else if (columnId == CreatedReviewListAlias.i_DOCUMENT_TITLE) {
                dataRow.setDocumentTitle((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == CreatedReviewListAlias.i_DOCUMENT_VERSION_ID) {
                dataRow.setDocumentVersionId((columnData[i] == null ? null : columnData[i] instanceof DocumentVersionKey ? (DocumentVersionKey) columnData[i] : new DocumentVersionKey(columnData[i].toString())));
            }
            else if (columnId == CreatedReviewListAlias.i_DUE_DATE) {
                // Date columns are cast, not converted: null passes, a Date is stored, and any
                // other type throws ClassCastException, after earlier setters may already have run
                // on dataRow.
                dataRow.setDueDate((Date) columnData[i]);
            }
            else if (columnId == CreatedReviewListAlias.i_PROJECT_PATH_STRING) {
                dataRow.setProjectPathString((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == CreatedReviewListAlias.i_PROJECT_TITLE) {
                dataRow.setProjectTitle((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == CreatedReviewListAlias.i_DATE_CREATED) {
                dataRow.setDateCreated((Date) columnData[i]);
            }
        }
        // The row is added only after every column has been set, and the same instance is returned
        // so the caller can keep editing it.
        add(dataRow);
        return dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return CreatedReviewListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return CreatedReviewListAlias.getColumnId(columnName);
    }
}
