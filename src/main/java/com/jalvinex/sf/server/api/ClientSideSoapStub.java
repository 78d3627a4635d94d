package com.jalvinex.sf.server.api;

import com.jalvinex.sf.common.SfSystemException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

/**
 * SOAP client-side API stub implementation. This class handles the details of getting connected to the proper SOAP
 * endpoint and returning the associated Call object for interaction with the required operation.
 */
public abstract class ClientSideSoapStub implements ClientSideApiStub {
    private String mApplicationName;
    private String mSoapServiceName;
    private SoapProtocol mSoapProtocol;

    private Service mService;
    private URL mSoapServiceUrl;

    /**
     * Initialize the SOAP API stub.
     *
     * @param applicationName The name of the application this API stub is part of.
     * @param apiProtocol The protocol object relevant to this API stub.
     * @param configParams A Properties object containing the API stub config param values as read from the XML
     *        application descriptor.
     */
    @Override
    public void initialize(String applicationName, ApiProtocol apiProtocol, Properties configParams)
            throws Exception {
        // Save the name of the application and the API protocol instance
        mApplicationName = applicationName;
        // Any protocol other than a SoapProtocol fails this cast, and the factory reports it as an
        // invalid stub class.
        mSoapProtocol = (SoapProtocol)apiProtocol;

        // Get the SOAP service name from the config params
        mSoapServiceName = configParams.getProperty("service-name");
    }

    /**
     * Builds the service endpoint URL from this stub's protocol server URI and creates the Service object.
     */
    @Override
    public void initConnection() throws Exception {
        try {
            // The endpoint comes from the protocol given to initialize.
            SoapProtocol proto = mSoapProtocol;
            // A server URI "X" and service-name "Y" give "X/Y". A trailing slash on the server URI
            // produces a double slash.
            mSoapServiceUrl = new URL(proto.getServerUri() + "/" + mSoapServiceName);
            // A new Service and URL are made on every handout. Calls created earlier keep the
            // endpoint they were given.
            mService = new Service();

        } catch (MalformedURLException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Accessor for the associated application name.
     *
     * @return Application name associated with the API interface.
     */
    @Override
    public String getApplicationName() {
        return mApplicationName;
    }

    /**
     * Get the SOAP Call to perform a certain function.
     *
     * @param methodName The SOAP operation name as defined by the server-side WSDL file.
     * @return Call which represents the endpoint and operation.
     */
    protected Call getServiceCall(String methodName) {
        try {
            // initConnection must have run first, or mService is null. Each invocation returns a
            // new Call.
            Call call = (Call)mService.createCall();
            call.setTargetEndpointAddress(mSoapServiceUrl);
            // The service name also serves as the namespace URI of the operation's QName.
            call.setOperationName(new QName(mSoapServiceName, methodName));
            return call;

        } catch (ServiceException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Accessor for the associated protocol instance.
     *
     * @return Protocol instance associated with the API stub.
     */
    @Override
    public ApiProtocol getApiProtocol() {
        return mSoapProtocol;
    }
}
