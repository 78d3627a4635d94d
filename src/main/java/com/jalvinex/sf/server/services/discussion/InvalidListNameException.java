/*
 * Signals a rejected list name for a discussion forum; the message puts the name after a fixed
 * prefix, so a null name reads "The list name is invalid: null".
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * An exception used to indicate that the specified list name is not a valid mailing list name for a discussion forum.
 */
public class InvalidListNameException
        extends SfApplicationException {

    /**
     * @param listName the offending list name
     */
    public InvalidListNameException(String listName) {

        super("The list name is invalid: " + listName);
    }
}
