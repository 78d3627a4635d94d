package com.jalvinex.sf.server.api;

import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * RMI protocol class. The protocol's config params are the JNDI environment (for example
 * "java.naming.factory.initial" and "java.naming.provider.url") of the naming service that the
 * remote implementations are registered in; with no params the default InitialContext of the
 * container is used.
 */
public class RmiProtocol implements ApiProtocol {
    private String mProtocolName;
    private Properties mEnvironment;
    private InitialContext mInitialContext;

    /**
     * Initialize the protocol.
     *
     * @param protocolName Name to be associated with the protocol.
     * @param configParams A Properties object containing the JNDI environment of the protocol.
     */
    @Override
    public void initialize(String protocolName, Properties configParams) {
        mProtocolName = protocolName;
        mEnvironment = new Properties();
        if (configParams != null) {
            mEnvironment.putAll(configParams);
        }
        mInitialContext = null;
    }

    /**
     * Accessor for the InitialContext of the naming service of this protocol. The context is
     * created on first use and then kept.
     *
     * @return InitialContext of the protocol.
     * @throws ProtocolException when the context cannot be created
     */
    public synchronized InitialContext getInitialContext() {
        if (mInitialContext == null) {
            try {
                mInitialContext = mEnvironment == null || mEnvironment.isEmpty()
                        ? new InitialContext() : new InitialContext(mEnvironment);
            } catch (NamingException e) {
                throw new ProtocolException("Unable to create the initial context of protocol " + mProtocolName, e);
            }
        }
        return mInitialContext;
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
     * Protocols of the same class and name are equal.
     *
     * @param obj Another object to check protocol equality with.
     * @return True if both objects represent the same protocol.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj.getClass() == getClass() && mProtocolName.equals(obj.toString())) {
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
