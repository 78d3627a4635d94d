/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.sdk.codesight.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The result of a search: the total number of found files and the requested page of them.
 */
public class SearchResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private long totalCount;
    private List<IndexedDocument> documents = new ArrayList<IndexedDocument>();

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public List<IndexedDocument> getDocuments() {
        return documents;
    }
}
