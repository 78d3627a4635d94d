/*
 * Holds tracker rows and fills them from positional column arrays. addRow reads each tracker
 * column whose id appears in getAvailableColumns() into a TrackerRow. It then hands the same array
 * and row to FolderList.addRow, which fills the folder columns and appends the row. getBaseQuery
 * builds the matching query: it starts from the folder query and adds one aliased select per
 * tracker column. Column names and ids are both resolved through TrackerListAlias, so the two
 * lookups agree with each other.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.tracker.TrackerFields;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import java.io.Serializable;
import java.util.Date;

/**
 * List of trackers; its rows are TrackerRow, which adds the tracker columns to those of FolderList.
 */
public class TrackerList<E extends CustomDataRow> extends FolderList<E> implements Cloneable, Serializable {

    /**
     * Accepts only TrackerRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        TrackerRow dataRow = (TrackerRow) o;
        // The superclass's result is not passed on, so true is returned whenever the cast
        // succeeds.
        super.add((E) dataRow);
        return true;
    }

    /**
     * Reports the same row type that the one-argument addRow creates.
     */
    public Class getRowClass() {
        return TrackerRow.class;
    }

    public E addRow(Object[] columnData) {
        // A fresh TrackerRow is filled by the two-argument addRow, which also appends it.
        return addRow(columnData, new TrackerRow());
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // Names and ids come from the same alias table, so getColumnId(getColumnName(n)) gives
        // back n for any valid id.
        return TrackerListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return TrackerListAlias.getColumnId(columnName);
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, TrackerRow dataRow) {
        // columnData[i] belongs to columnIds[i], so the array must be in the same order as
        // getAvailableColumns(). Ids that match none of the branches below are left for the
        // superclass.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            if (columnIds[i] == TrackerListAlias.i_LAST_EDITED_BY_USERNAME) {
                // Each cast passes null through unchanged but throws ClassCastException if the
                // value has another type.
                dataRow.setLastEditedByUsername((String) columnData[i]);
            } else if (columnIds[i] == TrackerListAlias.i_LAST_EDITED_BY_FULLNAME) {
                dataRow.setLastEditedByFullname((String) columnData[i]);
            } else if (columnIds[i] == TrackerListAlias.i_LAST_EDITED_DATE) {
                dataRow.setLastEditedDate((Date) columnData[i]);
            } else if (columnIds[i] == TrackerListAlias.i_ICON) {
                dataRow.setIcon((String) columnData[i]);
            } else if (columnIds[i] == TrackerListAlias.i_REMAINING_EFFORT_DISABLED) {
                dataRow.setRemainingEffortDisabled((Boolean) columnData[i]);
            } else if (columnIds[i] == TrackerListAlias.i_ESTIMATED_EFFORT_DISABLED) {
                dataRow.setEstimatedEffortDisabled((Boolean) columnData[i]);
            } else if (columnIds[i] == TrackerListAlias.i_ACTUAL_EFFORT_DISABLED) {
                dataRow.setActualEffortDisabled((Boolean) columnData[i]);
            } else if (columnIds[i] == TrackerListAlias.i_TRACKER_UNIT_ID) {
                dataRow.setTrackerUnitId((TrackerUnitKey) columnData[i]);
            } else if (columnIds[i] == TrackerListAlias.i_SEARCH_SCORE) {
                // The score may arrive as any Number type; for example a Double 0.75 becomes Float
                // 0.75f, and null stays null.
                dataRow.setSearchScore(columnData[i] == null ? null : Float.valueOf(((Number) columnData[i]).floatValue()));
            }
        }
        // The columns of FolderList are filled, and the row added, by the superclass.
        return super.addRow(columnData, dataRow);
    }

    /**
     * Builds the query that selects every column of this list. Each member alias is the column
     * name of TrackerListAlias.
     */
    public static Query getBaseQuery(TrackerFields fields) {
        // The folder members of the extension folder come first, then the tracker members.
        Query query = FolderList.getBaseQuery(fields.extensionFolder());
        FieldElement field;
        // All three last-edited columns are read from the extension folder's last modifier and its
        // modification date.
        field = query.addMember(fields.extensionFolder().lastModifiedBy().username(), "lastEditedByUsername");
        query.addSelect(field);
        field = query.addMember(fields.extensionFolder().lastModifiedBy().fullName(), "lastEditedByFullname");
        query.addSelect(field);
        field = query.addMember(fields.extensionFolder().dateLastModified(), "lastEditedDate");
        query.addSelect(field);
        field = query.addMember(fields.icon(), "icon");
        query.addSelect(field);
        field = query.addMember(fields.remainingEffortDisabled(), "remainingEffortDisabled");
        query.addSelect(field);
        field = query.addMember(fields.estimatedEffortDisabled(), "estimatedEffortDisabled");
        query.addSelect(field);
        field = query.addMember(fields.actualEffortDisabled(), "actualEffortDisabled");
        query.addSelect(field);
        field = query.addMember(fields.trackerUnitId(), "trackerUnitId");
        query.addSelect(field);
        return query;
    }
}
