/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.sdk.codesight.search;

/**
 * What a facet filters on: the project id, or the programming language of the file.
 */
public enum FacetType {
    PROJECT, PROGRAMMING_LANGUAGE
}
