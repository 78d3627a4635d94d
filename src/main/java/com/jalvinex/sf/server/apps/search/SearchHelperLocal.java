package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.phoenix.search.SearchIndexServer;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.search.UnsearchableObjectTypeException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * The stateless session bean interface. Local interface lists business methods.
 *
 */
public interface SearchHelperLocal extends EJBLocalObject
{
  /**
   * Gets the search key field name corresponding to the given object type keyName
   * 
   * @param objectType the ObjectType for which a search key name is desired
   * @return the search key name 
   */
  abstract String getKeyFieldNameFromObjectType(ObjectType objectType);

  /**
   * Search the content for a user. This is exposed to one or more actors.
   * This method determines whether the search query string is a valid
   * indexer query string. If not (and it fails compile), throws an exception.
   * Otherwise, searches for "everything". 
   * @param queryString The query string
   * @param objectTypes an array of object types. objectTypes.length must be the same as
   *        projectPath.length
   * @param projectPath an array of project path. The project path can be null for the
   *        specified objectType for"all projects"
   * @param searchContent Whether or not to search the actual contents of objects
   * @param searchAttributes Whether or not to search attributes/metadata of objects
   * @param searchComments Whether or not to search the comments of items
   * @param searchAttachments Whether or not to search the attachments of items
   * @return A hashtable map of hashtable maps. The outer hashtable map is the result
   *         set. The key is the object keystring the value is a hashtable containing
   *         a mapping of field-names to values.
   * @throws SearchException the searchfailed exception that indicates that the search failed
   */
  abstract Map findSomething(String queryString,
    ObjectType[] objectTypes,
    ProjectPath[] projectPath,
    boolean searchContent,
    boolean searchAttributes,
    boolean searchComments,
    boolean searchAttachments)
    throws SearchException, SearchQuerySyntaxException, UnsearchableObjectTypeException;

  /**
   * Search the content for a user. This is exposed to one or more actors.
   * This method determines whether the search query string is a valid
   * indexer query string. If not (and it fails compile), try to generate
   * a list of terms from it, and search for "any of the terms".
   * NOTE: If searchComments and searchAttachments is true then this query will search
   * for items AND comments and attachments of the item too!. 
   * @param queryString The query string
   * @param objectType the object type
   * @param projectPath the project path
   * @param searchContent Whether or not to search the actual contents of objects
   * @param searchAttributes Whether or not to search attributes/metadata of objects
   * @param searchComments Whether or not to search the comments of items
   * @param searchAttachments Whether or not to search the attachments of items
   * @return A DataList with the search results
   * @throws SearchException an exception that indicates that the search failed 
   */
  abstract DataList findSomething(String queryString,
    ObjectType objectType,
    ProjectPath[] projectPath,
    boolean searchContent,
    boolean searchAttributes,
    boolean searchComments,
    boolean searchAttachments)
    throws SearchException, SearchQuerySyntaxException, UnsearchableObjectTypeException;

  /**
   * Search the content for a user. This is exposed to one or more actors.
   * This method determines whether the search query string is a valid
   * indexer query string. If not (and it fails compile), try to generate
   * a list of terms from it, and search for "any of the terms".
   * NOTE: If searchComments and searchAttachments is true then this query will search
   * for items AND comments and attachments of the item too!. 
   * @param queryString The query string
   * @param objectType the object type
   * @param projectPath the project path
   * @param searchContent Whether or not to search the actual contents of objects
   * @param searchAttributes Whether or not to search attributes/metadata of objects
   * @param searchComments Whether or not to search the comments of items
   * @param searchAttachments Whether or not to search the attachments of items
   * @param insideArchive Whether or not to search the archived/old versions of artifacts
   * @return A DataList with the search results
   * @throws SearchException an exception that indicates that the search failed 
   */
  abstract DataList findSomething(String queryString,
    ObjectType objectType,
    ProjectPath[] projectPath,
    boolean searchContent,
    boolean searchAttributes,
    boolean searchComments,
    boolean searchAttachments,
    boolean insideArchive)
    throws SearchException, SearchQuerySyntaxException, UnsearchableObjectTypeException;


