package com.jalvinex.sf.server.services.messaging;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.MessagingTemplateKey;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.Locale;
import java.util.Map;

/**
 * Entry point for sending messages and templated email, and for the address blacklist, broadcast
 * messages and messaging templates.
 */
public interface MessagingService {

    /**
     * Service name.
     */
    String SERVICE_NAME = "MessagingService";

    /**
     * suppress email messages for a given thread. This method can be called
     * when batch creating artifacts or forum posts, to avoid sending individual
     * emails
     */
    void suppressMessages();

    /**
     * unsuppress email messages for a given thread.
     */
    void unsuppressMessages();

    /**
     * returns the actual MessageTransport service with the given name
     *
     * @param transportName the given transport name
     * @return Returns the actual MessageTransport service with the given name
     * @throws InvalidMessageTransportException
     *
     */
    MessageTransport getMessageTransport(String transportName) throws InvalidMessageTransportException;


    /**
     * Sends a message via the transport type indicated by the source.
     *
     * @param message     the Message object to be sent
     * @param source      the MessageSource originating the message
     * @param destination the MessageDestination to which the message is being sent
     * @throws InvalidMessageDestinationException - if ther destination of
     *                                            the message is invalid for the transport type of the source object
     * @throws InvalidMessageSourceException      - if the source fails communication
     * @throws CouldNotSendMessageException       - if the message could not
     *                                            be sent
     * @return A map of results of the send operation, keys are transport IDs,
     * values are transport-specific
     */
    Map sendMessage(Message message, MessageSource source, MessageDestination destination)
        throws InvalidMessageDestinationException,
        InvalidMessageSourceException,
        CouldNotSendMessageException;

    /**
     * Sends a templated message via the given transport.
     */
    Map sendTemplatedEmailTransportSystemSourceMessage(final String templateName,
                                                       final Map parameters,
                                                       final Map headers,
                                                       final MimeAttachment[] attachments,
                                                       final Locale locale,
                                                       final boolean sendAsHtml,
                                                       final String transportName,
                                                       final Map extraValues);

    /**
     * Sends a message via the transport type indicated by the source.
     *
     * @param message      the Message object to be sent
     * @param source       the MessageSource originating the message
     * @param destinations the MessageDestinations to which the message is being sent
     * @throws InvalidMessageDestinationException - if ther destination of
     *                                            the message is invalid for the transport type of the source object
     * @throws InvalidMessageSourceException      - if the source fails communication
     * @throws CouldNotSendMessageException       - if the message could not
     *                                            be sent
     * @return A map of results of the send operation, keys are transport IDs,
     * values are transport-specific
     */
    Map sendMessage(Message message, MessageSource source, MessageDestination[] destinations)
        throws InvalidMessageDestinationException,
        InvalidMessageSourceException,
        CouldNotSendMessageException;

    /**
     * returns true if the mail server for the default transport is reachable.
     *
     * @return Returns true if the mail server for the default transport is reachable.
     */
    boolean isEmailServerReachable();

    /**
     * Sends a message to a given sf user via email. Email address has to be supplied as a context value and cannot be
     * specified as a destination
     *
     * @param destination Sf user to whom the email is sent
     * @param message     the Message object to be sent
     * @param source      the MessageSource originating the message
     * @throws InvalidMessageSourceException      - if the source fails communication
     * @throws CouldNotSendMessageException       - if the message could not
     *                                            be sent
     * @throws InvalidMessageDestinationException
     *
     */
    void sendUserEmail(UserDO destination, TextMessage message, MessageSource source)
        throws
        InvalidMessageSourceException,
        CouldNotSendMessageException, InvalidMessageDestinationException;

    /**
     * Sends a system generated message using a template.
     *
     * @param users        the users to whom mail is sent
     * @param templateName the name of the template
     * @param parameters   a map containing the parameters to be applied to the message
     *                     template
     */
    void sendSystemEmail(UserList users,
                         String templateName,
                         Map parameters)
        throws TemplateDisabledException;

