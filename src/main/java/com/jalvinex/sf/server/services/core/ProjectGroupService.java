package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.common.BadParameterException;
import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.InvalidProjectGroupMemberException;
import com.jalvinex.sf.common.InvalidProjectIdException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.List;

/**
 * Manages ProjectGroups within the system.
 *
 */
public interface ProjectGroupService {

    /**
     * The fixed name of this service. Code that refers to the service by this string must change
     * with it.
     */
    public final static String SERVICE_NAME = "ProjectGroupService";

    /**
     * Create a new project group in the SourceForge system.
     *
     * @param name        The name of the project group to be created.
     *                    This name is human readable, but is not necessarily
     *                    unique. There are a limited number of unacceptable
     *                    characters in the name string that will cause an
     *                    exception to be thrown.
     * @param description A string containing a human readable description
     *                    of the project group.
     * @return The new project group's data transfer object.
     * @throws InvalidNameException                     This exception will be
     *                                                 thrown if the name of the new project group contains invalid characters.
     * @throws ObjectAlreadyExistsException            This exception will be
     *                                                 thrown if a system-wide project group already exists with the specified
     *                                                 name.
     * @throws BadParameterException                   This exception will be
     *                                                 thrown if the caller does not specify all required parameters, or passes
     *                                                 invalid parameters.
     * @throws RBACPermissionDeniedException                    This exception will be
     *                                                 thrown if the caller does not have permission to create a new project
     *                                                 group.
     */
    ProjectDO createProjectGroup(String name, String description)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, BadParameterException, InvalidNameException;

    /**
     * The filter is tied to search query parsing, so a malformed filter surfaces as
     * SearchQuerySyntaxException.
     */
    DetailedProjectList listProjectGroups(Filter filter)
            throws SearchQuerySyntaxException;

    /**
     * Returns projects that could be added to the group, as opposed to
     * getMemberProjectsForProjectGroup. The group is given by ProjectKey here.
     */
    ProjectList getPotentialProjectsForProjectGroup(
            ProjectKey projectGroupKey, Filter filter)
            throws SearchQuerySyntaxException, InvalidProjectIdException;

    /**
     * Unlike the list methods, project and group ids are plain strings here. Several projects are
     * added in one call.
     */
    void addProjectToProjectGroup(String[] projectIds, String projectGroupId)
            throws InvalidProjectIdException, InvalidProjectGroupMemberException;

    /**
     * This method is called to retrieve a list of projects for this project group.
     *
     * @param projectGroupKey The key of the project group for which projects should be retrieved.
     * @return A list of projects for the specified project group.
     */
    List getProjectItemsByProjectGroup(ProjectKey projectGroupKey);

    ProjectList getMemberProjectsForProjectGroup(ProjectKey projectGroupKey,
                                                 Filter filter)
            throws SearchQuerySyntaxException, InvalidProjectIdException;

    /**
     * Takes the same string ids as addProjectToProjectGroup, but declares only
     * InvalidProjectIdException.
     */
    void removeProjectsFromProjectGroup(String[] projectIds, String projectGroupId)
            throws InvalidProjectIdException;

    DetailedProjectList getProjectGroupsForProject(
            String projectId) throws InvalidProjectIdException;

    ProjectList getUserProjectGroups(String userName) throws InvalidUsernameException;

    /**
     * The boolean flags choose active groups only and ascending order. The filter may also fail to
     * parse.
     */
    ProjectList getProjectGroupsListForUser(String projectGroupName,
                                            String userName,
                                            boolean activeOnly,
                                            Filter filter,
                                            boolean sortByAsc)
            throws
            RBACPermissionDeniedException,
            InvalidUsernameException,
            SearchQuerySyntaxException;

    /**
     * The declared exceptions show that deletion can be refused when child projects exist, or when
     * a parent role is still used in them. withConfirmation is passed along as given.
     */
    void deleteProjectGroup(ProjectKey projectGroupKey, boolean withConfirmation)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;

    /**
     * Paired with deinitialize, and both take the same ServiceMetaData type.
     */
    void initialize(ServiceMetaData metaData) throws SfApplicationException;

    void deinitialize(ServiceMetaData metaData) throws SfApplicationException;
}
