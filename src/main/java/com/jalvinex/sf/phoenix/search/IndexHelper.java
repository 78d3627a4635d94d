/*
 * Does the Lucene work on a file-system index. prepareIndex opens and closes a writer to create or
 * check the index and clears a leftover write lock; indexSomething appends one document;
 * deleteSomething removes every document whose key field matches a request's guid. Each call opens
 * its own writer or reader and closes it before returning. The analyzer and optimize counter are
 * static and shared by all instances. I/O failures in add and delete are logged and swallowed,
 * while prepareIndex rethrows them.
 */
package com.jalvinex.sf.phoenix.search;

import com.jalvinex.sf.server.apps.search.IndexRequest;

import java.io.File;
import java.io.IOException;

import org.apache.avalon.framework.logger.AbstractLogEnabled;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.LogDocMergePolicy;
import org.apache.lucene.index.Term;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.store.LockObtainFailedException;
import org.apache.lucene.util.Version;

/**
 * Helper class for performing indexing operations.
 */

public class IndexHelper extends AbstractLogEnabled {

  /**
   * Replaced by each constructor call, so every instance uses the analyzer of the most recently
   * built IndexHelper.
   */
  private static Analyzer smAnalyzer = null;
  private static int smOptimizeCount = 0;

  private static final String LUCENE_OPTIMIZE_COUNT_KEY = "sf.luceneOptimizeEvery";
  private static final int DEFAULT_OPTIMIZE_COUNT = 200;
  private static int smConfiguredOptimizeCount = DEFAULT_OPTIMIZE_COUNT;

  static {
    // Read once at class load: an unset or blank property keeps 200, and a value that is not an
    // integer also falls back to 200.
    String count = System.getProperty(LUCENE_OPTIMIZE_COUNT_KEY);
    if (count != null && count.trim().length() > 0) {
      try {
        smConfiguredOptimizeCount = Integer.parseInt(count);
      } catch (NumberFormatException e) {
        smConfiguredOptimizeCount = DEFAULT_OPTIMIZE_COUNT;
      }
    }
  }

  public IndexHelper(String analyzerClass) {
    smAnalyzer = SearchAnalyzerFactory.getSearchAnalyzer(analyzerClass);
  }

  /**
   * Tries to index a document. This is used for both adds and updates.
   *
   * @param documentIdentifier String
   * @param document           Document
   */
  public void indexSomething(String documentIdentifier, Document document,String indexLocation) {
    LogUtil.logMemorySnapshot(getLogger(), "Indexing lucene document: " + documentIdentifier);
    Directory index;
    IndexWriter indexWriter = null;
    try {
      index = FSDirectory.open(new File(indexLocation));
      IndexWriterConfig indexWriterConfig = new IndexWriterConfig(Version.LUCENE_32, smAnalyzer);
      LogDocMergePolicy mergePolicy = new LogDocMergePolicy();
      // APPEND needs an existing index; when none exists, opening fails with an IOException, which
      // is logged and skips the add.
      indexWriterConfig.setOpenMode(IndexWriterConfig.OpenMode.APPEND).setMergePolicy(mergePolicy);
      indexWriter = new IndexWriter(index, indexWriterConfig);
    } catch (IOException e) {
      LogUtil.error(getLogger(), "IOException while opening index for add", e);
      return;
    }

    try {
      indexWriter.setUseCompoundFile(true);
      indexWriter.addDocument(document);
      // The post-increment compares the count before adding one. With the default 200 the counter
      // reads 0 on the first add and 200 on the 201st, so optimize runs every 201 adds, then
      // restarts from 0.
      if (smOptimizeCount++ == smConfiguredOptimizeCount) {
        LogUtil.info(getLogger(), "Lucene set to optimize after processing " + smConfiguredOptimizeCount + " documents. start optimizing index.");
        indexWriter.optimize();
        smOptimizeCount = 0;
      }
    } catch (IOException e) {
      LogUtil.error(getLogger(), "IOException while writing to index", e);
      return;
    } finally {
      // Also runs after the return in the catch, so a writer opened above is closed; a close
      // failure is only logged.
      try {
        LogUtil.logMemorySnapshot(getLogger(), "Finished indexing lucene document: " + documentIdentifier);
            indexWriter.close();
      } catch (IOException e) {
        LogUtil.error(getLogger(), "IOException while closing index from add", e);
      }
    }
  }

