package com.jalvinex.sf.server.api.discussion;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.discussion.CannotDeleteFirstPostException;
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
import com.jalvinex.sf.server.services.discussion.PostRejectContentException;
import com.jalvinex.sf.server.services.discussion.PostRejectHeaderException;
import com.jalvinex.sf.server.services.discussion.PostRuleRejectException;
import com.jalvinex.sf.server.services.discussion.TopicDO;
import com.jalvinex.sf.server.services.discussion.TopicSummaryList;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TopicKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBLocalObject;
import javax.mail.internet.MimeMessage;

/**
 * Local interface for the Discussion bean.
 */
public interface DiscussionLocal extends EJBLocalObject
{
    /**
     * Create a forum. Convenience function for the case in which the caller will publish an initial message in the forum
     * later. The caller can subscribe specific users to the forum at creation time or pass and empty string for "subscribers"
     * to create the forum with no subscribers.
     *
     * @param sessionKey   The session key associated with the request
     * @param path         The path of the project to create the forum in
     * @param name         The human readable name of the new forum
     * @param description  The description of the new forum
     * @param listName     The name of the list to create
     * @param listAddress  The address of the list to create
     * @param moderated    Is this a moderated list?
     * @param moderators   String representation of a moderator UsernameList
     * @param trustedUsers String representation of a trusted user UsernameList
     * @param subscribers  String representation of a user UsernameList
     * @return The newly created forum
     * @throws com.jalvinex.sf.common.InvalidNameException
     *                                        If the forum name is invalid
     * @throws InvalidListNameException       If the list name is invalid
     * @throws DuplicateListNameException     If the list name is a duplicate
     * @throws com.jalvinex.sf.common.ObjectAlreadyExistsException
     *                                        If a forum with the same name already exists
     * @throws InvalidSessionKeyException     If session key is not valid
     */
    public ForumDO createForum(UserSessionKey sessionKey, ProjectPath path, String name, String description,
                               String listName, String listAddress, boolean moderated, String moderators,
                               String trustedUsers, String subscribers)
            throws InvalidNameException, ObjectAlreadyExistsException, DuplicateListNameException, InvalidListNameException,
            InvalidSessionKeyException;

    /**
     * Create a forum. Handles the initial creation of a forum either through the UI or by the API. The caller can specify
     * many properties of the forum at creation time, including the first post rule. The caller can subscribe specific users
     * to the forum at creation time or pass and empty string for "subscribers" to create the forum with no subscribers.
     *
     * @param sessionKey        The session key associated with the request
     * @param path              The path of the project to create the forum in
     * @param name              The human readable name of the new forum
     * @param description       The description of the new forum
     * @param listName          Name of list
     * @param listAddress       Address of list
     * @param moderated         Whether the forum is moderated; if not, then anyone can post
     * @param moderators        Comma separated list of users who can moderate the forum
     * @param trustedUsers      Comma separated list of users who can always post to the forum
     * @param subscribers       Comma separated list of users who can subscribe directly to the forum
     * @param firstPostBypass   Whether new topics containing attachments bypass moderation (applicable only when the forum is
     *                          moderated); if the first post requires moderation by default, then this attribute enables
     *                          posts to bypass approval if they are creating topics
     * @param replyTo           String 'Author' if the reply for the attachment will be set to the author 'all' if to all the
     *                          members of the list; 'list' if to the list address itself.
     * @param minPostLength     The minimum number of characters required to create a post, no limit if set to 0
     * @param maxPostLength     The maximum number of characters allowed to create a post, no limit if set to 0
     * @param maxNumAttachments The maximum number of attached files allowed in a post, no limit if set to 0
     * @param maxSizeAttachment Maximum size of files that can be attached in a post, no limit if set to 0
     * @param listDescription   Description of the forum list
     * @return The newly created forum
     * @throws com.jalvinex.sf.common.InvalidNameException
     *                                        If the forum name is invalid
     * @throws InvalidListNameException       If the list name is invalid
     * @throws DuplicateListNameException     If the list name is a duplicate
     * @throws com.jalvinex.sf.common.ObjectAlreadyExistsException
     *                                        If a forum with the same name already exists
     * @throws InvalidSessionKeyException     If session key is not valid
     */
    public ForumDO createForum(UserSessionKey sessionKey, ProjectPath path, String name, String description,
                               String listName, String listAddress, boolean moderated, String moderators,
                               String trustedUsers, String subscribers, boolean firstPostBypass,
                               String replyTo, int minPostLength, int maxPostLength,
                               int maxNumAttachments, int maxSizeAttachment, String listDescription)
            throws InvalidNameException, ObjectAlreadyExistsException, DuplicateListNameException, InvalidListNameException,
            InvalidSessionKeyException;

