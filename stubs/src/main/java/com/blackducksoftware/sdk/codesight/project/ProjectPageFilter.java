/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.sdk.codesight.project;

/**
 * Paging of a project search; the default returns all matching projects.
 */
public class ProjectPageFilter {
}
