package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.common.BadParameterException;
import com.jalvinex.sf.common.ChangeParentNotAllowedException;
import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.InvalidParentProjectException;
import com.jalvinex.sf.common.InvalidParentProjectIdException;
import com.jalvinex.sf.common.InvalidProjectIdException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.ParentProjectPermissionDeniedException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.SelfParentException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.PostProcessorFilter;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectAdminsInfo;
import com.jalvinex.sf.server.common.querygenerator.AbstractQuery;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.SessionKey;
import com.jalvinex.sf.server.types.TransactionKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.VersionedObject;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Service that manages Folder hierarchies.
 *
 *
 */
public interface CoreService {

    /**
     * As an interface field this is a compile-time constant, so classes compiled against it copy
     * the string into their own bytecode. Changing the text only takes effect in those callers
     * once they are recompiled.
     */
    public final static String SERVICE_NAME = "CoreService";

    /**
     * Initialize the service.
     */
    public void initialize(ServiceMetaData serviceMetaData) throws SfApplicationException;

    /**
     * This runs the given query with the positional params array and returns a raw Collection. It
     * declares no checked exception, so any failure reaches the caller only as an unchecked
     * exception.
     */
    public Collection executeQuery(AbstractQuery query, Collection collection, Object[] params);

    // we are exposing this internal API to CoreService because we need to flush query buffer for example in context
    // when there are multiple items created
    public void flushPendingChanges();

    /**
     * This overload takes no parent key, unlike the sub-project variants below. It does not
     * declare the NoSuchObjectException that those parent-key overloads declare.
     */
    public ProjectDO createProject(String id, String title, String description) throws RBACPermissionDeniedException, ObjectAlreadyExistsException, BadParameterException, InvalidNameException;

    /**
     * This takes the same arguments and declares the same checked exceptions as the three-argument
     * createProject. A caller can switch between the two without changing its error handling.
     */
    public ProjectDO createProjectWithoutHomePage(String id, String title,
            String description)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, BadParameterException, InvalidNameException;

    /**
     * Creates a sub-project of parent to the project parentKey.
     *
     * @param parentKey the project key of the parent project;
     * @param id the ID of the project;
     * @param title the title of the project;
     * @param description the description of the project;
     * @return The project DO of the new project.
     */
    public ProjectDO createProject(ProjectKey parentKey, String id, String title, String description) throws RBACPermissionDeniedException, NoSuchObjectException, ObjectAlreadyExistsException, BadParameterException, InvalidNameException;

    /**
     * Creates a sub-project of parent to the project parentKey.
     *
     * @param parentKey the project key of the parent project;
     * @param id the ID of the project;
     * @param title the title of the project;
     * @param description the description of the project;
     * @param templateProjectId the ID of the template project from which the project is created;
     * @return The project DO of the new project.
     */
    public ProjectDO createProject(ProjectKey parentKey, String id, String title, String description, String templateProjectId) throws RBACPermissionDeniedException, NoSuchObjectException, ObjectAlreadyExistsException, BadParameterException, InvalidUsernameException, InvalidNameException;

    /**
     * Create a new SubProject Request
     */
    public ProjectRequestDO createProjectRequest(String username, String projectTitle, String projectId, ProjectKey parentProjectKey) throws ObjectAlreadyExistsException, BadParameterException, RBACPermissionDeniedException, InvalidNameException;

    /**
    * Create a new SubProject Request with a map of optional fields
    */
    public ProjectRequestDO createProjectRequest(String username, String projectTitle, String projectId, ProjectKey parentProjectKey, Map map) throws ObjectAlreadyExistsException, BadParameterException, RBACPermissionDeniedException, InvalidNameException;

    /**
     * Gets a ProjectRequestDO for the given request.
     *
     * @param requestKey the key for the request;
     * @return The project request DO.
     */
    public ProjectRequestDO getProjectRequestData(RequestKey requestKey) throws NoSuchObjectException;

    /**
     * Approves a new SubProject Request
     */
    public ProjectDO approveProjectRequest(RequestKey requestKey, String comment, ProjectKey parentProjectKey) throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException, InvalidRequestStateException, BadParameterException, InvalidNameException, ApplicationTemplatingException;

    /**
     * Reject a new SubProject Request
     */
    public void rejectProjectRequest(RequestKey requestKey, String comment) throws NoSuchObjectException, RBACPermissionDeniedException, InvalidRequestStateException;

    /**
     * Determines if a user is a member of a project.
     *
     * @param projectKey the key of the project;
     * @param username the username for the user;
     * @return true if the user is a member of the given project; else false.
     */
    public boolean isProjectMember(ProjectKey projectKey, String username) throws NoSuchObjectException, InvalidUsernameException;

    /**
     * Determines if a user is a member of a project.
     *
     * @param projectKey the key of the project;
     * @param userKey the userkey for the user;
     * @return true if the user is a member of the given project; else false.
     */
    public boolean isProjectMember(ProjectKey projectKey, UserKey userKey) throws NoSuchObjectException;

    /**
     * Adds a parent to a project.
     *
     * @param projectId the ID of the child project;
     * @param parentProjectId the ID of the parent project.
     * @throws SelfParentException if the child project and parent project are the same;
     * @throws InvalidParentProjectException if the requested parent project does not exist;
     * @throws ParentProjectPermissionDeniedException if the user does not have permission to select the given project as the parent;
     * @throws InvalidProjectIdException if the requested child project does not exist;
     * @throws InvalidParentProjectIdException if the parent project ID specified is invalid;
     * @throws RBACPermissionDeniedException if the user does not have permission to change the project's parent;
     * @throws ParentRoleUsedInChildProjectsException if a cycle of roles exists in the hierarchy;
     * @throws ChangeParentNotAllowedException if the user does not have permission to modify the parent service or a sibling service has a role of the same name.
     */
    public void addProjectParent(String projectId, String parentProjectId) throws SelfParentException, InvalidParentProjectException, ParentProjectPermissionDeniedException, InvalidProjectIdException, InvalidParentProjectIdException, RBACPermissionDeniedException, ChangeParentNotAllowedException, ParentRoleUsedInChildProjectsException;

    /**
     * Removes all parents for a project.
     *
     * @param projectId the ID of the project for which parents will be removed.
     * @throws InvalidProjectIdException if the Project to be edited can't be found;
     * @throws RBACPermissionDeniedException if the user does not have permission to change the project's parent;
     * @throws ParentRoleUsedInChildProjectsException if a cycle of roles exists in the hierarchy.
     */
    public void removeProjectParents(String projectId) throws InvalidProjectIdException, RBACPermissionDeniedException, ParentRoleUsedInChildProjectsException;

    /**
     * Adds a user to a project.
     *
     * @param projectKey the key of the project;
     * @param username the username for the user.
     */
    public void addProjectMember(ProjectKey projectKey, String username) throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException;

    /**
     * Removes a user from a project.
     *
     * @param projectKey the key of the project;
     * @param username the username for the user;
     * @throws RemoveOnlyProjectAdminException if the user is the last remaining project member with the admin role.
     */
    public void removeProjectMember(ProjectKey projectKey, String username) throws NoSuchObjectException, InvalidUsernameException, RemoveOnlyProjectAdminException;

