/*
 * Maps the nine SCM system column names to consecutive integer ids, 0 to 8, and back again. The
 * static initializer fills a single HashMap in both directions when the class loads, and
 * getColumnName and getColumnId then only read it. ScmExternalSystemList and ScmExternalSystemRow
 * compare against the i_ constants directly, so the ids here are the shared contract among the
 * three classes.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.util.HashMap;

/**
 * Column names and ids of the SCM systems.
 */
public class ScmExternalSystemListAlias {

    /**
     * Maps each column name to its Integer id and each id back to its name.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String ADAPTER_NAME = "adapterName";
    public static final String REQUIRES_APPROVAL = "requiresApproval";
    public static final String DATE_CREATED = "dateCreated";
    public static final String CREATED_BY = "createdBy";
    public static final String LAST_MODIFIED_BY = "lastModifiedBy";
    public static final String DATE_LAST_MODIFIED = "dateLastModified";

    /**
     * Every id is this base plus a fixed offset, so changing the base moves all the ids together.
     */
    protected static final int smBaseFieldId = 0;

    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_TITLE = smBaseFieldId + 1;
    protected static final int i_DESCRIPTION = smBaseFieldId + 2;
    protected static final int i_ADAPTER_NAME = smBaseFieldId + 3;
    protected static final int i_REQUIRES_APPROVAL = smBaseFieldId + 4;
    protected static final int i_DATE_CREATED = smBaseFieldId + 5;
    protected static final int i_CREATED_BY = smBaseFieldId + 6;
    protected static final int i_LAST_MODIFIED_BY = smBaseFieldId + 7;
    protected static final int i_DATE_LAST_MODIFIED = smBaseFieldId + 8;

    static {
        // Names and ids share one map without collision, because a String key never equals an
        // Integer key. Each column needs both puts, and a new column also means raising
        // getNextColumnId.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(TITLE, new Integer(i_TITLE));
        smFieldMap.put(new Integer(i_TITLE), TITLE);
        smFieldMap.put(DESCRIPTION, new Integer(i_DESCRIPTION));
        smFieldMap.put(new Integer(i_DESCRIPTION), DESCRIPTION);
        smFieldMap.put(ADAPTER_NAME, new Integer(i_ADAPTER_NAME));
        smFieldMap.put(new Integer(i_ADAPTER_NAME), ADAPTER_NAME);
        smFieldMap.put(REQUIRES_APPROVAL, new Integer(i_REQUIRES_APPROVAL));
        smFieldMap.put(new Integer(i_REQUIRES_APPROVAL), REQUIRES_APPROVAL);
        smFieldMap.put(DATE_CREATED, new Integer(i_DATE_CREATED));
        smFieldMap.put(new Integer(i_DATE_CREATED), DATE_CREATED);
        smFieldMap.put(CREATED_BY, new Integer(i_CREATED_BY));
        smFieldMap.put(new Integer(i_CREATED_BY), CREATED_BY);
        smFieldMap.put(LAST_MODIFIED_BY, new Integer(i_LAST_MODIFIED_BY));
        smFieldMap.put(new Integer(i_LAST_MODIFIED_BY), LAST_MODIFIED_BY);
        smFieldMap.put(DATE_LAST_MODIFIED, new Integer(i_DATE_LAST_MODIFIED));
        smFieldMap.put(new Integer(i_DATE_LAST_MODIFIED), DATE_LAST_MODIFIED);
    }

    /**
     * @return the id after the last column id of this list
     */
    protected static int getNextColumnId() {
        // 0 + 9 = 9, which is one past i_DATE_LAST_MODIFIED (8); code that numbers further columns
        // can start there without overlap.
        return smBaseFieldId + 9;
    }

    /**
     * @exception IllegalArgumentException if the column id is unknown
     */
    protected static String getColumnName(int columnId) {
        // The id is boxed to look up the reverse entry; an id with no entry, such as 9, returns
        // null and throws.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // The name is looked up as a String key, so "title" returns 1. An unknown name, or a null
        // one, finds no entry and throws InvalidColumnNameException.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
