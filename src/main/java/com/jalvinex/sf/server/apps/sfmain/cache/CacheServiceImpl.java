package com.jalvinex.sf.server.apps.sfmain.cache;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RbacPermissionQuery;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectCache;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectHelperUtil;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.ProjectGroupService;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectRow;
import com.jalvinex.sf.server.services.scheduler.SchedulerService;
import com.jalvinex.sf.server.services.scheduler.SfJobDetail;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.SfMainApplication;

import java.text.ParseException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.CreateException;
import javax.management.MalformedObjectNameException;
import javax.naming.NamingException;

import org.quartz.CronTrigger;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * Class that provides generic object cache service for SourceForge.
 *
 */
public class CacheServiceImpl extends Service implements CacheService {

    private static Logger smLogger = Logger.getLogger(CacheServiceImpl.class);

    /**
     * The caches.
     */
    private Map mCaches = new ConcurrentHashMap();


    /**
     * ProjectHelgerLocal object to be used to access its functions.
     */
    private ProjectHelperLocal mProjectHelperLocal;


    // Cache Constants
    private static final String CACHE_TRIGGER = "CacheTrigger";
    private static final String CACHE_TRIGGER_GROUP = "CacheTriggerGroup";
    private static final String CACHE_CLEANUP_JOB = "CacheCleanupJob";
    private static final String CACHE_JOB_GROUP = "CacheJobGroup";

    // All caches are kept in memory for a maximum of 24 hours.
    private static final long MAX_TIME = (1000*60*60*24) /* 24 hours */;

    /**
     * getServerType returns this same constant and flushAllCaches compares against it, so the two
     * always agree.
     */
    private static final String JBOSS_SERVER_TYPE=" Jboss";
    private static final String WEBLOGIC_SERVER_TYPE = "Weblogic";

