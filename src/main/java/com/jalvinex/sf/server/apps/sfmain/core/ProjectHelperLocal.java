/*
 * Local business interface of the project helper session bean. Callers get an instance from
 * ProjectHelperLocalHome.create(); ProjectGroupServiceImpl does so through
 * ProjectHelperUtil.localHome() and keeps the result. It declares operations on projects addressed
 * by ProjectLocal, ProjectKey, ProjectPath or string id: creation, membership, hierarchy, filtered
 * listing, deletion, quota and setup. Many come as overload families that each add a trailing
 * flag, Filter or paging arguments. Every method that takes a Filter declares
 * SearchQuerySyntaxException, and most that take a ProjectKey declare NoSuchObjectException.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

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
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.PostProcessorFilter;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocal;
import com.jalvinex.sf.server.common.querygenerator.AbstractQuery;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DetailedProjectList;
import com.jalvinex.sf.server.services.core.ExtraDetailedProjectList;
import com.jalvinex.sf.server.services.core.PathList;
import com.jalvinex.sf.server.services.core.Project;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.ProjectStatus;
import com.jalvinex.sf.server.services.core.RemoveOnlyProjectAdminException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Collection;
import java.util.List;

/**
 * Extends SfSessionLocal, whose getContextClass it redeclares at the end.
 */
public interface ProjectHelperLocal extends SfSessionLocal {
    // Service methods
    void verifyUniqueTitle(ProjectPath parentPath, String enteredTitle) throws ObjectAlreadyExistsException;

    /**
     * This and the next method are the only creation methods that take a founder username, and the
     * only ones declaring InvalidUsernameException and BadParameterException.
     */
    ProjectDO createProject(ProjectLocal parent, String path, String title, String description, String founderUsername)
        throws ObjectAlreadyExistsException, BadParameterException, InvalidUsernameException, InvalidNameException;

    ProjectDO createProjectWithoutHomePage(ProjectLocal parent, String path, String title, String description,
                                           String founderUsername)
        throws ObjectAlreadyExistsException, BadParameterException, InvalidUsernameException, InvalidNameException;

    /**
     * The createBaseProject overloads add isPublic and then a ProjectStatus; none takes a founder,
     * and each declares only ObjectAlreadyExistsException and InvalidNameException.
     */
    ProjectDO createBaseProject(ProjectLocal parent, String path, String title, String description)
        throws ObjectAlreadyExistsException, InvalidNameException;

    ProjectDO createBaseProject(ProjectLocal parent, String path, String title, String description, boolean isPublic)
        throws ObjectAlreadyExistsException, InvalidNameException;

    ProjectDO createBaseProject(ProjectLocal parent,
                                String path,
                                String title,
                                String description,
                                boolean isPublic,
                                ProjectStatus status)
        throws ObjectAlreadyExistsException, InvalidNameException;

    /**
     * The without-home-page base variants add isPublic and then isTemplate.
     */
    ProjectDO createBaseProjectWithoutHomePage(ProjectLocal parent, String path, String title, String description,
                                               boolean isPublic)
        throws ObjectAlreadyExistsException, InvalidNameException;

    ProjectDO createBaseProjectWithoutHomePage(ProjectLocal parent, String path, String title, String description,
                                               boolean isPublic, boolean isTemplate)
        throws ObjectAlreadyExistsException, InvalidNameException;

    /**
     * The username form declares InvalidUsernameException; the UserKey overload below declares no
     * checked exception.
     */
    boolean isProjectMember(ProjectLocal project, String username) throws InvalidUsernameException;

    boolean isProjectMember(ProjectLocal project, UserKey userKey);

    /**
     * Takes the project as a string id, and can fail on an unknown id, a permission denial, or a
     * parent role still used in child projects.
     */
    void removeProjectParents(String projectID) throws
        InvalidProjectIdException, RBACPermissionDeniedException, ParentRoleUsedInChildProjectsException;

    /**
     * Each of the seven declared exceptions is a separate rejection reason, so callers can tell
     * them apart by catch clause.
     */
    void addProjectParent(String projectID, String parentID) throws
        SelfParentException, InvalidParentProjectException, ParentProjectPermissionDeniedException,
        InvalidProjectIdException, InvalidParentProjectIdException, ChangeParentNotAllowedException,
        ParentRoleUsedInChildProjectsException;

    /**
     * Adding a member can be refused by RBAC, which the removal methods do not declare.
     */
    void addProjectMember(ProjectLocal project, String username) throws
        InvalidUsernameException, RBACPermissionDeniedException;

    /**
     * Removal can fail with RemoveOnlyProjectAdminException; the forced variant below declares
     * only InvalidUsernameException.
     */
    void removeProjectMember(ProjectLocal project, String username) throws
        InvalidUsernameException, RemoveOnlyProjectAdminException;

    void removeProjectMemberForced(ProjectLocal project, String username) throws InvalidUsernameException;

    /**
     * Overloads take an optional Filter, which adds SearchQuerySyntaxException, or an excludeSelf
     * flag.
     */
    GroupList getProjectGroups(ProjectLocal project);

