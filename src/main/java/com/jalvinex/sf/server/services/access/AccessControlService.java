package com.jalvinex.sf.server.services.access;

import com.jalvinex.sf.common.InvalidSiteModeException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.apps.sfmain.access.ReadWriteStatus;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.CannotEditProjectAccessException;
import com.jalvinex.sf.server.services.access.rbac.InvalidResourceException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.access.rbac.RoleUserList;
import com.jalvinex.sf.server.services.authentication.SiteModeUnsetException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectToolbarPreference;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * The AccessControlService handles interactions with objects and users to determine whether permission is granted to
 * interact with the object. <p/> The AccessControlService handles two aspects of object security. First, it tracks
 * which users have been granted permission on what objects. Secondly, the AccessControlService is used to determine
 * whether a user has been granted permission.
 */
public interface AccessControlService {

    /**
     * The name of the service.
     */
    public static final String SERVICE_NAME = "AccessControlService";

    // License-related operations

    /**
     * Checks to see if the license has expired. In the context of this method, hasLicenseExpired means a flag is set
     * that says the license has expired. Call this method to find out if a license has expired or isLicenseValid to
     * find out if the license is valid.
     *
     * @return true if the flag is set that the license has expired, false otherwise
     * @see #markLicenseExpired
     * @see #isLicenseValid
     */
    public boolean hasLicenseExpired();

    /**
     * Checks to see if the license is valid. If no license exists, this method returns false. If a license exists, and
     * it is not expired, this method returns true. If a license exists, and it is expired, then this method returns
     * false. <strong>NOTE:</strong> This method does not check the license count (user count is checked in a different
     * method).
     *
     * @return true if a license exists and isn't expired, false otherwise
     * @see #hasLicenseExpired
     */
    public boolean isLicenseValid();

    /**
     * Gets the ReadWriteStatus instance. This determines what read/write mode the instance is in.
     *
     * @return the ReadWriteStatus instance
     */
    public ReadWriteStatus getReadWriteStatus();

    /**
     * Gets the number of days left in the license. If the license has expired, this will return a negative number.
     *
     * @return the number of days left in the license
     */
    public int getLicenseDaysRemaining();

    /**
     * Gets the number of days left in the license.
     *
     * @param gracePeriod flag indicating whether to include the grace period days in the returned number
     * @return the number of days left in the license
     */
    public int getLicenseDaysRemaining(boolean gracePeriod);

    /**
     * Marks the status of the license. True means the license has expired, false means the license is valid.
     *
     * @param licenseExpiredStatus true if the license has expired, false otherwise
     */
    public void markLicenseExpired(boolean licenseExpiredStatus);

    /**
     * Forces a recalculation of the expiration length of the license.
     */
    public void forceCalculateExpiration();

    /**
     * Gets the expiration date of the license.
     *
     * @return the expiration date of the license
     */
    public Date getExpirationDate();

    /**
     * Gets the user limit count for all licenses as a map with the keys being the site mode.
     *
     * @return the allowable user count in the license
     */
    public Map getUserLimit();

    /**
     * Gets the user limit count for the specified site mode.
     *
     * @param siteMode the site mode to get the license count for
     * @return the allowable user count in the license
     */
    public int getUserLimit(String siteMode);

    /**
     * Marks whether we need to calculate the user limit.
     */
    public void markNeedToCalculateUserLimit();

    /**
     * Sets the reached user limit debug mode.
     *
     * @param enabled true to enable debug mode, false to disable debug mode
     */
    public void setReachedUserLimitDebugMode(boolean enabled);

    /**
     * Returns true if the site has entered license restriction mode.
     *
     * @return true if it is entering license restriction mode, false otherwise
     */
    public boolean hasEnteredLicenseMode();

    /**
     * Returns true if the user is in SCM mode.
     *
     * @return true if the user is in SCM mode
     */
    public boolean isUserInScmMode();

    // Security-related operations

    /**
     * Gets the current site mode.
     *
     * @return the current site mode
     * @throws com.jalvinex.sf.server.services.authentication.SiteModeUnsetException if the site mode is not set
     * @see #setSiteMode
     */
    public String getSiteMode() throws SiteModeUnsetException;

    /**
     * Sets the site mode value.
     *
     * @param siteMode the site mode to save
     * @throws InvalidSiteModeException        if an invalid string is passed in instead of one of the types of site
     *                                         modes.
     * @throws RBACPermissionDeniedException   if the user does not have permission to change the site mode
     * @see #getSiteMode
     */
    public void setSiteMode(String siteMode) throws InvalidSiteModeException, RBACPermissionDeniedException;

