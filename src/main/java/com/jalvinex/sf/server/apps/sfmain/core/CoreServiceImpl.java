/*
 * Acts as the core service for projects, folders, items, preferences, item locks and per-thread
 * transaction context, mostly by turning keys or paths into local entity handles and passing the
 * work to helper beans that are created on first use. start checks the schema version and license,
 * registers event listeners, creates the project cache and builds the project hierarchy before the
 * hierarchy listeners are attached, and stop deletes two named caches. Many mutating calls first
 * run checkForReadOnly, which throws when the license is not valid. The transaction key lives in a
 * static ThreadLocal that the setTransactionContext methods fill and clearTransactionContext
 * empties after notifying the lock managers. Several list and count queries turn a permission
 * denial into an empty result or zero.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.client.util.PropertyOverridesMessageResources;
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
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterAndCombiner;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.filter.PostProcessorFilter;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.MessageBundleCache;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.access.LicenseControl;
import com.jalvinex.sf.server.apps.sfmain.application.ObjectTypeHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.application.ObjectTypeHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.event.CustomEventProcessor;
import com.jalvinex.sf.server.apps.sfmain.messaging.TemplateFileLoader;
import com.jalvinex.sf.server.apps.sfmain.schemaversion.SchemaVersionHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.schemaversion.SchemaVersionHelperUtil;
import com.jalvinex.sf.server.common.querygenerator.AbstractQuery;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DetailedProjectList;
import com.jalvinex.sf.server.services.core.ExtraDetailedProjectList;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ItemList;
import com.jalvinex.sf.server.services.core.LockInfo;
import com.jalvinex.sf.server.services.core.MostActiveProjectList;
import com.jalvinex.sf.server.services.core.NoActiveTransactionException;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.core.PathList;
import com.jalvinex.sf.server.services.core.Project;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.ProjectMemberListFilter;
import com.jalvinex.sf.server.services.core.ProjectMembershipRequestDO;
import com.jalvinex.sf.server.services.core.ProjectMembershipRequestList;
import com.jalvinex.sf.server.services.core.ProjectRequestDO;
import com.jalvinex.sf.server.services.core.ProjectRequestList;
import com.jalvinex.sf.server.services.core.RemoveOnlyProjectAdminException;
import com.jalvinex.sf.server.services.core.VersionInformationList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Implements CoreService on top of the Service lifecycle of initialize, start, stop and status.
 * Each instance holds its own listener objects, helper references and statistics flag, while the
 * transaction key slot is static and so shared by every instance on a given thread.
 */
public class CoreServiceImpl extends Service implements CoreService
{
    /**
     * The filter and listener objects are built once with the instance, so start registers these
     * same objects with the event service. Each listener is paired with the filter that decides
     * which events reach it.
     */
    private ProjectActivityFilter mProjectActivityFilter = new ProjectActivityFilter();
    private ProjectMembershipFilter mProjectMembershipFilter = new ProjectMembershipFilter();
    private ProjectActivityListener mProjectActivityListener = new ProjectActivityListener();
    private ProjectMembershipListener mProjectMembershipListener = new ProjectMembershipListener();
    /**
     * The folder delete listener supplies its own filter through getEventFilter, so no separate
     * filter field is kept for it.
     */
    private FolderDeleteListener mFolderDeleteListener = new FolderDeleteListener();
    /**
     * Per-thread Boolean flag read by isIgnoreStatistics. An unset slot reads as false. The
     * project deletion methods set it to true for the length of the deletion and back to false in
     * a finally block. Because the field is not static, each service instance has its own slot.
     */
    private ThreadLocal mIgnoreStatistics = new ThreadLocal();
    /**
     * Holds the current thread's TransactionKey, or null when no transaction context is active. It
     * is static, so every CoreServiceImpl instance on the same thread sees the same key.
     */
    private static ThreadLocal smTransactionKey = new ThreadLocal();
    /**
     * Shared logger, used here only to record the permission denial swallowed by
     * getNoDetailProjectList.
     */
    private static final Logger smLogger = Logger.getLogger(CoreServiceImpl.class);

    /**
     * Each helper reference starts null and is filled by its private getter on first use. Later
     * calls return the stored bean, so one helper instance serves all calls made through this
     * service object.
     */
    private ProjectHelperLocal mProjectHelperLocal = null;
    private FolderHelperLocal mFolderHelperLocal = null;
    private ItemHelperLocal mItemHelperLocal = null;
    private ObjectTypeHelperLocal mObjectTypeHelperLocal = null;
    private ProjectMembershipRequestHelperLocal mProjectMembershipRequestHelperLocal = null;
    private ProjectActivityHelperLocal mProjectActivityHelperLocal = null;
    private ProjectRequestHelperLocal mProjectRequestHelperLocal = null;
    private SchemaVersionHelperLocal mSchemaVersionHelperLocal = null;

    /**
     * Initialization is passed entirely to the project helper. Any SfApplicationException it
     * raises reaches the service framework unchanged.
     */
    public void initialize(ServiceMetaData serviceInfo) throws SfApplicationException
    {
        getProjectHelper().initializeSourceForge();
    }

    /**
     * Runs the query through the project helper with the given target collection and parameters,
     * and returns whatever collection the helper hands back.
     */
    public Collection executeQuery(AbstractQuery query, Collection dataList, Object[] params)
    {
        return getProjectHelper().executeQuery(query, dataList, params);
    }

    /**
     * The order of steps matters. The schema and license checks run first so that a failure stops
     * startup before any listener or cache exists. The hierarchy is then loaded and the cache
     * marked ready before its listeners are registered.
     */
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException
    {
        // Check whether schema version is compatible
        getSchemaVersionHelper().verifySchemaVersion();

        // Make sure the license is still valid
        LicenseControl.getInstance().calculateExpiration(false);

        // The project cache listener is registered twice with the same filter, once as an
        // asynchronous listener and once as a synchronous one, so it is called on both delivery
        // paths for matching events.
        EventService eventService = ServiceUtil.getEventService();
        eventService.registerAsynchronousEventListener(
            ProjectCache.getEventListener(), ProjectCache.getEventFilter());

        eventService.registerEventListener(
            ProjectCache.getEventListener(), ProjectCache.getEventFilter());

        // Activity updates are delivered asynchronously and membership changes synchronously. The
        // folder delete listener is also asynchronous.
        eventService.registerAsynchronousEventListener(mProjectActivityListener,
            mProjectActivityFilter);
        eventService.registerEventListener(mProjectMembershipListener,
            mProjectMembershipFilter);
        eventService.registerAsynchronousEventListener(mFolderDeleteListener,
            mFolderDeleteListener.getEventFilter());

        // A fresh CustomEventDelegator and CustomEventFilter pair is made for each registration,
        // so the synchronous and asynchronous paths each get their own objects.
        eventService.registerEventListener(new CustomEventProcessor.CustomEventDelegator(),
            new CustomEventProcessor.CustomEventFilter());
        eventService.registerAsynchronousEventListener(new CustomEventProcessor.CustomEventDelegator(),
            new CustomEventProcessor.CustomEventFilter());
        // The cache is created under the name ProjectDOCache. stop deletes it by the same name, so
        // the two literals must stay identical.
        CacheService cacheService = ServiceUtil.getCacheService();
        cacheService.createCache("ProjectDOCache", 200, 86400000L);
        // The full project hierarchy is built before setCacheReady is called, and the hierarchy
        // listeners are registered only after that, so events are applied only to an already
        // loaded cache.
        getProjectHelper().initializeProjectHierarchy();
        ProjectHierarchyCache.setCacheReady();
        // Hierarchy listeners are registered only once the cache is ready.
        eventService.registerEventListener(ProjectHierarchyCache.getEventListener(),
            ProjectHierarchyCache.getEventFilter());
        // The project delete listener is registered with the same filter as the general hierarchy
        // listener.
        eventService.registerEventListener(ProjectHierarchyCache.getProjectDeleteEventListener(),
            ProjectHierarchyCache.getEventFilter());
    }

    /**
     * Deletes TemplatedObjectsCache and the ProjectDOCache created in start.
     */
    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException
    {
        CacheService cacheService = ServiceUtil.getCacheService();
        cacheService.deleteCache("TemplatedObjectsCache");
        cacheService.deleteCache("ProjectDOCache");
    }

    /**
     * Returns the same fixed text on every call, whatever the state of the service.
     */
    public String status(ServiceMetaData serviceInfo) throws SfApplicationException
    {
        return "Service running normally.";
    }

    /**
     * The finder is called only for its side effect on pending changes. Its result is thrown away,
     * and a FinderException is treated as normal, so this method never fails on a finder error.
     */
    public void flushPendingChanges()
    {
        try
        {
            ProjectUtil.localHome().findToFlushChanges();
        }
        catch ( FinderException e )
        {
            // a FinderException is OK - don't propagate
        }
    }

    /**
     * Creates a top-level project under the projects branch for the current session user. The
     * read-only check runs before anything else, so an invalid license stops creation before any
     * lookup is done.
     */
    public ProjectDO createProject(String projectName, String title, String description) throws RBACPermissionDeniedException,
        ObjectAlreadyExistsException, BadParameterException, InvalidNameException
    {
        checkForReadOnly();

        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO userData = authService.getCurrentUserData();

        String founderUsername;
        // A super user is not recorded as founder: founderUsername stays null. Any other user
        // passes their own username. For example, an ordinary logged-in user becomes the founder
        // of the project they create.
        if ( userData.getIsSuperUser() )
        {
            founderUsername = null;
        }
        else
        {
            founderUsername = userData.getUsername();
        }

        // New top-level projects are always placed under the PROJECTS_BRANCH project. The path
        // lookup declares no checked exception.
        ProjectLocal project = getProjectLocal(ProjectPath.PROJECTS_BRANCH);

        try
        {
            return getProjectHelper().createProject(project, projectName, title,
                    description, founderUsername);
        }
        catch ( InvalidUsernameException e )
        {
            // The founder name comes from the current session's own user data, not from the
            // caller, so a rejected username is treated as a system error rather than declared to
            // the caller.
            throw new SfSystemException(e);
        }
    }

    /**
     * Same founder rules as createProject, but calls the helper's variant that creates the project
     * without a home page.
     */
    public ProjectDO createProjectWithoutHomePage(String projectName, String title,
                                                  String description)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException,
                    BadParameterException, InvalidNameException
    {
        checkForReadOnly();

        // The founder rule is the same: a super user gives a null founder, and anyone else gives
        // their own username.
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO userData = authService.getCurrentUserData();

        String founderUsername;
        if ( userData.getIsSuperUser() )
        {
            founderUsername = null;
        }
        else
        {
            founderUsername = userData.getUsername();
        }

        ProjectLocal project = getProjectLocal(ProjectPath.PROJECTS_BRANCH);

        try
        {
            return getProjectHelper().createProjectWithoutHomePage(project, projectName, title,
                    description, founderUsername);
        }
        catch ( InvalidUsernameException e )
        {
            // As in createProject, a username taken from the session that the helper rejects is
            // wrapped as a system error.
            throw new SfSystemException(e);
        }
    }

