/*
 * Sends notification messages through pluggable transports and renders their text from Velocity
 * templates. The start method does four things in order: it copies each application's messaging
 * templates from the application registry into template storage for every supported locale,
 * creating or overwriting them; it creates the destination blacklist cache; it instantiates the
 * transports listed in the registry into mTransportMap; and it schedules the digest cron job.
 * Every send path ends in the array form of sendMessage, which checks a per-thread suppression
 * flag, groups destinations by transport method and calls each transport once. The templated
 * helpers render one message per recipient in that recipient's locale and add X- headers that
 * describe the project, folder and item in the context map.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.configuration.SfConfiguration;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.tools.StringTool;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.i18n.Localizer;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.common.util.Translator;
import com.jalvinex.sf.server.fields.sfmain.DigestEntryFields;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.authentication.NoActiveSessionException;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.core.PathList;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.discussion.PostDO;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.docman.DocumentReviewDO;
import com.jalvinex.sf.server.services.messaging.CouldNotSendMessageException;
import com.jalvinex.sf.server.services.messaging.EmailDestination;
import com.jalvinex.sf.server.services.messaging.EmailSource;
import com.jalvinex.sf.server.services.messaging.InvalidMessageDestinationException;
import com.jalvinex.sf.server.services.messaging.InvalidMessageSourceException;
import com.jalvinex.sf.server.services.messaging.InvalidMessageTransportException;
import com.jalvinex.sf.server.services.messaging.Message;
import com.jalvinex.sf.server.services.messaging.MessageDestination;
import com.jalvinex.sf.server.services.messaging.MessageSource;
import com.jalvinex.sf.server.services.messaging.MessageTransport;
import com.jalvinex.sf.server.services.messaging.MessagingException;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.MessagingTemplateDO;
import com.jalvinex.sf.server.services.messaging.MimeAttachment;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.messaging.TextMessage;
import com.jalvinex.sf.server.services.registry.RegistryService;
import com.jalvinex.sf.server.services.scheduler.SchedulerService;
import com.jalvinex.sf.server.services.scheduler.SfJobDetail;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.services.taskmgr.TaskDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.MessagingTemplateKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RegPath;
import com.jalvinex.sf.server.types.SfMainApplication;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserType;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.mail.internet.MimeUtility;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.quartz.CronTrigger;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * Transports can only be looked up after start has run, because mTransportMap is filled there;
 * template storage goes through a lazily created helper bean.
 */
