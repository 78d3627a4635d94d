/*
 * Assigns every column of the artifact report list a name and an int id, and converts between the
 * two through one static map built during class initialization. The ids fall into contiguous
 * blocks. Ids 0 to 34 belong to named columns, 35 to 124 to three runs of thirty ids (i_FV, i_TEXT
 * and i_D), and 125 to 129 to five more named columns. getNextColumnId returns 130. The named
 * columns are registered here pair by pair, while entries for the three runs can only come from
 * the FlexFieldColumns.putColumns call, so lookups of those ids depend on what that call stores.
 */
package com.jalvinex.sf.server.services.reporting;

import com.jalvinex.sf.server.services.core.FlexFieldColumns;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of ArtifactReportList to numeric column ids and back.
 */
public class ArtifactReportListAlias implements FlexFieldColumns.Names {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    /**
     * Each name is both a map key here and the string callers pass to getColumnId. Renaming one
     * means any caller still using the old string gets InvalidColumnNameException.
     */
    public static final String ID = "id";
    /**
     * Some names also occur in ArtifactGraphReportListAlias with different ids. Priority is 1 here
     * and 3 there, assignedToUsername is 19 here and 1 there, and statusClass is 13 here and 4
     * there, so ids must never be carried from one class to the other.
     */
    public static final String PRIORITY = "priority";
    public static final String PROJECT_PATH_STRING = "projectPathString";
    public static final String PROJECT_TITLE = "projectTitle";
    /**
     * Project and folder each come as a path string, a title and an id, at consecutive ids 2 to 4
     * for the project and 5 to 7 for the folder.
     */
    public static final String PROJECT_ID = "projectId";
    public static final String FOLDER_PATH_STRING = "folderPathString";
    public static final String FOLDER_TITLE = "folderTitle";
    public static final String FOLDER_ID = "folderId";
    /**
     * title, name and description take ids 8, 9 and 10, followed by artifactGroup at 11.
     */
    public static final String TITLE = "title";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String ARTIFACT_GROUP = "artifactGroup";
    /**
     * status and statusClass are separate columns at ids 12 and 13, followed by category at 14 and
     * customer at 15.
     */
    public static final String STATUS = "status";
    public static final String STATUS_CLASS = "statusClass";
    public static final String CATEGORY = "category";
    public static final String CUSTOMER = "customer";
    /**
     * Submitter and assignee are each split into a username column and a full name column. The
     * submitter's are ids 16 and 17 and the assignee's are 19 and 20, with submittedDate at 18
     * between them.
     */
    public static final String SUBMITTED_BY_USERNAME = "submittedByUsername";
    public static final String SUBMITTED_BY_FULLNAME = "submittedByFullname";
    public static final String SUBMITTED_DATE = "submittedDate";
    public static final String ASSIGNED_TO_USERNAME = "assignedToUsername";
    public static final String ASSIGNED_TO_FULLNAME = "assignedToFullname";
    /**
     * lastModifiedDate and closeDate take ids 21 and 22, directly after the assignee pair.
     */
    public static final String LAST_MODIFIED_DATE = "lastModifiedDate";
    public static final String CLOSE_DATE = "closeDate";
    /**
     * The three effort names sit at ids 23 to 25, followed by autosumming at 26 and groupValue at
     * 27.
     */
    public static final String ACTUAL_EFFORT = "actualEffort";
    public static final String ESTIMATED_EFFORT = "estimatedEffort";
    public static final String REMAINING_EFFORT = "remainingEffort";
    public static final String AUTOSUMMING = "autosumming";
    public static final String GROUP_VALUE = "groupValue";
    public static final String REPORTED_IN_RELEASE_TITLE = "reportedInReleaseTitle";
    /**
     * Each release column pairs a title with an id: reported in at 28 and 29, and resolved in at
     * 30 and 31.
     */
    public static final String REPORTED_IN_RELEASE_ID = "reportedInReleaseId";
    public static final String RESOLVED_IN_RELEASE_TITLE = "resolvedInReleaseTitle";
    public static final String RESOLVED_IN_RELEASE_ID = "resolvedInReleaseId";
    /**
     * dependencyParent and dependencyChildren take ids 32 and 33.
     */
    public static final String DEPENDENCY_PARENT = "dependencyParent";
    public static final String DEPENDENCY_CHILDREN = "dependencyChildren";
    /**
     * monitoringUserId, at id 34, is the last name registered in the static block before the
     * FlexFieldColumns call.
     */
    public static final String MONITORING_USER_ID = "monitoringUserId";
    /**
     * These five names take ids 125 to 129, past the ninety ids of the i_FV, i_TEXT and i_D runs,
     * even though they are declared right after monitoringUserId.
     */
    public static final String MULTISELECT = "multiselect";
    public static final String USER = "user";
    public static final String PLANNING_FOLDER_ID = "planningFolderId";
    public static final String PLANNING_FOLDER_TITLE = "planningFolderTitle";
    public static final String SEARCH_SCORE = "searchScore";

