/*
 * Gives the nine planning columns of PlanningFolderList, from startDate to releaseTitle, nine
 * consecutive ids that follow FolderListAlias's last id. It resolves names and ids both ways and
 * passes unknown ones to FolderListAlias. The ids are fixed once, when the class initializes, and
 * PlanningFolderList compares the available column ids against them in addRow. getNextColumnId
 * lets a further subclass continue after the last one.
 */
package com.jalvinex.sf.server.services.planning;

import com.jalvinex.sf.server.services.core.FolderListAlias;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of PlanningFolderList to numeric column ids and back.
 */
public class PlanningFolderListAlias extends FolderListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String START_DATE = "startDate";
    public static final String END_DATE = "endDate";
    public static final String STATUS_ID = "statusId";
    public static final String STATUS = "status";
    public static final String STATUS_CLASS = "statusClass";
    public static final String CAPACITY = "capacity";
    public static final String TRACKER_UNIT_ID = "trackerUnitId";
    public static final String RELEASE_ID = "releaseId";
    public static final String RELEASE_TITLE = "releaseTitle";

    /**
     * Named explicitly because an unqualified call would reach this class's own getNextColumnId
     * while smBaseFieldId is still 0. For example, if FolderListAlias returns 40, startDate gets
     * 40, releaseTitle 48, and getNextColumnId returns 49.
     */
    protected static final int smBaseFieldId = FolderListAlias.getNextColumnId();

    /**
     * Offsets 0 to 8 must stay consecutive and distinct, because getNextColumnId adds 9. Adding a
     * column means adding an offset and raising that 9 together.
     */
    protected static final int i_START_DATE = smBaseFieldId + 0;
    protected static final int i_END_DATE = smBaseFieldId + 1;
    protected static final int i_STATUS_ID = smBaseFieldId + 2;
    protected static final int i_STATUS = smBaseFieldId + 3;
    protected static final int i_STATUS_CLASS = smBaseFieldId + 4;
    protected static final int i_CAPACITY = smBaseFieldId + 5;
    protected static final int i_TRACKER_UNIT_ID = smBaseFieldId + 6;
    protected static final int i_RELEASE_ID = smBaseFieldId + 7;
    protected static final int i_RELEASE_TITLE = smBaseFieldId + 8;

    static {
        // Each column is entered twice, name to Integer id and Integer id to name; omitting either
        // half makes that direction fall through to FolderListAlias.
        smFieldMap.put(START_DATE, new Integer(i_START_DATE));
        smFieldMap.put(new Integer(i_START_DATE), START_DATE);
        smFieldMap.put(END_DATE, new Integer(i_END_DATE));
        smFieldMap.put(new Integer(i_END_DATE), END_DATE);
        smFieldMap.put(STATUS_ID, new Integer(i_STATUS_ID));
        smFieldMap.put(new Integer(i_STATUS_ID), STATUS_ID);
        smFieldMap.put(STATUS, new Integer(i_STATUS));
        smFieldMap.put(new Integer(i_STATUS), STATUS);
        smFieldMap.put(STATUS_CLASS, new Integer(i_STATUS_CLASS));
        smFieldMap.put(new Integer(i_STATUS_CLASS), STATUS_CLASS);
        smFieldMap.put(CAPACITY, new Integer(i_CAPACITY));
        smFieldMap.put(new Integer(i_CAPACITY), CAPACITY);
        smFieldMap.put(TRACKER_UNIT_ID, new Integer(i_TRACKER_UNIT_ID));
        smFieldMap.put(new Integer(i_TRACKER_UNIT_ID), TRACKER_UNIT_ID);
        smFieldMap.put(RELEASE_ID, new Integer(i_RELEASE_ID));
        smFieldMap.put(new Integer(i_RELEASE_ID), RELEASE_ID);
        smFieldMap.put(RELEASE_TITLE, new Integer(i_RELEASE_TITLE));
        smFieldMap.put(new Integer(i_RELEASE_TITLE), RELEASE_TITLE);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // A subclass that starts its ids here cannot reuse any of the nine ids above.
        return smBaseFieldId + 9;
    }

    /**
     * Ids not held here are looked up in FolderListAlias.
     */
    protected static String getColumnName(int columnId) {
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            // Any id outside smBaseFieldId to smBaseFieldId + 8 ends here, and FolderListAlias
            // alone decides the result.
            return FolderListAlias.getColumnName(columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            // Names are matched exactly, so "startdate" or "START_DATE" misses startDate here and
            // is passed on to FolderListAlias.
            return FolderListAlias.getColumnId(columnName);
        }
        return columnId.intValue();
    }
}