    /**
     * Removes a user from a project forcibly ignoring security constraint will power admin.
     *
     * @param projectKey the key of the project;
     * @param username the username for the user.
     */
    public void removeProjectMemberForced(ProjectKey projectKey, String username) throws NoSuchObjectException, InvalidUsernameException;

    /**
     * List all members of a <project> that have a role in the <project>.
     *
     * @param projectKey the key of the project.
     * @return The list of users.
     */
    public ProjectMemberList getActiveProjectMembers(ProjectKey projectKey) throws NoSuchObjectException;

    /**
     * List all members of a <project> that have a role in the <project> and
     * who match the filter.
     *
     * @param projectKey the key of the project;
     * @param filter the filter to apply to the query.
     * @return The list of users.
     */
    public ProjectMemberList getActiveProjectMembers(ProjectKey projectKey, Filter filter) throws SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * List all members of a <project> that have a role in the <project> and
     * who match the filter.
     *
     * @param projectKey the key of the project;
     * @param filter the filter to apply to the query;
     * @param startIndex the row start index;
     * @param maxResult the maximum number of rows to return.
     * @return The list of users.
     */
    public ProjectMemberList getActiveProjectMembers(ProjectKey projectKey, Filter filter, int startIndex, int maxResult) throws SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * List all members of a <project>.
     *
     * @param projectKey the key of the project;
     * @param active indicates whether or not the user is active in the system.
     * @return The list of users.
     */
    public ProjectMemberList getProjectMembers(ProjectKey projectKey, boolean active) throws NoSuchObjectException;

    /**
     * List all members of a <project> who match the filter.
     *
     * @param projectKey the key of the project;
     * @param filter the filter to apply to the query;
     * @param active indicates whether or not the user is active in the system.
     * @return The list of users.
     */
    public ProjectMemberList getProjectMembers(ProjectKey projectKey, Filter filter, boolean active) throws SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * List all project members that can post.
     * This includes project members with Developer or Project Admin roles
     *
     * @param projectKey the ProjectKey of the project to list members of;
     * @param fields the fields to query.
     * @return The user list.
     */
    public UserList getProjectPosters(ProjectKey projectKey, String[] fields) throws NoSuchObjectException;

    /**
     * List all groups assigned to this project
     *
     * @param projectKey the ProjectKey of the project to list groups of.
     * @return The group list.
     */
    public GroupList getProjectGroups(ProjectKey projectKey) throws NoSuchObjectException;

    /**
     * List all groups assigned to this project.
     *
     * @param projectKey the ProjectKey of the project to list groups of;
     * @param active the flag to return only active groups.
     * @return The group list.
     */
    public GroupList getProjectGroups(ProjectKey projectKey, boolean active) throws NoSuchObjectException;

    /**
     * List all groups assigned to this project based on the specified filter.
     *
     * @param projectKey the ProjectKey of the project to list groups of;
     * @param filter to apply to the query.
     * @return The group list.
     */
    public GroupList getProjectGroups(ProjectKey projectKey, Filter filter) throws NoSuchObjectException, SearchQuerySyntaxException;

    /**
     * List all project members and item assigned members for this folder.
     *
     * @param folderKey the FolderKey of the folder where querying the Project Members;
     * @param active flag to include only active members.
     * @return The list of users.
     */
    public UserList getProjectMembersAndAssignedMembers(FolderKey folderKey, boolean active) throws NoSuchObjectException;

    /**
     * List project members and ItemCreators that have a role in this project.
     *
     * @param folderKey the FolderKey of the folder where querying the Project Members;
     * @param active flag to include only active members.
     * @return The list of users.
     */
    public ProjectMemberList getProjectMembersAndItemCreators(FolderKey folderKey, boolean active) throws NoSuchObjectException;

    /**
     * This is keyed by folder, like the member-listing methods around it. NoSuchObjectException is
     * its only checked failure.
     */
    public VersionInformationList getVersionInformationList(FolderKey folderkey) throws NoSuchObjectException;

    /**
     * List project members and Itemeditors for this project.
     *
     * @param folderKey the FolderKey of the folder where querying the Project Members;
     * @param activeOnly Flag to include only active users.
     * @return The list of users.
     */
    public ProjectMemberList getProjectMembersAndItemEditors(FolderKey folderKey, boolean activeOnly) throws NoSuchObjectException;

    /**
     * List project members and folder creators for this project.
     *
     * @param folderKey the FolderKey of the folder where querying the Project Members;
     * @param activeOnly flag to include only active users.
     * @return The list of users.
     */
    public ProjectMemberList getProjectMembersAndFolderCreators(FolderKey folderKey, boolean activeOnly) throws NoSuchObjectException;

    /**
     * List all projects that the user has created plus all projects that the
     * user is a member of.
     *
     * @param username the username for the user.
     * @return The list of projects.
     */
    public ProjectList getUserProjects(String username) throws InvalidUsernameException;

    /**
     * List all projects that the user has created plus all projects that the
     * user is a member of.
     *
     * @param username the username for the user;
     * @param active indicates whether or not the user is active in the system.
     * @return The list of projects.
     */
    public ProjectList getUserProjects(String username, boolean active) throws InvalidUsernameException;


    /**
     * List all projects that the user has created plus all projects that the
     * user is a member of.
     *
     * @param username the username for the user;
     * @param active indicates whether or not the user is active in the system;
     * @param includeCacheManagers indicates whether or not project caches that the user manages are included.
     * @return The list of projects.
     */
    public ProjectList getUserProjects(String username, boolean active, boolean includeCacheManagers) throws InvalidUsernameException;

    /**
     * List all projects for which the user is an admin or project cache manager.
     *
     * @param username the username of the user;
     * @return The list of projects.
     */
    public ProjectList getProjectsForUser(String username) throws InvalidUsernameException;

    /**
     * List all projects for which the user is an admin or project cache manager.
     *
     * @param username the username of the user;
     * @param active project status can be active or inactive;
     * @return The list of projects.
     */
    public ProjectList getProjectsForUser(String username, boolean active) throws InvalidUsernameException;


    /**
     * Get a project key from a project path.
     *
     * @param projectPath the path for the project.
     * @return The key for the project.
     */
    public ProjectKey getProjectKey(ProjectPath projectPath);

    /**
     * Gets the Project Key that contains this folder.
     *
     * @param folderKey the key of the folder.
     * @return The Project that contains this folder.
     */
    public ProjectKey getFolderProjectKey(FolderKey folderKey) throws NoSuchObjectException;

    /**
     * Gets the handle to a project.
     *
     * @param projectKey the key for the project.
     * @return The project handle.
     */
    public Project getProjectHandle(ProjectKey projectKey) throws NoSuchObjectException;

    /**
     * Gets the path of the project.
     *
     * @param project the project object.
     * @return The project path.
     */
    public ProjectPath getProjectPath(Project project);