    /**
     * Every id is this base plus an offset, so with 0 the ids equal the offsets; for example,
     * i_SEARCH_SCORE = 0 + 129 = 129. Changing the base shifts all ids, the i_FV0 handed to
     * FlexFieldColumns and getNextColumnId together, but any raw id number stored elsewhere would
     * then point at a different column.
     */
    protected static final int smBaseFieldId = 0;

    /**
     * Ids 0 to 34 follow the declaration order of the names above, one id per name with no gaps.
     */
    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_PRIORITY = smBaseFieldId + 1;
    protected static final int i_PROJECT_PATH_STRING = smBaseFieldId + 2;
    protected static final int i_PROJECT_TITLE = smBaseFieldId + 3;
    protected static final int i_PROJECT_ID = smBaseFieldId + 4;
    protected static final int i_FOLDER_PATH_STRING = smBaseFieldId + 5;
    protected static final int i_FOLDER_TITLE = smBaseFieldId + 6;
    protected static final int i_FOLDER_ID = smBaseFieldId + 7;
    protected static final int i_TITLE = smBaseFieldId + 8;
    protected static final int i_NAME = smBaseFieldId + 9;
    protected static final int i_DESCRIPTION = smBaseFieldId + 10;
    protected static final int i_ARTIFACT_GROUP = smBaseFieldId + 11;
    protected static final int i_STATUS = smBaseFieldId + 12;
    protected static final int i_STATUS_CLASS = smBaseFieldId + 13;
    protected static final int i_CATEGORY = smBaseFieldId + 14;
    protected static final int i_CUSTOMER = smBaseFieldId + 15;
    protected static final int i_SUBMITTED_BY_USERNAME = smBaseFieldId + 16;
    protected static final int i_SUBMITTED_BY_FULLNAME = smBaseFieldId + 17;
    protected static final int i_SUBMITTED_DATE = smBaseFieldId + 18;
    protected static final int i_ASSIGNED_TO_USERNAME = smBaseFieldId + 19;
    protected static final int i_ASSIGNED_TO_FULLNAME = smBaseFieldId + 20;
    protected static final int i_LAST_MODIFIED_DATE = smBaseFieldId + 21;
    protected static final int i_CLOSE_DATE = smBaseFieldId + 22;
    protected static final int i_ACTUAL_EFFORT = smBaseFieldId + 23;
    protected static final int i_ESTIMATED_EFFORT = smBaseFieldId + 24;
    protected static final int i_REMAINING_EFFORT = smBaseFieldId + 25;
    protected static final int i_AUTOSUMMING = smBaseFieldId + 26;
    protected static final int i_GROUP_VALUE = smBaseFieldId + 27;
    protected static final int i_REPORTED_IN_RELEASE_TITLE = smBaseFieldId + 28;
    protected static final int i_REPORTED_IN_RELEASE_ID = smBaseFieldId + 29;
    protected static final int i_RESOLVED_IN_RELEASE_TITLE = smBaseFieldId + 30;
    protected static final int i_RESOLVED_IN_RELEASE_ID = smBaseFieldId + 31;
    protected static final int i_DEPENDENCY_PARENT = smBaseFieldId + 32;
    protected static final int i_DEPENDENCY_CHILDREN = smBaseFieldId + 33;
    /**
     * i_MONITORING_USER_ID = 34 ends the first named block; the next id, 35, is where the runs
     * begin.
     */
    protected static final int i_MONITORING_USER_ID = smBaseFieldId + 34;
    /**
     * The i_FV, i_TEXT and i_D runs hold thirty ids each: 35 to 64, 65 to 94 and 95 to 124. No
     * name constant or explicit put in this class matches them. Within this class, only i_FV0 is
     * used, as the starting id for FlexFieldColumns.putColumns.
     */
    protected static final int i_FV0 = smBaseFieldId + 35;
    protected static final int i_FV1 = smBaseFieldId + 36;
    protected static final int i_FV2 = smBaseFieldId + 37;
    protected static final int i_FV3 = smBaseFieldId + 38;
    protected static final int i_FV4 = smBaseFieldId + 39;
    protected static final int i_FV5 = smBaseFieldId + 40;
    protected static final int i_FV6 = smBaseFieldId + 41;
    protected static final int i_FV7 = smBaseFieldId + 42;
    protected static final int i_FV8 = smBaseFieldId + 43;
    protected static final int i_FV9 = smBaseFieldId + 44;
    protected static final int i_FV10 = smBaseFieldId + 45;
    protected static final int i_FV11 = smBaseFieldId + 46;
    protected static final int i_FV12 = smBaseFieldId + 47;
    protected static final int i_FV13 = smBaseFieldId + 48;
    protected static final int i_FV14 = smBaseFieldId + 49;
    protected static final int i_FV15 = smBaseFieldId + 50;
    protected static final int i_FV16 = smBaseFieldId + 51;
    protected static final int i_FV17 = smBaseFieldId + 52;
    protected static final int i_FV18 = smBaseFieldId + 53;
    protected static final int i_FV19 = smBaseFieldId + 54;
    protected static final int i_FV20 = smBaseFieldId + 55;
    protected static final int i_FV21 = smBaseFieldId + 56;
    protected static final int i_FV22 = smBaseFieldId + 57;
    protected static final int i_FV23 = smBaseFieldId + 58;
    protected static final int i_FV24 = smBaseFieldId + 59;
    protected static final int i_FV25 = smBaseFieldId + 60;
    protected static final int i_FV26 = smBaseFieldId + 61;
    protected static final int i_FV27 = smBaseFieldId + 62;
    protected static final int i_FV28 = smBaseFieldId + 63;
    protected static final int i_FV29 = smBaseFieldId + 64;
    /**
     * i_TEXT0 = 35 + 30 = 65, directly after i_FV29 = 64. The runs are packed with no spare ids,
     * so growing any run would force every later id to move up, including i_MULTISELECT onward and
     * getNextColumnId.
     */
    protected static final int i_TEXT0 = smBaseFieldId + 65;
    protected static final int i_TEXT1 = smBaseFieldId + 66;
    protected static final int i_TEXT2 = smBaseFieldId + 67;
    protected static final int i_TEXT3 = smBaseFieldId + 68;
    protected static final int i_TEXT4 = smBaseFieldId + 69;
    protected static final int i_TEXT5 = smBaseFieldId + 70;
    protected static final int i_TEXT6 = smBaseFieldId + 71;
    protected static final int i_TEXT7 = smBaseFieldId + 72;
    protected static final int i_TEXT8 = smBaseFieldId + 73;
    protected static final int i_TEXT9 = smBaseFieldId + 74;
    protected static final int i_TEXT10 = smBaseFieldId + 75;
    protected static final int i_TEXT11 = smBaseFieldId + 76;
    protected static final int i_TEXT12 = smBaseFieldId + 77;
    protected static final int i_TEXT13 = smBaseFieldId + 78;
    protected static final int i_TEXT14 = smBaseFieldId + 79;
    protected static final int i_TEXT15 = smBaseFieldId + 80;
    protected static final int i_TEXT16 = smBaseFieldId + 81;
    protected static final int i_TEXT17 = smBaseFieldId + 82;
    protected static final int i_TEXT18 = smBaseFieldId + 83;
    protected static final int i_TEXT19 = smBaseFieldId + 84;
    protected static final int i_TEXT20 = smBaseFieldId + 85;
    protected static final int i_TEXT21 = smBaseFieldId + 86;
    protected static final int i_TEXT22 = smBaseFieldId + 87;
    protected static final int i_TEXT23 = smBaseFieldId + 88;
    protected static final int i_TEXT24 = smBaseFieldId + 89;
    protected static final int i_TEXT25 = smBaseFieldId + 90;
    protected static final int i_TEXT26 = smBaseFieldId + 91;
    protected static final int i_TEXT27 = smBaseFieldId + 92;
    protected static final int i_TEXT28 = smBaseFieldId + 93;
    protected static final int i_TEXT29 = smBaseFieldId + 94;
    /**
     * i_D0 = 95, and i_D29 = 124 closes the three runs; the next id, 125, goes to i_MULTISELECT.
     */
    protected static final int i_D0 = smBaseFieldId + 95;
    protected static final int i_D1 = smBaseFieldId + 96;
    protected static final int i_D2 = smBaseFieldId + 97;
    protected static final int i_D3 = smBaseFieldId + 98;
    protected static final int i_D4 = smBaseFieldId + 99;
    protected static final int i_D5 = smBaseFieldId + 100;
    protected static final int i_D6 = smBaseFieldId + 101;
    protected static final int i_D7 = smBaseFieldId + 102;
    protected static final int i_D8 = smBaseFieldId + 103;
    protected static final int i_D9 = smBaseFieldId + 104;
    protected static final int i_D10 = smBaseFieldId + 105;
    protected static final int i_D11 = smBaseFieldId + 106;
    protected static final int i_D12 = smBaseFieldId + 107;
    protected static final int i_D13 = smBaseFieldId + 108;
    protected static final int i_D14 = smBaseFieldId + 109;
    protected static final int i_D15 = smBaseFieldId + 110;
    protected static final int i_D16 = smBaseFieldId + 111;
    protected static final int i_D17 = smBaseFieldId + 112;
    protected static final int i_D18 = smBaseFieldId + 113;
    protected static final int i_D19 = smBaseFieldId + 114;
    protected static final int i_D20 = smBaseFieldId + 115;
    protected static final int i_D21 = smBaseFieldId + 116;
    protected static final int i_D22 = smBaseFieldId + 117;
    protected static final int i_D23 = smBaseFieldId + 118;
    protected static final int i_D24 = smBaseFieldId + 119;
    protected static final int i_D25 = smBaseFieldId + 120;
    protected static final int i_D26 = smBaseFieldId + 121;
    protected static final int i_D27 = smBaseFieldId + 122;
    protected static final int i_D28 = smBaseFieldId + 123;
    protected static final int i_D29 = smBaseFieldId + 124;
    /**
     * These five ids continue right after the runs, and they are registered by explicit puts
     * placed after the FlexFieldColumns call.
     */
    protected static final int i_MULTISELECT = smBaseFieldId + 125;
    protected static final int i_USER = smBaseFieldId + 126;
    protected static final int i_PLANNING_FOLDER_ID = smBaseFieldId + 127;
    protected static final int i_PLANNING_FOLDER_TITLE = smBaseFieldId + 128;
    /**
     * 129 is the highest id declared here, which is why getNextColumnId returns 130.
     */
    protected static final int i_SEARCH_SCORE = smBaseFieldId + 129;

