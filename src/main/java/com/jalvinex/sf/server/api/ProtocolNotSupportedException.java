package com.jalvinex.sf.server.api;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Thrown if the protocol specified for an application is not supported. The Fusion API client stub uses this exception
 * like the <code>InvalidApiInterfaceException</code>, but to indicate that a particular protocol is not supported by
 * the given application.
 */
public class ProtocolNotSupportedException extends SfSystemException {
    /**
     * Construct an exception for the specified API name.
     *
     * @param apiInterface Name of the application which does not support the given protocol.
     * @param protocol Name of the unsupported protocol.
     */
    public ProtocolNotSupportedException(Class apiInterface, String protocol) {
        // The Class is concatenated through its toString, so an interface reads as "... not
        // supported in application: interface a.b.FooApi".
        super("Protocol (" + protocol + ") not supported in application: " + apiInterface);
    }
}
