/*
 * Messaging failure that names the message, source and destination in its text and carries the
 * underlying exception as its cause.
 */
package com.jalvinex.sf.server.services.messaging;

public class CouldNotSendMessageException extends MessagingException {
    public CouldNotSendMessageException(Exception inner, Message message, MessageSource source,
                                        MessageDestination destination) {
        super("Unable to send message (" + message + ") from (" + source + ") to (" + destination + ")", inner);
    }

    /**
     * Takes the destination as a raw string, which is concatenated as-is rather than through a
     * MessageDestination's toString.
     */
    public CouldNotSendMessageException(Exception inner, Message message, MessageSource source,
                                        String destination) {
        super("Unable to send message (" + message + ") from (" + source + ") to (" + destination + ")", inner);
    }
}
