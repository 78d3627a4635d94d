package com.jalvinex.sf.server.services.search;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.apps.search.SearchResults;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.SearchOrFilterFieldMap;
import com.jalvinex.sf.server.types.SearchOrFilterKey;

import java.util.List;
import java.util.Map;

/**
 * The SearchService provides methods for searching the indexed objects in SourceForge.
 */
public interface SearchService {

    /**
     * Defines the name of this service.
     */
    String SERVICE_NAME = "SearchService";

    /**
     * Finds all objects that belong to the specified type that match the given keywords.
     *
     * @param keywords        The keywords to use in the search.
     * @param objectTypes     The object types to search for.
     * @param projectPaths    The scopes of projects to be searched for.
     * @param includeSubfolders True if search results include items in folders;
     *                          false if search results are only the project root folders.
     * @param includeDeleted    If the flag is true, the results contain objects even if they are deleted,
     *                          when false, only non deleted objects are matched.
     * @param includeArchived   If the flag is true, the results contain objects even if they are archived,
     *                          when false, only non archived objects are matched.
     * @param includeClosed     If the flag is true, the results contain closed objects,
     *                          when false, only open objects are matched.
     * @return A Map structure (id=objectKey), containing the keys of the objects that matched the query
     *         formulated from the given keywords.
     * @throws com.jalvinex.sf.server.services.search.SearchException
     *          if there are problems submitting the query to the search
     *          service.
     * @throws SearchQuerySyntaxException
     *          if the query is syntactically invalid.
     * @throws UnsearchableObjectTypeException
     *          if you request a search on a type that is not searchable
     */
    Map findSomething(String keywords,
                      ObjectType[] objectTypes,
                      ProjectPath[] projectPaths,
                      boolean includeSubfolders,
                      boolean includeDeleted,
                      boolean includeArchived,
                      boolean includeClosed)
            throws SearchException, SearchQuerySyntaxException, UnsearchableObjectTypeException;

    /**
     * Find searchable objects given search criteria.
     *
     * @param keywords        The keywords to use in the search.
     * @param objectType      An ObjectType value that limits the kind of object matches by the search.
     * @param projectPaths    An array of project paths to restrict the search.
     * @param includeSubfolders True if search results include items in folders;
     *                          false if search results are only the project root folders.
     * @param includeDeleted    If the flag is true, the results contain objects even if they are deleted,
     *                          when false, only non deleted objects are matched.
     * @param includeArchived   If flag is true, the results contain objects even if they are archived,
     *                          when false, only non archived objects are matched.
     * @param includeClosed     If flag is true, the results contain closed objects,
     *                          when false, only open objects are matched.
     * @return The results of the search.
     * @throws UnsearchableObjectTypeException if you request a search on a type that is not searchable
     */
    DataList findSomething(String keywords, ObjectType objectType, ProjectPath[] projectPaths,
                           boolean includeSubfolders, boolean includeDeleted, boolean includeArchived,
                           boolean includeClosed)
            throws SearchException, SearchQuerySyntaxException, UnsearchableObjectTypeException;

    /**
     * Find searchable objects given search criteria.  This is for users that need "hidden" fields search
     *
     * @param keywords        The keywords to use in the search.
     * @param objectType      An ObjectType value that limits the kind of object matches by the search.
     * @param projectPaths    An array of project paths to restrict the search.
     * @param includeSubfolders True if search results include items in folders;
     *                          false if search results are only the project root folders.
     * @param includeDeleted    If the flag is true, the results contain objects even if they are deleted,
     *                          when false, only non deleted objects are matched.
     * @param includeArchived   If flag is true, the results contain objects even if they are archived,
     *                          when false, only non archived objects are matched.
     * @param includeClosed     If flag is true, the results contain closed objects,
     *                          when false, only open objects are matched.
     * @param includeHidden     If flag is true, the results contain hidden fields,
     *                          when false, only objects where hidden is false are matched.
     * @return The results of the search.
     * @throws UnsearchableObjectTypeException if you request a search on a type that is not searchable
     */
    DataList findSomething(String keywords, ObjectType objectType, ProjectPath[] projectPaths,
                           boolean includeSubfolders, boolean includeDeleted, boolean includeArchived,
                           boolean includeClosed, boolean includeHidden)
            throws SearchException, SearchQuerySyntaxException, UnsearchableObjectTypeException;

    /**
     * Given an array of ObjectKeys, return a corresponding Map containing the associated SfDO.
     *
     * @param objectKeys An array of ObjectKey objects.
     * @return A Map containing the SfData objects contained by the ObjectKeys. If a given ObjectKey is
     *         not found, then it will not have an entry in the map.
     */
    Map findByKeys(ObjectKey[] objectKeys) throws SearchException;

