/*
 * Maps user list columns between their names and integer ids. The public names are the aliases the
 * base user query selects under. The protected ids, 0 to 20, are what UserList.addRow switches on.
 * A static block fills one shared map in both directions when the class loads. getColumnName and
 * getColumnId read that map and throw on unknown input. getNextColumnId reports the first id after
 * the ones defined here.
 */
package com.jalvinex.sf.server.services.user;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.util.HashMap;

public class UserListAlias
{
    // Hashmap to store the string fields against constant integers
    private static HashMap smFieldMap = new HashMap();


    // Column names used to identify columns in the result set
    public static final String ID = "id";
    /**
     * Names are matched exactly and case-sensitively by getColumnId, so "Username" does not
     * resolve.
     */
    public static final String USERNAME = "username";
    public static final String EMAIL = "email";
    public static final String ALTERNATE_EMAIL1 = "alternateEmail1";
    public static final String ALTERNATE_EMAIL2 = "alternateEmail2";
    public static final String ALTERNATE_EMAIL3 = "alternateEmail3";
    public static final String DATE_CREATED = "dateCreated";
    public static final String FULL_NAME = "fullName";
    public static final String COMPANY_NAME = "companyName";
    public static final String IS_SUPER_USER = "isSuperUser";
    public static final String IS_RESTRICTED_USER = "isRestrictedUser";
    public static final String STATUS = "status";
    public static final String IS_EULA_ACCEPTED = "isEulaAccepted";
    public static final String VERSION = "version";
    public static final String DELETED = "deleted";
    public static final String LOCALE = "locale";
    public static final String PASSWORD = "password";
    public static final String PASSWORD_LAST_CHANGE_DATE = "passwordLastChangeDate";
    public static final String LICENSE_TYPE = "licenseType";
    public static final String LAST_LOGIN = "lastLogin";
    /**
     * searchScore has a name and an id here, although the base user query does not select it.
     */
    public static final String SEARCH_SCORE = "searchScore";

    // Base ID of the column fields
    protected static final int smBaseFieldId = 0;


    // The constants below represent the sequence numbers of the column fields being mapped.
    protected static final int i_ID = 0;
    /**
     * Ids run from 0 to 20 without gaps, and each must differ from every other, or the map's
     * id-to-name entries would overwrite one another.
     */
    protected static final int i_USERNAME = 1;
    protected static final int i_EMAIL = 2;
    protected static final int i_ALTERNATE_EMAIL1 = 3;
    protected static final int i_ALTERNATE_EMAIL2 = 4;
    protected static final int i_ALTERNATE_EMAIL3 = 5;
    protected static final int i_DATE_CREATED = 6;
    protected static final int i_FULL_NAME = 7;
    protected static final int i_COMPANY_NAME = 8;
    protected static final int i_IS_SUPER_USER = 9;
    protected static final int i_IS_RESTRICTED_USER = 10;
    protected static final int i_STATUS = 11;
    protected static final int i_IS_EULA_ACCEPTED = 12;
    protected static final int i_VERSION = 13;
    protected static final int i_DELETED = 14;
    protected static final int i_LOCALE = 15;
    protected static final int i_PASSWORD = 16;
    protected static final int i_PASSWORD_LAST_CHANGE_DATE = 17;
    protected static final int i_LICENSE_TYPE = 18;
    protected static final int i_LAST_LOGIN = 19;
    protected static final int i_SEARCH_SCORE = 20;

