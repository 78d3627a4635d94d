/*
 * Message transport that delivers nothing: single-destination sends and blacklist changes are only
 * logged, and other calls return fixed values. Both sendMessage methods return null, no
 * destination is ever reported as blacklisted, and getParameter always yields null. Sources and
 * destinations are no-op objects wrapping a name or address, and every non-user source is the same
 * "admin" system source.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.messaging.CouldNotSendMessageException;
import com.jalvinex.sf.server.services.messaging.InvalidMessageDestinationException;
import com.jalvinex.sf.server.services.messaging.InvalidMessageSourceException;
import com.jalvinex.sf.server.services.messaging.Message;
import com.jalvinex.sf.server.services.messaging.MessageDestination;
import com.jalvinex.sf.server.services.messaging.MessageSource;
import com.jalvinex.sf.server.services.messaging.MessageTransport;
import com.jalvinex.sf.server.services.messaging.NoOpMessageDestination;
import com.jalvinex.sf.server.services.messaging.NoOpMessageSource;
import com.jalvinex.sf.server.types.ProjectKey;

/** No-op message transport.
 *  Messages sent on this transport are only logged; nothing is delivered.
 */
public class NoOpMessageTransport implements MessageTransport {

    //~ Static fields/initializers .............................................

    public static final String TRANSPORT_NAME = "NoOpMessageTransport";
    /**
     * Shared by all instances; used only for the info lines on sends and blacklist changes.
     */
    private static final Logger smLogger = Logger.getLogger(NoOpMessageTransport.class);

    //~ Methods ................................................................


    @Override
    public String sendMessage(Message m, MessageSource s, MessageDestination d) throws InvalidMessageDestinationException, InvalidMessageSourceException, CouldNotSendMessageException {
        // Only the source and destination are logged; the message itself is never read, and null
        // is returned in place of any send result.
        smLogger.info("Sending NoOp message from " + s + " to " + d);
        return null;
    }

    @Override
    public String sendMessage(Message m, MessageSource s, MessageDestination[] d) throws InvalidMessageDestinationException, InvalidMessageSourceException, CouldNotSendMessageException {
        // The multi-destination send does not log at all.
        return null;
    }

    @Override
    public boolean isDestinationBlacklisted(MessageDestination d) throws InvalidMessageDestinationException {
        // Blacklisting is not tracked, so this stays false even after blacklistDestination.
        return false;
    }

    @Override
    public void blacklistDestination(MessageDestination d) throws InvalidMessageDestinationException {
        smLogger.info("Blacklisting destination on NoOp transport: " + d);
        return;
    }

    @Override
    public void unblacklistDestination(MessageDestination d) throws InvalidMessageDestinationException {
        smLogger.info("Unblacklisting destination on NoOp transport: " + d);
        return;
    }

    @Override
    public String getParameter(String key) {
        return null;
    }

    @Override
    public MessageDestination createUserDestination(String username) {
        // User and guest destinations are built the same way, from the username or the email.
        return new NoOpMessageDestination(username);
    }

    @Override
    public MessageDestination createGuestDestination(String email) {
        return new NoOpMessageDestination(email);
    }

    public MessageSource createUserSource(String username) {
        // Wraps the given username, whereas createSource ignores its arguments.
        return new NoOpMessageSource(username);
    }

    @Override
    public MessageSource createSource(String username, ProjectKey projectKey, String application) {
        // Username, project and application are all ignored; the result equals
        // createSystemSource().
        return createSystemSource();
    }

    @Override
    public MessageSource createSystemSource() {
        // Every system source names "admin", the same user the helper bean falls back to when no
        // session exists.
        final String DUMMY_USER = "admin";

        return new NoOpMessageSource(DUMMY_USER);
    }

    @Override
    public String getTransportName() {
        return TRANSPORT_NAME;
    }
}
