/*
 * Queues messages in a per-user, per-project digest instead of delivering them, and later sends
 * the digest as one combined message. sendMessage resolves the destination's string as a username
 * and stores the message with the source's project and application through a helper bean.
 * sendMessageAndPurgeDigest reads those stored entries back and builds one message with
 * MessageDigestUtil. It delivers that message over the transport named by the real destination and
 * then clears the entries. Entries therefore accumulate through addToDigest until a purge call
 * reads and removes them.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.messaging.CouldNotSendMessageException;
import com.jalvinex.sf.server.services.messaging.EmailSource;
import com.jalvinex.sf.server.services.messaging.InvalidMessageDestinationException;
import com.jalvinex.sf.server.services.messaging.InvalidMessageSourceException;
import com.jalvinex.sf.server.services.messaging.InvalidMessageTransportException;
import com.jalvinex.sf.server.services.messaging.Message;
import com.jalvinex.sf.server.services.messaging.MessageDestination;
import com.jalvinex.sf.server.services.messaging.MessageDigestDestination;
import com.jalvinex.sf.server.services.messaging.MessageDigestSource;
import com.jalvinex.sf.server.services.messaging.MessageSource;
import com.jalvinex.sf.server.services.messaging.MessageTransport;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserKey;

import javax.ejb.CreateException;

/**
 * A Transport that combines filter messages into one digest.
 */
public class MessageDigestTransport extends AbstractMessageTransport
{
    public static final String TRANSPORT_NAME = "MessageDigestTransport";    

    /**
     * Creates a new local helper on every call, so no helper state is shared between calls.
     * CreateException is wrapped in the unchecked SfSystemException so callers need not declare
     * it.
     */
    private DigestHelperLocal getHelperLocal()
    {
        DigestHelperLocal result = null;        
        try
        {
            result = DigestHelperUtil.localHome().create();
            return result;
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }
    }
    
    public MessageDigestTransport()
    {
        super(TRANSPORT_NAME);
    }
    
    @Override
    public String sendMessage(Message m, MessageSource s, MessageDestination d)
        throws InvalidMessageDestinationException, InvalidMessageSourceException, CouldNotSendMessageException
    {
        // The casts require that the destination and source are digest types, as built by
        // createUserDestination, createGuestDestination and createSource; any other type throws
        // ClassCastException.
        MessageDigestDestination dest = (MessageDigestDestination)d;
        MessageDigestSource src = (MessageDigestSource)s;
        UserService userService = ServiceUtil.getUserService();
        DigestHelperLocal helperLocal = getHelperLocal();
        try
        {
            // The destination string is looked up as a username, and an unknown name surfaces as
            // SfSystemException.
            UserDO userData = userService.getUserData(dest.stringValue());
            // The entry is keyed by the user's guid and the source's project key. The application
            // is stored with it because MessageDigestUtil groups bodies by application.
            helperLocal.addToDigest(new UserKey(userData.getId().getGuid()), src, src.getProjectKey(), src.getApplication(),
                m);
        }
        catch (InvalidUsernameException e)
        {
            throw new SfSystemException(e);
        }
        // Nothing is delivered yet, so no result string is returned.
        return null;
    }
    
    @Override
    public String sendMessage(Message m, MessageSource s, MessageDestination[] d)
        throws InvalidMessageDestinationException, InvalidMessageSourceException, CouldNotSendMessageException
    {
        // Delegates one destination at a time; if one throws, the loop stops and entries already
        // stored for earlier destinations stay in their digests. An empty array stores nothing.
        for (int i = 0; i < d.length; i++)
        {
            sendMessage(m, s, d[i]);
        }
        return null;
    }
    
    /**
     * @see com.jalvinex.sf.server.services.messaging.MessageTransport#createUserDestination(java.lang.String)
     */
    @Override
    public MessageDestination createUserDestination(String username)
    {
        return new MessageDigestDestination(username);
    }

    @Override
    public MessageDestination createGuestDestination(String email)
    {
        // A guest email is wrapped in the same destination type as a username, so sendMessage will
        // look it up as a username.
        return new MessageDigestDestination(email);
    }

    /**
     * @see com.jalvinex.sf.server.services.messaging.MessageTransport#createSystemSource()
     */
    @Override
    public MessageSource createSystemSource()
    {
        // Builds an email source from the configured system name and address.
        ConfigurationDO configDO = ServiceUtil.getConfigurationService().getConfiguration();
        return new EmailSource(configDO.getSystemEmailName(), configDO.getSystemEmail());
    }
    
    /**
     * @see com.jalvinex.sf.server.services.messaging.MessageTransport#createSource(java.lang.String, com.jalvinex.sf.server.types.ProjectKey, java.lang.String)
     */
    @Override
    public MessageSource createSource(String username, ProjectKey projectKey, String application)
    {
        // The username is ignored; the digest source carries only the project and the application.
        return new MessageDigestSource(projectKey, application);
    }

    /**
     * @see com.jalvinex.sf.server.services.messaging.MessageTransport#getTransportName()
     */
    @Override
    public String getTransportName()
    {
        return TRANSPORT_NAME;
    }
    
    /**
     * Counts by fetching every stored entry for the user and project.
     */
    public int getDigestEntryCount(UserKey userKey, ProjectKey project)
    {
        DigestHelperLocal helperLocal = getHelperLocal();
        DigestEntryWrapper[] entries = helperLocal.getMessagesFromDigest(userKey, project);
        return entries.length;
    }
    
    public void sendMessageAndPurgeDigest(MessageDestination destination, UserDO userData, ProjectKey project)
    {
        DigestHelperLocal helperLocal = getHelperLocal();
        MessagingService messagingService = ServiceUtil.getMessagingService();                
        UserKey userKey = userData.key();
        // These exact entries are the ones cleared at the end, whether the message was sent or
        // skipped.
        DigestEntryWrapper[] entries = helperLocal.getMessagesFromDigest(userKey, project);
        Message message = null;
        try
        {
            message = MessageDigestUtil.createMessageIgnoreAttachments(entries, userData.getLocale());
        }
        catch (TemplateDisabledException e)
        {
            // When the digest template is disabled, the entries are dropped unsent so they do not
            // build up.
            helperLocal.clearDigestEntries(entries);
            return;
        }
        //send message to user
        try
        {
            // Delivery uses the transport named by the destination, and its system source becomes
            // the sender.
            MessageTransport transport = messagingService.getMessageTransport(destination.getTransportMethod());
            MessageSource source = transport.createSystemSource();
            // A disabled user gets no message, but their entries are still cleared below.
            if (!UserStatus.DISABLED.equals(userData.getStatus()))
            {
                messagingService.sendMessage(message, source, destination);
            }
        }            
        catch(InvalidMessageDestinationException e)
        {
            // Each failure is rethrown before the clearing step, so the entries stay stored when
            // sending fails.
            throw new SfSystemException(e);
        }
        catch(InvalidMessageSourceException e)
        {
            throw new SfSystemException(e);                
        }
        catch(CouldNotSendMessageException e)
        {
            throw new SfSystemException(e);
        }
        catch (InvalidMessageTransportException e)
        {
            throw new SfSystemException(e);
        }
        helperLocal.clearDigestEntries(entries);
    }
}
