/*
 * Gathers comment rows into a typed list on top of CustomDataList. Rows are built from positional
 * value arrays that follow the list's available columns. Column names and ids are resolved through
 * CommentListAlias. The two key columns accept either a String or a ready key object, and the
 * String form is converted on entry.
 */
package com.jalvinex.sf.server.services.comment;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.CommentKey;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of CommentRow; the column ids come from CommentListAlias.
 */
public class CommentList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public CommentList() {
    }

    /**
     * Appends a row, which must be a CommentRow.
     */
    public boolean add(E dataRow) {
        // Any row type other than CommentRow throws ClassCastException here, before anything is
        // appended.
        CommentRow ourDataRow = (CommentRow) dataRow;
        super.add((E) ourDataRow);
        // Always returns true, because a refused row ends in an exception instead.
        return true;
    }

    public Class getRowClass() {
        return CommentRow.class;
    }

    public E addRow(Object[] columnData) {
        // Creates a fresh row and fills it from the given values.
        return addRow(columnData, new CommentRow());
    }

    /**
     * Fills the given row from one value per available column and adds it.
     */
    public E addRow(Object[] columnData, CommentRow dataRow) {
        // There must be exactly one value per available column. A null array or a count mismatch
        // throws IllegalArgumentException and nothing is added.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Values are matched by position against the available column ids. Ids with no branch
        // below are skipped and their values ignored.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == CommentListAlias.i_ID) {
                // A String is wrapped with new CommentKey, while a CommentKey is used as given. A
                // null value fails the instanceof test, casts cleanly and sets the id to null. Any
                // other type throws ClassCastException.
                dataRow.setId((columnData[i] instanceof String ? new CommentKey((String) columnData[i]) : (CommentKey) columnData[i]));
            } else if (columnId == CommentListAlias.i_OBJECT_ID) {
                // A String is turned into a key by ObjectKey.createObjectKey, while an ObjectKey
                // passes through and null stays null.
                dataRow.setObjectId((columnData[i] instanceof String ? ObjectKey.createObjectKey((String) columnData[i]) : (ObjectKey) columnData[i]));
            } else if (columnId == CommentListAlias.i_TRANSACTION_ID) {
                dataRow.setTransactionId((String) columnData[i]);
            } else if (columnId == CommentListAlias.i_DESCRIPTION) {
                dataRow.setDescription((String) columnData[i]);
            } else if (columnId == CommentListAlias.i_CREATED_BY) {
                dataRow.setCreatedBy((String) columnData[i]);
            } else if (columnId == CommentListAlias.i_CREATED_BY_FULLNAME) {
                dataRow.setCreatedByFullname((String) columnData[i]);
            } else if (columnId == CommentListAlias.i_DATE_CREATED) {
                // The date must already be a Date object. A String here throws ClassCastException,
                // because no parsing is done.
                dataRow.setDateCreated((Date) columnData[i]);
            }
        }
        // The row is appended only after every value has been cast and set, so a bad value leaves
        // the list unchanged.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return CommentListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return CommentListAlias.getColumnId(columnName);
    }
}
