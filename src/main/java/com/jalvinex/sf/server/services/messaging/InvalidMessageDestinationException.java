/*
 * Messaging failure for a destination or transport, with the reason text appended after the
 * transport name or destination.
 */
package com.jalvinex.sf.server.services.messaging;

public class InvalidMessageDestinationException extends MessagingException {

    /**
     * Reason strings meant to be passed as the reason argument of either constructor.
     */
    public static final String REASON_INVALID_TRANSPORT = "Attempted to deliver a message using an invalid transport";
    public static final String REASON_INVALID_ENCODING = "Unable to encode message for transport";

    public InvalidMessageDestinationException(String reason, String transport) {
        super("Invalid Message Transport (" + transport + "): " + reason);
    }

    /**
     * The destination is rendered through its toString, for example "Name <address>" for an
     * EmailDestination.
     */
    public InvalidMessageDestinationException(String reason, MessageDestination destination) {
        super("Invalid Message Destination (" + destination + "): " + reason);
    }
}
