package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.configuration.SfConfiguration;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.DateUtil;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.i18n.Localizer;
import com.jalvinex.sf.server.common.util.Translator;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.event.MassUpdateArtifactsEvent;
import com.jalvinex.sf.server.services.event.MonitoringEvent;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.messaging.CouldNotSendMessageException;
import com.jalvinex.sf.server.services.messaging.InvalidMessageDestinationException;
import com.jalvinex.sf.server.services.messaging.InvalidMessageSourceException;
import com.jalvinex.sf.server.services.messaging.InvalidMessageTransportException;
import com.jalvinex.sf.server.services.messaging.MessageDestination;
import com.jalvinex.sf.server.services.messaging.MessageSource;
import com.jalvinex.sf.server.services.messaging.MessageTransport;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.MessagingTemplateDO;
import com.jalvinex.sf.server.services.messaging.MimeAttachment;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.messaging.TextMessage;
import com.jalvinex.sf.server.services.monitoring.MonitoringUserList;
import com.jalvinex.sf.server.services.monitoring.MonitoringUserRow;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.DiscussionApplication;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.MonitoringSubscriptionType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * Handles sending monitoring messages.
 */
public abstract class MonitoringHelperBean implements SessionBean {
    /**
		 * Our logger.
		 */
    private static final Logger smLogger =
        Logger.getLogger(MonitoringHelperBean.class);

    /**
		 * Maps delivery methods to message transport names.
		 */
    private static final Map smTransportNameMap = new HashMap(4);

    /**
		 * Get the default context for an <code>ObjectEvent</code>.
		 *
		 * @param event   the <code>ObjectEvent</code>
		 * @return        the default context
		 */
    private static Map getDefaultContext(ObjectEvent event) {
        UserService userService = ServiceUtil.getUserService();
        AuthenticationService authService =
            ServiceUtil.getAuthenticationService();

        Map defaultContext = new HashMap();
        ConfigurationService configService =
            ServiceUtil.getConfigurationService();
        defaultContext.put("configuration", configService.getConfiguration());
        defaultContext.put("event", event);
        // This raw event time stays in the context if parsing the display-zone string fails below.
        // The successful parse at the later put overwrites it.
        defaultContext.put("time", event.getEventTime());

        // The event time is formatted in the display time zone and then parsed back with a
        // formatter in the JVM default zone. The resulting Date shows the display-zone wall-clock
        // time when rendered in the default zone. Only what the default SimpleDateFormat pattern
        // prints survives the round trip.
        Date eventTime = event.getEventTime();
        DateFormat formatter = new SimpleDateFormat();
        formatter.setTimeZone(DateUtil.getDisplayTimezone());
        String modifiedTime = formatter.format(eventTime);
        try {
            formatter = new SimpleDateFormat();
            eventTime = formatter.parse(modifiedTime);
            defaultContext.put("time", eventTime);
        }
        catch (ParseException e) {
            smLogger.warn("Exception thrown while parsing the Event Time");
        }
        defaultContext.put("operation", event.getEventOperation());
        defaultContext.put("category", event.getEventCategory());
        // The current user is taken from the authentication service. It can differ from the last
        // modifier recorded on the updated object.
        defaultContext.put("currentUser",
            authService.getCurrentUserData().getFullName());
        try {
            // If the last modifier's username is invalid, "lastModifiedBy" is left out of the
            // context and only a warning is logged.
            UserDO userData = userService.getUserData(event.getUpdateDO()
                .getLastModifiedBy());
            defaultContext.put("lastModifiedBy", userData.getFullName());
        }
        catch (InvalidUsernameException e) {
            // Shouldn't ever happen
            smLogger
                .warn("getDefaultContext: invalid username: " + event.getUpdateDO().getLastModifiedBy());
        }
        // The link is the configured root URL followed by "/go/" and the GUID of the object as it
        // was before the update.
        String url =
            configService.getConfiguration().getRootUrl()
                + "/go/"
                + event.getOriginalDO().getId().getGuid();
        defaultContext.put("url", url);
        Collection changes = event.getAuditingChanges();
        Collection templateChanges = new ArrayList();
        int deletedAttachmentCount = 0;
        // The "changes" key is absent when there are no auditing changes. Templates must handle it
        // missing, while "deletedAttachmentCount" is always present.
        if (changes != null && changes.size() > 0) {
            Iterator i = changes.iterator();
            while (i.hasNext()) {
                AuditChange auditChange = (AuditChange) i.next();
                if (auditChange.getPropertyName().equals("$delete_attachment")) {
                    // deleted attachments are only counted, not listed as changes
                    deletedAttachmentCount++;
                }
                else if (
                    auditChange.getPropertyName().equals("$add_attachment")
                        || auditChange.getPropertyName().equals("$delete")
                        || auditChange.getPropertyName().equals("$create")) {
                    // filter out attachment additions, deletes and creates too
                }
                else {
                    // Null old or new values are replaced by a single space, so templates always
                    // receive non-null strings.
                    String newValue = auditChange.getNewValue();
                    if (auditChange.getNewValue() == null)
                        newValue = " ";
                    String oldValue = auditChange.getOldValue();
                    if (auditChange.getOldValue() == null)
                        oldValue = " ";
                    AuditChange newAuditChange =
                        new AuditChange(
                            auditChange.getPropertyName(),
                            auditChange.isFlexField(),
                            auditChange.getPropertyType(),
                        oldValue,
                            newValue);
                    templateChanges.add(newAuditChange);
                }

            }
            AuditChange[] changeArray =
                (AuditChange[]) templateChanges.toArray(new AuditChange[0]);
            defaultContext.put("changes", changeArray);
        }
        defaultContext.put(
            "deletedAttachmentCount",
            new Integer(deletedAttachmentCount));

        // find out number of attachments and display them in the template
        AttachmentDO[] attachments = event.getAttachments();
        // "attachmentsLength" is always set, with 0 when there are none. The "attachments" array
        // itself is only added when it has at least one entry.
        if (attachments != null) {
            defaultContext.put(
                "attachmentsLength",
                new Integer(attachments.length));
        }
        else {
            defaultContext.put("attachmentsLength", new Integer(0));
        }
        // make the attachments available to the template
        if (attachments != null && attachments.length > 0) {
            defaultContext.put("attachments", attachments);
        }
        return defaultContext;
    }

