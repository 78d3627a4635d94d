/*
 * Provides the shared "ArtifactRelease" relationship type, which equals any Relationship of that
 * name.
 */
package com.jalvinex.sf.server.relationships;

/**
 * The "ArtifactRelease" relationship type: the release (origin) that an artifact (target) was reported in.
 */
public class ArtifactReleaseRelationship extends Relationship {
    private static final ArtifactReleaseRelationship smRelationship = new ArtifactReleaseRelationship("ArtifactRelease");

    public ArtifactReleaseRelationship(String name) {
        super(name);
    }

    /**
     * Always the instance made at class load; a separately constructed one with this name is equal
     * but not identical.
     */
    public static Relationship getRelationship() {
        return smRelationship;
    }
}
