/*
 * Remote view of the file release service, which manages packages in projects, releases in
 * packages, files in releases, and the tracker artifacts linked to a release. Each method has the
 * same parameters and checked exceptions as the like-named FrsLocal method, plus RemoteException
 * for failures of the inter-JVM call itself. A client gets an instance from
 * FrsRemoteHome.create(). Every call takes the caller's UserSessionKey first and may throw
 * InvalidSessionKeyException. As with any EJB remote interface, arguments and results are passed
 * by value.
 */
package com.jalvinex.sf.server.api.frs;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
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

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBObject;

/**
 * Public interface to the Frs Service (remote interface: inter-JVM)
 *
 */
public interface FrsRemote extends EJBObject {
    /**
     * The published flag decides whether the new package appears in listPublishedPackages. A name
     * already used in the project gives ObjectAlreadyExistsException.
     */
    public PackageDO createPackage(UserSessionKey sessionKey, ProjectPath projectPath,
                                   String name, String title, String description, String notes, boolean published)
        throws ObjectAlreadyExistsException, InvalidNameException, InvalidSessionKeyException, RemoteException;

    /**
     * releaseDate is a plain String, so FrsLocal reports an invalid field value as
     * InvalidFieldValueException and a package path that does not exist as NoSuchObjectException.
     */
    public ReleaseDO createRelease(UserSessionKey sessionKey, FolderPath packagePath,
                                   String name, String title, String description, String releaseDate, String notes)
        throws ObjectAlreadyExistsException, InvalidNameException, NoSuchObjectException, InvalidFieldValueException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Takes no project path: it covers every project in which the caller has view permission.
     */
    public PackageList listPublishedPackages(UserSessionKey sessionKey)
        throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Addresses the release by ReleaseKey rather than by path, and declares no permission
     * exception.
     */
    public void incrementDownloadCount(UserSessionKey sessionKey, ReleaseKey releaseKey)
        throws InvalidSessionKeyException, RemoteException;

    public PackageList listPackages(UserSessionKey sessionKey, ProjectPath projectPath)
        throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Unlike the overload without a filter, this one can throw SearchQuerySyntaxException when the
     * filter holds a malformed query.
     */
    public PackageList listPackages(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns only the packages in the project that the caller monitors.
     */
    public PackageList listPackagesWithMonitoring(UserSessionKey sessionKey, ProjectPath projectPath)
        throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    public PackageList listPackagesWithMonitoring(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Per FrsLocal, a null filter fetches all releases; includeHidden also returns hidden ones.
     */
    public ReleaseList listReleases(UserSessionKey sessionKey, FolderPath packagePath, Filter filter, boolean includeHidden)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * The path names the release whose found or resolved artifacts are listed; each entry carries
     * its relation to that release.
     */
    public RelatedReleaseArtifactList listFoundOrResolvedArtifacts(UserSessionKey sessionKey,
                                                                   FolderPath packagePath,
                                                                   Filter filter)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    public ReleaseList listProjectReleases(UserSessionKey sessionKey, ProjectPath projectPath)
        throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Lists releases across the whole project rather than within a single package.
     */
    public ReleaseList listProjectReleases(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter, boolean includeHidden)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    public FrsFileList listFrsFiles(UserSessionKey sessionKey, FolderPath releasePath)
        throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Raw Map of String file names to FullDateTime values, so callers must cast each entry. It
     * stays cached until invalidateCachedProjectFrsFileLastestModDateMap removes it.
     */
    public Map getCachedProjectFrsFileLastestModDateMap(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Call this when the cached map above may be stale, so that the next get builds it again.
     */
    public void invalidateCachedProjectFrsFileLastestModDateMap(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    public FrsFileList listFrsFiles(UserSessionKey sessionKey, FolderPath releasePath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * The file contents are not sent in this call. They are referenced by contentsGuidKey, with
     * fileSize and checksumId describing them.
     */
    public FrsFileDO createFrsFile(UserSessionKey sessionKey, FolderPath releasePath,
                                   String name, String title, String description,
                                   String mimeType, long fileSize, GuidKey contentsGuidKey, String checksumId)
        throws ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    public PackageDO getPackageData(UserSessionKey sessionKey, FolderPath packagePath)
        throws InvalidSessionKeyException, RemoteException;

    public ReleaseDO getReleaseData(UserSessionKey sessionKey, FolderPath releasePath)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * With forceFetchData the release data is fetched even where the two-argument overload would
     * not need to.
     */
    public ReleaseDO getReleaseData(UserSessionKey sessionKey, FolderPath releasePath, boolean forceFetchData)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    public FrsFileDO getFrsFileData(UserSessionKey sessionKey, ItemPath fileItemPath)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Fails with RBACPermissionDeniedException when the caller lacks delete permission on the
     * package.
     */
    public void deletePackage(UserSessionKey sessionKey, FolderPath packagePath)
        throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    public void deleteRelease(UserSessionKey sessionKey, FolderPath releasePath)
        throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Unlike the package and release deletes, this declares no permission exception.
     */
    public void deleteFrsFile(UserSessionKey sessionKey, ItemPath fileItemPath)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * A VersionMismatchException means the version in frsFileData no longer matches the server's
     * version, so the caller must reread the file first. A name clash within the release gives
     * ObjectAlreadyExistsException.
     */
    public void setFrsFileData(UserSessionKey sessionKey, FrsFileDO frsFileData)
        throws ObjectAlreadyExistsException, NoSuchObjectException, VersionMismatchException, FieldValueLengthException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Uses the same version check as setFrsFileData, so pass in a PackageDO read from
     * getPackageData.
     */
    public void setPackageData(UserSessionKey sessionKey, PackageDO packageData)
        throws VersionMismatchException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * FieldException covers field names the release does not have, and InvalidFieldValueException
     * covers bad field contents.
     */
    public void setReleaseData(UserSessionKey sessionKey, ReleaseDO releaseData)
        throws VersionMismatchException, NoSuchObjectException, FieldException, InvalidFieldValueException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Looks up the release by project path and ReleaseKey rather than by release folder path.
     */
    public ArtifactList listArtifactsFound(UserSessionKey sessionKey, ProjectPath projectPath, ReleaseKey releaseKey)
        throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    public ArtifactList listArtifactsResolved(UserSessionKey sessionKey, ProjectPath projectPath, ReleaseKey releaseKey)
        throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * artifactTypes is a raw Set of the artifact types requested. SearchQuerySyntaxException comes
     * from a filter built on the server, and NoSuchObjectException means the project does not
     * exist.
     */
    public ArtifactList listPlannedArtifacts(UserSessionKey sessionKey,
                                             ProjectPath projectPath,
                                             ReleaseKey releaseKey,
                                             Set artifactTypes)
        throws RBACPermissionDeniedException, NoSuchObjectException, SearchQuerySyntaxException,
            InvalidSessionKeyException, RemoteException;
}
