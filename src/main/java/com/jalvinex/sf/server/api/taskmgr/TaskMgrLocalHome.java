/*
 * Local EJB home for TaskMgrLocal: look it up by COMP_NAME or JNDI_NAME, then call create().
 */
package com.jalvinex.sf.server.api.taskmgr;

public interface TaskMgrLocalHome extends javax.ejb.EJBLocalHome
{

  public static final String COMP_NAME = "java:comp/env/ejb/TaskMgrLocal";

  public static final String JNDI_NAME = "java:app/saturn/TaskMgr!com.jalvinex.sf.server.api.taskmgr.TaskMgrLocalHome";

  public TaskMgrLocal create() throws javax.ejb.CreateException;
}
