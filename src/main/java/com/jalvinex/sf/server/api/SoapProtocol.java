package com.jalvinex.sf.server.api;

import java.util.Properties;

/**
 * SOAP protocol class. This class represents the API protocol of SOAP, which provides an HTTP/XML SOAP encapsulation of
 * API access.
 */
public class SoapProtocol implements ApiProtocol {
    private String mProtocolName;
    private String mServerUri;

    /**
     * Initialize the protocol.
     *
     * @param protocolName Name to be associated with the protocol.
     * @param configParams A Properties object containing the protocol config param values; must contain "server-uri".
     */
    @Override
    public void initialize(String protocolName, Properties configParams) {
        mProtocolName = protocolName;
        // A missing "server-uri" fails initialization, so getServerUri is never null after
        // initialize succeeds. An empty string is still accepted.
        mServerUri = configParams.getProperty("server-uri");
        if (mServerUri == null) {
            throw new ProtocolException("SfSoapProtocol: 'server-uri' not specified.");
        }
    }

    /**
     * Accessor for the server endpoint URL.
     *
     * @return The server endpoint URL.
     */
    public String getServerUri() {
        return mServerUri;
    }

    /*
     * Get the protocol name in String form.
     *
     * @return The protocol name.
     */
    @Override
    public String toString() {
        return mProtocolName;
    }

    /**
     * Accessor for the associated name of the protocol instance.
     *
     * @return Name of the associated protocol.
     */
    @Override
    public String getProtocolName() {
        return mProtocolName;
    }

    /**
     * Check the equality of this object to another object.
     *
     * @param obj Another object to check protocol equality with.
     * @return True if both objects represent the same protocol.
     */
    @Override
    public boolean equals(Object obj) {
        // Only the name is compared, not the server URI. Two SoapProtocols with the same name and
        // different URIs count as equal, which matches hashCode.
        if (obj instanceof SoapProtocol && mProtocolName.equals(obj.toString())) {
            return true;
        }
        return false;
    }

    /**
     * Get the hashcode for this object.
     *
     * @return The hashcode for this object.
     */
    @Override
    public int hashCode() {
        return mProtocolName.hashCode();
    }
}
