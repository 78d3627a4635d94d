/*
 * Messaging failure for a transport or destination, with the reason text appended after the
 * transport name or destination.
 */
package com.jalvinex.sf.server.services.messaging;

public class InvalidMessageTransportException extends MessagingException {

    /**
     * Reason strings meant to be passed as the reason argument of either constructor.
     */
    public static final String REASON_INVALID_TRANSPORT = "Attempted to deliver a message using an invalid transport";
    public static final String REASON_INVALID_ENCODING = "Unable to encode message for transport";

    public InvalidMessageTransportException(String reason, String transport) {
        super("Invalid Message Transport (" + transport + "): " + reason);
    }

    /**
     * Uses the same "Invalid Message Destination" prefix as the matching constructor in
     * InvalidMessageDestinationException.
     */
    public InvalidMessageTransportException(String reason, MessageDestination destination) {
        super("Invalid Message Destination (" + destination + "): " + reason);
    }
}
