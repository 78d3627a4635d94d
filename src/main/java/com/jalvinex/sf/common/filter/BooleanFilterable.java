package com.jalvinex.sf.common.filter;

import java.io.Serializable;

/**
 * A field of a list that can be filtered by a true/false value ({@link BooleanFilter}).
 */
public interface BooleanFilterable extends Serializable {

    /**
     * @return the name of the filtered field, as the list query knows it (its column alias)
     */
    String getFieldName();

    /**
     * @return the {@link BooleanFilter} operation codes that the field offers
     */
    int[] getBooleanFilterOperations();
}
