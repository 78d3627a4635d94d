/*
 * Manages saved searches and filters stored as a header entity plus one field entity per stored
 * value, through the local homes returned by getSearchOrFilterLocalHome and
 * getSearchOrFilterFieldLocalHome. Create and update turn a SearchOrFilterFieldMap into field
 * rows, and getSearchOrFilterDO reverses that by regrouping rows into a map on a SearchOrFilterDO.
 * Listing methods run query classes and then sort or group the rows. Delete checks who may remove
 * a record before removing its field rows and then the header. copySharedSavedSearches reads
 * shared searches of one project and recreates them in another, swapping ids through a cached map
 * of source-to-copy ids.
 */
package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.listing.DataListSortOrder;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.search.SearchOrFilterFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.ColumnComparator;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataListComparator;
import com.jalvinex.sf.server.services.core.DataListSorter;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.search.InvalidSearchOrFilterFieldValueMapException;
import com.jalvinex.sf.server.services.search.SearchOrFilterAlreadyExistsException;
import com.jalvinex.sf.server.services.search.SearchOrFilterDO;
import com.jalvinex.sf.server.services.search.SearchOrFilterDetailList;
import com.jalvinex.sf.server.services.search.SearchOrFilterList;
import com.jalvinex.sf.server.services.search.SearchOrFilterRow;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.SearchOrFilterFieldMap;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import com.jalvinex.sf.server.types.TrackerApplication;
import com.jalvinex.sf.server.types.TrackerType;
import com.jalvinex.sf.server.types.UserKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Helper session bean to manage searches or filters.
 */
public abstract class SearchOrFilterHelperBean implements SessionBean {
    /**
     * Creates the Search or Filter and the field list
     * @param userId Current User Id
     * @param folderId the Saved for Folder Id
     * @param name Name of the Saved record
     * @param saveType Saved search or Shared search or filter type
     * @param fieldValuesMap Field names mapped to their values
     * @return SearchOrFilterDO of the created record
     * @throws InvalidSearchOrFilterFieldValueMapException
     * @throws SearchOrFilterAlreadyExistsException
     */

