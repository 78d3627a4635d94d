package com.jalvinex.sf.common.filter;

import java.io.Serializable;

/**
 * A field whose values are field values (of a tracker field) and that can be filtered by them
 * ({@link FieldValueFilter}).
 */
public interface FieldValueFilterable extends Serializable {

    /**
     * @return the name of the filtered field, as the list query knows it (its column alias)
     */
    String getFieldName();

    /**
     * @return the view of the same field as a text field
     */
    StringFilterable getStringFilterable();
}