    /**
     * Begins the cache service. This service must be specified in the main
     * services.xml file before it can be used. If it is not, the cache
     * service will not be loaded.
     *
     * @throws SfApplicationException if an application-specific error occurs.
     */
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
        // The three caches created below expire entries MAX_TIME = 1000*60*60*24 = 86,400,000 ms
        // after insertion. This int product stays below 2,147,483,647.
        SchedulerService schedulerService = ServiceUtil.getSchedulerService();
        // Checking for the trigger first keeps a restart from scheduling a second cleanup job when
        // the scheduler already holds one.
        try {
            // Make sure that the cache cleanup Job is added and set up.
            if (schedulerService.getTrigger(CACHE_TRIGGER, CACHE_TRIGGER_GROUP) == null) {
                // Create the cache cleanup job.
                SfJobDetail cacheCleanupJob = new SfJobDetail(SfMainApplication.getName(),
                        CACHE_CLEANUP_JOB, CACHE_JOB_GROUP, CacheCleanupJob.class );
                // Create the cache cleanup trigger

                Trigger trigger;
                // Quartz cron fields: second 0 of every fifth minute starting at minute 0, that is
                // :00, :05, :10 and so on of every hour.
                try {
                    // Start the cache cleanup service every 5 minutes.
                    trigger = new CronTrigger(CACHE_TRIGGER, CACHE_TRIGGER_GROUP,
                        CACHE_CLEANUP_JOB, CACHE_JOB_GROUP, "0 0/5 * * * ?");
                } catch (ParseException e) {
                    throw new SfSystemException(e);
                }
                try {
                    // Associate the trigger with the cache cleanup job.
                    schedulerService.scheduleJob(cacheCleanupJob, trigger);
                } catch (SchedulerException e) {
                    throw new SfSystemException(e);
                }
            }

            // Create our main caches
            // Cache that caches project longhours entries.
            createCache(CacheType.LONG_HOURS_CACHE, 200, MAX_TIME);

            // Cache that provides quick caching of all user info given a user id.
            createCache(CacheType.USERID_TO_DO_CACHE, 500, MAX_TIME);

            // Cache that provides quick mapping of username to user id in the database.
            createCache(CacheType.USERNAME_TO_ID_CACHE, 500, MAX_TIME);

        } catch (SchedulerException e) {
            // Scheduler failures abort start before the caches are created.
            throw new SfSystemException(e);
        }
    }


    /**
     * Returns the a String describing the current status of the cache
     * service.
     *
     * @return a String describing the status of the service.
     * @throws SfApplicationException if an application-specific error occurs.
     */
    public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
        return "Service running normally.";
    }

    /**
     * Creates a cache of the specifed type.
     *
     * @param type       The name of the cache.
     * @param maxEntries The maximum size of the cache.
     * @param maxTime    Maximum timeout of an object;
     */
    public void createCache(String type, int maxEntries, long maxTime) {
        // Caches made this way reject weighted objects in putWeightedCachedObject.
        createWeightedCache(type, maxEntries, maxTime, Cache.UNWEIGHTED_CACHE);
    }

    /**
     * Create a weighted cache
     * @param type             - cacheType
     * @param maxEntries       - the number of entries in this cache
     * @param maxTime          - the max age of cached objects
     * @param totalCacheWeight - max weight (unitless measure of database rows) that a single cache holds
     */
    public void createWeightedCache(String type, int maxEntries, long maxTime, int totalCacheWeight) {
        // If the cache already exists, throw an exception.
        if (mCaches.get(type) != null) {
            // Names must be unique. Calling start() twice on one instance throws here for the
            // first cache.
            throw new SfSystemException("Cache already exists: <" + type + ">");
        }
        // Create the cache.
        mCaches.put(type, new Cache(type, maxEntries, maxTime, totalCacheWeight) );
        smLogger.info("Created cache: <" + type + ">");
    }

    /**
     * Deletes the cache of the specified type.
     *
     * @param type The name of the cache.
     */
    public void deleteCache(String type) {
        // If the cache doesn't exists, print a warning.
        if (mCaches.get(type) == null) {
            // Unlike getCache, a missing cache is only logged, not thrown.
            smLogger.error("No such cache: <" + type + ">");
            return;
        }
        mCaches.remove(type);
        smLogger.info("Deleted cache: <" + type + ">");
    }

    /**
     * Returns a cache if it exists in the system.
     *
     * @param type - the type of the cache
     * @return Cache
     */
    private Cache getCache(String type) {
        // Confirm that the cache exists.
        Cache cache = (Cache) mCaches.get(type);
        // Every get, put and remove goes through here, so an uncreated cache name fails loudly.
        if (cache == null) {
            throw new SfSystemException("No such cache: <" + type + ">");
        }
        return cache;
    }

    /**
     * Adds the cached object to a specific cache. If the cache has
     * already reached it's maximum size, then the oldest entry is removed
     * completely from the cache.
     *
     * @param type   The name of the cache
     * @param id     a system-wide unique id that identifies the cached object. The
     *               id can be any Object that correctly implements equals and have
     *               a hashCode.
     * @param object the cached object.
     * @throws SfSystemException if the cache doesn't exist or is weighted.
     */
    public void putCachedObject(String type, Object id, Object object) {
        Cache cache = getCache(type);

        // Any cache created with a weight budget rejects this call, including a budget of 0.
        if (cache.getMaxCacheWeight() != Cache.UNWEIGHTED_CACHE) {
            throw new SfSystemException("Cannot put unweighted cache object into weighted cache");
        }

        cache.putCachedObject(id, object, 0);
    }

    /**
     * Adds the weighted cached object to a specific weighted cache. If the cache has already reached it's weight limit
     * then the least recently used entries are removed until the object fits.
     *
     * @param type       The name of the cache
     * @param id         a system-wide unique id that identifies the cached object. The
     *                   id can be any Object that correctly implements equals and have
     *                   a hashCode.
     * @param object     the cached object.
     * @param objectWeight the weight of the object required by the cache
     * @throws SfSystemException if the cache doesn't exist, or a weighted object is put into an unweighted cache.
     */
    public void putWeightedCachedObject(String type, Object id, Object object, int objectWeight) {
        Cache cache = getCache(type);

        // An unweighted cache still accepts a weight of 0 or less. For weighted caches, Cache
        // itself decides whether the object fits.
        if (cache.getMaxCacheWeight() == Cache.UNWEIGHTED_CACHE && objectWeight > 0) {
            throw new SfSystemException("Cannot put weighted cache object into unweighted cache");
        }

        cache.putCachedObject(id, object, objectWeight);
    }

    /**
     * Attempts to load an object from a specific cache. If no object is available
     * it returns null.
     *
     * @param type The name of the cache
     * @param id   a system-wide unique id that identifies the cached object. The
     *             id can be any Object that correctly implements equals and
     *             hashCode.
     * @throws SfSystemException
     *          if the cache doesn't exist.
     * @return the cached object, if it exists.
     */
    public Object getCachedObject(String type, Object id) {
        Cache cache = getCache(type);
        return cache.getCachedObject(id);
    }

    /**
     * Removes a cached object corresponding to the given id, if it exists. If the id is a
     * ProjectKey, the onwnership (pathStr) and the content for all its children are also removed.
     *
     * @param type The name of the cache
     * @param id   a system-wide unique id that identifies the cached object. The
     *             id can be any Object that correctly implements equals and
     *             hashCode.
     */
    public void removeCachedObject(String type, Object id) {
        Cache cache = getCache(type);
        cache.removeCachedObject(id);
        // For project keys, the removal also cascades to every descendant's project key in this
        // cache and to the RBAC permission cache by path.
        if (id instanceof ProjectKey) {
            CoreService coreService = ServiceUtil.getCoreService();
            ProjectGroupService pgs = ServiceUtil.getProjectGroupService();
            List<String> list = null;                
            try {
                ProjectKey rootProjectId = coreService.getProjectKey(ProjectPath.ROOT_PROJECT_PATH);
 
                    // The root project has no child list of its own, so every project and project
                    // group path is collected instead.
                    if(rootProjectId.equals(id)) { // top level projects of all non-root nodes
                    list = new LinkedList<String>();
                    ProjectList<ProjectRow> projects = coreService.getProjectList(null, true);
                    ProjectList<ProjectRow> pgs_list = pgs.listProjectGroups(null);
                        for (ProjectRow row : projects) {
                            list.add(row.getPath().getPathString());
                        }
                        for (ProjectRow row2: pgs_list){
                            list.add(row2.getPath().getPathString());
                        }
                }else { // "id" is not top level,  use the default		      
                        list = coreService.getAllChildProjectPaths((ProjectKey) id );
                    }
            } catch (NoSuchObjectException e) {  
                // The id itself was already removed above; only the cascade is skipped.
                return;
            } catch (SearchQuerySyntaxException e) {}

            for (Iterator iter = list.iterator(); iter.hasNext();) {
                String path = (String) iter.next();

                // clear permission cache
                RbacPermissionQuery.invalidateResourceCache(path);

                // clear project id cache
                ProjectPath pp = new ProjectPath(path);
                // id is reused here for each descendant's key, which is removed from the same
                // cache as the original.
                id = coreService.getProjectKey(pp);
                cache.removeCachedObject(id);
            }
        }
    }

    /**
     * Purge all the caches managed by this Service.
     */
    public void purgeAllCaches() {
        // Get the names of all caches that exist from the map.
        Set cacheTypes = mCaches.keySet();

        // Purge all of the caches.

        // Lock the map of caches so
        // we don't run into any 'ConcurrentModificationExceptions'
        synchronized(mCaches) {
            // purgeAllCaches, clearAllCaches and clearCache all lock this map, so they never run
            // at the same time as each other.
            for (Iterator iter = cacheTypes.iterator(); iter.hasNext();) {
                String cacheType = (String) iter.next();
                Cache cache = (Cache) mCaches.get(cacheType);
                cache.purgeCache();
            }
        }
    }


    /**
     * Completely erases the contents in all the known caches managed by this Service.
     */
    public void clearAllCaches() {
        // Get the names of all caches that exist from the map.
        Set cacheTypes = mCaches.keySet();

        // Clear all of the caches.
        synchronized(mCaches) {
            for (Iterator iter = cacheTypes.iterator(); iter.hasNext();) {
                String cacheType = (String) iter.next();
                Cache cache = (Cache) mCaches.get(cacheType);
                cache.clearCache();
            }
        }
    }


    /**
     * Clears the cache of the specified type clean.
     *
     * @param type The name of the cache.
     */
    public void clearCache(String type) {
        synchronized(mCaches) {
            // clear the cache by name
            if (mCaches.containsKey(type)) {
                Cache cache = (Cache) mCaches.get(type);
                cache.clearCache();
            }
        }
    }

    /**
     * Centralized cache flush triggering method.
     * Flushes this server's internal caches when running on JBoss.
     */
    public void flushAllCaches() throws NamingException, MalformedObjectNameException {
        // Flush this server's caches.
        if (getServerType().equals(JBOSS_SERVER_TYPE)) {
            // This only applies to Jboss.

            flushInternalCache(); // Flush this server's internal caches.
        }

    }

    /**
     * Clears every cache managed here, then ProjectCache and the access-control user resource
     * cache.
     */
    public void flushInternalCache() {
        // Flush SF caches.
        clearAllCaches();
        ProjectCache.clearCache();

        // Flush internal caches
        AccessControlService aclService = ServiceUtil.getAccessControlService();
        aclService.clearUserResourceCache();
    }

    /**
     * Get the local server type
     */
    private String getServerType() {
        ProjectHelperLocal phl = getProjectHelper();
        String serverContextClass = phl.getContextClass();

        // Detection is a substring match on the context class name. Any other server yields "",
        // and flushAllCaches then does nothing.
        if (serverContextClass.indexOf("org.jboss") > -1){
            return JBOSS_SERVER_TYPE;
        } else if (serverContextClass.indexOf("com.weblogic") > -1) {
            return WEBLOGIC_SERVER_TYPE;
        } else {
            return "";
        }

    }

    private ProjectHelperLocal getProjectHelper() {
        // Created lazily once and reused. A CreateException is rethrown as SfSystemException.
        if (mProjectHelperLocal != null) {
            return mProjectHelperLocal;
        }
        try {
            mProjectHelperLocal = ProjectHelperUtil.localHome().create();
            return mProjectHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }
}
