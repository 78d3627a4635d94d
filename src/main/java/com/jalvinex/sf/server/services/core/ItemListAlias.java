/*
 * Gives each base item-list column a fixed name and a numeric id, and translates between the two.
 * A static block fills one map in both directions at class load, and the lookups only read it
 * afterwards. Ids run from 0 to 16, and getNextColumnId returns 17 so that further columns can be
 * numbered after them. The names equal the query aliases chosen in ItemList.getBaseQuery.
 */
package com.jalvinex.sf.server.services.core;

import java.util.HashMap;

/**
 * Column names and ids of ItemList; subclasses number their own columns from
 * getNextColumnId.
 * One map holds both directions: a name maps to its Integer id and an Integer id maps back to its
 * name.
 */
public class ItemListAlias {

    /**
     * Mixes String keys that map to Integer ids with Integer keys that map back to names. Because
     * the key types differ, a name and an id never overwrite each other's entry. The map is
     * written only in the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String TITLE = "title";
    public static final String FOLDER_ID = "folderId";
    public static final String FOLDER_PATH_STRING = "folderPathString";
    public static final String FOLDER_TITLE = "folderTitle";
    public static final String FOLDER_DELETED = "folderDeleted";
    public static final String PROJECT_ID = "projectId";
    public static final String PROJECT_PATH_STRING = "projectPathString";
    public static final String PROJECT_TITLE = "projectTitle";
    public static final String DELETED = "deleted";
    public static final String CREATED_BY_USERNAME = "createdByUsername";
    public static final String CREATED_BY_FULL_NAME = "createdByFullName";
    public static final String LAST_MODIFIED_BY_USERNAME = "lastModifiedByUsername";
    public static final String DATE_CREATED = "dateCreated";
    public static final String DATE_LAST_MODIFIED = "dateLastModified";
    public static final String VERSION = "version";

    /**
     * Every id is this base plus an offset, so the ids form the contiguous range 0 to 16.
     */
    protected static final int smBaseFieldId = 0;

    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_NAME = smBaseFieldId + 1;
    protected static final int i_TITLE = smBaseFieldId + 2;
    protected static final int i_FOLDER_ID = smBaseFieldId + 3;
    protected static final int i_FOLDER_PATH_STRING = smBaseFieldId + 4;
    protected static final int i_FOLDER_TITLE = smBaseFieldId + 5;
    protected static final int i_FOLDER_DELETED = smBaseFieldId + 6;
    protected static final int i_PROJECT_ID = smBaseFieldId + 7;
    protected static final int i_PROJECT_PATH_STRING = smBaseFieldId + 8;
    protected static final int i_PROJECT_TITLE = smBaseFieldId + 9;
    protected static final int i_DELETED = smBaseFieldId + 10;
    protected static final int i_CREATED_BY_USERNAME = smBaseFieldId + 11;
    protected static final int i_CREATED_BY_FULL_NAME = smBaseFieldId + 12;
    protected static final int i_LAST_MODIFIED_BY_USERNAME = smBaseFieldId + 13;
    protected static final int i_DATE_CREATED = smBaseFieldId + 14;
    protected static final int i_DATE_LAST_MODIFIED = smBaseFieldId + 15;
    protected static final int i_VERSION = smBaseFieldId + 16;

    static {
        // Each column needs both puts: leaving out the first breaks getColumnId for that name, and
        // leaving out the second breaks getColumnName for that id. HashMap matches Integer keys by
        // equals, so the fresh Integer objects built by the lookups still find these entries.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(NAME, new Integer(i_NAME));
        smFieldMap.put(new Integer(i_NAME), NAME);
        smFieldMap.put(TITLE, new Integer(i_TITLE));
        smFieldMap.put(new Integer(i_TITLE), TITLE);
        smFieldMap.put(FOLDER_ID, new Integer(i_FOLDER_ID));
        smFieldMap.put(new Integer(i_FOLDER_ID), FOLDER_ID);
        smFieldMap.put(FOLDER_PATH_STRING, new Integer(i_FOLDER_PATH_STRING));
        smFieldMap.put(new Integer(i_FOLDER_PATH_STRING), FOLDER_PATH_STRING);
        smFieldMap.put(FOLDER_TITLE, new Integer(i_FOLDER_TITLE));
        smFieldMap.put(new Integer(i_FOLDER_TITLE), FOLDER_TITLE);
        smFieldMap.put(FOLDER_DELETED, new Integer(i_FOLDER_DELETED));
        smFieldMap.put(new Integer(i_FOLDER_DELETED), FOLDER_DELETED);
        smFieldMap.put(PROJECT_ID, new Integer(i_PROJECT_ID));
        smFieldMap.put(new Integer(i_PROJECT_ID), PROJECT_ID);
        smFieldMap.put(PROJECT_PATH_STRING, new Integer(i_PROJECT_PATH_STRING));
        smFieldMap.put(new Integer(i_PROJECT_PATH_STRING), PROJECT_PATH_STRING);
        smFieldMap.put(PROJECT_TITLE, new Integer(i_PROJECT_TITLE));
        smFieldMap.put(new Integer(i_PROJECT_TITLE), PROJECT_TITLE);
        smFieldMap.put(DELETED, new Integer(i_DELETED));
        smFieldMap.put(new Integer(i_DELETED), DELETED);
        smFieldMap.put(CREATED_BY_USERNAME, new Integer(i_CREATED_BY_USERNAME));
        smFieldMap.put(new Integer(i_CREATED_BY_USERNAME), CREATED_BY_USERNAME);
        smFieldMap.put(CREATED_BY_FULL_NAME, new Integer(i_CREATED_BY_FULL_NAME));
        smFieldMap.put(new Integer(i_CREATED_BY_FULL_NAME), CREATED_BY_FULL_NAME);
        smFieldMap.put(LAST_MODIFIED_BY_USERNAME, new Integer(i_LAST_MODIFIED_BY_USERNAME));
        smFieldMap.put(new Integer(i_LAST_MODIFIED_BY_USERNAME), LAST_MODIFIED_BY_USERNAME);
        smFieldMap.put(DATE_CREATED, new Integer(i_DATE_CREATED));
        smFieldMap.put(new Integer(i_DATE_CREATED), DATE_CREATED);
        smFieldMap.put(DATE_LAST_MODIFIED, new Integer(i_DATE_LAST_MODIFIED));
        smFieldMap.put(new Integer(i_DATE_LAST_MODIFIED), DATE_LAST_MODIFIED);
        smFieldMap.put(VERSION, new Integer(i_VERSION));
        smFieldMap.put(new Integer(i_VERSION), VERSION);
    }

    /**
     * @return the first column id free for a subclass
     */
    protected static int getNextColumnId() {
        // This is one past the last id, VERSION at 16. A new base column would have to move this
        // value too, or a subclass id would clash with it.
        return smBaseFieldId + 17;
    }

    /**
     * @return the name of the column with the given id
     */
    protected static String getColumnName(int columnId) {
        // Looks up a boxed id. An unknown id such as 17 yields null and throws
        // IllegalArgumentException with the message "columnId: 17".
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    /**
     * @return the id of the named column
     * @throws InvalidColumnNameException if there is no such column
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // A name gives its id; for example, "version" gives 16. Since HashMap accepts a null key,
        // a null name simply misses and is reported as InvalidColumnNameException with the message
        // "null". An id's text such as "5" also misses, because the map holds ids as Integer keys.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
