/*
 * Search application hooks for the generic ApplicationManager lifecycle. Initialization, folder
 * copying and settings copying defer to the superclass. Copying items between projects copies
 * shared saved searches through a local helper bean. Enabling the application only writes a debug
 * message, and the two delete hooks have empty bodies.
 */
package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;

import javax.ejb.CreateException;

public class SearchApplicationManager extends ApplicationManager
{

    private static Logger smLogger = Logger.getLogger(SearchApplicationManager.class);

    @Override
    public void initialize(ApplicationMetaData applicationData) throws SfApplicationException
    {
        super.initialize(applicationData);
    }

    @Override
    public void enableApplication(
            ProjectKey projectId,
            FolderKey rootFolderId,
            boolean isContentAndStructureTemplate
    )
    {
        // The guard skips the logging call entirely when debug output is off.
        if (smLogger.isDebugEnabled())
        {
            smLogger.debug("SearchManager: enableApplication()");
        }
    }

    @Override
    public void copyApplicationFolders(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException
    {
        super.copyApplicationFolders(sourceProjectKey, targetProjectKey);
    }

    @Override
    public void copyApplicationItems(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException
    {
        // Item copying is not passed to the superclass. It consists only of copying shared saved
        // searches from the source project to the target. Declared exceptions from the helper
        // reach the caller.
        getSearchOrFilterHelperLocal().copySharedSavedSearches(sourceProjectKey, targetProjectKey);
    }

    @Override
    public void copyApplicationSettings(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException, ApplicationTemplatingException
    {
        super.copyApplicationSettings(sourceProjectKey, targetProjectKey);
    }


    /**
     * Empty body: deleting an item, whether or not a project is being deleted, runs no
     * search-specific code here.
     */
    @Override
    public void deleteApplicationItem(Item item, boolean projectDeleteContext)
    {
    }

    @Override
    public void deleteApplicationFolder(Folder folder, boolean projectDeleteContext)
    {
    }

    /**
     * Creates a new local helper bean from its home on every call. A CreateException is rethrown
     * as the unchecked SfSystemException, so callers see no checked exception.
     */
    private SearchOrFilterHelperLocal getSearchOrFilterHelperLocal()
    {
        try
        {
            return SearchOrFilterHelperUtil.localHome().create();
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }
    }
}
