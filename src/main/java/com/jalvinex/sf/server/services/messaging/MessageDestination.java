package com.jalvinex.sf.server.services.messaging;

/**
 * The recipient of a message, as one transport understands it.
 */
public interface MessageDestination {

    /**
     * @return the name of the transport that can deliver to this destination
     */
    public String getTransportMethod();

    /**
     * @return the destination as a string, e.g. the e-mail address or the username; the blacklist
     *         holds destinations by this value
     */
    public String stringValue();
}
