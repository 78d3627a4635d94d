/*
 * Translates each artifact list column between its string name and an integer id, in both
 * directions. The string constants name the columns, and the protected int constants give them ids
 * counting up from smBaseFieldId. The static block stores every name/id pair twice in one shared
 * map, once for each direction. getColumnId and getColumnName answer lookups from that map and
 * throw when the key is unknown, while getNextColumnId reports the first id past the table.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.util.HashMap;

public class ArtifactListAlias {

    /**
     * Holds both directions in one raw map: String keys give Integer ids and Integer keys give
     * String names. A String key never equals an Integer key, so the two kinds of entry cannot
     * overwrite each other. The map is filled only by the static block below, which runs when the
     * class is initialized, before any lookup method can run.
     */
    private static HashMap smFieldMap = new HashMap();

    /**
     * Names are matched exactly by String.equals, so a lookup of "ID" or " id" finds nothing.
     */
    public static final String ID = "id";

    public static final String PRIORITY = "priority";

    /**
     * FOLDER_DELETED, like DELETED below, has no id constant and no map entry, so passing either
     * name to getColumnId throws InvalidColumnNameException.
     */
    public static final String PROJECT_PATH_STRING = "projectPathString";
    public static final String FOLDER_DELETED = "folderDeleted";
    public static final String PROJECT_TITLE = "projectTitle";
    public static final String PROJECT_ID = "projectId";
    public static final String FOLDER_PATH_STRING = "folderPathString";
    public static final String FOLDER_TITLE = "folderTitle";
    public static final String FOLDER_ID = "folderId";

    public static final String PLANNING_FOLDER_ID = "planningFolderId";
    public static final String PLANNING_FOLDER_TITLE = "planningFolderTitle";
    public static final String TITLE = "title";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String ARTIFACT_GROUP = "artifactGroup";
    public static final String STATUS = "status";
    public static final String STATUS_CLASS = "statusClass";
    public static final String CATEGORY = "category";
    public static final String CUSTOMER = "customer";
    public static final String SUBMITTED_BY_USERNAME = "submittedByUsername";
    public static final String SUBMITTED_BY_FULLNAME = "submittedByFullname";
    public static final String SUBMITTED_DATE = "submittedDate";
    public static final String CLOSE_DATE = "closeDate";
    public static final String ASSIGNED_TO_USERNAME = "assignedToUsername";
    public static final String ASSIGNED_TO_FULLNAME = "assignedToFullname";
    public static final String LAST_MODIFIED_DATE = "lastModifiedDate";
    public static final String ESTIMATED_EFFORT = "estimatedEffort";
    public static final String ACTUAL_EFFORT = "actualEffort";
    public static final String REMAINING_EFFORT = "remainingEffort";
    public static final String POINTS = "points";
    public static final String AUTOSUMMING = "autosumming";
    public static final String DELETED = "deleted";
    public static final String VERSION = "version";
    public static final String MONITORING_USER_ID = "monitoringUserId";
    public static final String MULTISELECT = "multiselect";

    /**
     * SEARCH_SCORE sits apart from the other names but still takes the last id in the sequence,
     * 33.
     */
    public static final String SEARCH_SCORE = "searchScore";

    //needed to construct field ids
    protected static final int smBaseFieldId = 0;

    //generated field ids (sequentially)
    protected static final int i_ID = 0 + smBaseFieldId;
    /**
     * Ids run from 0 to 33 with no gaps or repeats. Each id is also the key used to recover its
     * name, so if two columns shared a number, only the name put later would be reachable by id.
     */
    protected static final int i_PRIORITY = 1 + smBaseFieldId;
    protected static final int i_PROJECT_PATH_STRING = 2 + smBaseFieldId;
    protected static final int i_PROJECT_TITLE = 3 + smBaseFieldId;
    protected static final int i_PROJECT_ID = 4 + smBaseFieldId;
    protected static final int i_FOLDER_PATH_STRING = 5 + smBaseFieldId;
    protected static final int i_FOLDER_TITLE = 6 + smBaseFieldId;
    protected static final int i_FOLDER_ID = 7 + smBaseFieldId;
    protected static final int i_PLANNING_FOLDER_ID = 8 + smBaseFieldId;
    protected static final int i_PLANNING_FOLDER_TITLE = 9 + smBaseFieldId;
    protected static final int i_TITLE = 10 + smBaseFieldId;
    protected static final int i_NAME = 11 + smBaseFieldId;
    protected static final int i_DESCRIPTION = 12 + smBaseFieldId;
    protected static final int i_ARTIFACT_GROUP = 13 + smBaseFieldId;
    protected static final int i_STATUS = 14 + smBaseFieldId;
    protected static final int i_STATUS_CLASS = 15 + smBaseFieldId;
    protected static final int i_CATEGORY = 16 + smBaseFieldId;
    protected static final int i_CUSTOMER = 17 + smBaseFieldId;
    protected static final int i_SUBMITTED_BY_USERNAME = 18 + smBaseFieldId;
    protected static final int i_SUBMITTED_BY_FULLNAME = 19 + smBaseFieldId;
    protected static final int i_SUBMITTED_DATE = 20 + smBaseFieldId;
    protected static final int i_CLOSE_DATE = 21 + smBaseFieldId;
    protected static final int i_ASSIGNED_TO_USERNAME = 22 + smBaseFieldId;
    protected static final int i_ASSIGNED_TO_FULLNAME = 23 + smBaseFieldId;
    protected static final int i_LAST_MODIFIED_DATE = 24 + smBaseFieldId;
    protected static final int i_ESTIMATED_EFFORT = 25 + smBaseFieldId;
    protected static final int i_ACTUAL_EFFORT = 26 + smBaseFieldId;
    protected static final int i_REMAINING_EFFORT = 27 + smBaseFieldId;
    protected static final int i_POINTS = 28 + smBaseFieldId;
    protected static final int i_AUTOSUMMING = 29 + smBaseFieldId;
    /**
     * VERSION follows AUTOSUMMING directly because DELETED has no id, so the numbering follows
     * this list rather than the order of the name constants above.
     */
    protected static final int i_VERSION = 30 + smBaseFieldId;
    protected static final int i_MONITORING_USER_ID = 31 + smBaseFieldId;
    protected static final int i_MULTISELECT = 32 + smBaseFieldId;

    protected static final int i_SEARCH_SCORE = 33 + smBaseFieldId;

    static {
        // Each column is registered with two puts, name to id and then id to name. A key built
        // here with new Integer is found later by a different Integer instance because
        // Integer.equals compares the wrapped int, so getColumnName(5) still finds
        // folderPathString.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(PRIORITY, new Integer(i_PRIORITY));
        smFieldMap.put(new Integer(i_PRIORITY), PRIORITY);
        smFieldMap.put(PROJECT_PATH_STRING, new Integer(i_PROJECT_PATH_STRING));
        smFieldMap.put(new Integer(i_PROJECT_PATH_STRING), PROJECT_PATH_STRING);
        smFieldMap.put(PROJECT_TITLE, new Integer(i_PROJECT_TITLE));
        smFieldMap.put(new Integer(i_PROJECT_TITLE), PROJECT_TITLE);
        smFieldMap.put(PROJECT_ID, new Integer(i_PROJECT_ID));
        smFieldMap.put(new Integer(i_PROJECT_ID), PROJECT_ID);
        smFieldMap.put(FOLDER_PATH_STRING, new Integer(i_FOLDER_PATH_STRING));
        smFieldMap.put(new Integer(i_FOLDER_PATH_STRING), FOLDER_PATH_STRING);
        smFieldMap.put(FOLDER_TITLE, new Integer(i_FOLDER_TITLE));
        smFieldMap.put(new Integer(i_FOLDER_TITLE), FOLDER_TITLE);
        smFieldMap.put(FOLDER_ID, new Integer(i_FOLDER_ID));
        smFieldMap.put(new Integer(i_FOLDER_ID), FOLDER_ID);
        smFieldMap.put(PLANNING_FOLDER_ID, new Integer(i_PLANNING_FOLDER_ID));
        smFieldMap.put(new Integer(i_PLANNING_FOLDER_ID), PLANNING_FOLDER_ID);
        smFieldMap.put(PLANNING_FOLDER_TITLE, new Integer(i_PLANNING_FOLDER_TITLE));
        smFieldMap.put(new Integer(i_PLANNING_FOLDER_TITLE), PLANNING_FOLDER_TITLE);
        smFieldMap.put(TITLE, new Integer(i_TITLE));
        smFieldMap.put(new Integer(i_TITLE), TITLE);
        smFieldMap.put(NAME, new Integer(i_NAME));
        smFieldMap.put(new Integer(i_NAME), NAME);
        smFieldMap.put(DESCRIPTION, new Integer(i_DESCRIPTION));
        smFieldMap.put(new Integer(i_DESCRIPTION), DESCRIPTION);
        smFieldMap.put(ARTIFACT_GROUP, new Integer(i_ARTIFACT_GROUP));
        smFieldMap.put(new Integer(i_ARTIFACT_GROUP), ARTIFACT_GROUP);
        smFieldMap.put(STATUS, new Integer(i_STATUS));
        smFieldMap.put(new Integer(i_STATUS), STATUS);
        smFieldMap.put(STATUS_CLASS, new Integer(i_STATUS_CLASS));
        smFieldMap.put(new Integer(i_STATUS_CLASS), STATUS_CLASS);
        smFieldMap.put(CATEGORY, new Integer(i_CATEGORY));
        smFieldMap.put(new Integer(i_CATEGORY), CATEGORY);
        smFieldMap.put(CUSTOMER, new Integer(i_CUSTOMER));
        smFieldMap.put(new Integer(i_CUSTOMER), CUSTOMER);
        smFieldMap.put(SUBMITTED_BY_USERNAME, new Integer(i_SUBMITTED_BY_USERNAME));
        smFieldMap.put(new Integer(i_SUBMITTED_BY_USERNAME), SUBMITTED_BY_USERNAME);
        smFieldMap.put(SUBMITTED_BY_FULLNAME, new Integer(i_SUBMITTED_BY_FULLNAME));
        smFieldMap.put(new Integer(i_SUBMITTED_BY_FULLNAME), SUBMITTED_BY_FULLNAME);
        smFieldMap.put(SUBMITTED_DATE, new Integer(i_SUBMITTED_DATE));
        smFieldMap.put(new Integer(i_SUBMITTED_DATE), SUBMITTED_DATE);
        smFieldMap.put(CLOSE_DATE, new Integer(i_CLOSE_DATE));
        smFieldMap.put(new Integer(i_CLOSE_DATE), CLOSE_DATE);
        smFieldMap.put(ASSIGNED_TO_USERNAME, new Integer(i_ASSIGNED_TO_USERNAME));
        smFieldMap.put(new Integer(i_ASSIGNED_TO_USERNAME), ASSIGNED_TO_USERNAME);
        smFieldMap.put(ASSIGNED_TO_FULLNAME, new Integer(i_ASSIGNED_TO_FULLNAME));
        smFieldMap.put(new Integer(i_ASSIGNED_TO_FULLNAME), ASSIGNED_TO_FULLNAME);
        smFieldMap.put(LAST_MODIFIED_DATE, new Integer(i_LAST_MODIFIED_DATE));
        smFieldMap.put(new Integer(i_LAST_MODIFIED_DATE), LAST_MODIFIED_DATE);
        smFieldMap.put(ESTIMATED_EFFORT, new Integer(i_ESTIMATED_EFFORT));
        smFieldMap.put(new Integer(i_ESTIMATED_EFFORT), ESTIMATED_EFFORT);
        smFieldMap.put(ACTUAL_EFFORT, new Integer(i_ACTUAL_EFFORT));
        smFieldMap.put(new Integer(i_ACTUAL_EFFORT), ACTUAL_EFFORT);
        smFieldMap.put(REMAINING_EFFORT, new Integer(i_REMAINING_EFFORT));
        smFieldMap.put(new Integer(i_REMAINING_EFFORT), REMAINING_EFFORT);
        smFieldMap.put(POINTS, new Integer(i_POINTS));
        smFieldMap.put(new Integer(i_POINTS), POINTS);
        smFieldMap.put(AUTOSUMMING, new Integer(i_AUTOSUMMING));
        smFieldMap.put(new Integer(i_AUTOSUMMING), AUTOSUMMING);
        smFieldMap.put(VERSION, new Integer(i_VERSION));
        smFieldMap.put(new Integer(i_VERSION), VERSION);
        smFieldMap.put(MONITORING_USER_ID, new Integer(i_MONITORING_USER_ID));
        smFieldMap.put(new Integer(i_MONITORING_USER_ID), MONITORING_USER_ID);
        smFieldMap.put(MULTISELECT, new Integer(i_MULTISELECT));
        smFieldMap.put(new Integer(i_MULTISELECT), MULTISELECT);

        // SEARCH_SCORE is the last pair registered, and getNextColumnId relies on it holding the
        // highest id.
        smFieldMap.put(SEARCH_SCORE, new Integer(i_SEARCH_SCORE));
        smFieldMap.put(new Integer(i_SEARCH_SCORE), SEARCH_SCORE);
    }

    /**
     * Returns 34, one past i_SEARCH_SCORE, which gives the first id that no column in this table
     * uses.
     */
    protected static int getNextColumnId() {
        return i_SEARCH_SCORE + 1;
    }

    /**
     * Reverse lookup from id to name. Boxing columnId produces an Integer that matches, by value,
     * the Integer keys stored by the static block.
     */
    protected static String getColumnName(int columnId) {
        String columnName = (String) smFieldMap.get(new Integer(columnId));

        // An id outside 0 to 33 yields null here and becomes an unchecked
        // IllegalArgumentException. For example, columnId 34 produces the message "columnId: 34",
        // so getColumnName(getNextColumnId()) throws.
        if (columnName == null) {
            String msg = "columnId: " + columnId;

            throw new IllegalArgumentException(msg);
        } else {
            return columnName;
        }
    }

    /**
     * Forward lookup from name to id. Unlike getColumnName, it reports a miss with a checked
     * exception, so callers must handle InvalidColumnNameException.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);

        // Null here covers unknown names, names that differ only in case, DELETED and
        // FOLDER_DELETED, and a null columnName, since HashMap accepts a null key but none was
        // stored. For example, "status" returns 14 while "Status" throws.
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        } else {
            return columnId.intValue();
        }
    }
}
