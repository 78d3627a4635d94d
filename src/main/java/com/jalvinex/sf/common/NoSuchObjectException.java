/*
 * Checked exception for a missing object. Its message is the identifier the caller looked for.
 */
package com.jalvinex.sf.common;

/**
 * Thrown when the object that a call names (by id, key, name or path) does not exist.
 * The message is the identifier of the missing object, as text.
 */
public class NoSuchObjectException extends SfApplicationException {

    public NoSuchObjectException() {
        super();
    }

    /**
     * @param objectId the identifier of the missing object
     */
    public NoSuchObjectException(String objectId) {
        super(objectId);
    }

    /**
     * @param objectId the identifier (a key or other object) of the missing object; its text is the message
     */
    public NoSuchObjectException(Object objectId) {
        // String.valueOf makes a null id the text "null" rather than a null message; any other key
        // object contributes its toString.
        super(String.valueOf(objectId));
    }

    /**
     * @param objectId the identifier of the missing object
     * @param cause    the exception that showed that the object is missing
     */
    public NoSuchObjectException(String objectId, Throwable cause) {
        super(objectId, cause);
    }

    /**
     * @param objectId the identifier (a key or other object) of the missing object; its text is the message
     * @param cause    the exception that showed that the object is missing
     */
    public NoSuchObjectException(Object objectId, Throwable cause) {
        // As above, the identifier becomes text and the cause is kept for the stack trace.
        super(String.valueOf(objectId), cause);
    }
}
