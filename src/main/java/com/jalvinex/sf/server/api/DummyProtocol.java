package com.jalvinex.sf.server.api;

import java.util.Properties;

/**
 * Dummy protocol implementation. This is simply a protocol that does nothing.
 */
public class DummyProtocol implements ApiProtocol {
    private String mProtocolName;

    /**
     * Initialize the protocol.
     *
     * @param protocolName Name to be associated with the protocol.
     * @param configParams A Properties object containing the protocol config param values.
     */
    @Override
    public void initialize(String protocolName, Properties configParams) {
        // configParams are not read.
        mProtocolName = protocolName;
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
     * Get the protocol name in String form.
     *
     * @return The protocol name.
     */
    @Override
    public String toString() {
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
        // Equality compares names through obj.toString(), which returns the name for a
        // DummyProtocol. It throws if this instance's name is still null. hashCode uses the same
        // name, so the two stay consistent.
        if (obj instanceof DummyProtocol && mProtocolName.equals(obj.toString())) {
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
