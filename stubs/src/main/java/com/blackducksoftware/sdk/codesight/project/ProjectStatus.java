/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.sdk.codesight.project;

/**
 * State of the index of a project: INDEXED once its code locations were read, UNREACHABLE when a
 * code location could not be read.
 */
public enum ProjectStatus {
    INDEXED("indexed"),
    UNREACHABLE("unreachable");

    private final String value;

    private ProjectStatus(String value) {
        this.value = value;
    }

    /**
     * @return the name of the status as the server reports it
     */
    public String value() {
        return value;
    }
}
