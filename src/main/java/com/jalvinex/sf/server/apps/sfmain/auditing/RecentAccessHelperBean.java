package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.pluggable.PluggableRecentAccessObjectLocal;
import com.jalvinex.sf.server.apps.pluggable.PluggableRecentAccessObjectUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.docman.DocumentReviewDO;
import com.jalvinex.sf.server.services.docman.DocumentService;
import com.jalvinex.sf.server.types.DocumentReviewKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.FrsFileType;
import com.jalvinex.sf.server.types.GlobalPlugComponentKey;
import com.jalvinex.sf.server.types.IntegratedAppObjectKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.LinkedApplicationType;
import com.jalvinex.sf.server.types.NewsPostType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PageType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectType;
import com.jalvinex.sf.server.types.ReleaseType;
import com.jalvinex.sf.server.types.ReportType;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Communicates and creates the RecentAccessLocal objects to the session bean
 */
public abstract class RecentAccessHelperBean implements SessionBean {

    /**
     * Stored as the access type of each entry. Pruning accepts only these two values and picks the
     * trim count from them.
     */
    public static final String ACCESS_TYPE_OBJECTS = "objects";
    public static final String ACCESS_TYPE_PROJECTS = "projects";

    /**
     * Number of entries per user and per access type that pruning keeps.
     */
    public static final int RECENT_ACCESS_OBJECTS_TRIGGER_COUNT = 40;
    public static final int RECENT_ACCESS_PROJECTS_TRIGGER_COUNT = 40;

    private static final Logger smLogger = Logger.getLogger(RecentAccessHelperBean.class);

    /**
     * Updates the recent access
     *
     * @param userKey - creator of the event
     * @param objectKey - when an object is accessed ... e.g. doc review, page, report, etc
     */
    public void updateRecentAccess(UserKey userKey, ObjectKey objectKey) {
        // The object entry that is created is not needed here, so it is discarded.
        updateRecentAccessEntries(userKey, objectKey);
    }

