/*
 * Implements the discussion application's hooks for the application framework and mails newly
 * created forum posts to their subscribers. Project setup, copying and deletion are passed to
 * forum, topic and post helper beans, and each helper bean is created fresh through its local
 * home. doMonitoringActions narrows an event down to post creation. It then gathers the forum,
 * project, sender, template context and either the stored MIME parts or the attachments once, and
 * loops over subscribers, resolving a destination and locale for each and sending through the
 * email transport. getMessage builds or reuses one message per locale and date pattern in the
 * shared mMessageMap, and convert rebuilds the post's stored MIME tree into body parts when one
 * exists.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filestorage.RawFileStorage;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.messaging.EmailBodyPart;
import com.jalvinex.sf.server.apps.sfmain.monitoring.DefaultItemHandler;
import com.jalvinex.sf.server.common.util.Translator;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.attachment.AttachmentRow;
import com.jalvinex.sf.server.services.attachment.AttachmentService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.discussion.DiscussionService;
import com.jalvinex.sf.server.services.discussion.DiscussionUtil;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.discussion.MimePartList;
import com.jalvinex.sf.server.services.discussion.MimePartRow;
import com.jalvinex.sf.server.services.discussion.PostDO;
import com.jalvinex.sf.server.services.event.MonitoringEvent;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.messaging.CouldNotSendMessageException;
import com.jalvinex.sf.server.services.messaging.EmailDestination;
import com.jalvinex.sf.server.services.messaging.EmailSource;
import com.jalvinex.sf.server.services.messaging.GenericMessage;
import com.jalvinex.sf.server.services.messaging.GenericMimeAttachment;
import com.jalvinex.sf.server.services.messaging.InvalidMessageDestinationException;
import com.jalvinex.sf.server.services.messaging.InvalidMessageSourceException;
import com.jalvinex.sf.server.services.messaging.InvalidMessageTransportException;
import com.jalvinex.sf.server.services.messaging.Message;
import com.jalvinex.sf.server.services.messaging.MessageDestination;
import com.jalvinex.sf.server.services.messaging.MessageSource;
import com.jalvinex.sf.server.services.messaging.MessageTransport;
import com.jalvinex.sf.server.services.messaging.MessagingConstants;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.MimeAttachment;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.messaging.TextMessage;
import com.jalvinex.sf.server.services.monitoring.MonitoringHandler;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.DiscussionAppFolderKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ForumKey;
import com.jalvinex.sf.server.types.MimePartKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.PostType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TopicKey;
import com.jalvinex.sf.server.types.TopicType;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.activation.FileDataSource;
import javax.ejb.CreateException;
import javax.mail.Address;
import javax.mail.Header;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * One instance holds the message cache in mMessageMap, which every doMonitoringActions call clears
 * and refills, so two sends running on the same instance would share that cache.
 */
public class DiscussionApplicationManager extends ApplicationManager
{
    private static Logger smLogger = Logger.getLogger(DiscussionApplicationManager.class);

    /**
     * Built messages for the current event, keyed by locale string, an underscore and the
     * recipient's date pattern; only getMessage puts values, each either a TextMessage or a
     * GenericMessage.
     */
    private Map mMessageMap = new HashMap();

    /**
     * Initializes this application manager.
     * @param applicationData meta data information about the application
     * @throws SfApplicationException thrown when a problem occurs.
     */
    @Override
    public void initialize(ApplicationMetaData applicationData) throws SfApplicationException
    {
        super.initialize(applicationData);
    }

