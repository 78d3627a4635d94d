/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.sdk.codesight.project;

/**
 * Whether the files of a project show in search results.
 */
public enum SearchAccessType {
    SHOW, HIDE
}