    /**
     * Sends a system generated message using a template.
     *
     * @param users        the users to whom mail is sent
     * @param templateName the name of the template
     * @param parameters   a map containing the parameters to be applied to the message
     *                     template
     * @param attachments  an array of attachment objects mapped to the subparts of the
     *                     message
     */
    void sendTemplatedSystemEmail(UserList users,
                                  String templateName,
                                  Map parameters,
                                  MimeAttachment[] attachments)
        throws TemplateDisabledException;

    /**
     * Sends a system generated message using a template.
     *
     * @param users        the users to whom mail is sent
     * @param templateName the name of the template
     * @param parameters   a map containing the parameters to be applied to the message
     *                     template
     * @param attachments  an array of attachment objects mapped to the subparts of the
     *                     message
     * @param headers      a map of string pairs to be included in the top of the message
     */
    void sendTemplatedSystemEmail(UserList users,
                                  String templateName,
                                  Map parameters,
                                  MimeAttachment[] attachments,
                                  Map headers)
        throws TemplateDisabledException;

    /**
     * Sends a system generated message using a template.
     *
     * @param users        the users to whom mail is sent
     * @param templateName the name of the template
     * @param parameters   a map containing the parameters to be applied to the message
     *                     template
     * @param attachments  an array of attachment objects mapped to the subparts of the
     *                     message
     * @param headers      a map of string pairs to be included in the top of the message
     * @param source       an additional source for parameters being substituted in the message template
     */
    void sendTemplatedSystemEmail(UserList users,
                                  String templateName,
                                  Map parameters,
                                  MimeAttachment[] attachments,
                                  Map headers,
                                  MessageSource source)
        throws TemplateDisabledException;

    /**
     * Send a system generated message using a template to a list of email addresses.
     *
     * @param toAddressList a List of comma separated addresses to be send to
     * @param ccAddressList a List of comma separated addresses to be CC send to
     * @param templateName  the name of the template
     * @param parameters    a map containing the parameters to be applied to the message
     *                      template
     * @param attachments   an array of attachment objects mapped to the subparts of the message
     * @param locale        the locale that will be used to find the templates
     */
    void sendTemplatedSystemEmail(String toAddressList,
                                  String ccAddressList,
                                  String templateName,
                                  Map parameters,
                                  MimeAttachment[] attachments,
                                  Locale locale)
        throws TemplateDisabledException;

    /**
     * Sends a system generated message using a template.
     *
     * @param users        the users to whom mail is sent
     * @param templateName the name of the template
     * @param parameters   a map containing the parameters to be applied to the message
     *                     template
     * @param attachments  an array of attachment objects mapped to the subparts of the
     *                     message
     */
    void sendTemplatedSystemEmail(UserDO[] users,
                                  String templateName,
                                  Map parameters,
                                  MimeAttachment[] attachments)
        throws TemplateDisabledException;

    /**
     * Sends a system generated message using a template.
     *
     * @param users        the users to whom mail is sent
     * @param templateName the name of the template
     * @param parameters   a map containing the parameters to be applied to the message
     *                     template
     * @param attachments  an array of attachment objects mapped to the subparts of the
     *                     message
     * @param headers      a map of string pairs to be included in the top of the message
     */
    void sendTemplatedSystemEmail(UserDO[] users,
                                  String templateName,
                                  Map parameters,
                                  MimeAttachment[] attachments,
                                  Map headers)
        throws TemplateDisabledException;

    /**
     * Sends a system generated message using a template.
     *
     * @param users        the users to whom mail is sent
     * @param templateName the name of the template
     * @param parameters   a map containing the parameters to be applied to the message
     *                     template
     * @param attachments  an array of attachment objects mapped to the subparts of the
     *                     message
     * @param headers      a map of string pairs to be included in the top of the message
     * @param source       an additional source for parameters being substituted in the message template
     */
    void sendTemplatedSystemEmail(UserDO[] users,
                                  String templateName,
                                  Map parameters,
                                  MimeAttachment[] attachments,
                                  Map headers,
                                  MessageSource source)
        throws TemplateDisabledException;

    /**
     * sends all suppressed digest messages for the current thread.
     */
    void sendAllDigestMessages();

