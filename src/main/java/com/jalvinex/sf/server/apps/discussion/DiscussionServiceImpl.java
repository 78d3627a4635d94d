package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.attachment.AttachmentService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.discussion.CannotDeleteFirstPostException;
import com.jalvinex.sf.server.services.discussion.DiscussionConstants;
import com.jalvinex.sf.server.services.discussion.DiscussionService;
import com.jalvinex.sf.server.services.discussion.DuplicateListNameException;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.discussion.ForumList;
import com.jalvinex.sf.server.services.discussion.ForumSummaryDO;
import com.jalvinex.sf.server.services.discussion.ForumSummaryList;
import com.jalvinex.sf.server.services.discussion.InvalidListNameException;
import com.jalvinex.sf.server.services.discussion.InvalidMessageIdException;
import com.jalvinex.sf.server.services.discussion.InvalidPostApprovalException;
import com.jalvinex.sf.server.services.discussion.MimePartList;
import com.jalvinex.sf.server.services.discussion.PendingPostStatusException;
import com.jalvinex.sf.server.services.discussion.PostDO;
import com.jalvinex.sf.server.services.discussion.PostList;
import com.jalvinex.sf.server.services.discussion.PostListFilter;
import com.jalvinex.sf.server.services.discussion.PostRejectContentException;
import com.jalvinex.sf.server.services.discussion.PostRejectHeaderException;
import com.jalvinex.sf.server.services.discussion.PostRow;
import com.jalvinex.sf.server.services.discussion.PostRuleRejectException;
import com.jalvinex.sf.server.services.discussion.TopicDO;
import com.jalvinex.sf.server.services.discussion.TopicList;
import com.jalvinex.sf.server.services.discussion.TopicSummaryList;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.MessagingTemplateDO;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.DiscussionApplication;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ForumType;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.PostType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TopicKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Iterator;

import javax.ejb.CreateException;
import javax.mail.internet.MimeMessage;

/**
 * Discussion service implementation.
 */
public class DiscussionServiceImpl extends Service implements DiscussionService {

    /**
     * Null until the first call to getForumHelper creates it. Read it through that getter, not
     * directly.
     */
    private ForumHelperLocal mForumHelper = null;

    /**
     * Null until the first call to getTopicHelper creates it.
     */
    private TopicHelperLocal mTopicHelper = null;

    /**
     * Null until the first call to getPostHelper creates it.
     */
    private PostHelperLocal mPostHelper = null;

    /**
     * Null until the first call to getMimePartHelper creates it.
     */
    private MimePartHelperLocal mMimePartHelper = null;

    private static Logger smLogger = Logger.getLogger(DiscussionServiceImpl.class);

    /**
     * Null until the first call to getModeratorHelper creates it.
     */
    private ModeratorHelperLocal mModeratorHelper = null;
    
    /**
     * Null until the first call to getTrustedUserHelper creates it.
     */
    private TrustedUserHelperLocal mTrustedUserHelper = null;


