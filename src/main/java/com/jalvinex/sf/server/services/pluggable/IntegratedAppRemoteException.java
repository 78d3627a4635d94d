/*
 * Wraps a failed or refused call to an integrated application's server, passing the message and
 * the underlying failure up unchanged so the cause chain is kept.
 */
package com.jalvinex.sf.server.services.pluggable;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Thrown when the call to an integrated application, a remote server, fails or is refused.
 */
public class IntegratedAppRemoteException extends SfApplicationException {

    /**
     * @param message the message of the failure
     * @param cause   the failure of the call
     */
    public IntegratedAppRemoteException(String message, Throwable cause) {
        super(message, cause);
    }
}
