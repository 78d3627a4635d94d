/*
 * Builds project templates from existing projects, builds new projects from active templates,
 * deletes templates and reports what a template contains. Both creation paths first create a bare
 * project and copy the source's access level onto it. duplicateContents then copies folders,
 * settings, categories, the chosen items, the home page and the toolbar preference through each
 * registered application manager, and finishes by reconciling each application. While a creation
 * runs, two thread-local flags are set to TRUE, and a finally block sets them back to FALSE. The
 * listing methods build query-generator queries over projects, folders and items.
 */
package com.jalvinex.sf.server.apps.sfmain.template;

import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.util.ParameterStoreUtil;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.page.PageHelperLocal;
import com.jalvinex.sf.server.apps.page.PageHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLocal;
import com.jalvinex.sf.server.apps.sfmain.core.FolderUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectActivityHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionBean;
import com.jalvinex.sf.server.apps.sfmain.event.AsynchronousEventStorer;
import com.jalvinex.sf.server.apps.sfmain.monitoring.automonitoring.AutoMonitoringEventFilter;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.categorization.CategorizationService;
import com.jalvinex.sf.server.services.categorization.CategoryList;
import com.jalvinex.sf.server.services.categorization.CategoryRow;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.GenericDataRow;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectStatus;
import com.jalvinex.sf.server.services.core.ProjectToolbarPreference;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.DisabledAndRequiredException;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldPatternException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.field.InvalidParentFieldException;
import com.jalvinex.sf.server.services.page.PageService;
import com.jalvinex.sf.server.services.planning.PlanningFolderService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.search.SearchService;
import com.jalvinex.sf.server.services.template.TemplateConstants;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.CategoryKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.PageApplication;
import com.jalvinex.sf.server.types.PageKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ProjectType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Abstract session bean that holds two lazily created local helpers, so one bean instance reuses
 * them across calls.
 */
public abstract class TemplateHelperBean extends SfSessionBean {
    /**
     * Cached project helper, null until getProjectHelper first runs; every use in this class goes
     * through that getter.
     */
    private ProjectHelperLocal mProjectHelperLocal;
    /**
     * Cached page helper, filled on first use by getPageHelper.
     */
    private PageHelperLocal mPageHelperLocal;

    /**
     * Passes no content choices, a null status, title checking on and the page application on.
     * With no choices, no items are copied, and the template gets a new default home page instead
     * of a copy of the source's.
     */
    public ProjectDO createProjectTemplate(ProjectKey sourceProjectId, String title, String description) throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException {
        return createProjectTemplate(sourceProjectId, title, description, new String[0], null, true, true);
    }

    /**
     * contentChoices must be non-null because its length is read. The caller is allowed only when
     * the system is not in hosted mode or is a super user; otherwise RBACPermissionDeniedException
     * is thrown before anything is created.
     */
    private ProjectDO createProjectTemplate(ProjectKey sourceProjectId, String title, String description, String[] contentChoices, String templateStatus, boolean verifyTitleUniqueness, boolean enablePageAppForProject) throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException {
        try {
            // The flags are set before any work, and the finally block below sets them to FALSE,
            // not to their earlier values.
            AutoMonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(Boolean.TRUE);
            AsynchronousEventStorer.DISABLE_FOR_THREAD.set(Boolean.TRUE);
            ConfigurationService configService = ServiceUtil.getConfigurationService();
            AuthenticationService authService = ServiceUtil.getAuthenticationService();
            ServiceUtil.getCoreService();
            ConfigurationDO configData = configService.getConfiguration();
            UserDO currentUserDO = authService.getCurrentUserData();
            boolean isHostedMode = configData.getIsHostedMode();
            // With no current user the caller counts as a non-super user, so in hosted mode the
            // request is refused.
            boolean isSuperUser = false;
            if (currentUserDO != null) {
                isSuperUser = currentUserDO.getIsSuperUser();
            }
            if (!isHostedMode || isSuperUser) {
                ProjectLocal parent = getProjectHelper().getProjectLocal(ProjectPath.TEMPLATES_BRANCH);
                ProjectLocal sourceProject = null;
                // The title check runs before any project is created, so anything it rejects stops
                // the call while nothing new exists yet.
                if (verifyTitleUniqueness) {
                    getProjectHelper().verifyUniqueTitle(ProjectPath.TEMPLATES_BRANCH, title);
                }
                ProjectDO targetProjectData = null;
                try {
                    // The source is looked up inside this try block, so a missing source project
                    // ends up as SfSystemException through the NoSuchObjectException handler.
                    sourceProject = getProjectHelper().getProjectLocal(sourceProjectId);
                    // No name is given, and the fifth argument is true only when at least one
                    // content choice was passed, e.g. an empty array gives false.
                    targetProjectData = getProjectHelper().createBaseProjectWithoutHomePage(parent, null, title, description, contentChoices.length > 0, enablePageAppForProject);
                    // The status is whatever the caller supplied, so the public three-argument
                    // overload stores a null status.
                    targetProjectData.setStatus(templateStatus);
                    targetProjectData.setAccessLevel(sourceProject.getAccessLevel());
                    // Re-fetches the stored project by path and writes the DO back, so the status
                    // and access level are saved before the contents are copied into it.
                    getProjectHelper().setProjectData(getProjectHelper().getProjectLocal(targetProjectData.getPath()), targetProjectData);
                    // fromTemplate is false here because the source is an ordinary project that is
                    // becoming a template.
                    duplicateContents(sourceProjectId, targetProjectData, contentChoices, false, enablePageAppForProject);
                    return targetProjectData;
                } catch (InvalidNameException e) {
                    throw new SfSystemException(e);
                } catch (VersionMismatchException e2) {
                    throw new SfSystemException(e2);
                } catch (NoSuchObjectException e3) {
                    throw new SfSystemException(e3);
                }
            } else {
                throw new RBACPermissionDeniedException();
            }
        } finally {
            AutoMonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(Boolean.FALSE);
            AsynchronousEventStorer.DISABLE_FOR_THREAD.set(Boolean.FALSE);
        }
    }

