package com.jalvinex.sf.server.apps.sfmain.event2.custom;

import com.jalvinex.sf.events2.EventContext;
import com.jalvinex.sf.common.configuration.SfConfiguration;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.event.ApiHelper;
import com.jalvinex.sf.server.apps.sfmain.event.InvalidApiLevelException;
import com.jalvinex.sf.server.apps.sfmain.event.UnsupportedEventObjectTypeException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.event2.Event2;
import com.jalvinex.sf.server.services.messaging.EmailDestination;
import com.jalvinex.sf.server.services.messaging.EmailSource;
import com.jalvinex.sf.server.services.messaging.TextMessage;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Implementation of Context passed to Custom Event trigger code.
 */
public class EventContextImpl implements EventContext {
    /**
     * Logger for this class
     */
    private Logger mLogger;
    /**
     * Event which calls to this context.
     */
    private Event2 mEvent;
    /**
     * API level to process query calls from Custom Event.
     */
    private String mApiLevel;
    /**
     * Name of user, returned by getExecutingUsername() when set.
     */
    private String mExecutingUser;
    /**
     * Map of {username, sessionkey} used to reduce number of sessions.
     */
    private Map<String, UserSessionKey> mSessionKeyCache;
    /**
     * The original and updated data objects are cached for subsequent calls
     * as they are expensive to create.
     */
    private Object mOriginalData;
    /**
     * Null means not yet marshalled; updatedDataGenerated() reads this field directly and so never
     * starts the marshalling.
     */
    private Object mUpdatedData;
    /**
     * Same as mUpdateData, but has updates from all plug-ins, not just this one
     * This will have pre-event entity-link updates and previous updatedObjects from stack
     */
    private Object mUserUpdatedData;
    /**
     * List of error messages in alert box which will be displayed to user
     */
    private List<String> mErrorMessages;
    /**
     * List of success messages in alert box which will be displayed to user
     */
    private List<String> mSuccessMessages;
    /**
     * will be added to the audit comment along with all the field change messages
     */
    private String mAuditComment;
    /**
     * ThreadExecutor used to send asynchronous email messages
     */
    private ExecutorService mThreadExecutor;
    /**
     * Key prefix used for sessions created for custom events.
     */
    private static final String CUSTOM_EVENT = "EVNT";

    /**
     * Constructs new EventContextImpl instance.
     *
     * @param executingUser name of user, returned by getExecutingUsername() when not null
     * @param apiVersion    API level used to marshal the event's data objects
     * @param event         the event which calls to this context
     * @param threadExecutor an executor used to send emails asynchronously
     */
    public EventContextImpl(String executingUser,
                            String apiVersion,
                            Event2 event,
                            ExecutorService threadExecutor) {
        // Message lists and the session cache belong to this one context, so each context starts
        // with no messages and no cached sessions.
        mLogger = Logger.getLogger(getClass());
        mErrorMessages = new ArrayList<String>();
        mSuccessMessages = new ArrayList<String>();
        mSessionKeyCache = new HashMap<String, UserSessionKey>();
        mExecutingUser = executingUser;
        mEvent = event;
        mThreadExecutor = threadExecutor;
        mApiLevel = apiVersion;
    }

    /**
     * Returns the user-provided comment string, if any, to associate with the event.
     *
     * @return the string or <code>null</code> if no comment was provided or the event store for
     *         this event does not support comments.
     */
    public String getComment() {
        return (String) mEvent.getProperty("comment");
    }

    /**
     * Returns the event's category, which is based on the event topic and operation.
     *
     * @return the category identifying the event.
     */
    public String getEventCategory() {
        return (String) mEvent.getProperty("category");
    }

    /**
     * Returns the event's operation.
     *
     * @return the operation.
     */
    public String getEventOperation() {
        return (String) mEvent.getProperty("operation");
    }

    /**
     * Return the time the event occurred as an instance of {@link Date} which also includes the time.
     *
     * @return the <tt>Date</tt> object.
     */
    public Date getEventTime() {
        return (Date) mEvent.getProperty("time");
    }

    /**
     * Returns the event's topic.
     *
     * @return the topic string.
     */
    public String getEventTopic() {
        return (String) mEvent.getProperty("topic");
    }

    /**
     * Returns the username who triggered the event.
     *
     * @return the username.
     */
    public String getUsername() {
        return (String) mEvent.getProperty("user");
    }