    /**
     * Sends a system generated message using a template.
     *
     * @param users        the users to whom mail is sent
     * @param templateName the name of the template
     * @param parameters   a map containing the parameters to be applied to the message
     *                     template
     * @param attachments  an array of attachment objects mapped to the subparts of the
     *                     message
     * @param project      project with corresponds to the action.
     * @param application  Application with corresponds to the action.
     */
    void sendSystemEmail(UserDO[] users,
                         String templateName,
                         Map parameters,
                         MimeAttachment[] attachments,
                         ProjectKey project,
                         String application)
        throws TemplateDisabledException;

    /**
     * Sends an application generated message using a template message.
     *
     * @param users        the users to whom mail is sent
     * @param templateName the name of the template
     * @param parameters   a map containing the parameters to be applied to the message
     *                     template
     * @param attachments  an array of attachment objects mapped to the subparts of the
     *                     message
     * @param project      Project with corresponds to the action.
     * @param application  Application with corresponds to the action.
     */
    void sendTemplatedApplicationEmail(UserDO[] users,
                                       String templateName,
                                       Map parameters,
                                       MimeAttachment[] attachments,
                                       ProjectKey project,
                                       String application)
        throws TemplateDisabledException;

    /**
     * Sends a system generated message using a template.
     *
     * @param users        the users to whom mail is sent
     * @param templateName the name of the template
     * @param parameters   a map containing the parameters to be applied to the message
     *                     template
     * @param attachments  an array of attachment objects mapped to the subparts of the
     *                     message
     * @param project      the project for which the digest avoidance check should be performed
     * @param application  the app for which the digest avoidance check should be performed
     * @param source       an additional source for parameters being substituted in the message template
     */
    void sendTemplatedApplicationEmail(UserDO[] users,
                                       String templateName,
                                       Map parameters,
                                       MimeAttachment[] attachments,
                                       ProjectKey project,
                                       String application,
                                       MessageSource source)
        throws TemplateDisabledException;

    /**
     * Sends a system generated message using a template.
     * <p/>
     * This method does not include the "encoded name" url parameter.
     *
     * @param user         the users to whom mail is sent
     * @param templateName the name of the template
     * @param parameters   a map containing the parameters to be applied to the message
     *                     template
     */
    void sendTemplatedSystemEmail(UserDO user, String templateName, Map parameters) throws TemplateDisabledException;

    /**
     * Sends a system generated message using a template.
     * <p/>
     * This method does not include the "encoded name" url parameter.
     *
     * @param users        the users to whom mail is sent
     * @param templateName the name of the template
     * @param parameters   a map containing the parameters to be applied to the message
     *                     template
     */
    void sendTemplatedSystemEmail(UserDO[] users, String templateName, Map parameters) throws TemplateDisabledException;

    /**
     * Sends a system generated message using a template.
     * <p/>
     * This method does not include the "encoded name" url parameter.
     *
     * @param users        the users to whom mail is sent
     * @param templateName the name of the template
     * @param parameters   a map containing the parameters to be applied to the message
     *                     template
     */
    void sendSystemEmail(UserDO[] users, String templateName, Map parameters)
        throws TemplateDisabledException;

    /**
     * Returns true if the given email address is blacklisted.
     *
     * @param emailAddress a raw, valid email
     * @return true if the given email address is blacklisted.
     * @throws InvalidMessageDestinationException if the given string is not a valid email address
     */
    boolean isEmailAddressBlacklisted(String emailAddress)
        throws InvalidMessageDestinationException;

    /**
     * Blacklists the given email address. Mail is never sent to blacklisted addresses.
     *
     * @param emailAddressStr the string to blacklist, which must be a valid raw email address.
     * @throws InvalidMessageDestinationException if the given string is not a valid email address
     */
    void blacklistEmailAddress(String emailAddressStr)
        throws InvalidMessageDestinationException;

    /**
     * Removes the given email string from the blacklist, if it is present.
     *
     * @param emailAddressStr the string to un-blacklist, which must be a valid raw email address.
     * @throws InvalidMessageDestinationException if the given string is not a valid email address
     */
    void unblacklistEmailAddress(String emailAddressStr)
        throws InvalidMessageDestinationException;

