/*
 * Keeps track of which users count as trusted in a forum, storing each forum and user pair as a
 * trusted-user entity reached through TrustedUserUtil's cached home. Adding, checking and filtered
 * listing all rely on hasPostPermission. That method resolves the forum's folder and loads the
 * forum data through a ForumHelper created on first use and kept in mForumHelperLocal. It then
 * asks the access control service for post or private-post permission, falling back to the forum's
 * email-posting setting. A listed user who has since lost post permission is therefore reported as
 * not trusted. Removal deletes every entity of the forum without any permission check.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.discussion.permission.ForumPermissionSettingUtil;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLocal;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLocalHome;
import com.jalvinex.sf.server.apps.sfmain.core.FolderUtil;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.discussion.TrustedUserFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.discussion.DiscussionConstants;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TopicType;
import com.jalvinex.sf.server.types.UserKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

public abstract class TrustedUserHelperBean
        implements SessionBean {
//  ************************************************************************
//  Private Class Variables
//  ************************************************************************

    private static final Logger smLogger = Logger.getLogger(TrustedUserHelperBean.class);

    /**
     * Local instance of Forum Helper
     */
    private ForumHelperLocal mForumHelperLocal = null;

    /**
     * add a user to the trusted users list for this forum
     */
    public void createTrustedUser(String forumId, String userId)
            throws NoSuchObjectException {
        //Check to see if user already exists in trusted user list
        if (!isTrustedUser(userId, forumId)) {
            // isTrustedUser also answers false for a listed user without post permission, so such
            // a user gets here too. hasPostPermission then fails again, so no second entity is
            // created.
            try {
                UserService userService = ServiceUtil.getUserService();
                UserDO nobodyUser = userService.getNobodyUserData();
                //Check to see if user trying to mark as trusted user is nobody user or user doesn't have discussion post permission
                //then don't mark them as trusted user

                if ((nobodyUser.getId().getGuid().equals(userId)) || (!hasPostPermission(forumId, userId))) {
                    // Reached both for the nobody user and for a missing permission. The method
                    // still returns normally without creating anything, so the caller cannot tell
                    // the request was refused.
                    smLogger.error("Error creating forum trusted user , no discussion post permission " + userId);
                } else {
                    TrustedUserUtil.localHome().create(forumId, userId);
                }
            } catch (CreateException e) {
                smLogger.error("Error creating forum trusted user ");
                // A failed create is rethrown as the unchecked SfSystemException wrapping the
                // CreateException.
                throw new SfSystemException(e);
            }
        }
    }

    /**
     * is this user on the trusted users list for this forum
     */
    public boolean isTrustedUser(String userId, String forumId) {
        try {
            // The returned entity is ignored. The finder serves only as an existence test and
            // throws FinderException when no entity pairs this forum and user.
            TrustedUserUtil.localHome().findByForumUser(forumId, userId);
            // Being listed is not enough: the user must still hold post permission. Trust
            // therefore lapses when permission is withdrawn and comes back if it is granted again,
            // without the entity changing.
            return hasPostPermission(forumId, userId);
        }
        catch (FinderException fe) {
            // A missing entity is the normal negative answer, so nothing is logged.
            return false;
        }
    }

    /**
     * delete all the trusted users for the specified forum
     */
    public boolean removeAllTrustedUsers(String forumId) {

        try {
            Collection trustedUsers = TrustedUserUtil.localHome().findByForum(forumId);
            for (Object trustedUser : trustedUsers) {
                ((TrustedUserLocal) trustedUser).remove();
            }
            // A forum with no trusted users also returns true, since the loop does nothing.
            return true;
        }
        catch (FinderException fe) {
            smLogger.error("Error while removing forum trusted users ");
            return false;
        } catch (RemoveException ex) {
            smLogger.error("Error while removing forum trusted users ");
            // The loop stops at the failing entity, so any entities after it are not visited;
            // false reports only that the sweep did not finish.
            return false;
        }
    }

    /**
     * get the userDO for each trusted user
     */
    public UserDO[] getUserDataForTrustedUsers(String forumId, boolean ignorePostPermission)
            throws NoSuchObjectException {
        UserService userService = ServiceUtil.getUserService();

        Query query = new Query();

//      ************************************************************************
//      Define the fields we want to display
//      ************************************************************************
        TrustedUserFields modFields = new TrustedUserFields();
        // Both entity fields are aliased so the query can select the user id and filter on the
        // forum id.
        FieldElement trustedUserId = query.addMember(modFields.userId(), "userId");

        FieldElement modforumId = query.addMember(modFields.forumId(), "forumId");

        // Select the user ids of the forum's trusted users
        query.addSelect(trustedUserId);

        query.addWhere(new EqualityClause(modforumId, QueryConstants.EQUAL, forumId));

        // Each row holds one user id string, one per trusted user of the forum, as the cast below
        // relies on.
        List trustedUserList = query.selectSingle(null);
        String userId = null;
        if (trustedUserList.size() > 0) {

            List validTrustedUserList = new ArrayList();

            for (int i = 0; i < trustedUserList.size(); i++) {

                // With ignorePostPermission true, a user is kept only if hasPostPermission passes;
                // with it false, every listed user is kept. For example, listed ids A and B where
                // only A may post give [A] for true and [A, B] for false.
                userId = (String) trustedUserList.get(i);

                /*
                 * if the flag is set, only trusted users with post permission are returned,
                 * otherwise every trusted user is returned
                 */
                if ((ignorePostPermission) && (hasPostPermission(forumId, userId))) {
                    validTrustedUserList.add(userId);
                } else if (!ignorePostPermission) {
                    validTrustedUserList.add(userId);
                }
            }

            if (validTrustedUserList.size() > 0) {
                // The array is sized from the filtered list, so the order of its entries follows
                // the query's row order.
                UserDO[] userDOs = new UserDO[validTrustedUserList.size()];

                for (int i = 0; i < validTrustedUserList.size(); i++) {
                    userId = (String) validTrustedUserList.get(i);

                    // Each user is loaded with a separate user service call.
                    userDOs[i] = userService.getUserData(new UserKey(userId));
                }
                return userDOs;
            }
        }
        // Returns null rather than an empty array when the forum has no trusted users or none
        // survives the permission filter, so callers must check for null.
        return null;
    }

    private boolean hasPostPermission(String forumId, String userId) {
        // Starts false, and any exception thrown by the lookups below leaves it false, so a
        // missing folder or user reads as no permission.
        boolean hasPermission = false;
        try {
            FolderLocalHome folderHome = FolderUtil.localHome();
            // forumId is the primary key of the forum's folder. The folder's path is used both to
            // fetch the forum data and as the target of the permission check.
            FolderLocal folder = folderHome.findByPrimaryKey(forumId);
            ForumDO forumData = getForumHelper().getForumData(folder.getFolderPath());

            AccessControlService accessControlService = ServiceUtil.getAccessControlService();
            UserService userService = ServiceUtil.getUserService();

            // The id is turned into a username because both the user-data lookup and the
            // permission checks below take the username.
            String username = userService.getUsername(userId);
            UserDO userTrust = userService.getUserData(username);
            ProjectPath projectPath = folder.getProjectLocal().getProjectPath();
            boolean isUserRestricted = userTrust.getIsRestrictedUser();
            // Private forums need the private-post permission and public ones the ordinary post
            // permission. In both cases a denied user can still pass through the forum's
            // email-posting setting.
            if (forumData.getPrivateForum()) {
                hasPermission = accessControlService.hasGeneralPermission(username, projectPath, TopicType.CATEGORY_CREATE.CREATE_PRIVATE_POST, folder.getFolderPath());
                if (!hasPermission) {
                    hasPermission = checkEmailPostingForTrustedUser(username, projectPath, isUserRestricted, forumData);
                }
            } else {
                hasPermission = accessControlService.hasGeneralPermission(username, projectPath, TopicType.CATEGORY_CREATE.CREATE_POST, folder.getFolderPath());
                if (!hasPermission) {
                    hasPermission = checkEmailPostingForTrustedUser(username, projectPath, isUserRestricted, forumData);
                }
            }
        } catch (Exception e) {
        }

        return hasPermission;
    }

    /**
     * The result depends only on the level that getMostRestrictiveForumEmailPosting returns for
     * the project path and the forum's own email-posting value. It is true exactly when that level
     * is one of the three levels tested below.
     */
    private boolean checkEmailPostingForTrustedUser(String username, ProjectPath projectPath, boolean isUserRestricted, ForumDO forumData) {
        boolean hasPostPermission = false;
        CoreService coreService = ServiceUtil.getCoreService();

        Integer emailPosting =
                ForumPermissionSettingUtil.getMostRestrictiveForumEmailPosting(projectPath, forumData.getEmailPosting());

        ServiceUtil.getAccessControlService();
        coreService.getProjectKey(projectPath);

        // The constant comes first in each equals, so a null level matches nothing and the result
        // stays false.
        if ((DiscussionConstants.LOGGED_IN_USERS).equals(emailPosting)
                || (DiscussionConstants.KNOWN_EMAILS).equals(emailPosting)
                || (DiscussionConstants.ALL_USERS).equals(emailPosting)) {
            hasPostPermission = true;
        }

        return hasPostPermission;
    }

    /**
     * Creates the ForumHelper session object on first call and returns the stored one afterwards.
     * A CreateException becomes the unchecked SfSystemException.
     */
    private ForumHelperLocal getForumHelper() {
        if (mForumHelperLocal != null) {
            return mForumHelperLocal;
        }

        try {
            mForumHelperLocal = ForumHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
        return mForumHelperLocal;
    }

}
