/*
 * Signals a failed lookup of a relationship type by name; the message is the constant prefix
 * followed by the name, so "parent" gives "No such relationship type: parent".
 */
package com.jalvinex.sf.server.services.application;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Unchecked exception thrown when the application registry holds no relationship type of the given name.
 */
public class NoSuchRelationshipTypeException extends SfSystemException {
    public static final String CODE_NO_SUCH_RELATIONSHIP_TYPE = "No such relationship type: ";

    /**
     * @param name the name that was not found
     */
    public NoSuchRelationshipTypeException(String name) {
        super(CODE_NO_SUCH_RELATIONSHIP_TYPE + name);
    }
}
