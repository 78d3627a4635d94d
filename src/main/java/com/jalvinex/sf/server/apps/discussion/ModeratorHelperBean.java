package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLocal;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLocalHome;
import com.jalvinex.sf.server.apps.sfmain.core.FolderUtil;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.discussion.ModeratorFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.TopicType;
import com.jalvinex.sf.server.types.UserKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Session bean that manages forum moderators and checks whether a moderator may still post.
 * Creating, checking and listing moderators all go through hasPostPermission. That check finds the
 * forum's folder, asks the forum helper whether the forum is private, and then asks the access
 * control service for the matching post permission. The forum helper is created once per bean
 * instance and kept in mForumHelperLocal.
 */
public abstract class ModeratorHelperBean
        implements SessionBean {

    // fields

    private static final Logger smLogger = Logger.getLogger(ModeratorHelperBean.class);

    /**
     * Filled lazily by getForumHelper and reused by later calls on this instance.
     */
    private ForumHelperLocal mForumHelperLocal = null;

    // ctor

    public ModeratorHelperBean() {
    }

    // behavior

    // Local interface

    public void createModerator(String forumId, String userId)
            throws NoSuchObjectException {
        // A user without post permission is not made a moderator. The failure is logged and the
        // method returns normally, so callers cannot tell that nothing was created.
        try {
            if (hasPostPermission(forumId, userId)) {
                ModeratorUtil.localHome().create(forumId, userId);
            } else {
                smLogger.error("Error creating forum moderator , no discussion post permission " + userId);
            }
        } catch (CreateException ce) {
            smLogger.error("Error creating forum moderator ");
            // A failed create surfaces as the unchecked SfSystemException.
            throw new SfSystemException(ce);
        }
    }

    public boolean isModerator(String userId, String forumId) {
        // Look for an existing ModeratorLocal bean, to see if user is a moderator
        try {
            // The finder throws FinderException when no row exists for this forum and user. Only a
            // user who has a moderator row and still holds post permission counts as a moderator.
            ModeratorUtil.localHome().findByForumUser(forumId, userId);
            return hasPostPermission(forumId, userId);
        } catch (FinderException fe) {
            return false;
        }
    }

    public boolean removeAllModerators(String forumId) {
        try {
            // Removes each moderator row of the forum one at a time. A finder or remove failure is
            // logged and gives false. Rows removed before the failure are not put back by this
            // method.
            Collection moderators = ModeratorUtil.localHome().findByForum(forumId);
            for (Object moderator : moderators) {
                ModeratorLocal aModerator = (ModeratorLocal) moderator;

                aModerator.remove();
            }
            return true;
        } catch (FinderException fe) {
            smLogger.error("Error while removing forum moderators ");
            return false;
        } catch (RemoveException re) {
            smLogger.error("Error while removing forum moderators ");
            return false;
        }

    }

    /**
     * Returns user data for the forum's moderators, or null when none remain. When
     * ignorePostPermission is true, only ids passing hasPostPermission are kept. When it is false,
     * every moderator id is kept.
     */
    public UserDO[] getUserDataForModerators(String forumId, boolean ignorePostPermission)
            throws NoSuchObjectException {
        UserService userService;
        userService = ServiceUtil.getUserService();
        Query query = new Query();
        ModeratorFields modFields = new ModeratorFields();
        // Builds a query that selects the userId field of moderator rows whose forumId equals the
        // given id. The second argument of addMember is the alias.
        FieldElement moderatorId = query.addMember(modFields.userId(), "userId");
        FieldElement modforumId = query.addMember(modFields.forumId(), "forumId");

        query.addSelect(moderatorId);
        query.addWhere(new EqualityClause(modforumId, QueryConstants.EQUAL, forumId));

        List modList;
        // selectSingle returns one column, so each list element is a user id string.
        modList = query.selectSingle(null);

        String userId = null;
        if (modList.size() > 0) {

            List validModList = new ArrayList();
            for (int i = 0; i < modList.size(); i++) {
                userId = (String) modList.get(i);
                // Example: moderators u1 and u2, where only u1 may post. A true flag gives u1
                // alone, a false flag gives both.
                if (ignorePostPermission) {
                    if (hasPostPermission(forumId, userId)) {
                        validModList.add(userId);
                    }
                } else {
                    validModList.add(userId);
                }

            }

            // Returns null rather than an empty array, both when the forum has no moderators and
            // when the filter removes them all.
            if (validModList.size() > 0) {
                UserDO[] userDOs = new UserDO[validModList.size()];
                for (int i = 0; i < validModList.size(); i++) {
                    userId = (String) validModList.get(i);
                    userDOs[i] = userService.getUserData(new UserKey(userId));
                }
                return userDOs;
            }
        }
        return null;
    }

    /**
     * Catches any exception and returns false, so a missing folder, forum data or user is treated
     * the same as a denied permission.
     */
    private boolean hasPostPermission(String forumId, String userId) {
        boolean hasPermission = false;
        try {
            FolderLocalHome folderHome = FolderUtil.localHome();
            FolderLocal folder = folderHome.findByPrimaryKey(forumId);
            ForumDO forumData = getForumHelper().getForumData(folder.getFolderPath());
            AccessControlService accessControlService = ServiceUtil.getAccessControlService();
            UserService userService = ServiceUtil.getUserService();
            // Private forums need CREATE_PRIVATE_POST and public ones need CREATE_POST. Both
            // checks use the user's name, the owning project's path and the forum's folder path.
            if (forumData.getPrivateForum()) {
                hasPermission = accessControlService.hasGeneralPermission(userService.getUsername(userId),
                        folder.getProjectLocal().getProjectPath(),
                        TopicType.CATEGORY_CREATE.CREATE_PRIVATE_POST, folder.getFolderPath());

            } else {
                hasPermission = accessControlService.hasGeneralPermission(userService.getUsername(userId),
                        folder.getProjectLocal().getProjectPath(),
                        TopicType.CATEGORY_CREATE.CREATE_POST, folder.getFolderPath());
            }

        } catch (Exception e) {
        }
        return hasPermission;
    }

    /**
     * Returns the cached helper, creating it through ForumHelperUtil on first use; a
     * CreateException becomes SfSystemException.
     */
    private ForumHelperLocal getForumHelper() {
        if (mForumHelperLocal != null) {
            return mForumHelperLocal;
        }
        // Use local home to create local object.
        try {
            mForumHelperLocal = ForumHelperUtil.localHome().create();
        } catch (CreateException ce) {
            throw new SfSystemException(ce);
        }
        return mForumHelperLocal;
    }

}
