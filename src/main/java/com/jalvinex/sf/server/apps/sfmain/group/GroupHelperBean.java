package com.jalvinex.sf.server.apps.sfmain.group;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.GroupFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.GroupEvent;
import com.jalvinex.sf.server.services.event.GroupMembershipEvent;
import com.jalvinex.sf.server.services.group.Group;
import com.jalvinex.sf.server.services.group.GroupDO;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.group.GroupMemberList;
import com.jalvinex.sf.server.services.group.GroupMemberRow;
import com.jalvinex.sf.server.services.group.IlLegalGroupMemberAddException;
import com.jalvinex.sf.server.services.group.InvalidGroupnameException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.IllegalUserModificationException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.GroupType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

import org.apache.commons.lang.StringUtils;

/**
 * Session bean for group lookup, create/update/delete, membership and group queries. Every
 * permission check here is made against the root project path, so it needs site-wide rights rather
 * than rights in a single project.
 */
public abstract class GroupHelperBean implements SessionBean {
    // -------------------
    // Finders / handles
    // -------------------

    public Group getGroupHandle(String fullName) throws InvalidGroupnameException {
        GroupLocal group;
        try {
            group = GroupUtil.localHome().findByGroupFullName(fullName);
        } catch (FinderException e) {
            throw new InvalidGroupnameException(fullName);
        }
        // A group marked deleted is reported as an unknown name, the same as one that was never
        // created.
        if (group.getDeleted()) {
            throw new InvalidGroupnameException(fullName);
        }
        return group;
    }

    public Group getGroupHandle(GroupKey groupKey) throws NoSuchObjectException {
        return getGroupLocal(groupKey);
    }

    /**
     * Return the internal group EJB matching a specified group key.
     * 
     * @param groupKey
     *            a non-null group key
     * @return the found group
     * @throws NoSuchObjectException
     *             if the specified group key does not specify an existing group
     */
    public GroupLocal getGroupLocal(GroupKey groupKey) throws NoSuchObjectException {
        GroupLocal group;
        try {
            group = GroupUtil.localHome().findByPrimaryKey(groupKey.getGuid());
        } catch (FinderException e) {
            throw new NoSuchObjectException(groupKey.getGuid(), e);
        }
        // Marked-deleted groups are reported as missing, as if the key did not exist.
        if (group.getDeleted()) {
            throw new NoSuchObjectException(groupKey.getGuid());
        }
        return group;
    }

    /**
     * The group must be a GroupLocal; any other Group implementation fails the cast.
     */
    public GroupKey getGroupKey(Group group) {
        GroupLocal groupLocal = (GroupLocal) group;
        return groupLocal.key();
    }

    public GroupKey getGroupKey(String fullName) throws InvalidGroupnameException {
        GroupLocal groupLocal = (GroupLocal) this.getGroupHandle(fullName);
        return groupLocal.key();
    }

    // ------------------
    // Data access
    // ------------------

    public GroupDO getGroupData(String fullName) throws InvalidGroupnameException {
        GroupLocal group = (GroupLocal) getGroupHandle(fullName);
        return getGroupData(group);
    }

    public GroupDO getGroupData(GroupKey groupId) throws NoSuchObjectException {
        Group group = getGroupHandle(groupId);
        return getGroupData(group);
    }

    public GroupDO getGroupData(Group group) {
        GroupDO groupData = new GroupDO();
        GroupLocal groupLocal = (GroupLocal) group;
        groupData.setFullName(groupLocal.getFullName());
        groupData.setDescription(groupLocal.getDescription());
        CoreUtil.copyMetaDataFromSfObject(groupData, groupLocal);
        return groupData;
    }

    /**
     * Rules: the name must be non-null and 1 to 128 characters long, so a 129-character name
     * fails. The uniqueness check runs only when isCreateNew is true. Callers trim first, so a
     * name of only spaces arrives empty and is rejected.
     */
    private void validateFullName(String fullName, boolean isCreateNew) throws InvalidGroupnameException, NameAlreadyExistsException {
        if (fullName == null) {
            throw new InvalidGroupnameException("fullName is null");
        }
        int len = fullName.length();
        if (len < 1) {
            throw new InvalidGroupnameException("fullName is empty");
        }
        if (len > 128) {
            throw new InvalidGroupnameException(fullName + " exceeds length of " + 128);
        }
        // Uniqueness ignores case, so "Dev Team" is refused when "dev team" already exists.
        if (isCreateNew && !fullNameAvailable(fullName)) {
            throw new NameAlreadyExistsException(fullName + " matches existing fullName");
        }
    }

