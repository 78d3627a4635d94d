package com.jalvinex.sf.server.apps.sfmain.access;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.ProjectToolbarPreference;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Set;

import javax.ejb.EJBLocalObject;

/**
 * EJB local view of the access control helper. Overloads without a username check the current
 * user. Overloads that take a username throw InvalidUsernameException when the name is unknown.
 * The has* methods answer with a boolean. The check* methods return normally when access is
 * allowed and throw RBACPermissionDeniedException when it is not. The viewForTool and recurse
 * flags are passed through to the implementing bean.
 */
public interface AccessControlHelperLocal extends EJBLocalObject {

    /**
     * Verify if the user has VIEW permission on an object
     *
     * @param username
     * @param objectKey
     * @param viewForTool
     * @return permission to view the object
     * @throws InvalidUsernameException if username not found in database
     * @throws NoSuchObjectException    if the object does not exist
     */
    public boolean hasViewPermission(String username,
                                     ObjectKey objectKey,
                                     boolean viewForTool) throws InvalidUsernameException, NoSuchObjectException;

    /**
     * Verify if a user has VIEW permission on an object.
     *
     * @param username  the username of the user to be checked
     * @param objectKey the id of the object to be checked
     * @return whether user has permission to view object
     * @throws InvalidUsernameException thrown if username is not a valid username
     * @throws NoSuchObjectException    thrown if objectKey does not exist
     * @see #hasViewPermission(String, ObjectKey, boolean)
     */
    public boolean hasViewPermission(String username,
                                     ObjectKey objectKey) throws InvalidUsernameException, NoSuchObjectException;

    /**
     * Verify if current user has particular permission
     *
     * @param operation
     * @param projectPath
     * @param objectKey
     * @return permission
     */
    public boolean hasPermission(Operation operation,
                                 ProjectPath projectPath,
                                 ObjectKey objectKey);

    /**
     * Verify if current user has particular permission
     *
     * @param operation
     * @param projectPath
     * @param objectKey
     * @param recurse
     * @return permission
     */
    public boolean hasPermission(Operation operation,
                                 ProjectPath projectPath,
                                 ObjectKey objectKey,
                                 boolean recurse);

    /**
     * Verify if user has particular permission
     *
     * @param operation
     * @param username
     * @param objectKey
     * @param viewForTool
     * @return permission
     * @throws InvalidUsernameException
     */
    public boolean hasPermission(Operation operation,
                                 String username,
                                 ObjectKey objectKey,
                                 boolean viewForTool) throws InvalidUsernameException;

    /**
     * Verify if user has particular permission
     *
     * @param operation
     * @param username
     * @param objectKey
     * @return permission
     * @throws InvalidUsernameException
     */
    public boolean hasPermission(Operation operation,
                                 String username,
                                 ObjectKey objectKey) throws InvalidUsernameException;

    /**
     * Verify if the user has particular permission on an object
     *
     * @param operation
     * @param username
     * @param projectPath
     * @param objectKey
     * @return permission
     * @throws InvalidUsernameException if username not found in database
     */
    public boolean hasPermission(Operation operation,
                                 String username,
                                 ProjectPath projectPath,
                                 ObjectKey objectKey) throws InvalidUsernameException;

    /**
     * Verify if the user has particular permission on an object
     *
     * @param operation
     * @param username
     * @param projectPath
     * @param objectKey
     * @param viewForTool
     * @return permission
     * @throws InvalidUsernameException if username not found in database
     */
    public boolean hasPermission(Operation operation,
                                 String username,
                                 ProjectPath projectPath,
                                 ObjectKey objectKey,
                                 boolean viewForTool) throws InvalidUsernameException;

    /**
     * Check if the user is autohrized to perform the operation
     *
     * @param operation
     * @param username
     * @param projectPath
     * @param objectKey
     * @param viewForTool
     * @throws RBACPermissionDeniedException
     * @throws InvalidUsernameException
     */
    public void checkPermission(Operation operation,
                                String username,
                                ProjectPath projectPath,
                                ObjectKey objectKey,
                                boolean viewForTool)
            throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * Check if the user is autohrized to perform the operation
     *
     * @param operation
     * @param username
     * @param projectPath
     * @param objectKey
     * @throws RBACPermissionDeniedException
     * @throws InvalidUsernameException
     */
    public void checkPermission(Operation operation,
                                String username,
                                ProjectPath projectPath,
                                ObjectKey objectKey) throws RBACPermissionDeniedException, InvalidUsernameException;


    /**
     * Check if the user is autohrized to perform the operation
     *
     * @param operation
     * @param projectPath
     * @param objectKey
     * @throws RBACPermissionDeniedException
     */
    public void checkPermission(Operation operation,
                                ProjectPath projectPath,
                                ObjectKey objectKey) throws RBACPermissionDeniedException;

    /**
     * Check if the current user has permission to perform the operation by following a path to the target object.
     *
     * @param folderPath
     * @param operation
     * @throws RBACPermissionDeniedException
     */
    public void checkPermissionOnPath(FolderPath folderPath,
                                      Operation operation) throws RBACPermissionDeniedException;

    /**
     * Check if the user has permission to perform the operation by following a path to the target object.
     *
     * @param username
     * @param folderPath
     * @param operation
     * @throws RBACPermissionDeniedException
     * @throws InvalidUsernameException
     */
    public void checkPermissionOnPath(String username,
                                      FolderPath folderPath,
                                      Operation operation) throws RBACPermissionDeniedException, InvalidUsernameException;


    /**
     * Returns a set containing the visible project level toolbar buttons.
     * @param projectId  Id of project to get visible buttons
     * @param toolbar Indicates which toolbar you would like to get the buttons for.
     * @return Set of visible buttons
     * @throws NoSuchObjectException 
     */
    public Set getVisibleProjectButtonSet(ProjectKey projectId, ProjectToolbarPreference toolbar) throws NoSuchObjectException;

    /**
     * Check to see which Site Administration Tools the user can view.
     * @param userId
     * @return  Set of site admin tools user has permission to view.
     * @throws NoSuchObjectException
     */
    public Set getViewPermForAllSiteAdministrationTools(UserKey userId) throws NoSuchObjectException;
    
    /**
     * Send an email to notify users that the license is about to expire
     * @param numberOfDays the remaining days
     */
    public void sendExpirationNotificationEmail(int numberOfDays);
}