    /**
		 * Get the application root folder path.
		 *
		 * @param targetPath   the path of the target folder
		 * @return             the path of the application root folder
		 */
    private FolderPath getApplicationFolderPath(String targetPath) {
        // The first path component is the project and the second is the application folder, cut at
        // its first dot. For example, "p1/tracker.t5/x" yields project "p1" and application
        // "tracker". Fewer than two components is a system error.
        String[] components = targetPath.split("/");
        if (components.length < 2)
            throw new SfSystemException();
        String projectPathString = components[0];
        String folderPathString = components[1];
        int endIndex = folderPathString.indexOf(".");
        String appName;
        if (endIndex < 0)
            appName = folderPathString;
        else
            appName = folderPathString.substring(0, endIndex);
        return new FolderPath(projectPathString, appName);
    }

    /**
		 * Broadcast bulk messages from one user to multiple user accounts.
		 *
		 * @param modifyingUser      the modifying user
		 * @param subscribersDefaultSetting the usernames of default subscribed users
		 * @param subscribersOverriddenSetting the usernames of overriden subscribed users
		 * @param appRootFolderPath  the application root folder path
		 * @param event              the event
		 * @param context            the context
		 * @param projectKey         the project key
		 * @param objectKey          the key of the monitored object
		 * @param applicationName    the application name
		 * @param folderId           the folder id used for discussion subscriptions, or null
		 * @throws InvalidUsernameException
		 */
    private void broadcastMonitoringMessage(
        String modifyingUser,
        MonitoringUserList subscribersDefaultSetting,
        MonitoringUserList subscribersOverriddenSetting,
        FolderPath appRootFolderPath,
        ObjectEvent event,
        Map context,
        ProjectKey projectKey,
        ObjectKey objectKey,
        String applicationName,
        String folderId)
        throws InvalidUsernameException {
        ConfigurationDO sfConfig = SfConfiguration.getConfiguration();
        boolean monitoringEmailFromAdministrator =
            sfConfig.getMonitoringEmailFromAdministrator(); 

        CoreService coreService = ServiceUtil.getCoreService();
        FolderKey appRootFolderId =
            appRootFolderPath == null
                ? null
                : coreService.getFolderKey(appRootFolderPath);
        MessagingService messagingService =
            ServiceUtil.getMessagingService();
        // Maps locale and date pattern to a map of notification methods to messages.
        Map messageLocaleMap = new HashMap();

        // Allow the application to perform additional processing.
        ApplicationRegistryService appService =
            ServiceUtil.getApplicationRegistryService();
        ApplicationManager applicationManager = null;
        if (applicationName != null) {
            applicationManager =
                appService.getApplicationManager(applicationName);
            int actionResult =
                applicationManager.doMonitoringActions(
                    subscribersDefaultSetting,
                    event);
            // A result of 0 suppresses all messages. A result of 2 suppresses them only when no
            // subscriber has an overridden setting. Any other value falls through to a normal
            // broadcast.
            if (actionResult == 0
                || actionResult == 2 && subscribersOverriddenSetting.isEmpty()) {
                return;
            }
            // For discussions, a result of 2 keeps only subscribers with overridden settings.
            // Other applications still send to both lists.
            if (DiscussionApplication.getName().equals(applicationName)
                && actionResult == 2) {
                // don't send to the users with default settings, only the overridden ones
                subscribersDefaultSetting.clear();
            }
        }

        // This mutates the caller's list: from here on the overridden-setting list holds every
        // recipient. The default-setting list may already have been cleared above for discussions.
        subscribersOverriddenSetting.addAll(subscribersDefaultSetting);
        MonitoringSubscriptionLocalHome subscriptionLocalHome =
            MonitoringSubscriptionUtil.localHome();
        int messageFailure = 0;
        for (Iterator iterator = subscribersOverriddenSetting.iterator();
            iterator.hasNext();
            ) {
            MonitoringUserRow userRow = (MonitoringUserRow) iterator.next();
            String username = userRow.getUsername();
            String userId = userRow.getId().getGuid();
            Locale subscriberLocale =
                Localizer.getLocaleFromString(userRow.getLocale());
            String deliveryMethod;
            // For discussion forum email notification, grab the setting from the monitoring table.
            try {
                if (DiscussionApplication
                    .getName()
                    .equals(applicationName)) {
                    int type = 0;
                    try {
                        // The lookup uses the folder id when one is given, otherwise the monitored
                        // object's GUID, with "*" as the event. When no subscription is found the
                        // type stays 0.
                        MonitoringSubscriptionLocal subscriptions =
                            subscriptionLocalHome
                                .findSubscriptionByUserObjectAndEvent(
                                userId,
                                "*",
                                folderId == null
                                    ? objectKey.getGuid()
                                    : folderId);
                        // Check how much mail notification the user request for a forum subscription
                        type = subscriptions.getSubscriptionType();
                    }
                    catch (FinderException fe) { // If not monitored ignore
                    }
                    // Get the default or forum delivery method setting based on user's needs
                    deliveryMethod =
                        getDeliveryMethod(
                            type,
                            coreService,
                            username,
                            appRootFolderId);
                }
                else {
                    deliveryMethod =
                        (String) coreService.getPreferenceValue(
                            MonitoringSubscriptionType.getType(),
                            username,
                            appRootFolderId,
                            "monitorNotification");
                }
            }
            catch (InvalidUsernameException e) {
                // Shouldn't ever happen.
                smLogger
                    .warn("broadcastMonitoringMessage: invalid username encountered: " + username);
                // Only this recipient is skipped; the rest of the list is still processed.
                continue;
            }
            Translator translator = new Translator(subscriberLocale);

            String datePattern = translator.getDatePattern(username);
            String localeDatePattern =
                subscriberLocale.toString() + "_" + datePattern;
            // Rendered messages are cached per locale plus date pattern, then per delivery method.
            // Recipients sharing all three reuse one TextMessage instance, rendered with the first
            // such recipient's username.
            Map localeDatePatternMap =
                (Map) messageLocaleMap.get(localeDatePattern);

            if (localeDatePatternMap == null) {
                localeDatePatternMap = new HashMap();
                messageLocaleMap.put(localeDatePattern, localeDatePatternMap);
            }
            if (smLogger.isDebugEnabled()) {
                smLogger.debug(
                    "broacastMonitoringMessage: user "
                        + username
                        + " has delivery method: "
                        + deliveryMethod);
            }
            // An unset preference means email, and "none" opts the user out. The debug line above
            // logs the raw value before this default is applied.
            if (StringUtil.isEmpty(deliveryMethod))
                deliveryMethod = "email";
            if (deliveryMethod
                .equals("none"))
                continue;
            TextMessage message =
                (TextMessage) localeDatePatternMap.get(deliveryMethod);
            if (message == null) {
                try {
                    // Insert the template data for rendering any flex fields.
                    HashMap localeContext = new HashMap();
                    // The shared context is copied so per-locale keys such as the date pattern and
                    // rendered fields do not leak into messages for other locales.
                    localeContext.putAll(context); // make a copy of context object
                    localeContext.put("datePattern", datePattern);

                    ObjectDO updateDO = event.getUpdateDO();
                    if (updateDO instanceof ArtifactDO) {
                        Map renderedFlexFieldMap =
                            renderFlexFieldMap(
                                (ArtifactDO) updateDO,
                                translator);
                        localeContext.put(
                            "renderedFlexFieldMap",
                            renderedFlexFieldMap);
                    }
                    else if (event instanceof MassUpdateArtifactsEvent) {
                        MassUpdateArtifactsEvent muaEvent =
                            (MassUpdateArtifactsEvent) event;
                        Object[] updatedFields =
                            renderMassUpdateArtifactsContext(
                                muaEvent,
                                translator);

                        // make updated artifacts list available to email template
                        localeContext.put(
                            "updatedArtifacts",
                            muaEvent.getUpdatedArtifacts());

                        // count of updated artifacts
                        localeContext.put(
                            "updatedArtifactsCount",
                            muaEvent.getUpdatedArtifacts().length);

                        // add the rendered fields and their keys to the context
                        localeContext.put("updatedFields", updatedFields[0]);
                        // The rendered mass-update array is read positionally. Index 0 holds the
                        // updated fields, 1 the default field keys, 2 the updated flex fields, and
                        // 3 the default flex field keys.
                        localeContext.put(
                            "defaultFieldsKeys",
                            updatedFields[1]);

                        localeContext.put(
                            "updatedFlexFields",
                            updatedFields[2]);
                        localeContext.put(
                            "defaultFlexFieldsKeys",
                            updatedFields[3]);

                        try {
                            UserService userService =
                                ServiceUtil.getUserService();
                            UserDO userData =
                                userService.getUserData(muaEvent.getUsername());
                            localeContext.put(
                                "lastModifiedBy",
                                userData.getFullName());
                        }
                        catch (InvalidUsernameException e) {
                            // Shouldn't ever happen
                            smLogger
                                .warn("monitorObjectEvent: invalid username: " + muaEvent.getUsername());
                        }
                    }
                    message =
                        getMessageForNotificationMethod(
                            deliveryMethod,
                            event,
                            localeContext,
                            subscriberLocale,
                            username);
                    if (applicationManager != null) {
                        applicationManager.alterMonitoringMessage(
                            event,
                            message);
                    }
                    localeDatePatternMap.put(deliveryMethod, message);
                }
                catch (NoSuchObjectException e) {
                    // Shouldn't ever happen
                    smLogger
                        .error("missing message template for method " + deliveryMethod + ", event: " + event);
                    // A missing template aborts the broadcast with a system exception rather than
                    // skipping this recipient.
                    throw new SfSystemException(e);
                }
                catch (TemplateDisabledException e) {
                    // A disabled or absent template stops the whole broadcast. Recipients already
                    // handled earlier in the loop have already been sent their messages.
                    return;
                }
            }
            String transportName =
                (String) smTransportNameMap.get(deliveryMethod);
            MessageTransport transport;
            try {
                transport = messagingService.getMessageTransport(transportName);
            }
            catch (InvalidMessageTransportException e) {
                // An unknown transport also aborts the broadcast. Failures while sending, by
                // contrast, are only logged so the remaining recipients still get their messages.
                throw new SfSystemException(e);
            }
            MessageSource messageSource;
            // With the administrator-sender setting on, the source is created without a user, so
            // messages do not come from the modifying user.
            if (monitoringEmailFromAdministrator)
            	messageSource = transport.createSource(null, projectKey, applicationName);
            else
				messageSource = 
					transport.createSource(modifyingUser, projectKey, applicationName);
            MessageDestination messageDestination =
                transport.createUserDestination(username);
            // Users without a destination for this transport are skipped silently.
            if (messageDestination != null) {
                // Add the following headers to the SMTP message:
                // (1) X-TeamForge-Artifact-Monitored: If artifact monitored, contains "true"
                if (objectKey != null && objectKey instanceof ArtifactKey) {
                    // The message object may be shared with other recipients through the cache, so
                    // this header is rewritten before every send. It is "true" only when the
                    // subscription row's object key equals the event's object key.
                    message.setProperty(
                        "X-TeamForge-Artifact-Monitored",
                    Boolean.toString( objectKey.equals(userRow.getObjectKey())));
                }

                try {
                    messagingService.sendMessage(
                        message,
                        messageSource,
                        messageDestination);
                    // Notify our listeners that a message was sent.
                    MonitoringEvent.notifyMessageSent(message.getBody());
                }
                catch (InvalidMessageDestinationException e) {
                    smLogger
                        .warn("Could not send monitoring message to destination: " + messageDestination);
                }
                catch (InvalidMessageSourceException e) {
                    smLogger
                        .warn("Could not send monitoring message from source: " + messageSource);
                }
                catch (CouldNotSendMessageException e) {
                    // The failure count spans all recipients, so the full message body is logged
                    // only once per broadcast. Address details are logged on every failure.
                    if (messageFailure++ == 0) {
                        // Display the entire message on the first failure.
                        smLogger.warn(
                            "Could not send the following monitoring message:\nTitle: "
                                + message.getTitle()
                                + "\n"
                                + "Body: "
                                + message.getBody());
                    }
                    smLogger.warn(
                        "Message address information: \nTo: "
                            + messageDestination
                            + "\n"
                            + "From: "
                            + messageSource);
                }
            }
        }
    } //broadcastMonitoringMessage

