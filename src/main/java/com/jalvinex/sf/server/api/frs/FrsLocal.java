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

import java.util.Map;
import java.util.Set;

import javax.ejb.EJBLocalObject;

/**
 * Public interface to the Frs Service (Local interface: intra-JVM)
 *
 */
public interface FrsLocal extends EJBLocalObject {
    /**
     * Creates a package in the specified project.
     *
     * @param sessionKey requestor session key
     * @param projectPath the full path of the project in which to create the package
     * @param name the name for the new package
     * @param title the title for the package
     * @param description the description for the package
     * @param notes the notes for the package
     * @param published whether the package is published or not
     * @return PackageDO data object representing the package created.
     * @throws ObjectAlreadyExistsException if the package name is already used in the project
     * @throws InvalidNameException if the specified name has incorrect format or invalid characters
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public PackageDO createPackage(UserSessionKey sessionKey, ProjectPath projectPath,
                                   String name, String title, String description, String notes, boolean published)
        throws ObjectAlreadyExistsException, InvalidNameException, InvalidSessionKeyException;

    /**
     * Creates a release in the specified package.
     *
     * @param sessionKey requestor session key
     * @param packagePath the full path of the package in which to create the release
     * @param name the name for the release
     * @param title the title for the release
     * @param description the description for the release
     * @param releaseDate the date for the release
     * @param notes the notes for the release
     * @return ReleaseDO data object representing the release created.
     * @throws ObjectAlreadyExistsException if the release name is already used in the package
     * @throws InvalidNameException if the specified name has incorrect format or invalid characters
     * @throws NoSuchObjectException if the intended package does not exist
     * @throws InvalidSessionKeyException if the specified session key is invalid
     * @throws InvalidFieldValueException if any of the field value contents are invalid
     */
    public ReleaseDO createRelease(UserSessionKey sessionKey, FolderPath packagePath,
                                   String name, String title, String description, String releaseDate, String notes)
        throws ObjectAlreadyExistsException, InvalidNameException, NoSuchObjectException, InvalidFieldValueException,
            InvalidSessionKeyException;

    /**
     * Get a list of published packages within projects that the current user has view permission for.
     *
     * @param sessionKey requestor session key
     * @return PackageList containing the list of published packages
     * @throws RBACPermissionDeniedException if the specified user does not have view permission for packages in the specified area.
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public PackageList listPublishedPackages(UserSessionKey sessionKey)
        throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Increment the download count of the specified release.
     *
     * @param sessionKey requestor session key
     * @param releaseKey the key of the release to increment the download count
     * @throws  InvalidSessionKeyException if the specified session key is invalid
     */
    public void incrementDownloadCount(UserSessionKey sessionKey, ReleaseKey releaseKey)
        throws InvalidSessionKeyException;

