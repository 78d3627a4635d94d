/*
 * Decides which events count as an SCM access change: an event passes only when its category is a
 * key of a fixed table and its operation is in that category's set. The table is filled once in
 * the static initializer and covers role, role permission, membership, user object, password and
 * project membership changes. Debug logging records each of the two checks that pass.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"CollectionDeclaredAsConcreteClass", "ImplicitCallToSuper"})
public class ScmAccessChangeFilter implements EventFilter {

    // Raw-typed map from event category to a set of operation names; within this class it is
    // written only during class initialization.
    private static final Map smFilterMap = new HashMap();

    private static Logger smLogger = Logger.getLogger(ScmAccessChangeFilter.class);

    static {
        // Add role update and delete operations to filter map
        HashSet hashSet = new HashSet();
        hashSet.add("update");
        hashSet.add("delete");
        smFilterMap.put("RoleEvent", hashSet);

        hashSet = new HashSet();
        hashSet.add("addPermission");
        hashSet.add("removePermission");
        smFilterMap.put("RoleOperation", hashSet);

        hashSet = new HashSet();
        hashSet.add("addMember");
        hashSet.add("removeMember");
        smFilterMap.put("RoleMembership", hashSet);

        hashSet = new HashSet();
        hashSet.add("add");
        hashSet.add("remove");
        smFilterMap.put("RoleGroup", hashSet);


        hashSet = new HashSet();
        hashSet.add("add");
        hashSet.add("remove");
        smFilterMap.put("RoleUserClassMembership", hashSet);

        hashSet = new HashSet();
        hashSet.add("update");
        hashSet.add("create");
        hashSet.add("delete");
        // User objects pass on create as well as on update and delete.
        smFilterMap.put("object.user", hashSet);

        hashSet = new HashSet();
        hashSet.add("changeUserPassword");
        smFilterMap.put("userPassword", hashSet);

        hashSet = new HashSet();
        hashSet.add("addMember");
        hashSet.add("removeMember");
        smFilterMap.put("ProjectMembership", hashSet);
    }

    /**
     * Determine if the event passes the filter.
     *
     * @param event the event to filter
     * @return true if the event passes the filter and should be notified
     * @throws EventFilterException filtering exception
     */
    @Override
    public boolean filterPass(Event event) throws EventFilterException {
        String category = event.getEventCategory();

        // An unknown or null category fails here, since the map holds no null key.
        if (smFilterMap.keySet().contains(category)) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Event passed category filter");
            }

            Set operationSet = (Set) smFilterMap.get(category);
            // Matching is exact and case-sensitive; e.g. category "RoleEvent" with "update" passes
            // but with "create" fails, and a null operation fails.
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
