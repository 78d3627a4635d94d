/*
 * Defines the fixed column set of a folder list and translates between column names and integer
 * column ids. The names are public constants, and the ids are protected offsets from
 * smBaseFieldId, numbered 0 to 17. A static block fills one shared map once, when the class loads,
 * with a pair of entries for each column. getColumnName and getColumnId only read that map.
 * getNextColumnId tells subclasses where their own ids may start, so their ids do not clash with
 * these.
 */
package com.jalvinex.sf.server.services.core;

import java.util.HashMap;

/**
 * Column names and ids of FolderList; subclasses number their own columns from
 * getNextColumnId.
 * One map holds both directions: a name maps to its Integer id and an Integer id maps back to its
 * name.
 */
public class FolderListAlias {

    /**
     * Holds both lookup directions in one map: String keys give Integer ids, and Integer keys give
     * String names. A String key and an Integer key are never equal to each other, so the two
     * directions cannot overwrite each other's entries.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String PATH_STRING = "pathString";
    public static final String PARENT_FOLDER_ID = "parentFolderId";
    public static final String PARENT_FOLDER_PATH_STRING = "parentFolderPathString";
    public static final String PROJECT_ID = "projectId";
    public static final String PROJECT_PATH_STRING = "projectPathString";
    public static final String PROJECT_TITLE = "projectTitle";
    public static final String DELETED = "deleted";
    public static final String DISPLAY_POSITION = "displayPosition";
    public static final String CREATED_BY_USERNAME = "createdByUsername";
    public static final String CREATED_BY_FULL_NAME = "createdByFullName";
    public static final String LAST_MODIFIED_BY_USERNAME = "lastModifiedByUsername";
    public static final String LAST_MODIFIED_BY_FULL_NAME = "lastModifiedByFullName";
    public static final String DATE_CREATED = "dateCreated";
    public static final String DATE_LAST_MODIFIED = "dateLastModified";
    public static final String VERSION = "version";

    /**
     * Every id below is this base plus a fixed offset, so the base columns take ids 0 through 17.
     */
    protected static final int smBaseFieldId = 0;

    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_TITLE = smBaseFieldId + 1;
    protected static final int i_DESCRIPTION = smBaseFieldId + 2;
    protected static final int i_PATH_STRING = smBaseFieldId + 3;
    protected static final int i_PARENT_FOLDER_ID = smBaseFieldId + 4;
    protected static final int i_PARENT_FOLDER_PATH_STRING = smBaseFieldId + 5;
    protected static final int i_PROJECT_ID = smBaseFieldId + 6;
    protected static final int i_PROJECT_PATH_STRING = smBaseFieldId + 7;
    protected static final int i_PROJECT_TITLE = smBaseFieldId + 8;
    protected static final int i_DELETED = smBaseFieldId + 9;
    protected static final int i_DISPLAY_POSITION = smBaseFieldId + 10;
    protected static final int i_CREATED_BY_USERNAME = smBaseFieldId + 11;
    protected static final int i_CREATED_BY_FULL_NAME = smBaseFieldId + 12;
    protected static final int i_LAST_MODIFIED_BY_USERNAME = smBaseFieldId + 13;
    protected static final int i_LAST_MODIFIED_BY_FULL_NAME = smBaseFieldId + 14;
    protected static final int i_DATE_CREATED = smBaseFieldId + 15;
    protected static final int i_DATE_LAST_MODIFIED = smBaseFieldId + 16;
    protected static final int i_VERSION = smBaseFieldId + 17;

    static {
        // Each column needs two puts, name to id and id to name. A new column needs both puts, a
        // new constant and a higher value in getNextColumnId, or one of the lookup directions will
        // miss it.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(TITLE, new Integer(i_TITLE));
        smFieldMap.put(new Integer(i_TITLE), TITLE);
        smFieldMap.put(DESCRIPTION, new Integer(i_DESCRIPTION));
        smFieldMap.put(new Integer(i_DESCRIPTION), DESCRIPTION);
        smFieldMap.put(PATH_STRING, new Integer(i_PATH_STRING));
        smFieldMap.put(new Integer(i_PATH_STRING), PATH_STRING);
        smFieldMap.put(PARENT_FOLDER_ID, new Integer(i_PARENT_FOLDER_ID));
        smFieldMap.put(new Integer(i_PARENT_FOLDER_ID), PARENT_FOLDER_ID);
        smFieldMap.put(PARENT_FOLDER_PATH_STRING, new Integer(i_PARENT_FOLDER_PATH_STRING));
        smFieldMap.put(new Integer(i_PARENT_FOLDER_PATH_STRING), PARENT_FOLDER_PATH_STRING);
        smFieldMap.put(PROJECT_ID, new Integer(i_PROJECT_ID));
        smFieldMap.put(new Integer(i_PROJECT_ID), PROJECT_ID);
        smFieldMap.put(PROJECT_PATH_STRING, new Integer(i_PROJECT_PATH_STRING));
        smFieldMap.put(new Integer(i_PROJECT_PATH_STRING), PROJECT_PATH_STRING);
        smFieldMap.put(PROJECT_TITLE, new Integer(i_PROJECT_TITLE));
        smFieldMap.put(new Integer(i_PROJECT_TITLE), PROJECT_TITLE);
        smFieldMap.put(DELETED, new Integer(i_DELETED));
        smFieldMap.put(new Integer(i_DELETED), DELETED);
        smFieldMap.put(DISPLAY_POSITION, new Integer(i_DISPLAY_POSITION));
        smFieldMap.put(new Integer(i_DISPLAY_POSITION), DISPLAY_POSITION);
        smFieldMap.put(CREATED_BY_USERNAME, new Integer(i_CREATED_BY_USERNAME));
        smFieldMap.put(new Integer(i_CREATED_BY_USERNAME), CREATED_BY_USERNAME);
        smFieldMap.put(CREATED_BY_FULL_NAME, new Integer(i_CREATED_BY_FULL_NAME));
        smFieldMap.put(new Integer(i_CREATED_BY_FULL_NAME), CREATED_BY_FULL_NAME);
        smFieldMap.put(LAST_MODIFIED_BY_USERNAME, new Integer(i_LAST_MODIFIED_BY_USERNAME));
        smFieldMap.put(new Integer(i_LAST_MODIFIED_BY_USERNAME), LAST_MODIFIED_BY_USERNAME);
        smFieldMap.put(LAST_MODIFIED_BY_FULL_NAME, new Integer(i_LAST_MODIFIED_BY_FULL_NAME));
        smFieldMap.put(new Integer(i_LAST_MODIFIED_BY_FULL_NAME), LAST_MODIFIED_BY_FULL_NAME);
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
        // Gives 18, one past i_VERSION (17). A subclass therefore numbers its first column 18, its
        // second 19, and so on. If a base column is added without raising this number, a subclass
        // column would share an id with it.
        return smBaseFieldId + 18;
    }

    /**
     * @return the name of the column with the given id
     */
    protected static String getColumnName(int columnId) {
        // Looks up by an Integer key, so only the id-to-name entries can match. Any id outside
        // 0..17 is not in the map, including the ids a subclass numbers from getNextColumnId. For
        // example, asking for 18 here throws IllegalArgumentException.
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
        // Looks up by the String key, and String.equals decides the match, so it is
        // case-sensitive: "Title" finds nothing, while "title" gives 1. A null name is also
        // allowed as a HashMap key; it finds nothing, so it ends in InvalidColumnNameException
        // rather than a NullPointerException.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
