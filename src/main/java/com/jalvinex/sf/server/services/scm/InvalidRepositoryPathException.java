/*
 * Application exception for a path missing from a repository, which keeps the repository key and
 * the path so callers need not parse the message.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.RepositoryKey;

/**
 * Thrown when a path does not exist in a repository.
 */
public class InvalidRepositoryPathException extends SfApplicationException {
    static final long serialVersionUID = 1L;

    private RepositoryKey mRepositoryKey;
    private String mPath;

    public InvalidRepositoryPathException(RepositoryKey repositoryKey, String path, Throwable cause) {
        // Builds the text from both values, for example "Invalid path /trunk in repository k", and
        // null values print as null.
        super("Invalid path " + path + " in repository " + repositoryKey, cause);
        mRepositoryKey = repositoryKey;
        mPath = path;
    }

    public RepositoryKey getRepositoryKey() {
        return mRepositoryKey;
    }

    public String getPath() {
        return mPath;
    }
}
