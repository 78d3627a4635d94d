/*
 * Fixes the four AdapterList columns as ids 0 to 3 and keeps one static map that resolves a name
 * to its id and an id to its name; the map is filled once when the class loads. getNextColumnId
 * gives the first free id, and the two lookups fail with different exceptions for unknown input.
 */
package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Column names and ids of AdapterList.
 */
public class AdapterListAlias {

    /**
     * Maps each column name to its Integer id and each id back to its name.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String ADAPTER_NAME = "adapterName";
    public static final String CATEGORY_NAME = "categoryName";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";

    /**
     * Ids are offsets from this base, so adapterName is 0, categoryName 1, title 2 and description
     * 3; these ids hold only for this list, since the other alias classes give title other
     * numbers.
     */
    protected static final int smBaseFieldId = 0;
    protected static final int i_ADAPTER_NAME = smBaseFieldId + 0;
    protected static final int i_CATEGORY_NAME = smBaseFieldId + 1;
    protected static final int i_TITLE = smBaseFieldId + 2;
    protected static final int i_DESCRIPTION = smBaseFieldId + 3;

    static {
        // Name and id entries share one map without clashing, since a String key never equals an
        // Integer key.
        smFieldMap.put(ADAPTER_NAME, new Integer(i_ADAPTER_NAME));
        smFieldMap.put(new Integer(i_ADAPTER_NAME), ADAPTER_NAME);
        smFieldMap.put(CATEGORY_NAME, new Integer(i_CATEGORY_NAME));
        smFieldMap.put(new Integer(i_CATEGORY_NAME), CATEGORY_NAME);
        smFieldMap.put(TITLE, new Integer(i_TITLE));
        smFieldMap.put(new Integer(i_TITLE), TITLE);
        smFieldMap.put(DESCRIPTION, new Integer(i_DESCRIPTION));
        smFieldMap.put(new Integer(i_DESCRIPTION), DESCRIPTION);
    }

    /**
     * Returns the first column id not used here.
     */
    protected static int getNextColumnId() {
        // 0 + 4 = 4, one past description's id 3.
        return smBaseFieldId + 4;
    }

    protected static String getColumnName(int columnId) {
        // An unknown id, such as 4, ends in IllegalArgumentException naming the id.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // An unknown name ends in InvalidColumnNameException; a null name is simply looked up as a
        // HashMap key and fails the same way.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
