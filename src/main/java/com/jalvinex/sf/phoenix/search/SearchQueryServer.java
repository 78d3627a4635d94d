package com.jalvinex.sf.phoenix.search;

import com.jalvinex.sf.server.apps.search.SearchResults;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ObjectType;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * RMI interface for the service responsible for searching the search index.
 */
public interface SearchQueryServer extends Remote {

    /**
     * Search the index over RMI.
     * @param userId The userKey of the user doing the search.
     * @param projectId The projectKey of the project to search.
     * @param fieldName The name of the field to be returned in the query.
     * @param objectType The type of object to be searched.
     * @param queryString The query string entered by the user.
     * @param sortField The field by which to sort the search results.
     * @return List w/ SearchResults for the query.
     * @throws SearchException Thrown if a search error occurs.
     * @throws SearchQuerySyntaxException Thrown if the query syntax is invalid.
     */
    public SearchResults findFieldValues(String userId, String projectId, String fieldName,
                                         ObjectType objectType, String queryString, String sortField) throws SearchException,
            RemoteException, SearchQuerySyntaxException;

    /**
     * Search the index over RMI.
     * @param userId The userKey of the user doing the search.
     * @param projectId The projectKey of the project to search.
     * @param fieldName The name of the field to be returned in the query.
     * @param objectType The type of object to be searched.
     * @param queryString The query string entered by the user.
     * @param sortField The field by which to sort the search results.
     * @return List w/ SearchResults for the query.
     * @throws SearchException Thrown if a search error occurs.
     * @throws SearchQuerySyntaxException Thrown if the query syntax is invalid.
     */
    public SearchResults findFieldValues(String userId, String projectId, String fieldName,
                                         ObjectType objectType, String queryString, String sortField, boolean deOnly,
										 boolean readOnly, boolean withHistory, boolean withDeleted) throws SearchException,
            RemoteException, SearchQuerySyntaxException;

    /**
     * Validates that the syntax of the query string is correct.
     * @param queryString The query string entered by the user.
     * @throws SearchQuerySyntaxException Thrown if the query syntax is invalid.
     * @throws SearchException Thrown if a search error occurs.
     * @throws RemoteException Thrown if this operation could not be sent from the client to the server.
     */
    public void validateQueryString(String queryString) throws SearchQuerySyntaxException, RemoteException, SearchException;

    /**
     * Ping sent by RMI server to verify connection to the application server.
     * @throws RemoteException Thrown if this operation could not be sent from the client to the server.
     */
    public void ping() throws RemoteException;

}