    // ------------------
    // CRUD
    // ------------------

    public GroupDO createGroup(String fullName, String description) throws InvalidGroupnameException,
            NameAlreadyExistsException, RBACPermissionDeniedException {
        // Creating "All Users" (any letter case) skips the permission check. A null name is not
        // equal to it, so the check still runs and validation then rejects the null.
        if (!"All Users".equalsIgnoreCase(fullName)) {
            checkSiteWideGroupPermission(GroupType.CATEGORY_CREATE.CREATE);
        }

        // Trimming comes before validation, so "  Ops  " is stored as "Ops" and its length is
        // counted without the spaces. Null is passed through unchanged so validateFullName reports
        // it.
        fullName = (fullName == null) ? fullName : fullName.trim();
        validateFullName(fullName, true);

        try {
            Group group = GroupUtil.localHome().create(fullName, description);
            GroupDO groupDO = getGroupData(group);
            GroupEvent.notifyCreate(groupDO);
            return groupDO;
        } catch (CreateException e) {
            // should not happen
            throw new SfSystemException(e);
        }
    }

    /**
     * Updates the full name and description of the underlying group from the specified GroupDO.
     * 
     * @throws VersionMismatchException
     *             if a newer version of the underlying group exists
     * @throws InvalidGroupnameException
     *             if the specified value of the group full name is an invalid full name
     * @throws NameAlreadyExistsException
     *             if the specified value of the full name already exists
     * @throws RBACPermissionDeniedException
     *             if the current user does not have the group edit permission
     * @throws NoSuchObjectException
     *             if the group has been deleted
     */
    public void setGroupData(GroupDO groupDO) throws VersionMismatchException, InvalidGroupnameException,
            NameAlreadyExistsException, RBACPermissionDeniedException, NoSuchObjectException {
        checkSiteWideGroupPermission(GroupType.CATEGORY_EDIT.EDIT);

        GroupLocal group = (GroupLocal) getGroupHandle(groupDO.key());
        String fullName = groupDO.getFullName();
        fullName = StringUtils.trim(fullName);
        validateFullName(fullName, false);
        // Uniqueness is checked separately here, not through validateFullName, because the group's
        // own current name must not count as a clash. The current guid is passed so the query can
        // tell this group apart from the others.
        if (fullNameUsedByAnotherGroup(fullName, groupDO.key().getGuid())) {
            throw new NameAlreadyExistsException(fullName + " matches an already existing group fullName");
        }

        // This snapshot is taken before any change. It serves both the version check and the
        // "before" state of the update event, so it must stay ahead of touch and the setters.
        GroupDO originalGroupDO = getGroupData(group);
        originalGroupDO.checkVersionMismatch(groupDO);

        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        UserDO user = authenticationService.getCurrentUser();
        // touch gets the caller's version and runs before the field setters.
        group.touch(user, groupDO.getVersion());
        group.setFullName(fullName);
        group.setDescription(groupDO.getDescription());

        GroupDO updatedGroupDO = getGroupData(group);
        GroupEvent.notifyUpdate(originalGroupDO, updatedGroupDO);
    }

    public void deleteGroup(GroupKey groupId) throws RBACPermissionDeniedException, NoSuchObjectException,
            IllegalUserModificationException {
        GroupLocal groupToDelete = (GroupLocal) getGroupHandle(groupId);

        // "All Users" can never be deleted. This test runs before the permission check, so a
        // caller without delete rights still gets this error for that group.
        if (groupToDelete.getFullName().equalsIgnoreCase("All Users")) {
            throw new IllegalUserModificationException(groupToDelete.getFullName());
        }

        checkSiteWideGroupPermission(GroupType.CATEGORY_DELETE.DELETE);
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO deletingUser = authService.getCurrentUser();
        // Delete all group memberships;
        GroupMemberList groupMemberList = getGroupMembers(groupToDelete);
        for (int i = 0; i < groupMemberList.size(); i++) {
            GroupMemberRow groupMemberRow = (GroupMemberRow) groupMemberList.get(i);
            try {
                removeGroupMember(groupToDelete, groupMemberRow.getUsername());
            } catch (InvalidUsernameException e) {
                // Ignore because the user should have a valid username and should exist.
            }
        }
        // The delete event is built and sent before the group is marked deleted.
        GroupEvent.notifyDelete(getGroupData(groupToDelete));
        // Deletion only marks the group. The finders still return it, which is why the lookups
        // test getDeleted.
        groupToDelete.delete(deletingUser);
    }

