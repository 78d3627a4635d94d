/*
 * Hooks the Blackduck application into the generic application lifecycle. Enabling it for a
 * project passes the project and its root folder to the Blackduck service. Deleting one of its
 * folders branches on the folder's key type: the application folder needs no preparation, a
 * Blackduck project folder is prepared through a newly created helper EJB, and any other key is
 * rejected.
 */
package com.jalvinex.sf.server.apps.blackduck;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.blackduck.BlackduckService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.types.BlackduckAppFolderKey;
import com.jalvinex.sf.server.types.BlackduckProjectKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;

import javax.ejb.CreateException;

public class BlackduckApplicationManager extends ApplicationManager {

	private static Logger smLogger = Logger.getLogger (BlackduckApplicationManager.class);

	public BlackduckApplicationManager () {
	}

	public void initialize (ApplicationMetaData applicationData)
			throws SfApplicationException {
		super.initialize (applicationData);
	}

	public void enableApplication (ProjectKey projectId, FolderKey rootFolderId, boolean isContentAndStructureTemplate) {
		if (smLogger.isDebugEnabled ()) {
			smLogger.debug ("BlackduckApplicationManager: enableApplication()");
		}

		BlackduckService blackduckService = ServiceUtil.getBlackduckService ();
		blackduckService.initialize (projectId, rootFolderId);
	}

	public void deleteApplicationFolder (Folder folder, boolean projectDeleteContext) {
		CoreService coreService = ServiceUtil.getCoreService ();
		// The runtime type of the folder's key, not the folder object, decides which branch runs.
		FolderKey key = coreService.getFolderKey (folder);
		if (key instanceof BlackduckAppFolderKey) {
			// Nothing to prepare for the application folder itself
		}
		else if (key instanceof BlackduckProjectKey) {
			getBlackduckProjectHelperLocal ().prepareForDeleteBlackduckProject (folder, projectDeleteContext);
		}
		else {
			// Any folder key that is neither of the two Blackduck kinds ends here with an
			// SfSystemException, which needs no throws clause.
			throw new SfSystemException ();
		}
	}

	public void deleteApplicationItem (Item item, boolean projectDeleteContext) {
		// Not Applicable
	}

	/**
	 * Each call creates a new helper from the home that BlackduckProjectHelperUtil caches after
	 * its first lookup. A CreateException is wrapped in SfSystemException, so callers need not
	 * declare it.
	 */
	private BlackduckProjectHelperLocal getBlackduckProjectHelperLocal () {
		try {
			return BlackduckProjectHelperUtil.localHome ().create ();
		}
		catch (CreateException e) {
			throw new SfSystemException (e);
		}
	}
}
