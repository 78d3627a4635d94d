/*
 * Holds an endpoint URL and an application name, and builds a fresh Axis Call for each requested
 * operation; callers add parameters and invoke the call themselves.
 */
package com.jalvinex.sf.server.common.util;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * SOAP calls to the web service of an integrated application, at its endpoint.
 */
public class IntegratedAppRemoteService {
    private String mEndpoint;
    private String mApplicationName;

    /**
     * @param endpoint        the URL of the application's SOAP endpoint
     * @param applicationName the application's name, for messages
     */
    public IntegratedAppRemoteService(String endpoint, String applicationName) {
        mEndpoint = endpoint;
        mApplicationName = applicationName;
    }

    /**
     * @return a call of the named operation at the endpoint, ready for invoke(Object[])
     * @throws AxisFault if the call cannot be set up
     */
    public Call getCall(String operationName) throws RemoteException {
        try {
            // A new Service and Call are created on every request, so no call state carries over
            // between operations.
            Call call = (Call) new Service().createCall();
            call.setTargetEndpointAddress(new URL(mEndpoint));
            call.setOperationName(operationName);
            return call;
        } catch (ServiceException e) {
            // Both kinds of setup failure are raised as AxisFault, a RemoteException, so callers
            // handle a single checked exception type.
            throw AxisFault.makeFault(e);
        } catch (MalformedURLException e) {
            // The URL is parsed only here, so a bad endpoint is reported at the first call rather
            // than at construction.
            throw new AxisFault("Invalid endpoint of integrated application " + mApplicationName + ": " + mEndpoint, e);
        }
    }

    public String getEndpoint() {
        return mEndpoint;
    }

    public String getApplicationName() {
        return mApplicationName;
    }
}
