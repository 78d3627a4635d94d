/*
 * Handles mail that arrives at forum list addresses. It decides whether a sender may read, post
 * to, subscribe to or moderate a forum, and turns accepted mail into discussion topics or replies.
 * Each entry point parses an address of the form <listname>-<projectname>, which may carry an
 * action suffix, and loads the matching ForumDO from DiscussionService. It then maps the sender
 * address to an active username, or to the guest sentinel "nobody", by combining RBAC checks with
 * the forum's email monitoring and posting settings. Calls that change data first set the current
 * user. Incoming posts are Base64-decoded, checked against the configured reject MIME types and
 * trimmed by the drop MIME types, and then stored as a reply or a new topic.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.discussion.permission.ForumPermissionSettingUtil;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.i18n.Localizer;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.integration.EmailIntegrationListener;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.user.InvalidUserEmailException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.DiscussionAppFolderType;
import com.jalvinex.sf.server.types.DiscussionApplication;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ForumType;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TopicKey;
import com.jalvinex.sf.server.types.TopicType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.axis.encoding.Base64;

/**
 * Keeps no per-forum state. Every public method parses the list address again and reloads the
 * forum, so calls can arrive in any order.
 */
public class DiscussionListener extends EmailIntegrationListener {
    /** Class Logger **/
    private static final Logger smLogger = Logger.getLogger(DiscussionListener.class);

