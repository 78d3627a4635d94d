/*
 * Exception for an attempt to delete the first post of a topic; its message is always
 * CODE_GENERAL.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * An exception used to indicate that the user is trying to delete the first post in a topic, which is not allowed.
 */
public class CannotDeleteFirstPostException
        extends SfApplicationException {

    public static final String CODE_GENERAL = "The first post in a topic cannot be deleted";

    /**
     * The only constructor takes no arguments and passes the constant message, so every instance
     * carries the same text.
     */
    public CannotDeleteFirstPostException() {
        super(CODE_GENERAL);
    }

}
