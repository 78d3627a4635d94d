/*
 * Publishes the giving of a role to user classes in a project; only an add operation exists here.
 * The role fills both DO slots, while the project and the user class ids are kept in fields of
 * their own.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.types.ProjectPath;

/**
 * Event of user classes (e.g. all logged-in users) being given ("add") or taken ("remove") a role
 * in a project. The role is both the original and the updated object.
 */
public class RoleUserClassMembershipEvent extends ObjectEvent {

    private static final long serialVersionUID = 1L;

    public static final String ROLE_USER_CLASS_MEMBERSHIP_CATEGORY = "RoleUserClassMembership";

    public static final String ADD = "add";

    private ProjectPath mRoleProject;
    /**
     * Stored as passed, without a copy or a null check.
     */
    private Integer[] mUserClasses;

    private RoleUserClassMembershipEvent(String eventOperation, RoleDO role, ProjectPath roleProject,
                                         Integer[] userClasses) {
        super(ROLE_USER_CLASS_MEMBERSHIP_CATEGORY, eventOperation, role, role);
        mRoleProject = roleProject;
        mUserClasses = userClasses;
    }

    /**
     * @param role        the role
     * @param roleProject the project the user classes get the role in
     * @param userClasses the ids of the user classes
     */
    public static void notifyAddMembers(RoleDO role, ProjectPath roleProject, Integer[] userClasses) {
        new RoleUserClassMembershipEvent(ADD, role, roleProject, userClasses).notifyEvent();
    }

    public ProjectPath getRoleProject() {
        return mRoleProject;
    }

    /**
     * @return the guid of the role
     */
    public String getRoleId() {
        // Read from the role in the original DO, whereas getRoleProject returns the project passed
        // in, which can differ from the project the role was created in.
        return getOriginalDO().getId().getGuid();
    }
}
