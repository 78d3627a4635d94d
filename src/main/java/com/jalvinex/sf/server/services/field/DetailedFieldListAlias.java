/*
 * Keeps a two-way lookup between DetailedFieldList column names and fixed integer column ids:
 * getColumnId turns a name into an id and getColumnName turns an id back into a name. The ids are
 * constant offsets from smBaseFieldId, and DetailedFieldRow switches on those same constants, so
 * an id here and the case that reads it must stay in step. The static initializer fills the shared
 * map once when the class loads, before any lookup can run, and nothing writes it afterwards.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of DetailedFieldList to numeric column ids and back.
 */
public class DetailedFieldListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    /**
     * Callers pass these names to getColumnId; matching is exact and case-sensitive because the
     * map compares String keys with equals.
     */
    public static final String ID = "id";
    public static final String FOLDER_ID = "folderId";
    public static final String FOLDER_PATH = "folderPath";
    public static final String PROJECT_PATH = "projectPath";
    public static final String NAME = "name";
    public static final String MEMBER_NAME = "memberName";
    public static final String DISPLAY_TYPE = "displayType";
    public static final String DISPLAY_SIZE = "displaySize";
    public static final String DISPLAY_LINES = "displayLines";
    public static final String VALUE_TYPE = "valueType";
    public static final String IS_REQUIRED = "isRequired";
    public static final String IS_DISABLED = "isDisabled";
    public static final String IS_HIDDEN_ON_CREATE = "isHiddenOnCreate";
    public static final String DEFAULT_TEXT_VALUE = "defaultTextValue";
    public static final String USER_FILTER = "userFilter";
    public static final String HELP_TEXT = "helpText";
    public static final String PATTERN = "pattern";
    public static final String PARENT_FIELD = "parentField";
    public static final String CREATED_BY_USERNAME = "createdByUsername";
    public static final String LAST_MODIFIED_BY_USERNAME = "lastModifiedByUsername";
    public static final String DATE_CREATED = "dateCreated";
    public static final String DATE_LAST_MODIFIED = "dateLastModified";
    public static final String VERSION = "version";
    public static final String DELETED = "deleted";

    /**
     * Every id below is an offset from this base, so changing it shifts all ids and
     * getNextColumnId together; at 0 the ids run from 0 to 23.
     */
    protected static final int smBaseFieldId = 0;

    /**
     * These are constant expressions, which is what lets DetailedFieldRow use them as switch case
     * labels; the numbering does not follow the order of the name constants, since PROJECT_PATH is
     * declared fourth but gets the last id, 23.
     */
    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_FOLDER_ID = smBaseFieldId + 1;
    protected static final int i_FOLDER_PATH = smBaseFieldId + 2;
    protected static final int i_NAME = smBaseFieldId + 3;
    protected static final int i_MEMBER_NAME = smBaseFieldId + 4;
    protected static final int i_DISPLAY_TYPE = smBaseFieldId + 5;
    protected static final int i_DISPLAY_SIZE = smBaseFieldId + 6;
    protected static final int i_DISPLAY_LINES = smBaseFieldId + 7;
    protected static final int i_VALUE_TYPE = smBaseFieldId + 8;
    protected static final int i_IS_REQUIRED = smBaseFieldId + 9;
    protected static final int i_IS_DISABLED = smBaseFieldId + 10;
    protected static final int i_IS_HIDDEN_ON_CREATE = smBaseFieldId + 11;
    protected static final int i_DEFAULT_TEXT_VALUE = smBaseFieldId + 12;
    protected static final int i_USER_FILTER = smBaseFieldId + 13;
    protected static final int i_HELP_TEXT = smBaseFieldId + 14;
    protected static final int i_PATTERN = smBaseFieldId + 15;
    protected static final int i_PARENT_FIELD = smBaseFieldId + 16;
    protected static final int i_CREATED_BY_USERNAME = smBaseFieldId + 17;
    protected static final int i_LAST_MODIFIED_BY_USERNAME = smBaseFieldId + 18;
    protected static final int i_DATE_CREATED = smBaseFieldId + 19;
    protected static final int i_DATE_LAST_MODIFIED = smBaseFieldId + 20;
    protected static final int i_VERSION = smBaseFieldId + 21;
    protected static final int i_DELETED = smBaseFieldId + 22;
    protected static final int i_PROJECT_PATH = smBaseFieldId + 23;

    static {
        // Each column is stored twice, once in each direction, e.g. "name" maps to 3 and 3 maps
        // back to "name"; leaving out either put breaks only that direction of lookup.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(FOLDER_ID, new Integer(i_FOLDER_ID));
        smFieldMap.put(new Integer(i_FOLDER_ID), FOLDER_ID);
        smFieldMap.put(FOLDER_PATH, new Integer(i_FOLDER_PATH));
        smFieldMap.put(new Integer(i_FOLDER_PATH), FOLDER_PATH);
        smFieldMap.put(NAME, new Integer(i_NAME));
        smFieldMap.put(new Integer(i_NAME), NAME);
        smFieldMap.put(MEMBER_NAME, new Integer(i_MEMBER_NAME));
        smFieldMap.put(new Integer(i_MEMBER_NAME), MEMBER_NAME);
        smFieldMap.put(DISPLAY_TYPE, new Integer(i_DISPLAY_TYPE));
        smFieldMap.put(new Integer(i_DISPLAY_TYPE), DISPLAY_TYPE);
        smFieldMap.put(DISPLAY_SIZE, new Integer(i_DISPLAY_SIZE));
        smFieldMap.put(new Integer(i_DISPLAY_SIZE), DISPLAY_SIZE);
        smFieldMap.put(DISPLAY_LINES, new Integer(i_DISPLAY_LINES));
        smFieldMap.put(new Integer(i_DISPLAY_LINES), DISPLAY_LINES);
        smFieldMap.put(VALUE_TYPE, new Integer(i_VALUE_TYPE));
        smFieldMap.put(new Integer(i_VALUE_TYPE), VALUE_TYPE);
        smFieldMap.put(IS_REQUIRED, new Integer(i_IS_REQUIRED));
        smFieldMap.put(new Integer(i_IS_REQUIRED), IS_REQUIRED);
        smFieldMap.put(IS_DISABLED, new Integer(i_IS_DISABLED));
        smFieldMap.put(new Integer(i_IS_DISABLED), IS_DISABLED);
        smFieldMap.put(IS_HIDDEN_ON_CREATE, new Integer(i_IS_HIDDEN_ON_CREATE));
        smFieldMap.put(new Integer(i_IS_HIDDEN_ON_CREATE), IS_HIDDEN_ON_CREATE);
        smFieldMap.put(DEFAULT_TEXT_VALUE, new Integer(i_DEFAULT_TEXT_VALUE));
        smFieldMap.put(new Integer(i_DEFAULT_TEXT_VALUE), DEFAULT_TEXT_VALUE);
        smFieldMap.put(USER_FILTER, new Integer(i_USER_FILTER));
        smFieldMap.put(new Integer(i_USER_FILTER), USER_FILTER);
        smFieldMap.put(HELP_TEXT, new Integer(i_HELP_TEXT));
        smFieldMap.put(new Integer(i_HELP_TEXT), HELP_TEXT);
        smFieldMap.put(PATTERN, new Integer(i_PATTERN));
        smFieldMap.put(new Integer(i_PATTERN), PATTERN);
        smFieldMap.put(PARENT_FIELD, new Integer(i_PARENT_FIELD));
        smFieldMap.put(new Integer(i_PARENT_FIELD), PARENT_FIELD);
        smFieldMap.put(CREATED_BY_USERNAME, new Integer(i_CREATED_BY_USERNAME));
        smFieldMap.put(new Integer(i_CREATED_BY_USERNAME), CREATED_BY_USERNAME);
        smFieldMap.put(LAST_MODIFIED_BY_USERNAME, new Integer(i_LAST_MODIFIED_BY_USERNAME));
        smFieldMap.put(new Integer(i_LAST_MODIFIED_BY_USERNAME), LAST_MODIFIED_BY_USERNAME);
        smFieldMap.put(DATE_CREATED, new Integer(i_DATE_CREATED));
        smFieldMap.put(new Integer(i_DATE_CREATED), DATE_CREATED);
        smFieldMap.put(DATE_LAST_MODIFIED, new Integer(i_DATE_LAST_MODIFIED));
        smFieldMap.put(new Integer(i_DATE_LAST_MODIFIED), DATE_LAST_MODIFIED);
        smFieldMap.put(VERSION, new Integer(i_VERSION));
        smFieldMap.put(new Integer(i_VERSION), VERSION);
        smFieldMap.put(DELETED, new Integer(i_DELETED));
        smFieldMap.put(new Integer(i_DELETED), DELETED);
        smFieldMap.put(PROJECT_PATH, new Integer(i_PROJECT_PATH));
        smFieldMap.put(new Integer(i_PROJECT_PATH), PROJECT_PATH);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // Works out to 0 + 24 = 24, one past i_PROJECT_PATH (23); the offset is written out rather
        // than derived from the highest id, so adding a column id means raising it by hand.
        return smBaseFieldId + 24;
    }

    /**
     * An unknown id throws IllegalArgumentException.
     */
    protected static String getColumnName(int columnId) {
        // The int is boxed to match the Integer keys, which compare by value; Integer keys only
        // ever hold String values, so the cast holds. For example 3 yields "name", while 24 or -1
        // finds nothing and reaches the throw.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    /**
     * An unknown or null name throws InvalidColumnNameException.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // String keys only ever hold Integer values, so the cast holds; e.g. "folderPath" gives 2,
        // while "FolderPath" misses because the match is case-sensitive.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
