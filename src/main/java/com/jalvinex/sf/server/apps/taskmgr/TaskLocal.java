/*
 * Local EJB view of one task: its id and TaskKey, plus paired getters and setters for schedule,
 * effort, priority, status and progress-report fields.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.server.types.TaskKey;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface TaskLocal extends EJBLocalObject
{
	String getId();
    
	/**
	 * key() gives the typed TaskKey, while getId() returns the plain string id that
	 * TaskLocalHome.findByPrimaryKey takes.
	 */
	TaskKey key();
	
	String getAccomplished();
	void setAccomplished(String accomplished);
    
	String getDescription();
	void setDescription(String description);
    
	Date getEndDate();
	void setEndDate(Date endDate);
    
	int getEstimatedHours();
	void setEstimatedHours(int estimatedHours);
    
	/**
	 * Set through TaskLocalHome.create, but not among the TaskListQuery list columns.
	 */
	Date getEstimationStart();
	void setEstimationStart(Date estimationStart);
    
	String getIssues();
	void setIssues(String issues);
    
	String getPlanned();
	void setPlanned(String planned);
    
	int getPriority();
	void setPriority(int priority);
    
	int getRequiredHours();
	void setRequiredHours(int requiredHours);
    
	Date getStartDate();
	void setStartDate(Date startDate);
    
	String getStatus();
	void setStatus(String status);
    
	boolean getIncludeWeekends();
	void setIncludeWeekends(boolean includeWeekends);
}