    /**
     * Without templateToReplace this behaves like a plain create with ACTIVE status and title
     * checking. With it, the old template's status carries over, and it is deleted before the new
     * one is built. An empty title reuses the old title, and an unchanged title skips the
     * uniqueness check, since the only clash would be the template being removed.
     */
    public ProjectDO createOrReplaceProjectTemplate(ProjectKey sourceProjectId, String title, String description, String[] contentChoices, String templateToReplace, boolean enablePageAppForProject) throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException, NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {
        String templateStatus = ProjectStatus.ACTIVE.toString();
        boolean verifyTitleUniqueness = true;
        if (templateToReplace != null) {
            // templateToReplace is the key of the template to replace, given as a string.
            ProjectKey templateKey = new ProjectKey(templateToReplace);
            ProjectLocal project = getProjectHelper().getProjectLocal(templateKey);
            templateStatus = project.getStatus();
            if (StringUtil.isEmpty(title)) {
                title = project.getTitle();
                verifyTitleUniqueness = false;
            } else if (project.getTitle().equals(title)) {
                verifyTitleUniqueness = false;
            }
            // Passing true asks for notification, which deleteTemplate passes on to the helper as
            // false.
            deleteTemplate(templateKey, true);
        }
        return createProjectTemplate(sourceProjectId, title, description, contentChoices, templateStatus, verifyTitleUniqueness, enablePageAppForProject);
    }

