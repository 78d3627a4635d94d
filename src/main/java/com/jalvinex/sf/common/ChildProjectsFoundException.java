/*
 * Checked exception for deleting a project or project group that still has children. It records
 * which of the two the object was.
 */
package com.jalvinex.sf.common;

/**
 * Thrown when a project (or project group) cannot be deleted because it still has child projects
 * (or member projects).
 */
public class ChildProjectsFoundException extends SfApplicationException {

    private final boolean mIsProjectGroup;

    /**
     * @param isProjectGroup true if the object is a project group, which has member projects, false
     *                       for a project, which has subprojects
     */
    public ChildProjectsFoundException(boolean isProjectGroup) {
        // The message is fixed by the flag, so callers can tell the two cases apart through
        // isProjectGroup or the text.
        super(isProjectGroup ? "The project group still has member projects."
                : "The project still has subprojects.");
        mIsProjectGroup = isProjectGroup;
    }

    /**
     * @return true if the object is a project group
     */
    public boolean isProjectGroup() {
        return mIsProjectGroup;
    }
}
