package com.jalvinex.sf.server.services.statistics;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Carries only a caller-supplied message, with no cause and no extra fields.
 */
public class SfDotNetIntegrationException extends SfApplicationException {

    //
    // Constructors
    //
    /**
     * Constructs a <code>SfDotNetIntegrationException</code> with the given
     * detail message.
     */
    public SfDotNetIntegrationException(final String s) {
        super(s);
    }
}
