/*
 * Publishes the adding and removing of groups to a role, with one event per call covering all the
 * groups named. The role fills both DO slots, so the change itself lives only in mGroups, and
 * getAuditingChanges turns each group into one audit entry. The role getters read from the
 * original DO.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Event of groups being given ("add") or taken ("remove") a role. The role is both the original
 * and the updated object.
 */
public class RoleGroupEvent extends ObjectEvent {

    private static final long serialVersionUID = 1L;

    public static final String ROLE_GROUP_CATEGORY = "RoleGroup";

    public static final String ADD = "add";

    public static final String REMOVE = "remove";

    /**
     * Kept as passed, not copied. It may be null, which getAuditingChanges treats as no groups.
     */
    private String[] mGroups;

    private RoleGroupEvent(String eventOperation, RoleDO role, String[] groups) {
        super(ROLE_GROUP_CATEGORY, eventOperation, role, role);
        mGroups = groups;
    }

    /**
     * @param role   the role
     * @param groups the full names of the groups
     */
    public static void notifyAddGroups(RoleDO role, String[] groups) {
        new RoleGroupEvent(ADD, role, groups).notifyEvent();
    }

    public static void notifyRemoveGroups(RoleDO role, String[] groups) {
        new RoleGroupEvent(REMOVE, role, groups).notifyEvent();
    }

    /**
     * @return the full names of the groups added or removed
     */
    public String[] getGroup() {
        return mGroups;
    }

    /**
     * @return the project the role was created in
     */
    public ProjectPath getRoleProject() {
        return ((RoleDO) getOriginalDO()).getCreatedInProject();
    }

    /**
     * @return the guid of the role
     */
    public String getRoleId() {
        return getOriginalDO().getId().getGuid();
    }

    /**
     * Records each group added or removed.
     */
    public Collection getAuditingChanges() {
        Collection changes = new ArrayList();
        // The null check sits in the loop condition, so a null array gives an empty list. For
        // example, ADD with {"a","b"} gives two groupAdded entries, each with old value null and
        // the group name as new value.
        for (int i = 0; mGroups != null && i < mGroups.length; i++) {
            if (ADD.equals(getEventOperation())) {
                changes.add(new AuditChange("groupAdded", AuditingPropertyType.STRING, null, mGroups[i]));
            } else if (REMOVE.equals(getEventOperation())) {
                // For a removal the name is the old value and the new value is null. An operation
                // other than ADD or REMOVE adds nothing.
                changes.add(new AuditChange("groupRemoved", AuditingPropertyType.STRING, mGroups[i], null));
            }
        }
        return changes;
    }
}
