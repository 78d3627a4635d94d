/*
 * Converts between GuidKey objects and their guid strings for rows with no object type of their
 * own.
 */
package com.jalvinex.sf.server.types;

/**
 * Type handler for GuidKey: the ids of the rows that have no object type of their own, such as the
 * stored messages.
 */
public class GuidKeyHandler implements TypeHandler {

    public Object convertFromString(String string) {
        // No null check: a null string gives a key whose guid and prefix are both null.
        return new GuidKey(string);
    }

    public String convertToString(Object object) {
        // Only GuidKey is accepted here, whereas GuidKey.convertToString accepts any SfKey.
        if (object instanceof GuidKey) {
            return ((GuidKey) object).getGuid();
        } else {
            throw new InvalidConversionException();
        }
    }
}
