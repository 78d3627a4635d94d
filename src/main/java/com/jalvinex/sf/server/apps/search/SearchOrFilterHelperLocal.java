package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.search.InvalidSearchOrFilterFieldValueMapException;
import com.jalvinex.sf.server.services.search.SearchOrFilterAlreadyExistsException;
import com.jalvinex.sf.server.services.search.SearchOrFilterDO;
import com.jalvinex.sf.server.services.search.SearchOrFilterDetailList;
import com.jalvinex.sf.server.services.search.SearchOrFilterList;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.SearchOrFilterFieldMap;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * EJB Local Interface for generating saved searches.
 */
public interface SearchOrFilterHelperLocal extends EJBLocalObject {

    /**
     * Creates a search/filter.
     */
    SearchOrFilterDO createSearchOrFilter(UserKey user, FolderKey origFolderKey,
                                          String        title,
                                          String        saveType,
                                          SearchOrFilterFieldMap fields)
        throws InvalidSearchOrFilterFieldValueMapException, SearchOrFilterAlreadyExistsException;

    /**
     * Update search/filter.
     */
    SearchOrFilterDO updateSearchOrFilter(SearchOrFilterKey sofDO,
                                          String newTitle,
                                          SearchOrFilterFieldMap fields)
        throws InvalidSearchOrFilterFieldValueMapException, NoSuchObjectException;

    /**
     * Get the saved search (as a folder/user/title/type combo)
     */
    SearchOrFilterKey getSearchOrFilterKey(UserKey user, FolderKey folderID, String name, String saveType)
        throws NoSuchObjectException;

    /**
     * Get/load the search/filter.
     */
    SearchOrFilterDO getSearchOrFilterData(SearchOrFilterKey sofKey)
        throws NoSuchObjectException;

    /**
     * Gets the folder path to the search/filter.
     */
    FolderPath getSearchOrFilterFolderPath(SearchOrFilterKey searchId)
        throws NoSuchObjectException;

    /**
     * Validate the search/filter.
     */
    void validate(SearchOrFilterKey searchOrFilterId)
        throws NoSuchObjectException;


    /**
     * Gets a list of searches/filters.
     */
    Map getSearchOrFilterListMap(UserKey user,
                                 FolderKey folder,
                                 String saveType,
                                 boolean showCurrentLevel)
        throws NoSuchObjectException;

    /**
     * Gets a list of details at the defined current level
     */
    SearchOrFilterDetailList getSearchOrFilterDetailList(UserKey user,
                                                         FolderKey folder,
                                                         String saveType,
                                                         boolean showCurrentLevelOnly)
        throws NoSuchObjectException;

    /**
     * Get a list of all searches/filters (and details)
     */
    SearchOrFilterList getSearchOrFilterList(UserKey user,
                                  FolderKey folder,
                                  String saveType,
                                  boolean showCurrentLevelOnly)
    throws NoSuchObjectException;
    
    /**
     * Takes the same arguments and throws the same NoSuchObjectException as getSearchOrFilterList,
     * and returns the same SearchOrFilterList type for the given user, folder and saveType.
     * Changes to one signature likely need to be mirrored in the other.
     */
    SearchOrFilterList getSearchOrFilterListToCopy(UserKey user,
            FolderKey folder,
            String saveType,
            boolean showCurrentLevelOnly)
throws NoSuchObjectException;

    /**
     * Removes the search or filter from the system
     */
    void deleteSearchOrFilter(UserKey user, SearchOrFilterKey key)
        throws NoSuchObjectException;

    /**
     * Copies the shared searches from the source project to the target project.
     *
     * @param sourceProjectKey key to the source project
     * @param targetProjectKey key to the target project
     */
    void copySharedSavedSearches(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
        throws NoSuchObjectException;

    /**
     * Returns a list of detail objects for the saved searches or filters represented by the
     * given filter keys.
     *
     * @param filterKeyStrList the filter keys
     * @param saveType the search/filter type
     * @return The list of detailed saved searches or filters
     */
    SearchOrFilterList getPartialSearchOrFilterList(List filterKeyStrList, String saveType);
}
