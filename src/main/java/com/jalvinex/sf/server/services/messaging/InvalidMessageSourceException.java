/*
 * Messaging failure raised with a fixed encoding reason followed by the source.
 */
package com.jalvinex.sf.server.services.messaging;

public class InvalidMessageSourceException extends MessagingException {
    public static final String CODE_INVALID_ENCODING = "Unable to encode message for transport: ";

    /**
     * The source is appended through string concatenation, which calls its toString.
     */
    public InvalidMessageSourceException(MessageSource source) {
        super(CODE_INVALID_ENCODING + source);
    }
}
