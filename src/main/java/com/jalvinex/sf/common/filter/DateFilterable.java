package com.jalvinex.sf.common.filter;

import java.io.Serializable;

/**
 * A field of a list that can be filtered by date ({@link DateFilter}). The operation codes are the
 * DateFilter constants.
 */
public interface DateFilterable extends Serializable {

    /**
     * @return the name of the filtered field, as the list query knows it (its column alias)
     */
    String getFieldName();

    /**
     * @return the {@link DateFilter} operation codes that the field offers
     */
    int[] getDateFilterOperations();
}
