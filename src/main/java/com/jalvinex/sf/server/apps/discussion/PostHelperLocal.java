package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.discussion.InvalidMessageIdException;
import com.jalvinex.sf.server.services.discussion.InvalidPostApprovalException;
import com.jalvinex.sf.server.services.discussion.PendingPostStatusException;
import com.jalvinex.sf.server.services.discussion.PostDO;
import com.jalvinex.sf.server.services.discussion.PostList;
import com.jalvinex.sf.server.services.discussion.PostRejectContentException;
import com.jalvinex.sf.server.services.discussion.PostRejectHeaderException;
import com.jalvinex.sf.server.services.discussion.PostRuleRejectException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.ProjectPath;

import javax.ejb.EJBLocalObject;
import javax.mail.internet.MimeMessage;

/**
 * Post helper EJBObject operations
 *
 */
public interface PostHelperLocal extends EJBLocalObject
{
    /**
     * Creates a new post with a check of the post count.
     * @param folderPath The incoming folder path
     * @param subject The subject for this post
     * @param content The post content
     * @param posterId The poster ID
     * @param posterType The poster type
     * @param parentPostKey The parent PostKey object
     * @param attachments StoredFileDO's array
     * @param transportMessage The incoming message when the post is created over email
     * @return The data object of the newly created post
     * @throws NoSuchObjectException
     * @throws InvalidMessageIdException
     * @throws PendingPostStatusException
     * @throws PostRuleRejectException
     * @throws PostRejectContentException
     * @throws PostRejectHeaderException
     */
    PostDO createPostWithCountCheck(FolderPath folderPath, String subject, String content, String posterId, String posterType, PostKey parentPostKey, StoredFileDO[] attachments, MimeMessage transportMessage)
            throws NoSuchObjectException, InvalidMessageIdException, PendingPostStatusException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException;

    /**
     * Creates a new post.
     * @param folderPath     folder path of the parent forum for the post
     * @param subject        subject of the post
     * @param content        body content of the post
     * @param userId         user SfRef associated with the poster
     * @param posterType     Type of the poster
     * @param replyToKey     PostKey this post is responding to
     * @param attachments    array for file attachments
     * @param attachTotalSize    Size of the total attachments
     * @param transportMessage   Incoming email data
     * @return new posting Data object
     * @throws NoSuchObjectException
     * @throws InvalidMessageIdException
     * @throws PendingPostStatusException
     * @throws PostRuleRejectException
     * @throws PostRejectContentException
     * @throws PostRejectHeaderException
     */
    PostDO createPost(FolderPath folderPath, String subject, String content, String userId, String posterType, PostKey replyToKey, StoredFileDO[] attachments, String attachTotalSize, MimeMessage transportMessage)
            throws NoSuchObjectException, InvalidMessageIdException, PendingPostStatusException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException;

    /**
     * Creates a DataObject of a new initial post.
     * @param messageId      messageId data
     * @param folderPath     folder path of the parent forum for the post
     * @param subject        subject of the post
     * @param body           body content of the post
     * @param userId         user SfRef associated with the poster
     * @param posterType     Type of the poster
     * @param attachments    array for file attachments
     * @param attachTotalSize    Size of the total attachments
     * @param transportMessage   Incoming email data
     * @return new posting Data object
     * @throws InvalidMessageIdException
     * @throws PostRuleRejectException
     * @throws PostRejectContentException
     * @throws PostRejectHeaderException
     */
    PostDO createInitialPost(String messageId, FolderPath folderPath, String subject, String body, String userId, String posterType, StoredFileDO[] attachments, String attachTotalSize, MimeMessage transportMessage)
            throws InvalidMessageIdException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException;

    /**
     * Sets the message identifier of a post. Used for matching MIME messages to posts.
     * @param postKey       postkey associated with the post
     * @param messageId     message identifier for the post
     * @UserVisible
     * @throws NoSuchObjectException
     */
    void setPostMessageId(PostKey postKey, String messageId) throws NoSuchObjectException;

    /**
     * Sets the comment of a post
     * @param postKey postkey associated with the post
     * @param newFileComment the comment
     * @UserVisible
     * @throws NoSuchObjectException NoSuchObject
     */
    void setPostComment(PostKey postKey, String newFileComment) throws NoSuchObjectException;

    /**
     * Gets a posting data object from a guid (from messageId in email header)
     * @param messageId MessageId from the email header
     * @param forumId   guid of forum where guid is ForumKey.guid
     * @return instance
     * @throws NoSuchObjectException
     */
    PostDO getPostDataFromMessageId(String messageId, String forumId) throws NoSuchObjectException;

    /**
     * Return PostData for ItemPath.
     * @param itemPath The itemPath
     * @return PostDO The PostDO
     */
    PostDO getPostData(ItemPath itemPath);

    /**
     * Return PostData for PostKey.
     *
     * @param key PostKey associated with the data
     * @return data object
     * @throws NoSuchObjectException
     * @UserVisible
     * @see PostDO
     */
    PostDO getPostData(PostKey key) throws NoSuchObjectException;

    /**
     * Gets DataObject details for a posting.
     *
     * @param model Posting EJB Local Object instance
     * @return PostingData DO
     * @UserVisible
     * @see PostDO
     */
    PostDO getPostData(PostLocal model);

