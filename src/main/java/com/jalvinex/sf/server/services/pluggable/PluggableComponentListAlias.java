/*
 * Defines the column names of PluggableComponentList, a small integer id for each of its eighteen
 * columns, and one static map that translates in both directions. The map is filled once in the
 * static initializer when the class loads, and afterwards it is only read by getColumnName and
 * getColumnId. Ids run upward from smBaseFieldId without gaps, and getNextColumnId gives the first
 * id past them.
 */
package com.jalvinex.sf.server.services.pluggable;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Column names and ids of PluggableComponentList.
 */
public class PluggableComponentListAlias {

    /**
     * Maps each column name to its Integer id and each id back to its name.
     */
    private static HashMap smFieldMap = new HashMap();

    /**
     * These strings are the aliases getBaseQuery selects under and the keys for lookups by name.
     * Lookups are case-sensitive, so "IconKey" would not find "iconKey".
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String BASEURL = "baseurl";
    public static final String ICON_KEY = "iconKey";
    public static final String PREFIX = "prefix";
    public static final String ENDPOINT = "endpoint";
    public static final String PREFIXINXML = "prefixinxml";
    public static final String ADMINURL = "adminurl";
    public static final String IS_PAGE_COMPONENT_REQUIRED = "isPageComponentRequired";
    public static final String PCE_INPUT_TYPE = "pceInputType";
    public static final String PCE_RESULT_FORMAT = "pceResultFormat";
    public static final String PCE_DESCRIPTION = "pceDescription";
    public static final String PCE_TITLE = "pceTitle";
    public static final String ENABLED = "enabled";
    public static final String ID_PATTERN = "idPattern";
    public static final String SERVICE_TYPE = "serviceType";
    public static final String SEARCH_SCORE = "searchScore";

    /**
     * Each id is the base plus a fixed offset, from 0 for ID to 17 for SEARCH_SCORE. addRow tells
     * columns apart only by these ids, so no two columns may share an offset.
     */
    protected static final int smBaseFieldId = 0;
    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_NAME = smBaseFieldId + 1;
    protected static final int i_DESCRIPTION = smBaseFieldId + 2;
    protected static final int i_BASEURL = smBaseFieldId + 3;
    protected static final int i_ICON_KEY = smBaseFieldId + 4;
    protected static final int i_PREFIX = smBaseFieldId + 5;
    protected static final int i_ENDPOINT = smBaseFieldId + 6;
    protected static final int i_PREFIXINXML = smBaseFieldId + 7;
    protected static final int i_ADMINURL = smBaseFieldId + 8;
    protected static final int i_IS_PAGE_COMPONENT_REQUIRED = smBaseFieldId + 9;
    protected static final int i_PCE_INPUT_TYPE = smBaseFieldId + 10;
    protected static final int i_PCE_RESULT_FORMAT = smBaseFieldId + 11;
    protected static final int i_PCE_DESCRIPTION = smBaseFieldId + 12;
    protected static final int i_PCE_TITLE = smBaseFieldId + 13;
    protected static final int i_ENABLED = smBaseFieldId + 14;
    protected static final int i_ID_PATTERN = smBaseFieldId + 15;
    protected static final int i_SERVICE_TYPE = smBaseFieldId + 16;
    protected static final int i_SEARCH_SCORE = smBaseFieldId + 17;

    static {
        // Both directions share one map, with names as String keys and ids as Integer keys. A
        // String never equals an Integer, so the two halves cannot overwrite each other. Each
        // column needs both puts, or one of the two lookups fails for it.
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
        smFieldMap.put(ENDPOINT, new Integer(i_ENDPOINT));
        smFieldMap.put(new Integer(i_ENDPOINT), ENDPOINT);
        smFieldMap.put(PREFIXINXML, new Integer(i_PREFIXINXML));
        smFieldMap.put(new Integer(i_PREFIXINXML), PREFIXINXML);
        smFieldMap.put(ADMINURL, new Integer(i_ADMINURL));
        smFieldMap.put(new Integer(i_ADMINURL), ADMINURL);
        smFieldMap.put(IS_PAGE_COMPONENT_REQUIRED, new Integer(i_IS_PAGE_COMPONENT_REQUIRED));
        smFieldMap.put(new Integer(i_IS_PAGE_COMPONENT_REQUIRED), IS_PAGE_COMPONENT_REQUIRED);
        smFieldMap.put(PCE_INPUT_TYPE, new Integer(i_PCE_INPUT_TYPE));
        smFieldMap.put(new Integer(i_PCE_INPUT_TYPE), PCE_INPUT_TYPE);
        smFieldMap.put(PCE_RESULT_FORMAT, new Integer(i_PCE_RESULT_FORMAT));
        smFieldMap.put(new Integer(i_PCE_RESULT_FORMAT), PCE_RESULT_FORMAT);
        smFieldMap.put(PCE_DESCRIPTION, new Integer(i_PCE_DESCRIPTION));
        smFieldMap.put(new Integer(i_PCE_DESCRIPTION), PCE_DESCRIPTION);
        smFieldMap.put(PCE_TITLE, new Integer(i_PCE_TITLE));
        smFieldMap.put(new Integer(i_PCE_TITLE), PCE_TITLE);
        smFieldMap.put(ENABLED, new Integer(i_ENABLED));
        smFieldMap.put(new Integer(i_ENABLED), ENABLED);
        smFieldMap.put(ID_PATTERN, new Integer(i_ID_PATTERN));
        smFieldMap.put(new Integer(i_ID_PATTERN), ID_PATTERN);
        smFieldMap.put(SERVICE_TYPE, new Integer(i_SERVICE_TYPE));
        smFieldMap.put(new Integer(i_SERVICE_TYPE), SERVICE_TYPE);
        smFieldMap.put(SEARCH_SCORE, new Integer(i_SEARCH_SCORE));
        smFieldMap.put(new Integer(i_SEARCH_SCORE), SEARCH_SCORE);
    }

    /**
     * Returns the first column id not used here.
     */
    protected static int getNextColumnId() {
        // With the base at 0 this is 18, one past i_SEARCH_SCORE. It must be raised whenever a
        // column is added, so that ids handed out from here never collide with these.
        return smBaseFieldId + 18;
    }

    protected static String getColumnName(int columnId) {
        // Boxing the int lets it match the Integer keys put in the static block. An id with no
        // entry, such as 99, fails with an IllegalArgumentException whose message is "columnId:
        // 99".
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // A name with no entry fails with InvalidColumnNameException instead of returning a
        // default. A String key can only ever find an Integer here, so the cast holds.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
