/*
 * Turns raw column values into PlanningFolderRow objects and builds the query that fetches
 * planning folders. addRow walks the ids from getAvailableColumns, matches each against
 * PlanningFolderListAlias's ids, and casts the value at the same position into the row. It then
 * passes the array and the row to FolderList.addRow, which fills the folder columns and adds the
 * row. Name and id lookups go through PlanningFolderListAlias. add accepts only PlanningFolderRow
 * elements, so a list of this class holds that row type whatever E is declared as.
 */
package com.jalvinex.sf.server.services.planning;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.planning.PlanningFolderFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import java.io.Serializable;
import java.util.Date;

/**
 * List of planning folders; its rows are PlanningFolderRow, which adds the planning columns to those of FolderList.
 */
public class PlanningFolderList<E extends CustomDataRow> extends FolderList<E> implements Cloneable, Serializable {

    /**
     * Accepts only PlanningFolderRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        PlanningFolderRow dataRow = (PlanningFolderRow) o;
        // The unchecked cast back to E only satisfies the compiler; the element stored is the same
        // object that was passed in. This method returns true for every row that passes the cast,
        // whatever super.add returned.
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return PlanningFolderRow.class;
    }

    public E addRow(Object[] columnData) {
        // Each call builds a fresh, empty PlanningFolderRow and fills it through the two-argument
        // addRow below.
        return addRow(columnData, new PlanningFolderRow());
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // getColumnName and getColumnId delegate to the alias class, whose unknown names and ids
        // fall through to FolderListAlias.
        return PlanningFolderListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return PlanningFolderListAlias.getColumnId(columnName);
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, PlanningFolderRow dataRow) {
        // columnData must be at least as long as columnIds, or reading a matching position throws
        // ArrayIndexOutOfBoundsException. Ids that match none of the branches are skipped here and
        // left to FolderList.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            if (columnIds[i] == PlanningFolderListAlias.i_START_DATE) {
                // Each value is cast to the field's type. A value of another type throws
                // ClassCastException, while null is stored as null.
                dataRow.setStartDate((Date) columnData[i]);
            } else if (columnIds[i] == PlanningFolderListAlias.i_END_DATE) {
                dataRow.setEndDate((Date) columnData[i]);
            } else if (columnIds[i] == PlanningFolderListAlias.i_STATUS_ID) {
                dataRow.setStatusId((FieldValueKey) columnData[i]);
            } else if (columnIds[i] == PlanningFolderListAlias.i_STATUS) {
                dataRow.setStatus((String) columnData[i]);
            } else if (columnIds[i] == PlanningFolderListAlias.i_STATUS_CLASS) {
                dataRow.setStatusClass((String) columnData[i]);
            } else if (columnIds[i] == PlanningFolderListAlias.i_CAPACITY) {
                // capacity is an int, so null becomes 0 and a Number is truncated by intValue; for
                // example, a BigDecimal of 12.7 becomes 12.
                dataRow.setCapacity(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
            } else if (columnIds[i] == PlanningFolderListAlias.i_TRACKER_UNIT_ID) {
                dataRow.setTrackerUnitId((TrackerUnitKey) columnData[i]);
            } else if (columnIds[i] == PlanningFolderListAlias.i_RELEASE_ID) {
                dataRow.setReleaseId((ReleaseKey) columnData[i]);
            } else if (columnIds[i] == PlanningFolderListAlias.i_RELEASE_TITLE) {
                dataRow.setReleaseTitle((String) columnData[i]);
            }
        }
        // The columns of FolderList are filled, and the row added, by the superclass.
        return super.addRow(columnData, dataRow);
    }

    /**
     * Builds the query that selects every column of this list. Each member alias is the column
     * name of PlanningFolderListAlias.
     */
    public static Query getBaseQuery(PlanningFolderFields fields) {
        // The folder columns come from FolderList's query over the extension folder fields, and
        // the planning columns are appended after them.
        Query query = FolderList.getBaseQuery(fields.extensionFolder());
        FieldElement field;
        // The literal aliases equal PlanningFolderListAlias's START_DATE, END_DATE, STATUS_ID,
        // CAPACITY and TRACKER_UNIT_ID names, so getColumnId resolves each to its matching id.
        field = query.addMember(fields.startDate(), "startDate");
        query.addSelect(field);
        field = query.addMember(fields.endDate(), "endDate");
        query.addSelect(field);
        // Selects the id of the status field, matching the FieldValueKey that addRow casts for
        // statusId.
        field = query.addMember(fields.status().id(), "statusId");
        query.addSelect(field);
        field = query.addMember(fields.capacity(), "capacity");
        query.addSelect(field);
        field = query.addMember(fields.trackerUnitId(), "trackerUnitId");
        query.addSelect(field);
        return query;
    }

    /**
     * Builds the query of the folder columns of FolderList alone, over plain folder fields.
     */
    public static Query getBaseQuery(FolderFields fields) {
        // Overloads the builder above; Java picks one of the two at compile time from the declared
        // type of the argument.
        return FolderList.getBaseQuery(fields);
    }
}
