/*
 * Assigns topic list columns numeric ids that continue after FolderListAlias's own, and translates
 * between those ids and their string names. The ids are computed once at class initialization from
 * FolderListAlias.getNextColumnId, and getNextColumnId here reports the next free id for any
 * further subclass. Lookups try this class's map first and fall back to FolderListAlias, so a
 * TopicList can resolve both its own and the inherited columns.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.FolderListAlias;

import java.util.HashMap;

/**
 * Column names and ids of {@link TopicList} (after those of FolderListAlias). One map holds both directions: name to
 * Integer id and Integer id to name.
 */
public class TopicListAlias extends FolderListAlias {

    /**
     * Declared before the static block, so it is already created when the block fills it; String
     * keys and Integer keys never collide because they differ in type.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String VIEW_COUNT = "viewCount";
    public static final String LAST_POST_ID = "lastPostId";
    public static final String FORUM_ID = "forumId";
    public static final String FORUM_TITLE = "forumTitle";
    public static final String FORUM_TYPE = "forumType";

    /**
     * Computed by a method call at class initialization, so these ids are not compile-time
     * constants and shift together if FolderListAlias gains columns.
     */
    protected static final int smBaseFieldId = FolderListAlias.getNextColumnId();

    /**
     * For example, if the base were 20, the ids would run from 20 for i_VIEW_COUNT to 24 for
     * i_FORUM_TYPE, and getNextColumnId would give 25.
     */
    protected static final int i_VIEW_COUNT = smBaseFieldId + 0;
    protected static final int i_LAST_POST_ID = smBaseFieldId + 1;
    protected static final int i_FORUM_ID = smBaseFieldId + 2;
    protected static final int i_FORUM_TITLE = smBaseFieldId + 3;
    protected static final int i_FORUM_TYPE = smBaseFieldId + 4;

    /**
     * First id free for a further subclass.
     */
    protected static int getNextColumnId() {
        // Must stay one past the highest id above; adding a column means raising this offset or
        // the next subclass reuses an id.
        return smBaseFieldId + 5;
    }

    static {
        // Each column needs both entries, name to id and id to name, or one direction of lookup
        // falls through to FolderListAlias.
        smFieldMap.put(VIEW_COUNT, new Integer(i_VIEW_COUNT));
        smFieldMap.put(new Integer(i_VIEW_COUNT), VIEW_COUNT);
        smFieldMap.put(LAST_POST_ID, new Integer(i_LAST_POST_ID));
        smFieldMap.put(new Integer(i_LAST_POST_ID), LAST_POST_ID);
        smFieldMap.put(FORUM_ID, new Integer(i_FORUM_ID));
        smFieldMap.put(new Integer(i_FORUM_ID), FORUM_ID);
        smFieldMap.put(FORUM_TITLE, new Integer(i_FORUM_TITLE));
        smFieldMap.put(new Integer(i_FORUM_TITLE), FORUM_TITLE);
        smFieldMap.put(FORUM_TYPE, new Integer(i_FORUM_TYPE));
        smFieldMap.put(new Integer(i_FORUM_TYPE), FORUM_TYPE);
    }

    /**
     * Ids not defined here fall through to FolderListAlias.
     */
    protected static String getColumnName(int columnId) {
        // A null result means the id is not one of this class's five, and FolderListAlias is asked
        // instead.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        return columnName == null ? FolderListAlias.getColumnName(columnId) : columnName;
    }

    /**
     * Unknown names fall through to FolderListAlias, which may throw InvalidColumnNameException.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // Matching is exact and case-sensitive on the String key; only a miss goes on to
        // FolderListAlias.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        return columnId == null ? FolderListAlias.getColumnId(columnName) : columnId.intValue();
    }
}
