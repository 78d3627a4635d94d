/*
 * Local EJB home for task entities: create() takes the owning Folder, name, title and initial
 * field values, while the finders return tasks by string id or as a raw Collection.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.core.Folder;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface TaskLocalHome extends SfEntityLocalHome
{
	String COMP_NAME = "java:comp/env/ejb/TaskLocal";

	String JNDI_NAME =  "java:app/saturn/Task!com.jalvinex.sf.server.apps.taskmgr.TaskLocalHome";
	
	/**
	 * There is no accomplished parameter, so that field starts unset and is changed only through
	 * TaskLocal.setAccomplished.
	 */
	TaskLocal create(Folder folder, String name, String title, String description,
		int priority, int requiredHours, Date startDate, Date endDate, Date estimationStart,
		int estimatedHours, String status, String issues, String planned, boolean includeWeekends) throws CreateException;
        
	Collection findToFlushTaskChanges()
		throws FinderException;

	/**
	 * The id is the same string that TaskLocal.getId() returns.
	 */
	TaskLocal findByPrimaryKey(String id)
		throws FinderException;

}
