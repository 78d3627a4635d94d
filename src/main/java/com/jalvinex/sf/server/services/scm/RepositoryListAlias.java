/*
 * Assigns the repository columns ids that continue after the folder column ids, and keeps one map
 * for lookups in both directions. Lookups that miss this map are passed to FolderListAlias, so
 * this class answers for the folder and repository columns together.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.FolderListAlias;

import java.util.HashMap;

/**
 * Column names and ids of the SCM repositories.
 */
public class RepositoryListAlias extends FolderListAlias {

    /**
     * Maps each column name to its Integer id and each id back to its name.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String REPOSITORY_PATH = "repositoryPath";
    public static final String SYSTEM_ID = "systemId";
    public static final String SYSTEM_TITLE = "systemTitle";
    public static final String COMMITS_THIS_WEEK = "commitsThisWeek";
    public static final String SCM_VIEWER_AVAILABLE = "scmViewerAvailable";

    /**
     * Taken from the folder alias so that the five ids here start right after the folder ids. With
     * a base of 20 they run from 20 to 24.
     */
    protected static final int smBaseFieldId = FolderListAlias.getNextColumnId();

    protected static final int i_REPOSITORY_PATH = smBaseFieldId + 0;
    protected static final int i_SYSTEM_ID = smBaseFieldId + 1;
    protected static final int i_SYSTEM_TITLE = smBaseFieldId + 2;
    protected static final int i_COMMITS_THIS_WEEK = smBaseFieldId + 3;
    protected static final int i_SCM_VIEWER_AVAILABLE = smBaseFieldId + 4;

    static {
        smFieldMap.put(REPOSITORY_PATH, new Integer(i_REPOSITORY_PATH));
        smFieldMap.put(new Integer(i_REPOSITORY_PATH), REPOSITORY_PATH);
        smFieldMap.put(SYSTEM_ID, new Integer(i_SYSTEM_ID));
        smFieldMap.put(new Integer(i_SYSTEM_ID), SYSTEM_ID);
        smFieldMap.put(SYSTEM_TITLE, new Integer(i_SYSTEM_TITLE));
        smFieldMap.put(new Integer(i_SYSTEM_TITLE), SYSTEM_TITLE);
        smFieldMap.put(COMMITS_THIS_WEEK, new Integer(i_COMMITS_THIS_WEEK));
        smFieldMap.put(new Integer(i_COMMITS_THIS_WEEK), COMMITS_THIS_WEEK);
        smFieldMap.put(SCM_VIEWER_AVAILABLE, new Integer(i_SCM_VIEWER_AVAILABLE));
        smFieldMap.put(new Integer(i_SCM_VIEWER_AVAILABLE), SCM_VIEWER_AVAILABLE);
    }

    /**
     * @return the id after the last column id of this list
     */
    protected static int getNextColumnId() {
        // Continuing the example, a base of 20 gives 25, where a further list would start its own
        // ids.
        return smBaseFieldId + 5;
    }

    /**
     * @exception IllegalArgumentException if the column id is unknown
     */
    protected static String getColumnName(int columnId) {
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        // A miss in this map is not an error yet. The folder alias decides, and its failure is
        // what the caller sees.
        return columnName == null ? FolderListAlias.getColumnName(columnId) : columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);
        return columnId == null ? FolderListAlias.getColumnId(columnName) : columnId.intValue();
    }
}
