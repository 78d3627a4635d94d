package com.jalvinex.sf.server.apps.frs;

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
import com.jalvinex.sf.server.services.frs.FrsService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FrsAppFolderKey;
import com.jalvinex.sf.server.types.PackageKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ReleaseKey;

import javax.ejb.CreateException;

/**
 * Application manager for FRS. Project setup goes to the FRS service, and deletion and copy work
 * goes to a new FrsHelperLocal obtained per call.
 */
public class FrsApplicationManager extends ApplicationManager
{
    /**
     * The name of the application that is represented by this Manager.
     */

    public static final String APPLICATION_NAME = "frs";
    private static Logger smLogger = Logger.getLogger(FrsApplicationManager.class);

    /**
     * Initializes the application manager with its metadata.
     *
     * @param applicationData            ApplicationMetaData
     * @throws SfApplicationException if initialization fails
     */
    public void initialize(ApplicationMetaData applicationData)
        throws SfApplicationException
    {
        super.initialize(applicationData);
    }


    /**
     * Enables FRS for a project by initializing the FRS service for its root folder.
     *
     * @param projectId                     ProjectKey
     * @param rootFolderId                  FolderKey
     * @param isContentAndStructureTemplate boolean
     */
    public void enableApplication(ProjectKey projectId, FolderKey rootFolderId, boolean isContentAndStructureTemplate)
    {
        if (smLogger.isDebugEnabled())
        {
            smLogger.debug("FRS: enableApplication()");
        }

        FrsService frsService = ServiceUtil.getFrsService();
        frsService.initialize(projectId, rootFolderId);

        // Set only after frsService.initialize returns. If initialization throws, the flag stays
        // as it was.
        mCopyApplicationLevelFolderToObjectsMap = true;
    }

    /**
     * The helper prepares the file item for deletion. projectDeleteContext is passed on as the
     * helper's projectSweep flag.
     */
    public void deleteApplicationItem(Item item,
                                      boolean projectDeleteContext)
    {
        getFrsHelperLocal().prepareForDeleteFrsFile(item, projectDeleteContext);
    }

    public void deleteApplicationFolder(Folder folder, boolean projectDeleteContext)
    {
        CoreService coreService = ServiceUtil.getCoreService();

        // The key's runtime type picks the branch below. The path is what the helper methods take.
        FolderKey folderKey = coreService.getFolderKey(folder);
        FolderPath folderPath = coreService.getFolderPath(folder);

        // Packages and releases are prepared for deletion; the FRS root folder needs nothing, anything else is unexpected
        if (folderKey instanceof PackageKey)
        {
            getFrsHelperLocal().prepareForDeletePackage(folderPath, projectDeleteContext);
        }
        else if (folderKey instanceof ReleaseKey)
        {
            try
            {
                // prepareForDeleteRelease declares NoSuchObjectException and this method does not,
                // so it is rethrown wrapped in the unchecked SfSystemException.
                getFrsHelperLocal().prepareForDeleteRelease(folderPath, projectDeleteContext);
            }
            catch (NoSuchObjectException e)
            {
                throw new SfSystemException(e);
            }
        }
        else if (!(folderKey instanceof FrsAppFolderKey))
        {
            throw new SfSystemException();
        }
    }

    /**
     * @param sourceProjectKey The project to be copied from
     * @param targetProjectKey The new project
     */
    public void copyApplicationFolders(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws NoSuchObjectException, RBACPermissionDeniedException
    {
        // NoSuchObjectException and RBACPermissionDeniedException from the helper reach the caller
        // unwrapped, unlike the delete paths.
        getFrsHelperLocal().copyApplicationFolders(sourceProjectKey, targetProjectKey);
    }


    /**
     * Creates a helper bean on every call; only the local home is cached, in FrsHelperUtil. A
     * CreateException becomes an unchecked SfSystemException.
     */
    private FrsHelperLocal getFrsHelperLocal()
    {
        FrsHelperLocal frsHelperLocal;

        try
        {
            frsHelperLocal = FrsHelperUtil.localHome().create();
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }

        return frsHelperLocal;
    }


}