    /**
		 * Create monitoring messages from one user to multiple user accounts.
		 *
		 * @param modifyingUser      the modifying user
		 * @param subscribers        the usernames of the recipients
		 * @param appRootFolderPath  the application root folder path
		 * @param eventOperation     the event operation
		 * @param eventCategory      the event category
		 * @param context            the context
		 * @param projectKey         the project key
		 * @param applicationName    the application name
		 * @return                   a list of [message, source, destination] lists
		 */
    public List createMonitoringMessages(
        String modifyingUser,
        UserList subscribers,
        FolderPath appRootFolderPath,
        String eventOperation,
        String eventCategory,
        Map context,
        ProjectKey projectKey,
        String applicationName) {

        CoreService coreService = ServiceUtil.getCoreService();
        FolderKey appRootFolderId =
            appRootFolderPath == null
                ? null
                : coreService.getFolderKey(appRootFolderPath);
            
        // Maps locales to a map of notification methods to messages.
        Map messageLocaleMap = new HashMap();
        List emailList = new ArrayList();
        for (Iterator iterator = subscribers.iterator();
            iterator.hasNext();
            ) {
            UserRow userRow = (UserRow) iterator.next();
            String destUsername = userRow.getUsername();
            Locale destLocale =
                Localizer.getLocaleFromString(userRow.getLocale());
            String deliveryMethod;
            try {
                deliveryMethod =
                    (String) coreService.getPreferenceValue(
                        MonitoringSubscriptionType.getType(),
                        destUsername,
                        appRootFolderId,
                        "monitorNotification");
            }
            catch (InvalidUsernameException e) {
                // Shouldn't ever happen.
                smLogger
                    .warn("broadcastMonitoringMessage: invalid destUsername encountered: " + destUsername);
                continue;
            }
            Translator translator = new Translator(destLocale);
            
            String datePattern = "";
            
            try {
                datePattern = translator.getDatePattern(destUsername);
            }
            catch (InvalidUsernameException e1) {
                // Unlike the preference lookup above, which skips the user, an invalid username
                // here aborts with a system exception.
                throw new SfSystemException(e1);
            }
            
            String localeDatePattern =
                destLocale + "_" + datePattern;
            Map localeDatePatternMap =
                (Map) messageLocaleMap.get(localeDatePattern);

            if (localeDatePatternMap == null) {
                localeDatePatternMap = new HashMap();
                messageLocaleMap.put(destLocale, localeDatePatternMap);
            }
            if (smLogger.isDebugEnabled()) {
                smLogger.debug(
                    "broacastMonitoringMessage: user "
                        + destUsername
                        + " has delivery method: "
                        + deliveryMethod);
            }
            if (StringUtil.isEmpty(deliveryMethod))
                deliveryMethod = "email";
            if (deliveryMethod
                .equals("none"))
                continue;
                  
            TextMessage message =
                (TextMessage) localeDatePatternMap.get(deliveryMethod);
                
            if (message == null) {
                try {
                    MessagingService messagingService =
                        ServiceUtil.getMessagingService();
                    
                    try {
                        MessagingTemplateDO template = getEventMessagingTemplate(eventOperation, eventCategory, deliveryMethod);
                        // A missing or disabled template discards every message built so far and
                        // returns an empty list, so nothing is sent for this event.
                        if (template == null)
                            return new ArrayList();
                        message = messagingService.getTextMessageFromTemplate(template.getName(), context, null,
                                        new MimeAttachment[0], destLocale, destUsername);
                    } catch ( TemplateDisabledException e ){
                        return new ArrayList();
                    } 
                    
                    localeDatePatternMap.put(deliveryMethod, message);
                }
                catch (NoSuchObjectException e) {
                    // Shouldn't ever happen
                    smLogger
                        .error("missing message template for method " + deliveryMethod + ", event: " 
                            + eventOperation + " for " + eventCategory);
                    throw new SfSystemException(e);
                }
            }
            MessagingService messagingService =
            ServiceUtil.getMessagingService();
            String transportName =
            (String) smTransportNameMap.get(deliveryMethod);
            MessageTransport transport;
            try {
                transport = messagingService.getMessageTransport(transportName);
            }
            catch (InvalidMessageTransportException e) {
                throw new SfSystemException(e);
            }
            // The source here is always the modifying user; the administrator-sender setting is
            // not consulted.
            MessageSource messageSource =
            transport.createSource(modifyingUser, projectKey, applicationName);
            MessageDestination messageDestination =
            transport.createUserDestination(destUsername);
            
            // Each entry is a three-element list in fixed order: message, source, destination. The
            // destination may be null. sendMonitoringMessages reads the entries by these
            // positions.
            List individualEmail = new ArrayList();
            individualEmail.add(message);
            individualEmail.add(messageSource);
            individualEmail.add(messageDestination);
            
            emailList.add(individualEmail);
        } // for

          
        return emailList;
        
    } //createMonitoringMessages
    
