/*
 * Fixes the five column names of the graph report list to ids 0 to 4 and converts between them
 * through one static map filled once at class initialization. The same names appear with other ids
 * in ArtifactReportListAlias (priority is 3 here and 1 there), so an id only has meaning together
 * with the alias class that issued it.
 */
package com.jalvinex.sf.server.services.reporting;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of ArtifactGraphReportList to numeric column ids and back.
 */
public class ArtifactGraphReportListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String COUNT = "count";
    public static final String ASSIGNED_TO_USERNAME = "assignedToUsername";
    public static final String ASSIGNED_TO_FULLNAME = "assignedToFullname";
    public static final String PRIORITY = "priority";
    public static final String STATUS_CLASS = "statusClass";

    protected static final int smBaseFieldId = 0;

    /**
     * Each id is smBaseFieldId plus its position. These constants also serve as the case labels in
     * ArtifactGraphReportList.addRow and ArtifactGraphReportRow.getColumnDataById, so they must
     * remain constant expressions.
     */
    protected static final int i_COUNT = smBaseFieldId + 0;
    protected static final int i_ASSIGNED_TO_USERNAME = smBaseFieldId + 1;
    protected static final int i_ASSIGNED_TO_FULLNAME = smBaseFieldId + 2;
    protected static final int i_PRIORITY = smBaseFieldId + 3;
    protected static final int i_STATUS_CLASS = smBaseFieldId + 4;

    static {
        // Every column gets two puts, name to id and id to name; leaving one out breaks only that
        // one lookup direction for that column.
        smFieldMap.put(COUNT, new Integer(i_COUNT));
        smFieldMap.put(new Integer(i_COUNT), COUNT);
        smFieldMap.put(ASSIGNED_TO_USERNAME, new Integer(i_ASSIGNED_TO_USERNAME));
        smFieldMap.put(new Integer(i_ASSIGNED_TO_USERNAME), ASSIGNED_TO_USERNAME);
        smFieldMap.put(ASSIGNED_TO_FULLNAME, new Integer(i_ASSIGNED_TO_FULLNAME));
        smFieldMap.put(new Integer(i_ASSIGNED_TO_FULLNAME), ASSIGNED_TO_FULLNAME);
        smFieldMap.put(PRIORITY, new Integer(i_PRIORITY));
        smFieldMap.put(new Integer(i_PRIORITY), PRIORITY);
        smFieldMap.put(STATUS_CLASS, new Integer(i_STATUS_CLASS));
        smFieldMap.put(new Integer(i_STATUS_CLASS), STATUS_CLASS);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // Evaluates to 5, one past i_STATUS_CLASS.
        return smBaseFieldId + 5;
    }

    /**
     * An unknown id throws IllegalArgumentException.
     */
    protected static String getColumnName(int columnId) {
        // Boxing the id reaches only the Integer-keyed entries; for example, 4 gives "statusClass"
        // and 0 gives "count".
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    /**
     * An unknown or null name throws InvalidColumnNameException.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
