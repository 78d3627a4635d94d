/*
 * Manages discussion forums, each stored as a core folder paired with a forum entity found through
 * ForumUtil.localHome(); the entity's primary key is the folder's guid. Create, update and delete
 * methods validate and normalize their input, write the entity and the folder, then announce the
 * change through FolderEvent using ForumDO snapshots built by the private
 * getForumData(ForumLocal). Listing and counting methods build one Query for public forums and one
 * for private forums, each checked with a different permission operation, and merge the two
 * results. They throw RBACPermissionDeniedException only when both are denied. Summary listings
 * are then enriched from separate grouped queries keyed by forum id, and the remaining methods
 * send monitoring confirmation emails.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.LeftJoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.common.util.Translator;
import com.jalvinex.sf.server.fields.discussion.ForumFields;
import com.jalvinex.sf.server.fields.discussion.ModeratorFields;
import com.jalvinex.sf.server.fields.discussion.PostFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.discussion.DiscussionConstants;
import com.jalvinex.sf.server.services.discussion.DiscussionUtil;
import com.jalvinex.sf.server.services.discussion.DuplicateListNameException;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.discussion.ForumList;
import com.jalvinex.sf.server.services.discussion.ForumRow;
import com.jalvinex.sf.server.services.discussion.ForumSummaryDO;
import com.jalvinex.sf.server.services.discussion.ForumSummaryList;
import com.jalvinex.sf.server.services.discussion.ForumSummaryRow;
import com.jalvinex.sf.server.services.discussion.InvalidListNameException;
import com.jalvinex.sf.server.services.discussion.PostDO;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.DiscussionAppFolderKey;
import com.jalvinex.sf.server.types.DiscussionAppFolderType;
import com.jalvinex.sf.server.types.DiscussionApplication;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.ForumType;
import com.jalvinex.sf.server.types.PostType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TopicType;
import com.jalvinex.sf.server.types.UserKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * Discussion forum helper session bean implementation.
 */
public abstract class ForumHelperBean implements SessionBean {


    //////////////////////////////////////////////////////////////////////
    // CONSTANTS
    //////////////////////////////////////////////////////////////////////


    /**
     * home logger instance
     */
    private static final Logger smLogger = Logger.getLogger(ForumHelperBean.class);


    //////////////////////////////////////////////////////////////////////
    // METHODS
    //////////////////////////////////////////////////////////////////////

    /**
     * Initialize the discussion forum top level root folder.
     * 
     * the discussion folder is created under the given root folder if it does not exist yet
     */

