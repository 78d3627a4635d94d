/*
 * Carries a path as its message: any object is turned into text with String.valueOf, so a null
 * path becomes "null". The two-argument form also keeps the underlying cause.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Thrown (unchecked) when a path names no object, or an object of another kind than the call
 * needs. The message is the path.
 */
public class InvalidPathException extends SfSystemException {

    public InvalidPathException() {
        super();
    }

    /**
     * @param path the path; its text is the message
     */
    public InvalidPathException(Object path) {
        super(String.valueOf(path));
    }

    public InvalidPathException(Object path, Throwable cause) {
        super(String.valueOf(path), cause);
    }

}
