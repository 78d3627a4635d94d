package com.jalvinex.sf.server.api;

import java.util.Properties;

import javax.naming.InitialContext;

/**
 * API stub used on the client side to access a remote RMI application service. The stub's API protocol must be
 * compatible with RMI.
 */
public abstract class ClientSideRmiStub implements ClientSideApiStub {
    /**
     * initConnection is not implemented here, so each concrete subclass must provide it.
     */
    private String mApplicationName;
    private RmiProtocol mRmiProtocol;

    private String mRemoteJndiName;

    /**
     * Initialize the RMI API stub.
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
        // A LocalProtocol also passes this cast, because it extends RmiProtocol.
        mRmiProtocol = (RmiProtocol)apiProtocol;
        // An absent "remote-jndi-name" leaves this null without error.
        mRemoteJndiName = configParams.getProperty("remote-jndi-name");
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
        return mRmiProtocol;
    }

    /**
     * Accessor for the client-side InitialContext into which the specified RMI server has been registered.
     *
     * @return InitialContext of the specified Rmi stub.
     */
    public InitialContext getInitialContext() {
        return mRmiProtocol.getInitialContext();
    }

    /**
     * Accessor for the JNDI name associated with the implementation.
     *
     * @return JNDI name associated with the underlying implementation.
     */
    public String getRemoteJndiName() {
        return mRemoteJndiName;
    }
}
