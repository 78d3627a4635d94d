package com.jalvinex.sf.server.services.authentication;

/**
 * Exception which indicates that a user log in failed, but since the disabled user
 * name and password combination is supplied in a login dialog, the status of the user
 * should be informed to the user to reduce the suspense.
 */
public class UserDisabledLoginException  extends UserLoginException {
   public static final String CODE_DISABLED_USER = "Status is disabled for user: ";

   /**
    * Construct an exception with the specified detail message.
    *
    * @param username The username of the user which failed authentication.
    */
   public UserDisabledLoginException(char[] username) {
      // String.valueOf(char[]) builds a string from the array, and a null array throws
      // NullPointerException here. The full message becomes "Failed to log in as user: Status is
      // disabled for user: " followed by the name.
      super(CODE_DISABLED_USER + String.valueOf(username));
   }

   /**
    * Construct an exception with the specified detail message and causing exception
    *
    * @param username The username of the user which failed authentication.
    * @param cause    the exception that caused this one to be thrown.
    */
   public UserDisabledLoginException(char[] username, Exception cause) {
      // Same message and null rule as the one-argument constructor, with the cause kept.
      super(CODE_DISABLED_USER + String.valueOf(username), cause);
   }
}