    /**
     * parameters, when non-null, are stored through ParameterStoreUtil before anything else runs.
     * The template must have ACTIVE status. The new project always receives all of the template's
     * content, its creator becomes project admin, an activity entry is written, and the new
     * project is indexed for search.
     */
    public ProjectDO createProjectFromTemplate(ProjectKey templateId, String name, String title, String description, String creator, Map parameters) throws RBACPermissionDeniedException, ObjectAlreadyExistsException, InvalidUsernameException, ApplicationTemplatingException, InvalidNameException {
        if (null != parameters) {
            ParameterStoreUtil.setTemplateParameters(parameters);
        }
        AutoMonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(Boolean.TRUE);
        AsynchronousEventStorer.DISABLE_FOR_THREAD.set(Boolean.TRUE);
        // Declared outside the try block so the finally block can tell whether a project was
        // created and index it.
        ProjectDO targetProjectData = null;
        try {
            CoreService coreService = ServiceUtil.getCoreService();
            try {
                ProjectDO templateDO = coreService.getProjectData(templateId);
                // Compares against the status value string; any other status, including null,
                // leads to the ApplicationTemplatingException below.
                if (ProjectStatus.ACTIVE.getValue().equals(templateDO.getStatus())) {
                    ProjectLocal parent = getProjectHelper().getProjectLocal(ProjectPath.PROJECTS_BRANCH);
                    getProjectHelper().verifyUniqueTitle(ProjectPath.PROJECTS_BRANCH, title);
                    // The creator is handed to the helper before createBaseProject runs, so the
                    // base project is created with this creator already set; creator may be null.
                    getProjectHelper().setCreatedByUser(creator);
                    targetProjectData = getProjectHelper().createBaseProject(parent, name, title, description, true);
                    try {
                        targetProjectData.setAccessLevel(templateDO.getAccessLevel());
                        getProjectHelper().setProjectData(getProjectHelper().getProjectLocal(targetProjectData.getPath()), targetProjectData);
                        // Projects built from a template always get every kind of content, unlike
                        // the template path, where the caller picks.
                        String[] contentChoices = {TemplateConstants.INCLUDE_ALL_CONTENT.toString()};
                        // fromTemplate is true and the page application is always on for projects
                        // built from a template.
                        duplicateContents(templateId, targetProjectData, contentChoices, true, true);
                        if (creator != null) {
                            AccessControlService accessControlService = ServiceUtil.getAccessControlService();
                            // A creator who is already admin raises ObjectAlreadyExistsException,
                            // which is ignored so creation still succeeds.
                            try {
                                accessControlService.makeProjectAdmin(creator, targetProjectData.getPath());
                            } catch (ObjectAlreadyExistsException e) {
                            }
                        }
                        try {
                            // The activity entry is written only after the contents are copied and
                            // the admin role is set.
                            ProjectActivityHelperUtil.localHome().create().createProjectActivityEntry(targetProjectData.getPath());
                        } catch (CreateException e2) {
                            throw new SfSystemException(e2);
                        }
                        return targetProjectData;
                    } catch (VersionMismatchException e3) {
                        throw new SfSystemException(e3);
                    }
                } else {
                    throw new ApplicationTemplatingException("Template " + templateId + " is not active: can not be used to create a project");
                }
            } catch (NoSuchObjectException e4) {
                throw new SfSystemException(e4);
            }
        } finally {
            AutoMonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(Boolean.FALSE);
            AsynchronousEventStorer.DISABLE_FOR_THREAD.set(Boolean.FALSE);
            // Indexing runs whenever the base project was created, even if a later step threw, so
            // a partly filled project is still indexed.
            if (targetProjectData != null) {
                SearchService searchService = ServiceUtil.getSearchService();
                searchService.indexProjectContents(targetProjectData.key());
            }
        }
    }

    /**
     * Passes the negation of sendNotification as the helper's second argument, e.g. true here
     * becomes false there.
     */
    public void deleteTemplate(ProjectKey templateId, boolean sendNotification) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {
        getProjectHelper().deleteProject(getProjectHelper().getProjectLocal(templateId), !sendNotification);
    }

    /**
     * Leaves notification handling to the helper's one-argument deleteProject.
     */
    public void deleteTemplate(ProjectKey templateId) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {
        getProjectHelper().deleteProject(getProjectHelper().getProjectLocal(templateId));
    }

