/*
 * Declares the operations for discussion forums, topics and posts, along with moderation, trusted
 * users, subscription mail and MIME parts; the service is registered under SERVICE_NAME. The
 * signatures address content in three ways: ProjectPath for a project's forums, FolderPath for one
 * forum or topic, and ItemPath or PostKey for a post. A message id plus list name gives a further
 * way to look up a post. Many listing methods have overloads that add a transitiveRoles flag, and
 * the listing methods declare RBACPermissionDeniedException and SearchQuerySyntaxException. There
 * are two initialize overloads: one binds a project and application folder, and the other takes
 * ServiceMetaData and pairs with deinitialize.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TopicKey;

import javax.mail.internet.MimeMessage;

/**
 * Service for creating, modifying and listing discussion forums, topics and posts.
 */
public interface DiscussionService {

    /**
     * The name under which the service is registered with the <code>ServiceLocator</code>.
     */
    String SERVICE_NAME = "DiscussionService";

    /**
     * Binds the service to a project key and an application folder key; unlike
     * initialize(ServiceMetaData) it declares no checked exception.
     */
    void initialize(ProjectKey projectKey, FolderKey applicationFolderKey);


    /**
     * Creates a discussion forum.
     *
     * @param projectPath ProjectPath
     * @param name        String
     * @param title       String
     * @param description String
     * @return ForumDO
     * @throws ObjectAlreadyExistsException
     * @throws InvalidNameException
     */
    ForumDO createForum(ProjectPath projectPath, String name, String listName, String title, String description, boolean moderate, String moderator, String userTrusted, String attachTrusted)
            throws InvalidNameException, ObjectAlreadyExistsException, DuplicateListNameException, InvalidListNameException;

    /**
     * Longer createForum that adds, to the shorter overload's arguments, an isolation flag, the
     * creation date as a String, attachment count and total-size limits, a mail size limit, a
     * per-folder post limit and the action to take at that limit. It declares the same four
     * exceptions, including DuplicateListNameException for a list name already used by a forum.
     */
    ForumDO createForum(ProjectPath projectPath, String name, String listName, String title, String description, boolean moderate, String moderator, String userTrusted, String attachTrusted, boolean isolateEnabled, String createdDate, int attachLimit, int attachTotalSizeLimit, int mailMaxSize, int folderMaxPosts, String folderLimitAction)
            throws InvalidNameException, ObjectAlreadyExistsException, DuplicateListNameException, InvalidListNameException;

    /**
     * Looks up a forum by folder path; no checked exception is declared for a missing forum.
     */
    ForumDO getForumData(FolderPath folderPath);

    /**
     * Looks up a forum by project path and forum name instead; this overload may throw
     * InvalidListNameException.
     */
    ForumDO getForumData(ProjectPath forumPath, String forumName) throws InvalidListNameException;

    /**
     * Returns the summary form of one forum and, unlike getForumData, may refuse with
     * RBACPermissionDeniedException.
     */
    ForumSummaryDO getForumSummaryData(FolderPath folderPath) throws RBACPermissionDeniedException;


    /**
     * Updates a forum's summary for a post, where the caller passes a create flag and a counter;
     * it declares the same VersionMismatchException and NoSuchObjectException as setForumData.
     */
    void setForumSummary(PostDO post, FolderPath folderPath, boolean create, int counter)
            throws VersionMismatchException, NoSuchObjectException;


    /**
     * Sets discussion forum data.
     *
     * @param forumData ForumDO
     * @throws VersionMismatchException
     * @throws NoSuchObjectException
     * @throws DuplicateListNameException
     */
    void setForumData(ForumDO forumData)
            throws VersionMismatchException, NoSuchObjectException, DuplicateListNameException, InvalidListNameException;

