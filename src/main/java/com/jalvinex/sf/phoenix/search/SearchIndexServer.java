package com.jalvinex.sf.phoenix.search;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * RMI interface for the service responsible for updating the search index.
 */
public interface SearchIndexServer extends Remote {

    /**
     * Store the given index request and process it.
     *
     * @param messageId    Unique identifier for log messages.
     * @param indexRequest A request to either add, update or delete a document in the search index for an object.
     * @throws RemoteException Thrown if this operation could not be sent from the client to the server.
     */
    public void processIndexRequest(String messageId, Serializable indexRequest) throws RemoteException;

    /**
     * Ping sent to verify the connection to the search server.
     *
     * @throws RemoteException Thrown if this operation could not be sent from the client to the server.
     */
    public void ping() throws RemoteException;

    /**
     * Waits for the index request queue to become empty.
     *
     * @return true if the queue became empty, false if it still held requests when the wait ended
     * @throws RemoteException Thrown if this operation could not be sent from the client to the server.
     */
    public boolean isEmptySearchIndexQueue() throws RemoteException;
}
