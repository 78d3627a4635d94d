/*
 * Wraps an exception raised while deserializing a stored message, passing it to the superclass
 * with one fixed message.
 */
package com.jalvinex.sf.server.services.storedmessage;

import com.jalvinex.sf.common.SfApplicationException;

public class MessageDeserializationException extends SfApplicationException {

    //
    // Constructors
    //
    public MessageDeserializationException(final Exception e) {
        super("Error deserializing stored message!", e);
    }
}
