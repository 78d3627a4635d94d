/*
 * Provides the shared "ArtifactResolvedRelease" relationship type, equal to any Relationship
 * carrying that same name.
 */
package com.jalvinex.sf.server.relationships;

/**
 * The "ArtifactResolvedRelease" relationship type: the release (origin) that an artifact (target) was resolved in.
 */
public class ArtifactResolvedReleaseRelationship extends Relationship {
    private static final ArtifactResolvedReleaseRelationship smRelationship = new ArtifactResolvedReleaseRelationship("ArtifactResolvedRelease");

    public ArtifactResolvedReleaseRelationship(String name) {
        super(name);
    }

    /**
     * Always returns the one instance created when the class loads; another instance built with
     * this name compares equal.
     */
    public static Relationship getRelationship() {
        return smRelationship;
    }
}
