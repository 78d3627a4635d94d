/*
 * Holds the fixed column vocabulary of the audit list: nine column names with ids 0 through 8, and
 * one static map that translates between them in both directions. The map is filled once when the
 * class initializes and is only read afterwards, by getColumnName for id to name and getColumnId
 * for name to id. AuditRow compares column ids against the i_ constants directly, so those
 * constants and the map entries must stay in step. getNextColumnId gives the first id past this
 * set, 9.
 */
package com.jalvinex.sf.server.services.auditing;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Column names and ids of AuditList.
 */
public class AuditListAlias {

    /**
     * Maps each column name to its Integer id and each id back to its name.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String OBJECT_ID = "objectId";
    public static final String TRANSACTION_ID = "transactionId";
    public static final String OPERATION = "operation";
    public static final String CHANGE_STATUS = "changeStatus";
    public static final String CREATED_BY = "createdBy";
    public static final String CREATOR_FULL_NAME = "creatorFullName";
    public static final String DATE_CREATED = "dateCreated";
    public static final String AUDITING_CHANGES = "auditingChanges";

    /**
     * Every id is an offset from this base, so changing it moves all nine ids and the result of
     * getNextColumnId together.
     */
    protected static final int smBaseFieldId = 0;
    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_OBJECT_ID = smBaseFieldId + 1;
    protected static final int i_TRANSACTION_ID = smBaseFieldId + 2;
    protected static final int i_OPERATION = smBaseFieldId + 3;
    protected static final int i_CHANGE_STATUS = smBaseFieldId + 4;
    protected static final int i_CREATED_BY = smBaseFieldId + 5;
    protected static final int i_CREATOR_FULL_NAME = smBaseFieldId + 6;
    protected static final int i_DATE_CREATED = smBaseFieldId + 7;
    protected static final int i_AUDITING_CHANGES = smBaseFieldId + 8;

    static {
        // Each column is stored twice in the one map, name to Integer and Integer to name; String
        // and Integer keys never equal each other, so the two directions do not collide.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(OBJECT_ID, new Integer(i_OBJECT_ID));
        smFieldMap.put(new Integer(i_OBJECT_ID), OBJECT_ID);
        smFieldMap.put(TRANSACTION_ID, new Integer(i_TRANSACTION_ID));
        smFieldMap.put(new Integer(i_TRANSACTION_ID), TRANSACTION_ID);
        smFieldMap.put(OPERATION, new Integer(i_OPERATION));
        smFieldMap.put(new Integer(i_OPERATION), OPERATION);
        smFieldMap.put(CHANGE_STATUS, new Integer(i_CHANGE_STATUS));
        smFieldMap.put(new Integer(i_CHANGE_STATUS), CHANGE_STATUS);
        smFieldMap.put(CREATED_BY, new Integer(i_CREATED_BY));
        smFieldMap.put(new Integer(i_CREATED_BY), CREATED_BY);
        smFieldMap.put(CREATOR_FULL_NAME, new Integer(i_CREATOR_FULL_NAME));
        smFieldMap.put(new Integer(i_CREATOR_FULL_NAME), CREATOR_FULL_NAME);
        smFieldMap.put(DATE_CREATED, new Integer(i_DATE_CREATED));
        smFieldMap.put(new Integer(i_DATE_CREATED), DATE_CREATED);
        smFieldMap.put(AUDITING_CHANGES, new Integer(i_AUDITING_CHANGES));
        smFieldMap.put(new Integer(i_AUDITING_CHANGES), AUDITING_CHANGES);
    }

    /**
     * Returns the first column id not used here.
     */
    protected static int getNextColumnId() {
        // One past the highest id: i_AUDITING_CHANGES is base + 8, so this is base + 9, which is 9
        // with a base of 0.
        return smBaseFieldId + 9;
    }

    protected static String getColumnName(int columnId) {
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            // An unknown id is an unchecked IllegalArgumentException here, while an unknown name
            // in getColumnId is the checked InvalidColumnNameException.
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // The name must match exactly, case included, so "Id" is rejected; a null name also finds
        // nothing and ends in InvalidColumnNameException.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
