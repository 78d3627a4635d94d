package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Error should be thrown when an document is being attempted to associate to a
 * non-existing artifact.
 */
public class InvalidDocumentAssociationException extends SfApplicationException{
  /**
   * This fixed text is the message of every instance of this exception.
   */
  public static final String CODE_GENERAL = "The Item you are trying to associate with does not exist. Check that you have the right Item ID.";
  public InvalidDocumentAssociationException(String associationId){
    super(CODE_GENERAL);
  }
}
