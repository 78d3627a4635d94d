package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.util.HashMap;

/**
 * Contains alias information for CustomEventHandler Object full table.
 */
public class CustomEventHandlerListAlias {

    /**
     * Hash map to collection field names and ids
     */
    private static HashMap smFieldMap = new HashMap();

    /**
     * field name constant <code>ID</code> = "id"
     */
    public static final String ID = "id";

    /**
     * field name constant <code>NAME</code> = "name"
     */
    public static final String NAME = "name";

    /**
     * field name constant <code>DESCRIPTION</code> = "description"
     */
    public static final String DESCRIPTION = "description";

    /**
     * field name constant <code>SEARCH_SCORE</code> = "searchScore"
     */
    public static final String SEARCH_SCORE = "searchScore";

    

    static {
        // add fields to to map
        int smFieldId = 0;
        // A single map holds both directions. Names map to Integer ids and Integer ids map back to
        // names. The key types differ, so the two directions never collide.
        smFieldMap.put(ID, new Integer(smFieldId));
        smFieldMap.put(new Integer(smFieldId), ID);
        smFieldId++;
        smFieldMap.put(NAME, new Integer(smFieldId));
        smFieldMap.put(new Integer(smFieldId), NAME);
        smFieldId++;
        smFieldMap.put(DESCRIPTION, new Integer(smFieldId));
        smFieldMap.put(new Integer(smFieldId), DESCRIPTION);
        smFieldId++;
        smFieldMap.put(SEARCH_SCORE, new Integer(smFieldId));
        smFieldMap.put(new Integer(smFieldId), SEARCH_SCORE);
    }

    /**
     * A constant holding the next avaialble id fetcher for all fields in this list
     */
    protected static final int smBaseFieldId = 0;
    /**
     * These ids must match the order of the static block above: id 0, name 1, description 2,
     * searchScore 3.
     */
    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_NAME = smBaseFieldId + 1;
    protected static final int i_DESCRIPTION = smBaseFieldId + 2;
    protected static final int i_SEARCH_SCORE = smBaseFieldId + 3;


    /**
     * Returns 4, the first id not used here. A list that adds more columns starts numbering from
     * this value.
     */
    protected static int getNextColumnId() {
        return smBaseFieldId + 4;
    }

    protected static String getColumnName(int columnId) {
        // An unknown id, such as 4, is reported as IllegalArgumentException.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            String msg = "columnId: " + columnId;
            throw new IllegalArgumentException(msg);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);
        // An unknown name, or a name differing only in case, is rejected.
        if (columnId == null) throw new InvalidColumnNameException(columnName);
        return columnId.intValue();
    }

}
