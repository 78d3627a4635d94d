/*
 * Checked exception whose message is built from the title of the project whose roles are still in
 * use.
 */
package com.jalvinex.sf.common;

/**
 * Thrown when a change would remove a role of a parent project that its child projects still use
 * (by inheritance). The message names the project.
 */
public class ParentRoleUsedInChildProjectsException extends SfApplicationException {

    /**
     * @param projectTitle the title of the project whose roles are used in its child projects
     */
    public ParentRoleUsedInChildProjectsException(String projectTitle) {
        // For the title "Alpha" the message is "Roles of project Alpha are used in its child
        // projects."
        super("Roles of project " + projectTitle + " are used in its child projects.");
    }
}
