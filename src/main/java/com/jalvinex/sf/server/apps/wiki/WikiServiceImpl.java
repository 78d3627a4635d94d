/*
 * Implements the wiki service by checking project type, preparing list filters and forwarding most
 * calls to a wiki helper that is looked up once and cached in a field shared by every method. When
 * the service starts, it links the wiki page monitoring template to update events for wiki pages.
 * It also registers one event listener that stores page references and another that clears the
 * local page cache. Page listing goes through WikiPageListQuery, with the caller's filter adjusted
 * for role-based checks before the query is built. Orphan listing resolves the project's wiki
 * folder and lets WikiPageListQuery compare all pages with the names they reference.
 */
package com.jalvinex.sf.server.apps.wiki;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.util.NoSuchVersionedObjectException;
import com.jalvinex.sf.common.wiki.jspwiki.CollabNetWikiPageCachingProvider;
import com.jalvinex.sf.server.apps.sfmain.core.ServiceLocator;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.MessagingTemplateDO;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.wiki.WikiException;
import com.jalvinex.sf.server.services.wiki.WikiPageDO;
import com.jalvinex.sf.server.services.wiki.WikiPageList;
import com.jalvinex.sf.server.services.wiki.WikiPageListFilter;
import com.jalvinex.sf.server.services.wiki.WikiService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.MessagingTemplateKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.VersionedObject;
import com.jalvinex.sf.server.types.WikiAppFolderKey;
import com.jalvinex.sf.server.types.WikiApplication;
import com.jalvinex.sf.server.types.WikiPageKey;
import com.jalvinex.sf.server.types.WikiPageType;
import com.jalvinex.sf.server.types.WikiPageVersionKey;
import com.jalvinex.sf.server.types.WikiPageVersionType;

import java.util.Collection;
import java.util.Set;

/**
 * Wiki Service.
 */
public class WikiServiceImpl extends Service implements WikiService {


    // reference to local helper, looked up lazily
    private WikiHelperLocal mWikiHelper = null;

    /**
     * Create a new WikiServiceImpl Object.
     */
    public WikiServiceImpl() {
        super();
    }


    /**
     * @see Service
     */
    @Override
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {

        MessagingService messagingService = ServiceUtil.getMessagingService();
        MonitoringService monitoringService = ServiceUtil.getMonitoringService();

        // The lookup and link run in a try so that a disabled template is ignored and the
        // listeners below still get registered; any other exception leaves start before either
        // listener is registered.
        try {
            MessagingTemplateDO template = messagingService.getMessagingTemplateData("wiki_page_monitoring_template");
            // The third argument is built as "object.item." followed by the wiki page type's
            // object type name, so only updates to that item type trigger the monitoring template.
            monitoringService.createMonitoringTemplateLink(
                    (MessagingTemplateKey) template.getId(),
                    "update",
                    "object.item." + WikiPageType.getType().getObjectTypeName());
        }
        catch (TemplateDisabledException e) {
            // Just be quiet
        }

        // register an event listener for storing WikiPage references
        EventService eventService = ServiceUtil.getEventService();
        eventService.registerEventListener(new WikiPageAssociationListener(), new WikiPageAssociationListener.WikiEventFilter());

        // register an event listener for clearing the local wiki cache
        eventService.registerEventListener(
                new CollabNetWikiPageCachingProvider.WikiPageCreateOrDeleteListener(),
                new CollabNetWikiPageCachingProvider.WikiEventFilter()
        );
    }


