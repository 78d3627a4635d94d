package com.jalvinex.sf.server.services.messaging;

import java.io.Serializable;

/**
 * The sender of a message, as one transport understands it. It is stored with the messages that
 * wait in a digest, so it is serializable.
 */
public interface MessageSource extends Serializable {

    /**
     * @return the name of the transport that can send from this source
     */
    public String getTransportMethod();

    /**
     * @return a readable description of the source
     */
    public String describeSource();
}