    /**
		 * Send messages created by <code>createMonitoringMessages</code>.
		 *
		 * @param emailList  a list of [message, source, destination] lists
		 */
    public void sendMonitoringMessages ( List emailList) {    
        MessagingService messagingService =
        ServiceUtil.getMessagingService();
        int messageFailure = 0;
        // Each entry must follow the order built by createMonitoringMessages, or the casts below
        // fail.
        for (int i = 0; i < emailList.size(); ++i) {
            List email = (List) emailList.get(i);
            TextMessage message = (TextMessage) email.get(0);
            MessageSource messageSource = (MessageSource) email.get(1);
            MessageDestination messageDestination = (MessageDestination) email.get(2);

            // Entries without a destination are skipped without logging.
            if (messageDestination != null) {
                
                try {
                    messagingService.sendMessage(
                    message,
                    messageSource,
                    messageDestination);
                // Notify our listeners that a message was sent.
                MonitoringEvent.notifyMessageSent(message.getBody());
                }
                catch (InvalidMessageDestinationException e) {
                smLogger
                    .warn("Could not send monitoring message to destination: " + messageDestination);
                }
                catch (InvalidMessageSourceException e) {
                smLogger
                    .warn("Could not send monitoring message from source: " + messageSource);
                }
                catch (CouldNotSendMessageException e) {
                // Only the first failure in this batch logs the full body. Later failures log just
                // the addresses.
                if (messageFailure++ == 0) {
                    // Display the entire message on the first failure.
                    smLogger.warn(
                        "Could not send the following monitoring message:\nTitle: "
                            + message.getTitle()
                            + "\n"
                            + "Body: "
                            + message.getBody());
                }
                smLogger.warn(
                    "Message address information: \nTo: "
                        + messageDestination
                        + "\n"
                        + "From: "
                        + messageSource);
                }
            }
        }
    }

    /**
		 * Get a message that will notify a user of an object modification.
		 *
		 * @param notificationMethod  the mechanism by which to notify the user
		 * @param event               the event
		 * @param context             the context
		 * @param locale              the user locale
		 * @param username            the user to notify
		 * @return                    a text message to notify the user
		 */
    private TextMessage getMessageForNotificationMethod(
        String notificationMethod,
        ObjectEvent event,
        Map context,
        Locale locale,
        String username)
        throws NoSuchObjectException, TemplateDisabledException {
        MessagingService messagingService =
            ServiceUtil.getMessagingService();
        MessagingTemplateDO template = getEventMessagingTemplate(event.getEventOperation(), event.getEventCategory(), notificationMethod);
        // An absent template is reported as disabled, so callers handle both cases the same way:
        // the broadcast stops without sending.
        if (template == null)
            throw new TemplateDisabledException("");
        return messagingService.getTextMessageFromTemplate(
            template.getName(),
            context,
            null,
            new MimeAttachment[0],
            locale, username);
        }

}
