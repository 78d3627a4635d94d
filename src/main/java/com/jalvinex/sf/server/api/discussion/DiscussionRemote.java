/*
 * Declares the remote EJB business interface of the discussion component: forums, topics, posts,
 * moderator and trusted-user lists, post approval, and notification mails. Every method takes a
 * UserSessionKey as its first argument and declares InvalidSessionKeyException and
 * RemoteException. RemoteException is required because the interface extends EJBObject. A client
 * obtains an instance through DiscussionRemoteHome.create(), so the home lookup must come before
 * any call here. Results come back as data objects and list types from the services package.
 */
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

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.mail.internet.MimeMessage;

/**
 * Callers hold a container stub, so any call can fail with RemoteException on top of the business
 * exceptions each method names.
 */
public interface DiscussionRemote extends EJBObject {

    /**
     * Short form. It takes the list settings and one moderator username, but none of the
     * subscription, trusted-user, paging, attachment or footer settings of the longer overload.
     */
    ForumDO createForum(UserSessionKey sessionKey, ProjectPath projectPath, String name, String description, String listName, String listAddress,
                        boolean moderated, String listDescription, String replyToAddress, String moderatorUsername)
            throws InvalidNameException, ObjectAlreadyExistsException, DuplicateListNameException,
            InvalidListNameException, InvalidSessionKeyException, RemoteException;

    /**
     * Long form. Its first ten parameters match the short form in the same order, and it appends
     * subscribable, trustedUsername, postOrder, postsPerPage, maxAttachments, maxAttachmentSize
     * and footerText. Both forms declare the same business exceptions.
     */
    ForumDO createForum(UserSessionKey sessionKey, ProjectPath projectPath, String name, String description, String listName, String listAddress,
                        boolean moderated, String listDescription, String replyToAddress, String moderatorUsername,
                        boolean subscribable, String trustedUsername, int postOrder, int postsPerPage, int maxAttachments, int maxAttachmentSize, String footerText)
            throws InvalidNameException, ObjectAlreadyExistsException, DuplicateListNameException,
            InvalidListNameException, InvalidSessionKeyException, RemoteException;

    ForumDO getForumData(UserSessionKey sessionKey, FolderPath folderPath)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Looks up the same ForumDO as the folder-path form, but by project plus mailing-list name.
     * Only this form declares InvalidListNameException.
     */
    ForumDO getForumData(UserSessionKey sessionKey, ProjectPath projectPath, String listName)
            throws InvalidListNameException, InvalidSessionKeyException, RemoteException;