    /**
     * Returns false both when no group has this name and when the group is marked deleted.
     */
    public boolean groupExists(String fullName) {
        try {
            GroupLocal group = GroupUtil.localHome().findByGroupFullName(fullName);
            // ensure that the group is not marked as deleted
            return !group.getDeleted();
        } catch (FinderException e) {
            return false;
        }

    }

    // ------------------
    // GroupLists
    // ------------------

    public GroupList listGroups(Filter filter) throws SearchQuerySyntaxException {
        GroupListQuery listGroupsQuery = new GroupListQuery();
        listGroupsQuery.addFilter(filter);
        return listGroupsQuery.executeFindGroupsQuery();
    }

    // ------------------
    // Group Membership
    // ------------------

    public boolean isGroupMember(GroupLocal group, String username) throws InvalidUsernameException {
        // The helper only runs a query, so an unknown username yields false rather than an
        // exception.
        return isGroupMember(group, username, true);

    }

    /**
     * Determine whether a user is a member of the specified group.
     * 
     * @param group
     *            The group.
     * @param userKey
     *            The UserKey for the user in question.
     * @return true if the user is a member of the group.
     */
    public boolean isGroupMember(GroupLocal group, UserKey userKey) {
        // Matches on the user's guid instead of the username.
        return isGroupMember(group, userKey.getGuid(), false);
    }

    /**
     * Determine whether a user is a member of the specified group.
     * 
     * @param group
     *            The relevant group
     * @param userIdentifier
     *            The username or userId for the user in question.
     * @param isUsername
     *            true if userIdenifier is a username. false if it is a UserId.
     * @return true if the user is a member of the group.
     */
    private boolean isGroupMember(GroupLocal group, String userIdentifier, boolean isUsername) {
        Query query = new Query();

        GroupMembershipFields groupMembershipFields = new GroupMembershipFields();
        // Returns true only when a membership row joins this group's id to the given username or
        // user id. An empty result means not a member.
        FieldElement groupId = query.addMember(groupMembershipFields.group().id(), "groupId");
        FieldElement user;
        if (isUsername) {
            user = query.addMember(groupMembershipFields.member().username(), "username");
        } else {
            user = query.addMember(groupMembershipFields.member().id(), "userid");
        }
        query.addWhere(new EqualityClause(groupId, QueryConstants.EQUAL, group.getId()));
        query.addWhere(new EqualityClause(user, QueryConstants.EQUAL, userIdentifier));
        query.addSelect(user);

        List list = query.execute();

        return !list.isEmpty();
    }

    /**
     * "system" may only be added to the group named exactly "All Users" (case-sensitive here).
     * "guest", "scmviewer" and "nobody" are refused for every group.
     */
    public void addGroupMember(GroupLocal group, String username) throws InvalidUsernameException,
            RBACPermissionDeniedException, IlLegalGroupMemberAddException {
        // adding "system" to all user group is valid
        // add any other usernames to "All Users" group is illegal
        if (!"All Users".equals(group.getFullName())
                && "system".equals(username)) {
            throw new InvalidUsernameException("can not add system user to a user group");
        }
        // adding guest to group is invalid
        if ("guest".equals(username)
                || "scmviewer".equals(username)
                || "nobody".equals(username)) {
            throw new InvalidUsernameException("can not add user " + username + " to a user group");
        }
        // otherwise it's fine

        String[] userList = { username };
        this.addGroupMembers(group, Arrays.asList(userList));
    }

