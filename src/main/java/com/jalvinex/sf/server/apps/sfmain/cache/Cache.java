package com.jalvinex.sf.server.apps.sfmain.cache;

import com.jalvinex.sf.common.logger.Logger;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Class that represents a single cache for SourceForge.
 *
 */
public class Cache <K, V> {
    /**
     * The name of this cache.
     */
    private String mType;

    /**
     * The maximum number of items that can be in this cache.
     */
    private int mMaxEntries;

    /**
     * The maximum amount of time that an item should be in this cache.
     */
    private long mMaxTime;

    /**
     * UNWEIGHTED_CACHE (-1) disables weight tracking. 0, which the three-argument constructor
     * uses, admits only zero-weight objects. A positive value is the total weight budget.
     */
    private int mMaxCacheWeight;
    
    /**
     * Maps the id of each cached object to its cache entry.
     */
    private final Map <K, CachedObject <K, V>> mCachedObjectMap ;
    
    /**
     * The objects that are currently stored in this cache. This <b>must</b>
     * be a SortedSet where the most recent least-recently-used objects appear
     * first.
     */
    private final SortedSet <CachedObject<K,V>> mCachedObjects;

    /* hold weight for weighted cache */    
    private int mCacheWeight;


    /**
     * long value used to set LRU time for objects 
     */
    private AtomicLong mCounter = new AtomicLong();


    /**
     * Instance of the SourceForge logger.
     */
    private static Logger smLogger = Logger.getLogger(Cache.class);


    /**
     * Indicates an unweighted cache
     */
    public static final int UNWEIGHTED_CACHE = -1;

    /**
     * Standard constructor.
     *
     * @param type             reference to this cache
     * @param maxEntries       max entries that can be in this cache
     * @param maxTime          max time that an object should be in this cache
     * @param maxCacheWeight   the total weight for this cache
     */
    public Cache(String type, int maxEntries, long maxTime, int maxCacheWeight) {
        mType = type;
        mMaxEntries = maxEntries;
        mMaxTime = maxTime;
        mMaxCacheWeight = maxCacheWeight;
        mCachedObjectMap = new ConcurrentHashMap<K, CachedObject <K,V>>();
        mCacheWeight=0;
        //Note: CachedObject has a natural ordering that is inconsistent with equals()
        mCachedObjects =  Collections.synchronizedSortedSet(new TreeSet <CachedObject<K,V>>());
               
    }


    /**
     * Standard constructor.
     *
     * @param type             reference to this cache
     * @param maxEntries       max entries that can be in this cache
     * @param maxTime          max time that an object should be in this cache
     */
    public Cache(String type, int maxEntries, long maxTime) {
            // Passes 0, not UNWEIGHTED_CACHE, so weight pruning still runs: any object with
            // positive weight is refused.
            this(type, maxEntries, maxTime, 0);
    }

