/*
 * Assigns numeric ids to the four package list columns, numbered on from the last id
 * FolderListAlias uses, and keeps a name-to-id and id-to-name map for them. Lookups try this map
 * first and pass misses to FolderListAlias, so ids and names of the inherited folder columns keep
 * resolving.
 */
package com.jalvinex.sf.server.services.frs;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.FolderListAlias;

import java.util.HashMap;

/**
 * Column names and ids of {@link PackageList} (after those of FolderListAlias). One map holds both directions: name to
 * Integer id and Integer id to name.
 */
public class PackageListAlias extends FolderListAlias {

    /**
     * Strings and Integers share one map; a name key never equals an Integer key, so the two
     * directions cannot collide.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String STATUS = "status";
    public static final String IS_PUBLISHED = "isPublished";
    public static final String DOWNLOADED = "downloaded";
    public static final String MONITORING_USER_ID = "monitoringUserId";

    /**
     * Read from FolderListAlias during class initialisation so these ids never overlap the folder
     * ids: if that method returns n, status is n, monitoringUserId n+3, and getNextColumnId here
     * gives n+4.
     */
    protected static final int smBaseFieldId = FolderListAlias.getNextColumnId();

    protected static final int i_STATUS = smBaseFieldId + 0;
    protected static final int i_IS_PUBLISHED = smBaseFieldId + 1;
    protected static final int i_DOWNLOADED = smBaseFieldId + 2;
    protected static final int i_MONITORING_USER_ID = smBaseFieldId + 3;

    /**
     * First id free for a further subclass.
     */
    protected static int getNextColumnId() {
        // Must stay one past the highest id above; adding a column means raising this offset too.
        return smBaseFieldId + 4;
    }

    static {
        // Each column needs both entries: the name entry serves getColumnId and the Integer entry
        // serves getColumnName.
        smFieldMap.put(STATUS, new Integer(i_STATUS));
        smFieldMap.put(new Integer(i_STATUS), STATUS);
        smFieldMap.put(IS_PUBLISHED, new Integer(i_IS_PUBLISHED));
        smFieldMap.put(new Integer(i_IS_PUBLISHED), IS_PUBLISHED);
        smFieldMap.put(DOWNLOADED, new Integer(i_DOWNLOADED));
        smFieldMap.put(new Integer(i_DOWNLOADED), DOWNLOADED);
        smFieldMap.put(MONITORING_USER_ID, new Integer(i_MONITORING_USER_ID));
        smFieldMap.put(new Integer(i_MONITORING_USER_ID), MONITORING_USER_ID);
    }

    /**
     * Ids not defined here fall through to FolderListAlias.
     */
    protected static String getColumnName(int columnId) {
        // A new Integer finds the stored key because Integer.equals compares by value.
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
