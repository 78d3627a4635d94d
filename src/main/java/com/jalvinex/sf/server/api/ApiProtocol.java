package com.jalvinex.sf.server.api;

import java.util.Properties;

/**
 * An API protocol: the way a client-side API stub reaches the implementation of a business
 * interface (local, rmi, soap, dummy). The {@link ApiProtocolManager} creates and initializes the
 * configured protocols; each API stub is initialized with the protocol it serves.
 */
public interface ApiProtocol {
    /**
     * Initialize the protocol.
     *
     * @param protocolName Name to be associated with the protocol.
     * @param configParams A Properties object containing the protocol config param values.
     */
    void initialize(String protocolName, Properties configParams);

    /**
     * Accessor for the associated name of the protocol instance.
     *
     * @return Name of the associated protocol.
     */
    String getProtocolName();
}
