/*
 * Declares the linked-application operations as a plain Java interface: create, read, edit,
 * replace, delete, list and reorder the applications linked to a project, read an application's
 * icon file, and create or list site-level ones. Every method takes a UserSessionKey first,
 * followed by keys, data objects or plain strings. Unlike LinkedApplicationsLocal, none of its
 * methods lists InvalidSessionKeyException, and setLinkedApplicationDisplayOrder declares no
 * checked exception at all.
 */
package com.jalvinex.sf.server.api.linkedapplication;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationDO;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationList;
import com.jalvinex.sf.server.types.LinkedApplicationKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

public interface LinkedApplications {

    /**
     * Creates an application under the project named by projectId from a title, URL, icon file and
     * single sign-on flag, and returns the resulting data object; ObjectAlreadyExistsException is
     * part of its contract.
     */
    public LinkedApplicationDO createLinkedApplication(UserSessionKey sessionId, ProjectKey projectId, String title,
                                                       String applicationUrl, StoredFileDO stored, final boolean singleSignOnEnabled)
            throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException;

    /**
     * Takes both the edited data object and a StoredFileDO, whereas setLinkedApplicationData takes
     * only the data object; both declare VersionMismatchException and FieldValueLengthException.
     */
    public void editLinkedApplicationData(UserSessionKey sessionId, LinkedApplicationDO linkedApplication, StoredFileDO stored)
            throws NoSuchObjectException, ObjectAlreadyExistsException, VersionMismatchException,
            FieldValueLengthException;

    public LinkedApplicationDO getLinkedApplicationData(UserSessionKey sessionId,
                                                        LinkedApplicationKey linkedApplicationKey)
            throws NoSuchObjectException;

    public void setLinkedApplicationData(UserSessionKey sessionId, LinkedApplicationDO linkedApplication)
            throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException;

    public void deleteLinkedApplication(UserSessionKey sessionId, LinkedApplicationKey linkedApplicationKey)
            throws NoSuchObjectException, RBACPermissionDeniedException, VersionMismatchException;

    public LinkedApplicationList listLinkedApplications(UserSessionKey sessionId, ProjectKey projectKey)
            throws RBACPermissionDeniedException;

    /**
     * Returns the icon as a StoredFileDO, the same type that createLinkedApplication and
     * editLinkedApplicationData accept.
     */
    public StoredFileDO getLinkedApplicationIconData(UserSessionKey sessionId, LinkedApplicationKey linkedApplicationKey)
            throws NoSuchObjectException;

    /**
     * Receives the project key with an array of application keys and declares no checked
     * exception.
     */
    public void setLinkedApplicationDisplayOrder(final UserSessionKey sessionId, final ProjectKey projectKey,
                                                 final LinkedApplicationKey[] linkedApplicationKeys);

    /*
     * These methods only create or list site
     * linked applications.
     */
    public LinkedApplicationDO createSiteLinkedApplication(UserSessionKey sessionId, String title,
                                                           String applicationUrl, String applicationType,
                                                           final boolean singleSignOnEnabled)
            throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException;

    /**
     * Takes only the session key, with no project key, unlike listLinkedApplications.
     */
    public LinkedApplicationList listSiteLinkedApplications(UserSessionKey sessionId)
            throws RBACPermissionDeniedException;
}
