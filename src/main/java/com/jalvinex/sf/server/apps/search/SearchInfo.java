/*
 * Holds two strings for one search: the name of the integrated application to ask and the search
 * string to send it. A no-argument constructor and setters let it be created empty and filled in
 * later.
 */
package com.jalvinex.sf.server.apps.search;

import java.io.Serializable;

/**
 * Describes a search to be run by an integrated application: the application to ask and the search string to send
 * it. It travels through the API, so it is serializable.
 */
public class SearchInfo implements Serializable {

    private String mPlugAppName;
    private String mSearchString;

    /**
     * Leaves both fields null until the setters run.
     */
    public SearchInfo() {
    }

    /**
     * @param plugAppName  the name of the integrated application to search
     * @param searchString the search string
     */
    public SearchInfo(String plugAppName, String searchString) {
        mPlugAppName = plugAppName;
        mSearchString = searchString;
    }

    /**
     * @return the name of the integrated application to search
     */
    public String getPlugAppName() {
        return mPlugAppName;
    }

    public void setPlugAppName(String plugAppName) {
        mPlugAppName = plugAppName;
    }

    /**
     * @return the search string
     */
    public String getSearchString() {
        return mSearchString;
    }

    public void setSearchString(String searchString) {
        mSearchString = searchString;
    }

    public String toString() {
        // Prints, for example, [SearchInfo plugAppName = tracker, searchString = login], and null
        // for a field that was never set.
        return "[SearchInfo plugAppName = " + mPlugAppName + ", searchString = " + mSearchString + "]";
    }
}