    /**
     * Called whenever a new project with this application is being created.
     * @param projectId the project id of the newly created project
     * @param rootFolderId is the root folder (of most folders of this Application)
     * @param isContentAndStructureTemplate whether this project is being created as a copy of another project
     */
    @Override
    public void enableApplication(ProjectKey projectId, FolderKey rootFolderId, boolean isContentAndStructureTemplate)
    {
        if (smLogger.isDebugEnabled())
        {
            smLogger.debug("DiscussionApplicationManager: enableApplication()");
        }

        // set up the discussion data for the new project's root folder
        DiscussionService discussionService = ServiceUtil.getDiscussionService();
        // Discussion data is created for rootFolderId whether or not the project is a
        // content-and-structure copy; isContentAndStructureTemplate is not consulted anywhere in
        // this method.
        discussionService.initialize(projectId, rootFolderId);

        // The inherited flag is turned on for every enabled project, again regardless of the
        // template argument.
        mCopyApplicationLevelFolderToObjectsMap = true;
    }

    /**
     * Copy the application's top level 'folders' from a source project to a target project.
     */
    @Override
    public void copyApplicationFolders(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws NoSuchObjectException, RBACPermissionDeniedException
    {
        // Delegates to a newly created forum helper bean; NoSuchObjectException and
        // RBACPermissionDeniedException pass through, and a bean creation failure surfaces as
        // SfSystemException.
        getForumHelperLocal().copyApplicationFolders(sourceProjectKey, targetProjectKey);
    }

    /**
     * Copy the application's top level 'items' from a source project to a target project.
     */
    @Override
    public void copyApplicationItems(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws NoSuchObjectException, RBACPermissionDeniedException, ApplicationTemplatingException
    {
        // Delegates to a newly created topic helper bean; its checked exceptions pass through
        // unchanged and a bean creation failure surfaces as SfSystemException.
        getTopicHelperLocal().copyApplicationItems(sourceProjectKey, targetProjectKey);
    }

    /**
     * Called when a folder created by this application is being deleted.
     * Prepares the application's data that corresponds to the folder for deletion.
     * @param folder is the reference to the folder being deleted.
     */
    @Override
    public void deleteApplicationFolder(Folder folder, boolean projectDeleteContext)
    {
        CoreService coreService = ServiceUtil.getCoreService();

        FolderKey key = coreService.getFolderKey(folder);
        FolderPath folderPath = coreService.getFolderPath(folder);
        // The key type picks the handler: forums are prepared by their folder path, topics by
        // their key, discussion app folders need nothing, and any other key type throws
        // SfSystemException.
        if (key instanceof ForumKey)
        {
            getForumHelperLocal().prepareForDeleteForum(folderPath, projectDeleteContext);
        }
        else if (key instanceof TopicKey)
        {
            getTopicHelperLocal().prepareForDeleteTopic((TopicKey) key, projectDeleteContext);
        }
        else if (key instanceof DiscussionAppFolderKey)
        {
            // do nothing
        }
        else
        {
            // Unknown Object type used to flag this folder
            throw new SfSystemException();
        }
    }

    @Override
    public void deleteApplicationItem(Item item, boolean projectDeleteContext)
    {
        // Every item passed here is handled as a post; there is no type check before delegating to
        // the post helper.
        getPostHelperLocal().prepareForDeletePost(item, projectDeleteContext);
    }

    /**
     * Returns 0 for a topic event whose operation is not delete, 1 for any other non-create event
     * or any created object other than a post, and 2 after the subscriber loop. For example, a
     * topic create returns 0, while a topic delete passes the first check and returns 1. Only post
     * creation builds and sends mail.
     */
    @Override
    public int doMonitoringActions(UserList subscribers, ObjectEvent event)
    {
        String eventOperation = event.getEventOperation();
        ObjectType objectType = event.getObjectType();

        if (TopicType.getType().equals(objectType) && !"delete".equals(eventOperation))
        {
            return 0;
        }

        if (!"create".equals(eventOperation))
        {
            return 1;
        }

        if (!(PostType.getType().equals(objectType)))
        {
            return 1;
        }

        // originalDO is the created post; its folder path is the topic, and the topic's parent
        // path is the forum, so forum settings are read two levels up.
        PostDO originalDO = (PostDO) event.getOriginalDO();
        DiscussionService discussionService = ServiceUtil.getDiscussionService();

        FolderPath topicPath = originalDO.getPath().getFolderPath();
        ForumDO forumData = discussionService.getForumData(topicPath.getParentFolderPath());
        // This flag is passed to getMessage and decides whether Reply-to, In-Reply-To and Cc
        // headers are added.
        boolean isMailingListEnabled = forumData.getListEnabled();

        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        ConfigurationService configService = ServiceUtil.getConfigurationService();
        UserService userService = ServiceUtil.getUserService();
        ConfigurationDO configuration = configService.getConfiguration();

        // Starts as the authenticated user; the checks above guarantee a post creation here, so it
        // is replaced by the post's creator, and a failed lookup surfaces as SfSystemException.
        UserDO userDO = authService.getCurrentUserData();
        MessageSource messageSource = null;
        try
        {
            if ("create".equals(eventOperation) && PostType.getType().equals(objectType))
            {
                // Get the user who created the post.
                userDO = userService.getUserData(event.getOriginalDO().getCreatedBy());
            }
        }
        catch (InvalidUsernameException e)
        {
            throw new SfSystemException(e);
        }

        // For the account named nobody, the poster id stored on the post serves as both sender
        // name and sender address; any other creator sends under their full name and email.
        if ("nobody".equals(userDO.getUsername()))
        {
            messageSource = new EmailSource(originalDO.getPosterId(), originalDO.getPosterId());
        }
        else
        {
            //user is authenticated so send as this user
            messageSource = new EmailSource(userDO.getFullName(), userDO.getEmail());
        }

        MessagingService messagingService = ServiceUtil.getMessagingService();

        MessageTransport transport;

        try
        {
            // The transport name matches the key read from sendMessage's result map below; a
            // missing transport surfaces as SfSystemException before any subscriber is mailed.
            transport = messagingService.getMessageTransport("EmailTransport");
        }
        catch (InvalidMessageTransportException e)
        {
            throw new SfSystemException(e);
        }

        // Context, attachments and MIME parts are built once here and shared by every subscriber's
        // message; metaData is passed on as null.
        HashMap context = new HashMap();
        HashMap metaData = null;
        MimeAttachment[] mimeAttachments = null;
        MimePartList mBodyParts = null;

        try
        {
            CoreService core = ServiceUtil.getCoreService();
            // The project is loaded from the forum's project id and supplies the project name for
            // the unsubscribe address.
            ProjectDO projectData = core.getProjectData(forumData.getProjectId());

            context.put("project", projectData);
            context.put("folder", forumData);
            context.put("item", originalDO);
            // The unsubscribe address is the list name, a dash, the project name, then
            // -unsubscribe@ and the MTA host; for example, list dev in project web gives
            // dev-web-unsubscribe@ followed by the host.
            context.put("unsubscribe", forumData.getListName() + "-" + projectData.getPath().getProjectName() + "-unsubscribe@" + configuration.getMTAHost());
            context.put("configuration", configuration);
            context.put("forum", forumData);
            context.put("post", originalDO);
            // Link to the post, formed from the configured root URL, /go/ and the post's GUID.
            String url = configService.getConfiguration().getRootUrl() + "/go/" + event.getOriginalDO().getId().getGuid();
            context.put("url", url);
            context.put("time", event.getEventTime());
            // Full name of the update object's last modifier; a failed lookup is caught below and
            // surfaces as SfSystemException.
            UserDO userData = userService.getUserData(event.getUpdateDO().getLastModifiedBy());
            context.put("lastModifiedBy", userData.getFullName());

            //add context based on the message metadata
            MonitoringHandler handler = new DefaultItemHandler();
            // The handler runs after the keys above are put, so any key it writes under the same
            // name takes its value.
            handler.getTemplateContext(event, context);

            //get mime parts
            mBodyParts = discussionService.listMimeParts(event.getOriginalDO().getId());
            // Stored MIME parts take precedence: when the post has them, attachments are not
            // loaded and mimeAttachments stays null. Attachments are fetched only when
            // listMimeParts returns null.
            if (mBodyParts == null)
            {
                //get the attachments for the event's object id
                AttachmentService attachmentService = ServiceUtil.getAttachmentService();
                FileStorageService fileStorageService = ServiceUtil.getFileStorageService();
                RawFileStorage rawFileStorage = fileStorageService.getRawFileStorage();

                AttachmentList attachmentList = attachmentService.listAttachments(event.getOriginalDO().getId(), false);
                // The array length equals the attachment count; an attachment that cannot be
                // fetched is logged, its slot stays null, and the rest are still sent.
                mimeAttachments = new GenericMimeAttachment[attachmentList.size()];
                for (int i = 0; i < mimeAttachments.length; i++)
                {
                    AttachmentRow att = (AttachmentRow) attachmentList.get(i);

                    try
                    {
                        mimeAttachments[i] = new GenericMimeAttachment(
                            att.getMimeType(),
                            att.getFileName(),
                            rawFileStorage.fetchStoredFile(att.getRawFileId()));
                    }
                    catch (IOException e)
                    {
                        smLogger.error("Cannot fetch attachment: " + e);
                    }
                }
            }
        }
        catch (NoSuchObjectException e)
        {
            // Missing project, post or user data aborts the whole event before any mail is sent.
            throw new SfSystemException(e);
        }
        catch (InvalidUsernameException e)
        {
            throw new SfSystemException(e);
        }

        //send messages accordingly
        // The cache is emptied per event because every cached message is built from this
        // event's forum, post and attachments. Without the clear, a later post would reuse an
        // earlier post's mail for any subscriber with the same locale and date pattern.
        mMessageMap.clear();

        // An exception caught below skips only the current subscriber; a disabled template ends
        // the loop. The method still returns 2.
        for (Iterator iterator = subscribers.iterator(); iterator.hasNext();)
        {
            try
            {
                UserRow userRow = (UserRow) iterator.next();
                String username = userRow.getUsername();
                Locale locale = null;
                MessageDestination destination = null;

                // A subscriber row without a username is an external address; it gets its email as
                // both name and address, plus the system default locale.
                if (username == null)
                {
                    //External user - get the locale from the configuration and address from their details
                    destination = new EmailDestination(userRow.getEmail(), userRow.getEmail());
                    locale = configuration.getSystemDefaultLocale();
                }
                else
                {
                    //internal user - get the locale from their details
                    UserDO destUserDO = userService.getUserData(username);

                    // Internal users are addressed through the transport by username and get their
                    // stored locale, with the system default used when that is null.
                    destination = transport.createUserDestination(username);
                    locale = destUserDO.getLocale();
                    if (locale == null)
                    {
                        //NOTE - just in case.  This should not occur
                        locale = configuration.getSystemDefaultLocale();
                    }
                }

                // locale.toString(), such as en_US, is the first part of the cache key, so
                // subscribers sharing a locale and date pattern receive the same message object.
                Message message = getMessage(
                    locale.toString(),
                    context,
                    metaData,
                    mimeAttachments,
                    mBodyParts,
                    isMailingListEnabled,
                    username);

                // The returned map is keyed by transport name, and only the EmailTransport entry
                // is used.
                Map messageIds = messagingService.sendMessage(message, messageSource, destination);
                String messageId = (String) messageIds.get("EmailTransport");

                // Notify event to update sent messages counter
                MonitoringEvent.notifyMessageSent(message.getBody());

                // Once sent, set the message id from the mail so that the post can be mapped to it.
                // If set multiple times, the previous value is replaced.
                if (messageId != null)
                {
                    // Angle brackets are stripped before storing, so <abc123> is stored as abc123.
                    discussionService.setPostMessageId(originalDO.key(),
                        messageId.replaceAll("[<>]", ""));
                }
            }
            catch (InvalidMessageDestinationException e)
            {
                smLogger.warn("Could not send list post" + e.getMessage());
            }
            catch (InvalidMessageSourceException e)
            {
                smLogger.warn("Could not send list post message from source: " + messageSource);
            }
            catch (CouldNotSendMessageException e)
            {
                smLogger.warn("Could not send list post: " + e.getMessage());
            }
            catch (NoSuchObjectException e)
            {
                smLogger.error("Could not set post message id to correspond to message id in email: " + originalDO.getId().getGuid());
            }
            catch (InvalidUsernameException e)
            {
                smLogger.warn("Could not find user: " + e.getMessage());
            }
            catch (TemplateDisabledException e)
            {
                //the email isn't enable in the template engine so just bail out
                break;
            }
        }
        return 2;
    }

    /**
     * Creates a new post helper bean through its local home on every call; a CreateException is
     * rethrown as the unchecked SfSystemException.
     */
    private PostHelperLocal getPostHelperLocal()
    {
        try
        {
            return PostHelperUtil.localHome().create();
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * Same pattern as getPostHelperLocal, for the forum helper bean.
     */
    private ForumHelperLocal getForumHelperLocal()
    {
        try
        {
            return ForumHelperUtil.localHome().create();
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * Same pattern as getPostHelperLocal, for the topic helper bean.
     */
    private TopicHelperLocal getTopicHelperLocal()
    {
        try
        {
            return TopicHelperUtil.localHome().create();
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * Builds one subscriber's message or returns the one cached under the same locale and date
     * pattern, so username and mailing-list headers only matter for the first build of each key. A
     * TemplateDisabledException from the template lookup propagates to the send loop, which then
     * stops.
     */
    private Message getMessage(String locale, HashMap context, HashMap metaData, MimeAttachment[] mimeAttachments, MimePartList mBodyParts, boolean isMailingListEnabled,
        String username) throws NoSuchObjectException, TemplateDisabledException
    {
        // messages are cached per locale and date pattern
        Translator translator = new Translator(new Locale(locale));
        String datePattern = "";
        try
        {
            // The date pattern depends on the username, so two users with the same locale but
            // different patterns get separate messages; a failed lookup surfaces as
            // SfSystemException.
            datePattern = translator.getDatePattern(username);
        }
        catch (InvalidUsernameException e1)
        {
            throw new SfSystemException(e1);
        }
        // For example, locale en_US with pattern MM/dd/yyyy gives the key en_US_MM/dd/yyyy.
        String localeDatePattern = locale + "_" + datePattern;

        if (mMessageMap.containsKey(localeDatePattern))
        {
            Object obj = mMessageMap.get(localeDatePattern);
            // The cached entry is a TextMessage when the post had no stored MIME parts and a
            // GenericMessage otherwise; either one is returned as is.
            return (obj instanceof TextMessage) ? (TextMessage) obj : (GenericMessage) obj;
        }

        // Forum and post are read back from the context built by doMonitoringActions under the
        // forum and post keys.
        ForumDO forumDO = (ForumDO) context.get("forum");
        PostDO originalDO = (PostDO) context.get("post");
        MessagingService messagingService = ServiceUtil.getMessagingService();
        ConfigurationService configService = ServiceUtil.getConfigurationService();
        DiscussionService discussionService = ServiceUtil.getDiscussionService();
        ConfigurationDO configDO = configService.getConfiguration();

        Map<String,String> headers = new HashMap<String,String>();

        // Configured extra headers are a comma-separated list of name:value entries, so a value
        // cannot itself contain a comma.
        String configAddHeaders = configDO.getDiscussionAddHeaders();
        if (!StringUtil.isEmpty(configAddHeaders))
        {
            // UDH is set to true whenever the setting is non-empty, even if every entry is later
            // skipped.
            headers.put("UDH","true");
            String[] allAddHeader = configAddHeaders.split(",");
            for (int i = 0; i < allAddHeader.length; i++)
            {
                int separatorIndex = allAddHeader[i].indexOf(":");

                // Entries with no colon, or with a colon in first position, are skipped. The value
                // is everything after the first colon and is not trimmed, so X-List: <#l#> keeps a
                // leading space.
                if (separatorIndex > 0)
                {
                    String headerName = allAddHeader[i].substring(0,separatorIndex);
                    String headerValue = allAddHeader[i].substring(separatorIndex+1);

                    // Placeholders are replaced in this order, each at every occurrence: <#d#>
                    // becomes the MTA host plus /sf/discussion/do/listTopics/ and the forum path,
                    // <#m#> the host plus /sf/go/ and the post id, <#h#> the host alone, <#l#> the
                    // full list name, and <#n#> the post GUID.
                    if (headerValue.contains("<#d#>"))
                    {
                        headerValue = headerValue.replace("<#d#>",
                            configDO.getMTAHost() + "/sf/discussion/do/listTopics/" + forumDO.getPath().getPathString());
                    }

                    if (headerValue.contains("<#m#>"))
                    {
                        headerValue = headerValue.replace("<#m#>",
                            configDO.getMTAHost() + "/sf/go/" + originalDO.getId());
                    }

                    if (headerValue.contains("<#h#>"))
                    {
                        headerValue = headerValue.replace("<#h#>",
                            configDO.getMTAHost());
                    }

                    if (headerValue.contains("<#l#>"))
                    {
                        ProjectPath projectPath = forumDO.getPath().getProjectPath();
                        String  listName = DiscussionUtil.getFullForumListName(projectPath, forumDO.getListName());
                        headerValue = headerValue.replace("<#l#>",
                            listName);
                    }

                    if (headerValue.contains("<#n#>"))
                    {
                        headerValue = headerValue.replace("<#n#>",
                            originalDO.getId().getGuid());
                    }

                    // A later entry with the same name replaces an earlier one, and the
                    // mailing-list headers put below replace configured ones of the same name.
                    headers.put(headerName, headerValue);
                }
            }
        }

        // Address shown as the message's To; it stays null unless the mailing-list branch sets it.
        Address toAddress = null;

        //set the Reply-to depending on the forum setting
        if (isMailingListEnabled)
        {
            // The keywords REPLYTOLIST, REPLYTOSENDER and NOREPLYTO are handled specially, and any
            // other forum setting is taken as a literal reply address.
            String replyToAddress = null;
            if (forumDO.getReplyTo().equals("REPLYTOLIST"))
            {
                try
                {
                    ProjectPath projectPath = forumDO.getPath().getProjectPath();
                    String listName = DiscussionUtil.getFullForumListName(projectPath, forumDO.getListName());
                    replyToAddress = DiscussionUtil.getFullForumListAddress(projectPath, forumDO.getListName(), configDO.getMTAHost());
                    // The list address becomes both the Reply-to and the displayed To, with the
                    // full list name as the personal name. If encoding fails, replyToAddress is
                    // already set, so toAddress is rebuilt below from the bare address.
                    toAddress = new InternetAddress(replyToAddress, listName);
                }
                catch (UnsupportedEncodingException e)
                {
                    toAddress = null;
                }
            }
            else if (forumDO.getReplyTo().equals("REPLYTOSENDER"))
            {
                UserService userService = ServiceUtil.getUserService();
                try
                {
                    // Replies go to the post's creator: the poster id for the account named
                    // nobody, otherwise the user's email; an unknown creator leaves no Reply-to at
                    // all.
                    UserDO userDO = userService.getUserData(userService.getUserKey(originalDO.getCreatedBy()));

                    if ("nobody".equals(userDO.getUsername()))
                    {
                        replyToAddress = originalDO.getPosterId();
                    }
                    else
                    {
                        //user is authenticated so reply to this user
                        replyToAddress = userDO.getEmail();
                    }
                }
                catch (InvalidUsernameException ex)
                {
                    //no reply-to address
                }
            }
            else if (!forumDO.getReplyTo().equals("NOREPLYTO"))
            {
                replyToAddress = forumDO.getReplyTo();
            }

            if (replyToAddress != null)
            {
                // Only the list branch can already have set toAddress; for the other branches the
                // reply address itself is shown as To, and a malformed address aborts with
                // SfSystemException.
                if (toAddress == null)
                {
                    try
                    {
                        toAddress = new InternetAddress(replyToAddress);
                    }
                    catch (AddressException e)
                    {
                        throw new SfSystemException(e);
                    }
                }

                headers.put("Reply-to", replyToAddress);
            }

            PostKey replyToKey = originalDO.getReplyToId();
            if (replyToKey != null)
            {
                // A reply carries the replied-to post's stored message id as In-Reply-To, so mail
                // clients can thread it under that post.
                PostDO replyToDO = discussionService.getPostData(replyToKey);
                String inReplyTo = replyToDO.getMessageId();
                headers.put("In-Reply-To", inReplyTo);
            }

            // A Cc value stored with the post's MIME part headers is copied onto the outgoing mail
            // when present.
            String cc = getMimePartHelper().getHeaderValue("Cc", originalDO.getId());
            if (!StringUtil.isEmpty(cc))
            {
                headers.put("Cc",cc);
            }
        }

        // Rendering uses the shared context and attachments together with this key's locale and
        // the first username that built it.
        TextMessage txtMessage = messagingService.getTextMessageFromTemplate("discussion_mailinglist_post_template", context, metaData, mimeAttachments, new Locale(locale), username);

        // Without stored MIME parts, the rendered text message is sent as is, along with any
        // attachments gathered in doMonitoringActions.
        if (mBodyParts == null)
        {
            setProperties(headers, txtMessage, toAddress);
            mMessageMap.put(localeDatePattern, txtMessage);
            return txtMessage;
        }

        // With stored MIME parts, the rendered body takes the primary part's place inside the
        // rebuilt structure, and the title and body come from the rendered text message.
        List<EmailBodyPart> bodyParts = convert(txtMessage.getBody(), mBodyParts);
        final GenericMessage gMessage = new GenericMessage(txtMessage.getTitle(), txtMessage.getBody(), bodyParts);

        setProperties(headers, gMessage, toAddress);
        setCustomProperties(txtMessage, gMessage);

        mMessageMap.put(localeDatePattern, gMessage);
        return gMessage;
    }

    /**
     * Every collected header becomes a message property; a null toAddress leaves the displayed To
     * untouched.
     */
    private void setProperties(Map<String, String> headers, TextMessage message, Address toAddress)
    {
        for (Map.Entry<String, String> entry : headers.entrySet())
        {
            String name = entry.getKey();
            String value = entry.getValue();
            message.setProperty(name, value);
        }

        if (toAddress != null)
        {
            message.setDisplayedToAddress(toAddress);
        }
    }

    /**
     * Copies only the non-empty custom header values named in MessagingConstants from the rendered
     * text message to the generic one, passing each through StringUtil.replaceCRLF.
     */
    private void setCustomProperties(TextMessage txtMessage, GenericMessage gMessage)
    {
        for (int i = 0; i < MessagingConstants.HEADER_X_CUSTOM_LIST.length; i++)
        {
            String name = MessagingConstants.HEADER_X_CUSTOM_LIST[i];
            String value = txtMessage.getProperty(name);
            if (!StringUtil.isEmpty(value))
            {
                gMessage.setProperty(name, StringUtil.replaceCRLF(value));
            }
        }
    }

    /**
     * Creates a new MIME part helper bean on each call; the convert methods call it once for each
     * row they turn into a part.
     */
    private MimePartHelperLocal getMimePartHelper()
    {
        try
        {
            return MimePartHelperUtil.localHome().create();
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * Package-visible entry point that rebuilds the stored MIME tree. It skips child rows, uses
     * only the first top-level row, and returns that root followed depth-first by its descendants.
     * For example, a multipart root R with children A and B, where B holds C, gives R, A, B, C.
     * With no top-level row, or a missing file behind a leaf root, the list is empty.
     */
    List<EmailBodyPart> convert(String primaryBody, MimePartList rows)
    {
        Iterator i = rows.iterator();
        List<EmailBodyPart> result = new ArrayList<EmailBodyPart>();
        FileStorageService fileStorageService = ServiceUtil.getFileStorageService();
        RawFileStorage rawFileStorage = fileStorageService.getRawFileStorage();
        while (i.hasNext())
        {
            MimePartRow row = (MimePartRow) i.next();
            if (row.getParentMimeId() != null)
            {
                continue;
            }
            List<Header> headers = getMimePartHelper().deserializeMailHeaders(row.getHeader());

            // The row flagged primary gets the freshly rendered template body instead of stored
            // content.
            if (row.getIsPrimary())
            {
                result.add(EmailBodyPart.getRoot(headers, primaryBody));
            }
            else if (row.getIsMultipart())
            {
                // A multipart root has no content of its own; its children follow it in the
                // result.
                EmailBodyPart root = EmailBodyPart.getRoot(headers, "");
                result.add(root);
                result.addAll(convert(primaryBody, rows, row.getId(), root));
            }
            else
            {
                try
                {
                    // A leaf root is backed by its stored raw file; if the file is missing, a
                    // warning is logged and nothing is added.
                    result.add(EmailBodyPart.getRoot(headers, new FileDataSource(rawFileStorage.fetchStoredFile(row.getRawFileId()).getAbsolutePath())));
                }
                catch (FileNotFoundException e)
                {
                    smLogger.warn("File does not exist:" + e.getMessage());
                }
            }
            // only the first top level part is used
            break;
        }
        return result;
    }

    /**
     * Collects the children of parentMimeId in list order, attaching each to parentPart and
     * recursing into multipart children. Every multipart part triggers a full rescan of the row
     * list.
     */
    private List<EmailBodyPart> convert(String primaryBody, MimePartList rows, MimePartKey parentMimeId, EmailBodyPart parentPart)
    {
        Iterator i = rows.iterator();
        List<EmailBodyPart> result = new ArrayList<EmailBodyPart>();
        while (i.hasNext())
        {
            MimePartRow row = (MimePartRow) i.next();
            // Rows with a different parent, including top-level rows whose parent is null, are
            // ignored at this level.
            if (row.getParentMimeId() != null && row.getParentMimeId().equals(parentMimeId))
            {
                List<Header> headers = getMimePartHelper().deserializeMailHeaders(row.getHeader());
                if (row.getIsPrimary())
                {
                    result.add(parentPart.getChild(headers, primaryBody));
                }
                else if (row.getIsMultipart())
                {
                    EmailBodyPart root = parentPart.getChild(headers, "");
                    result.add(root);
                    result.addAll(convert(primaryBody, rows, row.getId(), root));
                }
                else
                {
                    try
                    {
                        FileStorageService fileStorageService = ServiceUtil.getFileStorageService();
                        RawFileStorage rawFileStorage = fileStorageService.getRawFileStorage();
                        // A child whose file is missing is logged and dropped, while its siblings
                        // are still added.
                        result.add(parentPart.getChild(headers, new FileDataSource(rawFileStorage.fetchStoredFile(row.getRawFileId()).getAbsolutePath())));
                    }
                    catch (FileNotFoundException e)
                    {
                        smLogger.warn("File does not exist:" + e.getMessage());
                    }
                }
            }
        }
        return result;
    }

}
