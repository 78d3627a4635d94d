/*
 * Assigns names and integer ids to the post columns, numbering them right after the columns of
 * ItemListAlias so that both sets share one id space. A static table built at load time maps each
 * name to its id and back. The lookups check this table first and then fall back to ItemListAlias.
 * getNextColumnId gives a subclass the first id after the seventeen defined here.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.ItemListAlias;

import java.util.HashMap;

/**
 * Column names and ids of {@link PostList} (after those of ItemListAlias). One map holds both directions: name to
 * Integer id and Integer id to name.
 */
public class PostListAlias extends ItemListAlias {

    /**
     * Holds only the seventeen post columns; item columns stay in ItemListAlias and are reached
     * through the fallback in the lookups.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String CONTENT = "content";
    public static final String POSTER_ID = "posterId";
    public static final String POSTER_TYPE = "posterType";
    public static final String STATUS = "status";
    public static final String REPLY_PATH = "replyPath";
    public static final String REPLY_TO_ID = "replyToId";
    public static final String CREATED_BY_ID = "createdById";
    public static final String CREATED_BY_USER_NAME = "createdByUserName";
    public static final String CREATED_BY_FULL_NAME = "createdByFullName";
    public static final String CREATED_DATE = "createdDate";
    public static final String FORUM_ID = "forumId";
    public static final String FORUM_TITLE = "forumTitle";
    public static final String FORUM_PATH_STRING = "forumPathString";
    public static final String FORUM_FOLDER_ID = "forumFolderId";
    public static final String TOPIC_ID = "topicId";
    public static final String TOPIC_TITLE = "topicTitle";
    public static final String TOPIC_DELETED = "topicDeleted";

    /**
     * Not a compile-time constant, so it is computed at class load, before the i_ fields below
     * that add to it. If ItemListAlias.getNextColumnId() returns N, then i_CONTENT is N and
     * i_TOPIC_DELETED is N + 16.
     */
    protected static final int smBaseFieldId = ItemListAlias.getNextColumnId();

    protected static final int i_CONTENT = smBaseFieldId + 0;
    protected static final int i_POSTER_ID = smBaseFieldId + 1;
    protected static final int i_POSTER_TYPE = smBaseFieldId + 2;
    protected static final int i_STATUS = smBaseFieldId + 3;
    protected static final int i_REPLY_PATH = smBaseFieldId + 4;
    protected static final int i_REPLY_TO_ID = smBaseFieldId + 5;
    protected static final int i_CREATED_BY_ID = smBaseFieldId + 6;
    protected static final int i_CREATED_BY_USER_NAME = smBaseFieldId + 7;
    protected static final int i_CREATED_BY_FULL_NAME = smBaseFieldId + 8;
    protected static final int i_CREATED_DATE = smBaseFieldId + 9;
    protected static final int i_FORUM_ID = smBaseFieldId + 10;
    protected static final int i_FORUM_TITLE = smBaseFieldId + 11;
    protected static final int i_FORUM_PATH_STRING = smBaseFieldId + 12;
    protected static final int i_FORUM_FOLDER_ID = smBaseFieldId + 13;
    protected static final int i_TOPIC_ID = smBaseFieldId + 14;
    protected static final int i_TOPIC_TITLE = smBaseFieldId + 15;
    protected static final int i_TOPIC_DELETED = smBaseFieldId + 16;

    /**
     * First id free for a further subclass.
     */
    protected static int getNextColumnId() {
        // One past i_TOPIC_DELETED: with base N this is N + 17.
        return smBaseFieldId + 17;
    }