    public void initialize(ProjectKey projectId, FolderKey rootFolderId) {
        // The discussion application folder is created under the root only when no folder of that
        // name exists there, so calling this again for the same root does nothing more. Each
        // checked exception from the core service is rethrown as an unchecked SfSystemException,
        // so callers handle no checked failures.
        try {
            String folderName = DiscussionApplication.getApplicationFolderName();
            CoreService coreService = ServiceUtil.getCoreService();
            if (!coreService.doesFolderExist(rootFolderId, folderName)) {
                coreService.createFolderExtension(new DiscussionAppFolderKey(), rootFolderId, folderName,
                        "Discussion", "Discussions for this project",
                        (FolderType) DiscussionAppFolderType.getType());
            }

        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (ObjectAlreadyExistsException e) {
            throw new SfSystemException(e);
        } catch (InvalidNameException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Create a new forum.
     * 
     * @ejb.interface-method
     * @param projectPath
     *            the project path
     * @param folderName
     *            the name of this folder must be a valid folder name
     * @param listName
     *            the list name of this forum
     * @param title
     *            the display title of this folder
     * @param description
     *            the description of this folder
     * @param isListEnabled
     *            indicate if email list is off or on to send notification
     * @param prefix
     *            the list mailing prefix
     * @param footer
     *            the text to append to the notification
     * @param type
     *            the type of this forum
     * @return the data of the newly created forum
     * @ejb.exception
     * @ejb.transaction
     *                type="Required"
     * @throws ObjectAlreadyExistsException
     *             if an object with the specified name already exists in the folder
     * @throws InvalidNameException
     *             if the specified name is invalid
     * @throws DuplicateListNameException
     *             if the specified list name already exists
     * @throws InvalidListNameException
     *             if the specified list name is invalid
     */
    public ForumDO createForum(ProjectPath projectPath, String folderName, String listName, String title,
            String description, boolean isListEnabled, String prefix, String footer, String type)
            throws InvalidNameException, ObjectAlreadyExistsException, InvalidListNameException,
            DuplicateListNameException {
        // Delegates to the full overload with fixed defaults: a public forum, reply-to
        // "REPLYTOLIST", message size 0, FORUM_POSTERS for both email and web posting,
        // FORUM_VIEWERS for email monitoring, and captcha "AN". Changing a default here changes
        // every forum created through this shorter signature.
        return createForum(projectPath, folderName, listName, title, description, isListEnabled, prefix, footer, type, false, "REPLYTOLIST", 0, DiscussionConstants.FORUM_POSTERS.intValue(), DiscussionConstants.FORUM_VIEWERS.intValue(), DiscussionConstants.FORUM_POSTERS.intValue(), "AN");
    }

    /**
     * 
     * Create a new forum.
     * 
     * @ejb.interface-method
     * @param projectPath
     *            the project path
     * @param folderName
     *            the name of this folder must be a valid folder name
     * @param listName
     *            the list name of this forum
     * @param title
     *            the display title of this folder
     * @param description
     *            the description of this folder
     * @param isListEnabled
     *            indicate if email list is off or on to send notification
     * @param prefix
     *            the list mailing prefix
     * @param footer
     *            the text to append to the notification
     * @param type
     *            the type of this forum
     * @param isPrivate
     *            private or public
     * @param replyTo
     *            send mail to list, just sender, or specified email address
     * @param msgSize
     *            size limit for message
     * @param emailPostingMode
     *            email permissions for posting
     * @param emailMonitoringMode
     *            email permissions for monitoring
     * @param webPostingMode
     *            web permissions for posting
     * @param captcha
     *            require captcha or not
     * @return a ForumDO object
     * @ejb.exception
     * @ejb.transaction
     *                type="Required"
     * @throws ObjectAlreadyExistsException
     *             if an object with the specified name already exists in the folder
     * @throws InvalidNameException
     *             if the specified name is invalid
     * @throws DuplicateListNameException
     *             if the specified list name already exists
     * @throws InvalidListNameException
     *             if the specified list name is invalid
     */
    public ForumDO createForum(ProjectPath projectPath, String folderName, String listName, String title,
            String description, boolean isListEnabled, String prefix, String footer, String type, boolean isPrivate,
            String replyTo, int msgSize, int emailPostingMode, int emailMonitoringMode, int webPostingMode, String captcha)
            throws InvalidNameException, ObjectAlreadyExistsException, InvalidListNameException,
            DuplicateListNameException {
        CoreService coreService = ServiceUtil.getCoreService();
        coreService.getProjectKey(projectPath); //check if project path valid
        // This resolves the parent path under which the new forum folder is created; the entity
        // create call below receives this path, not the project path.
        FolderPath discussionRootFolderPath = DiscussionApplication.getApplicationFolder(projectPath);

        // An empty list name is treated the same as none, so "" and null both become null before
        // validation. Example: listName "" with isListEnabled false creates a forum with no list,
        // while with isListEnabled true it throws InvalidListNameException carrying null.
        if (listName != null && listName.length() < 1) {
            listName = null;
        }
        if (isListEnabled && (null == listName)) {
            throw new InvalidListNameException(listName);
        }
        if (null != listName) {
            // List names are stored and looked up in lower case, so "Dev" and "dev" collide.
            // Uniqueness is checked only within this project because the finder takes the project
            // path string. A forum returned by the finder means the name is taken; a
            // FinderException means no forum has it, and creation goes on.
            listName = listName.toLowerCase();
            try {
                ForumUtil.localHome().findByListName(listName, projectPath.getProjectPathString());
                throw new DuplicateListNameException(listName);
            } catch (FinderException e) {
                /* ignore */
            }
        }
        // Add forum in database
        ForumLocal forumLocal;
        try {
            // Creates the forum entity under the application folder. A CreateException is logged
            // and rethrown as SfSystemException, so it never reaches callers as a checked
            // exception.
            forumLocal = ForumUtil.localHome().create(discussionRootFolderPath, folderName, listName, title,
                    description, isListEnabled, prefix, msgSize, footer, type, isPrivate, replyTo, emailPostingMode, emailMonitoringMode, webPostingMode, captcha);
        } catch (CreateException e) {
            smLogger.error("Error creating Forum folder.");
            throw new SfSystemException(e);
        }
        // convert the forum local to forum dto
        ForumDO forumData = getForumData(forumLocal);

        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Created Forum " + forumData.getPath().getFolderPathString());
        }

        // Inform folder listeners
        FolderEvent.notifyCreate(forumData);

        // The ForumDO built from the stored entity is both passed to the create notification and
        // returned. It therefore carries the lower-cased list name rather than the caller's
        // spelling.
        return forumData;
    }

    /**
     * Delete the specified forum, its posts and its topics.
     * 
     * @ejb.interface-method
     * @param forumPath
     *            the path of the forum
     * @ejb.exception
     * @ejb.transaction
     *                type="Required"
     * @throws RBACPermissionDeniedException
     *             if the operation is not permitted
     */
    public void deleteForum(FolderPath forumPath) throws RBACPermissionDeniedException {
        // Make sure the user has access to this folder
        AccessControlService accessService = ServiceUtil.getAccessControlService();
        // The forum is loaded before any permission check because the required rights depend on
        // whether it is private. A private forum needs both the private-topic and the private-post
        // delete operations; a public one needs the plain topic and post delete operations. Each
        // check throws RBACPermissionDeniedException, so nothing is deleted unless both pass.
        ForumDO forumDO = getForumData(forumPath);
        if (forumDO.getPrivateForum()) {
            accessService.checkPermissionOnPath(forumPath,TopicType.CATEGORY_DELETE.DELETE_PRIVATE_TOPIC);
            accessService.checkPermissionOnPath(forumPath,PostType.CATEGORY_DELETE.DELETE_PRIVATE_POST);
        } else {
            accessService.checkPermissionOnPath(forumPath,TopicType.CATEGORY_DELETE.DELETE);
            accessService.checkPermissionOnPath(forumPath,PostType.CATEGORY_DELETE.DELETE);
        }

        // Delete the folder
        CoreService coreService = ServiceUtil.getCoreService();
        // The folder key is resolved from the path, and its guid also identifies the forum to
        // removeAllModerators below.
        FolderKey forumId = coreService.getFolderKey(forumPath);
        try {
            // Moderators are removed only after the folder delete call returns. A
            // NoSuchObjectException from either step is rethrown unchecked. This method fires no
            // delete event itself; prepareForDeleteForum is the one that does.
            coreService.deleteFolder(forumId);

            // remove all moderators of the forums
            ServiceUtil.getDiscussionService().removeAllModerators(forumId.getGuid());

        } catch (NoSuchObjectException e1) {
            throw new SfSystemException(e1);
        }
    }

    /**
     * Combines the core folder metadata, copied by getForumFolderData, with every forum-specific
     * column of the entity into a fresh ForumDO. setForumData calls it before and after an update
     * to build the two snapshots for the update event. A new forum column must therefore be copied
     * here and set in setForumData, or reads and events will not include it.
     */
    private ForumDO getForumData(ForumLocal forumLocal) {
        ForumDO forumData = new ForumDO();
        getForumFolderData(forumLocal, forumData);
        forumData.setListName(forumLocal.getListName());
        forumData.setListEnabled(forumLocal.getListEnabled());
        forumData.setPrefix(forumLocal.getPrefix());
        forumData.setMessageSize(forumLocal.getMessageSize());
        forumData.setFooter(forumLocal.getFooter());
        forumData.setForumType(forumLocal.getForumType());
        forumData.setPrivateForum(forumLocal.getPrivateForum());
        forumData.setReplyTo(forumLocal.getReplyTo());
        forumData.setEmailPosting(forumLocal.getEmailPosting());
        forumData.setEmailMonitoring(forumLocal.getEmailMonitoring());
        forumData.setWebPosting(forumLocal.getWebPosting());
        forumData.setCaptcha(forumLocal.getCaptcha());
        return forumData;
    }

    /**
     * Get the forum data for the specified forum.
     * 
     * @ejb.interface-method
     * @ejb.transaction type="Supports"
     * @ejb.exception
     * @param listName
     *            the name of the list
     * @return The forum data
     * @throws InvalidListNameException
     *             if the list is invalid
     */
    public ForumDO getForumData(ProjectPath projectPath, String listName) throws InvalidListNameException {
        // Find the forum
        ForumLocal forumLocal;
        try {
            // Looks the forum up by its lower-cased list name within the project, matching how
            // createForum and setForumData store names. Any finder failure, including no match, is
            // reported as InvalidListNameException with the caller's original spelling.
            forumLocal = ForumUtil.localHome().findByListName(listName.toLowerCase(), projectPath.getProjectPathString());
        } catch (FinderException e) {
            throw new InvalidListNameException(listName);
        }
        return getForumData(forumLocal);
    }

    /**
     * Get the forum data for the specified forum.
     * 
     * @ejb.interface-method
     * @ejb.transaction type="Supports"
     * @ejb.exception
     * @param forumPath
     *            ths path of the forum
     * @return The forum data
     */
    public ForumDO getForumData(FolderPath forumPath) {
        // Get the forum
        ForumLocal forumLocal = getForum(forumPath);
        // getForum resolves the path through the core folder handle and wraps a missing entity in
        // SfSystemException, so this method throws no checked exceptions.
        return getForumData(forumLocal);
    }

    /**
     * Get the forum summary data for the specified forum.
     * 
     * @ejb.interface-method
     * @ejb.transaction type="Supports"
     * @param forumPath
     *            the folder path
     * @return The forum data
     * @ejb.exception
     * @throws RBACPermissionDeniedException
     */
    public ForumSummaryDO getForumSummaryData(FolderPath forumPath) throws RBACPermissionDeniedException {
        // Find the forum
        ForumLocal forumLocal = getForum(forumPath);
        smLogger.debug("in FHB::getForumSummaryData got forumLocal");

        ForumSummaryDO forumSummaryDO = new ForumSummaryDO();
        // The shared folder fields are filled first, then the participant count.
        // addParticipantCount loads the forum data again to choose between the public and the
        // private count query. It may throw RBACPermissionDeniedException, in which case no
        // summary is returned.
        getForumFolderData(forumLocal, forumSummaryDO);
        addParticipantCount(forumPath, forumSummaryDO);

        // Convert the data into forumSummaryDO
        forumSummaryDO.setPostCount(forumLocal.getPostCount());
        // Topic and post counts come from the stored counters that setForumSummary maintains, not
        // from counting posts.
        forumSummaryDO.setTopicCount(forumLocal.getTopicCount());

        return forumSummaryDO;
    }

    /**
     * Set the forum data.
     * 
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     * @param forumData
     *            the forum data to set
     * @ejb.exception
     * @throws NoSuchObjectException
     *             if the forum to update no longer exists
     * @throws VersionMismatchException
     *             if a newer version of the forum exists
     * @throws DuplicateListNameException
     *             if the name already exists
     * @throws InvalidListNameException
     *             if the name is invalid
     */
    public void setForumData(ForumDO forumData) throws VersionMismatchException, NoSuchObjectException,
            InvalidListNameException, DuplicateListNameException {
        // Verify the list name
        if (forumData.getListName() != null && forumData.getListName().length() < 1) {
            // Empty strings for the list name, prefix and footer are normalized to null on the
            // caller's own ForumDO, and that object is what gets written.
            forumData.setListName(null);
        }
        // An enabled list needs a name. Example: list enabled with list name "" becomes null above
        // and fails here, so the exception carries null and nothing has been stored yet.
        if (forumData.getListEnabled() && (null == forumData.getListName())) {
            throw new InvalidListNameException(forumData.getListName());
        }

        // Verify the prefix
        if ((null != forumData.getPrefix()) && forumData.getPrefix().length() < 1) {
            forumData.setPrefix(null);
        }

        // Verify the message size
        if (forumData.getMessageSize() != 0 && forumData.getMessageSize() < 1) {
            // Any negative message size becomes 0, while 0 and positive sizes are kept: -5 becomes
            // 0, 0 stays 0 and 2048 stays 2048.
            forumData.setMessageSize(0);
        }
        // Verify the footer
        if ((null != forumData.getFooter()) && forumData.getFooter().length() < 1) {
            forumData.setFooter(null);
        }

        // The project path taken from the forum's own folder path limits the list-name uniqueness
        // check to that project.
        ProjectPath projectPath = forumData.getPath().getProjectPath();
        // If the list name is specified, make sure it doesn't already exist
        if (null != forumData.getListName()) {
            // The lower-cased name is written back to forumData so the entity receives the same
            // spelling that was checked. A match on another forum is a duplicate. A match on this
            // same forum is allowed, so saving without renaming the list passes.
            forumData.setListName(forumData.getListName().toLowerCase());
            try {
                ForumLocal existingForum = ForumUtil.localHome().findByListName(forumData.getListName(), projectPath.getProjectPathString());
                // The forum key and the primary key of the forum local are the same.
                if (!existingForum.getId().equals(forumData.getId().getGuid())) {
                    throw new DuplicateListNameException(forumData.getListName());
                }
            } catch (FinderException e) {
                /* ignore */
            }
        }

        try {
            ForumLocalHome forumHome = ForumUtil.localHome();
            // Loading by primary key here detects a forum that no longer exists: the
            // FinderException is turned into NoSuchObjectException below.
            ForumLocal forum = forumHome.findByPrimaryKey(forumData.getId().getGuid());

            // Before setting the forum data, copy the current for event's needs
            ForumDO originalDO = getForumData(forum);

            // Set the data on the local forum
            forum.setListName(forumData.getListName());
            // The snapshot taken just before these setters is what the update event reports as the
            // old state, so it must stay ahead of the first setter. Otherwise the event would
            // compare the new values with themselves.
            forum.setListEnabled(forumData.getListEnabled());
            forum.setPrefix(forumData.getPrefix());
            forum.setMessageSize(forumData.getMessageSize());
            forum.setFooter(forumData.getFooter());
            forum.setForumType(forumData.getForumType());
            forum.setPrivateForum(forumData.getPrivateForum());
            forum.setReplyTo(forumData.getReplyTo());
            forum.setEmailPosting(forumData.getEmailPosting());
            forum.setEmailMonitoring(forumData.getEmailMonitoring());
            forum.setWebPosting(forumData.getWebPosting());
            forum.setCaptcha(forumData.getCaptcha());

            // Now set the folder meta data
            CoreService coreService = ServiceUtil.getCoreService();
            // The title, description and other folder metadata are saved through the core service
            // from the same ForumDO, after the forum columns have been set on the entity. The
            // second snapshot is taken after this call so that it includes both.
            coreService.setFolderMetaData(forumData);

            // After updating the forum data, copy again for event's needs
            ForumDO updatedDO = getForumData(forum);

            // Fire an update event for the forum
            FolderEvent.notifyUpdate(originalDO, updatedDO);

        } catch (FinderException e) {
            // Forum no longer exists
            throw new NoSuchObjectException(forumData.key(), e);
        }
    }

    /**
     * Store the lastposter,lastpostdate,topiccount,postcount of a forum.
     * 
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     * @param postData
     *            the post that was created or deleted
     * @param forumPath
     *            the path of the forum
     * @param isIncrement
     *            true if a post was created, false if deleted
     * @param preDeleteTopicCount
     *            the number of posts in a deleted topic, 0 if only a single post was deleted
     * @ejb.exception
     * @throws NoSuchObjectException
     *             if the folder to update no longer exists
     * @throws VersionMismatchException
     *             if a newer version of the folder exists
     */
    public void setForumSummary(PostDO postData, FolderPath forumPath, boolean isIncrement, int preDeleteTopicCount)
            throws VersionMismatchException, NoSuchObjectException {
        UserService userService = ServiceUtil.getUserService();
        int topicCount = 0;
        int postCount = 0;

        try {
            // The forum is read through its path to get its guid, then loaded by primary key as an
            // entity so the counters can be written. A FinderException from that lookup is
            // reported as NoSuchObjectException with the path string.
            ForumDO forumData = getForumData(forumPath);
            ForumLocalHome forumHome = ForumUtil.localHome();
            ForumLocal forum = forumHome.findByPrimaryKey(forumData.getId().getGuid());
            topicCount = forum.getTopicCount();
            postCount = forum.getPostCount();
            // update with post data
            if (isIncrement) { // creation of a post
                // On creation, a post with no reply-to id starts a new topic and so also raises
                // the topic count. Example: 5 topics and 40 posts become 6 and 41 for a new topic,
                // or 5 and 41 for a reply.
                if (postData.getReplyToId() == null) { // first post of a topic
                    topicCount++;
                }
                postCount++;

            } else { // deletion of a post
                // Deleting a post whose status is "W" leaves both counters unchanged. The
                // pending-count queries in this class count exactly those posts, separately from
                // these counters.
                if (!postData.getStatus().equals("W")) {
                    // When a whole topic is removed, preDeleteTopicCount is the number of posts it
                    // held: 5 topics and 40 posts with a 3-post topic removed become 4 and 37.
                    // With 0, a single post is removed and only the post count drops, from 40 to
                    // 39.
                    if (preDeleteTopicCount > 0) { //at least one whole topic has been deleted
                        topicCount--;
                        postCount = postCount - preDeleteTopicCount;
                    } else {
                        postCount--; // just delete a post
                    }
                }

            }
            forum.setTopicCount(topicCount);
            forum.setPostCount(postCount);
            try {
                // The last poster and date are written for deletions as well as creations, and
                // both are taken from postData. An unknown creator name is logged and leaves the
                // previous last poster in place, while the date is still updated.
                UserKey lastPosterKey = userService.getUserKey(postData.getCreatedBy());
                forum.setLastPostedUser(lastPosterKey.getGuid());
            } catch (InvalidUsernameException e) {
                smLogger.warn("Invalid user name", e);
                // ignore
            }
            // The forum's last posted date is taken from the post's last-modified date, not from
            // its creation date.
            forum.setLastPostedDate(postData.getLastModifiedDate());

        } catch (FinderException e) {
            // Forum no longer exists
            throw new NoSuchObjectException(forumPath.getPathString(), e);
        }

    }

    /**
     * Recreates every non-deleted forum of the source project, public and private, in the target
     * project with the same folder name, list settings and permission modes. The listing skips
     * permission checks and subprojects, so it includes forums the current user could not see.
     * Each createForum call validates against the target project and fires its own create event.
     */
    public void copyApplicationFolders(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath sourceProject = coreService.getProjectPath(sourceProjectKey);
        ProjectPath targetProject = coreService.getProjectPath(targetProjectKey);
        ForumList folderList;

        try {
            // The filter is null, so the listing applies no caller filter. Any
            // SearchQuerySyntaxException that still occurs is rethrown unchecked.
            folderList = listForumsToCopy(sourceProject, null, false, false);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }

        Map forumsMap = new HashMap();
        List fileParts = new ArrayList();

        for (Iterator iterator = folderList.iterator(); iterator.hasNext();) {
            ForumRow folderRow = (ForumRow) iterator.next();
            try {
                // A list name already used in the target project raises DuplicateListNameException
                // inside createForum. That exception, like every other create failure here, ends
                // the copy with SfSystemException, and the forums created before it were already
                // passed to createForum.
                ForumDO forumDO = createForum(targetProject, folderRow.getPath().getFolderName(), folderRow.getListName(),
                        folderRow.getTitle(), folderRow.getDescription(), folderRow.getIsListEnabled(), folderRow.getPrefix(),
                        folderRow.getFooter(), folderRow.getForumType(), folderRow.getPrivateForum(), folderRow.getReplyTo(),
                        folderRow.getMessageSize().intValue(), folderRow.getEmailPosting().intValue(), folderRow.getEmailMonitoring().intValue(),
                        folderRow.getWebPosting().intValue(), folderRow.getCaptcha());

                // Keys are source forum guids and values are the guids of the newly created
                // forums.
                forumsMap.put(folderRow.getId().getGuid(), forumDO.getId().getGuid());
            } catch (ObjectAlreadyExistsException e) {
                throw new SfSystemException(e);
            } catch (InvalidNameException e) {
                throw new SfSystemException(e);
            } catch (InvalidListNameException e) {
                throw new SfSystemException(e);
            } catch (DuplicateListNameException e) {
                throw new SfSystemException(e);
            }
        }
        // This runs once, after all forums are created, with the complete mapping and both project
        // keys. If any create fails, the method throws before reaching this call.
        CoreUtil.addInObjectsMap(sourceProjectKey, targetProjectKey, forumsMap);
    }
    

    /**
     * get the pending post count for the user's moderated forums
     * 
     * @param projectPath
     *            the project path
     * @return a forum summary list
     * @throws RBACPermissionDeniedException
     */
    public ForumSummaryList countApprovalMailsAllProjects(ProjectPath projectPath) throws RBACPermissionDeniedException {
        ForumSummaryList forumSummaryList = null;
        ForumSummaryList privateForumList = null;
        boolean publicPermission = false;
        boolean privatePermission = false;
        try {
            // Public and private pending counts are fetched separately. publicPermission or
            // privatePermission becomes true when that query is denied, and that side is replaced
            // by an empty list. The method throws only when both are denied.
            forumSummaryList = getPendingCountProjectQuery(projectPath);
        } catch (RBACPermissionDeniedException rbe) {
            publicPermission = true;
            forumSummaryList = new ForumSummaryList();
        }
        try {
            privateForumList = getPendingCountPrivateForumQuery(projectPath);
        } catch (RBACPermissionDeniedException rbe) {
            privatePermission = true;
            privateForumList = new ForumSummaryList();
        }
        if (publicPermission && privatePermission) {
            throw new RBACPermissionDeniedException();
        }
        // Each query groups rows by project, so the merged list can hold two rows for the same
        // project. Example: project P with 2 pending public posts and 1 pending private post gives
        // two rows, with counts 2 and 1.
        forumSummaryList.addAll(privateForumList);
        return forumSummaryList;
    }

    /**
     * Return the list of objects representing all forums in the specified project that the user has access to.
     * 
     * @param projectPath
     *            the project path
     * @return a list of all forums in the directory structure
     * @throws RBACPermissionDeniedException
     */
    public ForumSummaryList listForumSummary(ProjectPath projectPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // The forum list is fetched first, then enriched from three project-wide maps. Each map is
        // built with a single grouped query rather than one query per forum.
        ForumSummaryList list = getForumSummaryList(projectPath, filter);
        String userId = ServiceUtil.getAuthenticationService().getCurrentUserData().getId().getGuid();
        list.setColumnNames(new String[] { "id", "title", "description", "projectPathString", "folderName", "topicCount", "postCount", "participantCount", "lastPostByPosterId", "lastPostByUserName",
                "lastPostByFullName", "lastPostDate", "createdByUserName", "createdByFullName", "createdDate", "monitoringUserId" });
        // Each map is keyed by the forum id returned by its query and is looked up with the row's
        // id. A forum missing from a map gets the default applied below, and a null topic or post
        // count is shown as 0.
        Map participantCountMap = getParticipantCountsInAppByForum(projectPath);
        Map pendingCountMap = getPendingPostCountsInProjectByForum(projectPath);
        Map forumLastPosterMap = getLastPosterByForum(projectPath);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            ForumSummaryRow forumSummaryRow = (ForumSummaryRow) iterator.next();
            if (forumSummaryRow.getTopicCount() == null) {
                forumSummaryRow.setTopicCount(new Integer(0));
            }
            if (forumSummaryRow.getPostCount() == null) {
                forumSummaryRow.setPostCount(new Integer(0));
            }
            // if the current user is moderator of the forum, set the pending count for that forum
            if (ServiceUtil.getDiscussionService().isModerator(userId, forumSummaryRow.getId().getGuid())) {
                Integer pendingPostCount = (Integer) pendingCountMap.get(forumSummaryRow.getId());
                if (pendingPostCount != null) {
                    forumSummaryRow.setPendingPostCount(pendingPostCount);
                } else {
                    forumSummaryRow.setPendingPostCount(null);
                }
            } else {
                forumSummaryRow.setPendingPostCount(null);
            }
            // Forums without approved, non-deleted posts are absent from the participant map and
            // get 0. Example: a forum with posts by two distinct users shows 2.
            Integer participantCount = (Integer) participantCountMap.get(forumSummaryRow.getId());
            if (participantCount != null) {
                forumSummaryRow.setParticipantCount(participantCount);
            } else {
                forumSummaryRow.setParticipantCount(new Integer(0));
            }
            // When the forum's recorded last post has the poster type "String", which is the type
            // sendSubscriptionProbe uses for guests, that post's posterId replaces
            // lastPostByPosterId. Otherwise the value from the listing query is kept.
            String guestPosterEmail = (String) forumLastPosterMap.get(forumSummaryRow.getId());
            if (guestPosterEmail != null) {
                forumSummaryRow.setLastPostByPosterId(guestPosterEmail);
            }
        }
        return list;
    }

    /**
     * Merges participant counts from the public and private queries; an entry from the private map
     * replaces a public entry with the same forum id. A denial of one query leaves that side
     * empty, and RBACPermissionDeniedException is thrown only when both are denied.
     */
    private Map getParticipantCountsInAppByForum(ProjectPath projectPath) throws RBACPermissionDeniedException {
        Map countMap = new HashMap();
        Map countPrivateMap = new HashMap();
        boolean publicPermission = false;
        boolean privatePermission = false;
        try {
            countMap = getParticipantCountsInAppByPublicForum(projectPath);
        } catch (RBACPermissionDeniedException rbe) {
            publicPermission = true;
        }
        try {
            countPrivateMap = getParticipantCountsInAppByPrivateForum(projectPath);
        } catch (RBACPermissionDeniedException rbe) {
            privatePermission = true;
        }
        if (publicPermission && privatePermission) {
            throw new RBACPermissionDeniedException();
        }
        if (!countPrivateMap.isEmpty()) {
            countMap.putAll(countPrivateMap);
        }
        return countMap;

    }

    /**
     * Counts distinct post creators, by username, per forum across the project, using only
     * non-deleted posts with status "A". The forum is the parent of the folder that holds each
     * post. The post view permission check is added to the query and can make it throw
     * RBACPermissionDeniedException.
     */
    private Map getParticipantCountsInAppByPublicForum(ProjectPath projectPath) throws RBACPermissionDeniedException {
        Operation operation = PostType.CATEGORY_VIEW.VIEW;
        PostFields post = new PostFields();
        Query query = new Query();
        FieldElement projectPathElement = query.addMember(post.extensionItem().folder().project().path(), "projectPath");
        FieldElement creatorElement = query.addMember(post.extensionItem().createdBy().username(), "postCreator");
        FieldElement postStatus = query.addMember(post.status(), "postStatus");
        // The creator column is wrapped in DISTINCT and then COUNT, so repeated posts by one user
        // count once. Example: in forum F, alice posts three times and bob once, so F maps to 2.
        FieldElement distinctCreatorElement = query.addOperator(Aggregators.DISTINCT, creatorElement, "distinctCreator");
        FieldElement participantCount = query.addOperator(Aggregators.COUNT, distinctCreatorElement, "count");
        FieldElement forumIdElement = query.addMember(post.extensionItem().folder().parentFolder().id(), "forumId");
        FieldElement deleted = query.addMember(post.extensionItem().deleted(), "deleted");
        query.addWhere(new EqualityClause(projectPathElement, QueryConstants.EQUAL, projectPath.getProjectPathString()));
        query.addWhere(new EqualityClause(postStatus, QueryConstants.EQUAL, "A"));
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addSelect(forumIdElement);
        query.addSelect(participantCount);
        // Grouping by forum id gives one row for each forum that has at least one qualifying post.
        query.addGroupByColumn(forumIdElement);
        AccessControlService access = ServiceUtil.getAccessControlService();
        access.addPermissionCheckToQuery(query, post, projectPathElement, projectPath, operation);
        // Rows come back in select order, so objects[0] is the forum id and objects[1] is the
        // distinct count.
        List countList = query.selectMultiple(null);
        Map countMap = new HashMap();
        for (Iterator i = countList.iterator(); i.hasNext();) {
            Object[] objects = (Object[]) i.next();
            countMap.put(objects[0], objects[1]);
        }
        return countMap;
    }

    /**
     * This is the same query as the public variant, except that the permission check uses the
     * private-post view operation. Neither query adds a condition on the forum's private flag.
     */
    private Map getParticipantCountsInAppByPrivateForum(ProjectPath projectPath) throws RBACPermissionDeniedException {
        Operation operation = PostType.CATEGORY_VIEW.VIEW_PRIVATE_POST;
        PostFields post = new PostFields();
        Query query = new Query();
        FieldElement projectPathElement = query.addMember(post.extensionItem().folder().project().path(), "projectPath");
        FieldElement creatorElement = query.addMember(post.extensionItem().createdBy().username(), "postCreator");
        FieldElement postStatus = query.addMember(post.status(), "postStatus");
        FieldElement distinctCreatorElement = query.addOperator(Aggregators.DISTINCT, creatorElement, "distinctCreator");
        FieldElement participantCount = query.addOperator(Aggregators.COUNT, distinctCreatorElement, "count");
        FieldElement forumIdElement = query.addMember(post.extensionItem().folder().parentFolder().id(), "forumId");
        FieldElement deleted = query.addMember(post.extensionItem().deleted(), "deleted");
        query.addWhere(new EqualityClause(projectPathElement, QueryConstants.EQUAL, projectPath.getProjectPathString()));
        query.addWhere(new EqualityClause(postStatus, QueryConstants.EQUAL, "A"));
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addSelect(forumIdElement);
        query.addSelect(participantCount);
        query.addGroupByColumn(forumIdElement);
        AccessControlService access = ServiceUtil.getAccessControlService();
        access.addPermissionCheckToQuery(query, post, projectPathElement, projectPath, operation);
        List countList = query.selectMultiple(null);
        Map countMap = new HashMap();
        for (Iterator i = countList.iterator(); i.hasNext();) {
            Object[] objects = (Object[]) i.next();
            countMap.put(objects[0], objects[1]);
        }
        return countMap;
    }

    /**
     * Counts, per forum, the non-deleted posts with status "W" in forums the current user
     * moderates. No permission check is added, so the moderator records and the project path
     * decide which forums appear. Forums with nothing pending are absent from the map.
     */
    private Map getPendingPostCountsInProjectByForum(ProjectPath projectPath) throws RBACPermissionDeniedException {
        String userId = ServiceUtil.getAuthenticationService().getCurrentUserData().getId().getGuid();
        PostFields post = new PostFields();
        ModeratorFields moderatorFields = new ModeratorFields();
        Query query = new Query();
        FieldElement projectPathElement = query.addMember(post.extensionItem().folder().project().path(), "projectPath");
        FieldElement postIdElement = query.addMember(post.id(), "postId");
        FieldElement postCount = query.addOperator(Aggregators.COUNT, postIdElement, "count");
        FieldElement forumIdElement = query.addMember(post.extensionItem().folder().parentFolder().id(), "forumId");
        FieldElement deleted = query.addMember(post.extensionItem().deleted(), "deleted");
        FieldElement status = query.addMember(post.status(), "status");
        FieldElement moderator = query.addMember(moderatorFields.userId(), "moderator");
        FieldElement moderatedForum = query.addMember(moderatorFields.forumId(), "moderatedForum");
        query.addWhere(new EqualityClause(projectPathElement, QueryConstants.EQUAL, projectPath.getProjectPathString()));
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(status, QueryConstants.EQUAL, "W"));
        // These two equalities join the moderator records to the posts: the moderated forum must
        // be the post's forum, and the moderator must be the current user.
        query.addWhere(new EqualityClause(moderatedForum, QueryConstants.EQUAL, forumIdElement));
        query.addWhere(new EqualityClause(moderator, QueryConstants.EQUAL, userId));
        query.addSelect(forumIdElement);
        query.addSelect(postCount);
        query.addGroupByColumn(forumIdElement);
        // The result maps forum id to pending count. Example: 3 waiting posts in a moderated forum
        // F give F mapped to 3.
        List countList = query.selectMultiple(null);
        Map countMap = new HashMap();
        for (Iterator i = countList.iterator(); i.hasNext();) {
            Object[] objects = (Object[]) i.next();
            countMap.put(objects[0], objects[1]);
        }
        return countMap;
    }