    /**
     * Checks whether a user has permission to perform an operation on the resource. Helper methods are provided to make
     * permission checks easier.
     *
     * @param username    the name of the user to check permissions for
     * @param projectPath The project Path
     * @param operation   the operation the user is trying to perform
     * @param resource    the resource the user is trying to perform the operation on
     * @throws RBACPermissionDeniedException if the user failed a permission check
     * @throws InvalidUsernameException      if the username is invalid
     * @see #hasPermission(String, ProjectPath,Operation, Path)
     */
    public void checkPermission(String username, ProjectPath projectPath, Operation operation, Path resource)
            throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * Checks whether a user has permission to perform an operation on the resource.
     *
     * @param username     the name of the user to check permissions for
     * @param projectPath   the project Path
     * @param operation    the operation the user is trying to perform
     * @param resource     the resource the user is trying to perform the operation on
     * @param isInvokeById flag indicating whether we are invoking this method by ID
     * @throws RBACPermissionDeniedException if the user failed a permission check
     * @throws InvalidUsernameException      if the username is invalid
     */
    public void checkPermission(String username, ProjectPath projectPath, Operation operation, Path resource,
            boolean isInvokeById)
            throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * Checks permission for a user on an object with the specified operation.
     *
     * @param username         the name of the user to check the permission for
     * @param projectPath       the project Path
     * @param operation        the operation to check the user for
     * @param objectKey        the object to check on
     * @param includeSuperusers if superusers should be included in the user list or not
     * @throws RBACPermissionDeniedException if the user does not have permission
     * @throws InvalidUsernameException      if the username is invalid
     */
    public void checkPermission(String username, ProjectPath projectPath, Operation operation, ObjectKey objectKey,
            boolean includeSuperusers)
            throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * Determines if the current user has the specified permission on the object.
     *
     * @param projectPath       The project Path
     * @param operation         the operation to check
     * @param objectKey         the object to check on
     * @param includeSuperusers true if superusers should be included in the check, false otherwise
     * @return true if the current user has the permission, false otherwise
     */
    public boolean hasPermission(ProjectPath projectPath, Operation operation, ObjectKey objectKey,
            boolean includeSuperusers);

    /**
     * Checks if the current user has permission for this object key.
     *
     * @param projectPath The project Path
     * @param operation  the operation to check against
     * @param objectKey  the object key to check the operation on
     * @throws RBACPermissionDeniedException if the user does not have permission
     * @see #checkPermission(ProjectPath projectPath, Operation operation, Path resource)
     */
    public void checkPermission(ProjectPath projectPath, Operation operation, ObjectKey objectKey)
            throws RBACPermissionDeniedException;

    /**
     * Checks to see if the current user has permission on the resource.
     *
     * @param projectPath The project Path
     * @param operation  the operation to check if the user has the permission for
     * @param resource   the resource to check the operation for
     * @throws RBACPermissionDeniedException if the user does not have permission
     * @see #hasPermission(ProjectPath, Operation, Path, boolean)
     * @see #checkPermission(ProjectPath, Operation, ObjectKey)
     */
    public void checkPermission(ProjectPath projectPath, Operation operation, Path resource)
            throws RBACPermissionDeniedException;

    /**
     * Checks to see if the name has permission on the resource.
     *
     * @param username    the name to check the operation permissions against
     * @param projectPath The project Path
     * @param operation   the operation to check the user has permissions on
     * @param objectKey   the object key to check the user has permissions on
     * @throws RBACPermissionDeniedException if the user does not have permissions on the resource
     * @throws InvalidUsernameException      if the name is invalid
     * @see #checkPermission(String name, ProjectPath projectPath, Operation operation, Path resource)
     * @see #checkPermission(String name, ProjectPath projectPath, Operation operation , ObjectKey objectKey, boolean
     *      includeSuperusers)
     */
    public void checkPermission(String username, ProjectPath projectPath, Operation operation, ObjectKey objectKey)
            throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * Checks that the current user has permission to the operation for the given project or project group.
     *
     * @param projectPath The project Path
     * @param operation  the operation to check
     * @throws RBACPermissionDeniedException if the current user does not have permission to the operation for the
     *                                       given project or project group
     * @throws InvalidUsernameException      if the username is invalid
     */
    public void checkGeneralPermission(ProjectPath projectPath, Operation operation)
            throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * Checks if the specified user has permissions for the operation on the object.
     *
     * @param username  the name of the user to check the permission for
     * @param operation the operation to check the user for
     * @param objectKey the object to check on
     * @return true if the user has the specified permission on the object, false otherwise
     * @throws InvalidUsernameException if the username is invalid
     */
    public boolean hasPermission(String username, Operation operation, ObjectKey objectKey)
            throws InvalidUsernameException;

    /**
     * Checks if a user has a particular permission for a particular object.
     *
     * @param username         the name of the user to check permissions for
     * @param projectPath        The project Path
     * @param operation        the operation the user is trying to perform
     * @param objectKey        the object to check if the user has the permission for
     * @return true if the user has permission, false otherwise
     * @throws InvalidUsernameException if the username is invalid
     */
    public boolean hasPermission(String username, ProjectPath projectPath, Operation operation, ObjectKey objectKey)
            throws InvalidUsernameException;

    /**
     * Checks if the specified user has permission to do the specified operation on the resource.
     *
     * @param username          the name of the user to check permissions for
     * @param projectPath        The project Path
     * @param operation         the operation the user is trying to perform
     * @param resource          the resource the user is trying to perform the operation on
     * @return true if the user has the permission, false otherwise
     * @throws InvalidUsernameException if the username is invalid
     * @see #hasPermission(String, ProjectPath, Operation, ObjectKey)
     */
    public boolean hasPermission(String username, ProjectPath projectPath, Operation operation, Path resource)
            throws InvalidUsernameException;

