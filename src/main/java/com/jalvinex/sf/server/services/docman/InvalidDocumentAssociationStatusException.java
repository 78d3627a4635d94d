package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.common.SfApplicationException;

  /**
   * Error thrown when an attempt is made to associate a document with an artifact
   * with a non-open status.
   */
  public class InvalidDocumentAssociationStatusException
      extends SfApplicationException {
      /**
       * This fixed text is the message of every instance of this exception.
       */
      public static final String CODE_GENERAL="A document can only be associated with an open artifact. Choose an artifact whose status is 'Open'";
    public InvalidDocumentAssociationStatusException(String associationId) {
      super(CODE_GENERAL);
    }
  }
