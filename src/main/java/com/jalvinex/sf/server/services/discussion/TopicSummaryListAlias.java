/*
 * Assigns topic summary columns twelve numeric ids continuing after FolderListAlias's own, and
 * translates between those ids and their string names. The ids are fixed once at class
 * initialization from FolderListAlias.getNextColumnId, and getNextColumnId here gives the first id
 * a further subclass may use. Because TopicListAlias starts from the same base, an id such as
 * base+1 means viewCount here but lastPostId there, so ids are only meaningful with the list type
 * that issued them. Lookups try this class's map first and then FolderListAlias.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.FolderListAlias;

import java.util.HashMap;

/**
 * Column names and ids of {@link TopicSummaryList} (after those of FolderListAlias). One map holds both directions: name to
 * Integer id and Integer id to name.
 */
public class TopicSummaryListAlias extends FolderListAlias {

    /**
     * Declared before the static block, so it exists when the block fills it; String and Integer
     * keys share the map without colliding because they differ in type.
     */
    private static HashMap smFieldMap = new HashMap();

    /**
     * Names are matched exactly and case-sensitively, so callers must use these constants'
     * spellings, for example createdByUsername below.
     */
    public static final String POST_COUNT = "postCount";
    public static final String VIEW_COUNT = "viewCount";
    public static final String STATUS = "status";
    public static final String LAST_POST_BY_USER_NAME = "lastPostByUserName";
    public static final String LAST_POST_BY_FULL_NAME = "lastPostByFullName";
    public static final String LAST_POST_BY_POSTER_ID = "lastPostByPosterId";
    public static final String LAST_POST_DATE = "lastPostDate";
    public static final String CREATED_BY_ID = "createdById";
    public static final String CREATED_BY_USERNAME = "createdByUsername";
    public static final String CREATED_BY_FULL_NAME = "createdByFullName";
    public static final String CREATED_DATE = "createdDate";
    public static final String MONITORING_USER_ID = "monitoringUserId";

    /**
     * Comes from a method call at class initialization, so the ids below are not compile-time
     * constants and move together if FolderListAlias gains columns.
     */
    protected static final int smBaseFieldId = FolderListAlias.getNextColumnId();

    /**
     * For example, with a base of 30, i_POST_COUNT is 30, i_MONITORING_USER_ID is 41, and
     * getNextColumnId returns 42.
     */
    protected static final int i_POST_COUNT = smBaseFieldId + 0;
    protected static final int i_VIEW_COUNT = smBaseFieldId + 1;
    protected static final int i_STATUS = smBaseFieldId + 2;
    protected static final int i_LAST_POST_BY_USER_NAME = smBaseFieldId + 3;
    protected static final int i_LAST_POST_BY_FULL_NAME = smBaseFieldId + 4;
    protected static final int i_LAST_POST_BY_POSTER_ID = smBaseFieldId + 5;
    protected static final int i_LAST_POST_DATE = smBaseFieldId + 6;
    protected static final int i_CREATED_BY_ID = smBaseFieldId + 7;
    protected static final int i_CREATED_BY_USERNAME = smBaseFieldId + 8;
    protected static final int i_CREATED_BY_FULL_NAME = smBaseFieldId + 9;
    protected static final int i_CREATED_DATE = smBaseFieldId + 10;
    protected static final int i_MONITORING_USER_ID = smBaseFieldId + 11;

    /**
     * First id free for a further subclass.
     */
    protected static int getNextColumnId() {
        // Must stay one past the highest offset above, 11; a new column needs this raised or a
        // subclass's first id would clash with it.
        return smBaseFieldId + 12;
    }

    static {
        // Every column is entered in both directions; leaving out one entry makes that direction
        // fall through to FolderListAlias.
        smFieldMap.put(POST_COUNT, new Integer(i_POST_COUNT));
        smFieldMap.put(new Integer(i_POST_COUNT), POST_COUNT);
        smFieldMap.put(VIEW_COUNT, new Integer(i_VIEW_COUNT));
        smFieldMap.put(new Integer(i_VIEW_COUNT), VIEW_COUNT);
        smFieldMap.put(STATUS, new Integer(i_STATUS));
        smFieldMap.put(new Integer(i_STATUS), STATUS);
        smFieldMap.put(LAST_POST_BY_USER_NAME, new Integer(i_LAST_POST_BY_USER_NAME));
        smFieldMap.put(new Integer(i_LAST_POST_BY_USER_NAME), LAST_POST_BY_USER_NAME);
        smFieldMap.put(LAST_POST_BY_FULL_NAME, new Integer(i_LAST_POST_BY_FULL_NAME));
        smFieldMap.put(new Integer(i_LAST_POST_BY_FULL_NAME), LAST_POST_BY_FULL_NAME);
        smFieldMap.put(LAST_POST_BY_POSTER_ID, new Integer(i_LAST_POST_BY_POSTER_ID));
        smFieldMap.put(new Integer(i_LAST_POST_BY_POSTER_ID), LAST_POST_BY_POSTER_ID);
        smFieldMap.put(LAST_POST_DATE, new Integer(i_LAST_POST_DATE));
        smFieldMap.put(new Integer(i_LAST_POST_DATE), LAST_POST_DATE);
        smFieldMap.put(CREATED_BY_ID, new Integer(i_CREATED_BY_ID));
        smFieldMap.put(new Integer(i_CREATED_BY_ID), CREATED_BY_ID);
        smFieldMap.put(CREATED_BY_USERNAME, new Integer(i_CREATED_BY_USERNAME));
        smFieldMap.put(new Integer(i_CREATED_BY_USERNAME), CREATED_BY_USERNAME);
        smFieldMap.put(CREATED_BY_FULL_NAME, new Integer(i_CREATED_BY_FULL_NAME));
        smFieldMap.put(new Integer(i_CREATED_BY_FULL_NAME), CREATED_BY_FULL_NAME);
        smFieldMap.put(CREATED_DATE, new Integer(i_CREATED_DATE));
        smFieldMap.put(new Integer(i_CREATED_DATE), CREATED_DATE);
        smFieldMap.put(MONITORING_USER_ID, new Integer(i_MONITORING_USER_ID));
        smFieldMap.put(new Integer(i_MONITORING_USER_ID), MONITORING_USER_ID);
    }

    /**
     * Ids not defined here fall through to FolderListAlias.
     */
    protected static String getColumnName(int columnId) {
        // A null result means the id is none of the twelve declared here, and FolderListAlias
        // answers instead.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        return columnName == null ? FolderListAlias.getColumnName(columnId) : columnName;
    }

    /**
     * Unknown names fall through to FolderListAlias, which may throw InvalidColumnNameException.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // A miss on the exact name goes on to FolderListAlias, which may throw
        // InvalidColumnNameException for a name neither class knows.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        return columnId == null ? FolderListAlias.getColumnId(columnName) : columnId.intValue();
    }
}