    /**
     * @see Service
     */
    @Override
    public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
        // Returns a fixed message without checking the helper or any other service.
        return "Wiki service is working normally.";
    }

    //---------------------------------------------------------------------
    // WikiService implementation
    //---------------------------------------------------------------------

    /**
     * @see WikiService
     */
    @Override
    public WikiPageDO createWikiPage(ProjectKey projectId, String wikiPageName, String title, String versionComment, GuidKey fileKey, long fileSize, StoredFileDO[] attachments) throws NoSuchObjectException, ObjectAlreadyExistsException {
        // just check first whether it is project group or software project. If project group, throw an exception
        CoreService coreService = ServiceUtil.getCoreService();
        // Project groups are reported as missing by throwing NoSuchObjectException with the same
        // key, so the helper never creates a page under a project group.
        if (coreService.getProjectPath(projectId).isProjectGroup()) {
            throw new NoSuchObjectException(projectId);
        } else {
            return getWikiHelper().createWikiPage(projectId, wikiPageName, title, versionComment, fileKey, fileSize, attachments);
        }
    }

    /**
     * Same project group guard as the overload above; the attachment keys and template flag are
     * passed through unchanged.
     */
    @Override
    public WikiPageDO createWikiPage(ProjectKey projectId, String wikiPageName, String title, String versionComment, GuidKey fileKey, long fileSize, StoredFileKey[] attachments, boolean isOrFromTemplate) throws NoSuchObjectException, ObjectAlreadyExistsException {
        // just check first whether it is project group or software project. If project group, throw an exception
        CoreService coreService = ServiceUtil.getCoreService();
        if (coreService.getProjectPath(projectId).isProjectGroup()) {
            throw new NoSuchObjectException(projectId);
        } else {
            return getWikiHelper().createWikiPage(projectId, wikiPageName, title, versionComment, fileKey, fileSize, attachments, isOrFromTemplate);
        }
    }    

    /**
     * @see WikiService
     */
    @Override
    public WikiPageDO getWikiPageData(WikiPageKey id) throws NoSuchObjectException {
        return getWikiHelper().getWikiPageData(id);
    }


    /**
     * @see WikiService
     */
    @Override
    public WikiPageDO getWikiPageData(WikiPageKey id, int version) throws NoSuchObjectException {
        // Fetches the given version number of the page instead of the current one.
        return getWikiHelper().getWikiPageData(id, version);
    }


    /**
     * @see WikiService
     */
    @Override
    public void addAttachment(WikiPageKey id, StoredFileDO attachment) throws NoSuchObjectException {
        getWikiHelper().addAttachment(id, attachment);
    }

    @Override
    public void addAttachment(WikiPageKey id, StoredFileDO[] attachments) throws NoSuchObjectException {
        // Array form of addAttachment; each element is handled by the helper's array overload.
        getWikiHelper().addAttachment(id, attachments);
    }


    /**
     * @see WikiService
     */
    @Override
    public void setWikiPageData(WikiPageDO wikiPageData, StoredFileDO[] attachments) throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException, FieldValueLengthException {
        getWikiHelper().setWikiPageData(wikiPageData, attachments);
    }


    /**
     * @see WikiService
     */
    @Override
    public WikiPageList listWikiPages(ProjectPath projectPath, Collection selectedColumns, Filter filter, boolean recursive, boolean currentVersions, boolean includeEmpty) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Only FilterCombiner instances are adjusted here; a null filter fails instanceof, so it
        // and any other filter type reach the query unchanged. The adjustments change the caller's
        // filter object in place.
        if (filter instanceof FilterCombiner) {
            //Check if any parameter has been set for rbac. If it has not been set, then set it
            FolderPath wikiApplicationFolderPath = WikiApplication.getApplicationFolder(projectPath);
            // Role-based parameters are set only when the caller has not set any, so parameters
            // supplied by the caller are kept; the folder path comes from the wiki application
            // folder of projectPath.
            if(!((FilterCombiner) filter).hasRBACParameters()) {
                ((FilterCombiner) filter).setRBACParameters(wikiApplicationFolderPath, projectPath, WikiPageType.CATEGORY_VIEW.VIEW, WikiPageListFilter.FOLDER_PATH_STRING, WikiPageListFilter.PROJECT_PATH_STRING, true, false);
            }
            ((FilterCombiner) filter).setObjectTypeForSearchCommentAttachment(WikiPageType.getType());
            //Id is used as  primaryKey for join between item_property and relevant table(s).
            ((FilterCombiner) filter).setPkAliasForSearchCommentAttachment("id");
        }
        // Permission checking is always requested here; executeQuery adds it unless the search
        // already applied role-based checks. A non-null selectedColumns is extended in place with
        // the columns the page list needs. When includeEmpty is false, fileSize is read from the
        // stored file of each version.
        WikiPageList wikiPageList = WikiPageListQuery.executeQuery(projectPath, selectedColumns,
                recursive, currentVersions, filter, true, includeEmpty);
        return wikiPageList;
    }

    /**
     * @see WikiService
     */
    @Override
    public WikiPageList listOrphanedWikiPages(ProjectPath projectPath) {
        // Resolves the wiki application folder for the project and passes its key, cast to
        // WikiAppFolderKey, to the orphan query.
        FolderPath folderPath = WikiApplication.getApplicationFolder(projectPath);
        CoreService coreService = ServiceUtil.getCoreService();
        WikiAppFolderKey wikiAppId = (WikiAppFolderKey) coreService.getFolderKey(folderPath);
        // The result holds undeleted pages of that folder whose names no other page references,
        // leaving out "HomePage" and "$ProjectHome". It keeps the order of the all-pages query,
        // which sorts on dateLastModified.
        return WikiPageListQuery.listOrphanedPages(wikiAppId);
    }


    /**
     * @see WikiService
     */
    @Override
    public Set getWikiPageNames(ProjectKey projectId) {
        // Returns whatever name set the helper keeps cached for the project, instead of running a
        // fresh query.
        return getWikiHelper().getCachedWikiPageNames(projectId);
    }

    /**
     * @see WikiService
     */
    @Override
    public void deleteWikiPage(WikiPageKey id) {
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            // Deletion goes through the core service's generic item deletion, not through the wiki
            // helper.
            coreService.deleteItem(id);
        }
        catch (NoSuchObjectException e) {
            // A missing page is wrapped in the unchecked SfSystemException, because this method
            // declares no checked exceptions.
            throw new SfSystemException(e);
        }
    }


    /**
     * @see WikiService
     */
    @Override
    public ObjectKey getVersionedObjectKey(VersionedObject versionedObject)
            throws NoSuchVersionedObjectException {
        return getWikiHelper().getVersionedObjectKey(versionedObject);
    }
    
    
    /**
     * Returns a VersionedObject for an ObjectKey.
     * This method will map a WikiPageVersionKey to a VersionedObject, but a 
     * normal ObjectKey to an invalid VersionedObject with a version of 0.
     *
     * @param objectKey the object key to map to a versioned object
     * @return the versioned object corresponding to the specified object key
     * @throws NoSuchObjectException if the corresponding object is not found
     */
    @Override
    public VersionedObject getVersionedObject(ObjectKey objectKey) throws NoSuchObjectException {
        ObjectType objectType = objectKey.getObjectType();
        if (!objectType.equals(WikiPageVersionType.getType())) {
          return new VersionedObject(objectKey, 0);
        }
        
        // get object
        WikiPageVersionKey wikiPageVersionKey = (WikiPageVersionKey) objectKey;
        // Only keys of the wiki page version type reach this line, so the cast above matches the
        // key's type; the helper then resolves the version.
        return getWikiHelper().getVersionedObject(wikiPageVersionKey);
    }
    
    
    /**
     * @see WikiService
     */  
    @Override
    public void validateWikiPageVersion(WikiPageVersionKey wikiPageVersionKey) throws NoSuchObjectException  {
        // Delegates to the helper, which may throw NoSuchObjectException for the version key.
        getWikiHelper().validateWikiPageVersion(wikiPageVersionKey);
    }
    

    /**
     * @see WikiService
     */
    @Override
    public Collection getReferencedExistingPageNames(WikiPageKey wikiPageKey) {
        return getWikiHelper().getReferencedExistingPageNames(wikiPageKey);
    }

    /**
     * @see WikiService
     */
    @Override
    public Collection getReferencedPageNames(WikiPageKey wikiPageKey) {
        return getWikiHelper().getReferencedPageNames(wikiPageKey);
    }

    @Override
    public Collection getReferencedPageAttachments(WikiPageKey wikiPageKey) {
        return getWikiHelper().getReferencedPageAttachments(wikiPageKey);
    }

    /**
     * @see WikiService
     */
    @Override
    public Collection getAllPageAttachments(ProjectKey projectKey, String page) {
        return getWikiHelper().getAllPageAttachments(projectKey, page);
    }

    
    @Override
    public void initialize(ProjectKey projectId, FolderKey rootFolderId, boolean createWikiHomePage) {
        // Forwards project setup to the helper; createWikiHomePage is passed through unchanged.
        getWikiHelper().initialize(projectId, rootFolderId, createWikiHomePage);
    }


    /**
     * @see WikiService
     */
    @Override
    public WikiPageList getPageBackLinks(WikiPageKey wikiPageKey) {       
        // Back links are the pages whose references point at the given page, as computed by the
        // helper.
        return getWikiHelper().getPageBackLinks(wikiPageKey);
    }


    /**
     * @see WikiService#processWikiPageReferences(WikiPageDO)
     */
    @Override
    public void processWikiPageReferences(WikiPageDO wikiPageData) throws WikiException {
        // WikiException from the helper propagates to the caller unchanged.
        getWikiHelper().processWikiPageReferences(wikiPageData);
    }

    
    /**
     * Get reference to EJB local helper.
     */
    private WikiHelperLocal getWikiHelper() {
        // The first call fetches the local helper from ServiceLocator and stores it in
        // mWikiHelper, so later calls reuse that reference; if the locator returns null, the next
        // call performs the lookup again.
        if (mWikiHelper == null) {
            mWikiHelper = ServiceLocator.INSTANCE.getWikiHelperLocal();
        }

        return mWikiHelper;
    }


    @Override
    public boolean hasWikiHomePage(ProjectKey projectKey) throws NoSuchObjectException {
        // Delegates to the helper; NoSuchObjectException from the helper reaches the caller
        // unchanged.
        return getWikiHelper().hasWikiHomePage(projectKey);
    }
    

}