    /**
     * Returns the username whose credentials are to be used. This is either the username or the <i>execute as</i>
     * user's name, if one has been designated.
     *
     * @return the username.
     */
    public String getExecutingUsername() {
        // Only null falls back to the triggering user; an empty executing name is returned as it
        // is.
        return mExecutingUser != null ? mExecutingUser : getUsername();
    }

    /**
     * Retrieves the cached user session-key or creates one.
     *
     * @return a <tt>UserSessionKey</tt> object.
     */
    private UserSessionKey getUserSessionKey() {
        // First, see if we have one cached
        UserSessionKey key = mSessionKeyCache.get(getExecutingUsername());
        // At most one session key is made per executing user for the life of this context; later
        // calls reuse the cached key.
        if (key == null) {
            AuthenticationService authService = ServiceUtil.getAuthenticationService();
            try {
                //Use same session, if we execute with current user
                if (getExecutingUsername().equals(getUsername())) {
                    // When the plugin runs as the triggering user, that user's current session is
                    // reused, so no extra session is created.
                    key = (UserSessionKey) authService.getCurrentSessionKey();
                } else {
                    // Other users get a session made without credentials under a fresh GUID with
                    // the CUSTOM_EVENT prefix.
                    key = authService.createUserSessionWithoutCredentials(
                        getExecutingUsername(),
                        GuidKey.newKey(CUSTOM_EVENT).getGuid());
                }
            } catch (Exception e) {
                // Any failure in the try block becomes an AbortEventException. This includes a
                // NullPointerException from a null username in the equals check above. A plugin
                // therefore never goes on without a session.
                throw new AbortEventException("Unable to get a user session", e);
            }

            // Now cache it, to be reused if needed
            mSessionKeyCache.put(getExecutingUsername(), key);
        }
        return key;
    }

    /**
     * Returns the user session-key string of the executing user that can be used with the API. The key
     * is cached and reused for subsequent calls.
     *
     * @return the session key.
     */
    public String getSessionKey() {
        return getUserSessionKey().getGuid();
    }

    /**
     * When the update operation is performed on an entity, a copy of the instance before any
     * changes were made is maintained in the event. This method returns that pre-updated object, if any (for other
     * operations, the value is always <code>null</code>). The object's class is determined by the API level
     * of this context, which defaults to the SOAP API data object (e.g., TrackerArtifactDO) but
     * REST API objects (e.g., TrackerArtifactRow) may also be requested.
     *
     * @return a data object or <code>null</code>.
     */
    public Object getOriginalData() {
        // Only a non-null result is cached. If there is no original object or marshalling fails,
        // every call repeats the lookup and logs the warning again.
        if (mOriginalData == null) {
            ObjectDO originalDO = (ObjectDO) mEvent.getProperty("original.object");
            if (originalDO != null) {
                try {
                    // The result's class depends on mApiLevel, and building it may create or reuse
                    // a user session.
                    mOriginalData = ApiHelper.marshalDataObject(mApiLevel, originalDO, getUserSessionKey());
                } catch (InvalidApiLevelException apiException) {
                    // A bad API level or an unsupported object type is only logged, and null is
                    // returned instead of failing the plugin.
                    mLogger.warn(apiException.getMessage(), apiException);
                } catch (UnsupportedEventObjectTypeException objectTypeException) {
                    mLogger.warn(objectTypeException.getMessage(), objectTypeException);
                }
            }
        }
        return mOriginalData;
    }

    /**
     * When the insert or update operations are
     * performed on an entity, a copy of the resulting instance is maintained in the event. This
     * method returns that object, if any; the result is cached after the first successful call.
     * The object's class is determined by the API level of this context,
     * which defaults to the SOAP API data object (e.g., TrackerArtifactDO)
     * but REST API objects (e.g., TrackerArtifactRow) may also be requested.
     *
     * @return a data object or <code>null</code>.
     */
    public Object getUpdatedData() {
        // Same lazy caching as getOriginalData(): a null result is retried on the next call.
        if (mUpdatedData == null) {
            ObjectDO updatedDO = (ObjectDO) mEvent.getProperty("updated.object");
            if (updatedDO != null) {
                try {
                    mUpdatedData = ApiHelper.marshalDataObject(mApiLevel, updatedDO, getUserSessionKey());
                } catch (InvalidApiLevelException apiException) {
                    mLogger.warn(apiException.getMessage(), apiException);
                } catch (UnsupportedEventObjectTypeException objectTypeException) {
                    mLogger.warn(objectTypeException.getMessage(), objectTypeException);
                }
            }
        }

        return mUpdatedData;
    }

