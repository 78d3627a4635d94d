/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.sdk.fault;

/**
 * Failure reported by the code-search server.
 */
public class SdkFault extends Exception {
    private static final long serialVersionUID = 1L;

    public SdkFault(String message) {
        super(message);
    }

    public SdkFault(String message, Throwable cause) {
        super(message, cause);
    }
}
