/*
 * Local business interface for forum operations: creating, reading, updating and deleting forums,
 * listing and summarising them, copying forum folders between projects, and sending subscription
 * and confirmation mail. A forum is addressed either by its folder path or by a project path plus
 * its list name.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.discussion.DuplicateListNameException;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.discussion.ForumList;
import com.jalvinex.sf.server.services.discussion.ForumSummaryDO;
import com.jalvinex.sf.server.services.discussion.ForumSummaryList;
import com.jalvinex.sf.server.services.discussion.InvalidListNameException;
import com.jalvinex.sf.server.services.discussion.PostDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the helper that encapsulates calls for forums.
 *
 */
public interface ForumHelperLocal extends EJBLocalObject {
    /**
     * Initialize the helper for the given project and folder.
     */
    public void initialize(ProjectKey projectId, FolderKey folderId);

    /**
     * Shorter overload that omits footer, privacy, posting and monitoring modes, message size and
     * captcha.
     */
    public ForumDO createForum(ProjectPath projectPath, String name, String listName, String title,
            String description, boolean listEnabled, String prefix, String type, String replyTo)
            throws InvalidNameException, ObjectAlreadyExistsException, InvalidListNameException,
            DuplicateListNameException;

    /**
     * The argument order differs from ForumLocalHome.create: here footer follows prefix and
     * messageSize comes after webPosting, so match arguments by name when passing them through.
     */
    public ForumDO createForum(ProjectPath projectPath, String name, String listName, String title,
            String description, boolean listEnabled, String prefix, String footer, String type, boolean isPrivate,
            String replyTo, int emailPosting, int emailMonitoring, int webPosting, int messageSize, String captcha)
            throws InvalidNameException, ObjectAlreadyExistsException, InvalidListNameException,
            DuplicateListNameException;

    /**
     * Delete a forum from an existing <code>Project</code>.
     * 
     * @param folderPath the path of the folder containing the forum
     * @throws RBACPermissionDeniedException if the currently logged in user is not allowed to delete the forum
     */
    public void deleteForum(FolderPath folderPath) throws RBACPermissionDeniedException;

    /**
     * Finds the forum by its list name within the given project and declares
     * InvalidListNameException.
     */
    public ForumDO getForumData(ProjectPath projectPath, String listName) throws InvalidListNameException;

    public ForumDO getForumData(FolderPath folderPath);

    /**
     * Unlike getForumData by folder path, this declares a permission failure.
     */
    ForumSummaryDO getForumSummaryData(FolderPath folderPath) throws RBACPermissionDeniedException;

    /**
     * Callers must handle both a version conflict and list-name failures when saving.
     */
    public void setForumData(ForumDO forumData) throws VersionMismatchException, NoSuchObjectException,
            InvalidListNameException, DuplicateListNameException;

    /**
     * Updates the summary of the forum at folderPath from postData, passing the post flag and
     * summaryLevel through; it can fail on a version conflict or a missing object.
     */
    void setForumSummary(PostDO postData, FolderPath folderPath, boolean post, int summaryLevel)
            throws VersionMismatchException, NoSuchObjectException;

    /**
     * Copies forum folders from one project to another, with both projects given by key rather
     * than by path.
     */
    public void copyApplicationFolders(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException;

    public ForumSummaryList countApprovalMailsAllProjects(ProjectPath projectPath) throws RBACPermissionDeniedException;

    /**
     * Both this and the listing methods below declare SearchQuerySyntaxException for the filter.
     */
    public ForumSummaryList listForumSummary(ProjectPath projectPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    public ForumList listForums(ProjectPath projectPath, Filter filter, boolean listAll, boolean includeDeleted)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Takes the same parameters and declares the same exceptions as listForums.
     */
    public ForumList listForumsWithReplyTo(ProjectPath projectPath, Filter filter, boolean listAll,
            boolean includeDeleted) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Declares no checked exceptions, unlike deleteForum.
     */
    public void prepareForDeleteForum(FolderPath folderPath, boolean includeDeleted);

    public void sendConfirmationMessageForGuest(String confirmLink, String clientAddress, String projectTitle);

    /**
     * Takes a nickname and a delay in hours, while the guest variant takes a client address and no
     * delay.
     */
    public void sendConfirmationMessage(String nickName, String confirmLink, String projectTitle, int delayHours);

    public void sendSubscriptionProbe(String nickName, String email, int delayHours, ForumDO forumDO)
            throws InvalidUsernameException;

}

// end of file