    /**
     * Adds a key value pair to the cache
     *
     * @param id            The non-null key
     * @param object        The non-null value
     * @param objectWeight  The weight of the value
     */
    public void putCachedObject(K id, V object, int objectWeight) {
        // A null key or value is ignored. Nothing is stored and any existing entry for the key is
        // kept.
        if (id == null || object == null) {
            return;
        }
        // Acquire a lock on the cache.
        synchronized (mCachedObjects) {
            // First, remove the object if it already exists. This is done under the lock (which
            // removeCachedObject takes again), so no other put of the same key comes in between.
            removeCachedObject(id);

            // If the cache has reached it's entry size threshold, purge the
            // oldest entry.
            if (mCachedObjects.size() >= mMaxEntries) {
                // Each put adds at most one entry, so evicting the single least-recently-used
                // entry (first in the set) is enough to stay within mMaxEntries.
                CachedObject <K, V> leastRecentlyUsedObject = mCachedObjects.first();
                mCachedObjects.remove(leastRecentlyUsedObject);
                mCachedObjectMap.remove(leastRecentlyUsedObject.getId());
                // Weight is only tracked for a positive budget. In unweighted caches mCacheWeight
                // stays 0.
                if(mMaxCacheWeight > 0) {
                    mCacheWeight -= leastRecentlyUsedObject.getWeight();
                }
            }


            /* Prune the Cache by weight */
            if(mMaxCacheWeight != Cache.UNWEIGHTED_CACHE) {
                /* can't  add an object to the cache whose weight exceeds the whole thing */
                if(objectWeight > mMaxCacheWeight) {
                    // The previous value for this id was already removed at the top of this
                    // method, so an oversize put leaves the key absent.
                    if(smLogger.isDebugEnabled()) {
                        smLogger.debug("Cache of type <" + mType + "> has a limit of '" + mMaxCacheWeight  +
                               "' rows and the object requesting to be cached contains more rows than is"  +
                               " cacheable '"  + objectWeight + "'.");
                    }

                    /* constraints not fulfilled */
                    return;
                }

                /* remove objects until new object can be accomodated */
                while(mCacheWeight + objectWeight > mMaxCacheWeight) {

                    /* pull out the least recently used */
                    CachedObject <K, V> leastRecentlyUsedObject= mCachedObjects.first();

                    /* reduce weight */
                    mCacheWeight -= leastRecentlyUsedObject.getWeight();

                     /* remove the least recently used object from the cache */
                    mCachedObjects.remove(leastRecentlyUsedObject);
                    // The loop stops before the set empties: objectWeight is at most
                    // mMaxCacheWeight, so once mCacheWeight reaches 0 the condition fails.
                    // Example: budget 100, current 90, new 30; LRU entries are evicted until
                    // current is at most 70.
                    mCachedObjectMap.remove(leastRecentlyUsedObject.getId());
                }
                /* increase current cache weight */
                mCacheWeight += objectWeight;
            }


            // Create and add the new cache entry.
            CachedObject <K,V> cachedObject = new CachedObject<K,V>(
                    id, object, objectWeight, mCounter.incrementAndGet());
            // The map and the sorted set are changed together under the lock so they always hold
            // the same entries.
            mCachedObjectMap.put(id, cachedObject);
            mCachedObjects.add(cachedObject);

            // Debug
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Cache <" + mType + "> updated. Object " + id +
                        " added.");
            }
        }
    }

    /**
     * Attempts to load an object from the cache. If no object is available
     * it returns null.
     *
     * @param id a system-wide unique id that identifies the cached object. The
     *           id can be any Object that correctly implements equals and
     *           hashCode.
     * @return the cached object, using the id, if it exists.
     */
    public Object getCachedObject(Object id) {

        // Reads take the lock too, because the recency update removes the entry from the sorted
        // set and re-adds it.
        synchronized (mCachedObjects) {
            CachedObject <K,V> cachedObject = mCachedObjectMap.get(id);
            if (cachedObject == null) {
                return null;
            }
            // increase the cached object's recency
            mCachedObjects.remove(cachedObject);
            // Touched while out of the set and re-added afterwards, so the TreeSet places the
            // entry by its new stamp. Changing the stamp while the entry is inside would leave it
            // where remove() cannot find it.
            cachedObject.touch(mCounter.incrementAndGet());
            mCachedObjects.add(cachedObject);

            return cachedObject.getObject();
        }
    }

    /**
     * Method called by {@link CacheCleanupJob} regularly to purge old objects.
     */
    public void purgeCache() {
        int originalSize;
        int purgedSize;
        synchronized (mCachedObjects) {
            originalSize = mCachedObjects.size();

            // Iterating a synchronizedSortedSet requires holding its lock, which the enclosing
            // block provides.
            for (Iterator<CachedObject<K, V>> iter = mCachedObjects.iterator(); iter.hasNext();) {
                CachedObject <K, V> cachedObject = iter.next();
                // Age is measured from creation, not last access, so frequent reads do not extend
                // an entry's life.
                long timeInCache = System.currentTimeMillis() - cachedObject.getTimeCreated();
                if (timeInCache >= mMaxTime) {
                    mCachedObjectMap.remove(cachedObject.getId());
                    // remove mCachedObjects using iter instead of calling mCachedObjects.remove 
                    // to avoid ConcurrentModificationException.
                    iter.remove();

                    if(mMaxCacheWeight > 0) {
                        mCacheWeight -= cachedObject.getWeight();
                    }

                }
            }
            purgedSize = mCachedObjects.size();
        }
        
        // Debug
        if (smLogger.isDebugEnabled()) {
            if (purgedSize != originalSize) {
                smLogger.debug("Cache <" + mType + "> purged. Original=" + originalSize + ", New Count=" + purgedSize);
            }
        }
    }


    /**
     * Completely clears the cache.
     */
    public void clearCache() {
        synchronized (mCachedObjects) {
            mCachedObjectMap.clear();
            mCachedObjects.clear();
            // Reset to match the now-empty set, so later weight checks start from zero.
            mCacheWeight=0;

            if(smLogger.isDebugEnabled()) {
                smLogger.debug("All objects have been cleared from ache <" + mType + ">.");
            }

        }
    }

    /**
     * Removes a cached object corresponding to the given id, if it exists.
     *
     * @param id a system-wide unique id that identifies the cached object. The
     *           id can be any Object that correctly implements equals and
     *           hashCode.
     */
    public void removeCachedObject(Object id) {
        synchronized (mCachedObjects) {
            CachedObject <K,V> cachedObject = mCachedObjectMap.get(id);
            // If the object exists, remove it from the cache.
            if (cachedObject != null) {
                mCachedObjects.remove(cachedObject);
                mCachedObjectMap.remove(id);
                // Mirrors the put path: weight is only subtracted when a positive budget is
                // tracked.
                if(mMaxCacheWeight > 0) {
                    mCacheWeight -= cachedObject.getWeight();
                }
                // Debug
                smLogger.debug("Cache <" + mType + "> updated. Object " + id +
                        " removed.");
            }
        }
    }

    /**
     * Return the max weight for this cache
     * @return cache's weight
     */
    public int getMaxCacheWeight() {
            // CacheServiceImpl compares this with UNWEIGHTED_CACHE to decide which put method a
            // cache accepts.
            return mMaxCacheWeight;
    }

}
