/*
 * Declares the local business view of the page helper bean, through which server code manages
 * project pages and the components placed on them. Its operations create, read, update, move and
 * delete pages and components, track a project's home page, list pages and images, and copy items
 * or rewrite HTML links between projects. Instances come from PageHelperLocalHome.create(), and as
 * an EJBLocalObject the bean is called in-process, not over RMI. Separate checked exceptions mark
 * a missing object, a duplicate, a stale version and an over-long field value, so callers can
 * handle each case on its own.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.common.pce.ComponentVisibility;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.page.CannotDeleteHomePageException;
import com.jalvinex.sf.server.services.page.PageComponentDO;
import com.jalvinex.sf.server.services.page.PageComponentSettingDO;
import com.jalvinex.sf.server.services.page.PageDO;
import com.jalvinex.sf.server.services.page.PageList;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.PageComponentKey;
import com.jalvinex.sf.server.types.PageComponentSettingKey;
import com.jalvinex.sf.server.types.PageKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import javax.ejb.EJBLocalObject;

public interface PageHelperLocal extends EJBLocalObject {
    void initialize(ProjectKey projectKey, FolderKey workflowKey);

    /**
     * This overload has no freeForm argument; both createPage overloads declare
     * NoSuchObjectException and ObjectAlreadyExistsException.
     */
    PageDO createPage(ProjectKey projectKey, FolderPath parentFolderPath, String title, boolean visible) throws NoSuchObjectException, ObjectAlreadyExistsException;

    PageDO createPage(ProjectKey projectKey, FolderPath parentFolderPath, String title, boolean visible, boolean freeForm) throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Callers must handle VersionMismatchException as well as NoSuchObjectException when saving a
     * PageDO.
     */
    void setPageData(PageDO data) throws NoSuchObjectException, VersionMismatchException;

    /**
     * Declares CannotDeleteHomePageException besides NoSuchObjectException, so code that deletes
     * pages must handle the home-page case on its own.
     */
    void deletePage(PageKey pk) throws NoSuchObjectException, CannotDeleteHomePageException;

    void deletePageComponent(PageComponentKey componentKey) throws NoSuchObjectException;

    /**
     * The two prepareForDelete methods take a currentCall flag and, unlike deletePage and
     * deletePageComponent, declare no checked exceptions.
     */
    void prepareForDeletePage(PageKey pk, boolean currentCall);

    void prepareForDeletePageComponent(PageComponentKey componentKey, boolean currentCall);

    PageList getProjectPages(ProjectKey projectKey) throws NoSuchObjectException;

    PageList listFreeformPages(PageKey pk) throws NoSuchObjectException;

    PageList listTopLevelPages(ProjectKey projectKey) throws NoSuchObjectException;

    PageDO getPageData(PageKey pk, boolean bUseLock) throws NoSuchObjectException;

    /**
     * Overloaded: this form reads one component by its key and can throw NoSuchObjectException,
     * while the page-key form returns an array and declares none.
     */
    PageComponentDO getPageComponentData(PageComponentKey componentKey) throws NoSuchObjectException;

    /**
     * Declares FieldValueLengthException in addition to the missing-object and version exceptions,
     * as setChartComponentData also does.
     */
    void setPageComponentData(PageComponentDO componentData) throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException;

    boolean isHomePage(PageKey pk) throws NoSuchObjectException;

    PageKey getProjectHomeKey(ProjectKey projectKey) throws NoSuchObjectException;

    void updateHomePageIfNecessary(FolderKey folder);

    void updateProjectHome(ProjectPath newHomePath);

    void setProjectHomeKey(ProjectPath projectPath, PageKey pageKey);

    /**
     * Each create*Component method takes the page key, a component name and a ComponentVisibility
     * and returns the new component's data; all but createTrackerComponent also take an enabled
     * flag.
     */
    PageComponentDO createHtmlComponent(PageKey pageKey, String name, String htmlDefault, boolean enabled, ComponentVisibility areaVisibility) throws NoSuchObjectException, ObjectAlreadyExistsException;

    PageComponentDO createLifeCycleMetricComponent(PageKey pageKey, String name, String optionsHTML, boolean enabled, NamedValues settings, ComponentVisibility areaVisibility) throws NoSuchObjectException, ObjectAlreadyExistsException;

    PageComponentDO createNewsComponent(PageKey pageKey, String name, boolean enabled, ComponentVisibility areaVisibility) throws NoSuchObjectException, ObjectAlreadyExistsException;

    PageComponentDO createGraphComponent(PageKey pageKey, String name, boolean enabled, ComponentVisibility areaVisibility) throws NoSuchObjectException, ObjectAlreadyExistsException;

    PageComponentDO createDocumentsComponent(PageKey pageKey, String name, String optionsHTML, boolean enabled, ComponentVisibility areaVisibility) throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Takes tracker keys as strings and a showProjectContext flag in place of an enabled flag.
     */
    PageComponentDO createTrackerComponent(PageKey pageKey, String name, String[] trackerKeys, String pageWizardHTML, boolean showProjectContext, ComponentVisibility areaVisibility) throws NoSuchObjectException, ObjectAlreadyExistsException;

    PageComponentDO createSubprojectsComponent(PageKey pageKey, String name, String optionsHTML, boolean enabled, ComponentVisibility areaVisibility) throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Declares only NoSuchObjectException, like createChartComponent and
     * createIntegratedAppPageComponent; the other creators also declare
     * ObjectAlreadyExistsException.
     */
    PageComponentDO createWikiComponent(PageKey pageKey, String name, String optionsHTML, boolean enabled, ComponentVisibility areaVisibility) throws NoSuchObjectException;

    PageComponentSettingDO getPageComponentSetting(PageComponentSettingKey componentSettingKey) throws NoSuchObjectException;

    PageComponentDO[] getPageComponentData(PageKey pageKey);

    PageComponentDO[] getPageComponentDataWithVersionCheck(PageKey pageKey);

    PageCache getPageComponentCache(PageKey pageKey, boolean bUseLock);

    void setComponentDisplayOrder(PageKey pageKey, PageComponentDO[] componentDOs, boolean checkTimestamps) throws NoSuchObjectException;

    void copyApplicationItems(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Chart settings travel as three string arrays, queryStrings, labels and colors, here and in
     * setChartComponentData.
     */
    PageComponentDO createChartComponent(PageKey pageKey, String name, String[] queryStrings, String[] labels, String[] colors, boolean enabled, ComponentVisibility areaVisibility) throws NoSuchObjectException;

    void setChartComponentData(PageComponentDO data, String[] queryStrings, String[] labels, String[] colors) throws NoSuchObjectException, FieldValueLengthException, VersionMismatchException;

    /**
     * The only method here that declares RBACPermissionDeniedException; it addresses pages by
     * folder paths rather than by keys.
     */
    void movePage(FolderPath childPath, FolderPath destPath) throws RBACPermissionDeniedException;

    AttachmentDO addImage(ProjectKey pk, StoredFileDO fileDO) throws NoSuchObjectException;

    AttachmentList listImages(ProjectKey pk) throws NoSuchObjectException;

    /**
     * Takes the old project's key, the new project's data, the names of the HTML fields to rewrite
     * and a bUseProjectName flag, and declares no checked exceptions.
     */
    void transformHtmlLinks(ProjectKey oldProjectKey, ProjectDO newProjectData, String[] HTMLFieldsToTransform, boolean bUseProjectName);
    
    /**
     * Here the visibility argument is followed by AppName, whereas in every other creator
     * visibility comes last.
     */
    PageComponentDO createIntegratedAppPageComponent(PageKey pageKey, String name, String tabId, String[] entityIds, boolean enabled,
            ComponentVisibility areaVisibility,String AppName) throws NoSuchObjectException;
    
}
