/*
 * Narrows InvalidPathException to destination paths, so a catch of InvalidPathException also
 * catches this. Each constructor passes String.valueOf(path), which turns a null path into the
 * text "null".
 */
package com.jalvinex.sf.server.services.core;


/**
 * Thrown when the destination path of a move or copy is not allowed. The message is the path.
 */
public class InvalidDestinationPathException extends InvalidPathException {

    public InvalidDestinationPathException() {
        super();
    }

    /**
     * @param path the path; its text is the message
     */
    public InvalidDestinationPathException(Object path) {
        super(String.valueOf(path));
    }

    public InvalidDestinationPathException(Object path, Throwable cause) {
        super(String.valueOf(path), cause);
    }

}
