package com.jalvinex.sf.server.apps.linkedapplication;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationDO;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationList;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.LinkedApplicationKey;
import com.jalvinex.sf.server.types.ProjectKey;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for the additional business methods for the
 * LinkedApplication package.
 */
public interface LinkedApplicationHelperLocal extends EJBLocalObject {

    /**
     * Enable the Link Application package for a project. This will create a top level app folder if it does not already
     * exist.
     * 
     * @param projectId
     *            which project to add the Link Applications too
     * @param rootFolderId
     *            the id of the folder to create the new application folder within
     */
    void enableApplication(ProjectKey projectId, FolderKey rootFolderId);

    /**
     * Return a <code>LinkedApplicationDO</code> for the newly created linked application.
     * 
     * @param projectId
     *            project to create the linked application in
     * @param title
     *            the title for the for new <code>LinkedApplication</code>.
     * @param applicationUrl
     *            web address of linked application
     * @param applicationType
     *            type of this linked application
     * @param iconData
     *            raw file data of the icon of the linked application
     * @param singleSignonEnabled
     *            flag indicating the enablement of single sign on feature
     * @return A <code>LinkedApplicationDO</code> for the newly created linked application.
     * @exception NoSuchObjectException
     *                An object that was expected to exist does not exist.
     * @exception ObjectAlreadyExistsException
     *                An object already exists with the same name.
     * @exception RBACPermissionDeniedException
     *                if the user does not have the requested permission on the given project.
     */
    LinkedApplicationDO createLinkedApplication(ProjectKey projectId, String title, String applicationUrl,
            String applicationType, StoredFileDO iconData, boolean singleSignonEnabled)
            throws NoSuchObjectException, ObjectAlreadyExistsException, RBACPermissionDeniedException;

    /**
     * Edits a LinkedApplication's data with the values in the passed in <code>LinkedApplicationDO</code>.
     * <code>LinkedApplicationKey</code> must be set in the DO.
     * <p>
     * This method will overwrite any data that exists in the database.
     * 
     * @param linkedApplicationDO
     *            <code>LinkedApplicationDO</code> with the new values
     * @param iconData
     *            raw file data of the linked application icon
     * @exception NoSuchObjectException
     *                LinkedApplication does not exist
     * @exception ObjectAlreadyExistsException
     *                attempting to set a name of a LinkedApplication that already exists
     * @exception VersionMismatchException
     *                LinkedApplication has been updated by another user.
     */
    void editLinkedApplicationData(LinkedApplicationDO linkedApplicationDO, StoredFileDO iconData)
            throws NoSuchObjectException, ObjectAlreadyExistsException, VersionMismatchException,
            FieldValueLengthException;

    /**
     * Get's all the data for a linked application and returns a DO representation.
     * 
     * @param linkedApplicationKey
     *            LinkedApplication key
     * @return LinkedApplicationDO
     * @throws NoSuchObjectException
     *             if the linked application does not exist.
     */
    LinkedApplicationDO getLinkedApplicationData(LinkedApplicationKey linkedApplicationKey)
            throws NoSuchObjectException;

    /**
     * Sets things in the database for this new LinkedApplicationDO. The LinkedApplication must already exist before
     * this method can be called.
     * 
     * @param linkedApplicationDO
     *            <code>LinkedApplicationDO</code> with the new values.
     * @param clearCache
     *            if true, clears the cache store for this object
     * @exception NoSuchObjectException
     *                LinkedApplication does not exist.
     * @exception VersionMismatchException
     *                LinkedApplication has been updated by another user.
     */
    void setLinkedApplicationData(LinkedApplicationDO linkedApplicationDO, boolean clearCache)
            throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException;

    /**
     * List the linked applications for a project.
     * 
     * @param projectId
     *            project id
     * @return list of Linked Applications
     * @exception RBACPermissionDeniedException
     *                user does not have the requested permission on the given project
     */
    LinkedApplicationList listLinkedApplications(ProjectKey projectId) throws RBACPermissionDeniedException;

    /**
     * Return the icon <code>StoredFileDO</code> for a <code>LinkedApplication</code>.
     * 
     * @param linkedApplicationKey
     *            LinkedApplication key
     * @return the icon data, or null if there is no icon
     * @throws NoSuchObjectException
     *             if the linked application does not exist.
     */
    StoredFileDO getLinkedApplicationIconData(LinkedApplicationKey linkedApplicationKey)
            throws NoSuchObjectException;

    /**
     * Calculates all the display orders for all the linked applications in a project of a linked application. This is
     * useful after linked applications are deleted as it ensures that display order starts at one and increments by one
     * for each linked application in the project.
     * 
     * @param projectId -
     *            which project to calculate the display order for it.
     * @throws NoSuchObjectException
     *             if a <code>LinkedApplicationLocal</code> does not exist.
     * @throws VersionMismatchException
     *             LinkedApplication has been updated by another user.
     * @throws RBACPermissionDeniedException
     *             user does not have the requested permission on the given project.
     */
    void calculateDisplayOrder(ProjectKey projectId) throws NoSuchObjectException, VersionMismatchException,
            RBACPermissionDeniedException;

    /**
     * Set the display order of linked applications for a project. Doing this in the EJB container manages transactions.
     * 
     * @param projectKey
     *            key to the project
     * @param linkedAppKeys
     *            array of linked application keys.
     */
    void setLinkedApplicationDisplayOrder(ProjectKey projectKey, LinkedApplicationKey[] linkedAppKeys);

    /**
     * Do file storage deletion and event firing before a <code>LinkedApplication</code> is deleted.
     * 
     * @param item
     *            must be an <code>LinkedApplication</code> (Instance of <code>LinkedApplicationLocal</code>).
     * @param projectDeleteContext
     *            flag indicating if this delete is happening in a project delete context
     */
    void prepareForDeleteLinkedApplication(Item item, boolean projectDeleteContext);
}