    /**
     * Checks if the current user has the permissions to do the specified operation on the object.
     *
     * @param projectPath The project Path
     * @param operation  the operation the user is trying to perform
     * @param objectKey  the object key to check the user permissions for
     * @return true if the current user has the permission, false otherwise
     * @see #hasPermission(String, ProjectPath, Operation, ObjectKey)
     */
    public boolean hasPermission(ProjectPath projectPath, Operation operation, ObjectKey objectKey);

    /**
     * Checks if the current user has the permissions to do the specified operation on the resource.
     *
     * @param projectPath The project Path
     * @param operation  the operation the user is trying to perform
     * @param resource   the resource the user is trying to perform the operation on
     * @return true if this user has the specified permission on the resource, or false otherwise
     */
    public boolean hasPermission(ProjectPath projectPath, Operation operation, Path resource);

    /**
     * Determines if the current user has the specified permission on the resource.
     *
     * @param projectPath        The project Path
     * @param operation         the operation to check if the user has the permission for
     * @param resource          the resource to check if the user has permission on
     * @param includeSuperusers true if superusers should be included in the RBAC query, false otherwise
     * @return true if the user has necessary permission on the resource, or false otherwise
     */
    public boolean hasPermission(ProjectPath projectPath, Operation operation, Path resource, boolean includeSuperusers);

    /**
     * Checks whether the user may view the object.
     *
     * @param username  the name of the user to check permissions on
     * @param objectKey the object to check the user permissions on
     * @param includeSuperusers true if superusers should be included in the RBAC query, false otherwise
     * @return true if the user has permission, false otherwise
     * @throws NoSuchObjectException    if the object does not exist
     * @throws InvalidUsernameException if the username is invalid
     * @see #hasPermission(String name, Operation operation, ObjectKey objectKey)
     * @see #hasPermission(String name, ProjectPath projectPath, Operation operation, Path resource)
     */
    public boolean hasViewPermission(String username, ObjectKey objectKey,  boolean includeSuperusers)
            throws InvalidUsernameException, NoSuchObjectException;

    /**
     * Checks whether the user may view the object.
     *
     * @param username  the name of the user to check permissions on
     * @param objectKey the object to check the user permissions on
     * @return true if the user has permission, false otherwise
     * @throws NoSuchObjectException    if the object does not exist
     * @throws InvalidUsernameException if the username is invalid
     * @see #hasPermission(String name, Operation operation, ObjectKey objectKey)
     * @see #hasPermission(String name, ProjectPath projectPath, Operation operation, Path resource)
     */
    public boolean hasViewPermission(String username, ObjectKey objectKey)
            throws InvalidUsernameException, NoSuchObjectException;

    /**
     * Determines if the user has the general permission for the operation in the project.
     *
     * @param username    the name of the user who is doing the operation
     * @param projectPath The project Path
     * @param operation   the operation the user is trying to perform
     * @return true if the user has the permission, or false otherwise
     * @throws InvalidUsernameException if the username is not valid
     */
    public boolean hasGeneralPermission(String username, ProjectPath projectPath, Operation operation)
            throws InvalidUsernameException;

    /**
     * Determines if the current user has the general permission for the operation in the project.
     *
     * @param projectPath The project Path
     * @param operation   the operation the user is trying to perform
     * @return true if the current user has the permission, or false otherwise
     */
    public boolean hasGeneralPermission(ProjectPath projectPath, Operation operation);

    /**
     * Determines if the current user has the general permission for the operation in the project, ignoring the
     * license.
     *
     * @param projectPath The project Path
     * @param operation   the operation the user is trying to perform
     * @return true if the current user has the permission, or false otherwise
     */
    public boolean hasGeneralPermissionIgnoringLicense(ProjectPath projectPath, Operation operation);

    /**
     * Determines if the user has the permission on the resource.
     *
     * @param username      the name of the user who is doing the operation
     * @param projectPath    The project Path
     * @param operation     the operation the user is trying to perform
     * @param folderPath      the resource that the user is trying to operate
     * @return true if the user has the specified permission on the resource, or false otherwise
     * @throws InvalidUsernameException if the username is not valid
     */
    public boolean hasGeneralPermission(String username, ProjectPath projectPath, Operation operation, FolderPath folderPath)
            throws InvalidUsernameException;

    /**
     * Determines if the current user has the specified permission on the resource.
     *
     * @param projectPath    The project Path
     * @param operation     the operation the user is trying to perform
     * @param folderPath      the resource that the user is trying to operate
     * @return true if the current user has the specified permission on the resource, or false otherwise
     */
    public boolean hasGeneralPermission(ProjectPath projectPath, Operation operation, FolderPath folderPath);

