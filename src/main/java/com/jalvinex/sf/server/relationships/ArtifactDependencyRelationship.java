/*
 * Provides the shared "ArtifactDependency" relationship type, equal to any Relationship that bears
 * that name.
 */
package com.jalvinex.sf.server.relationships;

/**
 * The "ArtifactDependency" relationship type: a parent artifact (origin) and its child artifact (target).
 */
public class ArtifactDependencyRelationship extends Relationship {
    private static final ArtifactDependencyRelationship smRelationship = new ArtifactDependencyRelationship("ArtifactDependency");

    public ArtifactDependencyRelationship(String name) {
        super(name);
    }

    /**
     * Always returns the one instance created when the class loads; other instances with this name
     * compare equal.
     */
    public static Relationship getRelationship() {
        return smRelationship;
    }
}
