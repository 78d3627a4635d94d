/*
 * Declares the service contract for linked applications, the entries kept per project plus a
 * site-wide set that is not tied to any project. Records travel as LinkedApplicationDO and are
 * addressed by LinkedApplicationKey, and icons can be handed over as a StoredFileDO. The checked
 * exceptions in each signature tell callers which failures to handle: a missing object, denied
 * permission, a duplicate, a stale version or an over-long field value. The initialize and
 * deinitialize pair receive ServiceMetaData for the service lifecycle.
 */
package com.jalvinex.sf.server.services.linkedapplication;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.LinkedApplicationKey;
import com.jalvinex.sf.server.types.ProjectKey;

public interface LinkedApplicationService {

    /**
     * Interface fields are implicitly public, static and final, so this name is a shared constant
     * rather than per-implementation state.
     */
    String SERVICE_NAME = "LinkedApplicationService";

    /**
     * Declares no checked exceptions, unlike the other project-scoped operations.
     */
    public void enableApplication(ProjectKey project, FolderKey folderkey);

    LinkedApplicationDO createLinkedApplication(ProjectKey projectKey, String urlPattern, String iconUrl,
                                                StoredFileDO iconFile, boolean browserSingleSignOn)
        throws NoSuchObjectException,
        RBACPermissionDeniedException,
        ObjectAlreadyExistsException;

    /**
     * Unlike setLinkedApplicationData, this also takes an icon file and may report
     * ObjectAlreadyExistsException.
     */
    void editLinkedApplicationData(LinkedApplicationDO linkedApplicationDO, StoredFileDO iconFile)
        throws NoSuchObjectException,
        ObjectAlreadyExistsException,
        VersionMismatchException,
        FieldValueLengthException;

    LinkedApplicationDO getLinkedApplicationData(LinkedApplicationKey key) throws NoSuchObjectException;

    void setLinkedApplicationData(LinkedApplicationDO data)
        throws NoSuchObjectException,
        VersionMismatchException,
        FieldValueLengthException;

    /**
     * Also declares VersionMismatchException, so callers must handle a stale record on delete.
     */
    void deleteLinkedApplication(LinkedApplicationKey key)
        throws NoSuchObjectException,
        RBACPermissionDeniedException,
        VersionMismatchException;

    LinkedApplicationList listLinkedApplications(ProjectKey projectKey)
        throws RBACPermissionDeniedException;

    StoredFileDO getLinkedApplicationIconData(LinkedApplicationKey key) throws NoSuchObjectException;

    /**
     * The final modifiers on these parameters do not bind implementations; the keys arrive as a
     * plain array.
     */
    void setLinkedApplicationDisplayOrder(final ProjectKey projectKey, final LinkedApplicationKey[] keys);

    /**
     * Apis for site linked applications
     */
    public LinkedApplicationDO createSiteLinkedApplication(String urlPattern,
                                                           String iconUrl,
                                                           String iconFile,
                                                           boolean browserSingleSignOn)
        throws NoSuchObjectException,
        RBACPermissionDeniedException,
        ObjectAlreadyExistsException;

    /**
     * Takes no project key, in contrast to listLinkedApplications.
     */
    public LinkedApplicationList listSiteLinkedApplications()
        throws RBACPermissionDeniedException;

    /**
     * Declared failure is SfApplicationException, the same type deinitialize declares.
     */
    public void initialize(ServiceMetaData metadata) throws SfApplicationException;

    public void deinitialize(ServiceMetaData metadata) throws SfApplicationException;
}
