package com.jalvinex.sf.server.api.search;

import com.jalvinex.sf.common.NoSuchObjectException;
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

import java.util.List;
import java.util.Map;

/**
 * Defines the contract between a client and the Search service.
 */
public interface Search
{
    /**
     * Searches several object types at once and returns a Map, where the other two overloads
     * return a DataList. The four flags are named and ordered differently from the array-taking
     * findSomething in SearchLocal and SearchRemote, whose last two booleans are bSearchOR and
     * bReturnDetailDO. Here the fifth argument is detailedList and the eighth is
     * includeTypeCounts. All four are plain booleans, so the compiler will not catch a flag passed
     * in the wrong position when adapting calls between these interfaces. A null literal as the
     * third argument matches both this ObjectType[] overload and the single-ObjectType overload
     * below, and will not compile; cast it to choose one. Unlike SearchLocal and SearchRemote,
     * this contract does not declare InvalidSessionKeyException.
     */
    public Map findSomething(UserSessionKey userSessionKey,
                                  String searchFilter,
                                  ObjectType[] objectTypesToSearch,
                                  ProjectPath[] projectPaths,
                                  boolean detailedList,
                                  boolean includeDirectReferences,
                                  boolean includeIndirectReferences,
                                  boolean includeTypeCounts)
            throws SearchException,
            SearchQuerySyntaxException,
            UnsearchableObjectTypeException;

    /**
     * Search for a SearchFilter in the search subsystem
     *
     * @param userSessionKey session key
     * @param filter search filter
     * @param customizeType type to customize search results
     * @param projectPaths paths to projects to search in
     * @param includedirectreferences include direct references.  e.g. if the project has a document attached to it
     * that mathes the criteria, that document will be returned shall this be set to true
     * @param includeindirectreferences direct references.  e.g. if the project has a child document attached to it
     * that matches the criteria, that document will be returned shall this be set to true
     * @param bReturnDetailDO return search results fully populated if this is true
     * @return DataList of search results
     * @throws SearchException when search criteria result in an error to the search server such as invalid parsing
     * @throws SearchQuerySyntaxException when search criteria are badly formed
     * @throws UnsearchableObjectTypeException when one of the customizeTypes is not a searchable type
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
            UnsearchableObjectTypeException;

    /**
     * Takes the same arguments as the eight-argument DataList overload above, plus a trailing
     * paged flag. The SearchLocal and SearchRemote versions describe this flag as paging the
     * results when there are many of them. The extra boolean is the only difference between the
     * two signatures, so leaving it off still compiles and quietly calls the eight-argument
     * overload. The direct and indirect reference flags are fifth and sixth here, matching the
     * local and remote versions. bSearchOR picks an OR search when true and an AND search when
     * false, and the Map overload above has no such flag. The exceptions declared here are the
     * same three as on the other two search overloads.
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
            UnsearchableObjectTypeException;

    /**
     * Retrieve multiple SearchDO by their ObjectKey's
     *
     * @param userSessionKey session key
     * @param objectKeyArray array of ObjectKey's
     * @return Map of SearchDO
     * @throws SearchException when retrieving the SearchDO
     */
    public Map findByKeys(UserSessionKey userSessionKey, ObjectKey[] objectKeyArray)
            throws SearchException;

    /**
     * Index an ObjectKey in the search subsystem
     *
     * @param userSessionKey session key
     * @param objectKey object key
     */
    public void indexObject(UserSessionKey userSessionKey, ObjectKey objectKey);

    /**
     * Index a project in the search subsystem
     *
     * @param userSessionKey session key
     * @param projectKey project key
     */
    public void indexProjectContents(UserSessionKey userSessionKey, ProjectKey projectKey);

    /**
     * Index a folder in the search subsystem
     *
     * @param userSessionKey session key
     * @param searchFolderKey folder key
     */
    public void indexFolderContents(UserSessionKey userSessionKey, FolderKey searchFolderKey);

    /**
     * Index all the users.
     *
     * @param userSessionKey a non-public session key
     */
    public void indexAllUsers(UserSessionKey userSessionKey);

    /**
     * Wait until the search queue is empty. When this method returns indexing is complete
     *
     * @param userSessionKey a non-public session key
     * @return true if indexing completed before the timeout expired, otherwise false
     */
    public boolean waitForEmptySearchQueue(UserSessionKey userSessionKey);

