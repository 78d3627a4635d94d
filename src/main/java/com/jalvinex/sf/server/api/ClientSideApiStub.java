package com.jalvinex.sf.server.api;

import java.util.Properties;

/**
 * Interface which all SpiritFusion client-side API stubs implement.
 * <p>
 * The associated ClientSideApiStubFactory reads the XML application descriptor for the application API and calls the
 * initialize() method of each stub. The initConnection() method is called each time the factory hands out a stub.
 */
public interface ClientSideApiStub extends ApplicationApi {
    /**
     * Initialize the client-side API stub.
     *
     * @param applicationName The name of the application this API stub is part of.
     * @param apiProtocol The protocol object relevant to this API stub.
     * @param configParams A Properties object containing the API stub config param values as read from the XML
     *        application descriptor.
     * @throws Exception Thrown if any problems occur during initialization.
     */
    void initialize(String applicationName, ApiProtocol apiProtocol, Properties configParams)
            throws Exception;

    /**
     * Notification that the API stub is about to be used. This method is called each time the
     * <code>ClientSideApiStubFactory</code> hands out this API stub.
     *
     * @throws Exception Thrown if the connection could not be initialized.
     */
    void initConnection() throws Exception;

    /**
     * Accessor for the associated application name. This can be used to make application-specific decisions once the
     * API stub is locally in scope.
     *
     * @return Application name associated with the API interface.
     */
    String getApplicationName();

    /**
     * Accessor for the associated protocol instance.
     *
     * @return Protocol instance associated with the API stub.
     */
    ApiProtocol getApiProtocol();
}