    /**
     * List all discussion forums for a project.
     *
     * @param projectPath ProjectPath
     * @return ForumSummaryList
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    ForumSummaryList listForumSummary(ProjectPath projectPath, Filter extraFilter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * List all discussion forums for a project.
     *
     * @param projectPath ProjectPath
     * @return ForumList
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    ForumList listForums(ProjectPath projectPath, Filter extraFilter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * List all discussion forums for a project.
     *
     * @param projectPath ProjectPath
     * @return ForumList
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    ForumList listForumsWithReplyTo(ProjectPath projectPath, Filter extraFilter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * List all discussion forums for a project.
     *
     * @param projectPath ProjectPath
     * @return ForumList
     * @throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException
     *
     * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
     */
    ForumList listForums(ProjectPath projectPath, Filter extraFilter, boolean transitiveRoles)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Get forums.
     *
     * @param projectPath Path of the project
     * @param extraFilter Filter of Property LIST_NAME
     * @return ForumList A collection of forums which belong to the resources which the user has permission to administer.
     * @throws RBACPermissionDeniedException
     */
    ForumList listForumsWithMonitoring(ProjectPath projectPath, Filter extraFilter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * List all discussion forums for a project.
     *
     * @param projectPath ProjectPath
     * @return ForumList
     * @throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException
     *
     * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
     *
     */
    ForumList listForumsWithMonitoring(ProjectPath projectPath, Filter extraFilter, boolean transitiveRoles)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Creates a topic.
     *
     * @param folderPath FolderPath
     * @param name       String
     * @param title      String
     * @param body       String
     * @param uploadData StoredFileDO[]
     * @param messageId  String
     * @return TopicDO
     * @throws InvalidNameException
     * @throws ObjectAlreadyExistsException
     * @throws InvalidMessageIdException
     * @throws PostRuleRejectException
     * @throws PostRejectContentException
     * @throws PostRejectHeaderException
     */
    TopicDO createTopic(FolderPath folderPath, String name, String title, String body, StoredFileDO[] uploadData, String messageId)
            throws InvalidNameException, ObjectAlreadyExistsException, InvalidMessageIdException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException;

    /**
     * Variant of createTopic that takes a ForumDO instead of a FolderPath, places the message id
     * before the attachments and adds the parsed MimeMessage; it declares the same rejection
     * exceptions.
     */
    TopicDO createTopicWithCountCheck(ForumDO forumData, String name, String title, String body, String messageId, StoredFileDO[] uploadData, MimeMessage messageInfo)
            throws InvalidNameException, ObjectAlreadyExistsException, InvalidMessageIdException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException;
    /**
     * Get topic summaries.
     *
     * @param folderPath Path of the folder
     * @return TopicSummaryList A collection of topic summaries for each top level topic in the forum.
     * @throws RBACPermissionDeniedException
     */
    TopicSummaryList listTopicSummary(FolderPath folderPath, Filter extraFilter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Get topics.
     *
     * @param projectPath Path of the project
     * @return TopicList A collection of topics which belong to the resources which the user has permission to administer.
     * @throws RBACPermissionDeniedException
     */
    TopicList listTopics(ProjectPath projectPath, Filter extraFilter, boolean transitiveRoles)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Get topics for monitoring.
     *
     * @param projectPath Path of the project
     * @return TopicList A collection of topics which belong to the resources which the user has permission to administer.
     * @throws RBACPermissionDeniedException
     */
    TopicList listTopicsWithMonitoring(ProjectPath projectPath, Filter extraFilter, boolean transitiveRoles)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Topics are addressed by FolderPath like forums; no checked exception is declared.
     */
    TopicDO getTopicData(FolderPath folderPath);

    /**
     * Increments the view count for the specified topic.
     *
     * @param topicKey TopicKey
     * @throws NoSuchObjectException
     */
    void incrementTopicViewCount(TopicKey topicKey)
            throws NoSuchObjectException;

    /**
     * Approves the post at itemPath; InvalidPostApprovalException is its only declared failure.
     */
    void approvePost(ItemPath itemPath)
            throws InvalidPostApprovalException;

    /**
     * Rejects without a reason; rejectPostWithComment is the overload that also takes comment
     * text.
     */
    void rejectPost(ItemPath itemPath)
            throws InvalidPostApprovalException;

    void rejectPostWithComment(ItemPath itemPath, String comment)
            throws InvalidPostApprovalException;

    /**
     * Sends the content-rejection message for a post in a forum to one recipient, with a reason;
     * the next two methods are the header and MIME-type counterparts, and the MIME-type one also
     * takes the rejected type.
     */
    void sendRejectContentPostMessage(ForumDO forum, PostDO post, String recipient, String reason);

    void sendRejectHeaderPostMessage(ForumDO forum, PostDO post, String recipient, String reason);

    void sendRejectMimeTypePostMessage(ForumDO forum, PostDO post, String recipient, String reason, String mimeType);

    /**
     * Deletes the specified topic.
     *
     * @param folderPath FolderPath
     */
    void deleteTopic(FolderPath folderPath);

    /**
     * Deletes the specified forum.
     *
     * @param folderPath FolderPath
     */
    void deleteForum(FolderPath folderPath) throws RBACPermissionDeniedException;

    /**
     * Creates a discussion post.
     *
     * @param folderPath    FolderPath
     * @param name          String
     * @param title         String
     * @param body          String
     * @param parentPostKey PostKey
     * @param mimepartList  StoredFileDO[]
     * @param messageId     String
     * @return PostDO
     * @throws NoSuchObjectException
     * @throws InvalidMessageIdException
     * @throws PendingPostStatusException
     * @throws PostRuleRejectException
     */
    PostDO createPost(FolderPath folderPath, String name, String title, String body, PostKey parentPostKey,
                      StoredFileDO[] mimepartList, String messageId)
            throws NoSuchObjectException, InvalidMessageIdException, PendingPostStatusException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException;

    /**
     * Variant of createPost that places the message id before the parent post key, names the
     * attachments attachData and adds the source MimeMessage; it declares the same exceptions as
     * createPost.
     */
    PostDO createPostWithCountCheck(FolderPath folderPath, String name, String title, String body,
                                    String messageId, PostKey parentPostKey, StoredFileDO[] attachData, MimeMessage messageInfo)
            throws NoSuchObjectException, InvalidMessageIdException, PendingPostStatusException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException;


    /**
     * Sets a comment on the post with this key; NoSuchObjectException is declared for a key with
     * no post.
     */
    void setPostComment(PostKey postKey, String comment)
            throws NoSuchObjectException;

    /**
     * Stores a message id on a post; getPostDataFromMessageId looks a post up by such an id
     * together with a list name.
     */
    void setPostMessageId(PostKey postKey, String messageId)
            throws NoSuchObjectException;

    /**
     * Finds a post from its message id within the named list, declaring NoSuchObjectException when
     * none is found.
     */
    PostDO getPostDataFromMessageId(String messageId, String listName)
            throws NoSuchObjectException;

    /**
     * Returns a boolean for the attachments checked against the total size limit maxSize.
     */
    boolean checkAttachTotalSizeRule(StoredFileDO[] mimepartList, int maxSize, String reject);

    /**
     * Get posts for a particular discussion.
     *
     * @param folderPath   FolderPath
     * @param filterThread thread filter
     * @return PostList
     * @throws RBACPermissionDeniedException
     */
    PostList listPosts(FolderPath folderPath, Filter filterThread)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Same folder-level listing as the overload above, with the transitiveRoles flag added.
     */
    PostList listPosts(FolderPath folderPath, Filter filterThread, boolean transitiveRoles)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Lists a forum's posts in threaded form; the overload below adds transitiveRoles.
     */
    PostList listThreadedPosts(FolderPath folderPath, Filter filterThread)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    PostList listThreadedPosts(FolderPath folderPath, Filter filterThread, boolean transitiveRoles)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Lists posts across a whole project instead of one folder, with an isAttach flag.
     */
    PostList listPosts(ProjectPath projectPath, Filter filterThread, boolean transitiveRoles, boolean isAttach)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Adds an allProjects flag to the project-wide listing.
     */
    PostList listPosts(ProjectPath projectPath, Filter filterThread, boolean transitiveRoles, boolean isAttach, boolean allProjects)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Get posts for a particular project.
     *
     * @param projectPath ProjectPath
     * @param username    String
     * @return PostList
     * @throws RBACPermissionDeniedException
     */
    PostList listFeedPosts(ProjectPath projectPath, String username, Filter filterThread, int maxFeeds)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Gets the specified post.
     *
     * @param itemPath ItemPath
     * @return PostDO
     */
    PostDO getPostData(ItemPath itemPath);

    /**
     * Looks up a post by key instead of ItemPath and, unlike that overload, declares
     * NoSuchObjectException.
     */
    PostDO getPostData(PostKey postKey) throws NoSuchObjectException;


    /**
     * The moderator methods take a username and a plain path string rather than a typed path;
     * getUserDataForModerators, removeAllModerators and updateModerators use the same path string.
     */
    boolean isModerator(String username, String path);

    /**
     * Returns the moderators of a path as UserDO objects; specificSystem is a flag supplied by the
     * caller.
     */
    UserDO[] getUserDataForModerators(String path, boolean specificSystem)
            throws NoSuchObjectException;


    /**
     * Clears the moderators at a path and reports the outcome as a boolean.
     */
    boolean removeAllModerators(String path);

    /**
     * Updates the moderators at a path from an array of usernames and reports the outcome as a
     * boolean.
     */
    boolean updateModerators(String[] user, String path);

    /**
     * Trusted users mirror the moderator methods, using the same username and path-string form.
     */
    boolean isTrustedUser(String username, String path);


    /**
     * Returns the trusted users of a path as UserDO objects, with the same specificSystem flag.
     */
    UserDO[] getUserDataForTrustedUsers(String path, boolean specificSystem)
            throws NoSuchObjectException;

    boolean removeAllTrustedUsers(String path);

    boolean updateTrustedUsers(String[] user, String path);

    /**
     * Approves all posts in the project for the given username, with no checked exception
     * declared.
     */
    void approveAllPosts(ProjectPath projectPath, String username);

    /**
     * Returns approval-mail counts as a ForumSummaryList, starting from a project path.
     */
    ForumSummaryList countApprovalMailsAllProjects(ProjectPath projectPath) throws RBACPermissionDeniedException;

    /**
     * Lists approval mails for one user and list name as a PostList, narrowed by extraFilter.
     */
    PostList listApprovalMails(ProjectPath projectPath, String username, String listName, Filter extraFilter) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Returns a status string for a user in a forum.
     */
    String getStatus(ForumDO forum, UserDO user);

    /**
     * CannotDeleteFirstPostException is declared for the case where the post is the first one in
     * its topic.
     */
    void deletePost(ItemPath itemPath)
            throws CannotDeleteFirstPostException;

    /**
     * Attaches stored files to the post at itemPath.
     */
    void addAttachments(ItemPath itemPath, StoredFileDO[] uploadData);

    /**
     * Creates a moderator entry for a username with a listRole string; createTrustedUser is the
     * same for trusted users.
     */
    void createModerator(String username, String listRole)
            throws NoSuchObjectException;

    void createTrustedUser(String username, String listRole)
            throws NoSuchObjectException;

    /**
     * Takes the subscribe level as an int, while DiscussionUtil.getHashpartForConfirmEmail takes a
     * level as a String; the guest variant below takes no level.
     */
    void sendConfirmationMessage(String userId, String userEmail, String listName, int subscribeLevel);

    void sendConfirmationMessageForGuest(String userId, String userEmail, String listName);

    /**
     * Sends a subscription probe for a path; isNew is an int rather than a boolean, and
     * InvalidUsernameException is declared.
     */
    void sendGuestSubscriptionProbe(String path, int isNew, ForumDO forumDO) throws InvalidUsernameException;

    void sendUserSubscriptionProbe(String path, int isNew, ForumDO forumDO) throws InvalidUsernameException;

    /**
     * Project-wide post listing with an isSearch flag added.
     */
    PostList listSearchPosts(ProjectPath project, Filter blankFilter, boolean transitiveRoles, boolean isSearch)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;


    /**
     * Lists the MIME parts of any object key; deleteMimeParts takes the same key.
     */
    MimePartList listMimeParts(ObjectKey inObjectKey);

    void deleteMimeParts(ObjectKey inObjectKey);

    /**
     * Initalize the service.
     *
     * @param metaData
     */
    void initialize(ServiceMetaData metaData)
            throws SfApplicationException;

    /**
     * Deinitalize the service.
     *
     * @param metaData
     */
    void deinitialize(ServiceMetaData metaData)
            throws SfApplicationException;

}
