/*
 * Turns each incoming request into an index update. processIndexRequest checks the payload type,
 * waits while a lock file exists in the index directory, serializes the request to a uniquely
 * named temporary file, and hands the request, the file and the helper to an
 * IndexRequestProcessor. Calls must come in the order constructor, enableLogging, initialize, then
 * processIndexRequest, because initialize creates the IndexHelper and prepares the index that
 * every request uses. The temporary file reaches the processor through the mIndexRequestFile field
 * rather than a return value.
 */
package com.jalvinex.sf.phoenix.search;

import com.jalvinex.sf.server.apps.search.IndexRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.UUID;

import org.apache.avalon.framework.logger.AbstractLogEnabled;

/**
 * Indexes objects referenced by received index requests.
 *
 */
public class SearchIndexer extends AbstractLogEnabled {

    /** Name of the index lock file. */
    private static final String INDEX_LOCK_FILE_NAME = "LOCK_INDEXES";

    /** Maximum period to wait for an existing index lock to disappear in ms. */
    private static final int MAX_LOCK_WAIT_PERIOD = 1800000;

    /** Time in milliseconds to wait before testing for removal of the index lock. */
    private static final int INDEX_LOCK_WAIT_INTERVAL = 10000;

    /**
     * This file sits inside the index directory, so while a file named LOCK_INDEXES exists there,
     * every request handled here waits.
     */
    private File mIndexLockFile;

    private File mIndexRequestFileTempLocationDirectory;

    /**
     * createIndexRequestFile sets this field and processIndexRequest reads it right after, so it
     * always names the most recently written file.
     */
    private File mIndexRequestFile;

    private String mIndexLocation;

    private IndexHelper mIndexHelper;

    private String mAnalyzerClass;

    public SearchIndexer(String indexLocation, String analyzerClass, File indexRequestFileTempLocationDirectory) {

        mIndexLocation = indexLocation;
        mAnalyzerClass = analyzerClass;
        mIndexLockFile = new File(mIndexLocation, INDEX_LOCK_FILE_NAME);
        mIndexRequestFileTempLocationDirectory = indexRequestFileTempLocationDirectory;
    }

    /**
     * Performs any initialization required by the message indexer.
     * @throws IOException Thrown if an error occurs during initialization.
     */
    public void initialize() throws IOException {

        mIndexHelper = new IndexHelper(mAnalyzerClass);
        mIndexHelper.enableLogging(getLogger());

        // Index initialization must be performed before the index DAO is used in the event processor thread.
        mIndexHelper.prepareIndex(mIndexLocation);
    }

    /**
     * Indexes the object referenced by the given index request message.
     * @param messageId Unique identifier for log messages.
     * @param message The message whose payload should be an IndexRequest.
     */
    public void processIndexRequest(String messageId, Object message) {

        LogUtil.startRequest(getLogger(), messageId);

        // Check the message and return if the message does not have the correct payload.
        if (!(message instanceof IndexRequest)) {
            LogUtil.error(getLogger(), "Failed to process message: Received a message with a non-indexRequest payload.");
            // A wrong payload is only logged. The caller gets no exception, and no lock wait or
            // file write happens.
            return;
        }

        IndexRequest indexRequest = (IndexRequest)message;

        // Wait until no other service holds the index lock.
        waitForIndexLock();

        // Write the index request to a temporary file.
        createIndexRequestFile(indexRequest);

        // Process the index request.
        IndexRequestProcessor requestProcessor =
            new IndexRequestProcessor(mIndexLocation, mIndexHelper, indexRequest, mIndexRequestFile);

        requestProcessor.process();
    }

    /** Write the indexRequest object to a temporary file and return the name of that file. */
    private String createIndexRequestFile(IndexRequest indexRequest) {
        // The key and action make the file name recognizable, and the random UUID keeps repeated
        // requests for the same object apart. For example, key K1 and action ADD give K1_ADD_
        // followed by a UUID.
        String fileName = indexRequest.getObjectKey() + "_" + indexRequest.getIndexAction() + "_"
                + UUID.randomUUID().toString();

        FileOutputStream currentFile;
        try {
            currentFile = new FileOutputStream(mIndexRequestFileTempLocationDirectory.getPath() + "/" + fileName);
            ObjectOutputStream output = new ObjectOutputStream(currentFile);

            output.writeObject(indexRequest);
            output.close();

            // This field is assigned only once the object has been written and the stream closed.
            mIndexRequestFile = new File(mIndexRequestFileTempLocationDirectory.getPath() + "/" + fileName);

        } catch (FileNotFoundException e) {
            LogUtil.error(getLogger(), "Error writing temporary batch file", e);
        } catch (IOException e) {
            LogUtil.error(getLogger(), "Error writing temporary batch file", e);
        }

        return fileName;
    }

    /** Wait while the index lock is held, deleting the lock once the maximum wait period has passed. */
    private void waitForIndexLock() {


        // Timing starts at the first check in this call, so the 1800000 ms (30 minute) limit runs
        // from when this request began waiting, not from when the lock appeared.
        long startTime = System.currentTimeMillis();
        String pauseMessage = "Found index lock.  Waiting for lock removal";

        // The timeout test runs before each 10000 ms sleep, so a lock that stays in place is
        // checked about 180 times before the limit passes. Once the file is gone, the method
        // returns at once.
        while (mIndexLockFile.exists()) {


            // We have timed out while waiting for the lock file to go away.  Delete the lock file.
            if (System.currentTimeMillis() - startTime > MAX_LOCK_WAIT_PERIOD) {
                LogUtil.error(getLogger(), "Timeout period (" + MAX_LOCK_WAIT_PERIOD + " ms) exceeded waiting for index lock removal.");

                if (mIndexLockFile.delete()) {
                    LogUtil.warn(getLogger(), "Deleted " + INDEX_LOCK_FILE_NAME + " due to wait timeout.");
                } else {
                    LogUtil.error(getLogger(), "Unable to delete " + INDEX_LOCK_FILE_NAME + ".  Proceeding anyway.");
                }

                // Returning after a timeout lets the request go ahead even if the lock file could
                // not be deleted.
                return;

            }

            // Report when we first recognize the lock file.
            if (pauseMessage != null) {
                // Clearing pauseMessage makes this info line appear once per wait rather than
                // every 10 seconds.
                LogUtil.info(getLogger(), pauseMessage);
                pauseMessage = null;
            }

            try {
                Thread.sleep(INDEX_LOCK_WAIT_INTERVAL);
            } catch (InterruptedException e) {
                // An interrupt only cuts one sleep short, and the loop keeps checking the lock
                // file.
                LogUtil.error(getLogger(), "Error waiting for index lock removal", e);
            }
        }
    }
}
