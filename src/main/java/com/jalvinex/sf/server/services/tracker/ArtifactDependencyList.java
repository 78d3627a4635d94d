package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.relationship.RelationshipList;
import com.jalvinex.sf.server.services.relationship.RelationshipRow;
import com.jalvinex.sf.server.types.ProjectKey;

import java.io.Serializable;

/**
 * The ArtifactDependencyList is a list of artifact dependencies, encapsulated in
 * the ArtifactDependencyRow class.
 *
 */
public class ArtifactDependencyList<E extends RelationshipRow> extends RelationshipList<E>
      implements Cloneable, Serializable {

    /**
     * Adds an ArtifactDependencyRow to the list.
     *
     * @param o The ArtifactDependencyRow to add.
     *
     * @return <code>true</code>.
     */
    public boolean add(E o) {
        // The cast limits this list to ArtifactDependencyRow even though E allows any
        // RelationshipRow. Any other row type fails here with ClassCastException before anything
        // is added.
        ArtifactDependencyRow dataRow = (ArtifactDependencyRow) o;
        super.add((E)dataRow);
        // Always true, whatever super.add returned.
        return true;
    }

    /**
     * Returns the class of the DataRow
     * @return the class of the DataRow
     */
    public Class getRowClass() {
        // Names the same row type that add casts to and addRow builds; keep the three in step.
        return ArtifactDependencyRow.class;
    }

    /**
     * Creates a new ArtifactDependencyRow, fills it with the column data, adds it to the list, and returns the row.
     *
     * @pre columnData.length == this.getColumnCount();
     * @param columnData The ArtifactDependencyRow column data according to this list's columns
     * @return The new ArtifactDependencyRow.
     * @see #getColumnCount
     */
    public E addRow(Object[] columnData) {
        // Each call fills and adds a fresh row; the two-argument form does the checks.
        return addRow(columnData, new ArtifactDependencyRow());
    }

    /**
     * Fills the given ArtifactDependencyRow with the column data, adds it to the list, and returns the row.
     *
     * @pre columnData.length == this.getColumnCount();
     * @param columnData The ArtifactDependencyRow column data according to this list's columns
     * @param dataRow The row to fill and add
     * @return The filled ArtifactDependencyRow.
     * @throws IllegalArgumentException if columnData is null or does not match the column count
     * @see #getColumnCount
     */
    public E addRow(Object[] columnData, ArtifactDependencyRow dataRow) {
        // A null array, or one whose length differs from the column count, is rejected before the
        // row is touched, with an IllegalArgumentException that has no message. Position i of
        // columnData belongs to the column id at position i of getAvailableColumns, so the data
        // must follow that order.
        if (columnData != null && columnData.length == getColumnCount()) {
            int[] columnIds = getAvailableColumns();
            for (int i=0; i < columnIds.length; i++) {
                int columnId = columnIds[i];
                // This chain copies only the ids defined in ArtifactDependencyListAlias. Any other
                // id is skipped here, and its value reaches super.addRow with the rest of
                // columnData. A value of the wrong type throws ClassCastException partway through,
                // leaving the row partly filled and not added. A null value passes every cast.
                if (columnId == ArtifactDependencyListAlias.i_ORIGIN_TITLE) {
                    dataRow.setOriginTitle((String) columnData[i]);
                } else
                if (columnId == ArtifactDependencyListAlias.i_TARGET_TITLE) {
                    dataRow.setTargetTitle((String) columnData[i]);
                } else
                if (columnId == ArtifactDependencyListAlias.i_ORIGIN_STATUS) {
                    dataRow.setOriginStatus((String) columnData[i]);
                } else
                if (columnId == ArtifactDependencyListAlias.i_TARGET_STATUS) {
                    dataRow.setTargetStatus((String) columnData[i]);
                } else
                if (columnId == ArtifactDependencyListAlias.i_ORIGIN_STATUS_CLASS) {
                    dataRow.setOriginStatusClass((String) columnData[i]);
                } else
                if (columnId == ArtifactDependencyListAlias.i_TARGET_STATUS_CLASS) {
                    dataRow.setTargetStatusClass((String) columnData[i]);
                } else
                if (columnId == ArtifactDependencyListAlias.i_HAS_VIEW_PERMISSION) {
                    dataRow.setHasViewPermission((Boolean) columnData[i]);
                } else
                if (columnId == ArtifactDependencyListAlias.i_TARGET_HAS_CHILDREN) {
                    dataRow.setTargetHasChildren((Boolean) columnData[i]);
                } else
                if (columnId == ArtifactDependencyListAlias.i_TRACKER_ICON) {
                    dataRow.setTrackerIcon((String) columnData[i]);
                } else
                if (columnId == ArtifactDependencyListAlias.i_TRACKER_TITLE) {
                    dataRow.setTrackerTitle((String) columnData[i]);
                } else
                if (columnId == ArtifactDependencyListAlias.i_ORIGIN_PROJECT_ID) {
                    dataRow.setOriginProjectId((ProjectKey) columnData[i]);
                } else
                if (columnId == ArtifactDependencyListAlias.i_TARGET_PROJECT_ID) {
                    dataRow.setTargetProjectId((ProjectKey) columnData[i]);
                } else
                if (columnId == ArtifactDependencyListAlias.i_TARGET_ESTIMATED_EFFORT) {
                    dataRow.setTargetEstimatedEffort((Integer) columnData[i]);
                } else
                if (columnId == ArtifactDependencyListAlias.i_TARGET_ACTUAL_EFFORT) {
                    dataRow.setTargetActualEffort((Integer) columnData[i]);
                } else
                if (columnId == ArtifactDependencyListAlias.i_TARGET_REMAINING_EFFORT) {
                    dataRow.setTargetRemainingEffort((Integer) columnData[i]);
                } else
                if (columnId == ArtifactDependencyListAlias.i_ESTIMATED_EFFORT_DISABLED) {
                    dataRow.setEstimatedEffortDisabled((Boolean) columnData[i]);
                } else
                if (columnId == ArtifactDependencyListAlias.i_ACTUAL_EFFORT_DISABLED) {
                    dataRow.setActualEffortDisabled((Boolean) columnData[i]);
                } else
                if (columnId == ArtifactDependencyListAlias.i_REMAINING_EFFORT_DISABLED) {
                    dataRow.setRemainingEffortDisabled((Boolean) columnData[i]);
                } else
                if (columnId == ArtifactDependencyListAlias.i_AUTOSUMMING) {
                    dataRow.setAutosumming((Boolean) columnData[i]);
                }
            }
            // The row is filled before super.addRow so the parent receives it already populated;
            // the same object is then returned.
            super.addRow(columnData, dataRow);
            return (E) dataRow;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the column name associated with a given column id
     *
     * @param columnId the column id
     * @return the column name
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // Ids unknown to ArtifactDependencyListAlias are looked up in RelationshipListAlias.
        return ArtifactDependencyListAlias.getColumnName(columnId);
    }

    /**
     * Returns the column id associated with a given column name
     *
     * @param columnName the name of the column
     * @return the column id associated with the column name
     */
    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        // Names are matched exactly, including case. Unknown names go on to RelationshipListAlias,
        // whose lookup may throw InvalidColumnNameException.
        return ArtifactDependencyListAlias.getColumnId(columnName);
    }
}
