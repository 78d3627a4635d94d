/*
 * Defines the eight columns of the preference list as name constants and as ids counted up from a
 * base of 0, and keeps one static map for lookups in both directions. The map is filled once when
 * the class loads and is only read after that. getNextColumnId gives the id just past the last
 * one, 8, so a subclass alias could number its own columns from there.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of FolderPreferenceList to numeric column ids and back.
 */
public class FolderPreferenceListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String FOLDER_KEY = "folderKey";
    public static final String USER_NAME = "userName";
    public static final String NAME = "name";
    public static final String VISIBLE_COLUMNS = "visibleColumns";
    public static final String DEFAULT_PREFERENCE = "defaultPreference";
    public static final String SORT_COLUMNS = "sortColumns";
    public static final String SORT_ORDERS = "sortOrders";

    /**
     * Every id below is this base plus an offset, so the ids here run from 0 to 7.
     */
    protected static final int smBaseFieldId = 0;

    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_FOLDER_KEY = smBaseFieldId + 1;
    protected static final int i_USER_NAME = smBaseFieldId + 2;
    protected static final int i_NAME = smBaseFieldId + 3;
    protected static final int i_VISIBLE_COLUMNS = smBaseFieldId + 4;
    protected static final int i_DEFAULT_PREFERENCE = smBaseFieldId + 5;
    protected static final int i_SORT_COLUMNS = smBaseFieldId + 6;
    protected static final int i_SORT_ORDERS = smBaseFieldId + 7;

    static {
        // Each column needs both entries; with only the first, getColumnName would throw for an id
        // that getColumnId returns.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(FOLDER_KEY, new Integer(i_FOLDER_KEY));
        smFieldMap.put(new Integer(i_FOLDER_KEY), FOLDER_KEY);
        smFieldMap.put(USER_NAME, new Integer(i_USER_NAME));
        smFieldMap.put(new Integer(i_USER_NAME), USER_NAME);
        smFieldMap.put(NAME, new Integer(i_NAME));
        smFieldMap.put(new Integer(i_NAME), NAME);
        smFieldMap.put(VISIBLE_COLUMNS, new Integer(i_VISIBLE_COLUMNS));
        smFieldMap.put(new Integer(i_VISIBLE_COLUMNS), VISIBLE_COLUMNS);
        smFieldMap.put(DEFAULT_PREFERENCE, new Integer(i_DEFAULT_PREFERENCE));
        smFieldMap.put(new Integer(i_DEFAULT_PREFERENCE), DEFAULT_PREFERENCE);
        smFieldMap.put(SORT_COLUMNS, new Integer(i_SORT_COLUMNS));
        smFieldMap.put(new Integer(i_SORT_COLUMNS), SORT_COLUMNS);
        smFieldMap.put(SORT_ORDERS, new Integer(i_SORT_ORDERS));
        smFieldMap.put(new Integer(i_SORT_ORDERS), SORT_ORDERS);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // Offsets 0 to 7 are in use, so with base 0 this returns 8; it must grow whenever a column
        // is added.
        return smBaseFieldId + 8;
    }

    /**
     * An unknown id throws IllegalArgumentException.
     */
    protected static String getColumnName(int columnId) {
        // An Integer key is built so the lookup hits the id-to-name entries. For example, 3 finds
        // name, while a String lookup never matches these entries.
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
        // A lookup by String finds only the name-to-id entries; for example, sortOrders gives 7.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
