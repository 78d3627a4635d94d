/*
 * Gives each ReviewResponseList column a fixed name and a contiguous int id from 0 to 7, and
 * answers lookups in both directions. A static initializer fills one shared HashMap once, at class
 * load, with a String-to-Integer and an Integer-to-String entry for each column; the two key types
 * never collide. Ids count up from smBaseFieldId, and getNextColumnId reports the first id past
 * them.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.util.HashMap;

/**
 * Column names and ids of {@link ReviewResponseList}. One map holds both directions: name to
 * Integer id and Integer id to name.
 */
public class ReviewResponseListAlias {

    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String REVIEW_ID = "reviewId";
    public static final String REVIEWER_USERNAME = "reviewerUsername";
    public static final String REVIEWER_FULL_NAME = "reviewerFullName";
    public static final String REQUIRED = "required";
    public static final String COMMENTARY_TEXT = "commentaryText";
    public static final String RESPONSE_DATE = "responseDate";
    public static final String ATTACHMENT_COUNT = "attachmentCount";

    protected static final int smBaseFieldId = 0;

    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_REVIEW_ID = smBaseFieldId + 1;
    protected static final int i_REVIEWER_USERNAME = smBaseFieldId + 2;
    protected static final int i_REVIEWER_FULL_NAME = smBaseFieldId + 3;
    protected static final int i_REQUIRED = smBaseFieldId + 4;
    protected static final int i_COMMENTARY_TEXT = smBaseFieldId + 5;
    protected static final int i_RESPONSE_DATE = smBaseFieldId + 6;
    protected static final int i_ATTACHMENT_COUNT = smBaseFieldId + 7;

    /**
     * First id free for a further subclass.
     */
    protected static int getNextColumnId() {
        // 8 is i_ATTACHMENT_COUNT (7) plus one, and it must move when a column is added.
        return smBaseFieldId + 8;
    }

    static {
        // Both entries of each pair are needed: one serves getColumnId and the other serves
        // getColumnName.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(REVIEW_ID, new Integer(i_REVIEW_ID));
        smFieldMap.put(new Integer(i_REVIEW_ID), REVIEW_ID);
        smFieldMap.put(REVIEWER_USERNAME, new Integer(i_REVIEWER_USERNAME));
        smFieldMap.put(new Integer(i_REVIEWER_USERNAME), REVIEWER_USERNAME);
        smFieldMap.put(REVIEWER_FULL_NAME, new Integer(i_REVIEWER_FULL_NAME));
        smFieldMap.put(new Integer(i_REVIEWER_FULL_NAME), REVIEWER_FULL_NAME);
        smFieldMap.put(REQUIRED, new Integer(i_REQUIRED));
        smFieldMap.put(new Integer(i_REQUIRED), REQUIRED);
        smFieldMap.put(COMMENTARY_TEXT, new Integer(i_COMMENTARY_TEXT));
        smFieldMap.put(new Integer(i_COMMENTARY_TEXT), COMMENTARY_TEXT);
        smFieldMap.put(RESPONSE_DATE, new Integer(i_RESPONSE_DATE));
        smFieldMap.put(new Integer(i_RESPONSE_DATE), RESPONSE_DATE);
        smFieldMap.put(ATTACHMENT_COUNT, new Integer(i_ATTACHMENT_COUNT));
        smFieldMap.put(new Integer(i_ATTACHMENT_COUNT), ATTACHMENT_COUNT);
    }

    /**
     * An id with no entry, such as 8, throws IllegalArgumentException naming that id.
     */
    protected static String getColumnName(int columnId) {
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("No column with id " + columnId);
        }
        return columnName;
    }

    /**
     * Names must match exactly, case included: getColumnId("responseDate") gives 6, and an unknown
     * name or null throws InvalidColumnNameException.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
