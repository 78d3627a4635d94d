/*
 * Holds a Blackduck project's persistent state as a container-managed entity: a guid id, the id of
 * the matching external project, its repositories, a run time and one flag per weekday. The
 * container runs creation in two steps. ejbCreate fills the fields, then ejbPostCreate registers
 * the entity as a folder extension under the parent folder.
 */
package com.jalvinex.sf.server.apps.blackduck;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.BlackduckProjectKey;
import com.jalvinex.sf.server.types.BlackduckProjectType;
import com.jalvinex.sf.server.types.FolderKey;

import java.util.Collection;

import javax.ejb.CreateException;

/**
 * This is the description of Blackduck Project.
 */
public abstract class BlackduckProjectBean extends SfEntityBean {

	public String ejbCreate (Folder parentFolder,
	                         String title,
	                         String description,
	                         String extBlackduckProjectId
	)
			throws CreateException, InvalidNameException,
			NoSuchObjectException, ObjectAlreadyExistsException {
		// A no-argument BlackduckProjectKey supplies the guid stored as the id, and key() later
		// rebuilds a key from that same string.
		setId (new BlackduckProjectKey ().getGuid ());
		setExternalBlackduckProjectId (extBlackduckProjectId);
		// A new project starts with run time -1 and all seven day flags false. Only the setters
		// change them afterwards.
		setRunTime (-1);
		setRunSunday(false);
		setRunMonday(false);
		setRunTuesday(false);
		setRunWednesday(false);
		setRunThursday(false);
		setRunFriday(false);
		setRunSaturday(false);

		// Under container-managed persistence ejbCreate returns null, and the container takes the
		// primary key from the id set above.
		return null;
	}

	public void ejbPostCreate (Folder parentFolder,
	                           String title,
	                           String description,
	                           String extBlackduckProjectId
	)
			throws CreateException, InvalidNameException,
			NoSuchObjectException, ObjectAlreadyExistsException {
		// The parent's FolderKey is looked up first because createFolderExtension takes keys, not
		// Folder objects. This entity's own key comes from key(), which has a value here because
		// ejbCreate already set the id.
		CoreService coreService = ServiceUtil.getCoreService ();
		FolderKey parentFolderId = coreService.getFolderKey (parentFolder);
		coreService.createFolderExtension (key (), parentFolderId, null, title, description,
				(BlackduckProjectType) BlackduckProjectType.getType ());
	}

	// cmp field mappings

	public abstract String getId ();

	public abstract void setId (String id);

	/**
	 * Builds a new key object around the stored id on each call.
	 */
	public BlackduckProjectKey key () {
		return new BlackduckProjectKey (getId ());
	}

	public abstract String getExternalBlackduckProjectId ();

	public abstract void setExternalBlackduckProjectId (String externalBlackduckProjectId);

	/**
	 * BlackduckProjectLocal exposes only the getter of this collection.
	 */
	public abstract Collection getBlackduckRepositories ();

	public abstract void setBlackduckRepositories (Collection blackduckRepositories);

	public abstract int getRunTime ();

	public abstract void setRunTime (int runTime);

	public abstract boolean getRunSunday ();
	public abstract void setRunSunday (boolean runSunday);

	public abstract boolean getRunMonday ();
	public abstract void setRunMonday (boolean runMonday);

	public abstract boolean getRunTuesday ();
	public abstract void setRunTuesday (boolean runTuesday);

	public abstract boolean getRunWednesday ();
	public abstract void setRunWednesday (boolean runWednesday);

	public abstract boolean getRunThursday ();
	public abstract void setRunThursday (boolean runThursday);

	public abstract boolean getRunFriday ();
	public abstract void setRunFriday (boolean runFriday);

	public abstract boolean getRunSaturday ();
	public abstract void setRunSaturday (boolean runSaturday);
}
