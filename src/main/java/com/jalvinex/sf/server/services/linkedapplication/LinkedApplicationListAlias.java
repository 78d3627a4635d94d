/*
 * Gives the five linked application list columns ids and names, numbering them right after the ids
 * used by ItemListAlias. A single static map holds both directions, name to id and id to name, and
 * any lookup that misses falls back to ItemListAlias.
 */
package com.jalvinex.sf.server.services.linkedapplication;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.ItemListAlias;

import java.util.HashMap;

public class LinkedApplicationListAlias extends ItemListAlias {

    /**
     * String keys map to Integer ids and Integer keys map to String names, so one map serves both
     * lookups without collisions.
     */
    private static HashMap smFieldMap = new HashMap();
    public static final String APPLICATION_URL = "applicationUrl";
    public static final String APPLICATION_TYPE = "applicationType";
    public static final String ICON_KEY = "iconKey";
    public static final String DISPLAY_ORDER = "displayOrder";
    public static final String SINGLE_SIGNON_ENABLED = "singleSignonEnabled";

    /**
     * For example, if the base returns 20, the ids here run from 20 to 24.
     */
    protected static final int smBaseFieldId = ItemListAlias.getNextColumnId();

    protected static final int i_APPLICATION_URL = LinkedApplicationListAlias.smBaseFieldId + 0;
    protected static final int i_APPLICATION_TYPE = LinkedApplicationListAlias.smBaseFieldId + 1;
    protected static final int i_ICON_KEY = LinkedApplicationListAlias.smBaseFieldId + 2;
    protected static final int i_DISPLAY_ORDER = LinkedApplicationListAlias.smBaseFieldId + 3;
    protected static final int i_SINGLE_SIGNON_ENABLED = LinkedApplicationListAlias.smBaseFieldId + 4;

    /**
     * Returns 25 in that example, so a further subclass can number its columns after these. This
     * static method hides the base one; it does not override it.
     */
    protected static int getNextColumnId() {
        return LinkedApplicationListAlias.smBaseFieldId + 5;
    }

    static {
        // The static fields above are set in textual order before this block runs, so the ids are
        // already fixed when they are mapped.
        smFieldMap.put(APPLICATION_URL, new Integer(i_APPLICATION_URL));
        smFieldMap.put(new Integer(i_APPLICATION_URL), APPLICATION_URL);
        smFieldMap.put(APPLICATION_TYPE, new Integer(i_APPLICATION_TYPE));
        smFieldMap.put(new Integer(i_APPLICATION_TYPE), APPLICATION_TYPE);
        smFieldMap.put(ICON_KEY, new Integer(i_ICON_KEY));
        smFieldMap.put(new Integer(i_ICON_KEY), ICON_KEY);
        smFieldMap.put(DISPLAY_ORDER, new Integer(i_DISPLAY_ORDER));
        smFieldMap.put(new Integer(i_DISPLAY_ORDER), DISPLAY_ORDER);
        smFieldMap.put(SINGLE_SIGNON_ENABLED, new Integer(i_SINGLE_SIGNON_ENABLED));
        smFieldMap.put(new Integer(i_SINGLE_SIGNON_ENABLED), SINGLE_SIGNON_ENABLED);
    }

    protected static String getColumnName(int columnId) {
        // Ids not mapped here, including base item columns, go to the base alias.
        String columnName = (String) smFieldMap.get(new Integer(columnId));

        if (columnName == null) {

            return ItemListAlias.getColumnName(columnId);
        } else {
            return columnName;
        }
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);

        // Names not mapped here are resolved by the base alias, which declares
        // InvalidColumnNameException for names it does not know.
        if (columnId == null) {
            return ItemListAlias.getColumnId(columnName);
        } else {
            return columnId.intValue();
        }
    }
}
