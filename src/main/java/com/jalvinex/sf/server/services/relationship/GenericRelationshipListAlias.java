/*
 * Defines the thirteen columns of GenericRelationshipList. Each column has a public name and an id
 * counted up from smBaseFieldId. The static block registers every pair in one map, in both
 * directions, when the class loads. The list's addRow and the row's getColumnDataById branch on
 * these ids, and the name lookups turn names back into ids. A new column needs a name, an id, two
 * map entries and an updated getNextColumnId.
 */
package com.jalvinex.sf.server.services.relationship;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.util.HashMap;

/**
 * Column names of a GenericRelationshipList and their ids; the names are the query member aliases.
 */
public class GenericRelationshipListAlias {
    /**
     * It is filled only once, in the static block, and only read after that.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String ORIGIN_ID = "originId";
    public static final String ORIGIN_TITLE = "originTitle";
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_TITLE = "targetTitle";
    public static final String FORWARD_DESCRIPTION = "forwardDescription";
    public static final String TARGET_TYPE_ID = "targetTypeId";
    public static final String DATE_CREATED = "dateCreated";
    public static final String CREATED_BY = "createdBy";
    public static final String CREATOR_FULL_NAME = "creatorFullName";
    public static final String DATE_LAST_MODIFIED = "dateLastModified";
    public static final String ORIGIN_VERSION = "originVersion";
    public static final String TARGET_VERSION = "targetVersion";

    /**
     * Ids are offsets from this base, so the columns take ids 0 through 12.
     */
    protected static final int smBaseFieldId = 0;

    /**
     * The ids follow declaration order with no gaps. getNextColumnId depends on the highest of
     * them, 12.
     */
    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_ORIGIN_ID = smBaseFieldId + 1;
    protected static final int i_ORIGIN_TITLE = smBaseFieldId + 2;
    protected static final int i_TARGET_ID = smBaseFieldId + 3;
    protected static final int i_TARGET_TITLE = smBaseFieldId + 4;
    protected static final int i_FORWARD_DESCRIPTION = smBaseFieldId + 5;
    protected static final int i_TARGET_TYPE_ID = smBaseFieldId + 6;
    protected static final int i_DATE_CREATED = smBaseFieldId + 7;
    protected static final int i_CREATED_BY = smBaseFieldId + 8;
    protected static final int i_CREATOR_FULL_NAME = smBaseFieldId + 9;
    protected static final int i_DATE_LAST_MODIFIED = smBaseFieldId + 10;
    protected static final int i_ORIGIN_VERSION = smBaseFieldId + 11;
    protected static final int i_TARGET_VERSION = smBaseFieldId + 12;

    static {
        // Both directions share one map, which works because a String key never equals an Integer
        // key. For example, "targetId" maps to 3 and 3 maps back to "targetId".
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(ORIGIN_ID, new Integer(i_ORIGIN_ID));
        smFieldMap.put(new Integer(i_ORIGIN_ID), ORIGIN_ID);
        smFieldMap.put(ORIGIN_TITLE, new Integer(i_ORIGIN_TITLE));
        smFieldMap.put(new Integer(i_ORIGIN_TITLE), ORIGIN_TITLE);
        smFieldMap.put(TARGET_ID, new Integer(i_TARGET_ID));
        smFieldMap.put(new Integer(i_TARGET_ID), TARGET_ID);
        smFieldMap.put(TARGET_TITLE, new Integer(i_TARGET_TITLE));
        smFieldMap.put(new Integer(i_TARGET_TITLE), TARGET_TITLE);
        smFieldMap.put(FORWARD_DESCRIPTION, new Integer(i_FORWARD_DESCRIPTION));
        smFieldMap.put(new Integer(i_FORWARD_DESCRIPTION), FORWARD_DESCRIPTION);
        smFieldMap.put(TARGET_TYPE_ID, new Integer(i_TARGET_TYPE_ID));
        smFieldMap.put(new Integer(i_TARGET_TYPE_ID), TARGET_TYPE_ID);
        smFieldMap.put(DATE_CREATED, new Integer(i_DATE_CREATED));
        smFieldMap.put(new Integer(i_DATE_CREATED), DATE_CREATED);
        smFieldMap.put(CREATED_BY, new Integer(i_CREATED_BY));
        smFieldMap.put(new Integer(i_CREATED_BY), CREATED_BY);
        smFieldMap.put(CREATOR_FULL_NAME, new Integer(i_CREATOR_FULL_NAME));
        smFieldMap.put(new Integer(i_CREATOR_FULL_NAME), CREATOR_FULL_NAME);
        smFieldMap.put(DATE_LAST_MODIFIED, new Integer(i_DATE_LAST_MODIFIED));
        smFieldMap.put(new Integer(i_DATE_LAST_MODIFIED), DATE_LAST_MODIFIED);
        smFieldMap.put(ORIGIN_VERSION, new Integer(i_ORIGIN_VERSION));
        smFieldMap.put(new Integer(i_ORIGIN_VERSION), ORIGIN_VERSION);
        smFieldMap.put(TARGET_VERSION, new Integer(i_TARGET_VERSION));
        smFieldMap.put(new Integer(i_TARGET_VERSION), TARGET_VERSION);
    }

    /**
     * @return the first column id free for subclasses
     */
    protected static int getNextColumnId() {
        // This returns 13, one past i_TARGET_VERSION, so an added column must start numbering at
        // 13.
        return smBaseFieldId + 13;
    }

    protected static String getColumnName(int columnId) {
        // An unregistered id, for example 13, throws the unchecked IllegalArgumentException rather
        // than InvalidColumnIndexException.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // Names are matched exactly, with case mattering. For example, "dateCreated" gives 7,
        // while "datecreated" throws InvalidColumnNameException.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
