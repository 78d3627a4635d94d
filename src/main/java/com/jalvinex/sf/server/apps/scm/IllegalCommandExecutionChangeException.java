/*
 * Application exception carrying a failure reason; the constructor is protected, so only this
 * package or subclasses can create it.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.SfApplicationException;

public class IllegalCommandExecutionChangeException extends SfApplicationException {

    /**
     * Constructor
     * 
     * @param reason
     *            - failure reason
     */
    protected IllegalCommandExecutionChangeException(String reason) {
        super(reason);
    }
}
