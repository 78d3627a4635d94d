/*
 * Assigns fixed ids 0 to 9 to the ten columns of the related artifact list and keeps one map from
 * each name to its id and from each id back to its name. With no parent alias class, misses have
 * nowhere to go: an unknown id raises IllegalArgumentException and an unknown name raises
 * InvalidColumnNameException. getNextColumnId leaves room for another alias class to number its
 * columns after these.
 */
package com.jalvinex.sf.server.services.frs;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.util.HashMap;

/**
 * Column names and ids of {@link RelatedReleaseArtifactList}. One map holds both directions: name to
 * Integer id and Integer id to name.
 */
public class RelatedReleaseArtifactListAlias {

    /**
     * Filled once by the static block below; String and Integer keys share it because a String key
     * never equals an Integer key.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String STATUS = "status";
    public static final String PRIORITY = "priority";
    public static final String PROJECT_PATH_STRING = "projectPathString";
    public static final String FOLDER_PATH_STRING = "folderPathString";
    public static final String FOLDER_TITLE = "folderTitle";
    public static final String RELEASE_ID = "releaseId";
    public static final String RELEASE_TITLE = "releaseTitle";
    public static final String RELATIONSHIP_TYPE_NAME = "relationshipTypeName";

    /**
     * Zero because no other alias class precedes this one; ids run from 0 (id) to 9
     * (relationshipTypeName).
     */
    protected static final int smBaseFieldId = 0;

    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_TITLE = smBaseFieldId + 1;
    protected static final int i_STATUS = smBaseFieldId + 2;
    protected static final int i_PRIORITY = smBaseFieldId + 3;
    protected static final int i_PROJECT_PATH_STRING = smBaseFieldId + 4;
    protected static final int i_FOLDER_PATH_STRING = smBaseFieldId + 5;
    protected static final int i_FOLDER_TITLE = smBaseFieldId + 6;
    protected static final int i_RELEASE_ID = smBaseFieldId + 7;
    protected static final int i_RELEASE_TITLE = smBaseFieldId + 8;
    protected static final int i_RELATIONSHIP_TYPE_NAME = smBaseFieldId + 9;

    /**
     * First id free for a further subclass.
     */
    protected static int getNextColumnId() {
        // One past i_RELATIONSHIP_TYPE_NAME, that is 10; it must grow whenever a column is added.
        return smBaseFieldId + 10;
    }

    static {
        // Each column needs both entries: the name entry serves getColumnId and the Integer entry
        // serves getColumnName, and leaving one out breaks only that direction.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(TITLE, new Integer(i_TITLE));
        smFieldMap.put(new Integer(i_TITLE), TITLE);
        smFieldMap.put(STATUS, new Integer(i_STATUS));
        smFieldMap.put(new Integer(i_STATUS), STATUS);
        smFieldMap.put(PRIORITY, new Integer(i_PRIORITY));
        smFieldMap.put(new Integer(i_PRIORITY), PRIORITY);
        smFieldMap.put(PROJECT_PATH_STRING, new Integer(i_PROJECT_PATH_STRING));
        smFieldMap.put(new Integer(i_PROJECT_PATH_STRING), PROJECT_PATH_STRING);
        smFieldMap.put(FOLDER_PATH_STRING, new Integer(i_FOLDER_PATH_STRING));
        smFieldMap.put(new Integer(i_FOLDER_PATH_STRING), FOLDER_PATH_STRING);
        smFieldMap.put(FOLDER_TITLE, new Integer(i_FOLDER_TITLE));
        smFieldMap.put(new Integer(i_FOLDER_TITLE), FOLDER_TITLE);
        smFieldMap.put(RELEASE_ID, new Integer(i_RELEASE_ID));
        smFieldMap.put(new Integer(i_RELEASE_ID), RELEASE_ID);
        smFieldMap.put(RELEASE_TITLE, new Integer(i_RELEASE_TITLE));
        smFieldMap.put(new Integer(i_RELEASE_TITLE), RELEASE_TITLE);
        smFieldMap.put(RELATIONSHIP_TYPE_NAME, new Integer(i_RELATIONSHIP_TYPE_NAME));
        smFieldMap.put(new Integer(i_RELATIONSHIP_TYPE_NAME), RELATIONSHIP_TYPE_NAME);
    }

    protected static String getColumnName(int columnId) {
        // A new Integer is equal by value to the stored key, so an id of 3 finds "priority".
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            // Unchecked, so callers need not declare it; an id of 10 or -1 has no entry and ends
            // here.
            throw new IllegalArgumentException("No column with id " + columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            // Lookup is case-sensitive, so "Title" is not found although "title" is.
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
