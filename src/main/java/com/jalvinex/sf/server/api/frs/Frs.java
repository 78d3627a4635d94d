package com.jalvinex.sf.server.api.frs;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.frs.FrsFileDO;
import com.jalvinex.sf.server.services.frs.FrsFileList;
import com.jalvinex.sf.server.services.frs.PackageDO;
import com.jalvinex.sf.server.services.frs.PackageList;
import com.jalvinex.sf.server.services.frs.RelatedReleaseArtifactList;
import com.jalvinex.sf.server.services.frs.ReleaseDO;
import com.jalvinex.sf.server.services.frs.ReleaseList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Map;
import java.util.Set;

/**
 * Public interface to the Frs Service
 *
 */
public interface Frs {
    /**
     * See {@link FrsLocal#createPackage(UserSessionKey, ProjectPath, String, String, String, String, boolean)}
     */
    public PackageDO createPackage(UserSessionKey sessionKey, ProjectPath projectPath,
                                   String name, String title, String description, String notes, boolean published)
        throws ObjectAlreadyExistsException, InvalidNameException;

    /**
     * See {@link FrsLocal#createRelease(UserSessionKey, FolderPath, String, String, String, String, String)}
     */
    public ReleaseDO createRelease(UserSessionKey sessionKey, FolderPath packagePath,
                                   String name, String title, String description, String releaseDate, String notes)
        throws ObjectAlreadyExistsException, InvalidNameException, NoSuchObjectException, InvalidFieldValueException;

    /**
     * See {@link FrsLocal#listPublishedPackages(UserSessionKey)}
     */
    public PackageList listPublishedPackages(UserSessionKey sessionKey)
        throws RBACPermissionDeniedException;

    /**
     * See {@link FrsLocal#incrementDownloadCount(UserSessionKey, ReleaseKey)}
     */
    public void incrementDownloadCount(UserSessionKey sessionKey, ReleaseKey releaseKey);

    /**
     * See {@link FrsLocal#listPackages(UserSessionKey, ProjectPath)}
     */
    public PackageList listPackages(UserSessionKey sessionKey, ProjectPath projectPath)
        throws RBACPermissionDeniedException;

