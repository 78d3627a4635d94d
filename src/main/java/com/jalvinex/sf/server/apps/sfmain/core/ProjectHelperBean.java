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
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.configuration.SfConfiguration;
import com.jalvinex.sf.common.configuration.SfGlobalOptions;
import com.jalvinex.sf.common.configuration.SfGlobalOptionsManager;
import com.jalvinex.sf.common.filestorage.RawFileStorage;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.PostProcessorFilter;
import com.jalvinex.sf.common.listing.DataListSortOrder;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.i18n.Localizer;
import com.jalvinex.sf.server.apps.page.PageHelperLocal;
import com.jalvinex.sf.server.apps.page.PageHelperUtil;
import com.jalvinex.sf.server.apps.scm.RepositoryUtil;
import com.jalvinex.sf.server.apps.search.SearchEventStorer;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RbacPermissionQuery;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionBean;
import com.jalvinex.sf.server.apps.sfmain.event.AsynchronousEventProcessor;
import com.jalvinex.sf.server.apps.sfmain.event.AsynchronousEventStorer;
import com.jalvinex.sf.server.apps.sfmain.monitoring.MonitoringEventFilter;
import com.jalvinex.sf.server.apps.sfmain.monitoring.MonitoringHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.monitoring.MonitoringHelperUtil;
import com.jalvinex.sf.server.common.DataSource;
import com.jalvinex.sf.server.common.dao.DAO;
import com.jalvinex.sf.server.common.dao.RBACQueries;
import com.jalvinex.sf.server.common.dao.XidQueries;
import com.jalvinex.sf.server.common.pce.ComponentVisibility;
import com.jalvinex.sf.server.common.querygenerator.AbstractQuery;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.pluggable.LinkPluggableComponentFields;
import com.jalvinex.sf.server.fields.sfmain.AncestorProjectFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectMembershipFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RBACService;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleGroupList;
import com.jalvinex.sf.server.services.access.rbac.RoleGroupRow;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.access.rbac.RoleRow;
import com.jalvinex.sf.server.services.access.rbac.RoleUserList;
import com.jalvinex.sf.server.services.access.rbac.RoleUserRow;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.attachment.AttachmentRow;
import com.jalvinex.sf.server.services.attachment.AttachmentService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.ColumnComparator;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListComparator;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.core.DataListSorter;
import com.jalvinex.sf.server.services.core.DetailedProjectList;
import com.jalvinex.sf.server.services.core.ExtraDetailedProjectList;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.PathList;
import com.jalvinex.sf.server.services.core.PathRow;
import com.jalvinex.sf.server.services.core.Project;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.ProjectRow;
import com.jalvinex.sf.server.services.core.ProjectStatus;
import com.jalvinex.sf.server.services.core.ProjectToolbarPreference;
import com.jalvinex.sf.server.services.core.RemoveOnlyProjectAdminException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.ProjectEvent;
import com.jalvinex.sf.server.services.event.ProjectMembershipEvent;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.ExternalSystemList;
import com.jalvinex.sf.server.services.integration.ExternalSystemRow;
import com.jalvinex.sf.server.services.integration.IntegrationService;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;
import com.jalvinex.sf.server.services.page.PageConstants;
import com.jalvinex.sf.server.services.page.PageDO;
import com.jalvinex.sf.server.services.page.PageService;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.services.search.SearchEvent;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.services.wiki.WikiPageDO;
import com.jalvinex.sf.server.services.wiki.WikiService;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.LinkedApplicationApplication;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.PageApplication;
import com.jalvinex.sf.server.types.PageKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.PathHelper;
import com.jalvinex.sf.server.types.PluggableLinkType;
import com.jalvinex.sf.server.types.ProjectGroupType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ProjectType;
import com.jalvinex.sf.server.types.SfProjectNameHandler;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.server.types.WikiApplication;
import com.jalvinex.sf.server.types.WikiPageKey;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * This session bean creates, reparents, lists and deletes projects and their supporting data: root
 * folders, application folders, user-class roles, ancestor rows and memberships.
 */
public abstract class ProjectHelperBean extends SfSessionBean {

    /**
     * Logger instance.
     */
    private static Logger smLogger = Logger.getLogger(ProjectHelperBean.class);

    /**
     * A string literal is interned, so every instance of this bean in one JVM locks the same
     * monitor. It does not order changes made in other JVMs.
     */
    private static String smChangeParentLock = "smCHANGE_PARENT_LOCK";

    private static final String REQUEST_PROJECT_ID = "projectId";

    private static SfGlobalOptions smConfig = SfGlobalOptionsManager.getOptions();

    /**
     * This is read once when the class loads. Repository paths are built by appending the name
     * straight after it.
     */
    private static final String REMOTE_PUBLISHING_REPO_ROOT = smConfig.getOption("subversion_branding.repository_base");


    /**
     * Standard EJB create method.
     *
     * @throws CreateException - on failure.
     */
    public void ejbCreate() throws CreateException {
    }


