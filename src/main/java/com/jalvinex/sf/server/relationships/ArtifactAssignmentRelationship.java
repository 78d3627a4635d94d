/*
 * Provides the single shared "ArtifactAssignment" relationship type, which equals any Relationship
 * with that name.
 */
package com.jalvinex.sf.server.relationships;

/**
 * The "ArtifactAssignment" relationship type: a user (origin) and the artifact assigned to the user (target).
 */
public class ArtifactAssignmentRelationship extends Relationship {
    private static final ArtifactAssignmentRelationship smRelationship = new ArtifactAssignmentRelationship("ArtifactAssignment");

    public ArtifactAssignmentRelationship(String name) {
        super(name);
    }

    /**
     * Always the instance made at class load; constructing another with this name yields an equal
     * object.
     */
    public static Relationship getRelationship() {
        return smRelationship;
    }
}
