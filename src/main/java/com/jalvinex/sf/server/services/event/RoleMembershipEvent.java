/*
 * Publishes the adding and removing of users to a role in one project. notifyMembership builds a
 * RoleMembershipDO for the membership, puts it in both DO slots and sends one event for all the
 * named users. The project path, role guid and user list travel in fields of their own.
 * getAuditingChanges writes one audit entry per user.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleMembershipDO;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Event of users being given ("addMember") or taken ("removeMember") a role in a project. The
 * original and updated objects are the membership of the role in that project.
 */
public class RoleMembershipEvent extends ObjectEvent {

    private static final long serialVersionUID = 1L;

    public static final String ROLE_MEMBERSHIP_CATEGORY = "RoleMembership";

    public static final String ADD_MEMBER = "addMember";

    public static final String REMOVE_MEMBER = "removeMember";

    private ProjectPath mRoleProject;
    private String mRoleId;
    /**
     * Holds a copy of the usernames, so later changes to the caller's array do not reach the
     * event. getRoleMembers hands out this same list.
     */
    private List<String> mRoleMembers;

    private RoleMembershipEvent(String eventOperation, RoleMembershipDO membershipDO, ProjectPath roleProject,
                                String roleId, String[] usernames) {
        super(ROLE_MEMBERSHIP_CATEGORY, eventOperation, membershipDO, membershipDO);
        mRoleProject = roleProject;
        mRoleId = roleId;
        mRoleMembers = new ArrayList<String>(Arrays.asList(usernames));
    }

    private static void notifyMembership(String eventOperation, RoleDO role, ProjectKey projectId,
                                         ProjectPath project, String[] usernames) {
        RoleMembershipDO membershipDO = new RoleMembershipDO();
        // The membership's id is the role's key, and its role id is that key's guid, so both point
        // at the role.
        membershipDO.setId(role.getId());
        membershipDO.setRoleId(role.getId().getGuid());
        // A null projectId is kept as a null project guid rather than failing.
        membershipDO.setProjectId(projectId == null ? null : projectId.getGuid());
        // Only the first username goes into the DO. Reading usernames.length here makes a null
        // array fail with NullPointerException, and an empty array leaves the username null. For
        // example, {"u1","u2"} puts u1 in the DO and both names in the event's list.
        membershipDO.setUsername(usernames.length > 0 ? usernames[0] : null);
        new RoleMembershipEvent(eventOperation, membershipDO, project, role.getId().getGuid(), usernames)
                .notifyEvent();
    }

    /**
     * @param role      the role
     * @param projectId the key of the project the members got the role in
     * @param project   the path of that project
     * @param usernames the users added
     */
    public static void notifyAddMembers(RoleDO role, ProjectKey projectId, ProjectPath project, String[] usernames) {
        notifyMembership(ADD_MEMBER, role, projectId, project, usernames);
    }

    public static void notifyRemoveMembers(RoleDO role, ProjectKey projectId, ProjectPath project,
                                           String[] usernames) {
        notifyMembership(REMOVE_MEMBER, role, projectId, project, usernames);
    }

    /**
     * @return the project the membership applies to
     */
    public ProjectPath getRoleProject() {
        return mRoleProject;
    }

    /**
     * @return the guid of the role
     */
    public String getRoleId() {
        return mRoleId;
    }

    /**
     * @return the names of the users added or removed
     */
    public List<String> getRoleMembers() {
        return mRoleMembers;
    }

    /**
     * Records each member added or removed.
     */
    public Collection getAuditingChanges() {
        Collection changes = new ArrayList();
        // Each user gives one USERNAME entry: memberAdded with old value null and the name as new
        // value, or memberRemoved the other way round. An empty list yields an empty collection.
        for (String username : mRoleMembers) {
            if (ADD_MEMBER.equals(getEventOperation())) {
                changes.add(new AuditChange("memberAdded", AuditingPropertyType.USERNAME, null, username));
            } else if (REMOVE_MEMBER.equals(getEventOperation())) {
                changes.add(new AuditChange("memberRemoved", AuditingPropertyType.USERNAME, username, null));
            }
        }
        return changes;
    }
}
