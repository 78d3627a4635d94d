package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.frs.FrsFileDO;
import com.jalvinex.sf.server.services.frs.PackageDO;
import com.jalvinex.sf.server.services.frs.ReleaseDO;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the FRS helper session bean, obtained through FrsHelperLocalHome.create().
 * Packages are created under a project path, releases under a package path and files under a
 * release path, and later reads and deletes take those paths. The set...Data methods write back a
 * whole data object and may throw VersionMismatchException and NoSuchObjectException.
 * getReleaseData alone takes an includeDeletedObjects flag and declares NoSuchObjectException.
 * getPackageData and getFrsFileData declare no checked exception. deletePackage and deleteRelease
 * declare RBACPermissionDeniedException, but deleteFrsFile and the prepareForDelete methods do
 * not. FrsApplicationManager passes its projectDeleteContext flag as the boolean of each
 * prepareForDelete method. createFrsFile takes the stored file key as a GuidKey plus the file name
 * and size, and declares only ObjectAlreadyExistsException. copyApplicationFolders copies FRS
 * folders from a source project to a target project.
 */
public interface FrsHelperLocal extends EJBLocalObject
{

    /**
     * @param projectKey ProjectKey
     * @param rootProjectKey FolderKey
     */
    void initialize(ProjectKey projectKey, FolderKey rootProjectKey);

    /**
     * @param projectPath ProjectPath
     * @param name String
     * @param title String
     * @param description String
     * @param notes String
     * @param active boolean
     * @return PackageDO
     * @exception ObjectAlreadyExistsException
     * @exception InvalidNameException
     */
    PackageDO createPackage(ProjectPath projectPath, String name, String title, String description, String notes, boolean active)
        throws ObjectAlreadyExistsException, InvalidNameException;

    /**
     * @param packagePath FolderPath
     * @param name String
     * @param title String
     * @param description String
     * @param notes String
     * @param status String
     * @return ReleaseDO
     * @exception ObjectAlreadyExistsException
     * @exception InvalidNameException
     * @exception NoSuchObjectException
     * @exception InvalidFieldValueException
     */
    ReleaseDO createRelease(FolderPath packagePath, String name, String title, String description, String notes, String status)
        throws ObjectAlreadyExistsException, InvalidNameException, NoSuchObjectException, InvalidFieldValueException;

    /**
     * @param releasePath The release path used to find the release this method creates the frsfile in.
     * @param name String
     * @param title String
     * @param description String
     * @param filename String
     * @param size long
     * @param storedFileKey GuidKey
     * @param status String
     * @return The frsFileDo recently created
     * @exception ObjectAlreadyExistsException
     */
    FrsFileDO createFrsFile(FolderPath releasePath, String name, String title, String description, String filename, long size, GuidKey storedFileKey, String status)
        throws ObjectAlreadyExistsException;

    /**
     * @param packagePath FolderPath
     * @return PackageDO
     */
    PackageDO getPackageData(FolderPath packagePath);

    /**
     * @param releasePath FolderPath
     * @param includeDeletedObjects boolean
     * @return ReleaseDO
     * @exception NoSuchObjectException
     */
    ReleaseDO getReleaseData(FolderPath releasePath, boolean includeDeletedObjects)
        throws NoSuchObjectException;

    /**
     * @param releaseKey ReleaseKey
     */
    void incrementDownloadCount(ReleaseKey releaseKey);

    /**
     * @param frsFilePath ItemPath
     * @return FrsFileDO
     */
    FrsFileDO getFrsFileData(ItemPath frsFilePath);


    /**
     * @param frsFileDO FrsFileDO
     * @exception ObjectAlreadyExistsException
     * @exception NoSuchObjectException
     * @exception VersionMismatchException
     * @exception FieldValueLengthException
     */
    void setFrsFileData(FrsFileDO frsFileDO)
        throws ObjectAlreadyExistsException, NoSuchObjectException, VersionMismatchException, FieldValueLengthException;

    /**
     * @param packageDO PackageDO
     * @exception NoSuchObjectException
     * @exception VersionMismatchException
     */
    void setPackageData(PackageDO packageDO)
        throws NoSuchObjectException, VersionMismatchException;


    /**
     * @param releaseDO ReleaseDO
     * @exception NoSuchObjectException
     * @exception VersionMismatchException
     * @exception FieldException
     * @exception InvalidFieldValueException
     */
    void setReleaseData(ReleaseDO releaseDO)
        throws NoSuchObjectException, VersionMismatchException, FieldException, InvalidFieldValueException;


    /**
     * @param sourceProjectKey ProjectKey
     * @param targetProjectKey ProjectKey
     * @exception RBACPermissionDeniedException
     * @exception NoSuchObjectException
     */
    void copyApplicationFolders(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
        throws RBACPermissionDeniedException, NoSuchObjectException;


    /**
     * @param packagePath FolderPath
     * @exception RBACPermissionDeniedException
     */
    void deletePackage(FolderPath packagePath)
        throws RBACPermissionDeniedException;


    /**
     * @param path FolderPath of the release
     * @exception RBACPermissionDeniedException
     */
    void deleteRelease(FolderPath path)
        throws RBACPermissionDeniedException;

    /**
     * @param path ItemPath
     */
    void deleteFrsFile(ItemPath path);


    /**
     * @param packagePath FolderPath
     * @param projectSweep boolean
     */
    void prepareForDeletePackage(FolderPath packagePath, boolean projectSweep);


    /**
     * @param releasePath FolderPath
     * @param prepareForDeleteProject boolean
     * @exception NoSuchObjectException
     */
    void prepareForDeleteRelease(FolderPath releasePath, boolean prepareForDeleteProject)
        throws NoSuchObjectException;


    /**
     * @param frsFileItem Item
     * @param projectSweep boolean
     */
    void prepareForDeleteFrsFile(Item frsFileItem, boolean projectSweep);

}
