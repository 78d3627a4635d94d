/*
 * Serves the file release system (packages, releases and their files). Create, read, update and
 * delete work goes to a helper EJB that is created on first use and then reused. Listing goes to
 * static FrsListQuery methods. start creates a cache for each project's latest file modification
 * dates and registers a listener/filter pair with the event service, and stop undoes both. That
 * cache holds one map under one key: it is filled on the first read after a miss and emptied by
 * invalidateCachedProjectFrsFileLastestModDateMap, and those methods expect start to have created
 * the cache.
 */
package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.frs.FrsFileDO;
import com.jalvinex.sf.server.services.frs.FrsFileList;
import com.jalvinex.sf.server.services.frs.FrsService;
import com.jalvinex.sf.server.services.frs.PackageDO;
import com.jalvinex.sf.server.services.frs.PackageList;
import com.jalvinex.sf.server.services.frs.RelatedReleaseArtifactList;
import com.jalvinex.sf.server.services.frs.ReleaseDO;
import com.jalvinex.sf.server.services.frs.ReleaseList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;

/**
 * The <code>FrsServiceImpl</code> provides access to file release system
 * services. 
 *
 */
public class FrsServiceImpl extends Service implements FrsService {

    /**
     * Stays null until getFrsHelper first needs it, which creates it and keeps it for every later
     * call on this instance.
     */
    private FrsHelperLocal mFrsHelper = null;       

    /**
     * The listener and filter are fields so that stop removes the same listener instance that
     * start registered.
     */
    private EventListener mFrsFileListener = new FrsFileListener();
    private EventFilter mFrsFileFilter = new FrsFileListener.FrsFileFilter();
     
    /**
     * <code>FrsFileModDateCache</code> stores the latest modification
     *  for each project's frs files
     */
    private final static String FRS_FILE_MODDATE_CACHE = "FrsFileModDateCache";

