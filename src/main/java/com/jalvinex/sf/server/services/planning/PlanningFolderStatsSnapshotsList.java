/*
 * Collects daily snapshots of planning folder statistics as PlanningFolderStatsSnapshotsRow rows
 * and builds the query that selects them. getBaseQuery selects the folder id, snapshot date, open
 * and closed counts and thirty per-priority values, each aliased by its column name. addRow then
 * turns one array of column values into a row: it walks getAvailableColumns by position and calls
 * the matching setter for each id, turning null numbers into 0. Rows always enter through add,
 * whose cast rejects any other row type. Column names and ids are resolved by
 * PlanningFolderStatsSnapshotsListAlias.
 */
package com.jalvinex.sf.server.services.planning;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.planning.PlanningFolderStatsSnapshotsFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import java.io.Serializable;
import java.util.Date;

/**
 * List of the daily snapshots of the artifact statistics of planning folders. Its rows are PlanningFolderStatsSnapshotsRow.
 */
public class PlanningFolderStatsSnapshotsList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only PlanningFolderStatsSnapshotsRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        // The result of super.add is ignored, so this always reports true once the cast succeeds.
        PlanningFolderStatsSnapshotsRow dataRow = (PlanningFolderStatsSnapshotsRow) o;
        super.add((E) dataRow);
        return true;
    }

    /**
     * Names the concrete row type; it matches the row addRow(Object[]) creates and the cast in
     * add.
     */
    public Class getRowClass() {
        return PlanningFolderStatsSnapshotsRow.class;
    }

    /**
     * A fresh row per call keeps rows from sharing state across calls.
     */
    public E addRow(Object[] columnData) {
        return addRow(columnData, new PlanningFolderStatsSnapshotsRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, PlanningFolderStatsSnapshotsRow dataRow) {
        // The length check runs before any setter, so a mismatched array leaves dataRow untouched;
        // for example, with 34 columns an array of 33 values throws here.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // columnData[i] belongs to columnIds[i]; the loop relies on getAvailableColumns having as
        // many entries as getColumnCount, which the check above measured.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case PlanningFolderStatsSnapshotsListAlias.i_PLANNING_FOLDER_ID:
                    // Object columns are cast directly, so null stays null; a value of the wrong
                    // type throws ClassCastException partway through, leaving dataRow partly
                    // filled and not added to the list.
                    dataRow.setPlanningFolderId((PlanningFolderKey) columnData[i]);
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_SNAPSHOT_DATE:
                    dataRow.setSnapshotDate((Date) columnData[i]);
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_OPEN:
                    // A null count becomes 0, and intValue narrows any Number: Long 7 gives 7,
                    // BigDecimal 2.9 gives 2, and a long beyond int range wraps around.
                    dataRow.setOpen(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_CLOSED:
                    dataRow.setClosed(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_OPEN_PRIORITY0:
                    dataRow.setOpenPriority0(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_OPEN_PRIORITY1:
                    dataRow.setOpenPriority1(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_OPEN_PRIORITY2:
                    dataRow.setOpenPriority2(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_OPEN_PRIORITY3:
                    dataRow.setOpenPriority3(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_OPEN_PRIORITY4:
                    dataRow.setOpenPriority4(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_OPEN_PRIORITY5:
                    dataRow.setOpenPriority5(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_ESTIMATED_PRIORITY0:
                    dataRow.setEstimatedPriority0(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_ESTIMATED_PRIORITY1:
                    dataRow.setEstimatedPriority1(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_ESTIMATED_PRIORITY2:
                    dataRow.setEstimatedPriority2(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_ESTIMATED_PRIORITY3:
                    dataRow.setEstimatedPriority3(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_ESTIMATED_PRIORITY4:
                    dataRow.setEstimatedPriority4(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_ESTIMATED_PRIORITY5:
                    dataRow.setEstimatedPriority5(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_ACTUAL_PRIORITY0:
                    dataRow.setActualPriority0(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_ACTUAL_PRIORITY1:
                    dataRow.setActualPriority1(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_ACTUAL_PRIORITY2:
                    dataRow.setActualPriority2(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_ACTUAL_PRIORITY3:
                    dataRow.setActualPriority3(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_ACTUAL_PRIORITY4:
                    dataRow.setActualPriority4(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_ACTUAL_PRIORITY5:
                    dataRow.setActualPriority5(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_REMAINING_PRIORITY0:
                    dataRow.setRemainingPriority0(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_REMAINING_PRIORITY1:
                    dataRow.setRemainingPriority1(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_REMAINING_PRIORITY2:
                    dataRow.setRemainingPriority2(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_REMAINING_PRIORITY3:
                    dataRow.setRemainingPriority3(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_REMAINING_PRIORITY4:
                    dataRow.setRemainingPriority4(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_REMAINING_PRIORITY5:
                    dataRow.setRemainingPriority5(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_STORY_POINTS_PRIORITY0:
                    dataRow.setStoryPointsPriority0(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_STORY_POINTS_PRIORITY1:
                    dataRow.setStoryPointsPriority1(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_STORY_POINTS_PRIORITY2:
                    dataRow.setStoryPointsPriority2(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_STORY_POINTS_PRIORITY3:
                    dataRow.setStoryPointsPriority3(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_STORY_POINTS_PRIORITY4:
                    dataRow.setStoryPointsPriority4(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case PlanningFolderStatsSnapshotsListAlias.i_STORY_POINTS_PRIORITY5:
                    dataRow.setStoryPointsPriority5(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                // Ids without a case are skipped, so those fields keep whatever the passed-in row
                // already held; a reused row can therefore carry earlier values.
                default:
                    break;
            }
        }
        // Adding goes through the overridden add, so the same cast check applies to every row, and
        // the row is appended after existing ones.
        add((E) dataRow);
        return (E) dataRow;
    }

    /**
     * Name lookup is delegated to the alias table, and its InvalidColumnIndexException passes
     * through to the caller.
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return PlanningFolderStatsSnapshotsListAlias.getColumnName(columnId);
    }

    /**
     * The reverse lookup is delegated as well, and InvalidColumnNameException passes through
     * unchanged.
     */
    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return PlanningFolderStatsSnapshotsListAlias.getColumnId(columnName);
    }

    /**
     * Builds the query that selects every column of this list. Each member alias is the column
     * name of PlanningFolderStatsSnapshotsListAlias.
     */
    public static Query getBaseQuery(PlanningFolderStatsSnapshotsFields fields) {
        // Each column is registered as a member and then selected, in the same order as the cases
        // in addRow: folder id, date, open, closed, then six values each for open, estimated,
        // actual, remaining and story points by priority, 34 in all.
        Query query = new Query();
        FieldElement field;
        field = query.addMember(fields.planningFolderId(), "planningFolderId");
        query.addSelect(field);
        // The field is read through fields.date() but aliased as snapshotDate, the name the alias
        // table uses for i_SNAPSHOT_DATE.
        field = query.addMember(fields.date(), "snapshotDate");
        query.addSelect(field);
        field = query.addMember(fields.open(), "open");
        query.addSelect(field);
        field = query.addMember(fields.closed(), "closed");
        query.addSelect(field);
        field = query.addMember(fields.openPriority0(), "openPriority0");
        query.addSelect(field);
        field = query.addMember(fields.openPriority1(), "openPriority1");
        query.addSelect(field);
        field = query.addMember(fields.openPriority2(), "openPriority2");
        query.addSelect(field);
        field = query.addMember(fields.openPriority3(), "openPriority3");
        query.addSelect(field);
        field = query.addMember(fields.openPriority4(), "openPriority4");
        query.addSelect(field);
        field = query.addMember(fields.openPriority5(), "openPriority5");
        query.addSelect(field);
        field = query.addMember(fields.estimatedPriority0(), "estimatedPriority0");
        query.addSelect(field);
        field = query.addMember(fields.estimatedPriority1(), "estimatedPriority1");
        query.addSelect(field);
        field = query.addMember(fields.estimatedPriority2(), "estimatedPriority2");
        query.addSelect(field);
        field = query.addMember(fields.estimatedPriority3(), "estimatedPriority3");
        query.addSelect(field);
        field = query.addMember(fields.estimatedPriority4(), "estimatedPriority4");
        query.addSelect(field);
        field = query.addMember(fields.estimatedPriority5(), "estimatedPriority5");
        query.addSelect(field);
        field = query.addMember(fields.actualPriority0(), "actualPriority0");
        query.addSelect(field);
        field = query.addMember(fields.actualPriority1(), "actualPriority1");
        query.addSelect(field);
        field = query.addMember(fields.actualPriority2(), "actualPriority2");
        query.addSelect(field);
        field = query.addMember(fields.actualPriority3(), "actualPriority3");
        query.addSelect(field);
        field = query.addMember(fields.actualPriority4(), "actualPriority4");
        query.addSelect(field);
        field = query.addMember(fields.actualPriority5(), "actualPriority5");
        query.addSelect(field);
        field = query.addMember(fields.remainingPriority0(), "remainingPriority0");
        query.addSelect(field);
        field = query.addMember(fields.remainingPriority1(), "remainingPriority1");
        query.addSelect(field);
        field = query.addMember(fields.remainingPriority2(), "remainingPriority2");
        query.addSelect(field);
        field = query.addMember(fields.remainingPriority3(), "remainingPriority3");
        query.addSelect(field);
        field = query.addMember(fields.remainingPriority4(), "remainingPriority4");
        query.addSelect(field);
        field = query.addMember(fields.remainingPriority5(), "remainingPriority5");
        query.addSelect(field);
        field = query.addMember(fields.storyPointsPriority0(), "storyPointsPriority0");
        query.addSelect(field);
        field = query.addMember(fields.storyPointsPriority1(), "storyPointsPriority1");
        query.addSelect(field);
        field = query.addMember(fields.storyPointsPriority2(), "storyPointsPriority2");
        query.addSelect(field);
        field = query.addMember(fields.storyPointsPriority3(), "storyPointsPriority3");
        query.addSelect(field);
        field = query.addMember(fields.storyPointsPriority4(), "storyPointsPriority4");
        query.addSelect(field);
        // Unlike PlanningFolderStatsRow, no openPoints or closedPoints columns are selected; the
        // snapshot row gets no setter calls for them from addRow either.
        field = query.addMember(fields.storyPointsPriority5(), "storyPointsPriority5");
        query.addSelect(field);
        return query;
    }
}
