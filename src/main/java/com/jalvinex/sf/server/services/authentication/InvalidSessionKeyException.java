package com.jalvinex.sf.server.services.authentication;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.SessionKey;

/**
 * Exception which indicates that a specified {@link SessionKey} was not valid.
 */
public class InvalidSessionKeyException extends SfApplicationException {
   /**
    * Exception code.
    */
   private static final String CODE_INVALID_KEY = "The specified session key is not valid: ";

   /**
    * Construct an exception with the specified detail message and key as parameters.
    *
    * @param sessionKey The session key that was not valid.
    */
   public InvalidSessionKeyException(SessionKey sessionKey) {
      // A null key is reported as the text "null" instead of failing while the message is built;
      // otherwise the key's GUID is appended.
      super(CODE_INVALID_KEY + (sessionKey == null ? "null" : sessionKey.getGuid()));
   }

   /**
    * Construct an exception with the specified detail message and key as parameters.
    *
    * @param sessionKey The session key that was not valid.
    * @param e The causing exception.
    */
   public InvalidSessionKeyException(SessionKey sessionKey,
                                     Exception e) {
      // Same message rule as the one-argument constructor, with the cause kept as well.
      super(CODE_INVALID_KEY + (sessionKey == null ? "null" : sessionKey.getGuid()), e);
   }
}
