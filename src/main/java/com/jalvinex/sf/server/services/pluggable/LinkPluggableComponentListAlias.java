/*
 * Translates between the column names of LinkPluggableComponentList and the integer ids its rows
 * switch on, using one static map filled in both directions when the class loads. Ids run from 0
 * to 12 in the order the constants are declared, and getNextColumnId gives the first free one. The
 * map is written only in the static block, and an unknown name or id throws.
 */
package com.jalvinex.sf.server.services.pluggable;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Column names and ids of LinkPluggableComponentList.
 */
public class LinkPluggableComponentListAlias {

    /**
     * Maps each column name to its Integer id and each id back to its name.
     */
    private static HashMap smFieldMap = new HashMap();

    /**
     * The names match the aliases used by getBaseQuery; lookups are case-sensitive, so "Name" does
     * not find "name".
     */
    public static final String PROJ_INTEGRATED_APP_ID = "projIntegratedAppId";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String BASEURL = "baseurl";
    public static final String ICON_KEY = "iconKey";
    public static final String PREFIX = "prefix";
    public static final String PREFIXINXML = "prefixinxml";
    public static final String ADMINURL = "adminurl";
    public static final String ENABLED = "enabled";
    public static final String PROJECT = "project";
    public static final String PROJECT_PATH_STRING = "projectPathString";
    public static final String LINKPREFIX = "linkprefix";

    /**
     * Every id is this base plus a fixed offset, so changing the base shifts all thirteen ids and
     * getNextColumnId together.
     */
    protected static final int smBaseFieldId = 0;
    protected static final int i_PROJ_INTEGRATED_APP_ID = smBaseFieldId + 0;
    protected static final int i_ID = smBaseFieldId + 1;
    protected static final int i_NAME = smBaseFieldId + 2;
    protected static final int i_DESCRIPTION = smBaseFieldId + 3;
    protected static final int i_BASEURL = smBaseFieldId + 4;
    protected static final int i_ICON_KEY = smBaseFieldId + 5;
    protected static final int i_PREFIX = smBaseFieldId + 6;
    protected static final int i_PREFIXINXML = smBaseFieldId + 7;
    protected static final int i_ADMINURL = smBaseFieldId + 8;
    protected static final int i_ENABLED = smBaseFieldId + 9;
    protected static final int i_PROJECT = smBaseFieldId + 10;
    protected static final int i_PROJECT_PATH_STRING = smBaseFieldId + 11;
    protected static final int i_LINKPREFIX = smBaseFieldId + 12;

    static {
        // Each column is entered twice, name to Integer id and Integer id to name; the two key
        // types never collide because a String never equals an Integer. The map is created above,
        // so it already exists when this block runs.
        smFieldMap.put(PROJ_INTEGRATED_APP_ID, new Integer(i_PROJ_INTEGRATED_APP_ID));
        smFieldMap.put(new Integer(i_PROJ_INTEGRATED_APP_ID), PROJ_INTEGRATED_APP_ID);
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(NAME, new Integer(i_NAME));
        smFieldMap.put(new Integer(i_NAME), NAME);
        smFieldMap.put(DESCRIPTION, new Integer(i_DESCRIPTION));
        smFieldMap.put(new Integer(i_DESCRIPTION), DESCRIPTION);
        smFieldMap.put(BASEURL, new Integer(i_BASEURL));
        smFieldMap.put(new Integer(i_BASEURL), BASEURL);
        smFieldMap.put(ICON_KEY, new Integer(i_ICON_KEY));
        smFieldMap.put(new Integer(i_ICON_KEY), ICON_KEY);
        smFieldMap.put(PREFIX, new Integer(i_PREFIX));
        smFieldMap.put(new Integer(i_PREFIX), PREFIX);
        smFieldMap.put(PREFIXINXML, new Integer(i_PREFIXINXML));
        smFieldMap.put(new Integer(i_PREFIXINXML), PREFIXINXML);
        smFieldMap.put(ADMINURL, new Integer(i_ADMINURL));
        smFieldMap.put(new Integer(i_ADMINURL), ADMINURL);
        smFieldMap.put(ENABLED, new Integer(i_ENABLED));
        smFieldMap.put(new Integer(i_ENABLED), ENABLED);
        smFieldMap.put(PROJECT, new Integer(i_PROJECT));
        smFieldMap.put(new Integer(i_PROJECT), PROJECT);
        smFieldMap.put(PROJECT_PATH_STRING, new Integer(i_PROJECT_PATH_STRING));
        smFieldMap.put(new Integer(i_PROJECT_PATH_STRING), PROJECT_PATH_STRING);
        smFieldMap.put(LINKPREFIX, new Integer(i_LINKPREFIX));
        smFieldMap.put(new Integer(i_LINKPREFIX), LINKPREFIX);
    }

    /**
     * Returns the first column id not used here.
     */
    protected static int getNextColumnId() {
        // 13 is one past i_LINKPREFIX (12), and it must grow with any new column id.
        return smBaseFieldId + 13;
    }

    protected static String getColumnName(int columnId) {
        // The int is boxed to an Integer so that it finds the entries put with Integer keys, not
        // the String ones.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            // An unknown id, such as 13 or -1, gives an unchecked IllegalArgumentException that
            // carries the id.
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // A name that is absent, or null (the map has no null key), finds no Integer here.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
