/*
 * Defines the column names and numeric ids of the created-review list and translates between them
 * through one static map, filled when the class is first loaded. The list calls getColumnName and
 * getColumnId, while the row and the list compare against the i_ constants directly. A new column
 * therefore needs a name, an id, both map entries and a branch in each of those places.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.util.HashMap;

/**
 * Column names and ids of {@link CreatedReviewList}. One map holds both directions: name to
 * Integer id and Integer id to name.
 */
public class CreatedReviewListAlias {

    /**
     * The keys are of two types, String names and Integer ids; a String never equals an Integer,
     * so both directions fit in one map without clashing.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String STATUS = "status";
    public static final String DOCUMENT_ID = "documentId";
    public static final String DOCUMENT_TITLE = "documentTitle";
    public static final String DOCUMENT_VERSION_ID = "documentVersionId";
    public static final String DUE_DATE = "dueDate";
    public static final String PROJECT_PATH_STRING = "projectPathString";
    public static final String PROJECT_TITLE = "projectTitle";
    public static final String DATE_CREATED = "dateCreated";

    /**
     * Every id is an offset from this base, which gives the range 0 to 9.
     */
    protected static final int smBaseFieldId = 0;

    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_TITLE = smBaseFieldId + 1;
    protected static final int i_STATUS = smBaseFieldId + 2;
    protected static final int i_DOCUMENT_ID = smBaseFieldId + 3;
    protected static final int i_DOCUMENT_TITLE = smBaseFieldId + 4;
    protected static final int i_DOCUMENT_VERSION_ID = smBaseFieldId + 5;
    protected static final int i_DUE_DATE = smBaseFieldId + 6;
    protected static final int i_PROJECT_PATH_STRING = smBaseFieldId + 7;
    protected static final int i_PROJECT_TITLE = smBaseFieldId + 8;
    protected static final int i_DATE_CREATED = smBaseFieldId + 9;

    /**
     * First id free for a further subclass.
     */
    protected static int getNextColumnId() {
        // Returns 10, one past i_DATE_CREATED, so ids added later continue without overlap.
        return smBaseFieldId + 10;
    }

    static {
        // Each column is registered twice, name to id and id to name; leaving out either entry
        // makes one of the lookups below fail for that column.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(TITLE, new Integer(i_TITLE));
        smFieldMap.put(new Integer(i_TITLE), TITLE);
        smFieldMap.put(STATUS, new Integer(i_STATUS));
        smFieldMap.put(new Integer(i_STATUS), STATUS);
        smFieldMap.put(DOCUMENT_ID, new Integer(i_DOCUMENT_ID));
        smFieldMap.put(new Integer(i_DOCUMENT_ID), DOCUMENT_ID);
        smFieldMap.put(DOCUMENT_TITLE, new Integer(i_DOCUMENT_TITLE));
        smFieldMap.put(new Integer(i_DOCUMENT_TITLE), DOCUMENT_TITLE);
        smFieldMap.put(DOCUMENT_VERSION_ID, new Integer(i_DOCUMENT_VERSION_ID));
        smFieldMap.put(new Integer(i_DOCUMENT_VERSION_ID), DOCUMENT_VERSION_ID);
        smFieldMap.put(DUE_DATE, new Integer(i_DUE_DATE));
        smFieldMap.put(new Integer(i_DUE_DATE), DUE_DATE);
        smFieldMap.put(PROJECT_PATH_STRING, new Integer(i_PROJECT_PATH_STRING));
        smFieldMap.put(new Integer(i_PROJECT_PATH_STRING), PROJECT_PATH_STRING);
        smFieldMap.put(PROJECT_TITLE, new Integer(i_PROJECT_TITLE));
        smFieldMap.put(new Integer(i_PROJECT_TITLE), PROJECT_TITLE);
        smFieldMap.put(DATE_CREATED, new Integer(i_DATE_CREATED));
        smFieldMap.put(new Integer(i_DATE_CREATED), DATE_CREATED);
    }

    protected static String getColumnName(int columnId) {
        // Looks up by Integer key, whose values are the Strings, so the cast holds; for example, 3
        // gives documentId, while 10 finds nothing and throws IllegalArgumentException.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("No column with id " + columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // Looks up by String key: dueDate gives 6, and an unknown or null name raises
        // InvalidColumnNameException.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
