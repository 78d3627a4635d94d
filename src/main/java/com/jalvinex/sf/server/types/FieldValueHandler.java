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
        // The value is written back unchanged. A non-String object throws ClassCastException.
        String fieldValue = (String) object;
        return fieldValue;
    }
}
