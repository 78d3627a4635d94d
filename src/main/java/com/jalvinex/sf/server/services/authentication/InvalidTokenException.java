package com.jalvinex.sf.server.services.authentication;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Exception which indicates that a specified one time token was not valid.
 */
public class InvalidTokenException extends SfApplicationException {
   /**
    * Error message.
    */
   public static final String CODE_INVALID_TOKEN = "The provided token is invalid: ";

   /**
    * Constructor.
    *
    * @param oneTimeToken The token.
    */
   public InvalidTokenException(String oneTimeToken) {
      // The token is appended as given, so a null token shows as "null" in the message.
      super(CODE_INVALID_TOKEN + oneTimeToken);
   }
}
