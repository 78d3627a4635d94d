/*
 * Implements the server-side work behind discussion posts: creating a post from a web form or an
 * inbound email, moving it between the pending (W) and approved (A) states, emailing moderators
 * and posters, and building the queries that list posts. Creation checks the size, content and
 * header rules first, then creates the post entity and archives its MIME parts. Only approved
 * posts update the forum summary and raise a create event. Approval, rejection and deletion keep
 * each topic's last-post pointer current from a newest-first query of its remaining posts. Each
 * successful creation or approval drops the forum's cached feed list, which listFeedPosts refills
 * on its next read.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.configuration.SfGlobalOptions;
import com.jalvinex.sf.common.configuration.SfGlobalOptionsManager;
import com.jalvinex.sf.common.filestorage.RawFileStorage;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.GuidGenerator;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.i18n.Localizer;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLocal;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLocalHome;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLockManager;
import com.jalvinex.sf.server.apps.sfmain.core.FolderUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ItemLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ItemUtil;
import com.jalvinex.sf.server.apps.sfmain.messaging.EmailBodyPart;
import com.jalvinex.sf.server.apps.sfmain.messaging.EmailMimeMessage;
import com.jalvinex.sf.server.apps.sfmain.messaging.MessagingPreferenceUtil;
import com.jalvinex.sf.server.apps.sfmain.monitoring.MonitoringEventFilter;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.AndCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.discussion.ForumFields;
import com.jalvinex.sf.server.fields.discussion.PostFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.attachment.AttachmentService;
import com.jalvinex.sf.server.services.auditing.AuditingService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.discussion.DiscussionService;
import com.jalvinex.sf.server.services.discussion.DiscussionUtil;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.discussion.InvalidMessageIdException;
import com.jalvinex.sf.server.services.discussion.InvalidPostApprovalException;
import com.jalvinex.sf.server.services.discussion.MimePartList;
import com.jalvinex.sf.server.services.discussion.PendingPostStatusException;
import com.jalvinex.sf.server.services.discussion.PostDO;
import com.jalvinex.sf.server.services.discussion.PostList;
import com.jalvinex.sf.server.services.discussion.PostRejectContentException;
import com.jalvinex.sf.server.services.discussion.PostRejectHeaderException;
import com.jalvinex.sf.server.services.discussion.PostRow;
import com.jalvinex.sf.server.services.discussion.PostRuleRejectException;
import com.jalvinex.sf.server.services.discussion.TopicDO;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.messaging.CouldNotSendMessageException;
import com.jalvinex.sf.server.services.messaging.GenericMessage;
import com.jalvinex.sf.server.services.messaging.InvalidMessageDestinationException;
import com.jalvinex.sf.server.services.messaging.InvalidMessageSourceException;
import com.jalvinex.sf.server.services.messaging.InvalidMessageTransportException;
import com.jalvinex.sf.server.services.messaging.MessageDestination;
import com.jalvinex.sf.server.services.messaging.MessageSource;
import com.jalvinex.sf.server.services.messaging.MessageTransport;
import com.jalvinex.sf.server.services.messaging.MessagingConstants;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.messaging.TextMessage;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.DiscussionApplication;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.PostType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.mail.Address;
import javax.mail.Header;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

/**
 * Helper class for post related operations
 */
public abstract class PostHelperBean implements SessionBean {

    private static final Logger smLogger = Logger.getLogger(PostHelperBean.class);
    /**
     * Matches a reply marker at the very start of a title, such as "Re:", "RE[2]:" or "AW:",
     * followed by optional spaces or tabs. String.matches must cover the whole title, so
     * createPost appends "(.*)" to it.
     */
    private static final String smReplyToPattern =
            "((re|Re|RE)([\\[0-9\\]]+)*|(aw|Aw|AW)):[ \\t]*";
    private static final SfGlobalOptions smConfig = SfGlobalOptionsManager.getOptions();
    private static final String HOSTNAME = smConfig.getOption("app.server.domain_name");
    /**
     * Guest posts with no poster id of their own are recorded under this address. It is built
     * once, when the class loads, from the server domain name option.
     */
    private static final String GUEST_EMAIL_ID = "webpost@" + HOSTNAME;
    /**
     * Lazily created helper references, cached per bean instance by getForumHelper and
     * getMimePartHelper so that later calls reuse them instead of creating new local objects.
     */
    private ForumHelperLocal mForumHelperLocal = null;
    private MimePartHelperLocal mMimePartHelperLocal = null;


    /**
     * Creates a post item, blacklisting the poster's email address when the post limit per minute is exceeded
     *
     * @param topicPath          The folder path
     * @param posterId           The poster id used for guest posts
     * @param messageId          The message id
     * @param postTitle          The post title
     * @param message            The post message
     * @param parentPostKey      Parent post's key, to which this post is a response
     * @param attachments        List of files attached to this post
     * @param mimeMessage        MimeMessage which contains this post
     * @return postdata  A PostDO objcet
     * @throws NoSuchObjectException        When specified topic does not exist
     * @throws InvalidMessageIdException    When message id is assigned as the value of Message-ID header of another message/existing post
     * @throws PendingPostStatusException   When post is in pending state
     * @throws PostRuleRejectException      When post is rejected after processing the discussion email rules
     * @throws PostRejectContentException   When post is rejected due to content of the email
     * @throws PostRejectHeaderException    When post is rejected due to some header of the email
     */
    public PostDO createPostWithCountCheck(FolderPath topicPath, String posterId,
                                           String messageId, String postTitle,
                                           String message, PostKey parentPostKey,
                                           StoredFileDO[] attachments, MimeMessage mimeMessage)
            throws NoSuchObjectException, InvalidMessageIdException,
            PendingPostStatusException, PostRuleRejectException,
            PostRejectContentException, PostRejectHeaderException {
        // The rate check below never stops the post. Exceeding the limit only blacklists the
        // sender's address, and the post is then created through createPost as usual, with no cc
        // recipients.
        CoreService coreService = ServiceUtil.getCoreService();
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        MessagingService messagingService = ServiceUtil.getMessagingService();
        ConfigurationService configService = ServiceUtil.getConfigurationService();
        ConfigurationDO configDO = configService.getConfiguration();
        UserDO userData = authService.getCurrentUserData();
        FolderPath forumPath = topicPath.getParentFolderPath();
        FolderDO forumData = coreService.getFolderData(coreService.getFolderKey(forumPath));
        // Counts this user's recent posts in the forum that is the topic's parent folder. With a
        // configured maximum of 5, a sixth post inside the window gives count 6 > 5 and triggers
        // the blacklist.
        int count = PostsPerMinuteQuery.execute(userData.getUsername(), forumData.getId().getGuid());
        if (count > configDO.getMaxPostsPerMinute()) {
            try {
                // A blacklisting failure is only logged, so a bad address never blocks the post
                // itself.
                messagingService.blacklistEmailAddress(userData.getEmail());
            }
            catch (InvalidMessageDestinationException e) {
                smLogger.warn("Could not blacklist email: " + userData.getEmail(), e);
            }
        }
        return createPost(topicPath, posterId, messageId, postTitle, message, parentPostKey, attachments, null, mimeMessage);
    }

