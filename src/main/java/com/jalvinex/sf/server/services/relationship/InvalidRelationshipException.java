package com.jalvinex.sf.server.services.relationship;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.relationships.Relationship;

/**
 * An exception thown when an Invalid Relationship was attempted, where the ObjectType of the member does not match the required ObjectType.
 */
public class InvalidRelationshipException extends SfApplicationException {

    /**
     * These messages are public so they can be passed as errorMessage to the two-argument
     * constructor. The mismatch text ends with a colon because the one-argument constructor
     * appends the relationship directly after it.
     */
    public static final String OBJECT_TYPE_MISMATCH = "The relationship member ObjectType does not match the required ObjectType. Relationship type name:";
    public static final String RELATIONSHIP_TO_THE_SAME_OBJECT = "Cannot relate an object to itself";
    public static final String LOOP_IN_RELATIONSHIP = "Relationship would introduce loop";
    public static final String ALREADY_EXISTS = "Relationship already exists";
    public static final String NOT_FOUND = "Relationship already exists";
    public static final String INVALID_ORIGIN = "Only CTF objects can be passed as origin id";

    /**
     * Creates an instance of InvalidRelationshipException.
     *
     * @param relationship the relationship being modified
     */
    public InvalidRelationshipException(Relationship relationship) {
        // The message is the mismatch prefix followed directly by the relationship's string form.
        super(OBJECT_TYPE_MISMATCH + relationship);
    }

    /**
     * Creates an instance of InvalidRelationshipException.
     *
     * @param errorMessage     the error message for the exception
     * @param relationshipData the relationship being modified
     */
    public InvalidRelationshipException(String errorMessage, Relationship relationshipData) {
        // The relationship's string form goes in parentheses after the given message, so a
        // constant from above reads as "text (relationship)".
        super(errorMessage + " (" + relationshipData + ")");
    }
}
