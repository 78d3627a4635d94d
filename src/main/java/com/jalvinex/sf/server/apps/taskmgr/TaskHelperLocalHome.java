/*
 * Local EJB home whose create() yields a TaskHelperLocal; TaskHelperUtil looks up JNDI_NAME to
 * obtain and cache this home.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface TaskHelperLocalHome extends EJBLocalHome
{
	String COMP_NAME = "java:comp/env/ejb/TaskHelperLocal";

	String JNDI_NAME =  "java:app/saturn/TaskHelper!com.jalvinex.sf.server.apps.taskmgr.TaskHelperLocalHome";
		
	TaskHelperLocal create()
		throws CreateException;
}
