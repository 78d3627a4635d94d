/*
 * Declares the server-side contract for discussion forums inside a project: creating, reading,
 * updating, listing and deleting forums, topics and posts, moderating pending posts, and keeping
 * per-list moderator and trusted-user sets. Every method takes a UserSessionKey first, so each
 * operation is made on behalf of a session. Objects are addressed either by path types
 * (ProjectPath, FolderPath, ItemPath) or by keys (TopicKey, PostKey, ObjectKey). Failures such as
 * bad names, permission denial, version conflicts or rejected posts are declared as checked
 * exceptions that callers must handle.
 */
package com.jalvinex.sf.server.api.discussion;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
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

import javax.mail.internet.MimeMessage;

public interface Discussion {

    /**
     * Short createForum overload: it takes the same first ten parameters as the long overload
     * below, but without the subscription, policy and size-limit settings. Declared failures are
     * an invalid or already existing forum name, and a list name that is invalid or already taken.
     */
    public ForumDO createForum(UserSessionKey sessionKey, ProjectPath projectPath, String name, String description, String forumListName, String forumListAddress, boolean moderated, String moderatorName, String moderatorLogin, String parentName) throws InvalidNameException, ObjectAlreadyExistsException, DuplicateListNameException, InvalidListNameException;

    /**
     * Adds requireSubscription, an incoming-post policy string, message and attachment size
     * limits, an attachment count, a daily post count and allowed MIME types as a single string.
     * The limits are plain ints, so this signature fixes no unit or range.
     */
    public ForumDO createForum(UserSessionKey sessionKey, ProjectPath projectPath, String name, String description, String forumListName, String forumListAddress, boolean moderated, String moderatorName, String moderatorLogin, String parentName, boolean requireSubscription, String incomingPostPolicy, int maxMessageSize, int maxAttachmentSize, int maxAttachmentCount, int postsPerDay, String allowedMimeTypes) throws InvalidNameException, ObjectAlreadyExistsException, DuplicateListNameException, InvalidListNameException;

    public ForumDO getForumData(UserSessionKey sessionKey, FolderPath folderPath);

    /**
     * Looks a forum up by project and list name instead of by folder path; only this lookup
     * declares InvalidListNameException.
     */
    public ForumDO getForumData(UserSessionKey sessionKey, ProjectPath projectPath, String listName) throws InvalidListNameException;

    public ForumSummaryDO getForumSummaryData(UserSessionKey sessionKey, FolderPath folderPath) throws RBACPermissionDeniedException;

    /**
     * Records the last updated post, a read flag and a post count for a forum.
     * VersionMismatchException is declared, so a write can be refused when the stored object has
     * changed.
     */
    public void setForumSummary(UserSessionKey sessionKey, PostDO lastUpdatedPost, FolderPath forumPath, boolean isRead, int numPosts) throws VersionMismatchException, NoSuchObjectException;

    /**
     * Writes back a whole ForumDO. Besides version and existence failures, it can reject a list
     * name that is invalid or already used, matching the checks declared on createForum.
     */
    public void setForumData(UserSessionKey sessionKey, ForumDO forum) throws VersionMismatchException, NoSuchObjectException, DuplicateListNameException, InvalidListNameException;