    /**
     * Declares RBACPermissionDeniedException, which neither getForumData overload declares.
     */
    ForumSummaryDO getForumSummaryData(UserSessionKey sessionKey, FolderPath folderPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes a PostDO together with the forum's moderated flag and page size. Like setForumData, it
     * declares VersionMismatchException and NoSuchObjectException, so callers must handle a
     * refused write.
     */
    void setForumSummary(UserSessionKey sessionKey, PostDO postData, FolderPath folderPath, boolean moderated, int pageSize)
            throws VersionMismatchException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Besides the version and existence exceptions, it declares the same two list-name exceptions
     * as createForum.
     */
    void setForumData(UserSessionKey sessionKey, ForumDO forumData)
            throws VersionMismatchException, NoSuchObjectException, DuplicateListNameException, 
            InvalidListNameException, InvalidSessionKeyException, RemoteException;

    /**
     * Every method in this interface that takes a Filter declares both SearchQuerySyntaxException
     * and RBACPermissionDeniedException. The four project-level forum listings share one
     * signature.
     */
    ForumSummaryList listForumSummary(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    ForumList listForums(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    ForumList listForumsWithReplyTo(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    ForumList listForumsWithMonitoring(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * The target forum is given as a FolderPath, and the parameter order is subject, body,
     * fromAddress, attachments, sender.
     */
    TopicDO createTopic(UserSessionKey sessionKey, FolderPath importFolderPath, String subject, String body, String fromAddress, StoredFileDO[] attachments, String sender)
            throws InvalidNameException, ObjectAlreadyExistsException, InvalidMessageIdException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes a ForumDO instead of a path and adds a MimeMessage. Sender comes before attachments
     * here, the reverse of createTopic. Both declare the same six business exceptions.
     */
    TopicDO createTopicWithCountCheck(UserSessionKey sessionKey, ForumDO forumData, String subject, String body, String fromAddress, String sender, StoredFileDO[] attachments, MimeMessage mimeMessage)
        throws InvalidNameException, ObjectAlreadyExistsException, InvalidMessageIdException, 
               PostRuleRejectException, PostRejectContentException, PostRejectHeaderException,
               InvalidSessionKeyException, RemoteException;

    TopicSummaryList listTopicSummary(UserSessionKey sessionKey, FolderPath folderPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * A topic is addressed by a FolderPath, the same path type used for forums.
     */
    TopicDO getTopicData(UserSessionKey sessionKey, FolderPath topicPath)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Addresses the topic by TopicKey, not by path, and declares NoSuchObjectException for an
     * unknown key.
     */
    void incrementTopicViewCount(UserSessionKey sessionKey, TopicKey topicKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * approvePost, rejectPost and rejectPostWithComment all address a post by ItemPath and declare
     * InvalidPostApprovalException. The last one differs only by its comment string.
     */
    void approvePost(UserSessionKey sessionKey, ItemPath importFolderPath)
            throws InvalidPostApprovalException, InvalidSessionKeyException, RemoteException;

    void rejectPost(UserSessionKey sessionKey, ItemPath importFolderPath)
            throws InvalidPostApprovalException, InvalidSessionKeyException, RemoteException;

    void rejectPostWithComment(UserSessionKey sessionKey, ItemPath postPath, String comment)
            throws InvalidPostApprovalException, InvalidSessionKeyException, RemoteException;

    /**
     * The three reject-message senders share their leading parameters, and only the mime-type
     * variant adds a type string. None declares a business exception.
     */
    void sendRejectContentPostMessage(UserSessionKey sessionKey, ForumDO forumData, PostDO postData, String username, String bodyText)
            throws InvalidSessionKeyException, RemoteException;

    void sendRejectHeaderPostMessage(UserSessionKey sessionKey, ForumDO forumData, PostDO postData, String username, String bodyText)
            throws InvalidSessionKeyException, RemoteException;

    void sendRejectMimeTypePostMessage(UserSessionKey sessionKey, ForumDO forumData, PostDO postData, String username, String bodyText, String type)
            throws InvalidSessionKeyException, RemoteException;

    void deleteTopic(UserSessionKey sessionKey, FolderPath topicPath)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Of the two delete calls for folders, only deleteForum declares
     * RBACPermissionDeniedException.
     */
    void deleteForum(UserSessionKey sessionKey, FolderPath forumPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * topicOrPostPath accepts either a topic or a post as the parent. Unlike topic creation, this
     * declares NoSuchObjectException and PendingPostStatusException, and it does not declare
     * InvalidNameException or ObjectAlreadyExistsException.
     */
    PostDO createPost(UserSessionKey sessionKey, FolderPath topicOrPostPath, String subject, String body, String fromHeader, 
                      PostKey parentHint, StoredFileDO[] attachments, String sender)
            throws NoSuchObjectException, InvalidMessageIdException, PendingPostStatusException, PostRuleRejectException,
                   PostRejectContentException, PostRejectHeaderException, InvalidSessionKeyException, RemoteException;

    /**
     * Parameter order differs from createPost: sender comes right after fromHeader and before
     * parentHint, and a MimeMessage is appended. fromHeader and sender are both Strings, so
     * swapping them still compiles.
     */
    PostDO createPostWithCountCheck(UserSessionKey sessionKey, FolderPath topicOrPostPath, String subject, String body, 
                               String fromHeader, String sender, PostKey parentHint, StoredFileDO[] attachments, 
                               MimeMessage mimeMessage)
            throws NoSuchObjectException, InvalidMessageIdException, PendingPostStatusException, PostRuleRejectException,
                   PostRejectContentException, PostRejectHeaderException, InvalidSessionKeyException, RemoteException;

    /**
     * Finds a post by message id, scoped by list name, and declares NoSuchObjectException when
     * none matches.
     */
    PostDO getPostDataFromMessageId(UserSessionKey sessionKey, String messageId, String listName)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Reports its result as a boolean and declares no rule exception, so the caller decides how to
     * act when the check fails.
     */
    boolean checkAttachTotalSizeRule(UserSessionKey sessionKey, StoredFileDO[] attachments, int attachmentSize, String listAddress)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * listPosts and listThreadedPosts each come in a form without ignoreApprovalStatus and one
     * with it. The signatures are otherwise identical.
     */
    PostList listPosts(UserSessionKey sessionKey, FolderPath topicOrPostPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    PostList listPosts(UserSessionKey sessionKey, FolderPath topicOrPostPath, Filter filter, boolean ignoreApprovalStatus)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    PostList listThreadedPosts(UserSessionKey sessionKey, FolderPath topicOrPostPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    PostList listThreadedPosts(UserSessionKey sessionKey, FolderPath topicOrPostPath, Filter filter, boolean ignoreApprovalStatus)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * postedByUser and postInFolder are adjacent booleans, so passing them in the wrong order
     * compiles silently.
     */
    PostList listPosts(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter, boolean postedByUser, boolean postInFolder)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    PostList listPosts(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter, boolean postedByUser, boolean postInFolder, boolean ignoreApprovalStatus)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds a username and an int maxPosts cap to the usual project and Filter arguments.
     */
    PostList listFeedPosts(UserSessionKey sessionKey, ProjectPath projectPath, String username, Filter filter, int maxPosts)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Of the two getPostData overloads, only the PostKey form declares NoSuchObjectException. The
     * ItemPath form declares session and remote failures only.
     */
    PostDO getPostData(UserSessionKey sessionKey, ItemPath postPath)
            throws InvalidSessionKeyException, RemoteException;

    PostDO getPostData(UserSessionKey sessionKey, PostKey postKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The moderator methods and the trusted-user methods mirror each other one for one: check,
     * fetch users, remove all, and update.
     */
    boolean isModerator(UserSessionKey sessionKey, String listName, String username)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * ignoreRBAC is passed by the caller. NoSuchObjectException is declared on both user-fetch
     * methods.
     */
    UserDO[] getUserDataForModerators(UserSessionKey sessionKey, String listName, boolean ignoreRBAC)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    boolean removeAllModerators(UserSessionKey sessionKey, String listName)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Argument order is usernames then listName, the reverse of isModerator, which takes listName
     * then username.
     */
    boolean updateModerators(UserSessionKey sessionKey, String[] usernames, String listName)
        throws InvalidSessionKeyException, RemoteException;

    boolean isTrustedUser(UserSessionKey sessionKey, String listName, String username)
        throws InvalidSessionKeyException, RemoteException;

    UserDO[] getUserDataForTrustedUsers(UserSessionKey sessionKey, String listName, boolean ignoreRBAC)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    boolean removeAllTrustedUsers(UserSessionKey sessionKey, String listName)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Same shape as updateModerators, with the username array before the list name. Returns a
     * boolean and declares no business exception.
     */
    boolean updateTrustedUsers(UserSessionKey sessionKey, String[] usernames, String listName)
        throws InvalidSessionKeyException, RemoteException;

    void approveAllPosts(UserSessionKey sessionKey, ProjectPath projectPath, String username)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns a ForumSummaryList, the same type as listForumSummary, although it takes no Filter.
     */
    ForumSummaryList countApprovalMailsAllProjects(UserSessionKey sessionKey, ProjectPath projectPath)
        throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Narrows by project, list name and username as well as by Filter.
     */
    PostList listApprovalMails(UserSessionKey sessionKey, ProjectPath projectPath,
                               String listName, String username, Filter filter)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a plain String computed from a forum and a user's data.
     */
    String getStatus(UserSessionKey sessionKey, ForumDO forumData, UserDO remoteUserData)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Declares CannotDeleteFirstPostException, so a post's position in its topic can block
     * deletion.
     */
    void deletePost(UserSessionKey sessionKey, ItemPath postPath)
            throws CannotDeleteFirstPostException, InvalidSessionKeyException, RemoteException;

    void addAttachments(UserSessionKey sessionKey, ItemPath postPath, StoredFileDO[] attachments)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * createModerator and createTrustedUser take a parentName where the other moderator methods
     * take listName. Both declare NoSuchObjectException.
     */
    void createModerator(UserSessionKey sessionKey, String parentName, String username)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    void createTrustedUser(UserSessionKey sessionKey, String parentName, String username)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The user variant carries a username and a postCounter, while the guest variant carries a raw
     * recipient and no counter.
     */
    void sendConfirmationMessage(UserSessionKey sessionKey, String username, String body, String resourceKey, int postCounter)
            throws InvalidSessionKeyException, RemoteException;

    void sendConfirmationMessageForGuest(UserSessionKey sessionKey, String recipient, String body, String resourceKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Both probe senders take a recipient, a postCounter and the ForumDO, and both declare
     * InvalidUsernameException.
     */
    void sendGuestSubscriptionProbe(UserSessionKey sessionKey, String recipient, int postCounter, ForumDO forumData)
            throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    void sendUserSubscriptionProbe(UserSessionKey sessionKey, String recipient, int postCounter, ForumDO forumData)
            throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds ignoreReadOnly next to ignoreApprovalStatus. These are two adjacent booleans, so their
     * order matters.
     */
    PostList listSearchPosts(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter, boolean ignoreReadOnly, boolean ignoreApprovalStatus)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * The parameter is typed ObjectKey, not PostKey, even though it is named postKey.
     * listMimeParts and deleteMimeParts take the same key.
     */
    MimePartList listMimeParts(UserSessionKey sessionKey, ObjectKey postKey)
        throws InvalidSessionKeyException, RemoteException;

    void deleteMimeParts(UserSessionKey sessionKey, ObjectKey postKey)
        throws InvalidSessionKeyException, RemoteException;

}
