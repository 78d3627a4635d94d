/*
 * Implements ColumnHandler so that an exported column carries a squished encoding attribute and
 * its values lose all white space.
 */
package com.jalvinex.sf.server.services.applicationexport;

import java.util.HashMap;
import java.util.Map;

/**
 * Column handler for values that are exported as single words: the white space of the value is
 * removed (e.g. "Not Started" becomes "NotStarted"), so that the value is searched as one term.
 */
public class SquishedValueHandler implements ColumnHandler {

    /**
     * @return the encoding attribute "squished"
     */
    public Map getColumnAttributes() {
        // A new map is built on every call, so a caller that changes it affects no other caller.
        final Map attributes = new HashMap();
        attributes.put("encoding", "squished");
        return attributes;
    }

    /**
     * @return the value without its white space
     */
    public String getTranslatedValue(String value) {
        if (value == null) {
            return null;
        }
        // \s+ also matches tabs and line breaks, so "In\tProgress" becomes "InProgress". A null
        // value stays null.
        return value.replaceAll("\\s+", "");
    }
}
