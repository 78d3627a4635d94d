/*
 * Gives the forum columns of ForumList integer ids that continue after the folder columns' ids,
 * and translates between those ids and their names. The names double as query aliases in
 * ForumList.getBaseQuery, and the ids are what ForumList.addRow and ForumRow.getColumnDataById
 * test against. A static block fills one map in both directions when the class loads. Lookups that
 * miss fall back to FolderListAlias, so a single call resolves both forum and folder columns.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.FolderListAlias;

import java.util.HashMap;

/**
 * Column names and ids of {@link ForumList} (after those of FolderListAlias). One map holds both directions: name to
 * Integer id and Integer id to name.
 */
public class ForumListAlias extends FolderListAlias {

    /**
     * Maps String keys to Integer ids and Integer keys to String names, and since the two key
     * types never equal each other the directions cannot collide. It is declared before the static
     * block, so it exists when the block runs.
     */
    private static HashMap smFieldMap = new HashMap();

    /**
     * These names are also the member aliases used by ForumList.getBaseQuery, so renaming one
     * changes both.
     */
    public static final String FORUM_TYPE = "forumType";
    public static final String PRIVATE_FORUM = "privateForum";
    public static final String LIST_NAME = "listName";
    public static final String IS_LIST_ENABLED = "isListEnabled";
    public static final String PREFIX = "prefix";
    public static final String FOOTER = "footer";
    public static final String REPLY_TO = "replyTo";
    public static final String MESSAGE_SIZE = "messageSize";
    public static final String EMAIL_POSTING = "emailPosting";
    public static final String EMAIL_MONITORING = "emailMonitoring";
    public static final String WEB_POSTING = "webPosting";
    public static final String CAPTCHA = "captcha";
    public static final String POST_COUNT = "postCount";
    public static final String TOPIC_COUNT = "topicCount";
    public static final String LAST_POSTED_DATE = "lastPostedDate";
    public static final String LAST_POSTED_USER = "lastPostedUser";

    /**
     * Qualified with FolderListAlias on purpose. This class declares its own static
     * getNextColumnId, which hides the parent's, and that method reads smBaseFieldId, which is
     * still 0 while the class is being initialized.
     */
    protected static final int smBaseFieldId = FolderListAlias.getNextColumnId();

    /**
     * The ids are consecutive offsets from the base: with a base of 10, i_FORUM_TYPE would be 10
     * and i_LAST_POSTED_USER 25.
     */
    protected static final int i_FORUM_TYPE = smBaseFieldId + 0;
    protected static final int i_PRIVATE_FORUM = smBaseFieldId + 1;
    protected static final int i_LIST_NAME = smBaseFieldId + 2;
    protected static final int i_IS_LIST_ENABLED = smBaseFieldId + 3;
    protected static final int i_PREFIX = smBaseFieldId + 4;
    protected static final int i_FOOTER = smBaseFieldId + 5;
    protected static final int i_REPLY_TO = smBaseFieldId + 6;
    protected static final int i_MESSAGE_SIZE = smBaseFieldId + 7;
    protected static final int i_EMAIL_POSTING = smBaseFieldId + 8;
    protected static final int i_EMAIL_MONITORING = smBaseFieldId + 9;
    protected static final int i_WEB_POSTING = smBaseFieldId + 10;
    protected static final int i_CAPTCHA = smBaseFieldId + 11;
    protected static final int i_POST_COUNT = smBaseFieldId + 12;
    protected static final int i_TOPIC_COUNT = smBaseFieldId + 13;
    protected static final int i_LAST_POSTED_DATE = smBaseFieldId + 14;
    protected static final int i_LAST_POSTED_USER = smBaseFieldId + 15;

    /**
     * First id free for a further subclass.
     */
    protected static int getNextColumnId() {
        // One past the last offset used (15), so with a base of 10 a subclass would start at 26.
        // It must be raised whenever a column is added.
        return smBaseFieldId + 16;
    }

