/*
 * Reports an unregistered service name in its message; getService throws it without declaring it,
 * so it is unchecked.
 */
package com.jalvinex.sf.server.services;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Thrown when no service is deployed under a name.
 */
public class NoSuchServiceException extends SfSystemException
{
    static final long serialVersionUID = 1L;

    public NoSuchServiceException(String serviceName)
    {
        super("No such service: " + serviceName);
    }
}
