/*
 * Collects shared string keys and limits for field handling: column names for field tables, member
 * prefixes that mark field ids, user filter keys, a placeholder for empty values, and delimiters.
 * isSpecialField classifies an id by its prefix.
 */
package com.jalvinex.sf.server.services.field;

/**
 * Holds all the Constant Values used by Field Service
 */
public class FieldConstants {

    public final static String STATUS_FIELD_NAME = "status";
    public final static String COLUMN_NAME_FIELD_NAME = "name";
    public final static String COLUMN_NAME_FIELD_ID = "id";
    public final static String COLUMN_NAME_FIELD_DISPLAY_TYPE = "displayType";
    public final static String COLUMN_NAME_FIELD_DISPLAY_SIZE = "displaySize";
    public final static String COLUMN_NAME_FIELD_IS_REQUIRED = "isRequired";
    public final static String COLUMN_NAME_FIELD_IS_DISABLED = "isDisabled";
    public final static String COLUMN_NAME_FIELD_IS_HIDDEN_ON_CREATE = "isHiddenOnCreate";

    public final static String FIELD_VALUE_MEMBER_PREFIX = "fv";
    public final static String TEXT_MEMBER_PREFIX = "text";
    public final static String DATE_MEMBER_PREFIX = "d";

    public final static String MEMBER_NAME_MULTISELECT = "multiselect";
    public final static String MEMBER_NAME_USER = "user";
    public final static String USER_FILTER_ALL = "user_all";
    public final static String USER_FILTER_PROJECT_MEMBER = "user_proj_member";
    public final static String NULL_FIELD_VALUE = "---";
    public final static int TITLE_FIELD_MAX_LENGTH = 255;

    public final static String FIELD_VALUES_DELIMITER = ",";

    public final static String COLUMN_NAME_SEPERATOR = "-";

    /**
     * Returns true only when the id starts with FIELD_VALUE_MEMBER_PREFIX or TEXT_MEMBER_PREFIX.
     * For example, "fv12" and "text3" give true, while "d5" gives false because DATE_MEMBER_PREFIX
     * is not checked.
     */
    public static boolean isSpecialField(String fieldId) {
        boolean isSpecialField = false;
        // A null fieldId throws NullPointerException here.
        if (fieldId.startsWith(FIELD_VALUE_MEMBER_PREFIX) ||
                fieldId.startsWith(TEXT_MEMBER_PREFIX)) {
            isSpecialField = true;
        }
        return isSpecialField;
    }

}
