package com.jalvinex.sf.server.apps.wiki;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds cached information about wiki applications
 */
public class WikiCache {

    /** Maximum number of cache entries */
    private static final int MAX_CACHE_ENTRIES = 10;

    /**
     * Least-recently-used cache of wiki page names.
     */
    public static final Map smWikiPageNameCache = Collections.synchronizedMap(new LinkedHashMap(MAX_CACHE_ENTRIES + 1,
        .75F, true) {
        /**
         * @see java.util.LinkedHashMap#removeEldestEntry(Map.Entry)
         */
        public boolean removeEldestEntry(Map.Entry eldest) {
            // Called after each put: drops the least recently accessed entry once more than 10 are
            // held; because of access order, reads count as use.
            return size() > MAX_CACHE_ENTRIES;
        }
    });

}