    static {
        // Every named column gets two puts, name to id and id to name; dropping either one makes a
        // single lookup direction fail for that column.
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
        smFieldMap.put(ASSIGNED_TO_USERNAME, new Integer(i_ASSIGNED_TO_USERNAME));
        smFieldMap.put(new Integer(i_ASSIGNED_TO_USERNAME), ASSIGNED_TO_USERNAME);
        smFieldMap.put(ASSIGNED_TO_FULLNAME, new Integer(i_ASSIGNED_TO_FULLNAME));
        smFieldMap.put(new Integer(i_ASSIGNED_TO_FULLNAME), ASSIGNED_TO_FULLNAME);
        smFieldMap.put(LAST_MODIFIED_DATE, new Integer(i_LAST_MODIFIED_DATE));
        smFieldMap.put(new Integer(i_LAST_MODIFIED_DATE), LAST_MODIFIED_DATE);
        smFieldMap.put(CLOSE_DATE, new Integer(i_CLOSE_DATE));
        smFieldMap.put(new Integer(i_CLOSE_DATE), CLOSE_DATE);
        smFieldMap.put(ACTUAL_EFFORT, new Integer(i_ACTUAL_EFFORT));
        smFieldMap.put(new Integer(i_ACTUAL_EFFORT), ACTUAL_EFFORT);
        smFieldMap.put(ESTIMATED_EFFORT, new Integer(i_ESTIMATED_EFFORT));
        smFieldMap.put(new Integer(i_ESTIMATED_EFFORT), ESTIMATED_EFFORT);
        smFieldMap.put(REMAINING_EFFORT, new Integer(i_REMAINING_EFFORT));
        smFieldMap.put(new Integer(i_REMAINING_EFFORT), REMAINING_EFFORT);
        smFieldMap.put(AUTOSUMMING, new Integer(i_AUTOSUMMING));
        smFieldMap.put(new Integer(i_AUTOSUMMING), AUTOSUMMING);
        smFieldMap.put(GROUP_VALUE, new Integer(i_GROUP_VALUE));
        smFieldMap.put(new Integer(i_GROUP_VALUE), GROUP_VALUE);
        smFieldMap.put(REPORTED_IN_RELEASE_TITLE, new Integer(i_REPORTED_IN_RELEASE_TITLE));
        smFieldMap.put(new Integer(i_REPORTED_IN_RELEASE_TITLE), REPORTED_IN_RELEASE_TITLE);
        smFieldMap.put(REPORTED_IN_RELEASE_ID, new Integer(i_REPORTED_IN_RELEASE_ID));
        smFieldMap.put(new Integer(i_REPORTED_IN_RELEASE_ID), REPORTED_IN_RELEASE_ID);
        smFieldMap.put(RESOLVED_IN_RELEASE_TITLE, new Integer(i_RESOLVED_IN_RELEASE_TITLE));
        smFieldMap.put(new Integer(i_RESOLVED_IN_RELEASE_TITLE), RESOLVED_IN_RELEASE_TITLE);
        smFieldMap.put(RESOLVED_IN_RELEASE_ID, new Integer(i_RESOLVED_IN_RELEASE_ID));
        smFieldMap.put(new Integer(i_RESOLVED_IN_RELEASE_ID), RESOLVED_IN_RELEASE_ID);
        smFieldMap.put(DEPENDENCY_PARENT, new Integer(i_DEPENDENCY_PARENT));
        smFieldMap.put(new Integer(i_DEPENDENCY_PARENT), DEPENDENCY_PARENT);
        smFieldMap.put(DEPENDENCY_CHILDREN, new Integer(i_DEPENDENCY_CHILDREN));
        smFieldMap.put(new Integer(i_DEPENDENCY_CHILDREN), DEPENDENCY_CHILDREN);
        smFieldMap.put(MONITORING_USER_ID, new Integer(i_MONITORING_USER_ID));
        smFieldMap.put(new Integer(i_MONITORING_USER_ID), MONITORING_USER_ID);
        // Passes the map itself and the first run id, 35, so putColumns can add entries to the
        // same map that the lookups read. HashMap.put replaces an existing key, so order matters.
        // This call can overwrite keys written above it, and the puts below can overwrite keys it
        // wrote.
        FlexFieldColumns.putColumns(smFieldMap, i_FV0);
        // Because these puts run after the FlexFieldColumns call, the values written here win for
        // these five names and for ids 125 to 129 if that call also wrote any of them.
        smFieldMap.put(MULTISELECT, new Integer(i_MULTISELECT));
        smFieldMap.put(new Integer(i_MULTISELECT), MULTISELECT);
        smFieldMap.put(USER, new Integer(i_USER));
        smFieldMap.put(new Integer(i_USER), USER);
        smFieldMap.put(PLANNING_FOLDER_ID, new Integer(i_PLANNING_FOLDER_ID));
        smFieldMap.put(new Integer(i_PLANNING_FOLDER_ID), PLANNING_FOLDER_ID);
        smFieldMap.put(PLANNING_FOLDER_TITLE, new Integer(i_PLANNING_FOLDER_TITLE));
        smFieldMap.put(new Integer(i_PLANNING_FOLDER_TITLE), PLANNING_FOLDER_TITLE);
        // searchScore maps to 129 and 129 maps back to searchScore; this is the last write to the
        // map.
        smFieldMap.put(SEARCH_SCORE, new Integer(i_SEARCH_SCORE));
        smFieldMap.put(new Integer(i_SEARCH_SCORE), SEARCH_SCORE);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // Evaluates to 130, one past i_SEARCH_SCORE. It is a fixed offset, so adding a column at
        // 130 would need this value raised to match.
        return smBaseFieldId + 130;
    }

    /**
     * An unknown id throws IllegalArgumentException.
     */
    protected static String getColumnName(int columnId) {
        // Boxing the id reaches only the Integer-keyed entries; for example, 8 gives "title" and
        // 129 gives "searchScore". For ids 35 to 124, the result depends entirely on what
        // FlexFieldColumns.putColumns stored.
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
        // For example, "planningFolderId" gives 127 and "category" gives 14. A name used only by
        // FlexFieldColumns resolves only if putColumns stored it under a String key.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