    /**
     * Determines if a user has permission for the specifed operation in the Site Wide cluster.
     *
     * @param username  the name of the user to check the permissions for
     * @param operation the operation to check if the user has permission for
     * @return true if the user has permission for the operation on the object, or false otherwise
     * @throws InvalidUsernameException if the username is invalid
     */
    public boolean hasPermissionInSiteWideCluster(String username, Operation operation)
            throws InvalidUsernameException;

    /**
     * Checks for specific permission for each operation on the list.  Returns the permission they have.
     *
     * @param operations The operations to check for.
     * @return the Set of matching operations.
     */
    public Set hasPermissionsInSiteWideClusterIgnoringLicense(Operation operations[]);

    /**
     * Grants access to a particular object for the user. Helper methods are provided to make permissions more easily
     * granted.
     *
     * @param name       the name of the user to check permissions for
     * @param projectPath The project Path
     * @param operation  the operation to be performed on the object
     * @param resource   the object being accessed
     * @throws InvalidUsernameException   if the username is invalid
     * @throws ObjectAlreadyExistsException the permission has already been granted
     * @throws InvalidResourceException   if the resource string is invalid
     */
    public void grantAccess(String name, ProjectPath projectPath, Operation operation, Resource resource)
            throws InvalidUsernameException, ObjectAlreadyExistsException, InvalidResourceException;

    /**
     * Checks permissions against the specified resource path, which might or might not exist.
     *
     * @param username   the username of the user who is performing the operation
     * @param folderPath   the path of the folder or file for which to check permissions
     * @param operation  the operation that the user will perform
     * @throws RBACPermissionDeniedException if the user does not have permission
     * @throws InvalidUsernameException      if the username is invalid
     */
    public void checkPermissionOnPath(String username, FolderPath folderPath, Operation operation)
            throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * Checks permission on a project folder with the specified path for the current user.
     *
     * @param folderPath   the path of the folder to check
     * @param operation  the operation to check
     * @throws RBACPermissionDeniedException if the current user does not have permission
     */
    public void checkPermissionOnPath(FolderPath folderPath, Operation operation)
            throws RBACPermissionDeniedException;

    /**
     * Make the specified user project administrator.
     *
     * @param name The name of the user.
     * @param projectPath The Project path
     * @throws InvalidUsernameException      If the user is is not valid.
     * @throws ObjectAlreadyExistsException If the user is already a project admin
     */
    public void makeProjectAdmin(String name, ProjectPath projectPath)
            throws InvalidUsernameException, ObjectAlreadyExistsException;

    /**
     * Make the specified user project group administrator.
     *
     * @param name The name of the user
     * @param projectPath The Project path
     * @throws InvalidUsernameException   If the name is is not valid
     * @throws ObjectAlreadyExistsException If the user is already a group admin
     * @throws NoSuchObjectException        If the group cannot be found
     */
    public void makeProjectGroupAdmin(String name, ProjectPath projectPath)
            throws InvalidUsernameException, ObjectAlreadyExistsException, NoSuchObjectException;

    /**
     * Makes the specified user an administrator for the specified integrated application.
     *
     * @param name             the name of the user to make an administrator
     * @param projectPath       The Project path
     * @param applicationName the name of the application to make the user an administrator for
     * @param projectName     the project to add the user as an administrator to
     * @throws InvalidUsernameException if the username is not valid
     * @throws ObjectAlreadyExistsException if the user is already an administrator
     * @throws NoSuchObjectException if the application or project cannot be found
     */
    public void makeIntegratedAppAdmin(String name, ProjectPath projectPath, String applicationName, String projectName)
            throws ObjectAlreadyExistsException, InvalidUsernameException, NoSuchObjectException;

    /**
     * Remove the specified user as project group administrator.
     *
     * @param name The name of the user
     * @param projectPath The Project path
     * @throws InvalidUsernameException   If the name is is not valid
     * @throws NoSuchObjectException        If the group cannot be found
     */
    public void removeProjectGroupAdmin(String name, ProjectPath projectPath)
            throws InvalidUsernameException, NoSuchObjectException;

    /**
     * Gets the project group administrators for the specified project group.
     *
     * @param project The project group project
     * @return The list of administrators
     */
    public RoleUserList getProjectGroupAdmins(ProjectDO project);

    /**
     * Checks whether the specified user is an administrator of a project group
     *
     * @param name the name of the user to check for
     * @param projectKey the project key that they belong to
     * @return true if the user is an administrator, false otherwise
     */
    public boolean isUserProjectGroupAdmin(String name, ProjectKey projectKey);

    /**
     * Lists all the users having permission to perform the operation on a site wide level.
     *
     * @param operation the operation the users have a permission to
     * @return the list of users with permission
     */
    public UserList listUsersWithPermissionInSiteWideRole(Operation operation);

