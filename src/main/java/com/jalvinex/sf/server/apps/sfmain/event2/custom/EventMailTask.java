package com.jalvinex.sf.server.apps.sfmain.event2.custom;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.messaging.CouldNotSendMessageException;
import com.jalvinex.sf.server.services.messaging.EmailDestination;
import com.jalvinex.sf.server.services.messaging.EmailSource;
import com.jalvinex.sf.server.services.messaging.InvalidMessageDestinationException;
import com.jalvinex.sf.server.services.messaging.InvalidMessageSourceException;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.TextMessage;

/**
 * Sends an email when posted to a thread executor, separately
 * from the plugin processor thread.
 */
public class EventMailTask implements Runnable {
    /**
     * Service to send mail
     */
    private MessagingService mMessagingService;
    /**
     * Contains subject, body and message metadata
     */
    private TextMessage mEmailMessage;
    /**
     * source name and email
     */
    private EmailSource mEmailSource;
    /**
     * email destination name and address
     */
    private EmailDestination mEmailDestination;

    /**
     * Constructor takes message objects for the run() method.
     * @param message message object
     * @param source source of email
     * @param destination destination and address of email
     */
    public EventMailTask(TextMessage message, EmailSource source, EmailDestination destination) {
        // The messaging service is looked up when the task is built, on the submitting thread, not
        // later inside run().
        mMessagingService = ServiceUtil.getMessagingService();
        mEmailMessage = message;
        mEmailSource = source;
        mEmailDestination = destination;
    }

    /**
     * Run method for the runnable task.
     */
    public void run() {
        try {
            mMessagingService.sendMessage(mEmailMessage, mEmailSource, mEmailDestination);
        } catch (InvalidMessageDestinationException e) {
            // Checked send failures are rethrown unchecked. Because the task runs on an executor
            // thread, they never reach the plugin, and sendEmail() has already returned true.
            throw new SfSystemException(e);
        } catch (InvalidMessageSourceException e) {
            throw new SfSystemException(e);
        } catch (CouldNotSendMessageException e) {
            throw new SfSystemException(e);
        } 
    }
}
