/*
 * Manages project pages and the components shown on them, as an EJB session bean built on the core
 * folder and item services. Pages are folders under a project's page application folder, and
 * components are items inside a page. Each component carries key/value settings; html and metrics
 * content lives in file storage and is reached through a stored-file id. Component lists are
 * cached per page and tagged with the page version, and changes to a page's components run under a
 * monitor lock on the page's folder path and raise folder or item events. Copying a project
 * rebuilds its pages and components in the target, remaps ids through shared caches, and then
 * rewrites links inside copied html content.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filestorage.RawFileStorage;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLocal;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLockManager;
import com.jalvinex.sf.server.common.pce.ComponentVisibility;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.attachment.AttachmentRow;
import com.jalvinex.sf.server.services.attachment.AttachmentService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.docman.DocumentReviewDO;
import com.jalvinex.sf.server.services.docman.DocumentService;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.page.CannotDeleteHomePageException;
import com.jalvinex.sf.server.services.page.PageComponentDO;
import com.jalvinex.sf.server.services.page.PageComponentSettingDO;
import com.jalvinex.sf.server.services.page.PageDO;
import com.jalvinex.sf.server.services.page.PageList;
import com.jalvinex.sf.server.services.page.PageRow;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentDO;
import com.jalvinex.sf.server.services.pluggable.PluggableService;
import com.jalvinex.sf.server.services.search.SearchOrFilterDO;
import com.jalvinex.sf.server.services.search.SearchService;
import com.jalvinex.sf.server.services.template.TemplateConstants;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.CategoryKey;
import com.jalvinex.sf.server.types.CommitKey;
import com.jalvinex.sf.server.types.DocumentReviewKey;
import com.jalvinex.sf.server.types.DocumentVersionKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.FrsFileKey;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.LinkedApplicationKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PageAppFolderKey;
import com.jalvinex.sf.server.types.PageAppFolderType;
import com.jalvinex.sf.server.types.PageApplication;
import com.jalvinex.sf.server.types.PageComponentKey;
import com.jalvinex.sf.server.types.PageComponentSettingKey;
import com.jalvinex.sf.server.types.PageComponentType;
import com.jalvinex.sf.server.types.PageKey;
import com.jalvinex.sf.server.types.PageType;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.PlanningFolderType;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReportKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.TaskKey;
import com.jalvinex.sf.server.types.TopicKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerType;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.WikiPageKey;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * The bean has no instance fields, only static constants. Every method fetches its services from
 * ServiceUtil on each call, so a call does not depend on which pooled instance serves it.
 */
public abstract class PageHelperBean implements SessionBean {
    // Logging
    private static final Logger smLogger = Logger.getLogger(PageHelperBean.class);
    /* constants */
    private static final String PREFIX_PLANNING = PlanningFolderType.getType().getPrefix();
    private static final String PREFIX_TRACKER = TrackerType.getType().getPrefix();

    //********************************* protected/public methods *********************************
    //******* Functions needed during project initialization.

