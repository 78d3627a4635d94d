/*
 * Numbers the commit message column just after the last item column and resolves names and ids
 * through its own map first, then through ItemListAlias. This lets a CommitList look up both its
 * own column and every inherited item column.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.ItemListAlias;

import java.util.HashMap;

/**
 * Column names and ids of the commits to repositories.
 */
public class CommitListAlias extends ItemListAlias {

    /**
     * Maps each column name to its Integer id and each id back to its name.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String COMMIT_MESSAGE = "commitMessage";

    /**
     * If ItemListAlias.getNextColumnId() returns n, commitMessage gets id n and getNextColumnId
     * here returns n + 1.
     */
    protected static final int smBaseFieldId = ItemListAlias.getNextColumnId();

    protected static final int i_COMMIT_MESSAGE = smBaseFieldId + 0;

    static {
        smFieldMap.put(COMMIT_MESSAGE, new Integer(i_COMMIT_MESSAGE));
        smFieldMap.put(new Integer(i_COMMIT_MESSAGE), COMMIT_MESSAGE);
    }

    /**
     * @return the id after the last column id of this list
     */
    protected static int getNextColumnId() {
        return smBaseFieldId + 1;
    }

    /**
     * @exception IllegalArgumentException if the column id is unknown
     */
    protected static String getColumnName(int columnId) {
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        // An id missing from this map goes to ItemListAlias.getColumnName, so an unknown id fails
        // there rather than here.
        return columnName == null ? ItemListAlias.getColumnName(columnId) : columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);
        return columnId == null ? ItemListAlias.getColumnId(columnName) : columnId.intValue();
    }
}