    /**
     * {@inheritDoc}
     */
    public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
        // Returns a fixed string and checks nothing, so it reports normal even when the cache or
        // helper is unavailable.
        return "File Release System service is working normally.";
    }

    /**
     * {@inheritDoc}
     */
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
        final CacheService cacheService = ServiceUtil.getCacheService();     
        // 10 * 60 * 1000 evaluates to 600000, ten minutes expressed in milliseconds.
        cacheService.createCache(FRS_FILE_MODDATE_CACHE, 1, 10 * 60 * 1000);
        
        // listener for cache invalidation                
        EventService eventService = ServiceUtil.getEventService();      
        // Registration follows cache creation, so the listener is only active once the cache it
        // serves exists.
        eventService.registerEventListener(mFrsFileListener, mFrsFileFilter);       
    }

    /**
     * {@inheritDoc}
     */
    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {
        // Teardown runs in the reverse order of start: the listener is removed first, then the
        // cache is deleted.
        EventService eventService = ServiceUtil.getEventService();      
        eventService.removeEventListener(mFrsFileListener);      
        CacheService cacheService = ServiceUtil.getCacheService();     
        cacheService.deleteCache(FRS_FILE_MODDATE_CACHE);
    }

    /**
     * {@inheritDoc}
     */
    public PackageDO createPackage(ProjectPath projectPath, String packageName, String packageTitle,
                                   String packageDescription, String packageStatus,
                                   boolean packageIsPublished)
            throws ObjectAlreadyExistsException, InvalidNameException {

        // Project groups are rejected with an unchecked SfSystemException before the helper is
        // reached, so no package is created for them.
        if(projectPath.isProjectGroup())
            throw new SfSystemException("Frs Package not supported for project Group");

        return getFrsHelper().createPackage(projectPath, packageName, packageTitle,
                                            packageDescription, packageStatus, packageIsPublished);

    }

    /**
     * {@inheritDoc}
     */
    public ReleaseDO createRelease(FolderPath packagePath, String releaseName, String releaseTitle,
                                   String releaseDescription, String releaseStatus, String releaseMaturity)
            throws ObjectAlreadyExistsException, InvalidNameException, NoSuchObjectException, InvalidFieldValueException  {
        
        // Unlike createPackage, there is no project-group check here; the release goes under the
        // given package folder path.
        return getFrsHelper().createRelease(packagePath, releaseName, releaseTitle, releaseDescription,
                                            releaseStatus, releaseMaturity);
    }


    //------------
    // Lists.
    //------------
    /**
     * {@inheritDoc}
     */
    public PackageList listPublishedPackages()
            throws RBACPermissionDeniedException {

        // No project scope is passed, so the query alone decides which published packages are
        // returned.
        return FrsListQuery.executePublishedPackageListQuery();
    }
    
    
    public void incrementDownloadCount(ReleaseKey key) {
        // Delegates directly to the helper, with no permission or existence check here.
        getFrsHelper().incrementDownloadCount(key );    
    }
            
    /**
     * {@inheritDoc}
     */
    public PackageList listPackages(ProjectPath projectPath)
            throws  RBACPermissionDeniedException {

        // The second argument is the monitoring flag: false here, and true in
        // listPackagesWithMonitoring.
        return FrsListQuery.executeBasicPackageListQuery(projectPath, false);
    }

    public PackageList listPackages(ProjectPath projectPath, Filter filters)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {

        // Arguments are (filters, recursive, monitoring). The listPackages and
        // listPackagesWithMonitoring overloads differ only in these two flags, both defaulting to
        // false.
        return FrsListQuery.executePackageListQuery(projectPath, filters, false, false);
    }

    /**
     * {@inheritDoc}
     */
    public PackageList listPackages(ProjectPath projectPath, Filter filters, boolean recursive)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        return FrsListQuery.executePackageListQuery(projectPath, filters, recursive, false);
    }

    public PackageList listPackagesWithMonitoring(ProjectPath projectPath)
            throws RBACPermissionDeniedException {
        return FrsListQuery.executeBasicPackageListQuery(projectPath, true);
    }

    public PackageList listPackagesWithMonitoring(ProjectPath projectPath, Filter filters)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        return FrsListQuery.executePackageListQuery(projectPath, filters, false, true);
    }

    public PackageList listPackagesWithMonitoring(ProjectPath projectPath, Filter filters, boolean recursive)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {

        // Like the filtered listPackages, but with the monitoring flag set to true.
        return FrsListQuery.executePackageListQuery(projectPath, filters, recursive, true);
    }

    /**
     * {@inheritDoc}
     */
    public ReleaseList listReleases(FolderPath packagePath, Filter filters, boolean includeMappedPlanningFolders)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {

        // includeMappedPlanningFolders is passed through to the query unchanged.
        return FrsListQuery.executeReleaseListQuery(packagePath, filters, includeMappedPlanningFolders);
    }


    public RelatedReleaseArtifactList listFoundOrResolvedArtifacts(FolderPath packagePath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {


        // Both found and resolved artifacts for the package come from one query call.
        return FrsListQuery.listFoundOrResolvedArtifacts(packagePath, filter);
    }

    public ReleaseList listProjectReleases(ProjectPath projectPath)
            throws RBACPermissionDeniedException {

        try {
            // With a null filter no search syntax can be wrong, so the checked
            // SearchQuerySyntaxException is wrapped as unchecked rather than declared.
            return FrsListQuery.executeProjectReleaseListQuery(projectPath, null, false);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public ReleaseList listProjectReleases(ProjectPath projectPath, Filter filters, boolean recursive)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {

        return FrsListQuery.executeProjectReleaseListQuery(projectPath, filters, recursive);
    }

    /**
     * {@inheritDoc}
     */
    public FrsFileList listFrsFiles(FolderPath releasePath)
            throws RBACPermissionDeniedException {

        // Unfiltered variant; the two-argument listFrsFiles adds a filter and can therefore throw
        // a syntax error.
        return FrsListQuery.executeBasicFrsFileListQuery(releasePath);
    }


    public Map getCachedProjectFrsFileLastestModDateMap() {

        Map projectLatestFrsFileModDateMap;
        CacheService cacheService = ServiceUtil.getCacheService();
        // check transient map cache on FrsService for faster response
        if((projectLatestFrsFileModDateMap = (Map)cacheService.getCachedObject(FRS_FILE_MODDATE_CACHE, FRS_FILE_MODDATE_CACHE)) == null) {
            projectLatestFrsFileModDateMap = FrsListQuery.executeProjectFrsFileLastestModDateQuery();
            cacheService.putCachedObject(FRS_FILE_MODDATE_CACHE, FRS_FILE_MODDATE_CACHE, projectLatestFrsFileModDateMap);
        }

        return projectLatestFrsFileModDateMap;
    }

    /**
     * Removing the entry forces the next getCachedProjectFrsFileLastestModDateMap call to rerun
     * the query.
     */
    public void invalidateCachedProjectFrsFileLastestModDateMap() {
        CacheService cacheService = ServiceUtil.getCacheService();
        cacheService.removeCachedObject(FRS_FILE_MODDATE_CACHE, FRS_FILE_MODDATE_CACHE);
    }

    /**
     * {@inheritDoc}
     */
    public FrsFileList listFrsFiles(FolderPath releasePath, Filter filters)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {

        return FrsListQuery.executeFrsFileListQuery(releasePath, filters);
    }


    public FrsFileList listProjectFrsFiles(
            ProjectPath projectPath, Filter filters,boolean recursive)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {

        // recursive is passed through to widen the project-wide file query.
        return FrsListQuery.executeProjectFrsFileListQuery(projectPath, filters, recursive);
    }




    //------------
    // FrsFile operations
    //------------
    /**
     * {@inheritDoc}
     */
    public FrsFileDO createFrsFile(FolderPath releasePath, String title, String description,
                                   String mimeType, String fileName, long size,
                                   GuidKey contentKey, String status)
            throws ObjectAlreadyExistsException {
        // All arguments, including the content key and size, are handed to the helper unchanged.
        return getFrsHelper().createFrsFile(releasePath, title, description, mimeType, fileName,
                                            size, contentKey, status);
    }

    //------------
    // Package creation and manipulation.
    //------------
    /**
     * {@inheritDoc}
     */
    public PackageDO getPackageData(FolderPath packagePath) {
        return getFrsHelper().getPackageData(packagePath);
    }

    /**
     * {@inheritDoc}
     */
    public ReleaseDO getReleaseData(FolderPath releasePath) throws NoSuchObjectException {
        // Defaults to not including planning folders.
        return getReleaseData(releasePath, false);
    }

    public ReleaseDO getReleaseData(FolderPath releasePath, boolean includePlanningFolders)
            throws NoSuchObjectException {
        return getFrsHelper().getReleaseData(releasePath, includePlanningFolders);      
    }
    
    /**
     * {@inheritDoc}
     */
    public FrsFileDO getFrsFileData(ItemPath frsFilePath) {
        return getFrsHelper().getFrsFileData(frsFilePath);
    }

    /**
     * {@inheritDoc}
     */
    public void deletePackage(FolderPath packagePath)
            throws RBACPermissionDeniedException {
        getFrsHelper().deletePackage(packagePath);
    }

    /**
     * {@inheritDoc}
     */
    public void deleteRelease(FolderPath releasePath)
            throws RBACPermissionDeniedException {
        getFrsHelper().deleteRelease(releasePath);
    }

    /**
     * {@inheritDoc}
     */
    public void deleteFrsFile(ItemPath frsFilePath) {
        getFrsHelper().deleteFrsFile(frsFilePath);
    }

    /**
     * {@inheritDoc}
     */
    public void setFrsFileData(FrsFileDO frsFileData)
            throws ObjectAlreadyExistsException, NoSuchObjectException,
                   VersionMismatchException, FieldValueLengthException {
         // Delegates; any version conflict or field length error is declared on this method.
         getFrsHelper().setFrsFileData(frsFileData);
    }

    public void initialize(ProjectKey projectId, FolderKey rootFolderId) {
        // Delegates setup of the project and root folder to the helper.
        getFrsHelper().initialize(projectId, rootFolderId);
    }

    public void setPackageData(PackageDO packageDO) throws
            VersionMismatchException, NoSuchObjectException {
        getFrsHelper().setPackageData(packageDO);
    }

    public void setReleaseData(ReleaseDO releaseDO)
            throws VersionMismatchException, NoSuchObjectException,
            FieldException, InvalidFieldValueException {

       // The release's update, including its field checks, is done by the helper.
       getFrsHelper().setReleaseData(releaseDO);
    }


    public ArtifactList listArtifactsFound(ProjectPath projectPath, ReleaseKey key)
            throws RBACPermissionDeniedException {
        // Found and resolved artifacts come from two separate queries for the same project and
        // release key.
        return FrsListQuery.listArtifactsFound(projectPath, key);
    }


    public ArtifactList listArtifactsResolved(ProjectPath projectPath, ReleaseKey key)
            throws RBACPermissionDeniedException {
        return FrsListQuery.listArtifactsResolved(projectPath, key);
    }


    public ArtifactList listPlannedArtifacts(ProjectPath projectPath, ReleaseKey key,
                                             Set selectedColumns)
            throws RBACPermissionDeniedException, NoSuchObjectException,
            SearchQuerySyntaxException {
        // The planning folders linked to the release are fetched first; with none, the method
        // returns an empty list without asking the tracker service.
        List pfPaths = FrsListQuery.listAssociatedPlanningFolders(key);
        if (pfPaths == null || pfPaths.isEmpty()) {
            return new ArtifactList();
        } else {
            final ConfigurationService configurationService = ServiceUtil.getConfigurationService();
            final ConfigurationDO config = configurationService.getConfiguration();
            // The configured artifact list limit is read on every call and caps how many artifacts
            // the tracker returns.
            final int artifactListLimit = config.getArtifactListLimit();
            TrackerService trackerService = ServiceUtil.getTrackerService();
            // null is passed for the fourth argument, and selectedColumns is forwarded as given.
            return trackerService.listArtifactsInPlanningFolderList(projectPath, pfPaths, selectedColumns, null, artifactListLimit);
        }
    }


   //------------
    // Utility functions.
    //------------
    private FrsHelperLocal getFrsHelper() {
        try {
            // Created lazily on the first call; later calls return the same instance.
            if (mFrsHelper == null) {
                mFrsHelper = FrsHelperUtil.localHome().create();
            }
            return mFrsHelper;
        }
        catch (CreateException e) {
            // A failed home create is wrapped as unchecked, so callers never declare
            // CreateException.
            throw new SfSystemException(e);
        }
    }
}
