/*
 * Carries one project and one user who joined or left it, under the "ProjectMembership" category,
 * built by the static notify methods. The project is stored as the ObjectEvent's original object,
 * which getProjectKey and getProjectPath read. The single user feeds getUsername and the audit
 * change.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Event of a user joining ("addMember") or leaving ("removeMember") a project. The project is
 * both the original and the updated object; the user is the member added or removed.
 */
public class ProjectMembershipEvent extends ObjectEvent {

    private static final long serialVersionUID = 1L;

    public static final String PROJECT_MEMBERSHIP_CATEGORY = "ProjectMembership";

    public static final String ADD_MEMBER = "addMember";

    public static final String REMOVE_MEMBER = "removeMember";

    private UserDO mUserData;

    private ProjectMembershipEvent(String eventOperation, ProjectDO projectDO, UserDO userData) {
        super(PROJECT_MEMBERSHIP_CATEGORY, eventOperation, projectDO, projectDO);
        // Kept as given, not copied; getUsername and getAuditingChanges need it to be non-null.
        mUserData = userData;
    }

    public static void notifyAddMembers(ProjectDO projectDO, UserDO userData) {
        new ProjectMembershipEvent(ADD_MEMBER, projectDO, userData).notifyEvent();
    }

    public static void notifyRemoveMembers(ProjectDO projectDO, UserDO userData) {
        new ProjectMembershipEvent(REMOVE_MEMBER, projectDO, userData).notifyEvent();
    }

    /**
     * @return the user added to or removed from the project
     */
    public UserDO getUserData() {
        return mUserData;
    }

    /**
     * @return the name of the user added to or removed from the project
     */
    public String getUsername() {
        return mUserData.getUsername();
    }

    public ProjectKey getProjectKey() {
        // The cast holds because the constructor only ever passes a ProjectDO as the original
        // object.
        return ((ProjectDO) getOriginalDO()).key();
    }

    public ProjectPath getProjectPath() {
        return ((ProjectDO) getOriginalDO()).getPath();
    }

    /**
     * Records the member added or removed.
     */
    public Collection getAuditingChanges() {
        Collection changes = new ArrayList();
        // Yields at most one change, since the event holds one user. For example, a REMOVE_MEMBER
        // event for user "u1" gives a "memberRemoved" change with "u1" in the third argument and
        // null in the fourth.
        if (ADD_MEMBER.equals(getEventOperation())) {
            changes.add(new AuditChange("memberAdded", AuditingPropertyType.USERNAME, null, getUsername()));
        } else if (REMOVE_MEMBER.equals(getEventOperation())) {
            changes.add(new AuditChange("memberRemoved", AuditingPropertyType.USERNAME, getUsername(), null));
        }
        return changes;
    }
}
