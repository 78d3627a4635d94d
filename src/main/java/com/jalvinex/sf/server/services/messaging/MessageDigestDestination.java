/*
 * Destination naming a user by username for the digest transport.
 */
package com.jalvinex.sf.server.services.messaging;

public class MessageDigestDestination implements MessageDestination {
    private String mUsername;

    public MessageDigestDestination(String username) {
        mUsername = username;
    }

    public String getTransportMethod() {
        return "MessageDigestTransport";
    }

    /**
     * Returns the username passed to the constructor.
     */
    public String stringValue() {
        return mUsername;
    }
}
