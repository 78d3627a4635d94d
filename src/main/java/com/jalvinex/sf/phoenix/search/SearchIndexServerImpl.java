/*
 * Exposes the search indexer as a remote object. The constructor builds one SearchIndexer, gives
 * it the logger and initializes it, and every remote processIndexRequest call goes straight to
 * that single instance. isEmptySearchIndexQueue lets a client wait for the static
 * IndexRequestProcessQueue to drain, and ping has an empty body, so a call that completes shows
 * only that the connection works.
 */
package com.jalvinex.sf.phoenix.search;

import com.jalvinex.sf.common.SfSystemException;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.apache.avalon.framework.logger.Logger;

/**
 * RMI implementation of the service that updates the search index.
 */
public class SearchIndexServerImpl extends UnicastRemoteObject implements SearchIndexServer {

    private SearchIndexer mSearchIndexer;

    public SearchIndexServerImpl(Logger logger, String indexLocation, String analyzerClass, File indexRequestFileTempLocationDirectory) throws RemoteException  {

        mSearchIndexer = new SearchIndexer(indexLocation, analyzerClass, indexRequestFileTempLocationDirectory);
        // Logging is enabled before initialize because initialize passes this indexer's logger on
        // to its index helper.
        mSearchIndexer.enableLogging(logger);

        try {
            mSearchIndexer.initialize();
        } catch (IOException e) {
            // Wrapping the IOException lets construction fail even though the constructor declares
            // only RemoteException.
            throw new SfSystemException(e);
        }
    }

    /**
     * Store the given IndexRequest in a temporary file and process it.
     * @param messageId Unique identifiers for log messages.
     * @param indexRequest A request to either add, update or delete a document in the search index for an object.
     */
    public void processIndexRequest(String messageId, java.io.Serializable indexRequest) throws RemoteException {

        mSearchIndexer.processIndexRequest(messageId, indexRequest);
    }

    /**
     * Ping sent by RMI server to verify connection to the application server.
     * @throws RemoteException Thrown if this operation could not be sent from the client to the server.
     */
    public void ping() throws RemoteException {
    }

    /**
     * Polls the index request queue up to 100 times, two seconds apart, until it is empty.
     * @return true if the queue became empty, false if it still held elements after the last poll.
     * @throws RemoteException Thrown if this operation could not be sent from the client to the server.
     */
    public boolean isEmptySearchIndexQueue() throws RemoteException {
        // With at most 100 polls and a 2000 ms sleep after each non-empty one, a caller waits
        // about 200 seconds before getting false.
        for (int i = 0; i < 100; i++) {
            if (!IndexRequestProcessQueue.elementsToIndex()) {
                return true;
            }
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
        }
        return false;
    }

}