    /**
     * Returns true when the sender may read the list's forum, and that includes the guest result
     * "nobody". Subscription suffixes are stripped first, so a subscribe or unsubscribe address is
     * judged on the list it names.
     */
    public boolean isViewableList(String fromEmail, String listName) {
        if (listName.contains("-unsubscribe")) {
            listName = listName.replace("-unsubscribe", "");
        } else if (listName.contains("-digest-subscribe")) {
            listName = listName.replace("-digest-subscribe", "");
        } else if (listName.contains("-subscribe")) {
            listName = listName.replace("-subscribe", "");
        }

        String shortListName = DiscussionUtil.getListNameFromFullListName(listName);
        String projectName = DiscussionUtil.getProjectNameFromFullListName(listName);

        // A null part means the address did not split into a list and a project. This case is
        // reported as not viewable instead of being thrown.
        if (shortListName == null || projectName == null) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Email sent to a mailing list should be of the form: <listname>-<projectname> : " + listName);
            }
            return false;
        }

        DiscussionService discussionService = ServiceUtil.getDiscussionService();

        ProjectPath projectPath = new ProjectPath(ProjectPath.PROJECTS_BRANCH, projectName);
        ForumDO forumData;
        try {
            // An unknown list name comes back as InvalidListNameException and is turned into
            // false, so callers can probe arbitrary addresses without handling errors.
            forumData = discussionService.getForumData(projectPath,
                    shortListName);
        } catch (InvalidListNameException e) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Email was not to a valid list : " + listName + " Project: " + projectName);
            }
            return false;
        }
        String username=null;

        // For a private forum the RBAC check only gates the monitoring-rule check. Its username is
        // discarded and replaced by the second result, so both checks must pass. A public forum is
        // judged by the monitoring rule with the plain VIEW operation.
        if (forumData.getPrivateForum()) {
            username =
                    getUsernameWithPermission(fromEmail, projectPath,
                            ForumType.CATEGORY_VIEW.VIEW_PRIVATE_FORUM, forumData.key());
            if (username != null) {
                username = getUsernameWithViewPermission(projectPath, forumData, ForumType.CATEGORY_VIEW.VIEW_PRIVATE_FORUM, fromEmail);
            }
        } else {
            username =
                getUsernameWithViewPermission(projectPath, forumData, ForumType.CATEGORY_VIEW.VIEW,
                            fromEmail);
        }

        return username != null;
    }

    /**
     * Answers whether the sender may view any object identified by its id string, by resolving the
     * object's project and checking its type's "view.view" operation.
     */
    public boolean isViewableObject(String fromEmail, String objectIdString) {

        CoreService coreService = ServiceUtil.getCoreService();

        ObjectKey objectKey;
        try {
            // Both lookups treat an unknown id or a missing path as not viewable, not as an error.
            objectKey = coreService.getObjectKey(objectIdString);
        } catch (NoSuchObjectException e) {
            return false;
        }


        Path path;
        try {
            path = coreService.getObjectPath(objectKey);
        } catch (NoSuchObjectException e) {
            return false;
        }

        // The project is taken from the path kind. Any path that is neither a ProjectPath nor a
        // FolderPath is cast to ItemPath, so this relies on every other path being an item path.
        ProjectPath projectPath;
        if (path instanceof ProjectPath){
            projectPath = (ProjectPath)path;
        } else if (path instanceof FolderPath){
            projectPath = ((FolderPath) path).getProjectPath();
        } else {
            projectPath = ((ItemPath)path).getProjectPath();
        }

        // The operation is looked up by name on the object's own type, so one call covers every
        // object kind that defines "view.view". A null username from the inherited permission
        // check means no access.
        String username = getUsernameWithPermission(fromEmail,projectPath, objectKey.getObjectType().findOperationByName("view.view"),objectKey);

       if (username != null) {
           return true;
       }
       else {
           return false;
       }
    }


    /**
     * Applies the forum's effective email-monitoring setting, computed from the project and the
     * forum's own value, to decide who may read or subscribe by mail. It returns a username,
     * "nobody" for an admitted unknown address, or null for denial.
     */
    private String getUsernameWithViewPermission(ProjectPath projectPath, ForumDO forumData,
                                                 Operation operation, String fromEmail) {
        String username=null;

        CoreService coreService = ServiceUtil.getCoreService();
        Integer emailMonitoring = ForumPermissionSettingUtil.getMostRestrictiveForumEmailMonitoring(projectPath,
                forumData.getEmailMonitoring());
        // A private forum never takes the open branch, even when monitoring is MONITOR_ALL_USERS.
        // It falls through to the remaining comparisons, which usually end at the RBAC check with
        // the given operation.
        if (!forumData.getPrivateForum() && DiscussionConstants.MONITOR_ALL_USERS.equals(emailMonitoring)) {
            username = getSfUsername(fromEmail);
            if (username == null) {
                    // An address with no active account becomes the guest sentinel "nobody".
                    // Callers use this value to route guests to guest subscriptions, which are
                    // keyed by address.
                    username = "nobody";
            }
        } else if (DiscussionConstants.FORUM_ADMINS.equals(emailMonitoring)) {
            // Admin-only monitoring is checked against forum-creation rights on the project's
            // discussion application folder, not against the forum itself.
            username =
                    getUsernameWithPermission(fromEmail, projectPath,
                            DiscussionAppFolderType.CATEGORY_CREATE.CREATE_FORUM,
                            coreService.getObjectKey(DiscussionApplication.getApplicationFolder(projectPath)));
        } else if (DiscussionConstants.LOGGED_IN_USERS.equals(emailMonitoring)) {
            // Any active account with this address passes; an address with no active account
            // yields null and is denied.
            username = getSfUsername(fromEmail);
        } else {
            username =
                getUsernameWithPermission(fromEmail, projectPath, operation, forumData.key());
        }
        return username;
    }


    /**
     * Checks only that the address names an existing forum, with no permission check. It accepts
     * every action suffix that the other entry points use, both moderation and subscription.
     */
    public boolean isValidList(String listName) {
        if (listName.contains("-accept")) {
            listName = listName.replace("-accept", "");
        } else if (listName.contains("-reject")) {
            listName = listName.replace("-reject", "");
        } else if (listName.contains("-allow")) {
            listName = listName.replace("-allow", "");
        } else if (listName.contains("-unsubscribe")) {
            listName = listName.replace("-unsubscribe", "");
        } else if (listName.contains("-digest-subscribe")) {
            listName = listName.replace("-digest-subscribe", "");
        } else if (listName.contains("-subscribe")) {
            listName = listName.replace("-subscribe", "");
        }

        String shortListName = DiscussionUtil.getListNameFromFullListName(listName);
        String projectName = DiscussionUtil.getProjectNameFromFullListName(listName);

        if (shortListName == null || projectName == null) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Email sent to a mailing list should be of the form: <listname>-<projectname> : " + listName);
            }
            return false;
        }


        // The result of the lookup is ignored. Reaching the return without
        // InvalidListNameException is what makes the list valid.
        ProjectPath projectPath = new ProjectPath(ProjectPath.PROJECTS_BRANCH, projectName);
        try {
            ServiceUtil.getDiscussionService().getForumData(projectPath,
                    shortListName);
        } catch (InvalidListNameException e) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Email was not to a valid list : " + listName + " Project: " + projectName);
            }
            return false;
        }

        return true;
    }

    /**
     * Decides whether mail replying to a known post may be posted. It throws RemoteException when
     * the post id is empty or unknown, instead of returning false.
     */
    public boolean isPostableReply(String fromEmail, String replyToPostId) throws RemoteException {

        DiscussionService discussionService = ServiceUtil.getDiscussionService();

        if (StringUtil.isEmpty(replyToPostId)) {
            throw new RemoteException("Cannot create post with no reply to post id or forum context.");
        }
        PostDO replyToPostData;
        try {
            replyToPostData = discussionService.getPostData(new PostKey(replyToPostId));
        } catch (NoSuchObjectException e) {
            throw new RemoteException("Reply to post id is invalid.", e);
        }
        // The replied-to post lives in a topic folder, and the forum is that topic's parent
        // folder.
        FolderPath topicPath = replyToPostData.getPath().getFolderPath();
        ForumDO forumData = discussionService.getForumData(topicPath.getParentFolderPath());

        // The full list name is rebuilt and passed to isPostableList. Reply mail is therefore
        // judged with the topic-creation operations on the forum, not with the post operations
        // that createPostWithReplyToPostId uses.
        return isPostableList(fromEmail, DiscussionUtil.getFullForumListName(forumData.getPath().getProjectPath(), forumData.getListName()));
    }


    /**
     * Decides whether the sender may open a topic on the list. The moderation suffixes are
     * stripped so that moderation replies are checked against the same forum.
     */
    public boolean isPostableList(String fromEmail, String listName) {
        if (listName.contains("-accept")) {
            listName = listName.replace("-accept", "");
        } else if (listName.contains("-reject")) {
            listName = listName.replace("-reject", "");
        } else if (listName.contains("-allow")) {
            listName = listName.replace("-allow", "");
        }

        String shortListName = DiscussionUtil.getListNameFromFullListName(listName);
        String projectName = DiscussionUtil.getProjectNameFromFullListName(listName);

        if (shortListName == null || projectName == null) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Email sent to a mailing list should be of the form: <listname>-<projectname> : " + listName);
            }
            return false;
        }

        DiscussionService discussionService = ServiceUtil.getDiscussionService();

        ProjectPath projectPath = new ProjectPath(ProjectPath.PROJECTS_BRANCH, projectName);
        ForumDO forumData;
        try {
            forumData = discussionService.getForumData(projectPath,
                    shortListName);
        } catch (InvalidListNameException e) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Email was not to a valid list : " + listName + " Project: " + projectName);
            }
            return false;
        }

        String username=null;
        // Private forums need CREATE_PRIVATE_TOPIC on the forum and must also pass the
        // email-posting rule; public forums are judged by the posting rule with CREATE_TOPIC.
        if (forumData.getPrivateForum()) {
            username =
                getUsernameWithPermission(fromEmail, projectPath,
                        ForumType.CATEGORY_CREATE.CREATE_PRIVATE_TOPIC, forumData.key());

            if (username != null) {
                username =  getUsernameWithPostingPermission(projectPath,forumData,  null, ForumType.CATEGORY_CREATE.CREATE_PRIVATE_TOPIC, fromEmail);
            }
        } else {
            username = getUsernameWithPostingPermission(projectPath, forumData, null,
                            ForumType.CATEGORY_CREATE.CREATE_TOPIC, fromEmail);
        }

        return username != null;
    }

   /**
    * Applies the forum's effective email-posting setting, computed from the project and the
    * forum's value. It returns a username, "nobody" for an admitted guest, or null. topicKey is
    * null for new topics and set for replies.
    */
   private String getUsernameWithPostingPermission(ProjectPath projectPath,
                             ForumDO forumData, TopicKey topicKey, Operation operation, String fromEmail){

       String username=null;

       CoreService coreService = ServiceUtil.getCoreService();
       Integer emailPosting =
               ForumPermissionSettingUtil.getMostRestrictiveForumEmailPosting(projectPath,
                       forumData.getEmailPosting());

       // Open posting admits any address on a public forum. Unknown senders post as "nobody", in
       // the same way as the open monitoring rule.
       if (!forumData.getPrivateForum() && DiscussionConstants.ALL_USERS.equals(emailPosting)) {
               username = getSfUsername(fromEmail);
               if (username == null) {
                       username = "nobody";
               }
       } else if (DiscussionConstants.FORUM_ADMINS.equals(emailPosting)) {
           // Admin-only posting needs forum-creation rights on the project's discussion
           // application folder.
           username = getUsernameWithPermission(fromEmail, projectPath,
                                                         DiscussionAppFolderType.CATEGORY_CREATE.CREATE_FORUM,
                                                         coreService.getObjectKey(DiscussionApplication.getApplicationFolder(projectPath)));
            } else if (DiscussionConstants.LOGGED_IN_USERS.equals(emailPosting)) {
                username = getSfUsername(fromEmail);
            } else if (DiscussionConstants.KNOWN_EMAILS.equals(emailPosting)) {
                // Known-email posting admits an active account first. Failing that, it admits an
                // address that already holds a guest subscription, and only when the monitoring
                // setting also lets all users monitor.
                username = getSfUsername(fromEmail);
               if (username == null) {
                 // if the sender is not a user, check if the address is subscribed
                 // to the forum as a guest
                 Integer emailMonitoring =
                     ForumPermissionSettingUtil.getMostRestrictiveForumEmailMonitoring(projectPath,
                         forumData.getEmailMonitoring());
                 MonitoringService monitoringService = ServiceUtil.getMonitoringService();
                 // Both conditions must hold before the guest sentinel is returned. Otherwise
                 // username stays null and the post is denied.
                 if(DiscussionConstants.MONITOR_ALL_USERS.equals(emailMonitoring) && monitoringService.isObjectMonitoredByGuest(forumData.key(),
                     fromEmail, -1)) {
                             username="nobody";
                 }
               }
             }else {
                // When a topic key is given, the check narrows to that topic; new topics are
                // checked on the forum key.
                username = ( topicKey != null) ?
                         getUsernameWithPermission(fromEmail, projectPath, operation,
                                        topicKey) :
                                getUsernameWithPermission(fromEmail, projectPath, operation,
                                        forumData.key());
             }

       return username;
   }

    /**
     * Returns every account that carries this address, which can be several accounts.
     */
    private UserList getUserList(String emailAddress) {
        UserService userService = ServiceUtil.getUserService();
        return userService.listUsersByAllEmail(emailAddress);
    }

    /**
     * Returns the username of the first ACTIVE account in list order, or null when the address
     * matches no account or only inactive ones. For rows [an inactive row, an active row for bob],
     * the result is bob.
     */
    private String getSfUsername(String emailAddress) {

        String username = null;
        UserList userList = getUserList(emailAddress);

        if (userList == null || userList.isEmpty())
                return username;

        for (int i = 0; i < userList.size(); i++) {
                UserRow row = (UserRow) userList.get(i);
            if (row.getStatus().equals(UserStatus.ACTIVE.toString())){
                username = row.getUsername();
                return(username);
            }
        }
        return username;
    }

    /**
     * Posts reply mail to the topic that holds the replied-to post. Permission is checked with the
     * post-creation operations on that topic, and the current user is set for the duration of
     * createPost.
     */
    public void createPostWithReplyToPostId(String replyToPostId,String mailId, String[]referencesMsgIds, String emailFrom, String subject,
                                            String content, ArrayList attachments, ArrayList mimeMessage) throws RemoteException {

        DiscussionService discussionService = ServiceUtil.getDiscussionService();
        String username=null;

        // An empty id is treated as a caller error and thrown, unlike a malformed list name, which
        // the check methods answer with false.
        if (StringUtil.isEmpty(replyToPostId)) {
            throw new RemoteException("Cannot create post with no reply to post id or forum context.");
        }

        PostDO replyToPostData;
        try {
            replyToPostData = discussionService.getPostData(new PostKey(replyToPostId));
        } catch (NoSuchObjectException e) {
            throw new RemoteException("Reply to post id is invalid.", e);
        }

        FolderPath topicPath = replyToPostData.getPath().getFolderPath();
        // Both the topic and its forum are loaded from the post's path. The topic key is needed
        // for the topic-level permission check, and the forum drives the posting rules.
        TopicDO topicData = discussionService.getTopicData(topicPath);
        ForumDO forumData = discussionService.getForumData(topicPath.getParentFolderPath());
        ProjectPath projectPath = forumData.getPath().getProjectPath();

         // Private forums need CREATE_PRIVATE_POST on the topic before the posting rule is applied
         // with that same operation and the topic key.
         if (forumData.getPrivateForum()) {
            username =
                getUsernameWithPermission(emailFrom, projectPath,
                        TopicType.CATEGORY_CREATE.CREATE_PRIVATE_POST, topicData.key());

            if (username != null) {
               username =  getUsernameWithPostingPermission(projectPath,forumData, topicData.key(), TopicType.CATEGORY_CREATE.CREATE_PRIVATE_POST, emailFrom);
            }
        } else {
                 username =
                    getUsernameWithPostingPermission(projectPath, forumData, topicData.key(),
                                TopicType.CATEGORY_CREATE.CREATE_POST, emailFrom);
        }

        // The finally clears the user context even when createPost throws, so the identity set
        // here does not carry over to later work.
        try {
                setCurrentUser(username);
            createPost(forumData, replyToPostData, emailFrom, mailId, subject, content, attachments, mimeMessage);
        } finally {
                clearUserContext();
        }
    }

    /**
     * Posts mail sent to a list address. The mail becomes a reply when one of its referenced
     * message ids matches a post in this forum, and a new topic otherwise.
     */
    public void createPost(String listName, String mailId, String[] referencesMsgIds, String emailFrom, String subject,
                           String content, ArrayList attachments, ArrayList mimeMessage) throws RemoteException {

        DiscussionService discussionService = ServiceUtil.getDiscussionService();
        String username=null;

        String shortListName = DiscussionUtil.getListNameFromFullListName(listName);
        String projectName = DiscussionUtil.getProjectNameFromFullListName(listName);

        // Unlike the check methods, this method throws on a malformed address or an unknown list,
        // because an accepted mail is expected to be stored.
        if (shortListName == null || projectName == null) {
            throw new RemoteException("List name is not valid should be: <listname>-<projectname>");
        }

        ProjectPath projectPath = new ProjectPath(ProjectPath.PROJECTS_BRANCH, projectName);
        ForumDO forumData;

         try {
            forumData = discussionService.getForumData(projectPath,
                    shortListName);
        } catch (InvalidListNameException e) {
            throw new RemoteException("Failed to get forum data from list name", e);
        }

        if (forumData.getPrivateForum()) {
            username =
                getUsernameWithPermission(emailFrom, projectPath,
                        ForumType.CATEGORY_CREATE.CREATE_PRIVATE_TOPIC, forumData.key());
             if(username != null) {
               username =  getUsernameWithPostingPermission(projectPath, forumData, null, ForumType.CATEGORY_CREATE.CREATE_PRIVATE_TOPIC, emailFrom);
             }
        } else {
            username = getUsernameWithPostingPermission(projectPath, forumData, null,
                            ForumType.CATEGORY_CREATE.CREATE_TOPIC, emailFrom);
        }

        // Denial is raised before any user context is set, so there is nothing to clear.
        if (username == null) {
            throw new RemoteException("You do not have permission to post on list: " + listName);
        }

        try {
            // The user is set inside the try so that the finally always clears it, whichever way
            // the reference search and posting end.
            setCurrentUser(username);
            PostDO replyToPostDO = null;

            if (smLogger.isDebugEnabled()) {
                    smLogger.debug("Iterating through referencesMsgIds");
            }

            // References are scanned from the last entry backwards, and the first id found in this
            // forum becomes the reply target. For [A, B, C] where only A and B are stored, C
            // misses and B is chosen. When nothing matches, replyToPostDO stays null and a new
            // topic is created.
            if (referencesMsgIds != null && referencesMsgIds.length > 0) {
                for (int i = referencesMsgIds.length - 1; i >= 0; i--) {
                    try {
                        if (smLogger.isDebugEnabled()) {
                            smLogger.debug("Message  Id (" + i + ") = " + referencesMsgIds[i] + "and Forum Id = " + forumData.getId().getGuid());
                        }
                        replyToPostDO =
                        discussionService.getPostDataFromMessageId(referencesMsgIds[i], forumData.getId().getGuid());
                        if (smLogger.isDebugEnabled()) {
                                smLogger.debug("Match found");
                        }
                        break;
                    } catch (NoSuchObjectException e) {
                        if (smLogger.isDebugEnabled()) {
                            smLogger.debug("No Match found");
                        }
                    }
                }
            } else {
                if (smLogger.isDebugEnabled()) {
                        smLogger.debug("No referencesMsgIds found");
                }
            }

            createPost(forumData, replyToPostDO, emailFrom, mailId, subject, content, attachments, mimeMessage);
        } finally {
            clearUserContext();
        }
    }

    /**
     * Handles subscribe and unsubscribe mail. The subscribe flag chooses the action, and the
     * address suffix chooses the subscription type. It returns false for bad addresses and invalid
     * usernames.
     */
    public boolean addOrDelSubscription(String fromEmail, String listName, boolean subscribe) throws RemoteException {
        int subscriptionType=0;
        if (listName.contains("-unsubscribe")) {
            listName = listName.replace("-unsubscribe", "");
        } else if (listName.contains("-digest-subscribe")) {
            listName = listName.replace("-digest-subscribe", "");
            // subscriptionType is 2 for the digest suffix, 1 for "-subscribe" and 0 for anything
            // else. It is passed unchanged to the probe and confirmation senders.
            subscriptionType = 2;
        } else if (listName.contains("-subscribe")) {
            listName = listName.replace("-subscribe", "");
            subscriptionType = 1;
        }

        String shortListName = DiscussionUtil.getListNameFromFullListName(listName);
        String projectName = DiscussionUtil.getProjectNameFromFullListName(listName);

        if (shortListName == null || projectName == null) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Email sent to a mailing list should be of the form: <listname>-<projectname> : " + listName);
            }
            return false;
        }

        DiscussionService discussionService = ServiceUtil.getDiscussionService();
        MonitoringService monitoringService = ServiceUtil.getMonitoringService();

        ProjectPath projectPath = new ProjectPath(ProjectPath.PROJECTS_BRANCH, projectName);
        ForumDO forumData;
        try {
            forumData = discussionService.getForumData(projectPath,
                    shortListName);
        } catch (InvalidListNameException e) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Email was not to a valid list : " + listName + " Project: " + projectName);
            }
            return false;
        }
        String username = null;

        // The sender is resolved with the same view rules as isViewableList, so anyone who may
        // read the list may manage a subscription to it.
        if (forumData.getPrivateForum()) {
             username =
                getUsernameWithPermission(fromEmail, projectPath,
                        ForumType.CATEGORY_VIEW.VIEW_PRIVATE_FORUM, forumData.key());
             if (username != null) {
                username = getUsernameWithViewPermission(projectPath, forumData, ForumType.CATEGORY_VIEW.VIEW_PRIVATE_FORUM, fromEmail);
            }
        } else {
            username =
                getUsernameWithViewPermission(projectPath, forumData, ForumType.CATEGORY_VIEW.VIEW,
                            fromEmail);
        }
        setCurrentUser(username);
        try {
                // Unsubscribing takes effect at once and mails a confirmation. Subscribing only
                // sends a probe, and activation happens later in handleSubscriptionConfirm when
                // the confirm address comes back.
                if (!subscribe) {
                    if ("nobody".equals(username)) {
                        // Guests are removed by address, with "*" and the forum id; accounts are
                        // removed by forum path and username.
                        monitoringService.removeGuestMonitoringSubscription(fromEmail, "*", forumData.getId());
                        discussionService.sendConfirmationMessageForGuest("un-subscribe", fromEmail,forumData.getTitle());
                    } else {
                            monitoringService.deleteMonitoringSubscription(forumData.getPath(), username);
                        discussionService.sendConfirmationMessage("un-subscribe", username,forumData.getTitle(), subscriptionType);
                          }
                } else {
                        if ("nobody".equals(username)) {
                            discussionService.sendGuestSubscriptionProbe(fromEmail,subscriptionType, forumData);
                        } else {
                            discussionService.sendUserSubscriptionProbe(username, subscriptionType, forumData);
                          }
                }
                return true;

        } catch (InvalidUsernameException e) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("User was not to a valid  : " + username);
            }
            return false;
        }
    }

    /**
     * Applies a moderator's accept, reject or allow reply to a held post. It returns false when
     * the sender is not a moderator of the forum or when approval fails, and it throws on an
     * unknown post id.
     */
    public boolean handleModeration(String fromEmail, String replyToPostId, String content, String action) throws RemoteException {

        String username=null;

        DiscussionService discussionService = ServiceUtil.getDiscussionService();
        ServiceUtil.getMonitoringService();
        UserService userService = ServiceUtil.getUserService();

        PostDO replyToPostData;
        try {
            replyToPostData = discussionService.getPostData(new PostKey(replyToPostId));
        } catch (NoSuchObjectException e) {
            throw new RemoteException("Reply to post id is invalid.", e);
        }
        FolderPath topicPath = replyToPostData.getPath().getFolderPath();
        ProjectPath projectPath = replyToPostData.getPath().getProjectPath();
        ForumDO forumData = discussionService.getForumData(topicPath.getParentFolderPath());

        // The sender is resolved with a plain RBAC view check on the forum, without the email
        // monitoring rules that the subscription paths use.
        if (forumData.getPrivateForum()) {
            username =
                getUsernameWithPermission(fromEmail, projectPath,
                        ForumType.CATEGORY_VIEW.VIEW_PRIVATE_FORUM, forumData.key());
        } else {
            username =
                getUsernameWithPermission(fromEmail, projectPath,
                            ForumType.CATEGORY_VIEW.VIEW, forumData.key());
        }
        // The creator of the moderated post is captured now because the "allow" action needs that
        // account's guid.
        String originalPoster = replyToPostData.getCreatedBy();
        setCurrentUser(username);

        UserDO userData;
        UserDO userPoster;
        try {
            userData = userService.getUserData(username);
            // Only moderators of this forum continue. The poster's account is loaded after this
            // check, so a missing poster account also yields false through
            // InvalidUsernameException.
            if (!discussionService.isModerator(userData.getId().getGuid(), forumData.getId().getGuid())) {
                return false;
            }
            userPoster = userService.getUserData(originalPoster);
        } catch (InvalidUsernameException e) {
                smLogger.debug("Invalid user name:" + fromEmail);
                return false;
        }

        try {

            // A comment is extracted only while the post has status "W". 17 is the length of "%%%
            // Start Comment", so the text starts right after that marker, and "%%% End Comment"
            // must come after it for substring to succeed. Line breaks are removed only for the
            // emptiness test; the stored comment keeps them.
            if (content.contains("%%% Start Comment") && "W".equals(replyToPostData.getStatus())) {
                String comment = content.substring(content.indexOf("%%% Start Comment") + 17, content.indexOf("%%% End Comment"));
                String actualCmt = comment.replaceAll("[\n\r]", "");
                if (!(StringUtil.isEmpty(actualCmt))) {
                    discussionService.setPostComment((PostKey) replyToPostData.getId(), comment);
                }
            }
            // Any other action string changes nothing and still returns true.
            if (action.equals("accept")) {
                discussionService.approvePost(replyToPostData.getPath());
            } else if (action.equals("reject")) {
                discussionService.rejectPost(replyToPostData.getPath());
            } else if (action.equals("allow")) {
                // fromEmail is reused to hold the poster id. An id containing "@" is treated as a
                // guest address; only account posters become trusted, after the post is approved
                // if it is still "W".
                fromEmail = replyToPostData.getPosterId();
                if ("W".equals(replyToPostData.getStatus()))
                        discussionService.approvePost(replyToPostData.getPath());
                if (fromEmail.indexOf("@") == -1) {
                    discussionService.createTrustedUser(forumData.getId().getGuid(), userPoster.getId().getGuid());
                } else {
                    smLogger.error("Guest cannot be added as trusted user");
                }
            }

            return true;

        } catch (InvalidPostApprovalException e) {
            return false;
        } catch (NoSuchObjectException e1) {
            return false;
        }

    }

    /**
     * Completes a subscription when the sender mails a "-confirm-" address. It activates the
     * matching subscription only when the hash in the address matches the one derived from that
     * subscription.
     */
    public boolean handleSubscriptionConfirm(String fromEmail, String toAddress) throws RemoteException {
        String fullListName = "";
        String hashCode = "";

        // The address is split at the first "-confirm-": "dev-proj-confirm-abc" gives fullListName
        // "dev-proj" and hashCode "abc". 9 is the length of the marker.
        if (toAddress.contains("-confirm-")) {
            int index = toAddress.indexOf("-confirm-");
            fullListName = toAddress.substring(0, index);
            hashCode = toAddress.substring(index + "-confirm-".length());
        }

        String listName = DiscussionUtil.getListNameFromFullListName(fullListName);
        String projectName = DiscussionUtil.getProjectNameFromFullListName(fullListName);

        if (listName == null || projectName == null) {
           if (smLogger.isDebugEnabled()) {
               smLogger.debug("Email sent to a forum should be of the form: <listname>-<projectname>: " + fullListName);
           }
           return false;
        }

        DiscussionService discussionService = ServiceUtil.getDiscussionService();
        MonitoringService monitoringService = ServiceUtil.getMonitoringService();

        ProjectPath projectPath = new ProjectPath(ProjectPath.PROJECTS_BRANCH, projectName);
        ForumDO forumData;
        try {
            forumData = discussionService.getForumData(projectPath,
                    listName);
        } catch (InvalidListNameException e) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Email was not to a valid list : " + listName + " Project: " + projectName);
            }
            return false;
        }
        String username = null;

        // The sender is resolved with the same view rules as the subscribe request, so the
        // confirmation maps to the same account or guest that was probed.
        if (forumData.getPrivateForum()) {
             username =
                getUsernameWithPermission(fromEmail, projectPath,
                        ForumType.CATEGORY_VIEW.VIEW_PRIVATE_FORUM, forumData.key());
             if (username != null) {
                username = getUsernameWithViewPermission(projectPath, forumData, ForumType.CATEGORY_VIEW.VIEW_PRIVATE_FORUM, fromEmail);
            }
        } else {
            username =
              getUsernameWithViewPermission(projectPath, forumData, ForumType.CATEGORY_VIEW.VIEW,
                            fromEmail);
        }

        if (username == null) {
                return false;
        } else {
                setCurrentUser(username);
        }

        try {

           // Guests are matched by address to a guest subscription, and accounts by username to an
           // individual subscription with "*".
           if ("nobody".equals(username)) {
               GuestMonitoringSubscriptionDO msDO = monitoringService.getGuestMonitoringSubscriptionData(forumData.key(),
                        fromEmail);
               if (msDO != null) {
               String genHashCode = DiscussionUtil.getHashpartForConfirmEmail(msDO.getCreatedDate(), "String");
                   // Activation needs the hash derived from the creation date to match and the
                   // status to be "C". On success the status becomes "A" and a confirmation is
                   // mailed. An existing subscription returns true even when the hash differs or
                   // it is already active.
                   if (genHashCode.equals(hashCode) && "C".equals(msDO.getStatus())) {
                       msDO.setStatus("A");
                       monitoringService.setGuestMonitoringSubscriptionData(msDO);
                       discussionService.sendConfirmationMessageForGuest("subscribe",fromEmail,forumData.getTitle());
                   }
                   return true;
               } else {
                     return false;
               }
           } else {

                MonitoringSubscriptionDO msDO = monitoringService.getMonitoringSubscriptionData(forumData.getPath(),
                        "*", username);
                if (msDO == null)
                    return false;

				String genHashCode = DiscussionUtil.getHashpartForConfirmEmail(msDO.getCreatedDate(), "SfUser");

                // This is the same rule for accounts, with a different label for the hash. The
                // confirmation message carries the subscription's stored type, not a type taken
                // from the address.
                if (genHashCode.equals(hashCode) && "C".equals(msDO.getStatus())) {
                    msDO.setStatus("A");
                    monitoringService.setMonitoringSubscriptionData(msDO);

                    discussionService.sendConfirmationMessage("subscribe",username,forumData.getTitle(),msDO.getSubscriptionType());
              }
              return true;
          }
        } catch (InvalidUsernameException e) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("User was not to a valid  : " + username);
            }
            return false;
        } catch (NoSuchObjectException e1) {
            return false;
        }

    }

    /**
     * Reports whether the sender already monitors the list's forum. Only the unsubscribe suffix is
     * stripped, because this check serves unsubscribe requests.
     */
    public boolean hasSubscribed(String fromEmail, String listName) throws RemoteException {

        if (listName.contains("-unsubscribe")) {
            listName = listName.replace("-unsubscribe", "");
        }

        String shortListName = DiscussionUtil.getListNameFromFullListName(listName);
        String projectName = DiscussionUtil.getProjectNameFromFullListName(listName);

        if (shortListName == null || projectName == null) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Email sent to a mailing list should be of the form: <listname>-<projectname> : " + listName);
            }
            return false;
        }

        DiscussionService discussionService = ServiceUtil.getDiscussionService();
        MonitoringService monitoringService = ServiceUtil.getMonitoringService();

        ProjectPath projectPath = new ProjectPath(ProjectPath.PROJECTS_BRANCH, projectName);
        ForumDO forumData;
        try {
            forumData = discussionService.getForumData(projectPath,
                    shortListName);
        } catch (InvalidListNameException e) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Email was not to a valid list : " + listName + " Project: " + projectName);
            }
            return false;
        }
        String username = null;

        if (forumData.getPrivateForum()) {
            username =
                    getUsernameWithPermission(fromEmail, projectPath,
                            ForumType.CATEGORY_VIEW.VIEW_PRIVATE_FORUM, forumData.key());
            if (username != null) {
                username = getUsernameWithViewPermission(projectPath, forumData, ForumType.CATEGORY_VIEW.VIEW_PRIVATE_FORUM, fromEmail);
            }
        } else {
             username =
                getUsernameWithViewPermission(projectPath, forumData, ForumType.CATEGORY_VIEW.VIEW,
                            fromEmail);
        }
        try {


            // The guest sentinel is checked through guest monitoring by address; any other result
            // goes to the per-user check, where an invalid username yields false.
            if ("nobody".equals(username)) {
                return monitoringService.isObjectMonitoredByGuest(forumData.key(), fromEmail,
                        -1);
            } else {
                return monitoringService.isObjectMonitoredByUserIndividual(forumData.key(), username,
                        -1);
            }
        } catch (InvalidUsernameException e) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("User was not to a valid  : " + username);
            }
            return false;
        }

    }

     /**
      * Stores one mail as a reply or a topic after decoding it, applying the MIME filters and
      * resolving an on-behalf sender. It runs inside the caller's user context, which it may
      * switch, and the caller clears it.
      */
     private void createPost(ForumDO forumData, PostDO replyToPostDO, String posterId, String mailId, String subject,
                            String content, ArrayList attachments, ArrayList mimeMessage) throws RemoteException {

        // Subject and content arrive Base64-encoded. new String(byte[]) decodes the bytes with the
        // platform default charset.
        subject = new String(Base64.decode(subject));
        content = new String(Base64.decode(content));

        if (StringUtil.isEmpty(subject)) {
            subject = "None";
        }
        DiscussionService discussionService = ServiceUtil.getDiscussionService();
        MimeMessage mMessage=null;
        try {
           // When present, mimeMessage holds an Object[] at index 0 whose first element is the raw
           // message bytes. Reject filters run before drop filters, so a message with any rejected
           // type is refused whole instead of trimmed.
           if(mimeMessage!=null) {
            Object [] obj =(Object[]) mimeMessage.get(0);
            ByteArrayInputStream in = new ByteArrayInputStream((byte[]) obj[0]);
            Properties props = System.getProperties();
            Session session = Session.getDefaultInstance(props);
            mMessage = new MimeMessage(session, in);
            applyRejectMimeTypeFilters(mMessage);
            // Drop filtering may replace content with the primary text part prefixed by a notice,
            // and it removes dropped files from attachments before they are stored below.
            content = applyDropMimeTypeFilters(mMessage, content, attachments);
           }

        } catch (MessagingException e) {
            throw new RemoteException("Failed to post", e);
        } catch (IOException e) {
            throw new RemoteException("Failed to apply mime type filters on the post", e);
        }  catch (PostRejectMimeTypeException e) {
            // A rejected MIME type mails a notice to the poster and then aborts, so nothing is
            // created.
            discussionService.sendRejectMimeTypePostMessage(forumData, replyToPostDO, subject, posterId, e.getMessage());
            throw new RemoteException("Failed to post", e);
        }


        if (mMessage != null) {
            try {
            // check if the admin user has submitted a post on behalf of a user, if so we will use
            // the From header in post instead of the admin posterId
            InternetAddress fromAddr = (InternetAddress)mMessage.getFrom()[0];
            // Only the first From address is examined; its display name and address drive the
            // on-behalf lookup.
            String userFromHeader =  fromAddr.getPersonal();
            String emailFromHeader = fromAddr.getAddress();
            UserService userSvc = ServiceUtil.getUserService();
            UserDO adminUser = userSvc.getAdminUserData();
            // This applies only when the envelope sender is the admin user's address and the
            // header address differs. The account is sought by full name plus address first, then
            // as the active account for the address. When one is found, the header address becomes
            // the poster id and the current user switches to that account; otherwise the admin
            // remains the poster.
            if(adminUser.getEmail().equals(posterId)  &&  emailFromHeader != null && !emailFromHeader.equals(posterId)){
                // the post was initiated by admin on behalf of another user;
                // the user in the From header is not necessarily a known user,
                // so look at the full name and email because there might be more than 1
                UserDO ptUser  = null;
                try{
                   ptUser = userSvc.getUserDataForFullnameAndEmail(userFromHeader, emailFromHeader);
                }catch(InvalidUserEmailException e){
                   // do nothing
                }
                if(ptUser== null){
                   ptUser = userSvc.getActiveUserDataForEmail(emailFromHeader);
                }
                if(ptUser!= null){
                    posterId = emailFromHeader;
                    setCurrentUser(ptUser.getUsername());
                }
            }

            } catch (InvalidUserEmailException e) {
                // do nothing
            } catch (MessagingException e) {
                throw new RemoteException("Failed to post", e);
            }
        }


        // Attachments are stored only after filtering, so entries removed by the drop filter never
        // reach processAttachments.
        StoredFileDO[] storedAttachments = null;
        try {
            storedAttachments = processAttachments(attachments);
        } catch (IOException e) {
            throw new RemoteException("Failed to store attachments", e);
        }
        // With a reply target the post joins that target's topic; without one the mail opens a new
        // topic in the forum.
        if (replyToPostDO != null) {
            FolderPath topicPath = replyToPostDO.getPath().getFolderPath();
            try {
                discussionService.createPostWithCountCheck(topicPath, posterId, mailId, subject, content,
                        replyToPostDO.key(), storedAttachments,mMessage);
            } catch (NoSuchObjectException e) {
                throw new RemoteException("Failed to find reply-to topic.", e);
            } catch (InvalidMessageIdException e) {
                throw new RemoteException("Failed to post message", e);
            } catch (PendingPostStatusException e) {
                throw new RemoteException("Failed to post message", e);
            } catch (PostRuleRejectException e) {
                /* Rejected by a post rule; the post is silently dropped */
            } catch (PostRejectContentException e) {
                // Content and header rejections mail a notice that names the reply target to the
                // poster, then fail the call. A post-rule rejection returns normally.
                discussionService.sendRejectContentPostMessage(forumData, replyToPostDO, subject, posterId);
                throw new RemoteException("Failed to post message:", e);
            } catch (PostRejectHeaderException e) {
                discussionService.sendRejectHeaderPostMessage(forumData, replyToPostDO, subject, posterId);
                throw new RemoteException("Failed to post message:", e);
            }
        } else {
            try {
                discussionService.createTopicWithCountCheck(forumData, posterId, mailId, subject, content,
                        storedAttachments,mMessage);
            } catch (InvalidNameException e) {
                throw new RemoteException("Failed to post topic", e);
            } catch (ObjectAlreadyExistsException e) {
                throw new RemoteException("Failed to post topic", e);
            } catch (InvalidMessageIdException e) {
                throw new RemoteException("Failed to post topic", e);
            } catch (PostRuleRejectException e) {
                /* Rejected by a post rule; the topic is silently dropped */
            }  catch (PostRejectContentException e) {
                // Topic rejections send the same notices with null as the reply target.
                discussionService.sendRejectContentPostMessage(forumData, null, subject, posterId);
                throw new RemoteException("Failed to post topic:", e);
            } catch (PostRejectHeaderException e) {
                discussionService.sendRejectHeaderPostMessage(forumData, null, subject, posterId);
                throw new RemoteException("Failed to post topic:", e);
            }
       }
    }

    /**
     * Apply drop mime type filters on the specified mime message
     * @param mimeMessage mime message to apply drop mime type filters on
     * @param body current body of the post
     * @param attachments attachments from which dropped parts are removed
     * @return new body after the drop mime type filters are applied
     * @throws MessagingException an error occurred while processing the mime message
     * @throws IOException an error occurred while processing the mime message
     */
    private String applyDropMimeTypeFilters(MimeMessage mimeMessage, String body, List attachments) throws MessagingException, IOException {
        // Nothing changes when no drop types are configured. The setting is a comma-separated list
        // of base MIME types, matched as in accept.
        ConfigurationDO configDO = ServiceUtil.getConfigurationService().getConfiguration();
        String dropMimeTypes = configDO.getDiscussionDropMimeTypes();
        if (!StringUtil.isEmpty(dropMimeTypes)) {
            List<Part> dropped = filterMessageParts(mimeMessage, dropMimeTypes);
            if (!dropped.isEmpty()) {
                // One or more of the mime type in dropMimeTypes existed in the original message
                Part primaryPart = getPrimaryPart(mimeMessage);
                if (primaryPart != null) {
                    // The returned body is rebuilt from the primary part, not from the incoming
                    // body. setText writes the prefixed text back so the stored MimeMessage
                    // matches the post body. When no primary part exists, the incoming body is
                    // returned unchanged even though parts were removed.
                    body = (String)primaryPart.getContent();
                    String information = summarizeFilteredParts(dropped, attachments);
                    // Add the notice at the start of the body
                    Object[] args = {information};
                    body = Localizer.getLocalizedApplicationString("error.attachmentsRemoved", args,
                            "discussion", configDO.getSystemDefaultLocale()) + "\n" + body;
                    primaryPart.setText(body);
                }
            }
        }
        return body;
    }

    /**
     * Apply reject mime type filters on the specified mime message
     * @param mimeMessage mime message to apply reject mime type filters on
     * @throws MessagingException an error occurred while processing the mime message
     * @throws IOException an error occurred while processing the mime message
     * @throws PostRejectMimeTypeException if the mime message
     * should be rejected from creating a new topic/post
     */
    private void applyRejectMimeTypeFilters(MimeMessage mimeMessage)
            throws MessagingException, IOException, PostRejectMimeTypeException {
        // Filtering changes the message here too, but any match throws, so a trimmed message is
        // never posted. The empty attachment list means the summary only names the parts.
        ConfigurationDO configDO = ServiceUtil.getConfigurationService().getConfiguration();
        String rejectMimeTypes = configDO.getDiscussionRejectMimeTypes();
        if (!StringUtil.isEmpty(rejectMimeTypes)) {
            List<Part> rejected = filterMessageParts(mimeMessage, rejectMimeTypes);
            if (!rejected.isEmpty()) {
                // One or more of the mime type in rejectMimeTypes existed in the original message
                String information = summarizeFilteredParts(rejected, Collections.EMPTY_LIST);
                throw new PostRejectMimeTypeException(information);
            }
        }
    }

    /**
     * Filter the mime types specified in the filters from the specified mime message
     * @param message mime message to filter mime type from
     * @param filters filters to apply
     * @return removed parts from the original message
     * @throws MessagingException occurred while processing the mime message
     * @throws IOException occurred while processing the mime message
     */
    private List<Part> filterMessageParts(MimeMessage message, String filters) throws MessagingException, IOException {
        List<Part> filtered = filterParts(message, filters);
        // Preserve the message id across saveChanges
        String originalMessageId = message.getMessageID();
        // saveChanges updates the headers after parts are removed, and in JavaMail that includes
        // assigning a new Message-ID. The original id is written back so that lookups by message
        // id still find this mail.
        message.saveChanges();
        if (originalMessageId != null) {
            message.setHeader("Message-Id", originalMessageId);
        }
        return filtered;
    }

    /**
     * Run the accept test on a Part object.
     *
     * @param part the Part object to run the test on
     * @param filters filters to apply
     * @return the list of Part objects that were filtered out
     * @throws javax.mail.MessagingException
     * @throws java.io.IOException
     */
    private List<Part> filterParts(Part part, String filters) throws MessagingException, IOException {
        // Returns every part removed at or below this one, in depth-first order. Each Multipart it
        // walks is edited in place.
        List<Part> filtered = new ArrayList<Part>();

        boolean f = true;
        // Primary parts are never tested, so the main text body always survives. A non-multipart
        // MimeMessage is primary and is therefore never filtered.
        if (!isPrimary(part)) {
            try {
                f = accept(part, filters);
            } catch (Exception e) {
                // Any failure in accept, such as an unparsable Content-Type, is rethrown as
                // MessagingException.
                throw new MessagingException("Exception from filter object", e);
            }
        }
        // A rejected part is returned whole without looking inside it, so its children are not
        // listed separately.
        if (!f) {
            filtered.add(part);
        } else if (part.getContentType().toLowerCase().startsWith("multipart/")) {
            Multipart mp = (Multipart)part.getContent();
            for (int i = 0; i < mp.getCount(); i++) {
                // Children are processed first, so each deeper Multipart has already lost its own
                // filtered parts before this level removes its direct children.
                filtered.addAll(filterParts(mp.getBodyPart(i), filters));
            }
            Part filteredPart;
            Iterator<Part> iter = filtered.iterator();
            // Only direct children match by identity; deeper entries were removed at their own
            // level and find no match here. For example, a multipart/mixed with an unmarked
            // text/plain body and an application/zip attachment, filtered with "application/zip",
            // loses only the zip.
            while (iter.hasNext()) {
                filteredPart = iter.next();
                for (int i = 0; i < mp.getCount(); i++) {
                    if (filteredPart == mp.getBodyPart(i)) {
                        mp.removeBodyPart(i);
                        break;
                    }
                }
            }
            // Reset the content so the part reflects the removed body parts
            part.setContent(mp);
            // A multipart emptied by filtering is also reported as removed, so the list can hold
            // both the children and their container.
            if (mp.getCount() == 0) {
                filtered.add(part);
            }
        }

        return filtered;
    }

    /**
     * Get the primary part from the specified part object
     * @param part part object to get the primary part from
     * @return primary part from the specified part object
     * @throws MessagingException error while processing the part object
     * @throws IOException error while processing the part object
     */
    private Part getPrimaryPart(Part part) throws MessagingException, IOException {
        // Searches depth-first and returns the first primary part in body-part order, or null when
        // none exists.
        if (isPrimary(part)) {
            return part;
        } else if (part.getContentType().toLowerCase().startsWith("multipart/")) {
            Multipart mp = (Multipart)part.getContent();
            for (int i = 0; i < mp.getCount(); i++) {
                Part p = getPrimaryPart(mp.getBodyPart(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Return whether the Part is the primary Part of the Message.  The
     * primary Part is either the whole message when it is not a multipart,
     * or a text/plain body Part that has neither an attachment nor an
     * inline disposition.
     *
     * @param   part    the Part object
     * @return          the primary status
     */
    private boolean isPrimary(Part part) throws MessagingException {
        boolean isPrimary = false;
        String contentType = part.getContentType().toLowerCase();

        if (part instanceof MimeMessage) {
            // Treat the whole MimeMessage as the primary part, but only if
            // it is not a multipart
            isPrimary = !contentType.startsWith("multipart/");
        } else {
            boolean isPlainText = contentType.startsWith("text/plain");
            String disposition = part.getDisposition();
            // The prefix test on the lowercased type accepts text/plain with parameters such as a
            // charset.
            isPrimary = isPlainText && ((disposition == null)
                    || (!(disposition.equalsIgnoreCase(Part.ATTACHMENT)
                            || disposition.equalsIgnoreCase(Part.INLINE))));
        }
        return isPrimary;
    }

    /**
     * Apply the mime type filters to the node and determine if it should be kept
     * @param p node to apply the filters to
     * @param mimeTypeFilters filters to apply
     * @return false if the part matches a filter and should be dropped
     * @throws MessagingException error while processing the mime type filters
     */
    private boolean accept(Part p, String mimeTypeFilters) throws MessagingException {
        // ContentType.getBaseType drops parameters, so "text/html; charset=utf-8" is compared as
        // "text/html".
        ContentType ct = new ContentType(p.getContentType());
        String baseType = ct.getBaseType();
        
        // Entries are split on commas and not trimmed, so a space after a comma stays part of the
        // next entry and that entry then never equals a base type.
        String[] filters = mimeTypeFilters.split(",");
        for (int i = 0; i < filters.length; i++) {
            String filter = filters[i];
            if (baseType.equalsIgnoreCase(filter)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds "name[type], " for each removed part. From attachments it removes every Object[]
     * whose index 0 equals the file name and whose index 1 equals the exact content type,
     * parameters included. A missing file name is written as "null".
     */
    private String summarizeFilteredParts(List<Part> filtered, List attachments) throws MessagingException {
        StringBuffer summary = new StringBuffer();
        for (Part part : filtered) {
            String fileName = part.getFileName();
            String contentType = part.getContentType();
            // Line breaks are stripped because a folded Content-Type header can span several
            // lines.
            summary.append(fileName + "[" + contentType.replaceAll("[\n\r]", "") + "], ");
            
            // Parts with neither a name nor a type are listed in the summary but are not matched
            // against attachments.
            if (StringUtil.isEmpty(fileName) && StringUtil.isEmpty(contentType)) {
               continue;
            }
            
            Iterator i = attachments.iterator();
            
            while (i.hasNext()) {
               Object[] obj = (Object[]) i.next();
               if (fileName != null && fileName.equals((String)obj[0]) &&
                     contentType.equals((String)obj[1])) {
                  i.remove();
               }
            }
        }
        // Remove last comma
        summary.deleteCharAt(summary.length() - 2);
        // Both callers pass a non-empty list, so the buffer always ends in ", ". Deleting the
        // character at length minus 2 removes that comma and keeps the trailing space, as in
        // "a.zip[application/zip] ".
        return summary.toString();
    }    
    
}
