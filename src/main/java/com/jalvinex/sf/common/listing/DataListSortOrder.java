package com.jalvinex.sf.common.listing;

/**
 * The order in which a data list is sorted by a column.
 */
public enum DataListSortOrder {
    /** Smallest first. */
    ASCENDING,
    /** Largest first. */
    DESCENDING
}
