/*
 * Local home that hands out the task group helper; COMP_NAME is the component-environment
 * reference and JNDI_NAME the application-scoped lookup name.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface TaskGroupHelperLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/TaskGroupHelperLocal";
    public static final String JNDI_NAME = "java:app/saturn/TaskGroupHelper!com.jalvinex.sf.server.apps.taskmgr.TaskGroupHelperLocalHome";

    public TaskGroupHelperLocal create() throws CreateException;
}
