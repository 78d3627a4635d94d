/*
 * Declares the remote business operations on linked applications that a client reaches over RMI
 * through an EJB object. Every method takes a session key first; project calls also take a
 * ProjectKey, while the site variants take none. Each method may throw RemoteException and
 * InvalidSessionKeyException, which the RMI stub in this package turns into unchecked exceptions
 * for its callers.
 */
package com.jalvinex.sf.server.api.linkedapplication;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationDO;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationList;
import com.jalvinex.sf.server.types.LinkedApplicationKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Access the functionality of a LinkedApplicationService, where Linked Applications
 * can be created for different SourceForge project.  This is the remote version,
 * intended for RMI invocation rather than for in-container invocation.
 */
public interface LinkedApplicationsRemote extends EJBObject {

    /**
     * Takes the project, title, URL, icon file and a single sign-on flag and returns the created
     * record; it declares missing-object, permission-denied and already-exists failures.
     */
    LinkedApplicationDO createLinkedApplication(UserSessionKey sessionKey,
            ProjectKey projectId, String title, String applicationUrl, StoredFileDO iconData,
            boolean isSingleSignonEnabled) throws
            NoSuchObjectException,
            RBACPermissionDeniedException,
            ObjectAlreadyExistsException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Writes the changes carried in the given data object together with its icon; unlike
     * setLinkedApplicationData it can also report ObjectAlreadyExistsException.
     */
    void editLinkedApplicationData(UserSessionKey key, LinkedApplicationDO user,
            StoredFileDO iconData) throws
            NoSuchObjectException,
            ObjectAlreadyExistsException,
            VersionMismatchException,
            FieldValueLengthException,
            InvalidSessionKeyException, RemoteException;

    LinkedApplicationDO getLinkedApplicationData(UserSessionKey key,
            LinkedApplicationKey linkedApplicationKey) throws
            NoSuchObjectException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Takes no icon argument, unlike editLinkedApplicationData, and declares no duplicate or
     * permission failures.
     */
    void setLinkedApplicationData(UserSessionKey key, LinkedApplicationDO linkedApplicationDO) throws
            NoSuchObjectException,
            VersionMismatchException,
            FieldValueLengthException,
            InvalidSessionKeyException, RemoteException;

    /**
     * The only single-record call here that declares both RBACPermissionDeniedException and
     * VersionMismatchException.
     */
    void deleteLinkedApplication(UserSessionKey key,
            LinkedApplicationKey linkedApplicationKey) throws
            NoSuchObjectException,
            RBACPermissionDeniedException,
            VersionMismatchException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Lists one project's applications; declares only permission, session and transport failures,
     * with no NoSuchObjectException.
     */
    LinkedApplicationList listLinkedApplications(UserSessionKey sessionKey,
            ProjectKey projectId) throws
            RBACPermissionDeniedException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Fetches the stored icon file apart from the record returned by getLinkedApplicationData.
     */
    StoredFileDO getLinkedApplicationIconData(UserSessionKey key,
            LinkedApplicationKey linkedApplicationKey) throws
            NoSuchObjectException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Takes the project and an array of keys in the wanted order; declares only session and
     * transport failures.
     */
    void setLinkedApplicationDisplayOrder(UserSessionKey key, ProjectKey projectId,
            LinkedApplicationKey[] orderedIds) throws InvalidSessionKeyException, RemoteException;

    /**
     * Site-level counterpart of createLinkedApplication: no project key and no icon, but an extra
     * applicationType string.
     */
    LinkedApplicationDO createSiteLinkedApplication(UserSessionKey sessionKey,
            String title, String applicationUrl, String applicationType,
            boolean isSingleSignonEnabled) throws NoSuchObjectException, RBACPermissionDeniedException,
            ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    LinkedApplicationList listSiteLinkedApplications(UserSessionKey sessionKey) throws
			RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;
}
