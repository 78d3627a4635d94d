package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.common.SfApplicationException;

 /**
  * Error should be thrown when a document review added a user as both required
  * and optional reviewer
  */
public class InvalidOptionalReviewerException extends SfApplicationException{
	/**
	 * The names are appended as given. For example, "a, b" gives "...optional reviewer: a, b", and
	 * null gives "null".
	 */
	public InvalidOptionalReviewerException(String userNames){
		super("A user cannot be a required and optional reviewer: " + userNames);		
	}
}
