package com.jalvinex.sf.server.services.core;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A comparator of the rows of a DataList, used by DataListSorter.
 */
public interface DataListComparator extends Comparator, Serializable {

    /**
     * @return negative, zero or positive as row1 sorts before, with or after row2
     */
    int compare(Object row1, Object row2);
}