    /**
     * Gets the path for the project.
     *
     * @param projectKey the key to the project.
     * @return The path for the project.
     */
    public ProjectPath getProjectPath(ProjectKey projectKey) throws NoSuchObjectException;

    /**
     * Gets the project data for the project.
     *
     * @param projectKey the key of the project.
     * @return The project DO.
     */
    public ProjectDO getProjectData(ProjectKey projectKey) throws NoSuchObjectException;

    /**
     * Gets the Project DO.
     *
     * @param projectKey the key of the project;
     * @param includeDetails indicates whether or not the optional details of the project are returned, these are projectAdmins, projectSettings, and projectTemplateData;
     * @param includeMembers indicates whether or not the project members data is returned.
     * @return The project DO.
     */
    public ProjectDO getProjectData(ProjectKey projectKey, boolean includeDetails, boolean includeMembers) throws NoSuchObjectException;

    /**
     * Gets a list of projects that are a sub-project of the specified project.
     *
     * @param projectKey the key of the project that sub-projects should be returned;
     * @param filter filter applied to sub-projects.
     * @return The project list.
     */
    public ProjectList getDetailedSubprojectList(ProjectKey projectKey, Filter filter) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Gets the number of projects that are a subprojects of the given project.
     *
     * @param projectKey the key of the project for which the number of children is returned.
     * @return the count of the projects.
     * @throws NoSuchObjectException if the requested project can't be found.
     */
    public int getSubprojectCount(ProjectKey projectKey) throws NoSuchObjectException;

    /**
     * get the List of all the children projects (Project Paths).
     */
    public List getAllChildProjectPaths(ProjectKey projectKey) throws NoSuchObjectException;

    /**
     * get the List of all the children projects (Project Paths).
     */
    public List getAllChildProjectPaths(ProjectPath path) throws NoSuchObjectException;

    /**
     * get the List of all descendant projects (ProjectKeys).
     * includes inactive subprojects.
     */
    public ProjectList getAllDescendants(ProjectKey key) throws NoSuchObjectException;

    /**
     * get all ancestors from the project up to the root,
     * includes any inactive ancestors.
     */
    public List getAllAncestors(ProjectKey key) throws NoSuchObjectException;

    /**
     * Gets a list of projects that are directly under the specified project.
     *
     * @param projectKey the key of the project that sub-projects should be returned.
     * @return The project list.
     */
    public ProjectList getSubprojectList(ProjectKey projectKey) throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Gets a list of projects that are directly under the specified project.
     *
     * @param projectKey the key of the project that sub-projects should be returned;
     * @param active indicates whether or not the user is active in the system.
     * @return The project list.
     */
    public ProjectList getSubprojectList(ProjectKey projectKey, boolean active) throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Gets a list of all projects under the specified project.
     *
     * @param projectKey the key of the project that sub-projects should be returned;
     * @param depth the maximum number of hops from projectKey was traversed to get to a project.
     * @return The project list.
     */
    public ProjectList getSubprojectList(ProjectKey projectKey, int depth) throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Sets the project data for the project.
     *
     * @param projectData the Project DO containing the data to save.
     */
    public void setProjectData(ProjectDO projectData) throws VersionMismatchException, NoSuchObjectException;

    /**
     * Gets the most active projects, sorted with most
     * hits first.
     */
    public MostActiveProjectList listMostActiveProjects(int limit);

    /**
     * Gets the most active projects, sorted with most
     * hits first.
     */
    public MostActiveProjectList listMostActiveProjects();

    /**
     * @return a map of ProjectKey --> Date, containing
     *   all projects, sorted by their last activity.  Values
     *   are a TemporalDate which is a Date supplemented with
     *   all zeros for the time.  Makes it convenient to do
     *   placeholder comparisons.
     */
    public java.util.Map getProjectLastActivityMap();

    /**
     * Delete a project even if it has sub-projects.
     *
     * @param projectKey the key for the project;
     * @param deleteItems indicates whether or not to delete any contained items of the project.
     */
    public void deleteProjectAndContainedItemsSynchronously(ProjectKey projectKey, boolean deleteItems) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;

    /**
     * Deletes a project.
     *
     * @param projectKey the key for the project.
     * @throws ParentRoleUsedInChildProjectsException
     */
    public void deleteProject(ProjectKey projectKey) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;

    /**
     * Deletes a project.
     *
     * @param projectKey the key for the project;
     * @param force indicates whether or not to delete the project even if it has sub-projects.
     * @throws ParentRoleUsedInChildProjectsException
     */
    public void deleteProject(ProjectKey projectKey, boolean force) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;

    /**
     * Delete a project even if it has sub-projects.
     *
     * @param projectKey the key for the project;
     * @param force indicates whether or not to delete the project even if it has sub-projects;
     * @param deleteItems indicates whether or not to delete any contained items of the project.
     * @throws ParentRoleUsedInChildProjectsException
     */
    public void deleteProject(ProjectKey projectKey, boolean force, boolean deleteItems) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;

    /**
     * Creates a folder extension.
     *
     * @param parentKey the key of the parent folder;
     * @param folderKey the key of the folder;
     * @param name the title for the folder;
     * @param id the id of the folder;
     * @param description the description for the folder;
     * @param folderType the type of the folder.
     * @return The hibernate object pointing to the Folder node.
     */
    public Folder createFolderExtension(FolderKey parentKey, FolderKey folderKey, String name, String id, String description, FolderType folderType)
        throws ObjectAlreadyExistsException, InvalidNameException, NoSuchObjectException;

    /**
     * Gets the key for a folder.
     *
     * @param folder the folder object.
     * @return The FolderKey.
     */
    public FolderKey getFolderKey(Folder folder);

    /**
     * Gets the folder key given the full path to the folder.
     *
     * @param folderPath the full path to the folder.
     * @return The key of the folder.
     */
    public FolderKey getFolderKey(FolderPath folderPath);

    /**
     * Gets the folder key given the full path to the folder. Throws an exception
     * if the folder does not exist.
     *
     * @param folderPath the full path to the folder.
     * @return The key of the folder.
     */
    public FolderKey getExistingFolderKey(FolderPath folderPath) throws NoSuchObjectException;

    /**
     * Gets the folder key given the id of the folder.
     *
     * @param id the id of the folder.
     * @return The key of the folder.
     */
    public FolderKey getFolderKey(String id) throws NoSuchObjectException;

    /**
     * Gets the handle to a folder.
     *
     * @param folderPath the full path to the folder.
     * @return The hibernate handle to the folder.
     */
    public Folder getFolderHandle(FolderPath folderPath);

    /**
     * Gets the handle to a folder.
     *
     * @param folderKey the key of the folder.
     * @return The hibernate handle to the folder.
     */
    public Folder getFolderHandle(FolderKey folderKey) throws NoSuchObjectException;

    /**
     * Gets the folder that this item is a member of.
     *
     * @param item the handle for the item.
     * @return The parent folder handle.
     */
    public Folder getFolderHandle(Item item);

    /**
     * Sanity checker for the folder hierarchy mechanism
     * @return true if the folder hierarchy is self-consistent
     */
    public boolean validateFolderHierarchy();

