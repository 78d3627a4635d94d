/*
 * Signals, as an unchecked SfSystemException, that a transaction key was requested while no
 * transaction is active; both constructors only pass their arguments to the superclass.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Thrown (unchecked) when a transaction key is asked for while no transaction is active.
 */
public class NoActiveTransactionException extends SfSystemException {

    public NoActiveTransactionException() {
        super();
    }

    public NoActiveTransactionException(String message) {
        super(message);
    }

}