    /**
     * @return a data object or <code>null</code>. same as updated data, but has updates from all plugins,
     *         not just this one. This will have pre-event entity-link updates and previous updatedObjects from stack
     */
    public Object getUserUpdatedData() {
        // This reads "user.updated.object", which differs from the object used by
        // getUpdatedData(). A null result is not cached.
        if (mUserUpdatedData == null) {
            ObjectDO updatedDO =
                (ObjectDO) mEvent.getProperty("user.updated.object");
            if (updatedDO != null) {
                try {
                    mUserUpdatedData =
                        ApiHelper.marshalDataObject(mApiLevel, updatedDO, getUserSessionKey());
                } catch (InvalidApiLevelException apiException) {
                    mLogger.warn(apiException.getMessage(), apiException);
                } catch (UnsupportedEventObjectTypeException objectTypeException) {
                    mLogger.warn(objectTypeException.getMessage(), objectTypeException);
                }
            }
        }

        return mUserUpdatedData;
    }

    /**
     * Returns a boolean value indicating if the updated data object has already been generated.
     * This is same as checking getUpdatedData() != null, but getUpdatedData()
     * triggers an expensive call if it is null. This call returns without calling expensive api calls.
     * This is good if data is being updated within the plugin code and we do not want a
     *  re-retrieval of the data from the server.
     * @return false if the updated data object has not been generated yet.
     */
    public boolean updatedDataGenerated () {
        // False also when there is no updated object or its marshalling failed, so false does not
        // prove that getUpdatedData() would do work.
        return mUpdatedData != null;
    }

    /**
     * Returns a non-reusable Service Access Token that can be used with the API.
     *
     * @return the one-time token.
     */
    public String getOneTimeToken() throws Exception {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        // The session context must be set to the executing user's session before the token is
        // requested, so the token is tied to that session.
        UserSessionKey enturedKey = new UserSessionKey(getSessionKey());
        authService.setSessionContext(enturedKey);
        return authService.getOneTimeToken();
    }

    /**
     * Returns a Integration Application Secret Key that can be used with the API.
     *
     * @return the secret key.
     */
    public String getIntegratedAppSharedKey() {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        return authService.getIntegratedAppSharedSecretKey();
    }

    /**
     * Add an error message to display to user in alert box.
     *
     * @param message error message displayed to the user
     */
    public void addErrorMessage(String message) {
        mErrorMessages.add(message);
    }

    /**
     * Get list of error messages which will be displayed to user.
     *
     * @return list of error messages displayed to the user
     */
    public List<String> getErrorMessages() {
        // The live list is returned, so changes the caller makes are also seen by this context.
        return mErrorMessages;
    }

    /**
     * Add a success message to display to user in alert box.
     *
     * @param message success message displayed to the user
     */
    public void addSuccessMessage(String message) {
        mSuccessMessages.add(message);
    }

    /**
     * Get list of success messages which will be displayed to user.
     *
     * @return list of success messages displayed to the user
     */
    public List<String> getSuccessMessages() {
        // The live list is returned, as with getErrorMessages().
        return mSuccessMessages;
    }

    /**
     * Message added to audit comment, will be added after all the field change messages.
     *
     * @param auditComment publish last message to the audit comment
     */
    public void setAuditComment(String auditComment) {
        mAuditComment = auditComment;
    }

    /**
     * Get the message which will be added to the audit comment.
     *
     * @return audit comment message
     */
    public String getAuditComment() {
        return mAuditComment;
    }

    /**
     * Logs a message at debug level.
     *
     * @param message message to be logged.
     */
    public void logDebug(String message) {
        mLogger.debug(message);
    }

    /**
     * Logs a message and the stacktrace of an exception at debug level.
     *
     * @param message message to be logged.
     * @param throwable exception to be logged.
     */
    public void logDebug(String message, Throwable throwable) {
        mLogger.debug(message, throwable);
    }

