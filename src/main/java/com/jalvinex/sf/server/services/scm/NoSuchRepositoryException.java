/*
 * Application exception for a repository path that has no known repository on a system, which
 * keeps the system key and the path as fields.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.ExternalSystemKey;

/**
 * Thrown when no repository is known for a directory of an SCM system.
 */
public class NoSuchRepositoryException extends SfApplicationException {
    static final long serialVersionUID = 1L;

    private ExternalSystemKey mSystemId;
    private String mRepositoryPath;

    public NoSuchRepositoryException(ExternalSystemKey systemId, String repositoryPath) {
        // Names the path first and then the system: path /svn/x on system s gives "No such
        // repository: /svn/x on system s". No cause is kept.
        super("No such repository: " + repositoryPath + " on system " + systemId);
        mSystemId = systemId;
        mRepositoryPath = repositoryPath;
    }

    public ExternalSystemKey getSystemId() {
        return mSystemId;
    }

    public String getRepositoryPath() {
        return mRepositoryPath;
    }
}
