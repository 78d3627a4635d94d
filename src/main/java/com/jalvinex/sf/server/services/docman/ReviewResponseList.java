/*
 * Builds ReviewResponseRow objects from positional arrays of raw values and keeps them in the
 * inherited CustomDataList, converting each value to its column's type as it goes. The list's
 * available columns decide which id each array slot carries, and ids and names are translated
 * through ReviewResponseListAlias. Numeric and flag columns go through tolerant helpers that
 * accept both number and string forms.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.DocumentReviewKey;
import com.jalvinex.sf.server.types.ObjectKey;

import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of {@link ReviewResponseRow}. Column ids come from ReviewResponseListAlias.
 */
public class ReviewResponseList extends CustomDataList implements Cloneable, Serializable {

    public ReviewResponseList() {
    }

    public Class getRowClass() {
        return ReviewResponseRow.class;
    }

    public ReviewResponseRow addRow(Object[] columnData) {
        return addRow(columnData, new ReviewResponseRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public ReviewResponseRow addRow(Object[] columnData, ReviewResponseRow dataRow) {
        // Rejects a null array, or one of the wrong length, before touching the row, so a
        // malformed array adds nothing.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int columnIds[] = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == ReviewResponseListAlias.i_ID) {
                // Unless the value already is an ObjectKey, the id column is built with
                // ObjectKey.createObjectKey from the value's text; the review id uses the
                // DocumentReviewKey constructor the same way.
                dataRow.setId((columnData[i] == null ? null : columnData[i] instanceof ObjectKey ? (ObjectKey) columnData[i] : ObjectKey.createObjectKey(columnData[i].toString())));
            }
            else if (columnId == ReviewResponseListAlias.i_REVIEW_ID) {
                dataRow.setReviewId((columnData[i] == null ? null : columnData[i] instanceof DocumentReviewKey ? (DocumentReviewKey) columnData[i] : new DocumentReviewKey(columnData[i].toString())));
            }
            else if (columnId == ReviewResponseListAlias.i_REVIEWER_USERNAME) {
                dataRow.setReviewerUsername((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == ReviewResponseListAlias.i_REVIEWER_FULL_NAME) {
                dataRow.setReviewerFullName((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == ReviewResponseListAlias.i_REQUIRED) {
                dataRow.setRequired(toBoolean(columnData[i]));
            }
            else if (columnId == ReviewResponseListAlias.i_COMMENTARY_TEXT) {
                dataRow.setCommentaryText((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == ReviewResponseListAlias.i_RESPONSE_DATE) {
                // Cast only: a non-null value that is not a Date throws ClassCastException, and
                // the row is not added.
                dataRow.setResponseDate((Date) columnData[i]);
            }
            else if (columnId == ReviewResponseListAlias.i_ATTACHMENT_COUNT) {
                dataRow.setAttachmentCount(toInteger(columnData[i]));
            }
        }
        add(dataRow);
        return dataRow;
    }

    /**
     * Integers and null pass through, and other Numbers are narrowed with intValue, so Long 7
     * gives 7, Double 2.9 gives 2 and a Long beyond the int range wraps. Strings are trimmed and
     * parsed, so " 12 " gives 12, while "" or "abc" throws NumberFormatException and the row is
     * not added.
     */
    private static Integer toInteger(Object value) {
        // Numbers of any width and numeric strings are accepted; null stays null.
        if (value == null || value instanceof Integer) return (Integer) value;
        if (value instanceof Number) return new Integer(((Number) value).intValue());
        return Integer.valueOf(value.toString().trim());
    }

    /**
     * Same rules as OutstandingReviewList's helper: non-zero numbers and the texts 1, true, t or y
     * give true, and any other text gives false.
     */
    private static Boolean toBoolean(Object value) {
        // Flags may come back from the database as numbers ("0"/"1") or strings ("true"/"false").
        if (value == null || value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return Boolean.valueOf(((Number) value).intValue() != 0);
        String s = value.toString().trim();
        return Boolean.valueOf("1".equals(s) || "true".equalsIgnoreCase(s) || "t".equalsIgnoreCase(s) || "y".equalsIgnoreCase(s));
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return ReviewResponseListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ReviewResponseListAlias.getColumnId(columnName);
    }
}