    GroupList getProjectGroups(ProjectLocal project, Filter filter) throws SearchQuerySyntaxException;

    GroupList getProjectGroups(ProjectLocal project, boolean excludeSelf);

    /**
     * Overloads add an excludeLeader flag, a Filter, or both.
     */
    ProjectMemberList getProjectMembers(ProjectLocal project);

    ProjectMemberList getProjectMembers(ProjectLocal project, boolean excludeLeader);

    ProjectMemberList getProjectMembers(ProjectLocal project, Filter filter) throws SearchQuerySyntaxException;

    /**
     * The widest overload, adding offset and maxResults for paging.
     */
    ProjectMemberList getProjectMembers(ProjectLocal project, Filter filter, boolean excludeLeader, int offset, int maxResults)
        throws SearchQuerySyntaxException;

    ProjectMemberList getProjectMembers(ProjectLocal project, Filter filter, boolean excludeLeader)
        throws SearchQuerySyntaxException;

    /**
     * The folder paths are passed as a plain string array, not as FolderPath values.
     */
    UserList getProjectPosters(ProjectLocal project, String[] folderPaths);

    /**
     * This group of folder-based queries takes a FolderLocal and an includeGroups flag.
     */
    ProjectMemberList getProjectMembersAndItemCreators(FolderLocal folder, boolean includeGroups);

    /**
     * Looks up by ProjectKey and declares NoSuchObjectException for a key with no project.
     */
    UserList getProjectsProjectAdmins(ProjectKey projectKey) throws NoSuchObjectException;

    ProjectMemberList getProjectMembersAndItemEditors(FolderLocal folder, boolean includeGroups);

    ProjectMemberList getProjectMembersAndFolderCreators(FolderLocal folder, boolean includeGroups);

    /**
     * Separates the requesting user from the requested user; every overload can throw
     * RBACPermissionDeniedException and InvalidUsernameException.
     */
    ProjectList getProjectListForUser(String requestingUserId, String requestedUserId)
        throws RBACPermissionDeniedException, InvalidUsernameException;

    ProjectList getProjectListForUser(String requestingUserId, String requestedUserId, boolean includefullPath)
        throws RBACPermissionDeniedException, InvalidUsernameException;

    ProjectList getProjectListForUser(String requestingUserId, String requestedUserId, boolean includefullPath,
                                      Filter filter)
        throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException;

    /**
     * The widest overload, adding includeGroups after the Filter.
     */
    ProjectList getProjectListForUser(String requestingUserId, String requestedUserId, boolean includefullPath,
                                      Filter filter, boolean includeGroups)
        throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException;

    UserList getProjectMembersAndAssignedMembers(FolderLocal folder, boolean includeGroups);

    /**
     * Overloads add fullPath and then isActive.
     */
    ProjectList getUserProjects(String username) throws InvalidUsernameException;

    ProjectList getUserProjects(String username, boolean fullPath) throws InvalidUsernameException;

    ProjectList getUserProjects(String username, boolean fullPath, boolean isActive) throws InvalidUsernameException;

    /**
     * Overloads add fullPath.
     */
    ProjectList getProjectsForUser(String username) throws InvalidUsernameException;

    ProjectList getProjectsForUser(String username, boolean fullPath) throws InvalidUsernameException;

    /**
     * The ProjectPath form declares no checked exception, while the ProjectKey overload declares
     * NoSuchObjectException. ProjectGroupServiceImpl calls this form with the project-groups
     * branch path.
     */
    ProjectLocal getProjectLocal(ProjectPath projectPath);

    ProjectKey getProjectKey(ProjectPath projectPath);

    ProjectLocal getProjectLocal(ProjectKey projectKey) throws NoSuchObjectException;

    ProjectPath getProjectPath(Project project);

    ProjectPath getProjectPath(ProjectKey projectKey) throws NoSuchObjectException;

    /**
     * The fullPath and findIds flags are passed by the caller; the ProjectLocal overload takes no
     * flags and declares no exception.
     */
    ProjectDO getProjectData(ProjectKey projectKey, boolean fullPath, boolean findIds) throws NoSuchObjectException;

    ProjectDO getProjectData(ProjectLocal project);

    DetailedProjectList getDetailedSubprojectList(ProjectKey projectKey, Filter filter)
        throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Returns a plain int count and can fail on a missing key or a permission denial.
     */
    int getSubprojectCount(ProjectKey projectKey) throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Both overloads return a raw List and declare NoSuchObjectException whether the project is
     * given by key or by path.
     */
    List getAllChildProjectPaths(ProjectKey projectKey) throws NoSuchObjectException;

    List getAllChildProjectPaths(ProjectPath projectPath) throws NoSuchObjectException;

    ProjectList getAllDescendants(ProjectKey projectKey) throws NoSuchObjectException;

    List getAllAncestors(ProjectKey projectKey) throws NoSuchObjectException;

    ProjectList getSubprojectList(ProjectKey projectKey) throws NoSuchObjectException, RBACPermissionDeniedException;

