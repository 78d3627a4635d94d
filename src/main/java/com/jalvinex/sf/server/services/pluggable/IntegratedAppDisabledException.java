/*
 * Signals that a disabled integrated application was asked to do work; the message is the fixed
 * text followed by the id, so a null id prints as "null".
 */
package com.jalvinex.sf.server.services.pluggable;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Thrown when an integrated application that is disabled is asked to work.
 */
public class IntegratedAppDisabledException extends SfApplicationException {

    /**
     * @param integratedAppId the id of the disabled integrated application
     */
    public IntegratedAppDisabledException(String integratedAppId) {
        super("Integrated application is disabled: " + integratedAppId);
    }
}