    /**
     * Verify that the given project title is unique.
     *
     * @param parentProjectPath the parent project path
     * @param title the title
     * @throws ObjectAlreadyExistsException if the title is not unique
     */
    public void verifyUniqueTitle(ProjectPath parentProjectPath, String title) throws ObjectAlreadyExistsException {
        // The title must be unique among the non-deleted projects that the path condition selects
        // under parentProjectPath. A deleted project never blocks reuse of its title. The title
        // comparison is exact, with no case folding.
        Query query = new Query();

        ProjectFields project = new ProjectFields();

        FieldElement titleElement = query.addMember(project.title(), "title");
        FieldElement pathElement = query.addMember(project.path(), "path");
        FieldElement deletedElement = query.addMember(project.deleted(), "deleted");

        query.addSelect(titleElement);

        query.addWhere(new EqualityClause(titleElement, QueryConstants.EQUAL, title));
        // The pattern is the parent path string with "." and "%" appended.
        query.addWhere(new EqualityClause(pathElement, QueryConstants.LIKE, parentProjectPath.getPathString() + "." + "%"));
        query.addWhere(new EqualityClause(deletedElement, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // Any returned row counts as a clash. Only the title column is selected, because only the
        // row count is used.
        List results = query.selectSingle(null);

        if (results.size() > 0) {
            throw new ObjectAlreadyExistsException(title);
        }
    }

    /**
     * Create a project and all its supporting objects. To create the project, the current user
     * must be an admin of the parent project.
     *
     * @param parentProject the parent project
     * @param projectName   the short name of the project, such as myproject
     * @param title         the title of the project
     * @param description   the description of the project
     * @param founderUsername the username for this project's founder
     * @throws ObjectAlreadyExistsException if the project short name already exists
     * @throws BadParameterException        if the parent project isn't not /projects or a descendant
     * @throws InvalidNameException         if the project name is invalid
     */
    public ProjectDO createProject(ProjectLocal parentProject, String projectName, String title, String description, String founderUsername)
        throws ObjectAlreadyExistsException, BadParameterException, InvalidUsernameException, InvalidNameException {

        // The parent must be the projects branch itself or a project below it. The workspaces,
        // templates and project-groups branches are rejected.
        if (!ProjectPath.PROJECTS_BRANCH.isSubProject(parentProject.getProjectPath()) && !ProjectPath.PROJECTS_BRANCH.equals(parentProject.getProjectPath())) {
            throw new BadParameterException("parentProject must be descendent of /projects branch.");
        }

        // Title uniqueness is checked before anything is created, so a duplicate fails with
        // nothing written.
        verifyUniqueTitle(ProjectPath.createProjectPathFromString(parentProject.getPath()), title);

        // The founder is recorded as the created-by user for audit. For ordinary projects,
        // createDefaultProjectHome resets it and then clears it in its finally block during
        // createBaseProject.
        setCreatedByUser(founderUsername);

        ProjectDO projectData = createBaseProject(parentProject, projectName, title, description);

        AccessControlService accessControlService = ServiceUtil.getAccessControlService();

        try {
            // A null founder or the literal "nobody" skips the admin grant, so this call gives the
            // project no explicit admin.
            if (founderUsername != null && !"nobody".equals(founderUsername)) {
                accessControlService.makeProjectAdmin(founderUsername, projectData.getPath());
            }
            // The access service initializes the level first. setProjectAccessLevel then reads it
            // back onto the entity, and the same value goes onto the returned data.
            accessControlService.initializeProjectAccessLevel(projectData.key());

            int accessLevel = setProjectAccessLevel(projectData.key());
            projectData.setAccessLevel(accessLevel);

        } catch (NoSuchObjectException e) {
            // The project was created just above, so a NoSuchObjectException from the access
            // service is treated as a system error.
            throw new SfSystemException(e);
        }

        return projectData;

    }

    /**
     * This copies the access level computed by the access control service onto the project entity
     * and returns it. A project that can't be found is a system error, because callers pass a key
     * they just created.
     */
    private int setProjectAccessLevel(ProjectKey projectKey) {

        AccessControlService accessControlService = ServiceUtil.getAccessControlService();

        int accessLevel = accessControlService.getProjectAccessLevel(projectKey);

        ProjectLocal project = null;
        ProjectLocalHome projectHome = ProjectUtil.localHome();
        try {
            project = projectHome.findByPrimaryKey(projectKey.getGuid());
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }

        project.setAccessLevel(accessLevel);
        // getProjectData of the new project cached it, with the level it had before this write
        ServiceUtil.getCacheService().removeCachedObject("ProjectDOCache", projectKey);

        return accessLevel;
    }

    /**
     * This creates the project's publishing Subversion repository on the first internal SCM system
     * whose adapter is named "Subversion". If no such system exists, externalSysKey stays null and
     * the dereference below throws. Both creation callers catch Exception and only log it, so the
     * project is still created without the repository.
     */
    private void createRemotePublishRepository(ProjectPath projectPath) throws Exception {

        // This throws InvalidPathException when the path names no live project, before any
        // repository work starts.
        getProjectLocal(projectPath);

        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        CoreService coreService = ServiceUtil.getCoreService();
        ServiceUtil.getUserService();
        UserDO userData = authService.getCurrentUserData();

        UserSessionKey mSessionKey = (UserSessionKey) authService.getCurrentSessionKey();

        ScmService scm = ServiceUtil.getScmService();
        IntegrationService integrationService = ServiceUtil.getIntegrationService();
        ServiceUtil.getRBACService();

        ExternalSystemList list_ext = integrationService.listExternalSystems("SCM_INTERNAL");
        ExternalSystemKey externalSysKey = null;

        for (Iterator i = list_ext.iterator(); i.hasNext();) {
            ExternalSystemRow row = (ExternalSystemRow) i.next();
            if (row.getAdapterName().equals("Subversion")) {
                externalSysKey = row.getId();
                break;
            }
        }
        userData.getUsername();

        ConfigurationService configService = ServiceUtil.getConfigurationService();
        ConfigurationDO config = configService.getConfiguration();
        Locale locale = config.getSystemDefaultLocale();
        // The repository name and description are localized for the system default locale, not the
        // current user's.
        String repoName = Localizer.getLocalizedApplicationString("repository.remote.publish", "scm", locale);
        String repoDesc = Localizer.getLocalizedApplicationString("repository.description", "scm", locale);
        String projectName = projectPath.getProjectName();
        // Names that don't start with a lowercase letter followed by lowercase letters, digits,
        // '_' or '-' get a "pub" prefix. For example, "2go" becomes "pub2go". The prefix is added
        // once and the result is not checked again, so "My" becomes "pubMy".
        if (!projectName.matches("[a-z][a-z0-9_\\-]*")) {
            projectName = "pub" + projectName;
        }

        // Example: project "alpha" asks for "alpha-publishing". constructRepoPath adds digits if
        // that name is already taken on the system.
        String repoPath = constructRepoPath(projectName + "-" + "publishing", externalSysKey.getGuid());

        scm.createRepository(
            projectPath,
            repoPath,
            repoName,
            repoDesc,
            false,
            externalSysKey,
            "RemotePublish repository",
            false,
            false);
        coreService.flushPendingChanges();

    }

    private boolean checkIfPublishingRepoExists(String projectId) {

        try {
            String publishingRepoName = "scm.Publishing";
            FolderUtil.localHome().findByProjectAndPath(projectId, publishingRepoName);
        } catch (FinderException e) {
            smLogger.debug("remote publishing repo does not exist for proejcet " + projectId);
            return false;
        }

        smLogger.debug("remote publishing repo already exists for proejcet " + projectId);
        return true;
    }

    /**
     * This returns a name that no repository on the given external system uses yet. The path
     * checked is REMOTE_PUBLISHING_REPO_ROOT followed directly by the name, with no separator
     * added here. Only the name is returned, and the caller passes it on as the repository path.
     */
    private String constructRepoPath(String name, String externalSystemId) {

        String repositoryPath = REMOTE_PUBLISHING_REPO_ROOT + name;

        try {
            RepositoryUtil.localHome().findBySystemIdAndRepositoryPath(externalSystemId, repositoryPath);
            smLogger.debug("remote publishing repo exists with this name: " + name + ". Giving another try with a different name");

            // A taken name gets Random.nextInt(99) appended, a value from 0 to 98, and is checked
            // again. The suffixes pile up on each retry: "alpha-publishing", then
            // "alpha-publishing42", then "alpha-publishing4217". There is no limit on the number
            // of retries.
            name = constructRepoPath(name + new Random().nextInt(99), externalSystemId);
        } catch (FinderException e) {
            smLogger.debug("remote publishing repo does not exist with this name. Create a new repo: " + name);
        }
        return name;
    }


    /**
     * Create a project without home page and all its supporting objects. To create the project, the current user
     * must be an admin of the parent project.
     *
     * @param parentProject the parent project
     * @param projectName   the short name of the project, such as myproject
     * @param title         the title of the project
     * @param description   the description of the project
     * @param founderUsername the username for this project's founder
     * @throws ObjectAlreadyExistsException if the project short name already exists
     * @throws BadParameterException        if the parent project isn't not /projects or a descendant
     * @throws InvalidNameException         if the project name is invalid
     */
    public ProjectDO createProjectWithoutHomePage(ProjectLocal parentProject, String projectName, String title, String description, String founderUsername)
        throws ObjectAlreadyExistsException, BadParameterException, InvalidUsernameException, InvalidNameException {

        if (!ProjectPath.PROJECTS_BRANCH.isSubProject(parentProject.getProjectPath()) && !ProjectPath.PROJECTS_BRANCH.equals(parentProject.getProjectPath())) {
            throw new BadParameterException("parentProject must be descendent of /projects branch.");
        }

        verifyUniqueTitle(ProjectPath.createProjectPathFromString(parentProject.getPath()), title);

        setCreatedByUser(founderUsername);

        // Both flags are false: the project is not a template, and the page application is left
        // disabled.
        ProjectDO projectData = createBaseProjectWithoutHomePage(parentProject, projectName, title, description, false);
        AccessControlService accessControlService = ServiceUtil.getAccessControlService();

        try {
            if (founderUsername != null && !"nobody".equals(founderUsername)) {
                accessControlService.makeProjectAdmin(founderUsername, projectData.getPath());
            }
            accessControlService.initializeProjectAccessLevel(projectData.key());
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        // Unlike createProject, the access level is read back outside the try block. The earlier
        // steps are the same.
        int accessLevel = setProjectAccessLevel(projectData.key());
        projectData.setAccessLevel(accessLevel);

        return projectData;
    }

    /**
     * Create a project and all its supporting objects.
     *
     * @param parentProject the parent project
     * @param projectName   the short name of the project, such as myproject
     * @param title         the title of the project
     * @param description   the description of the project
     * @throws ObjectAlreadyExistsException if the project short name already exists
     */
    public ProjectDO createBaseProject(ProjectLocal parentProject, String projectName, String title, String description) throws ObjectAlreadyExistsException, InvalidNameException {

        // This defaults to a non-template project.
        return createBaseProject(parentProject, projectName, title, description, false);
    }

    /**
     * Create a project and all its supporting objects.
     *
     * @param parentProject   the parent project
     * @param projectName     the short name of the project, such as myproject
     * @param title           the title of the project
     * @param description     the description of the project
     * @param isContentAndStructureTemplate true if the Project should be created for a Template
     * @throws ObjectAlreadyExistsException if the project short name already exists
     */
    public ProjectDO createBaseProject(ProjectLocal parentProject,
                                 String projectName,
                                 String title,
                                 String description,
                                 boolean isContentAndStructureTemplate) throws ObjectAlreadyExistsException, InvalidNameException {
        // This defaults the status to ACTIVE.
        return createBaseProject(parentProject, projectName, title, description,
                                 isContentAndStructureTemplate, ProjectStatus.ACTIVE);
    }

    /**
     * Create a project and all its supporting objects.
     *
     * @param parentProject   the parent project
     * @param projectName     the short name of the project, such as myproject
     * @param title           the title of the project
     * @param description     the description of the project
     * @param isContentAndStructureTemplate true if the Project should be created for a Template
     * @param status          status of new project
     * @throws ObjectAlreadyExistsException if the project short name already exists
     */
    public ProjectDO createBaseProject(ProjectLocal parentProject,
                                 String projectName,
                                 String title,
                                 String description,
                                 boolean isContentAndStructureTemplate,
                                 ProjectStatus status) throws ObjectAlreadyExistsException, InvalidNameException {

        // This creates the project entity, then its root folder, the applications, the four
        // default user-class roles and the per-project extras, and links the parent last. The
        // create event is fired before the applications, roles and parent link exist.
        RBACService rbac = ServiceUtil.getRBACService();

        try {
            ProjectLocalHome projectHome = ProjectUtil.localHome();
            // Only a non-empty name must pass SfProjectNameHandler.validate. An empty name goes to
            // create unchecked.
            if (!StringUtil.isEmpty(projectName) && !SfProjectNameHandler.validate(projectName)) {
                throw new InvalidNameException("Project name is invalid: " + projectName);
            }
            ProjectLocal project = projectHome.create(parentProject,
                                                               projectName,
                                                               title,
                                                               description,
                                                               status);

            // Need to have the root folder of the project so we can create the project home page for the project.
            FolderLocalHome folderHome = FolderUtil.localHome();
            // Applications are enabled against project.getRootFolderLocal(), so the root folder
            // must exist before enableAllApplications runs.
            folderHome.createRootFolder(project);

            ProjectDO projectData = getProjectData(project);
            ProjectPath projectPath = projectData.getPath();
            // getProjectData(project) marks the object light-weight because the parent and the
            // hierarchy were not loaded. The flag is cleared before the same object is passed to
            // the create event and returned.
            projectData.setLightWeight(false);
            ProjectCache.getInstance().addPending(projectPath);

            ProjectEvent.notifyCreate(projectData);

            try {
                // The last argument enables the page application as well. The templates flag is
                // passed on to every application manager.
                enableAllApplications(projectData.key(), isContentAndStructureTemplate, true);
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }

            // Create the default user class roles: all, authenticated, unrestricted and member.
            rbac.createUserClassRole(projectPath, RBACConstants.DEFAULT_USER_CLASS_ALL);
            rbac.createUserClassRole(projectPath, RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
            rbac.createUserClassRole(projectPath, RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            rbac.createUserClassRole(projectPath, RBACConstants.DEFAULT_USER_CLASS_MEMBER);

            // Project groups get no toolbar preference, no publishing repository and no home page.
            if (!projectPath.isProjectGroup()) {
                CoreService coreService = ServiceUtil.getCoreService();
                try {
                    FolderKey folderKey = coreService.getFolderKey(projectPath.getRootFolderPath());
                    coreService.setPreference(ProjectType.getType(), null, folderKey, "ProjectToolbar", new ProjectToolbarPreference());
                } catch (InvalidUsernameException e) {
                    throw new SfSystemException(e);
                }
                // Any failure while creating the publishing repository is logged at debug level
                // and ignored. The project is created either way. The first catch differs from the
                // second only in its log text.
                try {
                    createRemotePublishRepository(projectPath);
                } catch (ExternalSystemInvalidException e) {
                    smLogger.debug("ExternalSystemInvalidException during create remote-publish repo:" + e);
                } catch (Exception e) {
                    smLogger.debug("Exception during create remote-publish repo:" + e);
                }
                // Content-and-structure templates get no default home page.
                if (!isContentAndStructureTemplate) {
                    createDefaultProjectHome(projectData, false);
                }
            }

            // With createContext set and the projects branch as parent, this writes one "ancestor"
            // row directly and skips the permission and role checks. For any other parent it goes
            // through the checked public path. All of its checked exceptions become
            // SfSystemException.
            try {
                addProjectParent(project, parentProject, true);
            } catch (SelfParentException cde) {
                throw new SfSystemException(cde);
            } catch (InvalidParentProjectException e) {
                throw new SfSystemException(e);
            } catch (ParentProjectPermissionDeniedException e) {
                throw new SfSystemException(e);
            } catch (InvalidProjectIdException e) {
                throw new SfSystemException(e);
            } catch (InvalidParentProjectIdException e) {
                throw new SfSystemException(e);
            } catch (ChangeParentNotAllowedException e) {
                throw new SfSystemException(e);
            } catch (ParentRoleUsedInChildProjectsException e) {
                throw new SfSystemException(e);
            }

            return projectData;

        } catch (CreateException e) {
            // A CreateException from the project entity or its root folder makes the whole call a
            // system error.
            throw new SfSystemException(e);
        }
    }

    /**
     * Create a project without home page and all its supporting objects.
     *
     * @param parentProject   the parent project
     * @param projectName     the short name of the project, such as myproject
     * @param title           the title of the project
     * @param description     the description of the project
     * @param isContentAndStructureTemplate true if the Project should be created for a Template
     * @throws ObjectAlreadyExistsException if the project short name already exists
     */
    public ProjectDO createBaseProjectWithoutHomePage(ProjectLocal parentProject,
                                 String projectName,
                                 String title,
                                 String description,
                                 boolean isContentAndStructureTemplate) throws ObjectAlreadyExistsException, InvalidNameException {
        // This defaults to leaving the page application disabled.
        return createBaseProjectWithoutHomePage(parentProject, projectName, title, description, isContentAndStructureTemplate, false);
    }
    
    /**
     * Create a project without home page and all its supporting objects.
     *
     * @param parentProject   the parent project
     * @param projectName     the short name of the project, such as myproject
     * @param title           the title of the project
     * @param description     the description of the project
     * @param isContentAndStructureTemplate true if the Project should be created for a Template
     * @param enablePageAppForProject true if the page application should be enabled for the project
     * @throws ObjectAlreadyExistsException if the project short name already exists
     */
    public ProjectDO createBaseProjectWithoutHomePage(ProjectLocal parentProject,
                                 String projectName,
                                 String title,
                                 String description,
                                 boolean isContentAndStructureTemplate, 
                                 boolean enablePageAppForProject) throws ObjectAlreadyExistsException, InvalidNameException {

        // This differs from createBaseProject: the status is always ACTIVE, and the publishing
        // repository is attempted for project groups too. No toolbar preference, home page or
        // parent ancestor row is written here.
        RBACService rbac = ServiceUtil.getRBACService();

        try {
            ProjectLocalHome projectHome = ProjectUtil.localHome();
            if (!StringUtil.isEmpty(projectName) && !SfProjectNameHandler.validate(projectName)) {
                throw new InvalidNameException("Project name is invalid: " + projectName);
            }

            ProjectLocal project = projectHome.create(parentProject,
                                                               projectName,
                                                               title,
                                                               description,
                                                               ProjectStatus.ACTIVE);

            // Need to have the root folder of the project so we can create the project home page for the project.
            FolderLocalHome folderHome = FolderUtil.localHome();
            folderHome.createRootFolder(project);

            ProjectDO projectData = getProjectData(project);
            ProjectPath projectPath = projectData.getPath();
            projectData.setLightWeight(false);
            ProjectCache.getInstance().addPending(projectPath);

            ProjectEvent.notifyCreate(projectData);

            try {
                
                enableAllApplications(projectData.key(), isContentAndStructureTemplate, enablePageAppForProject);

            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }

            // Failures here are only logged, as in createBaseProject. In this method the
            // repository is attempted before the user-class roles exist.
            try {
                createRemotePublishRepository(projectPath);
            } catch (ExternalSystemInvalidException e) {
                smLogger.debug("ExternalSystemInvalidException during create remote-publish repo:" + e);
            } catch (Exception e) {
                smLogger.debug("Exception during create remote-publish repo:" + e);
            }
            
            // Create the default user class roles: all, authenticated, unrestricted and member.
            rbac.createUserClassRole(projectPath, RBACConstants.DEFAULT_USER_CLASS_ALL);
            rbac.createUserClassRole(projectPath, RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
            rbac.createUserClassRole(projectPath, RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            rbac.createUserClassRole(projectPath, RBACConstants.DEFAULT_USER_CLASS_MEMBER);

            return projectData;

        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns true if the given user is explicitly assigned to this project.  Does not return true for
     * any inherited memberships.
     *
     * @param project the project
     * @param username      the user
     * @return true if the given user is explicitly assigned to this project
     */
    public boolean isProjectMember(ProjectLocal project, String username) throws InvalidUsernameException {
        return isProjectMember(project, username, true);
    }

    /**
     * Returns true if the given user is explicitly assigned to this project.  Does not return true for
     * any inherited memberships.
     * Uses the user key to determine if the user is a project member.
     *
     * @param project the project
     * @param userKey      the user
     * @return true if the given user is explicitly assigned to this project
     */
    public boolean isProjectMember(ProjectLocal project, UserKey userKey)
    {
        return isProjectMember(project, userKey.getGuid(), false);
    }

    /**
     * Only the direct membership rows are queried, so membership through a group or an inherited
     * membership returns false. The username or GUID must match exactly.
     */
    private boolean isProjectMember(ProjectLocal project, String userIdentifier, boolean isUsername)
    {
        Query query = new Query();

        ProjectMembershipFields projectMembershipFields = new ProjectMembershipFields();

        FieldElement projectId = query.addMember(projectMembershipFields.project().id(), "projectId");
        FieldElement user;
        if (isUsername)
        {
            user = query.addMember(projectMembershipFields.member().username(), "username");
        }
        else
        {
            user = query.addMember(projectMembershipFields.member().id(), "userid");
        }

        query.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL, project.getId()));
        query.addWhere(new EqualityClause(user, QueryConstants.EQUAL, userIdentifier));
        query.addSelect(user);

        List list = query.execute();

        return !list.isEmpty();
    }

    /**
     * remove the ancestor record from the AncestorProject table
     *
     * @param projectId the project id
     */
    public void removeProjectParents(String projectId)throws InvalidProjectIdException, RBACPermissionDeniedException, ParentRoleUsedInChildProjectsException {
        // This detaches the project from its primary parent and leaves it as a child of the
        // projects branch. The caller needs admin permission on both the project and its current
        // primary parent.
        ProjectLocalHome projectHome = ProjectUtil.localHome();
        ProjectLocal project = null;
        try {
            project = projectHome.findByPrimaryKey(projectId);
        } catch (FinderException fe) {
            throw new InvalidProjectIdException(projectId);
        }

        // Fetch the original project data
        ProjectDO originalProjectDO = getProjectData(project, true, true);

        // check if the current user has Project - Administrator permissions on this project
        AccessControlService accessService = ServiceUtil.getAccessControlService();
        CoreService coreService = ServiceUtil.getCoreService();

        try {
            // An unknown project id fails before this point, as InvalidProjectIdException from the
            // finder.
            boolean hasProjectAdminPermissions = accessService.hasGeneralPermission(project.getProjectPath(), ProjectType.CATEGORY_ADMIN.ADMIN);
            // get the parent project
            String parentProjectId = coreService.getPrimaryParent(project.key().getGuid());
            ProjectKey parentProjectKey = (ProjectKey) coreService.getObjectKey(parentProjectId);
            ProjectPath parentProjectPath = coreService.getProjectPath(parentProjectKey);
            boolean hasParentProjectAdminPermissions = accessService.hasGeneralPermission(parentProjectPath, ProjectType.CATEGORY_ADMIN.ADMIN);
            // The non-short-circuit '&' evaluates both permission checks. Both must be true, so an
            // admin of only one side is denied.
            if (!(hasProjectAdminPermissions & hasParentProjectAdminPermissions)) {
                throw new RBACPermissionDeniedException("User must have Project Administrator permissions to remove parent.");
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        // check if the role is used by me or any of my children if i am removing a parent
        // and my roles are available in my parents.
        // if not available in parents then throw exception.
        // else remove the parent irrespective of whether the roles have been used in me or my children or not.

        String parentProjectId = null;
        // The target parent is always the projects branch. The role-visibility check below is made
        // against that branch.
        parentProjectId = coreService.getProjectKey(ProjectPath.PROJECTS_BRANCH).getGuid();

        // This lock is the same monitor that addProjectParent takes. The role check, the row
        // removals and the re-attachment below run as one step with respect to other parent
        // changes in this JVM.
        synchronized (smChangeParentLock) {

            if (!isParentChangeAllowed(projectId, parentProjectId)) {
                throw new ParentRoleUsedInChildProjectsException(project.getTitle());
            }

            /*
                *    The top-level projects defined in the new project hierarchy are the children of the
                *    the root level "projects" project. Any projects that currently don't have parent projects
                *    or any projects that are no longer having parent projects, will be by default be children of the
                *    /projects project.
                *
                *  There is a need to add 1 or more jointures to the AncestorProject mapping table so that
                *  top-level project groups can be queried alongside top-level projects in the umbrella
                *  query for projects.
                */

            AncestorProjectLocalHome ancestorProjectHome = AncestorProjectUtil.localHome();
            Collection allParents = null;
            Collection allMyChildren = null;
            Collection projectGroupIds = null;
            try {
                // projectGroupIds is used only through contains(). Rows present in it are taken
                // out of both deletion sets below, so links through project groups survive the
                // detach.
                projectGroupIds = ancestorProjectHome.findByProjectGroupType();
                allParents = ancestorProjectHome.findAllParentsForProject(projectId);
            } catch (FinderException fe) {
                smLogger.debug("Finder exception during findAllParentsForProject on ancestorProjectHome " + fe.getMessage());
            }

            try {
                allMyChildren = ancestorProjectHome.findAllMyChildrenWithMyAncestors(projectId);
            } catch (FinderException fe) {
                smLogger.debug("Finder exception during findAllMyChildrenWithMyAncestors on ancestorProjectHome " + fe.getMessage());
            }

            // The iterators remove elements from the collections that removeAncestorProjects
            // receives next. Any row filtered out here is kept in the database.
            Iterator allParentsIterator = allParents.iterator();
            while (allParentsIterator.hasNext()) {
                AncestorProjectLocal parentAncestorProject = (AncestorProjectLocal) allParentsIterator.next();
                if (projectGroupIds.contains(parentAncestorProject)) {
                    allParentsIterator.remove();
                }
            }

            Iterator allMyChildrenIterator = allMyChildren.iterator();
            while (allMyChildrenIterator.hasNext()) {
                AncestorProjectLocal childerAncestorProject = (AncestorProjectLocal) allMyChildrenIterator.next();
                if (projectGroupIds.contains(childerAncestorProject)) {
                    allMyChildrenIterator.remove();
                }
            }

            // The null checks come after both collections have already been iterated above.
            if (allMyChildren != null) {
                removeAncestorProjects(allMyChildren);
            }
            if (allParents != null) {
                removeAncestorProjects(allParents);
            }

            // getPrimaryParents stops at the projects branch and leaves it out. An empty list
            // therefore means the project has no parent link other than possibly the branch
            // itself.
            List parent = getPrimaryParents(projectId);

            // The project is re-attached under the projects branch through the public
            // addProjectParent, with all its checks. Its failures are only logged, and the detach
            // still completes and fires the update event.
            if (parent.size() == 0) {
                try {
                    /** add it as orphan */
                    addProjectParent(projectId, parentProjectId);
                } catch (SelfParentException cde) {
                    smLogger.error(cde.getMessage(), cde);
                } catch (InvalidParentProjectException ipe) {
                    smLogger.error(ipe.getMessage(), ipe);
                } catch (ParentProjectPermissionDeniedException ppe) {
                    smLogger.error(ppe.getMessage(), ppe);
                } catch (InvalidParentProjectIdException ipe) {
                    smLogger.error(ipe.getMessage(), ipe);
                } catch (ChangeParentNotAllowedException cpna) {
                    smLogger.error(cpna.getMessage(), cpna);
                }
            }
        }

        // the change parent is successful, refresh the cache and fire events
        RbacPermissionQuery.invalidateResourceCache("");
        RbacPermissionQuery.invalidateResourceCache(project.getPath());
        CacheService cacheService = ServiceUtil.getCacheService();
        cacheService.removeCachedObject("ProjectToolbarCache", new ProjectKey(project.getId()));

        // Fire off a ProjectEvent marking the change.
        ProjectDO updatedProjectDO = getProjectData(project, true, true);
        // The event compares data read before the permission check with data read after the
        // change. Both reads include the parent id and the hierarchy path.
        ProjectEvent.notifyUpdate(originalProjectDO, updatedProjectDO);
    }

    /**
     * Return whether if parent change is allowed for a given project and new parent project.
     * The parent role should not be used in me or any of my parents until the new parent is a sibling of the new parent.
     * the parent role should not conflict with any of my existing parents.
     *
     * @param projectId
     * @param newParentProjectId
     * @return true if the parent change is allowed
     */
    private boolean isParentChangeAllowed(String projectId, String newParentProjectId) {

        // The DAO returns one row whose ROLES_COUNT_string holds a count as text. Example: "0"
        // means no parent roles are in use, so the change is allowed; "3" means the answer depends
        // on the visibility query. A missing row or a non-numeric value throws.
        RBACQueries rbac = (RBACQueries) DAO.getInstance(RBACQueries.class);
        List parentRolesInChild = rbac.isParentRolesUsedByMeOrMyChildren(projectId);

        // get the role count; if it is > 0 the parent roles must stay visible with the new parent.
        Map row = (Map) parentRolesInChild.get(0);
        String count = (String) row.get("ROLES_COUNT_string");

        boolean isParentRolesUsedByMeOrMyChildren = (Integer.parseInt(count) > 0);

        // check if the parentRole is also applicable to the child when making it a sibling.
        boolean parentChangeAllowed = false;
        if (isParentRolesUsedByMeOrMyChildren) {
            parentChangeAllowed = isParentRolesVisibleWithNewParent(projectId, newParentProjectId);
        } else {
            parentChangeAllowed = true;
        }

        return parentChangeAllowed;
    }

    /**
     * Check if a parent role is visible in the new potential parent
     * @param projectId
     * @param newParentProjectId
     * @return true if there are no conflicting roles with new parent role
     */
    private boolean isParentRolesVisibleWithNewParent(String projectId, String newParentProjectId) {
        RBACQueries rbac = (RBACQueries) DAO.getInstance(RBACQueries.class);
        List parentRoleVisible = rbac.isParentRolesVisibleWithNewParent(projectId, newParentProjectId);
        Map row = (Map) parentRoleVisible.get(0);
        String count = (String) row.get("ROLES_COUNT_string");

        // Here a count above zero means the roles stay visible under the new parent, so the change
        // is allowed.
        boolean parentChangeAllowed = (Integer.parseInt(count) > 0);

        return parentChangeAllowed;
    }

    /**
     * A count above zero means this project's roles are assigned in its children. deleteProject
     * refuses to delete in that case.
     */
    private boolean isMyRolesUsedInMyChildren(String projectId) {
        RBACQueries rbac = (RBACQueries) DAO.getInstance(RBACQueries.class);
        List parentRolesInChild = rbac.isMyRolesUsedInMyChildren(projectId);

        // a role count > 0 means my roles are used in my children.
        Map row = (Map) parentRolesInChild.get(0);
        String count = (String) row.get("ROLES_COUNT_string");
        return (Integer.parseInt(count) > 0);
    }

    /**
     * Remove the ANCESTOR_PROJECT entries for the project
     * @param coll the AncestorProjectLocal objects to be removed.
     */

    private void removeAncestorProjects(Collection coll) {
        Iterator iter = coll.iterator();
        while (iter.hasNext()) {
            AncestorProjectLocal ancestorLocal = (AncestorProjectLocal) iter.next();
            try {
                ancestorLocal.remove();
            } catch (RemoveException e) {
                // just log a debug message and continue on.
                smLogger.debug("Unable to remove object " + ancestorLocal);
            }
        }
    }

    /**
     * Add a parent project to the project.
     *
     * @param project the project
     * @param parentProject the project that will become the parent of the project
     * @param createContext if parent is projects branch then save the parent as an ancestor or not
     * @throws SelfParentException on any attempt to make a project its own parent. Logic in caller should prevent this from being called.
     * @throws InvalidParentProjectException on any attempt to use a project that would create a circular reference to the specified project.
     * @throws ParentProjectPermissionDeniedException on any attempt to modify a project for which the user does not have the appropriate permissions
     * @throws InvalidProjectIdException on any attempt to add a parent to a projectId that doesn't exist
     * @throws InvalidParentProjectIdException on any attempt to add a parent to a projectId that is a sub project of the projectId
     * @throws ChangeParentNotAllowedException on any attempt to change parent of root level projects and for system projects (Look) and for sub projects of the project;
     * @throws ParentRoleUsedInChildProjectsException on any attempt to change a parent of a project for which this projects parent roles are used in its child
     */
    private void addProjectParent(ProjectLocal project, ProjectLocal parentProject, boolean createContext)
        throws SelfParentException, InvalidParentProjectException, ParentProjectPermissionDeniedException, InvalidProjectIdException, InvalidParentProjectIdException, ChangeParentNotAllowedException, ParentRoleUsedInChildProjectsException {

        // With createContext set and the projects branch as parent, one "ancestor" row is written.
        // This skips the self-parent, permission, role and cycle checks of the public overload,
        // and does not take the parent-change lock.
        if (createContext && ProjectPath.PROJECTS_BRANCH.equals(parentProject.getProjectPath())) {
            //Add the new tables
            AncestorProjectLocalHome ancestorProjectHome = AncestorProjectUtil.localHome();
            try {
                ancestorProjectHome.create(project, parentProject, "ancestor");
            } catch (CreateException e) {
                throw new SfSystemException(e);
            }
        } else {
            addProjectParent(project.getId(), parentProject.getId());
        }
    }

    /**
     * Add a parent project to the project.
     *
     * @param projectId       the project Id
     * @param parentProjectId the project id of the parent that will become the parent of the project
     * @throws SelfParentException on any attempt to make a project its own parent. Logic in caller should prevent this from being called.
     * @throws InvalidParentProjectException on any attempt to use a project that would create a circular reference to the specified project.
     * @throws ParentProjectPermissionDeniedException on any attempt to modify a project for which the user does not have the appropriate permissions
     * @throws InvalidProjectIdException on any attempt to add a parent to a projectId that doesn't exist
     * @throws InvalidParentProjectIdException on any attempt to add a parent to a projectId that is a sub project of the projectId
     * @throws ChangeParentNotAllowedException on any attempt to change parent of root level projects
     * @throws ParentRoleUsedInChildProjectsException on any attempt to change a parent of a project for which this projects parent roles are used in its child
     */
    public void addProjectParent(String projectId, String parentProjectId)
        throws SelfParentException, InvalidParentProjectException, ParentProjectPermissionDeniedException, InvalidProjectIdException, InvalidParentProjectIdException, ChangeParentNotAllowedException, ParentRoleUsedInChildProjectsException {
        // Every parent change in this class runs under smChangeParentLock, so the role check and
        // the ancestor-row rewrite below cannot interleave with another parent change in this JVM.
        // removeProjectParents calls in here while already holding the same monitor, which Java
        // allows because the lock is re-entrant for the thread that holds it.
        synchronized (smChangeParentLock) {
            try {
                // validateProjectForInheritance throws before anything is read or written. Its
                // checks run in this order: self-parent, unknown project, unknown parent, the Look
                // system project, then permissions. It returns {project, parent}.
                ProjectLocal[] projectAndParentLocal = validateProjectForInheritance(projectId, parentProjectId);
                // The role-visibility check runs against the requested new parent before any
                // ancestor row is touched. A refusal therefore leaves the hierarchy unchanged.
                if (!isParentChangeAllowed(projectId, parentProjectId)) {
                    throw new ParentRoleUsedInChildProjectsException(projectAndParentLocal[0].getTitle());
                }
                ProjectLocal project = projectAndParentLocal[0];
                ProjectLocal parentProject = projectAndParentLocal[1];

                AncestorProjectLocalHome ancestorProjectHome = AncestorProjectUtil.localHome();

                AncestorProjectLocal projectInPP = null;
                /**
                 * project from session has been only partially initialized so get from db
                 */
                try {
                    // The results are not kept. These calls exist because getProjectLocal treats
                    // deleted projects as missing. A deleted parent or child therefore fails here
                    // with the matching Invalid...IdException, even though findByPrimaryKey in the
                    // validation accepted it.
                    getProjectLocal(new ProjectKey(parentProjectId));
                } catch (NoSuchObjectException noObject) {
                    throw new InvalidParentProjectIdException(noObject.getMessage());
                }

                try {
                    getProjectLocal(new ProjectKey(projectId));
                } catch (NoSuchObjectException noObject) {
                    throw new InvalidProjectIdException(noObject.getMessage());
                }
                /**
                 * This is done to find out if this method modifies any
                 * existing projectId, parentProjectId association.
                 */
                ProjectDO oldProjectData = getProjectData(project, true, true);

                try {
                    // projectInPP is this project's current parent row, looked up before any
                    // removal below. A FinderException leaves it null, and that decides between
                    // creating a new row and repointing the existing one further down.
                    projectInPP = ancestorProjectHome.findByProjectId(projectId);
                } catch (FinderException e) {
                    smLogger.debug("Finder exception during findByProjectId on ancestorProjectHome " + e.getMessage());
                }

                String ptlPrimary = "primary";
                String ptlAncestor = "ancestor";
                Collection inheritedAncestors = null;
                Collection directAncestors = null;
                Collection myChildren = null;
                Collection projectGroupIds = null;

                try {
                    // inheritedAncestors holds the rows that link this project's descendants to
                    // this project's ancestors. directAncestors holds this project's own ancestor
                    // rows. myChildren holds the rows that link descendants to this project. Any
                    // finder failure is only logged, and the iterators below then need non-null
                    // collections.
                    inheritedAncestors = ancestorProjectHome.findAllMyChildrenWithMyAncestors(projectId);
                    directAncestors = ancestorProjectHome.findAllAncestorProjects(projectId);
                    myChildren = ancestorProjectHome.findAllChildrenProjects(projectId);
                    projectGroupIds = ancestorProjectHome.findByProjectGroupType();
                } catch (FinderException e) {
                    smLogger.debug("Finder exception during findAllMyChildrenWithMyAncestors " + e.getMessage());
                }

                Map projects = new HashMap();

                Iterator inheritedIter = inheritedAncestors.iterator();
                // This is read before project-group rows are filtered out. A descendant that is
                // linked upward only through project-group rows still counts as "children found".
                boolean childrensFound = inheritedIter.hasNext();
                // Filtering removes project-group rows from the collections themselves, not just
                // from the iteration. It also fills 'projects' with one entry per descendant id.
                // Because the collections shrink, the removeAncestorProjects calls below never
                // delete project-group links.
                filterProjectGroupsFromProjects(inheritedIter, projectGroupIds, projects);

                Iterator myChildrenIter = myChildren.iterator();
                filterProjectGroupsFromProjects(myChildrenIter, projectGroupIds, projects);

                // Project-group rows are dropped from the direct-ancestor set for the same reason,
                // so the removal below keeps them.
                Iterator myDirectAncestorIter = directAncestors.iterator();
                while (myDirectAncestorIter.hasNext()) {
                    AncestorProjectLocal directAncestorProject = (AncestorProjectLocal) myDirectAncestorIter.next();
                    if (projectGroupIds.contains(directAncestorProject)) {
                        myDirectAncestorIter.remove();
                    }
                }
                // Only the upward links are deleted: descendants to old ancestors, and this
                // project to its ancestors. The myChildren rows that link descendants to this
                // project stay, so the subtree stays attached to this project while it moves.
                removeAncestorProjects(inheritedAncestors);
                directAncestors.remove(projectInPP); // the parent row is repointed below, not removed
                removeAncestorProjects(directAncestors);

                // This check comes after the removals, but it still sees the whole subtree.
                // findAllChildrenProjects reads the rows where this project is the ancestor, and
                // none of those were removed above.
                if (isParentAChildOfProject(projectId, parentProjectId)) {
                    throw new InvalidParentProjectException("A child project cannot be set as a parent project.");
                }

                if (projectInPP == null) {
                    // Under the projects branch or the project-groups branch, the link is stored
                    // with type "ancestor". Under any other project it is stored as "primary".
                    // Subproject listings with onlyImmediateDescendants select only "primary"
                    // rows.
                    if (ProjectPath.PROJECTS_BRANCH.equals(parentProject.getProjectPath()) || ProjectPath.PROJECT_GROUPS_BRANCH.equals(parentProject.getProjectPath())) {
                        smLogger.debug("Creating the ancestor parent - Projects for " + project.getId() + " : " + parentProject.getId());
                        ancestorProjectHome.create(project, parentProject, ptlAncestor);
                    } else {
                        smLogger.debug("Creating primary parent " + project.getId() + ":" + parentProject.getId());
                        ancestorProjectHome.create(project, parentProject, ptlPrimary);
                    }
                } else {
                    // An existing parent row is repointed rather than recreated, so its parent
                    // type description is kept.
                    projectInPP.setAncestorProject(parentProjectId);
                }

                Collection ancestors = null;
                try {
                    // This is the new parent's own ancestor chain. Each entry becomes an extra
                    // ancestor row for this project, and for its descendants when childrensFound
                    // is true. Example: moving B, which has a child C, under A, where A's only
                    // ancestor is /projects. B gains a row to /projects, and C gains rows to A and
                    // to /projects.
                    ancestors = ancestorProjectHome.findAllParentsForProject(parentProjectId);
                } catch (FinderException e) {
                    smLogger.debug("Finder exception during findAllAncestorProjects " + e.getMessage());
                }
                Iterator ansIter = ancestors.iterator();

                boolean childrenWithParentOnce = false;
                while (ansIter.hasNext()) {
                    AncestorProjectLocal ancestorProject = (AncestorProjectLocal) ansIter.next();
                    try {
                        // An ancestor row is created for this project only when the finder reports
                        // none. An ancestor that is already linked is not duplicated.
                        ancestorProjectHome.findAncestorsByProjectIdAndAncestorId(projectId, ancestorProject.getAncestorProject());
                    } catch (FinderException fe) {
                        smLogger.debug("Creating 2: " + project.getId() + " | " + ancestorProject.getAncestorProject());
                        ancestorProjectHome.create(project, ancestorProject.getAncestorProjectLocal(), ptlAncestor);
                    }

                    // Descendants get new ancestor rows only when childrensFound is true. The map
                    // can still hold descendants from myChildren when it is false.
                    if (childrensFound) {
                        Iterator projIter = projects.keySet().iterator();
                        while (projIter.hasNext()) {
                            ProjectLocal eachChildrenProject = (ProjectLocal) projects.get(projIter.next());
                            // The moved project can appear in the descendant map. It is skipped
                            // because its own rows were handled just above.
                            if (eachChildrenProject.getId().equals(projectId)) {
                                continue;
                            }

                            // The descendant-to-new-parent row is written only on the first pass
                            // through the new parent's ancestors. Later passes add only that
                            // pass's ancestor, so each descendant gets one row to the new parent.
                            if (!childrenWithParentOnce) {
                                smLogger.debug("Creating 3: " + eachChildrenProject.getId() + " | " + parentProject.getId());
                                ancestorProjectHome.create(eachChildrenProject, parentProject, ptlAncestor);
                            }
                            smLogger.debug("Creating 4: " + eachChildrenProject.getId() + " | " + ancestorProject.getAncestorProject());
                            ancestorProjectHome.create(eachChildrenProject, ancestorProject.getAncestorProjectLocal(), ptlAncestor);
                        }
                    }

                    // This flag is set after the first ancestor, whether or not any descendants
                    // exist. The block below uses it to detect a new parent with no ancestors at
                    // all.
                    childrenWithParentOnce = true;
                }


                /**
                 * Children without any parent before itself.
                 */
                if (!childrenWithParentOnce) {
                    // This block is reached only when the new parent has no ancestor rows. Each
                    // descendant, except the moved project itself, is then linked to the new
                    // parent alone.
                    Iterator projIter = projects.keySet().iterator();
                    while (projIter.hasNext()) {
                        ProjectLocal eachChildrenProject = (ProjectLocal) projects.get(projIter.next());
                        if (eachChildrenProject.getId().equals(projectId)) {
                            continue;
                        }

                        smLogger.debug("Creating 5: " + eachChildrenProject.getId() + " | " + parentProject.getId());
                        ancestorProjectHome.create(eachChildrenProject, parentProject, ptlAncestor);
                    }
                }


                // the change parent is successful, refresh the cache and fire events
                RbacPermissionQuery.invalidateResourceCache("");
                RbacPermissionQuery.invalidateResourceCache(project.getPath());
                CacheService cacheService = ServiceUtil.getCacheService();
                cacheService.removeCachedObject("ProjectToolbarCache", new ProjectKey(project.getId()));

                // Fire off a ProjectEvent marking the change.
                ProjectDO newProjectData = getProjectData(project, true, true);
                ProjectEvent.notifyUpdate(oldProjectData, newProjectData);
            } catch (CreateException e) {
                throw new SfSystemException(e);
            }
        }
    }

    private ProjectLocal[] validateProjectForInheritance(String projectId, String parentProjectId) throws SelfParentException, InvalidParentProjectException, ParentProjectPermissionDeniedException, InvalidProjectIdException, InvalidParentProjectIdException, ChangeParentNotAllowedException {

        // The self-parent check needs both ids to be non-null.
        if (projectId != null && parentProjectId != null && projectId.equals(parentProjectId)) {
            throw new SelfParentException("A project cannot be its own parent.");
        }

        ProjectLocalHome projectHome = ProjectUtil.localHome();
        ProjectLocal project = null;
        ProjectLocal parentProject = null;

        try {
            project = projectHome.findByPrimaryKey(projectId);
        } catch (FinderException fe) {
            throw new InvalidProjectIdException(projectId);
        }

        try {
            parentProject = projectHome.findByPrimaryKey(parentProjectId);
        } catch (FinderException fe) {
            throw new InvalidParentProjectIdException(parentProjectId);
        }

        //Disallow setting parent of system projects (Look) other than from Root Projects
        if (ProjectPath.LOOK_PROJECT_PATH.equals(project.getProjectPath())
                && !ProjectPath.PROJECTS_BRANCH.equals(parentProject.getProjectPath())) {
            throw new ChangeParentNotAllowedException("Cannot change parent for this project : system project");
        }

        // check if the current user has Project - Create on this project
        AccessControlService accessService = ServiceUtil.getAccessControlService();
        
        boolean hasCreatePermissions = false;
        
        // The create permission is always checked on the root project path. A new parent on the
        // project-groups branch needs the project-group CREATE permission; any other parent needs
        // CREATE_PROJECT.
        if (ProjectPath.PROJECT_GROUPS_BRANCH.equals(parentProject.getProjectPath())) {
            hasCreatePermissions = accessService.hasGeneralPermission(ProjectPath.ROOT_PROJECT_PATH, ProjectGroupType.CATEGORY_CREATE.CREATE);
        } else {
            hasCreatePermissions = accessService.hasGeneralPermission(ProjectPath.ROOT_PROJECT_PATH, ProjectType.CATEGORY_CREATE.CREATE_PROJECT);
        }
        boolean hasProjectAdminPermissions = accessService.hasGeneralPermission(project.getProjectPath(), ProjectType.CATEGORY_ADMIN.ADMIN);
        boolean hasParentProjectAdminPermissions = accessService.hasGeneralPermission(parentProject.getProjectPath(), ProjectType.CATEGORY_ADMIN.ADMIN);
        // Either the create permission is enough on its own, or the user must be admin of both the
        // project and the new parent.
        if (!hasCreatePermissions && (!hasProjectAdminPermissions || !hasParentProjectAdminPermissions)) {
            throw new ParentProjectPermissionDeniedException("User must have Project - Create permission to set parent");
        }
        return new ProjectLocal[]{project, parentProject};
    }

    /**
     * This returns true when the ids are equal, or when the candidate parent appears as the
     * project in any row whose ancestor is this project. A failed lookup is logged and counts as
     * not a child.
     */
    private boolean isParentAChildOfProject(String projectId, String parentProjectId) {
        boolean isChild = false;


        if (projectId.equals(parentProjectId)) {
            return true;
        }

        AncestorProjectLocalHome ancestorProjectHome = AncestorProjectUtil.localHome();
        Collection children = null;
        try {
            children = ancestorProjectHome.findAllChildrenProjects(projectId);
        } catch (Exception e) {
            smLogger.debug("Finder exception during findAllChildrenProjects on ancestorProjectHome " + e.getMessage());
        }

        if (children != null) {
            Iterator iter = children.iterator();
            while (iter.hasNext()) {
                AncestorProjectLocal each = (AncestorProjectLocal) iter.next();
                if (parentProjectId.equals(each.getProject())) {
                    isChild = true;
                    break;
                }
            }
        }

        return isChild;
    }


    /**
     * Add a user as a member of this project.
     *
     * @param project the project
     * @param username      the user
     * @throws InvalidUsernameException if the user name is invalid
     * @throws RBACPermissionDeniedException if the feature cannot be used in hosted mode
     */
    public void addProjectMember(ProjectLocal project, String username) throws InvalidUsernameException, RBACPermissionDeniedException {
        UserService userService = ServiceUtil.getUserService();
        CacheService cacheService = ServiceUtil.getCacheService();

        // An unknown username fails here, before any membership or permission check.
        UserDO user = userService.getUserData(username);

        // Adding an existing member does nothing: no hosted-mode check, no event, no mail.
        if (!isProjectMember(project, username)) {
            AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
            CoreService coreService = ServiceUtil.getCoreService();
            MessagingService messagingService = ServiceUtil.getMessagingService();
            
            boolean isSiteAdmin = authenticationService.getCurrentUserData().getIsSuperUser();
            boolean isHostedMode = ServiceUtil.getConfigurationService().getConfiguration().getIsHostedMode();
            // In hosted mode only site admins may add members.
            if (isHostedMode && !isSiteAdmin) {
                throw new RBACPermissionDeniedException("Not supported in hosted mode");
            }

            try {
                ProjectMembershipLocalHome projectMembershipHome = ProjectMembershipUtil.localHome();
                UserKey userKey = user.key();
                projectMembershipHome.create(project.key(), userKey);
                
                ProjectMembershipRequestLocal pendingRequestLocal;
                try {
                    // A pending membership request from this user is removed together with the new
                    // membership. A missing request is normal. A failure to remove one is a system
                    // error.
                    pendingRequestLocal = ProjectMembershipRequestUtil.localHome().findPendingByUserAndProject(project.key().getGuid(),
                                                                                                               userKey.getGuid());
                    pendingRequestLocal.remove();
                } catch (FinderException e) {
                    //ok
                } catch (RemoveException e) {
                	//not ok, that's an exception
                	throw new SfSystemException(e);
                }                
			} catch (CreateException e) {
				throw new SfSystemException(e);
			} catch (ObjectAlreadyExistsException e) {
				throw new SfSystemException(e);
			}

            ProjectDO projectDO;
            ProjectPath projectPath = project.getProjectPath();
            try {
                ProjectLocalHome projectHome = ProjectUtil.localHome();
                // The result is not kept. A path that no longer resolves becomes SfSystemException
                // here.
                projectHome.findByPath(projectPath.getPathString());
                projectDO = coreService.getProjectData(coreService.getProjectKey(projectPath), true, true);
            } catch (NoSuchObjectException nsoe) {
                throw new SfSystemException(nsoe);
            } catch (FinderException e) {
                throw new SfSystemException(e);
            } 

            // Indicate that user membership in project has changed.
            ProjectMembershipEvent.notifyAddMembers(projectDO, user);
            String viewUrl = SfConfiguration.getConfiguration().getRootUrl();
            
            HashMap context = new HashMap();
            // Example links: project groups get root URL + "/rbac/do/viewProjectGroupDetails/" +
            // path string, and projects get root URL + "/projects/" + short name, such as
            // ".../projects/alpha".
            if(projectPath.isProjectGroup()) {
                context.put("projectOrGroup","mail_subject_projectGroup");
                viewUrl += "/rbac/do/viewProjectGroupDetails/" + projectDO.getPath().getPathString();
                context.put("url",viewUrl);
            } else {
                context.put("projectOrGroup","mail_subject_project");
                viewUrl += "/projects/" + project.getProjectPath().getProjectName();
                context.put("url",viewUrl);
            }
            context.put("project", projectDO);
            // The user's cached news feed is dropped so that it is rebuilt with the new project.
            if( cacheService.getCachedObject("NewsFeed", username) != null ) {
                cacheService.removeCachedObject("NewsFeed", username);
            }
            try {
                // No mail is sent for membership in the root project. A disabled template also
                // silently skips the mail.
                if (!project.getProjectPath().equals(ProjectPath.ROOT_PROJECT_PATH)) {
                    messagingService.sendTemplatedSystemEmail(user, "project_member_added", context);
                }
            } catch (TemplateDisabledException e) {
                // No-op; don't send the e-mail
            }
        }
    }

    /**
     * This removes a direct member, applying the hosted-mode and last-admin rules, and mails the
     * removed user unless the current user removed themselves. A user who is not a member is a
     * no-op, except for the hosted-mode check.
     */
    public void removeProjectMember(ProjectLocal project, String username) throws InvalidUsernameException, RemoveOnlyProjectAdminException {
        UserService userService = ServiceUtil.getUserService();
        AccessControlService access = ServiceUtil.getAccessControlService();
        MessagingService messagingService = ServiceUtil.getMessagingService();
        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        CacheService cacheService = ServiceUtil.getCacheService();
        ProjectDO projectDO = getProjectData(project);
        UserDO userDO = userService.getUserData(username);
        boolean isSiteAdmin = authenticationService.getCurrentUserData().getIsSuperUser();
        boolean isHostedMode = ServiceUtil.getConfigurationService().getConfiguration().getIsHostedMode();
        // The hosted-mode check runs before the membership check, so a non-admin call fails in
        // hosted mode even for a non-member.
        if (isHostedMode && !isSiteAdmin) {
            throw new SfSystemException("only site admins can remove project members in hosted mode");
        }

        if (isProjectMember(project, username)) {

            // Site admins skip the last-admin rule.
            if (!isSiteAdmin) {
                //Make sure we preserve at least one admin for this project
                List projectAdmins;
                try {
                    projectAdmins = access.listUsersWithPermissionOnObject(project.key(), ProjectType.CATEGORY_ADMIN.ADMIN, false, false, false, false, true, false);
                } catch (NoSuchObjectException e) {
                    throw new SfSystemException(e);
                }

                // The removal is blocked only when exactly one admin is listed and that admin is
                // this user. With two or more admins, or one admin who is someone else, it
                // proceeds.
                if (projectAdmins.size() == 1 && ((UserRow) projectAdmins.get(0)).getUsername().equals(username)) {
                    throw new RemoveOnlyProjectAdminException();
                }
            }
            if( cacheService.getCachedObject("NewsFeed", username) != null ) {
                cacheService.removeCachedObject("NewsFeed", username);
            }
            removeProjectMemberForced(project, username);

            /**
             * We do not send an email to the user if the admin himself decides to quit a project.
             */
            if (!authenticationService.getCurrentUserData().key().equals(userDO.key())) {
                try {
                    HashMap context = new HashMap();
                    context.put("project", projectDO);
                    if(project.getProjectPath().isProjectGroup()) {
                        context.put("projectOrGroup","mail_subject_projectGroup");
                    } else {
                        context.put("projectOrGroup","mail_subject_project");
                    }
                    messagingService.sendTemplatedSystemEmail(userDO, "project_member_removed", context);
                } catch (TemplateDisabledException e) {
                    // No-op; don't send the e-mail
                }
            }
        }
    }

    /**
     * Remove the given user as a member of this project.
     *
     * @param project the project
     * @param username      the user
     */
    public void removeProjectMemberForced(ProjectLocal project, String username) throws InvalidUsernameException {
        // This has no permission or last-admin checks. A missing membership row is a system error.
        // A pending membership request and the user's role requests in the project are removed
        // along with the membership.
        UserService userService = ServiceUtil.getUserService();
        ServiceUtil.getRequestApprovalService();

        UserDO user = userService.getUserData(username);
        UserKey userKey = user.key();
        ProjectKey projectKey = project.key();

        try {
            ProjectMembershipLocalHome projectMembershipHome = ProjectMembershipUtil.localHome();
            ProjectMembershipLocal projectMembership = projectMembershipHome.findByProjectMember(projectKey.getGuid(), userKey.getGuid());
            projectMembership.remove();
        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }

        try {
            ProjectMembershipRequestLocal pendingRequestLocal = ProjectMembershipRequestUtil.localHome().findPendingByUserAndProject(projectKey.getGuid(),
                                                                                                                                     userKey.getGuid());
            pendingRequestLocal.remove();
        } catch (FinderException e) {
            //ok
        } catch (RemoveException e) {
        	throw new SfSystemException(e);
        }                

        
        /**
         * Also remove the role requests of the user in this project, so they no longer show as requested.
         */
        getRoleRequestHelper().deleteRequestedRolesByUserAndProject(userKey.getGuid(), projectKey.getGuid());
        
        // Indicate that user membership in project has changed.
        try {
            CoreService coreService = ServiceUtil.getCoreService();
            ProjectMembershipEvent.notifyRemoveMembers(coreService.getProjectData(projectKey, true, true), user);
        } catch (NoSuchObjectException nsoe) {
            throw new SfSystemException("Unable to remove member from project.", nsoe);
        }
    }

    /**
     * Return a summary list of the groups that are members of this project.
     *
     * @param project the project
     * @return a list of group summaries, or an empty list if there are no group members
     */
    public GroupList getProjectGroups(ProjectLocal project) {
        // A SearchQuerySyntaxException makes this return null, not an empty list.
        try {
            return ProjectQuery.executeProjectGroupsQuery(project.key(), false, null);
        } catch (SearchQuerySyntaxException e) {
            return null;
        }
    }
     
    /**
     * Return a summary list of the filtered groups that are members of this project based on the passed filter.
     *
     * @param project the project
     * @param filter
     * @return a list of group summaries, or an empty list if there are no group members
     */
    public GroupList getProjectGroups(ProjectLocal project, Filter filter) throws SearchQuerySyntaxException {
        return ProjectQuery.executeProjectGroupsQuery(project.key(), false, filter);
    }

    /**
     * Return a summary list of the groups that are members of this project.
     *
     * @param project the project
     * @param includeInheritedGroups whether to include inherited groups
     * @return a list of group summaries, or an empty list if there are no group members
     */
    public GroupList getProjectGroups(ProjectLocal project, boolean includeInheritedGroups) {
        try {
            return ProjectQuery.executeProjectGroupsQuery(project.key(), includeInheritedGroups, null);
        } catch (SearchQuerySyntaxException e) {
            return null;
        }
    }

    /**
     * Return a summary list of the users that are members of this project.
     *
     * @param project the project
     * @return a list of project members
     */
    public ProjectMemberList getProjectMembers(ProjectLocal project) {
        return ProjectQuery.executeProjectMembersQuery(project.getProjectPath(), false);
    }

    public ProjectMemberList getProjectMembers(ProjectLocal project, boolean includeInheritedMembers) {
        return ProjectQuery.executeProjectMembersQuery(project.getProjectPath(), includeInheritedMembers);
    }

    /**
     * Get the project members of the submitted project that pass the submitted filter.
     * The project members will not inclue inherited users.
     *
     * @param project
     * @param filter
     * @return
     * @throws SearchQuerySyntaxException
     */
    public ProjectMemberList getProjectMembers(ProjectLocal project, Filter filter) throws SearchQuerySyntaxException {
        return ProjectQuery.executeProjectMembersQuery(project.getProjectPath(), filter, false);
    }

    public ProjectMemberList getProjectMembers(ProjectLocal project, Filter filter, boolean includeInheritedMembers) throws SearchQuerySyntaxException {
        return ProjectQuery.executeProjectMembersQuery(project.getProjectPath(), filter, includeInheritedMembers);
    }

    /**
     * Return a list of filtered project members that match the submitted filter,
     * sorted according to submitted params and within the range specified by the params.
     * @param project the project
     * @param filter the filter
     * @param includeInheritedMembers whether to include inherited members
     * @param startWith the start index of the project members to fetch
     * @param endAt the end index of the project memebrs to fetch
     * @return list of ProjectMemberListRRow that match the filter.
     * @throws SearchQuerySyntaxException is thrown if the filter is not appropriately specified.
     */
    public ProjectMemberList getProjectMembers(ProjectLocal project, Filter filter, boolean includeInheritedMembers, int startWith, int endAt) throws SearchQuerySyntaxException {
        return ProjectQuery.executeProjectMembersQuery(project.getProjectPath(), filter, includeInheritedMembers, startWith, endAt);
    }

    public UserList getProjectPosters(ProjectLocal project, String[] forums) {
        return ProjectQuery.executeProjectPostersQuery(project.key(), forums);
    }

    /**
     * Return a list of the users with the "Create Item" permission on this folder or any of its parents folders.
     *
     * @param folderLocal the folder
     * @param recursive whether to get creators of child items recursively
     * @return
     */
    public ProjectMemberList getProjectMembersAndItemCreators(FolderLocal folderLocal, boolean recursive) {
        return ProjectQuery.executeProjectMembersAndItemCreatorsQuery(folderLocal.getFolderPath(), recursive);
    }

    /**
     * Return the project administrators of the given project.
     *
     * @param projectKey the project key
     * @return the list of project administrators
     * @throws NoSuchObjectException if the ProjectKey does not correspond to an existing object
     */
    public UserList getProjectsProjectAdmins(ProjectKey projectKey) throws NoSuchObjectException {
        return ProjectQuery.executeProjectAdmins(getProjectPath(projectKey));
    }

    /**
     * Return a list of the project members and item editors for this folder.
     *
     * @param folderLocal the folder
     * @param recursive whether to include child folders recursively
     */
    public ProjectMemberList getProjectMembersAndItemEditors(FolderLocal folderLocal, boolean recursive) {
        return ProjectQuery.executeProjectMembersAndItemEditorsQuery(folderLocal.getFolderPath(), recursive);
    }

    /**
     * Return a list of the users with the "Create Folder" permission on this folder.
     *
     * @param folderLocal the folder
     * @param recursive whether to get creators of child folders recursively
     */
    public ProjectMemberList getProjectMembersAndFolderCreators(FolderLocal folderLocal, boolean recursive) {
        return ProjectQuery.executeProjectMembersAndFolderCreatorsQuery(folderLocal.getFolderPath(), recursive);
    }

    public ProjectList getProjectListForUser(String requestingUserId, String requestedUserId) throws RBACPermissionDeniedException, InvalidUsernameException {
        return getProjectListForUser(requestingUserId, requestedUserId, false);
    }

    /**
     * A SearchQuerySyntaxException from the filtered overload is swallowed, and null is returned
     * in that case.
     */
    public ProjectList getProjectListForUser(String requestingUserId, String requestedUserId, boolean fetchHierarchyPath)
            throws RBACPermissionDeniedException, InvalidUsernameException {
        ProjectList projectList = null;
        try {
            projectList = getProjectListForUser(requestingUserId, requestedUserId, fetchHierarchyPath, null);
        } catch (SearchQuerySyntaxException sqse) {
            // Filter is null, should never get SearchQuerySyntaxException
        }

        return projectList;
    }
    
    public ProjectList getProjectListForUser(String requestingUserId, String requestedUserId, boolean fetchHierarchyPath, Filter filter)
            throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException {


        // Get all the projects the user is a member of
        Query query = ProjectListQuery.getProjectListForMemberQuery(requestedUserId);

        // add permissions
        ProjectFields project = new ProjectFields();
        // The result is limited to projects under the projects branch on which the requesting user
        // has VIEW, not the requested user.
        RbacPermissionQuery.addPermissionCheckToQuery(query, project, query.getFieldElement("projectPathString"), ProjectPath.PROJECTS_BRANCH, requestingUserId, ProjectType.CATEGORY_VIEW.VIEW);

        query.addPostProcessor(new ProjectListPostProcessor(fetchHierarchyPath, true));

        if (filter != null) {
            query.addFilter(filter);
        }

        return (ProjectList) query.execute(new ProjectList());
    }

    /**
     * Gets all the projects that a user is a member of.  This includes those where the user
     * is explicitly assigned as a project member and those where the user is a member of a
     * project group that is a project member.
     *
     * @param requestingUserId
     * @param requestedUserId
     * @param fetchHierarchyPath
     * @param filter
     * @param includeGroupMembership
     * @return
     * @throws RBACPermissionDeniedException
     * @throws InvalidUsernameException
     * @throws SearchQuerySyntaxException
     */
    public ProjectList getProjectListForUser(String requestingUserId, String requestedUserId, boolean fetchHierarchyPath, Filter filter, boolean includeGroupMembership)
            throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException {

        ProjectList projectList = getProjectListForUser(requestingUserId, requestedUserId, fetchHierarchyPath, filter);
        // Without group membership, the list comes straight from the filtered query in that
        // query's own order.
        if (!includeGroupMembership) {
            return projectList;
        }

        // Get projects where user is a member of a group that is a project member.
        Query groupMembershipQuery = ProjectListQuery.getProjectListForGroupMemberQuery(requestedUserId);

        if (filter != null) {
            groupMembershipQuery.addFilter(filter);
        }
        groupMembershipQuery.addPostProcessor(new ProjectListPostProcessor(fetchHierarchyPath, true));

        ProjectList groupProjectList = (ProjectList)groupMembershipQuery.execute(new ProjectList());
        // Direct memberships come first and duplicates are dropped by GUID. The title sort that
        // follows uses String.compareTo, which is case-sensitive, so "Zeta" sorts before "alpha".
        projectList = mergeProjectList(projectList, groupProjectList);
        Collections.sort(projectList, new Comparator() {
            public int compare(Object o1, Object o2) {
                return ((ProjectRow) o1).getTitle().compareTo(((ProjectRow) o2).getTitle());
            }
        });

        return projectList;
    }

    /**
     * Return a list of the users with the "Assign Member" permission on this folder or any of its parent folders.
     *
     * @param folderLocal the folder
     * @param recursive whether to get assigned members of child folders recursively
     * @return
     */
    public UserList getProjectMembersAndAssignedMembers(FolderLocal folderLocal, boolean recursive) {
        return ProjectQuery.executeProjectMembersAndAssignedMembersQuery(folderLocal.getFolderPath(), recursive);
    }

    /**
     * Get the list of projects that the given user is a member of.
     *
     * @param username the user
     * @return a list of projects
     */
    public ProjectList getUserProjects(String username) throws InvalidUsernameException {
        return getUserProjects(username, false);
    }

    public ProjectList getUserProjects(String username, boolean fetchHierarchyPath) throws InvalidUsernameException {
        return getUserProjects(username, fetchHierarchyPath, true);
    }

    public ProjectList getUserProjects(String username, boolean fetchHierarchyPath, boolean includeParent) throws InvalidUsernameException {
        Query projectQuery = ProjectListQuery.getProjectListForMemberQuery(username);

        // The post-processor and the primary-parent details are added only when at least one flag
        // asks for them.
        if (includeParent || fetchHierarchyPath) {
            projectQuery.addPostProcessor(new ProjectListPostProcessor(fetchHierarchyPath, includeParent));
        }

        ProjectList list = (ProjectList) projectQuery.execute(new ProjectList());

        if (includeParent || fetchHierarchyPath) {
            ProjectListQuery.setPrimaryParentDetails(list);
        }

        return list;
    }

    /**
     * Get the list of projects that the given user is a member of, either
     * directly or through a project group.
     *
     * @param username the user
     * @return a list of projects
     */
    public ProjectList getProjectsForUser(String username) throws InvalidUsernameException {
        return getProjectsForUser(username, false);
    }

    /**
     * This makes no permission check on the requesting user. Direct and group memberships are
     * merged by GUID and sorted by the "title" column in ascending order.
     */
    public ProjectList getProjectsForUser(String username, boolean fetchHierarchyPath) throws InvalidUsernameException {
        Query projectQuery = ProjectListQuery.getProjectListForMemberQuery(username);
        projectQuery.addPostProcessor(new ProjectListPostProcessor(fetchHierarchyPath, true));
        ProjectList projectList = (ProjectList) projectQuery.execute(new ProjectList());

        Query groupQuery = ProjectListQuery.getProjectListForGroupMemberQuery(username);
        groupQuery.addPostProcessor(new ProjectListPostProcessor(fetchHierarchyPath, true));
        ProjectList groupProjectList = (ProjectList) groupQuery.execute(new ProjectList());

        projectList = mergeProjectList(projectList, groupProjectList);
        // Sort the list by title
        DataListSorter dataListSorter = new DataListSorter();
        DataListComparator titleComparator = new ColumnComparator("title", DataListSortOrder.ASCENDING);
        dataListSorter.addComparator(titleComparator);
        dataListSorter.sort(projectList);

        return projectList;
    }

    /**
     * Get the ProjectLocal for the path.
     *
     * @param projectPath the project path
     * @return the corresponding project
     * @throws InvalidPathException if the path does not correspond to an existing project
     */
    public ProjectLocal getProjectLocal(ProjectPath projectPath) {
        try {
            return getProjectLocal(getProjectKey(projectPath));
        } catch (NoSuchObjectException e) {
            throw new InvalidPathException(projectPath, e);
        }
    }

    /**
     * Get the ProjectKey object for the path.
     *
     * @param projectPath the project path
     * @return the corresponding ProjectKey object
     * @throws InvalidPathException if the path does not correspond to an existing project
     */
    public ProjectKey getProjectKey(ProjectPath projectPath) {
        // ProjectCache is tried first. On a miss the path is looked up in the database, and the
        // key is cached only when the call is not on the asynchronous event thread.
        ProjectCache cache = ProjectCache.getInstance();

        ProjectKey projectKey = cache.getProjectKey(projectPath);
        if (projectKey == null) {
            ProjectLocal project;
            try {
                ProjectLocalHome projectHome = ProjectUtil.localHome();
                project = projectHome.findByPath(projectPath.getProjectPathString());
            } catch (FinderException e) {
                throw new InvalidPathException(projectPath);
            }
            projectKey = project.key();
            if (!AsynchronousEventProcessor.ASYNCHRONOUS_EVENT_THREAD.get().booleanValue()) {
                cache.addToCache(projectPath, projectKey);
            }
        }
        return projectKey;
    }

    /**
     * Get the ProjectLocal object for the given ProjectKey.
     *
     * @param projectId the ProjectKey
     * @return the corresponding ProjectLocal object
     * @throws NoSuchObjectException if the ProjectKey does not correspond to an existing object
     */
    public ProjectLocal getProjectLocal(ProjectKey projectId) throws NoSuchObjectException {
        try {
            ProjectLocalHome projectHome = ProjectUtil.localHome();
            ProjectLocal project = projectHome.findByPrimaryKey(projectId.getGuid());

            // Deleted projects are served only within the project delete context.
            boolean projectDeleteContext = FolderDeleteListener.PROJECT_DELETE_CONTEXT.get().booleanValue();

            // A deleted project counts as missing unless the thread is inside the project delete
            // context.
            if (!projectDeleteContext && project.getDeleted()) {
                throw new NoSuchObjectException(projectId);
            }

            return project;
        } catch (FinderException e) {
            throw new NoSuchObjectException(projectId, e);
        }
    }

    /**
     * Get the deleted ProjectLocal object for the given ProjectKey.
     *
     * @param projectId the ProjectKey
     * @return the corresponding deleted ProjectLocal object
     * @throws NoSuchObjectException if the ProjectKey does not correspond to an existing object or the Project is not deleted (pretend not found, since this is for special cases)
     */
    private ProjectLocal getDeletedProjectLocal(ProjectKey projectId) throws NoSuchObjectException {
        // This is the reverse of getProjectLocal: a project that is not deleted is reported as
        // missing.
        try {
            ProjectLocalHome projectHome = ProjectUtil.localHome();
            ProjectLocal project = projectHome.findByPrimaryKey(projectId.getGuid());

            if (!project.getDeleted()) {
                throw new NoSuchObjectException(projectId);
            }

            return project;
        } catch (FinderException e) {
            throw new NoSuchObjectException(projectId, e);
        }
    }

    /**
     * Get the ProjectPath for the given Project.
     *
     * @param project the project instance
     * @return the ProjectPath for the given project
     */
    public ProjectPath getProjectPath(Project project) {
        // The Project must be a ProjectLocal, otherwise the cast throws ClassCastException.
        ProjectLocal projectLocal = (ProjectLocal)project;
        return projectLocal.getProjectPath();
    }

    /**
     * Get the ProjectPath for the given ProjectKey.
     *
     * @param projectKey the ProjectKey
     * @return the corresponding ProjectPath object
     * @throws NoSuchObjectException if the ProjectKey does not correspond to an existing object
     */
    public ProjectPath getProjectPath(ProjectKey projectKey) throws NoSuchObjectException
    {
        ProjectLocal project;
        try
        {
            ProjectLocalHome projectHome = ProjectUtil.localHome();
            project = projectHome.findByPrimaryKey(projectKey.getGuid());
            // A deleted project is always missing here, even inside the project delete context.
            if (project.getDeleted())
            {
                throw new NoSuchObjectException(projectKey);
            }
        } catch (FinderException e) {
            throw new NoSuchObjectException(projectKey, e);
        }
        return getProjectPath(project);
     }

    /**
     * Get project data for the given key.
     *
     * @param projectKey the project key
     * @param includeParentProjectId flag to include parent project id (expensive)
     * @param includeHierarchyPath flag to include hierarchical path (expensive)
     * @return a read-only ProjectDO representing the project.
     * @throws NoSuchObjectException on failure.
     */
    public ProjectDO getProjectData(ProjectKey projectKey, boolean includeParentProjectId, boolean includeHierarchyPath) throws NoSuchObjectException {

        try {
            // Only the light-weight data (no parent id, no hierarchy path) is cached.
            ProjectDO result = null;
            // Only the light-weight form is cached. A clone is stored and a clone is returned, so
            // no caller ever holds the cached instance.
            if (!includeHierarchyPath && !includeParentProjectId) {
                CacheService cacheService = ServiceUtil.getCacheService();
                result = (ProjectDO) cacheService.getCachedObject("ProjectDOCache", projectKey);
                if (result != null) {
                    return (ProjectDO) result.clone();
                }
            }
            ProjectLocal project = getProjectLocal(projectKey);
            result = getProjectData(project, includeParentProjectId, includeHierarchyPath);
            if (!includeHierarchyPath && !includeParentProjectId) {
                CacheService cacheService = ServiceUtil.getCacheService();
                cacheService.putCachedObject("ProjectDOCache", projectKey, result.clone());
            }
            return result;
        } catch (CloneNotSupportedException e) {
            throw new SfSystemException(e);
        }
    }

    // Gets the project data for a project
    private ProjectDO getProjectData(ProjectLocal project, boolean includeParentProjectId, boolean includeHierarchyPath) {

        ProjectDO projectData = new ProjectDO();
        projectData.setPath(project.getProjectPath());
        projectData.setTitle(project.getTitle());
        projectData.setDescription(project.getDescription());
        projectData.setHomePage(project.getHomePage());
        projectData.setLocked(project.getLocked());
        projectData.setStatus(project.getStatus());
        projectData.setPreserveHtmlHead(project.getPreserveHtmlHead());
        projectData.setAccessLevel(project.getAccessLevel());

        String projectId = project.key().getGuid();
        String parentProjectID = null;

        // The project hierarchy is only necessary if we are retrieving the hierarchy path or the parent project arguments are true
        if (includeParentProjectId || includeHierarchyPath) {
            parentProjectID = getPrimaryParent(projectId);
        }

        if (parentProjectID != null) {
            if (includeParentProjectId) {
                projectData.setParentProjectId(new ProjectKey(parentProjectID));
            }
            if (includeHierarchyPath) {
                String hierarchyPath = ProjectHierarchyCache.getProjectHierarchyPathString(projectId);
                projectData.setHierarchyPath(hierarchyPath);
            }
        }

        // If one or both of 'includeHierarchyPath' and 'includeParentProjectId' are false, the data object
        // is not complete, so mark it as light weight.
        if (!includeHierarchyPath || !includeParentProjectId) {
            // The object is light-weight unless both flags are true. Example: (true, false) sets
            // the parent id but still marks the object light-weight.
            projectData.setLightWeight(true);
        }

        CoreUtil.copyMetaDataFromSfObject(projectData, project);
        return projectData;
    }


    /**
     * Get project data for the given ProjectLocal.
     * @param project the project local
     * @return a read-only ProjectDO representing the project.
     */
    public ProjectDO getProjectData(ProjectLocal project) {
        return getProjectData(project, false, false);
    }

    /**
    * Gets the list of the child projects of this project.
    *
    * @param projectKey
    * @param filters
    * @return DetailedProjectList
    * @throws SearchQuerySyntaxException, RBACPermissionDeniedException
    */
    public DetailedProjectList getDetailedSubprojectList(ProjectKey projectKey, Filter filters) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        ProjectLocal parent = getProjectLocal(projectKey);
        DetailedProjectList list = ProjectListQuery.getSubprojectList(parent.getId(), filters, new DetailedProjectList());
        list.setColumnNames(
            new String[] {
                "id",
                "projectPathString",
                "title",
                "description",
                "status",
                "adminUsernames",
                "adminFullNames",
                "memberCount",
                "hierarchyPath",
                "dateCreated"
            });
        return list;
    }

    /**
     * Get the number of subprojects of a project.
     *
     * @param projectKey
     * @return number of subprojects
     * @throws NoSuchObjectException if the ProjectKey does not correspond to an existing object
     * @throws RBACPermissionDeniedException if permission is denied
     */
    public int getSubprojectCount(ProjectKey projectKey) throws NoSuchObjectException, RBACPermissionDeniedException {
        // This counts only immediate subprojects the current user can view. It fetches the whole
        // list to count it.
        return getSubprojectList(projectKey).size();
    }

    /**
     * Get all child project paths of a project.
     *
     * @param projectKey
     * @return List<String> of project paths
     * @throws NoSuchObjectException if the ProjectKey does not correspond to an existing object
     */
    public List<String> getAllChildProjectPaths(ProjectKey projectKey) throws NoSuchObjectException {
        // Deleted children are skipped. A finder failure returns an empty list.
        AncestorProjectLocalHome ancestorProjectHome = AncestorProjectUtil.localHome();
        Collection children = null;
        List<String> paths = new ArrayList<String>();
        try {
            children = ancestorProjectHome.findAllChildrenProjects(projectKey.getGuid());
        } catch (FinderException fe) {
            return paths;
        }
        Iterator iter = children.iterator();
        while (iter.hasNext()) {
            AncestorProjectLocal ap = (AncestorProjectLocal) iter.next();
            ProjectLocal pl = ap.getProjectLocal();
            if( !pl.getDeleted() ) {
                String path = pl.getPath();
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * Get all child project paths of a project.
     *
     * @param projectPath
     * @return List<String> of project paths
     * @throws NoSuchObjectException if the ProjectKey does not correspond to an existing object
     */
    public List<String> getAllChildProjectPaths(ProjectPath projectPath) throws NoSuchObjectException {
        AncestorProjectLocalHome ancestorProjectHome = AncestorProjectUtil.localHome();
        Collection children = null;
        List<String> paths = new ArrayList<String>();
        try {
            ProjectLocal project = null;
            try {
                project = ProjectUtil.localHome().findByPath(projectPath.getPathString());
            } catch (Exception e) {
                // ignore, null ref handled below
            }
            // A missing or deleted project yields an empty list rather than an exception.
            if( project != null && !project.getDeleted() ) {
                children = ancestorProjectHome.findAllChildrenProjects(project.getId());
            }
        } catch (FinderException fe) {
            return paths;
        }

        if( children != null ) {
            Iterator iter = children.iterator();
            while (iter.hasNext()) {
                AncestorProjectLocal ap = (AncestorProjectLocal) iter.next();
                ProjectLocal pl = ap.getProjectLocal();
                if( !pl.getDeleted() ) {
                    String path = pl.getPath();
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    /**
     * Get all descendents of a project.
     *
     * @param projectKey
     * @return List of all descendents (ProjectRow)
     * @throws NoSuchObjectException if the ProjectKey does not correspond to an existing object
     */
    public ProjectList getAllDescendants(ProjectKey projectKey) throws NoSuchObjectException {
        ProjectLocal parent = getProjectLocal(projectKey);

        // This uses all rows whose ancestor is the parent, of any type, without a permission
        // check.
        Query subProjectsQuery = getSubprojectListQuery(parent, false);
        return (ProjectList) subProjectsQuery.execute(new ProjectList());
    }


    /**
     * Get all ancestors of a project.
     *
     * @param projectKey
     * @return List<String> of project id's
     * @throws NoSuchObjectException if the ProjectKey does not correspond to an existing object
     */
    public List<String> getAllAncestors(ProjectKey projectKey) throws NoSuchObjectException {
        AncestorProjectLocalHome ancestorProjectHome = AncestorProjectUtil.localHome();
        Collection ancestors = null;
        List<String> ancestorProjectIDs = new ArrayList<String>();
        try {
            ancestors = ancestorProjectHome.findAllAncestorProjects(projectKey.getGuid());
        } catch(FinderException e) {
            return ancestorProjectIDs;
        }

        Iterator iter = ancestors.iterator();
        while (iter.hasNext()) {
            AncestorProjectLocal ap = (AncestorProjectLocal) iter.next();
            ProjectLocal pl = ap.getAncestorProjectLocal();
            if( !pl.getDeleted() ) {
                ancestorProjectIDs.add(pl.getId());
            }
        }
        return ancestorProjectIDs;
    }

    /**
     * Projects are joined to the ancestor rows whose ancestor is the parent. With
     * onlyImmediateDescendants, only "primary" rows qualify. Results are ordered by title.
     */
    private Query getSubprojectListQuery(ProjectLocal parent, boolean onlyImmediateDescendants) {
        // Query for child projects
        Query projectQuery = new Query();
        ProjectFields project = new ProjectFields();
        FieldElement projectId = projectQuery.addMember(project.id(), "id");
        FieldElement projectPath = projectQuery.addMember(project.path(), "projectPathString");
        FieldElement projectTitle = projectQuery.addMember(project.title(), "title");
        FieldElement projectDescription = projectQuery.addMember(project.description(), "description");
        FieldElement projectDateCreated = projectQuery.addMember(project.dateCreated(), "dateCreated");

        AncestorProjectFields projectParent = new AncestorProjectFields();
        FieldElement projectParentProjectId = projectQuery.addMember(projectParent.project().id(), "projectParentProjectId");
        FieldElement projectParentParentId = projectQuery.addMember(projectParent.ancestorProject().id(), "projectParentParentId");

        projectQuery.addWhere(new JoinClause(projectId, projectParentProjectId));
        projectQuery.addWhere(new EqualityClause(projectParentParentId, QueryConstants.EQUAL, parent.getId()));
        if( onlyImmediateDescendants ) {
            FieldElement parentTypeDescription = projectQuery.addMember(projectParent.parentTypeDescription(), "parentTypeDescr");
            projectQuery.addWhere(new EqualityClause(parentTypeDescription, QueryConstants.EQUAL, "primary"));
        }

        projectQuery.addSelect(projectId);
        projectQuery.addSelect(projectPath);
        projectQuery.addSelect(projectTitle);
        projectQuery.addSelect(projectDescription);
        projectQuery.addSelect(projectDateCreated);
        projectQuery.addOrderByColumn(projectTitle);
        return projectQuery;
    }

    private ProjectList getSubprojectList(ProjectKey projectKey, int count, boolean fetchHierarchyPath) throws NoSuchObjectException, RBACPermissionDeniedException {
        ProjectLocal parent = getProjectLocal(projectKey); // Throws NoSuchObjectException if nonexistent
        // Query for child projects where current user has view permission
        Query subProjectsQuery = getSubprojectListQuery(parent, true);
        // A count of 0 or less returns every visible child.
        if (count > 0) {
            subProjectsQuery.setLimit(count);
        }
        ProjectFields project = new ProjectFields();

        try {
            UserDO currentUser = ServiceUtil.getAuthenticationService().getCurrentUserData();
            RbacPermissionQuery.addPermissionCheckToQuery(subProjectsQuery, project, subProjectsQuery.getFieldElement("projectPathString"), ProjectPath.PROJECTS_BRANCH, currentUser.getUsername(), ProjectType.CATEGORY_VIEW.VIEW);
        } catch (InvalidUsernameException ie) {
            throw new SfSystemException(ie.getMessage(), ie);
        }

        subProjectsQuery.addPostProcessor(new ProjectListPostProcessor(fetchHierarchyPath, true));
        return (ProjectList) subProjectsQuery.execute(new ProjectList());
    }

    /**
     * Return a summary list of the child projects of this project.
     *
     * @param projectKey
     * @return a project list of child projects
     */
    public ProjectList getSubprojectList(ProjectKey projectKey) throws NoSuchObjectException, RBACPermissionDeniedException {
        return getSubprojectList(projectKey, 0, false);
    }

    /**
     * Return a summary list of the child projects of this project.
     *
     * @param projectKey
     * @param fetchHierarchyPath
     * @return a project list of child projects
     */
    public ProjectList getSubprojectList(ProjectKey projectKey, boolean fetchHierarchyPath) throws NoSuchObjectException, RBACPermissionDeniedException {
        return getSubprojectList(projectKey, 0, fetchHierarchyPath);
    }

    /**
     * Return a summary list of the child projects of this project.
     *
     * @param projectKey
     * @param count the number of child projects to return, 0 to return all
     * @return a list of projects
     */
    public ProjectList getSubprojectList(ProjectKey projectKey, int count) throws NoSuchObjectException, RBACPermissionDeniedException {
        return getSubprojectList(projectKey, count, false);
    }


    /**
     * Sets the project data for a project.
     *
     * @param project the project
     * @param projectData the new data
     * @throws VersionMismatchException on optimistic locking failure.
     */
    public void setProjectData(ProjectLocal project, ProjectDO projectData) throws VersionMismatchException {
        // Reserved projects can't be edited, with the exception of the Look project.
        if (!ProjectPath.LOOK_PROJECT_PATH.equals(project.getProjectPath()) && isReservedProject(project)) {
            throw new SfSystemException();
        }

        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        UserDO user = authenticationService.getCurrentUser();

        // Fetch the original project data
        ProjectDO originalData = getProjectData(project, true, true);

        // Check for version mismatch and update version and last modified by
        originalData.checkVersionMismatch(projectData);
        // The version check runs first and then the touch. A stale version therefore throws before
        // any property is written.
        project.touch(user, projectData.getVersion());

        // Update properties
        project.setTitle(projectData.getTitle());
        project.setDescription(projectData.getDescription());
        project.setStatus(projectData.getStatus());
        project.setHomePage(projectData.getHomePage());

        // Notify only when the locked state actually changes
        if(!project.getLocked() && projectData.getLocked()){
            sendLockedNotification(true, projectData);
        } else if(project.getLocked() && !projectData.getLocked()){
            sendLockedNotification(false, projectData);
        }

        project.setLocked(projectData.getLocked());
        project.setPreserveHtmlHead(projectData.getPreserveHtmlHead());
        project.setAccessLevel(projectData.getAccessLevel());

        // Fire off a ProjectEvent marking the change.
        ProjectDO updatedData = getProjectData(project, true, true);
        ProjectEvent.notifyUpdate(originalData, updatedData);
    }


    /**
     * Delete the given project, deleting its contents synchronously.
     *
     * @param project the project
     * @param noNotification true if no notifications should be sent
     * @throws ParentRoleUsedInChildProjectsException on any attempt to delete a project when parent roles of this project in any of its parent projects are used on the children
     * @throws ChildProjectsFoundException if the project was unable to be deleted because it has child projects
     */
    public void deleteProjectAndContainedItemsSynchronously(ProjectLocal project, boolean noNotification) throws ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {
        // This deletes with the contents removed synchronously and never forces past child
        // projects.
        deleteProject(project, noNotification, false, true);
    }


    /**
     * Delete the given project and everything in the project.  The current user must have delete permission
     * on the project for this operation to succeed.
     *
     * @param project the project
     * @param noNotification true if no notifications should be sent
     * @param forceDeleteEvenIfChildFound true if the delete should occur even if child projects are found
     * @param deleteContainedItemsSync if the contents of the project should be deleted synchronously
     * @throws ParentRoleUsedInChildProjectsException on any attempt to delete a project when parent roles of this project in any of its parent projects are used on the children
     * @throws ChildProjectsFoundException if the project was unable to be deleted because it has child projects
     */
    public void deleteProject(ProjectLocal project, boolean noNotification, boolean forceDeleteEvenIfChildFound, boolean deleteContainedItemsSync) throws ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {
        // Reserved branches and the root can never be deleted. The Look project is reserved too,
        // and unlike setProjectData this method makes no exception for it.
        if (isReservedProject(project)) {
            throw new SfSystemException();
        }
        String projectId = project.getId();
        String parentProjectId = null;
        // find out if there is a parent
        AncestorProjectLocalHome ancestorProjectHome = AncestorProjectUtil.localHome();
        // findByProjectId returns this project's parent row. When there is none, the parent is
        // taken to be the projects branch, and forced deletion moves children there.
        try {
            AncestorProjectLocal apLocal = ancestorProjectHome.findByProjectId(projectId);
            parentProjectId = apLocal.getAncestorProjectLocal().getId();

            smLogger.debug("delete project move children : parentProjectId " + parentProjectId
                           + " forceDeleteEvenIfChildFound " + forceDeleteEvenIfChildFound);
        } catch (FinderException e) {
            // parentProjectId stays null and is defaulted below
        }
        CoreService cs = ServiceUtil.getCoreService();
        boolean isParentRoot = false;
        if (parentProjectId == null) {
            parentProjectId = cs.getProjectKey(ProjectPath.PROJECTS_BRANCH).getGuid();
            smLogger.debug("delete project move children : parentProjectId " + parentProjectId);
            isParentRoot = true;
        }

        // A parent row that points at the projects branch is treated the same as having no parent
        // row. Either way the parent role check below is skipped.
        if (!isParentRoot) {
            isParentRoot = cs.getProjectKey(ProjectPath.PROJECTS_BRANCH).getGuid().equals(parentProjectId);
        }

        // Deletion goes ahead only when none of this project's roles are used in its children, and
        // the parent is the root branch or the role check allows the move. In every other case the
        // whole delete is refused with ParentRoleUsedInChildProjectsException.
        if (!isMyRolesUsedInMyChildren(projectId) &&
            (isParentRoot || isParentChangeAllowed(projectId, parentProjectId))) {
            ProjectPath projectPath = project.getProjectPath();
            ProjectDO projectData = getProjectData(project, true, true);
            boolean isProjectGroup = projectPath.isProjectGroup();

            int subProjectsCount = 0;
            try {
                // The child count is taken only when forcing is off. For a project group it counts
                // member projects. For other projects it counts the immediate subprojects the
                // current user can see. A permission denial leaves the count at zero, so the
                // delete is not blocked by children.
                if(! forceDeleteEvenIfChildFound) {
                    try {
                        subProjectsCount = isProjectGroup ? getProjectGroupHelper().getMemberProjectCount(project.key()) : getSubprojectCount(project.key());
                    } catch (RBACPermissionDeniedException e) {
                        // Ignored; the child count stays zero
                    }
                }
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }

            // This uses the count taken just above. Hidden subprojects do not count.
            boolean childProjectsPresent = subProjectsCount > 0;

            //If child projects are found, user has to explicitly confirm about moving the children to the parents
            if(!forceDeleteEvenIfChildFound && childProjectsPresent) {
                throw new ChildProjectsFoundException(isProjectGroup);
            }

            // With forcing on, every child linked by a "primary" row is moved to the deleted
            // project's parent through the public addProjectParent. That includes its permission
            // checks and taking the parent-change lock for each child.
            if (forceDeleteEvenIfChildFound) {
                try {
                    Collection children = ancestorProjectHome.findAllPrimaryChildrenProjects(projectId);
                    Iterator iter = children.iterator();

                    smLogger.debug("delete project move children: children.size() " + children.size());
                    while (iter.hasNext()) {
                        AncestorProjectLocal child = (AncestorProjectLocal) iter.next();
                        // The finder already returns primary children, and this check filters the
                        // rows a second time by their stored type.
                        if("primary".equals(child.getParentTypeDescription())) {
                            String childProjectId = child.getProject();
                            smLogger.debug("deleteProject move child: project " + childProjectId + ";parent " + parentProjectId);

                            // reattach my children to new hierarchy
                            addProjectParent(childProjectId, parentProjectId);
                        }
                    }
                } catch (FinderException e) {
                    // Do nothing
                } catch (ParentRoleUsedInChildProjectsException e) {
                    // A role conflict while moving a child is passed on unchanged to the caller.
                    // Any other failure becomes SfSystemException.
                    throw e;
                } catch (Exception e) {
                    throw new SfSystemException(e);
                }
            }



            UserList projectMembers;
            try {
                // Active members are read before anything is deleted, because the messages below
                // need the project data and member list while they still exist.
                projectMembers = ServiceUtil.getCoreService().getActiveProjectMembers(projectData.key());
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
            // Monitoring users who are also members are removed here. Each person then gets only
            // one of the two messages built below.
            UserList monitoringUsers = getUniqueMonitoringUsers(projectMembers, projectData);
            UserDO userData = ServiceUtil.getAuthenticationService().getCurrentUser();

            // Create monitoring messages to send after the delete has succeeded.
            MonitoringHelperLocal monitoringHelper = getMonitoringHelper();
            // This context map is shared by both message sets. "isProjectMember" is added only
            // after the monitor messages are created, so only the member messages see it.
            Map context = new HashMap();
            context.put("originalProject", projectData);
            context.put("lastModifiedBy", userData.getFullName());
            context.put("time", new Date());
            List monitoringUsersEmailList =
                monitoringHelper.createMonitoringMessages(userData.getUsername(),
                                                          monitoringUsers,
                                                          null,
                                                          "delete",
                                                          "object.project",
                                                          context,
                                                          projectData.key(),
                                                          null);
            // Create messages to send to the project members
            context.put("isProjectMember", Boolean.TRUE);
            List projectMembersEmailList =
                monitoringHelper.createMonitoringMessages(userData.getUsername(),
                                                          projectMembers,
                                                          null,
                                                          "delete",
                                                          "object.project",
                                                          context,
                                                          projectData.key(),
                                                          null);

            // Both message lists are built now and sent only at the end, after roles, folders and
            // ancestor rows are gone. When noNotification is true they are never sent.
            projectMembersEmailList.addAll(monitoringUsersEmailList);
            projectMembers.addAll(monitoringUsers);

            boolean eventFilterOverride;

            // The current value is saved so that the finally block can restore it. The delete
            // steps inside run with OVERRIDE_SET_TO_FALSE forced to TRUE.
            eventFilterOverride = MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.get().booleanValue();
            try {
                MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(Boolean.TRUE);
                // Have to do this before deleting the folders, otherwise they all get deleted without events fired,
                // so the index is corrupted and folder appears even though it is deleted.
                ProjectEvent.notifyDelete(projectData);

                // Delete roles associated with this object, including the default user class roles.
                try {
                    // The default user-class roles are deleted one at a time through
                    // getUserClassRole. A missing one raises RoleNotFoundException and aborts the
                    // delete as a system error.
                    RBACService rbacService = ServiceUtil.getRBACService();
                    List<Integer> allUserClasses = rbacService.getAllDefaultUserClasses();
                    for (Integer aUserClass : allUserClasses) {
                        RoleDO roleDO = rbacService.getUserClassRole(projectPath, aUserClass);
                        rbacService.deleteRole(roleDO.key());
                    }

                    // Project roles are deleted next, and then the user and group assignments made
                    // within the project's scope.
                    RoleList roleList = rbacService.listRolesByProject(projectPath, false);
                    for (Iterator iter = roleList.iterator(); iter.hasNext();) {
                        rbacService.deleteRole(((RoleRow) iter.next()).getId());
                    }
                    removeRoleAssignments(projectPath);
                } catch (RoleNotFoundException e) {
                    // This should never happen.
                    throw new SfSystemException(e);
                }

                getRoleRequestHelper().deleteRequestedRolesByProject(projectId);

                // Delete the folder structure within the project.
                SearchEventStorer.DISABLE_FOR_THREAD.set(Boolean.TRUE);
                // Search events stay disabled for the thread while the folder tree is deleted. The
                // finally block sets the flag to FALSE, not back to whatever value it had before.
                try {
                    CoreUtil.getFolderHelperLocal().deleteRootFolder(project, deleteContainedItemsSync);
                } finally {
                    SearchEventStorer.DISABLE_FOR_THREAD.set(Boolean.FALSE);
                }
                // The project row is marked deleted only after its folders are gone. From then on,
                // getProjectLocal treats it as missing unless the thread is in the project delete
                // context.
                project.delete(userData);

                // Delete the ancestor project entries of this project
                try {
                    // All rows where this project is the child are removed, whatever their type.
                    // Any failure aborts with SfSystemException.
                    Iterator iter = ancestorProjectHome.findAllParentsForProject(project.getId()).iterator();
                    while (iter.hasNext()) {
                        ((AncestorProjectLocal) iter.next()).remove();
                    }
                } catch (Exception e) {
                    throw new SfSystemException("Unable to remove ancestor projects");
                }

                // For a project group, the rows where the group is the ancestor are removed too.
                // For a regular project those rows are kept, which includes rows of children that
                // forcing did not move.
                if(isProjectGroup) {
                    try {
                        Iterator iter = ancestorProjectHome.findAllChildrenProjects(project.getId()).iterator();
                        while (iter.hasNext()) {
                            ((AncestorProjectLocal) iter.next()).remove();
                        }
                    } catch (Exception e) {
                        throw new SfSystemException("Unable to remove ancestor entries for members and their children");
                    }
                }

                if (!noNotification) {
                    monitoringHelper.sendMonitoringMessages(projectMembersEmailList);
                }
            } finally {
                // This always runs, so a failed delete still restores the caller's
                // monitoring-filter setting.
                MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(eventFilterOverride);
            }

            // Remove the projectPath from the cache.  Otherwise,
            // if we create a project with this projectPath again, the old projectId will be used.
            ProjectCache.getInstance().removeFromCache(projectPath);

            //Remove it's entry from ProjectDO cache
            CacheService cacheService = ServiceUtil.getCacheService();
            cacheService.removeCachedObject("ProjectDOCache", projectData.getId());


            // The deindex request is the last step, made after both caches are cleared.
            SearchEvent.requestObjectDeindex(project.key(), true);
            return;
        } else {
            throw new ParentRoleUsedInChildProjectsException(project.getTitle());
        }
    }

    /**
     * This returns the monitoring users who are not project members, matched by user GUID. It
     * removes members from the list the monitoring service returned and returns that same list.
     */
    private UserList getUniqueMonitoringUsers(UserList projectMembers, ProjectDO projectData) {
        MonitoringService monitoringService = ServiceUtil.getMonitoringService();
        UserList monitoringUsers = monitoringService.getUsersMonitoringProjectContents("delete",
                                                                                      projectData);
        Map monitoringUsersMap = new HashMap();

        for (int i = 0; i < monitoringUsers.size(); i++) {
            UserRow monitoringUserRow = (UserRow) monitoringUsers.get(i);
            monitoringUsersMap.put(monitoringUserRow.getId().getGuid(), monitoringUserRow);
        }

        for (int i = 0; i < projectMembers.size(); i++) {
            UserRow projectMemberRow = (UserRow) projectMembers.get(i);
            String id = projectMemberRow.getId().getGuid();
            monitoringUsers.remove(monitoringUsersMap.get(id));
        }

        return monitoringUsers;
    }

    private void removeRoleAssignments(ProjectPath projectPath) {
        RBACService rbacService = ServiceUtil.getRBACService();

        try {
            RoleUserList roleUserList = getRoleHelper().listUserRolesByProject(projectPath);
            for (Iterator iter = roleUserList.iterator(); iter.hasNext();) {
                RoleUserRow roleUser = (RoleUserRow) iter.next();
                // Each assignment is removed in the scope recorded on its own row.
                rbacService.removeUser(roleUser.getUsername(), roleUser.getRole(), new ProjectPath(roleUser.getScope()));
            }

            RoleGroupList roleGroupList = rbacService.listGroupRolesByProject(projectPath);
            for (Iterator iter = roleGroupList.iterator(); iter.hasNext();) {
                RoleGroupRow roleGroup = (RoleGroupRow) iter.next();
                rbacService.removeGroup(roleGroup.getId(), roleGroup.getRole(), new ProjectPath(roleGroup.getScope()));
            }
        } catch (RoleNotFoundException e) {
            // This should never happen.
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Delete the given project and everything in the project.  The current user must have delete permission
     * on the project for this operation to succeed.
     *
     * @param project the project
     * @throws ParentRoleUsedInChildProjectsException on any attempt to delete a project when parent roles of this project in any of its parent projects are used on the children
     * @throws ChildProjectsFoundException if the project was unable to be deleted because it has child projects
     */
    public void deleteProject(ProjectLocal project) throws ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {
        // This deletes with notifications sent, without forcing past children, and removes the
        // contents asynchronously.
        deleteProject(project, false, false, false);
    }

    /**
     * Delete the given project and everything in the project.  The current user must have delete permission
     * on the project for this operation to succeed.
     *
     * @param project the project
     * @param noNotification true if no notifications should be sent
     * @throws ParentRoleUsedInChildProjectsException on any attempt to delete a project when parent roles of this project in any of its parent projects are used on the children
     * @throws ChildProjectsFoundException if the project was unable to be deleted because it has child projects
     */
    public void deleteProject(ProjectLocal project, boolean noNotification) throws ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {
        deleteProject(project, noNotification, false, false);
    }


    /**
     * Get the list of projects in the system that satisfy the filtering parameters.
     *
     * @param filters the filters parameters
     * @return list of projects in the system that satisfy the filtering parameters
     * @throws SearchQuerySyntaxException, RBACPermissionDeniedException
     */
    public ProjectList getProjectList(Filter filters) throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        return ProjectListQuery.getProjectList(filters, null, true);
    }

    public ProjectList getProjectList(Filter filters, boolean fetchHierarchyPath) throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        return ProjectListQuery.getProjectList(filters, null, true, fetchHierarchyPath);
    }

    /**
     * Get the list of projects and project groups in the system that satisfy the filtering parameters.
     * This method has less details than getProjectList()
     *
     * @param filters the filters parameters
     * @return list of projects in the system that satisfy the filtering parameters
     * @throws SearchQuerySyntaxException, RBACPermissionDeniedException
     */
    public ProjectList getNoDetailProjectList(Filter filters)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        return ProjectListQuery.getNoDetailProjectList(filters);

    }

    public DetailedProjectList getDetailedProjectList(Filter filters, boolean retrieveProjectAdmins) throws SearchQuerySyntaxException, RBACPermissionDeniedException{
        DetailedProjectList list = ProjectListQuery.getDetailedProjectList(filters, retrieveProjectAdmins, new DetailedProjectList());
        list.setColumnNames(
            new String[] {
                "id",
                "projectPathString",
                "title",
                "description",
                "status",
                "primaryParentTitle",
                "adminUsernames",
                "adminFullNames",
                "adminGroupNames",
                "memberProjects",
                "memberCount",
                "hierarchyPath",
                "dateCreated"
            });
        return list;
    }

    /**
     * Gets an aggregate list of all Projects where the requested user (specified by the username) has the right (specified by the operation and optional objectType) to perform the specified operation.
     *
     * @param username the username of the user
     * @param operation the operation to perform
     * @param objectId the remote id of the object to perform the specified operation on.  Pass in null if the operation is not specific to any Object or is so for all objects of the specified type.
     * @return an aggregate list of all Projects where the requested user has the right to perform the operation on
     * @throws InvalidUsernameException if the username is invalid or null
     */
    public ProjectList getProjectsForOperation(String username, Operation operation, String objectId) throws InvalidUsernameException {

        UserService userService = ServiceUtil.getUserService();
        UserDO userDO = userService.getUserData(username);

        //If User is not active return empty List
        if(!userDO.getStatus().equals(UserStatus.ACTIVE)) {
            return new ProjectList();
        }

        if(RbacPermissionQuery.restrictedByLicenseOrLock(operation, false, null)) {
            return new ProjectList();
        }

        ProjectFields project = new ProjectFields();
        Query query = ProjectList.getBaseQuery(project);
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addIsProjectCondition("projectPathString", true);

        // Super users see every non-deleted project. Other users are limited to the distinct
        // project paths where RBAC grants the operation under the projects branch.
        if (!userDO.getIsSuperUser()) {
            DataList resourceList = RbacPermissionQuery.getUserResourceList(username,
                                                                            ProjectPath.PROJECTS_BRANCH,
                                                                            operation,
                                                                            true,
                                                                            true);
            List<String> projectPathList = new ArrayList<String>();
            DataListIterator it = resourceList.getListIterator();
            while (it.next()) {
                String projectPath = it.getString("rbac_project_path_string");
                if (!projectPathList.contains(projectPath)) {
                    projectPathList.add(projectPath);
                }
            }
            query.addWhere(new InClause(query.getFieldElement("projectPathString"),
                                        projectPathList));
        }

        // Locked projects are left out, except for operations in the "view" category or on the
        // pluggable-link object type.
        if( !operation.getCategoryName().equals("view")
                && !operation.getObjectType().getObjectTypeName().equals(PluggableLinkType.getObjectType().getObjectTypeName())){
            query.addWhere(new EqualityClause(query.getFieldElement("locked"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        }
        // A non-blank objectId further limits the result to projects linked to that pluggable
        // component.
        if( !StringUtil.isEmptyContents(objectId) ) {
            FieldElement projectId = query.addMember(project.id(), "project.id");
            LinkPluggableComponentFields plugComponentFields = new LinkPluggableComponentFields();
            FieldElement iaProjectId = query.addMember(plugComponentFields.project().id(), "ia.project.id");
            FieldElement iaId = query.addMember(plugComponentFields.pluggableId().id(), "ia.id");
            query.addWhere(new JoinClause(projectId, iaProjectId));
            query.addWhere(new EqualityClause(iaId, QueryConstants.EQUAL, objectId));
        }

        query.addOrderByColumn(query.getFieldElement("projectPathString"));
        return (ProjectList) query.execute(new ProjectList());
    }

    public ExtraDetailedProjectList searchProjectsAndCategories(Filter projectFilters, Filter categoryFilters) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        return ProjectListQuery.searchProjectsAndCategories(projectFilters, categoryFilters, new ExtraDetailedProjectList());
    }

    public ExtraDetailedProjectList getExtraDetailedProjectList(FolderPath categoryPath, FolderPath[] categoryFilters, Filter filter, PostProcessorFilter postProcessorFilter) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        return ProjectListQuery.getExtraDetailedProjectList(categoryPath, categoryFilters, filter, postProcessorFilter);
    }

    /**
     * Checks if a ProjectPath corresponds to an existing project.
     *
     * @param projectPath the ProjectPath
     * @return true if the Project Path corresponds to an existing project.
     */
    public boolean doesProjectExist(ProjectPath projectPath) {
        try {
            ProjectLocalHome projectHome = ProjectUtil.localHome();
            projectHome.findByPath(projectPath.getProjectPathString());
            return true;
        }
        catch (FinderException e) {
            return false;
        }

    }


    /**
     * Initialize the project hierarchy by creating the root project and the projects, workspaces, communities,
     * templates and project groups branches if they don't already exist.
     */
    public void initializeProjectHierarchy() {
        // Each branch is found or created, so repeated runs only fill in what is missing. The root
        // must exist first because every branch is created under it.
        ProjectLocalHome projectHome = ProjectUtil.localHome();

        smLogger.debug("initializeProjectHierarchy: checking for root project.");
        // First, check for the root project.
        ProjectLocal rootProject;
        try {
            rootProject = projectHome.findByPath(ProjectPath.ROOT_PROJECT_PATH.getProjectPathString());
        } catch (FinderException finderException) {
            // No root project, so create one.
            try {
                rootProject = projectHome.createRoot();
            } catch (CreateException createException) {
                smLogger.fatal("Unable to create ROOT_PROJECT_PATH project!", createException);
                throw new SfSystemException(createException);
            }
        }
        // Make sure the root folder has been created for this project.
        createRootFolder(rootProject);

        // Need to set the current user in order for the audit trail data to get populated with valid data.
        UserService userService = ServiceUtil.getUserService();
        // The audit trail needs a current user, so the system user is set before folders and
        // applications are created.
        ServiceUtil.getAuthenticationService().setCurrentUser(userService.getSystemUserData());

        createLinkedAppFolder(rootProject);
        try {
            // Make sure the application and subscribed folders are available
            createAllApplicationRootFolders(rootProject.key(), false, true);
        } catch (NoSuchObjectException e) {
            smLogger.fatal("Unable to create Application Root Folders for Root project!", e);
            throw new SfSystemException(e);
        }

        // Next, check for the projects branch.
        ProjectLocal projectLocal;
        try {
            projectLocal = projectHome.findByPath(ProjectPath.PROJECTS_BRANCH.getPathString());
        } catch (FinderException finderException) {
            try {
                projectLocal = projectHome.create(rootProject,
                                                         ProjectPath.PROJECTS_BRANCH.getProjectName(),
                                                         "Projects",
                                                         "Container for all projects in the hierarchy.",
                                                         ProjectStatus.ACTIVE);
            } catch (CreateException createException) {
                smLogger.fatal("Unable to create PROJECTS branch!", createException);
                throw new SfSystemException(createException);
            } catch (ObjectAlreadyExistsException e) {
                throw new SfSystemException(e);
            }
        }

        createRootFolder(projectLocal);

        // Need to set the current user in order for the audit trail data to get populated with valid data.
        ServiceUtil.getAuthenticationService().setCurrentUser(userService.getSystemUserData());

        createLinkedAppFolder(projectLocal);

        try {
            // Make sure the application and subscribed folders are available
            createAllApplicationRootFolders(projectLocal.key(), false, true);
        } catch (NoSuchObjectException e) {
            smLogger.fatal("Unable to create Application Root Folders for PROJECTS branch!", e);
            throw new SfSystemException(e);
        }

        // Check for the workspaces branch.
        try {
            // The workspaces, communities and templates branches are only created here. No root
            // folders or application folders are set up for them in this method.
            projectHome.findByPath(ProjectPath.WORKSPACES_BRANCH.getPathString());
        } catch (FinderException finderException) {
            try {
                projectHome.create(rootProject,
                                          ProjectPath.WORKSPACES_BRANCH.getProjectName(),
                                          "Workspaces",
                                          "Container for all workspaces in the hierarchy.",
                                          ProjectStatus.ACTIVE);
            } catch (CreateException createException) {
                smLogger.fatal("Unable to create WORKSPCES branch!", createException);
                throw new SfSystemException(createException);
            } catch (ObjectAlreadyExistsException e) {
                throw new SfSystemException(e);
            }
        }
        
        // Check for the communities branch.
        try {
            projectHome.findByPath(ProjectPath.COMMUNITIES_BRANCH.getPathString());
        } catch (FinderException finderException) {
            try {
                projectHome.create(rootProject,
                                   ProjectPath.COMMUNITIES_BRANCH.getProjectName(),
                                   "Communities",
                                   "Container for all communities in the hierarchy.",
                                   ProjectStatus.ACTIVE);
            } catch (CreateException createException) {
                smLogger.fatal("Unable to create COMMUNITIES branch!", createException);
                throw new SfSystemException(createException);
            } catch (ObjectAlreadyExistsException e) {
                throw new SfSystemException(e);
            }
        }
        
        // Check for the templates branch.
        try {
            projectHome.findByPath(ProjectPath.TEMPLATES_BRANCH.getPathString());
        } catch (FinderException finderException) {
            try {
                projectHome.create(rootProject,
                                          ProjectPath.TEMPLATES_BRANCH.getProjectName(),
                                          "Templates",
                                          "Container for all project templates in the hierarchy.",
                                          ProjectStatus.ACTIVE);
            } catch (CreateException createException) {
                smLogger.fatal("Unable to create TEMPLATES branch!", createException);
                throw new SfSystemException(createException);
            } catch (ObjectAlreadyExistsException e) {
                throw new SfSystemException(e);
            }
        }

        // Finally, check for the groups branch.
        ProjectLocal projectGroupLocal;
        try {
            projectGroupLocal = projectHome.findByPath(ProjectPath.PROJECT_GROUPS_BRANCH.getPathString());
        } catch (FinderException finderException) {
            try {
                projectGroupLocal = projectHome.create(rootProject,
                                                       ProjectPath.PROJECT_GROUPS_BRANCH.getProjectName(),
                                                       "Project Groups",
                                                       "Container for all project groups in the hierarchy.",
                                                       ProjectStatus.ACTIVE);
            } catch (CreateException createException) {
                smLogger.fatal("Unable to create GROUPS branch!", createException);
                throw new SfSystemException(createException);
            } catch (ObjectAlreadyExistsException e) {
                throw new SfSystemException(e);
            }
        }

        createRootFolder(projectGroupLocal);
        createLinkedAppFolder(projectGroupLocal);

        try {
            // Make sure the application and subscribed folders are available
            createAllApplicationRootFolders(projectGroupLocal.key(), false, true);
        } catch (NoSuchObjectException e) {
            smLogger.fatal("Unable to create Application Root Folders for GROUPS branch!", e);
            throw new SfSystemException(e);
        }

    }

    /**
     * "." is the root folder path. The folder is created only when it is missing.
     */
    private void createRootFolder(ProjectLocal projectLocal) {
        FolderLocalHome folderHome = FolderUtil.localHome();
        try {
            folderHome.findByProjectAndPath(projectLocal.getId(), ".");
        } catch (FinderException e) {
            try {
                folderHome.createRootFolder(projectLocal);
            } catch (CreateException e1) {
                smLogger.fatal("Unable to create Root Folder for " + projectLocal.key().getGuid(), e1);
                throw new SfSystemException(e1);
            }
        }
    }

    /**
     * The linked application is enabled only when its folder is absent, so an existing project
     * keeps its current state.
     */
    private void createLinkedAppFolder(ProjectLocal projectLocal) {
        FolderLocalHome folderHome = FolderUtil.localHome();
        try {
            folderHome.findByProjectAndPath(projectLocal.getId(), LinkedApplicationApplication.getApplicationFolderName());
        } catch (FinderException e) {
            // enable the linked app
           enableApplication(projectLocal, LinkedApplicationApplication.getName());
        }
    }

    /**
     * Checks whether the childProject is a sub-project of parentProject.
     *
     * @param parentProject
     * @param childProject
     * @return true if the childProject is a sub-project of parentProject
     */
    public boolean isSubProject(ProjectLocal parentProject, ProjectLocal childProject) {
        String parentString = parentProject.getPath();
        String childString = childProject.getPath();
        return (childString.equals(parentString) || parentProject.getProjectPath().isSubProject(childProject.getProjectPath()));
    }


    /**
     * Returns true if the given parentProject is the parent of the childProject. This doesn't
     * care about grand parents.
     *
     * @param parentProject the parent of the childProject
     * @param childProject the child of the parentProject
     * @return true if the given parentProject is the parent of the childProject
     */
    public boolean isChildProject(ProjectLocal parentProject, ProjectLocal childProject) {
        // This matches any row between the two projects, whatever its type.
        Query query = new Query();

        AncestorProjectFields projectFields = new AncestorProjectFields();

        FieldElement projectId = query.addMember(projectFields.project().id(), "projectId");
        FieldElement parentProjectId = query.addMember(projectFields.ancestorProject().id(), "parentProjectId");

        query.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL, childProject.getId()));
        query.addWhere(new EqualityClause(parentProjectId, QueryConstants.EQUAL, parentProject.getId()));
        query.addSelect(projectId);

        List list = query.execute();

        return !list.isEmpty();
    }


    private boolean isReservedProject(ProjectLocal project) {
        ProjectPath projectPath = project.getProjectPath();
        return projectPath.isRootProject() ||
               ProjectPath.PROJECTS_BRANCH.equals(projectPath) ||
               ProjectPath.WORKSPACES_BRANCH.equals(projectPath) ||
               ProjectPath.COMMUNITIES_BRANCH.equals(projectPath) ||
               ProjectPath.TEMPLATES_BRANCH.equals(projectPath) ||
               ProjectPath.PROJECT_GROUPS_BRANCH.equals(projectPath) ||
               ProjectPath.LOOK_PROJECT_PATH.equals(projectPath);
    }


    public void enableApplication(ProjectLocal project, String applicationName) {
        enableApplication(project, applicationName, false);
    }

    /**
     * Create the default project home page for the specified project.
     *
     * @param projectData the project data
     * @param isWikiProjectPage a flag to determine whether we should create wiki project home or default template
     */
    public void createDefaultProjectHome(ProjectDO projectData, boolean isWikiProjectPage) {
        PageHelperLocal pageHelper = getPageHelper();
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            // The created-by user is set from the project's creator and always cleared in the
            // finally block, including on the logged failures.
            setCreatedByUser(projectData.getCreatedBy());
            // Every home page starts with a news component. The graph component is added later
            // only when createDefaultComponents is set.
            PageDO page = pageHelper.createPage(projectData.key(), null, PageConstants.PROJECT_HOME_PAGE_TITLE, true);
            pageHelper.createNewsComponent(page.key(), CoreUtil.getSystemLocalizedApplicationString("project_news_tile.title", "sfmain"), true, ComponentVisibility.VISIBLE);
            FolderKey rootFolderKey = coreService.getFolderKey(projectData.getPath().getRootFolderPath());
            boolean createDefaultComponents = false;

            if (isWikiProjectPage) {
                try {
                    WikiService wikiService = ServiceUtil.getWikiService();
                    FolderPath wikiAppPath = WikiApplication.getApplicationFolder(projectData.getPath());
                    ItemPath wikiPagePath = new ItemPath(wikiAppPath, "$ProjectHome");

                    // The wiki branch turns an existing "$ProjectHome" wiki page into a wiki
                    // component. When that page is missing, it falls back to the default
                    // components.
                    if (coreService.doesItemExist(wikiPagePath)) {
                        WikiPageKey wikiPageId = (WikiPageKey) coreService.getItemKey(wikiPagePath);
                        WikiPageDO wikiPageDO = wikiService.getWikiPageData(wikiPageId);

                        // create wiki component
                        pageHelper.createWikiComponent(page.key(), CoreUtil.getSystemLocalizedApplicationString("view_project.content.project_home_page", "sfmain"), wikiPageDO.getName(), true, ComponentVisibility.VISIBLE);


                        AttachmentService attachmentService = ServiceUtil.getAttachmentService();
                        AttachmentList attachments = attachmentService.listAttachments(wikiPageId, false);

                        // If the project logo exists in the wiki page, copy it as the project logo
                        for (Object attachment : attachments) {
                            AttachmentRow attachmentRow = (AttachmentRow) attachment;

                            // The name is lower-cased before matching. "Project_Logo.PNG" matches,
                            // "logo.png" does not. Every matching attachment is copied, not just
                            // the first.
                            if (attachmentRow.getFileName().toLowerCase().matches("project_logo\\.(gif|png|jpg|jpeg)")) {
                                FileStorageService fileStorageService = ServiceUtil.getFileStorageService();
                                RawFileStorage rawFileStorage = fileStorageService.getRawFileStorage();

                                try {
                                    GuidKey guidKey = rawFileStorage.copyStoredFile(attachmentRow.getRawFileId());
                                    StoredFileDO attachmentStoredFileDO = fileStorageService.createStoredFile(guidKey, "ProjectLogo", attachmentRow.getMimeType(), attachmentRow.getFileSize());

                                    attachmentService.createAttachment(projectData.key(), attachmentStoredFileDO.key());
                                } catch (IOException e) {
                                    smLogger.warn("Failed to migrate custom project logo for " + projectData.getId().getGuid(), e);
                                }
                            }
                        }
                    } else {
                        smLogger.warn("Migrating a project that should have wiki project home but does not: " + projectData.getId().getGuid());
                        createDefaultComponents = true;
                    }
                } catch (NoSuchObjectException e) {
                    createDefaultComponents = true;
                    smLogger.warn("Migrating a project that should have wiki project home but does not: " + projectData.getId().getGuid(), e);
                } catch (ObjectAlreadyExistsException e) {
                    createDefaultComponents = true;
                    smLogger.warn("Creating duplicated wiki component for " + projectData.getId().getGuid() + " during migration", e);
                }

                // in any case, delete the preference such that no migration is attempted again (this also takes care of failed attempts)
                coreService.setPreference(FolderType.getType(), null, rootFolderKey, "useWikiHomePage", null);
            } else {
                // The statistics layout always gets the default components, plus an empty
                // "$ProjectHome" wiki page when the project has no wiki home page yet.
                WikiService wikiService = ServiceUtil.getWikiService();
                createDefaultComponents = true;

                try {
                    if (!wikiService.hasWikiHomePage(projectData.key())) {
                        // create empty wiki page
                        FileStorageService fileStorageService = ServiceUtil.getFileStorageService();
                        RawFileStorage rawFileStorage = fileStorageService.getRawFileStorage();

                        try {
                            // This stores an empty UTF-8 text file and reads its size back from
                            // storage.
                            GuidKey fileKey = rawFileStorage.storeTextFile("", "utf-8");
                            long fileSize = rawFileStorage.getFileSize(fileKey);
                            StoredFileDO[] attachments = null;

                            wikiService.createWikiPage(projectData.key(), "$ProjectHome", "Project Home Page", "", fileKey, fileSize, attachments);
                        } catch (IOException e) {
                            throw new SfSystemException(e);
                        }
                    }
                } catch (NoSuchObjectException e) {
                    throw new SfSystemException(e);
                }
            }

            if (createDefaultComponents) {
                pageHelper.createGraphComponent(page.key(), CoreUtil.getSystemLocalizedApplicationString("view_project.content.project_statistics", "sfmain"), true, ComponentVisibility.VISIBLE);
            }

            // This preference is written last, so it is set only after the page and its components
            // exist.
            coreService.setPreference(FolderType.getType(), null, rootFolderKey, "projectHomePageId", page.key().getGuid());
        } catch (InvalidUsernameException e) {
            smLogger.warn("Exception toop place during creation of default project home for " + projectData.key().getGuid(), e);
        } catch (NoSuchObjectException e) {
            smLogger.warn("Exception toop place during creation of default project home for " + projectData.key().getGuid(), e);
        } catch (ObjectAlreadyExistsException e) {
            smLogger.warn("Exception toop place during creation of default project home for " + projectData.key().getGuid(), e);
        } finally {
            AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
            authenticationService.clearCreatedByUser();
        }
    }

    /**
     * The root folder must already exist, because its key is passed to the application manager.
     */
    private void enableApplication(ProjectLocal project, String applicationName, boolean isContentAndStructureTemplate) {
        ApplicationManager mgr = ServiceUtil.getApplicationRegistryService().getApplicationManager(applicationName);
        mgr.enableApplication(project.key(),project.getRootFolderLocal().key(),isContentAndStructureTemplate);
    }

    /**
     * Enable all registered applications for the specified project.
     *
     * @param projectId specific project key.
     * @throws NoSuchObjectException
     */
    public void enableAllApplications(ProjectKey projectId) throws NoSuchObjectException {
        enableAllApplications(projectId, false, true);
    }

    /**
     * Enable all registered applications for the specified project.
     *
     * @param projectId specific project key.
     * @throws NoSuchObjectException
     */
    private void enableAllApplications(ProjectKey projectId, boolean isContentAndStructureTemplate, boolean enablePageAppForProject) throws NoSuchObjectException {
        // Applications are enabled in registry order. The first failure aborts with
        // SfSystemException, and applications enabled before it stay enabled.
        ProjectLocal project = getProjectLocal(projectId);

        ApplicationRegistryService mApplicationRegistry = ServiceUtil.getApplicationRegistryService();
        String[] applicationNames = mApplicationRegistry.getApplicationNames();

        for(int i=0; i < applicationNames.length; i++){
            String applicationName=applicationNames[i];
            // Skip the PageApplication unless enabling it is explicitly requested
            if (enablePageAppForProject || !PageApplication.getName().equals(applicationName)) {
                // attempt to enable the application
                try {
                    enableApplication(project, applicationName, isContentAndStructureTemplate);
                } catch (Exception e) {
                    // log the exception and fail
                    smLogger.error("enableAllApplication: error enabling application " +
                                          applicationName + " in project " + projectId);
                    throw new SfSystemException(e);
                }
            }
        }
    }

    /**
     * Create all Application Root folders for the specified project. 
     * 
     * @param projectId specific project key.
     * @throws NoSuchObjectException
     */
    private void createAllApplicationRootFolders(ProjectKey projectId, boolean isContentAndStructureTemplate, boolean createPageAppRootFolder) throws NoSuchObjectException { 
        // This works like enableAllApplications but only creates the root folders that are
        // missing. The first failure aborts with SfSystemException.
        ProjectLocal project = getProjectLocal(projectId);

        ApplicationRegistryService mApplicationRegistry =
            ServiceUtil.getApplicationRegistryService();
        String[] applicationNames = mApplicationRegistry.getApplicationNames();
        for (int i = 0; i < applicationNames.length; i++) {
            String applicationName = applicationNames[i];
            if (createPageAppRootFolder || !PageApplication.getName().equals(applicationName)) {
                // attempt to create the application root folder
                try {
                    createApplicationRootFolder(project, 
                                                applicationName, 
                                                isContentAndStructureTemplate);
                } catch (Exception e) {
                    // log the exception and fail
                    smLogger.error("createAllApplicationRootFolders: error creating application root folder for " +
                        applicationName + " in project " + projectId);
                    throw new SfSystemException(e);
                }
            }
        }
    }

    private void createApplicationRootFolder(ProjectLocal project, 
                                             String applicationName, 
                                             boolean isContentAndStructureTemplate ) {
        ApplicationManager mgr =
            ServiceUtil.getApplicationRegistryService().getApplicationManager(applicationName);
        CoreService coreService = ServiceUtil.getCoreService();
        FolderPath path = mgr.getApplicationPath(project.getProjectPath());
        // Enabling the application is what creates its root folder, so it is enabled only when the
        // folder path doesn't exist.
        if (coreService.doesFolderExist(path)) {
            smLogger.debug("Application folder " + mgr.getApplicationRootFolderName() +
                " already exists for project " + project.key());
        } else {
            smLogger.debug("Application folder " + mgr.getApplicationRootFolderName() +
                " doesn't exist for project " + project.key() + ". Going to create it.");
            mgr.enableApplication(project.key(),
                project.getRootFolderLocal().key(),
                isContentAndStructureTemplate);
        }
    }
    
    public void disableApplication(ProjectLocal project, String applicationName) {
        ApplicationManager mgr = ServiceUtil.getApplicationRegistryService().getApplicationManager(applicationName);
        mgr.disableApplication(project.key());
    }


    /**
     * Lists restricted members of the project
     * @param projectId projectId id of the project under concern
     * @return list of restricted project members
     */
    public List listRestrictedMembers(ProjectKey projectId) {

        // This returns the usernames of direct members flagged as restricted.
        Query query = new Query();
        ProjectMembershipFields pmFields = new ProjectMembershipFields();
        FieldElement projectIdField = query.addMember(pmFields.project().id(), "project_id");
        FieldElement memberNameField = query.addMember(pmFields.member().username(), "member_name");
        FieldElement isRestrictedField = query.addMember(pmFields.member().isRestrictedUser(), "is_restricted");
        query.addSelect(memberNameField);
        query.addWhere(new EqualityClause(projectIdField, QueryConstants.EQUAL, projectId.getGuid()));
        query.addWhere(new EqualityClause(isRestrictedField, QueryConstants.EQUAL,
                                          QueryConstants.BOOLEAN_TRUE));

        return query.selectSingle(null);
    }

    /**
     * Lists restricted ACTIVE members of the project
     * @param projectId projectId id of the project under concern
     * @return list of restricted project members
     */
    public List listActiveRestrictedMembers(ProjectKey projectId) {

        Query query = new Query();
        ProjectMembershipFields pmFields = new ProjectMembershipFields();
        FieldElement projectIdField = query.addMember(pmFields.project().id(), "project_id");
        FieldElement memberNameField = query.addMember(pmFields.member().username(), "member_name");
        FieldElement isRestrictedField = query.addMember(pmFields.member().isRestrictedUser(), "is_restricted");
        FieldElement status = query.addMember(pmFields.member().status(), "status");
        query.addSelect(memberNameField);
        query.addWhere(new EqualityClause(projectIdField, QueryConstants.EQUAL, projectId.getGuid()));
        query.addWhere(new EqualityClause(isRestrictedField, QueryConstants.EQUAL,
                                          QueryConstants.BOOLEAN_TRUE));
        // This adds one more filter: only members whose user status is ACTIVE.
        query.addWhere(new EqualityClause(status, QueryConstants.EQUAL, UserStatus.ACTIVE.toString()));

        return query.selectSingle(null);
    }

    /**
     * List the ancestor projects of a given path.
     *
     * @param path the path of the current project
     * @return a PathList containing the ancestor project paths
     */
    public PathList listAncestors(Path path) {
        ProjectPath projectPath = PathHelper.getProjectPath(path);

        List projectPathList = new ArrayList();

        ProjectPath ancestorProjectPath = projectPath;
        // The walk stops before a path whose parent is the root, so the branch level is never
        // listed. A path directly under the root gives an empty list. Inserting at index 0 puts
        // the outermost ancestor first and the given project last.
        while ((ancestorProjectPath != null) && (!ancestorProjectPath.isRootProject()) && !(ancestorProjectPath.getParentProjectPath().isRootProject())){
            projectPathList.add(0, ancestorProjectPath);
            ancestorProjectPath = ancestorProjectPath.getParentProjectPath();
        }

        try {
            ProjectLocalHome projectHome = ProjectUtil.localHome();
            PathList ancestorList = new PathList();
            for (Iterator iterator = projectPathList.iterator(); iterator.hasNext();) {
                ancestorProjectPath = (ProjectPath) iterator.next();
                ProjectLocal project = projectHome.findByPath(ancestorProjectPath.getProjectPathString());
                PathRow pathRow = new PathRow();
                pathRow.setTitle(project.getTitle());
                pathRow.setPath(ancestorProjectPath);
                pathRow.setType(ProjectType.getType());
                ancestorList.add(pathRow);
            }
            return ancestorList;
        } catch (FinderException e) {
            throw new InvalidPathException(path, e);
        }
    }


    public NamedValues getProjectsHierarchy(List projectIDs) {
        NamedValues projectsPath = new NamedValues();

        // A null or empty list gives an empty result.
        if (projectIDs == null || projectIDs.isEmpty()) {
            return projectsPath;
        }

        Iterator it = projectIDs.iterator();
        while (it.hasNext()) {
            String projectID = (String) it.next();
            projectsPath.put(projectID, getProjectHierarchy(projectID));
        }

        return projectsPath;
    }

    /**
     * This builds the display path of primary ancestor titles, from the outermost ancestor down to
     * the direct parent. It stops at the projects branch and does not include the project's own
     * title. Example, with a separator of "/" and the chain C → B → A → /projects: the call for C
     * returns "A / B". A deleted parent appears as "$Title$".
     */
    public String getProjectHierarchy(String projectID) {
        StringBuffer projectHierarchy = new StringBuffer();
        AncestorProjectLocalHome ancestorProjectHome = AncestorProjectUtil.localHome();
        ProjectUtil.localHome();
        ProjectLocal projectLocal = null;
        AncestorProjectLocal projectParentLocal = null;
        ProjectKey rootProjectKey = getProjectKey(ProjectPath.PROJECTS_BRANCH);

        ConfigurationService configurationService = ServiceUtil.getConfigurationService();
        ConfigurationDO configurationDO = configurationService.getConfiguration();
        // The configured separator is padded with one space on each side. Each title is prefixed
        // with this padded separator as it is added.
        String projectPathSeparator = " " + configurationDO.getProjectPathSeparator() + " ";

        String parentProjectID = null;
        boolean hasParents = true;

        while (hasParents) {
            try {
                // Once the hierarchy cache is ready, a project the cache reports without a parent
                // is not looked up at all, which ends the walk.
                if (!ProjectHierarchyCache.isCacheReady() || ProjectHierarchyCache.hasParent(projectID)) {
                    projectParentLocal = ancestorProjectHome.findByProjectId(projectID);
                    parentProjectID = projectParentLocal.getAncestorProject();
                }
            } catch (Exception e) {
                // Ignore exceptions.
                smLogger.debug("Finder exception during findByProjectId on ancestorProjectHome " + e.getMessage());
            }
            // The walk ends on a missing parent row or on reaching the projects branch, so that
            // branch never appears in the result.
            if (projectParentLocal != null && !rootProjectKey.getGuid().equals(parentProjectID)) {
                try {
                    projectLocal = getProjectLocal(new ProjectKey(parentProjectID));
                    projectHierarchy.insert(0, projectPathSeparator + projectLocal.getTitle());
                    smLogger.debug("Project Id: " + projectID + " , parent project id: " + parentProjectID);
                } catch (NoSuchObjectException e) {
                    try {
                        // hanlde the case where parent project got deleted
                        projectLocal = getDeletedProjectLocal(new ProjectKey(parentProjectID));
                        projectHierarchy.insert(0, projectPathSeparator + "$" + projectLocal.getTitle() + "$");
                        smLogger.debug("Project Id: " + projectID + " , DELETED parent project id: " + parentProjectID);
                    } catch (NoSuchObjectException e1) {
                        smLogger.debug("Could not find parent project with Id " + parentProjectID);
                    }
                }
            } else {
                hasParents = false;
            }

            // Both fields are reset on every pass. Otherwise the next iteration would reuse a
            // parent row from the previous level.
            projectParentLocal = null;
            projectLocal = null;
            projectID = parentProjectID;
            parentProjectID = null;
        }

        // Every title was inserted with a leading separator, so the first one is trimmed. An empty
        // result stays empty.
        if (projectHierarchy.toString().startsWith(projectPathSeparator)) {
            return projectHierarchy.substring(projectPathSeparator.length());
        }

        return projectHierarchy.toString();
    }

    /**
     * 
     * Retrieve datalist containing hierarchypathData for the given project id
     * 
     * @param projectId - Project id
     * @return Datalist
     * 
     *      
     */
    public DataList getProjectHierarchyPathDataList(String projectId) {

        Query query = new Query();

        AncestorProjectFields ancestorJoinFields = new AncestorProjectFields();
        ProjectFields projectFields = ancestorJoinFields.project();
        ProjectFields ancestorProjectFields = ancestorJoinFields.ancestorProject();

        FieldElement projectIdField = query.addMember(projectFields.id(),"project_id");
        FieldElement projectTitleField = query.addMember(projectFields.title(),"project_title");
        FieldElement parentProjectId = query.addMember(ancestorProjectFields.id(), "parent_project_id");          
        FieldElement parentProjectTitle = query.addMember(ancestorProjectFields.title(), "parent_project_title");
        FieldElement parentTypeField = query.addMember(ancestorJoinFields.parentTypeDescription(),"parent_type");
        

        // Only primary rows are read, for the given project and every project that has a row
        // naming it as child.
        query.addWhere(new EqualityClause(parentTypeField, QueryConstants.EQUAL, "primary"));
        query.addSelect(projectIdField); 
        query.addSelect(projectTitleField);
        query.addSelect(parentProjectId); 
        query.addSelect(parentProjectTitle); 
        
        //Select ancestor projects for the above project list and add the 
        //invisible ancestor projects to the list
        AncestorProjectFields ancestorJoinFields2 = new AncestorProjectFields();

        Query subQuery = new Query();

        FieldElement ancestorProjectId = subQuery.addMember(ancestorJoinFields2.ancestorProject().id(), "ancestor_project_id");
        FieldElement currentProjectId = subQuery.addMember(ancestorJoinFields2.project().id(), "current_project_id");
        subQuery.addSelect(ancestorProjectId);
        
        subQuery.addWhere(new EqualityClause(currentProjectId, QueryConstants.EQUAL, projectId));
        
        //Add the projects query to find ancestors 
        DataList ancestorProjects = subQuery.execute();

        //Add the Project ID to list
        ancestorProjects.add(projectId);
        query.addWhere(new InClause(projectIdField, ancestorProjects));
        
        DataList hierarchyPathList = query.execute();        
        return hierarchyPathList;
    }
  
    public String getPrimaryParent(String projectID) {
        AncestorProjectLocalHome ancestorProjectHome = AncestorProjectUtil.localHome();
        AncestorProjectLocal ancestorProjectLocal = null;
        String parentProjectID = null;
        try {
            // This returns null when there is no parent row, when the ready hierarchy cache
            // reports no parent, or on any lookup error. The projects branch is returned like any
            // other parent.
            if (!ProjectHierarchyCache.isCacheReady() || ProjectHierarchyCache.hasParent(projectID)) {
                ancestorProjectLocal = ancestorProjectHome.findByProjectId(projectID);
                parentProjectID = ancestorProjectLocal.getAncestorProject();
            }
        } catch (Exception e) {
            // Ignore exceptions.
            smLogger.debug("Finder exception during findByProjectId on ancestorProjectHome " + e.getMessage());
        }
        return parentProjectID;
    }

    public ProjectAdminsInfo getProjectAdmins(List projectIdList) {

        // The admin usernames and the admin group names come from two separate queries over the
        // same project ids.
        ProjectAdminsInfo projectAdminsInfo = ProjectListQuery.getProjectAdmins(projectIdList);
        projectAdminsInfo.setProjectAdminGroupnamesMap(ProjectListQuery.getProjectAdminGroups(projectIdList));
        return projectAdminsInfo;
    }
    
    /**
     * get parent project dos for the projects given by the ids keys
     *
     * @param projectID
     * @return
     */
    public List getPrimaryParents(String projectID) {
        // This returns ProjectDOs from the outermost ancestor down to the direct parent, leaving
        // out the projects branch. Parents that can't be loaded are skipped, but the walk still
        // continues through them.
        List projects = new ArrayList();

        AncestorProjectLocalHome ancestorProjectHome = AncestorProjectUtil.localHome();
        ProjectUtil.localHome();
        AncestorProjectLocal projectParentLocal = null;
        ProjectKey rootProjectKey = getProjectKey(ProjectPath.PROJECTS_BRANCH);

        String parentProjectID = null;
        boolean hasParents = true;

        while (hasParents) {
            try {
                if (!ProjectHierarchyCache.isCacheReady() || ProjectHierarchyCache.hasParent(projectID)) {
                    projectParentLocal = ancestorProjectHome.findByProjectId(projectID);
                    parentProjectID = projectParentLocal.getAncestorProject();
                }
            } catch (Exception e) {
                // Ignore exceptions.
                smLogger.debug("Finder exception during findByProjectId on ancestorProjectHome " + e.getMessage());
            }
            if (projectParentLocal != null && !rootProjectKey.getGuid().equals(parentProjectID)) {
                try {
                    projects.add(0, getProjectData(new ProjectKey(parentProjectID), true, true));
                    smLogger.debug("Project Id: " + projectID + " , parent project id: " + parentProjectID);
                } catch (NoSuchObjectException e) {
                    // parent project not found; skip it
                }
            } else {
                hasParents = false;
            }

            projectParentLocal = null;
            projectID = parentProjectID;
            parentProjectID = null;
        }

        return projects;
    }

    /**
     * Set the byte storage quota for a given project.
     *
     * @param projectId
     * @param quota the quota to set in number of bytes
     * @throws NoSuchObjectException
     * @throws RBACPermissionDeniedException 
     */
    public void setProjectQuota(ProjectKey projectId,
                                       long quota)
        throws NoSuchObjectException, RBACPermissionDeniedException {

        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        // Only super users may set a quota.
        if (!authService.getCurrentUserData().getIsSuperUser()) {
            throw new RBACPermissionDeniedException();
        }
        ProjectLocal project = getProjectLocal(projectId);

        // Project groups have no quota
        if (project.getProjectPath().isProjectGroup()) {
            throw new NoSuchObjectException(projectId);
        }

        project.setQuota(quota);
    }

    /**
     * Get project byte storage quota quota from a given project.
     *
     * @param projectId
     * @throws NoSuchObjectException
     */
    public long getProjectQuota(ProjectKey projectId) throws NoSuchObjectException {
        ProjectLocal project = getProjectLocal(projectId);

        // Project groups have no quota
        if (project.getProjectPath().isProjectGroup()) {
            throw new NoSuchObjectException(projectId);
        }

        return project.getQuota();
    }


    public DetailedProjectList getPotentialParentProjects(ProjectLocal project, Filter filters) throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException {
        DetailedProjectList list = ProjectListQuery.getPotentialParentProjects(project.getId(), filters, new DetailedProjectList());
        list.setColumnNames(
            new String[] {
                "id",
                "projectPathString",
                "title",
                "primaryParentTitle",
                "description",
                "status",
                "adminUsernames",
                "adminFullNames",
                "memberCount",
                "hierarchyPath",
                "dateCreated"
            });
        return list;
    }


    /**
     * A method that ensures SourceForge in initialized as expected.
     */
    public void initializeSourceForge() {
        // Ensure that the data source has been set up properly.
        DataSource.getDataSource();
    }

    /**
     * Migrates projects to use custom project pages instead of prepackaged stats and commits page.
     */
    public void migrateProjectsToUseProjectPages() {
        // Asynchronous events are disabled for the thread during the run and set back to FALSE
        // afterwards.
        if (smLogger.isInfoEnabled())
            smLogger.info("Starting migration of existing projects to use project pages.");
        long startTime = System.currentTimeMillis();
        // Drop all asynchronous events in this transaction.
        AsynchronousEventStorer.DISABLE_FOR_THREAD.set(Boolean.TRUE);

        CoreService coreService = ServiceUtil.getCoreService();
        PageService pageService = ServiceUtil.getPageService();
        List projectList = ProjectListQuery.listProjectsWithoutPages();
        if (smLogger.isInfoEnabled())
            smLogger.info("Found " + projectList.size() + " projects that need to be migrated to user project pages.");

        int totalProjectsConverted = 0;
        for (Object projectObj : projectList) {
            ProjectKey projectId = (ProjectKey) projectObj;
            try {
                ProjectDO projectData = coreService.getProjectData(projectId);
                FolderKey projectRootFolderKey = coreService.getFolderKey(projectData.getPath().getRootFolderPath());

                PageKey projectHomeId = pageService.getProjectHomeKey(projectData.key());
                // Projects that already have a home page are skipped and not counted.
                if (projectHomeId != null) {
                    if (smLogger.isInfoEnabled())
                        smLogger.info("Project " + projectId.getGuid() + " already using project pages: skip migration.");
                    continue;
                }
                pageService.initialize(projectId, projectRootFolderKey);

                String prefValue = (String) coreService.getPreferenceValue(FolderType.getType(), null, projectRootFolderKey, "useWikiHomePage");

                // Boolean.valueOf ignores case, so "TRUE" selects the wiki migration too. Any
                // other value, or none, selects the statistics layout.
                if (prefValue != null && Boolean.valueOf(prefValue)) {
                    if (smLogger.isInfoEnabled())
                        smLogger.info("Converting wiki home " + projectId.getGuid() + " to use project pages");
                    createDefaultProjectHome(projectData, true);
                } else {
                    if (smLogger.isInfoEnabled())
                        smLogger.info("Converting stat home " + projectId.getGuid() + " to use project pages");
                    createDefaultProjectHome(projectData, false);
                }
                ++totalProjectsConverted;
            } catch (InvalidUsernameException e) {
                smLogger.warn("Exception occurred during migration of project to project pages"
                              + projectId.getGuid(), e);
            } catch (NoSuchObjectException e) {
                smLogger.warn("Exception occurred during migration of project to project pages"
                              + projectId.getGuid(), e);
            }

        }

        AsynchronousEventStorer.DISABLE_FOR_THREAD.set(Boolean.FALSE);

        if (smLogger.isInfoEnabled())
            smLogger.info("Converting " + totalProjectsConverted +
                          " projects to use Project Pages took " +
                          (System.currentTimeMillis() - startTime) + " ms");
    }


    public Collection executeQuery(AbstractQuery query, Collection dataList, Object[] params) {
        return query.transactedProtectedExecute(dataList, params);
    }

    /**
     * Get a local instance of the MonitoringHelper
     *
     * @return the local instance
     */
    private MonitoringHelperLocal getMonitoringHelper() {
        try {
            return MonitoringHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private RoleRequestHelperLocal getRoleRequestHelper() {
        try {
            return RoleRequestHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private ProjectGroupHelperLocal getProjectGroupHelper() {
        try {
            return ProjectGroupHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private RoleHelperLocal getRoleHelper() {
        try {
            return RoleHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }
    
    /**
     * Set the created by user in the authentication service for logging purposes.
     * If the username is null or empty, then nothing will happen
     * 
     * @param createdByUsername
     */
    public void setCreatedByUser(String createdByUsername) {
        // An empty name leaves the created-by user unchanged. An unknown name is a system error.
        if(!StringUtil.isEmpty(createdByUsername)) {
            
            AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
            UserService userService = ServiceUtil.getUserService();
            
            try {
                authenticationService.setCreatedByUser(userService.getUserData(createdByUsername));
            } catch (InvalidUsernameException e) {
                throw new SfSystemException(e);
            }
        }
    }

    /**
     * find new Id for an old id and a project
     *
     * @param oldId old id
     * @param projectPath project path
     *
     * @return new id in tracker or service for object
     */
    public String findNewId(String oldId, String projectPath) {
        // With several mappings, the first row's NEW_ID is used. With none, the call fails with
        // SfSystemException.
        XidQueries xid = (XidQueries) DAO.getInstance(XidQueries.class);
        List newIds = xid.getNewIdForProject(oldId, projectPath);

        if (newIds.isEmpty()) {
            throw new SfSystemException("Mapping not found " + oldId + ":" + projectPath);
        }

        Map row = (Map) newIds.get(0);
        String newId = (String) row.get("NEW_ID");
        return newId;
    }

    public String findNewIdWithoutProject(String oldId) {
        XidQueries xid = (XidQueries) DAO.getInstance(XidQueries.class);
        List newIds = xid.getNewIdWithoutProject(oldId);
        if (newIds.isEmpty()) {
            throw new SfSystemException("Mapping not found " + oldId);
        }

        Map row = (Map) newIds.get(0);
        String newId = (String) row.get("NEW_ID");
        return newId;
    }

    /**
     * Sends the locked notification to project members
     * @param isLocked - IsProjectLocked
     * @param projectData
     */
    private void sendLockedNotification(boolean isLocked, ProjectDO projectData) {

        // Failures of a disabled template, an unknown user or a missing project all end quietly
        // without sending mail.
        UserService userService = ServiceUtil.getUserService();
        CoreService coreService = ServiceUtil.getCoreService();
        MessagingService messagingService = ServiceUtil.getMessagingService();


        HashMap context = new HashMap();
        UserList projectMembers;
        try {
            projectMembers = coreService.getProjectMembers(projectData.key(), true);
            // The result is not kept. If the last modifier's name no longer resolves, the method
            // ends here and no mail is sent.
            userService.getUserData(projectData.getLastModifiedBy());

            context.put("projectName", projectData.getTitle());
            UserDO userData = ServiceUtil.getAuthenticationService().getCurrentUser();
            context.put("lastModifiedBy", userData.getFullName());
            context.put("time", new Date());
            // Exactly one of "locked" or "unlocked" is in the context, each set to "true".
            if (isLocked) {
                context.put("locked", "true");
            } else {
                context.remove("locked");
                context.put("unlocked", "true");
            }

            // Create messages to send to the project members
            messagingService.sendTemplatedSystemEmail(projectMembers, "project_locked_notification", context, null);
        } catch (TemplateDisabledException e) {
            // No-op; don't send the e-mail
        } catch (InvalidUsernameException e) {
            //Ignore - no such user
        } catch (NoSuchObjectException e) {
            //Ignore - no such project
        }
    }


    /**
     * Creates remote publish repository if it doesn't exist
     */
    public void migrateRemotePublishing() {
        if (smLogger.isInfoEnabled())
            smLogger.info("Starting migration of existing projects Enable remote publishing.");
        long startTime = System.currentTimeMillis();
        // Drop all asynchronous events in this transaction.
        AsynchronousEventStorer.DISABLE_FOR_THREAD.set(Boolean.TRUE);
        ProjectList projectList = null;
        try {
            projectList = ProjectListQuery.getProjectsWithoutRemotePublishing();
        } catch (SearchQuerySyntaxException e) {
            smLogger.error(e.getMessage(), e);
        }
        if (smLogger.isInfoEnabled())
            smLogger.info("Found " + projectList.size() + " projects that need to be migrated for remote publishing.");

        int totalProjectsConverted = 0;

        for (Iterator i = projectList.iterator(); i.hasNext();) {
            ProjectRow projectRow = (ProjectRow) i.next();
            ProjectPath projectPath = projectRow.getPath();
            if (projectPath != null) {
                try {
                    createRemotePublishRepository(projectPath);
                } catch (Exception e) {
                    smLogger.info("Unable to create publishing repo for project: " + projectPath);
                    smLogger.error(e.getMessage(), e);
                }
            }
            // The counter grows for every row, whether or not a repository was created.
            ++totalProjectsConverted;
        }
        AsynchronousEventStorer.DISABLE_FOR_THREAD.set(Boolean.FALSE);
        if (smLogger.isInfoEnabled())
            smLogger.info("Converting " + totalProjectsConverted + " projects to use remote publishing " + (System.currentTimeMillis() - startTime) + " ms");
    }

    /**
     * Order is kept and the first occurrence wins. Duplicates within either list are dropped too.
     * Example: [A, B] and [B, C] give [A, B, C], with B taken from the first list.
     */
    private ProjectList mergeProjectList(ProjectList list1, ProjectList list2) {
        ProjectList mergedList = new ProjectList();

        Set targetProjectIDs = new HashSet(list1.size());
        ProjectRow projectRow;
        for (Iterator i = list1.iterator(); i.hasNext();) {
            projectRow = (ProjectRow) i.next();
            if (!targetProjectIDs.contains(projectRow.getId().getGuid())) {
                targetProjectIDs.add(projectRow.getId().getGuid());
                mergedList.add(projectRow);
            }
        }

        for (Iterator i = list2.iterator(); i.hasNext();) {
            projectRow = (ProjectRow) i.next();
            if (!targetProjectIDs.contains(projectRow.getId().getGuid())) {
                targetProjectIDs.add(projectRow.getId().getGuid());
                mergedList.add(projectRow);
            }
        }

        return mergedList;
    }

    /**
     * get all parents for a given project included the hidden one
     *
     * @param projectID
     * @return List of ProjectDO
     */
    public List getAllParents(String projectID, boolean includeBranchProject) {
        // This returns all ancestor rows, whatever their type. Excluding branches leaves out only
        // the projects, project-groups and templates branches. A finder failure is a system error.
        List projects = new ArrayList();

        AncestorProjectLocalHome ancestorProjectHome = AncestorProjectUtil.localHome();

        try {
            Collection parents = ancestorProjectHome.findAllParentsForProject(projectID);
            for (Iterator i = parents.iterator(); i.hasNext();) {
                ProjectDO projectData = getProjectData(((AncestorProjectLocal) i.next()).getAncestorProjectLocal(), true, true);
                if( includeBranchProject ) {
                    projects.add(projectData);
                } else {
                    boolean branchProject = projectData.getPath().equals(ProjectPath.PROJECTS_BRANCH)
                            || projectData.getPath().equals(ProjectPath.PROJECT_GROUPS_BRANCH)
                            || projectData.getPath().equals(ProjectPath.TEMPLATES_BRANCH);
                    if( !branchProject )
                        projects.add(projectData);
                }
            }
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
        return projects;
    }

    private PageHelperLocal getPageHelper() {
        try {
            return PageHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Rows for project groups are removed from the underlying collection through the iterator. The
     * caller's collection therefore shrinks, and later removals skip them. The other rows are
     * recorded by child id, with a later row replacing an earlier one for the same child.
     */
    private void filterProjectGroupsFromProjects(Iterator iterator, Collection projectGroups, Map projects) {
        while (iterator.hasNext()) {
            AncestorProjectLocal ancestorProject= (AncestorProjectLocal)iterator.next();
            if (projectGroups.contains(ancestorProject)) {
                    iterator.remove();
            } else {
                projects.put(ancestorProject.getProject(), ancestorProject.getProjectLocal());
                smLogger.debug(ancestorProject.getProject() + " : " + ancestorProject.getAncestorProject());
            }
        }
    }
}
