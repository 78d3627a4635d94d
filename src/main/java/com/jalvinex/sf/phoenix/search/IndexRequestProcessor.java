/*
 * Schedules translation work for one index request on the shared executor and records each
 * resulting Future in the process queue, in submission order. A delete submits one worker; an
 * update submits a delete worker and then an add worker. Any other action submits one worker
 * carrying the request's own action. Because the queue is only popped from its head, the consumer
 * applies an update's delete before its add.
 */
package com.jalvinex.sf.phoenix.search;

import com.jalvinex.sf.common.SearchServerException;
import com.jalvinex.sf.server.apps.search.IndexRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * This is used to process index requests. For an update request this class
 * queues a delete of the document followed by an add of the same document.
 */
public class IndexRequestProcessor {
  private String mIndexLocation;
  private IndexHelper mIndexHelper;
  private IndexRequest mIndexRequest;
  private File mIndexRequestFile;
  /**
   * Fetched once when the class loads and shared by every processor.
   */
  private static SearchServerInitializer smServerInit = SearchServerInitializer.getInstance();

  public IndexRequestProcessor(String indexLocation,
                               IndexHelper indexHelper,
                               IndexRequest indexRequest,
                               File indexRequestFile) {
    mIndexLocation = indexLocation;
    mIndexHelper = indexHelper;
    mIndexRequest = indexRequest;
    mIndexRequestFile = indexRequestFile;
  }

  public void process() {
    boolean isUpdate = false;
    // Checked before anything is submitted, so a stopped server gets no new work queued.
    if (!smServerInit.isRunning()) {
      throw new SearchServerException("Search Indexer Service could have undeployed. Retry rmi lookup().");
    }

    String actionToFollow = mIndexRequest.getIndexAction();
    ExecutorService executor = DocumentTranslatorExecutorService.getInstance();
    if (mIndexRequest.getIndexAction().equals("delete") || mIndexRequest.getIndexAction().equals("update")) {
      if (mIndexRequest.getIndexAction().equals("update")) {
        actionToFollow = "delete";
        isUpdate = true;
      }
      DocumentTranslatorWorker deleteWorker = new DocumentTranslatorWorker(mIndexLocation,
        mIndexHelper,
        mIndexRequest,
        mIndexRequestFile,
        actionToFollow);

      // addElementToTheQueue waits while the queue is full, so this call can block the caller.
      IndexRequestProcessQueue.addElementToTheQueue(executor.submit(deleteWorker));
      if (mIndexRequest.getIndexAction().equals("delete") && !isUpdate)
        return;
    }
    // An update's second worker must carry "add" so the consumer indexes the translated documents.
    if (isUpdate)
      actionToFollow = "add";

    DocumentTranslatorWorker addWorker = new DocumentTranslatorWorker(mIndexLocation,
      mIndexHelper,
      mIndexRequest,
      mIndexRequestFile,
      actionToFollow);

    IndexRequestProcessQueue.addElementToTheQueue(executor.submit(addWorker));
  }
}
