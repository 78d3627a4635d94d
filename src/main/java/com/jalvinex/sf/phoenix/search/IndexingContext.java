/*
 * Carries one unit of index work from a translator worker to the consumer that applies it. It
 * holds the index location, the helper to use, the originating request and its file, and the
 * action. For adds it also holds one translated document with its identifier. Which fields are set
 * depends on the action, so readers must expect nulls.
 */
package com.jalvinex.sf.phoenix.search;

import com.jalvinex.sf.server.apps.search.IndexRequest;

import java.io.File;

import org.apache.lucene.document.Document;

/**
 * This is class is used as data transfer object for passing
 * details between caller and callee.
 */
public class IndexingContext {
  /**
   * Null in a DELETE_FILE item; the consumer skips index work for such an item and only removes
   * the request file.
   */
  private IndexRequest mIndexRequest;
  private String mIndexLocation;
  /**
   * Null, like mDocument, for delete items and DELETE_FILE items.
   */
  private String mDocumentIdentifier;
  private Document mDocument;
  private IndexHelper mIndexHelper;
  /**
   * Set on every item the workers build, since the consumer deletes this file after handling each
   * item.
   */
  private File mIndexRequestFile;
  /**
   * Values set by the workers include "delete", "add" and "DELETE_FILE"; the consumer compares it
   * with equals, so it must not be null.
   */
  private String mActionToFollow;

  public IndexingContext(String indexLocation,
                         IndexHelper indexHelper,
                         IndexRequest indexRequest,
                         File indexRequestFile,
                         String actionToFollow,
                         String documentIdentifier,
                         Document document) {
    mIndexRequest = indexRequest;
    mIndexLocation = indexLocation;
    mDocumentIdentifier = documentIdentifier;
    mDocument = document;
    mIndexHelper = indexHelper;
    mIndexRequestFile = indexRequestFile;
    mActionToFollow = actionToFollow;
  }

  public IndexRequest getIndexRequest() {
    return mIndexRequest;
  }

  public void setIndexRequest(IndexRequest indexRequest) {
    mIndexRequest = indexRequest;
  }

  public String getIndexLocation() {
    return mIndexLocation;
  }

  public void setIndexLocation(String indexLocation) {
    mIndexLocation = indexLocation;
  }

  public String getDocumentIdentifier() {
    return mDocumentIdentifier;
  }

  public void setDocumentIdentifier(String documentIdentifier) {
    mDocumentIdentifier = documentIdentifier;
  }

  public Document getDocument() {
    return mDocument;
  }

  public void setDocument(Document document) {
    mDocument = document;
  }

  public IndexHelper getIndexHelper() {
    return mIndexHelper;
  }

  public void setIndexHelper(IndexHelper indexHelper) {
    mIndexHelper = indexHelper;
  }

  public File getIndexRequestFile() {
    return mIndexRequestFile;
  }

  public void setIndexRequestFile(File indexRequestFile) {
    mIndexRequestFile = indexRequestFile;
  }

  public String getActionToFollow() {
    return mActionToFollow;
  }

  public void setActionToFollow(String actionToFollow) {
    mActionToFollow = actionToFollow;
  }
}