    /**
     * Finds, for each forum in the project, the post matching the forum's recorded last post: same
     * parent folder, creation date equal to lastPostedDate, and creator equal to lastPostedUser.
     * Only posts with poster type "String" are considered. Returns forum id mapped to that post's
     * posterId; when several posts match, the last row read wins. No permission check is added.
     */
    private Map getLastPosterByForum(ProjectPath projectPath) {
        PostFields post = new PostFields();
        ForumFields forum = new ForumFields();
        Query query = new Query();
        query.addMember(post.id(), "postId");
        FieldElement posterId = query.addMember(post.posterId(), "posterId");
        FieldElement posterType = query.addMember(post.posterType(), "posterType");
        FieldElement postCreatedBy = query.addMember(post.extensionItem().createdBy().id(), "postCreatedBy");
        FieldElement postDate = query.addMember(post.extensionItem().dateCreated(), "postDate");
        FieldElement folderId = query.addMember(post.extensionItem().folder().parentFolder().id(), "folderId");
        FieldElement lastPostDate = query.addMember(forum.lastPostedDate(), "lastPostedDate");
        FieldElement lastPostUser = query.addMember(forum.lastPostedUser(), "lastPostedUser");
        FieldElement forumId = query.addMember(forum.id(), "forumId");
        FieldElement projectPathElement = query.addMember(post.extensionItem().folder().project().path(), "projectPath");

        query.addWhere(new EqualityClause(projectPathElement, QueryConstants.EQUAL, projectPath.getProjectPathString()));
        query.addWhere(new EqualityClause(posterType, QueryConstants.EQUAL, "String"));
        query.addWhere(new EqualityClause(folderId, QueryConstants.EQUAL, forumId));
        query.addWhere(new EqualityClause(lastPostDate, QueryConstants.EQUAL, postDate)); // latest post
        query.addWhere(new EqualityClause(lastPostUser, QueryConstants.EQUAL, postCreatedBy)); // latest poster

        query.addSelect(folderId);
        query.addSelect(posterId);
        List lastPostList = query.selectMultiple(null);

        Map forumLastPosterMap = new HashMap();
        for (Iterator i = lastPostList.iterator(); i.hasNext();) {
            Object[] objects = (Object[]) i.next();
            forumLastPosterMap.put(objects[0], objects[1]);
        }
        return forumLastPosterMap;
    }