    /**
     * Stores a broadcast message for the server. This message will be shown on every page for
     * every user.
     *
     * @param messageId the id of the message, for later retrieval
     * @param message   the text of the message, which should be valid XHTML.
     */
    void storeBroadcastMessage(String messageId, String message);

    /**
     * Removes the broadcast message for the server.
     *
     * @param messageId the id of the message, for later retrieval
     */
    void removeBroadcastMessage(String messageId);

    /**
     * Returns the current broadcast message, or null.
     *
     * @param messageId the id of the message, for later retrieval
     * @return the current broadcast message, or null.
     */
    String getBroadcastMessage(String messageId);

    /**
     * Creates a new messaging template record in the database with the given information.
     *
     * @param locale the locale the template is associated with
     * @return the newly-created MessagingTemplateDO
     * @throws ObjectAlreadyExistsException if <code>locale</code> is already associated with <code>complexValue</code>.
     */
    MessagingTemplateDO createMessagingTemplate(String name,
                                                String locale,
                                                String complexValue,
                                                String body,
                                                String vdbversion) throws ObjectAlreadyExistsException;

    /**
     * Attempts to store the given MessagingTemplate in the database.
     *
     * @throws VersionMismatchException     if the data is out of date for this user in the context of the
     *                                      transaction.
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *                                      if no such messaging template exists.
     */
    void setMessagingTemplateData(MessagingTemplateDO axTemplate) throws VersionMismatchException,
                                                                                    NoSuchObjectException;

    /**
     * Deletes a messaging template.
     *
     * @param templateKey the messaging template key
     * @throws NoSuchObjectException the messaging template does not exist.
     */
    void deleteMessagingTemplate(MessagingTemplateKey templateKey)
        throws NoSuchObjectException;

    /**
     * Retrieves MesssagingTemplate data from the database via an MessagingTemplateKey.
     *
     * @return messagingTemplateDO
     * @throws NoSuchObjectException if there is no such resource.
     */
    MessagingTemplateDO getMessagingTemplateData(MessagingTemplateKey messagingTemplateKey)
        throws NoSuchObjectException, TemplateDisabledException;

    /**
     * Retrieves MesssagingTemplate data from the database via an MessagingTemplate name and locale.
     *
     * @return axTemplateDO
     * @throws NoSuchObjectException if there is no such resource.
     */
    MessagingTemplateDO getMessagingTemplateData(String axTemplateKey, Locale locale)
        throws NoSuchObjectException, TemplateDisabledException;

    /**
     * Retrieves MessaginTemplate data from the database via an MesssagingTemplate name. admin user locale is used.
     *
     * @return axTemplateDO
     * @throws NoSuchObjectException if there is no such resource.
     */
    MessagingTemplateDO getMessagingTemplateData(String axTemplateKey)
        throws NoSuchObjectException, TemplateDisabledException;

    /**
     * Returns a TextMessage based on the given message template and parameters. If no message template with the
     * given name can be found, a NoSuchObjectException will be thrown.
     *
     * @param templateName the name of the template
     * @param parameters   a map of String key-value pairs to be applied to the message template.
     * @param headers      a map of String key-value pairs to be included in the message headers. Will be ignored if the
     *                     template is not an email template.
     * @param attachments  an array of attachment objects mapped to the subparts of the message. Will be ignored if
     *                     the template is not an email template.
     * @param locale       the locale for which the templateName will be found
     * @param transportName the transport name for which the template will be found
     * @return the resulting message body
     */
    TextMessage getTextMessageFromTemplate(String templateName,
                                           Map parameters,
                                           Map headers,
                                           MimeAttachment[] attachments,
                                           Locale locale,
                                           String transportName) throws NoSuchObjectException, TemplateDisabledException;

    /**
     * Initializes new services.
     *
     * @throws com.jalvinex.sf.common.SfApplicationException
     *          if the service could not be created.
     */
    void initialize(ServiceMetaData metadata) throws SfApplicationException;

    /**
     * Deinitializes running services.
     *
     * @throws com.jalvinex.sf.common.SfApplicationException
     *          if deinitialization fails.
     */
    void deinitialize(ServiceMetaData metadata) throws SfApplicationException;
}
