package com.jalvinex.sf.server.api.search;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.search.InvalidSearchOrFilterFieldValueMapException;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchOrFilterAlreadyExistsException;
import com.jalvinex.sf.server.services.search.SearchOrFilterDO;
import com.jalvinex.sf.server.services.search.SearchOrFilterDetailList;
import com.jalvinex.sf.server.services.search.SearchOrFilterList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.search.UnsearchableObjectTypeException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.SearchOrFilterFieldMap;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * EJBObject remote interface
 */
public interface SearchRemote
        extends EJBObject
{
    /**
     * Search for a SearchFilter in the search subsystem
     *
     * @param userSessionKey session key
     * @param filter search filter
     * @param customizeType type to customize search results
     * @param projectPaths paths to projects to search in
     * @param includedirectreferences include direct references.  e.g. if the project has a document attached to it
     * that mathes the criteria, that document will be returned shall this be set to true
     * @param bSearchOR true if this is an OR search; false if it is an AND Search
     * @param bReturnDetailDO return search results fully populated if this is true
     * @return Map of search results
     * @throws SearchException when search criteria result in an error to the search server such as invalid parsing
     * @throws SearchQuerySyntaxException when search criteria are badly formed
     * @throws UnsearchableObjectTypeException when one of the customizeTypes is not a searchable type
     * @throws InvalidSessionKeyException if the session is invalid.
     * @throws java.rmi.RemoteException
     */
    public Map findSomething(UserSessionKey userSessionKey,
                             String filter,
                             ObjectType[] customizeType,
                             ProjectPath[] projectPaths,
                             boolean includedirectreferences,
                             boolean includeindirectreferences,
                             boolean bSearchOR,
                             boolean bReturnDetailDO)
            throws SearchException,
            SearchQuerySyntaxException,
            UnsearchableObjectTypeException,
            InvalidSessionKeyException,
            RemoteException;

    /**
     * Search for a SearchFilter in the search subsystem
     *
     * @param userSessionKey session key
     * @param filter search filter
     * @param customizeType type to customize search results
     * @param projectPaths paths to projects to search in
     * @param includedirectreferences include direct references.  e.g. if the project has a document attached to it
     * that mathes the criteria, that document will be returned shall this be set to true
     * @param bSearchOR true if this is an OR search; false if it is an AND Search
     * @param bReturnDetailDO return search results fully populated if this is true
     * @return DataList of search results
     * @throws SearchException when search criteria result in an error to the search server such as invalid parsing
     * @throws SearchQuerySyntaxException when search criteria are badly formed
     * @throws UnsearchableObjectTypeException when one of the customizeTypes is not a searchable type
     * @throws InvalidSessionKeyException if the session is invalid.
     * @throws java.rmi.RemoteException
     */
    public DataList findSomething(UserSessionKey userSessionKey,
                                  String filter,
                                  ObjectType customizeType,
                                  ProjectPath[] projectPaths,
                                  boolean includedirectreferences,
                                  boolean includeindirectreferences,
                                  boolean bSearchOR,
                                  boolean bReturnDetailDO)
            throws SearchException,
            SearchQuerySyntaxException,
            UnsearchableObjectTypeException,
            InvalidSessionKeyException,
            RemoteException;

    /**
     * Search for a SearchFilter in the search subsystem
     *
     * @param userSessionKey session key
     * @param filter search filter
     * @param customizeType type to customize search results
     * @param projectPaths paths to projects to search in
     * @param includedirectreferences include direct references.  e.g. if the project has a document attached to it
     * that mathes the criteria, that document will be returned shall this be set to true
     * @param bSearchOR true if this is an OR search; false if it is an AND Search
     * @param bReturnDetailDO return search results fully populated if this is true
     * @param paged if this is true, the results will be paged in case there are a lot of them.
     * @return DataList of search results.
     * @throws SearchException when search criteria result in an error to the search server such as invalid parsing
     * @throws SearchQuerySyntaxException when search criteria are badly formed
     * @throws UnsearchableObjectTypeException when one of the customizeTypes is not a searchable type
     * @throws InvalidSessionKeyException if the session is invalid.
     * @throws java.rmi.RemoteException
     */
    public DataList findSomething(UserSessionKey userSessionKey,
                                  String filter,
                                  ObjectType customizeType,
                                  ProjectPath[] projectPaths,
                                  boolean includedirectreferences,
                                  boolean includeindirectreferences,
                                  boolean bSearchOR,
                                  boolean bReturnDetailDO,
                                  boolean paged)
            throws SearchException,
            SearchQuerySyntaxException,
            UnsearchableObjectTypeException,
            InvalidSessionKeyException,
            RemoteException;

    /**
     * Retrieve multiple SearchDO by their ObjectKey's
     *
     * @param userSessionKey session key
     * @param sfObjectKeys array of ObjectKey's
     * @return Map of SearchDO
     * @throws SearchException when retrieving the SearchDO
     * @throws InvalidSessionKeyException if the session is invalid.
     * @throws java.rmi.RemoteException
     */
    public Map findByKeys(UserSessionKey userSessionKey, ObjectKey[] sfObjectKeys)
            throws SearchException,
            InvalidSessionKeyException,
            RemoteException;

    /**
     * Index an ObjectKey in the search subsystem
     *
     * @param userSessionKey session key
     * @param objectKey object key
     * @throws InvalidSessionKeyException if the session is invalid.
     * @throws java.rmi.RemoteException
     */
    public void indexObject(UserSessionKey userSessionKey, ObjectKey objectKey)
            throws InvalidSessionKeyException,
            RemoteException;

    /**
     * Index a project in the search subsystem
     *
     * @param userSessionKey session key
     * @param projectKey project key
     * @throws InvalidSessionKeyException if the session is invalid.
     * @throws java.rmi.RemoteException
     */
    public void indexProjectContents(UserSessionKey userSessionKey, ProjectKey projectKey)
            throws InvalidSessionKeyException,
            RemoteException;

    /**
     * Index a folder in the search subsystem
     *
     * @param userSessionKey session key
     * @param folderKey folder key
     * @throws InvalidSessionKeyException if the session is invalid.
     * @throws java.rmi.RemoteException
     */
    public void indexFolderContents(UserSessionKey userSessionKey, FolderKey folderKey)
            throws InvalidSessionKeyException,
            RemoteException;

    /**
     * Index all the users.
     *
     * @param userSessionKey a non-public session key
     * @throws InvalidSessionKeyException if the session is invalid.
     * @throws java.rmi.RemoteException
     */
    public void indexAllUsers(UserSessionKey userSessionKey)
            throws InvalidSessionKeyException,
            RemoteException;

    /**
     * Wait until the search queue is empty. When this method returns indexing is complete
     *
     * @param userSessionKey a non-public session key
     * @return true if indexing completed before the timeout expired, otherwise false
     * @throws java.rmi.RemoteException
     * @throws InvalidSessionKeyException if the session is invalid.
     */
    public boolean waitForEmptySearchQueue(UserSessionKey userSessionKey)
            throws InvalidSessionKeyException,
            RemoteException;

    /**
     * Test whether the search server is reachable
     *
     * @param userSessionKey a non-public session key
     * @return true if the search server is reachable
     * @throws java.rmi.RemoteException
     * @throws InvalidSessionKeyException if the session is invalid.
     */
    public boolean isSearchServerReachable(UserSessionKey userSessionKey)
            throws InvalidSessionKeyException,
            RemoteException;

    /**
     * Create a new SearchOrFilter.
     *
     * @param userSessionKey session key
     * @param folderKey the key of the folder of the new SearchOrFilter.
     * @param name the name of the new SearchOrFilter.
     * @param description the description of the new SearchOrFilter.
     * @param searchOrFilterMap the field map of the new SearchOrFilter.
     * @return A SearchOrFilterDO representing the newly created SearchOrFilter.
     * @throws InvalidSearchOrFilterFieldValueMapException if the given SearchOrFilterFieldValueMap is not valid.
     * @throws SearchOrFilterAlreadyExistsException if there is already a SearchOrFilter with the same name, type, and folderKey.
     * @throws InvalidSessionKeyException if the session key is invalid.
     * @throws java.rmi.RemoteException
     */
    public SearchOrFilterDO createSearchOrFilter(UserSessionKey userSessionKey,
                                                 FolderKey folderKey,
                                                 String name,
                                                 String description,
                                                 SearchOrFilterFieldMap searchOrFilterMap)
            throws InvalidSearchOrFilterFieldValueMapException,
            SearchOrFilterAlreadyExistsException,
            InvalidSessionKeyException,
            RemoteException;

    /**
     * Update a SearchOrFilter
     *
     * @param userSessionKey session key
     * @param searchOrFilterKey the SearchOrFilterKey identifying the SearchOrFilter to update
     * @param description the new description for the SearchOrFilter
     * @param searchOrFilterFieldValueMap the new SearchOrFilterFieldValueMap for the SearchOrFilter
     * @return the updated SearchOrFilterDO
     * @throws InvalidSearchOrFilterFieldValueMapException if the given SearchOrFilterFieldValueMap is empty
     * @throws NoSuchObjectException if no SearchOrFilter with the given key exists
     * @throws InvalidSessionKeyException if the session key is invalid
     * @throws java.rmi.RemoteException
     */
    public SearchOrFilterDO updateSearchOrFilter(UserSessionKey userSessionKey,
                                                 SearchOrFilterKey searchOrFilterKey,
                                                 String description,
                                                 SearchOrFilterFieldMap searchOrFilterFieldValueMap)
            throws InvalidSearchOrFilterFieldValueMapException,
            NoSuchObjectException,
            InvalidSessionKeyException,
            RemoteException;

    /**
     * Retrieve the SearchOrFilterDO identified by a given key.
     *
     * @param userSessionKey session key
     * @param searchOrFilterKey the key of the SearchOrFilter to retrieve
     * @return the SearchOrFilterDO identified by the given key.
     * @throws NoSuchObjectException if there is no SearchOrFilter with the given key.
     * @throws InvalidSessionKeyException if the session key is invalid.
     * @throws java.rmi.RemoteException
     */
    public SearchOrFilterDO getSearchOrFilterData(UserSessionKey userSessionKey,
                                                  SearchOrFilterKey searchOrFilterKey)
            throws NoSuchObjectException,
            InvalidSessionKeyException,
            RemoteException;

    /**
     * Retrieve a list of SearchOrFilters whose names contain the given filter string and whose key is in the given list
     * of keys.
     *
     * @param userSessionKey session key
     * @param keys a List of the SearchOrFilterKeys for the SearchOrFilters to consider.
     * @param filter the string to use to filter the SearchOrFilters.
     * @return the list of filtered SearchOrFilters.
     * @throws InvalidSessionKeyException if the session key is invalid.
     * @throws java.rmi.RemoteException
     */
    public SearchOrFilterList getPartialSearchOrFilterList(UserSessionKey userSessionKey,
                                                           List keys,
                                                           String filter)
            throws InvalidSessionKeyException,
            RemoteException;

    /**
     * Get   the FolderPath associated with a SearchOrFilter.
     *
     * @param userSessionKey session key
     * @param searchOrFilterKey the SearchOrFilterKey of the SearchOrFilter for which to get the FolderPath.
     * @return the FolderPath associated with the given SearchOrFilter.
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     * @throws java.rmi.RemoteException
     */
    public FolderPath getSearchOrFilterFolderPath(UserSessionKey userSessionKey,
                                                  SearchOrFilterKey searchOrFilterKey)
            throws NoSuchObjectException,
            InvalidSessionKeyException,
            RemoteException;

    /**
     *
     * @param userSessionKey session key
     * @param folderKey the folder key of the searchoroffilter to get
     * @param keyName the key name of the searchoroffilter to get
     * @param status the status of the searchoroffilter to get
     * @return the key of the searchoroffilter identified by the given folderKey, keyName, and status.
     * @throws NoSuchObjectException if no searchoroffilter can be found that matches the given criteria.
     * @throws InvalidSessionKeyException
     * @throws java.rmi.RemoteException
     */
    public SearchOrFilterKey getSearchOrFilterKey(UserSessionKey userSessionKey, FolderKey folderKey, String keyName, String status)
            throws NoSuchObjectException,
            InvalidSessionKeyException,
            RemoteException;

    /**
     * Validate the SearchOrFilter with the given key.
     *
     * @param key
     * @throws NoSuchObjectException
     * @throws java.rmi.RemoteException
     */
    public void validate(UserSessionKey userSessionKey, SearchOrFilterKey key)
            throws NoSuchObjectException,
            InvalidSessionKeyException,
            RemoteException;

    /**
     * Retrieve a map of SearchOrFilters.
     *
     * @param f
     * @param keyName
     * @param status
     * @throws NoSuchObjectException
     * @throws java.rmi.RemoteException
     */
    public Map getSearchOrFilterListMap(UserSessionKey userSessionKey, FolderKey f, String keyName, boolean status)
            throws NoSuchObjectException,
            InvalidSessionKeyException,
            RemoteException;


    /**
     * Retrieve a detail list of SearchOrFilterData DO.
     *
     * @param f
     * @param keyName
     * @param status
     * @throws NoSuchObjectException
     * @throws java.rmi.RemoteException
     */
    public SearchOrFilterDetailList getSearchOrFilterDetailList(UserSessionKey userSessionKey, FolderKey f, String keyName, boolean status)
            throws NoSuchObjectException,
            InvalidSessionKeyException,
            RemoteException;

    /**
     * Delete a SearchOrFilter.
     *
     * @param userSessionKey session key
     * @param searchOrFilterKey the SearchOrFilterKey of the SearchOrFilter to delete.
     * @throws NoSuchObjectException if a SearchOrFilter with the given key does not exist.
     * @throws InvalidSessionKeyException if the given session key is invalid.
     * @throws java.rmi.RemoteException
     */
    public void deleteSearchOrFilter(UserSessionKey userSessionKey, SearchOrFilterKey searchOrFilterKey)
            throws NoSuchObjectException,
            InvalidSessionKeyException,
            RemoteException;
}
