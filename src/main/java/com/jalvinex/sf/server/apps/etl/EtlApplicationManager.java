/*
 * Registers the "etl" application with the application framework. initialize only delegates to the
 * base class, and every other lifecycle hook has an empty body. As a result, enabling the
 * application, copying folders or items between projects, deleting folders or items, and moving
 * items all do nothing for this application.
 */
package com.jalvinex.sf.server.apps.etl;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ProjectKey;

public class EtlApplicationManager extends ApplicationManager {

	/**
	 * Name under which this application is identified.
	 */
	public static final String APPLICATION_NAME = "etl";

	private static Logger smLogger = Logger
			.getLogger(EtlApplicationManager.class);

	@Override
	public void initialize(ApplicationMetaData applicationData)
			throws SfApplicationException {
		super.initialize(applicationData);
	}

	/**
	 * Creates no folders for the project; the root folder and template flag are ignored.
	 */
	@Override
	public void enableApplication(ProjectKey projectId,
			FolderKey rootFolderId, boolean isContentAndStructureTemplate) {
	}

	@Override
	public void copyApplicationFolders(ProjectKey sourceProjectKey,
			ProjectKey targetProjectKey) throws NoSuchObjectException,
			RBACPermissionDeniedException {
	}

	@Override
	public void copyApplicationItems(ProjectKey sourceProjectKey,
			ProjectKey targetProjectKey) throws NoSuchObjectException,
			RBACPermissionDeniedException {
	}

	/**
	 * Both deletion hooks ignore the projectDeleteContext flag and do no work.
	 */
	@Override
	public void deleteApplicationFolder(Folder folder,
			boolean projectDeleteContext) {
	}

	@Override
	public void deleteApplicationItem(Item item, boolean projectDeleteContext) {
	}

	@Override
	public void moveApplicationItem(ItemKey itemId,
			FolderKey destinationFolderId) throws SfApplicationException {
	}

}