    /**
     * Return the list of objects representing all forums in the specified project that the user has access to.
     * 
     * @ejb.interface-method
     * @param projectPath
     *            the project path
     * @param filter
     *            the filter to apply (could be null)
     * @param includeSubProjects
     *            true to include sub-projects
     * @param includeMonitoring
     *            true to include monitoring subscription information
     * @return a list of all forums in the directory structure
     * @ejb.transaction type="Supports"
     * @ejb.exception
     * @throws RBACPermissionDeniedException
     *             if the user doesn't have permission
     * @throws SearchQuerySyntaxException
     *             if the query is invalid
     */
    public ForumList listForums(ProjectPath projectPath, Filter filter, boolean includeSubProjects, boolean includeMonitoring) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Passes true for doPermissionCheck. Only listForumsToCopy passes false.
        return listForums(projectPath, filter, includeSubProjects, includeMonitoring, true);
    }

    /**
     * Return the list of objects representing all forums in the specified project that the user has access to,
     * with the reply-to values translated for display.
     * 
     * @ejb.interface-method
     * @param projectPath
     *            the project path
     * @param filter
     *            the filter to apply (could be null)
     * @param includeSubProjects
     *            true to include sub-projects
     * @param includeMonitoring
     *            true to include monitoring subscription information
     * @return a list of all forums in the directory structure
     * @ejb.transaction type="Supports"
     * @ejb.exception
     * @throws RBACPermissionDeniedException
     *             if the user doesn't have permission
     * @throws SearchQuerySyntaxException
     *             if the query is invalid
     */
    public ForumList listForumsWithReplyTo(ProjectPath projectPath, Filter filter, boolean includeSubProjects, boolean includeMonitoring) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Lists forums with permission checks, then rewrites each row's reply-to code in place
        // into display text.
        ForumList forumList = listForums(projectPath, filter, includeSubProjects, includeMonitoring, true);
        return getTranslatedReplyToValue(forumList);
    }

    /**
     * Skips permission checks so that copyApplicationFolders, its caller, reads every forum of the
     * source project regardless of the current user's rights.
     */
    private ForumList listForumsToCopy(ProjectPath projectPath, Filter filter, boolean includeSubProjects, boolean includeMonitoring) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        return listForums(projectPath, filter, includeSubProjects, includeMonitoring, false);
    }

    /**
     * The project path is validated through the core service first, then the public and private
     * queries run. Each denial is recorded and replaced by an empty list, and only a denial of
     * both throws. Private rows are appended after the public ones.
     */
    private ForumList listForums(ProjectPath projectPath, Filter filter, boolean includeSubProjects, boolean includeMonitoring, boolean doPermissionCheck) throws RBACPermissionDeniedException,
            SearchQuerySyntaxException {
        CoreService coreService = ServiceUtil.getCoreService();
        coreService.getProjectKey(projectPath);
        ForumList forumList = null;
        ForumList privateForumList = null;
        boolean publicPermission = false;
        boolean privatePermission = false;
        try {
            forumList = listPublicForums(projectPath, filter, includeSubProjects, includeMonitoring, doPermissionCheck);
        } catch (RBACPermissionDeniedException rbe) {
            publicPermission = true;
            forumList = new ForumList();
        }
        try {
            // For a FilterCombiner carrying RBAC parameters, the operation is switched to the
            // private-forum view before the private query. The change is made on the caller's
            // filter object after the public query has used it, so the filter keeps the private
            // operation after this method returns.
            if (filter instanceof FilterCombiner) {
                if (((FilterCombiner) filter).hasRBACParameters()) {
                    ((FilterCombiner) filter).setOperation(ForumType.CATEGORY_VIEW.VIEW_PRIVATE_FORUM);
                }
            }
            privateForumList = listPrivateForums(projectPath, filter, includeSubProjects, includeMonitoring, doPermissionCheck);
        } catch (RBACPermissionDeniedException rbe) {
            privatePermission = true;
            privateForumList = new ForumList();
        }
        if (publicPermission && privatePermission) {
            throw new RBACPermissionDeniedException();
        }
        forumList.addAll(privateForumList);
        return forumList;
    }

    /**
     * Selects non-deleted forums whose private flag is false, from the project, or also its
     * subprojects when includeSubProjects is set. With doPermissionCheck, the plain forum view
     * check covers every project path the filter selects, as reported by
     * QueryUtils.getProjectPathsSelected. When monitoring is requested, a monitoringUserId column
     * joined on the forum id is added.
     */
    private ForumList listPublicForums(ProjectPath projectPath, Filter filter, boolean includeSubProjects, boolean includeMonitoring, boolean doPermissionCheck) throws RBACPermissionDeniedException,
            SearchQuerySyntaxException {

        ForumFields forumFields = new ForumFields();
        // The member aliases looked up next are defined by ForumList's base query. If an alias is
        // renamed there, these getFieldElement lookups no longer find it.
        Query query = ForumList.getBaseQuery(forumFields);
        FieldElement deleted = query.getFieldElement("deleted");
        FieldElement projectPathString = query.getFieldElement("projectPathString");
        FieldElement privateForum = query.getFieldElement("privateForum");
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(privateForum, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addProjectOrSubprojectCondition("projectPathString", projectPath.getProjectPathString(), includeSubProjects, doPermissionCheck);
        query.addFilter(filter);
        if (doPermissionCheck) {
            ProjectPath[] projectPaths = QueryUtils.getProjectPathsSelected(filter, projectPath);
            AccessControlService access = ServiceUtil.getAccessControlService();
            access.addPermissionCheckToQuery(query, forumFields, projectPathString, projectPaths, ForumType.CATEGORY_VIEW.VIEW);
        }

        if (includeMonitoring) {
            QueryUtils.addMonitoringToQuery(query, "monitoringUserId", "discussion_forum.id");
        }
        return (ForumList) query.execute(new ForumList());
    }

    /**
     * Mirrors listPublicForums for forums whose private flag is true, checked with the
     * private-forum view operation. Keep the two methods in step when changing either.
     */
    private ForumList listPrivateForums(ProjectPath projectPath, Filter filter, boolean includeSubProjects, boolean includeMonitoring, boolean doPermissionCheck) throws RBACPermissionDeniedException,
            SearchQuerySyntaxException {

        ForumFields forumFields = new ForumFields();
        Query query = ForumList.getBaseQuery(forumFields);
        FieldElement deleted = query.getFieldElement("deleted");
        FieldElement projectPathString = query.getFieldElement("projectPathString");
        FieldElement privateForum = query.getFieldElement("privateForum");
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(privateForum, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        query.addProjectOrSubprojectCondition("projectPathString", projectPath.getProjectPathString(), includeSubProjects, doPermissionCheck);
        query.addFilter(filter);
        if (doPermissionCheck) {
            ProjectPath[] projectPaths = QueryUtils.getProjectPathsSelected(filter, projectPath);
            AccessControlService access = ServiceUtil.getAccessControlService();
            access.addPermissionCheckToQuery(query, forumFields, projectPathString, projectPaths, ForumType.CATEGORY_VIEW.VIEW_PRIVATE_FORUM);
        }
        if (includeMonitoring) {
            QueryUtils.addMonitoringToQuery(query, "monitoringUserId", "discussion_forum.id");
        }
        return (ForumList) query.execute(new ForumList());
    }

    // Translate the reply-to value of each forum into a display string
    private ForumList getTranslatedReplyToValue(ForumList forumList) {
        // Maps stored reply-to codes to localized text in the system default locale, not in the
        // current user's locale. An empty list skips loading the configuration. Each row is
        // changed in place, and the same list is returned.
        if (!forumList.isEmpty()) {
            ConfigurationService configService = ServiceUtil.getConfigurationService();
            ConfigurationDO configuration = configService.getConfiguration();
            Locale locale = configuration.getSystemDefaultLocale();
            Translator translator = new Translator(locale);
            String replyTo = null;
            for (Iterator i = forumList.iterator(); i.hasNext();) {
                ForumRow forumRow = (ForumRow) i.next();
                // The three known codes are translated with themselves as fallback text. Any other
                // value is treated as a specific address and shown as the localized "Alternate
                // address" label, a colon, and the stored value.
                if (forumRow.getReplyTo().equals("REPLYTOLIST")) {
                    replyTo = translator.getLocalName("discussion", "REPLYTOLIST", "REPLYTOLIST");
                } else if (forumRow.getReplyTo().equals("REPLYTOSENDER")) {
                    replyTo = translator.getLocalName("discussion", "REPLYTOSENDER", "REPLYTOSENDER");
                } else if (forumRow.getReplyTo().equals("NOREPLYTO")) {
                    replyTo = translator.getLocalName("discussion", "NOREPLYTO", "NOREPLYTO");
                } else { //must be specified email address
                    replyTo = translator.getLocalName("discussion", "Forum.replyToDifferentEmail", "Alternate address") + ":" + forumRow.getReplyTo();
                }
                if (null != replyTo) {
                    forumRow.setReplyTo(replyTo);
                }
                // Reset so that a value cannot carry over to the next row.
                replyTo = null;
            }
        }
        return forumList;
    }

    /**
     * Return the list of objects representing all forums in the specified project that the user has access to.
     * 
     * @param projectPath
     *            the project path
     * @param filter
     *            filter
     * @return a list of all forums in the directory structure
     * @throws RBACPermissionDeniedException
     */
    private ForumSummaryList getForumSummaryList(ProjectPath projectPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Lists public forum summaries first, then private ones excluding any forum id already in
        // the public list, and appends the private rows. A denial on one side leaves that side
        // empty; a denial on both sides throws.
        ForumSummaryList forumSummaryList = null;
        ForumSummaryList privateForumList = null;
        boolean publicPermission = false;
        boolean privatePermission = false;
        try {
            forumSummaryList = getPublicForumSummaryList(projectPath, filter);
        } catch (RBACPermissionDeniedException rbe) {
            publicPermission = true;
            forumSummaryList = new ForumSummaryList();
        }
        try {
            // The public forum guids collected here feed the NOT IN condition of the private
            // query, so no forum appears in both lists. If the public list is empty, no exclusion
            // is applied.
            ArrayList forumIds = new ArrayList();
            if (!forumSummaryList.isEmpty()) {
                for (Iterator i = forumSummaryList.iterator(); i.hasNext();) {
                    ForumSummaryRow forumRow = (ForumSummaryRow) i.next();
                    forumIds.add(forumRow.getId().getGuid());
                }
            }
            // Only RBACPermissionDeniedException is caught below; a SearchQuerySyntaxException
            // from the private query passes straight to the caller.
            privateForumList = getPrivateForumSummaryList(projectPath, filter, forumIds);
        } catch (RBACPermissionDeniedException rbe) {
            privatePermission = true;
            privateForumList = new ForumSummaryList();
        }
        if (publicPermission && privatePermission) {
            throw new RBACPermissionDeniedException();
        }
        forumSummaryList.addAll(privateForumList);
        return forumSummaryList;

    }

    /**
     * Builds summary rows for the private forums of exactly this project, excluding the given ids.
     * The left join to the user table keeps forums whose last poster has no user record, leaving
     * the name columns null. The caller's filter is applied, the private-forum view check is
     * added, and monitoring supplies the monitoringUserId column that listForumSummary names.
     */
    private ForumSummaryList getPrivateForumSummaryList(ProjectPath projectPath, Filter filter, ArrayList forumIds) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        Query query = new Query();
        ForumFields forumFields = new ForumFields();
        UserFields userFields = new UserFields();

        FieldElement id = query.addMember(forumFields.id(), "id");
        FieldElement title = query.addMember(forumFields.extensionFolder().title(), "title");
        FieldElement description = query.addMember(forumFields.extensionFolder().description(), "description");
        FieldElement projectPathString = query.addMember(forumFields.extensionFolder().project().path(), "projectPathString");
        FieldElement folderPathString = query.addMember(forumFields.extensionFolder().path(), "folderName");
        FieldElement createdByUsername = query.addMember(forumFields.extensionFolder().createdBy().username(), "createdByUserName");
        FieldElement createdByFullname = query.addMember(forumFields.extensionFolder().createdBy().fullName(), "createdByFullName");
        FieldElement createdDate = query.addMember(forumFields.extensionFolder().dateCreated(), "createdDate");
        FieldElement deleted = query.addMember(forumFields.extensionFolder().deleted(), "deleted");
        FieldElement isPrivate = query.addMember(forumFields.privateForum(), "privateForum");
        FieldElement topicCount = query.addMember(forumFields.topicCount(), "topicCount");
        FieldElement postCount = query.addMember(forumFields.postCount(), "postCount");
        FieldElement lastPostedUserId = query.addMember(forumFields.lastPostedUser(), "last_post_user");
        FieldElement lastPostedUserName = query.addMember(userFields.username(), "lastPostByUserName");
        FieldElement lastPostedByFullname = query.addMember(userFields.fullName(), "lastPostByFullName");
        FieldElement userId = query.addMember(userFields.id(), "userId");
        FieldElement lastPostedDate = query.addMember(forumFields.lastPostedDate(), "lastPostDate");

        // left join to the last poster's user record
        LeftJoinClause leftJoin = new LeftJoinClause(lastPostedUserId, userId);
        query.addWhere(leftJoin);

        query.addWhere(new EqualityClause(projectPathString, QueryConstants.EQUAL, projectPath.getProjectPathString()));
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(isPrivate, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        if (!forumIds.isEmpty()) {
            InClause forumsNotInPublicForum = new InClause(id, forumIds);
            forumsNotInPublicForum.setNot(true);
            query.addWhere(forumsNotInPublicForum);
        }
        QueryUtils.addMonitoringToQuery(query, "monitoringUserId", "discussion_forum.id");
        // The selected columns match getPublicForumSummaryList column for column, because
        // getForumSummaryList merges both results into one list.
        query.addSelect(id);
        query.addSelect(title);
        query.addSelect(description);
        query.addSelect(projectPathString);
        query.addSelect(folderPathString);
        query.addSelect(createdByUsername);
        query.addSelect(createdByFullname);
        query.addSelect(createdDate);
        query.addSelect(topicCount);
        query.addSelect(postCount);
        query.addSelect(lastPostedUserName);
        query.addSelect(lastPostedDate);
        query.addSelect(lastPostedByFullname);
        // Ordering by creation date, with id as tie breaker, gives a stable order for forums
        // created at the same instant.
        query.addOrderByColumn(createdDate);
        query.addOrderByColumn(id);
        query.addFilter(filter);
        AccessControlService access = ServiceUtil.getAccessControlService();
        access.addPermissionCheckToQuery(query, forumFields, projectPathString, projectPath, ForumType.CATEGORY_VIEW.VIEW_PRIVATE_FORUM);
        return (ForumSummaryList) query.execute(new ForumSummaryList());

    }

    /**
     * Public counterpart of getPrivateForumSummaryList, with the same columns, join, order, filter
     * and monitoring. It is restricted to forums whose private flag is false and checked with the
     * plain forum view operation. It has no id exclusion, because its results are the ones the
     * private query excludes.
     */
    private ForumSummaryList getPublicForumSummaryList(ProjectPath projectPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        Query query = new Query();
        ForumFields forumFields = new ForumFields();
        UserFields userFields = new UserFields();

        FieldElement id = query.addMember(forumFields.id(), "id");
        FieldElement title = query.addMember(forumFields.extensionFolder().title(), "title");
        FieldElement description = query.addMember(forumFields.extensionFolder().description(), "description");
        FieldElement projectPathString = query.addMember(forumFields.extensionFolder().project().path(), "projectPathString");
        FieldElement folderPathString = query.addMember(forumFields.extensionFolder().path(), "folderName");
        FieldElement createdByUsername = query.addMember(forumFields.extensionFolder().createdBy().username(), "createdByUserName");
        FieldElement createdByFullname = query.addMember(forumFields.extensionFolder().createdBy().fullName(), "createdByFullName");
        FieldElement createdDate = query.addMember(forumFields.extensionFolder().dateCreated(), "createdDate");
        FieldElement deleted = query.addMember(forumFields.extensionFolder().deleted(), "deleted");
        FieldElement privateForum = query.addMember(forumFields.privateForum(), "privateForum");
        FieldElement topicCount = query.addMember(forumFields.topicCount(), "topicCount");
        FieldElement postCount = query.addMember(forumFields.postCount(), "postCount");
        FieldElement lastPostedUserId = query.addMember(forumFields.lastPostedUser(), "last_post_user");
        FieldElement lastPostedUserName = query.addMember(userFields.username(), "lastPostByUserName");
        FieldElement lastPostedByFullname = query.addMember(userFields.fullName(), "lastPostByFullName");
        FieldElement userId = query.addMember(userFields.id(), "userId");
        FieldElement lastPostedDate = query.addMember(forumFields.lastPostedDate(), "lastPostDate");

        // left join to the last poster's user record
        LeftJoinClause leftJoin = new LeftJoinClause(lastPostedUserId, userId);
        query.addWhere(leftJoin);

        query.addWhere(new EqualityClause(projectPathString, QueryConstants.EQUAL, projectPath.getProjectPathString()));
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(privateForum, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        QueryUtils.addMonitoringToQuery(query, "monitoringUserId", "discussion_forum.id");
        query.addSelect(id);
        query.addSelect(title);
        query.addSelect(description);
        query.addSelect(projectPathString);
        query.addSelect(folderPathString);
        query.addSelect(createdByUsername);
        query.addSelect(createdByFullname);
        query.addSelect(createdDate);
        query.addSelect(topicCount);
        query.addSelect(postCount);
        query.addSelect(lastPostedUserName);
        query.addSelect(lastPostedDate);
        query.addSelect(lastPostedByFullname);
        query.addOrderByColumn(createdDate);
        query.addOrderByColumn(id);
        query.addFilter(filter);
        AccessControlService access = ServiceUtil.getAccessControlService();
        access.addPermissionCheckToQuery(query, forumFields, projectPathString, projectPath, ForumType.CATEGORY_VIEW.VIEW);
        return (ForumSummaryList) query.execute(new ForumSummaryList());
    }

    /**
     * get pending post count for all public moderated forums the user moderates, grouped by project
     * 
     * @param projectPath
     * @return the list of pending counts
     * @throws RBACPermissionDeniedException
     */
    private ForumSummaryList getPendingCountProjectQuery(ProjectPath projectPath) throws RBACPermissionDeniedException {
        // Counts pending posts (status "W", not deleted) in public forums of type "MF" that the
        // current user moderates, grouped by project path and title. Both the post and its project
        // must not be flagged deleted. The post edit permission check is added to the query.
        Operation operation = PostType.CATEGORY_EDIT.EDIT;
        PostFields post = new PostFields();
        ModeratorFields moderator = new ModeratorFields();
        ForumFields forum = new ForumFields();
        String userId = ServiceUtil.getAuthenticationService().getCurrentUserData().getId().getGuid();
        Query query = new Query();
        FieldElement projectPathElement = query.addMember(post.extensionItem().folder().project().path(), "projectPath");
        FieldElement projectTitle = query.addMember(post.extensionItem().folder().project().title(), "projectTitle");
        FieldElement projectDeletedField = query.addMember(post.extensionItem().folder().project().deleted(), "projectDeleted");
        FieldElement postIdElement = query.addMember(post.id(), "postId");
        FieldElement postCount = query.addOperator(Aggregators.COUNT, postIdElement, "count");
        FieldElement deleted = query.addMember(post.extensionItem().deleted(), "deleted");
        FieldElement status = query.addMember(post.status(), "status");
        FieldElement moderatorUser = query.addMember(moderator.userId(), "moderatedUser");
        FieldElement moderatedForum = query.addMember(moderator.forumId(), "moderatedForum");
        FieldElement forumType = query.addMember(forum.forumType(), "forumType");
        FieldElement privateType = query.addMember(forum.privateForum(), "isPrivate");
        FieldElement forumId = query.addMember(forum.id(), "forumId");
        FieldElement folderParent = query.addMember(post.extensionItem().folder().parentFolder().id(), "parentFolder");
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(projectDeletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(status, QueryConstants.EQUAL, "W"));
        // These conditions tie each post to its forum: the forum must be listed in the current
        // user's moderator records and must also be the parent of the post's folder.
        query.addWhere(new EqualityClause(forumId, QueryConstants.EQUAL, moderatedForum));
        query.addWhere(new EqualityClause(forumType, QueryConstants.EQUAL, "MF"));
        query.addWhere(new EqualityClause(moderatorUser, QueryConstants.EQUAL, userId));
        query.addWhere(new EqualityClause(folderParent, QueryConstants.EQUAL, forumId));
        query.addWhere(new EqualityClause(privateType, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addSelect(postCount);
        query.addSelect(projectPathElement);
        query.addSelect(projectTitle);
        query.addGroupByColumn(projectPathElement);
        query.addGroupByColumn(projectTitle);
        AccessControlService access = ServiceUtil.getAccessControlService();
        access.addPermissionCheckToQuery(query, post, projectPathElement, projectPath, operation);
        ForumSummaryList countList = new ForumSummaryList();

        List results = query.selectMultiple(null);
        // Each row is [count, project path, project title] in select order, and the summary row's
        // title holds the project title. Example: 4 pending posts in project P give a row with
        // pendingPostCount 4 and projectPathString P.
        for (Iterator i = results.iterator(); i.hasNext();) {
            Object obj = i.next();
            Object[] resultRow = (Object[]) obj;
            ForumSummaryRow row = new ForumSummaryRow();
            row.setPendingPostCount(new Integer(resultRow[0].toString()));
            row.setTitle(resultRow[2].toString());
            row.setProjectPathString(resultRow[1].toString());
            countList.add(row);
        }

        return countList;
    }

    /**
     * get number of pending posts for all private moderated forums the user moderates, grouped by project
     * 
     * @param projectPath
     * @return the list of pending counts
     * @throws RBACPermissionDeniedException
     */
    private ForumSummaryList getPendingCountPrivateForumQuery(ProjectPath projectPath) throws RBACPermissionDeniedException {
        // Private-forum counterpart of getPendingCountProjectQuery. The forum's private flag must
        // be true, and the private-post edit operation is checked. Unlike the public variant, it
        // adds no condition on the project's deleted flag.
        Operation operation = PostType.CATEGORY_EDIT.EDIT_PRIVATE_POST;
        PostFields post = new PostFields();
        ModeratorFields moderator = new ModeratorFields();
        ForumFields forum = new ForumFields();
        String userId = ServiceUtil.getAuthenticationService().getCurrentUserData().getId().getGuid();
        Query query = new Query();
        FieldElement projectPathElement = query.addMember(post.extensionItem().folder().project().path(), "projectPath");
        FieldElement projectTitle = query.addMember(post.extensionItem().folder().project().title(), "projectTitle");
        FieldElement postIdElement = query.addMember(post.id(), "postId");
        FieldElement postCount = query.addOperator(Aggregators.COUNT, postIdElement, "count");
        FieldElement deleted = query.addMember(post.extensionItem().deleted(), "deleted");
        FieldElement status = query.addMember(post.status(), "status");
        FieldElement moderatorUser = query.addMember(moderator.userId(), "moderatedUser");
        FieldElement moderatedForum = query.addMember(moderator.forumId(), "moderatedForum");
        FieldElement forumType = query.addMember(forum.forumType(), "forumType");
        FieldElement privateType = query.addMember(forum.privateForum(), "isPrivate");
        FieldElement forumId = query.addMember(forum.id(), "forumId");
        FieldElement folderParent = query.addMember(post.extensionItem().folder().parentFolder().id(), "parentFolder");
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(status, QueryConstants.EQUAL, "W"));
        query.addWhere(new EqualityClause(forumId, QueryConstants.EQUAL, moderatedForum));
        query.addWhere(new EqualityClause(forumType, QueryConstants.EQUAL, "MF"));
        query.addWhere(new EqualityClause(moderatorUser, QueryConstants.EQUAL, userId));
        query.addWhere(new EqualityClause(folderParent, QueryConstants.EQUAL, forumId));
        query.addWhere(new EqualityClause(privateType, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        query.addSelect(postCount);
        query.addSelect(projectPathElement);
        query.addSelect(projectTitle);
        query.addGroupByColumn(projectPathElement);
        query.addGroupByColumn(projectTitle);
        AccessControlService access = ServiceUtil.getAccessControlService();
        access.addPermissionCheckToQuery(query, post, projectPathElement, projectPath, operation);
        ForumSummaryList countList = new ForumSummaryList();

        List results = query.selectMultiple(null);
        for (Iterator i = results.iterator(); i.hasNext();) {
            Object obj = i.next();
            Object[] resultRow = (Object[]) obj;
            ForumSummaryRow row = new ForumSummaryRow();
            row.setPendingPostCount(new Integer(resultRow[0].toString()));
            row.setTitle(resultRow[2].toString());
            row.setProjectPathString(resultRow[1].toString());
            countList.add(row);
        }

        return countList;
    }

    /**
     * Prepare for the deletion of the specified forum. Broadcasts a folder delete event.
     * 
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     * @param forumPath
     *            the path of the forum to delete
     * @param projectDeleteContext
     *            true if the forum is deleted as part of a project deletion
     * @ejb.exception
     */
    public void prepareForDeleteForum(FolderPath forumPath, boolean projectDeleteContext) {
        // Only announces the deletion: listeners receive the forum's current data and whether the
        // delete is part of a project deletion. The forum is read through its path, so this
        // succeeds only while the forum still exists.
        ForumDO forumData = getForumData(forumPath);
        FolderEvent.notifyDelete(forumData, projectDeleteContext);
    }

    /**
     * Method sendConfirmationMessageForGuest
     * 
     * @param monitorType
     * @param subscriberAddress
     * @param forumTitle
     */
    public void sendConfirmationMessageForGuest(final String monitorType, final String subscriberAddress, final String forumTitle) {

        // Guests are always treated as per-change subscribers: the monitor type integer is fixed
        // to 1, so the email shows "Email Per Change".
        sendConfirmationMessage(monitorType, subscriberAddress, forumTitle, 1, true);
    }

    /**
     * Method sendConfirmationMessage
     * 
     * @param monitorType
     * @param subscriberAddress
     * @param forumTitle
     * @param monitorTypeInteger
     */
    public void sendConfirmationMessage(String monitorType, String subscriberAddress, String forumTitle, int monitorTypeInteger) {

        // Non-guest path: subscriberAddress is used as a username to look up the subscriber.
        sendConfirmationMessage(monitorType, subscriberAddress, forumTitle, monitorTypeInteger, false);
    }

    /**
     * Method sendConfirmationMessage
     * 
     * @param monitorType
     * @param subscriberAddress
     * @param forumTitle
     * @param monitorTypeInteger
     * @param isGuest
     */
    private void sendConfirmationMessage(String monitorType, String subscriberAddress, String forumTitle, int monitorTypeInteger, boolean isGuest) {
        UserService userService = ServiceUtil.getUserService();
        MessagingService messagingService = ServiceUtil.getMessagingService();

        HashMap context = new HashMap();
        try {

            context.put("monitor", monitorType);
            context.put("forumTitle", forumTitle);
            // Maps the integer monitor type to the text placed in the template's "type" entry: 1
            // gives "Email Per Change", 2 gives "Daily Digest Email", and any other value gives
            // "Default".
            if (monitorTypeInteger == 1) {
                context.put("type", "Email Per Change");
            } else if (monitorTypeInteger == 2) {
                context.put("type", "Daily Digest Email");
            } else {
                context.put("type", "Default");
            }
            UserDO poster = null;
            // For a guest, the address itself is shown as the name and used as the recipient. For
            // a user, the full name is shown and the username is the recipient. An unknown
            // username is logged, and no email is sent.
            if (isGuest) {
                context.put("username", subscriberAddress);
            } else {
                poster = userService.getUserData(subscriberAddress);
                context.put("username", poster.getFullName());
            }
            messagingService.sendTemplatedEmailTransportSystemSourceMessage("forum_monitor_change_notification", context, null, null, null, isGuest, isGuest ? subscriberAddress : poster.getUsername(), null);
        } catch (InvalidUsernameException e) {
            smLogger.warn("Invalid user name", e);
        }
    }

    /**
     * A null username marks a guest subscriber identified only by email. The monitoring
     * subscription is created before the email is built, because its creation date feeds the
     * confirmation hash.
     */
    public void sendSubscriptionProbe(String currentUsername, String currentuserEmail, int monitorType, ForumDO forumDO) throws InvalidUsernameException {

        boolean isGuest = (null == currentUsername);
        Date createdDate = null;

        // Both calls pass the forum path and key, the monitor type and the status "C"; the guest
        // call takes the email address where the user call takes the username. A later
        // InvalidUsernameException is only logged, and the method returns normally after the
        // subscription was created.
        if (isGuest) {
            GuestMonitoringSubscriptionDO msDO = ServiceUtil.getMonitoringService().createGuestMonitoringSubscription(forumDO.getPath(), forumDO.getId(), currentuserEmail, monitorType, "C");
            createdDate = msDO.getCreatedDate();
        } else {
            MonitoringSubscriptionDO msDO = ServiceUtil.getMonitoringService().createMonitoringSubscription(forumDO.getPath(), forumDO.getId(), currentUsername, monitorType, "C");
            createdDate = msDO.getCreatedDate();
        }

        UserService userService = ServiceUtil.getUserService();
        ConfigurationDO configuration = ServiceUtil.getConfigurationService().getConfiguration();
        MessagingService messagingService = ServiceUtil.getMessagingService();
        HashMap context = new HashMap();
        Map messagePropertyMap = new HashMap();
        try {
            ProjectPath projectPath = forumDO.getPath().getProjectPath();
            // The list address is the full list name from DiscussionUtil at the configured MTA
            // host. The Reply-to address is that list name, then "-confirm-", then a hash of the
            // subscription's creation date and poster kind ("String" for guests, "SfUser"
            // otherwise), then the MTA host.
            String listName = DiscussionUtil.getFullForumListName(projectPath, forumDO.getListName());
            String listAddress = listName + "@" + configuration.getMTAHost();
            context.put("forumTitle", forumDO.getTitle());
            context.put("listaddress", listAddress);
            UserDO subscriber = null;
            if (!isGuest) {
                subscriber = userService.getUserData(currentUsername);
            }
            String replyTo = listName + "-confirm-" + DiscussionUtil.getHashpartForConfirmEmail(createdDate, isGuest ? "String" : "SfUser") + "@" + configuration.getMTAHost();
            messagePropertyMap.put("Reply-to", replyTo);
            // Guests receive the mail at the given address, and users at their username. The
            // Reply-to entry is passed in the message property map.
            messagingService.sendTemplatedEmailTransportSystemSourceMessage("forum_monitor_confirm_notification", context, null, null, null, isGuest, isGuest ? currentuserEmail : subscriber.getUsername(), messagePropertyMap);
        } catch (InvalidUsernameException e) {
            smLogger.warn("Invalid user name", e);
        }

    }

    /**
     * Chooses the public or private participant query by the forum's private flag, read through a
     * fresh getForumData call. A single-value query that returns no row gives 0, one row gives
     * that count, and more than one row is treated as a system error.
     */
    private void addParticipantCount(FolderPath forumPath, ForumSummaryDO forumSummaryDO) throws RBACPermissionDeniedException {
        List countList = new ArrayList();
        if (!getForumData(forumPath).getPrivateForum()) {
            countList = addPublicParticipantCount(forumPath, forumSummaryDO);
        } else {
            countList = addPrivateParticipantCount(forumPath, forumSummaryDO);
        }
        if (countList.size() > 1) {
            throw new SfSystemException();
        } else if (countList.size() == 0) {
            forumSummaryDO.setParticipantCount(0);
        } else {
            Integer count = (Integer) countList.get(0);
            forumSummaryDO.setParticipantCount(count);
        }
    }

    /**
     * Counts distinct creator ids of non-deleted posts with status "A" whose folder's parent is
     * this forum path, within the forum's project, checked with the post view operation. Unlike
     * the project-wide count, it counts creator ids rather than usernames.
     */
    private List addPublicParticipantCount(FolderPath forumPath, ForumSummaryDO forumSummaryDO) throws RBACPermissionDeniedException {
        Query query = new Query();
        PostFields postFields = new PostFields();
        FieldElement creatorId = query.addMember(postFields.extensionItem().createdBy().id(), "postCreators");
        FieldElement projectPathString = query.addMember(postFields.extensionItem().folder().project().path(), "projectPath");
        FieldElement forumPathField = query.addMember(postFields.extensionItem().folder().parentFolder().path(), "forumPath");
        FieldElement deleted = query.addMember(postFields.extensionItem().deleted(), "deleted");
        FieldElement postStatus = query.addMember(postFields.status(), "status");

        query.addWhere(new EqualityClause(forumPathField, QueryConstants.EQUAL, forumPath.getFolderPathString()));
        query.addWhere(new EqualityClause(projectPathString, QueryConstants.EQUAL, forumPath.getProjectPathString()));
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(postStatus, QueryConstants.EQUAL, "A"));
        // DISTINCT then COUNT over the creator id yields a single number for the whole forum,
        // since the query has no grouping.
        FieldElement distinct = query.addOperator(Aggregators.DISTINCT, creatorId, "distinctCreators");
        FieldElement participantCount = query.addOperator(Aggregators.COUNT, distinct, "count");
        query.addSelect(participantCount);
        AccessControlService access = ServiceUtil.getAccessControlService();
        access.addPermissionCheckToQuery(query, postFields, projectPathString, forumPath.getProjectPath(), PostType.CATEGORY_VIEW.VIEW);

        List countList = query.selectSingle(null);
        return countList;
    }

    /**
     * Same as addPublicParticipantCount, except that the private-post view operation is checked.
     */
    private List addPrivateParticipantCount(FolderPath forumPath, ForumSummaryDO forumSummaryDO) throws RBACPermissionDeniedException {
        Query query = new Query();
        PostFields postFields = new PostFields();
        FieldElement creatorId = query.addMember(postFields.extensionItem().createdBy().id(), "postCreators");
        FieldElement projectPathString = query.addMember(postFields.extensionItem().folder().project().path(), "projectPath");
        FieldElement forumPathField = query.addMember(postFields.extensionItem().folder().parentFolder().path(), "forumPath");
        FieldElement deleted = query.addMember(postFields.extensionItem().deleted(), "deleted");
        FieldElement postStatus = query.addMember(postFields.status(), "status");

        query.addWhere(new EqualityClause(forumPathField, QueryConstants.EQUAL, forumPath.getFolderPathString()));
        query.addWhere(new EqualityClause(projectPathString, QueryConstants.EQUAL, forumPath.getProjectPathString()));
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(postStatus, QueryConstants.EQUAL, "A"));
        FieldElement distinct = query.addOperator(Aggregators.DISTINCT, creatorId, "distinctCreators");
        FieldElement participantCount = query.addOperator(Aggregators.COUNT, distinct, "count");
        query.addSelect(participantCount);

        AccessControlService access = ServiceUtil.getAccessControlService();
        access.addPermissionCheckToQuery(query, postFields, projectPathString, forumPath.getProjectPath(), PostType.CATEGORY_VIEW.VIEW_PRIVATE_POST);

        List countList = query.selectSingle(null);
        return countList;
    }

    /**
     * Copy the folder data of the specified forum into the given data object.
     * 
     * @param forum
     *            the forum local
     * @param folderDO
     *            the data object to fill
     */
    private void getForumFolderData(ForumLocal forum, FolderDO folderDO) {
        // Copies the core folder fields, including the path and id that callers read from ForumDO,
        // from the folder handle found by the forum's key into the given data object. It serves
        // both ForumDO and ForumSummaryDO, and a missing folder becomes SfSystemException.
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            coreService.copyFolderData(folderDO, coreService.getFolderHandle(forum.key()));
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Get the forum local for the specified path.
     * 
     * @param forumPath
     *            the path of the forum
     * @return A forum local
     */
    private ForumLocal getForum(FolderPath forumPath) {
        // Get the folder handle
        CoreService coreService = ServiceUtil.getCoreService();
        // Resolves the path to a folder handle and then to its key. The key's guid is the forum
        // entity's primary key, so a folder with no forum entity ends in SfSystemException.
        Folder folder = coreService.getFolderHandle(forumPath);
        FolderKey folderKey = coreService.getFolderKey(folder);
        // Convert the folder handle to a forum
        try {
            return ForumUtil.localHome().findByPrimaryKey(folderKey.getGuid());
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }
}
