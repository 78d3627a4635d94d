/*
 * Gives the one extra column of NewsPostList, the post body, the id just past the ids of
 * ItemListAlias. It resolves names and ids in both directions and passes anything it does not hold
 * up to ItemListAlias. The id is fixed when the class initializes, and getNextColumnId lets a
 * further subclass start after it.
 */
package com.jalvinex.sf.server.services.news;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.ItemListAlias;

import java.util.HashMap;

/**
 * Column names and ids of {@link NewsPostList} (after those of ItemListAlias). One map holds both directions: name to
 * Integer id and Integer id to name.
 */
public class NewsPostListAlias extends ItemListAlias {

    /**
     * Written only by the static block below. A String key never equals an Integer key, so the two
     * directions can share one map without clashing.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String BODY = "body";

    /**
     * The call names ItemListAlias because an unqualified getNextColumnId() would resolve to this
     * class's own method, which reads smBaseFieldId while it is still 0. For example, if
     * ItemListAlias returns 10, BODY gets id 10 and getNextColumnId here returns 11.
     */
    protected static final int smBaseFieldId = ItemListAlias.getNextColumnId();

    protected static final int i_BODY = smBaseFieldId + 0;

    /**
     * First id free for a further subclass.
     */
    protected static int getNextColumnId() {
        return smBaseFieldId + 1;
    }

    static {
        smFieldMap.put(BODY, new Integer(i_BODY));
        smFieldMap.put(new Integer(i_BODY), BODY);
    }

    /**
     * Ids not defined here fall through to ItemListAlias.
     */
    protected static String getColumnName(int columnId) {
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        return columnName == null ? ItemListAlias.getColumnName(columnId) : columnName;
    }

    /**
     * Unknown names fall through to ItemListAlias, which may throw InvalidColumnNameException.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);
        return columnId == null ? ItemListAlias.getColumnId(columnName) : columnId.intValue();
    }
}
