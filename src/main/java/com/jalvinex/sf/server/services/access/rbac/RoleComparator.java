package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.server.services.core.ColumnComparator;
import com.jalvinex.sf.server.types.ProjectPath;

/**
 * Compares two Role objects by project title.
 */
public class RoleComparator extends ColumnComparator {

    private String mCurrentProjectPath;
    private boolean mIsAscending;

    /**
     * initArgs must hold at least one element; its first entry becomes the current project path.
     * The sort order goes to the superclass and is also kept here because compare branches on it.
     */
    public RoleComparator(String[] initArgs, boolean sortOrder) {
        super(RoleListAlias.PROJECT_TITLE, sortOrder);
        setCurrentProjectPath(initArgs[0]);
        mIsAscending = sortOrder;
    }

    public String getCurrentProjectPath() {
        return mCurrentProjectPath;
    }

    public void setCurrentProjectPath(String currentProjectPath) {
        mCurrentProjectPath = currentProjectPath;
    }

    /**
     * Compare two objects that subclasses the CustomDataRow class based on the required column and sort order.
     */
    @Override
    public int compare(Object row1, Object row2) {

        // Both arguments must be RoleRow instances; anything else throws ClassCastException.
        RoleRow role1 = (RoleRow) row1;
        RoleRow role2 = (RoleRow) row2;

        // Paths are compared with equals on these values, so a null path throws
        // NullPointerException once that side is examined.
        String createdInProjectPath1 = role1.getProjectPathString();
        String createdInProjectPath2 = role2.getProjectPathString();

        // In ascending order, roles from the current project and the root project come before
        // roles from any other project. Current-project roles come before root roles. Only two
        // roles from other projects are ordered by project title.
        if (mIsAscending) {
            if (createdInProjectPath1.equals(mCurrentProjectPath)) {
                return createdInProjectPath2.equals(mCurrentProjectPath) ? 0 : -1;
            } else if (createdInProjectPath1.equals(ProjectPath.ROOT_PROJECT_PATH.getProjectPathString())) {
                if (createdInProjectPath2.equals(ProjectPath.ROOT_PROJECT_PATH.getProjectPathString())) {
                    return 0; // both roles are in the "root" project
                } else if (createdInProjectPath2.equals(mCurrentProjectPath)) {
                    // A root role placed against a current-project role goes after it.
                    return 1; // role1 comes after role2
                } else {
                    return -1; // role1 comes before role2
                }
            } else { // role1 is in neither the current project nor the "root" project
                if (createdInProjectPath2.equals(mCurrentProjectPath)
                        || createdInProjectPath2.equals(ProjectPath.ROOT_PROJECT_PATH.getProjectPathString())) {
                    return 1; // role1 is after role2
                } else { // neither role is in the current project or the "root" project
                    return compareStrings(role1.getProjectTitle(), role2.getProjectTitle());
                }
            }
        } else {
            // opposite sort order
            if (createdInProjectPath1.equals(mCurrentProjectPath)
                    || createdInProjectPath1.equals(ProjectPath.ROOT_PROJECT_PATH.getProjectPathString())) {
                if (createdInProjectPath1.equals(ProjectPath.ROOT_PROJECT_PATH.getProjectPathString())) {
                    if (createdInProjectPath2.equals(ProjectPath.ROOT_PROJECT_PATH.getProjectPathString())) {
                        return 0; // both roles are in the "root" project
                    } else if (createdInProjectPath2.equals(mCurrentProjectPath)) {
                        return -1;
                    } else {
                        return 1;
                    }
                } else { // role1 is in the current project
                    if (createdInProjectPath2.equals(mCurrentProjectPath)) {
                        return 0; // both roles are in the current project
                    } else if (createdInProjectPath2.equals(ProjectPath.ROOT_PROJECT_PATH.getProjectPathString())) {
                        return 1;
                    } else {
                        return 1;
                    }
                }
            } else { // role1 is in neither the current project nor the "root" project
                if (createdInProjectPath2.equals(mCurrentProjectPath)
                        || createdInProjectPath2.equals(ProjectPath.ROOT_PROJECT_PATH.getProjectPathString())) {
                    return -1;
                } else { // neither role is in the current project or the "root" project
                    return compareStrings(role1.getProjectTitle(), role2.getProjectTitle());
                }
            }
        }
    }

}
