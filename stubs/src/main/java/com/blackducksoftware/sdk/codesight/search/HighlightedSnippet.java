/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.sdk.codesight.search;

import java.io.Serializable;

/**
 * A line of a found file with the matches marked in HTML (&lt;b&gt;).
 */
public class HighlightedSnippet implements Serializable {
    private static final long serialVersionUID = 1L;

    private String htmlSnippet;

    public String getHtmlSnippet() {
        return htmlSnippet;
    }

    public void setHtmlSnippet(String htmlSnippet) {
        this.htmlSnippet = htmlSnippet;
    }
}
