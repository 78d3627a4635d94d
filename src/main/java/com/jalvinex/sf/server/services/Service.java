/*
 * Defines the lifecycle hooks that ServiceManager drives. Initialize runs at deployment. Start
 * runs at activation, or at once when the services are already active. Stop and then deinitialize
 * run at shutdown or when a service is replaced. Every hook is empty here. The manager turns a
 * failure in initialize or start into ServiceInitializationException, but only logs a failure in
 * stop or deinitialize.
 */
package com.jalvinex.sf.server.services;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Base class of the services of the server. The {@link ServiceManager} creates a service from
 * its deployment descriptor, calls {@link #initialize(ServiceMetaData)} and then
 * {@link #start(ServiceMetaData)}, and hands it out by its name. The lifecycle methods do nothing
 * here; services override those they need.
 */
public abstract class Service
{
    private ServiceMetaData mServiceMetaData;

    /**
     * Called once after the service is created, before it is started.
     */
    public void initialize(ServiceMetaData serviceInfo) throws SfApplicationException
    {
    }

    /**
     * Starts the service.
     */
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException
    {
    }

    /**
     * Stops the service.
     */
    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException
    {
    }

    /**
     * Called once when the service is removed, after it is stopped.
     */
    public void deinitialize(ServiceMetaData serviceInfo) throws SfApplicationException
    {
    }

    /**
     * @return a sentence on the state of the service
     */
    public String status(ServiceMetaData serviceInfo) throws SfApplicationException
    {
        // Without meta data, the fully qualified class name is used in place of the service name.
        return (serviceInfo == null ? getClass().getName() : serviceInfo.getServiceName()) + " is running.";
    }

    /**
     * @return the meta data that the service was deployed with, or null for a service that was
     * created directly
     */
    public ServiceMetaData getServiceMetaData()
    {
        return mServiceMetaData;
    }

    /**
     * Package-private, so only code in this package, such as ServiceManager, attaches the meta
     * data; the manager sets it before calling initialize.
     */
    void setServiceMetaData(ServiceMetaData serviceMetaData)
    {
        mServiceMetaData = serviceMetaData;
    }
}