    /**
     * Get forum data for a forum path
     *
     * @param sessionKey   The session key associated with the request
     * @param path Path to a forum
     * @return Forum data
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public ForumDO getForumData(UserSessionKey sessionKey, FolderPath path)
            throws InvalidSessionKeyException;

    /**
     * Get forum data for a forum path
     *
     * @param sessionKey   The session key associated with the request
     * @param path     Path to the project
     * @param listName Name of the forum list
     * @return Forum data
     * @throws InvalidListNameException   If the list name is invalid
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public ForumDO getForumData(UserSessionKey sessionKey, ProjectPath path, String listName)
            throws InvalidListNameException, InvalidSessionKeyException;

    /**
     * Get forum summary data for a forum path
     *
     * @param sessionKey   The session key associated with the request, not null
     * @param path Path to a forum, not null
     * @return ForumSummaryData
     * @throws RBACPermissionDeniedException If user does not have sufficient permission to complete the requested action
     * @throws InvalidSessionKeyException    If session key is not valid
     */
    public ForumSummaryDO getForumSummaryData(UserSessionKey sessionKey, FolderPath path)
            throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Modifies entries in the culture-based summary table if those entries need to be updated. Entries are not created
     * on demand when folders are created, but rather when they are needed.
     *
     * @param sessionKey The session key associated with the request
     * @param post        Post to add or modify in forum summary
     * @param path        Path to a forum or topic
     * @param addRemove   True for adding a post, false for removing
     * @param approved    Whether the checking is for approved posts or not
     * @throws InvalidSessionKeyException If session key is not valid
     * @throws VersionMismatchException   Item has been modified or deleted
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *                                    An item does not exist
     */
    public void setForumSummary(UserSessionKey sessionKey, PostDO post, FolderPath path, boolean addRemove, int approved)
            throws VersionMismatchException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Update the forum in the database with values from a ForumData
     *
     * @param sessionKey   The session key associated with the request
     * @param data         Forum data to use to update the forum
     * @throws DuplicateListNameException If the list name is a duplicate
     * @throws InvalidListNameException   If the list name is invalid
     * @throws VersionMismatchException   Forum has been modified or deleted
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *                                    Forum does not exist
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public void setForumData(UserSessionKey sessionKey, ForumDO data)
            throws VersionMismatchException, NoSuchObjectException, DuplicateListNameException, InvalidListNameException,
            InvalidSessionKeyException;

