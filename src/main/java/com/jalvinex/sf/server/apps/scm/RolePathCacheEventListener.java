package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.ScmPermissionsUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.GroupMembershipEvent;
import com.jalvinex.sf.server.services.event.RoleEvent;
import com.jalvinex.sf.server.services.event.RoleGroupEvent;
import com.jalvinex.sf.server.services.event.RoleMembershipEvent;
import com.jalvinex.sf.server.services.event.RoleOperationClusterEvent;
import com.jalvinex.sf.server.services.event.RolePathEvent;
import com.jalvinex.sf.server.types.RoleKey;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * <p>Listens for role related events and invalidates the role path cache entries and the
 * SCM permissions cache when they occur. Keeps track of which cache keys belong to which role.</p>
 * <p>All of the static methods on this class are thread safe.</p>
 */
public class RolePathCacheEventListener implements EventListener {


    private static Logger smLogger = Logger.getLogger(RolePathCacheEventListener.class);

    /**
     * Maps an event category to the operations that pass the filter. It is filled once in the
     * static block and only read afterwards. Keys must match getEventCategory() exactly, and each
     * accepted category needs a branch in notifyEvent.
     */
    private static final Map<String, Set<String>> smFilterMap = new HashMap<String, Set<String>>();

    /**
     * Maps a role to the RolePathCache keys recorded for it. Every access goes through the static
     * synchronized methods, which share the class lock.
     */
    private static final Map<RoleKey, Set<String>> smRoleToCacheKeysMap = new HashMap<RoleKey, Set<String>>();

    static {
        // Add Role delete operation to filter map.
        HashSet<String> hashSet = new HashSet<String>();
        hashSet.add("delete");
        smFilterMap.put("RoleEvent", hashSet);

        // Add RoleOperationCluster add and remove operations to filter map
        hashSet = new HashSet<String>();
        hashSet.add("add");
        hashSet.add("remove");
        smFilterMap.put("RoleOperationCluster", hashSet);

        // Add RolePath update operation to filter map
        hashSet = new HashSet<String>();
        hashSet.add("update");
        smFilterMap.put("RolePath", hashSet);

        // Add RoleMembership operations to filter map
        hashSet = new HashSet<String>();
        hashSet.add("addMember");
        hashSet.add("removeMember");
        smFilterMap.put("RoleMembership", hashSet);

        // Add RoleGroup operations to filter map
        hashSet = new HashSet<String>();
        hashSet.add("add");
        hashSet.add("remove");
        smFilterMap.put("RoleGroup", hashSet);

        // Add GroupMembership operations to filter map
        hashSet = new HashSet<String>();
        hashSet.add("addMember");
        hashSet.add("removeMember");
        smFilterMap.put("GroupMembership", hashSet);
    }

    /**
     * Notify this listener to handle a specified event.
     *
     * @param event the event to handle.
     */
    @Override
    public void notifyEvent(Event event) throws SfApplicationException {
        String evnetInfo = " (" + event.getEventCategory() + " " + event.getEventOperation() + ")";
        if (event instanceof RoleEvent) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("notifyEvent: role deleted" + evnetInfo);
            }

            RoleEvent roleEvent = (RoleEvent) event;
            RoleDO originalRole = (RoleDO) roleEvent.getOriginalDO();
            // A deleted role is identified through its original data object, and only its key is
            // used.
            invalidateCacheEntries(originalRole.key());
        } else if (event instanceof RoleOperationClusterEvent) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("notifyEvent: cluster added/removed" + evnetInfo);
            }

            RoleOperationClusterEvent roleClusterEvent = (RoleOperationClusterEvent) event;
            invalidateCacheEntries(roleClusterEvent.getRoleId());
        } else if (event instanceof RolePathEvent) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("notifyEvent: role path updated" + evnetInfo);
            }

            RolePathEvent rolePathEvent = (RolePathEvent) event;
            invalidateCacheEntries(rolePathEvent.getRoleId());
        } else if ((event instanceof RoleMembershipEvent) || (event instanceof RoleGroupEvent) ||
                   (event instanceof GroupMembershipEvent)) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("notifyEvent: role membership updated" + evnetInfo);
            }

            // Membership changes clear the whole SCM permissions cache but leave the RolePathCache
            // entries and recorded keys in place.
            ScmPermissionsUtil.getInstance().clearCache();
        } else {
            // Should never happen due to filter pass.
            if (smLogger.isDebugEnabled()) {
                smLogger.warn("notifyEvent: unexpected event" + evnetInfo);
            }
        }
    }

    /**
     * Invalidate the role path cache entries recorded for a particular role. This
     * is carried out by removing the cache objects from the Cache
     */
    private static synchronized void invalidateCacheEntries(RoleKey roleKey) {
        // get the instance of the cache service
        CacheService cacheService = ServiceUtil.getCacheService();

        // Remove the cached objects for each role path cache key
        Set<String> cacheKeys = getCacheKeys(roleKey);
        // This is null when no key was ever recorded for the role, and the permissions cache is
        // still cleared below. The class lock is held throughout, so addCacheKey cannot add a key
        // between the removals and clear().
        if (cacheKeys != null) {
            for (String cacheKey : cacheKeys) {
                cacheService.removeCachedObject("RolePathCache", cacheKey);
            }

            // This empties the set but keeps it mapped to the role, so the next addCacheKey for
            // that role reuses it.
            cacheKeys.clear();
        }

        ScmPermissionsUtil.getInstance().clearCache();
    }

    /**
     * Adds a cache key to the map for a role. This way every time a relevant event for the
     * role is detected, we know which keys to invalidate.
     *
     * @param roleKey  Role the cache key belongs to.
     * @param cacheKey Cache key to add.
     */
    public static synchronized void addCacheKey(RoleKey roleKey, String cacheKey) {
        // Duplicate keys for a role collapse in the set, and the same key may also be recorded
        // under several roles.
        Set<String> cacheKeys = smRoleToCacheKeysMap.get(roleKey);
        if (cacheKeys == null) {
            cacheKeys = new HashSet<String>();
            smRoleToCacheKeysMap.put(roleKey, cacheKeys);
        }

        cacheKeys.add(cacheKey);
    }

    /**
     * Get all cache keys added with addCacheKey() for a role.
     *
     * @return set of cache keys.
     */
    public static synchronized Set<String> getCacheKeys(RoleKey roleKey) {
        // Returns the stored set itself rather than a copy, or null for a role with no recorded
        // keys.
        return smRoleToCacheKeysMap.get(roleKey);
    }

    /**
     * Returns the event filter containing the type of role path related events this listener wants to be
     * notified about.
     *
     * @return event filter
     */
    public EventFilter getEventFilter() {
        return new RolePathCacheEventFilter();
    }

    @SuppressWarnings({"CollectionDeclaredAsConcreteClass", "ImplicitCallToSuper"})
    class RolePathCacheEventFilter implements EventFilter {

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
            // Unknown categories, and operations outside the category's set, are rejected. Both
            // are compared by exact string equality.
            if (smFilterMap.containsKey(category)) {
                Set operationSet = smFilterMap.get(category);
                if (operationSet.contains(event.getEventOperation())) {
                    return true;
                }
            }

            return false;
        }
    }
}
