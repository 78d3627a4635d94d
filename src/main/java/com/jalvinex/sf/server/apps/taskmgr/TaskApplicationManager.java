/*
 * Plugs the task manager into the generic application framework by answering its callbacks for a
 * project: enabling the application, copying folders, settings and items from one project to
 * another, reconciling data, and preparing folders and items for deletion or moves. Most callbacks
 * get either a service through ServiceUtil or a new helper bean from a local home, then pass the
 * keys straight through, so the real work happens in those helpers and services. The manager keeps
 * no state of its own apart from the inherited flag that enableApplication sets.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.taskmgr.TaskService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TaskAppFolderKey;
import com.jalvinex.sf.server.types.TaskGroupKey;

import javax.ejb.CreateException;

public class TaskApplicationManager
    extends ApplicationManager {

    private static Logger smLogger = Logger.getLogger(TaskApplicationManager.class);

    /**
     * {@inheritDoc}
     */
    public void initialize(ApplicationMetaData applicationData) throws SfApplicationException {
        super.initialize(applicationData);
    }

    /**
     * {@inheritDoc}
     */
    public void enableApplication(ProjectKey projectKey, FolderKey projectFolderKey, boolean isContentAndStructureTemplate) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("TaskManager: enableApplication()");
        }

        TaskService taskService = ServiceUtil.getTaskService();
        taskService.enableApplication(projectKey, projectFolderKey);

        // The inherited flag is set only after the task service call returns, so a failure while
        // enabling leaves it unchanged.
        mCopyApplicationLevelFolderToObjectsMap = true;
    }

    /**
     * {@inheritDoc}
     */
    public void copyApplicationFolders(ProjectKey sourceProjectKey, ProjectKey destinationProjectKey) throws NoSuchObjectException, RBACPermissionDeniedException {
        // Folder copying goes to the task group helper, while settings, items and reconciliation
        // below go to the task helper.
        TaskGroupHelperLocal tgh = getTaskGroupHelperLocal();
        tgh.copyApplicationFolders(sourceProjectKey, destinationProjectKey);
    }

    /**
     * {@inheritDoc}
     */
    public void copyApplicationSettings(ProjectKey sourceProjectKey, ProjectKey destinationProjectKey) throws NoSuchObjectException, RBACPermissionDeniedException {
        TaskHelperLocal th = getTaskHelperLocal();
        th.copyApplicationSettings(sourceProjectKey, destinationProjectKey);
    }

    /**
     * {@inheritDoc}
     */
    public void copyApplicationItems(ProjectKey sourceProjectKey, ProjectKey destinationProjectKey) throws NoSuchObjectException, RBACPermissionDeniedException, ApplicationTemplatingException {
        TaskHelperLocal th = getTaskHelperLocal();
        th.copyApplicationItems(sourceProjectKey, destinationProjectKey);
    }

    /**
     * {@inheritDoc}
     */
    public void reconcileApplicationData(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws NoSuchObjectException, RBACPermissionDeniedException {
        TaskHelperLocal th = getTaskHelperLocal();
        th.reconcileApplicationData(sourceProjectKey, targetProjectKey);
    }

    /**
     * {@inheritDoc}
     */
    public void deleteApplicationFolder(Folder folder, boolean bulkUpdate) {
        CoreService svc = ServiceUtil.getCoreService();
        // The core service resolves the folder to its typed key, and the key's class decides what
        // happens next.
        FolderKey key = svc.getFolderKey(folder);

        // Only task group folders need preparation before they are deleted, and that work is done
        // by the task group helper.
        if (key instanceof TaskGroupKey) {
            TaskGroupHelperLocal tgh = getTaskGroupHelperLocal();
            tgh.prepareForDeleteTaskGroup(folder, bulkUpdate);
        }
        else if (!(key instanceof TaskAppFolderKey)) {
            throw new SfSystemException();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void deleteApplicationItem(Item item, boolean bulkUpdate) {
        // Every item is treated as a task here, with no check on its key type.
        TaskHelperLocal th = getTaskHelperLocal();
        th.prepareForDeleteTask(item, bulkUpdate);
    }

    /**
     * Moves a task by turning its item key and the target folder key into paths through the core
     * service, then asking the task service to move it by path.
     */
    public void moveApplicationItem(ItemKey itemKey, FolderKey newFolderKey)
        throws SfApplicationException {

        CoreService svc = ServiceUtil.getCoreService();
        TaskService ts = ServiceUtil.getTaskService();
        ItemPath fromPath = svc.getItemPath(itemKey);
        FolderPath toPath = svc.getFolderPath(newFolderKey);

        ts.moveTaskInternal(fromPath, toPath);
    }

    /**
     * Creates a new helper from the cached local home on each call. A CreateException is wrapped
     * in the unchecked SfSystemException, so callers need not declare it.
     */
    private TaskHelperLocal getTaskHelperLocal() {
        TaskHelperLocalHome home = TaskHelperUtil.localHome();
        try {
            return home.create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Same pattern as getTaskHelperLocal, but for the task group helper.
     */
    private TaskGroupHelperLocal getTaskGroupHelperLocal() {
        TaskGroupHelperLocalHome home = TaskGroupHelperUtil.localHome();
        try {
            return home.create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

}
