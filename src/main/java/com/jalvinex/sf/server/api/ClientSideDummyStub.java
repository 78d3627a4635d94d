package com.jalvinex.sf.server.api;

import java.util.Properties;

/**
 * API stub which refers to a dummy implementation class of an application's service API. Of course the API
 * implementation must be on the classpath in order to be loaded.
 */
public abstract class ClientSideDummyStub implements ClientSideApiStub {
    /**
     * initConnection is not implemented here, so each concrete subclass must provide it.
     */
    private String mApplicationName;
    private DummyProtocol mDummyProtocol;

    private Class mDummyImplementationClass;

    /**
     * Initialize the dummy API stub.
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
        // The descriptor must pair this stub with a DummyProtocol. Any other protocol fails the
        // cast, and the factory then reports an invalid stub class.
        mDummyProtocol = (DummyProtocol)apiProtocol;
        String dummyClassName = configParams.getProperty("dummy-class");
        // The "dummy-class" param is required: if it is absent, Class.forName gets null and
        // throws. The class is only loaded here, never instantiated.
        mDummyImplementationClass = Class.forName(dummyClassName);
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
        return mDummyProtocol;
    }

    /**
     * Accessor for the underlying implementation class associated with this dummy stub.
     *
     * @return The underlying implementation class of the associated service API.
     */
    public Class getDummyImplementationClass() {
        return mDummyImplementationClass;
    }
}
