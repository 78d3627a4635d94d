/*
 * Fixes the eleven column names of SCM file lists and their integer ids 0 through 10, and converts
 * between them in both directions. One static map, filled once when the class loads, holds every
 * name keyed to its id and every id keyed to its name. String and Integer keys never collide, so
 * both lookups share the same map.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.util.HashMap;

/**
 * Defines column names and indexes for scm files
 */
public class ScmFileListAlias {
    /**
     * Mixed raw map in which String keys map to Integer ids and Integer keys map to String names.
     * It is private and written only in the static block.
     */
    private static HashMap smFieldMap;

    public static final String ID = "id";
    public static final String VERSION_ID = "versionId";
    public static final String FILENAME = "filename";
    public static final String VERSION = "version";
    public static final String STATUS = "status";
    public static final String REF_FILENAME = "refFilename";
    public static final String REF_VERSION = "refVersion";
    public static final String COMMIT_ID = "commitId";
    public static final String COMMIT_MESSAGE = "commitMessage";
    public static final String REPOSITORY_ID = "repositoryId";
    public static final String REPOSITORY_TITLE = "repositoryTitle";

    /**
     * Ids are offsets from this base, so ID is 0 and REPOSITORY_TITLE is 10. The switch in
     * ScmFileList.addRow uses these values directly.
     */
    protected static final int smBaseFieldId = 0;
    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_VERSION_ID = smBaseFieldId + 1;
    protected static final int i_FILENAME = smBaseFieldId + 2;
    protected static final int i_VERSION = smBaseFieldId + 3;
    protected static final int i_STATUS = smBaseFieldId + 4;
    protected static final int i_REF_FILENAME = smBaseFieldId + 5;
    protected static final int i_REF_VERSION = smBaseFieldId + 6;
    protected static final int i_COMMIT_ID = smBaseFieldId + 7;
    protected static final int i_COMMIT_MESSAGE = smBaseFieldId + 8;
    protected static final int i_REPOSITORY_ID = smBaseFieldId + 9;
    protected static final int i_REPOSITORY_TITLE = smBaseFieldId + 10;

    static {
        smFieldMap = new HashMap();
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(VERSION_ID, new Integer(i_VERSION_ID));
        smFieldMap.put(new Integer(i_VERSION_ID), VERSION_ID);
        smFieldMap.put(FILENAME, new Integer(i_FILENAME));
        smFieldMap.put(new Integer(i_FILENAME), FILENAME);
        smFieldMap.put(VERSION, new Integer(i_VERSION));
        smFieldMap.put(new Integer(i_VERSION), VERSION);
        smFieldMap.put(STATUS, new Integer(i_STATUS));
        smFieldMap.put(new Integer(i_STATUS), STATUS);
        smFieldMap.put(REF_FILENAME, new Integer(i_REF_FILENAME));
        smFieldMap.put(new Integer(i_REF_FILENAME), REF_FILENAME);
        smFieldMap.put(REF_VERSION, new Integer(i_REF_VERSION));
        smFieldMap.put(new Integer(i_REF_VERSION), REF_VERSION);
        smFieldMap.put(COMMIT_ID, new Integer(i_COMMIT_ID));
        smFieldMap.put(new Integer(i_COMMIT_ID), COMMIT_ID);
        smFieldMap.put(COMMIT_MESSAGE, new Integer(i_COMMIT_MESSAGE));
        smFieldMap.put(new Integer(i_COMMIT_MESSAGE), COMMIT_MESSAGE);
        smFieldMap.put(REPOSITORY_ID, new Integer(i_REPOSITORY_ID));
        smFieldMap.put(new Integer(i_REPOSITORY_ID), REPOSITORY_ID);
        smFieldMap.put(REPOSITORY_TITLE, new Integer(i_REPOSITORY_TITLE));
        smFieldMap.put(new Integer(i_REPOSITORY_TITLE), REPOSITORY_TITLE);
    }

    /**
     * Returns 11, the first id not used here, so a column set extending this one can number its
     * extra columns from it.
     */
    protected static int getNextColumnId() {
        return i_REPOSITORY_TITLE + 1;
    }

    /**
     * Integer keys compare by value, so a fresh Integer finds the stored entry. For example,
     * getColumnName(2) gives "filename", and getColumnName(11) throws with the message "columnId:
     * 11".
     */
    protected static String getColumnName(int columnId) {
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            String msg = "columnId: " + columnId;
            throw new IllegalArgumentException(msg);
        }
        return columnName;
    }

    /**
     * The lookup is case sensitive: "repositoryId" gives 9, while "RepositoryId" or null finds no
     * entry and throws InvalidColumnNameException.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }

}