    static {
        // Each column gets two entries, name to id and id to name. Adding a column needs both, or
        // one lookup direction will fall through to FolderListAlias.
        smFieldMap.put(FORUM_TYPE, new Integer(i_FORUM_TYPE));
        smFieldMap.put(new Integer(i_FORUM_TYPE), FORUM_TYPE);
        smFieldMap.put(PRIVATE_FORUM, new Integer(i_PRIVATE_FORUM));
        smFieldMap.put(new Integer(i_PRIVATE_FORUM), PRIVATE_FORUM);
        smFieldMap.put(LIST_NAME, new Integer(i_LIST_NAME));
        smFieldMap.put(new Integer(i_LIST_NAME), LIST_NAME);
        smFieldMap.put(IS_LIST_ENABLED, new Integer(i_IS_LIST_ENABLED));
        smFieldMap.put(new Integer(i_IS_LIST_ENABLED), IS_LIST_ENABLED);
        smFieldMap.put(PREFIX, new Integer(i_PREFIX));
        smFieldMap.put(new Integer(i_PREFIX), PREFIX);
        smFieldMap.put(FOOTER, new Integer(i_FOOTER));
        smFieldMap.put(new Integer(i_FOOTER), FOOTER);
        smFieldMap.put(REPLY_TO, new Integer(i_REPLY_TO));
        smFieldMap.put(new Integer(i_REPLY_TO), REPLY_TO);
        smFieldMap.put(MESSAGE_SIZE, new Integer(i_MESSAGE_SIZE));
        smFieldMap.put(new Integer(i_MESSAGE_SIZE), MESSAGE_SIZE);
        smFieldMap.put(EMAIL_POSTING, new Integer(i_EMAIL_POSTING));
        smFieldMap.put(new Integer(i_EMAIL_POSTING), EMAIL_POSTING);
        smFieldMap.put(EMAIL_MONITORING, new Integer(i_EMAIL_MONITORING));
        smFieldMap.put(new Integer(i_EMAIL_MONITORING), EMAIL_MONITORING);
        smFieldMap.put(WEB_POSTING, new Integer(i_WEB_POSTING));
        smFieldMap.put(new Integer(i_WEB_POSTING), WEB_POSTING);
        smFieldMap.put(CAPTCHA, new Integer(i_CAPTCHA));
        smFieldMap.put(new Integer(i_CAPTCHA), CAPTCHA);
        smFieldMap.put(POST_COUNT, new Integer(i_POST_COUNT));
        smFieldMap.put(new Integer(i_POST_COUNT), POST_COUNT);
        smFieldMap.put(TOPIC_COUNT, new Integer(i_TOPIC_COUNT));
        smFieldMap.put(new Integer(i_TOPIC_COUNT), TOPIC_COUNT);
        smFieldMap.put(LAST_POSTED_DATE, new Integer(i_LAST_POSTED_DATE));
        smFieldMap.put(new Integer(i_LAST_POSTED_DATE), LAST_POSTED_DATE);
        smFieldMap.put(LAST_POSTED_USER, new Integer(i_LAST_POSTED_USER));
        smFieldMap.put(new Integer(i_LAST_POSTED_USER), LAST_POSTED_USER);
    }

    /**
     * Ids not defined here fall through to FolderListAlias.
     */
    protected static String getColumnName(int columnId) {
        // Integer equality is by value, so a freshly boxed Integer finds the key stored by the
        // static block.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        // Ids not in the map go to FolderListAlias, which decides what happens to ids unknown
        // there as well.
        return columnName == null ? FolderListAlias.getColumnName(columnId) : columnName;
    }

    /**
     * Unknown names fall through to FolderListAlias, which may throw InvalidColumnNameException.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);
        // For example, "forumType" returns the base id plus 0 without reaching FolderListAlias.
        return columnId == null ? FolderListAlias.getColumnId(columnName) : columnId.intValue();
    }
}