    public void addGroupMembers(GroupLocal group, List usernames) throws InvalidUsernameException,
            RBACPermissionDeniedException, IlLegalGroupMemberAddException {
        // Adding to "All Users" skips the permission check. The loop below then allows only
        // "system" into that group, so the check is not needed there.
        if (!group.getFullName().equalsIgnoreCase("All Users")) {
            checkSiteWideGroupPermission(GroupType.CATEGORY_EDIT.ADD_USER);
        }
        UserService userService = ServiceUtil.getUserService();

        List addedUsers = new ArrayList();
        // The group snapshot for the event is taken once, before the loop.
        GroupDO groupDO = this.getGroupData(group);
        for (Iterator i = usernames.iterator(); i.hasNext();) {
            String username = (String) i.next();
            // The user is looked up first, so an unknown username throws InvalidUsernameException
            // before any group rule is tested. If a later name in the list throws, no add event is
            // sent for the names before it.
            UserDO user = userService.getUserData(username);

            // when add an account to "All User" group, that account should be "system" user
            if (group.getFullName().equalsIgnoreCase("All Users")) {
                // DO NOT allow anyone to add account to "All Users" group except system
                if (!username.equalsIgnoreCase("system")) {
                    throw new IlLegalGroupMemberAddException(username);
                }
            }

            // Users who are already members are skipped, so re-adding one is a no-op and does not
            // appear in the event.
            if (!this.isGroupMember(group, username)) {
                try {
                    GroupMembershipLocalHome groupMembershipHome = GroupMembershipUtil.localHome();
                    groupMembershipHome.create(group.key(), user.key());
                } catch (CreateException e) {
                    // should not happen
                    throw new SfSystemException(e);
                } catch (ObjectAlreadyExistsException e) {
                    // should not happen
                    throw new SfSystemException(e);
                }

                addedUsers.add(user);
            }
        }

        // Notify any interested listeners about the group membership change.
        if (!addedUsers.isEmpty()) {
            GroupMembershipEvent.notifyAddMembers(groupDO, addedUsers);
        }
    }

    /**
     * No permission check is made here. Each membership removed sends its own remove event
     * carrying just this user.
     */
    public void removeUserFromAllGroups(String username) throws InvalidUsernameException {
        UserService userService = ServiceUtil.getUserService();
        UserDO userDO = userService.getUserData(username);
        UserKey userKey = userDO.key();

        try {
            GroupMembershipLocalHome groupMembershipHome = GroupMembershipUtil.localHome();
            Collection groups = groupMembershipHome.findByMember(userKey.getGuid());
            if (groups != null && !groups.isEmpty()) {
                for (Iterator itr = groups.iterator(); itr.hasNext();) {
                    GroupMembershipLocal row = (GroupMembershipLocal) itr.next();
                    // The group key is read before remove(), because the row cannot be read after
                    // it is removed.
                    GroupKey groupkey = new GroupKey(row.getGroup());
                    row.remove();
                    // Notify any interested listeners about the group membership change.
                    List removedUsersList = new ArrayList(1);
                    removedUsersList.add(userDO);
                    // This lookup fails for a group marked deleted, and the failure surfaces as
                    // SfSystemException. The membership row has already been removed by then.
                    GroupMembershipEvent.notifyRemoveMembers(this.getGroupData(groupkey), removedUsersList);

                }
            }
        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException("Unable to remove member from group.", e);
        }
    }

    public void removeGroupMember(GroupLocal group, String username) throws InvalidUsernameException,
            RBACPermissionDeniedException {
        String[] userList = { username };
        this.removeGroupMembers(group, Arrays.asList(userList));
    }

    public void removeGroupMembers(GroupLocal group, List usernames) throws InvalidUsernameException,
            RBACPermissionDeniedException {
        // The permission is required even when the list is empty or none of the users are members.
        checkSiteWideGroupPermission(GroupType.CATEGORY_EDIT.REMOVE_USER);

        UserService userService = ServiceUtil.getUserService();
        // Notify any interested listeners about the group membership change.
        List removedUsers = new ArrayList();
        GroupDO groupDO = this.getGroupData(group);

        GroupMembershipLocalHome groupMembershipHome = GroupMembershipUtil.localHome();
        for (Iterator i = usernames.iterator(); i.hasNext();) {
            String username = (String) i.next();
            UserDO user = userService.getUserData(username);
            // Non-members are skipped silently. An unknown username has already thrown on the line
            // above.
            if (isGroupMember(group, username)) {
                UserKey userKey = user.key();
                try {
                    GroupMembershipLocal groupMembership = groupMembershipHome.findByGroupMember(group.key().getGuid(),
                            userKey.getGuid());
                    groupMembership.remove();
                } catch (FinderException e) {
                    // should not happen
                    throw new SfSystemException(e);
                } catch (RemoveException e) {
                    // should not happen
                    throw new SfSystemException(e);
                }

                removedUsers.add(user);
            }
        }

        // The event is sent only when at least one membership was actually removed.
        if (!removedUsers.isEmpty()) {
            GroupMembershipEvent.notifyRemoveMembers(groupDO, removedUsers);
        }
    }