    /**
     * Creates a post item
     *
     * @param topicPath        The topic path
     * @param posterId         The poster id used for guest posts
     * @param messageId        The message id
     * @param postTitle        The post title
     * @param message          The post message
     * @param parentPostKey    Parent post's key, to which this post is a response
     * @param attachmentFiles  List of files attached to this post
     * @param ccRecipients     cc recipients for the post message
     * @param mimeMessage      MimeMessage which contains this post
     * @return postdata        A PostDO objcet
     * @throws NoSuchObjectException        When specified topic does not exist
     * @throws InvalidMessageIdException    When message id is assigned as the value of Message-ID header of another message/existing post
     * @throws PendingPostStatusException   When post is in pending state
     * @throws PostRuleRejectException      When post is rejected after processing the discussion email rules
     * @throws PostRejectContentException   When post is rejected due to content of the email
     * @throws PostRejectHeaderException    When post is rejected due to some header of the email
     */
    public PostDO createPost(FolderPath topicPath, String posterId, String messageId, String postTitle,
                             String message, PostKey parentPostKey,
                             StoredFileDO[] attachmentFiles, String ccRecipients, MimeMessage mimeMessage)
            throws NoSuchObjectException, InvalidMessageIdException,
            PendingPostStatusException, PostRuleRejectException,
            PostRejectContentException, PostRejectHeaderException {
        // Order matters here: the parent and rule checks run before anything is written, the post
        // entity is created next, its MIME parts are archived after that, and approval-dependent
        // side effects run last. A rule or filter rejection therefore leaves no post behind.
        DiscussionService discussionService = ServiceUtil.getDiscussionService();
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        CoreService coreService = ServiceUtil.getCoreService();
        AttachmentService attachmentService=ServiceUtil.getAttachmentService();
        CacheService cacheService = ServiceUtil.getCacheService();
        ConfigurationService configurationService = ServiceUtil.getConfigurationService();
        ConfigurationDO configurationDO = configurationService.getConfiguration();


        TopicLocal topic = getTopicHelperLocal().getTopicLocal(topicPath);
        // The parent post must exist, since an unknown key raises NoSuchObjectException. A reply
        // to a post that is still pending (W) is refused, so replies only attach to approved
        // posts.
        PostLocal replyTo = getPostLocal(parentPostKey);
        if (replyTo.getStatus().equals("W")) {
            throw new PendingPostStatusException(replyTo.getId());
        }

        //Creates a post for a valid topic
        Folder topicFolder = coreService.getFolderHandle(topicPath);
        FolderLocal topicLocal = (FolderLocal) topicFolder;
        UserDO userData = authService.getCurrentUserData();
        FolderPath forumPath = topicPath.getParentFolderPath();
        ForumDO forumDO = discussionService.getForumData(forumPath);
        // This method will return A or W depending on the settings
        String status = discussionService.getStatus(forumDO, userData);
        // The forum id is the topic folder's parent folder id. It is used both for the duplicate
        // message-id lookup and for the moderator notification.
        String forumId = topicLocal.getParentFolderLocal().getId();

        // The forum prefix is added only when the title does not already contain it. With prefix
        // "[dev]", "Re: hello" becomes "Re: [dev] hello" because only the first colon is replaced,
        // while "hello" becomes "[dev] hello".
        String pfx = forumDO.getPrefix();
        if (pfx != null && pfx.length() > 0 && postTitle != null && postTitle.indexOf(pfx) == -1) {
            if (postTitle.matches(smReplyToPattern + "(.*)")) {
                postTitle = postTitle.replaceFirst(":", ": " + pfx);
            }
            else {
                postTitle = pfx + " " + postTitle;
            }
        }
        // check whether any of the processing rules are set
        Object[] args = new Object[1];
        // Both size checks can add to the reason. The single-element args array is reused because
        // each localized string is formatted as soon as it is appended.
        StringBuilder reason = new StringBuilder();
        if (attachmentService.checkAttachSizeRule(attachmentFiles, DiscussionApplication.getName())) {
            args[0] = configurationDO.getDiscussionMaxAttachmentSize();
            reason.append(Localizer.getLocalizedApplicationString(
                    "error.attach.file.exceeded", args, "discussion",
                    configurationDO.getSystemDefaultLocale()));
        }

        // The total-size rule adds up the body and all attachments against the forum's message
        // size limit, in MB. A limit of zero or less disables it.
        boolean emailSizeToLarge = checkAttachTotalSizeRule(attachmentFiles, forumDO.getMessageSize(), message);
        if (emailSizeToLarge) {
            args[0] = forumDO.getMessageSize();
            // The separator is added only when an attachment-size reason is already present, so a
            // single reason carries no leading " and ".
            if (!reason.toString().isEmpty()) {
                reason.append(" and ");
            }
            reason.append(Localizer.getLocalizedApplicationString(
                    "error.total.size.exceeded", args, "discussion",
                    configurationDO.getSystemDefaultLocale()));
        }


        // Any rule violation emails the poster a templated notice that names the forum's list
        // address, built as list name, dash, project title, "@", MTA host. It then aborts with
        // PostRuleRejectException before the post exists.
        if (!reason.toString().isEmpty()) {
            ProjectDO projectDO = coreService.getProjectData(forumDO.getProjectId());
            String listaddr = forumDO.getListName() + "-" + projectDO.getTitle()
                    + "@" + configurationDO.getMTAHost();
            sendRuleRejectPostMessage(postTitle, listaddr, userData, reason.toString());
            throw new PostRuleRejectException(reason.toString());
        }
        // Content and header filters run after the size rules. A matching rule throws and stops
        // creation before a message id is assigned.
        applyMessageFilters(postTitle, message, mimeMessage);
        // If messageId parameter is null then the post was not created via an
        // inbound email so generate a new messageId.
        if (messageId == null) {
            // A generated id takes the form "<new GUID>@<MTA host>". This keeps web-created posts
            // in the same id shape as inbound mail.
            String messageIdSuffix = "@" + configurationDO.getMTAHost();
            messageId = GuidGenerator.newGuid() + messageIdSuffix;
        }
        else {
            // Because messageId and forumId are unique, try to use them to find
            // an existing post and if found, throw new InvalidMessageIdException
            try {
                smLogger.debug("looking for post with message: " + messageId + " and  forumId:" + forumId);
                // A supplied message id must not already exist in this forum. A successful find
                // means a duplicate, so the throw is reached only then, and the FinderException
                // below is the normal path.
                PostUtil.localHome().findByMessageIdAndForumId(messageId, forumId);
                smLogger.error("found a post with message: " + messageId + " and  forumId:" + forumId);
                throw new InvalidMessageIdException(messageId);
            }
            catch (FinderException exception) {
                // Valid message id means do nothing:
                // Since the post with message id does not exist and hence,
                // allow it to be created.
            }
        }
        PostLocal post = null;
        try {
            String posterType = null;
            // The guest account "nobody" keeps the supplied posterId, or falls back to
            // GUEST_EMAIL_ID, with poster type "String". A signed-in user's posterId is always
            // replaced by their own user GUID, with type "SfUser".
            if ("nobody".equals(userData.getUsername())) {
                if (posterId == null) {
                    posterId = GUEST_EMAIL_ID;
                }
                posterType = "String";
            }
            else {
                posterId = userData.getId().getGuid();
                posterType = "SfUser";
            }
            post = PostUtil.localHome().create(topicFolder, messageId, postTitle,
                    message, replyTo, status, posterId, posterType);
            // The topic's last-post pointer moves only for approved posts. A pending post becomes
            // last only when approvePost runs later.
            if (status.equals("A")) {
                topic.setLastPost(post);
            }
        }
        catch (CreateException exception) {
            smLogger.error("Error creating Post Item.");
            throw new SfSystemException(exception);
        }
        try {
            // Web posts arrive without a MIME message, so one is built from the title, body,
            // attachments and cc list. Inbound email keeps its original message.
            if (mimeMessage == null) {
                mimeMessage = createMessage(postTitle, message, attachmentFiles, ccRecipients);
            }
            // Archiving needs the key of the post entity, so it can only run after creation. A
            // missing post here is reported as InvalidMessageIdException, and any other failure is
            // wrapped.
            getMimePartHelper().archiveAttachments(mimeMessage, post.key(), attachmentFiles);
        }
        catch (NoSuchObjectException exception) {
            throw new InvalidMessageIdException("Post not found:" + exception.getMessage());
        }
        catch (Exception exception) {
            throw new SfSystemException(exception);
        }
        PostDO postData = getPostData(post);
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Created Post Item " + postData.getPath().toStringItemPath());
        }
        // Only approved posts update the forum summary and fire the create event. Pending posts go
        // to the moderators instead and get their summary and event on approval.
        if (status.equals("A")) {
            try {
                discussionService.setForumSummary(postData, forumPath, true, 0);
            }
            catch (VersionMismatchException exception) {
                throw new SfSystemException(exception);
            }
            catch (NoSuchObjectException exception) {
                throw new SfSystemException(exception);
            }
            ItemEvent.notifyCreate(postData);
        }
        else if (status.equals("W")) {
            sendPendingPostMessage(forumId, postData);
        }
        // The forum's cached feed is dropped in both cases, so the next listFeedPosts call queries
        // fresh rows.
        cacheService.removeCachedObject("PostFeed", forumDO.getId().getGuid());
        return postData;
    }


    /**
     * Creates initial post for topic
     *
     * @param topicPath       The folder path
     * @param posterId        The poster id
     * @param messageId       The message id
     * @param postTitle       The post title
     * @param message         The post message
     * @param attachmentFiles List of files attached to this post
     * @param mimeMessage     MimeMessage which contains this post
     * @param ccRecipients    cc recipients for the post message
     * @return PostDO              The post data object
     * @throws InvalidMessageIdException    When message id is assigned as the value of Message-ID header of another message/existing post
     * @throws PostRuleRejectException      When post is rejected after processing the discussion email rules
     * @throws PostRejectContentException   When post is rejected due to content of the email
     * @throws PostRejectHeaderException    When post is rejected due to some header of the email
     */
    public PostDO createInitialPost(String forumId, FolderPath topicPath, String posterId, String messageId,
                                    String postTitle, String message,
                                    StoredFileDO[] attachmentFiles, String ccRecipients, MimeMessage mimeMessage)
            throws InvalidMessageIdException, PostRuleRejectException, PostRejectContentException,
            PostRejectHeaderException {
        // Follows createPost with these differences: the forum id is passed in, there is no parent
        // post or pending-parent check, a missing project becomes InvalidMessageIdException,
        // generated ids take their domain from the system email, and the new post always becomes
        // the topic's last post.
        DiscussionService discussionService = ServiceUtil.getDiscussionService();
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        AttachmentService attachmentService=ServiceUtil.getAttachmentService();
        CacheService cacheService = ServiceUtil.getCacheService();
        ConfigurationService configurationService = ServiceUtil.getConfigurationService();
        ConfigurationDO configurationDO = configurationService.getConfiguration();

        CoreService coreService = ServiceUtil.getCoreService();
        TopicLocal topic = getTopicHelperLocal().getTopicLocal(topicPath);
        FolderPath forumPath = topicPath.getParentFolderPath();
        ForumDO forumDO = discussionService.getForumData(forumPath);
        UserDO userData = authService.getCurrentUserData();

        //This method will return A or W depending on the settings.	
        String status = discussionService.getStatus(forumDO, userData);	
        
        // reject post based on size
        
        try {
			// check whether any of the processing rules are set
			Object[] args = new Object[1];
			// Reasons collected here follow the same rules as in createPost, but the total-size
			// reason is placed after a newline instead of being joined with " and ".
			StringBuilder reason = new StringBuilder();
			
			if(attachmentService.checkAttachSizeRule(attachmentFiles, DiscussionApplication.getName())) {
			args[0] = configurationDO.getDiscussionMaxAttachmentSize();
			reason.append(Localizer.getLocalizedApplicationString(
			"error.attach.file.exceeded", args, "discussion",
			configurationDO.getSystemDefaultLocale()));
			}
			
            boolean emailSizeToLarge = checkAttachTotalSizeRule(attachmentFiles, forumDO.getMessageSize(), message);
            if (emailSizeToLarge) {
                args[0] = forumDO.getMessageSize();
                reason.append("\n");
                reason.append(Localizer.getLocalizedApplicationString(
                        "error.total.size.exceeded", args, "discussion",
                        configurationDO.getSystemDefaultLocale()));
            }
            
			// Rejection emails the poster and throws before any post is created. The project
			// lookup in this block is the source of the NoSuchObjectException caught below.
			if (!reason.toString().isEmpty()) {
			    ProjectDO projectDO = coreService.getProjectData(forumDO.getProjectId());
			    String listaddr = forumDO.getListName() + "-" + projectDO.getTitle()
			            + "@" + configurationDO.getMTAHost();
			    sendRuleRejectPostMessage(postTitle, listaddr, userData,reason.toString());
			    throw new PostRuleRejectException(reason.toString());
			}
        }
        catch (NoSuchObjectException e) {
            throw new InvalidMessageIdException("Project not found");
        }
        applyMessageFilters(postTitle, message, mimeMessage);
       
        // If messageId parameter is null then the post was not created via an
        // inbound email so generate a new messageId.
        if (messageId == null) {
            String systemEmail = configurationDO.getSystemEmail();
            String messageIdSuffix =
                    systemEmail.substring(systemEmail.indexOf("@"));
            messageId = GuidGenerator.newGuid() + messageIdSuffix;
        }
        else {
            // Because messageId and forumId are unique, try to use them to find
            // an existing post and if found, throw new InvalidMessageIdException
            try {
                // The same duplicate check as createPost: finding an existing post with this
                // message id in the forum rejects the new one.
                PostUtil.localHome().findByMessageIdAndForumId(messageId, forumId);
                throw new InvalidMessageIdException(messageId);
            }
            catch (FinderException exception) {
                // Valid message id means do nothing:
                // Since the post with message id does not exist and hence,
                // allow it to be created.
            }
        }
        PostLocal post = null;
        try {
            String posterType = null;
            // Poster identity rules match createPost: a guest keeps the supplied id or
            // GUEST_EMAIL_ID, and a signed-in user is recorded by their user GUID.
            if ("nobody".equals(userData.getUsername())) {
                if (posterId == null) {
                    posterId = GUEST_EMAIL_ID;
                }
                posterType = "String";
            }
            else {
                posterId = userData.getId().getGuid();
                posterType = "SfUser";
            }
            Folder topicFolder = coreService.getFolderHandle(topicPath);
            // A null reply-to makes this the thread root of the topic.
            post = PostUtil.localHome().create(topicFolder,
                    messageId, postTitle, message, null, status, posterId, posterType);
            // Unlike createPost, the topic's last post is set even when the post is pending,
            // because the topic has no other post to point to.
            topic.setLastPost(post);
        }
        catch (CreateException exception) {
            smLogger.error("Error creating Post Item.");
            throw new SfSystemException(exception);
        }
        try {
            if (mimeMessage == null) {
                mimeMessage = createMessage(postTitle, message, attachmentFiles, ccRecipients);
            }
            getMimePartHelper().archiveAttachments(mimeMessage, post.key(), attachmentFiles);
        }
        catch (NoSuchObjectException exception) {
            throw new InvalidMessageIdException("Post not found:" + exception.getMessage());
        }
        catch (Exception exception) {
            throw new SfSystemException(exception);
        }
        PostDO postData = getPostData(post);
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Created Initial Post Item " + postData.getPath().toStringItemPath());
        }
        if (status.equals("A")) {
            try {
                discussionService.setForumSummary(postData, forumPath, true, 0);
            }
            catch (VersionMismatchException exception) {
                throw new SfSystemException(exception);
            }
            catch (NoSuchObjectException exception) {
                throw new SfSystemException(exception);
            }
            ItemEvent.notifyCreate(postData);
        }
        else if (status.equals("W")) {
            sendPendingPostMessage(forumId, postData);
        }
        // The forum's feed cache is dropped whether the post was approved or is pending.
        cacheService.removeCachedObject("PostFeed", forumDO.getId().getGuid());
        return postData;
    }


    /**
     * Overwrites the stored message id of an existing post, for example so it matches the
     * Message-ID of the email that carried it. An unknown key raises NoSuchObjectException.
     */
    public void setPostMessageId(PostKey postKey, String messageId)
            throws NoSuchObjectException {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Setting post message id to match email message id." +
                    "  PostId: " + postKey.getGuid() +
                    ", Message Id: " + messageId);
        }
        PostLocal post = getPostLocal(postKey);
        post.setMessageId(messageId);
    }

    /**
     * Sets the moderator comment on the post.
     *
     * @param postKey     Post Key
     * @param postComment Modertor comment for this post
     * @throws NoSuchObjectException When no such post exists
     */
    public void setPostComment(PostKey postKey, String postComment)
            throws NoSuchObjectException {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Setting post comment during moderation." +
                    "  PostId: " + postKey.getGuid() + "comment:" + postComment);
        }
        ConfigurationService configService = ServiceUtil.getConfigurationService();
        ConfigurationDO configuration = configService.getConfiguration();

        // The post must exist before the localized prefix is fetched, otherwise
        // NoSuchObjectException is raised.
        PostLocal post = getPostLocal(postKey);
        String commentPrefixText =
                Localizer.getLocalizedApplicationString("moderatedPost.comment.prefix",
                        "discussion", configuration.getSystemDefaultLocale());

        // The comment is placed in front of the existing content. With prefix P and comment C the
        // content becomes "P", newline, "C ", newline, "------", newline, then the old text. Each
        // call adds another block on top.
        post.setContent(commentPrefixText + "\n" + postComment + " \n------\n" + post.getContent());
    }

    /**
     * Gets the PostDO object from the messageId and forumId
     *
     * @param messageId Id for the message
     * @param forumId   Forum Id
     * @return Post Data Object
     * @throws NoSuchObjectException When no such post exists
     */
    public PostDO getPostDataFromMessageId(String messageId, String forumId)
            throws NoSuchObjectException {
        // The message id and forum id pair identifies at most one post. Not finding it is reported
        // as NoSuchObjectException, which carries both values in its message.
        try {
            PostLocal post = PostUtil.localHome().findByMessageIdAndForumId(messageId, forumId);
            return getPostData(post);
        }
        catch (FinderException exception) {
            throw new NoSuchObjectException("messageId = " + messageId + " ;forumId=" + forumId);
        }
    }

    /**
     * Resolves the path to a key through the core service. A path whose post has no entity is
     * reported as InvalidPathException for that path.
     */
    public PostDO getPostData(ItemPath postPath) {
        PostKey postKey = (PostKey) ServiceUtil.getCoreService().getItemKey(postPath);
        try {
            return getPostData(postKey);
        }
        catch (NoSuchObjectException exception) {
            throw new InvalidPathException(postPath, exception);
        }
    }

    public PostDO getPostData(PostKey postKey)
            throws NoSuchObjectException {
        PostLocal post = getPostLocal(postKey);
        return getPostData(post);
    }

    /**
     * Combines the generic item data copied by the core service with the post-specific columns.
     * The forum title comes from the post path's folder's parent: post, then topic, then forum. A
     * lookup failure there is wrapped as SfSystemException, since the post itself was already
     * found.
     */
    public PostDO getPostData(PostLocal post) {
        try {
            PostDO postDO = new PostDO();
            CoreService coreService = ServiceUtil.getCoreService();
            Item postItem = coreService.getItemHandle(post.key());
            coreService.copyItemData(postDO, postItem);
            postDO.setContent(post.getContent());
            PostLocal replyToPostLocal = post.getReplyToPost();
            if (replyToPostLocal != null) {
                // Only a reply gets a reply-to key. A topic's initial post leaves it unset.
                postDO.setReplyToId(new PostKey(replyToPostLocal.getId()));
            }
            FolderPath forumPath = postDO.getPath().getFolderPath().getParentFolderPath();
            FolderDO forumData =
                    coreService.getFolderData(coreService.getFolderKey(forumPath));
            postDO.setForumTitle(forumData.getTitle());
            postDO.setMessageId(post.getMessageId());
            postDO.setReplyPath(post.getReplyPath());
            postDO.setStatus(post.getStatus());
            postDO.setPosterId(post.getPosterId());
            postDO.setPosterType(post.getPosterType());
            return postDO;
        }
        catch (NoSuchObjectException exception) {
            throw new SfSystemException(exception);
        }
    }

    public PostList listPosts(FolderPath topicPath, Filter filter, boolean isModerator)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        //Throws NoSuchObjectException when trying to access a non existing object.
        CoreService coreService = ServiceUtil.getCoreService();
        // The returned handle is discarded. The call exists only for its existence check before
        // the query runs.
        coreService.getFolderHandle(topicPath);
        return getPostList(topicPath, filter, isModerator, false);
    }

    /**
     * Same as the three-argument form, except that isPrivate chooses between private and public
     * forums instead of always querying public ones.
     */
    public PostList listPosts(FolderPath topicPath, Filter filter, boolean isModerator, boolean isPrivate)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        //Throws NoSuchObjectException when trying to access a non existing object.
        CoreService coreService = ServiceUtil.getCoreService();
        coreService.getFolderHandle(topicPath);
        return getPostList(topicPath, filter, isModerator, isPrivate);
    }

    /**
     * Threaded listings order rows by reply path, keep deleted posts, and then regroup the rows
     * under their parents through getSortedByReplyToList.
     */
    public PostList listThreadedPosts(FolderPath topicPath, Filter filter, boolean isModerator)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        //Throws NoSuchObjectException when trying to access a non existing object.
        CoreService coreService = ServiceUtil.getCoreService();
        coreService.getFolderHandle(topicPath);
        return getThreadedPostList(topicPath, filter, isModerator, false);
    }

    public PostList listThreadedPosts(FolderPath topicPath, Filter filter, boolean isModerator, boolean isPrivate)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        //Throws NoSuchObjectException when trying to access a non existing object.
        CoreService coreService = ServiceUtil.getCoreService();
        coreService.getFolderHandle(topicPath);
        return getThreadedPostList(topicPath, filter, isModerator, isPrivate);
    }

    /**
     * Project-wide listing that always applies the view permission check and excludes deleted
     * posts. recursive extends the project condition to subprojects.
     */
    public PostList listPosts(ProjectPath projectPath, Filter filter,
                              boolean orderByReplyPath, boolean recursive, boolean onlyApprovedPosts)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        return getPostList(projectPath, filter,
                orderByReplyPath, recursive, onlyApprovedPosts, false, true, false);
    }

    public PostList listPosts(ProjectPath projectPath, Filter filter, boolean orderByReplyPath,
                              boolean recursive, boolean onlyApprovedPosts, boolean isPrivate)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        return getPostList(projectPath, filter, orderByReplyPath, recursive,
                onlyApprovedPosts, isPrivate, true, false);
    }


    /**
     * Returns the last 2 posts in a Topic
     *
     * @param topicPath The topic path
     * @return A PostList object of post rows
     * @throws RBACPermissionDeniedException The permission was denied
     * @throws SearchQuerySyntaxException    When an invalid search query is supplied
     */
    public PostList listLast2Posts(FolderPath topicPath) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Returns at most two approved, non-deleted posts of non-deleted topics, newest first.
        // Posts with the same creation date are ordered by ascending id.
        Query query = new Query();

        PostFields postFields = new PostFields();
        new ForumFields();


        FieldElement id = query.addMember(postFields.id(), "id");
        query.addMember(postFields.extensionItem().createdBy().id(), "createdById");
        FieldElement createdByUsername = query.addMember(postFields.extensionItem().createdBy().username(), "createdByUserName");
        FieldElement createdByFullname = query.addMember(postFields.extensionItem().createdBy().fullName(), "createdByFullName");
        FieldElement createdDate = query
                .addMember(postFields.extensionItem().dateCreated(), "createdDate");
        query.addMember(postFields.extensionItem().folder().project().path(), "projectPathString");
        // The topic is matched by its project path and its parent forum path, not by the topic
        // folder itself. Rows are therefore restricted to the forum, not to this one topic.
        query.addWhere(new EqualityClause(query.getFieldElement("projectPathString"),
                QueryConstants.EQUAL, topicPath.getProjectPathString()));
        query.addMember(postFields.extensionItem().folder().parentFolder().path(), "forumPathString");
        query.addWhere(new EqualityClause(query.getFieldElement("forumPathString"),
                QueryConstants.EQUAL, topicPath.getParentFolderPath().getFolderPathString()));
        FieldElement deleted = query
                .addMember(postFields.extensionItem().folder().deleted(), "topicDeleted");
        query.addWhere(new EqualityClause(deleted,
                QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        FieldElement postStatus = query
                .addMember(postFields.status(), "status");

        query.addWhere(new EqualityClause(postStatus, QueryConstants.EQUAL, "A"));


        FieldElement thisDeleted = query.addMember(postFields.extensionItem().deleted(), "deleted");
        query.addWhere(new EqualityClause(thisDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        query.addSelect(id);
        query.addSelect(createdByUsername);
        query.addSelect(createdByFullname);
        query.addSelect(createdDate);


        // Direction 1 sorts descending and 0 ascending, so the newest posts come first and ties
        // keep a stable order by id.
        query.addOrderByColumn(createdDate, 1);
        query.addOrderByColumn(id, 0);

        query.setLimit(2);
        PostList resultList = (PostList) query.execute(new PostList());


        return resultList;
    }


    /**
     * Used when copying posts: the query skips the permission check and includes deleted posts,
     * unlike listPosts.
     */
    public PostList listPostsToCopy(ProjectPath projectPath, Filter filter, boolean orderByReplyPath,
                                    boolean recursive, boolean onlyApprovedPosts, boolean isPrivate)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        return getPostList(projectPath, filter, orderByReplyPath, recursive,
                onlyApprovedPosts, isPrivate, false, true);
    }

    /**
     * Results are cached under "PostFeed" keyed only by forum id. A cached list is returned as it
     * is, whatever projectPath, filter or numRows a later caller passes.
     */
    public PostList listFeedPosts(ProjectPath projectPath, String forumId, Filter filter, int numRows)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {

        CacheService cacheService = ServiceUtil.getCacheService();

        PostList postList = (PostList) cacheService.getCachedObject("PostFeed", forumId);
        if (postList == null) {
            //Cache miss. Regular RSS query.
            postList = getFeedPosts(projectPath, forumId, filter, numRows);
            // The first caller's list is what gets cached. createPost, createInitialPost and
            // approvePost remove this entry so the next read rebuilds it.
            cacheService.putCachedObject("PostFeed", forumId, postList);
        }
        return postList;
    }


    /**
     * Returns the list of  post emails pending approval - to be displayed in Pending Message Approval tab
     *
     * @param projectPath Project Path
     * @param forumId     Forum Id
     * @param filter      User input filter
     * @return A PostList object of post rows
     * @throws RBACPermissionDeniedException The permission was denied
     * @throws SearchQuerySyntaxException    When an invalid search query is supplied
     */
    public PostList listApprovalMails(ProjectPath projectPath, String forumId, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Pending posts are those with status W in the given forum, oldest first, limited by the
        // caller's view permission.
        PostList postList = getPendingPostList(projectPath, forumId, filter);
        return postList;
    }

    /**
     * Approves the post
     *
     * @param postPath The path of the post to approve
     * @throws InvalidPostApprovalException When approval process on the post fails
     */

    public void approvePost(ItemPath postPath)
            throws InvalidPostApprovalException {
        // Only a pending (W) post can be approved; any other status raises
        // InvalidPostApprovalException. Lookup failures inside are wrapped as SfSystemException.
        MonitoringService monitoringService = ServiceUtil.getMonitoringService();
        AuditingService auditService = ServiceUtil.getAuditingService();
        UserService userservice = ServiceUtil.getUserService();
        CacheService cacheService = ServiceUtil.getCacheService();
        DiscussionService discussionService = ServiceUtil.getDiscussionService();
        try {
            PostDO postDO = getPostData(postPath);
            PostLocal post = getPostLocal((PostKey) postDO.getId());
            PostKey postKey = (PostKey) ServiceUtil.getCoreService().getItemKey(postPath);
            // The generic item entity is loaded alongside the post entity because the modification
            // date lives on the item, while the status lives on the post.
            ItemLocal postItemLocal = ItemUtil.localHome().findByPrimaryKey(postKey.getGuid());

            if (postDO.getStatus().equals("W")) {


                //Change status to be A
                postDO.setStatus("A");
                Calendar now = Calendar.getInstance();
                postItemLocal.setDateLastModified(now.getTime());
                // The status is set on both the returned data object and the entity, so the
                // summary and event below see the approved state.
                post.setStatus("A");

                FolderPath topicPath = postDO.getPath().getFolderPath();
                TopicLocal topic = getTopicHelperLocal().getTopicLocal(topicPath);
                TopicDO topicdata = getTopicHelperLocal().getTopicData(topicPath);
                // Lists the topic's other non-deleted posts, excluding this one. A null result
                // means this post is the topic's only post, that is, its initial post.
                List postInfoList = getLastPostInfo(topicPath, (PostKey) postDO.getId());
                //Set the right entries in the table-Topic
                FolderPath forumPath = topicPath.getParentFolderPath();
                ForumDO forumDO = discussionService.getForumData(forumPath);
                String forumId = forumDO.getId().getGuid();
                if (postInfoList == null) {
                    topic.setLastPost(post);
                    // The first approved post subscribes the topic creator to the topic. A topic
                    // made by the guest account gets a guest subscription under the poster id
                    // instead, since the guest has no user record.
                    if ("nobody".equals(topicdata.getCreatedBy())) {
                        monitoringService.createGuestMonitoringSubscription(topicPath, topicdata.getId(), postDO.getPosterId(), 1, "A");
                    }
                    else {
                        monitoringService.createMonitoringSubscription(topicPath, topicdata.getId(), topicdata.getCreatedBy());
                    }
                }
                else {
                    // With other posts present, this post replaces the current last post only if
                    // it was created later. A pending post approved after a newer one was approved
                    // leaves the pointer unchanged.
                    PostKey lastPostId = topic.getLastPost().key();
                    PostDO currentLastPost = getPostData(lastPostId);
                    if (postDO.getCreatedDate().after(currentLastPost.getCreatedDate())) {
                        topic.setLastPost(post);
                    }
                }

                //Update the Forum Summary
                try {
                    // The forum summary and create event are deferred until approval. They mirror
                    // what createPost does for posts that are approved at once.
                    discussionService.setForumSummary(postDO, forumPath, true, 0);
                }
                catch (VersionMismatchException exception) {
                    throw new SfSystemException(exception);
                }
                catch (NoSuchObjectException exception) {
                    throw new SfSystemException(exception);
                }
                ItemEvent.notifyCreate(postDO);
                cacheService.removeCachedObject("PostFeed", forumId);
                // Records the approval as recent access to the post by its creator, resolved from
                // the creator's username.
                auditService.updateRecentAccess(userservice.getUserKey(postDO.getCreatedBy()), postDO.getId());
            }
            else {
                throw new InvalidPostApprovalException(postDO.getId().getGuid());
            }
        }
        catch (NoSuchObjectException exception) {
            throw new SfSystemException(exception);
        }
        catch (InvalidUsernameException exception) {
            throw new SfSystemException(exception);
        }
        catch (FinderException exception) {
            throw new SfSystemException(exception);
        }
    }

    /**
     * Rejects the post
     *
     * @param postPath The path of the post to reject
     * @param comment  comment entered by the moderator
     * @throws InvalidPostApprovalException When the reject process for the post fails
     */

    public void rejectPostWithComment(ItemPath postPath, String comment)
            throws InvalidPostApprovalException {
        // Rejection deletes the post. If the post is the only one in its topic, the whole topic
        // goes with it, so a rejected initial post does not leave an empty topic behind.
        CoreService coreService = ServiceUtil.getCoreService();

        try {
            PostDO postData = getPostData(postPath);
            getPostLocal((PostKey) postData.getId());
            if (postData.getStatus().equals("W")) {
                FolderPath topicPath = postData.getPath().getFolderPath();
                TopicLocal topic = getTopicHelperLocal().getTopicLocal(topicPath);
                List postInfoList = getLastPostInfo(topicPath, (PostKey) postData.getId());
                // The notice goes out before anything is removed, while the post data still
                // resolves to a poster and project.
                sendRejectPostMessage(comment, postData);

                if (postInfoList == null) {
                    coreService.getFolderKey(topicPath);
                    // removeTopic deletes the topic folder and its single post. topic.remove()
                    // then deletes the separate topic entity as well.
                    removeTopic(topicPath);
                    topic.remove();
                }
                else {
                    removePost(postPath);
                }
            }
            else {
                throw new InvalidPostApprovalException(postData.getId().getGuid());
            }
        }
        catch (NoSuchObjectException exception) {
            throw new SfSystemException(exception);
        }
        catch (RemoveException exception) {
            throw new SfSystemException(exception);
        }
    }

    /**
     * Sends the poster a rejection notification for the post
     */
    public void sendRejectMessage(ItemPath postPath, String comment) {
        // Sends the rejection notice only. It neither checks the post's status nor removes the
        // post.
        PostDO postData = getPostData(postPath);
        sendRejectPostMessage(comment, postData);
    }

    /**
     * Checks if the message exceeds the total size threshold,
     * which includes email body size and attachment size.
     */
    public boolean checkAttachTotalSizeRule(StoredFileDO[] attachmentFiles, int messageSize, String message) {
        // messageSize is compared with the MB totals, so it is a limit in MB. For example, a body
        // of 0.5 MB plus attachments of 3 and 2 MB gives 5.5 > 5, which breaks a 5 MB limit.
        boolean attachExceeded = false;

        // A limit of zero or less disables the rule, and only in that case may message be null.
        if (messageSize > 0) {
            double denom = 1024 * 1024;
            // The body size is measured in the platform default charset's bytes, so multibyte text
            // counts by its encoded length.
            double totalSizeInMB = message.getBytes().length / denom;
            if (attachmentFiles != null) {
                long fileSize = 0;
                for (int i = 0; i < attachmentFiles.length; i++) {
                    StoredFileDO storedFile = attachmentFiles[i];
                    fileSize += storedFile.getFileSize();
                }
                double fileSizeInMB = (fileSize / denom);
                totalSizeInMB += fileSizeInMB;
            }
            // The limit is strict: a total of exactly messageSize MB still passes.
            if (totalSizeInMB > messageSize) {
                attachExceeded = true;
            }
        }
        return attachExceeded;

    }

    /**
     * Runs before a post is deleted. If the post is its topic's last post, the pointer moves to
     * the newest remaining non-deleted post, and then the delete event is sent. When no other post
     * remains the pointer is left as it is.
     */
    public void prepareForDeletePost(Item post, boolean projectDeleteContext) {
        CoreService coreService = ServiceUtil.getCoreService();
        ItemPath postPath = coreService.getItemPath(post);

        try {

            PostDO postData = getPostData(postPath);

            //Check in the topic table and see if the last_post_id to be deleted, then go and update the topic table
            Folder folder = coreService.getFolderHandle(post);
            // The topic entity shares its primary key with the topic folder's GUID, so the folder
            // key locates it.
            TopicLocal topic = TopicUtil.localHome().findByPrimaryKey(coreService.getFolderKey(folder).getGuid());
            if (topic.getLastPost() != null) {
                PostKey lastPostId = topic.getLastPost().key();
                if (lastPostId != null && lastPostId.equals(postData.getId())) {
                    // Rows come back newest first with the post being deleted excluded. Row 0,
                    // column 0 is the id of the new last post.
                    List lastPostInfoList = getLastPostInfo(coreService.getFolderPath(folder), (PostKey) postData.getId());
                    if (lastPostInfoList != null && lastPostInfoList.size() > 0) {
                        Object[] lastPostInfo = (Object[]) lastPostInfoList.get(0);
                        if (lastPostInfo != null) {
                            try {
                                PostLocal lastPostLocal = getPostLocal((PostKey) lastPostInfo[0]);
                                topic.setLastPost(lastPostLocal);
                            }
                            catch (NoSuchObjectException exception) {
                                throw new SfSystemException(exception);
                            }
                        }
                    }
                }
            }
            // The event is sent after the pointer update. projectDeleteContext tells listeners
            // whether the delete is part of removing a whole project.
            ItemEvent.notifyDelete(postData, projectDeleteContext);
        }
        catch (FinderException exception) {
            throw new SfSystemException(exception);
        }
    }

    private PostList getPostList(FolderPath topicPath, Filter filter, boolean isModerator, boolean isPrivate)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        ProjectPath[] projectPaths = new ProjectPath[1];
        projectPaths[0] = topicPath.getProjectPath();
        // Flat topic listing: ordered by date then id, deleted posts excluded, and status
        // visibility depending on isModerator.
        Query query = getPostListQuery(projectPaths, false, false, isModerator, false, isPrivate);
        query.addWhere(new EqualityClause(query.getFieldElement("projectPathString"),
                QueryConstants.EQUAL, topicPath.getProjectPathString()));
        query.addWhere(new EqualityClause(query.getFieldElement("folderPathString"),
                QueryConstants.EQUAL, topicPath.getFolderPathString()));
        if (filter != null) {
            query.addFilter(filter);
        }
        PostList resultList = (PostList) query.execute(new PostList());
        return resultList;
    }

    private PostList getThreadedPostList(FolderPath topicPath, Filter filter, boolean isModerator, boolean isPrivate)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        ProjectPath[] projectPaths = new ProjectPath[1];
        projectPaths[0] = topicPath.getProjectPath();
        // Deleted posts are kept so replies under them keep their place in the thread;
        // getSortedByReplyToList replaces their content.
        Query query = getPostListQuery(projectPaths, true, true, isModerator, false, isPrivate);
        query.addWhere(new EqualityClause(query.getFieldElement("projectPathString"),
                QueryConstants.EQUAL, topicPath.getProjectPathString()));
        query.addWhere(new EqualityClause(query.getFieldElement("folderPathString"),
                QueryConstants.EQUAL, topicPath.getFolderPathString()));
        if (filter != null) {
            query.addFilter(filter);
        }
        PostList resultList = (PostList) query.execute(new PostList());
        return getSortedByReplyToList(resultList);
    }

    /**
     * Regroups rows so that each reply subtree follows its root. Row 0 is the top post. The rest
     * is cut into chunks, each starting at a row that replies directly to the top post, and each
     * chunk is sorted recursively with its first row as its top. It relies on rows arriving in
     * reply-path order, as getThreadedPostList requests, so each subtree is contiguous.
     */
    private PostList getSortedByReplyToList(PostList originalList) {
        if (originalList == null) {
            return null;
        }
        // Lists of one or two rows cannot be regrouped further. They only have deleted replies
        // masked; row 0 is left as it is.
        if (originalList.size() < 3) {
            // Short lists keep their order; only mark deleted replies
            for (int i = 1; i < originalList.size(); i++) {
                PostRow postRow = (PostRow) originalList.get(i);
                if (postRow.getDeleted()) {
                    postRow.setContent("Post Deleted");
                }
            }
            return originalList;
        }
        // Top post row
        PostRow topPostRow = (PostRow) originalList.get(0);
        // The common reply to post id
        String commonReplyTo = topPostRow.getId().getGuid();
        // Row 1 always opens the first chunk, and the map stores each sorted chunk under the id of
        // its first row.
        int chunkStart = 1;
        HashMap childListMap = new HashMap();
        PostList chunkList = new PostList();
        for (int i = 1; i < originalList.size(); i++) {
            PostRow postRow = (PostRow) originalList.get(i);
            if (postRow.getDeleted()) {
                postRow.setContent("Post Deleted");
            }
            // A later direct reply to the top post closes the current chunk. For [T, A→T, A1→A,
            // B→T], the chunk [A, A1] is stored when B is reached, and B starts a new chunk.
            if (i > 1 && postRow.getReplyToId().getGuid().equals(commonReplyTo)) {
                childListMap.put(((PostRow) originalList.get(chunkStart)).getId(),
                        getSortedByReplyToList(chunkList));
                chunkStart = i;
                chunkList = new PostList();
            }
            // The last row is added before flushing, so the final chunk is stored even though no
            // later sibling closes it.
            if (i == (originalList.size() - 1)) {
                chunkList.add(postRow);
                childListMap.put(((PostRow) originalList.get(chunkStart)).getId(),
                        getSortedByReplyToList(chunkList));
                break;
            }
            // Add it to chunk list
            chunkList.add(postRow);
        }
        // The top post comes first, followed by the chunks in PostKey's own natural order rather
        // than by date.
        PostList resultList = new PostList();
        resultList.add(topPostRow);
        Comparator postKeyComparator = new Comparator() {
            public int compare(Object o1, Object o2) {
                return ((PostKey) o1).compareTo(o2);
            }
        };
        PostKey[] postKeys = (PostKey[]) childListMap.keySet().toArray(new PostKey[0]);
        Arrays.sort(postKeys, postKeyComparator);
        for (int i = 0; i < postKeys.length; i++) {
            PostKey postKey = postKeys[i];
            resultList.addAll((PostList) childListMap.get(postKey));
        }
        return resultList;
    }

    private PostList getPostList(ProjectPath projectPath, Filter filter,
                                 boolean orderByReplyPath, boolean recursive,
                                 boolean onlyApprovedPosts, boolean isPrivate, boolean addPermissionCheck,
                                 boolean includeDeletedPost)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Project paths come from the filter if it selects any, otherwise from projectPath. They
        // scope the permission check, while the where condition uses projectPath and its
        // subprojects when recursive is set.
        ProjectPath[] projectPaths = QueryUtils.getProjectPathsSelected(filter, projectPath);
        Query query = getPostListQuery(projectPaths, orderByReplyPath, includeDeletedPost, false, onlyApprovedPosts, isPrivate, addPermissionCheck);
        // Add the where condition based on project
        query.addProjectOrSubprojectCondition("projectPathString",
                projectPath.getProjectPathString(),
                recursive, false);
        if (filter != null) {
            // Only a FilterCombiner carrying RBAC parameters gets the forum path column under the
            // alias "forumPathString" before the filter is applied.
            if (filter instanceof FilterCombiner && ((FilterCombiner) filter).hasRBACParameters()) {
                PostFields postFields = new PostFields();
                query.addMember(postFields.extensionItem().folder().parentFolder().path(), "forumPathString");
            }
            query.addFilter(filter);
        }
        PostList resultList = (PostList) query.execute(new PostList());
        return resultList;
    }

    /**
     * Feed query: approved, non-deleted posts of non-deleted topics in one forum, newest first.
     * Which view permission is required depends on whether the forum is private.
     */
    private PostList getFeedPosts(ProjectPath projectPath, String forumId, Filter filter, int numRows) throws RBACPermissionDeniedException, SearchQuerySyntaxException {

        Query query = new Query();

        PostFields postFields = new PostFields();

        FieldElement id = query.addMember(postFields.id(), "id");

        FieldElement title = query.addMember(postFields.extensionItem().title(), "title");
        FieldElement content = query.addMember(postFields.content(), "content");
        FieldElement createdByFullname = query.addMember(postFields.extensionItem().createdBy().fullName(), "createdByFullName");
        FieldElement createdDate = query.addMember(postFields.extensionItem().dateCreated(), "createdDate");
        FieldElement projectPathString = query.addMember(postFields.extensionItem().folder().project().path(), "projectPathString");
        FieldElement deleted = query.addMember(postFields.extensionItem().deleted(), "deleted");
        FieldElement topicDeleted = query.addMember(postFields.extensionItem().folder().deleted(), "topicDeleted");
        FieldElement postStatus = query.addMember(postFields.status(), "status");

        // The forum is matched by the id of the post's topic folder's parent folder, which is the
        // forum folder.
        FieldElement forumID = query.addMember(postFields.extensionItem().folder().parentFolder().id(), "forumId");

        query.addWhere(new EqualityClause(forumID,
                QueryConstants.EQUAL, forumId));
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(postStatus, QueryConstants.EQUAL, "A"));
        query.addWhere(new EqualityClause(topicDeleted,
                QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));


        query.addSelect(id);
        query.addSelect(title);
        query.addSelect(content);
        query.addSelect(createdByFullname);
        query.addSelect(createdDate);
        query.addSelect(deleted);
        query.addSelect(postStatus);
        query.addOrderByColumn(createdDate, 1);

        if (filter != null) {
            query.addFilter(filter);
        }
        // Apply permission check
        AccessControlService access = null;
        ForumDO forumData = null;
        try {
            access = ServiceUtil.getAccessControlService();
            FolderLocalHome folderHome = FolderUtil.localHome();
            FolderLocal folder = folderHome.findByPrimaryKey(forumId);
            forumData = getForumHelper().getForumData(folder.getFolderPath());
        }
        catch (FinderException exception) {
            throw new SfSystemException(exception);
        }
        // Private forums require the private-post view permission, and other forums the ordinary
        // view permission.
        if (forumData.getPrivateForum()) {
            access.addPermissionCheckToQuery(query, postFields, projectPathString,
                    projectPath, PostType.CATEGORY_VIEW.VIEW_PRIVATE_POST);
        }
        else {
            access.addPermissionCheckToQuery(query, postFields, projectPathString,
                    projectPath, PostType.CATEGORY_VIEW.VIEW);
        }
        // The row bounds 0 and numRows - 1 limit the feed to the first numRows rows of the
        // newest-first order.
        PostList resultList = (PostList) query.execute(new PostList(), 0, numRows - 1);
        return resultList;
    }

    private PostList getPendingPostList(ProjectPath projectPath, String forumId, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        Query query = getPendingPostListQuery(projectPath, forumId, filter);
        PostList resultList = (PostList) query.execute(new PostList());
        return resultList;
    }

    /**
     * Pending-approval query for one forum: status W and the topic not deleted, oldest first with
     * id as tie-breaker. Deleted posts are selected but not filtered out, and the caller's filter
     * is added last.
     */
    private Query getPendingPostListQuery(ProjectPath projectPath, String fromForumId, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        Query query = new Query();

        PostFields postFields = new PostFields();

        FieldElement id = query.addMember(postFields.id(), "id");
        FieldElement title = query.addMember(postFields.extensionItem().title(), "title");
        FieldElement content = query.addMember(postFields.content(), "content");
        FieldElement status = query.addMember(postFields.status(), "status");
        FieldElement posterId = query.addMember(postFields.posterId(), "posterId");
        FieldElement createdByUsername = query.addMember(postFields.extensionItem().createdBy().username(), "createdByUserName");
        FieldElement createdByFullname = query.addMember(postFields.extensionItem().createdBy().fullName(), "createdByFullName");
        FieldElement createdDate = query.addMember(postFields.extensionItem().dateCreated(), "createdDate");
        FieldElement replyPath = query.addMember(postFields.replyPath(), "replyPath");
        FieldElement projectTitle = query.addMember(postFields.extensionItem().folder().project().title(), "projectTitle");
        FieldElement projectId = query.addMember(postFields.extensionItem().folder().project().id(), "projectId");
        FieldElement forumTitle = query.addMember(postFields.extensionItem().folder().parentFolder().title(), "forumTitle");
        FieldElement forumId = query.addMember(postFields.extensionItem().folder().parentFolder().id(), "forumId");
        FieldElement topicTitle = query.addMember(postFields.extensionItem().folder().title(), "topicTitle");
        FieldElement topicId = query.addMember(postFields.extensionItem().folder().id(), "topicId");
        FieldElement projectPathString = query.addMember(postFields.extensionItem().folder().project().path(), "projectPathString");
        FieldElement folderPathString = query.addMember(postFields.extensionItem().folder().path(), "folderPathString");
        FieldElement name = query.addMember(postFields.extensionItem().name(), "name");
        FieldElement deleted = query.addMember(postFields.extensionItem().deleted(), "deleted");
        FieldElement topicDeleted = query.addMember(postFields.extensionItem().folder().deleted(), "topicDeleted");
        query.addSelect(id);
        query.addSelect(name);
        query.addSelect(projectPathString);
        query.addSelect(projectTitle);
        query.addSelect(projectId);
        query.addSelect(forumTitle);
        query.addSelect(forumId);
        query.addSelect(topicTitle);
        query.addSelect(topicId);
        query.addSelect(folderPathString);
        query.addSelect(title);
        query.addSelect(content);
        query.addSelect(status);
        query.addSelect(replyPath);
        query.addSelect(posterId);
        query.addSelect(createdByUsername);
        query.addSelect(createdByFullname);
        query.addSelect(createdDate);
        query.addSelect(deleted);

        query.addWhere(new EqualityClause(topicDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(status, QueryConstants.EQUAL, "W"));
        query.addWhere(new EqualityClause(forumId, QueryConstants.EQUAL, fromForumId));

        ForumDO forumData = null;
        AccessControlService access = ServiceUtil.getAccessControlService();
        try {
            FolderLocalHome folderHome = FolderUtil.localHome();
            FolderLocal folder = folderHome.findByPrimaryKey(fromForumId);
            forumData = getForumHelper().getForumData(folder.getFolderPath());
        }
        catch (FinderException exception) {
            // A forum lookup failure is only logged here, unlike getFeedPosts, which wraps it.
            smLogger.error(exception.getMessage(), exception);
        }
        if (forumData.getPrivateForum()) {
            access.addPermissionCheckToQuery(query, postFields, projectPathString,
                    projectPath, PostType.CATEGORY_VIEW.VIEW_PRIVATE_POST);
        }
        else {
            access.addPermissionCheckToQuery(query, postFields, projectPathString,
                    projectPath, PostType.CATEGORY_VIEW.VIEW);
        }
        if (filter != null) {
            query.addFilter(filter);
        }
        query.addOrderByColumn(createdDate, 0);
        query.addOrderByColumn(id, 0);

        return query;
    }


    /**
     * Shorter overloads default isPrivate to false and then addPermissionCheck to true.
     */
    private Query getPostListQuery(ProjectPath[] projectPaths, boolean orderByReplyPath, boolean includeDeletedPosts, boolean isModerator, boolean onlyApprovedPosts) throws RBACPermissionDeniedException {
        return getPostListQuery(projectPaths, orderByReplyPath, includeDeletedPosts, isModerator, onlyApprovedPosts, false);
    }

    private Query getPostListQuery(ProjectPath[] projectPaths, boolean orderByReplyPath, boolean includeDeletedPosts, boolean isModerator, boolean onlyApprovedPosts, boolean isPrivate) throws RBACPermissionDeniedException {
        return getPostListQuery(projectPaths, orderByReplyPath, includeDeletedPosts, isModerator, onlyApprovedPosts, isPrivate, true);
    }

    /**
     * Builds the shared post listing query. Every row joins its forum's record to read the private
     * flag. Private and public forums are mutually exclusive per call. Status visibility depends
     * on onlyApprovedPosts, then on isModerator, and otherwise on the current user.
     */
    private Query getPostListQuery(ProjectPath[] projectPaths, boolean orderByReplyPath, boolean includeDeletedPosts, boolean isModerator, boolean onlyApprovedPosts, boolean isPrivate, boolean addPermissionCheck) throws RBACPermissionDeniedException {

        Query query = new Query();

        PostFields postFields = new PostFields();
        ForumFields forumFields = new ForumFields();

        FieldElement id = query.addMember(postFields.id(), "id");
        FieldElement title = query.addMember(postFields.extensionItem().title(), "title");
        FieldElement content = query.addMember(postFields.content(), "content");
        FieldElement replyToId = query.addMember(postFields.replyToPost().id(), "replyToId");
        FieldElement replyPath = query.addMember(postFields.replyPath(), "replyPath");
        FieldElement posterId = query.addMember(postFields.posterId(), "posterId");
        FieldElement createdById = query.addMember(postFields.extensionItem().createdBy().id(), "createdById");
        FieldElement createdByUsername = query.addMember(postFields.extensionItem().createdBy().username(), "createdByUserName");
        FieldElement createdByFullname = query.addMember(postFields.extensionItem().createdBy().fullName(), "createdByFullName");
        FieldElement createdDate = query.addMember(postFields.extensionItem().dateCreated(), "createdDate");
        FieldElement projectTitle = query.addMember(postFields.extensionItem().folder().project().title(), "projectTitle");
        FieldElement projectId = query.addMember(postFields.extensionItem().folder().project().id(), "projectId");
        FieldElement forumTitle = query.addMember(postFields.extensionItem().folder().parentFolder().title(), "forumTitle");
        FieldElement forumId = query.addMember(postFields.extensionItem().folder().parentFolder().id(), "forumId");
        FieldElement topicTitle = query.addMember(postFields.extensionItem().folder().title(), "topicTitle");
        FieldElement topicId = query.addMember(postFields.extensionItem().folder().id(), "topicId");
        FieldElement projectPathString = query.addMember(postFields.extensionItem().folder().project().path(), "projectPathString");
        FieldElement folderPathString = query.addMember(postFields.extensionItem().folder().path(), "folderPathString");
        FieldElement name = query.addMember(postFields.extensionItem().name(), "name");
        FieldElement deleted = query.addMember(postFields.extensionItem().deleted(), "deleted");
        FieldElement isPrivateForum = query.addMember(forumFields.privateForum(), "privateForum" );

        FieldElement topicDeleted = query.addMember(postFields.extensionItem().folder().deleted(), "topicDeleted");
        FieldElement postStatus = query.addMember(postFields.status(), "status");
        FieldElement forumFieldsId = query.addMember(forumFields.id(), "forumFolderId");

        // Joins the post's forum folder id to the forum record's id so the private flag of the
        // owning forum can be tested.
        query.addWhere(new JoinClause(forumId, forumFieldsId));

        if (isPrivate) {
            query.addWhere(new EqualityClause(isPrivateForum, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        }else{
            query.addWhere(new EqualityClause(isPrivateForum, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        }

        // Filter out deleted posts unless they are requested
        if (!includeDeletedPosts) {
            query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        }


        // Visibility, checked in order: onlyApprovedPosts shows only A; a moderator sees A and W;
        // anyone else sees A plus their own W posts, so authors can see their pending posts.
        if (onlyApprovedPosts) {
            query.addWhere(new EqualityClause(postStatus, QueryConstants.EQUAL, "A"));
        }
        else if (isModerator) {
            OrCombiner orCombiner = new OrCombiner();
            orCombiner.add(new EqualityClause(postStatus, QueryConstants.EQUAL, "A"));
            orCombiner.add(new EqualityClause(postStatus, QueryConstants.EQUAL, "W"));
            query.addWhere(orCombiner);
        }
        else {
            // The current user's id is read only in the non-moderator case, to match pending posts
            // the user created.
            String userId = ServiceUtil.getAuthenticationService().getCurrentUserData().getId().getGuid();
            OrCombiner orCombiner = new OrCombiner();
            orCombiner.add(new EqualityClause(postStatus, QueryConstants.EQUAL, "A"));
            AndCombiner waitStatus = new AndCombiner();
            waitStatus.add(new EqualityClause(postStatus, QueryConstants.EQUAL, "W"));
            waitStatus.add(new EqualityClause(createdById, QueryConstants.EQUAL, userId));
            orCombiner.add(waitStatus);
            query.addWhere(orCombiner);
        }
        query.addSelect(id);
        query.addSelect(name);
        query.addSelect(projectPathString);
        query.addSelect(projectTitle);
        query.addSelect(projectId);
        query.addSelect(forumTitle);
        query.addSelect(forumId);
        query.addSelect(topicTitle);
        query.addSelect(topicId);
        query.addSelect(folderPathString);
        query.addSelect(title);
        query.addSelect(content);
        query.addSelect(replyToId);
        query.addSelect(replyPath);
        query.addSelect(posterId);
        query.addSelect(createdByUsername);
        query.addSelect(createdByFullname);
        query.addSelect(createdDate);
        query.addSelect(deleted);
        query.addSelect(postStatus);

        // Posts of deleted topics are always excluded, whatever includeDeletedPosts says.
        query.addWhere(new EqualityClause(topicDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Reply-path order groups each thread for the threaded view. Otherwise rows come oldest
        // first with id as tie-breaker.
        if (orderByReplyPath) {
            query.addOrderByColumn(replyPath, 0);
        }
        else {
            query.addOrderByColumn(createdDate, 0);
            query.addOrderByColumn(id, 0);
        }
        // Add permission check to the query object
        if (addPermissionCheck) {
            // The permission check is skipped only when the caller asks, as listPostsToCopy does.
            // Private queries need the private-post view operation across all given project paths.
            AccessControlService access = ServiceUtil.getAccessControlService();
            if (isPrivate) {
                access.addPermissionCheckToQuery(query, postFields, query.getFieldElement("projectPathString"),
                        projectPaths, PostType.CATEGORY_VIEW.VIEW_PRIVATE_POST);
            }
            else {
                access.addPermissionCheckToQuery(query, postFields, query.getFieldElement("projectPathString"),
                        projectPaths, PostType.CATEGORY_VIEW.VIEW);
            }
        }
        return query;
    }


    /**
     * Gets the details of the last Post of a Topic.
     * Take a certain post, Sometimes we just want to know about the last post except that post.
     * For example. in the UI, if the post just being delete, that post would be included in the list
     *
     * @param topicPath The topic path
     * @return  The rows of the remaining posts, newest first, or null if there are none.
     */
    private List getLastPostInfo(FolderPath topicPath, PostKey excludePostKey) {
        // Each result row is an Object[] holding id, creator username and creation date, in select
        // order.
        Query query = new Query();
        PostFields postFields = new PostFields();

        FieldElement id = query.addMember(postFields.id(), "id");
        FieldElement createdByUsername = query.addMember(postFields.extensionItem().createdBy().username(), "createdBy");
        FieldElement createdDate = query.addMember(postFields.extensionItem().dateCreated(), "createdDate");
        FieldElement projectPathString = query.addMember(postFields.extensionItem().folder().project().path(), "projectPathString");
        FieldElement folderPathString = query.addMember(postFields.extensionItem().folder().path(), "folderPathString");
        FieldElement deleted = query.addMember(postFields.extensionItem().deleted(), "deleted");

        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(projectPathString, QueryConstants.EQUAL, topicPath.getProjectPathString()));
        query.addWhere(new EqualityClause(folderPathString, QueryConstants.EQUAL, topicPath.getFolderPathString()));
        // Excluding a post lets callers ask what the last post would be without it, for example
        // during approval or deletion.
        if (excludePostKey != null) {
            query.addWhere(new EqualityClause(id, QueryConstants.NOT_EQUAL, excludePostKey.getGuid()));
        }
        query.addSelect(id);
        query.addSelect(createdByUsername);
        query.addSelect(createdDate);

        query.addOrderByColumn(createdDate, 1);
        query.addOrderByColumn(id, 0);
        // An empty result is turned into null, which is how callers tell that the topic has no
        // other post.
        List results = query.selectMultiple(null);
        if (results.size() >= 1) {
            return results;
        }
        return null;
    }

    /**
     * Converts the container's FinderException into NoSuchObjectException carrying the key.
     */
    private PostLocal getPostLocal(PostKey postKey)
            throws NoSuchObjectException {
        try {
            return getPostLocalHome().findByPrimaryKey(postKey.getGuid());
        }
        catch (FinderException exception) {
            throw new NoSuchObjectException(postKey);
        }
    }

    /**
     * Emails the forum's moderators that a post awaits approval. Any failed lookup of project,
     * topic, forum or moderators leaves the moderator list null, and then nothing is sent.
     */
    private void sendPendingPostMessage(String forumId, PostDO postData) {
        DiscussionService discussion = ServiceUtil.getDiscussionService();
        UserService userService = ServiceUtil.getUserService();
        MessagingService messagingService = ServiceUtil.getMessagingService();
        CoreService coreService = ServiceUtil.getCoreService();
        ConfigurationDO configuration = ServiceUtil.getConfigurationService().getConfiguration();
        UserDO[] moderators = null;
        String projectName = postData.getPath().getProjectPath().getProjectName();
        ProjectDO projectDO = null;
        ForumDO forumDO = null;
        FolderDO topicDO = null;
        try {
            // look up the project, topic, forum and moderators of the post
            ProjectKey projectKey = coreService.getProjectKey(postData.getPath().getProjectPath());
            projectDO = coreService.getProjectData(projectKey);
            topicDO = coreService.getFolderData(postData.getFolderId());
            forumDO =
                    discussion.getForumData(coreService.getFolderPath(topicDO.getParentFolderId()));
            projectName = projectDO.getTitle();
            // The true argument is passed through to the discussion service's moderator lookup for
            // this forum.
            moderators = discussion.getUserDataForModerators(forumId, true);
        }
        catch (NoSuchObjectException noSuchObjectException) {
        }

        if (moderators != null && moderators.length > 0) {
            MessageTransport transport;
            try {
                // All moderators get one message over the email transport, sent from the system
                // source.
                transport = messagingService.getMessageTransport("EmailTransport");
            }
            catch (InvalidMessageTransportException invalidMessageTransportException) {
                throw new SfSystemException(invalidMessageTransportException);
            }

            MessageSource messageSource = transport.createSystemSource();
            MessageDestination[] destination = new MessageDestination[moderators.length];

            for (int i = 0; i < moderators.length; i++) {
                destination[i] = transport.createUserDestination(moderators[i].getUsername());
            }

            // pass in the information that we want to replace the tags with in the message
            HashMap context = new HashMap();
            // The "no-List" placeholder fills the template's list name when the forum has no
            // mailing list.
            if (forumDO.getListEnabled()) {
                context.put("listName", forumDO.getListName());
            }
            else {
                context.put("listName", "no-List");
            }

            context.put("projectName", projectName);
            context.put("post", postData);
            context.put("requestId", postData.getId().getGuid());
            context.put("project", projectDO);
            context.put("folder", topicDO);
            context.put("item", postData);
            context.put("host", configuration.getMTAHost());

            try {
                UserDO posterDO = null;
                // Registered posters are described by their user record. Guests are named "a Guest
                // user", and their poster id, an email address, is shown instead.
                if ("SfUser".equals(postData.getPosterType())) {
                    posterDO = userService.getUserData(postData.getCreatedBy());
                    context.put("posterName", posterDO.getFullName());
                    context.put("posterEmail", posterDO.getEmail());
                }
                else {
                    context.put("posterName", "a Guest user");
                    context.put("posterEmail", postData.getPosterId());
                }
                // The whole message uses the first moderator's locale, or the system default when
                // that moderator has none.
                Locale locale = moderators[0].getLocale();
                if (locale == null) {
                    locale = configuration.getSystemDefaultLocale();
                }
                TextMessage message = messagingService.getTextMessageFromTemplate("pending_post_notification",
                        context, null, null, locale, null);
                // For list-enabled forums the notice carries addresses that act on the post by
                // replying: "<post GUID>-accept@<host>" as Reply-to and "<post GUID>-allow@<host>"
                // as Cc. The full post is attached through getModeratorMessage.
                if (forumDO.getListEnabled()) {
                    String replyToAddress = postData.getId().getGuid() + "-accept" + "@" + configuration.getMTAHost();
                    String ccToAddress = postData.getId().getGuid() + "-allow" + "@" + configuration.getMTAHost();

                    Address toAddress = null;
                    Address ccAddress = null;
                    String listName = null;

                    try {
                        ProjectPath projectPath = forumDO.getPath().getProjectPath();

                        // The full list name becomes the personal name shown on the addresses. If
                        // it cannot be encoded, a bare reply address is built instead.
                        listName = DiscussionUtil.getFullForumListName(projectPath, forumDO.getListName());

                        toAddress = new InternetAddress(replyToAddress, listName);
                        ccAddress = new InternetAddress(ccToAddress, listName);
                    }
                    catch (UnsupportedEncodingException uee) {
                        try {
                            toAddress = new InternetAddress(replyToAddress);
                        }
                        catch (AddressException addressException) {
                            throw new SfSystemException(addressException);
                        }
                    }

                    message = getModeratorMessage(message, forumDO, postData, posterDO, projectName, listName, context, locale, transport);
                    message.setProperty("Reply-to", replyToAddress);
                    message.setProperty("Cc", ccToAddress);

                    // If Post has parent Post, sets In-Reply-To property
                    PostKey replyToKey = postData.getReplyToId();
                    // A reply sets In-Reply-To to its parent's message id so mail clients thread
                    // the notice with the parent.
                    if (replyToKey != null) {
                        PostDO replyToDO = discussion.getPostData(replyToKey);
                        String inReplyTo = replyToDO.getMessageId();
                        message.setProperty("In-Reply-To", inReplyTo);
                    }
                }
                messagingService.sendMessage(message, messageSource, destination);
            }
            catch (TemplateDisabledException ignore) {
            }
            catch (InvalidMessageDestinationException exception) {
                smLogger.warn("Destination Invalid", exception);
            }
            catch (NoSuchObjectException exception) {
                smLogger.warn("Template not found", exception);
            }
            catch (InvalidMessageSourceException exception) {
                smLogger.warn("Invalid Message Source", exception);
            }
            catch (CouldNotSendMessageException exception) {
                smLogger.warn("Could Not Send Message", exception);
            }
            catch (InvalidUsernameException invalidUsernameException) {
                smLogger.warn("Invalid user name", invalidUsernameException);
            }
        }
    }

    /**
     * Wraps the moderator notice into a multipart/mixed message: a plain-text part with the
     * notice, followed by the pending post rendered through the mailing-list template as a
     * complete embedded message. Without stored MIME parts, or on a messaging or template failure,
     * the message passed in is returned.
     */
    private TextMessage getModeratorMessage(TextMessage message, ForumDO forumDO, PostDO postData, UserDO posterDO,
                                            String projectName, String listName, HashMap context, Locale locale,
                                            MessageTransport transport) {
        ConfigurationDO configuration = ServiceUtil.getConfigurationService().getConfiguration();
        try {
            MimePartList mBodyParts = ServiceUtil.getDiscussionService().listMimeParts(postData.getId());
            if (mBodyParts != null) {
                String postId = postData.getId().getGuid();
                // These keys feed the mailing-list post template, so the embedded copy looks like
                // the message the list would deliver, with its unsubscribe address and its link to
                // the post.
                context.put("unsubscribe", forumDO.getListName() + "-" + projectName + "-unsubscribe@"
                        + configuration.getMTAHost());
                context.put("configuration", configuration);
                context.put("forum", forumDO);
                context.put("url", configuration.getRootUrl() + "/go/" + postId);
                context.put("lastModifiedBy", posterDO != null ? posterDO.getFullName() : postData.getPosterId());

                TextMessage pendingTxtMsg = ServiceUtil.getMessagingService().
                        getTextMessageFromTemplate("discussion_mailinglist_post_template", context,
                                null, null, locale, null);

                DiscussionApplicationManager mgr = (DiscussionApplicationManager)
                        ServiceUtil.getApplicationRegistryService().getApplicationManager("Discussion");
                // The discussion application manager merges the rendered template body with the
                // post's stored MIME parts into the body parts of the embedded message.
                List<EmailBodyPart> bodyParts = mgr.convert(pendingTxtMsg.getBody(), mBodyParts);

                // System.getProperties returns the live JVM property set, so the SMTP host set
                // below changes the property for the whole JVM.
                Properties prop = System.getProperties();

                String smtphost = transport.getParameter("mail.smtp.host");
                if (smtphost != null) {
                    prop.setProperty("mail.smtp.host", smtphost);
                }
                // A port set as a JVM property takes precedence over the transport's parameter. If
                // neither is set, the moderator message cannot be built at all.
                String smtpport = System.getProperty("mail.smtp.port");
                if (smtpport == null) {
                    smtpport = transport.getParameter("mail.smtp.port");
                }
                if (smtpport == null) {
                    smLogger.error("SMTP port not set!");
                    throw new SfSystemException();
                }
                prop.setProperty("mail.smtp.port", smtpport);

                // getDefaultInstance returns the JVM-wide default mail session, created with these
                // properties on its first use only.
                Session session = Session.getDefaultInstance(prop);

                //organization mimetype, disposition and content-transfer-encoding 
                String mimeType = pendingTxtMsg.getMimeType();
                String multibyteContentType = MessagingPreferenceUtil.getMultibyteEncodingString();
                String contentTransferEncoding;
                // The charset and transfer encoding follow the body: multibyte text uses the
                // configured multibyte charset and encoding, and other text the standard text
                // ones.
                if (StringUtil.hasMultibyteCharacter(pendingTxtMsg.getBody())) {
                    mimeType += "; charset=" + multibyteContentType;
                    contentTransferEncoding = MessagingPreferenceUtil.getContentTransferEncodingMultibyte();
                }
                else {
                    String asciiContentType = MessagingPreferenceUtil.getUnicodeEncodingString();
                    mimeType += "; charset=" + asciiContentType;
                    contentTransferEncoding = MessagingPreferenceUtil.getContentTransferEncodingText();
                }

                // Only a subject with multibyte characters is encoded as an RFC 2047 "B" word. An
                // encoding failure keeps the raw subject.
                String pendingSubject = pendingTxtMsg.getTitle();
                try {
                    //encode to multi-byte character in subject
                    if (StringUtil.hasMultibyteCharacter(pendingSubject)) {
                        pendingSubject =
                                MimeUtility.encodeText(pendingSubject, multibyteContentType, "B");
                    }
                }
                catch (UnsupportedEncodingException uee) {
                    smLogger.warn("Could not encode subject with multi-byte in moderation message", uee);
                }
                // Line breaks are stripped from the subject so it cannot run into the following
                // header lines.
                MimeMessage pendingMimeMessage = EmailMimeMessage.createMessage(session,
                        StringUtil.replaceCRLF(pendingSubject, ""), mimeType, contentTransferEncoding, null, bodyParts);

                //check if From is set and if not, create From
                if (pendingMimeMessage.getHeader("From", null) == null) {
                    // Without a From header, the sender becomes the poster's email, or the guest's
                    // poster id. Only registered posters get a personal name, encoded when it
                    // contains multibyte characters.
                    InternetAddress from = new InternetAddress();
                    from.setAddress(posterDO != null ? posterDO.getEmail() : postData.getPosterId());
                    try {
                        //encode to multi-byte character in "from"
                        if (posterDO != null) {
                            if (StringUtil.hasMultibyteCharacter(posterDO.getFullName())) {
                                from.setPersonal(
                                        MimeUtility.encodeWord(posterDO.getFullName(), multibyteContentType, "B"));
                            }
                            else {
                                from.setPersonal(posterDO.getFullName());
                            }
                        }
                    }
                    catch (UnsupportedEncodingException uee) {
                        smLogger.warn("Could not set message poster name in the moderation message", uee);
                    }
                    pendingMimeMessage.setFrom(from);
                }
                //check if To is set and if not, set
                if (pendingMimeMessage.getHeader("To", null) == null) {
                    // Without a To header, the post's own address "<post GUID>@<host>" is used,
                    // with the list name shown as its personal name.
                    try {
                        String to = postId + "@" + configuration.getMTAHost();
                        InternetAddress recipient = new InternetAddress(to, listName);
                        pendingMimeMessage.setRecipients(Message.RecipientType.TO, new InternetAddress[]{recipient});
                    }
                    catch (UnsupportedEncodingException uee) {
                        smLogger.warn("Could not set recipients in the moderation message", uee);
                    }
                }

                //create the "mixed" mime structure, to place the text part and the moderated message
                List<EmailBodyPart> mixedBodyParts = new ArrayList<EmailBodyPart>();
                // The root part declares multipart/mixed and holds the notice text and the
                // embedded message as its children, in that order.
                List<Header> headers = new ArrayList<Header>();
                headers.add(new Header("Content-Type", "multipart/mixed"));
                EmailBodyPart root = EmailBodyPart.getRoot(headers, "");
                mixedBodyParts.add(root);
                //create a "text" part
                mixedBodyParts.add(root.getChild("text/plain", null, message.getBody()));
                //create the "complete moderation message" part
                mixedBodyParts.add(root.getChild(pendingMimeMessage, pendingSubject));
                
                //save the custom properties before creating a message
                Map<String, String> customHeaders = getCustomProperties(message);
                // The replacement message drops the properties of the old one. The custom X-
                // headers saved just above are copied back in the next step.
                message = new GenericMessage(StringUtil.replaceCRLF(message.getTitle(), ""), message.getBody(), mixedBodyParts);
                
                //now set the custom properties into the message 
                setCustomProperties(customHeaders, message);
            }
        }
        catch (MessagingException me) {
            smLogger.warn("Could not send moderation message", me);
        }
        catch (NoSuchObjectException exception) {
            smLogger.warn("Template not found", exception);
        }
        catch (TemplateDisabledException exception) {
            smLogger.warn("Template disabled!", exception);
        }
        return message;
    }

    /**
     * Collects the known custom header names that have a non-empty value, with line breaks removed
     * from each value.
     */
    private Map<String, String> getCustomProperties(TextMessage txtMessage) {
        Map<String, String> customHeaders = new HashMap<String, String>();
        for (int i = 0; i < MessagingConstants.HEADER_X_CUSTOM_LIST.length; i++) {
            String name = MessagingConstants.HEADER_X_CUSTOM_LIST[i];
            String value = txtMessage.getProperty(name);
            if (!StringUtil.isEmpty(value)) {
                customHeaders.put(name, StringUtil.replaceCRLF(value));
            }
        }
        return customHeaders;
    }

    private void setCustomProperties(Map<String, String> headers, TextMessage message) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            message.setProperty(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Emails the poster a rejection notice with the moderator's comment. A disabled template, an
     * unknown poster or a missing project each cancels the email without any error.
     */
    private void sendRejectPostMessage(String comment, PostDO postData) {

        UserService userService = ServiceUtil.getUserService();
        CoreService coreService = ServiceUtil.getCoreService();
        MessagingService messagingService = ServiceUtil.getMessagingService();
        HashMap context = new HashMap();
        try {
            UserDO poster = userService.getUserData(postData.getCreatedBy());
            ProjectKey projectKey = coreService.getProjectKey(postData.getPath().getProjectPath());
            ProjectDO projectDO = coreService.getProjectData(projectKey);
            context.put("projectName", projectDO.getTitle());
            context.put("post", postData);
            context.put("comment", comment);
            messagingService.sendTemplatedSystemEmail(poster, "reject_post_notification", context);

        }
        catch (TemplateDisabledException ignore) {
        }
        catch (InvalidUsernameException invalidUsernameException) {
        }
        catch (NoSuchObjectException noSuchObjectException) {
        }
    }

    /**
     * Emails the poster a notice listing the size rules that rejected the post, addressed by
     * username and using the template's default locale.
     */
    private void sendRuleRejectPostMessage(String postSubj, String listAddr, UserDO poster, String reason) {
        MessagingService messagingService = ServiceUtil.getMessagingService();
        HashMap context = new HashMap();

        context.put("postTitle", postSubj);
        context.put("postList", listAddr);
        context.put("postReason", reason);

        messagingService.sendTemplatedEmailTransportSystemSourceMessage("rule_reject_post_notification", context, 
        		 null, null, null,
                        false, poster.getUsername(), null);
    }

    //////////////////////////////////////////////////////////////////////////////////
    // EMAIL REJECTION HERE
    //////////////////////////////////////////////////////////////////////////////////

    public void sendEmailFilterRejectPostMessage(ForumDO forumDO, PostDO replyToPostDO, String subject, String posterId,
                                                 String bundleKey, Object[] args) {
        // Emails the poster a notice that a filter rejected the email. It names the forum's list
        // address, or the parent post's address "<post GUID>@<host>" when the email was a reply. A
        // missing project is wrapped as SfSystemException.
        ConfigurationDO configDO = ServiceUtil.getConfigurationService().getConfiguration();
        CoreService coreService = ServiceUtil.getCoreService();
        MessagingService messagingService = ServiceUtil.getMessagingService();
        ServiceUtil.getUserService();

        try {
            ProjectDO projectDO = coreService.getProjectData(forumDO.getProjectId());
            String listAddr = null;
            if (replyToPostDO == null) {
                listAddr = forumDO.getListName() + "-" + projectDO.getTitle()
                        + "@" + configDO.getMTAHost();
            }
            else {
                listAddr = replyToPostDO.getId().getGuid() + "@" + configDO.getMTAHost();
            }

            // Getting the user's configured locale
            UserDO userData = ServiceUtil.getAuthenticationService().getCurrentUserData();
            // The guest account always uses the system default locale; other users use their own,
            // falling back to the default.
            Locale locale = null;
            if ("nobody".equals(userData.getUsername())) {
                locale = configDO.getSystemDefaultLocale();
            }
            else {
                locale = userData.getLocale();
                if (locale == null) {
                    locale = configDO.getSystemDefaultLocale();
                }
            }

            // Without format arguments the bundle string is looked up plainly, and with them it is
            // formatted with args.
            String reason = null;
            if (args == null) {
                reason = Localizer.getLocalizedApplicationString(
                        bundleKey, "discussion", locale);
            }
            else {
                reason = Localizer.getLocalizedApplicationString(
                        bundleKey, args, "discussion", locale);
            }
            HashMap context = new HashMap();

            context.put("postTitle", subject);
            context.put("postList", listAddr);
            context.put("postReason", reason);
            messagingService.sendTemplatedEmailTransportSystemSourceMessage("email_filter_reject_post_notification", context,
                    null,null, locale, false, userData.getUsername(), null);
        }
        catch (NoSuchObjectException noSuchObjectException) {
            throw new SfSystemException(noSuchObjectException);
        }
    }

    private PostLocalHome getPostLocalHome() {
        return PostUtil.localHome();
    }

    /**
     * Creates a new topic helper on each call; unlike the forum and MIME-part helpers it is not
     * cached.
     */
    private TopicHelperLocal getTopicHelperLocal() {
        try {
            return TopicHelperUtil.localHome().create();
        }
        catch (CreateException exception) {
            throw new SfSystemException(exception);
        }
    }

    /**
     * Removes one post completely. Its monitoring subscriptions, both user and guest, go first,
     * then the generic item entity, then the post entity. Any lookup or removal failure is wrapped
     * as SfSystemException.
     */
    private void removePost(ItemPath postPath) {

        ServiceUtil.getCoreService();
        try {
            MonitoringService monitoringService = ServiceUtil.getMonitoringService();
            PostDO postData = getPostData(postPath);
            PostLocal postLocal = getPostLocal((PostKey) postData.getId());
            PostKey postKey = (PostKey) ServiceUtil.getCoreService().getItemKey(postPath);
            ItemLocal postItemLocal = ItemUtil.localHome().findByPrimaryKey(postKey.getGuid());

            //Delete the associated subscription
            monitoringService.deleteSubscriptionsByObject(postData.key());
            monitoringService.deleteGuestSubscriptionsByObject(postData.key());
            //Delete the actual post
            postItemLocal.remove();
            postLocal.remove();
        }
        catch (FinderException exception) {
            throw new SfSystemException(exception);
        }
        catch (RemoveException ex) {
            throw new SfSystemException(ex);
        }
        catch (NoSuchObjectException exception) {
            throw new SfSystemException(exception);
        }
    }

    private void removeTopic(FolderPath topicPath) {
        // The current override value is saved and set to TRUE for the duration of the removal. The
        // finally block restores the saved value even when removal fails.
        boolean eventFilterOverride = MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.get();
        CoreService coreService = ServiceUtil.getCoreService();
        FolderLockManager.MonitorLock monitorLock = null;
        try {
            MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(Boolean.TRUE);
            FolderKey topicKey = coreService.getFolderKey(topicPath);
            FolderDO folderData = coreService.getFolderData(topicKey);
            FolderLocal topicLocal = FolderUtil.localHome().findByPrimaryKey(topicKey.getGuid());
            MonitoringService monitoringService = ServiceUtil.getMonitoringService();
            // Lock the parent folder before modifying its children.
            FolderLockManager folderLockMgr = FolderLockManager.getInstance();
            // The parent forum's monitor lock is held while a child is removed and the siblings'
            // display positions are shifted.
            monitorLock = folderLockMgr.acquireMonitorLock(topicPath.getParentFolderPath());
            monitorLock.lock();
            int displayPosition = topicLocal.getDisplayPosition();
            FolderKey parentFolderKey = coreService.getFolderKey(topicPath.getParentFolderPath());
            Collection childFolders = topicLocal.getChildFolders();
            // Only a topic with no child folders and at most one item can be removed this way.
            // That matches a topic whose single post is being rejected.
            if (childFolders.size() > 0) {
                throw new SfSystemException("Topic has child folders and hence could not be deleted.");
            }
            Collection items = topicLocal.getItems();
            if (items.size() > 1) {
                throw new SfSystemException("Topic multiple posts could not be deleted");
            }
            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                ItemLocal item = (ItemLocal) iterator.next();
                removePost(item.getItemPath());
            }
            monitoringService.deleteSubscriptionsByObject(topicKey);
            monitoringService.deleteGuestSubscriptionsByObject(topicKey);
            // The folder is removed before re-sequencing, so the finder below only returns the
            // siblings that followed it.
            topicLocal.remove();
            // Re-sequence remaining folders in the monitor block.
            Collection siblings = FolderUtil.localHome().findByParentAndGreaterThanDisplayPosition(parentFolderKey.getGuid(), displayPosition);
            // Closes the gap left by the removed topic. With the topic at position 3, siblings at
            // 4 and 5 move to 3 and 4.
            for (Iterator iterator = siblings.iterator(); iterator.hasNext(); ) {
                FolderLocal sibling = (FolderLocal) iterator.next();
                sibling.setDisplayPosition(sibling.getDisplayPosition() - 1);
            }
            // The topic's own monitor lock entry is deleted, since its folder no longer exists.
            FolderLockManager.getInstance().deleteMonitorLock(folderData.getPath());
        }
        catch (FinderException exception) {
            throw new SfSystemException(exception);
        }
        catch (RemoveException exception) {
            throw new SfSystemException(exception);
        }
        catch (NoSuchObjectException exception) {
            throw new SfSystemException(exception);
        }
        finally {
            // The lock is released only if it was acquired, so a failure before locking skips the
            // unlock.
            MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(eventFilterOverride);
            if (monitorLock != null) {
                monitorLock.unlock();
            }
        }
    }


    /**
     * Created on first use and then reused for the life of this bean instance.
     */
    private ForumHelperLocal getForumHelper() {
        if (mForumHelperLocal != null) {
            return mForumHelperLocal;
        }
        try {
            mForumHelperLocal = ForumHelperUtil.localHome().create();
        }
        catch (CreateException exception) {
            throw new SfSystemException(exception);
        }
        return mForumHelperLocal;
    }

    /**
     * Created on first use and then reused for the life of this bean instance.
     */
    private MimePartHelperLocal getMimePartHelper() {
        try {
            if (mMimePartHelperLocal == null) {
                mMimePartHelperLocal = MimePartHelperUtil.localHome().create();
            }
        }
        catch (CreateException exception) {
            throw new SfSystemException(exception);
        }
        return mMimePartHelperLocal;
    }

    /**
     * Search covers public and private forums in two queries, public first, both with permission
     * checks. A permission denial on either query only leaves that half empty, so the result is
     * the public rows followed by the private rows.
     */
    public PostList listSearchPosts(ProjectPath projectPath, Filter filter, boolean orderByReplyPath,
                                    boolean recursive, boolean onlyApprovedPosts)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        PostList postList = new PostList();
        PostList publicList = null;
        PostList pvtList = null;
        try {
            // Public forums are queried with a permission check. A permission denial on either
            // half only yields an empty half.
            publicList = getPostList(projectPath, filter, orderByReplyPath,
                    recursive, onlyApprovedPosts, false, true, false);
        }
        catch (RBACPermissionDeniedException e) {
            publicList = new PostList();
        }
        postList.addAll(publicList);
        try {
            // For a FilterCombiner with RBAC parameters, the operation is switched to the
            // private-post view before the private query. The change stays on the caller's filter
            // after this method returns.
            if (filter instanceof FilterCombiner)
                if (((FilterCombiner) filter).hasRBACParameters())
                    ((FilterCombiner) filter).setOperation(PostType.CATEGORY_VIEW.VIEW_PRIVATE_POST);
            pvtList = getPostList(projectPath, filter,
                    orderByReplyPath, recursive, onlyApprovedPosts, true, true, false);
        }
        catch (RBACPermissionDeniedException e) {
            pvtList = new PostList();
        }
        postList.addAll(pvtList);
        return postList;
    }

    /**
     * Builds a MIME message for a post that has none. Stored attachments become file data sources
     * with their stored name and type, and cc recipients and the web-post marker header are added
     * when a cc list is given. Missing files and messaging errors are logged and wrapped.
     */
    private EmailMimeMessage createMessage(String title, String message,
                                           StoredFileDO[] attachmentFiles,
                                           String ccRecipients) {
        EmailMimeMessage mMimeMessage = null;
        try {

            if (attachmentFiles != null && attachmentFiles.length > 0) {
                DataSource[] sources = new DataSource[attachmentFiles.length];
                for (int i = 0; i < attachmentFiles.length; i++) {
                    StoredFileDO fileData = attachmentFiles[i];
                    String encodeFileName = fileData.getFileName();
                    try {
                        // File names with multibyte characters are RFC 2047 "B" encoded in the
                        // configured mail charset. If encoding fails, the raw name is kept.
                        if (StringUtil.hasMultibyteCharacter(encodeFileName)) {
                            ConfigurationDO config =
                                    ServiceUtil.getConfigurationService().getConfiguration();
                            encodeFileName = MimeUtility.encodeText(encodeFileName,
                                    config.getMailCharacterEncodingMultibyte(), "B");
                        }
                    }
                    catch (UnsupportedEncodingException unsupportedEncodingException) {
                    }
                    final String fileName = encodeFileName;
                    final String contentType = fileData.getMimeType();
                    FileStorageService fileStorageService = ServiceUtil.getFileStorageService();
                    RawFileStorage rawFileStorage = fileStorageService.getRawFileStorage();
                    // The anonymous subclass reports the stored file name and MIME type instead of
                    // the raw storage file's own name and guessed type.
                    sources[i] =
                            new FileDataSource(rawFileStorage.fetchStoredFile(fileData.getRawFileId())) {
                                public String getName() {
                                    return fileName;
                                }

                                public String getContentType() {
                                    return contentType;
                                }
                            };

                }
                mMimeMessage = EmailMimeMessage.createMessage(
                        new ArrayList(), message, title, sources, null, null, false);
            }
            else {
                mMimeMessage = EmailMimeMessage.createMessage(
                        new ArrayList(), message, title, null, null, false);
            }

            if (!StringUtil.isEmpty(ccRecipients)) {
                // Semicolons and whitespace both become commas, so "a@x; b@y" turns into
                // "a@x,,b@y".
                mMimeMessage.setHeader("Cc", ccRecipients.replaceAll("[;\\s]", ","));
                mMimeMessage.setHeader("X-TeamForge-WebPost", "true");
            }

            return mMimeMessage;
        }
        catch (FileNotFoundException e) {
            smLogger.error("Error creating EmailMimeMessage for Post Item:" + e.getMessage());
            throw new SfSystemException(e);
        }
        catch (MessagingException e) {
            smLogger.error("Error creating EmailMimeMessage for Post Item:" + e.getMessage());
            throw new SfSystemException(e);
        }
    }
    
    /**
     * Applies the discussion message filtering rules.
     */
    public void applyMessageFilters(String title, String message, MimeMessage mimeMessage) 
            throws PostRejectContentException, PostRejectHeaderException {
        // Content rules always run. Header rejection and header removal need a MIME message and
        // run only when one is given, rejection first, so a rejected message is not altered.
        ConfigurationDO configDO = 
            ServiceUtil.getConfigurationService().getConfiguration();
        rejectContent(title, message, configDO);
        if (mimeMessage != null) {
            rejectHeaders(mimeMessage, configDO);
            removeHeaders(mimeMessage, configDO);
        }
    }

    private void removeHeaders(MimeMessage mimeMessage, ConfigurationDO configDO) {
        String removeHeaders = configDO.getDiscussionRemoveHeaders();
        if(!StringUtil.isEmpty(removeHeaders)){
            // The setting is a comma-separated list of header names. Blank entries are skipped,
            // and each name is trimmed before the header is removed from the message in place.
            String [] remHeaders = removeHeaders.split(",");
            for (int i = 0; i< remHeaders.length ; i++) {
                String headerName = remHeaders[i];
                if(!StringUtil.isEmpty(headerName)){
                    try {
                        mimeMessage.removeHeader(headerName.trim());
                    }
                    catch (MessagingException e) {
                        throw new SfSystemException(e);
                    }
                }
            }
        }
    }

    private void rejectContent(String title, String message, ConfigurationDO configDO) 
            throws PostRejectContentException{
        String rejectContents = configDO.getDiscussionRejectContent();
        if(!StringUtil.isEmpty(rejectContents)){
            // Each comma-separated entry is a regular expression that must match the whole title
            // or the whole body, as String.matches requires. For example, ".*casino.*" rejects
            // "Big casino deals", while "casino" alone would not.
            String [] rejContents = rejectContents.split(",");
            for (int i = 0; i < rejContents.length ; i++) {
                String regex = rejContents[i];
                if(!StringUtil.isEmpty(regex)){
                    if(title.matches(regex)||message.matches(regex)) throw 
                    new PostRejectContentException();
                }
            }
        }
    }
    
    private void rejectHeaders(MimeMessage mimeMessage, ConfigurationDO configDO) 
            throws PostRejectHeaderException{
        String rejectHeaders = configDO.getDiscussionRejectHeaders();
        if(!StringUtil.isEmpty(rejectHeaders)){
            String [] rejHeaders = rejectHeaders.split(",");
            List headers; 
            try {
                // If the headers cannot be read, header rejection is skipped and the message is
                // allowed through.
                headers = getMimePartHelper().getHeaders(mimeMessage);
            }
            catch (MessagingException e) {
                // ignore - no headers
                return ;
            }
            for (int i = 0; i < rejHeaders.length ; i++) {
                // Entries have the form "Name: regex" and are split at the first colon. Entries
                // without a colon are ignored. "X-Spam-Flag: YES" becomes the pattern
                // "X-Spam-Flag:YES".
                int index = rejHeaders[i].indexOf(":");
                if(index != -1){
                    String headerName =  rejHeaders[i].substring(0, index).trim();
                    String headerValue =  rejHeaders[i].substring(index+1).trim();
                    String regex = headerName+":"+headerValue;
                    rejectHeader(regex, headers);
                }
            }
        }
    }

    /**
     * Each header is tested as "Name:Value" with no space, the same shape rejectHeaders builds its
     * pattern in. The first header that matches rejects the post.
     */
    private void rejectHeader(String regex, List headers) 
            throws PostRejectHeaderException {
        Iterator i = headers.iterator();
        while(i.hasNext()){
           Header h =  (Header) i.next();
           String hdr = h.getName()+":"+h.getValue();
           if(hdr.matches(regex))
               throw new PostRejectHeaderException();
        }
        
    }
}