    /**
     * Find the Project node for a given Item. This is like {@link #getFolderHandle(Item)}
     * except that it returns an actual {@link Project} node, rather than a {@link Folder}.
     * @return the Project {@link Item} belongs to, or null if not found
     */
    public Project getProjectLocal(Item item);

    /**
     * Find the Project node for a given Folder. This is like {@link #getFolderHandle(Item)}
     * except that it returns an actual {@link Project} node, rather than a {@link Folder}.
     * @return the Project {@link Folder} belongs to, or null if not found
     */
    public Project getProjectLocal(Folder folder);

    /**
     * Gets the full path to the folder.
     *
     * @param folder the folder object to get the path for.
     * @return The FolderPath object.
     */
    public FolderPath getFolderPath(Folder folder);

    /**
     * Gets the path to the folder.
     *
     * @param folderKey the key of the folder.
     * @return The FolderPath object.
     */
    public FolderPath getFolderPath(FolderKey folderKey) throws NoSuchObjectException;

    /**
     * Gets the FolderDO for the folder.
     *
     * @param folderKey the key of the folder.
     * @return The FolderDO.
     */
    public FolderDO getFolderData(FolderKey folderKey) throws NoSuchObjectException;

    /**
     * Gets the FolderDO for the folder.
     *
     * @param folderKey the key of the folder;
     * @param getRoleSettings indicates whether or not the role settings for the folder should be retrieved.
     * @return The FolderDO.
     */
    public FolderDO getFolderData(FolderKey folderKey, boolean getRoleSettings) throws NoSuchObjectException;

    /**
     * Creates a name based on the requested name and the number
     * keeps increasing until the name is unique.
     *
     * @param parentFolderKey the key to the parent folder;
     * @param name the name given to the folder;
     * @return The adjusted name.
     */
    public String makeUniqueFolderName(FolderKey parentFolderKey, String name) throws ObjectAlreadyExistsException, NoSuchObjectException;


    /**
     * Sets the FolderDO for the folder.
     *
     * @param folderData the FolderDO.
     */
    public void setFolderData(FolderDO folderData) throws VersionMismatchException, NoSuchObjectException;


    /**
     * Sets the FolderDO for the folder but excludes some fields.
     *
     * @param folderData the FolderDO.
     */
    public void setFolderMetaData(FolderDO folderData) throws VersionMismatchException, NoSuchObjectException;

    /**
     * Deletes a folder.
     *
     * @param folderKey the key of the folder.
     */
    public void deleteFolder(FolderKey folderKey) throws NoSuchObjectException;

    /**
     * Creates all the hibernate container objects for the item, then
     * returns a handle to the item.
     *
     * @param itemKey the key for the item;
     * @param folder the handle to the folder where the item will be created;
     * @param categoryId the id of the category.
     * @return Item
     */
    public Item createItemExtension(ItemKey itemKey, Folder folder, final String categoryId);

    /**
     * Creates all the hibernate container objects for the item, then
     * returns a handle to the item.
     *
     * @param itemKey the key for the item;
     * @param folder the handle to the folder where the item will be created;
     * @param planningFolderKey the key for the planning folder;
     * @param categoryId the id of the category.
     * @return Item
     */
    public Item createItemExtension(ItemKey itemKey, Folder folder, PlanningFolderKey planningFolderKey, final String categoryId);

    /**
     * Creates all the hibernate container objects for the item, then
     * returns a handle to the item.
     *
     * @param itemKey the key for the item;
     * @param folder the handle to the folder where the item will be created;
     * @param categoryId the id of the category;
     * @param formKey the key for the form the data is based on.
     * @return Item
     */
    public Item createItemExtension(ItemKey itemKey, Folder folder, final String categoryId, final String formKey);

    /**
     * Creates all the hibernate container objects for the item, then
     * returns a handle to the item.
     *
     * @param itemKey the key for the item;
     * @param folder the handle to the folder where the item will be created;
     * @param planningFolderKey the key for the planning folder;
     * @param categoryId the id of the category;
     * @param formKey the key for the form the data is based on.
     * @return Item
     */
    public Item createItemExtension(ItemKey itemKey, Folder folder, PlanningFolderKey planningFolderKey, final String categoryId, final String formKey);

    /**
     * Gets the key for an item.
     *
     * @param item the item object for getting the key.
     * @return ItemKey the keys for the item.
     */
    public ItemKey getItemKey(Item item);

    /**
     * Gets the ItemKey for an item given it's path.
     *
     * @param itemPath the path of the item.
     * @return the ItemKey of the item.
     */
    public ItemKey getItemKey(ItemPath itemPath);

    /**
     * Gets the item data for the requested item.
     *
     * @param itemKey the key for the item.
     * @return ItemDO the DO for the item.
     */
    public ItemDO getItemData(ItemKey itemKey) throws NoSuchObjectException;

    /**
     * Gets the item data for the requested item.
     *
     * @param itemKey the key for the item;
     * @param includeOptionalData flag to include optional slower data.
     * @return ItemDO the DO for the item.
     */
    public ItemDO getItemData(ItemKey itemKey, boolean includeOptionalData) throws NoSuchObjectException;

    /**
     * Gets the item data for the item.
     *
     * @param item the handle for the item.
     * @return ItemDO the DO for the item.
     */
    public ItemDO getItemData(Item item);

    /**
     * Gets the folder the item belongs to.
     *
     * @param item the item DO.
     * @return The parent Folder.
     */
    public Folder getItemFolder(Item item);

    /**
     * Sets the item data for the given item.
     *
     * @param itemDO the DO for the item.
     * @return The item handle for the updated item.
     */
    public Item setItemData(ItemDO itemDO) throws VersionMismatchException, NoSuchObjectException, FieldValueLengthException;

    /**
     * Touches an item, triggering the item update event. This will not update the item
     * if the item data has been updated recently.
     *
     * @param itemKey the key of the item to touch.
     */
    public void touchItem(ItemKey itemKey) throws NoSuchObjectException;

    /**
     * Copies the data from the item DO to the the hibernate item.
     *
     * @param itemDO the transfer object for the item;
     * @param item the item object hibernate knows about.
     * @return Item the hibernate version of the item.
     */
    public Item copyItemData(ItemDO itemDO, Item item);

    /**
     * Copies the data from the item DO to the the hibernate item.
     *
     * @param itemDO the transfer object for the item;
     * @param itemKey the key of the hibernate item being updated.
     * @return Item the hibernate version of the item.
     */
    public Item copyItemData(ItemDO itemDO, ItemKey itemKey) throws NoSuchObjectException;

    /**
     * This is the folder counterpart of copyItemData(ItemDO, Item). The transfer object comes
     * first and the hibernate folder second. There is no key-based overload, so the caller must
     * already hold a Folder handle. It declares no checked exception.
     */
    public Folder copyFolderData(FolderDO folderDO, Folder folder);

    /**
     * Gets the handle for an item.
     *
     * @param path the path of the item;
     * @return The handle for the item.
     */
    public Item getItemHandle(ItemPath path) ;

