/*
 * Keeps a handler for each named column of an exported data list and looks them up by column name.
 * A column with no handler gets a shared default handler, so lookups never return null. Options
 * can be merged, with the added options winning on shared columns.
 */
package com.jalvinex.sf.server.services.applicationexport;

import java.util.HashMap;
import java.util.Map;

/**
 * Options of the export of a data list: the column handlers of the columns (by column name)
 * whose values are translated. The other columns are exported as they are.
 */
public class DataListExportOptions {

    /**
     * The handler of the columns without one of their own: no attributes, values unchanged.
     */
    private static final ColumnHandler DEFAULT_HANDLER = new DefaultColumnHandler();

    /**
     * Column names are the keys here; a second handler for the same name replaces the first.
     */
    private Map mColumnHandlers = new HashMap();

    /**
     * @param columnName the name of the column, e.g. "SfMain_User_status"
     * @param handler    the handler of its values
     */
    public void setColumnHandlerForColumn(String columnName, ColumnHandler handler) {
        // Storing a null handler works, because the lookup then falls back to the default.
        mColumnHandlers.put(columnName, handler);
    }

    /**
     * @return the handler of the column, or the default handler if it has none
     */
    public ColumnHandler getColumnHandlerForColumn(String columnName) {
        ColumnHandler handler = (ColumnHandler) mColumnHandlers.get(columnName);
        // For example, a column that was never set or was set to null gets the default handler,
        // which writes no attributes and leaves values unchanged.
        return handler == null ? DEFAULT_HANDLER : handler;
    }

    /**
     * Adds the column handlers of the given options, which replace those of the same columns.
     */
    public void addOptions(DataListExportOptions options) {
        // Changes this object in place; if both have a handler for "status", the one from the
        // options passed in is kept.
        mColumnHandlers.putAll(options.mColumnHandlers);
    }

    /**
     * Has no state, so the one static instance is shared by every options object.
     */
    private static class DefaultColumnHandler implements ColumnHandler {
        public Map getColumnAttributes() {
            return null;
        }

        public String getTranslatedValue(String value) {
            return value;
        }
    }
}