    public SearchOrFilterDO createSearchOrFilter(UserKey userId, FolderKey folderId, String name, String saveType, SearchOrFilterFieldMap fieldValuesMap) throws InvalidSearchOrFilterFieldValueMapException, SearchOrFilterAlreadyExistsException {
        try {
            // The header entity is created first because every field row is created against its
            // key; a CreateException from this or from any field row is rethrown as an unchecked
            // SfSystemException.
            SearchOrFilterLocal searchOrFilterLocal = getSearchOrFilterLocalHome().create(userId, folderId, name, saveType);

            if (fieldValuesMap == null || fieldValuesMap.size() == 0) {
                throw new InvalidSearchOrFilterFieldValueMapException(fieldValuesMap, name);
            }

            Set fieldKeySet = fieldValuesMap.keySet();

            // Each value type becomes its own row shape: a String[] gives one row per element with
            // only the string column set, a Date gives one row with only the date column, and a
            // Boolean gives one row with only the boolean column. For example, {status:
            // ["open","closed"], flag: TRUE} yields three rows. Null values and values of any
            // other type produce no row.
            for (Iterator iterator = fieldKeySet.iterator(); iterator.hasNext();) {
                String key = (String) iterator.next();
                if (fieldValuesMap.get(key) != null) {
                    Object fieldValue = fieldValuesMap.get(key);
                    if (fieldValue instanceof String[]) {
                        String[] fieldValues = (String[]) fieldValue;
                        for (int i = 0; i < fieldValues.length; i++) {
                            getSearchOrFilterFieldLocalHome().create(searchOrFilterLocal.key(), key, fieldValues[i], null, null);
                        }
                    } else {
                        if (fieldValue instanceof Date) {
                            getSearchOrFilterFieldLocalHome().create(searchOrFilterLocal.key(), key, null, (Date) fieldValue, null);
                        } else if (fieldValue instanceof Boolean) {
                            getSearchOrFilterFieldLocalHome().create(searchOrFilterLocal.key(), key, null, null, (Boolean) fieldValue);
                        }
                    }

                }
            }

            // Reloads the stored rows through getSearchOrFilterDO, so the returned fields reflect
            // what was persisted rather than the input map.
            return getSearchOrFilterDO(searchOrFilterLocal);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }


    /**
     * Updates the Saved search and Filter records
     * @param searchOrFilterId Saved Search Id to be updated
     * @param name New name of this record
     * @param fieldValuesMap New value of the list of fields
     * @return Saved Search
     * @throws InvalidSearchOrFilterFieldValueMapException
     * @throws NoSuchObjectException
     */

    public SearchOrFilterDO updateSearchOrFilter(SearchOrFilterKey searchOrFilterId, String name, SearchOrFilterFieldMap fieldValuesMap) throws InvalidSearchOrFilterFieldValueMapException, NoSuchObjectException {
        try {
            // A missing record surfaces as a FinderException, which is turned into
            // NoSuchObjectException carrying the requested key.
            SearchOrFilterLocal searchOrFilterLocal = getSearchOrFilterLocalHome().findByPrimaryKey(searchOrFilterId.getGuid());

            // A null name keeps the current name, so callers can change only the fields.
            if (name != null) {
                searchOrFilterLocal.setName(name);
            }

            if (fieldValuesMap == null || fieldValuesMap.size() == 0) {
                throw new InvalidSearchOrFilterFieldValueMapException(fieldValuesMap, name);
            }

            // Every existing field row is removed before the new map is written, so the update
            // replaces the whole field set rather than merging into it; keys absent from the new
            // map disappear.
            Collection allFields = getSearchOrFilterFieldLocalHome().findAllBySearchOrFilterId(searchOrFilterLocal.getId());

            for (Iterator iterator = allFields.iterator(); iterator.hasNext();) {
                SearchOrFilterFieldLocal searchOrFilterFieldLocal = (SearchOrFilterFieldLocal) iterator.next();
                searchOrFilterFieldLocal.remove();
            }

            Set fieldKeySet = fieldValuesMap.keySet();

            // Uses the same value-to-row mapping as createSearchOrFilter, so the two must stay in
            // step with getSearchOrFilterDO, which reads the rows back.
            for (Iterator iterator = fieldKeySet.iterator(); iterator.hasNext();) {
                String key = (String) iterator.next();
                if (fieldValuesMap.get(key) != null) {
                    Object fieldValue = fieldValuesMap.get(key);
                    if (fieldValue instanceof String[]) {
                        String[] fieldValues = (String[]) fieldValue;
                        for (int i = 0; i < fieldValues.length; i++) {
                            getSearchOrFilterFieldLocalHome().create(searchOrFilterLocal.key(), key, fieldValues[i], null, null);
                        }
                    } else {
                        if (fieldValue instanceof Date) {
                            getSearchOrFilterFieldLocalHome().create(searchOrFilterLocal.key(), key, null, (Date) fieldValue, null);
                        } else if (fieldValue instanceof Boolean) {
                            getSearchOrFilterFieldLocalHome().create(searchOrFilterLocal.key(), key, null, null, (Boolean) fieldValue);
                        }
                    }
                }
            }

            return getSearchOrFilterDO(searchOrFilterLocal);
        } catch (CreateException e) {
            // Field-row creation and removal failures are both treated as system errors, while
            // only a failed lookup is reported as a missing object.
            throw new SfSystemException(e);
        } catch (FinderException e) {
            throw new NoSuchObjectException(searchOrFilterId, e);
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Retrieve the saved searches or filters corresponding to the input name and type
     * @param userId Current User Id
     * @param folderId the Saved for Folder Id
     * @param name Name of the Saved record
     * @param saveType Saved search or Shared search or filter type
     * @return SearchOrFilterKey
     * @throws NoSuchObjectException
     */

    public SearchOrFilterKey getSearchOrFilterKey(UserKey userId, FolderKey folderId, String name, String saveType) throws NoSuchObjectException {
        try {
            SearchOrFilterLocal searchOrFilterLocal = null;
            // Shared searches are found by folder, type and name alone, so any user sees the same
            // record; every other type is also narrowed by the owning user's id.
            if ("public_search".equals(saveType)) {
                searchOrFilterLocal = getSearchOrFilterLocalHome().findByFolderTypeAndName(folderId.getGuid(), saveType, name);
            } else {
                searchOrFilterLocal = getSearchOrFilterLocalHome().find(userId.getGuid(), folderId.getGuid(), saveType, name);
            }
            // Only the id is taken from the found entity; a failed lookup reports the requested
            // name in NoSuchObjectException.
            return new SearchOrFilterKey(searchOrFilterLocal.getId());
        } catch (FinderException e) {
            throw new NoSuchObjectException(name, e);
        }

    }

    /**
     * This method return the searchOrFilter Object Data back to client
     * @param searchOrFilterId
     * @return SearchOrFilterDO as per the requested SearchOrFilterKey
     * @throws NoSuchObjectException
     * @see SearchOrFilterKey
     * @see SearchOrFilterDO
     */

    public SearchOrFilterDO getSearchOrFilterData(SearchOrFilterKey searchOrFilterId) throws NoSuchObjectException {
        try {
            SearchOrFilterLocal searchOrFilterLocal = getSearchOrFilterLocalHome().findByPrimaryKey(searchOrFilterId.getGuid());

            return getSearchOrFilterDO(searchOrFilterLocal);

        } catch (FinderException e) {
            throw new NoSuchObjectException(searchOrFilterId, e);
        }
    }

    /**
     * This method return the FolderPath of the searchOrFilter
     * @param searchOrFilterId
     * @return FolderPath of the folder owning the requested search or filter.
     * @throws NoSuchObjectException
     * @see SearchOrFilterKey
     * @see SearchOrFilterDO
     *
     */


    public FolderPath getSearchOrFilterFolderPath(SearchOrFilterKey searchOrFilterId) throws NoSuchObjectException {
        try {
            SearchOrFilterLocal searchOrFilterLocal = getSearchOrFilterLocalHome().findByPrimaryKey(searchOrFilterId.getGuid());

            // The entity stores the folder as a raw id, so CoreService first turns it into a
            // FolderKey and then resolves that key to a path.
            CoreService core = ServiceUtil.getCoreService();
            FolderKey folderKey = core.getFolderKey(searchOrFilterLocal.getFolderId());

            return core.getFolderPath(folderKey);

        } catch (FinderException e) {
            throw new NoSuchObjectException(searchOrFilterId, e);
        }
    }

    /**
     * Validate that a SearchOrFilter object exists in SourceForge.
     * @param searchOrFilterKey the SearchOrFilterKey to validate
     * @throws com.jalvinex.sf.common.NoSuchObjectException if the proposed key does not designate an object in SourceForge.
     */
    public void validate(SearchOrFilterKey searchOrFilterKey) throws NoSuchObjectException {
        try {
            // Uses the same home as getSearchOrFilterLocalHome and discards the entity; only
            // whether the lookup throws matters.
            SearchOrFilterUtil.localHome().findByPrimaryKey(searchOrFilterKey.getGuid());
        } catch (FinderException e) {
            throw new NoSuchObjectException(searchOrFilterKey, e);
        }

    }

    /**
     * This API would return a map object containing the list of SearchOrFilterList corresponding to a Folder Key
     * @param userId
     * @return Map containing the list of Searches or filters corresponding to a Folder Key
     */


    public Map getSearchOrFilterListMap(UserKey userId, FolderKey folderId, String type, boolean showCurrentLevelOnly) throws NoSuchObjectException {

        // The rows come back from ListSearchOrFilterQuery, and the grouping below depends on rows
        // of one folder being adjacent in that result.
        SearchOrFilterList sortedList = ListSearchOrFilterQuery.execute(userId, folderId, type, showCurrentLevelOnly);


        Map searchesOrFiltersMap = new HashMap();
        // Put searches or filters from the query into a map categorized by folder id.
        String currentFolderId = "";
        SearchOrFilterList currentList = new SearchOrFilterList();
        // Starts a new list whenever a row's folder id differs from the previous row's, and
        // registers it in the map under that id. For example, rows in folders A, A, B give {A:
        // [r1, r2], B: [r3]}. If a folder's rows were split apart, the later run's list would
        // replace the earlier one under the same key.
        for (int i = 0; i < sortedList.size(); i++) {
            SearchOrFilterRow searchOrFilterRow = (SearchOrFilterRow) sortedList.get(i);

            if (!currentFolderId.equals(searchOrFilterRow.getFolderId().getGuid())) {
                currentFolderId = searchOrFilterRow.getFolderId().getGuid();
                currentList = new SearchOrFilterList();
                searchesOrFiltersMap.put(currentFolderId, currentList);
            }
            currentList.add(searchOrFilterRow);
        }
        return searchesOrFiltersMap;
    }

    /**
     * This API would execute the query to give back a SearchOrFilterDetailList Object
     * @return SearchOrFilterDetailList sorted by name
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     */

    public SearchOrFilterDetailList getSearchOrFilterDetailList(UserKey userId, FolderKey folderId, String type, boolean showCurrentLevelOnly) throws NoSuchObjectException {
        SearchOrFilterDetailList searchOrFilterDetailList = ListSearchOrFilterDetailQuery.execute(userId, folderId, type, showCurrentLevelOnly);

        // The column names are set before sorting because the comparator below refers to the
        // "name" column among them.
        searchOrFilterDetailList.setColumnNames(new String[]{"name", "folderTitle", "id", "createdByUsername"});

        // Sorts in place by name, ascending, so the list returned is the query's list reordered.
        DataListSorter dataListSorter = new DataListSorter();
        DataListComparator comparator = new ColumnComparator("name", DataListSortOrder.ASCENDING);
        dataListSorter.addComparator(comparator);
        dataListSorter.sort(searchOrFilterDetailList);

        return searchOrFilterDetailList;
    }

    /**
     * This API would execute the query to give back a SearchOrFilterList Object
     * @return SearchOrFilterList sorted by name
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     */

    public SearchOrFilterList getSearchOrFilterList(UserKey userId, FolderKey folderId, String type, boolean showCurrentLevelOnly) throws NoSuchObjectException {
        // Passes true so the query applies its permission check; the copy variant below passes
        // false to list shared searches without it.
        return getSearchOrFilterList(userId, folderId, type, showCurrentLevelOnly, true);
     }

    public SearchOrFilterList getSearchOrFilterListToCopy(UserKey userId, FolderKey folderId, String type, boolean showCurrentLevelOnly) throws NoSuchObjectException {
        return getSearchOrFilterList(userId, folderId, type, showCurrentLevelOnly, false);
     }

    private SearchOrFilterList getSearchOrFilterList(UserKey userId, FolderKey folderId, String type, boolean showCurrentLevelOnly, boolean addPermissionCheck) throws NoSuchObjectException {

        // The addPermissionCheck flag is forwarded to the query; both public entry points then get
        // the same name-only column setup and ascending name sort.
        SearchOrFilterList searchOrFilterList = ListSearchOrFilterQuery.execute(userId, folderId, type, showCurrentLevelOnly, addPermissionCheck);

        searchOrFilterList.setColumnNames(new String[]{"name"});

        DataListSorter dataListSorter = new DataListSorter();
        DataListComparator comparator = new ColumnComparator("name", DataListSortOrder.ASCENDING);
        dataListSorter.addComparator(comparator);
        dataListSorter.sort(searchOrFilterList);

        return searchOrFilterList;
    }

    /**
     * Deletes the SavedSearch or Filter and its corresponding field records
     * @param userId User Id of the current user
     * @param searchOrFilterId SearchOrFilterKey to be deleted
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     */

    public void deleteSearchOrFilter(UserKey userId, SearchOrFilterKey searchOrFilterId) throws NoSuchObjectException {
        try {
            SearchOrFilterLocal searchOrFilterLocal = getSearchOrFilterLocalHome().findByPrimaryKey(searchOrFilterId.getGuid());

            // Private searches and filters may be deleted only by their owner, whose guid must
            // match the stored user id.
            if ("filter".equals(searchOrFilterLocal.getType()) || "search".equals(searchOrFilterLocal.getType())) {

                if (!userId.getGuid().equals(searchOrFilterLocal.getUserId())) {
                    throw new SfSystemException("Filter Deleted by a wrong user");
                }

            } else if ("public_search".equals(searchOrFilterLocal.getType())) {
                // Shared searches instead require the general tracker admin permission on the
                // project that holds the search's folder; the user's name is looked up because the
                // permission check takes a username.
                UserService userService = ServiceUtil.getUserService();
                UserDO userDO = userService.getUserData(userId);

                AccessControlService accessService = ServiceUtil.getAccessControlService();
                String folderId = searchOrFilterLocal.getFolderId();
                // The stored folder id is turned into an ObjectKey and cast to FolderKey so
                // CoreService can resolve the folder's path, from which the project path is taken.
                ObjectKey objectKey = ObjectKey.createObjectKey(folderId);
                CoreService coreService = ServiceUtil.getCoreService();
                FolderPath folderPath = coreService.getFolderPath((FolderKey) objectKey);

                boolean hasPermission = accessService.hasGeneralPermission(userDO.getUsername(), folderPath.getProjectPath(), TrackerType.CATEGORY_ADMIN.ADMIN);

                if (!hasPermission) {
                    throw new SfSystemException("Shared search should be deleted only by users with tracker admin permissions");
                }

            }
            // Any other type skips both checks and is deleted directly. Field rows are removed
            // before the header so none remain pointing at a removed record.
            Collection allFields = getSearchOrFilterFieldLocalHome().findAllBySearchOrFilterId(searchOrFilterLocal.getId());

            for (Iterator iterator = allFields.iterator(); iterator.hasNext();) {
                SearchOrFilterFieldLocal searchOrFilterFieldLocal = (SearchOrFilterFieldLocal) iterator.next();
                searchOrFilterFieldLocal.remove();
            }

            searchOrFilterLocal.remove();
        } catch (FinderException e) {
            throw new NoSuchObjectException(searchOrFilterId, e);
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
    }

    /* Local Entity Bean */

    private SearchOrFilterLocalHome getSearchOrFilterLocalHome() {
        // Both homes are fetched on each call instead of being kept in fields.
        return SearchOrFilterUtil.localHome();
    }

    private SearchOrFilterFieldLocalHome getSearchOrFilterFieldLocalHome() {
        return SearchOrFilterFieldUtil.localHome();
    }

    /**
     * Builds the transfer object from the header and all its field rows, wrapping any lookup
     * failure in SfSystemException because the caller already holds a valid entity.
     */
    private SearchOrFilterDO getSearchOrFilterDO(SearchOrFilterLocal searchOrFilterLocal) {
        SearchOrFilterDO searchOrFilterDO = new SearchOrFilterDO();
        searchOrFilterDO.setId(searchOrFilterLocal.key());
        searchOrFilterDO.setUserId(new UserKey(searchOrFilterLocal.getUserId()));
        try {
            CoreService core = ServiceUtil.getCoreService();
            FolderKey folderKey = core.getFolderKey(searchOrFilterLocal.getFolderId());
            searchOrFilterDO.setFolderId(folderKey);

            searchOrFilterDO.setName(searchOrFilterLocal.getName());
            searchOrFilterDO.setSearchOrFilterType(searchOrFilterLocal.getType());

            SearchOrFilterFieldMap searchOrFilterFieldValuesMap = new SearchOrFilterFieldMap();

            // String values of the same field are collected first and stored as one array
            Map tempStringValueMap = new HashMap();

            Collection allFields = getSearchOrFilterFieldLocalHome().findAllBySearchOrFilterId(searchOrFilterLocal.getId());

            // Each row is read by the first column that is set, checked in the order date, string,
            // boolean. Date and boolean rows go straight into the result map, so a later row with
            // the same name overwrites an earlier one.
            for (Iterator iterator = allFields.iterator(); iterator.hasNext();) {
                SearchOrFilterFieldLocal searchOrFilterFieldLocal = (SearchOrFilterFieldLocal) iterator.next();

                if (searchOrFilterFieldLocal.getDateValue() != null) {
                    searchOrFilterFieldValuesMap.putDateValue(searchOrFilterFieldLocal.getName(), searchOrFilterFieldLocal.getDateValue());
                } else if (searchOrFilterFieldLocal.getStringValue() != null) {
                    // String rows with the same name are gathered into one list in the order the
                    // finder returns them, e.g. rows (status, "open") and (status, "closed")
                    // become status -> ["open", "closed"].
                    if (tempStringValueMap.containsKey(searchOrFilterFieldLocal.getName())) {
                        ArrayList values = (ArrayList) tempStringValueMap.get(searchOrFilterFieldLocal.getName());
                        values.add(searchOrFilterFieldLocal.getStringValue());
                    } else {
                        ArrayList values = new ArrayList();
                        values.add(searchOrFilterFieldLocal.getStringValue());
                        tempStringValueMap.put(searchOrFilterFieldLocal.getName(), values);
                    }
                } else if (searchOrFilterFieldLocal.getBooleanValue() != null) {
                    searchOrFilterFieldValuesMap.putBooleanValue(searchOrFilterFieldLocal.getName(), searchOrFilterFieldLocal.getBooleanValue());
                }


            }


            // Each gathered list is turned into a String[] so the result matches the shape
            // createSearchOrFilter and updateSearchOrFilter expect for multi-valued fields.
            for (Iterator iterator1 = tempStringValueMap.entrySet().iterator(); iterator1.hasNext();) {

                Map.Entry entry = (Map.Entry) iterator1.next();
                ArrayList values = (ArrayList) entry.getValue();

                String[] fieldValues = (String[]) values.toArray(new String[]{});

                searchOrFilterFieldValuesMap.putStringValues((String) entry.getKey(), fieldValues);
            }


            searchOrFilterDO.setSearchOrFilterFields(searchOrFilterFieldValuesMap);

            return searchOrFilterDO;

        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
        Copies public searches from one project key to another specified project key
        @param sourceProjectKey source project key
        @param targetProjectKey Target project key
     */

    public void copySharedSavedSearches(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws NoSuchObjectException {


        // Two users are used: the current user lists the source searches, and the created-by user
        // becomes the owner of every copy.
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO user = authService.getCurrentUserData();
        UserDO createdByUser = authService.getCreatedByUserData();

        CoreService coreService = ServiceUtil.getCoreService();
        ProjectDO sourceProject = coreService.getProjectData(sourceProjectKey);
        // Shared searches are listed from the tracker application folder of the source project,
        // with showCurrentLevelOnly false so searches in folders below it are included, and
        // without the permission check.
        FolderPath appFolderPath = TrackerApplication.getApplicationFolder(sourceProject.getPath());
        FolderKey appFolderKey = coreService.getFolderKey(appFolderPath);

        SearchOrFilterList searchList = getSearchOrFilterListToCopy(user.key(), appFolderKey, "public_search", false);

        /* Source object ids mapped to the ids of their copies */
        CacheService cacheService = ServiceUtil.getCacheService();
        // The cached map, keyed by the source guid followed by the target guid, maps source object
        // ids to the ids of their copies; it must already hold the copied trackers, planning
        // folders and releases.
        Map objectsMap = (Map) cacheService.getCachedObject("TemplatedObjectsCache", sourceProjectKey.getGuid() + targetProjectKey.getGuid());

        /* Create copy searches with tracker keys replaced.   */
        Map searchMap = new HashMap();
        for (Iterator iterator = searchList.iterator(); iterator.hasNext();) {
            SearchOrFilterRow searchRow = (SearchOrFilterRow) iterator.next();
            // The full record is loaded for each listed row because the row carries only id, name
            // and folder.
            SearchOrFilterDO searchOrFilterDO = getSearchOrFilterData(searchRow.getId());

            FolderKey sourceTrackerKey = searchRow.getFolderId();

            //updating target key with copied folder key
            FolderKey targetTrackerKey = (FolderKey) ObjectKey.createObjectKey((String) objectsMap.get(sourceTrackerKey.getGuid()));

            try {

                /* replace planning folder and release ids with the ids of their copies */
                SearchOrFilterFieldMap searchFields = new SearchOrFilterFieldMap(searchOrFilterDO.getSearchOrFilterFields());

                if (searchFields.containsKey("planningFolderId")) {
                    List<String> planning = new ArrayList();
                    // Each planning folder id is replaced by its copy's id, and ids with no entry
                    // in the map are dropped. For example, ["pf1", "pf2"] with only pf1 -> pf9
                    // mapped becomes ["pf9"].
                    for (String pfId : (String[]) searchFields.get("planningFolderId")) {
                        if (objectsMap.containsKey(pfId)) {
                            planning.add((String) objectsMap.get(pfId));
                        }
                    }
                    searchFields.putStringValues("planningFolderId", planning.toArray(new String[planning.size()]));

                    planning.clear();

                    // planningFolderPath values are remapped the same way, but only when
                    // planningFolderId is present.
                    for (String pfId : (String[]) searchFields.get("planningFolderPath")) {
                        if (objectsMap.containsKey(pfId)) {
                            planning.add((String) objectsMap.get(pfId));
                        }
                    }
                    searchFields.putStringValues("planningFolderPath", planning.toArray(new String[planning.size()]));
                }


                // Reported-in and resolved-in releases are remapped like planning folders, keeping
                // only values that have a copy.
                if (searchFields.containsKey("reportedInRelease")) {
                    List<String> releases = new ArrayList();
                    for (String releaseId : (String[]) searchFields.get("reportedInRelease")) {
                        if (objectsMap.containsKey(releaseId)) {
                            releases.add((String) objectsMap.get(releaseId));
                        }
                    }
                    searchFields.putStringValues("reportedInRelease", releases.toArray(new String[releases.size()]));
                }


                if (searchFields.containsKey("resolvedInRelease")) {
                    List<String> releases = new ArrayList();
                    for (String releaseId : (String[]) searchFields.get("resolvedInRelease")) {
                        if (objectsMap.containsKey(releaseId)) {
                            releases.add((String) objectsMap.get(releaseId));
                        }
                    }
                    searchFields.putStringValues("resolvedInRelease", releases.toArray(new String[releases.size()]));
                }

                // The copy keeps the source name and the shared type; its new id is recorded
                // against the source id so later steps can map this search too.
                SearchOrFilterDO newSearchDO = createSearchOrFilter(createdByUser.key(), targetTrackerKey, searchRow.getName(), "public_search", searchFields);
                searchMap.put(searchRow.getId().getGuid(), newSearchDO.getId().getGuid());
            } catch (InvalidSearchOrFilterFieldValueMapException e) {
                // Either creation failure ends the whole copy with a system error; searches
                // already copied in earlier iterations stay created.
                throw new SfSystemException(e); 
            } catch (SearchOrFilterAlreadyExistsException e) {
                throw new SfSystemException(e);
            }

        }

        // Adds the source-to-copy search ids to the objects map kept for this pair of projects.
        CoreUtil.addInObjectsMap(sourceProjectKey, targetProjectKey, searchMap);


    }

    public SearchOrFilterList getPartialSearchOrFilterList(List filterKeyStrList, String savedType) {
        Query query = new Query();

        SearchOrFilterFields searchFields = new SearchOrFilterFields();
        // Registers the four columns: id, name and folder are selected, while type is only used in
        // the where clause.
        FieldElement searchIdElem = query.addMember(searchFields.id(), "id");
        FieldElement searchNameElem = query.addMember(searchFields.name(), "name");
        FieldElement folderIdElem = query.addMember(searchFields.folderId(), "folderId");
        FieldElement typeElem = query.addMember(searchFields.type(), "type");

        // Rows must match the given type and have an id in the requested list; ids that exist
        // under another type are left out.
        query.addWhere(new EqualityClause(typeElem, QueryConstants.EQUAL, savedType));
        query.addWhere(new InClause(searchIdElem, filterKeyStrList));

        query.addSelect(searchIdElem);
        query.addSelect(searchNameElem);
        query.addSelect(folderIdElem);

        // Each result is an Object[] whose entries follow the select order: id, then name, then
        // folder id.
        List result = query.selectMultiple(null);

        Map<String, SearchOrFilterRow> idStrToRowMap = new HashMap();
        for (Iterator iterator = result.iterator(); iterator.hasNext();) {
            Object object[] = (Object[]) iterator.next();
            SearchOrFilterRow row = new SearchOrFilterRow();
            row.setId((SearchOrFilterKey) object[0]);
            row.setName((String) object[1]);
            row.setFolderId((FolderKey) object[2]);
            idStrToRowMap.put(row.getId().getGuid(), row);
        }

        // Keep the order of the requested ids
        SearchOrFilterList searchList = new SearchOrFilterList();
        // The output follows the order of the requested ids rather than the query's order; ids
        // with no matching row are skipped, and an id listed twice yields the same row twice. For
        // example, a request for [b, a, c] where only a and b match returns [b, a].
        for (Iterator iterator = filterKeyStrList.iterator(); iterator.hasNext();) {
            String idStr = (String) iterator.next();
            if (idStrToRowMap.containsKey(idStr)) {
                searchList.add(idStrToRowMap.get(idStr));
            }
        }

        return searchList;


    }
}
