/*
 * Declares the operations for packages, the releases inside a package and the files inside a
 * release: creating them, listing them with optional filters and subproject or subfolder scope,
 * reading and writing their data objects, deleting them, and listing artifacts tied to a release.
 * Packages are created and listed by ProjectPath, while releases and files are created, read and
 * deleted through the FolderPath or ItemPath of their parent. Every list method, and the package
 * and release deletes, declares RBACPermissionDeniedException, so callers must handle a permission
 * refusal.
 */
package com.jalvinex.sf.server.services.frs;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;

import java.util.Map;
import java.util.Set;

/**
 * FRS Service interface
 * <p>
 * 
 * There are two different ways of calling the FrsService which
 * need to be understood to use this service correctly:
 * <ol>
 * <li>Use the ProjectPath for listXXX, and createXXX methods</li>
 * <li>Use the FolderPath for listXXX, get, create and delete methods.</li>
 * </ol>
 */
public interface FrsService
{
    /**
     * Interface fields are implicitly public, static and final, so this is a compile-time constant
     * shared by every implementation and readable without an instance.
     */
    String SERVICE_NAME = "FrsService";

    /**
     * A package is placed by ProjectPath, not FolderPath; failure is reported through the two
     * checked exceptions, which callers must catch or rethrow.
     */
    PackageDO createPackage(ProjectPath projectPath, String name, String title, String description,
            String status, boolean monitored) throws ObjectAlreadyExistsException, InvalidNameException;

    /**
     * A release is created under its package's FolderPath, and custom field values arrive as one
     * XML string rather than typed values. NoSuchObjectException and InvalidFieldValueException
     * are declared on top of the two exceptions createPackage declares.
     */
    ReleaseDO createRelease(FolderPath folderPath, String title, String description, String maturity,
            String changeLog, String xmlCustomFieldValues) throws ObjectAlreadyExistsException,
        InvalidNameException, NoSuchObjectException, InvalidFieldValueException;

    /**
     * Unlike the other package listings, this one takes no project or folder argument.
     */
    PackageList listPublishedPackages() throws RBACPermissionDeniedException;

    /**
     * Identifies the release by ReleaseKey rather than by path, and declares no checked exception.
     */
    void incrementDownloadCount(ReleaseKey release);

    /**
     * Each listPackages and listPackagesWithMonitoring overload adds a Filter, and then an
     * includeSubprojects flag. Every list method here that takes a Filter also declares
     * SearchQuerySyntaxException, which the path-only forms do not.
     */
    PackageList listPackages(ProjectPath projectPath) throws RBACPermissionDeniedException;
    PackageList listPackages(ProjectPath projectPath, Filter filter) 
	    throws RBACPermissionDeniedException, SearchQuerySyntaxException;
    PackageList listPackages(ProjectPath projectPath, Filter filter, boolean includeSubprojects) 
	    throws RBACPermissionDeniedException, SearchQuerySyntaxException;
    PackageList listPackagesWithMonitoring(ProjectPath projectPath) 
	    throws RBACPermissionDeniedException;
    PackageList listPackagesWithMonitoring(ProjectPath projectPath, Filter filter) 
	    throws RBACPermissionDeniedException, SearchQuerySyntaxException;
    PackageList listPackagesWithMonitoring(ProjectPath projectPath, Filter filter, 
            boolean includeSubprojects) 
	    throws RBACPermissionDeniedException, SearchQuerySyntaxException;
    ReleaseList listReleases(FolderPath packagePath, Filter filter, boolean includeSubfolders)
	    throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    RelatedReleaseArtifactList listFoundOrResolvedArtifacts(FolderPath packagePath, Filter filter)
	    throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    ReleaseList listProjectReleases(ProjectPath projectPath) throws RBACPermissionDeniedException;

    ReleaseList listProjectReleases(ProjectPath projectPath, Filter filter,
            boolean includeSubprojects) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    FrsFileList listFrsFiles(FolderPath releasePath) throws RBACPermissionDeniedException;
    
    /**
     * Returns a raw Map, so the compiler checks neither key nor value types and callers must cast
     * what they read.
     */
    Map getCachedProjectFrsFileLastestModDateMap();
    
    void invalidateCachedProjectFrsFileLastestModDateMap();

    FrsFileList listFrsFiles(FolderPath releasePath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    FrsFileList listProjectFrsFiles(ProjectPath projectPath, Filter filter, boolean includeSubprojects)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * contentSize is a long, so sizes past the int range can be passed. Only
     * ObjectAlreadyExistsException is declared.
     */
    FrsFileDO createFrsFile(FolderPath releasePath, String title, String description, String mimeType,
            String fileType, long contentSize, GuidKey token, String fileName) throws ObjectAlreadyExistsException;

    PackageDO getPackageData(FolderPath packagePath);

    /**
     * Both getReleaseData forms declare NoSuchObjectException, whereas getPackageData and
     * getFrsFileData declare no checked exception; the one-argument form has no includeDeleted
     * flag.
     */
    ReleaseDO getReleaseData(FolderPath releasePath) throws NoSuchObjectException;

    ReleaseDO getReleaseData(FolderPath releasePath, boolean includeDeleted) throws NoSuchObjectException;

    FrsFileDO getFrsFileData(ItemPath itemPath);

    /**
     * Package and release deletion declare RBACPermissionDeniedException; deleteFrsFile declares
     * none.
     */
    void deletePackage(FolderPath packagePath) throws RBACPermissionDeniedException;

    void deleteRelease(FolderPath releasePath) throws RBACPermissionDeniedException;
    
    void deleteFrsFile(ItemPath itemPath);
    
    /**
     * The three setters take a whole data object instead of a path, and all declare
     * VersionMismatchException and NoSuchObjectException. This one also declares
     * ObjectAlreadyExistsException and FieldValueLengthException.
     */
    void setFrsFileData(FrsFileDO frsFileData) throws ObjectAlreadyExistsException, NoSuchObjectException, VersionMismatchException, FieldValueLengthException;

    /**
     * Overloads initialize(ServiceMetaData). This form takes a project key and its root folder
     * key, and declares no checked exception.
     */
    void initialize(ProjectKey projectKey, FolderKey projectRootFolderKey);

    void setPackageData(PackageDO packageData) throws VersionMismatchException, NoSuchObjectException ;

    void setReleaseData(ReleaseDO releaseData) throws VersionMismatchException, NoSuchObjectException, FieldException, InvalidFieldValueException;

    ArtifactList listArtifactsFound(ProjectPath projectPath, ReleaseKey release)
	    throws RBACPermissionDeniedException;
	    
    ArtifactList listArtifactsResolved(ProjectPath projectPath, ReleaseKey release)
	    throws RBACPermissionDeniedException;	    

    /**
     * artifactTypes is a raw Set, so its element type is unchecked. Although no Filter is passed,
     * SearchQuerySyntaxException is declared along with NoSuchObjectException.
     */
    ArtifactList listPlannedArtifacts(ProjectPath projectPath, ReleaseKey release,
            Set artifactTypes) throws RBACPermissionDeniedException, 
            NoSuchObjectException, SearchQuerySyntaxException;

    /**
     * Takes the same ServiceMetaData type as deinitialize, and both declare
     * SfApplicationException.
     */
    void initialize(ServiceMetaData metaData) throws SfApplicationException;

    void deinitialize(ServiceMetaData metaData) throws SfApplicationException;

}
