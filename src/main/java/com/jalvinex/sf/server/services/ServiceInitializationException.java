/*
 * Reports that a named service could not be loaded, initialized or started, with either a cause or
 * a message. ServiceManager throws it without declaring it, so it is unchecked.
 */
package com.jalvinex.sf.server.services;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Thrown when a service cannot be created, initialized or started.
 */
public class ServiceInitializationException extends SfSystemException
{
    static final long serialVersionUID = 1L;

    private String mServiceName;

    public ServiceInitializationException(String serviceName, Throwable cause)
    {
        super("Unable to initialize service " + serviceName, cause);
        mServiceName = serviceName;
    }

    public ServiceInitializationException(String serviceName, String message)
    {
        super("Unable to initialize service " + serviceName + ": " + message);
        mServiceName = serviceName;
    }

    /**
     * The name is kept apart from the message, so callers need not parse text to learn which
     * service failed.
     */
    public String getServiceName()
    {
        return mServiceName;
    }
}
