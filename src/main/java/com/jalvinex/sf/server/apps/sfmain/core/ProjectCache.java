/*
 * Keeps one shared map from project path strings to project keys, next to a pending map from path
 * strings to the time each path was marked. A pending path cannot get a key cached until
 * removePending clears it. Each addPending or removePending call also drops pending entries older
 * than a day. The inner listener ties this to project events: an asynchronous "create" event
 * clears the project's pending mark, and each synchronous event drops the project's data object
 * from the cache service's "ProjectDOCache". The filter lets through only events in the
 * "object.project" category.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.event.AsynchronousEventListener;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

@SuppressWarnings({"unchecked"})
public class ProjectCache
{
    // One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000, small enough that the int product
    // does not overflow before widening to long.
    private static final long EXPIRATION_TIME = 1000 * 60 * 60 * 24;
    private static final ProjectCache CACHE = new ProjectCache();

    // Values are the Date each path was marked pending, and cleanExpiredPendingEntries reads those
    // dates to age entries out.
    private DataCache mPendingQueue = new DataCache(200);
    private DataCache mProjectCache = new DataCache(500);

    private ProjectCacheEventListener mListener;
    private ProjectCacheEventFilter mFilter;

    private ProjectCache()
    {
        mListener = new ProjectCacheEventListener();
        mFilter = new ProjectCacheEventFilter();
    }

    public static ProjectCache getInstance()
    {
        return CACHE;
    }

    public ProjectKey getProjectKey(ProjectPath projectPath)
    {
        String pathString = projectPath.getPathString();
        // Reads take the same instance lock as the writers, so a lookup never sees a half-done put
        // or remove.
        synchronized (this)
        {
            return (ProjectKey) mProjectCache.get(pathString);
        }
    }

    public void addToCache(ProjectPath projectPath, ProjectKey projectKey)
    {
        String pathString = projectPath.getPathString();
        synchronized (this)
        {
            // While a path is pending, a key offered for it is dropped rather than cached. Callers
            // must add it again after removePending.
            if (!mPendingQueue.containsKey(pathString))
            {
                mProjectCache.put(pathString, projectKey);
            }
        }
    }

    public void removeFromCache(ProjectPath projectPath)
    {
        String pathString = projectPath.getPathString();
        synchronized (this)
        {
            mProjectCache.remove(pathString);
        }
    }

    public void addPending(ProjectPath projectPath)
    {
        String pathString = projectPath.getPathString();

        // The timestamp is taken before the lock is acquired, so a long wait for the lock makes
        // the entry look slightly older than the moment it is stored.
        Date date = new Date();
        synchronized (this)
        {
            mPendingQueue.put(pathString, date);
            // Expired pending entries are pruned only here and in removePending, so stale marks
            // stay until one of them runs.
            cleanExpiredPendingEntries();
        }
    }

    public void removePending(ProjectPath projectPath)
    {
        String pathString = projectPath.getPathString();
        synchronized (this)
        {
            mPendingQueue.remove(pathString);
            cleanExpiredPendingEntries();
        }
    }

    // Callers must hold the instance lock. Keys are gathered first and removed in a second pass so
    // the entry set is not changed while it is being iterated. For example, a path marked 25 hours
    // ago has a time below now minus 24 hours and is removed, while one marked 23 hours ago stays.
    private void cleanExpiredPendingEntries()
    {
        Collection staleEntries = new LinkedList();
        long minStartTime = System.currentTimeMillis() - EXPIRATION_TIME;
        Iterator iter = mPendingQueue.entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry entry = (Map.Entry) iter.next();
            Date entryDate = (Date) entry.getValue();
            if (entryDate.getTime() < minStartTime)
            {
                staleEntries.add(entry.getKey());
            }
        }
        for (Iterator iterator = staleEntries.iterator(); iterator.hasNext();)
        {
            String path = (String) iterator.next();
            mPendingQueue.remove(path);
        }
    }

    public void clear()
    {
        mPendingQueue.clear();
        mProjectCache.clear();
    }

    public static void clearCache()
    {
        CACHE.clear();
    }

    public static ProjectCacheEventListener getEventListener()
    {
        return CACHE.mListener;
    }

    public static ProjectCacheEventFilter getEventFilter()
    {
        return CACHE.mFilter;
    }

    public class ProjectCacheEventListener implements AsynchronousEventListener, EventListener
    {
        public void notifyAsynchronousEvent(GuidKey id, com.jalvinex.sf.server.services.event.Event event)
        {
            // Both casts assume every event passed in is an ObjectEvent carrying a ProjectDO; the
            // filter checks only the category.
            ObjectEvent objectEvent = (ObjectEvent) event;
            ProjectDO projectData = (ProjectDO) objectEvent.getUpdateDO();
            // A created project is no longer pending
            if ("create".equals(event.getEventOperation()))
            {
                // Goes through the singleton rather than the enclosing instance; with a single
                // ProjectCache both are the same object.
                CACHE.removePending(projectData.getPath());
            }
        }

        public void notifyEvent(com.jalvinex.sf.server.services.event.Event event) throws SfApplicationException
        {
            ObjectEvent objectEvent = (ObjectEvent) event;
            ProjectDO projectData = (ProjectDO) objectEvent.getUpdateDO();
            CacheService cacheService = ServiceUtil.getCacheService();
            // Evicts by project id for every event that reaches this method, whatever its
            // operation.
            cacheService.removeCachedObject("ProjectDOCache", projectData.getId());
        }
    }

    public class ProjectCacheEventFilter implements EventFilter
    {

        public boolean filterPass(com.jalvinex.sf.server.services.event.Event event)
        {
            return event.eventInCategory("object.project");
        }
    }

}
