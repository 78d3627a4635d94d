/*
 * Builds its message from errorCode and then the operation's name, or "None" when operation is
 * null, e.g. "E - Received Operation: view".
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Exception indicating that the operation is invalid.
 */
public class InvalidOperationException extends SfApplicationException {
    public InvalidOperationException(Operation operation, String errorCode) {
        super(errorCode + " - Received Operation: " + (operation != null ? operation.getName() : "None"));
    }
}