    /**
     * Return list of posts.
     * @param folderPath The incoming folder path
     * @param filter The filter
     * @param deepSearch The deepSearch to include children
     * @return PostList The list of posts
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    PostList listPosts(FolderPath folderPath, Filter filter, boolean deepSearch)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Return list of posts.
     * @param folderPath The incoming folder path
     * @param filter The filter
     * @param deepSearch The deepSearch to include children
     *  @param includeDeleted The includeDeleted flag to determine whether to include deleted
     * @return PostList The list of posts
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    PostList listPosts(FolderPath folderPath, Filter filter, boolean deepSearch, boolean includeDeleted)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Returns the posting list.
     * @param folderPath if folder specified generate from folder else all folders
     * @param filter     display filter
     * @param deepSearch if true then filter includes children
     * @return array of posting instances
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    PostList listThreadedPosts(FolderPath folderPath, Filter filter, boolean deepSearch)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Returns the posting list.
     * @param folderPath if folder specified generate from folder else all folders
     * @param filter     display filter
     * @param deepSearch if true then filter includes children
     * @param includeDeleted if true then filter includes deleted
     * @return array of posting instances
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    PostList listThreadedPosts(FolderPath folderPath, Filter filter, boolean deepSearch, boolean includeDeleted)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Returns the posting list for a project folder.
     * @param projectFolderPath folderPath of a folder belonging to a project
     * @param filter             filter criteria for the list
     * @param deepSearch         whether or not the query should get children too
     * @param includeDeleted     whether or not deleted folders should be included
     * @param includeApproved    whether or not already approved posts should be included
     * @return array of posting instances
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    PostList listPosts(ProjectPath projectFolderPath, Filter filter, boolean deepSearch, boolean includeDeleted, boolean includeApproved)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Returns the posting list for a project folder.
     * @param projectFolderPath folderPath of a folder belonging to a project
     * @param filter             filter criteria for the list
     * @param deepSearch         whether or not the query should get children too
     * @param includeDeleted     whether or not deleted folders should be included
     * @param includeApproved    whether or not already approved posts should be included
     * @param sort               whether or not the list should be sorted
     * @return array of posting instances
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    PostList listPosts(ProjectPath projectFolderPath, Filter filter, boolean deepSearch, boolean includeDeleted, boolean includeApproved, boolean sort)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Returns the last two posts.
     * @param folderPath the folder path
     * @return the last two posts
     */
    PostList listLast2Posts(FolderPath folderPath) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Returns the posting list for a project folder.
     * @param folderPath         folderPath of a folder belonging to a project
     * @param filter             filter criteria for the list
     * @param deepSearch         whether or not the query should get children too
     * @param includeDeleted     whether or not deleted folders should be included
     * @param includeApproved    whether or not already approved posts should be included
     * @param sortByCreatedDate      sorted by created Date or not
     * @return array of posting instances
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    PostList listPostsToCopy(ProjectPath folderPath, Filter filter, boolean deepSearch, boolean includeDeleted, boolean includeApproved, boolean sortByCreatedDate)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Returns the posts for a feed.
     * @param projectPath The incoming project path
     * @param userId The user id
     * @param filter The filter
     * @param maxCount The maximum number of posts
     * @return PostList List of posts
     * @throws SearchQuerySyntaxException security, bad query or service error
     */
    public PostList listFeedPosts(ProjectPath projectPath, String userId, Filter filter, int maxCount)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * Returns list of approval mails.
     * @param projectPath folder path
     * @param userId user id
     * @param filter search filter for posts
     * @return a <code>PostList</code> value
     * @throws RBACPermissionDeniedException if user doesn't have permissions to view the posts
     * @throws SearchQuerySyntaxException If there is a problem with the filter argument
     */
    PostList listApprovalMails(ProjectPath projectPath, String userId, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Approves post or attachment.
     * @param itemPath beans which need to be approved
     * @throws InvalidPostApprovalException post does not exist or the post is not pending approval
     */
    void approvePost(ItemPath itemPath) throws InvalidPostApprovalException;

    /**
     * Rejects a post or an attachment.
     * @param itemPath beans which need to be rejected
     * @param comment comments for rejection
     * @throws InvalidPostApprovalException InvalidPostApprovalException
     */
    void rejectPostWithComment(ItemPath itemPath, String comment) throws InvalidPostApprovalException;

    /**
     * Sends post reject message.
     * @param itemPath ref of a post which is rejected
     * @param postComment mail message
     */
    void sendRejectMessage(ItemPath itemPath, String postComment);

    /**
     * Check Total Size of Attachments.
     * @param attachments array of StoredFileDO's
     * @param maxSize     maximum size
     * @param email       user email
     * @return boolean    True If The Total Size Of Attachments Is Within limit of rule
     */
    boolean checkAttachTotalSizeRule(StoredFileDO[] attachments, int maxSize, String email);

    /**
     * First step in deleting a post.
     *
     * @param thisPost   item of the post to delete
     * @param lastPost   bool indicating if this is the last post in the topic
     */
    void prepareForDeletePost(Item thisPost, boolean lastPost);

    /**
     * Sends rejection message of Filter rejection to the poster and administrator.
     *
     * @param forum
     * @param post
     * @param filterSubject
     * @param posterId
     * @param throwableMessage
     * @param filterArgs
     */
    void sendEmailFilterRejectPostMessage(ForumDO forum, PostDO post, String filterSubject, String posterId, String throwableMessage, Object[] filterArgs);


    /**
     * List search posts
     * @param folderPath
     * @param filter
     * @param deep
     * @param full
     * @param includeDeleted
     * @return PostList
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    public PostList listSearchPosts(ProjectPath folderPath, Filter filter, boolean deep, boolean full, boolean includeDeleted)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;
    
    /**
     * Applies message filters to an incoming mail message.
     *
     * @param mailAddressee
     * @param originatorEmail
     * @param message
     */
    void applyMessageFilters(String mailAddressee, String originatorEmail, MimeMessage message)
            throws PostRejectContentException, PostRejectHeaderException;
}