    /**
     * Gets the handle for an item.
     *
     * @param itemKey the keys for the item;
     * @return The handle for the item.
     */
    public Item getItemHandle(ItemKey itemKey) throws NoSuchObjectException;

    /**
     * Gets the handle for an item.
     *
     * @param itemKey the keys for the item;
     * @param tolerateNullFolderHandle if true, tolerate the null folder handle property
     * @return The handle for the item.
     * @throws NoSuchObjectException if no such item exists, or if folderHandle is null and
     *    tolerateNullFolderHandle is false
     */
    public Item getItemHandle(ItemKey itemKey, boolean tolerateNullFolderHandle) throws NoSuchObjectException;

    /**
     * This returns a boolean and declares no checked exception. It is the way to test for an item
     * without handling the NoSuchObjectException that getItemHandle(ItemKey) declares.
     */
    public boolean itemExists(ItemKey itemKey);

    /**
     * Gets the item path given the handle.
     *
     * @param item the handle for the item.
     * @return ItemPath the path for the item.
     */
    public ItemPath getItemPath(Item item);

    /**
     * Gets the item path given the key.
     *
     * @param itemKey the key for the item.
     * @return ItemPath the path for the item.
     */
    public ItemPath getItemPath(ItemKey itemKey) throws NoSuchObjectException;

    /**
     * Deletes an item.
     *
     * @param itemKey the key for the item being deleted.
     */
    public void deleteItem(ItemKey itemKey) throws NoSuchObjectException;

    /**
     * Moves an item to an existing folder. Throws ObjectAlreadyExistsException if the item already exists in the folder.
     *
     * @param itemKey the key for the item being moved.
     * @param folderKey the key for the folder the item is being moved into.
     * @throws ObjectAlreadyExistsException if the object already exists in the destination.
     */
    public void moveItem(ItemKey itemKey, FolderKey folderKey) throws ObjectAlreadyExistsException, NoSuchObjectException;

    /**
     * Moves an item to an existing folder. Throws ObjectAlreadyExistsException if the item already exists in the folder.
     *
     * @param itemKey the key for the item being moved.
     * @param folderKey the key for the folder the item is being moved into.
     * @throws ObjectAlreadyExistsException if the object already exists in the destination.
     */
    public void moveItem(ItemKey itemKey, FolderKey folderKey, PlanningFolderKey planningFolderKey) throws ObjectAlreadyExistsException, NoSuchObjectException;


    /**
     * Lists the folders in a folder.
     *
     * @param folderKey the key to the folder being listed;
     * @param includeInactive indicates whether or not to include inactive folders.
     * @return The list of folders.
     */
    public FolderList listFolders(FolderKey folderKey, boolean includeInactive) throws NoSuchObjectException;

    /**
     * List all the subfolders of all the subfolders, folders must have
     * an active parent.
     *
     * @param folderPath the path to the folders which sub-folders should be returned.
     * @return The array of folder ids.
     */
    public String[] getDecendentFolderIds(FolderPath folderPath) throws NoSuchObjectException;

    /**
     * List all the items in the given folder.
     *
     * @param folderKey the key of the folder the items will be looked for in.
     * @return The list of items.
     */
    public ItemList listItems(final FolderKey folderKey);

    /**
     * This has no public modifier but is still public as an interface member. It returns a Query
     * to be run later, not a result list. It declares RBACPermissionDeniedException next to the
     * Operation argument, so a caller can see a permission failure before any query exists.
     */
    Query getAllItemsQuery(FolderKey folderKey, Operation operation) throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Moves a folder to a new parent.
     *
     * @param folderKey the key of the folder being moved;
     * @param newParentKey the key to the folders new parent.
     * @throws ObjectAlreadyExistsException if an item with the same name already exists in the destination
     */
    public void moveFolder(FolderKey folderKey, FolderKey newParentKey) throws ObjectAlreadyExistsException, NoSuchObjectException;

    /**
     * Moves a folder to a new parent.  The name of the folder is substituted (adjusted to make it unique if there is a conflict)
     *
     * @param folderKey the key of the folder being moved;
     * @param newParentKey the key to the folders new parent.
     */
    public void moveFolderWithSubstitution(FolderKey folderKey, FolderKey newParentKey) throws  NoSuchObjectException;


    /**
     * List all projects.
     *
     * @param filter the filter to apply to the query.
     * @return The list of projects.
     */
    public ProjectList getProjectList(Filter filter) throws SearchQuerySyntaxException;

    /**
     * List all projects.
     *
     * @param filter to apply to the query;
     * @param optimize indicates whether or not settings and projectAdmins are returned, optimize = true returns small set of project data.
     * @return The list of projects.
     */
    public ProjectList getProjectList(Filter filter, boolean optimize) throws SearchQuerySyntaxException;

    /**
     * List all projects.
     *
     * @param filter to apply to the query;
     * @return The list of projects.
     */
    public ProjectList getNoDetailProjectList(Filter filter) throws SearchQuerySyntaxException;

    /**
     * List all projects.
     *
     * @param filter to apply to the query;
     * @param active indicates whether or not the user is active in the system.
     * @return The list of projects.
     */
    public DetailedProjectList getDetailedProjectList(Filter filter, boolean active) throws SearchQuerySyntaxException;

    /**
     * List all projects' Admins.
     *
     * @param projectKeysList the project Keys for which the admins should be returned.
     * @return The ProjectAdminsInfo.
     */
    public ProjectAdminsInfo getProjectAdmins(List projectKeysList);

    /**
     * List all projects that have a certain permission for a user.
     *
     * @param username the user being searched for;
     * @param operation the operation the user is being search for;
     * @param relationship project attribute the user should have to get the permission.
     * @return The list of projects.
     */
    public ProjectList getProjectsForOperation(String username, Operation operation, String relationship) throws InvalidUsernameException;

    /**
     * Return the list of users who are either ProjectAdmins, ProjectCacheManagers
     * or ProjectMembers for a given projectKey.
     *
     * @param projectKey the projectKey whose admins or members are returned.
     * @return The UserList.
     */
    public UserList getProjectMembersAndAdmins(ProjectKey projectKey) throws NoSuchObjectException;

    /**
     * Get a list of projects and applications.
     *
     * @param relationship the name of the relationship that should be returned with the ProjectDataSet;
     * @param includeTypes types to include in the query;
     * @param projectFilter filter applied to the project;
     * @param appFilter filter applied to the applications.
     * @return The list of projects.
     */
    public ExtraDetailedProjectList getExtraDetailedProjectList(FolderPath relationship, FolderPath[] includeTypes, Filter projectFilter, PostProcessorFilter appFilter) throws SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * This returns the same ExtraDetailedProjectList type as getExtraDetailedProjectList. It takes
     * two plain Filters, one for categories and one for projects, instead of relationship and type
     * paths.
     */
    public ExtraDetailedProjectList searchProjectsAndCategories(Filter categoryFilter, Filter projectFilter) throws SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * This lists project requests with no filter, no paging and no checked exception.
     */
    public ProjectRequestList listProjectRequests();

