/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.sdk.codesight.project;

/**
 * Kind of repository that a code location reads.
 */
public enum RepositoryType {
    CVS, GIT, PERFORCE, SUBVERSION
}
