/*
 * Registers the two monitoring user columns, with ids numbered right after those of UserListAlias
 * so the two sets never overlap. Each lookup tries this class's own map first and falls back to
 * UserListAlias. The methods are static, so they hide the parent's rather than override them, and
 * callers must name this class, as MonitoringUserList does.
 */
package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.user.UserListAlias;
import java.util.HashMap;

/**
 * Column names and ids of MonitoringUserList.
 */
public class MonitoringUserListAlias extends UserListAlias {

    /**
     * Maps each column name to its Integer id and each id back to its name.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String OBJECT_KEY = "objectKey";
    public static final String GROUP_ID = "groupId";

    /**
     * If UserListAlias.getNextColumnId() returns n, objectKey gets n, groupId gets n + 1 and the
     * next free id is n + 2.
     */
    protected static final int smBaseFieldId = UserListAlias.getNextColumnId();
    protected static final int i_OBJECT_KEY = smBaseFieldId + 0;
    protected static final int i_GROUP_ID = smBaseFieldId + 1;

    static {
        // Name to Integer and Integer to name in one map; the key types keep the two directions
        // apart.
        smFieldMap.put(OBJECT_KEY, new Integer(i_OBJECT_KEY));
        smFieldMap.put(new Integer(i_OBJECT_KEY), OBJECT_KEY);
        smFieldMap.put(GROUP_ID, new Integer(i_GROUP_ID));
        smFieldMap.put(new Integer(i_GROUP_ID), GROUP_ID);
    }

    /**
     * Returns the first column id not used here.
     */
    protected static int getNextColumnId() {
        // Two columns past the base, which any later alias would use as its own base.
        return smBaseFieldId + 2;
    }

    /**
     * Looks the id up here first, then among the user columns.
     */
    protected static String getColumnName(int columnId) {
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            return UserListAlias.getColumnName(columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);
        // An unknown name is left to UserListAlias, which decides whether it exists or which error
        // to throw.
        if (columnId == null) {
            return UserListAlias.getColumnId(columnName);
        }
        return columnId.intValue();
    }
}