    /**
     * Retrieve all forums summary for a project matching a filter of zero or more criteria.
     *
     * @param sessionKey   The session key associated with the request, not null
     * @param projectPath The path to the forum, not null
     * @param filter       The filter to apply for the query, or null for no filter
     * @return ForumSummaryList  Matching forums summary
     * @throws RBACPermissionDeniedException If user does not have sufficient permission to complete the requested action
     * @throws InvalidSessionKeyException    If session key is not valid
     */
    public ForumSummaryList listForumSummary(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Retrieve all forums for a project matching a filter of zero or more criteria.
     *
     * @param sessionKey   The session key associated with the request
     * @param projectPath The path to the forum
     * @param filter       The filter to apply for the query, or null for no filter
     * @return ForumList An array of forums matching the specified filter
     * @throws RBACPermissionDeniedException If user does not have sufficient permission to complete the requested action
     * @throws InvalidSessionKeyException    If session key is not valid
     */
    public ForumList listForums(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Retrieve all forums for a project matching a filter of zero or more criteria. Populates the forums with the replyTo
     * property that includes the preference for the reply field for attachments.
     *
     * @param sessionKey   The session key associated with the request
     * @param projectPath The path to the forum
     * @param filter       The filter to apply for the query, or null for no filter
     * @return ForumList An array of forums matching the specified filter, also including the replyTo property
     * @throws RBACPermissionDeniedException If user does not have sufficient permission to complete the requested action
     * @throws InvalidSessionKeyException    If session key is not valid
     */
    public ForumList listForumsWithReplyTo(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Retrieve all forums for a project with the set of users monitoring the forum (list of subscriber) matching a filter of
     * zero or more criteria.
     *
     * @param sessionKey   The session key associated with the request
     * @param projectPath The path to the forum
     * @param filter       The filter to apply for the query, or null for no filter
     * @return ForumList An array of forums matching the specified filter, also including the subscribers
     * @throws RBACPermissionDeniedException If user does not have sufficient permission to complete the requested action
     * @throws InvalidSessionKeyException    If session key is not valid
     */
    public ForumList listForumsWithMonitoring(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Create a topic in a forum with the specified name, description and list of attachments. This topic is the start of a
     * thread. The new topic is published to the forum email list if one was specified.
     *
     * @param sessionKey          The session key associated with the request
     * @param path                The path to the forum
     * @param name                The name of the new discussion topic
     * @param description         The description of the new discussion topic
     * @param messageId           The message-id header value for the new topic message
     * @param attachments         An array of file attachment object keys
     * @param mimeType            The MIME type of this post in the database
     * @return The newly created topic
     * @throws com.jalvinex.sf.common.InvalidNameException
     *                                         If the topic name is invalid
     * @throws InvalidMessageIdException       If the message-Id is not unique or is invalid
     * @throws com.jalvinex.sf.common.ObjectAlreadyExistsException
     *                                         If a topic with the same name already exists
     * @throws InvalidSessionKeyException      If session key is not valid
     * @throws PostRuleRejectException         The post was rejected by a size rule.
     * @throws PostRejectHeaderException       The post was rejected by a header rule.
     * @throws PostRejectContentException      The post was rejected due to an unaccepted MimeType.
     */
    public TopicDO createTopic(UserSessionKey sessionKey, FolderPath path, String name, String description, String messageId,
                               StoredFileDO[] attachments, String mimeType)
            throws InvalidNameException, ObjectAlreadyExistsException, InvalidMessageIdException, PostRuleRejectException,
            PostRejectContentException, PostRejectHeaderException, InvalidSessionKeyException;

    public TopicDO createTopicWithCountCheck(UserSessionKey userSessionKey,
                                             ForumDO forum,
                                             String name,
                                             String description,
                                             String messageId,
                                             String mimeType,
                                             StoredFileDO[] attachments,
                                             MimeMessage msg)
            throws InvalidNameException,
                    ObjectAlreadyExistsException,
                    InvalidMessageIdException,
                    PostRuleRejectException,
                    PostRejectContentException,
                    PostRejectHeaderException,
                    InvalidSessionKeyException;

    /**
     * Retrieve all topics for a forum matching a filter of zero or more criteria.
     *
     * @param sessionKey   The session key associated with the request
     * @param path   The path to the forum
     * @param filter The filter to apply for the query, or null for no filter
     * @return TopicSummaryList
     * @throws RBACPermissionDeniedException If user does not have sufficient permission to complete the requested action
     * @throws InvalidSessionKeyException    If session key is not valid
     */
    public TopicSummaryList listTopicSummary(UserSessionKey sessionKey, FolderPath path, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Retrieve a topic.
     *
     * @param sessionKey   The session key associated with the request
     * @param path   The path to the topic
     * @return The retrieved topic
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public TopicDO getTopicData(UserSessionKey sessionKey, FolderPath path)
            throws InvalidSessionKeyException;

    /**
     * Increment the number of views for a topic.
     *
     * @param sessionKey The session key associated with the request
     * @param topicKey    The topic to modify
     * @throws InvalidSessionKeyException If session key is not valid
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *                                    An item does not exist
     */
    public void incrementTopicViewCount(UserSessionKey sessionKey, TopicKey topicKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Allow posting to the forum. Set the status attribute of the post to GOOD.
     *
     * @param sessionKey The session key associated with the request
     * @param path The path to the post
     * @throws InvalidPostApprovalException If the post is invalid and cannot be approved
     * @throws InvalidSessionKeyException   If session key is not valid
     */
    public void approvePost(UserSessionKey sessionKey, ItemPath path)
            throws InvalidPostApprovalException, InvalidSessionKeyException;

    /**
     * Reject posting to the forum. Set the status attribute of the post to BAD.
     *
     * @param sessionKey The session key associated with the request
     * @param path The path to the post
     * @throws InvalidPostApprovalException If the post is invalid and cannot be rejected
     * @throws InvalidSessionKeyException   If session key is not valid
     */
    public void rejectPost(UserSessionKey sessionKey, ItemPath path)
            throws InvalidPostApprovalException, InvalidSessionKeyException;

    /**
     * Reject posting to the forum. Set the status attribute of the post to BAD. This method allows for the moderator to
     * provide a comment for the reject; the comment is made into an incident.
     *
     * @param sessionKey The session key associated with the request
     * @param path The path to the post
     * @param comment      To be added as a comment to the post's incident
     * @throws InvalidPostApprovalException If the post is invalid and cannot be rejected
     * @throws InvalidSessionKeyException   If session key is not valid
     */
    public void rejectPostWithComment(UserSessionKey sessionKey, ItemPath path, String comment)
            throws InvalidPostApprovalException, InvalidSessionKeyException;

    /**
     * Send and post bounce message to removed content author.
     *
     * @param sessionKey The session key associated with the request
     * @param f                The forum to send the message
     * @param post             The post being bounced
     * @param recipient        The recipient of the Bounce message
     * @param text             The text of the message to send
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public void sendRejectContentPostMessage(UserSessionKey sessionKey, ForumDO f, PostDO post, String recipient, String text)
            throws InvalidSessionKeyException;

    /**
     * Send and post bounce message to header rejected content author.
     *
     * @param sessionKey The session key associated with the request
     * @param f                The forum to send the message
     * @param post             The post being bounced
     * @param recipient        The recipient of the Bounce message
     * @param text             The text of the message to send
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public void sendRejectHeaderPostMessage(UserSessionKey sessionKey, ForumDO f, PostDO post, String recipient, String text)
            throws InvalidSessionKeyException;

    /**
     * Send and post bounce message to rejected mimeType content author.
     *
     * @param sessionKey The session key associated with the request
     * @param f                The forum to send the message
     * @param post             The post being bounced
     * @param recipient        The recipient of the Bounce message
     * @param text             The text of the message to send
     * @param mimeType         The MIME type of the rejected post
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public void sendRejectMimeTypePostMessage(UserSessionKey sessionKey, ForumDO f, PostDO post, String recipient, String text,
                                              String mimeType)
            throws InvalidSessionKeyException;

    /**
     * Delete a topic, linked posts and linked attachments, based on a path.
     *
     * @param sessionKey The session key associated with the request
     * @param path The topic's path
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public void deleteTopic(UserSessionKey sessionKey, FolderPath path)
            throws InvalidSessionKeyException;

    /**
     * Delete forum, topics and posts in this forum. Also deletes attachments stored in posts.
     *
     * @param sessionKey   The session key associated with the request
     * @param path Path to forum to delete
     * @throws RBACPermissionDeniedException If user does not have sufficient permission to complete the requested action
     * @throws InvalidSessionKeyException    If session key is not valid
     */
    public void deleteForum(UserSessionKey sessionKey, FolderPath path)
            throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Create a new post with an optional parent post and a list of attachments.
     *
     * @param sessionKey    The session key associated with the request
     * @param path          The topic's path
     * @param name          The name of the new post
     * @param description   The description of the new post
     * @param messageId     The message-id header value for the new topic message
     * @param parentPostKey An optional parent post key
     * @param attachments   A list of existing stored file keys to attach to this post
     * @param mimeType      The MIME type of this post in the database
     * @return The newly created post
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *                                      If the topic does not exist or the parent does not exist
     * @throws InvalidMessageIdException    If the message-Id is not unique or is invalid
     * @throws PendingPostStatusException   The status of the forum is PENDING
     * @throws InvalidSessionKeyException   If session key is not valid
     * @throws PostRuleRejectException      The post was rejected by a size rule
     * @throws PostRejectHeaderException    The post was rejected by a header rule
     * @throws PostRejectContentException The post was rejected as an unsupported MIME type
     */
    public PostDO createPost(UserSessionKey sessionKey, FolderPath path, String name, String description, String messageId,
                             PostKey parentPostKey, StoredFileDO[] attachments, String mimeType)
            throws NoSuchObjectException, InvalidMessageIdException, PendingPostStatusException, PostRuleRejectException,
            PostRejectContentException, PostRejectHeaderException, InvalidSessionKeyException;

    /**
     * Create a new post with an optional parent post and a list of attachments. Also checks whether the incoming message is
     * a reject of a previously posted message.
     *
     * @param sessionKey    The session key associated with the request
     * @param path          The topic's path
     * @param name          The name of the new post
     * @param description   The description of the new post
     * @param messageId     The message-id header value for the new topic message
     * @param mimeType      The MIME type of this post in the database
     * @param parentPostKey An optional parent post key
     * @param attachments   A list of existing stored file keys to attach to this post
     * @param msg           A MimeMessage to count parts of attachments
     * @return The newly created post
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *                                      If the topic does not exist or the parent does not exist
     * @throws InvalidMessageIdException    If the message-Id is not unique or is invalid
     * @throws PendingPostStatusException   The status of the forum is PENDING
     * @throws InvalidSessionKeyException   If session key is not valid
     * @throws PostRuleRejectException      The post was rejected by a size rule
     * @throws PostRejectHeaderException    The post was rejected by a header rule
     * @throws PostRejectContentException The post was rejected as an unsupported MIME type
     */
    public PostDO createPostWithCountCheck(UserSessionKey sessionKey, FolderPath path, String name, String description,
                                           String messageId, String mimeType, PostKey parentPostKey,
                                           StoredFileDO[] attachments, MimeMessage msg)
            throws NoSuchObjectException, InvalidMessageIdException, PendingPostStatusException, PostRuleRejectException,
            PostRejectContentException, PostRejectHeaderException, InvalidSessionKeyException;

    /**
     * Get a post based on an incoming message-ID.
     *
     * @param sessionKey The session key associated with the request
     * @param messageId       The incoming message-ID
     * @param projectName     The name of the project that the request is being made in
     * @return PostDO of the matching post
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *                                    If a post with matching message-ID is not found
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public PostDO getPostDataFromMessageId(UserSessionKey sessionKey, String messageId, String projectName)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Check that the total attachment size has not gone over the maximum size setting associated with its topic.
     *
     * @param sessionKey   The session key associated with the request
     * @param attachments     A list of existing stored file keys to attach to this post
     * @param maxSize         The maximum allowed total size for attachments
     * @param path          The item's path
     * @return Boolean having true if the total size of the attachments do not exceed the threshold.
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public boolean checkAttachTotalSizeRule(UserSessionKey sessionKey, StoredFileDO[] attachments, int maxSize, String path)
            throws InvalidSessionKeyException;

    /**
     * Retrieve all posts for a topic matching a filter of zero or more criteria.
     *
     * @param sessionKey   The session key associated with the request
     * @param path   The path to the forum or topic
     * @param filter The filter to apply for the query, or null for no filter
     * @return PostList
     * @throws RBACPermissionDeniedException If user does not have sufficient permission to complete the requested action
     * @throws InvalidSessionKeyException    If session key is not valid
     */
    public PostList listPosts(UserSessionKey sessionKey, FolderPath path, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Retrieve all posts for a topic matching a filter of zero or more criteria.
     *
     * @param sessionKey   The session key associated with the request
     * @param path   The path to the forum or topic
     * @param filter The filter to apply for the query, or null for no filter
     * @param filterUnapprovedPosts Whether only approved posts should be included
     * @return PostList
     * @throws RBACPermissionDeniedException If user does not have sufficient permission to complete the requested action
     * @throws InvalidSessionKeyException    If session key is not valid
     */
    public PostList listPosts(UserSessionKey sessionKey, FolderPath path, Filter filter, boolean filterUnapprovedPosts)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * List posts in threaded and collapsed view.
     *
     * @param sessionKey   The session key associated with the request
     * @param path   The path to the forum
     * @param filter The filter to apply for the query, or null for no filter
     * @return PostList of threaded posts
     * @throws RBACPermissionDeniedException If user does not have sufficient permission to complete the requested action
     * @throws InvalidSessionKeyException    If session key is not valid
     */
    public PostList listThreadedPosts(UserSessionKey sessionKey, FolderPath path, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * List posts in threaded and collapsed view.
     *
     * @param sessionKey   The session key associated with the request
     * @param path   The path to the forum
     * @param filter The filter to apply for the query, or null for no filter
     * @param filterUnapprovedPosts Whether only approved posts should be included
     * @return PostList of threaded posts
     * @throws RBACPermissionDeniedException If user does not have sufficient permission to complete the requested action
     * @throws InvalidSessionKeyException    If session key is not valid
     */
    public PostList listThreadedPosts(UserSessionKey sessionKey, FolderPath path, Filter filter, boolean filterUnapprovedPosts)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * List posts within a project. The results can be optionally threaded and filtered.
     *
     * @param sessionKey   The session key associated with the request, not null
     * @param projectPath The path of the project the forum is within, not null
     * @param filter       The filter to apply for the query, or null for no filter
     * @param doThreading  Whether the list posts should be returned in chronological or thread order
     * @param filterUnapprovedPosts Whether only approved posts should be included
     * @return PostList of posts
     * @throws RBACPermissionDeniedException If user does not have sufficient permission to complete the requested action
     * @throws InvalidSessionKeyException    If session key is not valid
     */
    public PostList listPosts(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter,
                              boolean doThreading, boolean filterUnapprovedPosts)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * List posts within a project. The results can be optionally threaded and filtered.
     *
     * @param sessionKey   The session key associated with the request, not null
     * @param projectPath The path of the project the forum is within, not null
     * @param filter       The filter to apply for the query, or null for no filter
     * @param doThreading  Whether the list posts should be returned in chronological or thread order
     * @param filterUnapprovedPosts Whether only approved posts should be included
     * @param filterRejectedPosts Whether only posts rejected due to first post rule should be included
     * @return PostList of posts
     * @throws RBACPermissionDeniedException If user does not have sufficient permission to complete the requested action
     * @throws InvalidSessionKeyException    If session key is not valid
     */
    public PostList listPosts(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter, boolean doThreading,
                              boolean filterUnapprovedPosts, boolean filterRejectedPosts)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * List posts within a project for the activity feed. The results can be optionally threaded and filtered.
     *
     * @param sessionKey   The session key associated with the request, not null
     * @param projectPath The path of the project the forum is within, not null
     * @param colorTheme   String representation of the color theme desired
     * @param filter       The filter to apply for the query, or null for no filter
     * @param patternWidth Pixel dimension of subcell width of pattern
     * @return PostList of posts
     * @throws RBACPermissionDeniedException If user does not have sufficient permission to complete the requested action
     * @throws InvalidSessionKeyException    If session key is not valid
     */
    public PostList listFeedPosts(UserSessionKey sessionKey, ProjectPath projectPath, String colorTheme,
                                  Filter filter, int patternWidth)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Retrieve a post by path.
     *
     * @param sessionKey   The session key associated with the request
     * @param path   The path to the post
     * @return The retrieved post
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public PostDO getPostData(UserSessionKey sessionKey, ItemPath path)
            throws InvalidSessionKeyException;

    /**
     * Retrieve a post for a topic.
     *
     * @param sessionKey   The session key associated with the request
     * @param postKey The post to retrieve
     * @return The retrieved post
     * @throws InvalidSessionKeyException If session key is not valid
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *                                    An item does not exist
     */
    public PostDO getPostData(UserSessionKey sessionKey, PostKey postKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Procedure to check whether user is a moderator for a project's forum list.
     *
     * @param sessionKey   The session key associated with the request
     * @param listName     The forum list
     * @param userName     Name of the user to check
     * @return Boolean true if the user is a moderator or false if not
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public boolean isModerator(UserSessionKey sessionKey, String listName, String userName)
            throws InvalidSessionKeyException;

    /**
     * Procedure to retrieve data for moderators of a project's forum list.
     *
     * @param sessionKey   The session key associated with the request
     * @param sortField    The field on which to sort (or null for no sorting)
     * @param sortAscend   If true, sort in ascending order, else descending
     * @return Data for all moderators
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *                                    An item does not exist
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public UserDO[] getUserDataForModerators(UserSessionKey sessionKey, String sortField, boolean sortAscend)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Procedure to reset moderators for a project's forum list.
     *
     * @param sessionKey   The session key associated with the request
     * @param listName     The forum list
     * @return A success value
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public boolean removeAllModerators(UserSessionKey sessionKey, String listName)
            throws InvalidSessionKeyException;

    /**
     * Procedure for updating the moderator list for a project for a forum list.
     *
     * @param sessionKey   The session key associated with the request
     * @param userNames    A list of user names
     * @param listName     The forum list
     * @return A success value
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public boolean updateModerators(UserSessionKey sessionKey, String[] userNames, String listName)
            throws InvalidSessionKeyException;

    /**
     * Procedure to check whether user is a trusted user for the project forum.
     *
     * @param sessionKey   The session key associated with the request
     * @param listName     The forum list
     * @param userName     Name of the user to check
     * @return Boolean true if the user is a trusted user or false if not
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public boolean isTrustedUser(UserSessionKey sessionKey, String listName, String userName)
            throws InvalidSessionKeyException;

    /**
     * Procedure to retrieve data of trusted user list for a project's forum list.
     *
     * @param sessionKey   The session key associated with the request
     * @param sortField    The field on which to sort (or null for no sorting)
     * @param sortAscend   If true, sort in ascending order, else descending
     * @return Data for all trusted users
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *                                    An item does not exist
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public UserDO[] getUserDataForTrustedUsers(UserSessionKey sessionKey, String sortField, boolean sortAscend)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Procedure to reset trusted users for project forum list.
     *
     * @param sessionKey   The session key associated with the request
     * @param listName     The forum list
     * @return Success value
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public boolean removeAllTrustedUsers(UserSessionKey sessionKey, String listName)
            throws InvalidSessionKeyException;

    /**
     * Procedure for updating the trusted user list for a project forum list.
     *
     * @param sessionKey   The session key associated with the request
     * @param userNames    A list of user names
     * @param listName     The forum list
     * @return Success value
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public boolean updateTrustedUsers(UserSessionKey sessionKey, String[] userNames, String listName)
            throws InvalidSessionKeyException;

    /**
     * Set status of each approval message's post which is removed from PENDING and set to GOOD.
     *
     * @param sessionKey The session key associated with the request
     * @param path   The project's path
     * @param listName    The name of the forum's list
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public void approveAllPosts(UserSessionKey sessionKey, ProjectPath path, String listName)
            throws InvalidSessionKeyException;

    /**
     * Count the unapproved posts pending in each forum since a given date.
     *
     * @param sessionKey   The session key associated with the request
     * @param path   The path to the project
     * @return ForumSummarList that contains only forums that have unapproved posts
     * @throws RBACPermissionDeniedException If user does not have sufficient permission to complete the requested action
     * @throws InvalidSessionKeyException    If session key is not valid
     */
    public ForumSummaryList countApprovalMailsAllProjects(UserSessionKey sessionKey, ProjectPath path)
            throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * List the unapproved posts pending in each forum.
     *
     * @param sessionKey     The session key associated with the request
     * @param path     The path to the project
     * @param listName       The name of the forum's list
     * @param emailAddress   E-mail address of user requesting this information
     * @param filter         The filter to apply for the query, or null for no filter
     * @return PostList
     * @throws RBACPermissionDeniedException If user does not have sufficient permission to complete the requested action
     * @throws InvalidSessionKeyException    If session key is not valid
     */
    public PostList listApprovalMails(UserSessionKey sessionKey, ProjectPath path, String listName, String emailAddress,
                                      Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Procedure that returns a status based on permission partitioning among four possible user groups.
     *
     * @param sessionKey The session key associated with the request
     * @param forum      The forum to calculate the status.
     * @param user       The user to attempt to create the post.
     * @return String label of the new post status according to preferences and user roles.
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public String getStatus(UserSessionKey sessionKey, ForumDO forum, UserDO user)
            throws InvalidSessionKeyException;

    /**
     * Delete a post and attachments.
     *
     * @param sessionKey The session key associated with the request
     * @param path The post's path
     * @throws CannotDeleteFirstPostException If the post is the first in a topic
     * @throws InvalidSessionKeyException     If session key is not valid
     */
    public void deletePost(UserSessionKey sessionKey, ItemPath path)
            throws CannotDeleteFirstPostException, InvalidSessionKeyException;

    /**
     * Filter out attachments that do not exist in this post and write the remaining attachments into the database.
     *
     * @param sessionKey The session key associated with the request.
     * @param path The post's path
     * @param attachments An array of attachments.
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public void addAttachments(UserSessionKey sessionKey, ItemPath path, StoredFileDO[] attachments)
            throws InvalidSessionKeyException;

    /**
     * Save a moderator name to the moderator list.
     *
     * @param sessionKey   The session key associated with the request.
     * @param listName     The forum list
     * @param userName     Name of the user to check.
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *                                    No user exists with the given name
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public void createModerator(UserSessionKey sessionKey, String listName, String userName)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Save a trusted user name to the trusted user list.
     *
     * @param sessionKey   The session key associated with the request
     * @param listName     The forum list
     * @param userName     Name of the user to check
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *                                    No user exists with the given name
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public void createTrustedUser(UserSessionKey sessionKey, String listName, String userName)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Send an HTML email notification that the project forum notification options have changed.
     *
     * @param sessionKey  The session key associated with the request
     * @param emailTo         The email address to send the message
     * @param listName        The name of the project forum list
     * @param userName        The user who changed the options
     * @param whatWasEdited   The specific action that cause the change:<br>
     *                        users were deleted;<br>
     *                        users were added;<br>
     *                        the list settings were modified.
     * @throws InvalidSessionKeyException   If session key is not valid
     */
    public void sendConfirmationMessage(UserSessionKey sessionKey, String emailTo, String listName, String userName, int whatWasEdited)
            throws InvalidSessionKeyException;

    /**
     * Send an HTML email notification that the project forum notification options have changed.
     *
     * @param sessionKey   The session key associated with the request
     * @param emailTo         The email address to receive the message
     * @param listName        List name of project, used for a clickable link in the message
     * @param userName        Name of user who setup the subscription for the guest
     * @throws InvalidSessionKeyException   If session key is not valid
     */
    public void sendConfirmationMessageForGuest(UserSessionKey sessionKey, String emailTo, String listName, String userName)
            throws InvalidSessionKeyException;

    /**
     * Send a subscription notification mail on behalf of a user, performed by a guest trying to create a subscription. This
     * allows the Admin to setup a subscription on behalf of a guest email address.
     *
     * @param sessionKey   The session key associated with the request
     * @param userName        The name of the user who we are sending the email on behalf of
     * @param parmType        The type of subscription probe
     * @param forum           A forum data object
     * @throws InvalidUsernameException    User doesn't exist in the system
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public void sendGuestSubscriptionProbe(UserSessionKey sessionKey, String userName, int parmType, ForumDO forum)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Send a subscription notification mail on behalf of a user, performed by an Admin trying to modify a subscriber list.
     * This allows the Admin to setup a subscription on behalf of another subscriber.
     *
     * @param sessionKey   The session key associated with the request
     * @param userName        The name of the user who is sending the email
     * @param parmType        The type of subscription probe
     * @param forum           A forum data object
     * @throws InvalidUsernameException    User doesn't exist in the system
     * @throws InvalidSessionKeyException If session key is not valid
     */
    public void sendUserSubscriptionProbe(UserSessionKey sessionKey, String userName, int parmType, ForumDO forum)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Has the same parameters and declared exceptions as the listPosts overload that takes a
     * ProjectPath and two booleans, so the two are easy to confuse at a call site. The two
     * booleans are in the order doThreading, then filterUnapprovedPosts. Both are plain booleans,
     * so swapping them compiles and silently returns threaded posts where a flat list was wanted,
     * or includes or drops unapproved posts. The parameter is named userSessionKey rather than
     * sessionKey, but it plays the same role as in the other methods. SearchQuerySyntaxException
     * is declared here as on every other method that takes a Filter, so callers that build a
     * filter must handle it.
     */
    public PostList listSearchPosts(UserSessionKey userSessionKey, ProjectPath projectPath, Filter filter,
                                    boolean doThreading, boolean filterUnapprovedPosts)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Lists MIME parts by ObjectKey rather than by a folder or item path, unlike almost every
     * other lookup in this interface. The only checked exception declared is
     * InvalidSessionKeyException. Neither RBACPermissionDeniedException nor NoSuchObjectException
     * is declared, so a caller gets no checked signal for an unknown key or a refused read.
     * Anything of that kind can only surface unchecked or through the returned MimePartList.
     */
    public MimePartList listMimeParts(UserSessionKey userSessionKey, ObjectKey mimePartObjectKey)
            throws InvalidSessionKeyException;

    /**
     * Deletes MIME parts addressed by a plain ObjectKey, the counterpart of listMimeParts. It
     * returns nothing and declares only InvalidSessionKeyException. A caller therefore cannot tell
     * from the call itself whether any parts were removed, or whether the key matched anything. If
     * that matters, check with listMimeParts before or after the delete.
     */
    public void deleteMimeParts(UserSessionKey userSessionKey, ObjectKey objectKey)
            throws InvalidSessionKeyException;
}
