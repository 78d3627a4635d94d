/*
 * Reports an invalid message id as an SfApplicationException whose message puts the given text
 * after a fixed prefix; a null argument yields "Invalid message id: null".
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * An exception used to indicate that a message id is already used by another post, or names no post.
 */
public class InvalidMessageIdException
        extends SfApplicationException {

    /**
     * @param messageId the offending message id, or a description of the problem
     */
    public InvalidMessageIdException(String messageId) {

        super("Invalid message id: " + messageId);
    }
}
