package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.GenericDataRow;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ChangePreferenceType;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Caches user resource requests, e.g. access list requests,
 * to improve application performance.
 */
public class UserResourceCache {
    /**
     * Used to delimit cache keys.
     */
    private static final String CACHE_KEY_USER_DELIMITER = ":U:";
    /**
     * Key layout: ":P:" path ":U:" user ":O:" operation ":S:" flag, e.g.
     * ":P:projects.p1:U:u1:O:<op>:S:true". Both deleteFromCache overloads match on this order.
     */
    private static final String CACHE_KEY_PROJECT_DELIMITER = ":P:";
    private static final String CACHE_KEY_OPERATION_DELIMITER = ":O:";
    private static final String CACHE_KEY_SEARCH_DELIMITER = ":S:";
    /**
     * Used when no max-size preference is stored.
     */
    private static final int DEFAULT_MAX_CACHE_SIZE = 8000;

    // We don't cache return values for access lists greater than this size.
    private static final int MAX_RESOURCE_LIST_SIZE = 400;

    private static final String USER_RESOURCE_CACHE_MAX_SIZE = "UserResourceMaxCacheSize";

    /**
     * Keeps count of the number of cache hits.
     */
    private long mCacheHits = 0;

    /**
     * Keeps count of the number of cache misses
     */
    private long mCacheMisses = 0;

    /**
     * Keeps count of the number of cache expirations.
     */
    private long mCacheExpirations = 0;

    /**
     * Keeps count of the number of cache invalidations (i.e. deletions)
     */
    private long mCacheInvalidations = 0;

    /**
     * Zero means the limit has not been loaded yet; getMaxCacheSize reads the preference on first
     * use.
     */
    private int mMaxCacheSize = 0;

    /**
     * User resource caching is enabled.
     */
    private boolean mIsCachingEnabled = true;

