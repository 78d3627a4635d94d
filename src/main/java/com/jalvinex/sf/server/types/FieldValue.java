package com.jalvinex.sf.server.types;

/**
 * A class with static methods to convert user-entered values into a form suitable for use in the database and
 * vice versa.
 */
public abstract class FieldValue {

    /**
     * This method converts an entered value to a suitable database value. The "no value" constant is used
     * instead of an empty string (-> "---").
     *
     * @param fromUserValue Value from where the conversion starts.
     *
     * @return The value that can be used in a database.
     */
    public static String getDatabaseValueFromUserValue(String fromUserValue) {
        // Only the empty string becomes "---". Null is not matched here and passes through
        // unchanged.
        if ("".equals(fromUserValue)) {
            return "---";
        } else {
            return fromUserValue;
        }
    }

    /**
     * This method converts a value from the database into a suitable value for showing to the user.
     * The "no value" constant is converted into an empty String.
     *
     * @param fromDatabaseValue Value from where the conversion starts.
     *
     * @return The value that can be shown to the user.
     */
    public static String getUserValueFromDatabaseValue(String fromDatabaseValue) {
        // This reverses the conversion above. Any stored "---" becomes "", including a user value
        // that was typed as "---".
        if ("---".equals(fromDatabaseValue)) {
            return "";
        } else {
            return fromDatabaseValue;
        }
    }
}
