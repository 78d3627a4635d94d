/*
 * Serves the linked application operations by handing almost every call to one
 * LinkedApplicationHelper session bean, which is obtained lazily and kept per instance. Around
 * that delegation the service adds its own rules. Creation for a project rejects project groups
 * and forces the iframe type. Site-wide applications go into the project behind the site linked
 * applications branch. Deletion goes through the core service and then renumbers display order.
 * Listings are held in a cache named LinkedAppCache, keyed by project GUID, which start creates
 * and stop deletes.
 */
package com.jalvinex.sf.server.apps.linkedapplication;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationDO;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationList;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.LinkedApplicationKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import javax.ejb.CreateException;

/**
 * The implementation of the LinkedApplicationService.
 *
 */
public class LinkedApplicationServiceImpl extends Service implements LinkedApplicationService {

    /**
     * Filled on first use by getLinkedApplicationHelper and reused for every later call on this
     * instance.
     */
    private LinkedApplicationHelperLocal mLinkedApplicationHelperLocal;

    @Override
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
        CacheService cacheService = ServiceUtil.getCacheService();
        // The cache name must match the one used in listLinkedApplications and stop, since all
        // three refer to it only by this string.
        cacheService.createCache("LinkedAppCache", 100, 86400000L);
    }

    /**
     * @see LinkedApplicationService#enableApplication(ProjectKey,FolderKey)
     */
    @Override
    public void enableApplication(ProjectKey projectId, FolderKey rootFolderId) {
        // Pure delegation; the helper decides what enabling means for the project and its root
        // folder.
        getLinkedApplicationHelper().enableApplication(projectId, rootFolderId);
    }

    /**
     * @see LinkedApplicationService#createLinkedApplication(ProjectKey,String,String,StoredFileDO,boolean)
     */
    @Override
    public LinkedApplicationDO createLinkedApplication(ProjectKey projectId,
                                                       String title,
                                                       String applicationUrl,
                                                       StoredFileDO iconData,
                                                       boolean singleSignonEnabled)
            throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException {

        CoreService coreService = ServiceUtil.getCoreService();
        // Project groups are reported as not found rather than as a different error, so callers
        // cannot add linked applications to a group through this method.
        if (coreService.getProjectPath(projectId).isProjectGroup()) {
            throw new NoSuchObjectException(projectId);
        }

        // The application type is fixed to iframe here; only createSiteLinkedApplication lets the
        // caller choose it.
        return createLinkedApplication(projectId,
                                       title,
                                       applicationUrl,
                                       "iframe",
                                       iconData,
                                       singleSignonEnabled);
    }

    /**
     * @see LinkedApplicationService#createLinkedApplication(ProjectKey,String,String,StoredFileDO,boolean)
     */
    private LinkedApplicationDO createLinkedApplication(ProjectKey projectId,
                                                        String title,
                                                        String applicationUrl,
                                                        String applicationType,
                                                        StoredFileDO iconData,
                                                        boolean singleSignonEnabled)
            throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException {

        // Shared by both public create paths. It has no project-group check of its own, so that
        // check exists only in the public project method.
        LinkedApplicationDO linkedAppData = getLinkedApplicationHelper().createLinkedApplication(
                projectId,
                title,
                applicationUrl,
                applicationType,
                iconData,
                singleSignonEnabled);

        return linkedAppData;
    }

    /**
     * @see LinkedApplicationService#editLinkedApplicationData(LinkedApplicationDO,StoredFileDO)
     */
    @Override
    public void editLinkedApplicationData(LinkedApplicationDO linkedApplicationDO,
                                          StoredFileDO iconData)
            throws NoSuchObjectException, ObjectAlreadyExistsException,
                   VersionMismatchException, FieldValueLengthException {

        // The icon data travels with the edit so the helper can update the entity and its icon in
        // one call.
        getLinkedApplicationHelper().editLinkedApplicationData(linkedApplicationDO, iconData);
    }

    /**
     * @see LinkedApplicationService#getLinkedApplicationData(LinkedApplicationKey)
     */
    @Override
    public LinkedApplicationDO getLinkedApplicationData(LinkedApplicationKey linkedApplicationKey) throws NoSuchObjectException {
        return getLinkedApplicationHelper().getLinkedApplicationData(linkedApplicationKey);
    }

    @Override
    public void setLinkedApplicationData(LinkedApplicationDO linkedApplicationDO) throws NoSuchObjectException,
            VersionMismatchException, FieldValueLengthException {
        // Always passes true as the helper's second argument; the helper decides what that flag
        // does.
        getLinkedApplicationHelper().setLinkedApplicationData(linkedApplicationDO, true);
    }

    /**
     * @see LinkedApplicationService#deleteLinkedApplication(LinkedApplicationKey)
     */
    @Override
    public void deleteLinkedApplication(LinkedApplicationKey linkedApplicationKey)
            throws NoSuchObjectException, RBACPermissionDeniedException, VersionMismatchException {
        CoreService coreService = ServiceUtil.getCoreService();
        // Read before the delete so the project id is still at hand for the renumbering step that
        // follows.
        ItemDO itemData = coreService.getItemData(linkedApplicationKey);
        // Deletion goes through the core service by item key, not through the helper.
        coreService.deleteItem(linkedApplicationKey);

        // need to reorder the application display order after a deletion
        getLinkedApplicationHelper().calculateDisplayOrder(itemData.getProjectId());
    }

    /**
     * @see LinkedApplicationService#listLinkedApplications(ProjectKey)
     */
    @Override
    public LinkedApplicationList listLinkedApplications(ProjectKey projectId) throws RBACPermissionDeniedException {
        CacheService cacheService = ServiceUtil.getCacheService();
        // Keyed by the project GUID string; a hit returns the cached list object itself without
        // asking the helper.
        LinkedApplicationList linkedAppList = (LinkedApplicationList)cacheService.getCachedObject("LinkedAppCache", projectId.getGuid());
        if (linkedAppList != null) {
           return linkedAppList;
        }

        linkedAppList = getLinkedApplicationHelper().listLinkedApplications(projectId);
        
        // Only a freshly built list is stored, so a hit never writes to the cache again.
        cacheService.putCachedObject("LinkedAppCache", projectId.getGuid(), linkedAppList);
        
        return linkedAppList;
    }

    /**
     * @see LinkedApplicationService#getLinkedApplicationIconData(LinkedApplicationKey)
     */
    @Override
    public StoredFileDO getLinkedApplicationIconData(LinkedApplicationKey linkedApplicationKey) throws NoSuchObjectException {
        // Returns the stored icon file for the given application, as the helper resolves it.
        return getLinkedApplicationHelper().getLinkedApplicationIconData(linkedApplicationKey);
    }

    /**
     * @see LinkedApplicationService#setLinkedApplicationDisplayOrder(ProjectKey,LinkedApplicationKey[])
     */
    @Override
    public void setLinkedApplicationDisplayOrder(ProjectKey projectKey, LinkedApplicationKey[] linkedAppKeys) {
        // The array order is handed to the helper as is; how the keys become display positions is
        // decided there.
        getLinkedApplicationHelper().setLinkedApplicationDisplayOrder(projectKey, linkedAppKeys);
    }

    /**
     * @see LinkedApplicationService#createSiteLinkedApplication(String,String,String,boolean)
     */
    @Override
    public LinkedApplicationDO createSiteLinkedApplication(String title,
                                                           String applicationUrl,
                                                           String applicationType,
                                                           boolean singleSignonEnabled) throws NoSuchObjectException,
            RBACPermissionDeniedException,
            ObjectAlreadyExistsException {

        CoreService coreService = ServiceUtil.getCoreService();
        // Site-wide applications live in one fixed project found through this branch path, so they
        // share the project code path.
        ProjectKey projectKey = coreService.getProjectKey(ProjectPath.SITE_LINKED_APPLICATIONS_BRANCH);
        // Site applications are created with no icon and skip the project-group check, because
        // they call the private overload directly.
        return createLinkedApplication(
                projectKey,
                title,
                applicationUrl,
                applicationType,
                null,
                singleSignonEnabled);
    }

    /**
     * @see LinkedApplicationService#listSiteLinkedApplications()
     */
    @Override
    public LinkedApplicationList listSiteLinkedApplications() throws RBACPermissionDeniedException {
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectKey projectKey = coreService.getProjectKey(ProjectPath.SITE_LINKED_APPLICATIONS_BRANCH);
        // Goes through listLinkedApplications, so the site list is cached under the site project's
        // GUID like any other project.
        return listLinkedApplications(projectKey);
    }


   @Override
   public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {
      CacheService cacheService = ServiceUtil.getCacheService();
      // Deleting the cache on stop drops every cached listing.
      cacheService.deleteCache("LinkedAppCache");
   }

    /**
     * Gets the LinkedApplicationHelperLocal interface based on deployment type.
     *
     * @return the LinkedApplicationHelperLocal interface
     */
    private LinkedApplicationHelperLocal getLinkedApplicationHelper() {
        // A non-null field means a bean was created earlier, so no lookup or create happens.
        if (mLinkedApplicationHelperLocal != null) {
            // the cached local bean has previously been obtained
            return mLinkedApplicationHelperLocal;
        }
        // retrieve the local interface to the LinkedApplicationHelperBean
        try {
            // localHome throws SfSystemException when the JNDI lookup fails, and a CreateException
            // is wrapped the same way, so callers see only unchecked errors.
            mLinkedApplicationHelperLocal = LinkedApplicationHelperUtil.localHome().create();
            return mLinkedApplicationHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }
}
