package com.jalvinex.sf.server.api;

import java.util.Properties;

import javax.naming.InitialContext;

/**
 * API stub used on the server side to connect locally to an application's service API. Its protocol is a subclass of
 * the RMI protocol, because retrieving a local object instance has much in common with the RMI protocol.
 */
public abstract class ClientSideLocalStub implements ClientSideApiStub {
    /**
     * initConnection is not implemented here, so each concrete subclass must provide it.
     */
    private String mApplicationName;
    private LocalProtocol mLocalProtocol;

    private String mLocalJndiName;

    /**
     * Initialize local API stub.
     *
     * @param applicationName The name of the application this API stub is part of.
     * @param apiProtocol The protocol object relevant to this API stub.
     * @param configParams A Properties object containing the API stub config param values as read from the XML
     *        application descriptor.
     */
    @Override
    public void initialize(String applicationName, ApiProtocol apiProtocol, Properties configParams)
            throws Exception {
        mApplicationName = applicationName;
        // Only a LocalProtocol passes this cast. A plain RmiProtocol fails it, even though
        // LocalProtocol extends RmiProtocol.
        mLocalProtocol = (LocalProtocol)apiProtocol;
        // An absent "local-jndi-name" leaves the name null; that is not checked until it is used.
        mLocalJndiName = configParams.getProperty("local-jndi-name");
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
     * Accessor for the associated protocol instance.
     *
     * @return Protocol instance associated with the API stub.
     */
    @Override
    public ApiProtocol getApiProtocol() {
        return mLocalProtocol;
    }

    /**
     * Accessor for the InitialContext of the associated local protocol.
     *
     * @return InitialContext of the associated protocol.
     */
    public InitialContext getInitialContext() {
        return mLocalProtocol.getInitialContext();
    }

    /**
     * Accessor for the JNDI name associated with the implementation.
     *
     * @return JNDI name associated with the underlying implementation.
     */
    public String getLocalJndiName() {
        // The prefix is added on every call and never stored, so the field keeps the bare name.
        // For example, "FooLocal" becomes "local:ejb/FooLocal" under WebSphere.
        if (runningInWebSphere()) {
            // Locals are bound to the local JNDI namespace
            return "local:ejb/" + mLocalJndiName;
        }
        else {
            return mLocalJndiName;
        }
    }

    /**
     * Check to see if we are running in IBM WebSphere by seeing if the ws.ext.dirs system property is defined.
     *
     * @return true if we are running in WebSphere.
     */
    private static boolean runningInWebSphere() {
        // Only whether the property exists matters; any value, even an empty one, counts.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
