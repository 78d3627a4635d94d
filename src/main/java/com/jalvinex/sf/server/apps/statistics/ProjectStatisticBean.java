/*
 * Abstract entity bean for one dated statistic row of a project, holding an access count and an
 * admin login count tied to the project's GUID. Creation assigns a fresh id from GuidGenerator
 * with the "prst" prefix, stores the project, date and counts, and marks the row not aggregated.
 * The persistent accessors stay abstract for the container, and incrementStatisticsCount adds
 * deltas to both counters.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.util.GuidGenerator;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.Date;

import javax.ejb.CreateException;

public abstract class ProjectStatisticBean extends SfEntityBean
{

	public String ejbCreate(ProjectKey projectId, Date date, long accessCount,
	   long adminLoginCount) throws CreateException
	{
		String id = GuidGenerator.newGuid("prst");
		setId(id);
		setProject(projectId.getGuid());
		setStatDate(date);
		setAccessCount(accessCount);
		setAdminLoginCount(adminLoginCount);
		setAggregated(false);
		// CMP create methods return null; the container builds the key from the persistent fields
		// just set.
		return null;
	}

	public void ejbPostCreate(ProjectKey projectId, Date date, long accessCount,
	   long adminLoginCount) throws CreateException
	{
		// Repeats the project assignment from ejbCreate; post-create must take the same arguments
		// as ejbCreate.
		setProject(projectId.getGuid());
	}

	public abstract String getId();
   
	public abstract void setId(String id);

	public abstract Date getStatDate();
   
	public abstract void setStatDate(Date statDate);

	public abstract String getProject();
   
	public abstract void setProject(String project);

	public abstract long getAccessCount();
   
	public abstract long getAdminLoginCount();
   
	public abstract void setAccessCount(long accessCount);
   
	public abstract void setAdminLoginCount(long adminLoginCount);
	
	public abstract boolean getAggregated();
   
	public abstract void setAggregated(boolean aggregated);
	
	/**
	* Increments the number of times a project has been hit.
	* @param accessCount the amount that the counter should be incrimented by
	*/
   public void incrementStatisticsCount( long accessCount, long adminLoginCount)
   { 
   	long currentAccessCount = getAccessCount();      
   	// Plain addition with no overflow check, for example a stored 10 plus 3 gives 13, and a
   	// negative delta lowers the count.
   	currentAccessCount += accessCount;
   	setAccessCount(currentAccessCount );
   	
   	// The admin login counter is updated the same way and independently of the access counter.
   	long currentAdminLoginCount = getAdminLoginCount();      
   	currentAdminLoginCount += adminLoginCount;
   	setAdminLoginCount(currentAdminLoginCount);
   }
}
