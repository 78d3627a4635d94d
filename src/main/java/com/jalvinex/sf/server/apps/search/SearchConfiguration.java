package com.jalvinex.sf.server.apps.search;

/**
 * Defines the configuration of the search engine. It contains the names that
 * identify search components.
 */
public class SearchConfiguration {

    /**
     * The name of the search queue that carries index requests.
     */

    public static final String SEARCH_QUEUE = "SearchIndexQueue";
}