    /**
     * Updates the recent access for integrated app object.
     *
     * @param userKey - creator of the event
     * @param objectKey - when an object is accessed ... e.g. doc review, page, report, etc
     * @param objectTitle - the title of the object
     */
    public void updateIntAppObjectRecentAccess(UserKey userKey, ObjectKey objectKey, String objectTitle) {
        // Null when no object entry was made: the project could not be found, or the type is
        // excluded from the object list.
        RecentAccessLocal local = updateRecentAccessEntries(userKey, objectKey);
        try {
            if (null != local) {
                // The title is stored under the key of the new recent access entry. Pruning later
                // deletes it through removeIntAppRecentAccessEntry using the same id.
                PluggableRecentAccessObjectUtil.localHome().create(local.key(), objectTitle);
            }
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Updates the recent access
     *
     * @param userKey - creator of the event
     * @param objectKey - when an object is accessed ... e.g. doc review, page, report, etc
     * @return the created object entry, or null if none was created
     */
    private RecentAccessLocal updateRecentAccessEntries(UserKey userKey, ObjectKey objectKey) {
        // Records an object entry and a project entry for the access. Returns the object entry, or
        // null if only the project entry, or nothing, was recorded.
        RecentAccessLocalHome recentAccessHome = RecentAccessUtil.localHome();

        // we want to be able to store the project key related to this object (if possible)
        CoreService coreService = ServiceUtil.getCoreService();

        // Stays null for key types not listed below, and then nothing is recorded at all.
        ProjectKey projectId = null;
        boolean isIntegratedAppObject = false;
        try {
            if (objectKey instanceof ItemKey) {
                ItemDO item = coreService.getItemData((ItemKey) objectKey);
                projectId = item.getProjectId();
            } else if (objectKey instanceof FolderKey) {
                // A folder's project is resolved through the folder path's project path.
                projectId = coreService.getProjectKey(coreService.getFolderPath((FolderKey) objectKey).getProjectPath());
            } else if (objectKey instanceof ProjectKey) {
                projectId = (ProjectKey) objectKey;
            } else if (objectKey instanceof DocumentReviewKey) {
                DocumentService documentService = ServiceUtil.getDocumentService();
                // A review points to a document version, and the project comes from that document.
                DocumentReviewDO reviewDO = documentService.getDocumentReviewData((DocumentReviewKey)objectKey);
                DocumentDO documentData = documentService.getDocumentData(reviewDO.getDocumentVersionKey());
                projectId = documentData.getProjectId();
            } else if (objectKey instanceof IntegratedAppObjectKey) {
                isIntegratedAppObject = true;
                String intAppId = ((IntegratedAppObjectKey) objectKey).getIntegratedAppId();
                // The project of an integrated app object is looked up by the app's link id.
                projectId = new ProjectKey(ServiceUtil.getPluggableService().getProjectIdByLinkId(intAppId));
            }

        } catch (NoSuchObjectException e) {
            // A missing object aborts the whole update with an unchecked exception, so no entry is
            // written.
            throw new SfSystemException(e);
        }

        RecentAccessLocal local = null;
        try {
            // we allow all object types to be added to recent access, other than obvious excluded types
            if (projectId != null) {
                if (shouldBeIncludedForObjectList(objectKey)) {
                    if (isIntegratedAppObject) {
                        // Stored under the global pluggable component id rather than the app
                        // object key. That key type is what lets removeIntAppRecentAccessEntry
                        // recognise these entries.
                        GlobalPlugComponentKey key = new GlobalPlugComponentKey(((IntegratedAppObjectKey)objectKey).getGlplId());
                        local = recentAccessHome.create(userKey, key, ACCESS_TYPE_OBJECTS);
                    } else {
                        local = recentAccessHome.create(userKey, objectKey, ACCESS_TYPE_OBJECTS);
                    }
                }
                // The project entry is written even when the object itself is excluded from the
                // object list.
                recentAccessHome.create(userKey, projectId, ACCESS_TYPE_PROJECTS);
            }
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }

        return local;
    }

    /**
     * Trims the user's recent access entries of the given type to the trigger count of that type.
     */
    public void pruneRecentAccessForUser(String userKey, String type) {
        // Any type other than the two access types throws instead of pruning.
        int trimCount;
        if (RecentAccessHelperBean.ACCESS_TYPE_OBJECTS.equals(type)) {
            trimCount = RECENT_ACCESS_OBJECTS_TRIGGER_COUNT;
        } else if (RecentAccessHelperBean.ACCESS_TYPE_PROJECTS.equals(type)) {
            trimCount = RECENT_ACCESS_PROJECTS_TRIGGER_COUNT;
        } else {
            throw new SfSystemException("Unknown recent access type: " + type);
        }

        pruneRecentAccessForUser(userKey, type, trimCount);
    }

    /**
     * Trims the user's recent access entries of the given type to trimCount, keeping only the
     * latest access of each object.
     */
    public void pruneRecentAccessForUser(String userKey, String type, int trimCount) {

        long startTime = System.currentTimeMillis();
        smLogger.debug("start time pruneRecentAccessEntries for type: " + type + " " + startTime);
        try {
            // grab all the recent events for the user
            int currentRows = RecentObjectListQuery.getRecentObjectCount(userKey, type);
            smLogger.debug("pruneRecentAccessEntries found:" + currentRows);

            // Below the limit, the entries are not loaded at all. At exactly the limit, the size
            // check further down also skips pruning.
            if (currentRows < trimCount) {
                long time = System.currentTimeMillis() - startTime;
                smLogger.debug("nothing to do, done in: " + time);
                return;
            }

            Collection recentAccessCol = RecentAccessUtil.localHome().findByUserAndType(userKey, type);

            // if we are over the trim count, we need to determine the most recent access of each object
            int accessCount = recentAccessCol.size();
            // Example with trimCount 40: 45 rows over 38 distinct objects lose 7 duplicates, and
            // nothing beyond that. 45 rows over 45 objects lose the 5 oldest.
            if (accessCount > trimCount) {
                // only a max of trimCount items can be left
                // figure out the latest trimCount dates of each unique object
                TreeMap queue = new TreeMap(new Comparator() {
                    // Reversed date order, so iteration runs from the newest access to the oldest.
                    // Entries with equal dates are told apart by their id.
                    public int compare(Object o1, Object o2) {
                        Object[] k1 = (Object[]) o1;
                        Object[] k2 = (Object[]) o2;
                        int result = -1 * ((Date) k1[0]).compareTo((Date) k2[0]);
                        return result != 0 ? result : ((String) k1[1]).compareTo((String) k2[1]);
                    }
                });
                // Object id to the queue key (date and id) of the entry currently kept for that
                // object. This ensures each object keeps only one entry.
                HashMap keyToDateMap = new HashMap();

                Iterator it = recentAccessCol.iterator();
                while (it.hasNext()) {
                    RecentAccessLocal recentAccessLocal = (RecentAccessLocal) it.next();

                    String objectId = recentAccessLocal.getObjectId();
                    Date accessDate = recentAccessLocal.getDateCreated();
                    Object[] accessKey = new Object[] {accessDate, recentAccessLocal.getId()};

                    // if the object was already found, we take the last date of access
                    if (keyToDateMap.containsKey(objectId)) {
                        Object[] existingKey = (Object[]) keyToDateMap.get(objectId);
                        Date existingAccessDate = (Date) existingKey[0];
                        // On equal dates the entry seen later wins, and the earlier one is
                        // deleted.
                        if (existingAccessDate.compareTo(accessDate) <= 0) {
                            // more recent. add the new date and remove the old date
                            RecentAccessLocal existingAccess = (RecentAccessLocal) queue.remove(existingKey);
                            // The pluggable title row is removed before the entry whose id it
                            // shares.
                            removeIntAppRecentAccessEntry(existingAccess.getId(), existingAccess.getObjectId());
                            existingAccess.remove();

                            queue.put(accessKey, recentAccessLocal);
                            keyToDateMap.put(objectId, accessKey);
                        } else {
                            removeIntAppRecentAccessEntry(recentAccessLocal.getId(), recentAccessLocal.getObjectId());
                            recentAccessLocal.remove();
                        }
                    } else {
                        queue.put(accessKey, recentAccessLocal);
                        keyToDateMap.put(objectId, accessKey);
                    }
                }

                // Counting starts at 1, so the first trimCount entries, which are the newest,
                // survive and every later one is deleted.
                int count = 1;
                Iterator it1 = queue.entrySet().iterator();
                while (it1.hasNext()) {
                    Map.Entry entry = (Map.Entry) it1.next();
                    RecentAccessLocal recentAccessLocal = (RecentAccessLocal) entry.getValue();

                    if (count > trimCount) {
                        removeIntAppRecentAccessEntry(recentAccessLocal.getId(), recentAccessLocal.getObjectId());
                        recentAccessLocal.remove();
                    }
                    count++;
                }
            }
        }
        catch (FinderException e) {
            throw new SfSystemException(e);
        }
        catch (RemoveException e) {
            throw new SfSystemException(e);
        }

        long time = System.currentTimeMillis() - startTime;
        smLogger.debug("end pruneRecentAccessEntries: " + time);
    }

    /**
     * Deletes the pluggable title row stored under this entry's id, only for entries whose object
     * id parses as a GlobalPlugComponentKey. A missing row surfaces as a FinderException.
     */
    private void removeIntAppRecentAccessEntry(String recentAccessId, String objectId) throws FinderException, EJBException, RemoveException {
        if (ObjectKey.createObjectKey(objectId) instanceof GlobalPlugComponentKey) {
            PluggableRecentAccessObjectLocal local = PluggableRecentAccessObjectUtil.localHome().findByPrimaryKey(recentAccessId);
            local.remove();
        }
    }

    /**
     * Cleanup service for recent access.  Trims the recent access entries of every user found in the
     * recent access cache to the trigger count of each type and removes the user from the cache.
     */
    public void pruneRecentAccessByMaxEntries() {
        CacheService cacheService = ServiceUtil.getCacheService();

        // The cached set holds the ids of users whose entries need pruning. If nothing is cached,
        // there is nothing to do.
        Set recentAccessUserCache = (Set)cacheService.getCachedObject("RecentAccessCache", "RecentAccessCache");
        if (null == recentAccessUserCache) {
            return;
        }
        Iterator recentAccessCacheIterator = recentAccessUserCache.iterator();
        while (recentAccessCacheIterator.hasNext()) {
            String userId = (String)recentAccessCacheIterator.next();
            pruneRecentAccessForUser(userId, ACCESS_TYPE_OBJECTS);
            pruneRecentAccessForUser(userId, ACCESS_TYPE_PROJECTS);
            // The user is dropped from the cache only after both access types were pruned. An
            // exception leaves the cache entry in place.
            cacheService.removeCachedObject("RecentAccessCache", userId);
        }
    }

    public void pruneRecentAccessByMaxAgeAndMaxEntries(Date pruneAllEntriesOlderThan) {
        // Trims by count first, then deletes everything older than the cut-off date.
        pruneRecentAccessByMaxEntries();
        pruneRecentAccessByMaxAge(pruneAllEntriesOlderThan);
    }

    /**
     * Cleanup service for max age.  Removes all recent access entries created before the given date.
     *
     * @param pruneAllEntriesOlderThan - date past which all anything accessed will be pruned from the recent access
     */
    public void pruneRecentAccessByMaxAge(Date pruneAllEntriesOlderThan) {
        try {
            Collection recentAccessList = RecentAccessUtil.localHome().findAllAgedRecentAccessEntries(pruneAllEntriesOlderThan);
            Iterator it = recentAccessList.iterator();
            while (it.hasNext()) {
                RecentAccessLocal recentAccessLocal = (RecentAccessLocal)it.next();
                // Pluggable title rows go first, as in count-based pruning.
                removeIntAppRecentAccessEntry(recentAccessLocal.getId(), recentAccessLocal.getObjectId());
                recentAccessLocal.remove();
            }
        }
        catch (FinderException e) {
            throw new SfSystemException(e);
        }
        catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Filter used to determine whether a event object should be added to the project recent access table
     * @param objectKey - a key that may be added
     * @return true - if the ojbect key is the type that should be included in the relevent project table
     */
    public static boolean shouldBeIncludedForProjectList(ObjectKey objectKey) {
        // Only items, folders and projects qualify for the project list.
        return objectKey instanceof ItemKey || objectKey instanceof FolderKey || objectKey instanceof ProjectKey;
    }

    /**
     * Convenience method used to determine if objectKey should be included in the recent access table
     * within the GUI
     *
     * @param objectKey - used in the AuditableEvent
     * @return true if the object should be included
     */
    public static boolean shouldBeIncludedForObjectList(ObjectKey objectKey) {
        if (null == objectKey) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("AuditableEvent without object id found");
            }
            // A null key is never listed and only produces a debug message.
            return false;
        }
        ObjectType objectType = objectKey.getObjectType();
        if (objectType instanceof ProjectType) {
            return false;
        } else if (objectType instanceof FolderType) {
            // Among folders, only release and page folders are listed.
            return objectType instanceof ReleaseType || objectType instanceof PageType;
        } else if (objectType instanceof NewsPostType) {
            return false;
        } else if (objectType instanceof ReportType) {
            return false;
        } else if (objectType instanceof FrsFileType) {
            return false;
        } else if (objectType instanceof LinkedApplicationType) {
            return false;
        }
        // Any type not excluded above is listed.
        return true;
    }
}
