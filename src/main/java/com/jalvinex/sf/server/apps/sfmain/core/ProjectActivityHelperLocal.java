/*
 * Local view of ProjectActivityHelperBean, the session bean that keeps per-project activity
 * counters and ranks projects by them.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.MostActiveProjectList;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface ProjectActivityHelperLocal extends EJBLocalObject {
    void createProjectActivityEntry(ProjectPath projectPath);

    /**
     * When the project has no counter yet, the call creates one starting at zero instead of
     * incrementing.
     */
    void incrementProjectActivityCount(ProjectKey projectId) throws NoSuchObjectException;

    MostActiveProjectList listMostActiveProjects(int count) throws RBACPermissionDeniedException;

    MostActiveProjectList listMostActiveProjects() throws RBACPermissionDeniedException;

    Map getProjectLastActivityMap() throws RBACPermissionDeniedException;

    /**
     * Sets the count to the first row's count from listMostActiveProjects(1) plus 1000, so a count
     * of 12 gives 1012.
     */
    void makeProjectMostActive(ProjectPath projectPath) throws RBACPermissionDeniedException;
}
