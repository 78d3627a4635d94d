/*
 * Maps the ten wiki page list columns between names and integer ids, numbering them right after
 * the ids ItemListAlias already uses. The static block fills one shared map in both directions.
 * The two lookups try that map first and hand unknown keys to ItemListAlias, so any column of a
 * wiki page list, inherited or not, resolves through this class. A further subclass starts its own
 * ids at getNextColumnId.
 */
package com.jalvinex.sf.server.services.wiki;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.ItemListAlias;

import java.util.HashMap;

/**
 * Column names and ids of {@link WikiPageList} (after those of ItemListAlias). One map holds both directions: name to
 * Integer id and Integer id to name.
 */
public class WikiPageListAlias extends ItemListAlias {

    /**
     * Raw map keyed by both String names and Integer ids; a String never equals an Integer, so a
     * name and an id can't overwrite each other. It is declared before the static block so it
     * exists when the block fills it.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String VERSION_ID = "versionId";
    public static final String LATEST_VERSION_ID = "latestVersionId";
    public static final String VERSION_NUMBER = "versionNumber";
    public static final String VERSION_COMMENT = "versionComment";
    public static final String STORED_FILE_ID = "storedFileId";
    public static final String FOLDER_DELETED = "folder_deleted";
    public static final String LAST_MODIFIED_BY = "lastModifiedBy";
    public static final String LAST_MODIFIED_BY_FULL_NAME = "lastModifiedByFullName";
    public static final String FILE_SIZE = "fileSize";
    public static final String MONITORING_USER_ID = "monitoringUserId";

    /**
     * Set when the class loads, not at compile time, so the i_ ids are not constant expressions.
     * Example: if ItemListAlias hands out 40, these ids run from 40 to 49.
     */
    protected static final int smBaseFieldId = ItemListAlias.getNextColumnId();

    protected static final int i_VERSION_ID = smBaseFieldId + 0;
    protected static final int i_LATEST_VERSION_ID = smBaseFieldId + 1;
    protected static final int i_VERSION_NUMBER = smBaseFieldId + 2;
    protected static final int i_VERSION_COMMENT = smBaseFieldId + 3;
    protected static final int i_STORED_FILE_ID = smBaseFieldId + 4;
    protected static final int i_FOLDER_DELETED = smBaseFieldId + 5;
    protected static final int i_LAST_MODIFIED_BY = smBaseFieldId + 6;
    protected static final int i_LAST_MODIFIED_BY_FULL_NAME = smBaseFieldId + 7;
    protected static final int i_FILE_SIZE = smBaseFieldId + 8;
    protected static final int i_MONITORING_USER_ID = smBaseFieldId + 9;

    /**
     * First id free for a further subclass.
     */
    protected static int getNextColumnId() {
        // Offsets 0 to 9 are taken above. Adding a column means giving it offset 10 and raising
        // this to smBaseFieldId + 11.
        return smBaseFieldId + 10;
    }

    static {
        // Static initialisers run in textual order, so smBaseFieldId and the ids are already set
        // here. Moving this block above them would register every column as id 0.
        smFieldMap.put(VERSION_ID, new Integer(i_VERSION_ID));
        smFieldMap.put(new Integer(i_VERSION_ID), VERSION_ID);
        smFieldMap.put(LATEST_VERSION_ID, new Integer(i_LATEST_VERSION_ID));
        smFieldMap.put(new Integer(i_LATEST_VERSION_ID), LATEST_VERSION_ID);
        smFieldMap.put(VERSION_NUMBER, new Integer(i_VERSION_NUMBER));
        smFieldMap.put(new Integer(i_VERSION_NUMBER), VERSION_NUMBER);
        smFieldMap.put(VERSION_COMMENT, new Integer(i_VERSION_COMMENT));
        smFieldMap.put(new Integer(i_VERSION_COMMENT), VERSION_COMMENT);
        smFieldMap.put(STORED_FILE_ID, new Integer(i_STORED_FILE_ID));
        smFieldMap.put(new Integer(i_STORED_FILE_ID), STORED_FILE_ID);
        smFieldMap.put(FOLDER_DELETED, new Integer(i_FOLDER_DELETED));
        smFieldMap.put(new Integer(i_FOLDER_DELETED), FOLDER_DELETED);
        smFieldMap.put(LAST_MODIFIED_BY, new Integer(i_LAST_MODIFIED_BY));
        smFieldMap.put(new Integer(i_LAST_MODIFIED_BY), LAST_MODIFIED_BY);
        smFieldMap.put(LAST_MODIFIED_BY_FULL_NAME, new Integer(i_LAST_MODIFIED_BY_FULL_NAME));
        smFieldMap.put(new Integer(i_LAST_MODIFIED_BY_FULL_NAME), LAST_MODIFIED_BY_FULL_NAME);
        smFieldMap.put(FILE_SIZE, new Integer(i_FILE_SIZE));
        smFieldMap.put(new Integer(i_FILE_SIZE), FILE_SIZE);
        smFieldMap.put(MONITORING_USER_ID, new Integer(i_MONITORING_USER_ID));
        smFieldMap.put(new Integer(i_MONITORING_USER_ID), MONITORING_USER_ID);
    }

    /**
     * Ids not defined here fall through to ItemListAlias.
     */
    protected static String getColumnName(int columnId) {
        // Static, so it hides rather than overrides ItemListAlias.getColumnName; callers must name
        // this class to reach it. Integer keys only ever map to Strings, so the cast holds.
        // Example: smBaseFieldId + 8 gives "fileSize".
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        return columnName == null ? ItemListAlias.getColumnName(columnId) : columnName;
    }

    /**
     * Unknown names fall through to ItemListAlias, which may throw InvalidColumnNameException.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // String keys only ever map to Integers. Example: "versionComment" gives smBaseFieldId +
        // 3, and a name absent here goes on to ItemListAlias.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        return columnId == null ? ItemListAlias.getColumnId(columnName) : columnId.intValue();
    }
}