    /**
     * Lists all of the users within a cluster having permission to perform an operation on an object.
     *
     * @param objectKey          the object key with a cluster created for it
     * @param operation         the operation the user(s) have permission for
     * @param superusers        flag indicating if superusers should be included in the results
     * @param projectMembers     flag indicating if project members should be included in the results
     * @param assignedGroups    flag indicating if users in the assigned groups (and sub-groups) should be included in
     *                          the results
     * @param groupMembers      flag indicating if group members should be included in the results
     * @param planningFolderOnly flag indicating that the object is in a planning folder
     * @param includeInactiveGroupMembers flag indicating if inactive group members should be included in the results
     * @return the list of users in the cluster with permission, and the parts that have permission
     * @throws NoSuchObjectException if the object with the specified key does not exist
     */
    public UserList listUsersWithPermissionOnObject(ObjectKey objectKey, Operation operation, boolean superusers,
            boolean projectMembers,
            boolean assignedGroups,
            boolean groupMembers,
            boolean planningFolderOnly,
            boolean includeInactiveGroupMembers)
            throws NoSuchObjectException;

    /**
     * Lists all of the users within a cluster having permission to perform an operation on an object, filtered by the
     * specified filter.
     *
     * @param objectKey          the object key with a cluster created for it
     * @param operation         the operation the user(s) have permission for
     * @param filter            the filter object to filter the user list by
     * @param superusers        flag indicating if superusers should be included in the results
     * @param projectMembers     flag indicating if project members should be included in the results
     * @param assignedGroups    flag indicating if users in the assigned groups (and sub-groups) should be included in
     *                          the results
     * @param groupMembers      flag indicating if group members should be included in the results
     * @param planningFolderOnly flag indicating that the object is in a planning folder
     * @param includeInactiveGroupMembers flag indicating if inactive group members should be included in the results
     * @return the list of users in the cluster with permission, and the parts that have permission
     * @throws NoSuchObjectException      if the object with the specified key does not exist
     * @throws SearchQuerySyntaxException if there is an error in the search query syntax
     */
    public UserList listUsersWithPermissionOnObject(ObjectKey objectKey, Operation operation, Filter filter,
            boolean superusers,
            boolean projectMembers,
            boolean assignedGroups,
            boolean groupMembers,
            boolean planningFolderOnly,
            boolean includeInactiveGroupMembers)
            throws NoSuchObjectException, SearchQuerySyntaxException;

    /**
     * Lists all of the users within a cluster having permission to perform an operation on an object, filtered by the
     * specified filter, with pagination parameters.
     *
     * @param objectKey          the object key with a cluster created for it
     * @param operation         the operation the user(s) have permission for
     * @param filter            the filter object to filter the user list by
     * @param superusers        flag indicating if superusers should be included in the results
     * @param projectMembers     flag indicating if project members should be included in the results
     * @param assignedGroups    flag indicating if users in the assigned groups (and sub-groups) should be included in
     *                          the results
     * @param groupMembers      flag indicating if group members should be included in the results
     * @param planningFolderOnly flag indicating that the object is in a planning folder
     * @param includeInactiveGroupMembers flag indicating if inactive group members should be included in the results
     * @param startIndex        The first row to return (pagination parameter)
     * @param maxResults        The maximum number of results to return (pagination parameter)
     * @return the list of users in the cluster with permission, and the parts that have permission
     * @throws NoSuchObjectException      if the object with the specified key does not exist
     * @throws SearchQuerySyntaxException if there is an error in the search query syntax
     */
    public UserList listUsersWithPermissionOnObject(ObjectKey objectKey, Operation operation, Filter filter,
            boolean superusers,
            boolean projectMembers,
            boolean assignedGroups,
            boolean groupMembers,
            boolean planningFolderOnly,
            boolean includeInactiveGroupMembers, int startIndex,
            int maxResults) throws NoSuchObjectException, SearchQuerySyntaxException;


    /**
     * Lists all the groups having permission to perform the specified operation in a project.
     *
     * @param operation      the operation the group has permission for
     * @param projectPath    the project to check if the group has permission in
     * @param superusersOnly only include superusers
     * @return the list of groups having permission, and the operations they have permissions on
     */
    public GroupList listGroupsWithGeneralPermission(Operation operation, ProjectPath projectPath, boolean superusersOnly);

    /**
     * Lists all the groups having permission to perform the specified operation.
     *
     * @param operation the operation the group has permission for
     * @return the list of groups having permission
     */
    public GroupList listGroupsWithGeneralPermission(Operation operation);
     /**
     * Lists all users with a permission for an operation within a general cluster.
     *
     * @param operation         the operation that the user must have permission for
     * @param folderPath        the path of the object for which to list users with permissions on
     * @param filter            the filter to filter the users by
     * @param superusers        flag indicating whether superusers should be included in the list
     * @param includeInactiveUsers flag indicating whether inactivated users should be included in the list
     * @return The list of users have permission, and the operations they have permission for.
     * @throws SearchQuerySyntaxException if there is an error in the search query syntax
     * @throws NoSuchObjectException      if the specified path doesn't exist
     */
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(Operation operation, FolderPath folderPath,
            Filter filter, boolean superusers, boolean includeInactiveUsers)
            throws SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * This does the same thing as listUsersWithGeneralPermissionNoDefaultAccess above, but with pagination parameters.
     *
     * @param operation         the operation that the user must have permission for
     * @param folderPath        the path of the object for which to list users with permissions on
     * @param filter            the filter to filter the users by
     * @param superusers        flag indicating whether superusers should be included in the list
     * @param includeInactiveUsers flag indicating whether inactivated users should be included in the list
     * @param startIndex        The first row to return (pagination parameter)
     * @param maxResults        The maximum number of results to return (pagination parameter)
     * @return The list of users have permission, and the operations they have permission for.
     * @throws SearchQuerySyntaxException if there is an error in the search query syntax
     * @throws NoSuchObjectException      if the specified path doesn't exist
     */
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(Operation operation, FolderPath folderPath,
            Filter filter, boolean superusers,
            boolean includeInactiveUsers, int startIndex,
            int maxResults)
            throws SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * Operation-only form of listUsersWithGeneralPermissionNoDefaultAccess. It takes no folder
     * path, so the caller sets no scope, and it has no Filter, superusers or inactive-user flags.
     * It still declares SearchQuerySyntaxException, as the filtered forms do. The two-argument
     * form with a FolderPath declares nothing, so adding a path argument drops this checked
     * exception rather than adding NoSuchObjectException. Catch blocks have to change when a
     * caller switches between the two.
     */
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(Operation operation)
            throws SearchQuerySyntaxException;

