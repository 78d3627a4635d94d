/*
 * Plugs the planning application into the generic ApplicationManager life cycle for a project.
 * Enabling sets up the planning folder service for the project's root folder. Copying folders and
 * preparing folder deletes are handed to a PlanningFolderHelperLocal session bean. Each delegating
 * call gets a new helper through the local home that PlanningFolderHelperUtil caches.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.planning.PlanningFolderService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.PlanningAppFolderKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;

import javax.ejb.CreateException;

public class PlanningApplicationManager extends ApplicationManager {
  public static final String APPLICATION_NAME = "planning";
  private static Logger smLogger = Logger.getLogger(PlanningApplicationManager.class);

  public void initialize(ApplicationMetaData applicationData) throws SfApplicationException {
    super.initialize(applicationData);
  }

  /**
   * Initializes the planning folder service with the project and its root folder, then sets the
   * inherited mCopyApplicationLevelFolderToObjectsMap flag to true.
   */
  public void enableApplication(ProjectKey projectId, FolderKey rootFolderId, boolean isContentAndStructureTemplate) {
    if (smLogger.isDebugEnabled()) smLogger.debug("PlanningManager: enableApplication()");

    PlanningFolderService planningFolderService = ServiceUtil.getPlanningFolderService();
    planningFolderService.initialize(projectId, rootFolderId);
    mCopyApplicationLevelFolderToObjectsMap = true;
  }

  public void copyApplicationFolders(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws NoSuchObjectException, RBACPermissionDeniedException {
    getPlanningFolderHelperLocal().copyApplicationFolders(sourceProjectKey, targetProjectKey);
  }

  public void copyApplicationItems(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws NoSuchObjectException, RBACPermissionDeniedException {
  }

  /**
   * Picks the action from the concrete type of the folder's key. Planning folders are prepared for
   * deletion by the helper, with projectDeleteContext passed through, while the planning
   * application folder itself needs nothing.
   */
  public void deleteApplicationFolder(Folder folder, boolean projectDeleteContext) {
    // Get the folder id key
    CoreService coreService = ServiceUtil.getCoreService();
    FolderKey key = coreService.getFolderKey(folder);
    if (key instanceof PlanningFolderKey) {
      getPlanningFolderHelperLocal().prepareForDeletePlanningFolder(folder, projectDeleteContext);
    } else if (key instanceof PlanningAppFolderKey) {
      // Nothing to do for the planning application folder itself.
    } else {
      // Any other key type means a folder outside the planning application reached this method,
      // which is reported as an unchecked SfSystemException with no message.
      throw new SfSystemException();
    }
  }

  public void deleteApplicationItem(Item item, boolean projectDeleteContext) {
  }

  @Override
  public void moveApplicationItem(ItemKey itemId, FolderKey destinationFolderId) throws SfApplicationException {
  }

  /**
   * Creates a new helper instance on every call from the local home, which localHome() caches
   * after the first JNDI lookup. A CreateException becomes an unchecked SfSystemException, so
   * callers need not declare EJB exceptions.
   */
  private PlanningFolderHelperLocal getPlanningFolderHelperLocal() {
    try {
      return PlanningFolderHelperUtil.localHome().create();
    } catch (CreateException e) {
      throw new SfSystemException(e);
    }
  }
}
