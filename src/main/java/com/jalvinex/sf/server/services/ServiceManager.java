/*
 * Keeps one registry of live services keyed by name, plus the order in which they were deployed.
 * deployService loads a class by reflection, registers and initializes it, and starts it only if
 * the services are already active. activateServices starts everything deployed so far, in order,
 * and raises the active flag. stopServices lowers the flag and tears the services down in reverse.
 * The flags decide whether getService answers an unknown name with null or with an exception.
 */
package com.jalvinex.sf.server.services;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.deployer.ServiceDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the services of the server by name. The service deployer hands each service descriptor
 * to {@link #deployService(ServiceDescriptor)}, which creates the service, initializes and starts
 * it; {@link ServiceUtil} and the API beans then get the services through
 * {@link #getService(String)}.
 * <p>
 * Once every service is deployed, the start marks the services active
 * ({@link #activateServices()}); background work such as the asynchronous event processor waits
 * for that. {@link #stopServices()} stops them all again at shutdown.
 */
public class ServiceManager
{
    private static final transient Logger smLogger = Logger.getLogger(ServiceManager.class);

    /**
     * Created eagerly with the class, so getInstance and the static getService always see the same
     * registry.
     */
    private static final ServiceManager smInstance = new ServiceManager();

    /**
     * Services by service name.
     */
    private final Map mServices = Collections.synchronizedMap(new HashMap());

    /**
     * Names of the deployed services in the order they were deployed.
     */
    private final List mDeploymentOrder = Collections.synchronizedList(new ArrayList());

    /**
     * Static and volatile, so threads polling areServicesActive see the change without locking.
     * Both flags start false, so before activation the services are neither active nor stopped.
     */
    private static volatile boolean smServicesActive = false;
    private static volatile boolean smServicesStopped = false;

    private ServiceManager()
    {
    }

    public static ServiceManager getInstance()
    {
        return smInstance;
    }

    /**
     * Gets a deployed service by its name, such as "CoreService". While the services are being
     * deployed, a service that is not deployed yet is answered with null (so that, for example,
     * queries run during the start can tell that the core service is not there yet); once the
     * services are active, an unknown name is an error.
     *
     * @param serviceName name of the service
     * @return the service, or null during the start when it is not deployed yet
     * @throws NoSuchServiceException when the services are active and none has the name
     */
    public static Object getService(String serviceName)
    {
        // An unknown name gives null until activateServices runs, and again after stopServices
        // clears the flag.
        Object service = smInstance.mServices.get(serviceName);
        if (service == null && smServicesActive)
        {
            throw new NoSuchServiceException(serviceName);
        }
        return service;
    }

    /**
     * @return true once all services are deployed and started, until they are stopped
     */
    public static boolean areServicesActive()
    {
        return smServicesActive;
    }

    /**
     * @return true once the services have been stopped
     */
    public static boolean areServicesStopped()
    {
        return smServicesStopped;
    }

    /**
     * Starts the deployed services in the order of their deployment and marks them active; called
     * when all services are deployed, so that each service's start finds all the others.
     *
     * @throws ServiceInitializationException when a service cannot be started
     */
    public void activateServices()
    {
        List names;
        // The copy is taken under the list's own lock, which iterating a synchronized list
        // requires, so concurrent deployments cannot disturb the loop.
        synchronized (mDeploymentOrder)
        {
            names = new ArrayList(mDeploymentOrder);
        }
        for (int i = 0; i < names.size(); i++)
        {
            // A start failure throws out of the loop, which leaves later services unstarted and
            // the active flag unset.
            startService((Service) mServices.get(names.get(i)));
        }
        // Stopped is cleared before active is set, so a restart after stopServices never shows
        // both flags true.
        smServicesStopped = false;
        smServicesActive = true;
    }

    /**
     * Stops and deinitializes all deployed services, the last deployed first, and removes them.
     */
    public void stopServices()
    {
        // The flags change first, so from here on getService returns null for names already
        // removed rather than throwing.
        smServicesActive = false;
        smServicesStopped = true;
        List names;
        synchronized (mDeploymentOrder)
        {
            // The snapshot and the clear happen under one lock, so a name deployed concurrently
            // lands either in this pass or in the fresh list.
            names = new ArrayList(mDeploymentOrder);
            mDeploymentOrder.clear();
        }
        // Reverse order stops a service before the ones deployed ahead of it, e.g. the order A, B,
        // C stops C, then B, then A.
        for (int i = names.size() - 1; i >= 0; i--)
        {
            Service service = (Service) mServices.remove(names.get(i));
            // A name can stay in the order with no service behind it when a redeployment's
            // initialize failed, because only the map entry is removed then.
            if (service != null)
            {
                stopService(service);
            }
        }
    }

    /**
     * Creates the service that a descriptor describes, registers it under its name and initializes
     * it; once the services are active, it starts it too. A service already deployed under the
     * same name is stopped and replaced.
     *
     * @param descriptor the service's deployment descriptor
     * @throws ServiceInitializationException when the service cannot be created or started
     */
    public void deployService(ServiceDescriptor descriptor)
    {
        ServiceMetaData metaData = descriptor.getServiceMetaData();
        String serviceName = metaData.getServiceName();

        Service service;
        try
        {
            // Any failure here becomes ServiceInitializationException, including a missing class,
            // a missing no-argument constructor or a class that is not a Service.
            service = (Service) Class.forName(metaData.getServiceClassName()).newInstance();
        }
        catch (Exception e)
        {
            throw new ServiceInitializationException(serviceName, e);
        }
        service.setServiceMetaData(metaData);

        Service previous = (Service) mServices.get(serviceName);
        if (previous != null)
        {
            // The old service is stopped and deinitialized before its replacement initializes; if
            // that initialization fails, the name is left with no service.
            stopService(previous);
        }

        // Registered before it starts, so that a service can find itself and the services it
        // starts through ServiceUtil.
        mServices.put(serviceName, service);
        try
        {
            service.initialize(metaData);
        }
        catch (SfApplicationException e)
        {
            // Unregistered on failure, so getService does not hand out a service that never
            // initialized.
            mServices.remove(serviceName);
            throw new ServiceInitializationException(serviceName, e);
        }
        // Removing and then adding moves a redeployed name to the end and keeps the names unique,
        // e.g. A, B, C with B redeployed becomes A, C, B.
        mDeploymentOrder.remove(serviceName);
        mDeploymentOrder.add(serviceName);
        // Before the services are active they are started all together by activateServices.
        if (smServicesActive)
        {
            startService(service);
        }
        smLogger.info("Deployed service " + metaData);
    }

    private void startService(Service service)
    {
        ServiceMetaData metaData = service.getServiceMetaData();
        try
        {
            service.start(metaData);
        }
        catch (SfApplicationException e)
        {
            throw new ServiceInitializationException(metaData.getServiceName(), e);
        }
    }

    /**
     * Deinitialize runs only if stop succeeds. Failures are logged, not thrown, so shutdown and
     * replacement carry on.
     */
    private void stopService(Service service)
    {
        ServiceMetaData metaData = service.getServiceMetaData();
        try
        {
            service.stop(metaData);
            service.deinitialize(metaData);
        }
        catch (SfApplicationException e)
        {
            smLogger.error("Unable to stop service " + metaData, e);
        }
    }
}