public class MessagingServiceImpl extends Service implements
		MessagingService {
	private static final Logger smLogger = Logger
			.getLogger(MessagingServiceImpl.class);

	/**
	 * Velocity context key that holds the localized site name; it is set on every render in
	 * getTextMessageFromTemplate.
	 */
	private static final String SOURCEFORGE_NAME = "sourceForgeName";
	/**
	 * Maps a transport name, as read from the registry, to its single shared MessageTransport
	 * instance. It is empty until loadTransportsFromRegistry runs, so before that every
	 * getMessageTransport call throws.
	 */
	private Map mTransportMap = new HashMap();

	/**
	* A boolean flag, if set to true, will suppress all e-mail notifications
	* sent from the current thread.
	*/
	private static final ThreadLocal MESSAGING_SUPRESSED = new ThreadLocal();

	/**
	 * Suppress all notifications.
	 *
	 */
	public void suppressMessages() {
		// Only the calling thread is affected. The flag stays set for that thread until
		// unsuppressMessages is called on the same thread.
		MESSAGING_SUPRESSED.set(Boolean.TRUE);
	}

	/**
	 * Enable notifications and sending of e-mail messages.
	 *
	 */
	public void unsuppressMessages() {
		// Clearing to null is enough, because sendMessage treats anything other than Boolean.TRUE
		// as not suppressed.
		MESSAGING_SUPRESSED.set(null);
	}
	
	public MessageTransport getMessageTransport(String transport)
			throws InvalidMessageTransportException {

		// The lookup is by exact name. Names come from TransportDef.getName at load time, for
		// example "EmailTransport" and "MessageDigestTransport", which other methods here request.
		if (mTransportMap.containsKey(transport)) {
			return (MessageTransport) mTransportMap.get(transport);
		}
		// An unknown name is reported with the name attached, so callers can log or rethrow it as
		// a destination error.
		throw new InvalidMessageTransportException(
				"Attempted to deliver a message using an invalid transport",
				transport);
	}

	/**
	 * Loads the message transports defined in the registry.
	 * @throws SfApplicationException
	 */
	private void loadTransportsFromRegistry() throws SfApplicationException {
		// The map is replaced rather than cleared, so transports removed from the registry
		// disappear. If a later entry fails, the new map keeps only the transports loaded before
		// the failure.
		mTransportMap = new HashMap();
		try {
			RegistryService regService = ServiceUtil
					.getRegistryService();

			// Each child key under the transports root describes one transport.
			Set adapterKeySet = regService
					.getChildRegistryKeys(TransportRegistryKeys.TRANSPORTS_ROOT);
			for (Iterator iterator = adapterKeySet.iterator(); iterator
					.hasNext();) {

				RegPath transportKey = (RegPath) iterator.next();
				TransportDef transport = new TransportDef();
				// TransportDef reads the transport's name and implementation class name from its
				// registry key.
				transport.readFromRegistry(regService, transportKey);

				String transportname = transport.getName();
				// The class is loaded by name and built through its public no-argument
				// constructor. The cast requires it to implement MessageTransport; otherwise a
				// ClassCastException escapes start.
				Class transportclass = Class.forName(transport
						.getImplementationClass());
				MessageTransport result = (MessageTransport) transportclass
						.newInstance();

				if (smLogger.isDebugEnabled()) {
					smLogger.debug("Loading transport: " + transportname);
				}

				// If two keys give the same name, whichever the set yields last replaces the
				// earlier instance.
				mTransportMap.put(transportname, result);
			}
		}

		catch (ClassNotFoundException e) {
			// Reflection failures are turned into an unchecked system exception, which aborts
			// service start.
			throw new SfSystemException(e);
		} catch (InstantiationException e) {
			throw new SfSystemException(e);
		} catch (IllegalAccessException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * @see com.jalvinex.sf.server.services.Service#start(ServiceMetaData)
	 */
	public void start(ServiceMetaData serviceInfo)
			throws SfApplicationException {
		// The order matters: templates are stored first, then transports are loaded, then the
		// digest job is scheduled. Nothing can be sent until the second step has completed.
		smLogger.info("Starting Messaging Service.");

		// Load all messaging template information from registry into database.
		ApplicationRegistryService appRegistryService = ServiceUtil
				.getApplicationRegistryService();
		String[] appNames = appRegistryService.getApplicationNames();

		// Set up the destination blacklist cache
 		CacheService cacheService = ServiceUtil.getCacheService();
		// The blacklist cache is created by name before any transport is loaded. The two numeric
		// arguments are passed through unchanged.
		cacheService.createCache("DestinationBlacklistCache", 10, 864000000L);

		// store current user
		AuthenticationService authenticationService = ServiceUtil
				.getAuthenticationService();

		UserService userService = ServiceUtil.getUserService();

		// The caller's identity is saved so it can be restored, because the template writes below
		// run as the admin user.
		UserDO currentUser = null;
		try {
			// With no active session, currentUser stays null.
			currentUser = authenticationService.getCurrentUser();
		} catch (NoActiveSessionException e) {
			// no problem, current user can be null
		}
		// From here until the finally block, the template creates and updates run as the admin
		// user.
		authenticationService.setCurrentUser(userService
				.getAdminUserData());

		// The caller is restored only when one existed. If start ran without a session, the admin
		// user remains current afterwards.
		try {
			for (int i = 0; i < appNames.length; i++) {
				String appName = appNames[i];
				String[] messageTemplateNames = appRegistryService
						.getMessagingTemplateNames(appName);

				// Get the default messaging template data from the registry
				for (int j = 0; j < messageTemplateNames.length; j++) {
					String messageTemplateName = messageTemplateNames[j];

					// Each template is stored once per system-supported locale. For example, two
					// templates and two locales produce four create-or-update calls for that
					// application.
					ArrayList locales = ServiceUtil
							.getConfigurationService().getConfiguration()
							.getSystemSupportedLocales();
					for (Iterator iterator = locales.iterator(); iterator
							.hasNext();) {
						Locale locale = (Locale) iterator.next();
						MessagingTemplateDO messagingTemplateDO = appRegistryService
								.getMessagingTemplateData(
										messageTemplateName, locale);
						try {
							// The locale is stored in its toString form, for example "en_US" or
							// "de".
							createMessagingTemplate(messagingTemplateDO
									.getName(), locale.toString(),
									messagingTemplateDO.getDescription(),
									messagingTemplateDO.getTitleTemplate(),
									messagingTemplateDO.getBodyTemplate());
						} catch (ObjectAlreadyExistsException e) {
							// An existing template is overwritten with the registry's description,
							// title and body, so registry values win on every start. Other fields
							// of the stored object are kept.
							if (smLogger.isDebugEnabled()) {
								smLogger.debug("Template already exists "
										+ messageTemplateName);

							}
							// The helper is called directly rather than this class's
							// getMessagingTemplateData, so disabled templates are still refreshed
							// instead of throwing TemplateDisabledException.
							MessagingTemplateDO newDO = getMessagingTemplateHelper()
									.getMessagingTemplateData(
											messageTemplateName, locale);
							newDO.setDescription(messagingTemplateDO
									.getDescription());
							newDO.setTitleTemplate(messagingTemplateDO
									.getTitleTemplate());
							newDO.setBodyTemplate(messagingTemplateDO
									.getBodyTemplate());
							setMessagingTemplateData(newDO);
						}
					}
				}
			}
		} finally {
			if (currentUser != null) {
				authenticationService.setCurrentUser(currentUser);
			}
		}

		// Transports are loaded only after template syncing has finished. Until this call returns,
		// every getMessageTransport lookup fails.
		loadTransportsFromRegistry();

		// schedule the quartz job
		SchedulerService schedulerService = ServiceUtil
				.getSchedulerService();
		try {
			// The digest trigger is looked up by fixed name and group. When it already exists,
			// nothing is rescheduled, so the cron property below is read only when no trigger is
			// found.
			Trigger digestCronTrigger = schedulerService.getTrigger(
					DIGEST_TRIGGER_NAME, MESSAGING_TRIGGER_GROUP);
			if (digestCronTrigger == null) {
				// (re)schedule job
				SfJobDetail jobDetail = new SfJobDetail(SfMainApplication.getName(),
						DIGEST_JOB_NAME, MESSAGING_JOB_GROUP,
						ProcessDigestCronjob.class);
				try {
					// The sf.messagingDigestCronString system property can override the schedule.
					// When it is missing or empty, the Quartz expression "0 0 0 * * ?" is used,
					// which fires at midnight every day (fields: seconds, minutes, hours, day of
					// month, month, day of week).
					String cronString = System.getProperty("sf.messagingDigestCronString");
					if (cronString == null || "".equals(cronString)) {
						cronString = "0 0 0 * * ?";
					}
					smLogger.info("MessagingService: scheduling message digest cron job, with scheduling string [" + cronString + "].");
					// The CronTrigger constructor parses the expression, so a malformed property
					// value fails here with a ParseException and aborts start.
					digestCronTrigger = new CronTrigger(DIGEST_TRIGGER_NAME,
							MESSAGING_TRIGGER_GROUP, DIGEST_JOB_NAME,
							MESSAGING_JOB_GROUP, cronString);
				} catch (ParseException exc) {
					throw new SfSystemException(exc);
				}
				try {
					// The job runs ProcessDigestCronjob under the main application's name, with
					// the job name and group constants declared below.
					schedulerService.scheduleJob(jobDetail, digestCronTrigger);
				} catch (SchedulerException exc) {
					throw new SfSystemException(exc);
				}
			} else {
				smLogger.info("MessagingService: message digest cron job already scheduled.");
			}
		} catch (SchedulerException exc) {
			// This outer catch covers scheduler failures from getTrigger itself.
			throw new SfSystemException(exc);
		}

		smLogger.info("Finished starting Messaging Service.");
	}

	
	/**
	 * Sends a message to the given destination.
	 * 
	 * @param m
	 * @param s
	 * @param d
	 * @return
	 * @throws InvalidMessageDestinationException
	 * @throws InvalidMessageSourceException
	 * @throws CouldNotSendMessageException
	 */
	public Map sendMessage(Message m, MessageSource s,
			MessageDestination d) throws InvalidMessageDestinationException,
			InvalidMessageSourceException, CouldNotSendMessageException {
		// The single destination is wrapped in a one-element array. The result is null when the
		// thread is suppressed and otherwise maps the transport name to the id it returned.
		return this.sendMessage(m, s, new MessageDestination[] { d });
	}

	/**
	 * Renders a template for one named user and sends it through the email transport's system
	 * source. Checked messaging failures are logged and swallowed, so callers get an empty map on
	 * failure. On a suppressed thread they get null, because sendMessage returns null there.
	 */
	public Map sendTemplatedEmailTransportSystemSourceMessage(
			String templateName, Map context, Map metaData,
			MimeAttachment[] mimeAttachments, Locale locale,
			boolean isGuest, String username,
			Map messageProperty) {
		
		UserService userService = ServiceUtil.getUserService();
		ConfigurationService configService = ServiceUtil
				.getConfigurationService();
		ConfigurationDO configuration = configService.getConfiguration();
		MessagingService messagingService = ServiceUtil.getMessagingService();
		Map resultMap = new HashMap();
		MessageTransport transport;
		// A missing email transport is treated as a configuration failure, not a send failure.
		try {
			transport = messagingService
					.getMessageTransport("EmailTransport");
		} catch (InvalidMessageTransportException e) {
			throw new SfSystemException(e);
		}
		try {
			MessageDestination destination = null;
			MessageSource messageSource = transport.createSystemSource();
			// Use the username for creating the destination and retrieving the user
			UserDO user = userService.getUserData(username);
			// Construct a user destination
			destination = transport.createUserDestination(username);
			// For guests, the guest destination replaces the user destination and the caller's
			// locale is ignored in favour of the system default.
			if (isGuest) {
				destination = transport.createGuestDestination(username);
				locale = configuration
						.getSystemDefaultLocale();
			}
			// For non-guests the fallback order is the caller's locale, then the user's locale,
			// then the system default. For example, with a null argument and a user locale of
			// "fr", the message renders in "fr".
			if (null == locale) {
				locale = user.getLocale();
				if (null == locale) {
					locale = configuration
							.getSystemDefaultLocale();
				}
			}
			TextMessage message = this.getTextMessageFromTemplate(
					templateName, context, metaData, mimeAttachments, locale,
					username);
			// Keys and values must be Strings. Each entry becomes a property on the message,
			// replacing any value the template step set under the same key.
			if (messageProperty != null) {
                // add the properties for this message
				Set entrySet = messageProperty.entrySet();
				for (Iterator iterator = entrySet.iterator(); iterator
						.hasNext();) {
					Map.Entry entry = (Map.Entry) iterator.next();
					message.setProperty((String) entry.getKey(),
							(String) entry.getValue());
				}
			}
			
			resultMap = sendMessage(message, messageSource,
					destination);
		} catch (TemplateDisabledException e) {
            // do nothing - this is OK
        } catch (InvalidMessageDestinationException e) {
        	smLogger.warn("Destination Invalid", e);
        } catch (NoSuchObjectException e) {
            smLogger.warn("Template not found", e);
        } catch (InvalidMessageSourceException e) {
        	smLogger.warn("Invalid Message Source", e);
        } catch (CouldNotSendMessageException e) {
        	smLogger.warn("Could Not Send Message", e);
        } catch (InvalidUsernameException e) {
        	smLogger.warn("Invalid user name", e);
        }
        return resultMap;	
	}
	/**
	 * Sends a message to each destination in the array provided. If this method
	 * is called from an environment where the current thread has been marked to
	 * suppress sending of messages, no message will be sent and the method will
	 * return null. Otherwise the the message will be broken up into a Map of
	 * separate sets of message destinations, each set mapping to a particular
	 * transport. Then the message is sent via the available transport for each
	 * set of destinations. The resultant transport Ids are returned via a Map.
	 * 
	 * @param m
	 *            the message that's going to be sent
	 * @param s
	 *            the source from which the message was sent
	 * @param d
	 *            the actual destinations of the message
	 * @return the transport IDs
	 * @throws InvalidMessageDestinationException
	 * @throws InvalidMessageSourceException
	 */
	public Map sendMessage(Message m, MessageSource s,
			MessageDestination[] d) throws InvalidMessageDestinationException,
			InvalidMessageSourceException, CouldNotSendMessageException {

		// This is checked before anything else, so a suppressed thread gets null, not an empty
		// map, even for invalid destinations.
		if (Boolean.TRUE.equals(MESSAGING_SUPRESSED.get())) {

			smLogger.debug("Supressing message.");
			return null;
		}

		// A null array yields null, while an empty array yields an empty map.
		if (d == null) {
			return null;
		}

		// Destinations are grouped by transport method. For example, two destinations reporting
		// method X and one reporting Y give {X:[a,b], Y:[c]}, and each transport is then called
		// once with its whole group.
		Map transportMap = new HashMap();
		for (int i = 0; i < d.length; i++) {
			MessageDestination messageDestination = d[i];
			String transportMethod = messageDestination
					.getTransportMethod();
			List destinationList = (List) transportMap.get(transportMethod);
			if (destinationList == null) {
				destinationList = new ArrayList();
				transportMap.put(transportMethod, destinationList);
			}
			destinationList.add(messageDestination);
		}

		Map resultMap = new HashMap();
		// Transports are visited in HashMap order. If one name proves unknown, any transports
		// already called have sent their messages, and the rest are skipped by the thrown
		// exception.
		for (Iterator it = transportMap.keySet().iterator(); it.hasNext();) {
			String transportMethod = (String) it.next();
			try {
				MessageTransport transport = getMessageTransport(transportMethod);
				List destinationList = (List) transportMap
						.get(transportMethod);
				MessageDestination[] destinations = (MessageDestination[]) destinationList
						.toArray(new MessageDestination[] {});
				// The id returned by each transport is recorded under that transport's name. This
				// map is the method's result.
				String messageId = transport.sendMessage(m, s, destinations);
				resultMap.put(transportMethod, messageId);
			} catch (InvalidMessageTransportException e) {
				smLogger.warn("sendMessage failed", e);
				// An unknown transport is reported as an invalid destination, carrying the
				// transport name, to match this method's declared exceptions.
				throw new InvalidMessageDestinationException(
						"Transport name is invalid.", transportMethod);
			}
		}

		return resultMap;
	}

	/**
	 * Helper method to send individual e-mails to recipients
	 * @param fullName
	 * @param email
	 * @param textMessage
	 * @param source
	 * @throws InvalidMessageDestinationException
	 * @throws InvalidMessageSourceException
	 * @throws CouldNotSendMessageException
	 */
	private void sendEmail
	(
		String fullName,
		String email,
		TextMessage textMessage,
		MessageSource source
	)
	throws InvalidMessageDestinationException, InvalidMessageSourceException,
	CouldNotSendMessageException
	{
		// Send the notification
		if (StringUtil.isEmpty(email))
		{
			// An empty address is only logged; nothing is sent and no exception reaches the
			// caller.
			smLogger.warn("Invalid recipient for System message - Name: " + fullName + ", Email Address: " + email);
		}
		else {
			MessageDestination messageDestination = new EmailDestination(fullName, email);

			// Send the message
			try
			{
	
				// The Precedence header is set on the caller's message object, so it is still
				// present after this method returns.
				textMessage.setProperty("Precedence", "Bulk");
				Map sentMessages = sendMessage(textMessage, source, messageDestination);
				// sentMessages is null on a suppressed thread, so the debug line only appears when
				// something was actually handed to a transport.
				if (smLogger.isDebugEnabled() && sentMessages != null && sentMessages.size() > 0) {
					smLogger.debug("Sent an email to: " + messageDestination);
				}
			} catch (InvalidMessageDestinationException exc) {
				// Each failure is logged with its context and then rethrown, so the caller decides
				// whether to continue with other recipients.
				smLogger.warn("Could not send Email message to: " + messageDestination, exc);
				throw exc;
			} catch (InvalidMessageSourceException exc) {
				smLogger.warn("Could not send Email message from: " + source, exc);
				throw exc;
			} catch (CouldNotSendMessageException exc) {
				smLogger.warn("Could not send the following Email message:\nTo: "
							   + messageDestination + "\n"
							   + "From: " + source + "\n"
							   + "Title: " + textMessage.getTitle() + "BODY:" + textMessage.getBody(), exc);
				throw exc;
			}
		}
	}

	/**
	 * Sends a real test message to a fixed local address and maps any messaging failure to false.
	 * On a thread with messages suppressed, nothing is sent and the result is true.
	 */
	public boolean isEmailServerReachable() {
		try {
			sendEmail("test", "test@localhost", new TextMessage("test", "test", new HashMap(),
					new MimeAttachment[0]), new EmailSource("test", "test@localhost"));
		} catch (InvalidMessageDestinationException e) {
			return false;
		} catch (InvalidMessageSourceException e) {
			return false;
		} catch (CouldNotSendMessageException e) {
			return false;
		}
		return true;
	}

	public void sendUserEmail
	(
		UserDO user,
		TextMessage message,
		MessageSource source
	)
	throws InvalidMessageSourceException, CouldNotSendMessageException,
	InvalidMessageDestinationException
	{
		UserStatus status = user.getStatus();
		// Disabled and removed users are skipped silently; users with any other status are mailed.
		if (!status.equals(UserStatus.DISABLED) && !status.equals(UserStatus.REMOVED)) {
			sendEmail(user.getFullName(), user.getEmail(), message, source);
		}
	}

	/**
	 * This overload always uses the configured system address as the sender, unlike the templated
	 * overloads, which pick one through getEmailSource.
	 */
	public void sendSystemEmail(final UserList users, final String templateName, final Map templateContext) throws TemplateDisabledException
	{
	    sendTemplatedSystemEmail(users, templateName, templateContext, null, null, getSystemEmailSource()); 
	}
	
	public void sendTemplatedSystemEmail(
	                                         final UserList users,
	                                         final String templateName,
	                                         final Map templateContext,
	                                         final MimeAttachment[] attachments
	) throws TemplateDisabledException
	{
	    // Chains to the overload taking message properties, then to the one taking a source. The
	    // final overload replaces a null source with getEmailSource.
	    sendTemplatedSystemEmail(users, templateName, templateContext, attachments, null);
	}

	public void sendTemplatedSystemEmail(
	    final UserList users,
	    final String templateName,
	    final Map templateContext,
	    final MimeAttachment[] attachments,
	    final Map messageProperties) throws TemplateDisabledException {
    sendTemplatedSystemEmail(users, templateName,
      templateContext, attachments, messageProperties, null);
  }

	public void sendTemplatedSystemEmail(
		final UserList users,
		final String templateName,
		final Map templateContext,
		final MimeAttachment[] attachments,
		final Map messageProperties,

		MessageSource source)
	throws TemplateDisabledException
	{
		UserService userService = ServiceUtil.getUserService();

		// Retrieve the message source
		if (source == null) {
			// A null source is resolved once for the whole batch, from configuration or from the
			// current user.
			source = getEmailSource();
		}
		
		for (Iterator i = users.iterator(); i.hasNext();)
		{
			UserRow userRow = (UserRow)i.next();
			try {
				// When the user lookup fails, a bare UserDO is filled from the list row's name,
				// email and status. Its locale and username are not copied from the row.
				UserDO userData = new UserDO();
				try {
					userData = userService.getUserData(userRow.getId());
				} catch (NoSuchObjectException e) {
					//users may be disabled - in this case we can send an e-mail because
					//we have their email in our user table.
					userData.setFullName(userRow.getFullName());
					userData.setEmail(userRow.getEmail());
					userData.setStatus(UserStatus.getInstance(userRow.getStatus()));
				}
			
				// Create the text message
				TextMessage textMessage;
				try {
					// Each recipient gets a separately rendered message in their own locale. The
					// same context map is passed every time, and the render step writes into it.
					textMessage = getTextMessageFromTemplate(
										templateName,
										templateContext,
										null,
										attachments,
										userData.getLocale(),
										userData.getUsername());
				} catch (NoSuchObjectException e) {
					String message = "Could not find messaging template: " + templateName;
					smLogger.error(message);
					// A missing template aborts the whole batch with an unchecked exception, so
					// later recipients get nothing. TemplateDisabledException also propagates out
					// of the loop.
					throw new SfSystemException(e);
				}

				// add the submitted properties to the message, if they are not null
				if (messageProperties != null) {
					Set entrySet = messageProperties.entrySet();
					for (Iterator iterator = entrySet.iterator(); iterator.hasNext();) {
						Map.Entry entry = (Map.Entry) iterator.next();
						textMessage.setProperty(
							(String)entry.getKey(),
							(String)entry.getValue()
						);
					}
				}

				// send the message
				sendUserEmail(userData, textMessage, source);
			} catch (MessagingException e) {
				smLogger.error("Unable to send message to: " + userRow.getUsername());
			}
		}
	}
	
	public void sendTemplatedSystemEmail
	(
		String fullName,
		String email,
		String templateName,
		Map templateContext,
		MimeAttachment[] attachments,
		Locale locale
	)
	throws TemplateDisabledException
	{
		// Sends to a bare name and address with no user record. The sender comes from
		// getEmailSource.
		MessageSource source = getEmailSource();
		TextMessage textMessage;
		try {
			// The username is null, so the translator keeps its default date pattern. The locale
			// is used exactly as given.
			textMessage = getTextMessageFromTemplate(
					templateName,
					templateContext,
					null,
					attachments,
					locale, 
					null);
		} catch (NoSuchObjectException e) {
			String message = "Could not find messaging template: " + templateName;
			smLogger.error(message);
			throw new SfSystemException(e);
		}
		try {
			sendEmail(fullName, email, textMessage, source);
		} catch (MessagingException e) {
			// Send failures are logged only. A missing template, however, still escapes as a
			// system exception.
			smLogger.error("Unable to send message to: [" + fullName + " " + email + "]");
		}
	}
	
	/**
	 * Get the email source that is to be used for monitoring emails
	 * @return
	 */
	private MessageSource getEmailSource()
	{
		ConfigurationDO sfConfig = SfConfiguration.getConfiguration();

		// When configuration asks for administrator-sent monitoring mail, the current user is
		// never consulted.
		boolean monitoringEmailFromAdministrator = sfConfig.getMonitoringEmailFromAdministrator();
		MessageSource source;
		if (monitoringEmailFromAdministrator) {
			source = getAdminEmailSource();
		} else {
			try {
				source = getCurrentUserEmailSource();
			} catch (Throwable t) {
				source = getAdminEmailSource();
			}
		}
		return source;
	}

	/**
	 * Get the email source that is to be used for the current user. Falls back to the
	 * administrator source for built-in users.
	 * @return
	 */
	private MessageSource getCurrentUserEmailSource()
	{
		AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
		UserDO user = authenticationService.getCurrentUser();
		String username = user.getUsername();
		MessageSource source;
		// Built-in accounts have no personal sender, so their mail goes out under the system
		// address.
		if ("nobody".equals(username) ||
				"system".equals(username) ||
				"guest".equals(username) ||
				"scmviewer".equals(username)) {
			source = getAdminEmailSource();
		} else {
			// Other users send under their own full name and email.
			source = new EmailSource(user.getFullName(), user.getEmail());
		}
		return source;
	}

	/**
	 * Get the email source that is to be used for the Administrator
	 * @return
	 */
	private MessageSource getAdminEmailSource()
	{
		// The administrator source is the same configured system address.
		return getSystemEmailSource();
	}

	/**
	 * Get the email source for the configured System email address.
	 * @return
	 */
	private MessageSource getSystemEmailSource()
	{
		ConfigurationDO sfConfig = SfConfiguration.getConfiguration();
		// The source is rebuilt from current configuration on each call, so configuration changes
		// take effect at once.
		return new EmailSource(sfConfig.getSystemEmailName(),
							   sfConfig.getSystemEmail());
	}

	public void sendTemplatedSystemEmail(final UserDO[] recipients,
										 final String templateName,
										 final Map templateContext,
										 final MimeAttachment[] attachments
	) throws TemplateDisabledException 
	{
	    // Same delegation chain as the UserList overloads, except that recipients arrive as loaded
	    // UserDO objects and no lookup is done.
	    sendTemplatedSystemEmail(recipients, templateName, templateContext, attachments, null);
	}

	public void sendTemplatedSystemEmail(final UserDO[] recipients,
										 final String templateName,
										 final Map templateContext,
										 final MimeAttachment[] attachments,
										 final Map messageProperties
	) throws TemplateDisabledException
	{
	    sendTemplatedSystemEmail(recipients, templateName, templateContext, attachments,
	      messageProperties, null);

	}

	public void sendTemplatedSystemEmail(final UserDO[] recipients,
										 final String templateName,
										 final Map templateContext,
										 final MimeAttachment[] attachments,
										 final Map messageProperties,
										 MessageSource source) throws TemplateDisabledException
	{
		if (source == null) {
			// A null source is resolved once for the whole batch.
			source = getEmailSource();
		}
		
		for (int j = 0; j < recipients.length; j++) {
			UserDO userData = recipients[j];
			try {
				// Create the text message
				TextMessage textMessage;
				try {
					// Rendered per recipient, using that recipient's locale and username for the
					// date pattern.
					textMessage = getTextMessageFromTemplate(
										templateName,
										templateContext,
										null,
										attachments,
										userData.getLocale(),
										userData.getUsername());
				} catch (NoSuchObjectException e) {
					String message = "Could not find messaging template: " + templateName;
					smLogger.error(message);
					// A missing template aborts the remaining recipients.
					throw new SfSystemException(e);
				}

				// add the submitted properties to the message, if they are not null
				if (messageProperties != null) {
					Set entrySet = messageProperties.entrySet();
					for (Iterator iterator = entrySet.iterator(); iterator.hasNext();) {
						Map.Entry entry = (Map.Entry) iterator.next();
						textMessage.setProperty(
							(String)entry.getKey(),
							(String)entry.getValue()
						);
					}
				}

				// send the message
				sendUserEmail(userData, textMessage, source);
			} catch (MessagingException e) {
				smLogger.error("Unable to send message to: " + userData.getUsername());
			}
		}
	}

	/**
	 * Reads each distinct (user, project) pair from the pending digest entries and hands each pair
	 * to the digest transport. For example, rows for (u1,p1), (u1,p1), (u1,p2) give two sends.
	 * Sends go straight to the transport, not through sendMessage.
	 */
	public void sendAllDigestMessages() {
		UserService userService = ServiceUtil.getUserService();
		MessagingService messagingService = ServiceUtil.getMessagingService();
		MessageDigestTransport transport;
		try {
			// The registered digest transport must be a MessageDigestTransport; any other class
			// fails this cast.
			transport = (MessageDigestTransport) messagingService.getMessageTransport("MessageDigestTransport");
		} catch (InvalidMessageTransportException e) {
			smLogger.error("sendAllDigestMessages: invalid message transport!");
			throw new SfSystemException(e);
		}
		Query digestListQuery = new Query();
		DigestEntryFields fields = new DigestEntryFields();
		FieldElement userId = digestListQuery.addMember(fields.digestUserId(), "userId");
		FieldElement projectId = digestListQuery.addMember(fields.projectId(), "projectKey");
		// Distinct selection collapses repeated entries for the same user and project into one
		// digest.
		digestListQuery.setDistinct(true);
		digestListQuery.addSelect(userId);
		digestListQuery.addSelect(projectId);
		DataList list = digestListQuery.execute();
		DataListIterator iterator = list.getListIterator();
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("sendAllDigestMessages: " + list.getRowCount() + " digests to process.");
		}
		while (iterator.next()) {
			try {
				UserKey userKey = new UserKey(iterator.getString("userId"));
				ProjectKey projectKey = new ProjectKey(iterator.getString("projectKey"));
				UserDO userData = userService.getUserData(userKey);
				EmailDestination emailDestination = new EmailDestination(userData.getFullName(), userData.getEmail());
				if (smLogger.isDebugEnabled()) {
					smLogger.debug("sendAllDigestMessages: sending digest msg to " + userData.getUsername() + ", for project key " + projectKey.getGuid());
				}
				// The transport sends the digest for this user and project and purges its entries.
				transport.sendMessageAndPurgeDigest(emailDestination, userData, projectKey);
			} catch (NoSuchObjectException e) {
				// A digest row whose user cannot be found stops the remaining pairs with a system
				// exception.
				throw new SfSystemException(e);
			}
		}
	}

	public void sendSystemEmail(final UserDO[] recipients,
								final String templateName,
								final Map templateContext,
								final MimeAttachment[] attachments,
								final ProjectKey project,
								final String applicationName
		) throws TemplateDisabledException
	{
		// Always sends from the configured system address, bypassing the project-based source.
		sendTemplatedApplicationEmail(recipients, templateName, templateContext,
									  attachments, project, applicationName, getSystemEmailSource());
	}

	public void sendTemplatedApplicationEmail(final UserDO[] recipients,
											final String templateName,
											final Map templateContext,
											final MimeAttachment[] attachments,
											final ProjectKey project,
											final String applicationName
		) throws TemplateDisabledException
	{
		// Passing a null source makes the full overload build a project-aware sender.
		sendTemplatedApplicationEmail(recipients, templateName, templateContext,
									  attachments, project, applicationName, null);
	}

	public void sendTemplatedApplicationEmail(final UserDO[] recipients,
				 							  final String templateName,
											  final Map templateContext,
											  final MimeAttachment[] attachments,
											  final ProjectKey project,
											  final String applicationName,
											  MessageSource source) throws TemplateDisabledException
	{
		// Retrieve the message source
		AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
		// The current user is read even when a source is supplied; the name is only used to build
		// a missing source.
		UserDO user = authenticationService.getCurrentUser();
		String modifyingUser = user.getUsername();

		if (source == null) {
			try {
				MessageTransport emailTransport = getMessageTransport("EmailTransport");
				// Construct an email source
				source = emailTransport.createSource(modifyingUser, project, applicationName);
			} catch (InvalidMessageTransportException e) {
				throw new SfSystemException(e);
			}
		}
		
		for (int j = 0; j < recipients.length; j++) {
			UserDO userData = recipients[j];
			try {
				// Create the text message
				TextMessage textMessage;
				try {
					// Unlike the system overloads, this path adds no extra message properties.
					textMessage = getTextMessageFromTemplate(
										templateName,
										templateContext,
										null,
										attachments,
										userData.getLocale(),
										userData.getUsername());
				} catch (NoSuchObjectException e) {
					// A missing template aborts the remaining recipients.
					String message = "Could not find messaging template: " + templateName;
					smLogger.error(message);
					throw new SfSystemException(e);
				}

				// Send the message
				sendUserEmail(userData, textMessage, source);
			} catch (MessagingException e) {
				smLogger.error("Unable to send message to: " + userData.getUsername());
			}
		}
	}


	public void sendTemplatedSystemEmail(UserDO recipient, String templateName, Map templateContext) throws TemplateDisabledException
	{
		// Send the message
		UserDO[] recipients = new UserDO[] {recipient};
		// The single recipient is wrapped in an array and sent through the array overload.
		sendTemplatedSystemEmail(recipients, templateName, templateContext);
}

	public void sendTemplatedSystemEmail(UserDO[] recipients, String templateName, Map templateContext) throws TemplateDisabledException
	{
		// Send the message
		sendTemplatedSystemEmail(recipients, templateName, templateContext, new MimeAttachment[0]);
	}

	public void sendSystemEmail(UserDO[] recipients, String templateName, Map templateContext) throws TemplateDisabledException
	{
		 // The sender is fixed to the configured system address.
		 sendTemplatedSystemEmail(recipients, templateName, templateContext, null, null, getSystemEmailSource());
	}

	public boolean isEmailAddressBlacklisted(String emailAddress) throws InvalidMessageDestinationException {
		// The address is wrapped in a nameless email destination only to find its transport method
		// and ask that transport.
		EmailDestination d = new EmailDestination("", emailAddress);
		MessageTransport transport;
		try {
			transport = getMessageTransport(d.getTransportMethod());
		} catch (InvalidMessageTransportException e) {
			// An unknown transport is reported as an invalid destination.
			throw new InvalidMessageDestinationException("Transport name is invalid.", d.getTransportMethod());
		}
		return transport.isDestinationBlacklisted(d);
	}
	
	public void blacklistEmailAddress(String emailAddress) throws InvalidMessageDestinationException {
		EmailDestination d = new EmailDestination("", emailAddress);
		MessageTransport transport;
		try {
			transport = getMessageTransport(d.getTransportMethod());
		} catch (InvalidMessageTransportException e) {
			throw new InvalidMessageDestinationException("Transport name is invalid.", d.getTransportMethod());
		}

		// Acting only when the address is not yet blacklisted means admins are notified once per
		// address, not on every rejection.
		if (!isEmailAddressBlacklisted(emailAddress)) {
			transport.blacklistDestination(d);
			
			// retrieve the site admins to notify
			ProjectKey rootProjectKey = ServiceUtil.getCoreService().getProjectKey(ProjectPath.ROOT_PROJECT_PATH);
			AccessControlService access = ServiceUtil.getAccessControlService();
            UserList recipients;
            try {
                // Recipients are the users with site admin permission on the root project. One
                // flag follows the inverse of SaaS mode.
                recipients = access.listUsersWithPermissionOnObject(
                    rootProjectKey,
                    UserType.CATEGORY_ADMIN.ADMIN,
                    false,
                    !ServiceUtil.getConfigurationService().getConfiguration().getIsSaasMode(),
                    false,
                    false,
                    true,
                    false);
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
			UserService userService = ServiceUtil.getUserService();
			UserList blacklistedUserList = userService.listUsersByEmail(emailAddress);

			// If accounts use the address, admins get the list of affected users; otherwise they
			// get an unknown-address notice.
			if (blacklistedUserList.size() > 0) {
				// notify the admins about the affected users
				sendBlackListedEmail(emailAddress, blacklistedUserList, recipients);
			} else {
				// notify the admins that no user has this address
				sendUnknownRejectedEmail(emailAddress, recipients);
			}
		}
	}

	public void unblacklistEmailAddress(String emailAddress) throws InvalidMessageDestinationException {
		EmailDestination d = new EmailDestination("", emailAddress);
		MessageTransport transport;
		try {
			transport = getMessageTransport(d.getTransportMethod());
		} catch (InvalidMessageTransportException e) {
			throw new InvalidMessageDestinationException("Transport name is invalid.", d.getTransportMethod());
		}
		// Removes the address from the blacklist. No check is made first and no one is notified.
		transport.unblacklistDestination(d);
	}


	public void storeBroadcastMessage(String name, String message) {
		// Broadcast messages are stored by name through the template helper bean.
		this.getMessagingTemplateHelper().storeBroadcastMessage(name, message);
	}


	public void removeBroadcastMessage(String name) {
		this.getMessagingTemplateHelper().removeBroadcastMessage(name);
	}


	public String getBroadcastMessage(String name) {
		return this.getMessagingTemplateHelper().getBroadcastMessage(name);
	}


	/**
	 * @param name
	 * @param locale
	 * @param description
	 * @param titleTemplate
	 * @param bodyTemplate
	 * @return
	 * @throws ObjectAlreadyExistsException
	 */
	public MessagingTemplateDO createMessagingTemplate(String name,
			String locale, String description, String titleTemplate,
			String bodyTemplate) throws ObjectAlreadyExistsException {

		// Throws ObjectAlreadyExistsException for an existing template; start relies on this to
		// switch to updating.
		return this.getMessagingTemplateHelper().createMessagingTemplate(
				name, locale, description, titleTemplate, bodyTemplate);
	}

	/**
	 * @param templateDO
	 * @throws VersionMismatchException
	 * @throws NoSuchObjectException
	 */
	public void setMessagingTemplateData(MessagingTemplateDO templateDO)
			throws VersionMismatchException, NoSuchObjectException {
		// The helper may reject a stale object with VersionMismatchException.
		this.getMessagingTemplateHelper().setMessagingTemplateData(templateDO);
	}

	/**
	 * @param templateKey
	 * @throws NoSuchObjectException
	 */
	public void deleteMessagingTemplate(MessagingTemplateKey templateKey)
			throws NoSuchObjectException {
		this.getMessagingTemplateHelper().deleteMessagingTemplate(templateKey);
	}

	public MessagingTemplateDO getMessagingTemplateData(
			MessagingTemplateKey templateKey) throws NoSuchObjectException,
			TemplateDisabledException {
		MessagingTemplateDO templateDO = this.getMessagingTemplateHelper()
				.getMessagingTemplateData(templateKey);
		// The disabled check runs after loading, since the name comes from the stored template. A
		// missing key therefore fails as not found before the check is reached.
		if (ServiceUtil.getConfigurationService().isTemplateDisabled(
				templateDO.getName())) {
			smLogger.info("Template '" + templateDO.getName()
					+ "' suppressed.");
			throw new TemplateDisabledException(templateDO.getName());
		}
		return templateDO;
	}

	public MessagingTemplateDO getMessagingTemplateData(
			String templateName, Locale locale)
			throws NoSuchObjectException, TemplateDisabledException {
		// Here the check runs before loading, so a disabled name throws TemplateDisabledException
		// even when no such template is stored.
		if (ServiceUtil.getConfigurationService().isTemplateDisabled(
				templateName)) {
			smLogger.info("Template '" + templateName + "' suppressed.");
			throw new TemplateDisabledException(templateName);
		}
		return this.getMessagingTemplateHelper().getMessagingTemplateData(
				templateName, locale);
	}

	public MessagingTemplateDO getMessagingTemplateData(
			String templateName) throws NoSuchObjectException,
			TemplateDisabledException {
		// Always looks the template up in English.
		Locale locale = new Locale("en");
		return this.getMessagingTemplateData(templateName, locale);
	}

	/**
	 * Utility method to create a text message from the velocity template
	 * @param templateName
	 * @param context
	 * @param metaData
	 * @param attachments
	 * @param locale
	 * @param username
	 * @return
	 */
	public TextMessage getTextMessageFromTemplate(
				String templateName,
				Map context,
				Map metaData,
				MimeAttachment[] attachments,
				Locale locale,
				String username)
	throws NoSuchObjectException, TemplateDisabledException
	{
		ConfigurationService configService = ServiceUtil.getConfigurationService();
		ConfigurationDO config = configService.getConfiguration();

			// The bare name is kept for the database lookup, because templateName gains a locale
			// suffix below.
			String templateNameDB = templateName;

			String sfName = Localizer.getLocalizedCommonString("sourceforge.name",
					locale);
			// Non-English locales look for a suffixed name in TemplateList. For example, "foo"
			// with Locale("de","DE") becomes "foo_de_DE", while any English locale keeps "foo".
			if (!locale.getLanguage().equals("en")) {
				templateName = templateName + "_" + locale;
			}

			// In hosted mode, a different localized site name replaces the default one.
			if (config.getIsHostedMode()) {
				sfName = Localizer.getLocalizedCommonString("sourceforge.hosted.name",
						locale);
			}

			// These entries are written into the caller's own map, replacing any values under the
			// same keys. Batch senders reuse one map, so each render overwrites them.
			context.put("STRING", new StringTool(locale));
			context.put(SOURCEFORGE_NAME, sfName);

			context.put("configuration", config);
			// Create a velocity context
			VelocityContext velocityContext = new VelocityContext(context);

			// Create a velocity translator
			Translator translator = new Translator();
			translator.setLocale(locale);

			// Let the translator pick up the date pattern of the user
			if (!StringUtil.isEmpty(username)) {

				try {
					// Only the side effect on the translator is used; the return value is ignored.
					// An unknown username becomes a system exception. An empty or null username
					// skips this step, keeping the default pattern.
					translator.getDatePattern(username);
				} catch (InvalidUsernameException e1) {
					throw new SfSystemException(e1);
				}
			}
			context.put("translator", translator);

			// Use velocity to fill in the title and body templates
			// Load the messaging template
			String titleTemplate = null;
			String bodyTemplate = null;

			// Templates in TemplateList take priority. The stored template is used only when the
			// title or body is missing or empty there.
			titleTemplate = TemplateList.getSubjectTemplate(templateName);
			bodyTemplate =  TemplateList.getBodyTemplate(templateName);
			MessagingTemplateDO templateDO = null;
			if ((null == titleTemplate) || titleTemplate.equals("")
					|| (null == bodyTemplate) || bodyTemplate.equals("")) {
				smLogger.debug("Template not found retrieving from DB");
				// The database fallback uses the unsuffixed name plus the locale and applies the
				// disabled check. It can throw NoSuchObjectException or TemplateDisabledException
				// to the caller.
				templateDO = this.getMessagingTemplateData(
						templateNameDB, locale);
				titleTemplate = templateDO.getTitleTemplate();
				bodyTemplate = templateDO.getBodyTemplate();
			}

			// Merge the velocity templates
			Writer messageTitleWriter = new StringWriter();
			Writer messageBodyWriter = new StringWriter();
			boolean isGenerated;
			try {
				// The && means the body is only evaluated when the title evaluates successfully.
				isGenerated = Velocity.evaluate(velocityContext,
						messageTitleWriter, "SF Monitoring Title", titleTemplate)
						&& Velocity.evaluate(velocityContext,
								messageBodyWriter, "SF Monitoring Body",
								bodyTemplate);
			} catch (ParseErrorException e) {
				throw new SfSystemException(e);
			} catch (MethodInvocationException e) {
				throw new SfSystemException(e);
			} catch (ResourceNotFoundException e) {
				throw new SfSystemException(e);
			} catch (IOException e) {
				throw new SfSystemException(e);
			}
			if (!isGenerated) {
				// A false result from Velocity has no cause to attach, so a bare system exception
				// is thrown.
				throw new SfSystemException();
			}

			// Create a new message
			TextMessage message = new TextMessage(messageTitleWriter.toString(),
					messageBodyWriter.toString(), metaData, attachments);

			// Append information about project as message headers
			Object projectEntity = context.get("project");
			// The project header is added only when the context's "project" entry is a ProjectDO.
			if (projectEntity instanceof ProjectDO) {
				message.setProperty("X-TeamForge-ProjectId", ((ProjectDO) projectEntity).getId().getGuid());
			}

			// Append information about folder / type as message headers
			EntityDO folderEntity = (EntityDO) context.get("folder");
			if (folderEntity == null) {
				folderEntity = (EntityDO) context.get("originalFolder");
			}
			// Folder headers carry the application name, folder id and object type name.
			if (folderEntity != null && folderEntity instanceof FolderDO) {
				FolderDO folder = (FolderDO)folderEntity;

				ObjectType type = folder.getType();
				message.setProperty("X-TeamForge-Application", type.getApplicationName());
				message.setProperty("X-TeamForge-FolderId", folder.getId().getGuid());
				message.setProperty("X-TeamForge-Type", type.getObjectTypeName());
			}

			// Append information about status as message headers
			EntityDO objectEntity = (EntityDO) context.get("updatedItem");
			if (objectEntity == null) {
				objectEntity = (EntityDO) context.get("item");
			}
			if (objectEntity != null && objectEntity instanceof ObjectDO) {
				ObjectDO object = (ObjectDO)objectEntity;
				// For items, this type header replaces the one set from the folder.
				message.setProperty("X-TeamForge-Type", object.getType().getObjectTypeName());
				if (objectEntity instanceof ArtifactDO) {
					ArtifactDO artifact = (ArtifactDO)objectEntity;
					message.setProperty("X-TeamForge-AssignedTo", artifact.getAssignedTo());
					// Artifact status has no resource bundle, so the raw value is used, encoded
					// only if it contains multibyte characters.
					message.setProperty("X-TeamForge-Status", generateHeaderValue(null, artifact.getStatus(), locale));
					String planningFolderHeader = generatePlanningFolderHeader(artifact.getPlanningFolderId());
					message.setProperty("X-TeamForge-PlanningFolder", planningFolderHeader);
				} else if (objectEntity instanceof TaskDO) {
					TaskDO task = (TaskDO)objectEntity;
					message.setProperty("X-TeamForge-AssignedTo", task.getAssignedTo());
					// Task status is localized through the task manager bundle key
					// "Task.status.value." followed by the status.
					message.setProperty("X-TeamForge-Status", generateHeaderValue("taskmgr", "Task.status.value." + task.getStatus(), locale));
				} else if (objectEntity instanceof DocumentReviewDO) {
					DocumentReviewDO documentReview = (DocumentReviewDO)objectEntity;
					message.setProperty("X-TeamForge-Status", generateHeaderValue("docman", "documentReview.status." + documentReview.getStatus(), locale));
				} else if (objectEntity instanceof DocumentDO) {
					DocumentDO document = (DocumentDO)objectEntity;
					message.setProperty("X-TeamForge-Status", generateHeaderValue("docman", "Document.status.value." + document.getStatus(), locale));
				} else if (objectEntity instanceof PostDO) {
					PostDO post = (PostDO)objectEntity;
					// A post whose status equals "W" gets an extra pending-approval header.
					if (post.getStatus().equals("W")) {
						message.setProperty("X-TeamForge-Pending-Approval", Boolean.toString(true));
					}
					message.setProperty("X-TeamForge-Forum", generateHeaderValue(null, post.getForumTitle(), locale));
					message.setProperty("X-TeamForge-PostId", post.getId().getGuid());
				} else if (objectEntity instanceof CommitDO) {
					CommitDO commit = (CommitDO)objectEntity;

					ScmService scmService = ServiceUtil.getScmService();
					// The commit path header is the common path of the commit's files, and is
					// added only when that path is non-empty.
					String commonPath = scmService.calculateCommitCommonPath(commit.getFiles());
					if (!StringUtil.isEmpty(commonPath)) {
						message.setProperty("X-TeamForge-CommitPath", generateHeaderValue(null, commonPath, locale));
					}
				}
			}

			return message;
	}

	private String generatePlanningFolderHeader(PlanningFolderKey planningFolderKey) {

		// A missing key or an unknown folder both yield an empty header value rather than an
		// error.
		if (planningFolderKey != null) {
			CoreService coreService = ServiceUtil.getCoreService();
			try {
				FolderPath planningFolderPath = coreService.getFolderPath(planningFolderKey);
				PathList paths = coreService.listAncestors(planningFolderPath);
				// The ancestors are joined with "/" into a full display path, then encoded if they
				// contain multibyte characters.
				String planningFolderValue = StringUtil.getFolderFullDisplayPath(paths, "/");
				return encodeMultibyeHeaderValueIfNecessary(planningFolderValue);
			} catch (NoSuchObjectException e) {
				// Return empty string for planning folder
				return "";
			}
		} else {
			return "";
		}
	}

	private String generateHeaderValue(String resource, String statusValue, Locale locale) {
		// The value is localized only when a resource is given and has a string for this key and
		// locale; otherwise it is used verbatim.
		if (resource != null && Localizer.hasLocalizedApplicationString(statusValue, resource, locale)) {
			statusValue = Localizer.getLocalizedApplicationString(statusValue, resource, locale);
		}

		return encodeMultibyeHeaderValueIfNecessary(statusValue);
	}

	/**
	 * Encode a msg header value if necessary for multibyte header value
	 * @param value
	 * @return
	 */
	private String encodeMultibyeHeaderValueIfNecessary(String value) {

		// Plain single-byte values pass through unchanged.
		if (StringUtil.hasMultibyteCharacter(value)) {
			try {
				String multibyteContentType = MessagingPreferenceUtil.getMultibyteEncodingString();
				// Multibyte values become a MIME encoded-word with "B" (base64) encoding, using
				// the charset from messaging preferences. An unsupported charset name becomes a
				// system exception.
				return MimeUtility.encodeWord(StringUtil.changeUnicode(value), multibyteContentType, "B");
			} catch (UnsupportedEncodingException e) {
				throw new SfSystemException(e);
			}
		} else {
			return value;
		}
	}


	/**
	 * Created on first use and reused for later calls.
	 */
	private MessagingTemplateHelperLocal mMessagingTemplateHelperLocal = null;

	private MessagingTemplateHelperLocal getMessagingTemplateHelper() {
		if (mMessagingTemplateHelperLocal != null) {
			return mMessagingTemplateHelperLocal;
		}
		try {
			// Bean creation failure is unchecked, so every template or broadcast call fails with a
			// system exception.
			mMessagingTemplateHelperLocal = MessagingTemplateHelperUtil
					.localHome().create();
			return mMessagingTemplateHelperLocal;
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * The scheduler looks the digest trigger up by this name and group. A different value makes
	 * start treat the job as not yet scheduled.
	 */
	private static final String DIGEST_TRIGGER_NAME = "messageDigestTrigger";
	private static final String MESSAGING_TRIGGER_GROUP = "messagingTriggerGroup";
	private static final String DIGEST_JOB_NAME = "messageDigestJob";
	private static final String MESSAGING_JOB_GROUP = "messagingJobGroup";

	/**
	 * Helper method to send an e-mail to all admins to tell them that a user
	 * associated with TeamForge is using an e-mail address that was blacklisted as a
	 * result of e-mails being rejected.
	 * @param blacklistedEmail
	 * @param blacklistedUserList
	 * @param userAdmins
	 */
	private void sendBlackListedEmail(String blacklistedEmail, UserList blacklistedUserList, UserList userAdmins) {
		// The template can read these keys: "blacklistedEmail" for the address and "userList" for
		// the affected accounts.
		Map context = new HashMap();
		context.put("blacklistedEmail", blacklistedEmail);
		context.put("userList", blacklistedUserList);

		try {
			// Goes through the UserList overload, so the sender is the system address. A disabled
			// template is only logged, and the blacklisting still stands.
			sendSystemEmail(userAdmins, "blacklist_notification_email", context);
		} catch (TemplateDisabledException exc) {
			// this is OK
			smLogger.warn("Blacklisting email address " + blacklistedEmail
					+ " while notifications are disabled.");
		}

	}
	/**
	 * Helper method to send an e-mail to all admins to tell them that an e-mail address was
	 * blacklisted  but we could not find any users using that e-mail address
	 * @param blacklistedEmail
	 * @param userAdmins
	 */
	private void sendUnknownRejectedEmail(String blacklistedEmail, UserList userAdmins) {
		Map context = new HashMap();
		// Only the address is supplied, because no account matched it.
		context.put("blacklistedEmail", blacklistedEmail);

		try {
			// A disabled template is only logged; the address stays blacklisted.
			sendSystemEmail(userAdmins, "unknown_rejected_notification_email", context);
		} catch (TemplateDisabledException exc) {
			// this is OK
			smLogger.warn("Sending unknown rejected email address " + blacklistedEmail
					+ " while notifications are disabled.");
		}

	}
}