  /**
   * Tries to cleanly remove an object's documents from the search index. This is used for both
   * deletes and updates.
   *
   * @param indexRequest IndexRequest
   */
  public void deleteSomething(IndexRequest indexRequest,String indexLocation) {


    IndexReader indexReader;
    Directory index;

    try {
      index = FSDirectory.open(new File(indexLocation));
      // Opened writable (second argument false) because deletes go through the reader; they reach
      // the index when the reader is closed below.
      indexReader = IndexReader.open(index, false);
    } catch (IOException e) {
      LogUtil.error(getLogger(), "IOException while opening index for delete");
      return;
    }

    try {
      String fieldName = indexRequest.getKeyFieldName();
      LogUtil.debug(getLogger(), "deleting from index: " + fieldName);
      // An object translated into several documents loses all of them in this one call; numDeleted
      // is 0 when nothing matches.
      int numDeleted = indexReader.deleteDocuments(new Term(fieldName, indexRequest.getObjectKey().getGuid()));
      LogUtil.debug(getLogger(), "deleted " + numDeleted + (numDeleted == 1 ? " document." : " documents."));
    } catch (IOException e) {
      LogUtil.error(getLogger(), "IOException while deleting from index");
      return;
    } finally {
      try {
        indexReader.close();
      } catch (IOException e) {
        LogUtil.error(getLogger(), "IOException while closing index from delete");
      }
    }
  }

  /**
   * Uses the default open mode, which creates the index when the directory holds none, so this
   * should run before indexSomething.
   */
  public void prepareIndex(String indexLocation) throws IOException {
    IndexWriter indexWriter = null;
    try {
      Directory index = FSDirectory.open(new File(indexLocation));
      IndexWriterConfig indexWriterConfig = new IndexWriterConfig(Version.LUCENE_32, smAnalyzer);
      indexWriter = new IndexWriter(index, indexWriterConfig);
    } catch (LockObtainFailedException le) {
        LogUtil.info(getLogger(), "Found an index lock! Attempting to remove.");
        File lockFile = new File(indexLocation,"write.lock");
        int tries = 0;
        // At most five deletes with a two-second pause after each. File.delete signals failure by
        // returning false, so the catch sees only runtime errors.
        while(lockFile.exists() && tries < 5) {
            try {
                lockFile.delete();
                tries++;
            } catch (Exception e)    {
                LogUtil.error(getLogger(), "Unexpected error deleting the index lock! Check the phoenix log for errors.");
                throw le;
            }
            try {Thread.sleep(2000);} catch (InterruptedException ie) {}
        }
        if(lockFile.exists()) {
            LogUtil.error(getLogger(), "Unable to remove the index lock! Check the phoenix log for errors.");
            throw le;
        }
        // Returns normally with no writer open, so the finally block closes nothing.
        LogUtil.info(getLogger(), "Removed the index lock successfully");
    } catch (CorruptIndexException cie) {
        LogUtil.error(getLogger(), "The Lucene index at location [" + indexLocation + "] is corrupt. " +
          "Please wipe away the entire directory or replace with a back up. " +
          "It's not reasonable to continue.", cie);
        throw cie;
    } catch (IOException e) {
        LogUtil.error(getLogger(), "IOException creating index at location: [" + indexLocation + "]. Try restaring the service again. If the problem persists," +
          " you will have to manually wipe away the entire directory or replace it with a back up. It's not" +
          " reasonable to continue.", e);
        throw e;
    } finally {
        try {
            if (indexWriter != null) {
                indexWriter.close();
            }
        } catch (IOException e) {
            LogUtil.error(getLogger(), "Error closing the index at location: [" + indexLocation + "]. Try restaring the service again. If the problem persists," +
              " you will have to manually wipe away the entire directory or replace it with a back up. It's not" +
              " reasonable to continue.");
            throw e;
        }
    }
  }
}
