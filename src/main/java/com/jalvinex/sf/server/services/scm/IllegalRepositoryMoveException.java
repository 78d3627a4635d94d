/*
 * Application exception for a refused repository move, which keeps the repository's key for
 * callers to inspect.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.RepositoryKey;

/**
 * Thrown when a repository may not be moved to another project.
 */
public class IllegalRepositoryMoveException extends SfApplicationException {
    static final long serialVersionUID = 1L;

    private RepositoryKey mRepositoryKey;

    public IllegalRepositoryMoveException(RepositoryKey repositoryKey, String reason) {
        // Appends the key's text in parentheses: reason "locked" with key k gives "locked (k)",
        // and a null key gives "locked (null)".
        super(reason + " (" + repositoryKey + ")");
        mRepositoryKey = repositoryKey;
    }

    public RepositoryKey getRepositoryKey() {
        return mRepositoryKey;
    }
}
