/*
 * Signals that a requested relationship does not exist; the message appends the relationship to a
 * fixed prefix, so its string form, or "null", follows the type label.
 */
package com.jalvinex.sf.server.services.relationship;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.relationships.Relationship;

/**
 * Exception signaling that a requested relationship does not exist.
 *
 */
public class NoSuchRelationshipException extends SfApplicationException {

    private static final String NO_SUCH_RELATIONSHIP = "Specified relationship does not exist. Relationship Type: ";

    public NoSuchRelationshipException(Relationship relationship) {
        super(NO_SUCH_RELATIONSHIP + relationship);
    }

}
