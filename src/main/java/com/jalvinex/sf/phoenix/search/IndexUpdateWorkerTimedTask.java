package com.jalvinex.sf.phoenix.search;

import com.jalvinex.sf.server.apps.search.IndexRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.apache.avalon.framework.logger.AbstractLogEnabled;

/**
 * This implements Runnable; it processes finished index requests from the queue
 * and deletes the index request files once they are processed. In case of error
 * the index request file is not removed.
 */
public class IndexUpdateWorkerTimedTask extends AbstractLogEnabled implements Runnable {

  @Override
  public void run() {
    try {
      // Takes only finished tasks from the head; stops at the first one still running and leaves
      // it for the next run.
      for (Future<List<IndexingContext>> currentFirstElement = IndexRequestProcessQueue.popIfFinish();
           currentFirstElement != null; currentFirstElement = IndexRequestProcessQueue.popIfFinish()) {
        ArrayList<IndexingContext> listOfContexts = null;
        try {
          listOfContexts = (ArrayList<IndexingContext>) currentFirstElement.get();
        } catch (InterruptedException e) {
          LogUtil.error(getLogger(), "Error getting index request object from the queue", e);
        } catch (ExecutionException e) {
          LogUtil.error(getLogger(), "Error getting index request object from the queue", e);
        }
        // there could be multiple documents created for a given object data
        for (IndexingContext ic : listOfContexts) {
          IndexRequest indexRequest = ic.getIndexRequest();
          // DELETE_FILE contexts carry no request, so for them only the request file is removed.
          if (ic != null && indexRequest != null && !ic.getActionToFollow().equals("DELETE_FILE") && currentFirstElement.isDone()) {
            LogUtil.logIndexRequest(getLogger(), indexRequest, ic.getActionToFollow());
            // delete the old documents
            if (ic.getActionToFollow().equals("delete")) {
              ic.getIndexHelper().deleteSomething(indexRequest, ic.getIndexLocation());
            }


            if (ic.getActionToFollow().equals("add")) {
              ic.getIndexHelper().indexSomething(ic.getDocumentIdentifier(), ic.getDocument(), ic.getIndexLocation());
            }
          }
          if (currentFirstElement.isCancelled()) {
            LogUtil.error(getLogger(), "Error: " + indexRequest.getObjectKey() + " operation: " + ic.getActionToFollow() + " did not finish as expected ");

          }
          // Runs for every context, including after a failed index or delete, because IndexHelper
          // logs those failures and does not throw.
          if (ic.getIndexRequestFile().exists()) {
            ic.getIndexRequestFile().delete();
          }
        }
      }
    } catch (Exception e) {
      // don't throw the exception after logging, we don't want the ThreadPoolExecutor to be killed
      // The item will be picked up again and logging will provide some hint on exceptions
      LogUtil.error(getLogger(), "The serialized objects are not removed and will be picked up next time when phoenix is restarted.");
      LogUtil.error(getLogger(), e.getMessage(), e);
    }
  }
}
