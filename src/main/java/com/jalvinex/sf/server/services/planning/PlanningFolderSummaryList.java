package com.jalvinex.sf.server.services.planning;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;

import java.io.Serializable;
import java.util.Date;

/**
 * A collection of data attributes of an PlanningFolderSummaryList
 *
 */
public class PlanningFolderSummaryList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Adds data for a new custom data row
     * @param dataRow The data row to add
     * @return true always
     */
    @Override
    public boolean add(E dataRow) {
        PlanningFolderSummaryRow row = (PlanningFolderSummaryRow)dataRow;
        super.add(dataRow);
        // The result of super.add is ignored, so this method reports true for every row it
        // accepts.
        return true;
    }

    /**
     * Gets the row class
     * @return PlanningFolderSummaryRow.class
     */
    @Override
    public Class getRowClass() {
        // Matches the row type that addRow(Object[]) creates, so both must change together.
        return PlanningFolderSummaryRow.class;
    }

    /**
     * Adds a new row to this list and populate it with the columnData
     * @param columnData data of each column
     * @throws IllegalArgumentException if the length of this data array does not match
     * number of columns, or at least one data component cannot be cast to the column class
     * @return object to be returned
     */
    @Override
    public E addRow(Object[] columnData) {
        // Each call builds a fresh row, so rows added this way never share state.
        return addRow(columnData, new PlanningFolderSummaryRow());
    }

    /**
     * Adds a new row to this list and populate it with the columnData and specified data row
     * @param columnData data of each column
     * @param dataRow The data row to use
     * @return object to be returned
     * @throws IllegalArgumentException if the length of this data array does not match
     * number of columns, or at least one data component cannot be cast to the column class
     */
    public E addRow(Object[] columnData, PlanningFolderSummaryRow dataRow) {
        // A null array or one whose length differs from getColumnCount() is rejected before any
        // setter runs, so no partly filled row is added.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Loop through the indices of the available columns.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            // Accumulate data for each column based on the specified data type for each.
            switch(columnId) {
                // Ids 0 to 46 must stay in step with the names in PlanningFolderSummaryListAlias,
                // because getColumnName and getColumnId resolve through that class while values
                // are stored here. A null entry passes every cast unchanged.
                case PlanningFolderSummaryListAlias.i_ID:
                    dataRow.setId((PlanningFolderKey)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_PROJECT_PATH:
                    dataRow.setProjectPath((String)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_PLANNING_FOLDER_PATH:
                    dataRow.setPlanningFolderPath((String)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_TITLE:
                    dataRow.setTitle((String)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_DESCRIPTION:
                    dataRow.setDescription((String)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_START_DATE:
                    dataRow.setStartDate((Date)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_END_DATE:
                    dataRow.setEndDate((Date)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_STATUS:
                    dataRow.setStatus((String)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_STATUS_CLASS:
                    dataRow.setStatusClass((String)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_CAPACITY:
                    dataRow.setCapacity((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_TRACKER_UNIT_ID:
                    dataRow.setTrackerUnitId((TrackerUnitKey)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_RELEASE_PATH:
                    dataRow.setReleasePath((FolderPath)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_RELEASE_ID:
                    dataRow.setReleaseId((ReleaseKey)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_TOTAL_OPEN:
                    dataRow.setTotalOpen((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_TOTAL_CLOSED:
                    dataRow.setTotalClosed((Integer)columnData[i]);
                    break;
                // Ids 15 to 44 form five groups of six, one per priority 0 to 5: open, estimated,
                // actual, remaining and story points. The priority is the id minus the group
                // start, so id 24 is 21 + 3 and sets EstimatedPriority3.
                case PlanningFolderSummaryListAlias.i_OPEN_PRIORITY0:
                    dataRow.setOpenPriority0((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_OPEN_PRIORITY1:
                    dataRow.setOpenPriority1((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_OPEN_PRIORITY2:
                    dataRow.setOpenPriority2((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_OPEN_PRIORITY3:
                    dataRow.setOpenPriority3((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_OPEN_PRIORITY4:
                    dataRow.setOpenPriority4((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_OPEN_PRIORITY5:
                    dataRow.setOpenPriority5((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_ESTIMATED_PRIORITY0:
                    dataRow.setEstimatedPriority0((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_ESTIMATED_PRIORITY1:
                    dataRow.setEstimatedPriority1((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_ESTIMATED_PRIORITY2:
                    dataRow.setEstimatedPriority2((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_ESTIMATED_PRIORITY3:
                    dataRow.setEstimatedPriority3((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_ESTIMATED_PRIORITY4:
                    dataRow.setEstimatedPriority4((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_ESTIMATED_PRIORITY5:
                    dataRow.setEstimatedPriority5((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_ACTUAL_PRIORITY0:
                    dataRow.setActualPriority0((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_ACTUAL_PRIORITY1:
                    dataRow.setActualPriority1((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_ACTUAL_PRIORITY2:
                    dataRow.setActualPriority2((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_ACTUAL_PRIORITY3:
                    dataRow.setActualPriority3((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_ACTUAL_PRIORITY4:
                    dataRow.setActualPriority4((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_ACTUAL_PRIORITY5:
                    dataRow.setActualPriority5((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_REMAINING_PRIORITY0:
                    dataRow.setRemainingPriority0((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_REMAINING_PRIORITY1:
                    dataRow.setRemainingPriority1((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_REMAINING_PRIORITY2:
                    dataRow.setRemainingPriority2((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_REMAINING_PRIORITY3:
                    dataRow.setRemainingPriority3((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_REMAINING_PRIORITY4:
                    dataRow.setRemainingPriority4((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_REMAINING_PRIORITY5:
                    dataRow.setRemainingPriority5((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_STORY_POINTS_PRIORITY0:
                    dataRow.setStoryPointsPriority0((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_STORY_POINTS_PRIORITY1:
                    dataRow.setStoryPointsPriority1((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_STORY_POINTS_PRIORITY2:
                    dataRow.setStoryPointsPriority2((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_STORY_POINTS_PRIORITY3:
                    dataRow.setStoryPointsPriority3((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_STORY_POINTS_PRIORITY4:
                    dataRow.setStoryPointsPriority4((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_STORY_POINTS_PRIORITY5:
                    dataRow.setStoryPointsPriority5((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_OPEN_POINTS:
                    dataRow.setOpenPoints((Integer)columnData[i]);
                    break;
                case PlanningFolderSummaryListAlias.i_CLOSED_POINTS:
                    dataRow.setClosedPoints((Integer)columnData[i]);
                    break;
                // An id with no case here is skipped silently, and that property keeps whatever
                // value the row already had.
                default:
                    break;
            }
        }
        // Goes through the overridden add above, so the row is appended unconditionally.
        add((E)dataRow);
        // Returns the same object that was passed in, so a caller supplying its own row can keep
        // using that reference.
        return (E)dataRow;
    }

    /**
     * Retrieves the name of the column corresponding to the passed in index
     * @param columnId An integer that identifies the column in a PlanningFolderSummary.
     * @throws InvalidColumnIndexException when the passed in columnId is out of bounds
     * @return Returns the name of the given column
     */
    @Override
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // Names come from the alias class, so renaming a column there changes the lookup without
        // touching the switch in addRow.
        return PlanningFolderSummaryListAlias.getColumnName(columnId);
    }

    /**
     * Retrieves the id of the column corresponding to the passed in column name
     * @param columnName The name of the column referenced
     * @return the id of the requested columm
     * @throws InvalidColumnNameException When the columnName is invalid for a planning folder summary list
     */
    @Override
    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        // Must be the inverse of getColumnName for every id in 0 to 46, or a column looked up by
        // name lands in the wrong setter.
        return PlanningFolderSummaryListAlias.getColumnId(columnName);
    }
}
