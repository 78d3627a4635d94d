/*
 * Application exception raised when a repository cannot be created, carrying a reason and,
 * optionally, the failure that caused it.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Thrown when a repository cannot be created on its SCM system.
 */
public class CouldNotCreateRepositoryException extends SfApplicationException {
    static final long serialVersionUID = 1L;

    public CouldNotCreateRepositoryException(String reason) {
        super(reason);
    }

    public CouldNotCreateRepositoryException(String reason, Throwable cause) {
        super(reason, cause);
    }
}
