package com.jalvinex.sf.server.services.applicationexport;

import java.util.Map;

/**
 * Translates the values of one column of an exported data list.
 */
public interface ColumnHandler {

    /**
     * @return the attributes written with each value of the column, or null for none
     */
    Map getColumnAttributes();

    /**
     * @param value the value as a string
     * @return the value to export
     */
    String getTranslatedValue(String value);
}
