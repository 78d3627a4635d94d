/*
 * Provides the shared "TaskDependency" relationship type, equal to any Relationship with that
 * name.
 */
package com.jalvinex.sf.server.relationships;

/**
 * The "TaskDependency" relationship type: a dependency between two tasks.
 */
public class TaskDependencyRelationship extends Relationship {
    private static final TaskDependencyRelationship smRelationship = new TaskDependencyRelationship("TaskDependency");

    public TaskDependencyRelationship(String name) {
        super(name);
    }

    /**
     * Always returns the one instance created when the class loads.
     */
    public static Relationship getRelationship() {
        return smRelationship;
    }
}
