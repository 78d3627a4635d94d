package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.storedmessage.StoredMessageService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Development email transport that can keep sent messages for inspection.
 */
public class DevEmailTransport extends EmailTransport {
    /////////////////////////////////// Class Private Data Members ///////////////////////////////////

    private static final List smMessageList = new ArrayList();
    private static final Logger smLogger = Logger.getLogger(DevEmailTransport.class);

    // true only if the system property is set to "true"
    private static boolean smDebugMode = "true".equals(System.getProperty("sf.messagingDebugMode"));
    /**
     * Off by default; setWhenNoDebugKeepMessagesEnabled turns it on for every instance, since the
     * field is static.
     */
    private static boolean smNoDebugKeepMessageListEnabled = false;
    /**
     * A running total over all kept messages since the last clearAttachmentList; clearMessageList
     * does not reset it.
     */
    private static int smAttachmentCount = 0;

    /////////////////////////////////////// Public Methods ////////////////////////////////////

    /**
     * In debug mode, keeps the message in the message list instead of sending it; otherwise sends it and
     * optionally keeps it as well.
     */
    public void send(MimeMessage message, InternetAddress[] bcc) throws MessagingException {

        // The list lock also serializes counter updates and, outside debug mode, the real
        // super.send, so sends through this class run one at a time.
        synchronized (smMessageList) {
            // In debug mode a message is only kept and never handed to super.send.
            if (isDebugModeEnabled()) {
                try {
                    Object content = message.getContent();
                    int attachmentCount = 0;
                    String attachment = "";

                    if (content instanceof MimeMultipart) {
                        MimeMultipart multipart = (MimeMultipart) content;
                        // The first part counts as the body. For example, a multipart with 3 parts
                        // adds 2; a message that is not multipart adds 0.
                        attachmentCount = multipart.getCount() - 1;
                        smAttachmentCount += attachmentCount;
                    }
                    smMessageList.add(message);
                    if (smLogger.isDebugEnabled()) {
                        // The summary string is built only when debug logging is on.
                        attachment = "Attachments: " + attachmentCount;
                        smLogger.debug("Sending Email - " + message.getFrom() + ": "
                                + message.getSubject() + " " + attachment);
                    }
                } catch (IOException e) {
                    throw new SfSystemException(e);
                }
            } else {
                // The message is sent before it is kept, so a MessagingException means it is
                // neither kept nor counted.
                super.send(message, bcc);
                if (isWhenNoDebugKeepMessagesEnabled()) {
                    try {
                        Object content = message.getContent();
                        int attachmentCount = 0;
                        String attachment = "";

                        if (content instanceof MimeMultipart) {
                            MimeMultipart multipart = (MimeMultipart) content;
                            attachmentCount = multipart.getCount() - 1;
                            smAttachmentCount += attachmentCount;
                        }
                        smMessageList.add(message);
                        if (smLogger.isDebugEnabled()) {
                            attachment = "Attachments: " + attachmentCount;
                            smLogger.debug("Sending Email - " + message.getFrom() + ": "
                                    + message.getSubject() + " " + attachment);
                        }
                    } catch (IOException e) {
                        throw new SfSystemException(e);
                    }
                }
            }
        }
    }

    /**
     * Enable debug mode
     * @param mode boolean indicating whether debug mode should be enabled
     */
    public static void setDebugMode(boolean mode) {
        // The starting value is true only when the sf.messagingDebugMode property is exactly
        // "true"; this static setter overrides it for all instances.
        smDebugMode = mode;
    }
    
    /**
     * Default: false. 
     * @return true if when not in debug mode, send messages to be retrieved via getMessageList()
     */
    public static boolean isWhenNoDebugKeepMessagesEnabled() {
        return smNoDebugKeepMessageListEnabled;
    }
    
    /**
     * Default: false.
     * @param mode true if when not in debug mode, send messages to be retrieved via getMessageList()
     */
    public static void setWhenNoDebugKeepMessagesEnabled(boolean mode) {
        smNoDebugKeepMessageListEnabled = mode;
    }

    /**
     * Checks whether debug mode is enabled
     * @return boolean debug mode status
     */
    public static boolean isDebugModeEnabled() {
        return smDebugMode;
    }

    /**
     * Gets the message list associated with this transport
     * @return list of messages
     */
    public static List getMessageList() {
        StoredMessageService storedMessageService = ServiceUtil.getStoredMessageService();
        // Waits on both EventQueue and Event2Queue before copying, so messages from events still
        // queued can appear in the list.
        storedMessageService.waitForEmptyEventQueue("EventQueue");
        storedMessageService.waitForEmptyEventQueue("Event2Queue");
        
        ArrayList list;
        synchronized (smMessageList) {
        	// Copied under the lock so callers can iterate while sends continue.
        	list = new ArrayList(smMessageList);
        }
        return list;
    }

    /**
     * Clears the global messages list.
     */
    public static void clearMessageList() {
        StoredMessageService storedMessageService = ServiceUtil.getStoredMessageService();
        // Waits on both queues first, so messages from events still queued are cleared too rather
        // than arriving afterwards.
        storedMessageService.waitForEmptyEventQueue("EventQueue");
        storedMessageService.waitForEmptyEventQueue("Event2Queue");
        synchronized (smMessageList) {
            // Only the messages are cleared; the attachment total stays until clearAttachmentList.
            smMessageList.clear();
        }
    }

    /**
     * Gets the total number of attachments sent.
     * @return the total number of attachments sent
     */
    public static int getAttachmentCount() {
        return smAttachmentCount;
    }

    /**
     * Resets the count to 0.
     */
    public static void clearAttachmentList() {
        // Independent of clearMessageList; the kept messages stay.
        smAttachmentCount = 0;
    }
}
