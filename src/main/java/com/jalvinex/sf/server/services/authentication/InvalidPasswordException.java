package com.jalvinex.sf.server.services.authentication;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Exception which indicates that the current password was invalid.
 */
public class InvalidPasswordException extends SfApplicationException {

   /**
    * Exception code.
    */
   public static final String CODE_INVALID_PASSWORD = "The password entered was not valid";

   /**
    * Construct an exception with the specified detail message.
    */
   public InvalidPasswordException() {
      // The message is always this fixed text; no username or password value is put into it.
      super(CODE_INVALID_PASSWORD);
   }
}
