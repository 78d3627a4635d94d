/*
 * An application exception that adds no state, built with or without a message.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Thrown when a change would leave a project without any project administrator.
 */
public class RemoveOnlyProjectAdminException extends SfApplicationException {

    public RemoveOnlyProjectAdminException() {
        super();
    }

    public RemoveOnlyProjectAdminException(String message) {
        super(message);
    }

}
