package com.jalvinex.sf.server.services.messaging;

import com.jalvinex.sf.server.types.ProjectKey;

/**
 * A way of delivering messages (e-mail, digest, ...). The messaging service finds transports by
 * name; each makes the sources and destinations that it can handle.
 */
public interface MessageTransport {

    /**
     * Sends a message to one destination.
     *
     * @return an identifier of the message sent, or null
     */
    public String sendMessage(Message m, MessageSource s, MessageDestination d)
            throws InvalidMessageDestinationException, InvalidMessageSourceException, CouldNotSendMessageException;

    /**
     * Sends a message to several destinations.
     *
     * @return an identifier of the message sent, or null
     */
    public String sendMessage(Message m, MessageSource s, MessageDestination[] d)
            throws InvalidMessageDestinationException, InvalidMessageSourceException, CouldNotSendMessageException;

    /**
     * @return true if messages to the destination are not sent
     */
    public boolean isDestinationBlacklisted(MessageDestination d) throws InvalidMessageDestinationException;

    /**
     * Stops the sending of messages to the destination.
     */
    public void blacklistDestination(MessageDestination d) throws InvalidMessageDestinationException;

    /**
     * Resumes the sending of messages to the destination.
     */
    public void unblacklistDestination(MessageDestination d) throws InvalidMessageDestinationException;

    /**
     * @return the configured parameter of this transport (e.g. "mail.smtp.host"), or null
     */
    public String getParameter(String key);

    /**
     * @return the destination of the given user
     */
    public MessageDestination createUserDestination(String username);

    /**
     * @return the destination of a guest known by e-mail address only
     */
    public MessageDestination createGuestDestination(String email);

    /**
     * @return the source for a message sent by the given user (null for the system) about the
     *         given application of the given project
     */
    public MessageSource createSource(String username, ProjectKey projectKey, String application);

    /**
     * @return the source of the messages sent by the site itself
     */
    public MessageSource createSystemSource();

    /**
     * @return the name under which the transport is registered
     */
    public String getTransportName();
}
