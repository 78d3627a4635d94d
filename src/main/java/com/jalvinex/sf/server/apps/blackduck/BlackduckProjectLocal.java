/*
 * Gives callers in the same JVM a local view of the Blackduck project entity. The id and key are
 * read-only, while the external project id, run time and weekday flags can be changed. The
 * repository collection can be read but not replaced.
 */
package com.jalvinex.sf.server.apps.blackduck;

import com.jalvinex.sf.server.types.BlackduckProjectKey;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface BlackduckProjectLocal extends EJBLocalObject {

	/**
	 * No setId is offered, so a project's id stays as assigned at creation.
	 */
	public String getId ();

	public BlackduckProjectKey key ();

	public String getExternalBlackduckProjectId ();

	public void setExternalBlackduckProjectId (String externalBlackduckProjectId);

	public Collection getBlackduckRepositories ();

	public int getRunTime ();

	public void setRunTime (int runTime);

	public boolean getRunSunday ();

	public void setRunSunday (boolean runSunday);

	public boolean getRunMonday ();

	public void setRunMonday (boolean runMonday);

	public boolean getRunTuesday ();

	public void setRunTuesday (boolean runTuesday);

	public boolean getRunWednesday ();

	public void setRunWednesday (boolean runWednesday);

	public boolean getRunThursday ();

	public void setRunThursday (boolean runThursday);

	public boolean getRunFriday ();

	public void setRunFriday (boolean runFriday);

	public boolean getRunSaturday ();

	public void setRunSaturday (boolean runSaturday);
}