    /**
     * Test whether the search server is reachable
     *
     * @param userSessionKey a non-public session key
     * @return true if the search server is reachable
     */
    public boolean isSearchServerReachable(UserSessionKey userSessionKey);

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
     * @throws SearchOrFilterAlreadyExistsException if there is already a SearchOrFilter with the same name, type, and folderKey
     */
    public SearchOrFilterDO createSearchOrFilter(UserSessionKey userSessionKey,
                                                 FolderKey folderKey,
                                                 String name,
                                                 String description,
                                                 SearchOrFilterFieldMap searchOrFilterMap)
            throws InvalidSearchOrFilterFieldValueMapException, SearchOrFilterAlreadyExistsException;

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
     */
    public SearchOrFilterDO updateSearchOrFilter(UserSessionKey userSessionKey,
                                                 SearchOrFilterKey searchOrFilterKey,
                                                 String description,
                                                 SearchOrFilterFieldMap searchOrFilterFieldValueMap)
            throws InvalidSearchOrFilterFieldValueMapException, NoSuchObjectException;

    /**
     * Retrieve the SearchOrFilterDO identified by a given key.
     *
     * @param userSessionKey session key
     * @param searchOrFilterKey the key of the SearchOrFilter to retrieve.
     * @return the SearchOrFilterDO identified by the given key.
     * @throws NoSuchObjectException if there is no SearchOrFilter with the given key.
     */
    public SearchOrFilterDO getSearchOrFilterData(UserSessionKey userSessionKey, SearchOrFilterKey searchOrFilterKey)
            throws NoSuchObjectException;

    /**
     * Retrieve a list of SearchOrFilters whose names contain the given filter string and whose key is in the given list
     * of keys.
     *
     * @param userSessionKey session key
     * @param keys a List of the SearchOrFilterKeys for the SearchOrFilters to consider.
     * @param filter the string to use to filter the SearchOrFilters.
     * @return the list of filtered SearchOrFilters.
     */
    public SearchOrFilterList getPartialSearchOrFilterList(UserSessionKey userSessionKey, List keys, String filter);

    /**
     * Get the FolderPath associated with a SearchOrFilter.
     *
     * @param userSessionKey session key
     * @param searchoroffilterKey the SearchOrFilterKey of the SearchOrFilter for which to get the FolderPath.
     * @return the FolderPath associated with the given SearchOrFilter.
     * @throws NoSuchObjectException if there is no FolderPath associated with the given SearchOrFilterKey.
     */
    public FolderPath getSearchOrFilterFolderPath(UserSessionKey userSessionKey, SearchOrFilterKey searchoroffilterKey)
            throws NoSuchObjectException;

    /**
     *
     * @param userSessionKey session key
     * @param folderKey the folder key of the SearchOrFilter to get
     * @param keyName the key name of the SearchOrFilter to get
     * @param status the status of the SearchOrFilter to get
     * @return the key of the SearchOrFilter identified by the given folderKey, keyName, and status.
     * @throws NoSuchObjectException if no SearchOrFilter can be found that matches the given criteria.
     */
    public SearchOrFilterKey getSearchOrFilterKey(UserSessionKey userSessionKey,
                                                  FolderKey folderKey,
                                                  String keyName,
                                                  String status)
            throws NoSuchObjectException;

    /**
     * Returns nothing, so within this contract a caller sees only a normal return or
     * NoSuchObjectException for the given key. SearchLocal adds InvalidSessionKeyException to this
     * signature, and SearchRemote adds both InvalidSessionKeyException and RemoteException,
     * neither of which this method declares.
     */
    public void validate(UserSessionKey userSessionKey, SearchOrFilterKey key)
            throws NoSuchObjectException;

    /**
     * Retrieve a map of SearchOrFilters.
     *
     * @param key
     * @param keyName
     * @param status
     * @throws NoSuchObjectException
     */
    public Map getSearchOrFilterListMap(UserSessionKey userSessionKey,
                                        FolderKey key,
                                        String keyName,
                                        boolean status) throws NoSuchObjectException;

    /**
     * Retrieve a detail list of SearchOrFilterData DO.
     *
     * @param folderKey
     * @param key
     * @param status
     */
    public SearchOrFilterDetailList getSearchOrFilterDetailList(UserSessionKey userSessionKey,
                                                                FolderKey folderKey,
                                                                String key,
                                                                boolean status)
            throws NoSuchObjectException;

    /**
     * Delete a SearchOrFilter.
     *
     * @param userSessionKey session key
     * @param searchoroffilterKey the SearchOrFilterKey of the SearchOrFilter to delete.
     * @throws NoSuchObjectException if the SearchOrFilter to delete does not exist.
     */
    public void deleteSearchOrFilter(UserSessionKey userSessionKey, SearchOrFilterKey searchoroffilterKey)
            throws NoSuchObjectException;
}
