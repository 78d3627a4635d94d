/*
 * Abstract base for messaging failures, passing the message and an optional cause on to
 * SfApplicationException.
 */
package com.jalvinex.sf.server.services.messaging;

import com.jalvinex.sf.common.SfApplicationException;

public abstract class MessagingException extends SfApplicationException {

    public MessagingException(String errorMessage) {
        super(errorMessage);
    }

    public MessagingException(String errorMessage, Exception cause) {
        super(errorMessage, cause);
    }
}
