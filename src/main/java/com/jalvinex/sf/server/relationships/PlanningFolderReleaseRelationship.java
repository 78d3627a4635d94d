/*
 * Provides the shared "PlanningFolderRelease" relationship type, equal to any Relationship with
 * that name.
 */
package com.jalvinex.sf.server.relationships;

/**
 * The "PlanningFolderRelease" relationship type: a release (origin) and the planning folder it is mapped to (target).
 */
public class PlanningFolderReleaseRelationship extends Relationship {
    private static final PlanningFolderReleaseRelationship smRelationship = new PlanningFolderReleaseRelationship("PlanningFolderRelease");

    public PlanningFolderReleaseRelationship(String name) {
        super(name);
    }

    /**
     * Always returns the one instance created when the class loads; equal copies can still be
     * constructed.
     */
    public static Relationship getRelationship() {
        return smRelationship;
    }
}
