/*
 * Forms the container-facing layer of the Blackduck project entity. The lifecycle callbacks are
 * empty because the container loads, stores and removes the persistent fields itself, and the
 * context methods pass straight through to SfEntityBean. The abstract accessors below are the
 * fields the container implements.
 */
package com.jalvinex.sf.server.apps.blackduck;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * This is the representation of an Blackduck Project.
 */
public abstract class BlackduckProjectCMP
		extends BlackduckProjectBean
		implements EntityBean {

	public void ejbLoad () {
	}

	public void ejbStore () {
	}

	public void ejbActivate () {
	}

	public void ejbPassivate () {
	}

	public void setEntityContext (EntityContext ctx) {
		super.setEntityContext (ctx);
	}

	public void unsetEntityContext () {
		super.unsetEntityContext ();
	}

	/**
	 * Removal does no extra work here. The project's folder is prepared for deletion separately,
	 * through BlackduckApplicationManager.deleteApplicationFolder.
	 */
	public void ejbRemove ()
			throws RemoveException {
	}

	public abstract String getId ();

	public abstract void setId (String id);

	public abstract String getExternalBlackduckProjectId ();

	public abstract void setExternalBlackduckProjectId (String externalBlackduckProjectId);

	/**
	 * These are the same run time and weekday fields as in BlackduckProjectBean. The repository
	 * collection is inherited from there unchanged.
	 */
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
