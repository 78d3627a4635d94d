/*
 * Makes RPC calls to one SOAP endpoint through Axis. The constructor parses the URL once and
 * derives the service name from its last path segment. Each invoke then builds a fresh Call aimed
 * at that URL, with the operation named in the service-name namespace, an optional timeout, and
 * the parameters passed in order.
 */
package com.jalvinex.sf.common;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

/**
 * Calls the operations of a SOAP (RPC) service at a URL, through Apache Axis. The operations are
 * named in the namespace of the service name, the last part of the URL's path, as the API's own
 * SOAP stubs do.
 */
public class SoapClientHelper {

    private final URL mServiceUrl;
    private final String mServiceName;
    /**
     * One Service is reused for all calls of this helper; only the Call objects are created per
     * invocation.
     */
    private final Service mService = new Service();

    /**
     * @param serviceUrl the URL of the service
     * @throws MalformedURLException if the URL is not valid
     */
    public SoapClientHelper(String serviceUrl) throws MalformedURLException {
        // Throws MalformedURLException at construction, so a bad URL fails before any call is
        // attempted.
        mServiceUrl = new URL(serviceUrl);
        String path = mServiceUrl.getPath();
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        mServiceName = path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Calls an operation.
     * @param methodName the operation
     * @param parameters its parameters
     * @param timeout    the time to wait for the answer in milliseconds, or null for the default
     * @return the result of the operation
     * @throws RemoteException  if the call fails (an AxisFault for a SOAP fault)
     * @throws ServiceException if the call cannot be made
     */
    public Object invoke(String methodName, Object[] parameters, Integer timeout)
            throws RemoteException, ServiceException {
        // A new Call per invocation, so a timeout or operation set for one call never carries over
        // to the next.
        Call call = (Call) mService.createCall();
        call.setTargetEndpointAddress(mServiceUrl);
        // The namespace is the service name and the local part the method, for example
        // {FooSoap}getProject.
        call.setOperationName(new QName(mServiceName, methodName));
        if (timeout != null) {
            // Axis takes the timeout in milliseconds; with null the Call keeps its own default.
            call.setTimeout(timeout);
        }
        // Parameters are sent in array order as the RPC arguments. A SOAP fault from the server
        // arrives as an AxisFault, which is a RemoteException.
        return call.invoke(parameters);
    }
}