    public GroupMemberList getGroupMembers(GroupLocal group) throws RBACPermissionDeniedException {
        // Reading members needs site-wide VIEW permission. deleteGroup relies on this call too.
        checkSiteWideGroupPermission(GroupType.CATEGORY_VIEW.VIEW);
        return GroupQuery.executeGroupMembersQuery(group.getId());
    }

    public GroupMemberList getGroupMembers(GroupLocal group, Filter filter) throws SearchQuerySyntaxException,
            RBACPermissionDeniedException {
        checkSiteWideGroupPermission(GroupType.CATEGORY_VIEW.VIEW);
        return GroupQuery.executeGroupMembersQuery(group.getId(), filter);
    }

    /**
     * Returns list of groups that are Project Admin Groups for the project.
     * 
     * @param projectKey
     *            the project id key
     * @return list of the project's admin groups
     */
    public GroupList getProjectsProjectAdminGroups(ProjectKey projectKey) {
        return GroupQuery.executeProjectAdminGroups(projectKey);
    }

    // ------------------
    // Authorization
    // ------------------

    public GroupList getUserGroups(String username) throws InvalidUsernameException {
        // Lists the non-deleted groups the user belongs to, sorted by full name. There is no
        // permission check, and an unknown username gives an empty list.
        Query groupQuery = new Query();

        // construct the field elements
        GroupFields group = new GroupFields();
        FieldElement groupId = groupQuery.addMember(group.id(), "id");
        FieldElement fullName = groupQuery.addMember(group.fullName(), "fullName");
        FieldElement description = groupQuery.addMember(group.description(), "description");
        GroupMembershipFields groupMembership = new GroupMembershipFields();
        FieldElement groupMembershipGroupId = groupQuery.addMember(groupMembership.group().id(), "groupMembershipGroupId");
        FieldElement usernameField = groupQuery.addMember(groupMembership.member().username(), "username");
        FieldElement groupIsDeleted = groupQuery.addMember(group.deleted(), "deleted");

        // construct the where clauses
        groupQuery.addWhere(new EqualityClause(usernameField, QueryConstants.EQUAL, username));
        groupQuery.addWhere(new EqualityClause(groupIsDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        groupQuery.addWhere(new JoinClause(groupId, groupMembershipGroupId));

        // construct the select list
        groupQuery.addSelect(groupId);
        groupQuery.addSelect(fullName);
        groupQuery.addSelect(description);

        // construct the order by column list
        groupQuery.addOrderByColumn(fullName);

        return (GroupList) groupQuery.execute(new GroupList());
    }

    public GroupList getUserGroups(String username, Filter filter) throws InvalidUsernameException, SearchQuerySyntaxException {
        Query groupQuery = new Query();

        // construct the field elements
        GroupFields group = new GroupFields();
        FieldElement groupId = groupQuery.addMember(group.id(), "id");
        FieldElement fullName = groupQuery.addMember(group.fullName(), "fullName");
        FieldElement description = groupQuery.addMember(group.description(), "description");
        GroupMembershipFields groupMembership = new GroupMembershipFields();
        FieldElement groupMembershipGroupId = groupQuery.addMember(groupMembership.group().id(), "groupMembershipGroupId");
        FieldElement usernameField = groupQuery.addMember(groupMembership.member().username(), "username");
        FieldElement groupIsDeleted = groupQuery.addMember(group.deleted(), "deleted");

        // construct the where clauses
        groupQuery.addWhere(new EqualityClause(usernameField, QueryConstants.EQUAL, username));
        groupQuery.addWhere(new EqualityClause(groupIsDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        groupQuery.addWhere(new JoinClause(groupId, groupMembershipGroupId));

        // construct the select list
        groupQuery.addSelect(groupId);
        groupQuery.addSelect(fullName);
        groupQuery.addSelect(description);

        // construct the order by column list
        groupQuery.addOrderByColumn(fullName);

        // A null filter means no extra restriction, the same as the unfiltered overload.
        if (filter != null) {
            groupQuery.addFilter(filter);
        }

        return (GroupList) groupQuery.execute(new GroupList());
    }

    /**
     * Convenience method to check if fullName is available is case of fullName, i.e. is a prospective fullName equal
     * (ignoring case) to any existing fullNames
     */
    public boolean fullNameAvailable(String fullName) {
        // Construct the query
        Query query = new Query();

        // Construct the field elements
        GroupFields groupFields = new GroupFields();
        FieldElement fullNameField = query.addMember(groupFields.fullName(), "full_name");
        // The column is lowercased in SQL and the argument in Java, so the match ignores case on
        // both sides.
        FieldElement lowerFullNameField = query.addOperator("LCASE", fullNameField, "lower_fullname");

        // Construct the where clause
        query.addWhere(new EqualityClause(lowerFullNameField, QueryConstants.EQUAL, fullName.toLowerCase()));

        query.addSelect(fullNameField);

        // execute the generated query
        List result = query.selectSingle(null);

        // Available only when no group, including one marked deleted, has this name in any case.
        return result.size() == 0;
    }

    private boolean fullNameUsedByAnotherGroup(String fullName, String currentGroupId) {
        // Construct the query
        Query query = new Query();

        // Construct the field elements
        GroupFields groupFields = new GroupFields();
        FieldElement fullNameField = query.addMember(groupFields.fullName(), "full_name");
        FieldElement groupIdField = query.addMember(groupFields.id(), "id");
        FieldElement lowerFullNameField = query.addOperator("LCASE", fullNameField, "lower_fullname");

        // Construct the where clause
        query.addWhere(new EqualityClause(lowerFullNameField, QueryConstants.EQUAL, fullName.toLowerCase()));
        query.addWhere(new EqualityClause(groupIdField, QueryConstants.NOT_EQUAL, currentGroupId));

        query.addSelect(fullNameField);

        // Execute the generated query
        List result = query.selectSingle(null);
        // True when some matching row exists other than the one with currentGroupId.
        return result.size() > 0;
    }

    /**
     * Builds a map from ProjectKey to the Set of GroupKeys holding a role in that project. Rows
     * where the project or the group is marked deleted are left out. Projects with no such groups
     * do not appear as keys.
     */
    public Map getProjectToGroupLookupMap() {
        Query query = new Query();

        RoleGroupFields groupRoleFields = new RoleGroupFields();
        FieldElement projectId = query.addMember(groupRoleFields.project().id(), "projectId");
        FieldElement groupId = query.addMember(groupRoleFields.group().id(), "groupId");
        FieldElement projectIsDeleted = query.addMember(groupRoleFields.project().deleted(), "projectDeleted");
        query.addWhere(new EqualityClause(projectIsDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        FieldElement groupIsDeleted = query.addMember(groupRoleFields.group().deleted(), "groupDeleted");
        query.addWhere(new EqualityClause(groupIsDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        query.addSelect(projectId);
        query.addSelect(groupId);

        // used to hold the mapping between project key and all group keys assigned to it.
        Map lookupMap = new HashMap();

        List results = query.selectMultiple(null);
        ProjectKey projectKey;
        GroupKey groupKey;
        for (Iterator i = results.iterator(); i.hasNext();) {
            Object[] resultRow = (Object[]) i.next();
            // The column positions follow the addSelect order: project id first, then group id.
            projectKey = (ProjectKey) resultRow[0];
            groupKey = (GroupKey) resultRow[1];
            Set groupsForProject = (Set) lookupMap.get(projectKey);
            if (groupsForProject == null) {
                groupsForProject = new HashSet();
                lookupMap.put(projectKey, groupsForProject);
            }
            // A set is used so that a group holding several roles in one project appears only
            // once.
            groupsForProject.add(groupKey);
        }
        return lookupMap;
    }

    // ---------------------
    // Stale Data Management
    // ---------------------
    public void clearGroupCache() {
    }

    // ---------------------
    // Security
    // ---------------------

    /**
     * Verify that the current user has site-wide permission to perform the specified group operation, and throw an
     * security exception if not.
     * @throws RBACPermissionDeniedException
     *             If the current user does not have the specified group operation.
     */
    private void checkSiteWideGroupPermission(Operation operation) throws RBACPermissionDeniedException {
        // Checking against ROOT_PROJECT_PATH makes this a site-wide permission, not a per-project
        // one.
        AccessControlService access = ServiceUtil.getAccessControlService();
        boolean hasPermission = access.hasGeneralPermission(ProjectPath.ROOT_PROJECT_PATH, operation);
        if (!hasPermission) {
            throw new RBACPermissionDeniedException();
        }
    }
}