    /**
     * <p/>
     * Initialize the Discussion Application.
     * <p/>
     * It is used to setup common settings for the Discussion application within
     * a project.
     *
     * @param projectId the project id where this application is installed
     * @param rootFolderId the root folder id for this application in projectId
     */
    public void initialize(ProjectKey projectId, FolderKey rootFolderId) {
        // Per-project forum settings are set up under rootFolderId by the forum helper.
        ForumHelperLocal forumHelper = getForumHelper();
        forumHelper.initialize(projectId, rootFolderId);
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.services.ServiceBase#start(com.jalvinex.sf.server.services.ServiceMetaData)
     *
     * Start implementation for the discussion forum. This method links the forum change
     * notification template to forum update events and creates the post feed cache.
     */
    public void start(ServiceMetaData serviceInfo) {
        // The caller's identity is saved here and restored below. The template lookup and the
        // monitoring link both run as the system user.
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserService userService = ServiceUtil.getUserService();
        UserDO currentUser = authService.getCurrentUser();
        // From this point until the restore, every service call in start acts as the system user.
        authService.setCurrentUser(userService.getSystemUserData());

        MessagingService messagingService = ServiceUtil.getMessagingService();
        CacheService cacheService = ServiceUtil.getCacheService();
        MessagingTemplateDO changeTemplateDO = null;
        try {
        try {
            // The template is looked up by a fixed name. If the template is missing, startup
            // aborts with SfSystemException. If it is disabled, only the monitoring link is
            // skipped.
            changeTemplateDO = messagingService.getMessagingTemplateData("forum_change_notification");
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        catch (TemplateDisabledException e) {
            // template disabled, changeTemplateDO stays null
        }
        // The link exists only when the template is enabled. It ties "update" events on forum
        // folders to the change notification template.
        if (changeTemplateDO != null) {
            MonitoringService monitoringService = ServiceUtil.getMonitoringService();
            monitoringService.createMonitoringTemplateLink(changeTemplateDO.key(),
                                                           "update",
                                                           FolderEvent.getEventCategory(ForumType.getType()));
        }
        }
        finally {
            // The caller's identity is restored before the cache is created.
            authService.setCurrentUser(currentUser);
        }

        // The cache name "PostFeed" must match deleteCache in stop and removeCachedObject in
        // deletePost. Otherwise feed entries would be neither cleared on delete nor dropped on
        // shutdown.
        cacheService.createCache("PostFeed", 150, 3600000L);
    }

    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {
        CacheService cacheService = ServiceUtil.getCacheService();
        // Removes the cache created in start, using the same name.
        cacheService.deleteCache("PostFeed");
    }

    /**
     * Create a new forum.
     *
     * @param projectPath parent project in which to create this forum.
     * @param name name of forum.
     * @param listName the name of the email distribution list
     * @param title title of forum.
     * @param description description of forum.
     * @param listEnabled indicate whether to add forum list feature.
     * @param prefix forum list prefix.
     * @param footer forum list footer.
     * @param type type of forum.
     * @exception InvalidNameException Thrown if the name is invalid
     * @exception ObjectAlreadyExistsException Thrown if forum object already exists
     * @exception DuplicateListNameException Thrown if the list name is not unique
     * @exception InvalidListNameException Thrown if the list name is invalid
     */
    public ForumDO createForum(ProjectPath projectPath,
                               String name,
                               String listName,
                               String title,
                               String description,
                               boolean listEnabled,
                               String prefix,
                               String footer,
                               String type) throws InvalidNameException,
                                                   ObjectAlreadyExistsException,
                                                   DuplicateListNameException,
                                                   InvalidListNameException
    {

        // Project groups cannot hold forums. The request is rejected with an unchecked exception,
        // not one of the declared checked ones, so callers catching only those will not see it.
        if (projectPath.isProjectGroup()) {
            throw new SfSystemException("Discussion forum not supported for project Group");
        }
        // This overload fills in defaults: a public forum, reply-to "REPLYTOLIST" and message size
        // 0. Email posting and web posting are limited to FORUM_POSTERS, email monitoring to
        // FORUM_VIEWERS, and the captcha setting is "AN". Changing a value here changes every
        // forum created through the shorter overload.
        return getForumHelper().createForum(projectPath,
                                            name,
                                            listName,
                                            title,
                                            description,
                                            listEnabled,
                                            prefix,
                                            footer,
                                            type,
                                            false,
                                            "REPLYTOLIST",
                                            0,
                                            DiscussionConstants.FORUM_POSTERS.intValue(),
                                            DiscussionConstants.FORUM_VIEWERS.intValue(),
                                            DiscussionConstants.FORUM_POSTERS.intValue(),
                                            "AN");

    }

    /**
     * Create a new forum.
     *
     * @param projectPath parent project in which to create this forum.
     * @param name name of forum.
     * @param listName the name of the email distribution list
     * @param title title of forum.
     * @param description description of forum.
     * @param listEnabled indicate whether to add forum list feature.
     * @param prefix forum list prefix.
     * @param footer forum list footer.
     * @param type type of forum.
     * @param isPrivate indicates if this forum is private or public.
     * @param replyTo options for the reply-to header.
     * @param messageSize max value allowed for messages.
     * @param emailPosting email posting setting.
     * @param emailMonitoring email monitoring setting.
     * @param webPosting web posting setting.
     * @param captcha CAPTCHA setting.
     * @exception InvalidNameException Thrown if the name is invalid
     * @exception ObjectAlreadyExistsException Thrown if forum object already exists
     * @exception DuplicateListNameException Thrown if the list name is not unique
     * @exception InvalidListNameException Thrown if the list name is invalid
     */
    public ForumDO createForum(ProjectPath projectPath,
                               String name,
                               String listName,
                               String title,
                               String description,
                               boolean listEnabled,
                               String prefix,
                               String footer,
                               String type,
                               boolean isPrivate,
                               String replyTo,
                               int messageSize,
                               int emailPosting,
                               int emailMonitoring,
                               int webPosting,
                               String captcha) throws InvalidNameException,
                                                      ObjectAlreadyExistsException,
                                                      DuplicateListNameException,
                                                      InvalidListNameException
    {

        // Same project-group check as the shorter overload. Each overload calls the helper
        // directly, so both must keep the check.
        if (projectPath.isProjectGroup()) {
            throw new SfSystemException("Discussion forum not supported for project Group");
        }
        // All settings are passed through unchanged. Range checks on messageSize and the posting
        // values are left to the helper.
        return getForumHelper().createForum(projectPath,
                                            name,
                                            listName,
                                            title,
                                            description,
                                            listEnabled,
                                            prefix,
                                            footer,
                                            type,
                                            isPrivate,
                                            replyTo,
                                            messageSize,
                                            emailPosting,
                                            emailMonitoring,
                                            webPosting,
                                            captcha);

    }

    /**
     * Get the data for a given forum.
     *
     * @param forumPath the folder path to the forum to return.
     * @return ForumDO the object details of the forum found at
     * forumPath.
     */
    public ForumDO getForumData(FolderPath forumPath) {
        return getForumHelper().getForumData(forumPath);
    }

    /**
     * Locates the given forum given the project the forum belongs to, the
     * list name of the forum to find
     *
     * @param projectPath the project the forum belongs to
     * @param listName the list name of the forum to find
     * @return the ForumDO corresponding to projectPath, listName.
     * @exception InvalidListNameException Thrown if the list name is invalid
     */
    public ForumDO getForumData(ProjectPath projectPath, String listName) throws
            InvalidListNameException {
        return getForumHelper().getForumData(projectPath, listName);
    }

    /**
     * Get the forum summary data for a given forum.
     *
     * @param forumPath the folder path to the forum for which summary data is to be returned
     * @return ForumSummaryDO the summary details of the forum found at
     * forumPath.
     */
    public ForumSummaryDO getForumSummaryData(FolderPath forumPath) throws RBACPermissionDeniedException {
        return getForumHelper().getForumSummaryData(forumPath);
    }

    /**
     * Update the summary of a forum with post details.
     *
     * @param following the post details.
     * @param forumPath the path to the forum to update.
     * @param create whether the summary is updated for a newly created post.
     * @param perTopicCount the number of posts in the topic.
     * @exception VersionMismatchException Thrown if the version of the object used to store the data is out of date
     * @exception NoSuchObjectException Thrown if the object specified cannot be found on the system
     */
    public void setForumSummary(PostDO following,
                                FolderPath forumPath,
                                boolean create,
                                int perTopicCount) throws VersionMismatchException, NoSuchObjectException
    {
        // Update summary data
        getForumHelper().setForumSummary(following, forumPath, create, perTopicCount);
    }


    /**
     * Update the <code>ForumDO</code> for a forum with the data provided.
     *
     * @param forumData the object details for the forum.
     *
     * @exception VersionMismatchException thrown when unable to lock the forumData
     * @exception NoSuchObjectException thrown if forumData is not found
     * @exception InvalidListNameException thrown if forumData.getListName is invalid
     * @exception DuplicateListNameException thrown if listName is not unique
     */
    public void setForumData(ForumDO forumData) throws VersionMismatchException, NoSuchObjectException,
            DuplicateListNameException, InvalidListNameException {

        getForumHelper().setForumData(forumData);

    }


    /**
     * List all the data for forums in the given project that meet the supplied filter.
     *
     * @param projectPath the project from which to find the given forum.
     * @param filter the filter conditions
     * @return ForumSummaryList all the data for forums in projectPath that meet filter
     * @throws RBACPermissionDeniedException if user is unauthorized
     * @throws SearchQuerySyntaxException
     */
    public ForumSummaryList listForumSummary(ProjectPath projectPath,
                                             Filter filter) throws RBACPermissionDeniedException,
            SearchQuerySyntaxException
    {
        return getForumHelper().listForumSummary(projectPath, filter);
    }

    /**
     * List all the forums in the given project.
     *
     * @param projectPath the project from which to find the given forum.
     * @param filter the filter conditions
     * @return ForumList all the forums in projectPath that meet filter
     * @throws SearchQuerySyntaxException
     */
    public ForumList listForums(ProjectPath projectPath,
                                Filter filter) throws RBACPermissionDeniedException, 
                                SearchQuerySyntaxException {
        // The flags mean not recursive and no monitoring data. listForumsWithMonitoring passes
        // true as the last flag.
        return getForumHelper().listForums(projectPath, filter, false, false);
    }

    /**
     * List all the forums in the given project that have the reply-to header set to
     * reply to forum.
     *
     * @param projectPath the project from which to get forums for.
     * @param filter the filters which can be applied to the forums.
     * @return ForumList all the forums with forum.reply-to set.
     * @throws RBACPermissionDeniedException if user is unauthorized.
     * @throws SearchQuerySyntaxException
     */
    public ForumList listForumsWithReplyTo(ProjectPath projectPath,
                                           Filter filter) throws RBACPermissionDeniedException,
            SearchQuerySyntaxException {
        // Same flag meaning as listForums: not recursive and no monitoring data.
        return getForumHelper().listForumsWithReplyTo(projectPath, filter, false, false);
    }

    /**
     * List all the forums in the given project.
     *
     * @param projectPath the project from which to find the given forum.
     * @param filter the filter conditions
     * @param recursive if the method must look in all project groups under this project
     * @return ForumList
     * @throws SearchQuerySyntaxException
     */
    public ForumList listForums(ProjectPath projectPath,
                                Filter filter,
                                boolean recursive) throws RBACPermissionDeniedException,
            SearchQuerySyntaxException
    {
        // Monitoring data is left out. Only the recursive flag comes from the caller.
        return getForumHelper().listForums(projectPath, filter, recursive, false);
    }

    /**
     * List all the forums in the given project, including their monitoring information.
     *
     * @param projectPath the project from which to find the given forum.
     * @param filter the filter conditions
     * @return ForumList all the forums in projectPath that meet filter,
     * include their monitoring info
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    public ForumList listForumsWithMonitoring(ProjectPath projectPath,
                                              Filter filter) throws RBACPermissionDeniedException,
            SearchQuerySyntaxException
    {
        // The last flag adds monitoring data. The search is not recursive.
        return getForumHelper().listForums(projectPath, filter, false, true);
    }

    /**
     * List all the forums in the given project, including their monitoring information.
     *
     * @param projectPath the project from which to find the given forum.
     * @param filter the filter conditions
     * @param recursive search subfolders, projects.
     * @return ForumList all the forums in projectPath that meet filter,
     * include their monitoring info
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    public ForumList listForumsWithMonitoring(ProjectPath projectPath,
                                              Filter filter,
                                              boolean recursive) throws RBACPermissionDeniedException,
            SearchQuerySyntaxException
    {
        return getForumHelper().listForums(projectPath, filter, recursive, true);
    }

    /**
     * Create a new topic.
     *
     * @param forumPath the forum in which to add the topic.
     * @param messageId the messageId of the topic.
     * @param topicTitle the topic title.
     * @param message the topic message.
     * @param attachmentFiles the file attachments for the topic.
     * @param ccRecipients the user IDs to cc to.
     * @exception InvalidNameException Thrown if the name contains invalid characters
     * @exception ObjectAlreadyExistsException Thrown if object already exists
     * @exception InvalidMessageIdException Thrown if the format of the messageId is invalid
     * @exception PostRuleRejectException
     * @exception PostRejectContentException
     * @exception PostRejectHeaderException
     */
    public TopicDO createTopic(FolderPath forumPath,
                               final String messageId,
                               final String topicTitle,
                               String message,
                               final StoredFileDO[] attachmentFiles,
                               final String ccRecipients) throws InvalidNameException,
                                                           ObjectAlreadyExistsException, 
                                                           InvalidMessageIdException, 
                                                           PostRuleRejectException,
                                                           PostRejectContentException,
                                                           PostRejectHeaderException
    {

        // Create topic
        return getTopicHelper().createTopic(forumPath,
                                            null,
                                            messageId,
                                            topicTitle,
                                            message,
                                            attachmentFiles,
                                            ccRecipients);

    }

    /**
     * Create a new topic.
     *
     * @param forumDO the forum in which to add the topic.
     * @param posterId the id of the topic creator.
     * @param messageId the messageId of the topic.
     * @param topicTitle the topic title.
     * @param message the topic message.
     * @param attachmentFiles the file attachments for the topic.
     * @param mimeMessage JavaMail MimeMessage, null for non-email
     * @exception InvalidNameException Thrown if the name contains invalid characters
     * @exception ObjectAlreadyExistsException Thrown if object already exists
     * @exception InvalidMessageIdException Thrown if the format of the messageId is invalid
     * @exception PostRuleRejectException
     * @exception PostRejectContentException
     * @exception PostRejectHeaderException
     */
    public TopicDO createTopicWithCountCheck(ForumDO forumDO,
                                             String posterId,
                                             final String messageId,
                                             final String topicTitle,
                                             String message,
                                             final StoredFileDO[] attachmentFiles,
                                             MimeMessage mimeMessage) throws InvalidNameException,
                                                                             ObjectAlreadyExistsException, 
                                                                             InvalidMessageIdException, 
                                                                             PostRuleRejectException,
                                                                             PostRejectContentException,
                                                                             PostRejectHeaderException
    {

        // Create topic
        return getTopicHelper().createTopicWithCountCheck(forumDO,
                                                          posterId,
                                                          messageId,
                                                          topicTitle,
                                                          message,
                                                          attachmentFiles,
                                                          mimeMessage);
    }

    /**
     * List all the data for a topic in the given forum meeting the supplied filter
     *
     * @param forumPath the path to the forum to search.
     * @param filter the filter to apply.
     * @return List all the TopicSummaryDO for topics in the forum found at forumPath that
     * meet filter
     * @throws RBACPermissionDeniedException if the method caller does not have read rights
     * @throws SearchQuerySyntaxException
     */
    public TopicSummaryList listTopicSummary(FolderPath forumPath,
                                             Filter filter) throws RBACPermissionDeniedException,
            SearchQuerySyntaxException
    {
        TopicSummaryList topicSummaryList = getTopicHelper().listTopicSummary(forumPath, filter);
        return topicSummaryList;
    }

    /**
     * List all the topics in the given entity meeting the supplied filter
     *
     * @param entityPath the project from which to find the given topic.
     * @param filter the filter conditions
     * @param recursive if the method must look in all project groups under this project
     * @return List all topics under entityPath which meet the filter conditions
     */
    public TopicList listTopics(ProjectPath entityPath,
                                Filter filter,
                                boolean recursive) throws RBACPermissionDeniedException,
            SearchQuerySyntaxException
    {
        // The last flag is false, so no monitoring data. listTopicsWithMonitoring passes true.
        return getTopicHelper().listTopics(entityPath, filter, recursive, false);
    }

    /**
     * List all the topics in the given entity meeting the supplied filter and
     * also get the monitoring information for the topic, if any
     *
     * @param entityPath the project from which to find the given topic.
     * @param filter the filter conditions
     * @param recursive if the method must look in all project groups under this project
     * @return List all topics under entityPath which meet the filter conditions
     */
    public TopicList listTopicsWithMonitoring(ProjectPath entityPath,
                                              Filter filter,
                                              boolean recursive) throws RBACPermissionDeniedException,
            SearchQuerySyntaxException
    {
        // The last flag is true, so monitoring data is included for each topic.
        return getTopicHelper().listTopics(entityPath, filter, recursive, true);
    }

    /**
     * Get the details for the given topic.
     *
     * @param topicPath the path for the topic which information is required.
     * @return TopicDO topic information for topic at topicPath.
     */
    public TopicDO getTopicData(FolderPath topicPath) {
        return getTopicHelper().getTopicData(topicPath);
    }

    /**
     * Increment view count on given topic.
     *
     * @param topicKey the topic to increment the view count on.
     * @exception NoSuchObjectException if no such topic is found
     */
    public void incrementTopicViewCount(TopicKey topicKey) throws NoSuchObjectException {
        getTopicHelper().incrementTopicViewCount(topicKey);
    }


    /**
     * Approves a pending post.
     *
     * @param postPath The item path of the pending post.
     * @exception InvalidPostApprovalException Thrown if an invalid post type is specified
     */
     public void approvePost(ItemPath postPath) throws InvalidPostApprovalException {
        getPostHelper().approvePost(postPath);
    }

    /**
     * Rejects a pending post.
     *
     * @param postPath The item path of the pending post.
     * @exception InvalidPostApprovalException Thrown if an invalid post type is specified
     */
    public void rejectPost(ItemPath postPath) throws InvalidPostApprovalException {
        // Rejecting without a comment uses the same helper call as rejectPostWithComment, with a
        // null comment.
        getPostHelper().rejectPostWithComment(postPath, null);
    }

    /**
     * Rejects a pending post with comment.
     *
     * @param postPath The item path of the pending post.
     * @param comment The comment for rejection of the post.
     * @exception InvalidPostApprovalException Thrown if an invalid post type is specified
     */
    public void rejectPostWithComment(ItemPath postPath, String comment)
        throws InvalidPostApprovalException {
        // The comment is passed as given; null is accepted, as rejectPost shows.
        getPostHelper().rejectPostWithComment(postPath, comment);
    }


    /**
     * Sends an email back to the user saying the post is rejected
     * due to content policies
     *
     * @param forum the Forum data object
     * @param post the Post data object
     * @param subject the subject of the offending post
     * @param posterId the poster
     */
    public void sendRejectContentPostMessage(ForumDO forum,
                                             PostDO post,
                                             String subject,
                                             String posterId) {

        // Content-filter rejection uses its own message key and has no message arguments.
        getPostHelper().sendEmailFilterRejectPostMessage(forum,
                post,
                subject,
                posterId,
                "error.contentFilterViolation",
                null);
    }

    /**
     * Sends an email back to the user saying the post is rejected
     * due to header policies
     *
     * @param forum the Forum data object
     * @param post the Post data object
     * @param subject the subject of the offending post
     * @param posterId the poster
     */
    public void sendRejectHeaderPostMessage(ForumDO forum,
                                            PostDO post,
                                            String subject,
                                            String posterId) {
        // Header-filter rejection uses its own message key and has no message arguments.
        getPostHelper().sendEmailFilterRejectPostMessage(forum,
                post,
                subject,
                posterId,
                "error.headerFilterViolation",
                null);
    }

    /**
     * Sends an email back to the user saying the post is rejected
     * due to illegal mime types
     *
     * @param forum the Forum data object
     * @param post the Post data object
     * @param subject the subject of the offending post
     * @param posterId the poster
     * @param reason the reason for the rejection
     */
    public void sendRejectMimeTypePostMessage(ForumDO forum,
                                              PostDO post,
                                              String subject,
                                              String posterId,
                                              String reason) {
        // The mime-type rejection is the only one that fills in a message argument: the reason, as
        // a single-element array.
        getPostHelper().sendEmailFilterRejectPostMessage(forum,
                post,
                subject,
                posterId,
                "error.illegalMimeTypes",
                new Object[]{reason});
    }

    /**
     * Delete the given topic.
     *
     * @param topicPath the path for the topic to delete
     */
    public void deleteTopic(FolderPath topicPath) {
        getTopicHelper().deleteTopic(topicPath);
    }

    /**
     * Delete forum and its contents
     *
     * @param forumPath the path for the forum to delete.
     */
    public void deleteForum(FolderPath forumPath) throws RBACPermissionDeniedException {

        getForumHelper().deleteForum(forumPath);
    }

    /**
     * Create a new post (reply).
     *
     * @param parentPath the topic in which to add the post.
     * @param messageId the messageId of the post.
     * @param postTitle the post title.
     * @param message the post message.
     * @param replyToPostKey the postKey of the parent post that is being
     * replied to.  Null if creating a top level post.
     * @param attachmentFiles file attached to the post
     * @param ccRecipients the user IDs to cc to.
     * @return PostDO the post just created.
     * @throws NoSuchObjectException if parent object / attachment is not found
     * @throws InvalidMessageIdException if messageId format if invalid
     * @throws PendingPostStatusException when the post is pending for approval
     * @exception PostRuleRejectException
     * @exception PostRejectContentException
     * @exception PostRejectHeaderException
     */
    public PostDO createPost(FolderPath parentPath,
                             final String messageId,
                             final String postTitle,
                             String message,
                             final PostKey replyToPostKey,
                             final StoredFileDO[] attachmentFiles,
                             final String ccRecipients) throws NoSuchObjectException,
                                                         InvalidMessageIdException, 
                                                         PendingPostStatusException,
                                                         PostRuleRejectException,
                                                         PostRejectContentException,
                                                         PostRejectHeaderException
    {
        // Passes null for the poster id and for the MimeMessage, marking a web post. The email
        // path uses createPostWithCountCheck, which takes both.
        PostDO post = getPostHelper().createPost(parentPath,
                null,
                messageId,
                postTitle,
                message,
                replyToPostKey,
                attachmentFiles,
                ccRecipients,
                null);
        return post;
    }

    /**
     * Create a new post (reply).
     *
     * @param topicPath the path for the topic to add the post to.
     * @param posterId the id of the post creator.
     * @param messageId the messageId of the post.
     * @param postTitle the post title.
     * @param message the post message.
     * @param replyToPostKey the postKey of the parent post that is being
     * replied to.  Null if creating a top level post.
     * @param attachmentFiles the file attachments for the post.
     * @param mimeMessage JavaMail MimeMessage
     * @exception NoSuchObjectException thrown if no topic at the given path
     * can be found.
     * @exception InvalidMessageIdException Thrown if the format of the messageId is invalid
     * @exception PendingPostStatusException when the post is pending for approval
     * @exception PostRuleRejectException
     * @exception PostRejectContentException
     * @exception PostRejectHeaderException
     */
    public PostDO createPostWithCountCheck(FolderPath topicPath,
                                           String posterId,
                                           final String messageId,
                                           final String postTitle,
                                           String message,
                                           final PostKey replyToPostKey,
                                           final StoredFileDO[] attachmentFiles,
                                           MimeMessage mimeMessage) throws NoSuchObjectException,
                                                                           InvalidMessageIdException, 
                                                                           PendingPostStatusException, 
                                                                           PostRuleRejectException,
                                                                           PostRejectContentException,
                                                                           PostRejectHeaderException
    {
        // Email posts come in here with an explicit poster id and the original MimeMessage.
        PostDO post = getPostHelper().createPostWithCountCheck(topicPath,
                posterId,
                messageId,
                postTitle,
                message,
                replyToPostKey,
                attachmentFiles,
                mimeMessage);
        return post;
    }

    /**
     * Update the existing posts for given comment.
     *
     * @param postKey the postKey of the post.
     * @param postComment the comment
     * @throws NoSuchObjectException if the post is not found
     */
    public void setPostComment(PostKey postKey, String postComment) throws NoSuchObjectException {
        getPostHelper().setPostComment(postKey, postComment);
    }

    /**
     * Update the email message id of an existing post.
     *
     * @param postKey the postKey of the post.
     * @param messageId the email message id
     * @throws NoSuchObjectException if the post is not found
     */
    public void setPostMessageId(PostKey postKey, String messageId) throws NoSuchObjectException {
        getPostHelper().setPostMessageId(postKey, messageId);
    }

    /**
     * Find the existing post for given email messageId and forum guid.  
     *
     * @param parentMsgID email message id of the post.
     * @param forumId guid of the forum
     * @return the PostDO data object of the post
     */
    public PostDO getPostDataFromMessageId(String parentMsgID, String forumId) 
    throws NoSuchObjectException {
        return getPostHelper().getPostDataFromMessageId(parentMsgID, forumId);
    }
    
    /**
     * Check if email attachment size exceeds pre-defined limit
     *
     * @param attachmentFiles the file attachments for the post.
     * @param messageSize the size limit.
     * @param message the post message
     * @return true the total size is correct according to pre-define rule OR
     * return false the total size is wrong
     */
    public boolean checkAttachTotalSizeRule(StoredFileDO[] attachmentFiles, 
                                            int messageSize, 
                                            String message) {

        return getPostHelper().checkAttachTotalSizeRule(attachmentFiles, 
                                                        messageSize, 
                                                        message);                                                
    }
    
    /**
     * List all the posts to a topic in date order meeting the supplied criteria.
     *
     * @param topicPath the path to the topic to list posts on.
     * @param filter limit the number of returned values.
     * @return PostList the data for posts to the topic.
     * @throws RBACPermissionDeniedException if unauthorized
     * @throws SearchQuerySyntaxException
     */
    public PostList listPosts(FolderPath topicPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException
    {
        // topicPath's parent folder is the forum. Whether the current user moderates that forum is
        // passed to the helper as isModerator.
        boolean isModerator = isLoggedUserModerator(topicPath.getParentFolderPath());
        return getPostHelper().listPosts(topicPath, filter, isModerator);
    }

    /**
     * List all the posts to a topic in date order meeting the supplied criteria.
     *
     * @param topicPath the path to the topic to list posts on.
     * @param filter project guid and forum guid parameter are required.
     * @param isPrivate if the logged in user can view private posts.
     * @return PostList the data for posts to the topic.
     * @throws RBACPermissionDeniedException if unauthorized
     * @throws SearchQuerySyntaxException
     */
    public PostList listPosts(FolderPath topicPath, Filter filter, boolean isPrivate)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Same moderator lookup as the two-argument overload. isPrivate is passed on separately
        // and does not affect the moderator check.
        boolean isModerator = isLoggedUserModerator(topicPath.getParentFolderPath());
        return getPostHelper().listPosts(topicPath, filter, isModerator, isPrivate);
    }

    /**
     * List all the posts to a topic in thread order meeting the supplied criteria.
     *
     * @param topicPath the path to the topic to list posts on.
     * @param filter limit the number of returned values.
     * @return PostList the data for posts to the topic.
     * @throws RBACPermissionDeniedException if unauthorized
     * @throws SearchQuerySyntaxException
     */
    public PostList listThreadedPosts(FolderPath topicPath, Filter filter)
            throws RBACPermissionDeniedException, 
                   SearchQuerySyntaxException {
        // The moderator check works as in listPosts; only the ordering requested from the helper
        // differs.
        boolean isModerator = isLoggedUserModerator(topicPath.getParentFolderPath());
        return getPostHelper().listThreadedPosts(topicPath, filter, isModerator);
    }

    /**
     * List all the posts to a topic in thread order meeting the supplied criteria.
     *
     * @param topicPath the path to the topic to list posts on.
     * @param filter project guid parameter is required.
     * @param isPrivate if the logged in user can view private posts.
     * @return PostList the data for posts to the topic.
     * @throws RBACPermissionDeniedException if unauthorized
     * @throws SearchQuerySyntaxException
     */
    public PostList listThreadedPosts(FolderPath topicPath, Filter filter, boolean isPrivate)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // The moderator check works as in listPosts, with isPrivate passed through.
        boolean isModerator = isLoggedUserModerator(topicPath.getParentFolderPath());
        return getPostHelper()
                .listThreadedPosts(topicPath, filter, isModerator, isPrivate);
    }

    /**
     * List all the posts in entity meeting the supplied criteria.
     *
     * @param entityPath the path to the entity to list posts on.
     * @param filter the filter conditions
     * @param recursive if the method must look in all project groups under this project
     * @param onlyApprovedPosts list only approved posts
     * @return a paged list of all the posts in entity meeting the supplied criteria.
     * @throws RBACPermissionDeniedException if unauthorized
     * @throws SearchQuerySyntaxException
     */
    public PostList listPosts(ProjectPath entityPath,
                              Filter filter,
                              boolean recursive,
                              boolean onlyApprovedPosts)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException {

        return getPostHelper().listPosts(entityPath, filter, false, recursive, onlyApprovedPosts);
    }

    /**
     * List all the posts in entity meeting the supplied criteria.
     *
     * @param entityPath the path to the entity to list posts on.
     * @param filter the filter conditions
     * @param recursive if the method must look in all project groups under this project
     * @param onlyApprovedPosts list only approved posts
     * @param isPrivate list all posts including the private ones. Note: Project ID, Forum ID must be included in filter
     * @return a paged list of all the posts in entity meeting the supplied criteria.
     * @throws RBACPermissionDeniedException if unauthorized
     * @throws SearchQuerySyntaxException
     */
    public PostList listPosts(ProjectPath entityPath,
                              Filter filter,
                              boolean recursive,
                              boolean onlyApprovedPosts,
                              boolean isPrivate)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException
    {

        // Only a FilterCombiner receives RBAC parameters; any other Filter reaches the helper
        // unchanged. Permissions are checked against the discussion application's root folder for
        // entityPath. The forum and project path columns are named by PostListFilter.
        if (filter instanceof FilterCombiner) {
            CoreService coreService = ServiceUtil.getCoreService();
            FolderPath forumRootFolderPath = DiscussionApplication.getApplicationFolder(entityPath);
            Operation operation = null;
            // isPrivate selects VIEW_PRIVATE_POST instead of VIEW. The same flag is also passed on
            // to the helper below, so the operation and the listing stay in step.
            if (isPrivate) {
                operation = PostType.CATEGORY_VIEW.VIEW_PRIVATE_POST;
            }
            else {
                operation = PostType.CATEGORY_VIEW.VIEW;
            }
            ((FilterCombiner)filter).setRBACParameters(forumRootFolderPath,
                    forumRootFolderPath.getProjectPath(), operation,
                    PostListFilter.FORUM_PATH_STRING, PostListFilter.PROJECT_PATH_STRING, true, false);
        }

        // The third argument is false here, as in the four-argument overload and listSearchPosts.
        return getPostHelper().listPosts(entityPath, filter, false, recursive, onlyApprovedPosts, isPrivate);
    }

    /**
     * List the feed posts in entity meeting the supplied criteria.
     *
     * @param entityPath the path to the entity to list posts on.
     * @param forumId guid of the forum
     * @param filter the filter conditions
     * @param numRows the number of rows to return
     * @return a paged list of all the posts in entity meeting the supplied criteria.
     * @throws RBACPermissionDeniedException if unauthorized
     * @throws SearchQuerySyntaxException
     */
    public PostList listFeedPosts(ProjectPath entityPath, String forumId, Filter filter, int numRows)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException 
    {
        return getPostHelper().listFeedPosts(entityPath, forumId, filter, numRows);
    }    
    
    /**
     * Get the details for the given post.
     *
     * @param postPath the path for the post which information is required.
     * @return PostDO post information for post at postPath. 
     */
    public PostDO getPostData(ItemPath postPath) {
        return getPostHelper().getPostData(postPath);
    }

    /**
     * Get the details for the given post.
     *
     * @param postKey the key for the post which information is required.
     * @return PostDO post information for post with key specified.
     */
    public PostDO getPostData(PostKey postKey) throws NoSuchObjectException {
        return getPostHelper().getPostData(postKey);
    }

    /**
     * Returns <code>true</code> if the given user is a Moderator for the given forum.
     *
     * @param userGuid guid of the user checking for moderator rights.
     * @param forumGuid guid of the forum to check for moderator.
     * @return <code>true</code> if the user is a moderator of the forum
     */
    public boolean isModerator(String userGuid, String forumGuid) {
        return getModeratorHelper().isModerator(userGuid, forumGuid);
    }

    /**
     * Find all the system users who are moderators of a particular forum.
     *
     * @param forumDbId id of the forum.
     * @param ignorePostPermission whether to ignore the forum post permission.
     * @return the <code>UserDO</code>s of the moderators of the forum
     * @throws NoSuchObjectException
     */
    public UserDO[] getUserDataForModerators(String forumDbId, boolean ignorePostPermission) throws NoSuchObjectException {
        return getModeratorHelper().getUserDataForModerators(forumDbId, ignorePostPermission);
    }

    /**
     * Remove all moderators associated with forum.
     *
     * @param forumDbId id of the forum.
     * @return true if successful, false otherwise.
     */
    public boolean removeAllModerators(String forumDbId) {
        return getModeratorHelper().removeAllModerators(forumDbId);
    }

    /**
     * Update moderator permissions to the forum.
     *
     * @param userNames current user names that are moderators for given forum.
     * @param forumDbId id of the forum.
     * @return true if successful, false otherwise.
     */
    public boolean updateModerators(String[] userNames, String forumDbId) {
        boolean isSuccess = false;
        // All existing moderators are removed first. If the removal reports failure, nothing is
        // added and false is returned, leaving the current moderators as the helper left them.
        if (removeAllModerators(forumDbId)) {
            CoreService coreService = ServiceUtil.getCoreService();
            try {
                // userNames must not be null. An empty array leaves the forum with no moderators
                // and returns true. Each name is resolved to a key and cast to UserKey, so a name
                // that resolves to another kind of key throws ClassCastException.
                for (int i = 0; i < userNames.length; i++) {
                    createModerator(forumDbId, ((UserKey) coreService.getObjectKey(userNames[i])).getGuid());
                }
                isSuccess = true;
            }
            catch (NoSuchObjectException ex) {
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    /**
     * Returns <code>true</code> if the given user is a Trusted User for the given forum.
     *
     * @param userGuid guid of the user checking for trusted user rights.
     * @param forumGuid guid of the forum to check for trusted user.
     * @return <code>true</code> if the user is a trusted
     * user of the forum.
     */
    public boolean isTrustedUser(String userGuid, String forumGuid) {
        return getTrustedUserHelper().isTrustedUser(userGuid, forumGuid);
    }

    /**
     * Find all the system users who are trusted users of a particular forum.
     *
     * @param forumDbId id of the forum.
     * @param ignorePostPermission whether to ignore the forum post permission.
     * @return the <code>UserDO</code>s of the trusted users of the forum
     * @throws NoSuchObjectException
     */
    public UserDO[] getUserDataForTrustedUsers(String forumDbId, boolean ignorePostPermission)
            throws NoSuchObjectException {
        return getTrustedUserHelper().getUserDataForTrustedUsers(forumDbId, ignorePostPermission);
    }

    /**
     * Remove all trusted user associated with forum.
     *
     * @param forumDbId id of the forum.
     * @return true if successful, false otherwise.
     */
    public boolean removeAllTrustedUsers(String forumDbId) {
        return getTrustedUserHelper().removeAllTrustedUsers(forumDbId);
    }

    /**
     * Update trusted user permissions to the forum.
     *
     * @param userNames current user names that are trusted users for given forum.
     * @param forumDbId id of the forum.
     * @return true if successful, false otherwise.
     */
    public boolean updateTrustedUsers(String[] userNames, String forumDbId) {
        boolean isSuccess = false;
        // All existing trusted users are removed first. If the removal reports failure, nothing is
        // added and false is returned.
        if (removeAllTrustedUsers(forumDbId)) {
            CoreService coreService = ServiceUtil.getCoreService();
            try {
                // userNames must not be null. An empty array leaves the forum with no trusted
                // users and returns true. Each resolved key is cast to UserKey.
                for (int i = 0; i < userNames.length; i++) {
                    createTrustedUser(forumDbId, ((UserKey) coreService.getObjectKey(userNames[i])).getGuid());
                }
                isSuccess = true;
            }
            catch (NoSuchObjectException ex) {
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    /**
     * Approve all the posts currently pending in this forum.
     *
     * @param projectPath the project to which this forum belongs.
     * @param forumDbId id of the forum.
     */
    public void approveAllPosts(ProjectPath projectPath, String forumDbId) {
        PostList postList = null;
        try {
            // A null filter asks for every pending post in the forum. Unlike the public
            // listApprovalMails, no moderator check is made on this path.
            postList = getPostHelper().listApprovalMails(projectPath, forumDbId, null);
        }
        catch (RBACPermissionDeniedException ex) {
            // Permission and query-syntax failures become unchecked, because this method declares
            // no checked exceptions.
            throw new SfSystemException(ex);
        }
        catch (SearchQuerySyntaxException ex) {
            throw new SfSystemException(ex);
        }
        CoreService coreService = ServiceUtil.getCoreService();
        //get each post and then approve it
        for (Iterator iter = postList.iterator(); iter.hasNext();) {
            PostRow postRow = (PostRow) iter.next();
            try {
                approvePost(coreService.getItemPath(postRow.getId()));
            }
            catch (NoSuchObjectException ex) {
                throw new SfSystemException(ex);
            }
            catch (InvalidPostApprovalException ex) {
                throw new SfSystemException(ex);
            }
        }
    }


    
     /**
     * Find number of pending approval post mails for all Forum.
     *
     * @param projectPath the project id.
      * @return the <code>ForumSummaryList</code>s that object which 
     * contains list of forums having projectPath and number of unapproved 
     * posts.
      */
    public ForumSummaryList countApprovalMailsAllProjects(ProjectPath projectPath)
        throws RBACPermissionDeniedException {

        return getForumHelper().countApprovalMailsAllProjects(projectPath);
    }

    /**
     * Find all the posts currently pending by this forum that the user can
     * review.
     *
     * @param projectPath the project id
     * @param userId the userId of the moderator.
     * @param forumDbId id of the forum.
     * @param filter the filter conditions
     * @return the <code>PostList</code>s that are to be reviewed by the user
     * with userId for the forum corresponding to forumDbId using the settings
     * in the filter
     * @exception RBACPermissionDeniedException Thrown if the user is not a moderator of the forum
     * or does not have permission to perform the operation on the specified folder
     * @exception SearchQuerySyntaxException Thrown if the syntax of the specified filter is invalid
     */
    public PostList listApprovalMails(ProjectPath projectPath,
                                      String userId,
                                      String forumDbId,
                                      Filter filter) throws RBACPermissionDeniedException,
            SearchQuerySyntaxException
    {

        // Only a moderator of the forum may list pending posts. Being a trusted user is not enough
        // here, unlike in getStatus.
        if (isModerator(userId, forumDbId)) {
            return getPostHelper().listApprovalMails(projectPath, forumDbId, filter);
        }
        else {
            // A non-moderator gets the checked permission exception rather than an empty list.
            throw new RBACPermissionDeniedException("Only Moderator can view pending posts");
        }

    }

    /**
     * Returns the status the incoming email message.
     * @param forumDO ForumDO of the involved forum
     * @param userDO UserDO of the involved user
     * @return String indicating the status of the post.
     * A - Approved, can be posted publicly
     * W - Needs Approval, can be posted only after moderator has
     * approved the post
     */
    public String getStatus(ForumDO forumDO, UserDO userDO) {

        boolean isModeratedForum = false;
        boolean isPosterModerator = false;
        String status = null;
        // Only forum type "MF", compared ignoring case, is moderated. The forum type must be
        // non-null or this call throws.
        if (forumDO.getForumType().equalsIgnoreCase("MF")) {
            isModeratedForum = true;
            // Moderators and trusted users of a moderated forum post straight through as "A". The
            // check uses the guids of the user and of the forum.
            if (isModerator(userDO.getId().getGuid(), forumDO.getId().getGuid())
                || isTrustedUser(userDO.getId().getGuid(), forumDO.getId().getGuid())) {

                status = "A";
            }
            else {
                // Anyone else in a moderated forum waits for approval as "W".
                status = "W";
            }

        }
        else {
            // Every other forum type approves at once, whoever the poster is.
            status = "A";
        }

        return status;
    }

    /**
     * Delete the given post of a topic.
     *
     * @param postPath the postPath for the post to delete
     */
    public void deletePost(ItemPath postPath) throws CannotDeleteFirstPostException {
        //Cannot delete first post
        PostDO postDO = getPostHelper().getPostData(postPath);
        // A post with no reply-to id is treated as the topic's opening post and is refused here.
        // No summary, item or cache change happens before this check.
        if (postDO.getReplyToId() == null) {
            throw new CannotDeleteFirstPostException();
        }
        CacheService cacheService = ServiceUtil.getCacheService();

        // The post path's folder is the topic and that folder's parent is the forum. The forum is
        // read before anything is deleted so its guid is still available for the cache key at the
        // end.
        ForumDO forumDO = getForumData(postPath.getFolderPath().getParentFolderPath());
        CoreService coreService = ServiceUtil.getCoreService();

        ItemKey postKey = coreService.getItemKey(postPath);
        // Every checked failure inside this block is rethrown as an unchecked SfSystemException.
        // The only checked exception callers see is CannotDeleteFirstPostException.
        try {
            // the post remaining last in the topic after the deletion
            PostDO theSecondLastPost =
                    getTheSecondLastPost(getPostHelper().listLast2Posts(postPath.getFolderPath()),
                                         postDO.getId());
            // When this is null, postDO reaches setForumSummary with its own date and creator
            // unchanged.
            if (theSecondLastPost != null) {
                // Overwrites fields on the fetched copy so that the forum summary shows the post
                // that will be newest after the delete. It must run before setForumSummary below,
                // which reads these fields.
                postDO.setLastModifiedDate(theSecondLastPost.getCreatedDate());
                postDO.setCreatedBy(theSecondLastPost.getCreatedBy());
            }
            // The summary is updated before the item is deleted. The arguments create=false and
            // perTopicCount=0 are the values used for removal, in contrast to the values used when
            // summarising a new post.
            getForumHelper().setForumSummary(postDO, postPath.getFolderPath().getParentFolderPath(), false, 0);
            // Removes the post item itself, once the summary already reflects the post that
            // replaces it.
            coreService.deleteItem(postKey);
            // The "PostFeed" cache is keyed by forum guid. The entry is dropped only after the
            // item is gone, so the forum's feed is not served from a copy that still lists this
            // post.
            cacheService.removeCachedObject("PostFeed", forumDO.getId().getGuid());
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        catch (VersionMismatchException ve) {
            throw new SfSystemException(ve);
        }
        catch (RBACPermissionDeniedException ce) {
            throw new SfSystemException(ce);
        }
        catch (SearchQuerySyntaxException fe) {
            throw new SfSystemException(fe);
        }


    }

    /**
     * To find out the second last post of the topic
     *
     * @param postList the last two posts of the topic
     * @param currentPostId the id of the post being deleted
     * @return the postDO of the second last post of the topic, or null if there are fewer than two posts
     */
    private PostDO getTheSecondLastPost(PostList postList, ObjectKey currentPostId) {
        // Builds a detached PostDO that holds only the created date, id and creator name. These
        // come from whichever of the last two rows will be the newest post once currentPostId is
        // gone. Despite the name, the result is the very last post whenever the post being deleted
        // is not the last one. With rows [P1, P2], deleting P2 yields P1, and deleting any other
        // post yields P2. With fewer than two rows the result is null and the new PostDO is
        // discarded.
        PostDO postDO = new PostDO();
        if (postList.size() > 1) {
            // The final element is treated as the newest post, so this depends on the order in
            // which listLast2Posts returns its rows.
            PostRow postRow = (PostRow) postList.get(postList.size() - 1);
            // Matching is done on the guid strings, so a different key object for the same post
            // still matches.
            if (currentPostId.getGuid()
                    .equals(postRow.getId().getGuid())) {
                // The post being deleted is the newest one, so the row before it becomes the
                // newest after the delete.
                postRow = (PostRow) postList.get(postList.size() - 2);
            }
            postDO.setCreatedDate(postRow.getCreatedDate());
            postDO.setId(postRow.getId());
            postDO.setCreatedBy(postRow.getCreatedByUserName());
            return postDO;
        }

        // Fewer than two rows means no other post can take the deleted post's place in the
        // summary. The caller then passes the deleted post's own values to setForumSummary.
        return null;
    }

    /**
     * Add files to be attached to this post.
     *
     * @param postPath the path of the post
     * @param attachmentFiles the files to attach; nothing is done if null
     */
    public void addAttachments(ItemPath postPath, StoredFileDO[] attachmentFiles) {

        // A null array means there is nothing to attach and is ignored. An empty array is passed
        // on to the attachment service as it is.
        if (attachmentFiles != null) {
            CoreService coreService = ServiceUtil.getCoreService();
            AttachmentService attachmentService = ServiceUtil.getAttachmentService();
            // Attachments are linked to the post's item key, so postPath must resolve to an
            // existing item.
            attachmentService.createAttachments(coreService.getItemKey(postPath), attachmentFiles);
        }
    }

    /**
     *
     * Assign user as a moderator for the given forum.
     *
     * @param forumDbId id of the forum.
     * @param userDbId id of the user.
     */
    public void createModerator(String forumDbId, String userDbId) throws NoSuchObjectException {
        getModeratorHelper().createModerator(forumDbId, userDbId);
    }


    
    /**
     *
     * Assign user as a trusted user for the given forum.
     *
     * @param forumDbId id of the forum.
     * @param userDbId id of the user.
     */
    public void createTrustedUser(String forumDbId, String userDbId) throws NoSuchObjectException {
        getTrustedUserHelper().createTrustedUser(forumDbId, userDbId);
    }



    /**
     * Sends a user subscription/info message to the given user.
     *
     * @param purpose purpose of message to send - subscribe, usubscribe, info
     * @param username username to send a subscription/info request to.
     * @param forumTitle title of the forum.
     * @param subscriptionType the method of subscription to be sent to the user
     */
    public void sendConfirmationMessage(String purpose,
                                        String username,
                                        String forumTitle,
                                        int subscriptionType) {
        // Send user confirmation or information
        getForumHelper().sendConfirmationMessage(purpose, username, forumTitle, subscriptionType);
    }


    /**
     * Sends a guest subscription/info message to the given email.
     *
     * @param purpose the purpose of the message.
     * @param email the e-mail address to send the message to.
     * @param forumTitle title of the forum.
     */
    public void sendConfirmationMessageForGuest(String purpose,
                                                String email,
                                                String forumTitle) {
        getForumHelper().sendConfirmationMessageForGuest(purpose,
                                                         email,
                                                         forumTitle);
    }

    /**
     * Sends a guest subscription probe to the given email.
     *
     * @param fromEmail the originating email of the subscription probe.
     * @param subscriptionType the subscription type
     * @param forumDO the full forum data object.
     */
    public void sendGuestSubscriptionProbe(String fromEmail, 
                                           int subscriptionType, 
                                           ForumDO forumDO) 
                   throws InvalidUsernameException {
        
        // A guest has no username, so null is passed and the probe goes to fromEmail.
        getForumHelper().sendSubscriptionProbe(null, 
                                               fromEmail, 
                                               subscriptionType, 
                                               forumDO);
    }

    /**
     * Sends a user subscription probe to the given username.
     *
     * @param username username to send a subscription/info request to.
     * @param subscriptionType the subscription type
     * @param forumDO the full forum data object.
     */
    public void sendUserSubscriptionProbe(String username, int subscriptionType, ForumDO forumDO) throws InvalidUsernameException {
        // A registered user is addressed by username, so the email argument is null.
        getForumHelper().sendSubscriptionProbe(username, null, subscriptionType, forumDO);
    }

    /**
     * Created on first use and then reused for the life of this instance. A CreateException
     * becomes an unchecked SfSystemException.
     */
    private ForumHelperLocal getForumHelper() {
        try {
            if (mForumHelper == null) {
                mForumHelper = ForumHelperUtil.localHome().create();
            }
            return mForumHelper;
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Created lazily and reused like the forum helper. Creation failures become SfSystemException.
     */
    private TopicHelperLocal getTopicHelper() {
        try {
            if (mTopicHelper == null) {
                mTopicHelper = TopicHelperUtil.localHome().create();
            }
            return mTopicHelper;
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }

    }

    /**
     * Created lazily and reused like the forum helper. Creation failures become SfSystemException.
     */
    private PostHelperLocal getPostHelper() {
        try {
            if (mPostHelper == null) {
                mPostHelper = PostHelperUtil.localHome().create();
            }
            return mPostHelper;
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }

    }

    /**
     * Created lazily and reused like the forum helper. Only listMimeParts and deleteMimeParts use
     * it.
     */
    private MimePartHelperLocal getMimePartHelper() {
        try {
            if (mMimePartHelper == null) {
                mMimePartHelper = MimePartHelperUtil.localHome().create();
            }
            return mMimePartHelper;
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }

    }

    /**
     * Created lazily and reused like the forum helper. Every moderator query and update goes
     * through it.
     */
    private ModeratorHelperLocal getModeratorHelper() {
        try {
            if (mModeratorHelper == null) {
                mModeratorHelper = ModeratorHelperUtil.localHome().create();
            }
            return mModeratorHelper;
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }

    }

    /**
     * Created lazily and reused like the forum helper. Every trusted user query and update goes
     * through it.
     */
    private TrustedUserHelperLocal getTrustedUserHelper() {
        try {
            if (mTrustedUserHelper == null) {
                mTrustedUserHelper = TrustedUserHelperUtil.localHome().create();
            }
            return mTrustedUserHelper;
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }

    }


    /**
     * forumPath must be a forum folder, not a topic, because it is read with getForumData. The
     * answer is for the user currently set on the authentication service.
     */
    private boolean isLoggedUserModerator(FolderPath forumPath) {


        boolean loggedInModerator = false;
        ForumDO forumDO = getForumData(forumPath);
        // Get current user
        UserDO userData = ServiceUtil.getAuthenticationService().getCurrentUserData();
        // Moderator status is looked up by user guid and forum guid, as in isModerator.
        if (isModerator(userData.getId().getGuid(), forumDO.getId().getGuid())) {
            loggedInModerator = true;
        }
        else {
            loggedInModerator = false;
        }
        return loggedInModerator;

    }


    
     /**
     * List all the posts in entity meeting the supplied criteria for doing search.
     *
     * @param entityPath the path to the entity to list posts on.
     * @param filter the filter conditions
     * @param recursive if the method must look in all project groups under this project
     * @param onlyApprovedPosts list only approved posts
     * @return a paged list of all the posts in entity meeting the supplied criteria.
     * @throws RBACPermissionDeniedException if unauthorized
     * @throws SearchQuerySyntaxException
     */
    public PostList listSearchPosts(ProjectPath entityPath,
                              Filter filter,
                              boolean recursive,
                              boolean onlyApprovedPosts)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException {

        // The third argument is false here, as in the project-level listPosts.
        return getPostHelper().listSearchPosts(entityPath, filter, false, recursive, onlyApprovedPosts);
    }

    /**
     * List all the mime parts connected with given post 
     * 
     * @param postKey the key of the post
     * @return MimePartList list of mime parts
     */
    public MimePartList listMimeParts(ObjectKey postKey) {
        return getMimePartHelper().listMimeParts(postKey);
    }

    /**
     * Delete the mime parts connected with given post 
     * 
     * @param postKey the key of the post
     */
    public void deleteMimeParts(ObjectKey postKey) {
        getMimePartHelper().deleteMimeParts(postKey);
    }

}