    static {
        // Each column needs both puts. A new column also needs a name constant, a new i_ id,
        // getNextColumnId raised to stay one past the last id, and a branch in PostList.addRow so
        // its value reaches the row.
        smFieldMap.put(CONTENT, new Integer(i_CONTENT));
        smFieldMap.put(new Integer(i_CONTENT), CONTENT);
        smFieldMap.put(POSTER_ID, new Integer(i_POSTER_ID));
        smFieldMap.put(new Integer(i_POSTER_ID), POSTER_ID);
        smFieldMap.put(POSTER_TYPE, new Integer(i_POSTER_TYPE));
        smFieldMap.put(new Integer(i_POSTER_TYPE), POSTER_TYPE);
        smFieldMap.put(STATUS, new Integer(i_STATUS));
        smFieldMap.put(new Integer(i_STATUS), STATUS);
        smFieldMap.put(REPLY_PATH, new Integer(i_REPLY_PATH));
        smFieldMap.put(new Integer(i_REPLY_PATH), REPLY_PATH);
        smFieldMap.put(REPLY_TO_ID, new Integer(i_REPLY_TO_ID));
        smFieldMap.put(new Integer(i_REPLY_TO_ID), REPLY_TO_ID);
        smFieldMap.put(CREATED_BY_ID, new Integer(i_CREATED_BY_ID));
        smFieldMap.put(new Integer(i_CREATED_BY_ID), CREATED_BY_ID);
        smFieldMap.put(CREATED_BY_USER_NAME, new Integer(i_CREATED_BY_USER_NAME));
        smFieldMap.put(new Integer(i_CREATED_BY_USER_NAME), CREATED_BY_USER_NAME);
        smFieldMap.put(CREATED_BY_FULL_NAME, new Integer(i_CREATED_BY_FULL_NAME));
        smFieldMap.put(new Integer(i_CREATED_BY_FULL_NAME), CREATED_BY_FULL_NAME);
        smFieldMap.put(CREATED_DATE, new Integer(i_CREATED_DATE));
        smFieldMap.put(new Integer(i_CREATED_DATE), CREATED_DATE);
        smFieldMap.put(FORUM_ID, new Integer(i_FORUM_ID));
        smFieldMap.put(new Integer(i_FORUM_ID), FORUM_ID);
        smFieldMap.put(FORUM_TITLE, new Integer(i_FORUM_TITLE));
        smFieldMap.put(new Integer(i_FORUM_TITLE), FORUM_TITLE);
        smFieldMap.put(FORUM_PATH_STRING, new Integer(i_FORUM_PATH_STRING));
        smFieldMap.put(new Integer(i_FORUM_PATH_STRING), FORUM_PATH_STRING);
        smFieldMap.put(FORUM_FOLDER_ID, new Integer(i_FORUM_FOLDER_ID));
        smFieldMap.put(new Integer(i_FORUM_FOLDER_ID), FORUM_FOLDER_ID);
        smFieldMap.put(TOPIC_ID, new Integer(i_TOPIC_ID));
        smFieldMap.put(new Integer(i_TOPIC_ID), TOPIC_ID);
        smFieldMap.put(TOPIC_TITLE, new Integer(i_TOPIC_TITLE));
        smFieldMap.put(new Integer(i_TOPIC_TITLE), TOPIC_TITLE);
        smFieldMap.put(TOPIC_DELETED, new Integer(i_TOPIC_DELETED));
        smFieldMap.put(new Integer(i_TOPIC_DELETED), TOPIC_DELETED);
    }

    /**
     * Ids not defined here fall through to ItemListAlias.
     */
    protected static String getColumnName(int columnId) {
        // These static methods hide, rather than override, those of ItemListAlias, so the lookup
        // that runs depends on the class named in the call; PostList names PostListAlias
        // explicitly.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        // An id defined here always resolves here first; any other id, such as an item column id
        // below the base, is answered by ItemListAlias.
        return columnName == null ? ItemListAlias.getColumnName(columnId) : columnName;
    }

    /**
     * Unknown names fall through to ItemListAlias, which may throw InvalidColumnNameException.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // A name lookup can only hit the String keys, never the Integer keys stored in the same
        // map.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        return columnId == null ? ItemListAlias.getColumnId(columnName) : columnId.intValue();
    }
}