    ProjectList getSubprojectList(ProjectKey projectKey, boolean fullPath)
        throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Adds a depth argument to the subproject listing.
     */
    ProjectList getSubprojectList(ProjectKey projectKey, int depth) throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Rejects the update with VersionMismatchException, so callers must handle a version conflict.
     */
    void setProjectData(ProjectLocal project, ProjectDO projectData) throws VersionMismatchException;

    /**
     * Every delete overload declares ParentRoleUsedInChildProjectsException and
     * ChildProjectsFoundException.
     */
    void deleteProjectAndContainedItemsSynchronously(ProjectLocal project, boolean removeFromParents) throws ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;

    /**
     * The widest delete overload, with separate asynchronous, removeSubprojects and
     * removeFromParents flags.
     */
    void deleteProject(ProjectLocal project, boolean asynchronous, boolean removeSubprojects, boolean removeFromParents) throws ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;

    void deleteProject(ProjectLocal project) throws ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;

    void deleteProject(ProjectLocal project, boolean isProjectGroup) throws ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;

    /**
     * Listing overloads vary by a fullPath flag and by the result type; each can throw a syntax or
     * permission exception.
     */
    ProjectList getProjectList(Filter filter) throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    ProjectList getProjectList(Filter filter, boolean fullPath) throws SearchQuerySyntaxException,
                                                                       RBACPermissionDeniedException;

    ProjectList getNoDetailProjectList(Filter filter) throws
                                                      SearchQuerySyntaxException, RBACPermissionDeniedException;

    DetailedProjectList getDetailedProjectList(Filter filter, boolean fullPath)
        throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * Takes the resource as a string id together with an RBAC Operation.
     */
    ProjectList getProjectsForOperation(String username, Operation operation, String resourceId)
        throws InvalidUsernameException;

    /**
     * Takes separate filters for projects and for categories.
     */
    ExtraDetailedProjectList searchProjectsAndCategories(Filter projectFilter, Filter categoryFilter)
        throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Takes a FolderPath, an array of FolderPaths, a Filter and a PostProcessorFilter.
     */
    ExtraDetailedProjectList getExtraDetailedProjectList(FolderPath folderPath,
                                                         FolderPath[] blackouted,
                                                         Filter filter,
                                                         PostProcessorFilter postProcessorFilter)
        throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Answers with a boolean instead of NoSuchObjectException.
     */
    boolean doesProjectExist(ProjectPath projectPath);

    void initializeProjectHierarchy();

    boolean isSubProject(ProjectLocal project, ProjectLocal possibleSubproject);

    boolean isChildProject(ProjectLocal possibleChildProject, ProjectLocal project);

    void enableApplication(ProjectLocal project, String applicationName);

    void createDefaultProjectHome(ProjectDO projectData, boolean isNew);

    void enableAllApplications(ProjectKey projectKey) throws NoSuchObjectException;

    void disableApplication(ProjectLocal project, String applicationName);

    /**
     * Both restricted-member lists take a ProjectKey, return a raw List and, unlike most key-based
     * methods, declare no checked exception.
     */
    List listRestrictedMembers(ProjectKey projectKey);

    List listActiveRestrictedMembers(ProjectKey key);

    PathList listAncestors(Path path);

    /**
     * Takes a raw list of project ids and returns the result as NamedValues.
     */
    NamedValues getProjectsHierarchy(List projectIds);

    String getProjectHierarchy(String projectId);

    DataList getProjectHierarchyPathDataList(String projectId);

    String getPrimaryParent(String id);

    /**
     * Takes a raw list of ids and returns a single ProjectAdminsInfo for all of them.
     */
    ProjectAdminsInfo getProjectAdmins(List projectIds);

    List getPrimaryParents(String coreId);

    /**
     * The quota is a long; setting it can be refused by RBAC, while reading it can fail only on a
     * missing key.
     */
    void setProjectQuota(ProjectKey projectKey, long quota) throws NoSuchObjectException, RBACPermissionDeniedException;

    long getProjectQuota(ProjectKey projectKey) throws NoSuchObjectException;

    /**
     * Takes the project as a ProjectLocal together with a Filter.
     */
    DetailedProjectList getPotentialParentProjects(ProjectLocal project, Filter filter)
        throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException;

    void initializeSourceForge();

    void migrateProjectsToUseProjectPages();

    /**
     * Parameter names come as a Collection and their types as a parallel Object array, and the
     * result is a raw Collection.
     */
    Collection executeQuery(AbstractQuery query, Collection parameterNames, Object[] parameterTypes);

    void setCreatedByUser(String username);

    /**
     * Both forms take a project name and return a String; only this one also takes a project id.
     */
    String findNewId(String projectId, String projectName);

    String findNewIdWithoutProject(String projectName);

    void migrateRemotePublishing();

    /**
     * includeSelf controls whether the project itself is part of the result.
     */
    List getAllParents(String projectID, boolean includeSelf);

    /**
     * Redeclared from SfSessionLocal.
     */
    @Override
    String getContextClass();
}
