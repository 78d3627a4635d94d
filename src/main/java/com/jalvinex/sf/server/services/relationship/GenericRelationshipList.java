/*
 * Builds a typed list of generic relationship rows from raw column values. Callers pass one value
 * per available column, in the order given by getAvailableColumns. addRow casts each value to the
 * type of its column and sets it on a row. Column ids and names come from
 * GenericRelationshipListAlias, which keeps this list consistent with
 * GenericRelationshipRow.getColumnDataById.
 */
package com.jalvinex.sf.server.services.relationship;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;
import java.util.Date;

/**
 * A list of generic relationships (links between any two objects), encapsulated in
 * GenericRelationshipRow objects.
 */
public class GenericRelationshipList<E extends GenericRelationshipRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public GenericRelationshipList() {
    }

    /**
     * Only GenericRelationshipRow elements can enter the list.
     */
    public boolean add(E o) {
        // The cast throws ClassCastException for a row of any other class before anything is
        // added.
        GenericRelationshipRow dataRow = (GenericRelationshipRow) o;
        super.add((E) dataRow);
        // True is returned even if the inherited add reports otherwise.
        return true;
    }

    public Class getRowClass() {
        return GenericRelationshipRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new GenericRelationshipRow());
    }

    /**
     * Fills dataRow by position: columnData[i] belongs to the column whose id is
     * getAvailableColumns()[i]. The row is appended and returned.
     */
    public E addRow(Object[] columnData, GenericRelationshipRow dataRow) {
        // Both a null array and a length that differs from getColumnCount() throw
        // IllegalArgumentException, so a partly filled row is never created.
        if ((columnData == null) || (columnData.length != getColumnCount())) {
            throw new IllegalArgumentException();
        }
        // Ids that match none of the branches are skipped, so their values are ignored. Columns
        // that are not available stay null in the row.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == GenericRelationshipListAlias.i_ID) {
                // Each value must already have the type of its column: ObjectKey, String, Date or
                // Integer. Otherwise the cast throws ClassCastException and the row is not added.
                dataRow.setId((ObjectKey) columnData[i]);
            }             else if (columnId == GenericRelationshipListAlias.i_ORIGIN_ID) {
                dataRow.setOriginId((ObjectKey) columnData[i]);
            }             else if (columnId == GenericRelationshipListAlias.i_ORIGIN_TITLE) {
                dataRow.setOriginTitle((String) columnData[i]);
            }             else if (columnId == GenericRelationshipListAlias.i_TARGET_ID) {
                dataRow.setTargetId((ObjectKey) columnData[i]);
            }             else if (columnId == GenericRelationshipListAlias.i_TARGET_TITLE) {
                dataRow.setTargetTitle((String) columnData[i]);
            }             else if (columnId == GenericRelationshipListAlias.i_FORWARD_DESCRIPTION) {
                dataRow.setForwardDescription((String) columnData[i]);
            }             else if (columnId == GenericRelationshipListAlias.i_TARGET_TYPE_ID) {
                dataRow.setTargetTypeId((String) columnData[i]);
            }             else if (columnId == GenericRelationshipListAlias.i_DATE_CREATED) {
                dataRow.setDateCreated((Date) columnData[i]);
            }             else if (columnId == GenericRelationshipListAlias.i_CREATED_BY) {
                dataRow.setCreatedBy((String) columnData[i]);
            }             else if (columnId == GenericRelationshipListAlias.i_CREATOR_FULL_NAME) {
                dataRow.setCreatorFullName((String) columnData[i]);
            }             else if (columnId == GenericRelationshipListAlias.i_DATE_LAST_MODIFIED) {
                dataRow.setDateLastModified((Date) columnData[i]);
            }             else if (columnId == GenericRelationshipListAlias.i_ORIGIN_VERSION) {
                // The two version columns take Integer objects, so a null value is stored as-is
                // rather than unboxed.
                dataRow.setOriginVersion((Integer) columnData[i]);
            }             else if (columnId == GenericRelationshipListAlias.i_TARGET_VERSION) {
                dataRow.setTargetVersion((Integer) columnData[i]);
            }
        }
        // Adding goes through the overriding add, so the row is appended at the end and the same
        // row instance is returned to the caller.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return GenericRelationshipListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return GenericRelationshipListAlias.getColumnId(columnName);
    }
}