    /**
     * This returns an int count of pending project requests and declares no checked exception.
     */
    public int getPendingProjectRequestsCount();

    /**
     * The candidate ancestor comes first and the candidate descendant second; a project counts as
     * a sub-project of itself. Swapping the two keys asks the reverse question.
     * NoSuchObjectException is declared, so a key that does not resolve can surface as an
     * exception rather than as false.
     */
    public boolean isSubProject(ProjectKey parentProjectKey, ProjectKey subProjectKey) throws NoSuchObjectException;

    /**
     * Will return true is project1 is a child of project 2
     */
    public boolean isChildProject(ProjectKey child, ProjectKey parent) throws NoSuchObjectException;

    /**
    * Enable all the applications for this user when it was imported from a
    *  previous database.
    */
    public void enableAllApplications(ProjectKey projectCacheKey) throws NoSuchObjectException;

    /**
     * This returns a raw List, so the element type is not fixed by the signature.
     * NoSuchObjectException is declared for the project key.
     */
    public List listRestrictedMembers(ProjectKey projectKey) throws NoSuchObjectException;

    /**
     * This takes the same project key as listRestrictedMembers and narrows the listing by
     * activity. Both return a raw List.
     */
    public List listActiveRestrictedMembers(ProjectKey projectKey) throws NoSuchObjectException;

    /**
     * If the current thread does not have a valid transaction context, search for a user
     * with the given sessionKey and use that user:
     *
     * @param sessionKey a session key that we can use to set the context
     * @throws InvalidSessionKeyException if we can't set the transaction context via this session key
     * @return true if a transaction context was set
     */
    public boolean checkAndSetTransactionContext(SessionKey sessionKey) throws InvalidSessionKeyException;

    /**
     * Sets the TransactionContext using the session key.
     *
     * @param sessionKey the key for the session.
     */
    public void setTransactionContext(SessionKey sessionKey) throws InvalidSessionKeyException;

    /**
     * Sets the TransactionContext using the username user.
     *
     * @param username the username of the user.
     */
    public void setTransactionContext(String username) throws InvalidUsernameException;

    /**
     * This produces a TransactionKey and declares no checked exception. The current thread's key
     * is read with getTransactionKey and tested with hasTransactionKey.
     */
    public TransactionKey createTransactionKey();



    /**
     * Creates a ProjectMembershipRequest object.
     *
     * @param projectKey the key for the project;
     * @param username the username for the user;
     * @param requester the set of requests for the user, example are write, read, admin, developer, cache manager.
     */
    public void requestProjectMembershipAdd(ProjectKey projectKey, String username, String requester) throws InvalidUsernameException;

    /**
     * This mirrors requestProjectMembershipAdd, with the same parameter order: project, then
     * subject username, then requester. Only InvalidUsernameException is declared, not
     * NoSuchObjectException for the project.
     */
    public void requestProjectMembershipRemove(ProjectKey projectKey, String username, String requester) throws InvalidUsernameException;

    /**
     * This is a boolean test for a pending add request. It declares InvalidUsernameException for
     * the user and NoSuchObjectException, so either argument can fail to resolve.
     */
    public boolean isUserPendingProjectAddRequest(ProjectKey projectKey, String username) throws InvalidUsernameException, NoSuchObjectException;

    /**
     * This is the remove-request counterpart of isUserPendingProjectAddRequest, with the same
     * parameters and checked exceptions.
     */
    public boolean isUserPendingProjectRemoveRequest(ProjectKey projectKey, String username) throws InvalidUsernameException, NoSuchObjectException;

    /**
     * Get a list of ProjectMembershipRequestDO's.  The list is limited to the specified maximum.
     * The most recently approved requests will be the first in the list.
     *
     * @param filter is the filter to apply to this list.
     * @param maxResults the maximum number of results to return.
     * @return ProjectMembershipRequestList
     */
    public ProjectMembershipRequestList listPendingProjectMembershipAddRequests(ProjectKey projectKey, Filter filter, int maxResults)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException;

      /**
     * Get a list of ProjectMembershipRequestDO's.  The list is limited to the specified maximum.
     * The most recently approved requests will be the first in the list.
     *
     * @param filter is the filter to apply to this list.
     * @param maxResults the maximum number of results to return.
     * @return ProjectMembershipRequestList
     */
    public ProjectMembershipRequestList listPendingProjectMembershipRemoveRequests(ProjectKey projectKey, Filter filter, int maxResults)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * This returns an int count over the same project and filter as
     * listPendingProjectMembershipAddRequests, but with no maxResults limit. It declares the same
     * three checked exceptions as that listing.
     */
    public int getProjectMembershipAddRequestsCount(ProjectKey projectKey, Filter filter, boolean full) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * This is the remove-request counterpart of getProjectMembershipAddRequestsCount. It has the
     * same parameters and the same checked exceptions, and it has no maxResults limit.
     */
    public int getProjectMembershipRemoveRequestsCount(ProjectKey projectKey, Filter filter, boolean full) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;


    /**
     * Approves a ProjectMembershipRequestDO
     * @param username the user who is the subject of the request;
     * @param projectId the project in question.
     */
    public void approveProjectMembershipRequest(ProjectKey projectKey, String username, String projectId) throws InvalidUsernameException, NoSuchObjectException;

    /**
     * Rejects a ProjectMembershipRequestDO
     * @param username the user who is the subject of the request;
     * @param requester the requester of the request.
     */
    public void rejectProjectMembershipRequest(ProjectKey projectKey, String username, String requester) throws InvalidUsernameException, NoSuchObjectException;

    /**
     * Gets rid of any pending requests for this user
     *
     * @param username the user whose pending requests are removed
     */
    public void removeProjectMembershipRequestsForUser(String username) throws InvalidUsernameException;

    /**
     * This returns the key for the current transaction context. hasTransactionKey tells whether
     * one is present, and clearTransactionKey drops it for this thread.
     */
    public TransactionKey getTransactionKey();

    /**
     * Tells whether this service has a key for its current transaction context.
     */
    public boolean hasTransactionKey();

    /**
     * Clears the context of this thread
     */
    public void clearTransactionContext();

    /**
     * Clears the key of this thread
     */
    public void clearTransactionKey();

    /**
     * If the current thread is a locker for the current transaction, clear the pending
     * lock state for all locks in this transaction.  Basically, remove our key for the
     * current transaction, because the transaction is complete.
     */
    public void clearFinishedTransactionLocks();

    /**
     * Retrieves an object key given a path, etc.
     */
    public ObjectKey getObjectKey(Path path);

    /**
     * Retrieves a path given an object Key.
     */
    public Path getObjectPath(ObjectKey key) throws NoSuchObjectException;

    /**
     * This looks a key up by its string id. The Path-based getObjectKey above declares no checked
     * exception, but this overload declares NoSuchObjectException.
     */
    public ObjectKey getObjectKey(String objectId) throws NoSuchObjectException;

