/*
 * Names the six columns of DocumentStatisticList and numbers them from 0 to 5. It translates names
 * to ids and ids to names through one static map, filled when the class loads.
 * DocumentStatisticList.addRow and DocumentStatisticRow.getColumnDataById switch on these ids, so
 * the numbering here fixes both.
 */
package com.jalvinex.sf.server.services.statistics;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of DocumentStatisticList to numeric column ids and back.
 */
public class DocumentStatisticListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String CONTEXT = "context";
    public static final String STAT_DATE = "statDate";
    public static final String DOWNLOADED = "downloaded";
    public static final String CREATED = "created";
    public static final String EDITED = "edited";

    /**
     * Added to every id. With 0, the ids run from 0 to 5.
     */
    protected static final int smBaseFieldId = 0;

    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_CONTEXT = smBaseFieldId + 1;
    protected static final int i_STAT_DATE = smBaseFieldId + 2;
    protected static final int i_DOWNLOADED = smBaseFieldId + 3;
    protected static final int i_CREATED = smBaseFieldId + 4;
    protected static final int i_EDITED = smBaseFieldId + 5;

    static {
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(CONTEXT, new Integer(i_CONTEXT));
        smFieldMap.put(new Integer(i_CONTEXT), CONTEXT);
        smFieldMap.put(STAT_DATE, new Integer(i_STAT_DATE));
        smFieldMap.put(new Integer(i_STAT_DATE), STAT_DATE);
        smFieldMap.put(DOWNLOADED, new Integer(i_DOWNLOADED));
        smFieldMap.put(new Integer(i_DOWNLOADED), DOWNLOADED);
        smFieldMap.put(CREATED, new Integer(i_CREATED));
        smFieldMap.put(new Integer(i_CREATED), CREATED);
        smFieldMap.put(EDITED, new Integer(i_EDITED));
        smFieldMap.put(new Integer(i_EDITED), EDITED);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // Six columns after a base of 0 give 6, one past i_EDITED.
        return smBaseFieldId + 6;
    }

    /**
     * An unknown id throws IllegalArgumentException.
     */
    protected static String getColumnName(int columnId) {
        // The id is boxed to find the Integer keys. getColumnName(3) returns "downloaded", while 6
        // has no entry and throws.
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
        // Only the String keys can match. getColumnId("edited") returns 5, and "Edited" throws
        // because the match is case sensitive.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