    public ForumSummaryList listForumSummary(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * listForumsWithReplyTo and listForumsWithMonitoring below share this exact parameter list and
     * exception set, so a caller can swap between the three.
     */
    public ForumList listForums(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    public ForumList listForumsWithReplyTo(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    public ForumList listForumsWithMonitoring(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Creates a topic in the forum at forumPath. The declared rejections (message id, post rule,
     * content, header) are the same ones createTopicWithCountCheck declares.
     */
    public TopicDO createTopic(UserSessionKey sessionKey, FolderPath forumPath, String subject, String body, String authorAddress, StoredFileDO[] attachments, String optionalMessageId) throws InvalidNameException, ObjectAlreadyExistsException, InvalidMessageIdException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException;

    /**
     * Takes a ForumDO instead of a path, plus the MimeMessage. Its parameter order differs from
     * createTopic: optionalMessageId comes before attachments here, so positional calls must not
     * be copied between the two.
     */
    public TopicDO createTopicWithCountCheck(UserSessionKey sessionKey, ForumDO forum, String subject, String body,String authorAddress,String optionalMessageId, StoredFileDO[] attachments, MimeMessage mimeMessage) throws InvalidNameException, ObjectAlreadyExistsException, InvalidMessageIdException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException;

    public TopicSummaryList listTopicSummary(UserSessionKey sessionKey, FolderPath folderPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    public TopicDO getTopicData(UserSessionKey sessionKey, FolderPath topicPath);

    /**
     * The topic is addressed by TopicKey rather than path; NoSuchObjectException is declared for a
     * key with no topic.
     */
    public void incrementTopicViewCount(UserSessionKey sessionKey, TopicKey topicKey) throws NoSuchObjectException;

    /**
     * approvePost, rejectPost and rejectPostWithComment all address the post by ItemPath and share
     * InvalidPostApprovalException as their only declared failure.
     */
    public void approvePost(UserSessionKey sessionKey, ItemPath itemPath) throws InvalidPostApprovalException;

    public void rejectPost(UserSessionKey sessionKey, ItemPath itemPath) throws InvalidPostApprovalException;

    public void rejectPostWithComment(UserSessionKey sessionKey, ItemPath itemPath,String comment) throws InvalidPostApprovalException;

    /**
     * The three notice senders take the forum, the post data, a comment and the author address,
     * and declare no checked exceptions; the MIME-type variant adds the file names as one string.
     */
    public void sendRejectContentPostMessage(UserSessionKey sessionKey, ForumDO forum, PostDO userData, String comment,String authorAddress);

    public void sendRejectHeaderPostMessage(UserSessionKey sessionKey, ForumDO forum, PostDO userData, String comment, String authorAddress);

    public void sendRejectMimeTypePostMessage(UserSessionKey sessionKey, ForumDO forum, PostDO userData, String comment, String authorAddress, String fileNames);

    /**
     * deleteTopic declares no checked exception, whereas deleteForum below declares
     * RBACPermissionDeniedException.
     */
    public void deleteTopic(UserSessionKey sessionKey, FolderPath topicPath);

    public void deleteForum(UserSessionKey sessionKey, FolderPath forumPath) throws RBACPermissionDeniedException;

    /**
     * Replies are attached through parentPostKey. PendingPostStatusException is declared here and
     * in createPostWithCountCheck, but not on the topic-creation methods.
     */
    public PostDO createPost(UserSessionKey sessionKey, FolderPath forumPath, String subject,String body, String authorAddress, PostKey parentPostKey, StoredFileDO[] attachments, String optionalMessageId) throws NoSuchObjectException, InvalidMessageIdException, PendingPostStatusException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException;

    /**
     * As with the topic pair, optionalMessageId and parentPostKey come before attachments here,
     * unlike in createPost.
     */
    public PostDO createPostWithCountCheck(UserSessionKey sessionKey, FolderPath forumPath, String subject, String body, String authorAddress, String optionalMessageId, PostKey parentPostKey,StoredFileDO[] attachments,MimeMessage mimeMessage) throws NoSuchObjectException, InvalidMessageIdException, PendingPostStatusException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException;

    /**
     * Finds a post by forum id and message id strings rather than by a key or path.
     */
    public PostDO getPostDataFromMessageId(UserSessionKey sessionKey, String forumId, String messageId) throws NoSuchObjectException;

    /**
     * Returns a boolean verdict for a set of attachments against maxTotalSize, with a mail address
     * passed alongside.
     */
    public boolean checkAttachTotalSizeRule(UserSessionKey sessionKey, StoredFileDO[] attachments, int maxTotalSize, String mailAddress);

    /**
     * The listPosts and listThreadedPosts overloads grow by trailing flags: returnDeleted, then
     * (for the project-based forms) recursive, then trackApproval.
     */
    public PostList listPosts(UserSessionKey sessionKey, FolderPath folderPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    public PostList listPosts(UserSessionKey sessionKey, FolderPath folderPath, Filter filter, boolean returnDeleted) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    public PostList listThreadedPosts(UserSessionKey sessionKey, FolderPath folderPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    public PostList listThreadedPosts(UserSessionKey sessionKey, FolderPath folderPath, Filter filter, boolean returnDeleted) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    public PostList listPosts(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter, boolean recursive, boolean returnDeleted) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    public PostList listPosts(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter, boolean recursive, boolean returnDeleted, boolean trackApproval) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Feed listing is selected by a tab string and paged by fromIndex.
     */
    public PostList listFeedPosts(UserSessionKey sessionKey, ProjectPath projectPath, String tab, Filter filter, int fromIndex) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * getPostData by ItemPath declares no checked exception, while the PostKey overload declares
     * NoSuchObjectException.
     */
    public PostDO getPostData(UserSessionKey sessionKey, ItemPath itemPath);

    public PostDO getPostData(UserSessionKey sessionKey, PostKey postKey) throws NoSuchObjectException;

    /**
     * Moderators and trusted users below are parallel sets keyed by list name, each with a
     * membership check, a user lookup, a remove-all, an update from an array of login names and a
     * single-address create.
     */
    public boolean isModerator(UserSessionKey sessionKey, String listName, String loginName);

    public UserDO[] getUserDataForModerators(UserSessionKey sessionKey, String listName, boolean deepRetrieve) throws NoSuchObjectException;

    public boolean removeAllModerators(UserSessionKey sessionKey, String listName);

    public boolean updateModerators(UserSessionKey sessionKey, String[] loginNames, String listName);

    public boolean isTrustedUser(UserSessionKey sessionKey, String listName, String loginName);

    public UserDO[] getUserDataForTrustedUsers(UserSessionKey sessionKey, String listName, boolean deepRetrieve) throws NoSuchObjectException;

    public boolean removeAllTrustedUsers(UserSessionKey sessionKey, String listName);

    public boolean updateTrustedUsers(UserSessionKey sessionKey, String[] loginNames, String listName);

    public void approveAllPosts(UserSessionKey sessionKey, ProjectPath projectPath, String listName);

    /**
     * Takes a single ProjectPath despite the name, and returns the counts as a ForumSummaryList.
     */
    public ForumSummaryList countApprovalMailsAllProjects(UserSessionKey sessionKey, ProjectPath projectPath) throws RBACPermissionDeniedException;

    /**
     * The caller supplies the project, list name, login name and a Filter;
     * SearchQuerySyntaxException is declared as on the other filtered listings.
     */
    public PostList listApprovalMails(UserSessionKey sessionKey, ProjectPath projectPath, String listName, String loginName, Filter projectPathAndListNameFilter) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    public String getStatus(UserSessionKey sessionKey, ForumDO forumData, UserDO userData);

    /**
     * CannotDeleteFirstPostException is declared, so deleting a post can be refused because of its
     * position in the topic.
     */
    public void deletePost(UserSessionKey sessionKey, ItemPath postPath) throws CannotDeleteFirstPostException;

    public void addAttachments(UserSessionKey sessionKey, ItemPath postPath, StoredFileDO[] attachments);

    public void createModerator(UserSessionKey sessionKey, String listName, String recipientAddress) throws NoSuchObjectException;

    public void createTrustedUser(UserSessionKey sessionKey, String listName, String recipientAddress) throws NoSuchObjectException;

    /**
     * approvalType is a plain int here and in the two probe methods, so the interface defines no
     * set of allowed values.
     */
    public void sendConfirmationMessage(UserSessionKey sessionKey, String recipientAddress, String listName, String mimeTextPart, int approvalType);

    public void sendConfirmationMessageForGuest(UserSessionKey sessionKey, String recipientAddress, String listName, String mimeTextPart);

    /**
     * The guest probe takes a mail id and the user probe takes a list id. Both declare
     * InvalidUsernameException.
     */
    public void sendGuestSubscriptionProbe(UserSessionKey sessionKey, String mailId, int approvalType, ForumDO forum) throws InvalidUsernameException;

    public void sendUserSubscriptionProbe(UserSessionKey sessionKey, String listId, int approvalType, ForumDO forum) throws InvalidUsernameException;

    /**
     * Adds searchSubFolders and cacheId flags to the usual project and filter arguments.
     */
    public PostList listSearchPosts(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter, boolean searchSubFolders, boolean cacheId) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * MIME parts are listed and deleted by ObjectKey, not by post path.
     */
    public MimePartList listMimeParts(UserSessionKey sessionKey, ObjectKey targetKey);

    public void deleteMimeParts(UserSessionKey sessionKey, ObjectKey postKey);

}