    /**
     * The order matters. Application-level folder mappings go first, then units and
     * planning-folder status, then folders, settings, categories, the chosen items, the home page,
     * the toolbar preference, and finally reconciliation for each application. The finally block
     * removes four per-run cache entries even if copying failed. Each entry is keyed by the source
     * GUID followed by the target GUID, except TemplateHtmlPageCache, which is keyed by the target
     * GUID alone.
     */
    private void duplicateContents(ProjectKey sourceProjectId, ProjectDO targetProjectData, String[] contentChoices, boolean fromTemplate, boolean enablePageAppForProject) throws RBACPermissionDeniedException, ApplicationTemplatingException {
        ApplicationRegistryService mApplicationRegistry = ServiceUtil.getApplicationRegistryService();
        // The registry's application names are read once, and every loop below walks this same
        // array.
        String[] applicationNames = mApplicationRegistry.getApplicationNames();
        boolean hasProjectHomePageOption = false;
        boolean hasPlanningFolderOption = false;
        try {
            ApplicationManager mgr = null;
            // Runs before any copy so that the source-to-target application folder GUIDs are
            // already in the objects map.
            copyAllApplicationLevelsFoldersToMap(sourceProjectId, targetProjectData, applicationNames, enablePageAppForProject);
            // The first pass over the choices only sets the two flags. For example,
            // {INCLUDE_ALL_CONTENT} sets both, and an empty array leaves both false.
            for (String choice : contentChoices) {
                switch (TemplateConstants.fromString(choice)) {
                    case INCLUDE_PLANNING_FOLDERS:
                        hasPlanningFolderOption = true;
                        break;
                    case INCLUDE_PROJECT_PAGES:
                        hasProjectHomePageOption = true;
                        break;
                    case INCLUDE_ALL_CONTENT:
                        hasProjectHomePageOption = true;
                        hasPlanningFolderOption = true;
                        break;
                    default:
                        break;
                }
            }
            TrackerService trackerService = ServiceUtil.getTrackerService();
            // Units and planning-folder status are copied whatever the choices are.
            trackerService.copyUnits(sourceProjectId, targetProjectData.key());
            PlanningFolderService planningFolderService = ServiceUtil.getPlanningFolderService();
            planningFolderService.copyPlanningFolderStatus(sourceProjectId, targetProjectData.key());
            for (int i4 = 0; i4 < applicationNames.length; i4++) {
                String applicationName = applicationNames[i4];
                ApplicationManager mgr2 = ServiceUtil.getApplicationRegistryService().getApplicationManager(applicationName);
                // Every application except Planning always gets its folders copied; Planning
                // folders are copied only when planning folders or all content was chosen.
                if (!applicationName.equals("Planning")) {
                    mgr2.copyApplicationFolders(sourceProjectId, targetProjectData.key());
                } else if (hasPlanningFolderOption) {
                    mgr2.copyApplicationFolders(sourceProjectId, targetProjectData.key());
                }
            }
            // Settings are copied for every registered application, whatever the choices are.
            for (int i5 = 0; i5 < applicationNames.length; i5++) {
                ApplicationManager manager = ServiceUtil.getApplicationRegistryService().getApplicationManager(applicationNames[i5]);
                manager.copyApplicationSettings(sourceProjectId, targetProjectData.key());
            }
            CategorizationService categoryService = ServiceUtil.getCategorizationService();
            // Each of the source project's categories is added to the target by rebuilding its key
            // from the row's GUID.
            CategoryList categoryList = categoryService.getProjectCategories(sourceProjectId);
            Iterator iterator = categoryList.iterator();
            while (iterator.hasNext()) {
                CategoryRow categoryRow = (CategoryRow) iterator.next();
                CategoryKey categoryKey = new CategoryKey(categoryRow.getId().getGuid());
                try {
                    categoryService.addProjectToCategory(targetProjectData.key(), categoryKey);
                } catch (ObjectAlreadyExistsException oae) {
                    // If the same category is added twice to the new project, the call fails with
                    // SfSystemException.
                    throw new SfSystemException("Duplicate categories found in list while templating project", oae);
                }
            }
            // The second pass copies items. INCLUDE_ALL_CONTENT copies the items of every
            // application except Page, then clears mgr so nothing extra runs. Each
            // single-application choice picks that application's manager and copies its items
            // right away, so a choice listed twice calls copyApplicationItems twice.
            for (String choice2 : contentChoices) {
                switch (TemplateConstants.fromString(choice2)) {
                    case INCLUDE_PROJECT_PAGES:
                        hasProjectHomePageOption = true;
                        break;
                    case INCLUDE_ALL_CONTENT:
                        hasProjectHomePageOption = true;
                        copyAllApplicationItems(sourceProjectId, targetProjectData.key(), applicationNames);
                        mgr = null;
                        break;
                    case INCLUDE_TRACKER_CONTENT:
                        mgr = ServiceUtil.getApplicationRegistryService().getApplicationManager("Tracker");
                        break;
                    case INCLUDE_DOCUMENTS_CONTENT:
                        mgr = ServiceUtil.getApplicationRegistryService().getApplicationManager("DocMan");
                        break;
                    case INCLUDE_TASKS_CONTENT:
                        mgr = ServiceUtil.getApplicationRegistryService().getApplicationManager("TaskMgr");
                        break;
                    case INCLUDE_DISCUSSIONS_CONTENT:
                        mgr = ServiceUtil.getApplicationRegistryService().getApplicationManager("Discussion");
                        break;
                    case INCLUDE_REPORTS_CONTENT:
                        mgr = ServiceUtil.getApplicationRegistryService().getApplicationManager("Reporting");
                        break;
                    case INCLUDE_WIKI_CONTENT:
                        mgr = ServiceUtil.getApplicationRegistryService().getApplicationManager("Wiki");
                        break;
                    case INCLUDE_SAVED_SEARCHES:
                        mgr = ServiceUtil.getApplicationRegistryService().getApplicationManager("Search");
                        break;
                    default:
                        mgr = null;
                        break;
                }
                if (mgr != null) {
                    mgr.copyApplicationItems(sourceProjectId, targetProjectData.key());
                }
            }
            // The source home page is copied only when page content was chosen and the source has
            // a home page. Otherwise a new default home page is created, and only when the page
            // application is on. For example, empty choices with the page application on create a
            // default home page.
            PageKey sourcePageKey = getPageHelper().getProjectHomeKey(sourceProjectId);
            if (!hasProjectHomePageOption || sourcePageKey == null) {
                if (enablePageAppForProject) {
                    addNewHomePage(targetProjectData.key());
                }
            } else {
                copyProjectHomePage(sourceProjectId, targetProjectData.key());
                // Link rewriting runs only after the home page has been copied.
                transformHtmlLinks(sourceProjectId, targetProjectData, contentChoices, fromTemplate);
            }
            // The toolbar preference is copied on every path, after the home page has been
            // handled.
            copyProjectPreference(sourceProjectId, targetProjectData.key());
            // Reconciliation runs last, once all folders, settings and items are in the target.
            for (int i7 = 0; i7 < applicationNames.length; i7++) {
                ApplicationManager manager2 = ServiceUtil.getApplicationRegistryService().getApplicationManager(applicationNames[i7]);
                manager2.reconcileApplicationData(sourceProjectId, targetProjectData.key());
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (VersionMismatchException e2) {
            throw new SfSystemException(e2);
        } catch (FieldException e3) {
            throw new SfSystemException(e3);
        } catch (InvalidFieldValueException e4) {
            throw new SfSystemException(e4);
        } catch (CannotDisableFieldException e5) {
            throw new SfSystemException(e5);
        } catch (FieldValueAlreadyExistsException e6) {
            throw new SfSystemException(e6);
        } catch (FieldValueRequiredException e7) {
            throw new SfSystemException(e7);
        } catch (InvalidDefaultFieldValueException e8) {
            throw new SfSystemException(e8);
        } catch (DisabledAndRequiredException e9) {
            throw new SfSystemException(e9);
        } catch (FieldValueLengthException e10) {
            throw new SfSystemException(e10);
        } catch (InvalidFlagFieldHierarchyException e11) {
            throw new SfSystemException(e11);
        } catch (InvalidFieldPatternException e12) {
            throw new SfSystemException(e12);
        } catch (InvalidParentFieldException e13) {
            throw new SfSystemException(e13);
        } finally {
            // Runs on success and on failure, so a later templating of the same source and target
            // pair does not see this run's cached entries.
            CacheService cacheService = ServiceUtil.getCacheService();
            cacheService.removeCachedObject("TemplatedPageCache", sourceProjectId.getGuid() + targetProjectData.key().getGuid());
            cacheService.removeCachedObject("TemplatedProjectHomePageIdCache", sourceProjectId.getGuid() + targetProjectData.key().getGuid());
            cacheService.removeCachedObject("TemplateHtmlPageCache", targetProjectData.key().getGuid());
            cacheService.removeCachedObject("TemplatedObjectsCache", sourceProjectId.getGuid() + targetProjectData.key().getGuid());
        }
    }

    /**
     * Reads the ProjectToolbar preference stored on the source project's root folder with a null
     * user argument, then writes the same value, null included, to the target.
     */
    private void copyProjectPreference(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws RBACPermissionDeniedException, ApplicationTemplatingException, NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath sourceProject = coreService.getProjectPath(sourceProjectKey);
        FolderKey folderKey = coreService.getFolderKey(sourceProject.getRootFolderPath());
        ProjectToolbarPreference toolPref = null;
        try {
            toolPref = (ProjectToolbarPreference) coreService.getPreferenceValue(ProjectType.getType(), null, folderKey, "ProjectToolbar");
            setPreference("ProjectToolbar", targetProjectKey, toolPref);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Looks up the target project's root folder and stores the named preference there with a null
     * user argument. An InvalidUsernameException is wrapped in SfSystemException.
     */
    private void setPreference(String preferenceName, ProjectKey projectKey, Object value) throws NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            ProjectPath targetProjectPath = coreService.getProjectPath(projectKey);
            FolderKey targetFolderKey = coreService.getFolderKey(targetProjectPath.getRootFolderPath());
            coreService.setPreference(ProjectType.getType(), null, targetFolderKey, preferenceName, value);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Copies the Page application's items first, then reads the new home page id from the cache
     * under the source GUID followed by the target GUID. If no id is cached, the target's home key
     * is left unchanged.
     */
    private void copyProjectHomePage(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws RBACPermissionDeniedException, ApplicationTemplatingException, NoSuchObjectException {
        ApplicationManager mgr = ServiceUtil.getApplicationRegistryService().getApplicationManager("Page");
        mgr.copyApplicationItems(sourceProjectKey, targetProjectKey);
        String prefValue = (String) ServiceUtil.getCacheService().getCachedObject("TemplatedProjectHomePageIdCache", sourceProjectKey.getGuid() + targetProjectKey.getGuid());
        if (prefValue != null) {
            CoreService coreService = ServiceUtil.getCoreService();
            PageKey mTargetPageKey = new PageKey(prefValue);
            getPageHelper().setProjectHomeKey(coreService.getProjectPath(targetProjectKey), mTargetPageKey);
        }
    }

    /**
     * Reloads the target project's data so the default home page is built from the stored state,
     * and wraps a missing project in SfSystemException.
     */
    private void addNewHomePage(ProjectKey targetProjectKey) {
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectDO targetProjectData = null;
        try {
            targetProjectData = coreService.getProjectData(targetProjectKey);
            getProjectHelper().createDefaultProjectHome(targetProjectData, false);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Skips "Page" because home page copying is handled separately by copyProjectHomePage, which
     * also sets the home key.
     */
    private void copyAllApplicationItems(ProjectKey sourceProjectId, ProjectKey targetProjectKey, String[] applicationNames) throws RBACPermissionDeniedException, ApplicationTemplatingException, NoSuchObjectException {
        for (int i = 0; i < applicationNames.length; i++) {
            String applicationName = applicationNames[i];
            if (!applicationName.equals("Page")) {
                ApplicationManager mgr = ServiceUtil.getApplicationRegistryService().getApplicationManager(applicationName);
                mgr.copyApplicationItems(sourceProjectId, targetProjectKey);
            }
        }
    }

    /**
     * Returns projects that are not deleted and whose path string starts with the templates branch
     * name followed by a dot. The branch itself therefore does not match, only projects below it.
     * Results are sorted by title, and the caller's filter is added last.
     */
    public ProjectList listTemplates(Filter filter) throws SearchQuerySyntaxException {
        ProjectFields project = new ProjectFields();
        Query query = ProjectList.getBaseQuery(project);
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(query.getFieldElement("projectPathString"), QueryConstants.LIKE, ProjectPath.TEMPLATES_BRANCH.getProjectName() + "." + "%"));
        query.addOrderByColumn(query.getFieldElement("title"));
        query.addFilter(filter);
        return (ProjectList) query.execute(new ProjectList());
    }

    /**
     * Creates the helper on first call and keeps it in the field; a CreateException becomes
     * SfSystemException.
     */
    private ProjectHelperLocal getProjectHelper() {
        if (this.mProjectHelperLocal != null) {
            return this.mProjectHelperLocal;
        }
        try {
            this.mProjectHelperLocal = ProjectHelperUtil.localHome().create();
            return this.mProjectHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Hands link rewriting to the page service, which gets the choices and the fromTemplate flag
     * unchanged.
     */
    private void transformHtmlLinks(ProjectKey sourceProjectId, ProjectDO targetProjectData, String[] contentChoices, boolean fromTemplate) {
        PageService pageService = ServiceUtil.getPageService();
        pageService.transformHtmlLinks(sourceProjectId, targetProjectData, contentChoices, fromTemplate);
    }

    /**
     * For each manager that asks for it, maps the GUID of the source's application-level folder to
     * the GUID of the target's. Page is skipped when the page application is off. A source folder
     * that cannot be found is left out of the map without an error. The whole map is then stored
     * for this source and target pair.
     */
    private void copyAllApplicationLevelsFoldersToMap(ProjectKey sourceProjectId, ProjectDO targetProjectData, String[] applicationNames, boolean enablePageAppForProject) throws NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectDO sourceProject = coreService.getProjectData(sourceProjectId);
        Map applLevelFolderMap = new HashMap();
        for (int j = 0; j < applicationNames.length; j++) {
            String applicationName = applicationNames[j];
            ApplicationManager mgr = ServiceUtil.getApplicationRegistryService().getApplicationManager(applicationName);
            if (mgr.isCopyApplicationLevelFolderToObjectsMap()) {
                if (enablePageAppForProject || !PageApplication.getName().equals(applicationName)) {
                    FolderPath sourcePath = mgr.getApplicationPath(sourceProject.getPath());
                    FolderPath targetPath = mgr.getApplicationPath(targetProjectData.getPath());
                    FolderLocal sourceFolderLocal = null;
                    // A FinderException leaves sourceFolderLocal null, so that application simply
                    // gets no mapping.
                    try {
                        sourceFolderLocal = FolderUtil.localHome().findByPath(sourcePath.getProjectPathString(), sourcePath.getFolderPathString());
                    } catch (FinderException e) {
                    }
                    if (sourceFolderLocal != null) {
                        // The target folder key is looked up by path, so a missing target folder
                        // raises NoSuchObjectException out of this method.
                        applLevelFolderMap.put(sourceFolderLocal.key().getGuid(), coreService.getFolderKey(targetPath).getGuid());
                    }
                }
            }
        }
        CoreUtil.addInObjectsMap(sourceProjectId, targetProjectData.key(), applLevelFolderMap);
    }

    /**
     * Selects the path and title of every folder in the given project and groups the titles of
     * top-level folders by application. A key such as "trackers" appears only once its first
     * matching folder is seen, so applications with no folders are absent from the map. The lists
     * are sized to the row count.
     */
    public Map listTemplateFolderDetail(ProjectKey templateId) throws NoSuchObjectException {
        ProjectFields projectFields = new ProjectFields();
        FolderFields folderFields = new FolderFields();
        Query query = new Query();
        FieldElement folderPath = query.addMember(folderFields.path(), "folderPath");
        query.addSelect(folderPath);
        FieldElement folderTitle = query.addMember(folderFields.title(), "folderTitle");
        query.addSelect(folderTitle);
        FieldElement folderProjectId = query.addMember(folderFields.project().id(), "folderProjectId");
        FieldElement projectId = query.addMember(projectFields.id(), "projectid");
        query.addWhere(new JoinClause(projectId, folderProjectId));
        query.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL, templateId.toString()));
        DataList retList = query.execute();
        Map<String, List<String>> mapping = new HashMap<>(retList.size());
        List<String> trackers = new ArrayList<>(retList.size());
        List<String> discussions = new ArrayList<>(retList.size());
        List<String> docs = new ArrayList<>(retList.size());
        List<String> frs = new ArrayList<>(retList.size());
        List<String> taskFolders = new ArrayList<>(retList.size());
        List<String> projectPages = new ArrayList<>(retList.size());
        Iterator it = retList.iterator();
        while (it.hasNext()) {
            GenericDataRow dataRow = (GenericDataRow) it.next();
            String fPath = (String) dataRow.get(0);
            String fTitle = (String) dataRow.get(1);
            // For example, "tracker.bugs" is top level and its title is added, while
            // "tracker.bugs.open" is not.
            if (fPath.startsWith("tracker.") && isPathTopLevelFolder(fPath, "tracker")) {
                trackers.add(fTitle);
                mapping.put("trackers", trackers);
            } else if (fPath.startsWith("discussion.") && isPathTopLevelFolder(fPath, "discussion")) {
                discussions.add(fTitle);
                mapping.put("discussions", discussions);
            } else if (fPath.startsWith("docman.root.") && isPathTopLevelFolder(fPath.substring(fPath.indexOf(46) + 1), "root")) {
                docs.add(fTitle);
                mapping.put("documents", docs);
            } else if (fPath.startsWith("frs.") && isPathTopLevelFolder(fPath, "frs")) {
                frs.add(fTitle);
                mapping.put("releases", frs);
            } else if (fPath.startsWith("taskmgr.") && isPathTopLevelFolder(fPath, "taskmgr")) {
                taskFolders.add(fTitle);
                mapping.put("tasks", taskFolders);
            } else if (fPath.startsWith("page.") && isPathTopLevelFolder(fPath, "page")) {
                projectPages.add(fTitle);
                mapping.put("projectPages", projectPages);
            }
        }
        return mapping;
    }

    /**
     * True when the path has a '.' after its first character and does not match the tool name, a
     * dot, anything, another dot. For example, with "frs", "frs.r1" gives true and "frs.r1.a"
     * gives false.
     */
    private boolean isPathTopLevelFolder(String folderPath, String appTool) {
        return folderPath.indexOf(46) > 0 && !folderPath.matches(appTool + "[.].*[.].*");
    }

    /**
     * Runs seven separate item-count queries on a fresh base query each time, because every
     * addWhere adds to its query. Always returns all seven keys, each holding its count as a
     * string. Discussion counts only folders matching "discussion.%.%", and wiki and reporting
     * match their folder path exactly.
     */
    public Map listTemplateItemDetail(ProjectKey templateId) throws NoSuchObjectException {
        DataList retList = null;
        Query query = null;
        FieldElement folderPath = null;
        FolderFields folderFields = new FolderFields();
        Map<String, String> mapping = new HashMap<>(10);
        query = getBaseItemCountQuery(templateId);
        folderPath = query.addMember(folderFields.path(), "folderPath");
        query.addWhere(new EqualityClause(folderPath, QueryConstants.LIKE, "tracker.%"));
        retList = query.execute();
        // Reads column 0 of the first row, which is expected to be the COUNT result as an Integer.
        mapping.put("trackers", ((Integer) ((GenericDataRow) retList.get(0)).get(0)).toString());
        Query query2 = getBaseItemCountQuery(templateId);
        folderPath = query2.addMember(folderFields.path(), "folderPath");
        query2.addWhere(new EqualityClause(folderPath, QueryConstants.LIKE, "docman.%"));
        retList = query2.execute();
        mapping.put("documents", ((Integer) ((GenericDataRow) retList.get(0)).get(0)).toString());
        Query query3 = getBaseItemCountQuery(templateId);
        folderPath = query3.addMember(folderFields.path(), "folderPath");
        query3.addWhere(new EqualityClause(folderPath, QueryConstants.LIKE, "taskmgr.%"));
        retList = query3.execute();
        mapping.put("tasks", ((Integer) ((GenericDataRow) retList.get(0)).get(0)).toString());
        Query query4 = getBaseItemCountQuery(templateId);
        folderPath = query4.addMember(folderFields.path(), "folderPath");
        query4.addWhere(new EqualityClause(folderPath, QueryConstants.LIKE, "discussion.%.%"));
        retList = query4.execute();
        mapping.put("discussions", ((Integer) ((GenericDataRow) retList.get(0)).get(0)).toString());
        Query query5 = getBaseItemCountQuery(templateId);
        folderPath = query5.addMember(folderFields.path(), "folderPath");
        query5.addWhere(new EqualityClause(folderPath, QueryConstants.EQUAL, "wiki"));
        retList = query5.execute();
        mapping.put("wiki", ((Integer) ((GenericDataRow) retList.get(0)).get(0)).toString());
        Query query6 = getBaseItemCountQuery(templateId);
        folderPath = query6.addMember(folderFields.path(), "folderPath");
        query6.addWhere(new EqualityClause(folderPath, QueryConstants.EQUAL, "reporting"));
        retList = query6.execute();
        mapping.put("reports", ((Integer) ((GenericDataRow) retList.get(0)).get(0)).toString());
        Query query7 = getBaseItemCountQuery(templateId);
        folderPath = query7.addMember(folderFields.path(), "folderPath");
        query7.addWhere(new EqualityClause(folderPath, QueryConstants.LIKE, "page.%"));
        retList = query7.execute();
        mapping.put("projectPages", ((Integer) ((GenericDataRow) retList.get(0)).get(0)).toString());
        return mapping;
    }

    /**
     * Counts items by joining each item's folder id to the folder id, limited to folders whose
     * project id equals templateId. The caller adds the path condition.
     */
    private Query getBaseItemCountQuery(ProjectKey templateId) {
        FolderFields folderFields = new FolderFields();
        ItemFields itemFields = new ItemFields();
        Query query = new Query();
        FieldElement itemId = query.addMember(itemFields.id(), "itemId");
        FieldElement itemCount = query.addOperator(Aggregators.COUNT, itemId, "itemCount");
        query.addSelect(itemCount);
        FieldElement folderId = query.addMember(folderFields.id(), "folderId");
        FieldElement itemFolderId = query.addMember(itemFields.folder().id(), "itemFolderId");
        query.addWhere(new JoinClause(folderId, itemFolderId));
        FieldElement projectId = query.addMember(folderFields.project().id(), "projectId");
        query.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL, templateId.toString()));
        return query;
    }

    /**
     * Same lazy pattern as getProjectHelper: the helper is created once per bean instance, and a
     * CreateException becomes SfSystemException.
     */
    private PageHelperLocal getPageHelper() {
        try {
            if (this.mPageHelperLocal == null) {
                this.mPageHelperLocal = PageHelperUtil.localHome().create();
            }
            return this.mPageHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }
}