    /**
     * See {@link FrsLocal#listPackages(UserSessionKey, ProjectPath, Filter)}
     */
    public PackageList listPackages(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * See {@link FrsLocal#listPackagesWithMonitoring(UserSessionKey, ProjectPath)}
     */
    public PackageList listPackagesWithMonitoring(UserSessionKey sessionKey, ProjectPath projectPath)
        throws RBACPermissionDeniedException;

    /**
     * See {@link FrsLocal#listPackagesWithMonitoring(UserSessionKey, ProjectPath, Filter) }
     */
    public PackageList listPackagesWithMonitoring(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * See {@link FrsLocal#listReleases(UserSessionKey, FolderPath, Filter, boolean)} 
     */
    public ReleaseList listReleases(UserSessionKey sessionKey, FolderPath packagePath, Filter filter, boolean includeHidden)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * See {@link FrsLocal#listFoundOrResolvedArtifacts(UserSessionKey, FolderPath, Filter) }
     */
    public RelatedReleaseArtifactList listFoundOrResolvedArtifacts(UserSessionKey sessionKey,
                                                                   FolderPath packagePath,
                                                                   Filter filter)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * See {@link FrsLocal#listProjectReleases(UserSessionKey, ProjectPath) }
     */
    public ReleaseList listProjectReleases(UserSessionKey sessionKey, ProjectPath projectPath)
        throws RBACPermissionDeniedException;

    /**
     * See {@link FrsLocal#listProjectReleases(UserSessionKey, ProjectPath, Filter, boolean) }
     */
    public ReleaseList listProjectReleases(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter, boolean includeHidden)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * See {@link FrsLocal#listFrsFiles(UserSessionKey, FolderPath)}
     */
    public FrsFileList listFrsFiles(UserSessionKey sessionKey, FolderPath releasePath)
        throws RBACPermissionDeniedException;

    /**
     * Generates a <code>Map</code> of FRS file names (<code>String</code>) to the most recent modification
     * datetime (<code>FullDateTime</code>).
     *
     * @param sessionKey UserSession key with read priviledge on the project
     * @return map of <code>String</code> file names to <code>FullDateTime</code> latest modification datetimes
     */
    public Map getCachedProjectFrsFileLastestModDateMap(UserSessionKey sessionKey);

    /**
     * Invalidates (removes) the <code>Map</code> that is generated by the method
     * {@link #getCachedProjectFrsFileLastestModDateMap(UserSessionKey)}.
     *
     * @param sessionKey UserSession key with read priviledge on the project
     */
    public void invalidateCachedProjectFrsFileLastestModDateMap(UserSessionKey sessionKey);

    /**
     * See {@link FrsLocal#listFrsFiles(UserSessionKey, FolderPath, Filter) }
     */
    public FrsFileList listFrsFiles(UserSessionKey sessionKey, FolderPath releasePath, Filter filter)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * See {@link FrsLocal#createFrsFile(UserSessionKey, FolderPath, String, String, String, String, long, GuidKey, String) }
     */
    public FrsFileDO createFrsFile(UserSessionKey sessionKey, FolderPath releasePath,
                                   String name, String title, String description,
                                   String mimeType, long fileSize, GuidKey contentsGuidKey, String checksumId)
        throws ObjectAlreadyExistsException;

    /**
     * See {@link FrsLocal#getPackageData(UserSessionKey, FolderPath) }
     */
    public PackageDO getPackageData(UserSessionKey sessionKey, FolderPath folderPath);

    /**
     * See {@link FrsLocal#getReleaseData(UserSessionKey, FolderPath) }
     */
    public ReleaseDO getReleaseData(UserSessionKey sessionKey, FolderPath folderPath)
        throws NoSuchObjectException;


    /**
     * See {@link FrsLocal#getReleaseData(UserSessionKey, FolderPath, boolean) }
     */
    public ReleaseDO getReleaseData(UserSessionKey sessionKey, FolderPath folderPath, boolean forceFetchData)
        throws NoSuchObjectException;

    /**
     * See {@link FrsLocal#getFrsFileData(UserSessionKey, ItemPath) }
     */
    public FrsFileDO getFrsFileData(UserSessionKey sessionKey, ItemPath fileItemPath);


    /**
     * See {@link FrsLocal#deletePackage(UserSessionKey, FolderPath) }
     */
    public void deletePackage(UserSessionKey sessionKey, FolderPath packagePath)
        throws RBACPermissionDeniedException;

    /**
     * See {@link FrsLocal#deleteRelease(UserSessionKey, FolderPath) }
     */
    public void deleteRelease(UserSessionKey sessionKey, FolderPath releasePath)
        throws RBACPermissionDeniedException;

    /**
     * See {@link FrsLocal#deleteFrsFile(UserSessionKey, ItemPath) }
     */
    public void deleteFrsFile(UserSessionKey sessionKey, ItemPath fileItemPath);

    /**
     * See {@link FrsLocal#setFrsFileData(UserSessionKey, FrsFileDO) }
     */
    public void setFrsFileData(UserSessionKey sessionKey, FrsFileDO frsFileData)
        throws ObjectAlreadyExistsException, NoSuchObjectException, VersionMismatchException, FieldValueLengthException;

    /**
     * See {@link FrsLocal#setPackageData(UserSessionKey, PackageDO) }
     */
    public void setPackageData(UserSessionKey sessionKey, PackageDO packageData)
        throws VersionMismatchException, NoSuchObjectException;

    /**
     * See {@link FrsLocal#setReleaseData(UserSessionKey, ReleaseDO) }
     */
    public void setReleaseData(UserSessionKey sessionKey, ReleaseDO releaseData)
        throws VersionMismatchException, NoSuchObjectException, FieldException, InvalidFieldValueException;

    /**
     * See {@link FrsLocal#listArtifactsFound(UserSessionKey, ProjectPath, ReleaseKey) }
     */
    public ArtifactList listArtifactsFound(UserSessionKey sessionKey, ProjectPath projectPath, ReleaseKey releaseKey)
        throws RBACPermissionDeniedException;

    /**
     * See {@link FrsLocal#listArtifactsResolved(UserSessionKey, ProjectPath, ReleaseKey) }
     */
    public ArtifactList listArtifactsResolved(UserSessionKey sessionKey, ProjectPath projectPath, ReleaseKey releaseKey)
        throws RBACPermissionDeniedException;

    /**
     * See {@link FrsLocal#listPlannedArtifacts(UserSessionKey, ProjectPath, ReleaseKey, Set) }
     */
    public ArtifactList listPlannedArtifacts(UserSessionKey sessionKey,
                                             ProjectPath projectPath,
                                             ReleaseKey releaseKey,
                                             Set artifactTypes)
        throws RBACPermissionDeniedException, NoSuchObjectException, SearchQuerySyntaxException;
}
