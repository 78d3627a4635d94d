/*
 * Checked exception for an object that already exists. Its message is the identifier of the object
 * found.
 */
package com.jalvinex.sf.common;

/**
 * Thrown when an object to create (or to rename or move to) already exists under that id, name or path.
 * The message is the identifier of the existing object, as text.
 */
public class ObjectAlreadyExistsException extends SfApplicationException {

    public ObjectAlreadyExistsException() {
        super();
    }

    /**
     * @param objectId the identifier of the existing object
     */
    public ObjectAlreadyExistsException(String objectId) {
        super(objectId);
    }

    /**
     * @param objectId the identifier (a key or other object) of the existing object; its text is the message
     */
    public ObjectAlreadyExistsException(Object objectId) {
        // String.valueOf makes a null id the text "null" instead of leaving the message null. A
        // composite key object contributes its toString.
        super(String.valueOf(objectId));
    }

    /**
     * @param objectId the identifier of the existing object
     * @param cause    the exception that showed that the object exists
     */
    public ObjectAlreadyExistsException(String objectId, Throwable cause) {
        super(objectId, cause);
    }

    /**
     * @param objectId the identifier (a key or other object) of the existing object; its text is the message
     * @param cause    the exception that showed that the object exists
     */
    public ObjectAlreadyExistsException(Object objectId, Throwable cause) {
        // Same conversion of the identifier to text, with the cause kept so the lookup that found
        // the object can still be traced.
        super(String.valueOf(objectId), cause);
    }
}