    /**
     * mResourceCache maps string keys to DataList<GenericDataRow> data
     * values, kept in access order; the least recently used entry is
     * evicted once the maximum cache size is exceeded.
     */
    private Map<String, DataList<GenericDataRow>> mResourceCache =
            new LinkedHashMap<String, DataList<GenericDataRow>>(16, 0.75f, true) {

                // Runs after every put and removes at most one entry per put. With the default
                // limit of 8000, the 8001st entry evicts the least recently used one.
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, DataList<GenericDataRow>> eldest) {
                    return size() > getMaxCacheSize();
                }
            };

    /**
     * Creates a key identifying the given parameters.
     *
     * @param username    The username for the current user.
     * @param projectPath The project for the affected user.
     * @param operation   The operation to be checked.
     * @param fullSearch  If false, assume that it is too expensive to do a full search.
     * @return a String key identifying the given parameters.
     */
    protected String getCacheKey(String username, ProjectPath projectPath,
                                 Operation operation, boolean fullSearch) {
        // projectPath and operation must not be null.
        String projectPathStr = projectPath.getPathString();
        return CACHE_KEY_PROJECT_DELIMITER + projectPathStr + CACHE_KEY_USER_DELIMITER + username +
                CACHE_KEY_OPERATION_DELIMITER + operation.getOperationString() +
                CACHE_KEY_SEARCH_DELIMITER + fullSearch;
    }

    /**
     * Add resource list to the user resource cache.
     *
     * @param username     The name of the user belonging to the DataList.
     * @param projectPath  The project path that is the root of the projects
     *                     returned in the DataList.
     * @param operation    The operation performed.
     * @param fullSearch   Whether to perform a full search of children
     *                     when retrieving the resource list.
     * @param resourceList The Datalist of resources.
     */
    public void addToCache(String username, ProjectPath projectPath, Operation operation,
                           boolean fullSearch, DataList<GenericDataRow> resourceList) {
        // Disabled caching and lists over 400 rows are not stored, so later lookups for them miss.
        // resourceList must not be null.
        if (!mIsCachingEnabled || resourceList.size() > MAX_RESOURCE_LIST_SIZE) {
            return;
        }

        String cacheKey = getCacheKey(username, projectPath, operation, fullSearch);
        // Every map access is locked because in an access-ordered LinkedHashMap a get also
        // reorders entries.
        synchronized (mResourceCache) {
            // intern the strings in the first two columns of each row
            for (GenericDataRow dataRow : resourceList) {
                for (int i = 0; i < 2; i++) {
                    dataRow.set(i, ((String) dataRow.get(i)).intern());
                }
            }
            mResourceCache.put(cacheKey, resourceList);
        }
    }

    /**
     * Removes the cached requests for a a given user.
     *
     * @param username The name of the user to invalidate the cached resource
     *                 lists for.
     */
    public void deleteFromCache(String username) {
        // The delimiters on both sides keep user "bob" from matching keys for user "bobby".
        String expectedCacheBit = CACHE_KEY_USER_DELIMITER + username + CACHE_KEY_OPERATION_DELIMITER;
        synchronized (mResourceCache) {
            Iterator<Map.Entry<String, DataList<GenericDataRow>>> iterator = mResourceCache.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, DataList<GenericDataRow>> cacheEntry = iterator.next();
                final String cacheKey = cacheEntry.getKey();
                // if the start of expectedCacheBit is found after skipping
                // the project path in the cacheKey, then clear it from the cache.
                if (cacheKey.indexOf(expectedCacheBit) > 0) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Removes the cached requests for a given project and its parent projects.
     *
     * @param projectPath           The project path to delete from the cache.
     * @param deleteFromSubProjects True if we should delete the cache resource
     *                              lists from all of the tree children projects
     *                              under the ProjectPath projectPath.
     */
    public void deleteFromCache(ProjectPath projectPath, boolean deleteFromSubProjects) {
        // The trailing ":U:" keeps path "p1" from matching entries for "p10".
        String expectedCacheBit = CACHE_KEY_PROJECT_DELIMITER + projectPath.getPathString() +
                CACHE_KEY_USER_DELIMITER;
        synchronized (mResourceCache) {
            Iterator<Map.Entry<String, DataList<GenericDataRow>>> iterator = mResourceCache.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, DataList<GenericDataRow>> cacheEntry = iterator.next();
                final String cacheKey = cacheEntry.getKey();
                // if the cacheKey starts with expectedCacheBit,
                // then clear it from the cache.
                if (cacheKey.indexOf(expectedCacheBit) == 0) {
                    iterator.remove();
                    mCacheInvalidations++;
                }
            }

            // If not root project delete the parent
            if (!projectPath.isRootProject()) {
                deleteFromCache(projectPath.getParentProjectPath(), false);
            }

            // Each child call also walks up and clears that child's ancestors again.
            if (deleteFromSubProjects) {
                CoreService coreService = ServiceUtil.getCoreService();

                List<String> list = null;
                try {
                    // The root has no single child list, so the children of both the
                    // project-groups and projects branches are gathered.
                    if (projectPath.isRootProject()) {
                        list = new ArrayList<String>();
                        List<String> projectGroups =
                                coreService.getAllChildProjectPaths(ProjectPath.PROJECT_GROUPS_BRANCH);
                        List<String> projects =
                                coreService.getAllChildProjectPaths(ProjectPath.PROJECTS_BRANCH);
                        if (projectGroups != null) {
                            list.addAll(projectGroups);
                        }
                        if (projects != null) {
                            list.addAll(projects);
                        }
                    } else {
                        list = coreService.getAllChildProjectPaths(projectPath);
                    }
                } catch (NoSuchObjectException e) {
                    // The project's own entries and its ancestors' entries are already gone; only
                    // clearing the children is skipped.
                    return;
                }

                if (list != null) {
                    Iterator<String> iter = list.iterator();

                    while (iter.hasNext()) {
                        String path = iter.next();
                        // do not recur for children
                        deleteFromCache(new ProjectPath(path), false);
                    }
                }
            }
        }
    }

    /**
     * Returns the user resource list for the given parameters
     * cached by this cache.
     *
     * @param username    The name of the user to fetch the cached results.
     * @param projectPath The path of the project to retrieve the cached
     *                    resource list from.
     * @param operation   The operation to be checked on for the user and project.
     * @param fullSearch  If false, assume that it is too expensive to do a full search.
     * @return DataList of resource list or null if not cached,
     *         or disabled.
     */
    public DataList<GenericDataRow> getUserResourceList(String username, ProjectPath projectPath,
                                                        Operation operation, boolean fullSearch) {
        // While disabled this returns null, like a miss, but no counter changes.
        if (!mIsCachingEnabled) {
            return null;
        }
        String cacheKey = getCacheKey(username, projectPath, operation, fullSearch);
        DataList<GenericDataRow> result;
        synchronized (mResourceCache) {
            result = mResourceCache.get(cacheKey);
            if (result != null) {
                mCacheHits++;
            } else {
                mCacheMisses++;
            }
        }
        return result;
    }

    /**
     * Clears out all statistics and previously cached data.
     */
    public void clearCache() {
        synchronized (mResourceCache) {
            mCacheExpirations = 0;
            mCacheHits = 0;
            mCacheInvalidations = 0;
            mCacheMisses = 0;
            mResourceCache.clear();
        }
    }

    /**
     * Disables caching of resource lists.
     * <p/>
     * <p/>After calling this method until enableCaching is called, no resource
     * lists will be cached.
     */
    public void disableCaching() {
        mIsCachingEnabled = false;
        clearCache();
    }

    /**
     * Enables caching of resource lists.
     */
    public void enableCaching() {
        mIsCachingEnabled = true;
    }

    /**
     * Returns true if caching is enabled.
     *
     * @return true if caching is enabled.
     */
    public boolean isCachingEnabled() {
        return mIsCachingEnabled;
    }

    /**
     * Returns size of cache.
     *
     * @return size of cache.
     */
    public int getCacheSize() {
        return mResourceCache.size();
    }

    /**
     * Returns max size of cache.
     *
     * @return max size of cache.
     */
    public int getMaxCacheSize() {
        // The preference is read once and reused. Setting the limit to zero makes the next call
        // read it again.
        if (mMaxCacheSize == 0) {
            mMaxCacheSize = getUserPreferCacheMaxSize();
        }
        return mMaxCacheSize;
    }

    /**
     * Gets number of cache expirations.
     *
     * @return number of cache expirations before.
     */
    public long getCacheExpirations() {
        return mCacheExpirations;
    }

    /**
     * Gets number of cache hits.
     *
     * @return number of cache hits before.
     */
    public long getCacheHits() {
        return mCacheHits;
    }

    /**
     * Gets number of cache invalidations.
     *
     * @return number of cache invalidations before.
     */
    public long getCacheInvalidations() {
        return mCacheInvalidations;
    }

    /**
     * Gets number of cache misses.
     *
     * @return number of cache misses before.
     */
    public long getCacheMisses() {
        return mCacheMisses;
    }

    /**
     * Sets maximum cache size and stores it as a preference.
     *
     * @param maxSize the maximum number of items the cache may hold
     */
    public void setMaxCacheSize(int maxSize) {
        synchronized (mResourceCache) {
            // The preference is stored first. If that throws, the in-memory limit stays unchanged.
            setUserPreferCacheMaxSize(maxSize);
            mMaxCacheSize = maxSize;
        }
    }

    /**
     * Returns whether the result is cached for a a given user.
     *
     * @param username    The name of the user to test.
     * @param projectPath The path of the project to test.
     * @param operation   The operation to be checked on for the user and project.
     * @param fullSearch  If false, assume that it is too expensive to do a full search.
     * @return true if the result is cached for the current user and project,
     *         false otherwise.
     */
    boolean isCached(String username, ProjectPath projectPath,
                     Operation operation, boolean fullSearch) {
        String cacheKey = getCacheKey(username, projectPath, operation, fullSearch);
        return mResourceCache.containsKey(cacheKey);
    }

    /**
     * A stored preference must be an Integer. Lookup failures surface as SfSystemException.
     */
    private int getUserPreferCacheMaxSize() {
        CoreService coreService = ServiceUtil.getCoreService();
        Object maxPrefCacheSize;
        try {
            maxPrefCacheSize = coreService.getPreferenceValue(
                    ChangePreferenceType.getType(), null, null, USER_RESOURCE_CACHE_MAX_SIZE);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
        // Falls back to 8000 when no preference is stored.
        return (maxPrefCacheSize != null) ? ((Integer) maxPrefCacheSize).intValue() :
                DEFAULT_MAX_CACHE_SIZE;
    }

    private void setUserPreferCacheMaxSize(int maxPrefCacheSize) {
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            coreService.setPreference(ChangePreferenceType.getType(), null, null,
                    USER_RESOURCE_CACHE_MAX_SIZE, maxPrefCacheSize);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
    }
}
