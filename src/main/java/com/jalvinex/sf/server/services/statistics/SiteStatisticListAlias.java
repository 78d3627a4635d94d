/*
 * Two-way lookup between the three site statistic column names and the ids 0 to 2 that
 * SiteStatisticList and SiteStatisticRow switch on. One static map, filled once at class
 * initialization, holds both directions.
 */
package com.jalvinex.sf.server.services.statistics;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of SiteStatisticList to numeric column ids and back.
 */
public class SiteStatisticListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String STAT_DATE = "statDate";
    public static final String PROJECT_COUNT = "projectCount";
    public static final String USER_COUNT = "userCount";

    /**
     * Ids built on this base are compile-time constants, so they can serve as case labels;
     * protected still opens them to the list and row classes in this package.
     */
    protected static final int smBaseFieldId = 0;

    protected static final int i_STAT_DATE = smBaseFieldId + 0;
    protected static final int i_PROJECT_COUNT = smBaseFieldId + 1;
    protected static final int i_USER_COUNT = smBaseFieldId + 2;

    static {
        // Three columns times two directions give six entries.
        smFieldMap.put(STAT_DATE, new Integer(i_STAT_DATE));
        smFieldMap.put(new Integer(i_STAT_DATE), STAT_DATE);
        smFieldMap.put(PROJECT_COUNT, new Integer(i_PROJECT_COUNT));
        smFieldMap.put(new Integer(i_PROJECT_COUNT), PROJECT_COUNT);
        smFieldMap.put(USER_COUNT, new Integer(i_USER_COUNT));
        smFieldMap.put(new Integer(i_USER_COUNT), USER_COUNT);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // Ids run from 0 to 2, so this returns 3; the literal must be raised by hand with each new
        // column.
        return smBaseFieldId + 3;
    }

    /**
     * An unknown id throws IllegalArgumentException.
     */
    protected static String getColumnName(int columnId) {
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
        // Matching is by exact String equality: "statDate" yields 0, while "StatDate" finds
        // nothing and throws.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
