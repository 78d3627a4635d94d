/*
 * Provides the shared "Generic" relationship type; equality depends only on the name, not on this
 * subclass.
 */
package com.jalvinex.sf.server.relationships;

/**
 * The "Generic" relationship type: any two objects linked by a user.
 */
public class GenericRelationship extends Relationship {
    private static final GenericRelationship smRelationship = new GenericRelationship("Generic");

    public GenericRelationship(String name) {
        super(name);
    }

    /**
     * Always the instance created at class load.
     */
    public static Relationship getRelationship() {
        return smRelationship;
    }
}
