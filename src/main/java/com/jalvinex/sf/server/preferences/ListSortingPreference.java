/*
 * Defines two fixed preference keys under the SfMain application: the column a list is sorted by
 * and its sort order.
 */
package com.jalvinex.sf.server.preferences;

import java.io.Serializable;

/**
 * Application user preferences for sorting lists.
 */
public class ListSortingPreference extends Preference implements Serializable
{
    public final static ListSortingPreference COLUMN = new ListSortingPreference("SfMain", "listSorting.column");
    public final static ListSortingPreference ORDER = new ListSortingPreference("SfMain", "listSorting.order");

    /**
     * Private, so new preference keys can't be created outside this class.
     */
    private ListSortingPreference(String applicationName, String preferenceName)
    {
        super(applicationName, preferenceName);
    }
}
