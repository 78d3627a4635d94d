/*
 * Gives PageList's two extra columns, visible and freeform, the two ids that follow
 * FolderListAlias's last id. It resolves names and ids both ways and hands anything it does not
 * hold to FolderListAlias. getNextColumnId reports the next free id for a further subclass.
 */
package com.jalvinex.sf.server.services.page;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.FolderListAlias;

import java.util.HashMap;

/**
 * Column names and ids of {@link PageList} (after those of FolderListAlias). One map holds both directions: name to
 * Integer id and Integer id to name.
 */
public class PageListAlias extends FolderListAlias {

    /**
     * Written only by the static block. String and Integer keys never collide, so both directions
     * fit in this one map.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String VISIBLE = "visible";
    /**
     * The name is all lower case, as PageRow's freeform field is. HashMap lookups are
     * case-sensitive, so getColumnId matches only this exact spelling.
     */
    public static final String FREEFORM = "freeform";

    /**
     * Qualified because an unqualified call would reach this class's own getNextColumnId while
     * smBaseFieldId is still 0. For example, if FolderListAlias returns 30, visible is 30,
     * freeform 31, and getNextColumnId returns 32.
     */
    protected static final int smBaseFieldId = FolderListAlias.getNextColumnId();

    protected static final int i_VISIBLE = smBaseFieldId + 0;
    protected static final int i_FREEFORM = smBaseFieldId + 1;

    /**
     * First id free for a further subclass.
     */
    protected static int getNextColumnId() {
        return smBaseFieldId + 2;
    }

    static {
        // Each column is entered twice; dropping either half makes that direction fall through to
        // FolderListAlias.
        smFieldMap.put(VISIBLE, new Integer(i_VISIBLE));
        smFieldMap.put(new Integer(i_VISIBLE), VISIBLE);
        smFieldMap.put(FREEFORM, new Integer(i_FREEFORM));
        smFieldMap.put(new Integer(i_FREEFORM), FREEFORM);
    }

    /**
     * Ids not defined here fall through to FolderListAlias.
     */
    protected static String getColumnName(int columnId) {
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        return columnName == null ? FolderListAlias.getColumnName(columnId) : columnName;
    }

    /**
     * Unknown names fall through to FolderListAlias, which may throw InvalidColumnNameException.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);
        return columnId == null ? FolderListAlias.getColumnId(columnName) : columnId.intValue();
    }
}
