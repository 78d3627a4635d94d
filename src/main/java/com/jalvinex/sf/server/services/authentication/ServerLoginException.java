package com.jalvinex.sf.server.services.authentication;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Exception which indicates that a server log in failed.
 */
public class ServerLoginException extends SfApplicationException {
   /**
    * Exception code.
    */
   private static final String CODE_INVALID_CREDENTIALS = "The provided server credentials are not valid.";

   /**
    * Construct an exception with the specified detail message.
    */
   public ServerLoginException() {
      // Fixed text only; every failed server login gives the same message.
      super(CODE_INVALID_CREDENTIALS);
   }
}
