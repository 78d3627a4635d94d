/*
 * Maps the nine column names of SearchOrFilterList to ids 0 to 8 and back, through one static map
 * filled when the class loads. String and Integer keys never collide, so both lookups share that
 * map. Either lookup rejects a name or id that was never registered.
 */
package com.jalvinex.sf.server.services.search;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.util.HashMap;

/**
 * Column names and ids of {@link SearchOrFilterList}. One map holds both directions: name to
 * Integer id and Integer id to name.
 */
public class SearchOrFilterListAlias {

    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String FOLDER_ID = "folderId";
    public static final String FOLDER_TITLE = "folderTitle";
    public static final String PATH_STRING = "pathString";
    public static final String USER_ID = "userId";
    public static final String CREATED_BY_USERNAME = "createdByUsername";
    public static final String DELETED = "deleted";

    /**
     * Every id is this base plus an offset, so the ids run from 0 to 8 with i_DELETED last.
     */
    protected static final int smBaseFieldId = 0;

    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_NAME = smBaseFieldId + 1;
    protected static final int i_TYPE = smBaseFieldId + 2;
    protected static final int i_FOLDER_ID = smBaseFieldId + 3;
    protected static final int i_FOLDER_TITLE = smBaseFieldId + 4;
    protected static final int i_PATH_STRING = smBaseFieldId + 5;
    protected static final int i_USER_ID = smBaseFieldId + 6;
    protected static final int i_CREATED_BY_USERNAME = smBaseFieldId + 7;
    protected static final int i_DELETED = smBaseFieldId + 8;

    /**
     * First id free for a further subclass.
     */
    protected static int getNextColumnId() {
        // 9 is one past i_DELETED (8), and it must grow with any column added above.
        return smBaseFieldId + 9;
    }

    static {
        // Each column needs both puts. A missing reverse entry makes getColumnName throw for a
        // valid id.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(NAME, new Integer(i_NAME));
        smFieldMap.put(new Integer(i_NAME), NAME);
        smFieldMap.put(TYPE, new Integer(i_TYPE));
        smFieldMap.put(new Integer(i_TYPE), TYPE);
        smFieldMap.put(FOLDER_ID, new Integer(i_FOLDER_ID));
        smFieldMap.put(new Integer(i_FOLDER_ID), FOLDER_ID);
        smFieldMap.put(FOLDER_TITLE, new Integer(i_FOLDER_TITLE));
        smFieldMap.put(new Integer(i_FOLDER_TITLE), FOLDER_TITLE);
        smFieldMap.put(PATH_STRING, new Integer(i_PATH_STRING));
        smFieldMap.put(new Integer(i_PATH_STRING), PATH_STRING);
        smFieldMap.put(USER_ID, new Integer(i_USER_ID));
        smFieldMap.put(new Integer(i_USER_ID), USER_ID);
        smFieldMap.put(CREATED_BY_USERNAME, new Integer(i_CREATED_BY_USERNAME));
        smFieldMap.put(new Integer(i_CREATED_BY_USERNAME), CREATED_BY_USERNAME);
        smFieldMap.put(DELETED, new Integer(i_DELETED));
        smFieldMap.put(new Integer(i_DELETED), DELETED);
    }

    protected static String getColumnName(int columnId) {
        // For example, 6 returns "userId", while 9 finds nothing and throws
        // IllegalArgumentException.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("No column with id " + columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // Exact, case-sensitive match: "pathString" gives 5, while "projectPathString" throws
        // InvalidColumnNameException.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