    /**
     * Narrow form of listUsersWithGeneralPermissionNoDefaultAccess that takes only the operation
     * and the folder path. It has no Filter, no superusers flag and no includeInactiveUsers flag,
     * so the caller cannot choose those. It declares no checked exceptions, while the
     * five-argument form with the same path declares both SearchQuerySyntaxException and
     * NoSuchObjectException. Callers are therefore not made to handle a nonexistent path here. It
     * cannot be confused with the (Operation, FolderPath, String, String) overload, because Java
     * separates the two by argument count.
     */
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(Operation operation, FolderPath folderPath);

    /**
     * Lists all of the groups in the specified cluster having the specified operation as a permission.
     *
     * @param operation       The operation the groups should have a permission for
     * @param folderPath        The folder to look at permissions for (and it's children)
     * @param filter          The filter to filter the groups by
     * @param superusersOnly  Only include superusers
     * @return The list of groups having permission for specified objects, and the operations they have permission for.
     * @throws SearchQuerySyntaxException if there is an error in the search query syntax
     */
    public GroupList listGroupsWithGeneralPermission(Operation operation, FolderPath folderPath, Filter filter, boolean superusersOnly) throws SearchQuerySyntaxException;

    /**
     * Unfiltered form of listGroupsWithGeneralPermission over a folder path. Unlike the
     * four-argument form with a Filter, it declares no SearchQuerySyntaxException. A
     * three-argument overload also exists that takes a ProjectPath in place of the FolderPath,
     * with the same boolean after it. Java picks between the two at compile time from the declared
     * type of the second argument, not its runtime class. The boolean restricts the result to
     * superusers, matching superusersOnly on the other overloads.
     */
    public GroupList listGroupsWithGeneralPermission(Operation operation, FolderPath folderPath, boolean superuserOnly);

    /**
     * Lists all users with the specified operation for the specific objects.
     *
     * @param operation   the operation that the user must have permission for
     * @param projectPath the path to look at permissions for
     * @param firstName   the first name to filter the users by
     * @param lastName    the last name to filter the users by
     * @return the list of users having permission
     */
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(Operation operation, FolderPath projectPath,
            String firstName, String lastName);

    /**
     * Gets all of the possible permissions for the specified path, as defined by Pluggable services.
     *
     * @param path the path to get the permissions for
     * @return the array of permissions for the specified path
     */
    public String[] getPluggablePermissionsForProject(FolderPath path);

    // Intended for the query service to only use
    /**
     * This method is intended for the query service only.  Adds a permission check into the query.
     *
     * @param query         the query to add the permission check on
     * @param objectFields  the object field values to fetch permission check information from
     * @param condition     the condition to put the permission check into
     * @param projectPath    The project Path
     * @param username      the username
     * @param operation     the operation to check on
     * @throws RBACPermissionDeniedException If the user does not have permission
     * @throws InvalidUsernameException      If the username is invalid.
     */
    public void addPermissionCheckToQuery(Query query, AbstractFields objectFields, FieldElement condition,
            ProjectPath projectPath, String username,
            Operation operation)
            throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * This method is intended for the query service only.  Adds a permission check into the query.
     *
     * @param query         the query to add the permission check on
     * @param objectFields  the object field values to fetch permission check information from
     * @param condition     the condition to put the permission check into
     * @param username      the username
     * @param operation     the operation to check on
     * @throws RBACPermissionDeniedException If the user does not have permission
     * @throws InvalidUsernameException      If the username is invalid.
     */
    public void addPermissionCheckToQuery(Query query, AbstractFields objectFields, FieldElement condition, String username,
            Operation operation)
            throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * This method is intended for the query service only.  Adds a permission check into the query.
     *
     * @param query        the query to add the permission check on
     * @param objectFields the object field values to fetch permission check information from
     * @param condition    the condition to put the permission check into
     * @param username     the username
     * @param operation    the operation to check on
     * @param includeSuperusers superuser flag
     * @throws RBACPermissionDeniedException If the user does not have permission
     * @throws InvalidUsernameException      If the username is invalid.
     */
    public void addPermissionCheckToQuery(Query query, AbstractFields objectFields, FieldElement condition, String username,
            Operation operation, boolean includeSuperusers)
            throws RBACPermissionDeniedException, InvalidUsernameException;


