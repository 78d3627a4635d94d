package com.jalvinex.sf.common.filter;

import java.io.Serializable;

/**
 * A field of a list that can be filtered by number ({@link NumericFilter}). The operation codes are
 * the NumericFilter constants.
 */
public interface NumericFilterable extends Serializable {

    /**
     * @return the name of the filtered field, as the list query knows it (its column alias)
     */
    String getFieldName();

    /**
     * @return the {@link NumericFilter} operation codes that the field offers
     */
    int[] getNumericFilterOperations();
}
