package com.jalvinex.sf.common.filter;

import java.io.Serializable;

/**
 * A field of a list that can be filtered by text ({@link StringFilter}). It is Serializable, as the
 * filters that name it travel to remote callers. The operation codes are the
 * StringFilter constants.
 */
public interface StringFilterable extends Serializable {

    /**
     * @return the name of the filtered field, as the list query knows it (its column alias)
     */
    String getFieldName();

    /**
     * @return the {@link StringFilter} operation codes that the field offers
     */
    int[] getStringFilterOperations();
}
