/*
 * Sorts FieldValueLocal beans ascending by display order, for example with Collections.sort.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders FieldValueLocal beans by their display order, lowest first.
 */
public class FieldValueDisplayOrderComparator implements Comparator, Serializable {

    private static final long serialVersionUID = 1L;

    public int compare(Object o1, Object o2) {
        // Anything other than a FieldValueLocal raises ClassCastException here.
        int order1 = ((FieldValueLocal) o1).getDisplayOrder();
        int order2 = ((FieldValueLocal) o2).getDisplayOrder();
        // Compares rather than subtracts, so orders such as Integer.MIN_VALUE and 1 cannot
        // overflow.
        return order1 < order2 ? -1 : (order1 == order2 ? 0 : 1);
    }
}
