/*
 * Exposes group operations as a service, and nearly every public method forwards to a group helper
 * local bean that is created on first use and then reused. Where the helper works on a group's
 * local object rather than its key, the key is first resolved through getGroupLocal. On start, the
 * service makes sure a group named "All Users" exists with the "system" user as a member, then
 * registers a group event listener with the event service. The helper references are kept in
 * instance fields, so every call on one service instance shares the same helpers. getGroupFullName
 * is the one method that reads the group entity through GroupUtil's local home instead of the
 * helper.
 */
package com.jalvinex.sf.server.apps.sfmain.group;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterAndCombiner;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.monitoring.MonitoringEventFilter;
import com.jalvinex.sf.server.apps.sfmain.user.UserHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.user.UserHelperUtil;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.group.Group;
import com.jalvinex.sf.server.services.group.GroupDO;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.group.GroupMemberList;
import com.jalvinex.sf.server.services.group.GroupMemberListFilter;
import com.jalvinex.sf.server.services.group.GroupService;
import com.jalvinex.sf.server.services.group.IlLegalGroupMemberAddException;
import com.jalvinex.sf.server.services.group.InvalidGroupnameException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.IllegalUserModificationException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public class GroupServiceImpl extends Service implements GroupService {

    private static Logger smLogger = Logger.getLogger(GroupServiceImpl.class);

    /**
     * Holds the listener registered in start so the service keeps a reference to it; it stays null
     * until start has run.
     */
    private GroupEventListener mEventListener = null;
    /**
     * Filled by getGroupHelper on first use; null means no helper has been created yet, and every
     * group call goes through this one instance afterwards.
     */
    private GroupHelperLocal mGroupHelperLocal = null;
    /**
     * Filled by getUserHelper; only createSystemGroup uses it, to read the "system" user's data.
     */
    private UserHelperLocal mUserHelperLocal = null;

    public GroupServiceImpl() {
    }

    /**
     * @see GroupService#start
     */
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {

        if (smLogger.isDebugEnabled()) {
            smLogger.debug("start() called");
        }

        /* Initialize system group */
        createSystemGroup();

        /* Get the event service and register for events */
        EventService eventService = ServiceUtil.getEventService();
        // Reached only if createSystemGroup did not throw, so a failure while setting up the
        // system group leaves no event listener registered.
        mEventListener = new GroupEventListener();
        // The listener supplies its own event filter, so the event service delivers only the
        // events that filter accepts.
        eventService.registerEventListener(mEventListener, mEventListener.getEventFilter());
    }


    /*---------------------------------------------------------------------------
       Perform operations on a Group
       ---------------------------------------------------------------------------*/

    public Group getGroupHandle(String fullName) throws InvalidGroupnameException {
        return getGroupHelper().getGroupHandle(fullName);
    }

    public Group getGroupHandle(GroupKey groupKey) throws NoSuchObjectException {
        return (getGroupHelper().getGroupHandle(groupKey));
    }


    /**
     * Looks the entity up by the key's GUID through the cached local home; a FinderException is
     * rethrown as NoSuchObjectException carrying that GUID, so callers see the same exception type
     * as the helper-based lookups.
     */
    public String getGroupFullName(GroupKey groupId) throws NoSuchObjectException {
        try {
            GroupLocal group = GroupUtil.localHome().findByPrimaryKey(groupId.getGuid());
            return group.getFullName();
        } catch (FinderException e) {
            throw new NoSuchObjectException(groupId.getGuid(), e);
        }
    }

    public GroupKey getGroupKey(Group group) {
        return (getGroupHelper().getGroupKey(group));
    }

    public GroupKey getGroupKey(String fullName) throws InvalidGroupnameException {
        return (getGroupHelper().getGroupKey(fullName));
    }

    public GroupDO getGroupData(String fullName) throws InvalidGroupnameException {
        return (getGroupHelper().getGroupData(fullName));
    }

    public GroupDO getGroupData(Group group) {
        return (getGroupHelper().getGroupData(group));
    }

    public GroupDO getGroupData(GroupKey groupId) throws NoSuchObjectException {
        return (getGroupHelper().getGroupData(groupId));
    }

    public void setGroupData(GroupDO groupDO) throws VersionMismatchException, InvalidGroupnameException, NameAlreadyExistsException, RBACPermissionDeniedException, NoSuchObjectException {
        getGroupHelper().setGroupData(groupDO);
    }

    /**
     * @param   fullName         Name of group to create
     * @param   description      Description of group to create
     *
     * @return  GroupDO          data of the group created
     *
     * @throws InvalidGroupnameException
     * @throws NameAlreadyExistsException
     * @throws RBACPermissionDeniedException - no permissions to create a group in a particular scope
     *
     * @see GroupService#createGroup(java.lang.String, java.lang.String)
     **/
    public GroupDO createGroup(String fullName, String description) throws InvalidGroupnameException, NameAlreadyExistsException, RBACPermissionDeniedException {
        return (getGroupHelper().createGroup(fullName, description));
    }

    public void deleteGroup(GroupKey groupId) throws NoSuchObjectException, RBACPermissionDeniedException, IllegalUserModificationException {
        getGroupHelper().deleteGroup(groupId);
    }

    public GroupList listGroups(Filter filter) throws SearchQuerySyntaxException {
        return (getGroupHelper().listGroups(filter));
    }

    /*---------------------------------------------------------------------------
      Perform operations on a group's members
      ---------------------------------------------------------------------------*/

    public boolean isGroupMember(GroupKey groupId, String username) throws NoSuchObjectException, InvalidUsernameException {
        // The key is resolved to the group's local object before the helper runs, so any
        // NoSuchObjectException from that lookup is raised before the username is looked at; the
        // other key-based member methods follow the same order.
        return (getGroupHelper().isGroupMember(getGroupLocal(groupId), username));
    }

    public boolean isGroupMember(GroupKey groupId, UserKey userKey) throws NoSuchObjectException {
        return (getGroupHelper().isGroupMember(getGroupLocal(groupId), userKey));
    }

    public void addGroupMember(GroupKey groupId, String username) throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException, IlLegalGroupMemberAddException {
        getGroupHelper().addGroupMember(getGroupLocal(groupId), username);
    }

    public void addGroupMembers(GroupKey groupId, List usernames) throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException, IlLegalGroupMemberAddException {
        getGroupHelper().addGroupMembers(getGroupLocal(groupId), usernames);
    }

    public void removeGroupMember(GroupKey groupId, String username) throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException {
        getGroupHelper().removeGroupMember(getGroupLocal(groupId), username);
    }

    public void removeGroupMembers(GroupKey groupId, List usernames) throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException {
        getGroupHelper().removeGroupMembers(getGroupLocal(groupId), usernames);
    }

    public void removeUserFromAllGroups(String username) throws InvalidUsernameException, RBACPermissionDeniedException {
        getGroupHelper().removeUserFromAllGroups(username);
    }

    public GroupMemberList getActiveGroupMembers(GroupKey groupId) throws NoSuchObjectException, RBACPermissionDeniedException {
        // Matches members whose status string equals the ACTIVE status value; because this filter
        // is built here rather than by the caller, a SearchQuerySyntaxException from it is treated
        // as a system error and rethrown unchecked.
        Filter activeFilter = StringFilter.newEqualsFilter(GroupMemberListFilter.STATUS, UserStatus.ACTIVE.getValue());

        try {
            return (getGroupHelper().getGroupMembers(getGroupLocal(groupId), activeFilter));
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }
    }

    public GroupMemberList getActiveGroupMembers(GroupKey groupId, Filter filter) throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException {
        Filter activeFilter = (StringFilter.newEqualsFilter(GroupMemberListFilter.STATUS, UserStatus.ACTIVE.getValue()));
        // The caller's filter and the active-status filter are combined with AND, so a member is
        // returned only if it passes both; unlike the one-argument form, syntax errors here reach
        // the caller as SearchQuerySyntaxException.
        FilterCombiner andCombiner = new FilterAndCombiner(new Filter[]{filter, activeFilter});
        return (getGroupHelper().getGroupMembers(getGroupLocal(groupId), andCombiner));
    }

    public GroupMemberList getGroupMembers(GroupKey groupId) throws NoSuchObjectException, RBACPermissionDeniedException {
        return (getGroupHelper().getGroupMembers(getGroupLocal(groupId)));
    }

    public GroupMemberList getGroupMembers(GroupKey groupId, Filter filter) throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException {
        return (getGroupHelper().getGroupMembers(getGroupLocal(groupId), filter));
    }

    public GroupList getUserGroups(String username) throws InvalidUsernameException {
        return (getGroupHelper().getUserGroups(username));
    }

    public GroupList getUserGroups(String username, Filter filter) throws InvalidUsernameException, SearchQuerySyntaxException {
        return (getGroupHelper().getUserGroups(username, filter));
    }


    /**
     * Return true if the group full name passed in is available
     * (not already present) else false.
     *
     * @param  fullName - full name of the group to check if present
     * @return true if the fullName is available.
     */
    public boolean groupAvailable(String fullName) {
        // Delegates to the helper's full-name availability check, so true means no group currently
        // has this full name.
        return (getGroupHelper().fullNameAvailable(fullName));
    }


    /**
     * Returns a mapping of projects to their associated groups.
     *
     * @return       map - a Map of projects and associated groups
     */
    public Map getProjectToGroupLookupMap() {
        return (getGroupHelper().getProjectToGroupLookupMap());
    }


    /**
     * @param  projectKey  a ProjectKey of a project for which you want to obtain a list of groups
     *                     that have admin permission on the specified project
     *
     * @return     a list of groups that have permission.
     *
     * @see com.jalvinex.sf.server.services.group.GroupService#getMemberGroupsWithAdminPermission(com.jalvinex.sf.server.types.ProjectKey)
     */
    public GroupList getMemberGroupsWithAdminPermission(ProjectKey projectKey) {
        // The helper returns the admin groups for the given project; this method adds nothing
        // beyond the call.
        return (getGroupHelper().getProjectsProjectAdminGroups(projectKey));
    }

    /*---------------------------------------------------------------------------
      Helper method - returns a handle to the Group helper instance
      ---------------------------------------------------------------------------*/

    private GroupHelperLocal getGroupHelper() {

        // Once a helper exists it is returned as is, so creation happens at most once per instance
        // unless an earlier create failed.
        if (mGroupHelperLocal != null) {
            return (mGroupHelperLocal);
        }

        try {
            // A CreateException is wrapped in the unchecked SfSystemException, so none of the
            // public methods has to declare it; the field stays null after a failure and the next
            // call tries again.
            mGroupHelperLocal = GroupHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }

        return (mGroupHelperLocal);
    }

    private UserHelperLocal getUserHelper() {

        // Same create-once pattern as getGroupHelper, applied to the user helper.
        if (mUserHelperLocal != null) {
            return (mUserHelperLocal);
        }

        try {
            mUserHelperLocal = UserHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }

        return (mUserHelperLocal);
    }

    private GroupLocal getGroupLocal(GroupKey groupKey) throws NoSuchObjectException {
        // Resolves through the helper rather than GroupUtil, so member operations use the helper's
        // lookup and its NoSuchObjectException.
        return (getGroupHelper().getGroupLocal(groupKey));
    }

    /**
     * Clears the group cache.
     */
    public void clearGroupCache() {
        getGroupHelper().clearGroupCache();
    }

    /* Create the system group if not present in the system */
    private void createSystemGroup() throws IlLegalGroupMemberAddException  {

        // Saves the current override value so the finally block can put it back whatever happens
        // during setup.
        boolean monitoringListener = MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.get();
        GroupHelperLocal groupHelper = null;
        try {
            // The override stays true for the existence check, the group creation and the member
            // add, and is reset only in finally.
            MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(true);
            groupHelper = getGroupHelper();

            /*
            * The default group (named "All Users") is created in case
            * it doesn't exist.
            */
            if (!groupHelper.groupExists("All Users")) {
                // The system user's data is read before the group is created; the username taken
                // from that UserDO is what gets added as the first member.
                UserDO userDO = getUserHelper().getUserData("system");

                GroupDO groupDO = groupHelper.createGroup("All Users",
                        "User group representing all users present in the system.");
                // createGroup returns only the data object, while addGroupMember needs the group's
                // local object, so the new group is looked up again by its key.
                GroupLocal groupMemberLocal = groupHelper.getGroupLocal(groupDO.key());
                groupHelper.addGroupMember(groupMemberLocal, userDO.getUsername());
            }
        }
        catch (NameAlreadyExistsException e) {
            throw new SfSystemException(e);
        }
        catch (RBACPermissionDeniedException e) {
            throw new SfSystemException(e);
        }
        catch (InvalidGroupnameException e) {
            throw new SfSystemException(e);
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
        finally {
            // Restoring in finally means an exception partway through setup cannot leave the
            // override set to true.
            MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(monitoringListener);
            // Clears only this local reference; the helper stays cached in mGroupHelperLocal for
            // later calls.
            groupHelper = null;
        }

    }
}
