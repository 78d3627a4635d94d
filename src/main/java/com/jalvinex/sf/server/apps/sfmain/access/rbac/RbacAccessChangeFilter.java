package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Filter for events interesting to the access control layer. The event category is first checked. If the category
 * isn't in the filter map, then the event does not pass. The filter map retrieves a set of appropriate operations for
 * the category. If the operation isn't in this set then the event does not pass.
 */
public class RbacAccessChangeFilter implements EventFilter {

    /**
     * Maps an event category to the set of operations that pass. It is filled once in the static
     * initializer and only read afterwards. For example, RoleEvent with "update" passes, while
     * RoleEvent with "create" does not.
     */
    private static final Map smFilterMap = new HashMap();
    static {
        // Role event operations
        HashSet objectOperationSet = new HashSet();
        objectOperationSet.add("update");
        objectOperationSet.add("delete");

        // Roleoperation add/remove
        HashSet roleClusterSet = new HashSet();
        roleClusterSet.add("add");
        roleClusterSet.add("remove");

        // role membership
        HashSet roleMembershipSet = new HashSet();
        roleMembershipSet.add("addMember");
        roleMembershipSet.add("removeMember");

        // group membership
        HashSet groupMembershipSet = new HashSet();
        groupMembershipSet.add("addMember");
        groupMembershipSet.add("removeMember");

        // role group event operations
        HashSet roleGroupSet = new HashSet();
        roleGroupSet.add("add");
        roleGroupSet.add("remove");

        // role user class event operations
        HashSet roleUserClassMembershipSet = new HashSet();
        roleUserClassMembershipSet.add("add");
        roleUserClassMembershipSet.add("remove");

        // user event operations
        HashSet userSet = new HashSet();
        userSet.add("update");
        userSet.add("create");
        userSet.add("delete");

        smFilterMap.put("RoleEvent", objectOperationSet);
        smFilterMap.put("RoleOperationCluster", roleClusterSet);
        smFilterMap.put("RoleMembership", roleMembershipSet);
        smFilterMap.put("GroupMembership", groupMembershipSet);
        smFilterMap.put("RoleGroup", roleGroupSet);
        smFilterMap.put("RoleUserClassMembership", roleUserClassMembershipSet);
        smFilterMap.put("object.user", userSet);

        // project membership
        HashSet projectMembershipOperationSet = new HashSet();
        projectMembershipOperationSet.add("addMember");
        projectMembershipOperationSet.add("removeMember");
        // Entry order does not matter; every category is looked up by exact name.
        smFilterMap.put("ProjectMembership", projectMembershipOperationSet);

    }

    private static Logger smLogger = Logger.getLogger(RbacAccessChangeFilter.class);

    /**
     * Filter the event by its category and operation.
     *
     * @return true if the event passes the filter, false if it doesn't.
     */
    @Override
    public boolean filterPass(Event event) throws EventFilterException {
        String category = event.getEventCategory();
        // A null or unknown category fails, because HashMap.containsKey(null) is false when no
        // null key was put.
        if (smFilterMap.containsKey(category)) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Event passed category filter");
            }

            Set operationSet = (Set) smFilterMap.get(category);
            // A null operation fails the same way, because none of the sets holds null.
            if (operationSet.contains(event.getEventOperation())) {
                if (smLogger.isDebugEnabled()) {
                    smLogger.debug("Event passed operation filter");
                }
                return true;
            }
        }
        return false;
    }
}
