/*
 * Local business interface for project-group operations: creating and deleting groups under the
 * project-groups branch, adding and removing member projects, and listing groups and their
 * members. Each signature matches a public method of ProjectGroupHelperBean, which
 * ProjectGroupHelperSession extends to become the bean. Callers get an instance from
 * ProjectGroupHelperLocalHome.create().
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.BadParameterException;
import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.InvalidProjectIdException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocal;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.DetailedProjectList;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.List;

public interface ProjectGroupHelperLocal extends SfSessionLocal {
    /**
     * In ProjectGroupHelperBean, this rejects a parent outside the project-groups branch, always
     * makes the new group private, then tries to enable each listed pluggable component on it.
     */
    ProjectDO createProjectGroup(ProjectLocal parentProject, String title, String description,
        String founderUsername) throws ObjectAlreadyExistsException, BadParameterException, InvalidUsernameException,
        InvalidNameException;

    /**
     * Returns IDs of members that are not deleted and that the caller may view; an empty list when
     * the finder reports no members.
     */
    List getMemberProjectIDs(ProjectKey projectGroupKey) throws RBACPermissionDeniedException;

    ProjectList getPotentialProjectsForProjectGroup(ProjectKey projectGroupKey, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidProjectIdException;

    /**
     * Re-adding an existing member creates no second link, and each added project's children are
     * also linked to the group.
     */
    void addProjectToProjectGroup(String[] projectIds, String projectGroupId) throws InvalidProjectIdException;

    DetailedProjectList listProjectGroups(Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Counts the result of getMemberProjectIDs, so hidden and deleted members are left out.
     */
    int getMemberProjectCount(ProjectKey projectGroupKey) throws RBACPermissionDeniedException;

    ProjectList getMemberProjectsForProjectGroup(ProjectKey projectGroupKey,Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidProjectIdException;

    /**
     * Every ID must already be a visible member, and the list must be non-empty, or
     * InvalidProjectIdException is thrown before anything is removed.
     */
    void removeProjectsFromProjectGroup(List projectGroupMemberList, String projectGroupId)
            throws RBACPermissionDeniedException, InvalidProjectIdException;

    ProjectList getUserProjectGroups(String username) throws InvalidUsernameException;

    /**
     * A null or empty projectId throws InvalidProjectIdException.
     */
    DetailedProjectList getProjectGroupsForProject(String projectId) throws InvalidProjectIdException;

    /**
     * With includeGroupMembership, groups reached through group membership are appended without
     * repeating direct ones, and the list is sorted by title; a permission denial is swallowed
     * when both user IDs are equal.
     */
    ProjectList getProjectGroupsListForUser(String requestingUserId, String requestedUserId, boolean fetchHierarchyPath,
                                            Filter filter, boolean includeGroupMembership)
            throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException;

    /**
     * Unlinks the group's integrated applications before deleting the group project; a key that is
     * not a project group gives NoSuchObjectException.
     */
    void deleteProjectGroup(ProjectKey projectGroupId, boolean forceDeleteEvenIfMemberProjectFound)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;


    @Override
    String getContextClass();
}