    /**
     * Get a list of packages within the specified project.
     *
     * @param sessionKey requestor session key
     * @param projectPath the full path of the project to list the packages
     * @return PackageList containing the list of packages
     * @throws RBACPermissionDeniedException if the specified user does not have view permission for packages in the specified area.
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public PackageList listPackages(UserSessionKey sessionKey, ProjectPath projectPath)
        throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Get a filtered list of packages within the specified project.
     *
     * @param sessionKey requestor session key
     * @param projectPath the full path of the project to list the packages
     * @param filter describing the filter to use when fetching the packages
     * @return PackageList containing the list of packages
     * @throws RBACPermissionDeniedException if the specified user does not have view permission for packages in the specified area.
     * @throws InvalidSessionKeyException if the specified session key is invalid
     * @throws SearchQuerySyntaxException if the filter contains malformed query syntax
     */
    public PackageList listPackages(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Get a list of packages monitored by the current user, within the specified project.
     *
     * @param sessionKey requestor session key
     * @param projectPath the full path of the project to list the packages
     * @return PackageList containing the list of packages
     * @throws RBACPermissionDeniedException if the specified user does not have view permission for packages in the specified area.
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public PackageList listPackagesWithMonitoring(UserSessionKey sessionKey, ProjectPath projectPath)
        throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Get a filtered list of packages being monitored by current user within the specified project.
     *
     * @param sessionKey requestor session key
     * @param projectPath the full path of the project to list the packages
     * @param filter a filter to use when fetching the packages
     * @return PackageList containing the list of packages
     * @throws RBACPermissionDeniedException if the specified user does not have view permission for packages in the specified area.
     * @throws InvalidSessionKeyException if the specified session key is invalid
     * @throws SearchQuerySyntaxException if the filter contains malformed query syntax
     */
    public PackageList listPackagesWithMonitoring(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Get a list of releases within the specified package.
     *
     * @param sessionKey requestor session key
     * @param packagePath the full path of the package to list the releases
     * @param filter a filter to use when fetching the package (null result in fetching all releases)
     * @param includeHidden whether to also include hidden releases
     * @return ReleaseList containing the list of packages
     * @throws RBACPermissionDeniedException if the specified user does not have view permission for releases in the specified package.
     * @throws InvalidSessionKeyException if the specified session key is invalid
     * @throws SearchQuerySyntaxException if the filter contains malformed query syntax
     */
    public ReleaseList listReleases(UserSessionKey sessionKey, FolderPath packagePath, Filter filter, boolean includeHidden)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Get a list of a artifacts found or resolved by the release for the specified release.
     * Provides the relation for the found or resolved artifacts.
     *
     * @param sessionKey requestor session key
     * @param releasePath the full path of the release to list the artifacts
     * @param filter a filter to use when querying for the artifacts
     * @return ArtifactList containing the list of resolved artifacts
     * @throws RBACPermissionDeniedException if the specified user does not have view permission for tracker artifacts in the specified area.
     * @throws InvalidSessionKeyException if the specified session key is invalid
     * @throws SearchQuerySyntaxException if the filter contains malformed query syntax
     */
    public RelatedReleaseArtifactList listFoundOrResolvedArtifacts(UserSessionKey sessionKey,
                                                                   FolderPath releasePath,
                                                                   Filter filter)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Get a list of all releases within the specified project.
     *
     * @param sessionKey requestor session key
     * @return ReleaseList containing the list of all releases
     * @throws RBACPermissionDeniedException if the specified user does not have view permission for releases within the specified project
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public ReleaseList listProjectReleases(UserSessionKey sessionKey, ProjectPath projectPath)
        throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Get a filtered list of releases within the specified project.
     *
     * @param sessionKey requestor session key
     * @param projectPath the full path of the project to list the releases from
     * @param filter a filter to use when fetching the releases
     * @param includeHidden whether to also include hidden releases
     * @return ReleaseList containing the list of releases
     * @throws RBACPermissionDeniedException if the specified user does not have view permission for releases in the specified package.
     * @throws InvalidSessionKeyException if the specified session key is invalid
     * @throws SearchQuerySyntaxException if the filter contains malformed query syntax
     */
    public ReleaseList listProjectReleases(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter, boolean includeHidden)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Get a list of file within the specified release.
     *
     * @param sessionKey requestor session key
     * @param releasePath the full path of the release to list the files
     * @return FrsFileList containing the list of files
     * @throws RBACPermissionDeniedException if the specified user does not have view permission for files in the specified release.
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public FrsFileList listFrsFiles(UserSessionKey sessionKey, FolderPath releasePath)
        throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Generates a <code>Map</code> of FRS file names (<code>String</code>) to the most recent modification
     * datetime (<code>FullDateTime</code>).
     *
     * @param sessionKey UserSession key with read priviledge on the project
     * @return map of <code>String</code> file names to <code>FullDateTime</code> latest modification datetimes
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public Map getCachedProjectFrsFileLastestModDateMap(UserSessionKey sessionKey) 
        throws InvalidSessionKeyException;

    /**
     * Invalidates (removes) the <code>Map</code> that is generated by the method
     * {@link #getCachedProjectFrsFileLastestModDateMap(UserSessionKey)}.
     *
     * @param sessionKey UserSession key with read priviledge on the project
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public void invalidateCachedProjectFrsFileLastestModDateMap(UserSessionKey sessionKey) 
        throws InvalidSessionKeyException;

    /**
     * Get a filtered list of files within the specified release.
     *
     * @param sessionKey requestor session key
     * @param releasePath the full path of the release to list the files
     * @param filter a filter to use when fetching the files
     * @return FrsFileList containing the list of files
     * @throws RBACPermissionDeniedException if the specified user does not have view permission for files in the specified release.
     * @throws InvalidSessionKeyException if the specified session key is invalid
     * @throws SearchQuerySyntaxException if the filter contains malformed query syntax
     */
    public FrsFileList listFrsFiles(UserSessionKey sessionKey, FolderPath releasePath, Filter filter)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Creates a file in the specified release.
     *
     * @param sessionKey requestor session key
     * @param releasePath the full path of the release in which to create the file
     * @param name the name for the file
     * @param title the title for the file
     * @param description the description for the file
     * @param mimeType the MIME type for the file
     * @param fileSize the file size
     * @param contentsGuidKey the guid pointing to the file contents
     * @param checksumId the checksum ID for the file
     * @return FrsFileDO data object representing the file created.
     * @throws ObjectAlreadyExistsException if the file name is already used in the release
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public FrsFileDO createFrsFile(UserSessionKey sessionKey, FolderPath releasePath,
                                   String name, String title, String description,
                                   String mimeType, long fileSize, GuidKey contentsGuidKey, String checksumId)
        throws ObjectAlreadyExistsException, InvalidSessionKeyException;

    /**
     * Get the data object for the specified package.
     *
     * @param sessionKey requestor session key
     * @param packagePath the full path of the package to get
     * @return PackageDO data object representing the specified package
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public PackageDO getPackageData(UserSessionKey sessionKey, FolderPath packagePath)
        throws InvalidSessionKeyException;

    /**
     * Get the data object for the specified release.
     *
     * @param sessionKey requestor session key
     * @param releasePath the full path of the release to get
     * @return ReleaseDO data object representing the specified release
     * @throws NoSuchObjectException if the specified release does not exist
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public ReleaseDO getReleaseData(UserSessionKey sessionKey, FolderPath releasePath)
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Get the data object for the specified release.
     *
     * @param sessionKey requestor session key
     * @param releasePath the full path of the release to get
     * @return ReleaseDO data object representing the specified release
     * @throws NoSuchObjectException if the specified release does not exist
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public ReleaseDO getReleaseData(UserSessionKey sessionKey, FolderPath releasePath, boolean forceFetchData)
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Get the data object for the specified file.
     *
     * @param sessionKey requestor session key
     * @param fileItemPath the full path of the file to get
     * @return FrsFileDO data object representing the file
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public FrsFileDO getFrsFileData(UserSessionKey sessionKey, ItemPath fileItemPath)
        throws InvalidSessionKeyException;

    /**
     * Delete the specified package.
     *
     * @param sessionKey requestor session key
     * @param packagePath the full path of the package to delete
     * @throws RBACPermissionDeniedException if the specified user does not have delete permission for the specified package.
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public void deletePackage(UserSessionKey sessionKey, FolderPath packagePath)
        throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Delete the specified release.
     *
     * @param sessionKey requestor session key
     * @param releasePath the full path of the release to delete
     * @throws RBACPermissionDeniedException if the specified user does not have delete permission for release in the specified package.
     * @throws InvalidSessionKeyException if the specified session key is invalid 
     */
    public void deleteRelease(UserSessionKey sessionKey, FolderPath releasePath)
        throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Delete the specified file.
     *
     * @param sessionKey requestor session key
     * @param fileItemPath the full path of the file to delete
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public void deleteFrsFile(UserSessionKey sessionKey, ItemPath fileItemPath)
        throws InvalidSessionKeyException;

    /**
     * Modify the specified file.
     *
     * @param sessionKey requestor session key
     * @param frsFileData the new file information
     * @throws ObjectAlreadyExistsException if the file name is already used in the parent release
     * @throws NoSuchObjectException if the intended file item wasn't found in the system
     * @throws VersionMismatchException if the specified version does not match with the server's version
     * @throws FieldValueLengthException if any of the field values is too long
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public void setFrsFileData(UserSessionKey sessionKey, FrsFileDO frsFileData)
        throws ObjectAlreadyExistsException, NoSuchObjectException, VersionMismatchException, FieldValueLengthException,
            InvalidSessionKeyException;

    /**
     * Modify the specified package.
     *
     * @param sessionKey requestor session key
     * @param packageData the new package information
     * @throws VersionMismatchException if the specified version does not match with the server's version
     * @throws NoSuchObjectException if the intended package wasn't found in the system
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public void setPackageData(UserSessionKey sessionKey, PackageDO packageData)
        throws VersionMismatchException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Modify the specified release.
     *
     * @param sessionKey requestor session key
     * @param releaseData the new release information
     * @throws FieldException if any of the field name does not exist for the release
     * @throws VersionMismatchException if the specified version does not match with the server's version
     * @throws NoSuchObjectException if the intended release wasn't found in the system
     * @throws InvalidSessionKeyException if the specified session key is invalid
     * @throws InvalidFieldValueException if any of the field value contents are invalid
     */
    public void setReleaseData(UserSessionKey sessionKey, ReleaseDO releaseData)
        throws VersionMismatchException, NoSuchObjectException, FieldException, InvalidFieldValueException,
            InvalidSessionKeyException;

    /**
     * Get a list of a artifacts found by the release for the specified release.
     *
     * @param sessionKey requestor session key
     * @param projectPath the full path of the project of the release
     * @param releaseKey the key of the release to list the artifacts
     * @return ArtifactList containing the list of found artifacts
     * @throws RBACPermissionDeniedException if the specified user does not have view permission for tracker artifacts in the specified area.
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public ArtifactList listArtifactsFound(UserSessionKey sessionKey, ProjectPath projectPath, ReleaseKey releaseKey)
        throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Get a list of a artifacts resolved by the release for the specified release.
     *
     * @param sessionKey requestor session key
     * @param projectPath the full path of the project of the release
     * @param releaseKey the key of the release to list the artifacts
     * @return ArtifactList containing the list of resolved artifacts
     * @throws RBACPermissionDeniedException if the specified user does not have view permission for tracker artifacts in the specified area.
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public ArtifactList listArtifactsResolved(UserSessionKey sessionKey, ProjectPath projectPath, ReleaseKey releaseKey)
        throws RBACPermissionDeniedException, InvalidSessionKeyException;
    
    /**
     * Get a list of artifacts planned for the specified release.
     *
     * @param sessionKey requestor session key
     * @param projectPath the full path of the project to list the artifacts
     * @param releaseKey the key of the release to list the artifacts
     * @param artifactTypes the set of artifact types being requested
     * @return ArtifactList containing the list of planned artifacts
     * @throws RBACPermissionDeniedException if the specified user does not have view permission for tracker artifacts in the specified area.
     * @throws NoSuchObjectException if the project does not exist
     * @throws SearchQuerySyntaxException if a generated filter is malformed
     * @throws InvalidSessionKeyException if the specified session key is invalid
     */
    public ArtifactList listPlannedArtifacts(UserSessionKey sessionKey,
                                             ProjectPath projectPath,
                                             ReleaseKey releaseKey,
                                             Set artifactTypes)
        throws RBACPermissionDeniedException, NoSuchObjectException, SearchQuerySyntaxException, InvalidSessionKeyException;
}
