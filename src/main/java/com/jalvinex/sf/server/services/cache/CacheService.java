/*
 * Provides named object caches. A cache is made with createCache or createWeightedCache, and
 * objects are then put, read and removed by cache name plus key. Weighted caches take a per-object
 * weight on put. The purge, clear and flush methods act on every cache at once, and flushAllCaches
 * declares JNDI and JMX naming exceptions.
 */
package com.jalvinex.sf.server.services.cache;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;

import javax.management.MalformedObjectNameException;
import javax.naming.NamingException;

/**
 * This interface provides named object caches.
 */
public interface CacheService
{
    void createCache(String name, int capacity, long elements);

    void createWeightedCache(String name, int capacity, long lifetime, int factor);

    void deleteCache(String name);

    void putCachedObject(String name, Object key, Object value);

    void putWeightedCachedObject(String name, Object key,
                                 Object value, int weight);

    Object getCachedObject(String name, Object key);

    void removeCachedObject(String name, Object key);

    void purgeAllCaches();

    void clearAllCaches();

    void clearCache(String name);

    void flushAllCaches() throws NamingException, MalformedObjectNameException;

    void flushInternalCache();

    // Lifecycle

    void initialize(ServiceMetaData serviceMetaData)
        throws SfApplicationException;

    void deinitialize(ServiceMetaData serviceMetaData)
        throws SfApplicationException;

    static final String SERVICE_NAME = "CacheService";
}