    /**
     * Creates a subproject under the project named by parentId, with the founder chosen from the
     * session user as in the other overloads.
     */
    public ProjectDO createProject(ProjectKey parentId, String projectName, String title,
            String description) throws RBACPermissionDeniedException, NoSuchObjectException,
            ObjectAlreadyExistsException, BadParameterException, InvalidNameException
    {
        checkForReadOnly();

        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO userData = authService.getCurrentUserData();

        String founderUsername;
        if ( userData.getIsSuperUser() )
        {
            founderUsername = null;
        }
        else
        {
            founderUsername = userData.getUsername();
        }

        try
        {
            // getProjectLocal(parentId) is evaluated before the helper call, so an unknown parent
            // key ends the call with NoSuchObjectException and creates nothing.
            return getProjectHelper().createProject(getProjectLocal(parentId), projectName,
                    title, description, founderUsername);
        }
        catch ( InvalidUsernameException e )
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * The founder username is supplied by the caller, so InvalidUsernameException is declared and
     * passed through rather than wrapped. There are no super-user rules here; the helper receives
     * exactly the given name.
     */
    public ProjectDO createProject(ProjectKey parentId, String projectName, String title,
        String description, String founderUsername) throws RBACPermissionDeniedException,
        NoSuchObjectException, ObjectAlreadyExistsException, BadParameterException, InvalidUsernameException, InvalidNameException
    {
        checkForReadOnly();
        return getProjectHelper().createProject(getProjectLocal(parentId), projectName, title, description, founderUsername);
    }

    /**
     * Records a request for a new top-level project instead of creating it. It checks read-only
     * mode, looks up the projects branch, and refuses in hosted mode.
     */
    public ProjectRequestDO createProjectRequest(String projectName, String title,
        String description, ProjectKey templateId) throws ObjectAlreadyExistsException,
        BadParameterException, RBACPermissionDeniedException, InvalidNameException
    {
        checkForReadOnly();
    
        ProjectLocal project = getProjectLocal(ProjectPath.PROJECTS_BRANCH);

        // In hosted mode project requests are refused for every user with
        // RBACPermissionDeniedException, before the request helper is reached.
        if (ServiceUtil.getConfigurationService().getConfiguration().getIsHostedMode())
        {
            throw new RBACPermissionDeniedException();
        }
        return getProjectRequestHelper().createProjectRequest(project, projectName, title, description, templateId);
    }

    /**
     * Same as the overload above, and also passes the integrated application parameter map to the
     * request helper unchanged.
     */
    public ProjectRequestDO createProjectRequest(String projectName, String title,
            String description, ProjectKey templateId, Map integratedAppParam) throws ObjectAlreadyExistsException,
            BadParameterException, RBACPermissionDeniedException, InvalidNameException
    {
        ProjectLocal project = getProjectLocal(ProjectPath.PROJECTS_BRANCH);

        // The same hosted-mode refusal applies to this overload.
        if (ServiceUtil.getConfigurationService().getConfiguration().getIsHostedMode())
        {
            throw new RBACPermissionDeniedException();
        }
        return getProjectRequestHelper().createProjectRequest(project, projectName, title, description, templateId, integratedAppParam);
    }

    /**
     * Reads the stored data of a project request through the request helper. An unknown request
     * key gives NoSuchObjectException.
     */
    public ProjectRequestDO getProjectRequestData(RequestKey requestKey) throws NoSuchObjectException
    {
        checkForReadOnly();
        return getProjectRequestHelper().getProjectRequestData(requestKey);
    }

    /**
     * Approving a request runs through the request helper, which receives the comment and the
     * template key to apply. Templating failures reach the caller as
     * ApplicationTemplatingException.
     */
    public ProjectDO approveProjectRequest(RequestKey requestKey,
                                           String comment, ProjectKey templateId)
            throws NoSuchObjectException,
            RBACPermissionDeniedException, ObjectAlreadyExistsException,
            InvalidRequestStateException, BadParameterException, InvalidNameException,
            ApplicationTemplatingException
    {
        checkForReadOnly();
        return getProjectRequestHelper().approveProjectRequest(requestKey, comment, templateId);
    }

    /**
     * Rejects the request after the read-only check. State and permission errors come from the
     * request helper.
     */
    public void rejectProjectRequest(RequestKey requestKey,
                                     String comment)
            throws NoSuchObjectException,
            RBACPermissionDeniedException,
            InvalidRequestStateException
    {
        checkForReadOnly();
        getProjectRequestHelper().rejectProjectRequest(requestKey, comment);
    }

    /**
     * The project is resolved first, so an unknown project key gives NoSuchObjectException before
     * the helper ever looks at the username.
     */
    public boolean isProjectMember(ProjectKey projectId, String username) throws NoSuchObjectException,
        InvalidUsernameException
    {
        return getProjectHelper().isProjectMember(getProjectLocal(projectId), username);
    }

    /**
     * Same check by user key. No username resolution is needed, so only NoSuchObjectException can
     * be declared.
     */
    public boolean isProjectMember(ProjectKey projectId, UserKey userKey) throws NoSuchObjectException
    {
        return getProjectHelper().isProjectMember(getProjectLocal(projectId), userKey);
    }

    /**
     * Sets a project's parent by string ids, or removes all its parents when parentProjectId is
     * empty. Each id is checked by validateProject, and the failure is mapped to a distinct
     * exception so the caller can tell which id was bad.
     */
    public void addProjectParent(String projectId, String parentProjectId)
            throws SelfParentException,
            InvalidParentProjectException,
            ParentProjectPermissionDeniedException,
            InvalidProjectIdException,
            InvalidParentProjectIdException,
            RBACPermissionDeniedException,
            ChangeParentNotAllowedException,
            ParentRoleUsedInChildProjectsException
    {
        // Check for invalid project keys first
        try
        {
            // The child project is validated first. An unknown id or a special branch becomes
            // InvalidProjectIdException, and that exception keeps the original cause.
            validateProject(new ProjectKey(projectId));
        }
        catch ( NoSuchObjectException e )
        {
            throw new InvalidProjectIdException(projectId, e);
        }
        // An empty parent id, as judged by StringUtil.isEmptyContents, turns this call into a
        // removal of every parent of the project.
        if ( StringUtil.isEmptyContents(parentProjectId) )
        {
            // Remove all project parents
            getProjectHelper().removeProjectParents(projectId);
        }
        else
        {
            try
            {
                // The parent is validated only when one is given. A failure here is reported as
                // InvalidParentProjectIdException, which keeps it apart from a bad child id.
                validateProject(new ProjectKey(parentProjectId));
            }
            catch ( NoSuchObjectException e )
            {
                throw new InvalidParentProjectIdException(parentProjectId, e);
            }
            // Rules such as self-parenting, permissions and role use in child projects are
            // enforced by the helper and reported through the exceptions this method declares.
            getProjectHelper().addProjectParent(projectId, parentProjectId);
        }

    }

    /**
     * Validates the project id the same way addProjectParent does, then removes all parents
     * through the helper.
     */
    public void removeProjectParents(String projectId)
            throws InvalidProjectIdException, RBACPermissionDeniedException,
            ParentRoleUsedInChildProjectsException
    {
        try
        {
            validateProject(new ProjectKey(projectId));
        }
        catch ( NoSuchObjectException e )
        {
            throw new InvalidProjectIdException(projectId, e);
        }
        getProjectHelper().removeProjectParents(projectId);
    }

    /**
     * The project path lookup throws NoSuchObjectException for an unknown key. A key that resolves
     * to a special branch is reported as the same exception, so branches can never be used as a
     * child or a parent.
     */
    private void validateProject(ProjectKey projectKey) throws NoSuchObjectException
    {
        // This will throw if project doesn't exist
        ProjectPath projectPath = getProjectPath(projectKey);

        if ( ProjectPath.isSpecialBranch(projectPath) )
        {
            throw new NoSuchObjectException(projectKey);
        }
    }

    /**
     * Resolves the project, then adds the member by username through the helper. Permission checks
     * happen inside the helper.
     */
    public void addProjectMember(ProjectKey projectId, String username) throws NoSuchObjectException,
            InvalidUsernameException, RBACPermissionDeniedException
    {
        getProjectHelper().addProjectMember(getProjectLocal(projectId), username);
    }

    /**
     * The helper may refuse with RemoveOnlyProjectAdminException. The forced variant below
     * declares no such exception.
     */
    public void removeProjectMember(ProjectKey projectId, String username) throws NoSuchObjectException,
            InvalidUsernameException, RemoveOnlyProjectAdminException
    {
        getProjectHelper().removeProjectMember(getProjectLocal(projectId), username);
    }

    /**
     * Removes the member through the helper's forced path. That path does not declare
     * RemoveOnlyProjectAdminException.
     */
    public void removeProjectMemberForced(ProjectKey projectId, String username)
            throws NoSuchObjectException, InvalidUsernameException
    {
        getProjectHelper().removeProjectMemberForced(getProjectLocal(projectId), username);
    }

    /**
     * Lists members whose status equals UserStatus.ACTIVE. The false argument leaves out users who
     * only hold inherited role permissions.
     */
    public ProjectMemberList getActiveProjectMembers(ProjectKey projectId) throws NoSuchObjectException
    {
        Filter activeFilter = StringFilter.newEqualsFilter(ProjectMemberListFilter.STATUS,
                UserStatus.ACTIVE.getValue());
        try
        {
            return getProjectHelper().getProjectMembers(getProjectLocal(projectId), activeFilter, false);
        }
        catch ( SearchQuerySyntaxException e )
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * Passes -1 for both the start and end bounds to the paged overload, together with the
     * caller's filter.
     */
    public ProjectMemberList getActiveProjectMembers(ProjectKey projectId, Filter filter)
            throws SearchQuerySyntaxException, NoSuchObjectException
    {
        return getActiveProjectMembers(projectId, filter, -1, -1);
    }

    /**
     * The caller's filter is combined with the active-status filter through a FilterAndCombiner,
     * so members must match both filters. Syntax errors in the caller's filter are declared rather
     * than wrapped.
     */
    public ProjectMemberList getActiveProjectMembers(ProjectKey projectId, Filter filter, int startWith, int endAt)
            throws SearchQuerySyntaxException, NoSuchObjectException
    {
        Filter activeFilter = StringFilter.newEqualsFilter(ProjectMemberListFilter.STATUS,
                UserStatus.ACTIVE.getValue());
        FilterCombiner andCombiner = new FilterAndCombiner(new Filter[]{filter, activeFilter});
        return getProjectHelper().getProjectMembers(getProjectLocal(projectId),
                andCombiner, false, startWith, endAt);
    }

    /**
     * The flag decides whether users who hold role permissions only through inheritance are
     * included in the list.
     */
    public ProjectMemberList getProjectMembers(ProjectKey projectId,
                                               boolean includeUsersHavingInheritedRolePermissions) throws NoSuchObjectException
    {
        return getProjectHelper().getProjectMembers(getProjectLocal(projectId),
                includeUsersHavingInheritedRolePermissions);
    }

    /**
     * Same as above with an extra caller filter. Its syntax errors are passed to the caller.
     */
    public ProjectMemberList getProjectMembers(ProjectKey projectId, Filter filter,
                                               boolean includeUsersHavingInheritedRolePermissions) throws SearchQuerySyntaxException, NoSuchObjectException
    {
        return getProjectHelper().getProjectMembers(getProjectLocal(projectId), filter,
                includeUsersHavingInheritedRolePermissions);
    }

    /**
     * Resolves the project and lists the users the helper reports as posters for the given forum
     * names.
     */
    public UserList getProjectPosters(ProjectKey projectId, String[] forums) throws NoSuchObjectException
    {
        return getProjectHelper().getProjectPosters(getProjectLocal(projectId), forums);
    }

    /**
     * The one-argument form leaves the inherited-groups choice to the helper. The overloads below
     * set it explicitly or add a filter.
     */
    public GroupList getProjectGroups(ProjectKey projectId) throws NoSuchObjectException
    {
        return getProjectHelper().getProjectGroups(getProjectLocal(projectId));
    }

    public GroupList getProjectGroups(ProjectKey projectId, boolean includeInheritedGroups) throws NoSuchObjectException
    {
        return getProjectHelper().getProjectGroups(getProjectLocal(projectId), includeInheritedGroups);
    }

    public GroupList getProjectGroups(ProjectKey projectId, Filter filter)
            throws NoSuchObjectException, SearchQuerySyntaxException
    {
        return getProjectHelper().getProjectGroups(getProjectLocal(projectId), filter);
    }

    /**
     * The folder key is resolved to its local entity first. The recursive flag is passed to the
     * helper, which decides how far below the folder to look.
     */
    public UserList getProjectMembersAndAssignedMembers(FolderKey folderId, boolean recursive)
        throws NoSuchObjectException
    {
        return getProjectHelper().getProjectMembersAndAssignedMembers(
                getFolderLocal(folderId), recursive);
    }

    /**
     * Like the method above, but the helper lists project members together with the users who
     * created items under the folder.
     */
    public ProjectMemberList getProjectMembersAndItemCreators(FolderKey folderId,
                                                              boolean recursive) throws NoSuchObjectException
    {
        return getProjectHelper().getProjectMembersAndItemCreators(getFolderLocal(folderId), recursive);
    }

    /**
     * Unlike most folder methods, the raw folder key is passed to the helper without resolving the
     * folder here first.
     */
    public VersionInformationList getVersionInformationList(FolderKey folderId)
            throws NoSuchObjectException
    {
        return getFolderHelper().getVersionInformationList(folderId);
    }

    /**
     * Same folder resolution as the other member-listing methods. The helper adds users who edited
     * items under the folder.
     */
    public ProjectMemberList getProjectMembersAndItemEditors(FolderKey folderId,
                                                             boolean recursive) throws NoSuchObjectException
    {
        return getProjectHelper().getProjectMembersAndItemEditors(getFolderLocal(folderId), recursive);
    }

    /**
     * Same folder resolution. The helper adds users who created folders under the given folder.
     */
    public ProjectMemberList getProjectMembersAndFolderCreators(FolderKey folderId,
                                                                boolean recursive) throws NoSuchObjectException
    {
        return getProjectHelper().getProjectMembersAndFolderCreators(getFolderLocal(folderId), recursive);
    }

    /**
     * The getUserProjects overloads differ only in the optional hierarchy-path and include-parent
     * flags, which are passed to the helper as given.
     */
    public ProjectList getUserProjects(String username) throws InvalidUsernameException
    {
        return getProjectHelper().getUserProjects(username);
    }

    public ProjectList getUserProjects(String username, boolean fetchHierarchyPath)
        throws InvalidUsernameException
    {
        return getProjectHelper().getUserProjects(username, fetchHierarchyPath);
    }

    public ProjectList getUserProjects(String username, boolean fetchHierarchyPath,
        boolean includeParent) throws InvalidUsernameException
    {
        return getProjectHelper().getUserProjects(username, fetchHierarchyPath, includeParent);
    }

    /**
     * The getProjectsForUser overloads are a separate helper query from getUserProjects. They
     * likewise pass the optional hierarchy-path flag through.
     */
    public ProjectList getProjectsForUser(String username) throws InvalidUsernameException
    {
        return getProjectHelper().getProjectsForUser(username);
    }

    public ProjectList getProjectsForUser(String username, boolean fetchHierarchyPath)
            throws InvalidUsernameException
    {
        return getProjectHelper().getProjectsForUser(username, fetchHierarchyPath);
    }

    /**
     * Maps a project path to its key through the helper, with no checked exception declared.
     */
    public ProjectKey getProjectKey(ProjectPath projectPath)
    {
        return getProjectHelper().getProjectKey(projectPath);
    }

    /**
     * Resolves the folder, then goes to its owning project entity to read the key. An unknown
     * folder key gives NoSuchObjectException.
     */
    public ProjectKey getFolderProjectKey(FolderKey folderKey) throws NoSuchObjectException
    {
        FolderLocal folderLocal = getFolderLocal(folderKey);
        return folderLocal.getProjectLocal().key();
    }

    /**
     * The returned Project is the local entity itself. Other methods in this class cast Project
     * and Folder handles back to their local types, so handles should come from methods like this
     * one.
     */
    public Project getProjectHandle(ProjectKey projectKey) throws NoSuchObjectException
    {
        return getProjectLocal(projectKey);
    }

    /**
     * Private resolvers that turn a path or a key into a ProjectLocal. Only the key form declares
     * NoSuchObjectException.
     */
    private ProjectLocal getProjectLocal(ProjectPath projectPath)
    {
        return getProjectHelper().getProjectLocal(projectPath);
    }

    private ProjectLocal getProjectLocal(ProjectKey projectKey) throws NoSuchObjectException
    {
        return getProjectHelper().getProjectLocal(projectKey);
    }

    /**
     * The path of a Project handle is computed by the project helper.
     */
    public ProjectPath getProjectPath(Project project)
    {
        return getProjectHelper().getProjectPath(project);
    }

    public ProjectPath getProjectPath(ProjectKey projectKey) throws NoSuchObjectException
    {
        return getProjectHelper().getProjectPath(projectKey);
    }

    /**
     * Short form that asks for neither the parent project id nor the hierarchy path.
     */
    public ProjectDO getProjectData(ProjectKey projectKey) throws NoSuchObjectException
    {
        return getProjectData(projectKey, false, false);
    }

    /**
     * The two flags add the parent project id and the hierarchy path to the returned data object.
     */
    public ProjectDO getProjectData(ProjectKey projectKey, boolean includeParentProjectId,
                                    boolean includeHierarchyPath) throws NoSuchObjectException
    {
        return getProjectHelper().getProjectData(projectKey, includeParentProjectId, includeHierarchyPath);
    }

    /**
     * Permission denials are declared here and passed to the caller, unlike the project list
     * methods further down.
     */
    public ProjectList getDetailedSubprojectList(ProjectKey projectKey, Filter filters)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException
    {
        return getProjectHelper().getDetailedSubprojectList(projectKey, filters);
    }

    /**
     * A permission denial is reported as a count of 0, so a caller cannot tell an inaccessible
     * project from one that has no subprojects.
     */
    public int getSubprojectCount(ProjectKey projectKey) throws NoSuchObjectException
    {
        try
        {
            return getProjectHelper().getSubprojectCount(projectKey);
        }
        catch ( RBACPermissionDeniedException e )
        {
            return 0;
        }
    }

    /**
     * These hierarchy methods, by key or by path, return the helper's lists unchanged.
     */
    public List<String> getAllChildProjectPaths(ProjectKey projectKey) throws NoSuchObjectException {
        return getProjectHelper().getAllChildProjectPaths(projectKey);
    }

    @Override
    public List<String> getAllChildProjectPaths(ProjectPath projectPath) throws NoSuchObjectException {
        return getProjectHelper().getAllChildProjectPaths(projectPath);
    }

    public ProjectList getAllDescendants(ProjectKey projectKey) throws NoSuchObjectException {
        return getProjectHelper().getAllDescendants(projectKey);
    }

    public List<String> getAllAncestors(ProjectKey projectKey) throws NoSuchObjectException {
        return getProjectHelper().getAllAncestors(projectKey);
    }

    /**
     * The getSubprojectList overloads pass permission denials to the caller. They differ only in
     * the hierarchy-path flag or the count passed to the helper.
     */
    public ProjectList getSubprojectList(ProjectKey projectKey) throws NoSuchObjectException,
        RBACPermissionDeniedException
    {
        return getProjectHelper().getSubprojectList(projectKey);
    }

    public ProjectList getSubprojectList(ProjectKey projectKey, boolean fetchHierarchyPath)
            throws NoSuchObjectException, RBACPermissionDeniedException
    {
        return getProjectHelper().getSubprojectList(projectKey, fetchHierarchyPath);
    }

    public ProjectList getSubprojectList(ProjectKey projectKey, int count)
            throws NoSuchObjectException, RBACPermissionDeniedException
    {
        return getProjectHelper().getSubprojectList(projectKey, count);
    }

    /**
     * The project is found through the id held in the data object, which is cast to ProjectKey. A
     * data object with some other key type fails that cast. Version conflicts come from the helper
     * as VersionMismatchException.
     */
    public void setProjectData(ProjectDO projectData)
            throws VersionMismatchException, NoSuchObjectException
    {
        getProjectHelper().setProjectData(
                getProjectLocal((ProjectKey) projectData.getId()), projectData);
    }

    /**
     * A permission denial becomes an empty MostActiveProjectList rather than an exception. The
     * count is passed to the helper as given.
     */
    public MostActiveProjectList listMostActiveProjects(int count)
    {
        try
        {
            return getProjectActivityHelper().listMostActiveProjects(count);
        }
        catch ( RBACPermissionDeniedException e )
        {
            return new MostActiveProjectList();
        }
    }

    /**
     * The form without a count leaves the list size to the helper and gives an empty list on
     * denial.
     */
    public MostActiveProjectList listMostActiveProjects()
    {
        try
        {
            return getProjectActivityHelper().listMostActiveProjects();
        }
        catch ( RBACPermissionDeniedException e )
        {
            return new MostActiveProjectList();
        }
    }

    /**
     * Gives a new empty HashMap when the caller lacks permission, so callers can iterate without
     * null checks.
     */
    public Map getProjectLastActivityMap()
    {
        try
        {
            return getProjectActivityHelper().getProjectLastActivityMap();
        }
        catch ( RBACPermissionDeniedException e )
        {
            return new HashMap();
        }
    }

    /**
     * Deletes the project and its items synchronously with statistics ignored on this thread. The
     * finally block resets the flag to false even when the deletion throws.
     */
    public void deleteProjectAndContainedItemsSynchronously(ProjectKey projectId, boolean noNotification)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException
    {
        checkForReadOnly();
        setIgnoreStatistics(true);
        try
        {
            getProjectHelper().deleteProjectAndContainedItemsSynchronously(
                    getProjectLocal(projectId), noNotification);
        }
        finally
        {
            setIgnoreStatistics(false);
        }
    }

    /**
     * Deletion through this overload refuses project groups by reporting them as
     * NoSuchObjectException. The statistics flag is set around the helper call and cleared in
     * finally.
     */
    public void deleteProject(ProjectKey projectId) throws NoSuchObjectException,
        ParentRoleUsedInChildProjectsException, ChildProjectsFoundException
    {
        ProjectLocal project = getProjectLocal(projectId);
        // A project group path is reported as not found rather than as a permission error, so
        // groups look absent to this call.
        if ( project.getProjectPath().isProjectGroup() )
        {
            throw new NoSuchObjectException(projectId);
        }
        checkForReadOnly();
        setIgnoreStatistics(true);
        try
        {
            getProjectHelper().deleteProject(project);
        }
        finally
        {
            setIgnoreStatistics(false);
        }
    }

    /**
     * Same group refusal and statistics handling. The noNotification flag is passed to the helper.
     */
    public void deleteProject(ProjectKey projectId, boolean noNotification) throws NoSuchObjectException,
        ParentRoleUsedInChildProjectsException, ChildProjectsFoundException
    {
        checkForReadOnly();
        ProjectLocal project = getProjectLocal(projectId);
        if ( project.getProjectPath().isProjectGroup() )
        {
            throw new NoSuchObjectException(projectId);
        }
        setIgnoreStatistics(true);
        try
        {
            getProjectHelper().deleteProject(project, noNotification);
        }
        finally
        {
            setIgnoreStatistics(false);
        }
    }

    /**
     * Passes the force flag for projects that still have children, and always passes false as the
     * helper's fourth argument. The group refusal and statistics handling match the other
     * overloads.
     */
    public void deleteProject(ProjectKey projectId, boolean noNotification,
            boolean forceDeleteEvenIfChildFound) throws NoSuchObjectException,
            ParentRoleUsedInChildProjectsException, ChildProjectsFoundException
    {
        checkForReadOnly();
        ProjectLocal project = getProjectLocal(projectId);
        if ( project.getProjectPath().isProjectGroup() )
        {
            throw new NoSuchObjectException(projectId);
        }
        setIgnoreStatistics(true);
        try
        {
            getProjectHelper().deleteProject(project, noNotification, forceDeleteEvenIfChildFound, false);
        }
        finally
        {
            setIgnoreStatistics(false);
        }
    }

    /**
     * The caller supplies the new folder's key. Only the parent key is resolved here, so a missing
     * parent gives NoSuchObjectException before any creation.
     */
    public Folder createFolderExtension(FolderKey folderId, FolderKey parentFolderId,
            String name, String title, String description, FolderType folderType)
        throws ObjectAlreadyExistsException, InvalidNameException, NoSuchObjectException
    {
        return getFolderHelper().createFolderExtension(folderId, getFolderLocal(parentFolderId),
                name, title, description, folderType);
    }

    /**
     * Casts the handle to FolderLocal, so only handles backed by local folder entities, such as
     * those returned by getFolderHandle, are accepted.
     */
    public FolderKey getFolderKey(Folder folder)
    {
        return ((FolderLocal) folder).key();
    }

    /**
     * Resolves the path through the helper's getFolderLocal and reads the key. getObjectKey
     * unwraps an InvalidPathException from this path when it arrives wrapped in an EJBException.
     */
    public FolderKey getFolderKey(FolderPath folderPath)
    {
        return getFolderLocal(folderPath).key();
    }

    /**
     * Uses the helper's getExistingFolderLocal, which declares NoSuchObjectException, unlike
     * getFolderKey(FolderPath).
     */
    public FolderKey getExistingFolderKey(FolderPath folderPath)
        throws NoSuchObjectException
    {
        return getFolderHelper().getExistingFolderLocal(folderPath).key();
    }

    /**
     * Looks the folder up by primary key. Any FinderException is reported as NoSuchObjectException
     * carrying the guid.
     */
    public FolderKey getFolderKey(String folderGuid) throws NoSuchObjectException
    {
        try
        {
            return FolderUtil.localHome().findByPrimaryKey(folderGuid).key();
        }
        catch ( FinderException e )
        {
            throw new NoSuchObjectException(folderGuid);
        }
    }

    public Folder getFolderHandle(FolderPath folderPath)
    {
        return getFolderLocal(folderPath);
    }

    public Folder getFolderHandle(FolderKey folderKey)
        throws NoSuchObjectException
    {
        return getFolderLocal(folderKey);
    }

    /**
     * Private resolvers for folders. The key forms default acceptDeleted to false, so deleted
     * folders are refused unless a caller asks for them.
     */
    private FolderLocal getFolderLocal(FolderPath folderPath)
    {
        return getFolderHelper().getFolderLocal(folderPath);
    }

    private FolderLocal getFolderLocal(FolderKey folderKey) throws NoSuchObjectException
    {
        return getFolderLocal(folderKey, false);
    }

    private FolderLocal getFolderLocal(FolderKey folderKey, boolean acceptDeleted)
        throws NoSuchObjectException
    {
        return getFolderHelper().getFolderLocal(folderKey, acceptDeleted);
    }

    /**
     * Reads the item's folder. A null folder is turned into a system error with a message, so
     * callers never receive a null handle.
     */
    public Folder getFolderHandle(Item item)
    {
        Folder folder = ((ItemLocal) item).getFolderLocal();
        if (folder == null)
        {
             throw new SfSystemException("items's folder has been deleted");
        }
        return folder;
    }

    /**
     * The check of the folder hierarchy is done entirely by the folder helper, and its boolean
     * result is returned.
     */
    public boolean validateFolderHierarchy()
    {
        return getFolderHelper().validateFolderHierarchy();
    }

    /**
     * Walks from the item to its folder and then to the folder's project, casting the handle to
     * ItemLocal.
     */
    public Project getProjectLocal(Item item)
    {
        return ((ItemLocal) item).getFolderLocal().getProjectLocal();
    }

    public Project getProjectLocal(Folder folder)
    {
        return ((FolderLocal) folder).getProjectLocal();
    }

    /**
     * Both getFolderPath forms compute the path in the folder helper. The key form resolves the
     * folder first and refuses deleted folders.
     */
    public FolderPath getFolderPath(Folder folder)
    {
        return getFolderHelper().getFolderPath((FolderLocal) folder);
    }

    public FolderPath getFolderPath(FolderKey folderKey) throws NoSuchObjectException
    {
        return getFolderHelper().getFolderPath(getFolderLocal(folderKey));
    }

    public FolderDO getFolderData(FolderKey folderId) throws NoSuchObjectException
    {
        return getFolderHelper().getFolderData(getFolderLocal(folderId));
    }

    /**
     * With acceptDeleted true, data can also be read for a folder that has been deleted.
     */
    public FolderDO getFolderData(FolderKey folderId, boolean acceptDeleted)
        throws NoSuchObjectException
    {
        return getFolderHelper().getFolderData(getFolderLocal(folderId, acceptDeleted));
    }

    /**
     * The parent folder must exist. The helper derives a name based on folderName for use under
     * that parent.
     */
    public String makeUniqueFolderName(FolderKey parentFolderId, String folderName)
            throws ObjectAlreadyExistsException, NoSuchObjectException
    {
        return getFolderHelper().makeUniqueFolderName(getFolderLocal(parentFolderId), folderName);
    }

    /**
     * The folder is found by the id in the data object, cast to FolderKey. The read-only check
     * runs before the lookup.
     */
    public void setFolderData(FolderDO folderData)
        throws VersionMismatchException, NoSuchObjectException
    {
        checkForReadOnly();
        getFolderHelper().setFolderData(
                getFolderLocal((FolderKey) folderData.getId()), folderData);
    }

    /**
     * Updates the folder's metadata through the helper, locating the folder by the id in the data
     * object in the same way as setFolderData.
     */
    public void setFolderMetaData(FolderDO folderData)
        throws VersionMismatchException, NoSuchObjectException
    {
        getFolderHelper().setFolderMetaData(
                getFolderLocal((FolderKey) folderData.getId()), folderData);
    }

    /**
     * The folder must exist and not be deleted, because getFolderLocal refuses deleted folders by
     * default.
     */
    public void deleteFolder(FolderKey folderKey) throws NoSuchObjectException
    {
        checkForReadOnly();
        getFolderHelper().deleteFolder(getFolderLocal(folderKey));
    }

    /**
     * The name defaults to the key's guid and the planning folder to null. For example, a key with
     * guid G gives an item named G with no planning folder.
     */
    public Item createItemExtension(ItemKey key, Folder folder, String title)
    {
        return createItemExtension(key, folder, null, key.getGuid(), title);
    }

    public Item createItemExtension(ItemKey key, Folder folder,
        PlanningFolderKey planningFolderKey, String title)
    {
        return createItemExtension(key, folder,
            planningFolderKey, key.getGuid(), title);
    }

    /**
     * With an explicit name, only the planning folder defaults to null.
     */
    public Item createItemExtension(ItemKey key, Folder folder, String name, String title)
    {
        return createItemExtension(key, folder, null, name, title);
    }

    /**
     * All createItemExtension overloads end here and pass their values to the item helper
     * unchanged.
     */
    public Item createItemExtension(ItemKey key, Folder folder,
        PlanningFolderKey planningFolderKey, String name, String title)
    {
        return getItemHelper().createItemExtension(key, folder,
                planningFolderKey, name, title);
    }

    /**
     * The key is not held on the item. It is rebuilt by the application registry from the item's
     * id and cast to ItemKey.
     */
    public ItemKey getItemKey(Item item)
    {
        ApplicationRegistryService appRegistryService = ServiceUtil.getApplicationRegistryService();
        return (ItemKey) appRegistryService.getObjectKey(((ItemLocal) item).getId());
    }

    public ItemKey getItemKey(ItemPath itemPath)
    {
        return getItemHelper().getItemKey(itemPath);
    }

    /**
     * The item is resolved first and its data read through the item helper. An unknown key gives
     * NoSuchObjectException.
     */
    public ItemDO getItemData(ItemKey itemKey) throws NoSuchObjectException
    {
        return getItemHelper().getItemData(getItemLocal(itemKey));
    }

    /**
     * The flag is passed as the item lookup's folder-deletion check, so an item in a deleted
     * folder can be refused when it is set.
     */
    public ItemDO getItemData(ItemKey itemKey, boolean checkFolderDelete) throws NoSuchObjectException
    {
        return getItemHelper().getItemData(getItemLocal(itemKey, checkFolderDelete));
    }

    /**
     * Reads data straight from a handle, which is cast to ItemLocal.
     */
    public ItemDO getItemData(Item item)
    {
        return getItemHelper().getItemData((ItemLocal) item);
    }

    public Folder getItemFolder(Item item)
    {
        return getItemHelper().getItemFolder((ItemLocal) item);
    }

    /**
     * Updating an item uses the ids inside the data object. Version conflicts and over-long field
     * values come from the helper.
     */
    public Item setItemData(ItemDO itemData)
        throws VersionMismatchException, NoSuchObjectException, FieldValueLengthException
    {
        return getItemHelper().setItemData(itemData);
    }

    /**
     * Both touch methods pass the raw key to the item helper, which resolves it.
     */
    public void touchItem(ItemKey itemKey)
            throws NoSuchObjectException
    {
        getItemHelper().touchItem(itemKey);
    }

    /**
     * Copies data onto an existing handle, cast to ItemLocal.
     */
    public Item copyItemData(ItemDO itemDO, Item item)
    {
        return getItemHelper().copyItemData(itemDO, (ItemLocal) item);
    }

    /**
     * Resolves the key through getItemHandle, so the default folder check of false applies, then
     * copies.
     */
    public Item copyItemData(ItemDO itemDO, ItemKey itemKey) throws NoSuchObjectException
    {
        return copyItemData(itemDO, getItemHandle(itemKey));
    }

    /**
     * Folder counterpart of copyItemData. The handle is cast to FolderLocal.
     */
    public Folder copyFolderData(FolderDO folderDO, Folder folder)
    {
        return getFolderHelper().copyFolderData(folderDO, (FolderLocal) folder);
    }

    public Item getItemHandle(ItemPath path)
    {
        return getItemLocal(path);
    }

    /**
     * Defaults the folder-not-deleted check to false.
     */
    public Item getItemHandle(ItemKey itemKey) throws NoSuchObjectException
    {
       return getItemHandle(itemKey, false);
    }

    public Item getItemHandle(ItemKey itemKey, boolean checkFolderNotDeleted) throws NoSuchObjectException
    {
        return getItemLocal(itemKey, checkFolderNotDeleted);
    }

    /**
     * Returns true if the item exists and neither it nor its folder is deleted.
     */
    public boolean itemExists(ItemKey itemKey)
    {
        // Builds a query that selects the item id where the guid matches and both the item's and
        // its folder's deleted flags are false. It needs no entity lookup, so it returns false
        // instead of throwing for an unknown key.
        Query query = new Query();
        ItemFields itemFields = new ItemFields();
        FieldElement itemId = query.addMember(itemFields.id(), "item_id");
        FieldElement itemDeleted = query.addMember(itemFields.deleted(), "item_deleted");
        // The folder's deleted flag is reached through the item's folder relation, so an item in a
        // deleted folder counts as absent.
        FieldElement folderDeleted = query.addMember(itemFields.folder().deleted(),
            "folder_deleted");
        query.addSelect(itemId);
        query.addWhere(new EqualityClause(itemId, QueryConstants.EQUAL, itemKey.getGuid()));
        query.addWhere(new EqualityClause(itemDeleted, QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(folderDeleted, QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));
        // Any returned row counts as existing. The code does not rely on exactly one row.
        return (query.execute().size() > 0);
    }

    /**
     * Private item resolvers. The key forms declare NoSuchObjectException, and the path form
     * declares nothing.
     */
    private ItemLocal getItemLocal(ItemPath path)
    {
        return getItemHelper().getItemLocal(path);
    }

    private ItemLocal getItemLocal(ItemKey itemKey) throws  NoSuchObjectException
    {
        return getItemHelper().getItemLocal(itemKey);
    }

    private ItemLocal getItemLocal(ItemKey itemKey, boolean checkFolderDeleted)
        throws  NoSuchObjectException
    {
        return getItemHelper().getItemLocal(itemKey, checkFolderDeleted);
    }

    /**
     * Item paths are computed by the item helper, from a handle or from a key.
     */
    public ItemPath getItemPath(Item item)
    {
        return getItemHelper().getItemPath((ItemLocal) item);
    }

    public ItemPath getItemPath(ItemKey itemKey)
            throws NoSuchObjectException
    {
        return getItemHelper().getItemPath(itemKey);
    }

    /**
     * Resolves the item, then deletes it through the helper.
     */
    public void deleteItem(ItemKey itemId) throws NoSuchObjectException
    {
        getItemHelper().deleteItem(getItemLocal(itemId));
    }

    /**
     * The read-only check runs first. Then the item and the target folder are both resolved, so
     * either one missing stops the move before the helper runs.
     */
    public void moveItem(ItemKey itemId, FolderKey newFolderId)
        throws ObjectAlreadyExistsException, NoSuchObjectException
    {
        checkForReadOnly();
        getItemHelper().moveItem(getItemLocal(itemId), getFolderLocal(newFolderId));
    }

    /**
     * Same as moveItem, and also passes the planning folder key to the helper.
     */
    public void moveItem(ItemKey itemId, FolderKey newFolderId, PlanningFolderKey planningFolderKey)
            throws ObjectAlreadyExistsException, NoSuchObjectException
    {
        checkForReadOnly();
        getItemHelper().moveItem(getItemLocal(itemId), getFolderLocal(newFolderId), planningFolderKey);
    }

    /**
     * Resolves the parent folder. The flag asks the helper for descendants as well as direct
     * children.
     */
    public FolderList listFolders(FolderKey parentId, boolean includeDescendents)
        throws NoSuchObjectException
    {
        return getFolderHelper().listFolders(getFolderLocal(parentId), includeDescendents);
    }

    /**
     * Takes a folder path and passes it straight to the helper without resolving it here.
     */
    public String[] getDecendentFolderIds(FolderPath parentFolderPath)
        throws NoSuchObjectException
    {
        return getFolderHelper().getDecendentFolderIds(parentFolderPath);
    }

    /**
     * Passes the raw folder key to the helper without resolving the folder here.
     */
    public ItemList listItems(FolderKey folderId)
    {
        return getItemHelper().listItems(folderId);
    }

    /**
     * Returns a query object for the folder's items, built by the helper for the given operation,
     * rather than a result list.
     */
    public Query getAllItemsQuery(FolderKey folderId, Operation operation) throws RBACPermissionDeniedException, NoSuchObjectException
    {
        return getItemHelper().getAllItemsQuery(getFolderLocal(folderId), operation);
    }

    /**
     * Passing false means no substitution, so a name clash in the new parent reaches the caller as
     * ObjectAlreadyExistsException.
     */
    public void moveFolder(FolderKey folderId, FolderKey newParentId)
        throws ObjectAlreadyExistsException, NoSuchObjectException
    {
        checkForReadOnly();
        getFolderHelper().moveFolder(
                getFolderLocal(folderId), getFolderLocal(newParentId), false);
    }

    /**
     * Moves with substitution enabled. If the helper still reports a name clash, it is wrapped as
     * a system error because this method does not declare that exception.
     */
    public void moveFolderWithSubstitution(FolderKey folderId, FolderKey newParentId)
            throws NoSuchObjectException
    {
        checkForReadOnly();
        try
        {
            getFolderHelper().moveFolder(getFolderLocal(folderId), getFolderLocal(newParentId), true);
        }
        catch ( ObjectAlreadyExistsException e )
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * The project list methods below turn a permission denial into an empty list of the matching
     * type. Only query syntax errors are passed to the caller.
     */
    public ProjectList getProjectList(Filter filters) throws SearchQuerySyntaxException
    {
        try
        {
            return getProjectHelper().getProjectList(filters);
        }
        catch ( RBACPermissionDeniedException e )
        {
            return new ProjectList();
        }
    }

    public ProjectList getProjectList(Filter filters, boolean fetchHierarchyPath)
        throws SearchQuerySyntaxException
    {
        try
        {
            return getProjectHelper().getProjectList(filters, fetchHierarchyPath);
        }
        catch ( RBACPermissionDeniedException e )
        {
            return new ProjectList();
        }
    }

    public ProjectList getNoDetailProjectList(Filter filters) throws SearchQuerySyntaxException
    {
        try
        {
            return getProjectHelper().getNoDetailProjectList(filters);
        }
        catch ( RBACPermissionDeniedException e )
        {
            // The swallowed denial is logged at debug level only, so it leaves a trace only when
            // debug logging is on.
            smLogger.debug("catching RBACException: returning an empty project list due to permission issues");
            return new ProjectList();
        }
    }

    public DetailedProjectList getDetailedProjectList(Filter filters,
                                                      boolean retrieveProjectAdmins) throws SearchQuerySyntaxException
    {
        try
        {
            return getProjectHelper().getDetailedProjectList(filters, retrieveProjectAdmins);
        }
        catch ( RBACPermissionDeniedException e )
        {
            return new DetailedProjectList();
        }
    }

    /**
     * Passes the id list to the helper and returns its admin information unchanged.
     */
    public ProjectAdminsInfo getProjectAdmins(List projectIdList) {
        return getProjectHelper().getProjectAdmins(projectIdList);
    }

    /**
     * Lists the projects where the named user can perform the operation, given the object id. An
     * unknown username gives InvalidUsernameException.
     */
    public ProjectList getProjectsForOperation(String username, Operation operation,
        String objectId) throws InvalidUsernameException
    {
        return getProjectHelper().getProjectsForOperation(username, operation, objectId);
    }

    /**
     * Delegates to the helper's getProjectsProjectAdmins with the project key.
     */
    public UserList getProjectMembersAndAdmins(ProjectKey projectKey) throws NoSuchObjectException
    {
        return getProjectHelper().getProjectsProjectAdmins(projectKey);
    }

    /**
     * Category path, category filters, general filter and post-processor filter are all passed
     * through. A permission denial gives an empty ExtraDetailedProjectList.
     */
    public ExtraDetailedProjectList getExtraDetailedProjectList(FolderPath categoryPath,
            FolderPath[] categoryFilters, Filter filter,
            PostProcessorFilter postprocessorFilter) throws SearchQuerySyntaxException, NoSuchObjectException
    {
        try
        {
            return getProjectHelper().getExtraDetailedProjectList(categoryPath,
                    categoryFilters, filter, postprocessorFilter);
        }
        catch ( RBACPermissionDeniedException e )
        {
            return new ExtraDetailedProjectList();
        }
    }

    /**
     * Project and category filters are applied by the helper. Denial gives an empty list, as in
     * the method above.
     */
    public ExtraDetailedProjectList searchProjectsAndCategories(Filter projectFilters,
            Filter categoryFilters) throws SearchQuerySyntaxException, NoSuchObjectException
    {
        try
        {
            return getProjectHelper().searchProjectsAndCategories(projectFilters, categoryFilters);
        }
        catch ( RBACPermissionDeniedException e )
        {
            return new ExtraDetailedProjectList();
        }
    }

    /**
     * Request listing and counting are done by the project request helper and need no key lookups.
     */
    public ProjectRequestList listProjectRequests()
    {
        return getProjectRequestHelper().listProjectRequests();
    }

    public int getPendingProjectRequestsCount()
    {
        return getProjectRequestHelper().getPendingProjectRequestsCount();
    }

    /**
     * Both keys are resolved before the helper compares them, so either one missing gives
     * NoSuchObjectException. isChildProject below follows the same pattern with a different helper
     * check.
     */
    public boolean isSubProject(ProjectKey parentProjectId, ProjectKey childProjectId) throws NoSuchObjectException
    {
        return getProjectHelper().isSubProject(getProjectLocal(parentProjectId), getProjectLocal(childProjectId));
    }

    public boolean isChildProject(ProjectKey parentProjectId, ProjectKey childProjectId) throws NoSuchObjectException
    {
        return getProjectHelper().isChildProject(getProjectLocal(parentProjectId),
                getProjectLocal(childProjectId));
    }

    /**
     * The project key is passed to the helper for enabling applications.
     */
    public void enableAllApplications(ProjectKey projectId) throws NoSuchObjectException
    {
        getProjectHelper().enableAllApplications(projectId);
    }

    /**
     * Both restricted-member lists take the raw project key. The second is the helper's
     * active-only variant.
     */
    public List listRestrictedMembers(ProjectKey projectId) throws NoSuchObjectException
    {
        return getProjectHelper().listRestrictedMembers(projectId);
    }

    public List listActiveRestrictedMembers(ProjectKey projectId) throws NoSuchObjectException
    {
        return getProjectHelper().listActiveRestrictedMembers(projectId);
    }

    /**
     * Always sets the session context, but creates a transaction key only when the thread has
     * none. It returns true only when this call made the key. For example, a nested call on a
     * thread that already has a key returns false and keeps the existing key, so only the outer
     * caller knows it began the context.
     */
    public boolean checkAndSetTransactionContext(SessionKey sessionKey)
            throws InvalidSessionKeyException
    {
        AuthenticationService authenticationService =
                ServiceUtil.getAuthenticationService();
        authenticationService.setSessionContext(sessionKey);
        boolean needNewTransaction = (smTransactionKey.get() == null);
        if (needNewTransaction)
        {
        createTransactionKey();
        }
        return needNewTransaction;
    }

    /**
     * Unlike checkAndSetTransactionContext, this always creates a new key, replacing any key the
     * thread already holds.
     */
    public void setTransactionContext(SessionKey sessionKey)
            throws InvalidSessionKeyException
    {
        AuthenticationService authenticationService =
                ServiceUtil.getAuthenticationService();
        authenticationService.setSessionContext(sessionKey);
        createTransactionKey();
    }

    /**
     * Makes a new transaction key, then makes the named user the current user. An unknown username
     * gives InvalidUsernameException from the user lookup.
     */
    public void setTransactionContext(String userName) throws InvalidUsernameException
    {
        createTransactionKey();
        UserService userService = ServiceUtil.getUserService();
        UserDO user = userService.getUserData(userName);
        AuthenticationService authenticationService =
                ServiceUtil.getAuthenticationService();
        authenticationService.setCurrentUser(user);
    }

    /**
     * Stores a fresh key in the static per-thread slot, overwriting any earlier key, and returns
     * it.
     */
    public TransactionKey createTransactionKey()
    {
        TransactionKey transactionKey = new TransactionKey();
        smTransactionKey.set(transactionKey);
        return transactionKey;
    }

    /**
     * The membership request methods below pass project keys and usernames straight to the
     * membership request helper.
     */
    public void requestProjectMembershipAdd(ProjectKey projectId, String username,
        String comment) throws InvalidUsernameException
    {
        getProjectMembershipRequestHelper().requestProjectMembershipAdd(projectId, username, comment);
    }

    public void requestProjectMembershipRemove(ProjectKey projectId, String username,
        String comment) throws InvalidUsernameException
    {
        getProjectMembershipRequestHelper().requestProjectMembershipRemove(projectId, username, comment);
    }

    public boolean isUserPendingProjectAddRequest(ProjectKey projectId, String username)
        throws InvalidUsernameException, NoSuchObjectException
    {
        return getProjectMembershipRequestHelper().isUserPendingProjectAddRequest(projectId, username);
    }

    public boolean isUserPendingProjectRemoveRequest(ProjectKey projectId, String username)
        throws InvalidUsernameException, NoSuchObjectException
    {
        return getProjectMembershipRequestHelper().isUserPendingProjectRemoveRequest(projectId, username);
    }

    /**
     * numRows and the filters go to the helper as given. Permission, syntax and lookup errors are
     * declared and passed to the caller.
     */
    public ProjectMembershipRequestList listPendingProjectMembershipAddRequests(ProjectKey projectId,
            Filter filters, int numRows) throws  RBACPermissionDeniedException,
            SearchQuerySyntaxException, NoSuchObjectException
    {
        return getProjectMembershipRequestHelper().listPendingProjectMembershipAddRequests(projectId,
                filters, numRows);
    }

    public ProjectMembershipRequestList listPendingProjectMembershipRemoveRequests(
        ProjectKey projectId, Filter filters, int numRows) throws
            RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException
    {
        return getProjectMembershipRequestHelper().listPendingProjectMembershipRemoveRequests(projectId,
                filters, numRows);
    }

    /**
     * The flag lets the caller ask the helper for zero instead of a permission error.
     */
    public int getProjectMembershipAddRequestsCount(ProjectKey projectId, Filter filters, boolean returnZeroIfNoPermissions) throws
            SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException
    {
        return getProjectMembershipRequestHelper().getProjectMembershipAddRequestsCount(projectId, filters,
                                                                                        returnZeroIfNoPermissions);
    }

    public int getProjectMembershipRemoveRequestsCount(ProjectKey projectId, Filter filters, boolean returnZeroIfNoPermissions) throws
            SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException
    {
        return getProjectMembershipRequestHelper().getProjectMembershipRemoveRequestsCount(projectId, filters,
                                                                                           returnZeroIfNoPermissions);
    }

    /**
     * Marks a membership request approved and then applies it. The request data is read before the
     * approval is recorded, so its type is in hand for the step that follows.
     */
    public void approveProjectMembershipRequest(ProjectKey projectId, String username,
        String comment) throws InvalidUsernameException, NoSuchObjectException
    {
        ProjectMembershipRequestHelperLocal requestHelper = getProjectMembershipRequestHelper();
        ProjectMembershipRequestDO requestData =
            requestHelper.getProjectMembershipRequestData(projectId, username);
        requestHelper.approveProjectMembershipRequest(projectId, username, comment);
        // A type of "add" adds the user as a member, and "remove" removes them. Any other type
        // gives a system error, which is raised after the approval has already been recorded.
        if ( requestData.getType().equals("add") )
        {
            try
            {
                getProjectHelper().addProjectMember(getProjectLocal(projectId), username);
            }
            catch ( RBACPermissionDeniedException e )
            {
                // The user has already been approved, so just throw a system exception
                throw new SfSystemException(e);
            }
        }
        else
        if ( requestData.getType().equals("remove") )
        {
            try
            {
                getProjectHelper().removeProjectMember(getProjectLocal(projectId), username);
            }
            catch ( RemoveOnlyProjectAdminException e )
            {
                // The user has already been approved (for membership removal), so just throw a system exception
                throw new SfSystemException(e);
            }
        }
        else
        {
            throw new SfSystemException();
        }
    }

    /**
     * Rejection only updates the request. Membership itself is not changed.
     */
    public void rejectProjectMembershipRequest(ProjectKey projectId, String username,
        String comment) throws InvalidUsernameException, NoSuchObjectException
    {
        getProjectMembershipRequestHelper().rejectProjectMembershipRequest(projectId, username, comment);
    }

    /**
     * Removes the stored membership requests of the named user through the helper.
     */
    public void removeProjectMembershipRequestsForUser(String username)
        throws InvalidUsernameException
    {
        getProjectMembershipRequestHelper().removeProjectMembershipRequestsForUser(username);
    }

    /**
     * Throws NoActiveTransactionException when the thread has no key, so callers that may run
     * outside a transaction should use hasTransactionKey first.
     */
    public TransactionKey getTransactionKey()
    {
        TransactionKey transactionKey = (TransactionKey) smTransactionKey.get();
        if (transactionKey == null)
        {
            throw new NoActiveTransactionException();
        }
        return transactionKey;
    }

    /**
     * Non-throwing check of the per-thread key.
     */
    public boolean hasTransactionKey()
    {
        return (smTransactionKey.get() != null);
    }

    /**
     * Ends the thread's transaction context. getTransactionKey throws if no context is active, so
     * a second call on the same thread throws. The lock managers are told about the end before the
     * key is cleared, and the session context is cleared last.
     */
    public void clearTransactionContext()
    {
        TransactionKey transactionKey = getTransactionKey();

        // Folder, item and user lock managers are each notified with the same key.
        FolderLockManager folderLockMgr = FolderLockManager.getInstance();
        folderLockMgr.notifyTransactionEnd(transactionKey);
        ItemLockManager.getInstance().notifyTransactionEnd(transactionKey);
        UserLockManager.getInstance().notifyTransactionEnd(transactionKey);

        clearTransactionKey();

        AuthenticationService authenticationService =
                ServiceUtil.getAuthenticationService();
        authenticationService.clearSessionContext();
    }

    /**
     * Finished locks are removed before the key slot is set to null.
     */
    public void clearTransactionKey()
    {
        clearFinishedTransactionLocks();
        smTransactionKey.set(null);
    }

    /**
     * Asks each of the three lock managers, folder, item and user, to drop locks of finished
     * transactions.
     */
    public void clearFinishedTransactionLocks()
    {
        FolderLockManager folderLockMgr = FolderLockManager.getInstance();
        folderLockMgr.removeFinishedTransactionLocks();

        ItemLockManager.getInstance().removeFinishedTransactionLocks();
        UserLockManager.getInstance().removeFinishedTransactionLocks();
    }

    /**
     * Chooses the lookup by the path's subtype. Any other subtype, or a null path, gives a system
     * error that names the path. For example, a null path gives the message Unknown path: 'null'.
     */
    public ObjectKey getObjectKey(Path path)
    {
        if (path instanceof ProjectPath)
        {
            return getProjectKey((ProjectPath) path);
        }
        else if (path instanceof FolderPath)
        {
            // When the folder lookup fails with an EJBException whose cause is an
            // InvalidPathException, the cause is rethrown directly so callers see the path error.
            // Other EJBExceptions are rethrown unchanged.
            try
            {
                return getFolderKey((FolderPath) path);
            }
            catch (EJBException e)
            {
                if (e.getCausedByException() instanceof InvalidPathException)
                {
                    throw (InvalidPathException) e.getCausedByException();
                }
                throw e;
            }
        }
        else if (path instanceof ItemPath)
        {
            // Item paths go through the item handle, and getItemKey then rebuilds the key from the
            // item's id.
            Item item = getItemLocal((ItemPath) path);
            return getItemKey(item);
        }

        throw new SfSystemException("Unknown path: '" + (path != null ? path.getPathString() : null) + "'");
    }

    /**
     * The reverse of getObjectKey. Keys that are not project, folder or item keys give
     * NoSuchObjectException.
     */
    public Path getObjectPath(ObjectKey objectKey) throws NoSuchObjectException
    {
        if (objectKey instanceof ProjectKey)
        {
            return getProjectPath((ProjectKey) objectKey);
        }
        else if (objectKey instanceof FolderKey)
        {
            return getFolderPath((FolderKey) objectKey);
        }
        else if (objectKey instanceof ItemKey)
        {
            return getItemPath((ItemKey) objectKey);
        }

        throw new NoSuchObjectException(objectKey);
    }

    /**
     * The one-argument form always validates the key.
     */
    public ObjectKey getObjectKey(String objid) throws NoSuchObjectException
    {
        return getObjectKey(objid, true);
    }

    /**
     * The registry turns the id string into a key. An IllegalArgumentException, thrown for ids it
     * cannot parse, is reported as NoSuchObjectException.
     */
    public ObjectKey getObjectKey(String objid, boolean validate)
            throws NoSuchObjectException
    {
        ApplicationRegistryService appReg = ServiceUtil.getApplicationRegistryService();
        ObjectKey objectKey;
        try
        {
            objectKey = appReg.getObjectKey(objid);
        }
        catch (IllegalArgumentException e)
        {
            throw new NoSuchObjectException(objid);
        }
        // Validation is optional. Without it a well-formed id for a missing object still yields a
        // key.
        if (validate)
        {
            validateObject(objectKey);
        }
        return objectKey;
    }

    /**
     * The application manager is chosen by the application name of the base object's type, and
     * that manager builds the versioned key.
     */
    public ObjectKey getVersionedObjectKey(VersionedObject versionedObject)
            throws NoSuchObjectException
    {
        ObjectKey baseObjectKey = versionedObject.getObjectKey();
        ObjectType baseObjectType = baseObjectKey.getObjectType();
        ApplicationRegistryService appRegistry = ServiceUtil.getApplicationRegistryService();
        ApplicationManager appManager =
                appRegistry.getApplicationManager(baseObjectType.getApplicationName());
        return appManager.getVersionedObjectKey(versionedObject);
    }

    /**
     * Same manager lookup, keyed by the given key's own object type.
     */
    public VersionedObject getVersionedObject(ObjectKey objectKey)
            throws NoSuchObjectException
    {
        ApplicationRegistryService appRegistry = ServiceUtil.getApplicationRegistryService();
        ObjectType objectType = objectKey.getObjectType();
        ApplicationManager appManager =
                appRegistry.getApplicationManager(objectType.getApplicationName());
        return appManager.getVersionedObject(objectKey);
    }

    /**
     * Checks that the object exists by asking the manager of its application to validate the key.
     * NoSuchObjectException comes from that manager.
     */
    public void validateObject(ObjectKey objectKey) throws NoSuchObjectException
    {
        ApplicationRegistryService appRegistry = ServiceUtil.getApplicationRegistryService();
        ObjectType objectType = objectKey.getObjectType();
        ApplicationManager appManager =
                appRegistry.getApplicationManager(objectType.getApplicationName());
        appManager.validateObject(objectKey);
    }

    /**
     * Sets, replaces or deletes one preference at the exact scope given by username and folder,
     * where null means not scoped by that value. A null or empty value deletes an existing
     * preference and creates nothing. For example, setting x when there is none creates it, and
     * setting an empty string later removes it.
     */
    public void setPreference(ObjectType objectType, String username, FolderKey folderId,
                              String preferenceName, Object preferenceValue)
            throws InvalidUsernameException
    {
        PreferenceLocalHome preferenceHome = PreferenceUtil.localHome();
        UserKey userId = null;
        // A null username leaves userId null, which selects a folder-level or application-level
        // preference.
        if (username != null)
        {
            UserService userService = ServiceUtil.getUserService();
            UserDO userData = userService.getUserData(username);
            userId = (UserKey) userData.getId();
        }

        PreferenceLocal preference = getPreferenceExactMatch(objectType, userId, folderId, preferenceName);

        if (preference == null)
        {
            try
            {
                // "".equals only matches an empty String, so any other non-null value object is
                // stored as given.
                if ((preferenceValue != null) && !"".equals(preferenceValue))
                {
                    preference = preferenceHome.create(objectType, userId, folderId,
                            preferenceName, preferenceValue);
                }
            }
            catch (CreateException e1)
            {
                throw new SfSystemException(e1);
            }
        }
        else
        {
            // Non-empty values update the existing entity in place instead of making a new one.
            if ((preferenceValue != null) && !"".equals(preferenceValue))
            {
                preference.setPreferenceValue(preferenceValue);
            }
            else
            {
                try
                {
                    preference.remove();
                }
                catch (RemoveException e)
                {
                    throw new SfSystemException(e);
                }
            }
        }
    }

    /**
     * Chooses one finder from which keys are null: neither gives the application scope, folder
     * only gives findByFolder, user only gives findByUser, and both give findByAll. A finder
     * failure means no match and gives null.
     */
    private PreferenceLocal getPreferenceExactMatch(ObjectType objectType, UserKey userId, FolderKey folderId, String preferenceName)
    {
        PreferenceLocalHome preferenceHome = PreferenceUtil.localHome();
        PreferenceLocal preference;
        try
        {
            if ((userId == null) && (folderId == null))
            {
                preference = preferenceHome.findByApplication(objectType.getObjectTypeName(),
                        preferenceName);
            }
            else if (userId == null)
            {
                preference = preferenceHome.findByFolder(objectType.getObjectTypeName(),
                        preferenceName, folderId.getGuid());
            }
            else if (folderId == null)
            {
                preference = preferenceHome.findByUser(objectType.getObjectTypeName(),
                        preferenceName, userId.getGuid());
            }
            else
            {
                preference = preferenceHome.findByAll(objectType.getObjectTypeName(),
                        preferenceName, userId.getGuid(), folderId.getGuid());
            }
            return preference;
        }
        catch (FinderException e)
        {
            return null;
        }
    }

    /**
     * Tries the scopes from narrowest to widest, and each scope is tried only when its keys are
     * present. For example, with a user and no folder, it tries findByUser and then the
     * application-wide finder. A failed finder moves on to the next scope.
     */
    private PreferenceLocal getPreferenceBestMatch(ObjectType objectType, UserKey userId, FolderKey folderId, String preferenceName)
    {
        PreferenceLocalHome preferenceHome = PreferenceUtil.localHome();
        PreferenceLocal preference = null;
        if ((userId != null) && (folderId != null))
        {
            try
            {
                preference = preferenceHome.findByAll(objectType.getObjectTypeName(),
                        preferenceName, userId.getGuid(), folderId.getGuid());
                return preference;
            }
            catch (FinderException e) {}
        }
        if (userId != null)
        {
            try
            {
                preference = preferenceHome.findByUser(objectType.getObjectTypeName(),
                        preferenceName, userId.getGuid());
                return preference;
            }
            catch (FinderException e) {}
        }
        if (folderId != null)
        {
            try
            {
                preference = preferenceHome.findByFolder(objectType.getObjectTypeName(),
                        preferenceName, folderId.getGuid());
                return preference;
            }
            catch (FinderException e) {}
        }

        try
        {
            preference = preferenceHome.findByApplication(objectType.getObjectTypeName(),
                    preferenceName);
        }
        catch (FinderException e)
        {
            return null;
        }

        return preference;
    }

    /**
     * Returns a preference value given an object type, a
     * username, a folder key, and a preference name. If a preference cannot be found
     * for a user and folder, this method will then try to find a preference for just a
     * user, just a folder, and just an application, in that order.
     * If a preference cannot be found with the given combinations, null will be returned.
     */
    public Object getPreferenceValue(ObjectType objectType, String username,
        FolderKey folderId, String preferenceName) throws InvalidUsernameException
    {
        return getPreferenceValue(objectType, username, folderId, preferenceName, false);
    }

    /**
     * Returns a preference value given an object type, a
     * username, a folder key, and a preference name.
     *
     * @param objectType the object type being retrieved
     * @param username the user's username; use null for application settings.
     * @param folderId the folder to retrieve the settings for; use null for user settings.
     * @param preferenceName the name of the preference
     * @param exactMatch if true, returns the exact match preference or null; if false, uses the "scoping" algorithm below:<br>
     *            Try to find a preference for user and folder.<br>
     *            If no match, then try to find a preference for user.<br>
     *            If no match, then try to find a preference for folder.<br>
     *            If no match, then use application's preference, or return null if there is none.
     * @return A preference value or null.
     * @throws InvalidUsernameException
     *             if username does not exist
     */
    public Object getPreferenceValue(ObjectType objectType, String username,
            FolderKey folderId, String preferenceName, boolean exactMatch)
            throws InvalidUsernameException
    {
        // A null type or an empty name returns null before any username lookup, so
        // InvalidUsernameException cannot arise in those cases.
        if (objectType == null)
        {
            return null;
        }
        if ((preferenceName == null) || "".equals(preferenceName))
        {
            return null;
        }

        // A non-null username must exist, or the user service throws InvalidUsernameException.
        UserKey userId = null;
        if (username != null)
        {
            UserService userService = ServiceUtil.getUserService();
            UserDO userData = userService.getUserData(username);
            userId = (UserKey) userData.getId();
        }

        PreferenceLocal preference;
        if (exactMatch)
        {
            preference = getPreferenceExactMatch(objectType, userId, folderId, preferenceName);
        }
        else
        {
            preference = getPreferenceBestMatch(objectType, userId, folderId, preferenceName);
        }
        if (preference != null)
        {
            return preference.getPreferenceValue();
        }

        return null;
    }

    /**
     * Runs the read-only check, then lets the folder helper move all the given objects into the
     * destination folder.
     */
    public void moveObjects(ObjectKey[] objectIds, FolderKey destinationFolderId)
        throws ObjectAlreadyExistsException, SfApplicationException
    {
        checkForReadOnly();
        getFolderHelper().moveObjects(objectIds, destinationFolderId);
    }

    /**
     * The ancestor and folder listing methods below take paths or keys and return the folder
     * helper's results unchanged.
     */
    public PathList listAncestors(Path path)
    {
        return getFolderHelper().listAncestors(path);
    }

    public PathList listFolderAncestors(FolderPath folderPath)
    {
        return getFolderHelper().listFolderAncestors(folderPath);
    }

    public FolderList listFoldersAndParentFolders(FolderPath[] paths)
    {
        return getFolderHelper().listFoldersAndParentFolders(paths);
    }

    public FolderList listFoldersForRole(ProjectPath projectPath, RoleKey roleId)
    {
        return getFolderHelper().listFoldersForRole(projectPath, roleId);
    }

    /**
     * getObjectKey validates the id, so a missing object gives NoSuchObjectException. A validated
     * key that is not a project, folder or item key gives a system error.
     */
    public String getTitleFromId(String id) throws NoSuchObjectException
    {
        ObjectKey key = getObjectKey(id);

        if (key instanceof ProjectKey)
        {
            ProjectDO projectData = getProjectData((ProjectKey)key);
            return projectData.getTitle();
        }
        else if (key instanceof FolderKey)
        {
            FolderDO folderData = getFolderData((FolderKey)key);
            return folderData.getTitle();
        }
        else if (key instanceof ItemKey)
        {
            ItemDO itemData = getItemData((ItemKey)key);
            return itemData.getTitle();
        }
        else
        {
            throw new SfSystemException();
        }
    }

    /**
     * The count methods resolve the top folder and pass the operation to the helper, which builds
     * the counts map.
     */
    public Map getItemCounts(FolderKey topFolderKey, Operation operation) throws NoSuchObjectException, RBACPermissionDeniedException
    {
        return getFolderHelper().getItemCounts(getFolderLocal(topFolderKey), operation);
    }

    public Map getSubFolderCounts(FolderKey topFolderKey, Operation operation) throws NoSuchObjectException, RBACPermissionDeniedException
    {
        return getFolderHelper().getSubFolderCounts(getFolderLocal(topFolderKey), operation);
    }

    /**
     * Resolves the top folder, then passes the operation and filter to the helper.
     */
    public Map getLatestCreatedSubFolders(FolderKey topFolderId, Operation operation, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException
    {
        // Get latest folders under the current folderId
        return getFolderHelper().getLatestCreatedSubFolders(getFolderLocal(topFolderId), operation, filter);
    }

    public boolean doesProjectExist(ProjectPath projectPath)
    {
        return getProjectHelper().doesProjectExist(projectPath);
    }

    /**
     * The parent must exist. The candidate path is the parent's folder path plus folderName, and
     * the check is done on that path.
     */
    public boolean doesFolderExist(FolderKey parentFolderId, String folderName)
            throws NoSuchObjectException
    {
        FolderLocal parentFolder = getFolderLocal(parentFolderId);
        return getFolderHelper().doesFolderExist(new FolderPath(parentFolder.getFolderPath(), folderName));
    }

    public boolean doesFolderExist(FolderPath folderPath)
    {
        return getFolderHelper().doesFolderExist(folderPath);
    }

    public boolean doesItemExist(ItemPath itemPath)
    {
        return getItemHelper().doesItemExist(itemPath);
    }

    /**
     * Chooses by path subtype like getObjectKey. Any other subtype, or null, gives a system error.
     */
    public boolean doesObjectExist(Path path)
    {
        if (path instanceof ProjectPath)
        {
            return doesProjectExist((ProjectPath) path);
        }
        if (path instanceof FolderPath)
        {
            return doesFolderExist((FolderPath) path);
        }
        if (path instanceof ItemPath)
        {
            return doesItemExist((ItemPath) path);
        }
        throw new SfSystemException();
    }

    /**
     * Existence check by key through the item helper.
     */
    public boolean doesItemExist(ObjectKey key)
    {
        return getItemHelper().doesItemExist(key);
    }

    /**
     * The prefix list comes from the object type helper.
     */
    public List getObjectTypePrefixList()
    {
        return getObjectTypeHelper().getObjectTypePrefixList();
    }

    /**
     * Quota changes check read-only mode first. Permission checks are left to the helper.
     */
    public void setProjectQuota(ProjectKey projectId, long quota)
        throws NoSuchObjectException, RBACPermissionDeniedException
    {
        checkForReadOnly();
        getProjectHelper().setProjectQuota(projectId, quota);
    }

    /**
     * The quota is read through the helper with no read-only check.
     */
    public long getProjectQuota(ProjectKey projectId)
            throws NoSuchObjectException
    {
        return getProjectHelper().getProjectQuota(projectId);
    }

    /**
     * The project key is used only to refuse project groups, by reporting them as not found. The
     * attachments are created on the object whose id is in objectData. The core service is fetched
     * through ServiceUtil instead of using this instance.
     */
    public AttachmentDO[] addImages(ProjectKey projectId, StoredFileDO[] imageFiles, ObjectDO objectData)
        throws NoSuchObjectException
    {
        CoreService coreService = ServiceUtil.getCoreService();
        AttachmentService attachmentService = ServiceUtil.getAttachmentService();
        if (coreService.getProjectPath(projectId).isProjectGroup())
        {
            throw new NoSuchObjectException(projectId);
        }
        return attachmentService.createAttachments(objectData.getId(), imageFiles);
    }

    /**
     * Expires the custom event processor's handler cache.
     */
    public void expireEventHandlerCache()
    {
        CustomEventProcessor.expireEventHandlerCache();
    }

    /**
     * Creates an item lock labelled manual_lock and passes its transaction key to addToIgnore on
     * the lock manager.
     */
    public void createManualItemLock(ItemKey itemKey)
    {
        ItemLockManager itemLockManager = ItemLockManager.getInstance();
        ItemLock itemLock = itemLockManager.createLock(itemKey, "manual_lock");
        itemLockManager.addToIgnore(itemLock.getTransactionKey());
    }

    /**
     * Force-removes the lock on one item, while the method below removes every lock.
     */
    public void forceRemoveItemLock(ItemKey itemKey)
    {
        ItemLockManager.getInstance().forceRemoveLock(itemKey);
    }

    public void forceRemoveAllItemLocks() {
        ItemLockManager.getInstance().forceRemoveAllLocks();
    }

    /**
     * Returns lock information for one item from the item lock manager, and getAllLocks returns
     * the manager's full list.
     */
    public LockInfo getItemLockInfo(ItemKey itemKey)
    {
        return ItemLockManager.getInstance().getLockInfo(itemKey);
    }

    public List getAllLocks() {
        return ItemLockManager.getInstance().retrieveAllLocks();
    }

    /**
     * An unset slot on the current thread reads as false.
     */
    public boolean isIgnoreStatistics()
    {
        if ( mIgnoreStatistics.get() != null )
        {
            return ((Boolean) mIgnoreStatistics.get()).booleanValue();
        }
        else
        {
            return false;
        }
    }

    /**
     * Stores the flag for the current thread only. Other threads keep their own value.
     */
    public void setIgnoreStatistics(boolean flag)
    {
        mIgnoreStatistics.set(new Boolean(flag));
    }

    /**
     * The getProjectListForUser overloads add, in turn, the hierarchy-path flag, a filter and the
     * group-membership flag, all passed to the helper unchanged.
     */
    public ProjectList getProjectListForUser(String callingUserId, String requestedUserId)
            throws RBACPermissionDeniedException, InvalidUsernameException
    {
        return getProjectHelper().getProjectListForUser(callingUserId, requestedUserId);
    }

    public ProjectList getProjectListForUser(String callingUserId, String requestedUserId, boolean fetchHierarchyPath)
            throws RBACPermissionDeniedException, InvalidUsernameException
    {
        return getProjectHelper().getProjectListForUser(callingUserId, requestedUserId, fetchHierarchyPath);
    }

    public ProjectList getProjectListForUser(String callingUserId, String requestedUserId, boolean fetchHierarchyPath, Filter filter)
            throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException
    {
        return getProjectHelper().getProjectListForUser(callingUserId, requestedUserId, fetchHierarchyPath, filter);
    }

    public ProjectList getProjectListForUser(String requestingUserId, String requestedUserId,
            boolean fetchHierarchyPath, Filter filter, boolean includeGroupMembership)
            throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException
    {
        return getProjectHelper().getProjectListForUser(requestingUserId, requestedUserId,
                fetchHierarchyPath, filter, includeGroupMembership);
    }

    /**
     * Acts only when the bundle is already cached. The cached bundle is cast to
     * PropertyOverridesMessageResources, and its override-locale and message-format collections
     * are cleared in place while the bundle itself stays cached.
     */
    public void invalidateResourceBundleCache(String bundle)
    {
        MessageBundleCache bundleCache = MessageBundleCache.getInstance();

        if (bundleCache.hasBundle(bundle))
        {
            PropertyOverridesMessageResources msgBundle = (PropertyOverridesMessageResources) (Object) bundleCache.getBundle(bundle);
            msgBundle.getOverrideLocales().clear();
            msgBundle.getMessageFormats().clear();
        }
    }

    /**
     * Reloads the named template file through TemplateFileLoader.
     */
    public void invalidateEmailTemplate(String templateName)
    {
      TemplateFileLoader.loadTemplateFile(templateName);
    }

    /**
     * Runs the helper's migration of projects to project pages.
     */
    public void migrateProjects()
    {
        getProjectHelper().migrateProjectsToUseProjectPages();
    }

    /**
     * The hierarchy lookups below take string project ids and return the helper's results
     * unchanged.
     */
    public String getPrimaryParent(String projectID)
    {
        return getProjectHelper().getPrimaryParent(projectID);
    }

    public NamedValues getProjectsHierarchy(List projectIDs)
    {
        return getProjectHelper().getProjectsHierarchy(projectIDs);
    }

    public String getProjectHierarchy(String projectID)
    {
        return getProjectHelper().getProjectHierarchy(projectID);
    }

    public DataList getProjectHierarchyPathDataList(String projectId)
    {
        return getProjectHelper().getProjectHierarchyPathDataList(projectId);
    }

    public List getPrimaryParents(String projectID)
    {
        return getProjectHelper().getPrimaryParents(projectID);
    }

    /**
     * A permission denial gives an empty DetailedProjectList. Syntax and lookup errors are passed
     * to the caller.
     */
    public DetailedProjectList getPotentialParentProjects(ProjectKey projectId, Filter filters)
            throws SearchQuerySyntaxException, NoSuchObjectException
    {
        try
        {
            return getProjectHelper().getPotentialParentProjects(getProjectLocal(projectId), filters);
        }
        catch ( RBACPermissionDeniedException e )
        {
            return new DetailedProjectList();
        }
    }

    /**
     * Both id lookups go to the helper, one with a project path and one without.
     */
    public String findNewId(String oldId, String projectPath)
    {
        return getProjectHelper().findNewId(oldId, projectPath);
    }

    public String findNewIdWithoutProject(String oldId)
    {
        return getProjectHelper().findNewIdWithoutProject(oldId);
    }

    /**
     * Stores the message, then evicts its cache entry so the next getBroadcastMessage reads the
     * new text from the messaging service.
     */
    public void storeBroadcastMessage(String name, String message)
    {
        ServiceUtil.getMessagingService().storeBroadcastMessage(name, message);
        resetBroadCastMessageCache(name);
    }

    // clears broadcast message with given name
    public void removeBroadcastMessage(String name)
    {
        // Removes the message from storage, then evicts its cache entry.
        ServiceUtil.getMessagingService().removeBroadcastMessage(name);
        resetBroadCastMessageCache(name);
    }

    /**
     * Reads through the LongHoursCache. On a miss it asks the messaging service and caches the
     * result. An absent message is cached as an empty string so later lookups find an entry and
     * skip the messaging service.
     */
    public String getBroadcastMessage(String name)
    {
        CacheService cacheService = ServiceUtil.getCacheService();
        String broadCastMessage = (String) cacheService.getCachedObject("LongHoursCache", name);
        if ( broadCastMessage == null )
        {
            broadCastMessage = ServiceUtil.getMessagingService().getBroadcastMessage(name);
            cacheService.putCachedObject("LongHoursCache", name,
                    (broadCastMessage == null ? "" : broadCastMessage));
        }
        return broadCastMessage;
    }


    /**
     * Each helper getter returns the stored bean, or creates one through its local home and stores
     * it. A CreateException becomes a system error, and the field stays null, so the next call
     * tries again.
     */
    private ProjectHelperLocal getProjectHelper()
    {
        if (mProjectHelperLocal != null)
        {
            return mProjectHelperLocal;
        }
        try
        {
            mProjectHelperLocal = ProjectHelperUtil.localHome().create();
            return mProjectHelperLocal;
        }
        catch ( CreateException e )
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * The folder helper is created and stored the same way.
     */
    private FolderHelperLocal getFolderHelper()
    {
        if (mFolderHelperLocal != null)
        {
            return mFolderHelperLocal;
        }
        try
        {
            mFolderHelperLocal = FolderHelperUtil.localHome().create();
            return mFolderHelperLocal;
        }
        catch ( CreateException e )
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * The item helper is created and stored the same way.
     */
    private ItemHelperLocal getItemHelper()
    {
        if (mItemHelperLocal != null)
        {
            return mItemHelperLocal;
        }
        try
        {
            mItemHelperLocal = ItemHelperUtil.localHome().create();
            return mItemHelperLocal;
        }
        catch ( CreateException e )
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * The membership request helper is created and stored the same way.
     */
    private ProjectMembershipRequestHelperLocal getProjectMembershipRequestHelper()
    {
        if (mProjectMembershipRequestHelperLocal != null)
        {
            return mProjectMembershipRequestHelperLocal;
        }
        try
        {
            mProjectMembershipRequestHelperLocal = ProjectMembershipRequestHelperUtil.localHome().create();
            return mProjectMembershipRequestHelperLocal;
        }
        catch ( CreateException e )
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * The project request helper is created and stored the same way.
     */
    private ProjectRequestHelperLocal getProjectRequestHelper()
    {
        if (mProjectRequestHelperLocal != null)
        {
            return mProjectRequestHelperLocal;
        }
        try
        {
            mProjectRequestHelperLocal = ProjectRequestHelperUtil.localHome().create();
            return mProjectRequestHelperLocal;
        }
        catch ( CreateException e )
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * The project activity helper is created and stored the same way.
     */
    private ProjectActivityHelperLocal getProjectActivityHelper()
    {
        if (mProjectActivityHelperLocal != null)
        {
            return mProjectActivityHelperLocal;
        }
        try
        {
            mProjectActivityHelperLocal = ProjectActivityHelperUtil.localHome().create();
            return mProjectActivityHelperLocal;
        }
        catch ( CreateException e )
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * The object type helper is created and stored the same way.
     */
    private ObjectTypeHelperLocal getObjectTypeHelper()
    {
        if (mObjectTypeHelperLocal != null)
        {
            return mObjectTypeHelperLocal;
        }
        try
        {
            mObjectTypeHelperLocal = ObjectTypeHelperUtil.localHome().create();
            return mObjectTypeHelperLocal;
        }
        catch ( CreateException e )
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * The schema version helper is created and stored the same way. start calls it first.
     */
    private SchemaVersionHelperLocal getSchemaVersionHelper()
    {
        if (mSchemaVersionHelperLocal != null)
        {
            return mSchemaVersionHelperLocal;
        }
        try
        {
            mSchemaVersionHelperLocal = SchemaVersionHelperUtil.localHome().create();
            return mSchemaVersionHelperLocal;
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }
    }

   
    /**
     * The finder succeeding means locked, and a FinderException means not locked. The found entity
     * itself is not used.
     */
    public boolean isProjectLocked(ProjectPath projectPath)
    {
        try
        {
            ProjectUtil.localHome().findIfProjectLocked(projectPath.getProjectPathString());
            return true;
        }
        catch ( FinderException e )
        {
            return false;
        }
    }

    /**
     * Runs the helper's remote publishing migration.
     */
    public void migrateRemotePublishingData()
    {
        getProjectHelper().migrateRemotePublishing();
    }

    /**
     * The flag tells the helper whether to include the branch project among the parents.
     */
    public List getAllParents( String projectID, boolean includeBranchProject )
    {
        return getProjectHelper().getAllParents(projectID, includeBranchProject);
    }

    /**
     * Passes the raw key to the item helper, which may report NoSuchObjectException.
     */
    public void touchItemVersion(ItemKey itemKey) throws NoSuchObjectException
    {
        getItemHelper().touchItemVersion(itemKey);
    }

    /**
     * Removes the named message from the same cache name that getBroadcastMessage reads, so the
     * two literals must match.
     */
    private void resetBroadCastMessageCache(String name)
    {
        CacheService cacheService = ServiceUtil.getCacheService();
        cacheService.removeCachedObject("LongHoursCache", name);
    }

  /**
   * A license that is not valid puts the site in read-only mode. Mutating methods call this first,
   * so they fail with a system error carrying that message.
   */
  private void checkForReadOnly()
  {
    if (!ServiceUtil.getAccessControlService().isLicenseValid())
    {
      throw new SfSystemException("Site is in read-only mode");
    }
  }
}
