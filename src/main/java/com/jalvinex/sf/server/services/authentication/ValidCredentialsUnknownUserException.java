package com.jalvinex.sf.server.services.authentication;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Exception which indicates that a user credentials were valid, but the user was not known by
 * SourceForge.
 */
public class ValidCredentialsUnknownUserException extends SfApplicationException {

   /**
    * Construct an exception with the specified detail message.
    * 
    * @param username The username of the user which failed authentication.
    */
   public ValidCredentialsUnknownUserException(String username) {
      // Extends SfApplicationException, not UserLoginException, so catching UserLoginException
      // does not catch this exception.
      super("Valid user credentials for unknown user: " + username);
   }

   /**
    * Construct an exception with the specified detail message,user name provided and causing exception
    * 
    * @param username The username of the user which failed authentication.
    * @param cause the exception that caused this one to be thrown.
    */
   public ValidCredentialsUnknownUserException(String username, Exception cause) {
      // Same message as the one-argument constructor, with the cause kept.
      super("Valid user credentials for unknown user: " + username, cause);
   }
}
