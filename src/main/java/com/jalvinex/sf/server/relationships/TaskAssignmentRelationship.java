/*
 * Provides the shared "TaskAssignment" relationship type, which equals any Relationship of that
 * name.
 */
package com.jalvinex.sf.server.relationships;

/**
 * The "TaskAssignment" relationship type: a user (origin) and the task assigned to the user (target).
 */
public class TaskAssignmentRelationship extends Relationship {
    private static final TaskAssignmentRelationship smRelationship = new TaskAssignmentRelationship("TaskAssignment");

    public TaskAssignmentRelationship(String name) {
        super(name);
    }

    /**
     * Always the instance made at class load; another one constructed with this name compares
     * equal.
     */
    public static Relationship getRelationship() {
        return smRelationship;
    }
}