    /**
     * This method is intended for the query service only.  Adds a permission check into the query.
     *
     * @param query              the query to add the permission check on
     * @param objectFields       the object field values to fetch permission check information from
     * @param condition          the condition to put the permission check into
     * @param projectPath          The project Path
     * @param username           the username
     * @param operation          the operation to check on
     * @param includeSuperusers flag indicating that superusers should be included in the permission check
     * @throws RBACPermissionDeniedException If the user does not have permission
     * @throws InvalidUsernameException      If the username is invalid.
     */
    public void addPermissionCheckToQuery(Query query, AbstractFields objectFields, FieldElement condition,
            ProjectPath projectPath, String username, Operation operation, boolean includeSuperusers)
            throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * This method is intended for the query service only.  Adds a permission check into the query.
     *
     * @param query              the query to add the permission check on
     * @param objectFields       the object field values to fetch permission check information from
     * @param condition          the condition to put the permission check into
     * @param projectPaths        The array of Project Paths
     * @param username           the username
     * @param operation          the operation to check on
     * @param includeSuperusers flag indicating that superusers should be included in the permission check
     * @throws RBACPermissionDeniedException If the user does not have permission
     */
    public void addPermissionCheckToQuery(Query query, AbstractFields objectFields, FieldElement condition,
            ProjectPath[] projectPaths, String username,
            Operation operation, boolean includeSuperusers)
            throws RBACPermissionDeniedException;


    /**
     * This method is intended for the query service only.  Adds a permission check into the query for the current
     * user.
     *
     * @param query         The query to add to.
     * @param objectFields  The object fields to examine.
     * @param condition     The condition to add onto.
     * @param projectPaths   The projectPaths to limit the examined projects to.
     * @param operation     The operation to check for.
     * @throws RBACPermissionDeniedException If the user does not have permission
     */
    public void addPermissionCheckToQuery(Query query, AbstractFields objectFields, FieldElement condition,
            ProjectPath[] projectPaths,
            Operation operation)
            throws RBACPermissionDeniedException;


    /**
     * This method is intended for the query service only.  Adds a permission check into the query for the current
     * user.
     *
     * @param query         The query to add to.
     * @param objectFields  The object fields to examine.
     * @param condition     The condition to add the permission check onto.
     * @param projectPath    The Project Path
     * @param operation     The operation to check for.
     * @throws RBACPermissionDeniedException If the user does not have permission
     */
    public void addPermissionCheckToQuery(Query query, AbstractFields objectFields, FieldElement condition,
            ProjectPath projectPath, Operation operation)
            throws RBACPermissionDeniedException;

    /**
     * This method is intended for the query service only.  Adds a permission check into the query for the current
     * user.
     *
     * @param query         The query to add to.
     * @param objectFields  The object fields to examine.
     * @param condition     The condition to add the permission check onto.
     * @param operation     The operation to check for.
     * @throws RBACPermissionDeniedException If the user does not have permission
     */
    public void addPermissionCheckToQuery(Query query, AbstractFields objectFields, FieldElement condition,
            Operation operation)
            throws RBACPermissionDeniedException;

    /**
     * Makes the specified project private.
     *
     * @param projectKey the project to make private
     *
     * @throws NoSuchObjectException if the project does not exist
     * @throws CannotEditProjectAccessException
     *                               if the project access cannot be edited
     */
    public void makeProjectPrivate(ProjectKey projectKey)
            throws NoSuchObjectException, CannotEditProjectAccessException;

    /**
     * Makes the specified project public.
     *
     * @param projectKey the project to make public
     *
     * @throws NoSuchObjectException if the project does not exist
     * @throws CannotEditProjectAccessException
     *                               if the project access cannot be edited
     */
    public void makeProjectPublic(ProjectKey projectKey)
            throws NoSuchObjectException, CannotEditProjectAccessException;

    /**
     * Makes the specified project a gated community.
     *
     * @param projectKey the project to make a gated community
     *
     * @throws NoSuchObjectException if the project does not exist
     * @throws CannotEditProjectAccessException
     *                               if the project access cannot be edited
     */
    public void makeProjectGatedCommunity(ProjectKey projectKey)
            throws NoSuchObjectException, CannotEditProjectAccessException;

    /**
     * Initializes the access level of the specified project.
     *
     * @param projectKey the project to calculate the permissions for
     * @throws NoSuchObjectException if the project does not exist
     */
    public void initializeProjectAccessLevel(ProjectKey projectKey) throws NoSuchObjectException;

    /**
     * Gets the access level of the specified project.
     *
     * @param projectKey the project key
     * @return the access level of the project
     */
    public Integer getProjectAccessLevel(ProjectKey projectKey);