    /**
     * Finds all objects that belong to the specified type that match the given keywords, returns only
     * objects ids.
     *
     * @param keywords   The keywords to use in the search.
     * @param objectType The object type to search for.
     * @return A Map structure (id=objectKey), containing the keys of the objects that matched the query
     *         formulated from the given keywords.
     * @throws com.jalvinex.sf.server.services.search.SearchException
     *          if there are problems submitting the query to the search
     *          service.
     * @throws SearchQuerySyntaxException
     *          if the query is syntactically invalid.
     */
    Map findIds(String keywords, ObjectType objectType) throws SearchException, SearchQuerySyntaxException;

    /**
     * Finds all ids and summary text for a type match the given keywords.
     *
     * @param keywords          The keywords to use in the search.
     * @param sortByField       sort search field
     * @param sortOrder         sort order
     * @param objectType        The object type to search for.
     * @param isFolderSearch    brings back only ids in folders
     * @param includeDeleted    If the flag is true, the results contain objects even if they are deleted,
     *                          when false, only non deleted objects are matched.
     * @param includeArchived   If flag is true, the results contain objects even if they are archived,
     *                          when false, only non archived objects are matched.
     * @param includeClosed     If flag is true, the results contain closed objects,
     *                          when false, only open objects are matched.
     * @return SearchResults a list containing ObjectKeys and associated summaries
     * @throws com.jalvinex.sf.server.services.search.SearchException
     *          if there are problems submitting the query to the search
     *          service.
     * @throws SearchQuerySyntaxException
     *          if the query is syntactically invalid.
     */
    SearchResults findIds(String keywords, String sortByField, String sortOrder, ObjectType objectType,
                          boolean isFolderSearch, boolean includeDeleted,
                          boolean includeArchived, boolean includeClosed)
            throws SearchException, SearchQuerySyntaxException;

    /**
     * This method perform basic validation of the search query string.
     *
     * @param searchQuery The search query to validate.
     * @throws SearchQuerySyntaxException if the syntax of the query fails the test.
     * @throws SearchException            if the search query engine encounters some problems when validating
     *                                    the query.
     */
    void validateQueryString(String searchQuery) throws SearchException, SearchQuerySyntaxException;

    /**
     * This method requests the given object to be indexed.
     *
     * @param objectKey The ObjectKey of the data object to index.
     */
    void indexObject(ObjectKey objectKey);

    /**
     * This method requests that project contents to be  indexed.
     *
     * @param projectKey The ProjectKey of the Project whose contents should be indexed.
     */
    void indexProjectContents(ProjectKey projectKey);

    /**
     * This method requests that folder contents to be  indexed.
     *
     * @param folderKey The FolderKey of the Folder whose contents should be indexed.
     */
    void indexFolderContents(FolderKey folderKey);

    /**
     * This method requests that all users should be indexed.
     */
    void indexAllUsers();

    /**
     * This method waits for the search service to empty the search request queue.
     *
     * @return True if the queue is empty or False otherwise.
     */
    boolean waitForEmptySearchQueue();

    /**
     * This method returns a statement on how accessible the search server is. It returns <i>false</i> if
     * the searchService is unable to index or query the search server. If this method returns <i>true</i>, there is
     * no guarantee that other kinds of problems are not affecting the search server's performance or
     * functioning.
     *
     * @return True if the search server could be reached.
     */
    boolean isSearchServerReachable();

    /**
     * Creates a saved search.
     *
     * @param folderKey      The key of the folder to which the saved search will be added.
     * @param userId         The ID of the user owning the saved search.
     * @param name           The name of the saved search.
     * @param fieldValueMap  A map of field names to field values to be used in the search.
     * @return The details of the saved search that was created.
     * @throws InvalidSearchOrFilterFieldValueMapException     If the given field/value map is invalid.
     * @throws SearchOrFilterAlreadyExistsException If a saved search with the given name already exists in the same
     *                                         folder for the same user.
     */
    SearchOrFilterDO createSearchOrFilter(FolderKey folderKey,
                                 String userId,
                                 String name,
                                 SearchOrFilterFieldMap fieldValueMap) throws
            InvalidSearchOrFilterFieldValueMapException, SearchOrFilterAlreadyExistsException;

    /**
     * Updates a saved search.
     *
     * @param searchKey     The key of the saved search to update.
     * @param name          The new name of the saved search, or {@code null} to use the
     *                      current name.
     * @param fieldValueMap A map of field names to field values to be used in the search.
     * @return The details of the saved search that was updated.
     * @throws InvalidSearchOrFilterFieldValueMapException If the given field/map is invalid.
     * @throws NoSuchObjectException         If a saved search with the given ID does not exist.
     */
    SearchOrFilterDO updateSearchOrFilter(SearchOrFilterKey searchKey,
                                 String name,
                                 SearchOrFilterFieldMap fieldValueMap) throws
            InvalidSearchOrFilterFieldValueMapException, NoSuchObjectException;

