/*
 * Handles delete callbacks for the categorization application's folders and items by passing them
 * to a new local helper bean. A folder is routed by the key type the core service reports for it.
 * Category folders get the helper's pre-delete handling, the application's own folder needs
 * nothing, and any other key raises SfSystemException. Every item delete goes to the helper's
 * category-link handler.
 */
package com.jalvinex.sf.server.apps.categorization;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.types.CategorizationAppFolderKey;
import com.jalvinex.sf.server.types.CategoryKey;
import com.jalvinex.sf.server.types.FolderKey;

import javax.ejb.CreateException;

public class CategorizationApplicationManager extends ApplicationManager {
	public void initialize(ApplicationMetaData applicationData) throws SfApplicationException {
		super.initialize(applicationData);
	}

	public void deleteApplicationFolder(Folder folder, boolean projectDeleteContext) {
		CoreService coreService = ServiceUtil.getCoreService();
		FolderKey folderKey = coreService.getFolderKey(folder);
		if (folderKey instanceof CategoryKey) {
			getHelperLocal().prepareForDeleteCategory(folder, projectDeleteContext);
		} else if (folderKey instanceof CategorizationAppFolderKey) {
			// no extra handling required here
		} else {
			throw new SfSystemException();
		}
	}

	public void deleteApplicationItem(Item item, boolean projectDeleteContext) {
		getHelperLocal().prepareForDeleteCategoryLink(item, projectDeleteContext);
	}

	/**
	 * Each call asks the cached local home for a new helper. A CreateException is rethrown
	 * unchecked as SfSystemException, so callers see no checked exception.
	 */
	private CategorizationHelperLocal getHelperLocal() {
		try {
			return CategorizationHelperUtil.localHome().create();
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}
}
