package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.common.SfApplicationException;

  /**
 * Error is thrown if a document review request does not have at least one 
 * reviewer.
   */
  public class ReviewerRequiredException extends
			SfApplicationException {
    /**
     * This fixed message includes no reviewer names or counts.
     */
    public ReviewerRequiredException(){
        super("At least one reviewer is required");
    }
  }
