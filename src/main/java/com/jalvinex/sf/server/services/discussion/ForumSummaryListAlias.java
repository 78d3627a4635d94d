/*
 * Assigns integer ids to the forum summary columns and translates between those ids and their
 * string names. The ids are numbered consecutively from the first id that FolderListAlias leaves
 * free. getNextColumnId passes on the next free id the same way, so each alias level claims its
 * own block of ids. Any lookup that misses this class's map goes to FolderListAlias, so a list
 * built on these aliases also resolves the columns it inherits.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.FolderListAlias;

import java.util.HashMap;

/**
 * Column names and ids of {@link ForumSummaryList} (after those of FolderListAlias). One map holds both directions: name to
 * Integer id and Integer id to name.
 */
public class ForumSummaryListAlias extends FolderListAlias {

    /**
     * Filled once by the static block and only read afterwards. A String key always maps to an
     * Integer and an Integer key to a String; the two kinds of key never collide, because a String
     * never equals an Integer.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String FOLDER_NAME = "folderName";
    public static final String TOPIC_COUNT = "topicCount";
    public static final String POST_COUNT = "postCount";
    public static final String PARTICIPANT_COUNT = "participantCount";
    public static final String PENDING_POST_COUNT = "pendingPostCount";
    public static final String LAST_POST_BY_POSTER_ID = "lastPostByPosterId";
    public static final String LAST_POST_BY_USER_NAME = "lastPostByUserName";
    public static final String LAST_POST_BY_FULL_NAME = "lastPostByFullName";
    public static final String LAST_POST_DATE = "lastPostDate";
    public static final String CREATED_BY_USER_NAME = "createdByUserName";
    public static final String CREATED_BY_FULL_NAME = "createdByFullName";
    public static final String CREATED_DATE = "createdDate";
    public static final String MONITORING_USER_ID = "monitoringUserId";
    public static final String FORUM_TYPE = "forumType";
    public static final String PRIVATE_FORUM = "privateForum";

    /**
     * Computed at class initialization by calling the parent, so the ids below are not
     * compile-time constants and follow whatever FolderListAlias.getNextColumnId returns.
     */
    protected static final int smBaseFieldId = FolderListAlias.getNextColumnId();

    /**
     * Offsets run from 0 to 14 with no gaps, and getNextColumnId's +15 relies on 14 being the
     * highest, so adding a column means bumping both; e.g. if the parent returns 20, i_FOLDER_NAME
     * is 20, i_PRIVATE_FORUM is 34 and getNextColumnId gives 35.
     */
    protected static final int i_FOLDER_NAME = smBaseFieldId + 0;
    protected static final int i_TOPIC_COUNT = smBaseFieldId + 1;
    protected static final int i_POST_COUNT = smBaseFieldId + 2;
    protected static final int i_PARTICIPANT_COUNT = smBaseFieldId + 3;
    protected static final int i_PENDING_POST_COUNT = smBaseFieldId + 4;
    protected static final int i_LAST_POST_BY_POSTER_ID = smBaseFieldId + 5;
    protected static final int i_LAST_POST_BY_USER_NAME = smBaseFieldId + 6;
    protected static final int i_LAST_POST_BY_FULL_NAME = smBaseFieldId + 7;
    protected static final int i_LAST_POST_DATE = smBaseFieldId + 8;
    protected static final int i_CREATED_BY_USER_NAME = smBaseFieldId + 9;
    protected static final int i_CREATED_BY_FULL_NAME = smBaseFieldId + 10;
    protected static final int i_CREATED_DATE = smBaseFieldId + 11;
    protected static final int i_MONITORING_USER_ID = smBaseFieldId + 12;
    protected static final int i_FORUM_TYPE = smBaseFieldId + 13;
    protected static final int i_PRIVATE_FORUM = smBaseFieldId + 14;

    /**
     * First id free for a further subclass.
     */
    protected static int getNextColumnId() {
        return smBaseFieldId + 15;
    }

