/*
 * Implements the project group service as a thin layer over the project group helper session bean.
 * It adds three kinds of work of its own: choosing the founder and granting project group admin on
 * creation, checking member ids before adding them, and turning RBAC denials into empty results
 * for the list calls. Each instance creates two helper session objects on first use and keeps
 * them. Most other methods pass their arguments straight through and let the helper's exceptions
 * propagate unchanged.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.BadParameterException;
import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.InvalidProjectGroupMemberException;
import com.jalvinex.sf.common.InvalidProjectIdException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.DetailedProjectList;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectGroupService;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public class ProjectGroupServiceImpl extends Service implements ProjectGroupService {
    /**
     * Created on first use by getProjectHelper and kept for the life of this service instance.
     */
    private ProjectHelperLocal mProjectHelperLocal = null;
    /**
     * Created on first use by getProjectGroupHelper and kept for the life of this service
     * instance.
     */
    private ProjectGroupHelperLocal mProjectGroupHelperLocal = null;

    public ProjectGroupServiceImpl() {
    }

    @Override
    public ProjectDO createProjectGroup(String title, String description)
        throws RBACPermissionDeniedException, ObjectAlreadyExistsException, BadParameterException, InvalidNameException {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO userData = authService.getCurrentUserData();
        // A superuser founds the group with a null founder name, and any other user founds it
        // under their own username.
        String founderUsername;
        if (userData.getIsSuperUser()) {
            founderUsername = null;
        } else {
            founderUsername = userData.getUsername();
        }

        // New groups are created under the project-groups branch, which is resolved through the
        // project helper.
        ProjectLocal project = getProjectLocal(ProjectPath.PROJECT_GROUPS_BRANCH);
        try {
            ProjectDO projectGroup = getProjectGroupHelper().createProjectGroup(project,
                                                                                title,
                                                                                description,
                                                                                founderUsername);
            AccessControlService accessControlService = ServiceUtil.getAccessControlService();
            // Runs only after creation succeeds, because it needs the new group's path. It uses
            // the real username even for a superuser whose founder name was null.
            accessControlService.makeProjectGroupAdmin(userData.getUsername(), projectGroup.getPath());

            return projectGroup;
        } catch (InvalidUsernameException e) {
            // The username comes from the authenticated user, so a rejection here is treated as a
            // system failure, not a caller error.
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            // If a referenced object is missing, the caller gets null instead of an exception, so
            // callers must check the result for null.
            return null;
        }
    }

    private ProjectGroupHelperLocal getProjectGroupHelper() {
        if (mProjectGroupHelperLocal != null) {
            return mProjectGroupHelperLocal;
        } else {
            try {
                // localHome may itself throw SfSystemException on a naming failure; a
                // CreateException from create() is wrapped the same way.
                ProjectGroupHelperLocalHome home = ProjectGroupHelperUtil.localHome();
                mProjectGroupHelperLocal = home.create();
                return mProjectGroupHelperLocal;
            } catch (CreateException e) {
                throw new SfSystemException(e);
            }
        }
    }

    private ProjectHelperLocal getProjectHelper() {
        if (mProjectHelperLocal != null) {
            return mProjectHelperLocal;
        } else {
            try {
                ProjectHelperLocalHome home = ProjectHelperUtil.localHome();
                mProjectHelperLocal = home.create();
                return mProjectHelperLocal;
            } catch (CreateException e) {
                throw new SfSystemException(e);
            }
        }
    }

    private ProjectLocal getProjectLocal(ProjectPath projectPath) {
        return getProjectHelper().getProjectLocal(projectPath);
    }

    @Override
    public DetailedProjectList listProjectGroups(Filter filter) throws SearchQuerySyntaxException {
        try {
            // Permission denial is not passed to the caller; the call returns an empty list, the
            // same way as when nothing matches.
            return getProjectGroupHelper().listProjectGroups(filter);
        } catch (RBACPermissionDeniedException e) {
            // Return an empty list
            return new DetailedProjectList();
        }
    }

    @Override
    public ProjectList getPotentialProjectsForProjectGroup(ProjectKey projectGroupKey, Filter filter)
        throws SearchQuerySyntaxException, InvalidProjectIdException {
        try {
            return getProjectGroupHelper().getPotentialProjectsForProjectGroup(projectGroupKey, filter);
        } catch (RBACPermissionDeniedException e) {
            // Return an empty list
            return new ProjectList();
        }
    }

    @Override
    public void addProjectToProjectGroup(String[] projectIds, String projectGroupId)
        throws InvalidProjectIdException, InvalidProjectGroupMemberException {
        // A null or zero-length array is rejected before any lookup or helper call.
        if (projectIds == null || projectIds.length == 0) {
            throw new InvalidProjectIdException("Project id is empty");
        }

        try{
            ProjectLocalHome projectHome = ProjectUtil.localHome();
            // Looks up the look project's key by its fixed path so its guid can be compared with
            // the ids passed in.
            ProjectKey lookProjectKey =
                    projectHome.findByPath(ProjectPath.LOOK_PROJECT_PATH.getProjectPathString()).key();
            ArrayList projectIdList = new ArrayList();
            for (int i=0; i< projectIds.length; i++) {
                projectIdList.add(projectIds[i]);
            }

            // If any id matches, the whole call fails before the helper runs, so none of the ids
            // are added. For example, {"p1", lookGuid} throws and leaves "p1" out too.
            if (projectIdList.contains(lookProjectKey.getGuid())) {
                throw new InvalidProjectGroupMemberException(
                        lookProjectKey.getGuid() + " is a invalid project group member.");
            }
        } catch(FinderException e) {
            //ignore it
        }

        getProjectGroupHelper().addProjectToProjectGroup(projectIds, projectGroupId);
    }

    @Override
    public List getProjectItemsByProjectGroup(ProjectKey projectGroupKey) {
        try {
            // Returns the member project ids as the helper gives them, or an empty ArrayList when
            // permission is denied.
            return getProjectGroupHelper().getMemberProjectIDs(projectGroupKey);
        } catch (RBACPermissionDeniedException e) {
            // Return an empty list
            return new ArrayList();
        }
    }

    @Override
    public ProjectList getMemberProjectsForProjectGroup(ProjectKey
                                                        projectGroupKey, Filter filter)
        throws SearchQuerySyntaxException, InvalidProjectIdException {
        try {
            // As with the other list calls, a permission denial gives an empty ProjectList.
            return getProjectGroupHelper().getMemberProjectsForProjectGroup(projectGroupKey, filter);
        } catch (RBACPermissionDeniedException e) {
            // Return an empty list
            return new ProjectList();
        }
    }

    @Override
    public void removeProjectsFromProjectGroup(String[] projectGroupMembers, String projectGroupId)
        throws InvalidProjectIdException {
        // Copies the ids into a list in their original order, sized to the array length.
        ArrayList removeProjectMemberList = new ArrayList(projectGroupMembers.length);
        for (int i = 0; i < projectGroupMembers.length; i++) {
            removeProjectMemberList.add(projectGroupMembers[i]);
        }
        try {
            getProjectGroupHelper().removeProjectsFromProjectGroup(removeProjectMemberList, projectGroupId);
        } catch (RBACPermissionDeniedException e) {
            // Unlike the list calls, a permission denial while removing is turned into a system
            // failure, not an empty or silent result.
            throw new SfSystemException(e);
        }
    }

    @Override
    public DetailedProjectList getProjectGroupsForProject(String projectId) throws InvalidProjectIdException {
        // Plain delegation; exceptions from the helper reach the caller unchanged.
        return getProjectGroupHelper().getProjectGroupsForProject(projectId);
    }

    @Override
    public ProjectList getUserProjectGroups(String username) throws InvalidUsernameException {
        // Delegate all implementation to ProjectGroupHelper.
        return getProjectGroupHelper().getUserProjectGroups(username);
    }

    @Override
    public ProjectList getProjectGroupsListForUser(String requestingUserId,
                                                   String requestedUserId,
                                                   boolean fetchHierarchyPath,
                                                   Filter filter,
                                                   boolean includeGroupMembership)
        throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException {
        // Passes all five arguments through unchanged; permission denial reaches the caller here
        // instead of being turned into an empty list.
        return getProjectGroupHelper()
            .getProjectGroupsListForUser(requestingUserId, requestedUserId, fetchHierarchyPath, filter, includeGroupMembership);
    }

    @Override
    public void deleteProjectGroup(ProjectKey projectGroupId, boolean forceDeleteEvenIfMemberProjectFound)
        throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {
        // The force flag goes through unchanged, and the helper's checked exceptions reach the
        // caller as they are.
        getProjectGroupHelper().deleteProjectGroup(projectGroupId, forceDeleteEvenIfMemberProjectFound);
    }

}
