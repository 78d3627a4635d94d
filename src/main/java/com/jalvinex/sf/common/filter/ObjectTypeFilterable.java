package com.jalvinex.sf.common.filter;

import java.io.Serializable;

/**
 * A field that holds an object type name and can be filtered by it.
 */
public interface ObjectTypeFilterable extends Serializable {

    /**
     * @return the name of the filtered field, as the list query knows it (its column alias)
     */
    String getFieldName();

    /**
     * @return the view of the same field as a text field
     */
    StringFilterable getStringFilterable();
}
