/*
 * Local EJB business interface through which callers in the same application reach
 * LinkedApplicationsBean; the container implements it and routes each call to the bean method of
 * the same name and parameters. It offers the same operations as LinkedApplications, with
 * InvalidSessionKeyException added to every throws clause, so setLinkedApplicationDisplayOrder
 * declares only that one. Instances come from LinkedApplicationsLocalHome.create.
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

import javax.ejb.EJBLocalObject;

/**
 * Extending EJBLocalObject also gives callers the standard local-object methods such as remove,
 * getEJBLocalHome and isIdentical.
 */
public interface LinkedApplicationsLocal extends EJBLocalObject
{
    /**
     * The icon file and single sign-on flag go along with title and URL; the created data object
     * is returned.
     */
    public LinkedApplicationDO createLinkedApplication(UserSessionKey sessionId, ProjectKey projectId, String title,
                                                      String applicationUrl, StoredFileDO stored, boolean singleSignOnEnabled)
        throws NoSuchObjectException, RBACPermissionDeniedException,
               ObjectAlreadyExistsException, InvalidSessionKeyException;

    public void editLinkedApplicationData(UserSessionKey sessionId, LinkedApplicationDO linkedApplication,
                                          StoredFileDO stored)
            throws NoSuchObjectException, ObjectAlreadyExistsException, VersionMismatchException,
                   FieldValueLengthException, InvalidSessionKeyException;

    public LinkedApplicationDO getLinkedApplicationData(UserSessionKey sessionId, LinkedApplicationKey linkedApplicationKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    public void setLinkedApplicationData(UserSessionKey sessionId, LinkedApplicationDO linkedApplication)
            throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException, InvalidSessionKeyException;

    public void deleteLinkedApplication(UserSessionKey sessionId, LinkedApplicationKey linkedApplicationKey)
            throws NoSuchObjectException, RBACPermissionDeniedException, VersionMismatchException, InvalidSessionKeyException;

    public LinkedApplicationList listLinkedApplications(UserSessionKey sessionId, ProjectKey projectKey)
            throws RBACPermissionDeniedException, InvalidSessionKeyException;

    public StoredFileDO getLinkedApplicationIconData(UserSessionKey sessionId, LinkedApplicationKey linkedApplicationKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Declares only InvalidSessionKeyException; the keys array is passed to the bean with the
     * project key.
     */
    public void setLinkedApplicationDisplayOrder(UserSessionKey sessionId, ProjectKey projectKey, LinkedApplicationKey[] linkedAppKeys)
            throws InvalidSessionKeyException;

    /**
     * Site-level creation takes an application type string instead of a project key and icon file.
     */
    public LinkedApplicationDO createSiteLinkedApplication(UserSessionKey sessionId, String title, String applicationUrl,
                                                           String applicationType, boolean singleSignOnEnabled)
        throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException, InvalidSessionKeyException;

    public LinkedApplicationList listSiteLinkedApplications(UserSessionKey sessionId) throws RBACPermissionDeniedException, InvalidSessionKeyException;

}
