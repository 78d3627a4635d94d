/*
 * Signals a failed code analysis, carrying its own message or wrapping an underlying failure.
 */
package com.jalvinex.sf.server.integration.blackduck;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Thrown when a code analysis of a repository cannot be started or run.
 */
public class BlackduckAnalysisException extends SfApplicationException {
    static final long serialVersionUID = 1L;

    public BlackduckAnalysisException(String message) {
        super(message);
    }

    public BlackduckAnalysisException(Throwable cause) {
        // A null cause gives a null message; otherwise the cause's message is reused as this
        // exception's message.
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