    /**
     * Returns details of a search or filter.
     *
     * @param searchOrFilterKey The key of the saved search to retrieve.
     * @return The details of the saved search with the given search ID.
     * @throws NoSuchObjectException If a saved search with the given ID does not exist.
     */
    SearchOrFilterDO getSearchOrFilterData(SearchOrFilterKey searchOrFilterKey)
            throws NoSuchObjectException;

    /**
     * Retrieves a partial saved search list.  This is used to expand a get list method,
     * to get more data fields
     *
     * @param searchOrFilterKeys A list of SearchOrFilterKeys key objectKeys (every element of the list is an instance of SearchOrFilterKey) for
     *                 which detail data objects should be retrieved.
     * @param userId             The ID of the user the saved search is for, or {@code null} for a public search..
     * @return The full list of SearchOrFilter details.
     */
    SearchOrFilterList getPartialSearchOrFilterList(List searchOrFilterKeys, String userId);

    /**
     * Returns the path of a saved search's containing folder.
     *
     * @param searchOrFilterKey The key of the saved search to get the containing folder for.
     * @return The FolderPath of the saved search's containing folder.
     * @throws NoSuchObjectException If a saved search or containing folder with the given key/ID does not exist.
     */
    FolderPath getSearchOrFilterFolderPath(SearchOrFilterKey searchOrFilterKey)
            throws NoSuchObjectException;

    /**
     * Returns the key of a folder's saved search with the given name and for the the given user.
     *
     * @param folderKey The key of the folder containing the saved search.
     * @param userId    The ID of the user the saved search is for, or {@code null} for a public saved search.
     * @param name      The name of the saved search.
     * @return The key of the saved search with the given folder key, user ID, and name.
     * @throws NoSuchObjectException If the given saved search, folder or project does not exist.
     */
    SearchOrFilterKey getSearchOrFilterKey(FolderKey folderKey, String userId, String name)
            throws NoSuchObjectException;

    /**
     * Validates the given key.
     *
     * @param searchOrFilterKey The key to validate.
     * @throws NoSuchObjectException If a saved search with the given key/search ID does not exist.
     */
    void validate(SearchOrFilterKey searchOrFilterKey) throws NoSuchObjectException;

    /**
     * Returns a map of the saved searches or filters of a folder.
     *
     * @param folder     The folder to list saved searches for.
     * @param userId     The ID of the user the saved searches belong to, or {@code null} to display
     *                   all saved searches.
     * @param onlyPublic Whether only public searches should be included.
     * @return The map of saved searches or filters.
     * @throws NoSuchObjectException If the given user does not exist.  This exception
     *                               <b>will not</b> be thrown if the user ID is {@code null}.
     */
    Map getSearchOrFilterListMap(FolderKey folder, String userId, boolean onlyPublic) throws NoSuchObjectException;

    /**
     * Returns a list of folders and saved searches to display as a tree.
     *
     * @param folder     The folder to list saved searches for.
     * @param userId     The ID of the user the saved searches belong to, or {@code null} to display
     *                   all saved searches.
     * @param onlyPublic Whether only public searches should be included.
     * @return The tree of folders.
     * @throws NoSuchObjectException If the given user does not exist.  This exception
     *                               <b>will not</b> be thrown if the user ID is {@code null}.
     */
    SearchOrFilterDetailList getSearchOrFilterDetailList(FolderKey folder,
                                                         String userId, boolean onlyPublic)
            throws NoSuchObjectException;

    /**
     * Deletes a saved search.
     *
     * @param searchKey The key of the saved search to delete.
     * @throws NoSuchObjectException If a saved search with the given ID does not exist.
     */
    void deleteSearchOrFilter(SearchOrFilterKey searchKey) throws NoSuchObjectException;

    /**
     * Initialize the service.
     *
     * @param serviceMetaData A reference to a ServiceMetaData object containing information about the
     *                        service.
     * @throws SfApplicationException if the method fails in its operations.
     */
    void initialize(ServiceMetaData serviceMetaData) throws SfApplicationException;

    /**
     * Deinitialize the service.
     *
     * @param serviceMetaData A reference to a ServiceMetaData object containing information about the
     *                        service.
     * @throws SfApplicationException if the method fails in its operations.
     */
    void deinitialize(ServiceMetaData serviceMetaData) throws SfApplicationException;

}