    /**
     * Logs a message at info level.
     *
     * @param message message to be logged.
     */
    public void logInfo(String message) {
        mLogger.info(message);
    }

    /**
     * Logs a message and the stacktrace of an exception at info level.
     *
     * @param message message to be logged.
     * @param throwable exception to be logged.
     */
    public void logInfo(String message, Throwable throwable) {
        mLogger.info(message, throwable);
    }

    /**
     * Logs a message at warn level.
     *
     * @param message message to be logged.
     */
    public void logWarn(String message) {
        mLogger.warn(message);
    }

    /**
     * Logs a message and the stacktrace of an exception at warn level.
     *
     * @param message message to be logged.
     * @param throwable exception to be logged.
     */
    public void logWarn(String message, Throwable throwable) {
        mLogger.warn(message, throwable);
    }

    /**
     * Logs a message at error level.
     *
     * @param message message to be logged.
     */
    public void logError(String message) {
        mLogger.error(message);
    }

    /**
     * Logs a message and the stacktrace of an exception at error level.
     *
     * @param message message to be logged.
     * @param throwable exception to be logged.
     */
    public void logError(String message, Throwable throwable) {
        mLogger.error(message, throwable);
    }

    /**
     * Logs a message at fatal level.
     *
     * @param message message to be logged.
     */
    public void logFatal(String message) {
        mLogger.fatal(message);
    }

    /**
     * Logs a message and the stacktrace of an exception at fatal level.
     *
     * @param message message to be logged.
     * @param throwable exception to be logged.
     */
    public void logFatal(String message, Throwable throwable) {
        mLogger.fatal(message, throwable);
    }

    /**
     * Send an email using the teamforge system mail host.
     *
     * @param fromName name of sender of email if specified, for instance triggering users name
     * @param fromEmail sender of email; defaults to the system email address
     * @param toName name of recipient of email. If unspecified, the part of toEmail before '@' is used
     * @param toEmail address of recipient
     * @param subject subject line of email
     * @param body body of email
     * @param metaData key-value pairs of meta-data mapped onto the internal email headers
     * @return true if the input was valid and the email was queued for sending; false otherwise
     */
    public boolean sendEmail(String fromName,
                             String fromEmail,
                             String toName,
                             String toEmail,
                             String subject,
                             String body,
                             Map metaData) {
        boolean isInputValid = true;
        // A null metadata map is replaced by an empty one, so TextMessage always receives a map.
        if (metaData ==  null) {
            metaData = new HashMap();
        }

        // Whitespace-only names and addresses count as missing, the same as null.
        if (fromName == null || fromName.trim().length() == 0) {
            fromName = "TeamForge Administrator";
        }

        if (fromEmail == null || fromEmail.trim().length() == 0) {
            fromEmail = SfConfiguration.getConfiguration().getSystemEmail();
        }

        // All three required inputs are checked before returning, so every missing one is logged,
        // not only the first.
        if (toEmail == null || toEmail.trim().length() == 0) {
            mLogger.error("toEmail can't be empty");
            isInputValid = false;
        } else {
            if (toName == null || toName.trim().length() == 0) {
                // This takes the text before the first '@'. An address with no '@' is used whole,
                // and one starting with '@' gives an empty name.
                toName = toEmail.split("@")[0];
            }
        }

        if (subject == null || subject.trim().length() == 0) {
            mLogger.error("subject can't be empty");
            isInputValid = false;
        }
        if (body == null || body.trim().length() == 0) {
            mLogger.error("body can't be empty");
            isInputValid = false;
        }

        // Nothing is queued when any input is invalid.
        if (!isInputValid) {
            return isInputValid;
        }

        TextMessage textMessage = new TextMessage(subject, body, metaData, null);
        EmailSource source = new EmailSource(fromName, fromEmail);
        EmailDestination dest = new EmailDestination(toName, toEmail);
        
        // The message is sent on a separate thread of the executor,
        // independently of the thread running the plugin code.
        EventMailTask mailTask = new EventMailTask(textMessage, source, dest);
        // The mail is handed to the executor and this method returns at once. True means queued,
        // not delivered, and send failures are never reported back here.
        mThreadExecutor.execute(mailTask);

        return isInputValid;
    }

    /**
     * Get the event
     * @return Event2 object
     */
    public Event2 getEvent() {
        return mEvent;
    }

}
