package com.jalvinex.sf.server.api;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Exception thrown whenever a specified API protocol does not exist in the system.
 */
public class NoSuchProtocolException extends SfSystemException {
    private static final String NO_SUCH_PROTOCOL = "Protocol does not exist: ";

    /**
     * Construct an exception for the specified protocol name.
     *
     * @param protocol Protocol which does not exist.
     */
    public NoSuchProtocolException(String protocol) {
        // The default-protocol path produces "Protocol does not exist: <default>".
        super(NO_SUCH_PROTOCOL + protocol);
    }
}