    static {
        // Each column is entered twice, once as name to id and once as id to name, so getColumnId
        // and getColumnName are each a single map lookup; a column entered in only one direction
        // would resolve one way and fall through to FolderListAlias the other way.
        smFieldMap.put(FOLDER_NAME, new Integer(i_FOLDER_NAME));
        smFieldMap.put(new Integer(i_FOLDER_NAME), FOLDER_NAME);
        smFieldMap.put(TOPIC_COUNT, new Integer(i_TOPIC_COUNT));
        smFieldMap.put(new Integer(i_TOPIC_COUNT), TOPIC_COUNT);
        smFieldMap.put(POST_COUNT, new Integer(i_POST_COUNT));
        smFieldMap.put(new Integer(i_POST_COUNT), POST_COUNT);
        smFieldMap.put(PARTICIPANT_COUNT, new Integer(i_PARTICIPANT_COUNT));
        smFieldMap.put(new Integer(i_PARTICIPANT_COUNT), PARTICIPANT_COUNT);
        smFieldMap.put(PENDING_POST_COUNT, new Integer(i_PENDING_POST_COUNT));
        smFieldMap.put(new Integer(i_PENDING_POST_COUNT), PENDING_POST_COUNT);
        smFieldMap.put(LAST_POST_BY_POSTER_ID, new Integer(i_LAST_POST_BY_POSTER_ID));
        smFieldMap.put(new Integer(i_LAST_POST_BY_POSTER_ID), LAST_POST_BY_POSTER_ID);
        smFieldMap.put(LAST_POST_BY_USER_NAME, new Integer(i_LAST_POST_BY_USER_NAME));
        smFieldMap.put(new Integer(i_LAST_POST_BY_USER_NAME), LAST_POST_BY_USER_NAME);
        smFieldMap.put(LAST_POST_BY_FULL_NAME, new Integer(i_LAST_POST_BY_FULL_NAME));
        smFieldMap.put(new Integer(i_LAST_POST_BY_FULL_NAME), LAST_POST_BY_FULL_NAME);
        smFieldMap.put(LAST_POST_DATE, new Integer(i_LAST_POST_DATE));
        smFieldMap.put(new Integer(i_LAST_POST_DATE), LAST_POST_DATE);
        smFieldMap.put(CREATED_BY_USER_NAME, new Integer(i_CREATED_BY_USER_NAME));
        smFieldMap.put(new Integer(i_CREATED_BY_USER_NAME), CREATED_BY_USER_NAME);
        smFieldMap.put(CREATED_BY_FULL_NAME, new Integer(i_CREATED_BY_FULL_NAME));
        smFieldMap.put(new Integer(i_CREATED_BY_FULL_NAME), CREATED_BY_FULL_NAME);
        smFieldMap.put(CREATED_DATE, new Integer(i_CREATED_DATE));
        smFieldMap.put(new Integer(i_CREATED_DATE), CREATED_DATE);
        smFieldMap.put(MONITORING_USER_ID, new Integer(i_MONITORING_USER_ID));
        smFieldMap.put(new Integer(i_MONITORING_USER_ID), MONITORING_USER_ID);
        smFieldMap.put(FORUM_TYPE, new Integer(i_FORUM_TYPE));
        smFieldMap.put(new Integer(i_FORUM_TYPE), FORUM_TYPE);
        smFieldMap.put(PRIVATE_FORUM, new Integer(i_PRIVATE_FORUM));
        smFieldMap.put(new Integer(i_PRIVATE_FORUM), PRIVATE_FORUM);
    }

    /**
     * Ids not defined here fall through to FolderListAlias.
     */
    protected static String getColumnName(int columnId) {
        // A freshly made Integer works as the key because Integer equality compares values, not
        // identity.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        // A null result means the id is none of the fifteen defined above, so FolderListAlias
        // decides, e.g. for an id from its own range.
        return columnName == null ? FolderListAlias.getColumnName(columnId) : columnName;
    }

    /**
     * Unknown names fall through to FolderListAlias, which may throw InvalidColumnNameException.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // The cast holds because only Integer values are ever stored under String keys.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        return columnId == null ? FolderListAlias.getColumnId(columnName) : columnId.intValue();
    }
}
