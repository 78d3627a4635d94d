/*
 * Application exception for a rejected commit message; the given text is passed unchanged to the
 * base exception as its message.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Thrown when a commit message does not meet the rules of its repository, such as naming an
 * artifact when the repository requires one.
 */
public class InvalidCommitMessageException extends SfApplicationException {
    static final long serialVersionUID = 1L;

    public InvalidCommitMessageException(String message) {
        super(message);
    }
}
