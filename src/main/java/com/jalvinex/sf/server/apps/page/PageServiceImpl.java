/*
 * Implements the page service: start creates the page-related caches, registers a cache event
 * listener and runs project migration, and stop deletes those caches again. Nearly every business
 * method forwards to a page helper bean that is created on first use and kept in an instance
 * field. The page-creating and image methods first reject project groups by throwing
 * NoSuchObjectException. The move and reorder methods then ask the helper to update the affected
 * folder's home page. Listing pages by filter or by creation date goes to PageListQuery instead of
 * the helper.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.core.FolderHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.core.FolderHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectHelperUtil;
import com.jalvinex.sf.server.common.pce.ComponentVisibility;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.page.CannotDeleteHomePageException;
import com.jalvinex.sf.server.services.page.PageCacheEventListener;
import com.jalvinex.sf.server.services.page.PageComponentDO;
import com.jalvinex.sf.server.services.page.PageDO;
import com.jalvinex.sf.server.services.page.PageList;
import com.jalvinex.sf.server.services.page.PageService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.PageComponentKey;
import com.jalvinex.sf.server.types.PageKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import javax.ejb.CreateException;

public class PageServiceImpl extends Service implements PageService {

    /**
     * Null until getPageHelper first creates it through the local home; after that, every call on
     * this instance reuses the same helper.
     */
    private PageHelperLocal mPageHelper = null;
    /**
     * Filled in on first use by getFolderHelper; setPageDisplayOrder uses it to store a folder's
     * child order.
     */
    private FolderHelperLocal mFolderHelper = null;
    /**
     * Filled in on first use by getProjectHelper.
     */
    private ProjectHelperLocal mProjectHelperLocal = null;

    /**
     * Listener registered with the event service in start, using the event filter that the
     * listener itself supplies.
     */
    private PageCacheEventListener mEventListener = null;
    /**
     * When true, start runs coreService.migrateProjects after the caches and the listener are set
     * up.
     */
    private boolean mMigrationOn = true;

    private static Logger smLogger = Logger.getLogger(PageServiceImpl.class);

    public void start(ServiceMetaData serviceInfo)
            throws SfApplicationException {
        EventService eventService = ServiceUtil.getEventService();
        CacheService cacheService = ServiceUtil.getCacheService();
        CoreService coreService = ServiceUtil.getCoreService();

        // stop deletes these six cache names, so a cache added here needs a matching delete there.
        cacheService.createCache("TemplatedProjectHomePageIdCache", 1500,  3600000L);
        cacheService.createCache("TemplatedPageCache", 1500,  3600000L);
        cacheService.createCache("ProjectPageCache", 1500,  3600000L);
        cacheService.createCache("PageComponentCache", 1500,  3600000L);
        cacheService.createCache("TemplateHtmlPageCache", 1500,  3600000L);
        cacheService.createCache("PageHiddenCache", 1500,  3600000L);

        // Registered only after the page caches above have been created.
        mEventListener = new PageCacheEventListener();
        eventService.registerEventListener(mEventListener,
                mEventListener.getEventFilter());

        // Created with a smaller third argument than the six caches above.
        cacheService.createCache("TemplatedObjectsCache", 1500,  600000L);
        // Migration needs a transaction key. One is created only when the caller has none, so a
        // key that already exists is used as is and left in place.
        if(mMigrationOn) {
            boolean createdNewTransaction = false;
            try {
                if(!coreService.hasTransactionKey()) {
                    coreService.createTransactionKey();
                    createdNewTransaction = true;
                    smLogger.debug("created new transaction");
                }
                coreService.migrateProjects();
            } finally {
                // The finally block runs even if migrateProjects throws, and it clears the key
                // only when this method created it, so a caller's key survives.
                if(createdNewTransaction && coreService != null && coreService.hasTransactionKey()) {
                    coreService.clearTransactionKey();
                    smLogger.debug("cleaned up new transaction");
                }
            }
        }
    }

    /**
     * Deletes the caches that start created, using the same names.
     */
    public void stop(ServiceMetaData serviceInfo)
            throws SfApplicationException {
        CacheService cacheService = ServiceUtil.getCacheService();
        cacheService.deleteCache("TemplatedProjectHomePageIdCache");
        cacheService.deleteCache("TemplatedPageCache");
        cacheService.deleteCache("ProjectPageCache");
        cacheService.deleteCache("PageComponentCache");
        cacheService.deleteCache("TemplateHtmlPageCache");
        cacheService.deleteCache("PageHiddenCache");
    }

    /**
     * Returns a fixed message without checking the caches or the helpers.
     */
    public String status(ServiceMetaData serviceInfo)
            throws SfApplicationException {
        return "Page service is working normally.";
    }

    public void initialize(ProjectKey projectKey, FolderKey rootFolderKey) {
        getPageHelper().initialize(projectKey, rootFolderKey);
    }

    /**
     * A key that resolves to a project group is reported as NoSuchObjectException, as if the
     * project did not exist, so pages are created only in ordinary projects.
     */
    public PageDO createPage(ProjectKey projectKey,
                             FolderPath parentFolderPath,
                             String title,
                             boolean isVisible) throws NoSuchObjectException, ObjectAlreadyExistsException {
        CoreService coreService = ServiceUtil.getCoreService();
        if (coreService.getProjectPath(projectKey).isProjectGroup()) {
            throw new NoSuchObjectException(projectKey);
        }
        return getPageHelper().createPage(projectKey, parentFolderPath, title, isVisible);
    }

    /**
     * Applies the same project-group check as the four-argument overload, then passes isFreeForm
     * on to the helper.
     */
    public PageDO createPage(ProjectKey projectKey,
                             FolderPath parentFolderPath,
                             String title,
                             boolean isVisible,
                             boolean isFreeForm) throws NoSuchObjectException, ObjectAlreadyExistsException {
        CoreService coreService = ServiceUtil.getCoreService();
        if (coreService.getProjectPath(projectKey).isProjectGroup()) {
            throw new NoSuchObjectException(projectKey);
        }
        return getPageHelper().createPage(projectKey, parentFolderPath, title, isVisible, isFreeForm);
    }

    public void setPageData(PageDO page) throws NoSuchObjectException, VersionMismatchException {
        getPageHelper().setPageData(page);
    }


    /**
     * Passes null as the parent folder path; the helper decides where such a page goes.
     */
    public PageDO createPage(ProjectKey projectKey,
                             String title,
                             boolean isVisible) throws NoSuchObjectException, ObjectAlreadyExistsException {
        CoreService coreService = ServiceUtil.getCoreService();
        if (coreService.getProjectPath(projectKey).isProjectGroup()) {
            throw new NoSuchObjectException(projectKey);
        }
        return getPageHelper().createPage(projectKey, null, title, isVisible);
    }

    /**
     * Free-form variant with a null parent folder path, behind the same project-group check.
     */
    public PageDO createPage(ProjectKey projectKey,
                             String title,
                             boolean isVisible,
                             boolean isFreeForm) throws NoSuchObjectException, ObjectAlreadyExistsException {
        CoreService coreService = ServiceUtil.getCoreService();
        if (coreService.getProjectPath(projectKey).isProjectGroup()) {
            throw new NoSuchObjectException(projectKey);
        }
        return getPageHelper().createPage(projectKey, null, title, isVisible, isFreeForm);
    }


    /**
     * The page is moved first, and then the home page of the folder it left is updated. For
     * example, a page whose folder path has parent folder X, moved to Y, leads to
     * updateHomePageIfNecessary being called with the key of X, not of Y.
     */
    public void movePage(FolderPath pageFolderPath, FolderPath destPath) throws RBACPermissionDeniedException {
        getPageHelper().movePage(pageFolderPath, destPath);
        CoreService coreService = ServiceUtil.getCoreService();
        // Resolved from the path the page had before the move, so this is the source folder's key.
        FolderKey parentKey = coreService.getFolderKey(pageFolderPath.getParentFolderPath());
        getPageHelper().updateHomePageIfNecessary(parentKey);
    }


    public PageList getProjectPages(ProjectKey projectId) throws NoSuchObjectException {
        return getPageHelper().getProjectPages(projectId);
    }

    public PageList getTopLevelProjectPages(ProjectKey projectId) throws NoSuchObjectException {
        return getPageHelper().listTopLevelPages(projectId);
    }

    public PageList getFreeformPages(PageKey pageId) throws NoSuchObjectException {
        return getPageHelper().listFreeformPages(pageId);
    }

    /**
     * Passes true as the helper's second argument on every lookup made through this service.
     */
    public PageDO getPageData(PageKey pageId) throws NoSuchObjectException {
        return getPageHelper().getPageData(pageId, true);
    }

    public PageComponentDO[] getPageComponentDataWithVersionCheck(PageKey pageId) {
        return getPageHelper().getPageComponentDataWithVersionCheck(pageId);
    }

    public boolean isHomePage(PageKey pageKey) throws NoSuchObjectException {
        return getPageHelper().isHomePage(pageKey);
    }

    public PageKey getProjectHomeKey(ProjectKey projectKey) throws NoSuchObjectException {
        return getPageHelper().getProjectHomeKey(projectKey);
    }

    public PageComponentDO createHtmlComponent(PageKey pageId,
                                               String compName,
                                               String content,
                                               boolean topOfPage,
                                               ComponentVisibility visibility) throws NoSuchObjectException, ObjectAlreadyExistsException {
        return getPageHelper().createHtmlComponent(pageId, compName, content, topOfPage, visibility);
    }

    public PageComponentDO createLifeCycleMetricComponent(PageKey pageId,
                                               String compName,
                                               String content,
                                               NamedValues metricProperties,
                                               boolean topOfPage,
                                               ComponentVisibility visibility) throws NoSuchObjectException, ObjectAlreadyExistsException {
        // The helper takes metricProperties after topOfPage, which is a different order from this
        // method's parameters, so keep that order when editing the call.
        return getPageHelper().createLifeCycleMetricComponent(pageId, compName, content, topOfPage, metricProperties, visibility);
    }

    public PageComponentDO createNewsComponent(PageKey pageId, String compName, boolean topOfPage, ComponentVisibility visibility) throws NoSuchObjectException, ObjectAlreadyExistsException {
        return getPageHelper().createNewsComponent(pageId, compName, topOfPage, visibility);
    }

    public PageComponentDO createGraphComponent(PageKey pageId, String compName, boolean topOfPage, ComponentVisibility visibility) throws NoSuchObjectException, ObjectAlreadyExistsException {
        return getPageHelper().createGraphComponent(pageId, compName, topOfPage, visibility);
    }

    public PageComponentDO createDocumentsComponent(PageKey pageId, String compName, String documentFolder, boolean topOfPage, ComponentVisibility visibility) throws NoSuchObjectException, ObjectAlreadyExistsException {
        return getPageHelper().createDocumentsComponent(pageId, compName, documentFolder, topOfPage, visibility);
    }

    public PageComponentDO createTrackerComponent(PageKey pageId, String compName, String[] trackerSearchesIds, String count, boolean topOfPage, ComponentVisibility visibility) throws NoSuchObjectException, ObjectAlreadyExistsException {
        return getPageHelper().createTrackerComponent(pageId, compName, trackerSearchesIds, count, topOfPage, visibility);
    }

    public PageComponentDO createSubprojectsComponent(PageKey pageId, String compName, String count, boolean topOfPage, ComponentVisibility visibility) throws NoSuchObjectException, ObjectAlreadyExistsException {
        return getPageHelper().createSubprojectsComponent(pageId, compName, count, topOfPage, visibility);
    }

    public PageComponentDO createWikiComponent(PageKey pageId, String compName, String wikiTopic, boolean topOfPage, ComponentVisibility visibility) throws NoSuchObjectException, ObjectAlreadyExistsException {
        return getPageHelper().createWikiComponent(pageId, compName, wikiTopic, topOfPage, visibility);
    }

    public PageComponentDO getPageComponentData(PageComponentKey compKey) throws NoSuchObjectException {
        return getPageHelper().getPageComponentData(compKey);
    }

    public PageComponentDO[] getPageComponentData(PageKey pageId) throws NoSuchObjectException {
        return getPageHelper().getPageComponentData(pageId);
    }

    /**
     * Stores the new child order through the folder helper, then has the page helper update the
     * folder's home page if needed. The return value is the folder helper's result only.
     */
    public boolean setPageDisplayOrder(FolderKey folderKey,
                                       PageKey[] childrenPageIds) throws NoSuchObjectException {
        boolean update = getFolderHelper().updateFolderDisplayPosition(folderKey, childrenPageIds);
        getPageHelper().updateHomePageIfNecessary(folderKey);
        return update;
    }

    public void setComponentDisplayOrder(PageKey pageId, PageComponentDO[] components) throws NoSuchObjectException {
        // Passes true as the helper's third argument on every call from this service.
        getPageHelper().setComponentDisplayOrder(pageId, components, true);
    }

    public void setPageComponentData(PageComponentDO pageComponent) throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException {
        getPageHelper().setPageComponentData(pageComponent);
    }
    /**
     * The helper raises CannotDeleteHomePageException when the page cannot be removed because it
     * is a home page.
     */
    public void deletePage(PageKey pageKey) throws NoSuchObjectException, CannotDeleteHomePageException {
        getPageHelper().deletePage(pageKey);
    }

    public void deletePageComponent(PageComponentKey pageCompKey)
            throws NoSuchObjectException {
        getPageHelper().deletePageComponent(pageCompKey);
    }

    /**
     * Resolves the key to a project path first, because the helper's updateProjectHome takes a
     * path.
     */
    public void updateProjectHome(ProjectKey projectId)
            throws NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath projectPath = coreService.getProjectPath(projectId);
        getPageHelper().updateProjectHome(projectPath);
    }


    /**
     * Creates the helper from its local home on first call and caches it in mPageHelper. A checked
     * CreateException is rethrown as the unchecked SfSystemException.
     */
    private PageHelperLocal getPageHelper() {
        try {
            if (mPageHelper == null)
                mPageHelper = PageHelperUtil.localHome().create();
            return mPageHelper;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Same create-and-cache pattern as getPageHelper, written with an early return once the field
     * is set.
     */
    private ProjectHelperLocal getProjectHelper() {
        if (mProjectHelperLocal != null)
            return mProjectHelperLocal;

        try {
            mProjectHelperLocal = ProjectHelperUtil.localHome().create();
            return mProjectHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Same create-and-cache pattern for the folder helper, with the same CreateException wrapping.
     */
    private FolderHelperLocal getFolderHelper() {
        try {
            if (mFolderHelper == null) {
                mFolderHelper = FolderHelperUtil.localHome().create();
            }
            return mFolderHelper;
        } catch (CreateException ce) {
            throw new SfSystemException(ce);
        }
    }

    public AttachmentDO addImage(ProjectKey projectId, StoredFileDO imageFile) throws NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        // Project groups cannot hold images
        if (coreService.getProjectPath(projectId).isProjectGroup()) {
            throw new NoSuchObjectException(projectId);
        }

        return getPageHelper().addImage(projectId, imageFile);
    }

    public AttachmentList listImages(ProjectKey projectId) throws NoSuchObjectException {
        return getPageHelper().listImages(projectId);
    }

    /**
     * Runs PageListQuery directly rather than the helper. The ordering by creation date and id
     * comes from the query method called.
     */
    public PageList listProjectPages(ProjectKey projectKey)
            throws RBACPermissionDeniedException {
        return PageListQuery.executeQueryOrderbyCreateDateAndId(projectKey);
    }

    /**
     * Makes the same helper call as getPageComponentData(PageKey) but declares
     * RBACPermissionDeniedException instead of NoSuchObjectException.
     */
    public PageComponentDO[] listPageComponets(PageKey pageKey) throws RBACPermissionDeniedException {
        return getPageHelper().getPageComponentData(pageKey);
    }

    public void transformHtmlLinks(ProjectKey sourceProjectId, ProjectDO targetProjectData, String[] contentChoices, boolean fromTemplate){
        getPageHelper().transformHtmlLinks(sourceProjectId, targetProjectData, contentChoices, fromTemplate);
    }

    /**
     * Filter-driven page search handled by PageListQuery; a malformed query comes back as
     * SearchQuerySyntaxException.
     */
    public PageList listPages(Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        return PageListQuery.executeQuery(filter);
    }

    public PageComponentDO createIntegratedAppPageComponent(PageKey pageKey, String appName, String projectLinkId, String[] content, boolean topOfPage, ComponentVisibility visibility, String itemsPerpage) throws NoSuchObjectException  {
        return getPageHelper().createIntegratedAppPageComponent(pageKey,appName, projectLinkId, content, topOfPage, visibility,itemsPerpage);
    }

    public PageComponentDO createChartComponent(PageKey pageId, String compName, String[] folderIds, String[] chartTypes, String[] chartLabels, boolean topOfPage, ComponentVisibility visibility) throws NoSuchObjectException, ObjectAlreadyExistsException {
        return getPageHelper().createChartComponent(pageId, compName, folderIds, chartTypes, chartLabels, topOfPage, visibility);
    }

    /**
     * Updates the component together with its chart folder ids, types and labels, which are passed
     * to the helper unchanged.
     */
    public void setChartComponentData(PageComponentDO pageComponent, String[] folderIds, String[] chartTypes, String[] chartLabels) throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException {
        getPageHelper().setChartComponentData(pageComponent, folderIds, chartTypes, chartLabels);
    }


}
