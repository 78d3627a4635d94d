/*
 * Sorts saved-search or filter rows by folder title. The exact title "Trackers" is first replaced
 * by the string supplied at construction, so that entry sorts under that label. The actual
 * ordering comes from compareStrings in ColumnComparator, using the column name and sort order
 * passed in.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.listing.DataListSortOrder;
import com.jalvinex.sf.server.services.core.ColumnComparator;
import com.jalvinex.sf.server.services.search.SearchOrFilterRow;

/**
 * Class that extends ColumnComparator i.e. converts the tracker title
 * obtained from the search to the representation of "All Trackers".
 */

public class TrackerTitleSavedSearchComparator extends ColumnComparator {

    private String mAllTrackerString;

    /**
     * initArgs must be a String array with at least one element. Anything else throws
     * ClassCastException or ArrayIndexOutOfBoundsException.
     */
    public TrackerTitleSavedSearchComparator(Object initArgs, DataListSortOrder sortOrder) {
        super("folderTitle", sortOrder);
        setAllTrackerString(((String[]) initArgs)[0]);
    }

    public void setAllTrackerString(String allTrackerString) {
        mAllTrackerString = allTrackerString;
    }

    public int compare(Object o1, Object o2) {
        SearchOrFilterRow row1 = (SearchOrFilterRow) o1;
        SearchOrFilterRow row2 = (SearchOrFilterRow) o2;
        return compareStrings(convertTrackerTitle(row1.getFolderTitle())
                , convertTrackerTitle(row2.getFolderTitle()));
    }

    /**
     * The match is exact and case-sensitive, and a null folder title throws NullPointerException.
     */
    private String convertTrackerTitle(String folderTitle) {
        if (folderTitle.equals("Trackers")) {
            return mAllTrackerString;
        } else {
            return folderTitle;
        }
    }

}
