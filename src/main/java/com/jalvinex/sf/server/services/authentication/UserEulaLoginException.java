package com.jalvinex.sf.server.services.authentication;

/**
 * Exception which indicates that a user log in failed because Eula signature missed by user.
 */
public class UserEulaLoginException extends UserLoginException {
   public static final String CODE_PENDING_EULA_USER = "User has not accepted EULA: ";

   /**
    * Construct an exception with the specified detail message and username provided.
    *
    * @param username The username of the user which failed authentication.
    */
   public UserEulaLoginException(String username) {
      // The text passes through the UserLoginException prefix, so "jdoe" gives "Failed to log in
      // as user: User has not accepted EULA: jdoe".
      super(CODE_PENDING_EULA_USER + username);
   }

   /**
    * Construct an exception with the specified detail message, user name provided and causing exception
    *
    * @param username The username of the user which failed authentication.
    * @param cause the exception that caused this one to be thrown.
    */
   public UserEulaLoginException(String username, Exception cause) {
      super(CODE_PENDING_EULA_USER + username, cause); 
   }
}