    /**
     * This is the same lookup as the one-argument getObjectKey, with an extra flag. Both overloads
     * declare NoSuchObjectException, so an id that does not resolve is reported by exception, not
     * by a null return.
     */
    public ObjectKey getObjectKey(String objectId, boolean ignoreDeleted) throws NoSuchObjectException;

    /**
     * This is the reverse direction of getVersionedObject(ObjectKey). Both declare
     * NoSuchObjectException, so a round trip through the two can fail on either side.
     */
    public ObjectKey getVersionedObjectKey(VersionedObject versionObject) throws  NoSuchObjectException;

    /**
     * This resolves a key to its VersionedObject. getVersionedObjectKey goes the other way.
     */
    public VersionedObject getVersionedObject(ObjectKey key) throws NoSuchObjectException;

    /**
     * This is void, so its only outcomes are returning normally or throwing. NoSuchObjectException
     * is its only checked failure, which lets it serve as a bare existence check on the key.
     */
    public void validateObject(ObjectKey objectKey) throws NoSuchObjectException;



    /**
     * Realises a preference for a given ObjectType, user, folder and preference name.
     *
     * @param objectType the ObjectType to which the preference is associated;
     * @param username the user to which the preference is associated;
     * @param folderKey the folder to which the preference is associated, can be null;
     * @param name the name of the preference;
     * @param value the value of the preference.
     */
    public void setPreference(final ObjectType objectType, final String username, final FolderKey folderKey, final String name, final Object value) throws InvalidUsernameException;

    /**
     * Returns the value of a preference for a given ObjectType, user, folder and preference name.
     *
     * @param objectType the ObjectType to which the preference is associated;
     * @param username the user to which the preference is associated;
     * @param folderKey the folder to which the preference is associated, can be null;
     * @param name the name of the preference;
     * @return the value of the preference.
     */
    public Object getPreferenceValue(final ObjectType objectType, final String username, final FolderKey folderKey, final String name) throws InvalidUsernameException;

    /**
     * Returns the value of a preference for a given ObjectType, user, folder and preference name.
     *
     * @param objectType the ObjectType to which the preference is associated;
     * @param username the user to which the preference is associated;
     * @param folderKey the folder to which the preference is associated, can be null;
     * @param name the name of the preference.
     * @param inherit look in parent folder if does not find the preference in a child folder.
     * @return the value of the preference.
     */
    public Object getPreferenceValue(final ObjectType objectType, final String username, final FolderKey folderKey, final String name, final boolean inherit) throws InvalidUsernameException;

    /**
     * Moves Objects (i.e Folders, Items, etc...) to a new folder.
     */
    public void moveObjects(ObjectKey[] objectKeyArray, FolderKey folderKey) throws ObjectAlreadyExistsException, SfApplicationException;



    /**
     * Lists all the ancestors of an object.
     */
    public PathList listAncestors(Path objectPath);

    /**
     * Lists all the ancestor folders of an object.
     */
    public PathList listFolderAncestors(FolderPath folderPath);

    /**
     * Lists all the ancestor folders of all the provided folder paths,
     * and includes all the provided folder paths.
     */
    public FolderList listFoldersAndParentFolders(FolderPath[] folderPaths);

    /**
     * Lists all of the Folders immediately with the given RoleKey for the given folder.
     *
     * @param projectPath - the ProjectPath of the project that is relevant for the list.;
     * @param roleKey - the role to look up.
     */
    public FolderList listFoldersForRole(ProjectPath projectPath, RoleKey roleKey);

    /**
     * This looks up a title by string id. NoSuchObjectException is declared, so an unknown id is
     * reported by exception.
     */
    public String getTitleFromId(String id) throws NoSuchObjectException;