  /**
   * Find objects for an array of keys passed in. This method
   * takes an array of keys, groups them in key types and 
   * runs as many queries to find objects for given types 
   * (by looking up objects by keys in database).
   * @param objectKeys an array of object keys
   * @return Map a hashtable map of hashtable maps. The outer hashtable map is the result
   *         set. The key is the object keystring the value is a hashtable containing
   *         a mapping of field-names to values.
   * @throws SearchException if any exception occured in executing the query
   */
  abstract Map findByKeys(ObjectKey[] objectKeys)
    throws SearchException;

  /**
   * Search the content for a user. This is exposed to one or more actors.
   * This method determines whether the search query string is a valid
   * indexer query string. If not (and it fails compile), try to generate
   * a list of terms from it, and search for "any of the terms".
   * @param queryString The query string
   * @param projectPath the project path 
   * @param folderPath the folder path
   * @param objectType the object type to search for
   * @return A SearchResults object containing the keys
   * @throws SearchException the searchfailed exception that indicates that the search failed
   */
  abstract SearchResults findIds(String queryString,
    String projectPath,
    String folderPath,
    ObjectType objectType)
    throws SearchException, SearchQuerySyntaxException;


  /**
   * Search the content for a user. This is exposed to one or more actors.
   * This method determines whether the search query string is a valid
   * indexer query string. If not (and it fails compile), try to generate
   * a list of terms from it, and search for "any of the terms".
   * NOTE: If searchComments and searchAttachments is true then this query will search
   * for items AND comments and attachments of the item too!. 
   * @param queryString The query string
   * @param projectPath the project path 
   * @param folderPath the folder path
   * @param objectType the object type to search for
   * @param searchContent Whether or not to search the actual contents of objects
   * @param searchAttributes Whether or not to search attributes/metadata of objects
   * @param searchComments Whether or not to search the comments of items
   * @param searchAttachments Whether or not to search the attachments of items
   * @return A SearchResults object containing the keys
   * @throws SearchException the searchfailed exception that indicates that the search failed
   */
  abstract SearchResults findIds(String queryString,
    String projectPath,
    String folderPath,
    ObjectType objectType,
    boolean searchContent,
    boolean searchAttributes,
    boolean searchComments,
    boolean searchAttachments)
    throws SearchException, SearchQuerySyntaxException;

  /**
   * Validate a search query String. This is exposed to one or more actors.
   * This method determines whether the search query string is a valid.
   * indexer query string. If not (and it fails compile), throws an exception.
   * 
   * @param queryString The query string for which syntax information is requested
   * @throws SearchException any exception that might occur while
   * executing the query
   * @throws SearchQuerySyntaxException an exception that indicates a search query syntax fault
   */
  abstract void validateQueryString(String queryString)
    throws SearchException, SearchQuerySyntaxException;


  /**
   * Checks if search server is reachable
   * @return boolean whether the search server can be reached or not
   */
  abstract boolean isSearchServerReachable();

  /**
   * Index contents of a project
   * @param projectKey the key whose content will be indexed
   */
  abstract void indexProjectContents(ProjectKey projectKey);

  /**
   * Index contents of a project folder
   * @param folderKey the key of the folder whose content will be indexed
   */
  abstract void indexFolderContents(FolderKey folderKey);

  /**
   * Index all user accounts
   */
  abstract void indexAllUsers();

  /**
   * Index an object
   * @param objectKey the key of object that will be indexed
   * @param indexContents whether to also index the contents of the object if it is a container
   */
  abstract void indexObject(ObjectKey objectKey, boolean indexContents);

  /**
   * Deindex an object
   * @param objectKey the key of object that will be deindexed
   */
  abstract void deindexObject(ObjectKey objectKey);


  /**
   * Returns a reference to the search indexserver
   * @return SearchIndexServer the remote search indexing server reference
   */
  abstract SearchIndexServer getSearchIndexServer();

  /**
   * Checks the status of the index
   * @return boolean whether the search index is empty or not
   */
  abstract boolean isEmptySearchIndex();


}
