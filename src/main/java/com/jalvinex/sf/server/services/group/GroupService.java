package com.jalvinex.sf.server.services.group;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.IllegalUserModificationException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.List;
import java.util.Map;

/** A service that handles all group data. */
public interface GroupService {

    /** Service name. */
    public static final String SERVICE_NAME = "GroupService";


    /**
     * @return Handle to the existing group; null if no such group exists
     */
    public Group getGroupHandle(String groupName) throws InvalidGroupnameException;

    /**
     * Get handle to group
     *
     * @return handle to group
     * @throws NoSuchObjectException if group doesn't exist
     */
    public Group getGroupHandle(GroupKey groupKey) throws NoSuchObjectException;

    /**
     * Looks the group up by key, so an unknown key raises NoSuchObjectException rather than
     * returning null as getGroupHandle(String) does. The full name is one of the fields
     * setGroupData can change, so do not hold on to the result across updates.
     */
    public String getGroupFullName(GroupKey key) throws NoSuchObjectException;

    /**
     * Returns the key corresponding to the given group handle.
     *
     * @return The key.
     */
    public GroupKey getGroupKey(Group group);

    /**
     * Returns the key corresponding to the given group name.
     *
     * @return The key.
     */
    public GroupKey getGroupKey(String groupName) throws InvalidGroupnameException;

    /**
     * Gets group information when given the group's name
     *
     * @throws InvalidGroupnameException
     */
    public GroupDO getGroupData(String groupName) throws InvalidGroupnameException;

    /**
     * Gets group information when given a Group handle created with Group Service method getGroupHandle
     */
    public GroupDO getGroupData(Group group);

    /**
     * Gets group information when given the group key.
     *
     * @return A GroupDO object containing all the group data for the specified group.
     * @throws NoSuchObjectException If the group id is not found.
     */
    public GroupDO getGroupData(GroupKey groupKey) throws NoSuchObjectException;

    /**
     * Updates the group data represented by the GroupDO object. Updateable fields are full name, and description.
     *
     * @param groupData A GroupDO object containing group data to be updated.
     */
    public void setGroupData(GroupDO groupData) throws VersionMismatchException, InvalidGroupnameException,
            NameAlreadyExistsException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * @return created GroupDO
     */
    public GroupDO createGroup(String groupName, String description)
            throws InvalidGroupnameException, NameAlreadyExistsException, RBACPermissionDeniedException;

    /**
     * Deletes the specified group.
     *
     * @param groupKey key of group to delete.
     * @throws NoSuchObjectException If the group id is not found.
     */
    public void deleteGroup(GroupKey groupKey) throws NoSuchObjectException, RBACPermissionDeniedException,
            IllegalUserModificationException;

    /**
     * Returns a list of all groups that match the filter. To list all groups, specify <code>null</code> for the
     * filter.<br>
     *
     * @param filter Filter defining the search criteria.
     * @return List of groups.
     * @throws SearchQuerySyntaxException If the query syntax is invalid.
     */
    GroupList listGroups(Filter filter) throws SearchQuerySyntaxException;

    /**
     * Checks to see if a specified user is a member of the specified group.
     *
     * @param groupKey key of group to check in
     * @param username username of the user to check for
     * @return true if the user is a member of the group
     * @throws NoSuchObjectException If the group key is not found.
     * @throws InvalidUsernameException If user is not found.
     */
    public boolean isGroupMember(GroupKey groupKey, String username) throws NoSuchObjectException,
            InvalidUsernameException;

    /**
     * Checks to see if a specified user is a member of the specified group.
     *
     * @param groupKey key of group to check in
     * @param userKey  key of the user to check for
     * @return true if the user is a member of the group
     * @throws NoSuchObjectException If the group key is not found.
     */
    public boolean isGroupMember(GroupKey groupKey, UserKey userKey) throws NoSuchObjectException;

    /**
     * Adds a user to a group.
     *
     * @throws RBACPermissionDeniedException
     */
    public void addGroupMember(GroupKey groupKey, String username) throws NoSuchObjectException,
            InvalidUsernameException, RBACPermissionDeniedException, IlLegalGroupMemberAddException;

    /**
     * Adds a list of users to a group.
     *
     * @throws RBACPermissionDeniedException if you are not allowed to modify the specified group
     */
    public void addGroupMembers(GroupKey groupKey, List usernames) throws NoSuchObjectException,
            InvalidUsernameException, RBACPermissionDeniedException, IlLegalGroupMemberAddException;

    /**
     * Removes a user from a group.
     *
     * @throws RBACPermissionDeniedException
     */
    public void removeGroupMember(GroupKey groupKey, String username) throws NoSuchObjectException,
            InvalidUsernameException, RBACPermissionDeniedException;

    /**
     * Removes a list of users from a group.
     *
     * @throws RBACPermissionDeniedException If you are not allowed to modify the specified group.
     */
    public void removeGroupMembers(GroupKey groupKey, List usernames) throws NoSuchObjectException,
            InvalidUsernameException, RBACPermissionDeniedException;

    /**
     * Removes the specified user from all groups.
     *
     * @throws RBACPermissionDeniedException If you are not allowed to modify the specified group.
     */
    public void removeUserFromAllGroups(String username) throws InvalidUsernameException,
            RBACPermissionDeniedException;

    /**
     * Similar to getGroupMembers(GroupHandle), but only returns the active users. Active here means not soft-deleted.
     *
     * @param groupKey key of group to be queried
     * @throws NoSuchObjectException If the group handle doesn't exist.
     * @throws RBACPermissionDeniedException
     */
    public GroupMemberList getActiveGroupMembers(GroupKey groupKey) throws
            NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Combines the active-only rule of getActiveGroupMembers(GroupKey), which leaves out
     * soft-deleted users, with a filter. A filter with invalid query syntax raises
     * SearchQuerySyntaxException. An unknown group raises NoSuchObjectException, and a caller
     * without access raises RBACPermissionDeniedException.
     */
    public GroupMemberList getActiveGroupMembers(GroupKey groupKey, Filter filter)
            throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException;


    /**
     * Returns a list containing all members of a group.
     *
     * @throws RBACPermissionDeniedException
     */
    public GroupMemberList getGroupMembers(GroupKey groupKey) throws
            NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Returns a list containing all members of a group.
     *
     * @throws SearchQuerySyntaxException
     * @throws RBACPermissionDeniedException
     */
    public GroupMemberList getGroupMembers(GroupKey groupKey, Filter filter) throws
            SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * @throws InvalidUsernameException
     */
    public GroupList getUserGroups(String username) throws InvalidUsernameException;

    /**
     * @throws InvalidUsernameException
     * @throws SearchQuerySyntaxException
     */
    public GroupList getUserGroups(String username, Filter filter)
            throws InvalidUsernameException, SearchQuerySyntaxException;

    /**
     * @param groupName group name to test
     * @return true if the group name is not being used
     */
    public boolean groupAvailable(String groupName);

    /**
     * @return map from project to list of groups who have permission to administer project
     */
    public Map getProjectToGroupLookupMap();

    /**
     * @return list of groups who are members of the project group for this project
     */
    public GroupList getMemberGroupsWithAdminPermission(ProjectKey projectKey);

    /** Clears the group cache so that new DO objects are retrieved from the data layer.  */
    public void clearGroupCache();

    /**
     * Initializes the service.  This should not be called more than once (per server).
     *
     * @throws SfApplicationException
     */
    void initialize(ServiceMetaData smd) throws SfApplicationException;

    /**
     * Deinitializes the service.
     *
     * @throws SfApplicationException
     */
    void deinitialize(ServiceMetaData smd) throws SfApplicationException;

}