    /**
     * Lists users with access to a particular object.
     *
     * @param projectKey The Project key
     * @param object The object key
     * @param resource The path to limit the check to
     * @param operation The operation to check
     * @return The list of users
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *          If the project doesn't exist
     */
    public UserList listUsersWithAccess(ProjectKey projectKey, ObjectKey object, FolderPath resource, Operation operation)
            throws NoSuchObjectException;


    /**
     * Adds a result cap and a Filter to the four-argument listUsersWithAccess. projectKey, object,
     * resource and operation keep the same positions and meanings through the whole chain. The
     * interface gives no meaning to a zero or negative maxResults. The four-argument form takes no
     * cap at all, so switching from it to this one can limit how many users come back. The Filter
     * type matches the one the filtered listUsersWithPermissionOnObject takes, but this overload
     * declares only NoSuchObjectException, so callers have no SearchQuerySyntaxException to catch
     * here. This form gives no choice about inactive users; the next overload adds
     * includeInactiveUsers.
     */
    public UserList listUsersWithAccess(ProjectKey projectKey, ObjectKey object, FolderPath resource, Operation operation,
            int maxResults, Filter filter) throws NoSuchObjectException;

    /**
     * Same as the previous overload plus includeInactiveUsers, placed after the Filter. The
     * shorter forms give the caller no say over inactive users. In listUsersWithPermissionOnObject
     * the corresponding flag is includeInactiveGroupMembers and sits before any paging arguments.
     * In listUsersWithGeneralPermissionNoDefaultAccess, includeInactiveUsers also follows the
     * Filter but comes after the superusers flag. Boolean arguments are positional, so a
     * transposed flag compiles without complaint.
     */
    public UserList listUsersWithAccess(ProjectKey projectKey, ObjectKey object, FolderPath resource, Operation operation,
            int maxResults, Filter filter, boolean includeInactiveUsers) throws NoSuchObjectException;

    public UserList listUsersWithAccess(ProjectKey projectKey, ObjectKey object, FolderPath resource, Operation operation,
            int maxResults, Filter filter, boolean includeInactiveUsers, int startIndex, int pageSize)
            throws NoSuchObjectException;

    /**
     * Gets the enumerated visibility of a project.
     *
     * @param projectKey the project key
     * @param folderPath   the place in the project
     * @param operation  the operation to check
     * @return An enumerated value that indicates what the visibility is.
     */
    public Integer getObjectVisibility(ProjectKey projectKey, FolderPath folderPath, Operation operation);

    /**
     * Enables the usage of the resource cache.
     */
    public void enableUserResourceCache();

    /**
     * Disables the usage of the resource cache.
     */
    public void disableUserResourceCache();

    /**
     * Gets the current size (number of elements) of the cache.
     *
     * @return the size of the cache.
     */
    public int getUserResourceCacheSize();

    /**
     * Gets the maximum size of the user resource cache.
     *
     * @return the maximum size of the cache
     */
    public int getUserResourceCacheMaxSize();

    /**
     * Flag indicating whether the cache is enabled or not.
     *
     * @return true if the cache is enabled false otherwise
     */
    public boolean isUserResourceCachingEnabled();

    /**
     * Clears the user resource cache.
     */
    public void clearUserResourceCache();

    /**
     * Sets the maximum size of the user resource cache.
     *
     * @param size the new size of the cache
     */
    public void setUserResourceCacheMaximumSize(int size);

    /**
     * Gets some statistics regarding the cache.
     *
     * @return the map of cache statistics
     */
    public Map getUserResourceCacheStatistics();

    /**
     * Sends a notification email for when the license is about to expire.
     *
     * @param daysUntilExpiration the number of days left on the license
     */
    public void sendExpirationNotificationEmail(int daysUntilExpiration);

    /**
     * Gets the Set of visible buttons for this project button bar.
     *
     * @param projectKey the project key
     * @param preference the preference
     * @return the Set of toolbar button names
     * @throws NoSuchObjectException if the user or project cannot be found
     */
    public Set getVisibleProjectButtonSet(ProjectKey projectKey, ProjectToolbarPreference preference)
            throws NoSuchObjectException;

    /**
     * Returns all of the Site Administration tools, and checks whether the user can see each one.
     *
     * @param userKey the user key
     * @return the Set of Site Administration tools
     * @throws NoSuchObjectException if the user cannot be found
     */
    public Set getViewPermForAllSiteAdministrationTools(UserKey userKey) throws NoSuchObjectException;

    /**
     * Flushes the visible project buttons cache for the specified project key.
     *
     * @param projectKey the project key
     */
    public void flushVisibleProjectButtonsCache(ProjectKey projectKey);

    // LAYER BASE METHODS //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Initializes the service instance based on the application's startup metadata.
     *
     * @param metaData the service startup metadata
     * @throws com.jalvinex.sf.common.SfApplicationException
     *          if there was an error initializing the service
     */
    public void initialize(ServiceMetaData metaData) throws SfApplicationException;

    /**
     * Removes any held references to external resources.
     *
     * @param metaData the service shutdown metadata
     * @throws com.jalvinex.sf.common.SfApplicationException
     *          if there was an error deinitializing the service
     */
    public void deinitialize(ServiceMetaData metaData) throws SfApplicationException;
}