    /**
     * Returns the set of {@link ItemType}s contained in this folder mapped to their integer counts.
     */
    public java.util.Map getItemCounts(FolderKey folderKey, Operation operation) throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Returns the count of all sub-folders.
     */
    public java.util.Map getSubFolderCounts(FolderKey folderKey, Operation operation) throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * This returns a raw java.util.Map. Its checked exceptions cover permission, filter syntax and
     * an unresolved folder, matching getItemCounts and getSubFolderCounts plus the filter.
     */
    public java.util.Map getLatestCreatedSubFolders(FolderKey folderKey, Operation operation, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * This answers by boolean with no checked exception, so a missing project comes back as false.
     */
    public boolean doesProjectExist(ProjectPath projectPath);

    /**
     * This is the only doesXExist method here that declares NoSuchObjectException. Because it
     * takes the parent folder by key plus a child name, the parent key itself can fail to resolve.
     * The path-based overload below declares nothing.
     */
    public boolean doesFolderExist(FolderKey folderKey, String folderName) throws NoSuchObjectException;

    /**
     * This is the path-based existence check for a folder. Unlike the key-plus-name overload
     * above, it declares no checked exception.
     */
    public boolean doesFolderExist(FolderPath folderPath);

    /**
     * This is the path-based existence check for an item, with no checked exception.
     */
    public boolean doesItemExist(ItemPath itemPath);

    /**
     * This is the generic path form covering any object type, with no checked exception.
     */
    public boolean doesObjectExist(Path objectPath);

    /**
     * This takes an ObjectKey, not an ItemKey, so it accepts any object key. Like the other
     * doesXExist methods, it answers with a boolean and declares no checked exception.
     */
    public boolean doesItemExist(ObjectKey objectKey);

    /**
     * This returns a raw List and declares no checked exception.
     */
    public List getObjectTypePrefixList();

    /**
     * Set a custom quota for a project
     * Call to setProjectQuota with quota = -1 to revert back to System max size (ApplicationData.fileStorageMaxSize)
     */
    public void setProjectQuota(ProjectKey projectKey, long quota) throws  NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * This is the read counterpart of setProjectQuota. That method's comment gives -1 as the value
     * that reverts a project to the system maximum size. The return type is long to match the
     * quota argument accepted there. Unlike the setter, it does not declare
     * RBACPermissionDeniedException.
     */
    public long getProjectQuota(ProjectKey projectKey) throws NoSuchObjectException;

    /**
     * Upload images to a project and attach them to an object.
     */
    public AttachmentDO[] addImages(ProjectKey projectKey, StoredFileDO[] fileDO, ObjectDO parent) throws NoSuchObjectException;

    /**
     * Change the event handler mappings.
     */
      public void expireEventHandlerCache();

    /**
     * Manually lock an item.  Used primarily by the batch processing framework.
     *
     * @param itemKey the item to be locked
     */
    public void createManualItemLock(final ItemKey itemKey);

    /**
     * Force the item to be unlocked.
     *
     * @param itemKey the item to be unlocked
     */
    public void forceRemoveItemLock(final ItemKey itemKey);

    /**
     * Removes all item locks for non-current thread. Use with caution
     */
    public void forceRemoveAllItemLocks();

    /**
     * This returns lock information for one item and declares no checked exception for an unknown
     * key.
     */
    public LockInfo getItemLockInfo(ItemKey itemKey);

    /**
     * This returns every lock as a raw List, without filtering by thread or item.
     */
    public List getAllLocks();



    /**
     * Returns the value of the ignoreStatistics boolean.
     * The ignoreStatistics boolean is used to determine
     * if Statistics are recorded on gets/sets for this
     * transaction.
     * Note that use of this boolean will only reliably catch non-recursive calls
     * to get, but the current code (converted to use this boolean) doesn't have
     * recursive get calls anyway.
     */
    public boolean isIgnoreStatistics();

    /**
     * Sets the CoreServiceImpl's ignoreStatistics boolean,
     * if this boolean is true, recordStatistics will
     * do nothing.
     */
    public void setIgnoreStatistics(boolean ignoreStatistics);

    /**
     * List all projects uses it's not conscious that other applications exist.
     * <code>BasePreferences pref = (BasePreference)
     * ObjectFactory.getInstance().get(BasePreferences.class)</code>
     * will return the preference impl for the relevant application
     *
     * @param appType is AppType.APP_LIST, AppType.APP_PROJECT_SELECTOR, or AppType.APP_WORKFLOW
     *   used for the filter.  Note althoug the list of allowed values is clearly application
     *   dependent, for legacy reasons AppType.APP_WORKFLOW is assumed to be APP_DEFECT.
     *   The WF app view is strictly defect oriented no matter how much work the users have
     *   put into maintaining the workflow for Features.  We'd rather not have to type
     *   it in by hand, because then almost every page would have to use the JSP custom tag
     *   instead of jst:call.
     * @return The list of projects.
     */
    public ProjectList getProjectListForUser(String username, String appType) throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * List all projects uses it's not conscious that other applications exist.
     *
     * @param appType is AppType.APP_LIST, AppType.APP_PROJECT_SELECTOR, or AppType.APP_WORKFLOW.
     * @param active indicates whether or not the user is active in the system;
     * @return The list of projects.
     */
    public ProjectList getProjectListForUser(String username, String appType, boolean active) throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * List all projects uses it's not conscious that other applications exist.
     *
     * @param appType is AppType.APP_LIST, AppType.APP_PROJECT_SELECTOR, or AppType.APP_WORKFLOW.
     * @param active indicates whether or not the user is active in the system.
     * @param filter the filter to apply to the query.
     * @return The list of projects.
     */
    public ProjectList getProjectListForUser(String username, String appType, boolean active, Filter filter) throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException;

    /**
     * List all projects uses it's not conscious that other applications exist.
     *
     * @param appType is AppType.APP_LIST, AppType.APP_PROJECT_SELECTOR, or AppType.APP_WORKFLOW.
     * @param active indicates whether or not the user is active in the system.
     * @param filter the filter to apply to the query:
     * @param optimize indicates whether or not settings and projectAdmins are returned, optimize = true returns small set of project data.
     * @return The list of projects.
     */
    public ProjectList getProjectListForUser(String username, String appType, boolean active, Filter filter, boolean optimize) throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException;

    /**
     * Invalidates the resource bundle cache for the specified locale imediately or
     * at the end of the transaction.
     *
     * @param locale for which the resource bundle to be invalidated.
     */
    public void invalidateResourceBundleCache(String locale);

    /**
     * This takes a template name and is the email-template companion of
     * invalidateResourceBundleCache. It declares no checked exception.
     */
    public void invalidateEmailTemplate(String templateName);

    /**
     * Migrate the projects from flat to tree, with the following rules.
     * The id of the "Super" project is the string set in the system's preference as default. If none
     * is set, then "Admin" is used as default. If a project with the given id exist, then it will be
     * the top level of the tree. If none exist, then the first root of the tree will be above all other projects.
     *
     * Then this method will add child project hierarchy. Every project that has a comma in its ID will be
     * moved under the project with the matching prefix ID.
     *
     * For example, "" (super), money, money,green, money,red
     *                     meeting, meeting,conf1, meeting,conf2, meeting,conf3, meeting,project4
     * Super will have 2 roots, money and meeting. The green and red will be sub projects under project money.
     * The confs will be roots under meeting. The project4 will be un, under meeting.
     */
    public void migrateProjects();

    /**
     * @param id project id that can be a child of a sub-sub project
     */
    public String getPrimaryParent(String id);

    /**
     * Returns the comma-separated names of the parents of the project with the given id.
     */
    public NamedValues getProjectsHierarchy(List projectIdList);
    /**
     * This is the single-id form and returns a String. getProjectsHierarchy takes a list of ids
     * and returns NamedValues. Neither declares a checked exception.
     */
    public String getProjectHierarchy(String id);

    /**
     * Returns the comma-separated names of the parents of the project with the given id.
     */
    public DataList getProjectHierarchyPathDataList(String id);

    /**
     * This is the list-returning form of getPrimaryParent(String), taking the same project id. It
     * returns a raw List, so the element type is not fixed by the signature.
     */
    public List getPrimaryParents(String id);

    /**
     * Return a list of projects that are possible councils. Exclude the project for which those parents apply.
     * Also do not allow circular reference. Do not allow direct or indirect parents of the project as possible parent.
     */
    public DetailedProjectList getPotentialParentProjects(ProjectKey projectKey, Filter filter) throws SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * See if the new id is already use. If it is, make another up by appending
     * -<an integer> to the id. This method assumes the ceid given does not end with
     * the same pattern.
     */
    public String findNewId(String ceid, String parentId);

    /**
     * This is the one-argument form of findNewId, with no parentId. The suffixing rule described
     * in findNewId's comment is documented only for that method.
     */
    public String findNewIdWithoutProject(String ceid);

    /**
     * Broadcast messages are keyed by source. storeBroadcastMessage, removeBroadcastMessage and
     * getBroadcastMessage all take the same source string.
     */
    public void storeBroadcastMessage(String source, String message);
    /**
     * This removes the message stored under this source by storeBroadcastMessage.
     */
    public void removeBroadcastMessage(String source);

    /**
     * This reads the message stored under this source and declares no checked exception.
     */
    public String getBroadcastMessage(String source);

    /**
     * This takes a ProjectPath and declares no checked exception, so a path that does not resolve
     * cannot be reported through a checked exception.
     */
    public boolean isProjectLocked(ProjectPath projectPath);

    /**
     * Called by the TermService after migrateTerms.  Sets up tracking data for
     * remote publishing
     */
    public void migrateRemotePublishingData();

    /**
     * This takes a project id string and declares no checked exception. getAllAncestors takes a
     * ProjectKey and declares NoSuchObjectException, so an unknown id here cannot be reported
     * through a checked exception. The activeOnly flag has no counterpart in getAllAncestors.
     */
    public List getAllParents(String projectId, boolean activeOnly);

    /**
     * Touches an item, triggering the item update event.
     *
     * @param itemKey the key of the item to touch.
     */
    public void touchItemVersion(ItemKey itemKey) throws NoSuchObjectException;



    /**
     * This has no public modifier but, like every interface method, it is public anyway. It is the
     * counterpart of initialize and takes the same ServiceMetaData type.
     */
    void deinitialize(ServiceMetaData metaData) throws SfApplicationException;
}
