/*
 * Local EJB view of the task group helper session bean, exposing its public operations on task
 * group folders: create, delete, fetch, move, copy between projects, and status rollup upkeep.
 * Callers get it from the local home's create method. A move checks both paths, then recalculates
 * rollups on the old and new parents. A copy creates groups sorted by parent path, then display
 * position.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.InvalidDestinationPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupDO;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import javax.ejb.EJBLocalObject;

public interface TaskGroupHelperLocal extends EJBLocalObject {

    public TaskGroupDO createTaskGroup(FolderPath parentFolderPath, String groupName, String groupTitle,
            String groupDesc) throws ObjectAlreadyExistsException, InvalidNameException;

    public void ntxDeleteTaskGroup(FolderPath taskGroupPath);

    public TaskGroupLocal getTaskGroup(FolderPath taskGroupPath);

    public TaskGroupDO getTaskGroupData(FolderPath taskGroupPath);

    public void moveTaskGroup(FolderPath taskGroupPath, FolderPath destinationTaskGroupPath)
            throws InvalidDestinationPathException;

    public String getStatusRollup(ProjectPath projectPath);

    public void setTaskGroupData(TaskGroupDO taskGroupData) throws VersionMismatchException, NoSuchObjectException;

    /**
     * With recurse true, the rollup is also recalculated for each parent folder up to the
     * application folder. The audit entry is written only when the rollup value changed and
     * skipAuditing is false.
     */
    public void setStatusRollups(FolderPath folderPath, boolean recurse, boolean skipAuditing);

    public String calculateStatusRollups(FolderPath folderPath);

    public void refreshStatusRollupValues(ProjectPath projectPath, boolean skipAuditing);

    public void copyApplicationFolders(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException;

    public void prepareForDeleteTaskGroup(Folder taskGroup, boolean projectDeleteContext);
}
