/*
 * Extends the column registry of ProjectListAlias with five more columns, whose ids continue from
 * the parent's last one. Name and id lookups try this class's own map first and fall back to
 * ProjectListAlias, so every column of both levels answers through this class. Static methods hide
 * rather than override, so each level calls its parent by class name. A subclass takes its first
 * id from getNextColumnId here.
 */
package com.jalvinex.sf.server.services.core;

import java.util.HashMap;

/**
 * Column names and ids of DetailedProjectList, after those of ProjectListAlias.
 * One map holds both directions: a name maps to its Integer id and an Integer id maps back to its
 * name.
 */
public class DetailedProjectListAlias extends ProjectListAlias {

    /**
     * Private to this level and created before the static block fills it. String keys and Integer
     * keys never equal each other, so both directions can share one map.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String MEMBER_COUNT = "memberCount";
    public static final String MEMBER_PROJECTS = "memberProjects";
    public static final String ADMIN_USERNAMES = "adminUsernames";
    public static final String ADMIN_FULL_NAMES = "adminFullNames";
    public static final String ADMIN_GROUP_NAMES = "adminGroupNames";

    /**
     * This is not a compile-time constant, so reading any id below initializes this class, and
     * ProjectListAlias before it. Say the parent returned 20: memberCount is then 20,
     * adminGroupNames is 24, and getNextColumnId gives 25.
     */
    protected static final int smBaseFieldId = ProjectListAlias.getNextColumnId();

    protected static final int i_MEMBER_COUNT = smBaseFieldId + 0;
    protected static final int i_MEMBER_PROJECTS = smBaseFieldId + 1;
    protected static final int i_ADMIN_USERNAMES = smBaseFieldId + 2;
    protected static final int i_ADMIN_FULL_NAMES = smBaseFieldId + 3;
    protected static final int i_ADMIN_GROUP_NAMES = smBaseFieldId + 4;

    static {
        smFieldMap.put(MEMBER_COUNT, new Integer(i_MEMBER_COUNT));
        smFieldMap.put(new Integer(i_MEMBER_COUNT), MEMBER_COUNT);
        smFieldMap.put(MEMBER_PROJECTS, new Integer(i_MEMBER_PROJECTS));
        smFieldMap.put(new Integer(i_MEMBER_PROJECTS), MEMBER_PROJECTS);
        smFieldMap.put(ADMIN_USERNAMES, new Integer(i_ADMIN_USERNAMES));
        smFieldMap.put(new Integer(i_ADMIN_USERNAMES), ADMIN_USERNAMES);
        smFieldMap.put(ADMIN_FULL_NAMES, new Integer(i_ADMIN_FULL_NAMES));
        smFieldMap.put(new Integer(i_ADMIN_FULL_NAMES), ADMIN_FULL_NAMES);
        smFieldMap.put(ADMIN_GROUP_NAMES, new Integer(i_ADMIN_GROUP_NAMES));
        smFieldMap.put(new Integer(i_ADMIN_GROUP_NAMES), ADMIN_GROUP_NAMES);
    }

    /**
     * @return the first column id free for a subclass
     */
    protected static int getNextColumnId() {
        // Five is the number of ids taken above. It has to grow with them, or a subclass's first
        // id would clash with the last one here.
        return smBaseFieldId + 5;
    }

    /**
     * @return the name of the column with the given id
     */
    protected static String getColumnName(int columnId) {
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            return ProjectListAlias.getColumnName(columnId);
        }
        return columnName;
    }

    /**
     * @return the id of the named column
     * @throws InvalidColumnNameException if there is no such column
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            return ProjectListAlias.getColumnId(columnName);
        }
        return columnId.intValue();
    }
}
