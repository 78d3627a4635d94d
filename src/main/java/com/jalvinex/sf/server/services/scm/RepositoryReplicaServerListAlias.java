package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

/**
 * Column aliases for the repository replica server list.
 */
public class RepositoryReplicaServerListAlias{

    /**
     * Used for accessing filter fields by name.
     */
    private static java.util.HashMap smFieldMap = new java.util.HashMap();

    /**
     * ID field.
     */
    public final static String ID = "id";

	/**
     * Name field.
     */
    public final static String NAME = "name";

    /**
     * Description field.
     */
    public final static String DESCRIPTION = "description";

	/**
     * Hostname field.
     */
    public final static String HOSTNAME = "hostname";

	/**
     * Managed-by username field.
     */
    public final static String MANAGED_BY_USERNAME = "managedByUsername";

	/**
     * Managed-by full name field.
     */
    public final static String MANAGED_BY_FULL_NAME = "managedByFullName";

	/**
     * Status field.
     */
    public final static String STATUS = "status";

	/**
     * SSL field.
     */
    public final static String SSL = "ssl";

	/**
     * Port field.
     */
    public final static String PORT = "port";

	/**
     * Context path field.
     */
    public final static String CONTEXT_PATH = "contextPath";

	/**
     * Health field.
     */
    public final static String HEALTH = "health";

	/**
     * Initialized field.
     */
    public final static String INITIALIZED = "initialized";


    /**
     * Base field ID of the next set
     */
    protected final static int smBaseFieldId = 0;

    /**
     * Field ID for id
     */
    protected final static int i_ID = smBaseFieldId + 0;
	
    /**
     * Field ID for name
     */
    protected final static int i_NAME = smBaseFieldId + 1;

    /**
     * Field ID for description
     */
    protected final static int i_DESCRIPTION = smBaseFieldId + 2;

    /**
     * Field ID for hostname
     */
    protected final static int i_HOSTNAME = smBaseFieldId + 3;

    /**
     * Field ID for managed-by username
     */
    protected final static int i_MANAGED_BY_USERNAME = smBaseFieldId + 4;

    /**
     * Field ID for managed-by full name
     */
    protected final static int i_MANAGED_BY_FULL_NAME = smBaseFieldId + 5;

    /**
     * Field ID for status
     */
    protected final static int i_STATUS = smBaseFieldId + 6;

    /**
     * Field ID for ssl
     */
    protected final static int i_SSL = smBaseFieldId + 7;

    /**
     * Field ID for port
     */
    protected final static int i_PORT = smBaseFieldId + 8;

    /**
     * Field ID for context path
     */
    protected final static int i_CONTEXT_PATH = smBaseFieldId + 9;

    /**
     * Field ID for health
     */
    protected final static int i_HEALTH = smBaseFieldId + 10;

    /**
     * Field ID for initialized
     */
    protected final static int i_INITIALIZED = smBaseFieldId + 11;



    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Static initializers
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    static {
		// One map serves both directions: each name maps to its Integer ID, and each Integer ID
		// maps back to its name. String and Integer keys never collide. A new column needs a
		// constant, an ID and both entries here, or one of the lookups below fails for it. The map
		// is written only in this block.
		smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);

		smFieldMap.put(NAME, new Integer(i_NAME));
        smFieldMap.put(new Integer(i_NAME), NAME);

        smFieldMap.put(DESCRIPTION, new Integer(i_DESCRIPTION));
        smFieldMap.put(new Integer(i_DESCRIPTION), DESCRIPTION);

		smFieldMap.put(HOSTNAME, new Integer(i_HOSTNAME));
        smFieldMap.put(new Integer(i_HOSTNAME), HOSTNAME);

		smFieldMap.put(MANAGED_BY_USERNAME, new Integer(i_MANAGED_BY_USERNAME));
        smFieldMap.put(new Integer(i_MANAGED_BY_USERNAME), MANAGED_BY_USERNAME);

		smFieldMap.put(MANAGED_BY_FULL_NAME, new Integer(i_MANAGED_BY_FULL_NAME));
        smFieldMap.put(new Integer(i_MANAGED_BY_FULL_NAME), MANAGED_BY_FULL_NAME);

		smFieldMap.put(STATUS, new Integer(i_STATUS));
        smFieldMap.put(new Integer(i_STATUS), STATUS);

		smFieldMap.put(SSL, new Integer(i_SSL));
        smFieldMap.put(new Integer(i_SSL), SSL);

		smFieldMap.put(PORT, new Integer(i_PORT));
        smFieldMap.put(new Integer(i_PORT), PORT);

		smFieldMap.put(CONTEXT_PATH, new Integer(i_CONTEXT_PATH));
        smFieldMap.put(new Integer(i_CONTEXT_PATH), CONTEXT_PATH);

		smFieldMap.put(HEALTH, new Integer(i_HEALTH));
        smFieldMap.put(new Integer(i_HEALTH), HEALTH);

		smFieldMap.put(INITIALIZED, new Integer(i_INITIALIZED));
        smFieldMap.put(new Integer(i_INITIALIZED), INITIALIZED);

    }


    /**
     * Gets the next column ID.
     *
     * @return int the next available column ID
     */
    protected static int getNextColumnId() {
        // Returns 12, one past the highest ID, since IDs run from 0 to 11 without gaps. This needs
        // updating whenever a column is added after INITIALIZED.
        return i_INITIALIZED + 1;
    }


    /**
     * Gets the name of the column.
     *
     * @param columnId ID of the column
     * @return String the column name
     * @exception IllegalArgumentException if the column ID is unknown
     */
    protected static String getColumnName(int columnId) {
        // An unknown ID such as 42 throws IllegalArgumentException with the message "columnId:
        // 42".
        String columnName = (String) smFieldMap.get(new Integer(columnId));

        if (columnName == null) {
			String msg = "columnId: " + columnId;
            throw new IllegalArgumentException(msg);
        }

        return columnName;
    }


    /**
     * Gets the id of the column.
     *
     * @param columnName name of the column
     * @return int the column ID
     * @exception InvalidColumnNameException if the column name is unknown
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // Lookup is exact and case-sensitive: only "hostname" matches, while "Hostname" throws
        // InvalidColumnNameException, as does a null name.
        Integer columnId = (Integer) smFieldMap.get(columnName);

        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }

        return columnId.intValue();
    }
}
