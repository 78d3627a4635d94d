/*
 * Bundles the map of hit field values with two counts: how many documents matched and how many
 * hits were collected at most. All three are fixed at construction. The map is kept exactly as
 * passed in, not copied, so changes the caller makes to it afterwards show through getResults.
 */
package com.jalvinex.sf.server.apps.search;

import java.io.Serializable;
import java.util.Map;

/**
 * The result of a query against the search index: the requested field values of the hits, keyed by the key field of
 * each hit, with the total number of hits. The query server returns it over RMI, so it is serializable.
 */
public class SearchResults implements Serializable {

    private final Map mResults;
    private final int mTotalHits;
    private final int mNumHits;

    /**
     * @param results   the field values of the hits, in the order of their score
     * @param totalHits the number of documents that matched the query
     */
    public SearchResults(Map results, int totalHits) {
        // Uses totalHits as numHits as well; for example, new SearchResults(hits, 7) reports 7
        // matches and 7 collected.
        this(results, totalHits, totalHits);
    }

    /**
     * @param results   the field values of the hits, in the order of their score
     * @param totalHits the number of documents that matched the query
     * @param numHits   the most hits that were collected; when totalHits is larger, results holds only the best ones
     */
    public SearchResults(Map results, int totalHits, int numHits) {
        // For example, new SearchResults(hits, 250, 100) reports 250 matches, of which at most 100
        // were collected into the map.
        mResults = results;
        mTotalHits = totalHits;
        mNumHits = numHits;
    }

    /**
     * @return the field values of the hits, keyed by the key field of each hit
     */
    public Map getResults() {
        return mResults;
    }

    /**
     * @return the number of documents that matched the query
     */
    public int getTotalHits() {
        return mTotalHits;
    }

    /**
     * @return the most hits that were collected
     */
    public int getNumHits() {
        return mNumHits;
    }

    public String toString() {
        return "[SearchResults totalHits = " + mTotalHits + ", numHits = " + mNumHits + ", results = " + mResults + "]";
    }
}