    // Mapping of column IDs with the column names.
    static {
        // Each column is stored twice, as name to Integer and as Integer to name, for example
        // "email" to 2 and 2 to "email". String and Integer keys are never equal, so the two
        // directions cannot overwrite each other in the one map.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(USERNAME, new Integer(i_USERNAME));
        smFieldMap.put(new Integer(i_USERNAME), USERNAME);
        smFieldMap.put(EMAIL, new Integer(i_EMAIL));
        smFieldMap.put(new Integer(i_EMAIL), EMAIL);
        smFieldMap.put(ALTERNATE_EMAIL1, new Integer(i_ALTERNATE_EMAIL1));
        smFieldMap.put(new Integer(i_ALTERNATE_EMAIL1), ALTERNATE_EMAIL1);
        smFieldMap.put(ALTERNATE_EMAIL2, new Integer(i_ALTERNATE_EMAIL2));
        smFieldMap.put(new Integer(i_ALTERNATE_EMAIL2), ALTERNATE_EMAIL2);
        smFieldMap.put(ALTERNATE_EMAIL3, new Integer(i_ALTERNATE_EMAIL3));
        smFieldMap.put(new Integer(i_ALTERNATE_EMAIL3), ALTERNATE_EMAIL3);
        smFieldMap.put(DATE_CREATED, new Integer(i_DATE_CREATED));
        smFieldMap.put(new Integer(i_DATE_CREATED), DATE_CREATED);
        smFieldMap.put(FULL_NAME, new Integer(i_FULL_NAME));
        smFieldMap.put(new Integer(i_FULL_NAME), FULL_NAME);
        smFieldMap.put(COMPANY_NAME, new Integer(i_COMPANY_NAME));
        smFieldMap.put(new Integer(i_COMPANY_NAME), COMPANY_NAME);
        smFieldMap.put(IS_SUPER_USER, new Integer(i_IS_SUPER_USER));
        smFieldMap.put(new Integer(i_IS_SUPER_USER), IS_SUPER_USER);
        smFieldMap.put(IS_RESTRICTED_USER, new Integer(i_IS_RESTRICTED_USER));
        smFieldMap.put(new Integer(i_IS_RESTRICTED_USER), IS_RESTRICTED_USER);
        smFieldMap.put(STATUS, new Integer(i_STATUS));
        smFieldMap.put(new Integer(i_STATUS), STATUS);
        smFieldMap.put(IS_EULA_ACCEPTED, new Integer(i_IS_EULA_ACCEPTED));
        smFieldMap.put(new Integer(i_IS_EULA_ACCEPTED), IS_EULA_ACCEPTED);
        smFieldMap.put(VERSION, new Integer(i_VERSION));
        smFieldMap.put(new Integer(i_VERSION), VERSION);
        smFieldMap.put(DELETED, new Integer(i_DELETED));
        smFieldMap.put(new Integer(i_DELETED), DELETED);
        smFieldMap.put(LOCALE, new Integer(i_LOCALE));
        smFieldMap.put(new Integer(i_LOCALE), LOCALE);
        smFieldMap.put(PASSWORD, new Integer(i_PASSWORD));
        smFieldMap.put(new Integer(i_PASSWORD), PASSWORD);
        smFieldMap.put(PASSWORD_LAST_CHANGE_DATE, new Integer(i_PASSWORD_LAST_CHANGE_DATE));
        smFieldMap.put(new Integer(i_PASSWORD_LAST_CHANGE_DATE), PASSWORD_LAST_CHANGE_DATE);
        smFieldMap.put(LICENSE_TYPE, new Integer(i_LICENSE_TYPE));
        smFieldMap.put(new Integer(i_LICENSE_TYPE), LICENSE_TYPE);
        smFieldMap.put(LAST_LOGIN, new Integer(i_LAST_LOGIN));
        smFieldMap.put(new Integer(i_LAST_LOGIN), LAST_LOGIN);
        smFieldMap.put(SEARCH_SCORE, new Integer(i_SEARCH_SCORE));
        smFieldMap.put(new Integer(i_SEARCH_SCORE), SEARCH_SCORE);
    }


    /**
     * Returns 21, one past i_SEARCH_SCORE (20). Adding a column here means raising this value too.
     */
    protected static int getNextColumnId()
    {
        // Return the starting column ID of the subclass.
        return 21;
    }


    protected static String getColumnName(int columnId)
    {
        // The id is boxed to find its name. Only Integer keys map to String values, so this cast
        // holds.
        String columnName = (String)smFieldMap.get(new Integer(columnId));
        if (columnName == null)
        {
            // display the field id that was not found
            final String msg = "columnId: " + columnId;
            // An unknown id, such as 21 or -1, throws an unchecked IllegalArgumentException whose
            // message is, for example, "columnId: 21".
            throw new IllegalArgumentException(msg);
        }
        return columnName;
    }


    protected static int getColumnId(String columnName) throws InvalidColumnNameException
    {
        // String keys map to Integer values. An unknown name, a wrong-case one such as "Email", or
        // null finds nothing and leads to InvalidColumnNameException.
        Integer columnId = (Integer)smFieldMap.get(columnName);
        if (columnId == null)
        {
            throw new InvalidColumnNameException(columnName);
        }
        // Unboxes the stored id; "email", for example, yields 2.
        return columnId.intValue();
    }
}
