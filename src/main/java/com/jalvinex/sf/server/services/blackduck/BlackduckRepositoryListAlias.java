/*
 * Translates repository-list column names to numeric ids and back through one static map. Names
 * map to Integer ids, and Integer ids map back to names, in the same HashMap. Because the two key
 * types differ, the two directions never collide.
 */
package com.jalvinex.sf.server.services.blackduck;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.util.HashMap;

/**
 * Column names mapped to columnId used in BlackduckRepositoryRow (DataRow)
 */
public class BlackduckRepositoryListAlias{

	private static HashMap smFieldMap;
	
	static {
		// Java runs static initializers in textual order, so this block runs before the one that
		// fills the map. Moving the map creation below that block would make the puts throw
		// NullPointerException.
		smFieldMap = new HashMap();
	}
	
    public static final String ID = "id";
    public static final String BLACKDUCK_PROJECT_ID = "blackduckProjectId";
    public static final String EXTERNAL_BLACKDUCK_PROJECT_ID = "externalBlackduckProjectId";
    public static final String REPOSITORY_ID = "repositoryId";
    public static final String REPOSITORY_TITLE = "repositoryTitle";
    public static final String ANALYSIS_DIRECTORY = "analysisDirectory";
    
	protected static final int smBaseFieldId = 0;
	
    /**
     * Ids run from 0 to 5, counted from smBaseFieldId. They must stay unique because each one
     * doubles as a map key.
     */
    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_BLACKDUCK_PROJECT_ID = smBaseFieldId + 1;
    protected static final int i_EXTERNAL_BLACKDUCK_PROJECT_ID = smBaseFieldId + 2;
    protected static final int i_REPOSITORY_ID = smBaseFieldId + 3;
    protected static final int i_REPOSITORY_TITLE = smBaseFieldId + 4;
    protected static final int i_ANALYSIS_DIRECTORY = smBaseFieldId + 5;
    
    static{
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(BLACKDUCK_PROJECT_ID, new Integer(i_BLACKDUCK_PROJECT_ID));
        smFieldMap.put(new Integer(i_BLACKDUCK_PROJECT_ID), BLACKDUCK_PROJECT_ID);
        smFieldMap.put(EXTERNAL_BLACKDUCK_PROJECT_ID, new Integer(i_EXTERNAL_BLACKDUCK_PROJECT_ID));
        smFieldMap.put(new Integer(i_EXTERNAL_BLACKDUCK_PROJECT_ID), EXTERNAL_BLACKDUCK_PROJECT_ID);
        smFieldMap.put(REPOSITORY_ID, new Integer(i_REPOSITORY_ID));
        smFieldMap.put(new Integer(i_REPOSITORY_ID), REPOSITORY_ID);
        smFieldMap.put(REPOSITORY_TITLE, new Integer(i_REPOSITORY_TITLE));
        smFieldMap.put(new Integer(i_REPOSITORY_TITLE), REPOSITORY_TITLE);
        smFieldMap.put(ANALYSIS_DIRECTORY, new Integer(i_ANALYSIS_DIRECTORY));
        smFieldMap.put(new Integer(i_ANALYSIS_DIRECTORY), ANALYSIS_DIRECTORY);
    }
    
	/**
	 * Returns 6, the first id after this table, so numbering can continue without reusing an id.
	 */
	protected static int getNextColumnId() {
		return i_ANALYSIS_DIRECTORY + 1;
	}

	protected static String getColumnName(int columnId) {
		// getColumnName(4) returns "repositoryTitle". An unknown id such as 6 throws
		// IllegalArgumentException with the message "columnId: 6".
		String columnName = (String)smFieldMap.get(new Integer(columnId));
		if (columnName == null) {
			String msg = "columnId: " + columnId;
			throw new IllegalArgumentException(msg); 
		}
		return columnName;
	}
	
	protected static int getColumnId(String columnName) throws InvalidColumnNameException {
		// getColumnId("analysisDirectory") returns 5. An unknown or null name throws
		// InvalidColumnNameException.
		Integer columnId = (Integer)smFieldMap.get(columnName);
		if (columnId == null) {
			throw new InvalidColumnNameException(columnName);
		}
		return columnId.intValue();
	}
}
