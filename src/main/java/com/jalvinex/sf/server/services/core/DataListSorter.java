/*
 * Sorts a DataList in place by trying its comparators in the order they were added, going to the
 * next one only on a tie. Collections.sort is stable, so rows that every comparator finds equal,
 * or all rows when no comparator was added, keep their relative order.
 */
package com.jalvinex.sf.server.services.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts the rows of a DataList by a chain of comparators: the first comparator decides, and each
 * later one only orders the rows that the ones before it find equal. The sort is stable.
 */
public class DataListSorter implements Serializable {

    private final List mComparators = new ArrayList();

    public DataListSorter() {
    }

    /**
     * Appends a comparator to the chain.
     */
    public void addComparator(DataListComparator comparator) {
        mComparators.add(comparator);
    }

    /**
     * Sorts the rows of the list in place.
     */
    public void sort(DataList dataList) {
        // The anonymous comparator reads the comparator list at call time, so comparators added
        // later apply to later sorts.
        Collections.sort(dataList, new Comparator() {
            public int compare(Object row1, Object row2) {
                for (int i = 0; i < mComparators.size(); i++) {
                    // Sorting by name then date, for example, gives the name comparator the
                    // decision and asks the date comparator only when two names tie.
                    int result = ((DataListComparator) mComparators.get(i)).compare(row1, row2);
                    if (result != 0) {
                        return result;
                    }
                }
                return 0;
            }
        });
    }
}
