package com.jalvinex.sf.server.types;

/**
 * Converts field values read from the database into their user form
 */
public class FieldValueHandler implements TypeHandler {

    // ==============================================================
    //  Implementation of TypeHandler methods
    // ==============================================================
    public Object convertFromString(String string) {
        // Null stays null, and the stored "---" becomes the empty string.
        if (string == null) {
            return null;
        }
        return FieldValue.getUserValueFromDatabaseValue(string);
    }

    public String convertToString(Object object) {
        if (object == null) {
            return null;
        }
        // The empty string is stored as "---". A non-String object throws ClassCastException.
        String fieldValue = (String) object;
        if (fieldValue.length() == 0) {
            return "---";
        }
        return fieldValue;
    }
}
