/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.sdk.codesight.search;

import com.blackducksoftware.sdk.fault.SdkFault;

import java.util.List;

/**
 * Code search of the code-search server: finds the indexed files whose text holds the query
 * (without regard to case).
 */
public interface SearchApi {

    /**
     * @return at most limit found files, from the offset-th on
     */
    SearchResult search(String query, int offset, int limit) throws SdkFault;

    /**
     * Like {@link #search}, for the files that pass every facet.
     */
    SearchResult searchWithFacetFilters(String query, List<Facet> facets, int offset, int limit) throws SdkFault;
}
