/*
 * Exception for a list name already used by a discussion forum, with that name appended to its
 * message.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * An exception used to indicate that the specified list name is the same as other discussion forums.
 */
public class DuplicateListNameException
        extends SfApplicationException {

    /**
     * @param listName
     */
    public DuplicateListNameException(String listName) {

        // String concatenation is used, so a null list name appears as "null".
        super("The list name is already associated with a discussion forum: " + listName);
    }

}
