/*
 * Carries a group and the list of users added to or removed from it in one event under the
 * "GroupMembership" category; the static notify methods build it and call notifyEvent. The
 * operation string chosen there also decides which audit changes getAuditingChanges yields, and
 * getUserNames joins the same list for display.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.group.GroupDO;
import com.jalvinex.sf.server.services.user.UserDO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Event of users being added to ("addMember") or removed from ("removeMember") a group. The
 * group is both the original and the updated object.
 */
public class GroupMembershipEvent extends ObjectEvent {

    private static final long serialVersionUID = 1L;

    public static final String GROUP_MEMBERSHIP_CATEGORY = "GroupMembership";

    public static final String ADD_MEMBER = "addMember";

    public static final String REMOVE_MEMBER = "removeMember";

    private List<UserDO> mUserData;

    private GroupMembershipEvent(String eventOperation, GroupDO groupDO, List users) {
        super(GROUP_MEMBERSHIP_CATEGORY, eventOperation, groupDO, groupDO);
        // Copies the caller's list, so later changes to that list do not alter the event. Elements
        // must be UserDOs, since the raw List is not checked here.
        mUserData = new ArrayList<UserDO>(users);
    }

    /**
     * @param groupDO the group
     * @param users   the UserDOs of the added users
     */
    public static void notifyAddMembers(GroupDO groupDO, List users) {
        new GroupMembershipEvent(ADD_MEMBER, groupDO, users).notifyEvent();
    }

    /**
     * @param groupDO the group
     * @param users   the UserDOs of the removed users
     */
    public static void notifyRemoveMembers(GroupDO groupDO, List users) {
        new GroupMembershipEvent(REMOVE_MEMBER, groupDO, users).notifyEvent();
    }

    /**
     * @return the users added or removed
     */
    public List<UserDO> getUserData() {
        // Returns the event's own list, not a copy, so changes made through it show in
        // getUserNames and getAuditingChanges.
        return mUserData;
    }

    /**
     * @return the names of the users added or removed, separated by commas, or null if none
     */
    public String getUserNames() {
        // An empty list gives null, not an empty string. Otherwise, two users "u1" and "u2" yield
        // "u1,u2", with no spaces and no trailing comma.
        if (mUserData.isEmpty()) {
            return null;
        }
        StringBuffer names = new StringBuffer();
        for (Iterator<UserDO> it = mUserData.iterator(); it.hasNext();) {
            names.append(it.next().getUsername());
            if (it.hasNext()) {
                names.append(',');
            }
        }
        return names.toString();
    }

    /**
     * Records each member added or removed.
     */
    public Collection getAuditingChanges() {
        Collection changes = new ArrayList();
        // Adds one change per user, in list order. An operation other than the two constants adds
        // nothing, so the result is then empty.
        for (UserDO user : mUserData) {
            if (ADD_MEMBER.equals(getEventOperation())) {
                changes.add(new AuditChange("memberAdded", AuditingPropertyType.USERNAME, null, user.getUsername()));
            } else if (REMOVE_MEMBER.equals(getEventOperation())) {
                changes.add(new AuditChange("memberRemoved", AuditingPropertyType.USERNAME, user.getUsername(), null));
            }
        }
        return changes;
    }
}