    /**
     * @ejb.interface-method view-type="local"
     */
    public void initialize(ProjectKey projectId, FolderKey rootFolderId) {
        // Runs once per project setup. The three checked failures are wrapped as the unchecked
        // SfSystemException, so callers see no checked exceptions.
        try {
            CoreService coreService = ServiceUtil.getCoreService();
            String folderName = PageApplication.getApplicationFolderName();
            // Checking for the folder first means a second call leaves the existing page
            // application folder alone instead of failing. A concurrent create would still raise
            // ObjectAlreadyExistsException, which is wrapped below.
            if (!coreService.doesFolderExist(rootFolderId, folderName)) {
                coreService.createFolderExtension(new PageAppFolderKey(), rootFolderId, folderName,
                        "Pages", "Page application folder.", (PageAppFolderType) PageAppFolderType.getType());
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (ObjectAlreadyExistsException e) {
            throw new SfSystemException(e);
        } catch (InvalidNameException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public PageDO createPage(ProjectKey projectKey, FolderPath parentFolderPath, String title, boolean visible)
            throws NoSuchObjectException, ObjectAlreadyExistsException {
        // Asks for a normal page. overrideFreeFormIfNecessary can still turn the page free-form
        // when its parent is a free-form page.
        return createPage(projectKey, parentFolderPath, title, visible, false);
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public PageDO createPage(ProjectKey projectKey, FolderPath parentFolderPath, String title, boolean visible,
                             boolean freeForm)
            throws NoSuchObjectException, ObjectAlreadyExistsException {
        try {
            CoreService coreService = ServiceUtil.getCoreService();
            ProjectPath projectPath = coreService.getProjectPath(projectKey);
            FolderPath pageAppFolderPath;
            // A null parent places the new page directly in the project's page application folder,
            // which makes it a top-level page.
            if (parentFolderPath == null) {
                pageAppFolderPath = PageApplication.getApplicationFolder(projectPath);
            } else {
                pageAppFolderPath = parentFolderPath;
            }
            // The original parentFolderPath is passed, not the resolved one. A null parent
            // therefore always gives freeForm false, and a free-form parent page always gives
            // true, whatever the caller asked for.
            freeForm = overrideFreeFormIfNecessary(coreService, parentFolderPath, freeForm);
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("PCE: creating sub page under " + pageAppFolderPath.getPathString());
            }
            PageLocalHome pageHome = PageUtil.localHome();
            // The entity create stores the page folder. It is then read back with its components
            // through getPage, so the event and the return value carry the stored state.
            PageLocal page = pageHome.create(pageAppFolderPath, title, visible, freeForm);
            PageDO newPage = getPage(page, true);
            FolderEvent.notifyCreate(newPage);
            return newPage;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (InvalidNameException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public void setPageData(PageDO page)
            throws NoSuchObjectException, VersionMismatchException {
        // The snapshot is taken before any write so that the update event can compare the old
        // state with the new one.
        PageDO originalPageData = getPageData(page.key(), false);
        // The common folder data is updated first; page specific data follows below.
        CoreService coreService = ServiceUtil.getCoreService();
        coreService.setFolderMetaData(page);
        FolderPath folderPath = coreService.getFolderPath(page.key());
        FolderPath parentFolderPath = folderPath.getParentFolderPath();
        // The free-form flag is worked out again against the page's current parent. A child of a
        // free-form page stays free-form, and a page whose parent is not a page is forced to
        // false.
        page.setFreeForm(overrideFreeFormIfNecessary(coreService, parentFolderPath, page.getFreeForm()));
        updatePageSpecificData(originalPageData, page);
        // Read back after both writes so the event reports what was actually stored, including any
        // forced free-form value.
        PageDO updatedPageData = getPageData(page.key(), false);
        FolderEvent.notifyUpdate(originalPageData, updatedPageData);
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public void deletePage(PageKey pageKey)
            throws NoSuchObjectException, CannotDeleteHomePageException {
        // The page recorded as project home in the root folder preference can't be deleted.
        // isHomePage checks this before any lock is taken.
        if (isHomePage(pageKey)) {
            throw new CannotDeleteHomePageException(pageKey);
        }
        FolderLockManager folderLockManager = FolderLockManager.getInstance();
        CoreService coreService = ServiceUtil.getCoreService();
        FolderLockManager.MonitorLock monitorLock = null;
        try {
            // The lock is on the page's own folder path, so component creation and reordering on
            // this page wait while it is deleted. The finally block releases it even if the delete
            // throws.
            monitorLock = folderLockManager.acquireMonitorLock(coreService.getFolderPath(pageKey));
            monitorLock.lock();
            // The parent folder data must be read before deleteFolder, because the page's parent
            // id can't be looked up once the page is gone. The parent is then used for the reorder
            // event of its remaining children.
            FolderDO parentDO = coreService.getFolderData(getPageData(pageKey, false).getParentFolderId());
            coreService.deleteFolder(pageKey);
            FolderEvent.notifyReorderFolder(parentDO);
        } finally {
            if (monitorLock != null) monitorLock.unlock();
        }
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public void deletePageComponent(PageComponentKey pageCompKey)
            throws NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        // The component is read before locking because its folder id gives the page whose path is
        // used as the lock.
        PageComponentDO pageCompDO = getPageComponentData(pageCompKey);
        FolderLockManager folderLockManager = FolderLockManager.getInstance();
        FolderLockManager.MonitorLock monitorLock = null;
        try {
            monitorLock = folderLockManager.acquireMonitorLock(
                    coreService.getFolderPath(pageCompDO.getFolderId()));
            monitorLock.lock();
            coreService.deleteItem(pageCompKey);
        } finally {
            if (monitorLock != null) monitorLock.unlock();
        }
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public void prepareForDeletePage(PageKey pageKey, boolean projectDeleteContext) {
        // Runs before a page is removed. In a normal delete each component goes through
        // prepareForDeletePageComponent, which fixes display orders and removes html files. When
        // the whole project is being deleted that per-component work is skipped, and only the
        // delete event is sent.
        try {
            // Components are included because the loop below needs them.
            PageDO pageDO = getPageData(pageKey, true);
            PageComponentDO[] pageCompsDO = pageDO.getComponents();
            if (!projectDeleteContext) {
                for (PageComponentDO aPageCompsDO : pageCompsDO) {
                    prepareForDeletePageComponent(aPageCompsDO.key(), false);
                }
            }
            // notify event service
            FolderEvent.notifyDelete(pageDO, projectDeleteContext);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public void prepareForDeletePageComponent(PageComponentKey pageCompKey, boolean projectDeleteContext) {
        // Prepares one component for removal while it still exists. It sends the delete event,
        // updates the page, closes the gap in the display order and, for html or metrics
        // components, deletes the stored content file.
        FolderLockManager folderLockManager = FolderLockManager.getInstance();
        CoreService coreService = ServiceUtil.getCoreService();
        FolderLockManager.MonitorLock monitorLock = null;
        PageComponentLocalHome pageCompHome = PageComponentUtil.localHome();
        try {
            PageComponentLocal deletedPageCompLocal = pageCompHome.findByPrimaryKey(pageCompKey.getGuid());
            PageComponentDO deletedPageCompDO = getPageComponent(deletedPageCompLocal);
            PageKey pageKey = (PageKey) deletedPageCompDO.getFolderId();
            monitorLock = folderLockManager.acquireMonitorLock(
                    coreService.getFolderPath(pageKey));
            monitorLock.lock();
            // An empty cached array for a page that still holds this component means the cache is
            // out of date. Dropping the entry and reading again loads the components from storage.
            PageComponentDO[] components = getPageComponentData(pageKey);
            if (components.length == 0) {
                CacheService cacheService = ServiceUtil.getCacheService();
                cacheService.removeCachedObject("PageComponentCache", pageKey);
                components = getPageComponentData(pageKey);
            }
            ItemEvent.notifyDelete(deletedPageCompDO, projectDeleteContext);
            if (!projectDeleteContext) {
                // Rewrites the page's folder metadata and sends a page update event. This is
                // skipped in project deletion because the page is going away too.
                updatePageVersionAndNotifyPageUpdate(pageKey);
            }
            // The new array is one shorter than the list read, so the component being deleted must
            // be among the components read. Example: [A, B, C] with B deleted: i=0 puts A in slot
            // 0, i=1 finds B and sets needUpdate, i=2 puts C in slot 1, giving [A, C].
            PageComponentDO[] newCompList = new PageComponentDO[components.length - 1];
            boolean needUpdate = false;
            for (int i = 0; i < components.length; i++) {
                PageComponentDO comp = components[i];
                if (comp.key().equals(pageCompKey)) {
                    needUpdate = true;
                } else if (!needUpdate) {
                    newCompList[i] = comp;
                } else {
                    newCompList[i - 1] = comp;
                }
            }
            // setComponentDisplayOrder numbers the kept components from 0. The deleted component
            // is still stored and not in the list, so it is put last. For [A, C], A gets 0, C gets
            // 1 and B gets 2. Passing false sends no reorder event.
            setComponentDisplayOrder(pageKey, newCompList, false);
            // html and metrics components keep their content as a stored file whose id is the
            // htmlFile setting value. That file is deleted together with the component, and other
            // settings need no file cleanup.
            if ("html".equals(deletedPageCompDO.getComponentType()) || "metrics".equals(deletedPageCompDO.getComponentType())) {
                FileStorageService fileStorage = ServiceUtil.getFileStorageService();
                PageComponentSettingLocalHome pageCompSettingHome = PageComponentSettingUtil.localHome();
                Collection settings = pageCompSettingHome.findByPageComponentId(deletedPageCompDO.getId().getGuid());
                for (Object setting : settings) {
                    PageComponentSettingLocal pageComponentSettingLocal = (PageComponentSettingLocal) setting;
                    if ("htmlFile".equals(pageComponentSettingLocal.getSettingKey())) {
                        fileStorage.deleteFile(new StoredFileKey(pageComponentSettingLocal.getSettingValue()));
                    }
                }
            }
        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } finally {
            if (monitorLock != null) monitorLock.unlock();
        }
    }

    /**
     * Get all the pages in any given project.
     *
     * @ejb.interface-method view-type="local"
     */
    public PageList getProjectPages(ProjectKey projectKey) throws NoSuchObjectException {
        // Results are cached per project under ProjectPageCache and loaded on a miss in
        // display-position order. Nothing in this method refreshes an entry that is already
        // cached.
        CacheService cacheService = ServiceUtil.getCacheService();
        PageList list = (PageList) cacheService.getCachedObject("ProjectPageCache", projectKey);
        if (list == null) {
            long startTime = System.currentTimeMillis();
            list = PageListQuery.executeQueryOrderByDisplayPosition(projectKey);
            if (smLogger.isDebugEnabled()) {
                long elapsed = System.currentTimeMillis() - startTime;
                smLogger.debug("PCE: Retrieving all pages for " + projectKey.getGuid() + " took " + elapsed + " ms");
            }
            cacheService.putCachedObject("ProjectPageCache", projectKey, list);
        }
        return list;
    }

    /**
     * List all freeform Pages contained within the given pageId
     *
     * @ejb.interface-method view-type="local"
     */
    public PageList listFreeformPages(PageKey pageId) throws NoSuchObjectException {
        CacheService cacheService = ServiceUtil.getCacheService();
        // Only direct children of the given page are read, and of those only the rows marked
        // free-form are kept, in the order the query returned them.
        PageList list = PageListQuery.getChildPages(pageId);
        PageList freeformList = new PageList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            PageRow pageRow = (PageRow) iterator.next();
            if (pageRow.getFreeform()) {
                freeformList.add(pageRow);
            }
        }
        return freeformList;
    }

    /**
     * List all Pages directly contained within a project's pageappfolder
     *
     * @ejb.interface-method view-type="local"
     */
    public PageList listTopLevelPages(ProjectKey projectKey)
            throws NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath projectPath = coreService.getProjectPath(projectKey);
        // Top-level pages are the direct children of the project's page application folder, so the
        // folder path is turned into a key for the child query.
        FolderPath pageAppFolderPath = PageApplication.getApplicationFolder(projectPath);
        FolderKey pageAppFolderKey = coreService.getFolderKey(pageAppFolderPath);
        return PageListQuery.getChildPages(pageAppFolderKey);
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public PageDO getPageData(PageKey pageKey, boolean includeComponents)
            throws NoSuchObjectException {
        try {
            PageLocalHome pageHome = PageUtil.localHome();
            // A finder failure is wrapped as SfSystemException. A NoSuchObjectException raised
            // while building the data object still reaches the caller unchanged.
            PageLocal pageLocal = pageHome.findByPrimaryKey(pageKey.getGuid());
            return getPage(pageLocal, includeComponents);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public PageComponentDO getPageComponentData(PageComponentKey pageCompId)
            throws NoSuchObjectException {
        try {
            PageComponentLocalHome pageCompHome = PageComponentUtil.localHome();
            PageComponentLocal pageCompLocal = pageCompHome.findByPrimaryKey(pageCompId.getGuid());
            return getPageComponent(pageCompLocal);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public void setPageComponentData(PageComponentDO pageComponent)
            throws NoSuchObjectException, VersionMismatchException,
            FieldValueLengthException {
        // The order is: snapshot, write common item data, write component-specific data, read
        // back, send the item event, then update the page. The last step makes the page's
        // version-checked component cache notice the change.
        PageComponentDO originalPageComponentData = getPageComponentData(pageComponent.key());
        // The common item data is updated first; page component specific data follows below.
        CoreService coreService = ServiceUtil.getCoreService();
        coreService.setItemData(pageComponent);
        updatePageComponentSpecificData(originalPageComponentData, pageComponent);
        // prepare new event
        PageComponentDO updatedPageComponentData = getPageComponentData(pageComponent.key());
        ItemEvent.notifyUpdate(originalPageComponentData, updatedPageComponentData);
        updatePageVersionAndNotifyPageUpdate(pageComponent.getFolderId());
    }

    /**
     * Applies the changed visibility and settings of one component. Chart and metrics components
     * have their settings synced by key. Other types only update settings that already exist,
     * matched by setting id.
     */
    private void updatePageComponentSpecificData(PageComponentDO origPageComponentDO,
                                                 PageComponentDO pageComponentDO) {
        String pageCompId = origPageComponentDO.getId().getGuid();
        PageComponentLocal component;
        try {
            PageComponentLocalHome componentHome = PageComponentUtil.localHome();
            component = componentHome.findByPrimaryKey(pageCompId);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
        // Visibility is written only when it changed, so an unchanged value causes no entity
        // write.
        if (pageComponentDO.getVisibility() != origPageComponentDO.getVisibility()) {
            component.setVisibility(pageComponentDO.getVisibility());
        }

        // For the other types, each incoming setting must carry the id of an existing setting.
        // Settings are never created or removed on this path.
        if (!"chart".equals(origPageComponentDO.getComponentType()) && !("metrics".equals(origPageComponentDO.getComponentType()))) {
            try {
                for (Object newSettingObj : pageComponentDO.getSettings()) {
                    PageComponentSettingDO newSettingDO = (PageComponentSettingDO) newSettingObj;
                    PageComponentSettingDO originalPageComponentSettingData = getPageComponentSetting(newSettingDO.key());
                    // Stored html settings hold a stored-file id, while the incoming data object
                    // holds the raw-file id that getPageComponent put there. Converting the
                    // original to its raw-file id lets the comparison match like with like, so
                    // unchanged content writes nothing.
                    if ("html".equals(origPageComponentDO.getComponentType())) {
                        convertPageComponentSetting(originalPageComponentSettingData);
                    }
                    updatePageComponentSettingData(originalPageComponentSettingData, newSettingDO);
                }
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        } else {
            // Chart and metrics components: settings are matched by setting key. Existing settings are updated,
            // settings no longer present are removed and new settings are created.

            List newSettings = pageComponentDO.getSettings();
            // The map is keyed by setting key. If the incoming list repeats a key, the last entry
            // wins.
            Map<String, PageComponentSettingDO> keyToSettingMap = new HashMap<String, PageComponentSettingDO>();
            for (Object obj : newSettings) {
                PageComponentSettingDO settingDO = (PageComponentSettingDO) obj;
                keyToSettingMap.put(settingDO.getSettingKey(), settingDO);
            }

            PageComponentSettingLocalHome componentSettingHome = PageComponentSettingUtil.localHome();
            Collection settings;
            try {
                // A finder failure is treated as "no stored settings", so every incoming setting
                // is then created new.
                settings = componentSettingHome.findByPageComponentId(pageCompId);
            } catch (FinderException e) {
                settings = new ArrayList();
            }

            for (Iterator iterator = settings.iterator(); iterator.hasNext();) {
                PageComponentSettingLocal settingLocal = (PageComponentSettingLocal) iterator.next();
                String settingKey = settingLocal.getSettingKey();
                if (keyToSettingMap.containsKey(settingKey)) {
                    PageComponentSettingDO settingDO = keyToSettingMap.get(settingKey);
                    // The htmlFile setting of a metrics component gets the same stored-file to
                    // raw-file conversion as html settings before comparing. A changed raw file is
                    // then registered as a new stored file.
                    if ("htmlFile".equals(settingDO.getSettingKey())) {
                        try {
                            PageComponentSettingDO originalPageComponentSettingData = getPageComponentSetting(settingLocal);
                            convertPageComponentSetting(originalPageComponentSettingData);
                            updatePageComponentSettingData(originalPageComponentSettingData, settingDO);
                        } catch (NoSuchObjectException e) {
                            throw new SfSystemException(e);
                        }
                    } else {
                        // Plain settings are overwritten without comparing, because the stored
                        // value is simply replaced.
                        settingLocal.setSettingValue(settingDO.getSettingValue());
                    }
                } else {
                    // Ensure that we do remove setting values that are no longer valid.
                    try {
                        settingLocal.remove();
                    } catch (RemoveException e) {
                        throw new SfSystemException("Unable to remove setting", e);
                    }
                }
                // Every stored key that was handled is dropped from the map, so only new keys are
                // left for the create loop. Example: stored {chartConfSource_1, chartConfSource_2}
                // and incoming {chartConfSource_1, chartConfSource_3}. Then _1 is updated, _2 is
                // removed and _3 is created.
                keyToSettingMap.remove(settingKey);
            }

            for (Map.Entry<String, PageComponentSettingDO> entry : keyToSettingMap.entrySet()) {
                PageComponentSettingDO settingDO = entry.getValue();
                try {
                    componentSettingHome.create(pageCompId, settingDO.getSettingKey(), settingDO.getSettingValue());
                } catch (CreateException e) {
                    throw new SfSystemException(e);
                }
            }
        }
    }

    private void updatePageComponentSettingData(PageComponentSettingDO oldSetting, PageComponentSettingDO newSetting) {
        // Does nothing when both key and value are unchanged. A null value equals only another
        // null value.
        if (oldSetting.getSettingKey().equals(newSetting.getSettingKey())
                && (oldSetting.getSettingValue() == null ? newSetting.getSettingValue() == null
                        : oldSetting.getSettingValue().equals(newSetting.getSettingValue()))) {
            return;
        }

        PageComponentSettingLocal setting;
        try {
            PageComponentSettingLocalHome componentHome = PageComponentSettingUtil.localHome();
            // The entity is looked up by the old setting's id, so the old data object must come
            // from stored data, not a freshly built setting.
            setting = componentHome.findByPrimaryKey(oldSetting.getId().getGuid());
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }

        // For htmlFile both values are raw-file ids. A new raw file is registered as a stored file
        // with type text/html and a size read from raw storage, and the setting keeps that
        // stored-file id. Stored htmlFile values therefore always name stored files.
        if ("htmlFile".equals(oldSetting.getSettingKey())) {
            GuidKey currentRawFileKey = new GuidKey(oldSetting.getSettingValue());
            GuidKey newRawFileKey = new GuidKey(newSetting.getSettingValue());
            // The same raw file means the content has not changed, so the stored-file id already
            // held by the setting is kept.
            if (!newRawFileKey.equals(currentRawFileKey)) {
                try {
                    FileStorageService fileStorage = ServiceUtil.getFileStorageService();
                    RawFileStorage rawFileStorage = fileStorage.getRawFileStorage();
                    long fileSize = rawFileStorage.getFileSize(newRawFileKey);
                    StoredFileDO storedFileDO = fileStorage.createStoredFile(newRawFileKey, newRawFileKey.toString(),
                            "text/html", fileSize);
                    setting.setSettingValue(storedFileDO.key().getGuid());
                } catch (ObjectAlreadyExistsException e) {
                    throw new SfSystemException(e);
                } catch (FileNotFoundException e) {
                    // A raw file that can't be found when reading its size or registering it is
                    // wrapped as SfSystemException.
                    throw new SfSystemException(e);
                }
            }
        } else {
            setting.setSettingValue(newSetting.getSettingValue());
        }

        // The key is written last in every path that reaches here, even when only the value
        // changed.
        setting.setSettingKey(newSetting.getSettingKey());
    }

    private void updatePageSpecificData(PageDO origPageData, PageDO pageData) {
        PageLocal page;
        try {
            PageLocalHome pageHome = PageUtil.localHome();
            page = pageHome.findByPrimaryKey(origPageData.getId().getGuid());
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
        // Visibility and the free-form flag are the only page-specific fields. Everything else was
        // written through setFolderMetaData.
        page.setVisible(pageData.getVisible());
        page.setFreeForm(pageData.getFreeForm());
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public boolean isHomePage(PageKey pageKey)
            throws NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        FolderDO folderDO = coreService.getFolderData(pageKey);
        // When no home page has been recorded, getProjectHomeKey returns null and the comparison
        // is false, so no page counts as home.
        PageKey projectHomeKey = getProjectHomeKey(folderDO.getProjectId());
        return pageKey.equals(projectHomeKey);
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public PageKey getProjectHomeKey(ProjectKey projectKey) throws NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath projectPath = coreService.getProjectPath(projectKey);
        FolderKey rootFolderKey = coreService.getFolderKey(projectPath.getRootFolderPath());
        try {
            // The home page id is a preference named projectHomePageId on the project's root
            // folder, with folder-type scope and no user. setProjectHomeKey writes the same
            // preference.
            String homePageId = (String) coreService.getPreferenceValue(FolderType.getType(),
                    null, rootFolderKey, "projectHomePageId");
            if (homePageId == null) {
                return null;
            }
            return new PageKey(homePageId);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public void updateHomePageIfNecessary(FolderKey parentFolderKey) {
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            FolderPath folderPath = coreService.getFolderPath(parentFolderKey);
            FolderPath pageAppFolderPath = PageApplication.getApplicationFolder(folderPath.getProjectPath());
            // Only a change among the direct children of the page application folder can change
            // the home page. Children of other pages are ignored.
            if (folderPath.equals(pageAppFolderPath)) {
                updateProjectHome(pageAppFolderPath.getProjectPath());
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public void updateProjectHome(ProjectPath projectPath) {
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            FolderPath appFolderPath = PageApplication.getApplicationFolder(projectPath);
            FolderKey appFolderId = coreService.getFolderKey(appFolderPath);
            FolderLockManager folderLockManager = FolderLockManager.getInstance();
            FolderLockManager.MonitorLock monitorLock = null;
            try {
                monitorLock = folderLockManager.acquireMonitorLock(appFolderPath);
                monitorLock.lock();
                // The top-level page at display position 0 becomes the project home. This is done
                // under the application folder's lock so a reorder can't change the first page
                // between the read and the write.
                PageLocal projectHomeLocal = PageUtil.localHome().findPageByParentAndDisplayPosition(appFolderId.getGuid(), 0);
                setProjectHomeKey(projectPath, projectHomeLocal.key());
            } finally {
                if (monitorLock != null) monitorLock.unlock();
            }
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public void setProjectHomeKey(ProjectPath projectPath, PageKey projectHomeKey) {
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            FolderKey rootFolderKey = coreService.getFolderKey(projectPath.getRootFolderPath());
            // Writes the same root-folder preference that getProjectHomeKey reads.
            coreService.setPreference(FolderType.getType(), null, rootFolderKey,
                    "projectHomePageId", projectHomeKey.getGuid());
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
    }


    private PageDO getPage(PageLocal pageLocal, boolean includeComponents)
            throws NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        PageDO pageDO = new PageDO();
        // The common folder fields come from the core folder handle. Components come from the page
        // component cache and are read only when asked for, which avoids building every component
        // for plain page reads.
        coreService.copyFolderData(pageDO, coreService.getFolderHandle(pageLocal.key()));
        if (includeComponents) {
            pageDO.setComponents(getPageComponentData(pageLocal.key()));
        }
        pageDO.setVisible(pageLocal.getVisible());
        pageDO.setFreeForm(pageLocal.getFreeForm());
        return pageDO;
    }

    //******* Various type creation methods

    /**
     * @ejb.interface-method view-type="local"
     */
    public PageComponentDO createHtmlComponent(PageKey pageKey, String name,
                                               String content, boolean topOfPage, ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException {
        try {
            // The content is stored as a UTF-8 raw file and registered as a text/html stored file
            // with the component name. The component's only setting, htmlFile, holds the
            // stored-file id, not the raw-file id.
            FileStorageService fileStorage = ServiceUtil.getFileStorageService();
            RawFileStorage rawFileStorage = fileStorage.getRawFileStorage();
            GuidKey rawFileKey = rawFileStorage.storeTextFile(content, "utf-8");
            long fileSize = rawFileStorage.getFileSize(rawFileKey);
            StoredFileDO storedFileDO = fileStorage.createStoredFile(rawFileKey, name, "text/html", fileSize);
            PageComponentLocal pageComp = createComponent(pageKey, "html", name, topOfPage, visibility);
            PageComponentSettingLocalHome pageCompSettingHome = PageComponentSettingUtil.localHome();
            pageCompSettingHome.create(pageComp.key().getGuid(), "htmlFile", storedFileDO.key().getGuid());
            PageComponentDO newComponent = getPageComponent(pageComp);
            ItemEvent.notifyCreate(newComponent);
            // Adding a component also rewrites the page metadata and sends a page update event, so
            // the version-checked component cache is refreshed.
            updatePageVersionAndNotifyPageUpdate(pageKey);
            return newComponent;
        } catch (IOException e) {
            throw new SfSystemException(e);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public PageComponentDO createLifeCycleMetricComponent(PageKey pageKey, String name,
                                                          String content, boolean topOfPage, NamedValues metricProperties,
                                                          ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException {
        try {
            FileStorageService fileStorage = ServiceUtil.getFileStorageService();
            RawFileStorage rawFileStorage = fileStorage.getRawFileStorage();
            GuidKey rawFileKey = rawFileStorage.storeTextFile(content, "utf-8");
            long fileSize = rawFileStorage.getFileSize(rawFileKey);
            StoredFileDO storedFileDO = fileStorage.createStoredFile(rawFileKey, name, "text/html", fileSize);
            PageComponentLocal pageComp = createComponent(pageKey, "metrics", name, topOfPage, visibility);
            PageComponentSettingLocalHome pageCompSettingHome = PageComponentSettingUtil.localHome();
            pageCompSettingHome.create(pageComp.key().getGuid(), "htmlFile", storedFileDO.key().getGuid());
            // The htmlFile property is skipped because it was already written above with the new
            // stored-file id. When cloning, the property map still carries the source component's
            // htmlFile value. All other properties become settings as given.
            if (metricProperties != null) {
                for (Object key : metricProperties.keySet()) {
                    String settingKey = (String) key;
                    if ("htmlFile".equals(settingKey)) {
                        continue;
                    }
                    String settingValue = metricProperties.get(settingKey);
                    pageCompSettingHome.create(pageComp.key().getGuid(), settingKey, settingValue);
                }
            }
            PageComponentDO newComponent = getPageComponent(pageComp);
            ItemEvent.notifyCreate(newComponent);
            updatePageVersionAndNotifyPageUpdate(pageKey);
            return newComponent;
        } catch (IOException e) {
            throw new SfSystemException(e);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public PageComponentDO createNewsComponent(PageKey pageKey, String name, boolean topOfPage, ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException {
        // News components are created with no settings.
        PageComponentLocal pageComp = createComponent(pageKey, "news", name, topOfPage, visibility);
        PageComponentDO newComponent = getPageComponent(pageComp);
        ItemEvent.notifyCreate(newComponent);
        updatePageVersionAndNotifyPageUpdate(pageKey);
        return newComponent;
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public PageComponentDO createGraphComponent(PageKey pageKey, String name, boolean topOfPage, ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException {
        PageComponentLocal pageComp = createComponent(pageKey, "graphs", name, topOfPage, visibility);
        PageComponentDO newComponent = getPageComponent(pageComp);
        ItemEvent.notifyCreate(newComponent);
        updatePageVersionAndNotifyPageUpdate(pageKey);
        return newComponent;
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public PageComponentDO createDocumentsComponent(PageKey pageKey, String name, String documentFolder, boolean topOfPage,
                                                    ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException {
        try {
            PageComponentLocal pageComp = createComponent(pageKey, "documents", name, topOfPage, visibility);
            PageComponentSettingLocalHome pageCompSettingHome = PageComponentSettingUtil.localHome();
            // The folder path string is stored as given. It can be null when copying from a
            // template whose document folder could not be mapped.
            pageCompSettingHome.create(pageComp.key().getGuid(), "documentFolder", documentFolder);
            PageComponentDO newComponent = getPageComponent(pageComp);
            ItemEvent.notifyCreate(newComponent);
            updatePageVersionAndNotifyPageUpdate(pageKey);
            return newComponent;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public PageComponentDO createTrackerComponent(PageKey pageKey, String name, String[] trackerSearchesIds, String count,
                                                  boolean topOfPage, ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException {
        try {
            PageComponentLocal pageComp = createComponent(pageKey, "tracker", name, topOfPage, visibility);
            PageComponentSettingLocalHome pageCompSettingHome = PageComponentSettingUtil.localHome();
            // Non-empty ids, trimmed, are joined with commas. Example: [" a ", "", "b"] gives
            // "a,b". A null array gives an empty setting value.
            StringBuffer trackerSearchesIdsBuf = new StringBuffer();
            if (trackerSearchesIds != null) {
                boolean firstEntry = true;
                for (int i = 0; i < trackerSearchesIds.length; i++) {
                    String trackerSearchesId = trackerSearchesIds[i].trim();
                    if (!StringUtil.isEmpty(trackerSearchesId)) {
                        if (!firstEntry) trackerSearchesIdsBuf.append(",");
                        trackerSearchesIdsBuf.append(trackerSearchesId);
                        firstEntry = false;
                    }
                }
            }
            pageCompSettingHome.create(pageComp.key().getGuid(), "trackerSearch", trackerSearchesIdsBuf.toString());
            // The count is stored as the caller's string, without parsing.
            pageCompSettingHome.create(pageComp.key().getGuid(), "trackerCount", count);
            PageComponentDO newComponent = getPageComponent(pageComp);
            ItemEvent.notifyCreate(newComponent);
            updatePageVersionAndNotifyPageUpdate(pageKey);
            return newComponent;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public PageComponentDO createSubprojectsComponent(PageKey pageKey, String name, String count,
                                                      boolean topOfPage, ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException {
        try {
            PageComponentLocal pageComp = createComponent(pageKey, "subprojects", name, topOfPage, visibility);
            PageComponentSettingLocalHome pageCompSettingHome = PageComponentSettingUtil.localHome();
            pageCompSettingHome.create(pageComp.key().getGuid(), "subprojectsCount", count);
            PageComponentDO newComponent = getPageComponent(pageComp);
            ItemEvent.notifyCreate(newComponent);
            updatePageVersionAndNotifyPageUpdate(pageKey);
            return newComponent;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public PageComponentDO createWikiComponent(PageKey pageKey, String name, String wikiTopic,
                                               boolean topOfPage, ComponentVisibility visibility)
            throws NoSuchObjectException {
        try {
            PageComponentLocal pageComp = createComponent(pageKey, "wiki", name, topOfPage, visibility);
            PageComponentSettingLocalHome pageCompSettingHome = PageComponentSettingUtil.localHome();
            pageCompSettingHome.create(pageComp.key().getGuid(), "wikiTopic", wikiTopic);
            PageComponentDO newComponent = getPageComponent(pageComp);
            ItemEvent.notifyCreate(newComponent);
            updatePageVersionAndNotifyPageUpdate(pageKey);
            return newComponent;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private PageComponentLocal createComponent(PageKey pageKey, String componentType, String name,
                                               boolean topOfPage, ComponentVisibility visibility)
            throws NoSuchObjectException {
        try {
            FolderLockManager folderLockManager = FolderLockManager.getInstance();
            CoreService coreService = ServiceUtil.getCoreService();
            PageComponentLocal pageComp = null;
            FolderLockManager.MonitorLock monitorLock = null;
            try {
                monitorLock = folderLockManager.acquireMonitorLock(coreService.getFolderPath(pageKey));
                monitorLock.lock();
                PageComponentLocalHome pageCompHome = PageComponentUtil.localHome();
                if (topOfPage) {
                    try {
                        // No components found means there is nothing to shift, so the new
                        // component simply takes position 0.
                        Collection compLocals = pageCompHome.findPageComponents(pageKey.getGuid());
                        for (Object compLocal : compLocals) {
                            PageComponentLocal pageComponentLocal = (PageComponentLocal) compLocal;
                            pageComponentLocal.setDisplayOrder(pageComponentLocal.getDisplayOrder() + 1);
                        }
                    } catch (FinderException ignored) {
                    }
                    pageComp = pageCompHome.create(pageKey, componentType, name, 0, visibility.getCode());
                } else {
                    pageComp = pageCompHome.create(pageKey, componentType, name, getNextComponentDisplayPosition(pageKey), visibility.getCode());
                }
            } finally {
                if (monitorLock != null) monitorLock.unlock();
            }
            return pageComp;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns the highest existing display order plus one. It gives 0 for a page with no
     * components, and for orders 0, 1, 2 it gives 3. The caller holds the page lock.
     */
    private int getNextComponentDisplayPosition(PageKey pageKey) {
        PageComponentLocalHome htmlCompHome = PageComponentUtil.localHome();
        int maxDisplay = -1;
        try {
            Collection pageComps = htmlCompHome.findPageComponents(pageKey.getGuid());
            for (Object pageComp : pageComps) {
                PageComponentLocal pageComponentLocal = (PageComponentLocal) pageComp;
                int display = pageComponentLocal.getDisplayOrder();
                if (display > maxDisplay) {
                    maxDisplay = display;
                }
            }
        } catch (FinderException ignored) {
        }
        return maxDisplay + 1;
    }

    /**
     * A field-by-field copy of the stored setting, so an htmlFile value here is still a
     * stored-file id.
     */
    private PageComponentSettingDO getPageComponentSetting(PageComponentSettingLocal pageCompSetting) {
        PageComponentSettingDO pageCompSettingDO = new PageComponentSettingDO();
        pageCompSettingDO.setId(pageCompSetting.key());
        pageCompSettingDO.setComponentId(pageCompSetting.getComponentId());
        pageCompSettingDO.setSettingKey(pageCompSetting.getSettingKey());
        pageCompSettingDO.setSettingValue(pageCompSetting.getSettingValue());
        return pageCompSettingDO;
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public PageComponentSettingDO getPageComponentSetting(PageComponentSettingKey pageCompSettingId)
            throws NoSuchObjectException {
        try {
            PageComponentSettingLocalHome pageCompHome = PageComponentSettingUtil.localHome();
            PageComponentSettingLocal pageCompLocal = pageCompHome.findByPrimaryKey(pageCompSettingId.getGuid());
            return getPageComponentSetting(pageCompLocal);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Builds the full component view from stored data. Settings of html components, and the
     * htmlFile setting of metrics components, are converted to raw-file ids, and their text is
     * loaded into the read-only text source.
     */
    private PageComponentDO getPageComponent(PageComponentLocal pageComp) {
        CoreService coreService = ServiceUtil.getCoreService();

        FileStorageService fileStorage = ServiceUtil.getFileStorageService();
        RawFileStorage rawFileStorage = fileStorage.getRawFileStorage();
        PageComponentDO pageCompDO = new PageComponentDO();
        try {
            coreService.copyItemData(pageCompDO, coreService.getItemHandle(pageComp.key()));
            String compType = pageComp.getComponentType();
            pageCompDO.setComponentType(compType);
            // Create title if it is empty
            if (pageCompDO.getTitle() == null) {
                // A missing title is turned into an empty string, so callers don't get null.
                pageCompDO.setTitle("");
            }

            PageComponentSettingLocalHome pageCompSettingHome = PageComponentSettingUtil.localHome();
            Collection settings = pageCompSettingHome.findByPageComponentId(pageComp.getId());
            ArrayList<PageComponentSettingDO> settingList = new ArrayList<PageComponentSettingDO>();
            for (Object setting : settings) {
                PageComponentSettingDO settingDO = getPageComponentSetting((PageComponentSettingLocal) setting);
                // Every setting of an html component is converted, which relies on html components
                // holding only the htmlFile setting that createHtmlComponent writes.
                if ("html".equals(compType) || ("metrics".equals(compType) && "htmlFile".equals(settingDO.getSettingKey()))) {
                    convertPageComponentSetting(settingDO);
                    try {
                        // The file text is read as UTF-8, matching how createHtmlComponent and
                        // createLifeCycleMetricComponent stored it.
                        pageCompDO.setReadOnlyTextSource(rawFileStorage.getFileText(new GuidKey(settingDO.getSettingValue()), "utf-8"));
                    } catch (IOException e) {
                        throw new SfSystemException("Unable to load page html component contents", e);
                    }
                }
                settingList.add(settingDO);
            }
            pageCompDO.setSettings(settingList);
            pageCompDO.setVisibility(pageComp.getVisibility());
            pageCompDO.setDisplayOrder(pageComp.getDisplayOrder());
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
        return pageCompDO;
    }

    private PageComponentSettingDO convertPageComponentSetting(PageComponentSettingDO settingDO)
            throws NoSuchObjectException {
        FileStorageService fileStorage = ServiceUtil.getFileStorageService();
        // Looks up the stored file named by the setting value and replaces that value in place
        // with the stored file's raw-file id. It returns the same object.
        StoredFileDO storedFileDO = fileStorage.getStoredFileData(new StoredFileKey(settingDO.getSettingValue()));
        settingDO.setSettingValue(storedFileDO.getRawFileId().getGuid());
        return settingDO;
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public PageComponentDO[] getPageComponentData(PageKey pageId) {
        // Uses the cache without checking the page version, so a cached entry is returned even if
        // the page changed since it was built.
        return getPageComponentCache(pageId, false).getComponents();
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public PageComponentDO[] getPageComponentDataWithVersionCheck(PageKey pageId) {
        // Rechecks the page version and rebuilds the cached components if they are older than the
        // page.
        return getPageComponentCache(pageId, true).getComponents();
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public PageCache getPageComponentCache(PageKey pageId, boolean versionCheck) {
        CacheService cacheService = ServiceUtil.getCacheService();
        // Cached entries are PageCache objects holding the component array and the page version it
        // was built from, keyed by page key in PageComponentCache.
        PageCache pageCache = (PageCache) cacheService.getCachedObject("PageComponentCache", pageId);
        int version = -1;
        // The page version is read only for a version check or on a cache miss. Example: with
        // cached version 4 and page version 5, the entry is dropped and rebuilt with version 5.
        if (pageCache != null && versionCheck) { // there was a cached version. Also figure out if the cached version is current.
            version = getPageVersion(pageId);
            if (version != pageCache.getVersion()) {
                smLogger.debug("cache for page components didn't have the latest version of the page");
                pageCache = null; // cached version doesn't have the latest version of the page
            }
        }
        if (pageCache == null) { // cache didn't contain the value or it wasn't the current version, so create a new cache
            // The version is read before the components, so a change made in between gives a newer
            // version on the next version check and forces another rebuild.
            if (version == -1) { // weren't doing a version check, so need to figure out the version
                version = getPageVersion(pageId);
            }
            long startTime = System.currentTimeMillis();
            PageComponentLocalHome pageCompHome = PageComponentUtil.localHome();
            Collection pageComps = null;
            PageComponentDO[] components;
            try {
                pageComps = pageCompHome.findPageComponents(pageId.getGuid());
                components = new PageComponentDO[pageComps.size()];
            } catch (FinderException e) {
                // A finder failure caches an empty component array for the page.
                components = new PageComponentDO[0];
            }

            if (pageComps != null) {
                for (Iterator it = pageComps.iterator(); it.hasNext();) {
                    PageComponentLocal pageComponentLocal = (PageComponentLocal) it.next();
                    PageComponentDO comp = getPageComponent(pageComponentLocal);
                    // The array is indexed by display order, so this relies on the page's orders
                    // being exactly 0 to n-1. createComponent and setComponentDisplayOrder keep
                    // them that way.
                    components[pageComponentLocal.getDisplayOrder()] = comp;
                }
            }
            if (smLogger.isDebugEnabled()) {
                long elapsed = System.currentTimeMillis() - startTime;
                smLogger.debug("PCE: Retrieving all components for " + pageId.getGuid() + " took " + elapsed + " ms");
            }
            pageCache = new PageCache(components, version);
            cacheService.putCachedObject("PageComponentCache", pageId, pageCache);
        }
        return pageCache;
    }

    private int getPageVersion(PageKey pageId) {
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            // The version is read from the page's folder entity, reached by casting the core
            // folder handle.
            return ((FolderLocal) coreService.getFolderHandle(pageId)).getVersion();
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public void setComponentDisplayOrder(PageKey pageKey, PageComponentDO[] components, boolean notifyReorder)
            throws NoSuchObjectException {
        // A null list leaves the stored order untouched.
        if (components == null) {
            return;
        }
        Set componentSet = new HashSet();
        componentSet.add(Arrays.asList(components));
        FolderLockManager folderLockManager = FolderLockManager.getInstance();
        CoreService coreService = ServiceUtil.getCoreService();
        FolderLockManager.MonitorLock monitorLock = null;
        try {
            monitorLock = folderLockManager.acquireMonitorLock(
                    coreService.getFolderPath(pageKey));
            monitorLock.lock();
            PageComponentLocalHome htmlCompHome = PageComponentUtil.localHome();
            Collection compLocals;
            try {
                compLocals = htmlCompHome.findPageComponents(pageKey.getGuid());
            } catch (FinderException e) {
                compLocals = new ArrayList();
            }
            Map keyToCompLocalMap = new HashMap();
            for (Iterator it = compLocals.iterator(); it.hasNext();) {
                PageComponentLocal pageComponentLocal = (PageComponentLocal) it.next();
                keyToCompLocalMap.put(pageComponentLocal.key(), pageComponentLocal);
            }
            int display = 0;
            for (PageComponentDO component : components) {
                // Every component passed in must belong to this page, otherwise SfSystemException
                // is thrown.
                if (!(component.getFolderId().equals(pageKey))) {
                    throw new SfSystemException("Setting display order on a component in a wrong page");
                }
                // Removing from the map marks the component as placed. A listed component that
                // isn't stored is skipped and doesn't use a position.
                PageComponentLocal pageComp = (PageComponentLocal) keyToCompLocalMap.remove(component.key());
                if (pageComp != null) {
                    pageComp.setDisplayOrder(display++);
                }
            }
            // Stored components missing from the list are placed after the listed ones, sorted by
            // old display order and then by id number. Example: page A0 B1 C2 D3 with list [C, A]
            // gives C0, A1, B2, D3.
            List sortedNewCompList = new LinkedList(keyToCompLocalMap.values());
            Collections.sort(sortedNewCompList, new Comparator() {
                // Component ids are the component type's object type name followed by a number.
                // Skipping that prefix leaves the part that Integer.parseInt compares when two old
                // orders tie.
                private int mPrefixLen = PageComponentType.getType().getObjectTypeName().length();

                public int compare(Object o1, Object o2) {
                    PageComponentLocal page1 = (PageComponentLocal) o1;
                    PageComponentLocal page2 = (PageComponentLocal) o2;
                    if (page1.getDisplayOrder() != page2.getDisplayOrder()) {
                        return page1.getDisplayOrder() < page2.getDisplayOrder() ? -1 : 1;
                    }
                    return (Integer.parseInt(page1.getId().substring(mPrefixLen)) <
                            Integer.parseInt(page2.getId().substring(mPrefixLen))) ? -1 : 1;
                }
            });
            for (int i = 0; i < sortedNewCompList.size(); i++) {
                PageComponentLocal pageCompLocal = (PageComponentLocal) sortedNewCompList.get(i);
                pageCompLocal.setDisplayOrder(display++);
            }
            // notify the event service of the reordered components
            if (notifyReorder) {
                // A reorder rewrites the page's folder metadata and sends a reorder event, which
                // also makes version-checked component reads rebuild.
                PageDO originalPageData = getPageData(pageKey, false);
                coreService.setFolderMetaData(originalPageData);
                FolderEvent.notifyReorderItem(originalPageData);
            }
        } catch (VersionMismatchException e) {
            throw new SfSystemException(e);
        } finally {
            if (monitorLock != null) monitorLock.unlock();
        }
    }

    /**
     * Copy all pages and project attachments from one project to another.
     *
     * @ejb.interface-method view-type="local"
     */
    public void copyApplicationItems(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws NoSuchObjectException, ObjectAlreadyExistsException {
        CoreService coreService = ServiceUtil.getCoreService();

        ProjectPath targetProject = coreService.getProjectPath(targetProjectKey);

        // to set the new project home page
        PageKey sourceHomePageKey = getProjectHomeKey(sourceProjectKey);
        // The source home id is kept as a string so it can be compared with each copied page's
        // guid. It is null when the source has no home page.
        String homePageId = sourceHomePageKey == null ? null : sourceHomePageKey.getGuid();

        Map pageKeyMap = new HashMap();
        Map pageCache = new HashMap();
        Map pageMap = new HashMap();
        boolean notFound = true;
        // orderby createDate and Id
        PageList pageList = PageListQuery.executeQueryOrderbyCreateDateAndId(sourceProjectKey);
        for (int i = 0; i < pageList.size(); i++) {
            PageRow pageRow = (PageRow) pageList.get(i);
            // Maps a source parent path to its copy. A parent that wasn't copied, such as the page
            // application folder, is rebuilt from its path string inside the target project.
            FolderPath parentFolder = (FolderPath) pageKeyMap.get(pageRow.getParentFolderPath());
            if (parentFolder == null) {
                parentFolder = new FolderPath(targetProject, pageRow.getParentFolderPathString());
            }
            // Only title and visibility are passed. The free-form flag follows createPage's rule
            // from the new parent.
            PageDO pageDO = createPage(targetProjectKey, parentFolder, pageRow.getTitle(), pageRow.getVisible());

            // copy page components from pageRow.getId() to pageDO.key();
            copyPageComponents(pageRow.getId(), pageDO.key(), sourceProjectKey, targetProjectKey);

            // pageKeyMap maps source path to target path for parent lookup, pageCache maps path
            // strings for TemplatedPageCache, and pageMap maps guids for the shared objects map.
            pageKeyMap.put(pageRow.getPath(), pageDO.getPath());

            // Add source page and target page in cache.
            pageCache.put(pageRow.getPathString(), pageDO.getPath().getFolderPathString());

            pageMap.put(pageRow.getId().getGuid(), pageDO.getId().getGuid());

            // cache the id of the new project's home page
            if (notFound && pageRow.getId().getGuid().equals(homePageId)) {
                CacheService cacheService = ServiceUtil.getCacheService();
                cacheService.putCachedObject("TemplatedProjectHomePageIdCache",
                        sourceProjectKey.getGuid() + targetProjectKey.getGuid(), pageDO.getId().toString());
                notFound = false;
            }
        }

        // we add pageCache in cache
        CacheService cacheService = ServiceUtil.getCacheService();
        cacheService.putCachedObject("TemplatedPageCache",
                sourceProjectKey.getGuid() + targetProjectKey.getGuid(), pageCache);

        // Associate new oldPageId-newPageId in HashMap.
        CoreUtil.addInObjectsMap(sourceProjectKey, targetProjectKey, pageMap);

        // Copy the attachments of the source project and attach the copies to the target project

        AttachmentService attachmentService = ServiceUtil.getAttachmentService();
        FileStorageService fileStorageService = ServiceUtil.getFileStorageService();
        RawFileStorage rawFileStorage = fileStorageService.getRawFileStorage();

        // Attachments listed on the source project key are copied: the raw file is duplicated,
        // registered as a new stored file and attached to the target project. A failed copy only
        // logs a warning and the loop continues.
        AttachmentList attachmentList = attachmentService.listAttachments(sourceProjectKey, false);

        for (int i = 0; i < attachmentList.size(); i++) {
            AttachmentRow attachmentRow = (AttachmentRow) attachmentList.get(i);
            try {
                GuidKey guidKey = rawFileStorage.copyStoredFile(attachmentRow.getRawFileId());
                StoredFileDO storedFileDO = fileStorageService.createStoredFile(guidKey,
                        attachmentRow.getFileName(), attachmentRow.getMimeType(), attachmentRow.getFileSize());
                attachmentService.createAttachment(targetProjectKey, storedFileDO.key());
            } catch (IOException e) {
                smLogger.warn("Faild to copy project logo from " + sourceProjectKey.getGuid() +
                        " to " + targetProjectKey.getGuid());
            }
        }
    }

    /**
     * Recreates each component of one source page on the new page by type, remapping ids through
     * the TemplatedObjectsCache map. metrics, documents, tracker, chart and integrated application
     * components need that map to be present.
     */
    private void copyPageComponents(PageKey oldPageKey, PageKey newPageKey, ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws NoSuchObjectException, ObjectAlreadyExistsException {

        ConfigurationService configurationService = ServiceUtil.getConfigurationService();
        ConfigurationDO configurationDO = configurationService.getConfiguration();
        // Raw files are read directly from the configured file storage location with a new
        // RawFileStorage.
        File fileStorageRoot = new File(configurationDO.getFileStorageLocation());

        // map of source object ids to their cloned ids, passed in the cache
        CacheService cacheService = ServiceUtil.getCacheService();
        Map<String, String> objectsMap = (Map<String, String>) cacheService.getCachedObject(
                "TemplatedObjectsCache",
                sourceProjectKey.getGuid() + targetProjectKey.getGuid());

        PageComponentDO[] pageComponents = getPageComponentData(oldPageKey);

        // Keys of html components created for the target project build up in TemplateHtmlPageCache
        // across pages, for transformHtmlLinks to rewrite later.
        List htmlPages = (List) cacheService.getCachedObject("TemplateHtmlPageCache", targetProjectKey.getGuid());

        if (htmlPages == null) {
            htmlPages = new ArrayList();
        }

        for (int i = 0; i < pageComponents.length; i++) {
            String type = pageComponents[i].getComponentType();
            // The source array is in display order. The first component is inserted at the top of
            // the empty new page and the rest are appended, so the order is kept.
            boolean topOfPage = (i == 0) ? true : false;
            if (type.equals("news")) {
                createNewsComponent(newPageKey,
                        pageComponents[i].getTitle(), topOfPage, ComponentVisibility.getVisibilityFromId(pageComponents[i].getVisibility()));
            } else if (type.equals("html")) {
                // getPageComponentData has already turned the html setting into a raw-file id, so
                // the text is read straight from raw storage.
                PageComponentSettingDO settingDO = pageComponents[i].getSettings().get(0);
                String pageSource = null;
                RawFileStorage fileStorage = new RawFileStorage(fileStorageRoot);
                try {
                    pageSource = fileStorage.getFileText(new GuidKey(settingDO.getSettingValue()), "utf-8");
                } catch (IOException e) {
                    throw new SfSystemException("Unable to load page html component contents", e);
                }
                PageComponentDO htmlComponent = createHtmlComponent(newPageKey, pageComponents[i].getTitle(),
                        pageSource, topOfPage, ComponentVisibility.getVisibilityFromId(pageComponents[i].getVisibility()));

                htmlPages.add(htmlComponent.key().getGuid());
            } else if (type.equals("metrics")) {
                NamedValues clonedMetricProperties = new NamedValues();
                // Setting values found as keys in the objects map are replaced by the cloned ids,
                // and others are copied unchanged. The htmlFile setting is returned so its content
                // can be read.
                PageComponentSettingDO htmlFileSettingDO = setClonedMetricProperties(sourceProjectKey,
                        pageComponents[i].getSettings(), clonedMetricProperties, objectsMap);
                String pageSource = "";
                // When target project is templated project, then there will be no content associated
                ProjectPath targetProjectPath = ServiceUtil.getCoreService().getProjectPath(targetProjectKey);

                // Targets whose project path starts with "templates." get empty content, and
                // others get the source file's text.
                if (!targetProjectPath.getProjectPathString().startsWith("templates.")) {
                    pageSource = getFileContent(fileStorageRoot, htmlFileSettingDO.getSettingValue());
                }
                createLifeCycleMetricComponent(newPageKey,
                        pageComponents[i].getTitle(), pageSource, topOfPage, clonedMetricProperties,
                        ComponentVisibility.getVisibilityFromId(pageComponents[i].getVisibility()));
            } else if (type.equals("documents")) {
                PageComponentSettingDO settingDO = pageComponents[i].getSettings().get(0);
                String documentFolderPath = settingDO.getSettingValue();
                CoreService coreService = ServiceUtil.getCoreService();
                String clonedDocumentFolderPath = null;
                if (documentFolderPath != null) {
                    try {
                        // The document folder path is resolved in the source project, its guid
                        // mapped to the cloned folder, and the clone's path stored. A folder that
                        // can't be found leaves the setting null.
                        FolderKey folderKey = coreService.getExistingFolderKey(FolderPath.createFolderPathFromString(documentFolderPath));
                        String clonedDocumentFolderGuid = objectsMap.get(folderKey.getGuid());
                        FolderPath clonedDocumentFolder = coreService.getFolderPath(coreService.getFolderKey(clonedDocumentFolderGuid));
                        clonedDocumentFolderPath = clonedDocumentFolder.toStringFolderPath();
                    } catch (NoSuchObjectException e) {
                        // do nothing
                    }
                }

                createDocumentsComponent(newPageKey,
                        pageComponents[i].getTitle(), clonedDocumentFolderPath, topOfPage,
                        ComponentVisibility.getVisibilityFromId(pageComponents[i].getVisibility()));
            } else if (type.equals("graphs")) {
                createGraphComponent(newPageKey,
                        pageComponents[i].getTitle(), topOfPage, ComponentVisibility.getVisibilityFromId(pageComponents[i].getVisibility()));
            } else if (type.equals("tracker")) {
                PageComponentSettingDO settingDO = pageComponents[i].getSettings().get(0);
                //It is possible that first setting will be the count and the second the searches. That is why:
                PageComponentSettingDO countSettingDO, searchSettingDO;
                // The two tracker settings can come in either order, so the key of the first one
                // decides which is the count.
                if ("trackerCount".equals(settingDO.getSettingKey())) {
                    countSettingDO = settingDO;
                    searchSettingDO = pageComponents[i].getSettings().get(1);
                } else {
                    searchSettingDO = settingDO;
                    countSettingDO = pageComponents[i].getSettings().get(1);
                }

                String trackerSearches = searchSettingDO.getSettingValue();
                List clonedTrackerSearchesList = new ArrayList();
                // Only searches with a mapped clone are kept. An unmapped search id is dropped
                // from the new component.
                cloneTrackerSearches(objectsMap, trackerSearches, clonedTrackerSearchesList);
                createTrackerComponent(newPageKey,
                        pageComponents[i].getTitle(), (String[]) clonedTrackerSearchesList.toArray(new String[0]),
                        countSettingDO.getSettingValue(), topOfPage,
                        ComponentVisibility.getVisibilityFromId(pageComponents[i].getVisibility()));
            } else if (type.equals("wiki")) {
                PageComponentSettingDO settingDO = pageComponents[i].getSettings().get(0);
                String wikiTopic = settingDO.getSettingValue();
                createWikiComponent(newPageKey, pageComponents[i].getTitle(), wikiTopic, topOfPage,
                        ComponentVisibility.getVisibilityFromId(pageComponents[i].getVisibility()));
            } else if (type.equals("subprojects")) {
                PageComponentSettingDO settingDO = pageComponents[i].getSettings().get(0);
                String count = settingDO.getSettingValue();
                createSubprojectsComponent(newPageKey,
                        pageComponents[i].getTitle(), count, topOfPage,
                        ComponentVisibility.getVisibilityFromId(pageComponents[i].getVisibility()));
            } else if (type.equals("chart")) {
                List settings = pageComponents[i].getSettings();
                List<String> sourceIds = new ArrayList<String>();
                List<String> types = new ArrayList<String>();
                List<String> labels = new ArrayList<String>();
                for (int s = 0; s < settings.size(); s++) {
                    PageComponentSettingDO settingDO = (PageComponentSettingDO) settings.get(s);
                    if (settingDO.getSettingKey().startsWith("chartConfSource_")) {
                        // The three lists are paired by position, so the settings order decides
                        // which source goes with which type and label.
                        sourceIds.add(objectsMap.get(settingDO.getSettingValue()));
                    } else if (settingDO.getSettingKey().startsWith("chartConfType_")) {
                        types.add(settingDO.getSettingValue());
                    } else if (settingDO.getSettingKey().startsWith("chartConfLabel_")) {
                        labels.add(settingDO.getSettingValue());
                    }
                }
                createChartComponent(newPageKey, pageComponents[i].getTitle(),
                        sourceIds.toArray(new String[sourceIds.size()]),
                        types.toArray(new String[types.size()]),
                        labels.toArray(new String[labels.size()]),
                        topOfPage, ComponentVisibility.getVisibilityFromId(pageComponents[i].getVisibility()));
            } else if (type.equals("IntegratedApplication")) {
                List pageSettings = pageComponents[i].getSettings();
                String sourceLinkId = null;
                String contentString = null;
                String noOfItems = null;
                for (int j = 0; j < pageSettings.size(); j++) {
                    PageComponentSettingDO settingDO = (PageComponentSettingDO) pageSettings.get(j);
                    if (settingDO.getSettingKey().equals("intAppNoOfItems")) {
                        noOfItems = settingDO.getSettingValue();
                    } else if (settingDO.getSettingKey().equals("intAppLink")) {
                        sourceLinkId = settingDO.getSettingValue();
                    } else if (settingDO.getSettingKey().equals("intAppParamName")) {
                        contentString = settingDO.getSettingValue();
                    }
                }

                String[] content = null;

                if (contentString != null) {
                    // The parameter string is split on commas, the separator
                    // createIntegratedAppPageComponent joins with.
                    content = contentString.split(",");
                }

                PluggableService plugService = ServiceUtil.getPluggableService();
                String plugId = plugService.getPlugIdByLinkId(sourceLinkId);
                PluggableComponentDO plugDo = plugService.getPluggableAppData(new PluggableComponentKey(plugId));
                // The component is copied only when the pluggable app is enabled, and it points to
                // that app's link in the target project.
                if (plugDo.getEnabled()) {
                    String targetLinkId = plugService.getLinkIdByProjectAndPlugId(targetProjectKey.getGuid(), plugId);
                    createIntegratedAppPageComponent(newPageKey, pageComponents[i].getTitle(),
                            targetLinkId, content, topOfPage, ComponentVisibility.getVisibilityFromId(pageComponents[i].getVisibility()), noOfItems);
                }
            }
        }
        // Written back after the loop so html components from all pages of one copy end up in one
        // list.
        cacheService.putCachedObject("TemplateHtmlPageCache", targetProjectKey.getGuid(), htmlPages);
    }

    private PageComponentSettingDO setClonedMetricProperties(ProjectKey sourceProjectKey, List settings,
                                                             NamedValues clonedMetricProperties, Map<String, String> objectsMap)
            throws NoSuchObjectException {
        // Returns null when the settings hold no htmlFile entry.
        PageComponentSettingDO htmlFileSettingDO = null;
        for (Object objectDO : settings) {
            PageComponentSettingDO settingDO = (PageComponentSettingDO) objectDO;
            if ("htmlFile".equals(settingDO.getSettingKey())) {
                htmlFileSettingDO = settingDO;
            }
            String sourceSettingValue = settingDO.getSettingValue();
            if (objectsMap.containsKey(sourceSettingValue)) {
                clonedMetricProperties.put(settingDO.getSettingKey(), objectsMap.get(settingDO.getSettingValue()));
            } else {
                clonedMetricProperties.put(settingDO.getSettingKey(), settingDO.getSettingValue());
            }
        }
        return htmlFileSettingDO;
    }

    private String getFileContent(File fileStorageRoot, String rawFileId) throws NoSuchObjectException {
        RawFileStorage fileStorage = new RawFileStorage(fileStorageRoot);
        try {
            // Reads the raw file as UTF-8 text. A read failure is wrapped with a message naming
            // lifecycle metric content.
            return fileStorage.getFileText(new GuidKey(rawFileId), "utf-8");
        } catch (IOException e) {
            throw new SfSystemException(
                    "Unable to load lifecycle metric component contents", e);
        }
    }

    private void cloneTrackerSearches(Map<String, String> objectsMap, String trackerSearches, List clonedTrackerSearchesList) {
        if (trackerSearches != null) {
            // Example: "s1, s2" with map {s1: t1} adds only t1. Trimming removes the space, and s2
            // has no clone so it is skipped.
            String[] sharedSearches = trackerSearches.split(",");
            for (String search : sharedSearches) {
                String clonedSearchId = objectsMap.get(search.trim());
                if (!StringUtil.isEmpty(clonedSearchId)) {
                    clonedTrackerSearchesList.add(clonedSearchId);
                }
            }
        }
    }

    /**
     * Create a brand new chart component.
     *
     * @ejb.interface-method view-type="local"
     */
    public PageComponentDO createChartComponent(PageKey pageKey, String compName, String[] folderIds,
                                                String[] chartTypes, String[] chartLabels,
                                                boolean topOfPage, ComponentVisibility visibility)
            throws NoSuchObjectException {
        // For each chart i it writes three settings with suffix i+1: source, type and label.
        // chartTypes and chartLabels must be at least as long as folderIds.
        try {
            PageComponentLocal pageComp = createComponent(pageKey, "chart", compName, topOfPage, visibility);
            PageComponentSettingLocalHome pageCompSettingHome = PageComponentSettingUtil.localHome();
            CoreService coreService = ServiceUtil.getCoreService();
            FolderPath pageFolderPath = coreService.getFolderPath(pageKey);
            ProjectPath pageProjectPath = pageFolderPath.getProjectPath();
            for (int i = 0; i < folderIds.length; i++) {
                String folderId = folderIds[i];
                if (!StringUtil.isEmpty(folderId)) {
                    FolderKey folderKey;
                    // An id with the planning folder prefix becomes a PlanningFolderKey, and any
                    // other non-empty id is taken as a tracker.
                    if (folderId.startsWith(PREFIX_PLANNING)) {
                        folderKey = new PlanningFolderKey(folderId);
                    } else {
                        folderKey = new TrackerKey(folderId);
                    }
                    try {
                        FolderPath sourceFolderPath = coreService.getFolderPath(folderKey);
                        // A source folder from another project, or one that can't be found, is
                        // stored as an empty string, so a chart only reads data from the page's
                        // own project.
                        if (!sourceFolderPath.getProjectPath().equals(pageProjectPath)) {
                            folderId = "";
                        }
                    } catch (NoSuchObjectException e) {
                        folderId = "";
                    }
                }

                int chartIndex = i + 1;
                pageCompSettingHome.create(pageComp.key().getGuid(),
                        "chartConfSource_" + chartIndex, folderId);
                pageCompSettingHome.create(pageComp.key().getGuid(),
                        "chartConfType_" + chartIndex, chartTypes[i]);
                pageCompSettingHome.create(pageComp.key().getGuid(),
                        "chartConfLabel_" + chartIndex, chartLabels[i]);
            }
            PageComponentDO newComponent = getPageComponent(pageComp);
            ItemEvent.notifyCreate(newComponent);
            updatePageVersionAndNotifyPageUpdate(pageKey);
            return newComponent;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Set the data for a chart component including all of its settings.
     *
     * @ejb.interface-method view-type="local"
     */
    public void setChartComponentData(PageComponentDO pageComponent,
                                      String[] folderIds, String[] chartTypes, String[] chartLabels)
            throws NoSuchObjectException, FieldValueLengthException, VersionMismatchException {
        // Only chart components are accepted, because the settings built here are chart settings.
        if (!"chart".equals(pageComponent.getComponentType())) {
            throw new SfSystemException("Invalid component type");
        }
        // A null folderIds gives no settings. setPageComponentData then syncs by key and removes
        // every stored chart setting. Unlike createChartComponent, the ids here are not checked
        // against the page's project.
        int numCharts = folderIds == null ? 0 : folderIds.length;
        List<PageComponentSettingDO> pageSettingList = new ArrayList<PageComponentSettingDO>();
        for (int i = 0; i < numCharts; i++) {
            int chartIndex = i + 1;
            PageComponentSettingDO setting = new PageComponentSettingDO();
            setting.setSettingKey("chartConfSource_" + chartIndex);
            setting.setSettingValue(folderIds[i]);
            pageSettingList.add(setting);

            PageComponentSettingDO setting2 = new PageComponentSettingDO();
            setting2.setSettingKey("chartConfType_" + chartIndex);
            setting2.setSettingValue(chartTypes[i]);
            pageSettingList.add(setting2);

            PageComponentSettingDO setting3 = new PageComponentSettingDO();
            setting3.setSettingKey("chartConfLabel_" + chartIndex);
            setting3.setSettingValue(chartLabels[i]);
            pageSettingList.add(setting3);
        }
        pageComponent.setSettings(pageSettingList);
        setPageComponentData(pageComponent);
    }

    /**
     * Move the page to a new location.
     *
     * @ejb.interface-method view-type="local"
     */
    public void movePage(FolderPath pageFolderPath, FolderPath newParentFolderPath) throws RBACPermissionDeniedException {
        try {
            // Checks edit permission on the page's current parent and create permission on the
            // destination, then moves the folder and sends a move event with the before and after
            // data.
            CoreService coreService = ServiceUtil.getCoreService();
            FolderKey pagefolderId = coreService.getFolderKey(pageFolderPath);
            FolderKey destFolderId = coreService.getFolderKey(newParentFolderPath);
            FolderDO originalFolderDO = coreService.getFolderData(pagefolderId);
            AccessControlService accessService = ServiceUtil.getAccessControlService();
            FolderPath pageAppFolderPath = PageApplication.getApplicationFolder(pageFolderPath.getProjectPath());
            Operation editOp = PageType.CATEGORY_EDIT.EDIT_PAGE;
            accessService.checkPermissionOnPath(pageFolderPath.getParentFolderPath(), editOp);
            Operation createOp = PageType.CATEGORY_CREATE.CREATE_PAGE;
            // A destination that is the page application folder needs that folder type's create
            // operation instead of the page one.
            if (pageAppFolderPath.equals(newParentFolderPath)) {
                createOp = PageAppFolderType.CATEGORY_CREATE.CREATE_PAGE;
            }
            accessService.checkPermission(newParentFolderPath.getProjectPath(), createOp, newParentFolderPath);
            coreService.moveFolderWithSubstitution(pagefolderId, destFolderId);
            FolderDO updatedFolderDO = coreService.getFolderData((FolderKey) originalFolderDO.getId());
            FolderEvent.notifyMove(originalFolderDO, updatedFolderDO);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Add image attachment to the project's page application folder.
     *
     * @ejb.interface-method view-type="local"
     */
    public AttachmentDO addImage(ProjectKey projectId, StoredFileDO attachment) throws NoSuchObjectException {
        AttachmentService attachmentService = ServiceUtil.getAttachmentService();
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath projectPath = coreService.getProjectPath(projectId);
        FolderPath pageAppFolderPath = PageApplication.getApplicationFolder(projectPath);
        FolderKey pageAppFolderKey = coreService.getFolderKey(pageAppFolderPath);
        // Images are stored as attachments on the project's page application folder. listImages
        // and copyImages read them from there.
        return attachmentService.createAttachment(pageAppFolderKey, attachment);
    }

    /**
     * Lists all the image attachments added to the pages of the given project.
     *
     * @ejb.interface-method view-type="local"
     */

    public AttachmentList listImages(ProjectKey projectId) throws NoSuchObjectException {
        AttachmentService attachmentService = ServiceUtil.getAttachmentService();
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath projectPath = coreService.getProjectPath(projectId);
        FolderPath pageAppFolderPath = PageApplication.getApplicationFolder(projectPath);
        FolderKey pageAppFolderKey = coreService.getFolderKey(pageAppFolderPath);
        return attachmentService.listAttachments(pageAppFolderKey, false);
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public void transformHtmlLinks(ProjectKey sourceProjectKey, ProjectDO targetProjectData, String[] contentChoices, boolean fromTemplate) {

        // Rewrites links in the target project's copied html components. Images are copied first.
        // Then, for each component, /sf/go links to copied objects are remapped, links to uncopied
        // source content become an error link, image sources are retargeted, and the result is
        // stored as a new file.
        String errorUrl = "href=\"/sf/page/do/objectNotCopied?objId=";

        CoreService coreService = ServiceUtil.getCoreService();

        ProjectPath sourceProjectPath;

        try {
            sourceProjectPath = coreService.getProjectPath(sourceProjectKey);
        } catch (NoSuchObjectException e) {

            throw new SfSystemException(e);
        }

        CacheService cacheService = ServiceUtil.getCacheService();

        List htmlPageComponents = (List) cacheService.getCachedObject("TemplateHtmlPageCache", targetProjectData.key().getGuid());

        // Without cached html components for the target there is nothing to rewrite, and images
        // are not copied either.
        if (htmlPageComponents == null || htmlPageComponents.isEmpty()) {
            return;
        }
        Map<String, String> objectsMap = (Map<String, String>) cacheService.getCachedObject("TemplatedObjectsCache", sourceProjectKey.getGuid() + targetProjectData.key().getGuid());

        Map<String, StoredFileDO> copiedImageMap = null;
        try {
            // copiedImageMap is keyed by file name, so two source images with the same name leave
            // only the last one to be attached.
            copiedImageMap = copyImages(sourceProjectKey);
            // Adding copied images attachments to the new Project.
            Set<String> keys = copiedImageMap.keySet();
            // Getting folderpath of the new project.
            FolderPath pageAppFolderPath = PageApplication.getApplicationFolder(targetProjectData.getPath());
            FolderKey pageAppFolderKey = coreService.getFolderKey(pageAppFolderPath);
            for (String image : keys) {
                StoredFileDO imageDO = copiedImageMap.get(image);
                AttachmentService attachmentService = ServiceUtil.getAttachmentService();
                attachmentService.createAttachment(pageAppFolderKey, imageDO.getId());
            }

        } catch (ObjectAlreadyExistsException e1) {
            throw new SfSystemException(e1);
        } catch (IOException e1) {
            throw new SfSystemException(e1);
        } catch (NoSuchObjectException e1) {
            throw new SfSystemException(e1);
        }


        ConfigurationService configurationService = ServiceUtil.getConfigurationService();
        ConfigurationDO configurationDO = configurationService.getConfiguration();

        File fileStorageRoot = new File(configurationDO.getFileStorageLocation());

        RawFileStorage fileStorage = new RawFileStorage(fileStorageRoot);


        for (int j = 0; j < htmlPageComponents.size(); j++) {
            PageComponentKey htmlPageComponentKey = new PageComponentKey((String) htmlPageComponents.get(j));
            PageComponentDO htmlPageComponentDO;
            try {
                htmlPageComponentDO = getPageComponentData(htmlPageComponentKey);

            } catch (NoSuchObjectException e) {

                throw new SfSystemException(e);
            }

            // all page components have only one setting, which is html FileId, in list, so get(0).
            PageComponentSettingDO settingDO = htmlPageComponentDO.getSettings().get(0);
            String pageSource;
            try {
                // After getPageComponentData the setting value is a raw-file id, so the text is
                // read straight from raw storage.
                pageSource = fileStorage.getFileText(new GuidKey(settingDO.getSettingValue()), "utf-8");
            } catch (IOException e) {
                throw new SfSystemException("Unable to load page html component contents", e);
            }

            // Now transforming the page source. Compiling Pattern.
            String startingPattern = "[hH][rR][eE][fF]\\s*=\\s*\"/sf/go/[A-Za-z0-9]++";
            // The pattern matches href attributes pointing to /sf/go/ followed by an id, with a
            // query string or without one.
            String fullPattern = startingPattern + "\\?[A-Za-z0-9/\\s\\&]*\"|\\\\s*>\"|" + startingPattern + "\"";

            Pattern p = Pattern.compile(fullPattern);
            Matcher matcher = p.matcher(pageSource);

            // Using StringBuffer object, as we need to modify the pageSource again.
            StringBuffer myStringBuffer = new StringBuffer();
            while (matcher.find()) {
                String match = matcher.group();

                // splitting on the [/?"] regular expression pattern
                String[] splitted = match.split("[/\\?\"]");
                // The fifth element will be the id we are interested in
                String toReplace = splitted[4];

                // Get the location of the id in the matched string.
                int startToReplacePosition = match.indexOf(toReplace);
                int toReplacePosition = startToReplacePosition + toReplace.length();

                // An id in the objects map is swapped for its clone, and the source project id
                // becomes the target project id. Otherwise the link turns into the error url only
                // when isInProject says it points at uncopied source content. A link that gets no
                // replacement is carried over unchanged by the next appendReplacement or
                // appendTail.
                String replace = objectsMap.get(toReplace);


                if (replace != null) {

                    //Now putting those matched link in buffer.
                    matcher.appendReplacement(myStringBuffer,
                            match.substring(0, startToReplacePosition) + replace + match.substring(toReplacePosition));
                } else if (sourceProjectKey.getGuid().equals(toReplace)) {

                    replace = targetProjectData.getId().getGuid();
                    matcher.appendReplacement(myStringBuffer,
                            match.substring(0, startToReplacePosition) + replace + match.substring(toReplacePosition));
                } else {

                    if (isInProject(sourceProjectKey, toReplace, contentChoices, fromTemplate)) {
                        matcher.appendReplacement(myStringBuffer, errorUrl + toReplace + "\"");
                    }
                }
            }
            matcher.appendTail(myStringBuffer);

            // We need to change image url;
            p = Pattern.compile("[sS][rR][cC]\\s*=\\s*\"/sf/page/do/viewImage/.*?\"");
            matcher = p.matcher(myStringBuffer.toString());
            myStringBuffer = new StringBuffer();

            while (matcher.find()) {

                String match = matcher.group();

                // Example: src="/sf/page/do/viewImage/p/x.png" split on slashes gives element 5 as
                // the project path "p". Only images of the source project get the target project's
                // path.
                String[] splitted = match.split("/");
                String projectPath = splitted[5];

                int indexOfSlashBeforeProjectTitle = match.indexOf(projectPath);

                int indexOfSlashAfterProjectTitle = indexOfSlashBeforeProjectTitle + projectPath.length();
                if (sourceProjectPath.getProjectPathString().equals(projectPath)) {
                    String replace = match.substring(0, indexOfSlashBeforeProjectTitle) +
                            targetProjectData.getPath().getProjectPathString() + match.substring(indexOfSlashAfterProjectTitle);
                    matcher.appendReplacement(myStringBuffer, replace);
                }
            }
            matcher.appendTail(myStringBuffer);

            // Now modify the original document
            try {

                PageComponentSettingDO newSettingDO = getPageComponentSetting(settingDO.key());
                // The rewritten text is stored as a new raw file. updatePageComponentSettingData
                // registers it as a new stored file, and then the old raw file is deleted.
                GuidKey rawFileKey = fileStorage.storeTextFile(myStringBuffer.toString(), "utf-8");
                newSettingDO.setSettingValue(rawFileKey.getGuid());
                updatePageComponentSettingData(settingDO, newSettingDO);
                fileStorage.deleteStoredFile(new GuidKey(settingDO.getSettingValue()));

            } catch (FileNotFoundException e) {
                throw new SfSystemException(e);
            } catch (IOException e) {
                throw new SfSystemException(e);
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }

        }
    }

    /**
     * Duplicates every image attachment of the source page application folder as a new stored
     * file, keyed by file name. The caller attaches the copies to the target.
     */
    private Map<String, StoredFileDO> copyImages(ProjectKey sourceProjectKey) throws ObjectAlreadyExistsException, IOException, NoSuchObjectException {
        ConfigurationDO configurationDO = ServiceUtil.getConfigurationService().getConfiguration();

        File fileStorageRoot = new File(configurationDO.getFileStorageLocation());
        RawFileStorage rawFileStorage = new RawFileStorage(fileStorageRoot);

        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath projectPath = coreService.getProjectPath(sourceProjectKey);
        FolderPath pageAppFolderPath = PageApplication.getApplicationFolder(projectPath);
        FolderKey pageAppFolderKey = coreService.getFolderKey(pageAppFolderPath);
        AttachmentList attachmentList = ServiceUtil.getAttachmentService().
                listAttachments(pageAppFolderKey, false);

        // Creating hashmap to store image attachemnts.
        Map<String, StoredFileDO> storedFileMap = new HashMap(attachmentList.size());
        // copy images and Create attachments for every image.
        for (int i = 0; i < attachmentList.size(); i++) {
            AttachmentRow attachmentRow = (AttachmentRow) attachmentList.get(i);
            GuidKey guidKey = rawFileStorage.copyStoredFile(attachmentRow.getRawFileId());
            StoredFileDO attachmentStoredFileDO = ServiceUtil.getFileStorageService().createStoredFile(guidKey,
                    attachmentRow.getFileName(), attachmentRow.getMimeType(),
                    attachmentRow.getFileSize());
            // And add them in StoredFileDo map to create attachments for new project.
            storedFileMap.put(attachmentRow.getFileName(), attachmentStoredFileDO);
        }
        return storedFileMap;
    }

    /**
     * @ejb.interface-method view-type="local"
     */
    public boolean isInProject(ProjectKey sourceProjectId, String objectId, String[] contentChoices, boolean fromTemplate) {
        // Template copies never mark links as uncopied.
        if (fromTemplate) {
            return false;
        }
        ObjectKey objectKey = ObjectKey.createObjectKey(objectId);
        if (objectKey instanceof UserKey) { // object is a user
            return false;
        }
        if (objectKey instanceof CategoryKey) {
            return false;
        }
        // Among folders only pages, topics and repositories are considered, and any other folder
        // type is left alone.
        if (objectKey instanceof FolderKey) {
            if (!(objectKey instanceof PageKey) &&
                    !(objectKey instanceof TopicKey) &&
                    !(objectKey instanceof RepositoryKey)) {
                return false; // don't treat this folder type
            }
        }
        List contentChoicesList = Arrays.asList(contentChoices);
        // When all content is copied, only FRS files, commits and linked applications can still be
        // missing from the target.
        if (contentChoicesList.contains(TemplateConstants.INCLUDE_ALL_CONTENT)) {
            if (!(objectKey instanceof FrsFileKey) &&
                    !(objectKey instanceof CommitKey) &&
                    !(objectKey instanceof LinkedApplicationKey))
                return false;
        }
        if (objectKey instanceof ArtifactKey) {
            if (contentChoicesList.contains(TemplateConstants.INCLUDE_TRACKER_CONTENT)) {
                return false;
            }
        }
        if (objectKey instanceof TopicKey) {
            if (contentChoicesList.contains(TemplateConstants.INCLUDE_DISCUSSIONS_CONTENT)) {
                return false;
            }
        }
        if (objectKey instanceof PostKey) {
            if (contentChoicesList.contains(TemplateConstants.INCLUDE_DISCUSSIONS_CONTENT)) {
                return false;
            }
        }
        if (objectKey instanceof TaskKey) {
            if (contentChoicesList.contains(TemplateConstants.INCLUDE_TASKS_CONTENT)) {
                return false;
            }
        }
        if (objectKey instanceof ReportKey) {
            if (contentChoicesList.contains(TemplateConstants.INCLUDE_REPORTS_CONTENT)) {
                return false;
            }
        }
        if (objectKey instanceof WikiPageKey) {
            if (contentChoicesList.contains(TemplateConstants.INCLUDE_WIKI_CONTENT)) {
                return false;
            }
        }
        if (objectKey instanceof PageKey) {
            if (contentChoicesList.contains(TemplateConstants.INCLUDE_PROJECT_PAGES)) {
                return false;
            }
        }
        CoreService coreService = ServiceUtil.getCoreService();
        // Items count only when their project is the source project. An item that can't be found
        // gives false.
        if (objectKey instanceof ItemKey) {
            try {
                ItemDO itemData = coreService.getItemData((ItemKey) objectKey);
                if (!itemData.getProjectId().getGuid().equals(sourceProjectId.getGuid())) {
                    return false;
                }
            } catch (NoSuchObjectException e) {
                return false;
            }
            return true;
        }
        if (objectKey instanceof FolderKey) {
            try {
                FolderDO folderData = coreService.getFolderData((FolderKey) objectKey);
                if (!folderData.getProjectId().getGuid().equals(sourceProjectId.getGuid())) {
                    return false;
                }
            } catch (NoSuchObjectException e) {
                return false;
            }
            return true;
        }
        if (objectKey instanceof SearchOrFilterKey) {
            SearchService searchService = ServiceUtil.getSearchService();
            try {
                // A search belongs to the project of the folder it is defined on.
                SearchOrFilterDO searchData = searchService.getSearchOrFilterData((SearchOrFilterKey) objectKey);
                FolderKey folderKey = searchData.getFolderId();
                FolderDO folderData = coreService.getFolderData(folderKey);
                if (!folderData.getProjectId().getGuid().equals(sourceProjectId.getGuid())) {
                    return false;
                }
            } catch (NoSuchObjectException e) {
                return false;
            }
            return true;
        }
        if (objectKey instanceof DocumentReviewKey) {
            DocumentService documentService = ServiceUtil.getDocumentService();
            try {
                // A document review belongs to the project of the document whose version it
                // reviews.
                DocumentReviewDO documentReview =
                        documentService.getDocumentReviewData((DocumentReviewKey) objectKey);
                DocumentVersionKey documentVersionKey = documentReview.getDocumentVersionKey();
                DocumentDO documentDO = documentService.getDocumentData(documentVersionKey);
                if (!documentDO.getProjectId().getGuid().equals(sourceProjectId.getGuid())) {
                    return false;
                }
            } catch (NoSuchObjectException e) {
                return false;
            }
            return true;
        }
        return false; // it means, we didnt treat this object key
        // will not copy it to target project
    }

    //********************************* Private methods *********************************

    private void updatePageVersionAndNotifyPageUpdate(FolderKey pageKey) {
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            // Rewrites the page's folder metadata without changes and sends an update event with
            // the data before and after. Version-checked component reads compare against the
            // page's version.
            PageDO originalPageDO = getPageData((PageKey) pageKey, false);
            coreService.setFolderMetaData(originalPageDO);
            PageDO updatedPageData = getPageData(originalPageDO.key(), false);
            FolderEvent.notifyUpdate(originalPageDO, updatedPageData);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (VersionMismatchException e) {
            throw new SfSystemException(e);
        }
    }

    private boolean overrideFreeFormIfNecessary(CoreService coreService, FolderPath parentFolderPath, boolean freeForm)
            throws NoSuchObjectException {
        // Rules: a null parent or a parent that is not a page gives false, a free-form parent page
        // gives true, and otherwise the requested value is kept.
        if (parentFolderPath != null) {
            FolderKey parentFolderKey = coreService.getFolderKey(parentFolderPath);
            if (parentFolderKey instanceof PageKey) {
                PageDO parentPageDO = getPageData((PageKey) parentFolderKey, false);
                if (parentPageDO != null) {
                    if (parentPageDO.getFreeForm()) {
                        freeForm = true;
                    }
                }
            } else {
                freeForm = false;
            }
        } else {
            freeForm = false;
        }
        return freeForm;
    }

    /**
     * Create a brand new integrated application page component.
     *
     * @ejb.interface-method view-type="local"
     */
    public PageComponentDO createIntegratedAppPageComponent(PageKey pageKey, String appName, String projectLinkId, String[] content,
                                                            boolean topOfPage, ComponentVisibility visibility, String itemsPerPage)
            throws NoSuchObjectException {
        try {
            // Settings are intAppLink, the comma-joined content as intAppParamName, and
            // intAppNoOfItems only when given.
            PageComponentLocal pageComp = createComponent(pageKey, "IntegratedApplication",
                    appName, topOfPage, visibility);
            PageComponentSettingLocalHome pageCompSettingHome = PageComponentSettingUtil.localHome();
            pageCompSettingHome.create(pageComp.key().getGuid(), "intAppLink", projectLinkId);

            StringBuilder build = new StringBuilder();
            for (int i = 0; i < content.length; i++) {
                // A comma inside an entry is replaced by a fixed marker sequence, so splitting the
                // joined value on commas, as copyPageComponents does, gives the same number of
                // entries.
                if (content[i].contains(",")) {
                    content[i] = content[i].replace(",", "`~%!");
                }
                build.append(content[i]);
                if (i + 1 < content.length) {
                    build.append(",");
                }
            }
            pageCompSettingHome.create(pageComp.key().getGuid(), "intAppParamName", build.toString());
            if (itemsPerPage != null) {
                pageCompSettingHome.create(pageComp.key().getGuid(), "intAppNoOfItems", itemsPerPage);
            }
            PageComponentDO newComponent = getPageComponent(pageComp);
            ItemEvent.notifyCreate(newComponent);
            updatePageVersionAndNotifyPageUpdate(pageKey);
            return newComponent;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

}
