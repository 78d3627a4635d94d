/*
 * Interface through which a listener method both reads an event and acts on it. It exposes the
 * event's metadata and keeps apart the user who caused the event and the user the listener runs
 * as. It also holds three data objects: before the change, after it, and the copy that a
 * synchronous listener edits. A listener writes back through the error and success message lists,
 * the audit comment, logging at five levels and queued mail.
 */
package com.jalvinex.sf.events2;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * What an event listener method (see {@link EventListener}) gets about an event, and what it can do
 * with it: read the event and the object's data before and after the change, change the data (a
 * synchronous listener), report messages, log and send mail.
 */
public interface EventContext {

    /** @return the comment given with the change */
    String getComment();

    /** @return the category of the event */
    String getEventCategory();

    /** @return the operation of the event ("create", "update", ...) */
    String getEventOperation();

    /** @return the time of the event */
    Date getEventTime();

    /** @return the topic of the event (such as "object.item.Artifact.update") */
    String getEventTopic();

    /** @return the user who caused the event */
    String getUsername();

    /** @return the user the listener runs as */
    String getExecutingUsername();

    /** @return a session key of the user the listener runs as, for calls to the SOAP API */
    String getSessionKey();

    /** @return the data object of the object before the change */
    Object getOriginalData();

    /** @return the data object of the object after the change */
    Object getUpdatedData();

    /** @return the data object that a synchronous listener changes to change the object */
    Object getUserUpdatedData();

    /** @return true if the updated data is available */
    boolean updatedDataGenerated();

    /**
     * @return a one-time login token of the user the listener runs as
     * @throws Exception if none can be made
     */
    String getOneTimeToken() throws Exception;

    /** @return the shared key of the integrated applications */
    String getIntegratedAppSharedKey();

    /** Adds an error message; a synchronous listener's error aborts the change. */
    void addErrorMessage(String message);

    /**
     * Gives the messages added through addErrorMessage.
     */
    List<String> getErrorMessages();

    /** Adds a message shown on success. */
    void addSuccessMessage(String message);

    /**
     * Gives the messages added through addSuccessMessage.
     */
    List<String> getSuccessMessages();

    /** Sets the comment of the audit entry of the listener's changes. */
    void setAuditComment(String auditComment);

    /**
     * Read counterpart of setAuditComment.
     */
    String getAuditComment();

    /**
     * Each log level comes in two forms: one with only a message and one that also records a
     * throwable.
     */
    void logDebug(String message);

    void logDebug(String message, Throwable throwable);

    void logInfo(String message);

    void logInfo(String message, Throwable throwable);

    void logWarn(String message);

    void logWarn(String message, Throwable throwable);

    void logError(String message);

    void logError(String message, Throwable throwable);

    void logFatal(String message);

    void logFatal(String message, Throwable throwable);

    /**
     * Queues a mail.
     * @return true if the input was valid and the mail was queued
     */
    boolean sendEmail(String fromName, String fromEmail, String toName, String toEmail, String subject, String body,
            Map metaData);
}
